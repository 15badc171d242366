/*
 * Fills an adapter view with popular cities, where each row shows the city's advisory picture in a
 * RoundRecImageView and the city name from a CityEntity. Views are inflated once per row and later
 * reused through a holder stored in the tag.
 */
package com.garvalio.lehelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.bean.CityEntity;
import com.garvalio.lehelper.view.RoundRecImageView;

import java.util.List;

import com.bumptech.glide.Glide;
public class HotCityAdapter extends BaseAdapter {
    private List<CityEntity> cities;
    private Context context;

    public HotCityAdapter(List<CityEntity> cities, Context context) {
        this.cities = cities;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The size is read from the caller's list on each call, so the constructor's list must not
        // be null.
        return cities.size();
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
        HotCityHolder holder;

        // Only a fresh row inflates hot_item and looks up its children; a recycled row gets the
        // same views back from its tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.hot_item, null);
            holder = new HotCityHolder();
            holder.cityImage = (RoundRecImageView) convertView.findViewById(R.id.rond_iv);
            holder.cityName = (TextView)convertView.findViewById(R.id.tv_city);
            convertView.setTag(holder);
        }
        else{
            holder = (HotCityHolder)convertView.getTag();
        }

        // If loading the picture fails, the travel_error drawable is shown in its place.
        Glide.with(context).load(cities.get(position).getAdvisePic())
                .error(R.drawable.travel_error).into(holder.cityImage);

        holder.cityName.setText(cities.get(position).getCityName());



        return convertView;
    }

    class HotCityHolder{
        RoundRecImageView cityImage;
        TextView cityName;
    }
}
