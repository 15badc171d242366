/*
 * Draws the popup shown over a highlighted chart value: refreshContent puts the value text into
 * the layout's text view, and the offset methods shift the popup relative to the touched point.
 */
package com.garvalio.lehelper.activitys.RegionalResident.mdcexaminationreport.activity;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.garvalio.lehelper.R;

/**
 * 功能：marker view for chart
 */
public class MyMarkView extends MarkerView {

    private TextView markText;


    public MyMarkView(Context context) {
        super(context, R.layout.mark_view);

        markText = (TextView) findViewById(R.id.tvMarkText);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;
            // Candle entries show only their high value, formatted with no decimal places and with
            // thousands separators. Other entries show the raw float from getVal.
            markText.setText ("" + Utils.formatNumber(ce.getHigh(), 0, true));
        } else {

            markText.setText("" + e.getVal());
        }
    }

    @Override
    public int getXOffset() {
        // this will center the marker-view horizontally
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset() {
        // this will center the marker-view vertically
        return -(getHeight() / 2);
    }

}
