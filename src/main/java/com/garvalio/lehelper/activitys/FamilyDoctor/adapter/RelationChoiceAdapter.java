/*
 * Shows relation names as plain text rows, one string per row, for the user to choose from.
 * getItem returns the string itself, so a click handler can read the chosen relation straight from
 * the adapter. The list passed in replaces the initial empty list and is held by reference.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;

import java.util.ArrayList;

public class RelationChoiceAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> items = new ArrayList<String>();
    private LayoutInflater inflater;

    public RelationChoiceAdapter(Context context, ArrayList<String> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RelationHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.family_memberr_relation_choice_item,
                    null);
            holder = new RelationHolder();
            holder.relationText = (TextView) convertView.findViewById(R.id.relationNameTv);
            convertView.setTag(holder);
        } else {
            holder = (RelationHolder) convertView.getTag();
        }
        // The text is reset on every bind, since a recycled row would otherwise still show an
        // earlier relation.
        holder.relationText.setText(items.get(position));

        return convertView;
    }

    class RelationHolder {
        public TextView relationText;
    }
}
