/*
 * Renders the completion dates of one signed service as a simple list; MySignServiceAdapter uses
 * it for the list nested in each of its rows. Each row shows the formatted serverDate, or a
 * no-data text when the date is empty. A separator follows each row except the last.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.SignCompleteRecordListBean;
import com.garvalio.lehelper.activitys.RegionalResident.adapter.base.BaseListAdapter;
import com.garvalio.lehelper.util.DateUtils;

import java.util.List;

/**
 * @Des: 签约服务完成记录的日期列表adapter
 */
public class SignCompleteRecordAdapter extends BaseListAdapter<SignCompleteRecordListBean> {

    public SignCompleteRecordAdapter(final Context context, final List<SignCompleteRecordListBean> items) {
        super(context, items);
    }

    @Override
    public View getView(final int position, View container, final ViewGroup parent) {
        ViewHolder holder;
        if (container == null) {
            holder = new ViewHolder();
            container = inflater.inflate(R.layout.my_sign_service_list_child_adapter_item, null);
            holder.dateText = (TextView) container.findViewById(R.id.date);
            holder.separator = (View) container.findViewById(R.id.levelSepratorNew);

            container.setTag(holder);
        } else {
            holder = (ViewHolder) container.getTag();
        }

        final SignCompleteRecordListBean item = items.get(position);

        // A null or empty serverDate shows the no-data text; otherwise Long.valueOf parses it, and
        // non-numeric text throws NumberFormatException.
        if (TextUtils.isEmpty(item.serverDate)) {
            holder.dateText.setText("暂时没有数据");
        } else {
            holder.dateText.setText(DateUtils.formatDate(Long.valueOf(item.serverDate)));

        }
        // With 3 dates, position 2 hides the separator while positions 0 and 1 show it; both
        // branches are set because rows are recycled.
        if (items.size() - 1 == position) {
            holder.separator.setVisibility(View.GONE);
        } else {
            holder.separator.setVisibility(View.VISIBLE);
        }
        return container;
    }

    class ViewHolder {
         View separator;
         TextView dateText;
    }
}
