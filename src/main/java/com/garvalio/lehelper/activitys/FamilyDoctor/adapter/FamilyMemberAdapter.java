/*
 * Lists family members, one row each showing the name, a gender label and an age. The age comes
 * from passing the bean's birthDay to CommonUtils.getAgeByIdNumber, with "岁" appended. The gender
 * label comes from genderOrDefault, with "保密" passed as the default.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.FamilyMemberBean;
import com.garvalio.lehelper.activitys.RegionalResident.adapter.base.BaseListAdapter;
import com.garvalio.lehelper.util.CommonUtils;

import java.util.List;

public class FamilyMemberAdapter extends BaseListAdapter<FamilyMemberBean> {

    public FamilyMemberAdapter(Context context, List<FamilyMemberBean> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FamilyMemberHolder holder = null;
        if (convertView == null) {
            holder = new FamilyMemberHolder();
            convertView = inflater.inflate(R.layout.ask_create_member_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.lv_text_name);
            holder.ageText = (TextView) convertView.findViewById(R.id.lv_text_age);
            holder.sexText = (TextView) convertView.findViewById(R.id.lv_text_sex);
            convertView.setTag(holder);
        } else {
            holder = (FamilyMemberHolder) convertView.getTag();
        }
        // The row is bound after the holder is obtained, so a recycled view has every field
        // overwritten for the new position.
        FamilyMemberBean bean = items.get(position);
        holder.nameText.setText(bean.name);
        holder.sexText.setText(CommonUtils.genderOrDefault(bean.sex, "保密"));
        holder.ageText.setText(CommonUtils.getAgeByIdNumber(bean.birthDay) + "岁");

        return convertView;
    }

    class FamilyMemberHolder {
        TextView nameText;
        TextView ageText;
        TextView sexText;
    }
}
