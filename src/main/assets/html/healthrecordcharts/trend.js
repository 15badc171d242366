// Loads and draws the rows the app hands over: shared by the trend pages of the health records (blood sugar, blood pressure, height and weight).
function num(t) { return t && t.parameter != null ? parseFloat(t.parameter) : null; }
function loadChart(text) {
  var rows = typeof text === "string" ? JSON.parse(text) : text;
  rows.sort(function (a, b) { return String(a.date).localeCompare(String(b.date)); });
  var s1 = [], s2 = [], labels = [];
  for (var i = 0; i < rows.length; i++) {
    labels.push(String(rows[i].date).substring(5, 10));
    s1.push(num(rows[i].phoneSelfTest1));
    s2.push(num(rows[i].phoneSelfTest2));
  }
  draw(labels, [s1, s2], ["#3CB371", "#1E90FF"]);
  document.getElementById("empty").style.display = rows.length ? "none" : "block";
}
function draw(labels, series, colors) {
  var c = document.getElementById("chart");
  c.width = Math.max(window.innerWidth || 360, 200);
  drawChart(c, labels, series, colors, {pad: 30, font: 10, dot: 3});
}
window.onload = function () { if (window.android && window.android.loadChartData) window.android.loadChartData(); };
