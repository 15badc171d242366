// Draws a line (or bar) chart of one or more series on a canvas: the shared drawing of the chart pages.
// labels: x-axis texts; series: arrays of numbers (null = no value); opts: pad, font (px), dot (radius), bars.
function drawChart(c, labels, series, colors, opts) {
  var g = c.getContext("2d"), w = c.width, h = c.height, pad = opts.pad;
  g.clearRect(0, 0, w, h);
  var all = [];
  series.forEach(function (s) { s.forEach(function (v) { if (v != null) all.push(v); }); });
  if (!all.length) return;
  var min = opts.bars ? Math.min(0, Math.min.apply(null, all)) : Math.min.apply(null, all), max = Math.max.apply(null, all);
  if (max === min) { max += 1; min -= 1; }
  var n = labels.length, dx = n > 1 ? (w - 2 * pad) / (n - 1) : 0;
  function x(i) { return n > 1 ? pad + i * dx : w / 2; }
  function y(v) { return h - pad - (v - min) / (max - min) * (h - 2 * pad); }
  g.strokeStyle = "#ccc"; g.beginPath(); g.moveTo(pad, pad); g.lineTo(pad, h - pad); g.lineTo(w - pad, h - pad); g.stroke();
  g.fillStyle = "#666"; g.font = opts.font + "px sans-serif";
  g.fillText(String(max), 2, pad); g.fillText(String(min), 2, h - pad);
  for (var i = 0; i < n; i++) g.fillText(String(labels[i]), x(i) - opts.font, h - pad + opts.font + 4);
  series.forEach(function (s, k) {
    g.strokeStyle = colors[k % colors.length]; g.fillStyle = g.strokeStyle;
    if (opts.bars) {
      var bw = Math.max(4, (n > 1 ? dx : w / 4) / (series.length + 1));
      s.forEach(function (v, i) { if (v != null) g.fillRect(x(i) - bw * series.length / 2 + k * bw, y(v), bw - 1, y(min) - y(v)); });
      return;
    }
    g.beginPath();
    var started = false;
    s.forEach(function (v, i) {
      if (v == null) return;
      if (started) g.lineTo(x(i), y(v)); else { g.moveTo(x(i), y(v)); started = true; }
    });
    g.stroke();
    s.forEach(function (v, i) { if (v != null) { g.beginPath(); g.arc(x(i), y(v), opts.dot, 0, 2 * Math.PI); g.fill(); } });
  });
}
