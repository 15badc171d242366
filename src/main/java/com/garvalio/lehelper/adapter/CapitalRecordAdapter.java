/*
 * Lists capital account transactions, one row per CustomerCapitalAccount, showing its number, type
 * label, signed amount and time. The type string is first rewritten into a display label, and that
 * label then decides the sign placed before the amount. Rows reuse inflated views through a holder
 * stored in each view's tag.
 */
package com.garvalio.lehelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.PABean.CustomerCapitalAccount;
import com.garvalio.lehelper.R;

import java.util.ArrayList;
import java.util.List;

public class CapitalRecordAdapter extends BaseAdapter {
    private Context context;
    private List<CustomerCapitalAccount> accounts = new ArrayList<>();


    public CapitalRecordAdapter(Context context, List<CustomerCapitalAccount> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of failing.
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public Object getItem(int i) {
        return accounts == null ? null : accounts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CapitalRecordHolder holder;
        if (view == null) {
            holder = new CapitalRecordHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_money_record, null);
            holder.nameText = (TextView) view.findViewById(R.id.tv_name);
            holder.timeText = (TextView) view.findViewById(R.id.tv_time);
            holder.numberText = (TextView) view.findViewById(R.id.tv_number);
            holder.amountText = (TextView) view.findViewById(R.id.tv_money);
            view.setTag(holder);
        } else {
            holder = (CapitalRecordHolder) view.getTag();
        }
        CustomerCapitalAccount account = accounts.get(i);
        holder.numberText.setText(account.getTRANSACTIONNUMBER());
        // Two fixed substrings are swapped for display labels before the sign checks below, so
        // those checks test the rewritten text.
        String name = account.getTRANSACTIONTYPE().replace("LeHelper","融行通").replace("chenge","橙e收银台");
        holder.nameText.setText(name);
        // The first matching keyword wins: top-up or unfreeze gives '+', payment or freeze gives
        // '-', receipt gives '+', and anything else falls back to '-'. For example, a type of 账户充值
        // with amount 50 shows +50.
        if (name.contains("充值") || name.contains("解冻")){
            holder.amountText.setText("+" + account.getTRANSACTIONAMOUNT());
        }else if (name.contains("付款") || name.contains("冻结")){
            holder.amountText.setText("-" + account.getTRANSACTIONAMOUNT());
        }else if (name.contains("收款")){
            holder.amountText.setText("+" + account.getTRANSACTIONAMOUNT());
        }else{
            holder.amountText.setText("-" + account.getTRANSACTIONAMOUNT());
        }
        holder.timeText.setText(account.getTRANSACTIONTIME());
        return view;
    }

    class CapitalRecordHolder {
        private TextView nameText, timeText, amountText, numberText;
    }
}
