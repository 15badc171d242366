/*
 * Renders each news channel as a clickable label in the channel settings grid. getView picks text
 * colour and background from the channel's display flag, with a separate look for a shown 推荐
 * channel. It tags each label with its position and gives it the shared click listener so
 * NewsTypesSetActivity can find the channel. updateTextStyle restyles one label at once, before
 * that activity flips the flag.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.adapter.base.BaseListAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.bean.NewsChanneleBean;

import java.util.List;

public class NewsTypeAdapter extends BaseListAdapter<NewsChanneleBean> {
    /**
     * One listener serves every label; the position tag tells them apart.
     */
    private View.OnClickListener clickListener;

    public NewsTypeAdapter(Context context, List<NewsChanneleBean> items, View.OnClickListener clickListener) {
        super(context, items);
        this.clickListener = clickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.new_types_adapter_item, null);
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.new_type_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NewsChanneleBean vo = (NewsChanneleBean) getItem(position);
        // Shown channels get white text on the selected background, a shown 推荐 channel gets black
        // text on its own background, and hidden channels get main-colour text on the normal
        // background; any other value keeps the recycled label's old style.
        if (vo.display==1) {
            if (vo.typeName.equals("推荐")) {
                holder.label.setTextColor(context.getResources().getColor(R.color.black));
                holder.label.setBackgroundResource(R.drawable.appoint_allnormol_nod1);
            } else {
                holder.label.setTextColor(context.getResources().getColor(R.color.white));
                holder.label.setBackgroundResource(R.drawable.appoint_allselect_nod);
            }
        }else if(vo.display==0){
            holder.label.setTextColor(context.getResources().getColor(R.color.main));
            holder.label.setBackgroundResource(R.drawable.appoint_allnormol_nod);
        }
        holder.label.setText(vo.typeName);
        // Tag and listener are set on every bind because a recycled label may now stand for a
        // different position.
        holder.label.setTag(position);
        holder.label.setOnClickListener(clickListener);

        return convertView;
    }

    /**
     * Maps display 1 to the hidden look and 0 to the shown look, the reverse of getView, because
     * the caller runs it before flipping the flag; for 推荐 only the text colour changes.
     */
    public void updateTextStyle(NewsChanneleBean vo, TextView tv) {
        if (vo.display==1) {
            if (vo.typeName.equals("推荐")) {
                tv.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                tv.setTextColor(context.getResources().getColor(R.color.black));
                tv.setBackgroundResource(R.drawable.appoint_allnormol_nod);
            }
        } else if (vo.display==0) {
            tv.setTextColor(context.getResources().getColor(R.color.white));
            tv.setBackgroundResource(R.drawable.appoint_allselect_nod);
        }
    }

    class ViewHolder {
        TextView label;
    }
}
