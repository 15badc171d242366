/*
 * Shows one glucose reading per row as two values joined by a slash, with the second test's unit
 * after them. It reuses the row layout of the blood pressure list but also fills that layout's
 * label view. Rows are recycled through a holder kept as the view's tag. Each value is checked
 * against its own band and wrapped in red font markup when it falls outside, then rendered with
 * Html.fromHtml.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthRecord.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.bean.PhoneSelf;

import java.util.ArrayList;
import java.util.List;

public class GlucoseAdapter extends BaseAdapter {
    private List<PhoneSelf> items = new ArrayList<PhoneSelf>();
    private LayoutInflater inflater;
    private Context context;

    public GlucoseAdapter(List<PhoneSelf> items, Context context) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.context=context;
    }



    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    /**
     * Only swaps the list reference, so notifyDataSetChanged is still needed before the rows show
     * the new data.
     */
    public void setData( List<PhoneSelf> items ){
        this.items = items;
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GlucoseViewHolder vh = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.health_record_maintenance_bg_item, null);
            vh = new GlucoseViewHolder();
            vh.valueView = (TextView)convertView.findViewById(R.id.valueTextView);
            vh.dateView = (TextView)convertView.findViewById(R.id.dateTextView);
            vh.labelView = (TextView)convertView.findViewById(R.id.labelTextView);
            convertView.setTag(vh);
        } else {
            vh = (GlucoseViewHolder) convertView.getTag();
        }
        PhoneSelf item = items.get(position);
        StringBuilder sb = new StringBuilder();
        // The first value is red above 10 or below 4.5, so 11 and 4.4 are marked while 10 and 4.5
        // stay plain.
        if(item.getPhoneSelfTest1().getParameter().doubleValue() > 10 || item.getPhoneSelfTest1().getParameter().doubleValue() < 4.5 ){
            sb.append("<font color='red'>").append(item.getPhoneSelfTest1().getParameter()).append("</font>");
        }else{
            sb.append(item.getPhoneSelfTest1().getParameter());
        }
        sb.append("/");
        // The second value has a lower top of 7, so 8 is red here although it would pass the first
        // value's check.
        if(item.getPhoneSelfTest2().getParameter().doubleValue() > 7 || item.getPhoneSelfTest2().getParameter().doubleValue() < 4.5 ){
            sb.append("<font color='red'>").append(item.getPhoneSelfTest2().getParameter()).append("</font>");
        }else{
            sb.append(item.getPhoneSelfTest2().getParameter());
        }
        sb.append(item.getPhoneSelfTest2().getUnit());
        vh.valueView.setText(Html.fromHtml(sb.toString()));
        // The fixed label is written on every bind. BloodPressureAdapter inflates the same layout
        // without touching labelTextView, so only this list sets it.
        vh.labelView.setText("餐后/空腹血糖：");
        // A date longer than ten characters breaks after the tenth, so "yyyy-MM-dd HH:mm" becomes
        // "yyyy-MM-dd" above " HH:mm".
        if(item.getDate().length()>10){
            vh.dateView.setText(item.getDate().substring(0,10)+"\n"+item.getDate().substring(10,item.getDate().length()));
        }else{
            vh.dateView.setText(item.getDate());
        }
        return convertView;
    }

    static class GlucoseViewHolder {
        TextView valueView;
        TextView dateView;
        TextView labelView;
    }


}
