/*
 * Shows two kinds of relative entries in one list, chosen per item by validationFlag. "0" rows
 * show a person the user follows, with an unfollow button; other rows show someone following the
 * user, with an accept button. Each bind builds a fresh row from the item. The button's click
 * handler captures the item's id and hands it to releaseFocus or acceptApply. The item list can be
 * swapped through setItems.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.RelativeListBean;
import com.garvalio.lehelper.util.StringUtil;
import com.garvalio.lehelper.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RelativeListAdapter extends BaseAdapter {

    /**
     * The initial empty list is replaced by the constructor and by setItems; each stores the
     * caller's list itself, not a copy.
     */
    private List<RelativeListBean> items = new ArrayList<RelativeListBean>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Refers only to the holder of the most recently bound row; it is rebuilt on every getView
     * call and never stored on the view.
     */
    private RelativeHolder holder;
    private Handler handler;
    protected LoadingDialog dialog = null;

    public RelativeListAdapter(List<RelativeListBean> items, Context context) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = null;
        // convertView is not used: every call inflates and returns a new row, so nothing from an
        // earlier row carries over.
        View v = inflater.inflate(R.layout.basic_relative_item, null);
        holder = new RelativeHolder();
        holder.nameView = (TextView) v.findViewById(R.id.name);
        holder.idNoView = (TextView) v.findViewById(R.id.id_no);
        holder.sexView = (TextView) v.findViewById(R.id.relative_sex);
        holder.phoneView = (TextView) v.findViewById(R.id.relative_phone);
        holder.actionButton = (Button) v.findViewById(R.id.relative_btn);

        // Captured as final so the click listeners created below send this item's id, whatever
        // position the list binds afterwards.
        final String id = items.get(position).getId();
        // Calling equals on the literal means a null flag does not throw; it goes to the
        // following-me branch.
        if ("0".equals(items.get(position).getValidationFlag())) {
            // 我关注的人
            StringBuilder name = new StringBuilder(items.get(position).getName());
            // A non-empty relation name is added in full-width parentheses, so name "A" with
            // relation "B" becomes "A（B）".
            if (StringUtil.isNotEmpty(items.get(position).getRelationName())) {
                name.append("（").append(items.get(position).getRelationName()).append("）");
            }
            holder.nameView.setText(name.toString());
            holder.idNoView.setText(items.get(position).getIdNo());
            // idNo must be non-null here because its length is read.
            String idNo = items.get(position).getIdNo();
            // 身份证号性别位：偶数为女
            int identifier = 1;
            // The sex digit is the character at index 16 of an 18-character number or at index 14
            // of a 15-character one. A 7 there gives 7 % 2 = 1 and shows 男, while a 4 shows 女. Any
            // other length keeps the default 1 and shows 男. A non-digit at that index makes
            // parseInt throw NumberFormatException.
            if (idNo.length() == 18) {
                String c = idNo.substring(16);
                identifier = Integer.parseInt(c.substring(0, 1));
            } else if (idNo.length() == 15) {
                identifier = Integer.parseInt(idNo.substring(14, 15));
            }
            if (identifier % 2 == 0) {
                holder.sexView.setText("女");
            } else {
                holder.sexView.setText("男");
            }
            holder.phoneView.setText(items.get(position).getPhone());
            holder.actionButton.setBackgroundResource(R.drawable.relativies_refuse_button);
            holder.actionButton.setText("取消关注");
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    releaseFocus(id);
                }
            });

        } else {
            // 关注我的人
            StringBuilder name = new StringBuilder(items.get(position).getPhoneName() == null ? "" : (items.get(position).getPhoneName()));
            // A null phone name becomes an empty string first, so such a row can read just "（B）"
            // when a relation is set.
            if (StringUtil.isNotEmpty(items.get(position).getRelationName())) {
                name.append("（").append(items.get(position).getRelationName()).append("）");
            }
            holder.nameView.setText(name.toString());
            // Following-me rows take every shown value from the phone-prefixed fields, and the sex
            // comes as a ready-made name instead of being derived from the id number.
            holder.idNoView.setText(items.get(position).getPhoneIdNo());
            holder.sexView.setText(items.get(position).getPhoneCommConfigSexName());
            holder.phoneView.setText(items.get(position).getPhoneMobileTel());
            holder.actionButton.setBackgroundResource(R.drawable.relativies_accept_button);
            holder.actionButton.setText("接受关注");
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    acceptApply(id);
                }
            });
        }
        return v;
    }

    /**
     * Reached from the unfollow button with the id captured in getView; it puts verbId
     * "releaseFocus" into a new parameter map.
     */
    private void releaseFocus(String relativeId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("verbId", "releaseFocus");
    }

    /**
     * Reached from the accept button with the captured id; it puts verbId "acceptApply" into a new
     * parameter map, and being protected lets a subclass override it.
     */
    protected void acceptApply(String relativeId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("verbId", "acceptApply");
    }

    public List<RelativeListBean> getItems() {
        return items;
    }

    /**
     * Replaces the backing list reference; the list view shows the new items only after the
     * adapter is notified of the change.
     */
    public void setItems(List<RelativeListBean> items) {
        this.items = items;
    }

    static class RelativeHolder {
        TextView nameView;
        TextView idNoView;
        TextView sexView;
        TextView phoneView;
        Button actionButton;
    }
}
