/*
 * Shows one blood pressure reading per list row as the first test's value, a slash, the second
 * test's value and the second test's unit. getView inflates the row layout only for a new view and
 * caches its two text views in a holder kept as the view's tag. It then fills them from the
 * PhoneSelf at that position. Values outside their band are wrapped in red font markup, which
 * Html.fromHtml renders.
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

public class BloodPressureAdapter extends BaseAdapter {
    private List<PhoneSelf> items = new ArrayList<PhoneSelf>();
    private LayoutInflater inflater;
    private Context context;

    public BloodPressureAdapter(List<PhoneSelf> items, Context context) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.context=context;
    }



    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Only swaps the list reference and does not notify observers, so the caller must call
     * notifyDataSetChanged for the rows to redraw.
     */
    public void setData( List<PhoneSelf> items ){
        this.items = items;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BloodPressureViewHolder vh = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.health_record_maintenance_bg_item, null);
            vh = new BloodPressureViewHolder();
            vh.valueView = (TextView)convertView.findViewById(R.id.valueTextView);
            vh.dateView = (TextView)convertView.findViewById(R.id.dateTextView);
            convertView.setTag(vh);
        } else {
            vh = (BloodPressureViewHolder) convertView.getTag();
        }
        PhoneSelf item = items.get(position);
        StringBuilder sb = new StringBuilder();
        // The first value turns red above 140 or below 90, so 150 is red while 140 and 90 stay
        // plain.
        if(item.getPhoneSelfTest1().getParameter().doubleValue() > 140 || item.getPhoneSelfTest1().getParameter().doubleValue() < 90 ){
            sb.append("<font color='red'>").append(item.getPhoneSelfTest1().getParameter()).append("</font>");
        }else{
            sb.append(item.getPhoneSelfTest1().getParameter());
        }
        sb.append("/");
        // The second value turns red above 90 or below 60, so for 150/85 only 150 is marked.
        if( item.getPhoneSelfTest2().getParameter().doubleValue() > 90 || item.getPhoneSelfTest2().getParameter().doubleValue() < 60){
            sb.append("<font color='red'>").append(item.getPhoneSelfTest2().getParameter()).append("</font>");
        }else{
            sb.append(item.getPhoneSelfTest2().getParameter());
        }
        // The unit comes from the second test only and follows it with no space.
        sb.append(item.getPhoneSelfTest2().getUnit());
        vh.valueView.setText(Html.fromHtml(sb.toString()));
        // A date longer than ten characters breaks after the tenth, so "yyyy-MM-dd HH:mm" shows as
        // "yyyy-MM-dd" above " HH:mm", with the space kept at the start of the second line.
        if(item.getDate().length()>10){
            vh.dateView.setText(item.getDate().substring(0,10)+"\n"+item.getDate().substring(10,item.getDate().length()));
        }else{
            vh.dateView.setText(item.getDate());
        }
        return convertView;
    }


    static class BloodPressureViewHolder {
        TextView valueView;
        TextView dateView;
    }
}
