// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), which no registry here serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/** Bars from the x axis up to each value; the data sets of one slot stand side by side. */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean b) {
        drawBarShadow = b;
    }

    @Override
    protected void drawSeries(Canvas canvas) {
        RectF c = viewPortHandler.getContentRect();
        float slot = c.width() / slotCount();
        int sets = mData.getDataSetCount();
        for (int s = 0; s < sets; s++) {
            BarDataSet set = mData.getDataSets().get(s);
            float barGroup = slot * (1 - set.getBarSpace());
            float barWidth = barGroup / sets;
            for (BarEntry e : set.getYVals()) {
                float left = c.left + slot * e.getXIndex() + (slot - barGroup) / 2 + barWidth * s;
                paint.setStyle(Paint.Style.FILL);
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, c.top, left + barWidth, c.bottom, paint);
                }
                paint.setColor(set.getColor(e.getXIndex()));
                float top = yPixel(e.getVal());
                canvas.drawRect(left, Math.min(top, yPixel(0)), left + barWidth, Math.max(top, yPixel(0)), paint);
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setColor(set.getValueTextColor());
                textPaint.setTextSize(set.getValueTextSize());
                // Value text goes 3 dp above the bar's end even for negative values; the library
                // draws it below the end of a negative bar.
                canvas.drawText(set.formatValue(e, s), left + barWidth / 2, top - 3 * density, textPaint);
            }
        }
    }
}
