/*
 * Lists classification dictionary entries, showing each entry's code display name in a freshly
 * inflated row. The list is held by reference and can be swapped through setItems, which does not
 * redraw the list, so callers need to call notifyDataSetChanged after it.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.XdsClassificationValueDict;

import java.util.List;

public class XdsDictAdapter extends BaseAdapter {
    private Context context;
    private List<XdsClassificationValueDict> items;

    public XdsDictAdapter(List<XdsClassificationValueDict> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every bind inflates the row and looks up its view again.
        View convert = LayoutInflater.from(context).inflate(R.layout.medicalrecord_xcvd_list_item, null);
        XdsClassificationValueDict valueDict = items.get(position);
        ((TextView) convert.findViewById(R.id.doctTypeNameText)).setText(valueDict
                .getCodedisplayname());
        return convert;
    }

    public List<XdsClassificationValueDict> getItems() {
        return items;
    }

    public void setItems(List<XdsClassificationValueDict> items) {
        // The new list takes effect only on the next redraw.
        this.items = items;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
