// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), which no registry here serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/** Each data set as a line through its values, with a circle and the value text at every point. */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawSeries(Canvas canvas) {
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            LineDataSet set = mData.getDataSets().get(s);
            List<Entry> vals = set.getYVals();
            int shown = (int) Math.ceil(vals.size() * phaseX);
            paint.setColor(set.getColor(0));
            paint.setStrokeWidth(set.getLineWidth() * density);
            for (int i = 0; i < shown; i++) {
                Entry e = vals.get(i);
                float x = xCenter(e.getXIndex()), y = yPixel(e.getVal());
                if (i > 0) {
                    Entry p = vals.get(i - 1);
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawLine(xCenter(p.getXIndex()), yPixel(p.getVal()), x, y, paint);
                }
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x, y, 3 * density, paint);
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setColor(set.getValueTextColor());
                textPaint.setTextSize(set.getValueTextSize());
                // Values are drawn at every shown point in this stub, whereas the library skips
                // value text once the entry count reaches the chart's maximum visible count.
                canvas.drawText(set.formatValue(e, s), x, y - 5 * density, textPaint);
            }
            paint.setStrokeWidth(0);
        }
    }
}
