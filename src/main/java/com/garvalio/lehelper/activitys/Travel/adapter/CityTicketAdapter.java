/*
 * RecyclerView adapter showing one card per CityTicketInfoBean with its title, remark text and
 * picture. Each bind stores the position in the item view's tag, and the holder's click handler
 * reads that tag back to report the position to the optional OnItemClickListener. The framework's
 * untyped onCreateViewHolder and onBindViewHolder callbacks forward to typed overloads that do the
 * inflation and binding.
 */
package com.garvalio.lehelper.activitys.Travel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.application.MyApplication;
import com.garvalio.lehelper.bean.CityTicketInfoBean;

import java.util.List;

public class CityTicketAdapter extends RecyclerView.Adapter {
    private List<CityTicketInfoBean> tickets;
    private OnItemClickListener itemClickListener;

    public CityTicketAdapter(List<CityTicketInfoBean> tickets, Context context) {
        this.tickets = tickets;
        this.context = context;
    }

    private Context context;

    class CityTicketViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        TextView introView;
        ImageView pictureView;

        public CityTicketViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            introView = (TextView) itemView.findViewById(R.id.tv_intro);
            pictureView = (ImageView) itemView.findViewById(R.id.iv_img);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The position comes from the Integer tag written in onBindViewHolder, not from
                // getAdapterPosition, so it is the position the row was last bound to.
                itemClickListener.onItemClick(v, (int) itemView.getTag());
            }
        }
    }

    CityTicketViewHolder holder;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder in this adapter only ever creates
        // CityTicketViewHolder instances.
        onBindViewHolder((CityTicketViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public CityTicketViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the layout's own width and height parameters
        // apply while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_scene, parent, false);
        return new CityTicketViewHolder(view);
    }

    public void onBindViewHolder(CityTicketViewHolder holder, int position) {
        holder.itemView.setTag(position);
        CityTicketInfoBean ticket = tickets.get(position);
        holder.titleView.setText(ticket.getTITLE());
        holder.introView.setText(ticket.getREMARK());
        // Glide gets the application context, so the request is tied to the application rather
        // than an activity; a failed load shows travel_error in place of the picture.
        Glide.with(MyApplication.applicationContext).load(ticket.getPICTUREURL())
                .error(R.drawable.travel_error)
                .into(holder.pictureView);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
