/*
 * Lists drug unit names, each with an image that marks whether it is the chosen row. Selection
 * lives in a map from row position to flag, kept apart from the data list. initSelection fills the
 * map with false for every position, setSelection then marks one position, and getView reads the
 * flag for each row. initSelection must run with a length that covers the whole list before rows
 * are drawn.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.DrugsDanweiBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择药品单位适配器
 */
public class DrugsUnitAdapter extends BaseAdapter {
    private Context context = null;
    private List<DrugsDanweiBean> drugsList;
    /**
     * Keys are row positions from 0 to the length given to initSelection. A position missing here
     * yields null, and unboxing that null in getView throws.
     */
    private Map<Integer, Boolean> selectionMap = new HashMap<Integer, Boolean>();

    public DrugsUnitAdapter(Context context, List<DrugsDanweiBean> drugsList) {
        this.context = context;
        this.drugsList = drugsList;
    }

    public void initSelection(int length) {
        selectionMap.clear();
        for (int i = 0; i < length; i++)
            selectionMap.put(i, false);
    }

    /**
     * Only positions already in the map are touched, so a pos outside 0..size-1 leaves every row
     * unselected. For example, with three entries, setSelection(1) leaves the flags as false,
     * true, false.
     */
    public void setSelection(int pos) {
        for (int i = 0; i < selectionMap.size(); i++) {
            if (i == pos){
                selectionMap.put(i, true);
            }
            else
                selectionMap.put(i, false);
        }
    }

    @Override
    public int getCount() {

            return drugsList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.myrecommend_typepop_item, null);
            holder = new ViewHolder();
            holder.typeImage = (ImageView) convertView.findViewById(R.id.type_img);
            holder.typeName = (TextView) convertView.findViewById(R.id.type_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.typeName.setText(drugsList.get(position).drugsname);
        // Both branches set the image, so a recycled row never keeps the previous item's mark.
        if (selectionMap.get(position)){   // 选中
            holder.typeImage.setImageResource(R.mipmap.arrow_select);
        }
        else{
            holder.typeImage.setImageResource(R.mipmap.arrow_normal);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView typeImage;   // 选择框
        TextView typeName;     // 单位值
    }
}
