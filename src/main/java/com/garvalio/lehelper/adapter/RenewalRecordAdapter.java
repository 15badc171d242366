/*
 * Lists ticket renewal records as item_renewal_records rows showing the pay date, the fare and the
 * outcome. A null record list is treated as empty. The view holder looks up its three text views
 * in its own constructor, so getView only creates and tags it, or fetches it from a recycled row.
 */
package com.garvalio.lehelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.bean.TicketRenewRecordBean;

import java.util.List;

public class RenewalRecordAdapter extends BaseAdapter {
    private List<TicketRenewRecordBean.RecordBean> records;
    private LayoutInflater inflater;

    public RenewalRecordAdapter(Context context,List<TicketRenewRecordBean.RecordBean> records){
        inflater = LayoutInflater.from(context);
        this.records = records;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows. The list view only asks for views at positions below
        // the count, so getView is not reached while the list is null.
        return records==null?0:records.size();
    }

    @Override
    public Object getItem(int position) {
        return records==null?null:records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RenewalRecordViewHolder renewalRecordViewHolder;

        if (convertView == null){
            // Passing the parent with attachToRoot false keeps the row root's layout parameters
            // without adding the row to the parent; the list view adds it itself.
            convertView = inflater.inflate(R.layout.item_renewal_records,parent,false);
            renewalRecordViewHolder = new RenewalRecordViewHolder(convertView);
            convertView.setTag(renewalRecordViewHolder);
        }else {
            renewalRecordViewHolder = (RenewalRecordViewHolder) convertView.getTag();
        }
        renewalRecordViewHolder.leftText.setText(records.get(position).getPayDate());
        // The fare is prefixed with the yuan sign, so a fare of 120 shows as "￥120".
        renewalRecordViewHolder.middleText.setText("￥"+records.get(position).getTicketFare());

        // Only status "1" reads as a successful renewal, and every other non-null value reads as
        // failed. Because equals is called on the status itself, a null status throws
        // NullPointerException.
        if (records.get(position).getStatus().equals("1")){
            renewalRecordViewHolder.rightText.setText("续费成功");
        }else {
            renewalRecordViewHolder.rightText.setText("续费失败");
        }

        return convertView;
    }

    class RenewalRecordViewHolder{

        TextView leftText;
        TextView middleText;
        TextView rightText;

        public RenewalRecordViewHolder(View view){
            leftText = (TextView) view.findViewById(R.id.left);
            middleText = (TextView) view.findViewById(R.id.middle);
            rightText = (TextView) view.findViewById(R.id.right);
        }

    }
}
