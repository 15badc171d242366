/*
 * Feeds a list with one button per body-part entry. Binding a row records that entry's name-to-id
 * pair in the static symptomIdMap. Tapping the button starts MySymptomActivity with the entry's
 * id, name and a sex code. The sex field is read at click time, so changing it after the list is
 * shown still affects later taps. addItems appends to the same list the constructor received.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.activity.MySymptomActivity;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.bean.BodyListBean;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BodyListAdapter extends BaseAdapter {
    private Context context = null;
    private List<BodyListBean> bodyList;
    /**
     * Shared by all instances and filled only as rows are bound in getView, so it holds only names
     * of rows already shown; a repeated name overwrites the earlier id.
     */
    public static Map<String,String> symptomIdMap = new HashMap<String,String>();
    /**
     * Compared at click time: exactly "男" sends sex "1", and any other value sends "2".
     */
    public String sex="男";

    public BodyListAdapter(Context con, List<BodyListBean> bodies) {
        context = con;
        bodyList = bodies;
    }

    @Override
    public int getCount() {
        return bodyList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new layout and ViewHolder are made only when convertView is null,
        // otherwise the holder is read back from the view tag.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.bodylist_item, null);
            holder = new ViewHolder();
            holder.button = (Button) convertView.findViewById(R.id.positionname);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        symptomIdMap.put(bodyList.get(position).getItemName(),bodyList.get(position).getId());
        holder.button.setText(bodyList.get(position).getItemName());
        // A new listener is set on every bind, so a recycled button always opens the entry for its
        // current position.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, MySymptomActivity.class);
                intent.putExtra("id",bodyList.get(position).getId());
                intent.putExtra("name",bodyList.get(position).getItemName());
                if(sex.equals("男")) {
                    intent.putExtra("sex", "1");
                }else{
                    intent.putExtra("sex", "2");
                }
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        Button button;
    }
    /**
     * Appends to the caller's list without calling notifyDataSetChanged, so the caller must notify
     * for the list to redraw.
     */
    public void addItems(LinkedList<BodyListBean> the)
    {
        bodyList.addAll(the);
    }
}
