/*
 * Groups a flat list of payment records into runs that share one UPDATETIME string and shows each
 * run as a row, with that value as a header above a nested list fed by a PaymentRecordAdapter. The
 * constructor keeps the caller's list reference and builds no rows. Rows exist only after
 * noticifitionDataChange rebuilds the groups, so getCount is 0 until that is first called. Records
 * added to the list later appear on the next call.
 */
package com.garvalio.lehelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.bean.PayRecordBean;
import com.garvalio.lehelper.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费记录适配器，按月份分组显示
 */

public class PayRecordAdapter extends BaseAdapter {

    public Context context;
    private ProjectBean projectBean;
    private List<PayRecordBean> list;
    /**
     * One inner list per row, in the order the groups were first met. Each holds at least the
     * record that started it, which getView relies on when it reads index 0.
     */
    private List<List<PayRecordBean>> map = new ArrayList<>();

    public PayRecordAdapter(Context context, ProjectBean projectBean, List<PayRecordBean> list) {
        this.context = context;
        this.list = list;
        this.projectBean = projectBean;
    }

    @Override
    public int getCount() {
        return map.size();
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_payment_record_total, null);
            holder.tv_month = convertView.findViewById(R.id.tv_month);
            holder.lv_payment_record = convertView.findViewById(R.id.lv_payment_record);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        List<PayRecordBean> list = map.get(position);
        PayRecordBean record = list.get(0);
        String month = record.getUPDATETIME();
        holder.tv_month.setText(month);

        // A new child adapter is built on every bind, so a recycled row never keeps the records of
        // the row it showed before.
        PaymentRecordAdapter adapter = new PaymentRecordAdapter(context, projectBean, list);
        holder.lv_payment_record.setAdapter(adapter);

        return convertView;
    }

    public void noticifitionDataChange(ProjectBean projectBean) {
        this.projectBean = projectBean;
        map.clear();
        String monthmark = "";
        for (int i = 0; i < list.size(); i++) {
            PayRecordBean paymentRecord = list.get(i);
            String month = paymentRecord.getUPDATETIME();
            // A group starts whenever a record's UPDATETIME differs from the record just before
            // it, and the inner pass then gathers every record with that value from the whole
            // list. For times A, A, B, groups start at indexes 0 and 2, giving [A, A] and [B].
            if (!monthmark.equals(month)) {
                List<PayRecordBean> listsmail = new ArrayList<>();
                for (int j = 0; j < list.size(); j++) {
                    PayRecordBean rp = list.get(j);
                    String monthrp = rp.getUPDATETIME();
                    if (monthrp.equals(month)) {
                        listsmail.add(rp);
                    }
                }
                map.add(listsmail);
                monthmark = month;
            }
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        private TextView tv_month;
        private NoScrollListView lv_payment_record;
    }


}
