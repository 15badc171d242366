/*
 * Shows record types as expandable headers, each with a nested list of its files. getView sets
 * visibility and arrow from the bean's isShow flag, gives the nested list a fresh
 * HealthRecordFileAdapter and sizes it with CommonUtils. A tap on a file opens SeePDFActivity with
 * the file's uri and name. A tap on an open header closes only that row directly. A tap on a
 * closed header rewrites isShow across all items and sends message 2 to the shared handler,
 * leaving the redraw to whatever handles that message.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthRecord.adapter;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.bean.HealthRecordBean;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.MedicalRecordFileList;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.SeePDFActivity;
import com.garvalio.lehelper.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HealthRecordTypeAdapter extends BaseAdapter {
    /**
     * Package-private and shared with the click listeners, which read it when a tap happens, not
     * when the row was bound.
     */
    List<HealthRecordBean> items = new ArrayList<HealthRecordBean>();
    private LayoutInflater inflater;
    private MedicalRecordFileList activity;
    /**
     * Only receives the empty message 2, sent after the open flags change.
     */
    private Handler handler;


    public HealthRecordTypeAdapter(List<HealthRecordBean> items, MedicalRecordFileList activity,Handler handler) {
        this.items = items;
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return items.size();

    }

    @Override
    public Object getItem(int i) {
        return items.get(i);

    }

    @Override
    public long getItemId(int i) {
        return i;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TypeViewHolder vh = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.health_record_file_type_list_item, null);
            vh = new TypeViewHolder();
            vh.typeCode =(TextView)convertView.findViewById(R.id.typeCode);
            vh.typeLayout = (RelativeLayout) convertView.findViewById(R.id.typeLayout);
            vh.typeName = (TextView) convertView.findViewById(R.id.typeName);
            vh.arrowImage = (ImageView) convertView.findViewById(R.id.typeNameArrowImg);
            vh.childListView = (ListView) convertView.findViewById(R.id.typeNameListView);
            convertView.setTag(vh);
        } else {
            vh = (TypeViewHolder) convertView.getTag();
        }
        //设置item的数据
        final HealthRecordBean typeBean = items.get(position);
        // Visibility and arrow come from the bean, so a recycled row takes the open state of the
        // type now at this position.
        if( typeBean.isShow() ){
            vh.childListView.setVisibility(View.VISIBLE);
            vh.arrowImage.setImageResource(R.drawable.arrowdown);
        }else{
            vh.childListView.setVisibility(View.GONE);
            vh.arrowImage.setImageResource(R.drawable.arrowsmall);
        }
        vh.typeName.setText(typeBean.getTypeName());
        // A new file adapter is built on every bind from this type's file list.
        HealthRecordFileAdapter adapter = new HealthRecordFileAdapter(typeBean.getFilse(),activity);
        vh.childListView.setAdapter(adapter);
        // This runs after setAdapter, so the sizing works on the list that now holds this type's
        // files.
        CommonUtils.setListViewHeightByChildren(vh.childListView);
        vh.childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {
                // The file is looked up through items with the captured position at tap time, so
                // it follows the list as it is when tapped.
                String path = items.get( position ).getFilse().get(childPosition).getUri();
                Intent intent = new Intent(activity, SeePDFActivity.class);
                intent.putExtra("path", path);
                intent.putExtra("title", items.get( position ).getFilse().get( childPosition ).getName() );
                activity.startActivity(intent);
            }
        });
        // A final copy of the holder lets the header listener reach this row's views.
        final TypeViewHolder holder = vh;
        vh.typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 哪个条目被选中则显示哪个条目，其它隐藏
                if (holder.childListView.getVisibility() == View.VISIBLE) {
                    // Closing changes the flag and the views at once and sends no message.
                    typeBean.setShow(false);
                    holder.childListView.setVisibility(View.GONE);
                    holder.arrowImage.setImageResource(R.drawable.arrowsmall);
                } else {
                    // Matching is by type name, so with types A, B and C, opening B sets the flags
                    // to false, true, false. Any other entry named B would open as well.
                    for(HealthRecordBean item : items){
                        if(typeBean.getTypeName().equals(item.getTypeName())){
                            item.setShow(true);
                        }else{
                            item.setShow(false);
                        }
                    }
                    // Only the flags have changed at this point. This row's views stay as they
                    // were until something rebinds them.
                    handler.sendEmptyMessage(2);
                }
            }
        });

        return convertView;
    }

    static class TypeViewHolder {
        TextView typeCode;
        RelativeLayout typeLayout;
        TextView typeName;
        ImageView arrowImage;
        ListView childListView;
    }

}
