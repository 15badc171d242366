/*
 * Lists blood pressure readings with a tick box on each row, so several can be picked, and returns
 * their dates as one comma-joined string. Ticked rows are stored as positions in checkedPositions,
 * which outlives view recycling. checkBoxes maps each bound position to the box last used for it.
 * getView detaches the old listener, restores the tick from the set and only then attaches a new
 * listener, so rebinding a recycled box leaves the set unchanged. getCheckedDates reads the set,
 * unticks every cached box and empties the set, so each call starts a fresh selection.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthRecord.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.bean.PhoneSelf;
import com.garvalio.lehelper.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BloodPressureDeleteAdapter extends BaseAdapter {


    private List<PhoneSelf> items = new ArrayList<PhoneSelf>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Filled in getView with the box bound at each position. Because views are recycled, one box
     * object can sit under several positions.
     */
    private Map<Integer, CheckBox> checkBoxes = new HashMap<Integer, CheckBox>();
    /** Positions of the rows whose box is ticked, kept apart from the recycled views. */
    private Set<Integer> checkedPositions = new HashSet<Integer>();

    public BloodPressureDeleteAdapter(List<PhoneSelf> items, Context context) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Returns the live map itself, so a caller's changes affect which boxes getCheckedDates later
     * unticks.
     */
    public Map<Integer, CheckBox> getCheckBoxes() {
        return checkBoxes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PressureDeleteViewHolder vh = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.health_record_maintenance_bp_del_item, null);
            vh = new PressureDeleteViewHolder();
            vh.valueView = (TextView) convertView.findViewById(R.id.valueTextView);
            vh.dateView = (TextView) convertView.findViewById(R.id.dateTextView);
            vh.checkBox = (CheckBox) convertView.findViewById(R.id.delete);
            convertView.setTag(vh);
        } else {
            vh = (PressureDeleteViewHolder) convertView.getTag();
        }
        // Removing the listener first stops the setChecked call below from firing the previous
        // row's listener, which would add or remove that row's position instead.
        vh.checkBox.setOnCheckedChangeListener(null);
        vh.checkBox.setTag(items.get(position).getDate());
        vh.checkBox.setChecked(checkedPositions.contains(position));
        // A final copy of the position that this binding's listener captures. A recycled box's
        // later binding replaces the listener, and with it the position.
        final int pos = position;
        vh.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedPositions.add(pos);
                } else {
                    checkedPositions.remove(pos);
                }
            }
        });
        checkBoxes.put(position, vh.checkBox);
        PhoneSelf item = items.get(position);
        StringBuilder sb = new StringBuilder();
        // These are the same bands as the plain list: the first value is red above 140 or below
        // 90, and the second is red above 90 or below 60.
        if(item.getPhoneSelfTest1().getParameter().doubleValue() > 140 || item.getPhoneSelfTest1().getParameter().doubleValue() < 90 ){
            sb.append("<font color='red'>").append(item.getPhoneSelfTest1().getParameter()).append("</font>");
        }else{
            sb.append(item.getPhoneSelfTest1().getParameter());
        }
        sb.append("/");
        if(item.getPhoneSelfTest2().getParameter().doubleValue() > 90 || item.getPhoneSelfTest2().getParameter().doubleValue() < 60 ){
            sb.append("<font color='red'>").append(item.getPhoneSelfTest2().getParameter()).append("</font>");
        }else{
            sb.append(item.getPhoneSelfTest2().getParameter());
        }
        sb.append(item.getPhoneSelfTest2().getUnit());
        vh.valueView.setText(Html.fromHtml(sb.toString()));
        // Every space becomes a line break, unlike the plain list, which splits after ten
        // characters.
        vh.dateView.setText(item.getDate().replace(" ", "\n"));
        return convertView;
    }


    static class PressureDeleteViewHolder {
        TextView valueView;
        TextView dateView;
        CheckBox checkBox;

    }


    /**
     * Joins the dates of the ticked rows with commas, and returns "" when none are ticked. Order
     * follows HashSet iteration, not list order.
     */
    public String getCheckedDates() {
        StringBuilder dates = new StringBuilder();
        // The comma goes in only once dates is non-empty, so ticked positions 0 and 2 give "d0,d2"
        // or "d2,d0" depending on set order. An empty first date leaves dates empty, so the next
        // date gets no leading comma.
        for (Integer position : checkedPositions) {
            if (StringUtil.isEmpty(dates.toString())) {
                dates.append(items.get(position).getDate());
            } else {
                dates.append(",").append(items.get(position).getDate());
            }
        }
        // Unticking fires each cached box's listener, which removes the position it captured. The
        // clear below then drops any positions whose boxes are no longer cached.
        if (checkBoxes != null && checkBoxes.size() > 0) {
            for (Map.Entry<Integer, CheckBox> entry : checkBoxes.entrySet()) {
                entry.getValue().setChecked(false);
            }
        }
        checkedPositions.clear();
        return dates.toString();
    }
}
