/*
 * Lists past traffic searches, one row per history bean, each showing the bean's name next to an
 * icon picked from its type code. getView inflates a fresh item_traffic_search row for every
 * position, attaches a ResultViewHolder, and lets bindResult fill it from the bean at that
 * position.
 */
package com.garvalio.lehelper.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Traffic.Model.TrafficSearchHistoryBean;
import com.garvalio.lehelper.activitys.Traffic.TrafficSearchActivity;

import java.util.List;

public class TrafficSearchHistoryAdapter extends BaseAdapter {
    /**
     * Held by reference, and positions index straight into it.
     */
    private List<TrafficSearchHistoryBean> beans;
    public TrafficSearchActivity activity;
    public Context context;

    public TrafficSearchHistoryAdapter(Context _context, Activity _activity, List<TrafficSearchHistoryBean> _beans) {
        this.context = _context;
        // The cast throws ClassCastException unless the activity is a TrafficSearchActivity; the
        // two-argument constructor leaves activity null.
        this.activity = (TrafficSearchActivity) _activity;
        this.beans = _beans;
    }

    public TrafficSearchHistoryAdapter(Context _context, List<TrafficSearchHistoryBean> _beans) {
        this.context = _context;
        this.beans = _beans;
    }

    public int getCount() {
        return beans.size();
    }

    public TrafficSearchHistoryBean getBean(int position) {
        return beans.get(position);
    }

    public Object getItem(int position) {
        return getBean(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored and a new row inflated each time, so an icon set for an earlier
        // bean never shows on this one.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_traffic_search, null);
        ResultViewHolder holder = new ResultViewHolder(convertView);
        convertView.setTag(holder);

        bindResult(holder, position);
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return getBean(position).getType();
    }

    /**
     * Inner, so onClick can call the adapter's getBean for the stored position.
     */
    class ResultViewHolder implements View.OnClickListener {
        @Bind(R.id.txt_name)
        TextView txtName;

        int position;
        @Bind(R.id.img_type)
        ImageView imgType;

        ResultViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


        @Override
        public void onClick(View view) {
            final TrafficSearchHistoryBean b = (TrafficSearchHistoryBean) getBean(position);
            switch (view.getId()) {
                case R.id.txt_name:
                    Toast.makeText(context, "type: " + b.getName(), Toast.LENGTH_LONG);
                    break;
            }
        }
    }

    // Type codes: 31 line, 41 station, 51 poi
    private void bindResult(ResultViewHolder holder, int position) {
        TrafficSearchHistoryBean b1 = getBean(position);

        // The name is set for every bean, but the icon only for codes 31, 41 and 51, so code 30,
        // for example, keeps whatever icon the layout declares.
        holder.txtName.setText(b1.getName());
        if (b1.getType() == 31) {
            holder.imgType.setImageResource(R.drawable.ic_search_bus);
        } else if (b1.getType() == 41) {
            holder.imgType.setImageResource(R.drawable.ic_search_station);
        } else if (b1.getType() == 51) {
            holder.imgType.setImageResource(R.drawable.ic_search_line);
        }
    }
}
