/*
 * Lists CommonRelationBean entries by itemName in single-line rows. The caller's list is held by
 * reference, so the caller must notify after changing it, and the position serves as the row id.
 */
package com.garvalio.lehelper.activitys.RegionalResident.commonpatient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.activitys.RegionalResident.commonpatient.bean.CommonRelationBean;

import java.util.List;

/**
 * Lists the relations a common patient can have, by name.
 */
public class RelationAdapter extends BaseAdapter {

    /**
     * The context is only used to get a LayoutInflater for new rows.
     */
    private final Context context;
    private final List<CommonRelationBean> relations;

    public RelationAdapter(Context context, List<CommonRelationBean> relations) {
        this.context = context;
        this.relations = relations;
    }

    @Override
    public int getCount() {
        return relations.size();
    }

    @Override
    public Object getItem(int position) {
        return relations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused when the ListView offers one. The cast to TextView below works because
        // the root of android.R.layout.simple_list_item_1 is a TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(relations.get(position).getItemName());
        return convertView;
    }
}
