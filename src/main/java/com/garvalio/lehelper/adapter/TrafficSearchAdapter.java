/*
 * Feeds an AdapterView with traffic search rows of three kinds, picked by each bean's numeric type
 * code. getView reads the code through getItemViewType, inflates the matching layout with a
 * holder, and hands off to bindTitle, bindResult or bindMore, which fetch the same bean again by
 * position. Only more rows react to clicks, passing their bean to the owning
 * TrafficSearchActivity.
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
import com.garvalio.lehelper.activitys.Traffic.Model.TrafficSearchBaseBean;
import com.garvalio.lehelper.activitys.Traffic.Model.TrafficSearchLineBean;
import com.garvalio.lehelper.activitys.Traffic.Model.TrafficSearchMoreBean;
import com.garvalio.lehelper.activitys.Traffic.Model.TrafficSearchPoiBean;
import com.garvalio.lehelper.activitys.Traffic.Model.TrafficSearchStationBean;
import com.garvalio.lehelper.activitys.Traffic.Model.TrafficSearchTitleBean;
import com.garvalio.lehelper.activitys.Traffic.TrafficSearchActivity;

import java.util.List;

public class TrafficSearchAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, and every position the adapter hands out indexes straight
     * into it.
     */
    private List<TrafficSearchBaseBean> beans;
    public TrafficSearchActivity activity;
    public Context context;

    /**
     * Casts the activity, so any other Activity type throws ClassCastException. The two-argument
     * constructor below leaves activity null, which leaves a more-row click with nothing to call.
     */
    public TrafficSearchAdapter(Context _context, Activity _activity, List<TrafficSearchBaseBean> _beans) {
        this.context = _context;
        this.activity = (TrafficSearchActivity) _activity;
        this.beans = _beans;
    }

    public TrafficSearchAdapter(Context _context, List<TrafficSearchBaseBean> _beans) {
        this.context = _context;
        this.beans = _beans;
    }

    public int getCount() {
        return beans.size();
    }

    public TrafficSearchBaseBean getBean(int position) {
        return beans.get(position);
    }

    public Object getItem(int position) {
        return getBean(position);
    }

    public long getItemId(int position) {
        return position;
    }

    // Type codes: 30/40/50 are title rows, 31/41/51 result rows (line, station, poi), 32/42/52 "more" rows
    public View getView(int position, View convertView, ViewGroup parent) {

        // The code is the bean's own type. For example, 41 falls in the second branch, gets a
        // result row, and bindResult then gives it the station icon.
        int itemViewType = getItemViewType(position);
        int type = 30;
        if (itemViewType == type || itemViewType == 40 || itemViewType == 50) {
            // A new row is inflated on every call regardless of convertView, so holder fields
            // never carry values from another position.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_traffic_search_title, null);
            TitleViewHolder holder = new TitleViewHolder(convertView);
            convertView.setTag(holder);

            bindTitle(holder, position);
        } else if (itemViewType == 31
                || itemViewType == 41
                || itemViewType == 51) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_traffic_search, null);
            ResultViewHolder holder = new ResultViewHolder(convertView);
            convertView.setTag(holder);

            bindResult(holder, position);
        } else if (itemViewType == 32
                || itemViewType == 42
                || itemViewType == 52) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_traffic_search_more, null);
            MoreViewHolder holder = new MoreViewHolder(convertView);
            convertView.setTag(holder);

            bindMore(holder, position);
        }
        // A code outside the nine listed matches no branch, and the incoming convertView is
        // returned unchanged, which may be null.
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return getBean(position).getType();
    }

    private void bindTitle(TitleViewHolder holder, int position) {
        TrafficSearchBaseBean bean = getBean(position);
        // Because of the instanceof check, a title code on some other bean class leaves the text
        // as the layout inflated it.
        if (bean instanceof TrafficSearchTitleBean) {
            final TrafficSearchTitleBean b = (TrafficSearchTitleBean) bean;
            holder.txtName.setText(b.getName());
        }
    }

    /**
     * Inner rather than static so onClick can reach getBean, context and activity of the adapter
     * that created it.
     */
    class MoreViewHolder implements View.OnClickListener {
        @Bind(R.id.txt_name)
        TextView txtName;

        /**
         * Written by bindMore before the listener can fire; onClick re-reads the bean at this
         * index.
         */
        int position;

        MoreViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


        @Override
        public void onClick(View view) {
            // The cast assumes the row at position is still a more bean, so a list changed since
            // binding can make it throw.
            final TrafficSearchMoreBean b = (TrafficSearchMoreBean) getBean(position);
            switch (view.getId()) {
                case R.id.txt_name:
                    Toast.makeText(context, "type: " + b.getName(), Toast.LENGTH_LONG);
                    TrafficSearchAdapter.this.activity.openMoreResults(b);
                    break;
            }
        }
    }

    private void bindResult(ResultViewHolder holder, int position) {
        TrafficSearchBaseBean b1 = getBean(position);
        // Icon and cast follow the code: 31 takes the bus icon and a line bean, 41 the station
        // icon and a station bean, and 51 the ic_search_line icon and a poi bean. A bean whose
        // class does not match its code throws ClassCastException.
        if (b1.getType() == 31) {
            holder.imgType.setImageResource(R.drawable.ic_search_bus);

            TrafficSearchLineBean b = (TrafficSearchLineBean) b1;
            holder.txtName.setText(b.getBusLineItem().getBusLineName());
        } else if (b1.getType() == 41) {
            holder.imgType.setImageResource(R.drawable.ic_search_station);

            TrafficSearchStationBean b = (TrafficSearchStationBean) b1;
            holder.txtName.setText(b.getBusStationItem().getBusStationName());
        } else if (b1.getType() == 51) {
            holder.imgType.setImageResource(R.drawable.ic_search_line);

            TrafficSearchPoiBean b = (TrafficSearchPoiBean) b1;
            holder.txtName.setText(b.getPoiItem().getTitle());
        }
    }

    static class TitleViewHolder {
        @Bind(R.id.txt_name)
        TextView txtName;

        TitleViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ResultViewHolder {
        @Bind(R.id.img_type)
        ImageView imgType;
        @Bind(R.id.txt_name)
        TextView txtName;

        ResultViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void bindMore(MoreViewHolder holder, int position) {
        TrafficSearchBaseBean bean = getBean(position);
        if (bean instanceof TrafficSearchMoreBean) {
            TrafficSearchMoreBean b = (TrafficSearchMoreBean) bean;
            holder.txtName.setText(b.getName());

            // Only the text view gets the listener, not the whole row, which is why onClick acts
            // only on the txt_name id.
            holder.txtName.setOnClickListener(holder);
            holder.position = position;
        }
    }


}
