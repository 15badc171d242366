/*
 * Fills a list of year-pass cards with each card's picture and name, and uses the range text view
 * to show a status label. The list kind from the constructor picks the labels: kind "1" maps each
 * ticket's status to a label, and kind "2" shows the expired label on every row.
 */
package com.garvalio.lehelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.application.MyApplication;
import com.garvalio.lehelper.bean.TicketBean;

import java.util.List;

/**
 * 年票列表适配器
 */
public class YearTicketInfoAdapter extends BaseAdapter {

	private Context context;
	private List<TicketBean> tickets;
	private String ticketType;

	public YearTicketInfoAdapter(Context context, String ticketType,
			List<TicketBean> tickets) {
		super();
		this.context = context;
		this.tickets = tickets;
		this.ticketType = ticketType;
	}

	@Override
	public int getCount() {
		return tickets.size();
	}

	@Override
	public Object getItem(int position) {
		return tickets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		YearTicketInfoViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_ticket2, null);
			holder = new YearTicketInfoViewHolder();
			holder.ticketImage = (ImageView) convertView
					.findViewById(R.id.iv_ticket_style);
			holder.hiddenText = (TextView) convertView
					.findViewById(R.id.tv_ticket_style);
			// The style text is hidden once, when the row is inflated; nothing shows it again, so
			// recycled rows keep it hidden.
			holder.hiddenText.setVisibility(View.INVISIBLE);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.rangeText = (TextView) convertView
					.findViewById(R.id.tv_ticket_range);
			convertView.setTag(holder);
		} else {
			holder = (YearTicketInfoViewHolder) convertView.getTag();
		}
		holder.nameText.setText(tickets.get(position).getName());
		Glide.with(MyApplication.applicationContext)
				.load(tickets.get(position).getAnnualCardPic()).error(R.drawable.yearticket_error)
				.into(holder.ticketImage);
		// For a kind other than "1" or "2", the range text is left untouched, so a recycled row
		// keeps its previous label.
		if ("1".equals(ticketType)) {
			// 未失效
			if ("7".equals(tickets.get(position).getStatus())) {
				holder.rangeText.setText("已作废");
			} else if("2".equals(tickets.get(position).getStatus())) {
				holder.rangeText.setText("未通过");
			}else if("3".equals(tickets.get(position).getStatus())) {
				holder.rangeText.setText("已通过");
			}else if("8".equals(tickets.get(position).getStatus())){
				holder.rangeText.setText("已激活");
			}else{
				// Status values other than "7", "2", "3" and "8", null included, land on this
				// default label.
				holder.rangeText.setText("审核中");
			}

		} else if ("2".equals(ticketType)) {
			// 已失效
			holder.rangeText.setText("已失效");
		}
		return convertView;
	}

	class YearTicketInfoViewHolder {
		ImageView ticketImage;
		TextView hiddenText;
		TextView nameText;
		TextView rangeText;
	}

}
