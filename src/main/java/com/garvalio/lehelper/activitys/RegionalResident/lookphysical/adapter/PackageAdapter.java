/*
 * Shows package beans as list rows holding a name, a limit and two prices, reusing row views
 * through a tag-held holder. The list passed in is kept by reference. appendList can grow it, and
 * the caller triggers the redraw.
 */
package com.garvalio.lehelper.activitys.RegionalResident.lookphysical.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.lookphysical.bean.LookPhysicalPackageBean;

import java.util.LinkedList;
import java.util.List;

public class PackageAdapter extends BaseAdapter {

    private Context context =null;
    private List<LookPhysicalPackageBean> packageList;

    /**
     * The list is stored as given, not copied, and must not be null, because getCount reads its
     * size.
     */
    public PackageAdapter(Context context,List<LookPhysicalPackageBean> packageList){
        this.context = context;
        this.packageList = packageList;
    }

    @Override
    public int getCount() {
        return packageList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, so row data must be read from the caller's list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PackageViewHolder holder;
        // Inflation happens only when there is no view to recycle. Otherwise the holder is taken
        // back from the view's tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.lookphysicalpackage_item, null);
            holder = new PackageViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.package_name);
            holder.limitView = (TextView) convertView.findViewById(R.id.limit);
            holder.manPriceView = (TextView) convertView.findViewById(R.id.manPrice);
            holder.womenPriceView = (TextView) convertView.findViewById(R.id.womenPrice);
            convertView.setTag(holder);
        }else{
            holder = (PackageViewHolder) convertView.getTag();
        }
        // All four values are shown exactly as stored, with no currency sign or formatting added.
        // Every text view is set on each bind, so a recycled row keeps none of its old text.
        holder.nameView.setText(packageList.get(position).getSetName());
        holder.limitView.setText(packageList.get(position).getLimit());
        holder.manPriceView.setText(packageList.get(position).getManPrice());
        holder.womenPriceView.setText(packageList.get(position).getWomenPrice());


        return convertView;
    }

    /**
     * Adds rows without calling notifyDataSetChanged, so the caller must call it afterwards to
     * show them.
     */
    public void appendList(LinkedList<LookPhysicalPackageBean> data) {
        packageList.addAll(data);
    }

    /**
     * Caches the four text views of an inflated row, so later binds skip findViewById.
     */
    class PackageViewHolder{
        TextView nameView;
        TextView limitView;
        TextView manPriceView;
        TextView womenPriceView;
    }

}
