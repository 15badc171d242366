/*
 * Lists glucose readings with a tick box on each row and returns the dates of the ticked rows as a
 * comma-joined string. Selection is stored in checkedDates, keyed by each row's date string, so it
 * survives view recycling and list reordering. getView detaches the old listener, sets the tick
 * from the set, then attaches a listener that adds or removes this row's date. getCheckedDates
 * builds the string, empties the set and unticks every box cached in checkBoxes, so the next
 * selection starts clear.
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

public class GlucoseDeleteAdapter extends BaseAdapter {
    private List<PhoneSelf> items = new ArrayList<PhoneSelf>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Maps each bound position to the box last shown there. A recycled box can appear under
     * several positions.
     */
    private Map<Integer, CheckBox> checkBoxes = new HashMap<Integer, CheckBox>();
    /**
     * Because rows are keyed by date string, two rows with equal dates tick and untick together
     * and add only one entry to the result.
     */
    private Set<String> checkedDates = new HashSet<String>();
    public GlucoseDeleteAdapter(List<PhoneSelf> items, Context context) {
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
     * Swaps the list without notifying observers. Existing entries in checkedDates stay, so dates
     * from the old list can still be returned.
     */
    public void setData( List<PhoneSelf> items ){
        this.items = items;
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Hands out the live map, not a copy.
     */
    public Map<Integer, CheckBox> getCheckBoxes() {
        return checkBoxes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GlucoseDeleteViewHolder vh = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.health_record_maintenance_bg_del_item, null);
            vh = new GlucoseDeleteViewHolder();
            vh.valueView = (TextView)convertView.findViewById(R.id.valueTextView);
            vh.dateView = (TextView)convertView.findViewById(R.id.dateTextView);
            vh.checkBox =(CheckBox)convertView.findViewById(R.id.delete);
            convertView.setTag(vh);
        } else {
            vh = (GlucoseDeleteViewHolder) convertView.getTag();
        }
        // The box's tag is the row's date string, and the ticked rows are kept in checkedDates
        // by that key.
        final String rowDate = items.get(position).getDate();
        // Without this, the setChecked call below would fire the listener left over from the row
        // this box showed before and change that row's entry.
        vh.checkBox.setOnCheckedChangeListener(null);
        vh.checkBox.setTag(rowDate);
        vh.checkBox.setChecked(checkedDates.contains(rowDate));
        vh.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedDates.add(rowDate);
                } else {
                    checkedDates.remove(rowDate);
                }
            }
        });
        // Records the box used at this position so getCheckedDates can untick it later.
        checkBoxes.put(position,vh.checkBox);
        PhoneSelf item = items.get(position);
        StringBuilder sb = new StringBuilder();
        // These use the same bands as GlucoseAdapter: the first value is red above 10 or below
        // 4.5, and the second is red above 7 or below 4.5.
        if(item.getPhoneSelfTest1().getParameter().doubleValue() > 10 || item.getPhoneSelfTest1().getParameter().doubleValue() < 4.5 ){
            sb.append("<font color='red'>").append(item.getPhoneSelfTest1().getParameter()).append("</font>");
        }else{
            sb.append(item.getPhoneSelfTest1().getParameter());
        }
        sb.append("/");
        if(item.getPhoneSelfTest2().getParameter().doubleValue() > 7 || item.getPhoneSelfTest2().getParameter().doubleValue() < 4.5 ){
            sb.append("<font color='red'>").append(item.getPhoneSelfTest2().getParameter()).append("</font>");
        }else{
            sb.append(item.getPhoneSelfTest2().getParameter());
        }
        sb.append(item.getPhoneSelfTest2().getUnit());
        vh.valueView.setText(Html.fromHtml(sb.toString()));
        // Each space in the date becomes a line break, so a date and time separated by one space
        // take two lines.
        vh.dateView.setText(item.getDate().replace(" ","\n"));
        return convertView;
    }


    static class GlucoseDeleteViewHolder {
        TextView valueView;
        TextView dateView;
        CheckBox checkBox;

    }

    /**
     * Joins the dates of the ticked rows with commas, such as "a,b", and returns "" when none are
     * ticked. Order follows HashSet iteration, not list order.
     */
    public String getCheckedDates(){
        StringBuilder dates = new StringBuilder();
        for( String date : checkedDates ){
            // The comma is added only after dates holds text, so "a" and "b" become "a,b". An
            // empty first date leaves no leading comma on the next one.
            if( StringUtil.isEmpty( dates.toString() ) ){
                dates.append( date );
            }else{
                dates.append(",").append(date);
            }
        }
        // The set is emptied before the boxes are unticked, so the listeners fired below remove
        // from an already empty set. The result was already built above.
        checkedDates.clear();
        if( checkBoxes != null && checkBoxes.size() > 0 ){
            for( Map.Entry<Integer,CheckBox> entry : checkBoxes.entrySet() ){
                entry.getValue().setChecked(false);
            }
        }
        return dates.toString();
    }
}
