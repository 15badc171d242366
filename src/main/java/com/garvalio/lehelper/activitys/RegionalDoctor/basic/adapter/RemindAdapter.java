/*
 * Feeds a ListView with reminder messages, each row showing a date, time, title, read state and a
 * checkbox-style delete button. Per-row check flags live in checkStates, a map keyed by row index.
 * resetData or resetCheckStates must fill it before rows are drawn, because getView and
 * getCheckedIds unbox its entries directly. Tapping a row's button flips its flag and redraws the
 * list, and showDeleteButtons and hideDeleteButtons switch whether those buttons are visible at
 * all. getCheckedIds then turns the checked rows into a comma-separated string of message ids.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ChildMessageDataBean;
import com.garvalio.lehelper.util.DateUtils;
import com.garvalio.lehelper.util.StringUtil;
import com.garvalio.lehelper.util.ThemeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RemindAdapter extends BaseAdapter {
    private Context context;
    private List<ChildMessageDataBean> dataList;
    private boolean selectionMode;
    private boolean deleteHidden;
    /**
     * Handed out as the live list by getSelectedPositions and emptied by clearSelectedPositions;
     * nothing in this class adds to it.
     */
    private List<Integer> selectedPositions;
    /**
     * Public, so callers may read or change flags directly; every index from 0 to getCount()-1
     * needs an entry, since a missing key unboxes null and throws NullPointerException in getView.
     */
    public Map<Integer, Boolean> checkStates;

    public RemindAdapter(List<ChildMessageDataBean> dataList, Context context) {
        this.selectionMode = false;
        // Buttons start hidden until showDeleteButtons is called.
        this.deleteHidden = true;
        this.selectedPositions = new ArrayList();
        this.checkStates = new HashMap();
        this.dataList = dataList;
        this.context = context;
        this.resetData(dataList);
    }

    public boolean isDeleteHidden() {
        return this.deleteHidden;
    }

    public boolean isSelectionMode() {
        return this.selectionMode;
    }

    /**
     * Clears every flag and writes false for indices 0 to list.size()-1 of the given list, so the
     * map length follows that list; for example, a list of 3 gives {0:false,1:false,2:false}.
     */
    public void resetData(List<ChildMessageDataBean> list) {
        this.checkStates.clear();
        Log.e("TAG", "listData大小==" + list.size());

        int i;
        if (list.size() == 0) {
            this.dataList = list;
        }

        for (i = 0; i < list.size(); ++i) {
            this.checkStates.put(Integer.valueOf(i), Boolean.valueOf(false));
        }

    }

    public List<ChildMessageDataBean> getData() {
        return this.dataList;
    }

    @Override
    public int getCount() {
        return this.dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return this.dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @SuppressLint({"UseSparseArrays", "SimpleDateFormat"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RemindAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new RemindAdapter.ViewHolder();
            // The theme from ThemeUtils is set on the context before inflating, so themed
            // attributes in the row layout resolve against it.
            context.setTheme(ThemeUtils.getThemeResId(this.context));
            convertView = LayoutInflater.from(this.context).inflate(R.layout.doctor_basic_remind_listview_item, (ViewGroup) null);
            viewHolder.dateText = (TextView) convertView.findViewById(R.id.date);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.remind_title);
            viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.delete);
            viewHolder.newMarkText = (TextView) convertView.findViewById(R.id.new_mark);
            viewHolder.subtitleText = (TextView) convertView.findViewById(R.id.subtitle);
            viewHolder.hoursText = (TextView) convertView.findViewById(R.id.hours);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RemindAdapter.ViewHolder) convertView.getTag();
        }

        // createDate must be a numeric string, because Long.parseLong throws NumberFormatException
        // otherwise; the same value feeds both the date text and the time text.
        viewHolder.dateText.setText(DateUtils.formatDate(Long.parseLong(this.dataList.get(position).createDate)));
        viewHolder.hoursText.setText(DateUtils.formatTime(Long.parseLong(this.dataList.get(position).createDate)));
        // A new listener is bound on each call so that a recycled row captures the position it now
        // shows; the toggle then relies on notifyDataSetChanged to repaint the icon from
        // checkStates.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RemindAdapter.this.checkStates.get(position).booleanValue()) {
                    RemindAdapter.this.checkStates.put(position, Boolean.valueOf(false));
                } else {
                    RemindAdapter.this.checkStates.put(position, Boolean.valueOf(true));
                }

                RemindAdapter.this.notifyDataSetChanged();
            }
        });
        // The icon is picked from the stored flag on every bind rather than in the listener, so
        // recycled views always match the map.
        if (this.checkStates.get(position).booleanValue()) {
            viewHolder.deleteButton.setBackgroundResource(R.mipmap.arrow_check);
        } else {
            viewHolder.deleteButton.setBackgroundResource(R.mipmap.arrow_normal);
        }

        viewHolder.deleteButton.setVisibility(this.deleteHidden ? View.GONE : View.VISIBLE);
        // The tag carries the row's message id for code that reads it off the button.
        viewHolder.deleteButton.setTag(this.dataList.get(position).messageId);
        viewHolder.titleText.setText(this.dataList.get(position).messageResult);
        viewHolder.subtitleText.setVisibility(View.GONE);
        // isRead must not be null here. A value of "1" gives the read title style, any other value
        // gives the unread style, and only "2" also shows the new mark below.
        if (this.dataList.get(position).isRead.equalsIgnoreCase("1")) {
            viewHolder.titleText.setTextAppearance(this.context, R.style.msgTitleReadedColorStyle);
        } else {
            viewHolder.titleText.setTextAppearance(this.context, R.style.msgTitleUnreadColorStyle);
        }

        viewHolder.newMarkText.setVisibility(this.dataList.get(position).isRead.equalsIgnoreCase("2") ? View.VISIBLE : View.GONE);
        return convertView;
    }

    public void hideDeleteButtons() {
        this.deleteHidden = true;
        this.notifyDataSetChanged();
    }

    public void showDeleteButtons() {
        this.deleteHidden = false;
        this.notifyDataSetChanged();
    }

    /**
     * Swaps the list without rebuilding checkStates or redrawing, so a caller whose new list
     * differs in size should call resetCheckStates and notifyDataSetChanged afterwards.
     */
    public void replaceData(List<ChildMessageDataBean> list) {
        this.dataList = list;
    }

    private void buildIdJson(String type, int position) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This sets a false flag for each current row. Keys past the new size are removed from the map.
     */
    public void resetCheckStates() {
        this.checkStates.clear();
        for (int i = 0; i < this.dataList.size(); ++i) {
            this.checkStates.put(i, false);
        }

    }

    /**
     * Walks keys 0 to checkStates.size()-1 and appends the messageId of each checked row, with a
     * comma before every id but the first. For example, flags {0:true,1:false,2:true} with ids 11,
     * 12, 13 give "11,13", and an empty or all-false map gives "". It expects the map to have no
     * more entries than dataList.
     */
    public String getCheckedIds() {
        StringBuilder idsStr = new StringBuilder();
        if (this.checkStates != null && this.checkStates.size() > 0) {
            for (int i = 0; i < this.checkStates.size(); ++i) {
                if (this.checkStates.get(i).booleanValue()) {
                    if (StringUtil.isEmptyString(idsStr.toString())) {
                        idsStr.append(this.dataList.get(i).messageId);
                    } else {
                        idsStr.append(",").append(this.dataList.get(i).messageId);
                    }
                }
            }
        }

        return idsStr.toString();
    }

    public List<Integer> getSelectedPositions() {
        return this.selectedPositions;
    }

    public void clearSelectedPositions() {
        this.selectedPositions.clear();
    }

    class ViewHolder {
        ImageView deleteButton;
        TextView dateText;
        TextView titleText;
        TextView subtitleText;
        TextView newMarkText;
        TextView hoursText;

        ViewHolder() {
        }
    }
}
