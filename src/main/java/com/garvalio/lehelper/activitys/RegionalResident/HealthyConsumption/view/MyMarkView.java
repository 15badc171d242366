/*
 * Supplies the chart marker that pops up over a highlighted value. The chart calls refreshContent
 * with the selected entry, the text view shows that entry's value, and the offsets centre the
 * marker on the touched point.
 */
package com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.garvalio.lehelper.R;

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

            // Candle entries show their high value with zero decimal digits and thousand
            // separators.
            markText.setText("" + Utils.formatNumber(ce.getHigh(), 0, true));
        } else {

            // Any other entry shows its raw float value, so a value of 12 is shown as 12.0.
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
