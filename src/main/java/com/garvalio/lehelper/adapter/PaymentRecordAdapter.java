/*
 * Shows payment records for a single project as item_payment_record_single rows. The project
 * passed to the constructor supplies the icon and name for every row. Each record supplies the
 * date, amount and bill key. Rows are recycled through a PaymentRecordViewHolder kept in the view
 * tag, and DateFormatUtil and MoneyUtil turn the raw values into display text.
 */
package com.garvalio.lehelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.bean.PayRecordBean;
import com.garvalio.lehelper.util.DateFormatUtil;
import com.garvalio.lehelper.util.MoneyUtil;

import java.util.List;

public class PaymentRecordAdapter extends BaseAdapter {
    /**
     * This project is fixed for the adapter's life and applied to every row, whatever the record
     * holds.
     */
    private ProjectBean project;
    public List<PayRecordBean> records;
    public Context context;

    public PaymentRecordAdapter(Context context, ProjectBean project, List<PayRecordBean> records) {
        this.context = context;
        this.records = records;
        this.project = project;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each new row is inflated without a parent and its five lookups are tagged onto it. The
        // day, amount, icon and info fields are rewritten on every bind.
        PaymentRecordViewHolder holder;
        if (null == convertView){
            holder = new PaymentRecordViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_payment_record_single,null);
            holder.dayText = (TextView) convertView.findViewById(R.id.tv_day);
            holder.moneyText = (TextView) convertView.findViewById(R.id.tv_money);
            holder.infoText = (TextView) convertView.findViewById(R.id.tv_info);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
            holder.paymentIcon = (ImageView) convertView.findViewById(R.id.iv_payment);
            convertView.setTag(holder);
        }else {
            holder = (PaymentRecordViewHolder) convertView.getTag();
        }
        PayRecordBean record = records.get(position);
        holder.dayText.setText(DateFormatUtil.formatDate(
                record.getUPDATETIME(),"yyyy/MM/dd","MM-dd"));
        // Every amount carries a leading minus, placed before whatever text MoneyUtil produces for
        // the record's value.
        holder.moneyText.setText("-" + MoneyUtil.formatMoney(Long.valueOf(record.getPAYAMOUNT())));
        // The icon comes from the project, not the record, so every row shows the same drawable.
        holder.paymentIcon.setImageResource(project.getDrawableId());
            // The info line joins the project name, the payment-number label and the record's bill
            // key. For example, a project named Water with bill key 8801 shows "Water-缴费号8801".
            holder.infoText.setText(project.getName()+"-缴费号"+record.getBILLKEY());
        return convertView;
    }

    class PaymentRecordViewHolder{
        private TextView dayText;
        private TextView moneyText;
        private TextView infoText;
        private TextView statusText;
        private ImageView paymentIcon;

    }
}
