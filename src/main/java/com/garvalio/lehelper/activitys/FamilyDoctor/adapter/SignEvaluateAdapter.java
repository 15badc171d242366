/*
 * Lists service items that can be evaluated, each with its item name and follow-up date. Each row
 * offers either an evaluate button or a view button, depending on whether a review already exists.
 * Rows recycle through a SignEvaluateHolder in the view tag. Both buttons share the listener
 * passed in and carry the row position as their tag.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.SignServiceEvaluateListBean;
import com.garvalio.lehelper.activitys.RegionalResident.adapter.base.BaseListAdapter;
import com.garvalio.lehelper.util.CommonUtils;

import java.util.List;

public class SignEvaluateAdapter extends BaseListAdapter<SignServiceEvaluateListBean> {

    private View.OnClickListener clickListener;

    public SignEvaluateAdapter(Context act, List<SignServiceEvaluateListBean> items, View.OnClickListener clickListener) {
        super(act, items);
        this.clickListener = clickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SignEvaluateHolder holder;
        if (convertView == null) {
            holder = new SignEvaluateHolder();
            convertView = inflater.inflate(R.layout.sign_service_evaluate_list_adapter_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.evaluateButton = (Button) convertView.findViewById(R.id.evaluate);
            holder.lookButton = (Button) convertView.findViewById(R.id.lookat);
            convertView.setTag(holder);
        } else {
            holder = (SignEvaluateHolder) convertView.getTag();
        }
        SignServiceEvaluateListBean bean = items.get(position);
        holder.titleView.setText(CommonUtils.blankToEmpty(bean.itemName));
        holder.timeView.setText(CommonUtils.blankToEmpty(bean.followUpDate));
        // A non-null orderReviews shows only the view button, and null shows only the evaluate
        // button. Each branch sets both visibilities so a recycled row never shows both buttons or
        // neither.
        if (bean.orderReviews != null) {
            holder.evaluateButton.setVisibility(View.GONE);
            holder.lookButton.setVisibility(View.VISIBLE);
        } else {
            holder.evaluateButton.setVisibility(View.VISIBLE);
            holder.lookButton.setVisibility(View.GONE);
        }
        // Both buttons get the tag and the listener even when hidden. The shared listener tells
        // them apart by the clicked view and reads the position from its Integer tag.
        holder.evaluateButton.setTag(position);
        holder.evaluateButton.setOnClickListener(clickListener);
        holder.lookButton.setTag(position);
        holder.lookButton.setOnClickListener(clickListener);
        return convertView;
    }

    class SignEvaluateHolder {
        TextView titleView;
        TextView timeView;
        Button evaluateButton;
        Button lookButton;
    }
}
