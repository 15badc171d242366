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
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.MessageTypeDataBean;
import com.garvalio.lehelper.util.DateUtils;
import com.garvalio.lehelper.util.StringUtil;
import com.garvalio.lehelper.util.ThemeUtils;
import com.garvalio.lehelper.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemindTypeAdapter extends BaseAdapter {
    private Context context;
    private List<MessageTypeDataBean> dataList;
    private boolean selectionMode;
    private boolean deleteHidden;
    private List<Integer> selectedPositions;
    public Map<Integer, Boolean> checkStates;

    /**
     * Rows are grouped by message type. Flags start false and the delete toggles start hidden.
     */
    public RemindTypeAdapter(List<MessageTypeDataBean> dataList, Context context) {
        this.selectionMode = false;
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
     * Only the per-row flags are rebuilt here. The held dataList is not replaced. Throws if list
     * is null.
     */
    public void resetData(List<MessageTypeDataBean> list) {
        this.checkStates.clear();
        Log.e("TAG", "listData大小==" + list.size());

        int i;

        for (i = 0; i < list.size(); ++i) {
            this.checkStates.put(Integer.valueOf(i), Boolean.valueOf(false));
        }

    }

    public List<MessageTypeDataBean> getData() {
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
        RemindTypeAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new RemindTypeAdapter.ViewHolder();
            // The theme must be set before inflation so the item layout picks up the current
            // theme's attributes.
            context.setTheme(ThemeUtils.getThemeResId(this.context));
            convertView = LayoutInflater.from(this.context).inflate(R.layout.doctor_basic_remindtype_listview_item, (ViewGroup) null);
            viewHolder.dateText = (TextView) convertView.findViewById(R.id.date);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.remind_title);
            viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.delete);
            viewHolder.newMarkText = (TextView) convertView.findViewById(R.id.new_mark);
            viewHolder.subtitleText = (TextView) convertView.findViewById(R.id.subtitle);
            viewHolder.hoursText = (TextView) convertView.findViewById(R.id.hours);
            viewHolder.headImage = (RoundImageView) convertView.findViewById(R.id.head_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RemindTypeAdapter.ViewHolder) convertView.getTag();
        }

        // lastCreateTime must be a decimal number string. Otherwise parseLong throws.
        viewHolder.dateText.setText(DateUtils.formatDate(Long.parseLong(this.dataList.get(position).lastCreateTime)));
        // Each known taskType gets its own icon. An unknown type sets nothing, so a recycled row
        // keeps the icon from its earlier item.
        if ("TYPE_DOC_NOTIFY".equals(this.dataList.get(position).taskType)) {
            viewHolder.headImage.setBackgroundResource(R.mipmap.stopnews_img);
        } else if ("TYPE_DOC_ASK".equals(this.dataList.get(position).taskType)) {
            viewHolder.headImage.setBackgroundResource(R.mipmap.sysnews_img);
        } else if ("TYPE_PHS_CONFIRM".equals(this.dataList.get(position).taskType)) {
            viewHolder.headImage.setBackgroundResource(R.mipmap.servicesure);
        } else if ("TYPE_SIGN_APPLY".equals(this.dataList.get(position).taskType)) {
            viewHolder.headImage.setBackgroundResource(R.mipmap.signapply);
        } else if ("TYPE_FOLLOWUP".equals(this.dataList.get(position).taskType)) {
            viewHolder.headImage.setBackgroundResource(R.mipmap.drugremind);
        } else if ("TYPE_DRUG_SEND".equals(this.dataList.get(position).taskType)) {
            viewHolder.headImage.setBackgroundResource(R.mipmap.senddrug);
        }

        // The listener is rebound on each bind because it holds this bind's position. Toggling the
        // flag and then notifying redraws the check icon.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RemindTypeAdapter.this.checkStates.get(position).booleanValue()) {
                    RemindTypeAdapter.this.checkStates.put(position, Boolean.valueOf(false));
                } else {
                    RemindTypeAdapter.this.checkStates.put(position, Boolean.valueOf(true));
                }

                RemindTypeAdapter.this.notifyDataSetChanged();
            }
        });
        // A missing flag for this position throws. The flags must be rebuilt after the list
        // changes size.
        if (this.checkStates.get(position).booleanValue()) {
            viewHolder.deleteButton.setBackgroundResource(R.mipmap.arrow_check);
        } else {
            viewHolder.deleteButton.setBackgroundResource(R.mipmap.arrow_normal);
        }

        viewHolder.deleteButton.setVisibility(this.deleteHidden ? View.GONE : View.VISIBLE);
        // The taskType is stored in the tag so handlers can act on the type without looking up the
        // row.
        viewHolder.deleteButton.setTag(this.dataList.get(position).taskType);
        viewHolder.titleText.setText(this.dataList.get(position).taskName);
        viewHolder.subtitleText.setText(this.dataList.get(position).lastContent);
        // A null unReadNum hides the badge. A non-numeric value throws NumberFormatException. The
        // badge shows the count text exactly as received.
        if (this.dataList.get(position).unReadNum != null && Integer.parseInt(this.dataList.get(position).unReadNum) > 0) {
            viewHolder.newMarkText.setVisibility(View.VISIBLE);
            viewHolder.newMarkText.setText(this.dataList.get(position).unReadNum);
        } else {
            viewHolder.newMarkText.setVisibility(View.GONE);
        }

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
     * This replaces the list without touching the flags. Call resetCheckStates afterwards so each
     * new position has a flag.
     */
    public void replaceData(List<MessageTypeDataBean> list) {
        this.dataList = list;
    }

    public void resetCheckStates() {
        this.checkStates.clear();
        for (int i = 0; i < this.dataList.size(); ++i) {
            this.checkStates.put(i, false);
        }

    }

    /**
     * Joins the taskTypes of flagged rows with commas, in index order. For example, flags
     * {0:false, 1:true, 2:true} over types X, Y, Z give "Y,Z". Returns "" when none are flagged.
     */
    public String getCheckedTaskTypes() {
        StringBuilder idsStr = new StringBuilder();
        if (this.checkStates != null && this.checkStates.size() > 0) {
            for (int i = 0; i < this.checkStates.size(); ++i) {
                if (this.checkStates.get(i).booleanValue()) {
                    if (StringUtil.isEmptyString(idsStr.toString())) {
                        idsStr.append(this.dataList.get(i).taskType);
                    } else {
                        idsStr.append(",").append(this.dataList.get(i).taskType);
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
        RoundImageView headImage;

        ViewHolder() {
        }
    }
}
