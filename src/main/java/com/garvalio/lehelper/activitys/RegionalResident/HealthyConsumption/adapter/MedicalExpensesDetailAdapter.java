/*
 * Binds MedicalexpensesTotalDetaileBean rows for a cost detail list: item name, "num/unit", spec,
 * unit price, amount and an arrow icon. Rows are inflated once and reused through a holder kept in
 * the view's tag. The arrow depends on both the row and the hosting activity. On each bind,
 * getView reads the "classCode" extra from the activity's intent and only then decides whether to
 * change the arrow's visibility.
 */
package com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.activity.MedicalexpensesTotalDetaileActivity;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.bean.MedicalexpensesTotalDetaileBean;

import java.util.List;

public class MedicalExpensesDetailAdapter extends BaseAdapter {

    private Context context = null;
    private List<MedicalexpensesTotalDetaileBean> items;
    /**
     * Used only to read the intent extra "classCode" during getView.
     */
    private MedicalexpensesTotalDetaileActivity activity = null;

    public MedicalExpensesDetailAdapter(Context context, List<MedicalexpensesTotalDetaileBean> items, MedicalexpensesTotalDetaileActivity activity) {
        this.context = context;
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Always null, so read beans from the list directly. getItemId returns the position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MedicalExpensesDetailViewHolder viewHolder = null;
        if (convertView == null) {
            LayoutInflater factory = LayoutInflater.from(context);
            convertView = factory.inflate(R.layout.medicalexpensestotaldetail_item, null);
            viewHolder = new MedicalExpensesDetailViewHolder();
            viewHolder.itemName = (TextView) convertView.findViewById(R.id.itemName);
            viewHolder.quantityAndUnit = (TextView) convertView.findViewById(R.id.numandunit);
            viewHolder.spec = (TextView) convertView.findViewById(R.id.itemSpec);
            viewHolder.unitPrice = (TextView) convertView.findViewById(R.id.itemPrice);
            viewHolder.total = (TextView) convertView.findViewById(R.id.money);
            convertView.setTag(viewHolder);
            // The arrow is looked up after setTag. This still works because the tag holds the same
            // holder object that is being filled.
            viewHolder.arrow = (ImageView) convertView.findViewById(R.id.jiantou);
        } else {
            viewHolder = (MedicalExpensesDetailViewHolder) convertView.getTag();
        }

        viewHolder.itemName.setText(items.get(position).itemName);
        // For num "3" and unit "box", the text is "3/box".
        viewHolder.quantityAndUnit.setText(items.get(position).num + "/" + items.get(position).unit);
        viewHolder.unitPrice.setText("单价：" + items.get(position).itemPrice);
        viewHolder.spec.setText(items.get(position).itemSpec);
        // Shown as given, with no currency sign or unit added.
        viewHolder.total.setText(items.get(position).money);

        String classCode = activity.getIntent().getStringExtra("classCode");
        // The arrow's visibility is only set for class codes "01", "02" and "03": visible when
        // itemCode is non-empty, gone when it is null or "". For example, code "02" with itemCode
        // "" hides it. With any other code, or no extra at all, visibility is left untouched, so a
        // recycled row keeps whatever its previous bind or the layout gave it.
        if ("01".equals(classCode) || "03".equals(classCode) || "02".equals(classCode)) {
            if (items.get(position).itemCode != null && !items.get(position).itemCode.equals("")) {
                viewHolder.arrow.setVisibility(View.VISIBLE);
            } else {
                viewHolder.arrow.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    class MedicalExpensesDetailViewHolder {
        TextView itemName;
        TextView quantityAndUnit;
        TextView spec;
        TextView unitPrice;
        TextView total;
        ImageView arrow;
    }

    /**
     * Replaces the reference only; notifyDataSetChanged must follow for the view to update.
     */
    public void setItems(List<MedicalexpensesTotalDetaileBean> items) {
        this.items = items;
    }
}
