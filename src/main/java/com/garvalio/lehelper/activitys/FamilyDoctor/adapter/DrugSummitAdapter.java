/*
 * Shows drug deliveries a doctor has sent, one row each with a generated summary sentence, the
 * creation date and either a submit button or a received label, chosen by the bean's status. Every
 * submit button shares one listener supplied by the caller. Each button carries its row position
 * as its tag, so that listener can tell which delivery was tapped.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.DrugSummitListBean;
import com.garvalio.lehelper.activitys.RegionalResident.adapter.base.BaseListAdapter;
import com.garvalio.lehelper.util.CommonUtils;

import java.util.List;

public class DrugSummitAdapter extends BaseListAdapter<DrugSummitListBean> {

    /**
     * Supplied by the caller and attached to every row's submit button; the Integer position in
     * the button's tag identifies the row.
     */
    private View.OnClickListener summitListener;

    public DrugSummitAdapter(Context context, List<DrugSummitListBean> items,View.OnClickListener summitListener) {
        super(context, items);
        this.summitListener = summitListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrugSummitHolder holder = null;
        if (convertView == null) {
            holder = new DrugSummitHolder();
            convertView = inflater.inflate(R.layout.drug_summit_adapter_item, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.summitButton = (Button) convertView.findViewById(R.id.summit_bt);
            holder.receiveText = (TextView) convertView.findViewById(R.id.receive_tv);
            convertView.setTag(holder);
        } else {
            holder = (DrugSummitHolder) convertView.getTag();
        }

        DrugSummitListBean drugSummitListBean = items.get(position);
        holder.titleText.setText(CommonUtils.blankToEmpty(buildDrugSummary(drugSummitListBean)));
        holder.timeText.setText(CommonUtils.blankToEmpty(drugSummitListBean.createDate));
        // Status "0" shows the submit button and hides the received label; "1" does the reverse.
        if (drugSummitListBean.status.equals("0")){
            holder.summitButton.setVisibility(View.VISIBLE);
            holder.receiveText.setVisibility(View.GONE);
        }else if (drugSummitListBean.status.equals("1")){
            holder.summitButton.setVisibility(View.GONE);
            holder.receiveText.setVisibility(View.VISIBLE);
        }


        holder.summitButton.setOnClickListener(summitListener);
        // The tag is rewritten on every bind, because a recycled button would otherwise still hold
        // the position of an earlier row.
        holder.summitButton.setTag(position);
        return convertView;
    }

    /**
     * Builds doctorName plus "给您送了", then each detail as amount, unit and drug name joined by "、",
     * closed by "。". For example, details (2, 盒, A) and (1, 瓶, B) give "…给您送了2盒A、1瓶B。". An empty
     * list gives just the prefix and "。".
     */
    private  String buildDrugSummary(DrugSummitListBean bean){
        StringBuffer sb = new StringBuffer(bean.doctorName+"给您送了");
        for (int i=0;i<bean.drugSendDetail.size();i++){
            // The last entry is appended without the separator and the loop stops, so no "、" comes
            // before the closing "。".
            if (bean.drugSendDetail.size()==i+1){
                sb.append(bean.drugSendDetail.get(i).amount +bean.drugSendDetail.get(i).unit+bean.drugSendDetail.get(i).drugName);
                break;
            }
            sb.append(bean.drugSendDetail.get(i).amount+bean.drugSendDetail.get(i).unit+bean.drugSendDetail.get(i).drugName+"、");
        }
        return sb.toString() + "。";
    }

    class DrugSummitHolder {
        TextView titleText;
        TextView timeText;
        Button summitButton;
        TextView receiveText;
    }
}
