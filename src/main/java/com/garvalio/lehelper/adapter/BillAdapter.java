/*
 * Feeds a list of payment records into item_bill rows, one row per record in list order. The
 * caller's list is held by reference and read on every call. getView reuses recycled rows through
 * a BillViewHolder kept in the view tag, so each bind must rewrite every field it shows. The title
 * comes from the pay type, the amount is shown in yuan, and the time and contract number are shown
 * as given.
 */
package com.garvalio.lehelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.bean.PayRecordBean;

import java.util.List;

public class BillAdapter extends BaseAdapter {
    private List<PayRecordBean> records;
    public Context context;

    public BillAdapter(Context context, List<PayRecordBean> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            // A new row stores its four view lookups in the tag, so a recycled row skips
            // findViewById. Inflating with a null parent drops the row root's own layout
            // parameters.
            BillViewHolder holder;
        if (null == convertView){
            holder = new BillViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bill,null);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.moneyText = (TextView) convertView.findViewById(R.id.tv_money);
            holder.contractNoText = (TextView) convertView.findViewById(R.id.id_tv);
            convertView.setTag(holder);
        }else {
            holder = (BillViewHolder) convertView.getTag();
        }
        // Pay types 0 to 3 map to the water, gas, heating and mobile phone titles. Any other type
        // leaves the title untouched, so a recycled row keeps the title of the record it last
        // showed.
        if (records.get(position).getPAYTYPE() == 0){
            holder.titleText.setText("自来水缴费");
        }if (records.get(position).getPAYTYPE() == 1){
            holder.titleText.setText("燃气缴费");
        }if (records.get(position).getPAYTYPE() == 2){
            holder.titleText.setText("热力缴费");
        }
        if (records.get(position).getPAYTYPE() == 3){
            holder.titleText.setText("手机缴费");
        }
        holder.timeText.setText(records.get(position).getADDTIME());
        // The amount is counted in hundredths. The cast happens before the division, so 1250
        // becomes 1250f / 100 = 12.5 and shows as "12.5元"; 100 shows as "1.0元".
        holder.moneyText.setText((float) Long.valueOf(records.get(position).getPAYAMOUNT())/100+"元");
        holder.contractNoText.setText(records.get(position).getCONTRACTNO());
        return convertView;
    }

    class BillViewHolder{
        private TextView timeText;
        private TextView titleText;
        private TextView moneyText;
        private TextView contractNoText;
    }
}
