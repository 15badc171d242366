/*
 * Shows signed service categories, each row with a name, a record count and an embedded list of
 * completion records rendered by SignCompleteRecordAdapter. Tapping a record in the basic public
 * health category opens a PDF viewer when the record has a pdfUrl. Tapping a record in any other
 * category opens the signing detail screen. The separator under a row is hidden on the last row.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.SignCommitInfoNewActivity;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.MySignServiceListBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.SignCompleteRecordListBean;
import com.garvalio.lehelper.activitys.RegionalResident.adapter.base.BaseListAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.SeePDFActivity;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.view.InScrollViewListView;

import java.util.List;

public class MySignServiceAdapter extends BaseListAdapter<MySignServiceListBean> {
    public MySignServiceAdapter(final Context context, final List<MySignServiceListBean> items) {
        super(context, items);
    }

    @Override
    public View getView(final int position, View container, final ViewGroup parent) {
        ViewHolder holder;
        if (container == null) {
            holder = new ViewHolder();
            container = inflater.inflate(R.layout.my_sign_service_list_adapter_item, null);
            holder.nameText = (TextView) container.findViewById(R.id.name);

            holder.numberText = (TextView) container.findViewById(R.id.number);
            holder.recordList = (InScrollViewListView) container.findViewById(R.id.listview);
            holder.separator = (LinearLayout) container.findViewById(R.id.levelSeprator_lay);

            container.setTag(holder);
        } else {
            holder = (ViewHolder) container.getTag();
        }

        final MySignServiceListBean serviceBean = items.get(position);

        // A non-empty message takes precedence over daleiName as the row title.
        if(!TextUtils.isEmpty(serviceBean.message))
            holder.nameText.setText(CommonUtils.blankToEmpty(serviceBean.message));
        else
            holder.nameText.setText(CommonUtils.blankToEmpty(serviceBean.daleiName));

        // flagData only changes the count: when true it is records.size(), e.g. 3 records show
        // "3"; when false "0" is shown even if records has entries. Both branches attach a new
        // child adapter built from records.
        if(serviceBean.flagData) {
            holder.numberText.setText(""+serviceBean.records.size());
            holder.childAdapter = new SignCompleteRecordAdapter(context, serviceBean.records);
            holder.recordList.setAdapter(holder.childAdapter);
        }else {
            holder.numberText.setText("0");
            holder.childAdapter = new SignCompleteRecordAdapter(context, serviceBean.records);
            holder.recordList.setAdapter(holder.childAdapter);
        }

        // Set on each bind so the listener captures this row's serviceBean; the position inside
        // onItemClick indexes records, not the outer list.
        holder.recordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SignCompleteRecordListBean childBean = serviceBean.records.get(position);
                // daleiName is compared with a fixed category name; in that category a record
                // without a pdfUrl does nothing when tapped.
                if(serviceBean.daleiName.equals("基本公共卫生服务")){
                    if(!TextUtils.isEmpty(childBean.pdfUrl)) {
                        Intent intent = new Intent();
                        intent.setClass(context, SeePDFActivity.class);
                        intent.putExtra("path", childBean.pdfUrl);
                        intent.putExtra("title", "pdf");
                        context.startActivity(intent);
                    }
                }else {
                    Intent intent = new Intent(context, SignCommitInfoNewActivity.class);
                    // The record is passed as an extra, which requires SignCompleteRecordListBean
                    // to be Serializable or Parcelable.
                    intent.putExtra("TAG_CLASS", childBean);
                    intent.putExtra("tag_text", serviceBean.message);
                    intent.putExtra("TAG_TEXT_ONE", serviceBean.daleiName);
                    context.startActivity(intent);
                }

            }
        });

        // Only the last row hides its separator; both branches are set because rows are recycled.
        if (items.size() - 1 == position) {
            holder.separator.setVisibility(View.GONE);
        } else {
            holder.separator.setVisibility(View.VISIBLE);
        }


        return container;
    }

    class ViewHolder {
         LinearLayout separator;
         TextView nameText,numberText;
         InScrollViewListView recordList;
         SignCompleteRecordAdapter childAdapter;
    }

}
