/*
 * Shows each classification as a row with its name, an icon chosen by that name, and a nested list
 * of its examination items. Each bind builds a new PeItemAdapter for the group's items, sets it on
 * the nested list and then sizes that list from its children. Rows are reused through a tag-held
 * holder, like the item adapter they contain.
 */
package com.garvalio.lehelper.activitys.RegionalResident.lookphysical.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.lookphysical.bean.LookphysicalPePackageBean;
import com.garvalio.lehelper.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PePackageAdapter extends BaseAdapter {

    private List<LookphysicalPePackageBean> packageList;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The caller's list is kept by reference and must not be null, because getCount reads its
     * size.
     */
    public PePackageAdapter(List<LookphysicalPePackageBean> list, Context context) {
        packageList = new ArrayList<LookphysicalPePackageBean>();
        this.packageList = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return packageList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the classification bean itself, so callers can reach its name and item list by
        // position.
        return packageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PePackageViewHolder holder = null;
        // Inflation happens only when there is no view to recycle. Otherwise the holder is taken
        // back from the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lookphysical_pe_class_list_item, null);
            holder = new PePackageViewHolder();
            holder.classNameView = (TextView)convertView.findViewById(R.id.peClassName);
            holder.classImgView = (ImageView)convertView.findViewById(R.id.peClassImg);
            holder.packageListView = (ListView)convertView.findViewById(R.id.listView);
            convertView.setTag(holder);
        } else {
            holder = (PePackageViewHolder)convertView.getTag();
        }

        LookphysicalPePackageBean bean = packageList.get(position);
        holder.classNameView.setText(bean.getClassifyname());
        // The constant comes first in equals, so a null classify name is simply no match. Only
        // these two names pick an icon. Any other name clears the image view.
        if("普通".equals(bean.getClassifyname())) {
            holder.classImgView.setImageResource(R.drawable.pe_class_nomal);
        } else if("检验".equals(bean.getClassifyname())) {
            holder.classImgView.setImageResource(R.drawable.pe_class_labexam);
        } else {
            holder.classImgView.setImageDrawable(null);
        }


        // A new item adapter is built on every bind, so a recycled row's nested list always shows
        // the current group. The group's item list is passed on as is and must not be null,
        // because that adapter reads its size.
        PeItemAdapter itemAdapter = new PeItemAdapter(bean.getPePackages(), context);
        // The adapter must be set before the height is computed, because the height is measured
        // from the rows this adapter supplies.
        holder.packageListView.setAdapter(itemAdapter);

        // The nested list sits inside another list, so its height is set from its children
        CommonUtils.setListViewHeightByChildren(holder.packageListView);

        return convertView;
    }

    /**
     * Declared static, so it holds no reference to the outer adapter. It caches the name, icon and
     * nested list views of an inflated row.
     */
    static class PePackageViewHolder {
        TextView classNameView;
        ImageView classImgView;
        ListView packageListView;
    }
}
