/*
 * Lists CityEntity names in single-text travel_popup_item rows. It holds the caller's list by
 * reference and caches each row's TextView in a small holder stored as the view tag.
 */
package com.garvalio.lehelper.activitys.Travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.bean.CityEntity;

import java.util.List;

public class CityPopupAdapter extends BaseAdapter {
    private List<CityEntity> cities;
    private Context context;

    public CityPopupAdapter(List<CityEntity> cities, Context context) {
        this.cities = cities;
        this.context = context;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int i) {
        return cities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private class CityViewHolder {
        TextView cityName;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CityViewHolder holder = null;
        // findViewById runs only when a row is inflated; recycled rows hand back the holder from
        // their tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.travel_popup_item, null);
            holder = new CityViewHolder();
            holder.cityName = (TextView) view.findViewById(R.id.select_tv);
            view.setTag(holder);
        } else {
            holder = (CityViewHolder) view.getTag();
        }
        // The text is reset on every call so a recycled row never keeps the previous city's name.
        holder.cityName.setText(cities.get(i).getCityName());
        return view;
    }
}
