/*
 * Fills a list with one text row per child service item, showing its neirong field through
 * CommonUtils.blankToEmpty. Rows are reused through a view holder stored as the view's tag.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.SignServiceListChildTabBean;
import com.garvalio.lehelper.activitys.RegionalResident.adapter.base.BaseListAdapter;
import com.garvalio.lehelper.util.CommonUtils;

import java.util.List;

public class SignServiceChildAdapter extends BaseListAdapter<SignServiceListChildTabBean> {

    public SignServiceChildAdapter(Context context, List<SignServiceListChildTabBean> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildItemViewHolder childItemViewHolder = null;
        if (convertView == null) {
            // Inflated without a parent, so the row uses its layout's own root; the holder is
            // created only here and read back from the tag on reuse.
            convertView = inflater.inflate(R.layout.common_stringadapter_item,
                    null);
            childItemViewHolder = new ChildItemViewHolder();
            childItemViewHolder.textView = (TextView) convertView
                    .findViewById(R.id.stringadapter_listitem_text);
            convertView.setTag(childItemViewHolder);
        } else {
            // On reuse the tag must hold a ChildItemViewHolder, since it is cast without a check.
            childItemViewHolder = (ChildItemViewHolder) convertView.getTag();
        }
        SignServiceListChildTabBean tempTabBean =items.get(position);

        childItemViewHolder.textView.setText(CommonUtils.blankToEmpty(tempTabBean.neirong));

        return convertView;
    }

    class ChildItemViewHolder {
        TextView textView;
    }
}
