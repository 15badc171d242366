/*
 * Fills the inner list of one answer-record group, with one row per answer showing its time and
 * accuracy. Each row's clickable area is tagged with the group's position and its own position.
 * This lets a single shared click listener tell which record was tapped.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.bean.AnswerRecordAnswerListBean;

import java.util.List;

/**
 * 回答记录界面回答记录集LISTVIEW适配器
 */
public class AnswerRecordAnswerAdapter extends BaseAdapter
{

    private final Context context;
    private final View.OnClickListener listener;
    private List<AnswerRecordAnswerListBean> answerList;
    /**
     * Index of the parent row in the outer list. It is fixed at construction and copied into every
     * row's tag.
     */
    private int position;

    public AnswerRecordAnswerAdapter(Context context, List<AnswerRecordAnswerListBean> answerList, View.OnClickListener listener, int position)
    {
        this.context = context;
        this.answerList = answerList;
        this.listener = listener;
        this.position = position;

    }

    /**
     * Swapping the list does not refresh the ListView; the caller must call notifyDataSetChanged.
     */
    public void setAnswerList(List<AnswerRecordAnswerListBean> answerList)
    {
        this.answerList = answerList;
    }

    @Override
    public int getCount()
    {
        return answerList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return answerList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The list is expected to hold no null entries, since a null one yields no row view.
        final AnswerRecordAnswerListBean classes = answerList.get(position);
        if (classes == null)
        {
            return null;
        }
        ViewHolder holder;

        if (convertView == null)
        {
            // Inflated once per new row. The ViewHolder kept as the tag lets recycled rows skip
            // the view lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.healthattainmentanswerrecord_smallitem, null);
            holder = new ViewHolder();
            holder.timeTextView = (TextView) convertView.findViewById(R.id.avswersubject_time_tv);
            holder.subjectTextView = (TextView) convertView.findViewById(R.id.subject_tv);
            holder.subjectLayout = (RelativeLayout) convertView.findViewById(R.id.subject_rl);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        if (classes.createTime != null)
        {
            holder.timeTextView.setText(classes.createTime);
        }

        // An accuracy of 85 shows as 准确率：85%.
        holder.subjectTextView.setText("准确率：" + classes.accuracy + "%");
        holder.subjectLayout.setOnClickListener(listener);
        holder.subjectLayout.setTag(R.id.attainment_first, this.position);//父listview index
        // The second tag is the row index inside this group. Together with the first tag it
        // locates one record, for example group 2, row 0.
        holder.subjectLayout.setTag(R.id.attainment_second, position);

        return convertView;
    }

    class ViewHolder
    {
        TextView timeTextView;
        TextView subjectTextView;
        RelativeLayout subjectLayout;

    }

}
