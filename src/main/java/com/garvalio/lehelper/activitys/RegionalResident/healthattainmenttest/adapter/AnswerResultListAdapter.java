/*
 * Adapter for the answer-record screen. Each row shows a type name above a nested ListView of that
 * type's answers. getView gives the nested list a fresh AnswerRecordAnswerAdapter carrying the row
 * position. adjustListViewHeight then sets the nested list's height to fit all its rows, while a
 * group with no answers gets height 0 instead.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.bean.AnswerRecordResultListBean;

import java.util.List;

/**
 * 回答记录主界面适配器
 */
public class AnswerResultListAdapter extends BaseAdapter
{

    private final Context context;
    private final View.OnClickListener listener;
    private List<AnswerRecordResultListBean> resultList;
    /**
     * Holds only the adapter built by the latest getView call; each row keeps the one set on its
     * own list.
     */
    private AnswerRecordAnswerAdapter answerAdapter;

    public AnswerResultListAdapter(Context context, List<AnswerRecordResultListBean> resultList, View.OnClickListener listener)
    {
        this.context = context;
        this.resultList = resultList;
        this.listener = listener;

    }

    public void setResultList(List<AnswerRecordResultListBean> resultList)
    {
        this.resultList = resultList;
    }

    @Override
    public int getCount()
    {
        return resultList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final AnswerRecordResultListBean classes = resultList.get(position);
        if (classes == null)
        {
            return null;
        }
        ViewHolder holder;

        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.healthattainmentanswerrecord_item, null);
            holder = new ViewHolder();
            holder.typeName = (TextView) convertView.findViewById(R.id.record_type_title_tv);
            holder.listView = (ListView) convertView.findViewById(R.id.record_listview);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        if (classes.typeName != null)
        {
            holder.typeName.setText(classes.typeName);
        }

        // answerList must not be null, since its size is read directly.
        if (classes.answerList.size() > 0)
        {

            answerAdapter = new AnswerRecordAnswerAdapter(context, classes.answerList, listener, position);
            holder.listView.setAdapter(answerAdapter);
            adjustListViewHeight(holder.listView);

        } else
        {
            // Clearing the adapter and forcing height 0 hides the nested list, which a recycled
            // row would otherwise still show from its last group.
            holder.listView.setAdapter(null);
            ViewGroup.LayoutParams params = holder.listView.getLayoutParams();
            params.height = 0;
            holder.listView.setLayoutParams(params);
        }
        return convertView;
    }

    /**
     * 动态设置listview的高度
     */
    public static void adjustListViewHeight(ListView listView)
    {

        // getView only calls this with a non-empty list. A list without an adapter is left as it
        // is.
        ListAdapter adapter = listView.getAdapter();

        if (adapter == null)
        {
            return;
        }

        int totalHeight = 0;

        for (int i = 0, len = adapter.getCount(); i < len; i++)
        {
            View listItem = adapter.getView(i, null, listView);

            // A spec value of 1 has mode bits 0, which is UNSPECIFIED, so each row measures at its
            // natural height.
            listItem.measure(1, 1);

            // 计算子项View 的宽高

            totalHeight += listItem.getMeasuredHeight();

            // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        int h;
        int dividerHeight = listView.getDividerHeight();
        // Dividers sit only between rows, so there are count minus one of them. Three rows of 100
        // px with a 2 px divider give 300 + 2 × 2 = 304.
        h = totalHeight + (dividerHeight * (adapter.getCount() - 1));

        params.height = h;

        // Setting the params requests a new layout at this fixed height.
        listView.setLayoutParams(params);
    }

    class ViewHolder
    {
        TextView typeName;
        ListView listView;
    }

}
