/*
 * Adapts a list of BindingBean to a ListView, showing each entry's hospital name and pid in one
 * row.
 */
package com.garvalio.lehelper.activitys.RegionalResident.Myreservation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.Myreservation.bean.BindingBean;

import java.util.ArrayList;
import java.util.List;

public class BindingAdapter extends BaseAdapter {

        private List<BindingBean> bindings = new ArrayList<BindingBean>();
        private ViewHolder holder;
        private LayoutInflater inflater;  // 布局填充对象
        private Context context;

        public BindingAdapter(List<BindingBean> mBindings, Context mContext) {

            // Keeps the caller's list reference rather than a copy, so the caller's later changes
            // show up after notifyDataSetChanged.
            bindings = mBindings;
            context = mContext;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Count, item and row text are read live from that shared list on each call.
            return bindings.size();
        }

        @Override
        public Object getItem(int position) {
            return bindings.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, so ids do not stay the same when the list
            // changes.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            holder = null;

            // A new row is inflated on every call and convertView is not used, so the holder is
            // rebuilt each time and serves only as a local group of views.
            View view2 = inflater.inflate(R.layout.basic_binding_item, null);
            holder = new ViewHolder();
            holder.hspNameView = (TextView) view2.findViewById(R.id.hspName);
            holder.hspNameView.setText(bindings.get(position).getHspName());

            holder.pidView = (TextView) view2.findViewById(R.id.bindingPid);
            holder.pidView.setText(bindings.get(position).getPid());

            return view2;
        }

        static class ViewHolder {
            TextView hspNameView;
            TextView pidView;
            TextView extraView;
        }

    }
