/*
 * Shows the resident's health record groups in a list backed by HealthRecordBigAdapter, which
 * shares the records list and a Handler with this activity. Tapping a row opens it and closes
 * every other row through the adapter's checkedStates map. If the opened record has no files yet,
 * loadFiles is called. Messages sent to the Handler only redraw the list.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.adapter.HealthRecordBigAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean.HealthRecordBigBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：健康档案列表（区域居民）
 */

public class HealthRecordFileList extends NetWorkStatusBaseActivity implements Handler.Callback, View.OnClickListener, AdapterView.OnItemClickListener {

    private Handler handler;
    private ListView listView;
    private HealthRecordBigAdapter adapter;
    /**
     * Shared with the adapter, so changes made here appear after notifyDataSetChanged.
     */
    private List<HealthRecordBigBean> records = new ArrayList<HealthRecordBigBean>();
    /**
     * Message codes handled by handleMessage; each of them simply redraws the list.
     */
    public static final int MSG_REFRESH = 1;
    public static final int MSG_FILES_LOADED = 2;
    private User user;
    private TextView functionTv, titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_record_file_list_activity);
        initTitleBar();
        user = UserManager.getInstance().getCurrentUser(this);
        initList();
        initData();
    }

    private void initList() {
        // The Handler routes its messages to handleMessage on the main thread; the same Handler is
        // also given to the adapter's constructor.
        handler = new Handler((Handler.Callback) this);
        listView = findViewById(R.id.listView);
        adapter = new HealthRecordBigAdapter(records, this, handler);
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(this);
    }

    private void initTitleBar() {
        findViewById(R.id.tv_back).setOnClickListener(this);
        functionTv = (TextView) findViewById(R.id.function_textview);
        functionTv.setText("关闭");
        functionTv.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText("我的健康档案");
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REFRESH:
                adapter.notifyDataSetChanged();
                break;
            case MSG_FILES_LOADED:
                adapter.notifyDataSetChanged();
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private void initData() {
    }

    private void loadFiles(String id, final int position) {
    }

    //item点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows act as an accordion. Tapping a closed row marks it true and every other index
        // false; with 3 records, tapping row 1 gives {0: false, 1: true, 2: false}. Tapping the
        // open row sets all of them to false and redraws.
        Log.e("TAG", "flag状态===" + adapter.checkedStates.get(position));
        if (!adapter.checkedStates.get(position)) {
            for (int i = 0; i < records.size(); i++) {
                if (i == position) {
                    adapter.checkedStates.put(i, true);
                } else {
                    adapter.checkedStates.put(i, false);
                }
            }
            // A record with an empty file list goes to loadFiles with its codeValue and position,
            // and this path does not call notifyDataSetChanged itself. Otherwise the list is
            // redrawn at once.
            if (records.get(position).file.size() < 1) {
                loadFiles(records.get(position).codeValue, position);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            for (int i = 0; i < records.size(); i++) {
                adapter.checkedStates.put(i, false);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
