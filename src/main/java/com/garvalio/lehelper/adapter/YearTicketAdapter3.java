/*
 * Fills a list of year-pass cards. Each row loads the card picture from the ticket's URL, using a
 * fallback drawable on failure, and shows a status label and two side decorations picked by the
 * list kind passed to the constructor. Kind "1" maps each ticket's status to a label and uses the
 * normal left shadow. Kind "2" labels every card as expired and uses the expired left image.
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
public class YearTicketAdapter3 extends BaseAdapter {

	private Context context;
	private List<TicketBean> tickets;
	private String ticketType;

	public YearTicketAdapter3(Context context, String ticketType,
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
		YearTicketViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_ticket, null);
			holder = new YearTicketViewHolder();
			holder.ticketImage = (ImageView) convertView
					.findViewById(R.id.iv_ticket_style);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.tv_ticket_style);
			holder.leftShadow = (ImageView) convertView
					.findViewById(R.id.iv_my_ticket_shadow_left);
			holder.rightShadow = (ImageView) convertView
					.findViewById(R.id.iv_my_ticket_shadow_right);
			convertView.setTag(holder);
		} else {
			holder = (YearTicketViewHolder) convertView.getTag();
		}
		// Glide is given the application context, so these loads follow the application's
		// lifecycle rather than that of the screen holding the list.
		Glide.with(MyApplication.applicationContext)
				.load(tickets.get(position).getAnnualCardPic()).error(R.drawable.yearticket_error)
				.into(holder.ticketImage);
		// For a kind other than "1" or "2", neither branch runs, so a recycled row keeps the label
		// and shadows it last showed.
		if ("1".equals(ticketType)) {
			// 未失效
			if ("7".equals(tickets.get(position).getStatus())) {
				holder.statusText.setText("已作废");
			} else if("2".equals(tickets.get(position).getStatus())){
				holder.statusText.setText("未通过");
			}else if("3".equals(tickets.get(position).getStatus())) {
				holder.statusText.setText("已通过");
			}else if("8".equals(tickets.get(position).getStatus())){
				holder.statusText.setText("已激活");
			}else {
				// Any status besides "7", "2", "3" and "8" falls through to this default label; a
				// null status does too, since each check calls equals on the literal.
				holder.statusText.setText("审核中");
			}
			Glide.with(MyApplication.applicationContext)
					.load(R.drawable.year_ticket_shadow_left)
					.into(holder.leftShadow);
			Glide.with(MyApplication.applicationContext)
					.load(R.drawable.year_ticket_shadow_right)
					.into(holder.rightShadow);
		} else if ("2".equals(ticketType)) {
			// 失效
			Glide.with(MyApplication.applicationContext)
					.load(R.drawable.year_ticket_exipre_left)
					.into(holder.leftShadow);
			Glide.with(MyApplication.applicationContext)
					.load(R.drawable.year_ticket_shadow_right)
					.into(holder.rightShadow);
			holder.statusText.setText("已失效");
		}
		return convertView;
	}

	class YearTicketViewHolder {
		ImageView ticketImage;
		TextView statusText;
		ImageView leftShadow;
		ImageView rightShadow;
	}

}
