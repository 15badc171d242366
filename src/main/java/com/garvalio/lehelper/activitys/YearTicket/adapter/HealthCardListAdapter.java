/*
 * Binds a list of HealthCardBean entries to list rows. Each row is inflated once, and a holder
 * stored in the row's tag lets a recycled row be rebound without looking up its child views again.
 * getView fills in a city-limited range text, the name, a picture loaded by Glide and a status
 * label mapped from codes "0" to "4". The caller's list is used as it is, not copied, so later
 * changes to that list change what the adapter reports.
 */
package com.garvalio.lehelper.activitys.YearTicket.adapter;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.ResidentHealthCard.bean.HealthCardBean;

import java.util.List;

public class HealthCardListAdapter extends BaseAdapter {
    List<HealthCardBean> healthCards;
    Context context;

    public HealthCardListAdapter(List<HealthCardBean> list, Context context) {
        this.healthCards = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.healthCards.size();
    }

    @Override
    public Object getItem(int i) {
        return this.healthCards.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position itself, so ids are stable only while the list order stays
        // unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HealthCardViewHolder healthCardViewHolder;
        if (view == null) {
            // The row is inflated with no parent, so any root layout attributes that need a parent
            // are not applied; the holder is built only on this first inflation.
            view = LayoutInflater.from(this.context).inflate(R.layout.item_ticket2, null);
            healthCardViewHolder = new HealthCardViewHolder();
            healthCardViewHolder.styleImage = (ImageView) view.findViewById(R.id.iv_ticket_style);
            healthCardViewHolder.statusText = (TextView) view.findViewById(R.id.tv_ticket_style);
            healthCardViewHolder.nameText = (TextView) view.findViewById(R.id.tv_name);
            healthCardViewHolder.rangeText = (TextView) view.findViewById(R.id.tv_ticket_range);
            view.setTag(healthCardViewHolder);
        } else {
            healthCardViewHolder = (HealthCardViewHolder) view.getTag();
        }
        // Wraps the city in a "use only in …" phrase, so for a city "X" the text becomes "仅限X使用".
        healthCardViewHolder.rangeText.setText("仅限" + this.healthCards.get(i).getHeathCardCity() + "使用");
        healthCardViewHolder.nameText.setText(this.healthCards.get(i).getName());
        Glide.with(this.context).load(this.healthCards.get(i).getHeathCardPic()).into(healthCardViewHolder.styleImage);
        // Maps status "0" to under review, "1" to rejected, "2" to approved, "3" to activated and
        // "4" to unbound; "0".equals keeps a null status from throwing, and a code outside 0–4
        // sets no text, leaving the label as it was.
        if ("0".equals(this.healthCards.get(i).getStatus())) {
            healthCardViewHolder.statusText.setText("审核中");
        } else if ("1".equals(this.healthCards.get(i).getStatus())) {
            healthCardViewHolder.statusText.setText("未通过");
        } else if ("2".equals(this.healthCards.get(i).getStatus())) {
            healthCardViewHolder.statusText.setText("已通过");
        } else if ("3".equals(this.healthCards.get(i).getStatus())) {
            healthCardViewHolder.statusText.setText("已激活");
        } else if ("4".equals(this.healthCards.get(i).getStatus())) {
            healthCardViewHolder.statusText.setText("已解绑");
        }
        return view;
    }

    /**
     * Holds the four child views found once per inflated row, so a rebind only sets their content.
     */
    public class HealthCardViewHolder {
        ImageView styleImage;
        TextView statusText;
        TextView nameText;
        TextView rangeText;

        public HealthCardViewHolder() {
        }
    }
}
