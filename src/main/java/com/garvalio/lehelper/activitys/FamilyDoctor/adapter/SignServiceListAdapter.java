/*
 * Binds each service category row: its name, a nested list of its child items shown by
 * SignServiceChildAdapter, and an arrow that collapses or expands that nested list. The open or
 * closed state lives on the bean as clickflag, true meaning collapsed, so a recycled row is
 * redrawn in the state its item last had.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.SignServiceListTabBean;
import com.garvalio.lehelper.activitys.RegionalResident.adapter.base.BaseListAdapter;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.ListUtils;
import com.garvalio.lehelper.view.InScrollViewListView;

import java.util.List;

/**
 * 签约服务列表
 */
public class SignServiceListAdapter extends BaseListAdapter<SignServiceListTabBean> {

    public SignServiceListAdapter(Context context, List<SignServiceListTabBean> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder = null;
        // Views are looked up once per inflated row, then read back from the holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sign_service_list_adapter_item,
                    null);
            itemViewHolder = new ItemViewHolder();
            itemViewHolder.typeNameView = (TextView)convertView.findViewById(R.id.typename);
            itemViewHolder.childListView = (InScrollViewListView)convertView.findViewById(R.id.listview);
            itemViewHolder.arrowView = (ImageView)convertView.findViewById(R.id.arrow_img);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        final SignServiceListTabBean item = items.get(position);
        itemViewHolder.typeNameView.setText(CommonUtils.blankToEmpty(item.itemName));
        if(!ListUtils.isEmpty(item.commuSignSevicedictXcList)) {
            // A fresh child adapter is made on every bind; when ListUtils reports the child list
            // empty, the adapter is set to null so a reused row does not keep the previous item's
            // children.
            itemViewHolder.childAdapter = new SignServiceChildAdapter(context, item.commuSignSevicedictXcList);
            itemViewHolder.childListView.setAdapter(itemViewHolder.childAdapter);
        } else {
            itemViewHolder.childAdapter = null;
            itemViewHolder.childListView.setAdapter(null);
        }
        // clickflag true hides the children and shows the up arrow; false shows them with the down
        // arrow.
        itemViewHolder.childListView.setVisibility(item.clickflag ? View.GONE : View.VISIBLE);
        itemViewHolder.arrowView.setImageDrawable(context.getResources().getDrawable(item.clickflag ? R.drawable.arrow_up_gray : R.drawable.arrow_down_gray));
        final ItemViewHolder finalItemViewHolder = itemViewHolder;
        // The listener is set again on every bind so it acts on this position's item and holder,
        // not whichever one the recycled view last showed; each tap flips visibility, arrow and
        // clickflag together.
        itemViewHolder.arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.clickflag){
                    finalItemViewHolder.childListView.setVisibility(View.VISIBLE);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_down_gray);
                    finalItemViewHolder.arrowView.setImageDrawable(drawable);
                    item.clickflag=false;
                }else{
                    finalItemViewHolder.childListView.setVisibility(View.GONE);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_up_gray);
                    finalItemViewHolder.arrowView.setImageDrawable(drawable);
                    item.clickflag=true;
                }
            }
        });

        // Positions are tagged on the arrow and the child list, not on the row, so the row's tag
        // still holds the view holder.
        itemViewHolder.arrowView.setTag(position);
        itemViewHolder.childListView.setTag(position);

        return convertView;
    }

    class ItemViewHolder {
        TextView typeNameView;
        InScrollViewListView childListView;
        ImageView arrowView;
        SignServiceChildAdapter childAdapter;
    }

}
