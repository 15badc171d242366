/*
 * Shows a titled list of body parts and opens the symptom screen for the tapped part. onCreate
 * inflates the layout, finds the views, points the back image and list clicks at this activity,
 * then calls loadData. setupAdapter builds the adapter from the same bodies list that item clicks
 * read.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.adapter.BodyListAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.bean.BodyListBean;

import java.util.ArrayList;
import java.util.List;

public class BodyListActivity extends ActivitySupport implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView titleText;
    private ImageView backImage;
    /**
     * Backing list for the adapter; clicks index it by row position, so it must hold the same
     * items in the same order the list shows.
     */
    private List<BodyListBean> bodies = new ArrayList<BodyListBean>();
    private ListView listView;
    private BodyListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bodylist);
        initViews();
        bindListeners();
        loadData();
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText("身体部位");
        backImage = (ImageView) findViewById(R.id.backImg);
        listView = (ListView) findViewById(R.id.bodylistview);
    }

    public void loadData() {
    }

    public void setupAdapter() {
        adapter = new BodyListAdapter(this, bodies);
        listView.setAdapter(adapter);
    }

    protected void bindListeners() {
        listView.setOnItemClickListener(this);
        backImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back image is handled; any other id matches no case and does nothing.
            case R.id.backImg:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
        // Sends the tapped body's id under the "id" extra; position indexes bodies directly, so
        // row 3 sends bodies.get(3).getId().
        Intent it = new Intent(this, MySymptomActivity.class);
        it.putExtra("id", bodies.get(position).getId());
        startActivity(it);
    }

}
