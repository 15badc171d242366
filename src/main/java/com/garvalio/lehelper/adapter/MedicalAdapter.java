/*
 * Supplies rows to an AdapterView from a list of YlzdBean.rows. It inflates list_ylzdxq once per
 * row view and reuses that view through a ViewHolder stored in the view's tag; the holder's
 * constructor binds its seventeen TextViews with ButterKnife.
 */
package com.garvalio.lehelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.bean.YlzdBean;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over diagnosis records (YlzdBean.rows, the record MedicalInfoActivity shows). It keeps the caller's list by reference, so later changes to
 * that list show after notifyDataSetChanged.
 */
public class MedicalAdapter extends BaseAdapter {
    public Context context;
    /**
     * The constructor discards this empty ArrayList; passing null there makes getCount throw a
     * NullPointerException.
     */
    private List<YlzdBean.rows> items = new ArrayList();

    public MedicalAdapter(Context context, List<YlzdBean.rows> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id follows a position and does not stay with a
        // record when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder stored as the tag; the else branch reads that tag back for reused rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_ylzdxq, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return convertView;

    }


    /**
     * Holds the looked-up views so that reused rows skip repeated id searches.
     */
    static class ViewHolder {
        @Bind(R.id.jcdh)
        TextView jcdh;
        @Bind(R.id.idcard)
        TextView idcard;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.age)
        TextView age;
        @Bind(R.id.xb)
        TextView xb;
        @Bind(R.id.mzh)
        TextView mzh;
        @Bind(R.id.zyh)
        TextView zyh;
        @Bind(R.id.cwh)
        TextView cwh;
        @Bind(R.id.kb)
        TextView kb;
        @Bind(R.id.yz)
        TextView yz;
        @Bind(R.id.jcsb)
        TextView jcsb;
        @Bind(R.id.jcxm)
        TextView jcxm;
        @Bind(R.id.jcbw)
        TextView jcbw;
        @Bind(R.id.yxxbx)
        TextView yxxbx;
        @Bind(R.id.yxxjl)
        TextView yxxjl;
        @Bind(R.id.zdysxm)
        TextView zdysxm;
        @Bind(R.id.shysxm)
        TextView shysxm;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

}
