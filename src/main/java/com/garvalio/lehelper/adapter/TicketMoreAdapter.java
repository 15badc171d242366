/*
 * Binds a list of plain strings to list rows, one row per string, each showing its string in a
 * single text view. Rows are inflated once and then recycled: the holder filled on first inflate
 * is stored as the view's tag and read back on later calls, so getView does no view lookups for
 * reused rows.
 */
package com.garvalio.lehelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;

import java.util.List;

public class TicketMoreAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;

    public TicketMoreAdapter(Context context, List<String> items) {
        super();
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TicketMoreViewHolder holder;
        // Only a fresh row is inflated and searched; the cast in the else branch relies on every
        // recycled row having been built here with its holder set as tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_ticket_more,
                    null);
            holder = new TicketMoreViewHolder();
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (TicketMoreViewHolder) convertView.getTag();
        }
        holder.nameText.setText(items.get(position));
        return convertView;
    }

    class TicketMoreViewHolder {
        TextView nameText;
    }

}
