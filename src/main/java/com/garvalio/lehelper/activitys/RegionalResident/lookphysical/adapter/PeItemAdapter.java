/*
 * Shows examination item beans as rows with a department, an item name and three price cells. The
 * caller's list is used directly and the inflater is created once. Each price cell gets a "￥"
 * prefix only when it has a value.
 */
package com.garvalio.lehelper.activitys.RegionalResident.lookphysical.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.lookphysical.bean.LookphysicalPeItemBean;
import com.garvalio.lehelper.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PeItemAdapter extends BaseAdapter {

    private List<LookphysicalPeItemBean> itemList;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The adapter reads the caller's list directly, so that list must be non-null and later
     * changes to it appear on the next redraw.
     */
    public PeItemAdapter(List<LookphysicalPeItemBean> list, Context context) {
        itemList = new ArrayList<LookphysicalPeItemBean>();
        this.itemList = list;
        this.context = context;
        // The inflater is created once here and reused for every row that must be inflated.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getItemId, this returns the bean at the position, so callers get row data
        // straight from the adapter.
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PeItemViewHolder holder = null;
        // Views are inflated only when there is no row to recycle. A recycled row brings its
        // holder back through the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lookphysical_pe_item_list_item, null);
            holder = new PeItemViewHolder();
            holder.deptView = (TextView)convertView.findViewById(R.id.deptName);
            holder.itemNameView = (TextView)convertView.findViewById(R.id.peItemName);
            holder.unitPriceView = (TextView)convertView.findViewById(R.id.unitPrice);
            holder.personPriceView = (TextView)convertView.findViewById(R.id.personPrice);
            holder.discountView = (TextView)convertView.findViewById(R.id.discountPrice);
            convertView.setTag(holder);
        } else {
            holder = (PeItemViewHolder)convertView.getTag();
        }

        LookphysicalPeItemBean bean = itemList.get(position);
        holder.deptView.setText(bean.getDept());
        holder.itemNameView.setText(bean.getAssem());
        // A price shows as "￥" plus its text, so "30" shows as "￥30". When StringUtil.isNotEmpty
        // rejects the value the cell is set to empty text, so a recycled row never keeps an older
        // price.
        holder.unitPriceView.setText(StringUtil.isNotEmpty(bean.getUnit())? "￥" + bean.getUnit() : "");
        holder.personPriceView.setText(StringUtil.isNotEmpty(bean.getPerson())? "￥" + bean.getPerson() : "");
        holder.discountView.setText(StringUtil.isNotEmpty(bean.getDiscount())? "￥" + bean.getDiscount() : "");

        return convertView;
    }

    /**
     * Declared static, so it holds no reference to the adapter. It caches the five text views of
     * an inflated row.
     */
    static class PeItemViewHolder {
        TextView deptView;
        TextView itemNameView;
        TextView unitPriceView;
        TextView personPriceView;
        TextView discountView;
    }
}
