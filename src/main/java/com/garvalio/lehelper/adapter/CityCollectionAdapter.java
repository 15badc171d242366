/*
 * Builds each row in code as a centered, padded TextView showing getCITYNAME(), reusing a recycled
 * view only when it is already a TextView. The popup passed to the constructor is returned as is
 * by getPopupWindow.
 */
package com.garvalio.lehelper.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvalio.lehelper.bean.CityCollectionBean;

import java.util.List;

/**
 * Rows of the medical tab's city picker: one line per served city, showing its name. The popup
 * the list sits in is kept so the host can close it.
 */
public class CityCollectionAdapter extends BaseAdapter {
    private final Context context;
    private final List<CityCollectionBean> cities;
    private final PopupWindow popupWindow;

    public CityCollectionAdapter(Context context, List<CityCollectionBean> cities, PopupWindow popupWindow) {
        this.context = context;
        this.cities = cities;
        this.popupWindow = popupWindow;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    @Override
    public int getCount() {
        // A null city list gives an empty picker.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Any other recycled view type is replaced rather than cast.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            // Converts 10 dp to pixels: with density 3.0 the padding is 30 px on every side.
            int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
            // ListView children need AbsListView.LayoutParams; the row takes the full width and
            // the text's height.
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        textView.setText(cities.get(position).getCITYNAME());
        return textView;
    }
}
