/*
 * Binds each PA6098DetailBean to an item_bank_card row with its bank name and a label from the
 * account id; setData swaps the whole list and redraws.
 */
package com.garvalio.lehelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.PABean.PA6098DetailBean;
import com.garvalio.lehelper.R;

import java.util.List;

/**
 * Rows of the bound bank cards: bank name and the card's last four digits ("尾号5678").
 */
public class BankCardListAdapter extends BaseAdapter {

    private List<PA6098DetailBean> cards;
    private final Context context;

    public BankCardListAdapter(List<PA6098DetailBean> cards, Context context) {
        this.cards = cards;
        this.context = context;
    }

    public void setData(List<PA6098DetailBean> cards) {
        this.cards = cards;
        // setData may pass null; getCount then reports no rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bank_card, parent, false);
        }
        PA6098DetailBean card = cards.get(position);
        // A null id counts as empty and the label reads just 尾号; ids of four or more characters
        // show their last four (6222021234565678 gives 尾号5678), shorter ones are shown whole.
        String acctId = card.getAcctId() == null ? "" : card.getAcctId();
        ((TextView) convertView.findViewById(R.id.tv_bank_name)).setText(card.getBankName());
        ((TextView) convertView.findViewById(R.id.tv_card_no)).setText(
                "尾号" + (acctId.length() >= 4 ? acctId.substring(acctId.length() - 4) : acctId));
        return convertView;
    }
}
