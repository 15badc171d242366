/*
 * RecyclerView adapter that inflates item_bill rows for wallet movements, taking the title from
 * TRANSACTIONTYPE and filling amount, time and transaction number from the same
 * CustomerConsumeEntityBean fields as the consumption list. Taps go to an optional listener with
 * the row's current position.
 */
package com.garvalio.lehelper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.bean.CustomerConsumeEntityBean;

import java.util.List;

/**
 * Rows of the wallet bills (movement type, amount, time, transaction number).
 */
public class BillWalletAdapter extends RecyclerView.Adapter<BillWalletAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final List<CustomerConsumeEntityBean> bills;
    private final Context context;
    /**
     * Looked up at tap time, so it may be set or changed after rows are bound; while null, taps do
     * nothing.
     */
    private OnItemClickListener listener;

    public BillWalletAdapter(List<CustomerConsumeEntityBean> bills, Context context) {
        this.bills = bills;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bill, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        CustomerConsumeEntityBean bill = bills.get(position);
        holder.titleText.setText(bill.TRANSACTIONTYPE);
        // Printed as stored after ￥, with no sign or rounding added: a stored 30 reads ￥30
        // whatever the movement type.
        holder.moneyText.setText("￥" + bill.TRANSACTIONAMOUNT);
        holder.timeText.setText(bill.TRANSACTIONTIME);
        holder.numberText.setText(bill.TRANSACTIONNUMBER);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is the row's place when tapped, which can differ from the one
                    // it was bound at after list changes, and is NO_POSITION, -1, during a
                    // removal.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null list means no rows.
        return bills == null ? 0 : bills.size();
    }

    /**
     * Holds the row's four text views so binding needs no lookups; ids match those in item_bill.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final TextView moneyText;
        final TextView timeText;
        final TextView numberText;

        ViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            moneyText = (TextView) itemView.findViewById(R.id.tv_money);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            numberText = (TextView) itemView.findViewById(R.id.id_tv);
        }
    }
}
