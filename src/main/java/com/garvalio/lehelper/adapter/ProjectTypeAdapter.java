/*
 * Displays project types as rows, each with an icon and a name taken from a ProjectBean. The icon
 * comes from a drawable resource id stored in the bean, so no image loading is involved. Rows
 * reuse inflated views through a holder kept in the tag.
 */
package com.garvalio.lehelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.application.ProjectBean;

import java.util.ArrayList;
import java.util.List;

public class ProjectTypeAdapter extends BaseAdapter {
    public Context context;
    private List<ProjectBean> items = new ArrayList<ProjectBean>();

    private AdapterView.OnItemClickListener itemClickListener;

    public ProjectTypeAdapter(Context context, List<ProjectBean> items) {
        this.context = context;
        // The field's initial empty ArrayList is replaced by the caller's list, so getCount and
        // getView read the caller's data directly.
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
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ProjectTypeHolder holder;
        if(null == convertView){
            holder = new ProjectTypeHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_project_type, null);

            holder.nameText = (TextView) convertView.findViewById(R.id.tv_type_name);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_type_icon);
            convertView.setTag(holder);
        }else{
            holder = (ProjectTypeHolder)convertView.getTag();
        }
        ProjectBean bean = items.get(position);
        // The icon and name are set on every bind, since a recycled row still shows the previous
        // position's values.
        holder.icon.setImageResource(bean.getDrawableId());
        holder.nameText.setText(bean.getName());
        return convertView;
    }

    class ProjectTypeHolder{
        private TextView nameText;
        private ImageView icon;
    }
}
