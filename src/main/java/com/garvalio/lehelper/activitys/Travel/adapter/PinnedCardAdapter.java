/*
 * Backs a PinnedSectionListView with a mixed list in which String entries are section headers and
 * every other entry is treated as a CityTicketInfoBean card. getItemViewType sorts entries into
 * the two row types, and getView builds the matching layout. isItemViewTypePinned tells the list
 * that header rows stay pinned at the top while scrolling.
 */
package com.garvalio.lehelper.activitys.Travel.adapter;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.application.MyApplication;
import com.garvalio.lehelper.bean.CityTicketInfoBean;

import de.halfbit.pinnedsection.PinnedSectionListView;

import java.util.List;

public class PinnedCardAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Order decides the layout: a String followed by its cards forms a section, and a non-String
     * that is not a CityTicketInfoBean fails the cast in getView.
     */
    private List<Object> items;
    private Context context;

    public PinnedCardAdapter(List<Object> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    /**
     * The argument is a view type, not a position: header type 0 returns true and card type 1
     * returns false.
     */
    @Override
    public boolean isItemViewTypePinned(int i) {
        return (i == 0);
    }

    /**
     * Both constants serve as switch labels in getView and must stay within the 0 and 1 range that
     * getViewTypeCount allows.
     */
    public final int headerType = 0;
    public final int cardType = 1;

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof String) {
            return headerType;
        } else {
            return cardType;
        }
    }

    /**
     * Two types make the list recycle header rows only into header rows and card rows only into
     * card rows, so the findViewById calls below always find their ids.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        switch (getItemViewType(i)) {
            case headerType:
                // No holder is kept, so each call looks up tv_title again.
                if (view == null) {
                    view = View.inflate(context, R.layout.item_header_card_active, null);
                }
                TextView innerTv = (TextView) view.findViewById(R.id.tv_title);
                innerTv.setText((String)items.get(i));
                return view;
            case cardType:
                if (view == null) {
                    view = View.inflate(context, R.layout.item_card_active, null);
                }
                TextView tvIntro = (TextView) view.findViewById(R.id.tv_intro);
                ImageView ivImg = (ImageView) view.findViewById(R.id.iv_img);

                CityTicketInfoBean ticketInfo = (CityTicketInfoBean) items.get(i);
                tvIntro.setText(ticketInfo.getTITLE());
                // If the picture fails to load, travel_error is shown.
                Glide.with(MyApplication.applicationContext).load(ticketInfo.getPICTUREURL())
                        .error(R.drawable.travel_error).into(ivImg);

                return view;
        }
        // Reached only for a type outside the two cases, which getItemViewType never returns.
        return view;
    }
}
