/*
 * Backs a family member management list. Each row shows the name, the relation in full-width
 * parentheses, the formatted birthday and the area name, plus edit and delete controls. The
 * caller's single click listener is attached to the edit button, the delete button and the whole
 * row layout. Each of those views carries the row position as its tag, so the listener tells rows
 * apart by tag and actions apart by which view was clicked. The member list is kept by reference,
 * so changes the caller makes followed by notifyDataSetChanged show up in the rows.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.FamilyMemberBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.BaseInflaterAdapter;
import com.garvalio.lehelper.util.CommonUtils;

import java.util.ArrayList;

public class FamilyMemberListAdapter  extends BaseInflaterAdapter {

    private final ArrayList<FamilyMemberBean> members;
    private final View.OnClickListener clickListener;

    public FamilyMemberListAdapter(Context context, ArrayList<FamilyMemberBean> members, View.OnClickListener clickListener) {
        super(context);
        this.members = members;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // The count comes straight from the member list, so the list passed to the constructor
        // must not be null.
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they shift whenever members are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FamilyMemberBean item = members.get(position);
        if (item == null)
            return null;
        FamilyMemberItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.family_member_list_item_lay, null);
            holder = new FamilyMemberItemHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.memberName);
            holder.birthdayText = (TextView) convertView.findViewById(R.id.memberBirthday);
            holder.addressText = (TextView) convertView.findViewById(R.id.memberAddress);
            holder.relationText = (TextView) convertView.findViewById(R.id.memberRelationName);

            holder.editButton = (TextView) convertView.findViewById(R.id.editBtn);
            holder.deleteButton = (TextView) convertView.findViewById(R.id.deleteBtn);

            holder.familyLayout = (LinearLayout) convertView.findViewById(R.id.family_member_lay);
            convertView.setTag(holder);
        } else {
            holder = (FamilyMemberItemHolder) convertView.getTag();
        }

        if (!TextUtils.isEmpty(item.name)) {
            holder.nameText.setText(item.name);
        } else {
            holder.nameText.setText("");
        }
        holder.nameText.setText(CommonUtils.blankToEmpty(item.name));
        holder.addressText.setText(CommonUtils.blankToEmpty(item.areaName));
        // The relation name is wrapped in full-width parentheses, so 父亲 is shown as （父亲）.
        holder.relationText.setText(CommonUtils.blankToEmpty("（" + item.relationName + "）"));
        holder.birthdayText.setText(CommonUtils.formatTimestampString(item.birthDay));

        // Tags are rewritten on every bind, because a recycled row's views would otherwise still
        // point at the old position.
        holder.editButton.setTag(position);
        holder.editButton.setOnClickListener(clickListener);
        holder.deleteButton.setTag(position);
        holder.deleteButton.setOnClickListener(clickListener);
        holder.familyLayout.setTag(position);
        holder.familyLayout.setOnClickListener(clickListener);
        return convertView;
    }

    class FamilyMemberItemHolder{
        TextView nameText;
        LinearLayout familyLayout;
        TextView relationText;
        TextView birthdayText;
        TextView addressText;

        TextView editButton;
        TextView deleteButton;
    }
}
