/*
 * Shows medication reminders, one row per drug, with dosage, route and cycle, an on/off switch, a
 * nested list of reminder times, and view and delete buttons. Switch states live in checkStates, a
 * map from position to boolean that the constructor seeds from each item's isFlagRemind and
 * appendData extends. getView reads that map; the switch listener writes to it and reports the
 * change through the owning MedicationRemindListActivity. Each bind builds a fresh
 * MedicationRemindTimeAdapter for the row's times and then fixes the nested ListView to the full
 * height of its content.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.MedicationRemindListActivity;
import com.garvalio.lehelper.activitys.FamilyDoctor.MedicationRemindSeeActivity;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.MedicationRemindListBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.view.xlistview.WiperSwitch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MedicationRemindAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * Shared by reference with the caller and grown in place by appendData.
     */
    private List<MedicationRemindListBean> items;
    /**
     * Holds the time adapter of the row bound most recently; every getView replaces it.
     */
    private MedicationRemindTimeAdapter timeAdapter;
    /**
     * Receives switch changes through updateReminderFlag.
     */
    private MedicationRemindListActivity activity;
    /* 存放list的每个item的isCheck状态 */
    private Map<Integer, Boolean> checkStates = new HashMap<Integer, Boolean>();

    public MedicationRemindAdapter(Context context, List<MedicationRemindListBean> items,MedicationRemindListActivity activity) {
        super();
        this.context = context;
        this.items = items;
        this.activity= activity;
        // Switch states are built here, keyed by position, for the items present at construction.
        // appendData adds states for items added later.
        initCheckStates(items.size());
    }

    //根据isFlagRemind初始化每个item的开关状态，"1"为关闭
    private void initCheckStates(int totalSize) {
        // Positions are filled in order, e.g. flags "1","2" give {0:false, 1:true}; a null flag
        // throws NullPointerException.
        for (int i = 0; i < totalSize; i++) {
            if (items.get(i).getIsFlagRemind().equals("1")) {
                checkStates.put(i, false);
            } else {
                checkStates.put(i, true);
            }

        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View item_view, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (item_view == null) {
            item_view = LayoutInflater.from(context).inflate(
                    R.layout.medicationremindlist_homeitem, null);
            viewHolder = new ViewHolder();
            viewHolder.drugName = (TextView) item_view
                    .findViewById(R.id.drug_name);
            viewHolder.consumption = (TextView) item_view
                    .findViewById(R.id.everytime_consumption);
            viewHolder.channel = (TextView) item_view.findViewById(R.id.channel);
            viewHolder.cycle = (TextView) item_view
                    .findViewById(R.id.medication_cycle);
            viewHolder.findButton = (Button) item_view
                    .findViewById(R.id.medication_item_find_btn);
            viewHolder.deleteButton = (Button)item_view.findViewById(R.id.medication_item_delete_btn);
            viewHolder.switchView = (WiperSwitch) item_view
                    .findViewById(R.id.closeopen);

            viewHolder.remindList = (ListView) item_view
                    .findViewById(R.id.remind_time_listview);
            viewHolder.titleLayout = (RelativeLayout) item_view.findViewById(R.id.title_bg_rl);
            item_view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) item_view.getTag();
        }
        // The title layout is hidden on the first row and shown on every other row; both branches
        // are needed because rows are recycled.
        if(position == 0){
            viewHolder.titleLayout.setVisibility(View.GONE);
        } else {
            viewHolder.titleLayout.setVisibility(View.VISIBLE);
        }
        // The map value is unboxed here, so every bound position needs an entry; items added to
        // the list without appendData would throw NullPointerException.
        if (checkStates.get(position)) {
            viewHolder.switchView.setChecked(true);
        } else {
            viewHolder.switchView.setChecked(false);
        }
        // A new listener is set on each bind so that the captured position matches the item a
        // recycled row now shows. "2" is sent for on and "1" for off, the same encoding
        // initCheckStates reads, and the local state is updated before the list redraws.
        viewHolder.switchView.setOnChangedListener(new WiperSwitch.OnChangedListener() {

            @Override
            public void onChanged(WiperSwitch ws, boolean isCheck) {
                if (isCheck) {//用药提醒开启
                    activity.updateReminderFlag("2", items.get(position).getId());
                    checkStates.put(position, true);
                } else {//用药提醒关闭
                    activity.updateReminderFlag("1", items.get(position).getId());
                    checkStates.put(position, false);
                }
                notifyDataSetChanged();
            }
        });

        // Passes the id and position of the item this row currently shows.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteRemind(items.get(position).getId(), position);
            }
        });

        viewHolder.findButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with the item's fields as extras, plus every reminder
                // time with its colons removed, e.g. "08:30" becomes "0830".
                Intent intent = new Intent(context, MedicationRemindSeeActivity.class);

                ArrayList<String> strList = new ArrayList<String>();

                intent.putExtra("itemname", items.get(position).getItemname());
                intent.putExtra("yongliangnum", items.get(position).getDosage());
                intent.putExtra("yongliangdanwei", items.get(position)
                        .getDosageUnits());

                intent.putExtra("zhouqi", items.get(position).getCycle());

                intent.putExtra("tujing", items.get(position).getAdministrationDict());

                intent.putExtra("id", items.get(position).getId());

                intent.putExtra("isFlagRemind",items.get(position).getIsFlagRemind());

                for (int i = 0; i < items.get(position).getMessage().size(); i++) {
                    String time = items.get(position).getMessage().get(i)
                            .getTakeTime();
                    String time_b = time.replace(":", "");
                    strList.add(time_b);

                }
                intent.putStringArrayListExtra("list", strList);
                context.startActivity(intent);
            }
        });
        viewHolder.channel.setText(items.get(position).getAdministrationDict());
        viewHolder.cycle.setText(items.get(position).getCycle());
        viewHolder.drugName.setText(items.get(position).getItemname());
        viewHolder.consumption.setText(items.get(position).getDosage()
                + items.get(position).getDosageUnits());
        // Rebuilt from the item's message list on each bind, which also re-derives the take states
        // of the times.
        timeAdapter = new MedicationRemindTimeAdapter(context, items.get(
                position).getMessage());

        viewHolder.remindList.setAdapter(timeAdapter);
        // Must follow setAdapter because setListViewHeight reads the adapter back from the
        // ListView.
        setListViewHeight(viewHolder.remindList);
        return item_view;
    }

    /**
     * Keys continue from the old size and use the same "1"-means-off rule, e.g. 3 existing items
     * plus 2 appended fill keys 3 and 4. The list is not refreshed here, so the caller must notify
     * it.
     */
    public void appendData(LinkedList<MedicationRemindListBean> data) {
        int start = items.size();
        items.addAll(data);
        for (int i = start; i < items.size(); i++) {
            checkStates.put(i, !items.get(i).getIsFlagRemind().equals("1"));
        }
    }

    /**
     * Sets the list height to the sum of all its row heights plus the dividers between rows, so
     * the list shows every row at once. Each row is built through getView and measured; for 3 rows
     * of 40 px with a 2 px divider, the height is 120 + 2 × 2 = 124.
     */
    public static void setListViewHeight(ListView listView_includefooter) {

        ListAdapter listAdapter = listView_includefooter.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView_includefooter);
            listItem.measure(1, 1);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView_includefooter
                .getLayoutParams();
        // Math.max keeps an empty adapter at height 0 instead of subtracting one divider.
        params.height = totalHeight
                + (listView_includefooter.getDividerHeight() * Math.max(0, listAdapter
                .getCount() - 1));
        listView_includefooter.setLayoutParams(params);
    }

    class ViewHolder {
        TextView drugName, consumption, channel, cycle;
        Button findButton,deleteButton;
        WiperSwitch switchView;
        ListView remindList;
        RelativeLayout titleLayout;
    }

    public void deleteRemind(String id, final int position) {
        Map<String, String> requestParams = new HashMap<String, String>();

        requestParams.put("verbId", "deletePhoneRemind");

        requestParams.put("id", id);
    }
}
