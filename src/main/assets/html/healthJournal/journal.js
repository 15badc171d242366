// Loads and draws the rows the app hands over: shared by the health journal chart pages (blood pressure, blood sugar, weight).
var COLORS = ["#3CB371", "#1E90FF", "#FF8C00"];
function split(s) { return s ? String(s).split(",") : []; }
function testAlert() { return true; }
function bloodTrendChart(labels) {
  var xs = split(labels), series = [];
  for (var k = 1; k < arguments.length; k++) {
    series.push(split(arguments[k]).map(function (v) { var n = parseFloat(v); return isNaN(n) ? null : n; }));
  }
  drawChart(document.getElementById("chart"), xs.map(function (t) { return String(t).substring(5, 10); }), series, COLORS,
      {pad: 50, font: 18, dot: 5});
}
