/*
 * Shows one exam package. The name, target group and male and female prices come from intent
 * extras read in initViews, and a PeClassAdapter lists the entries of the packages list. A handler
 * message whose what equals defaultCode refreshes that list, and both title-bar buttons close the
 * screen.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.adapter.PeClassAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.bean.LookphysicalPePackageBean;

import java.util.ArrayList;
import java.util.List;

public class LookPhysicalPackageDetaileActivity extends ActivitySupport implements Handler.Callback, View.OnClickListener {
    private TextView setNameView;
    private TextView throngView;
    private TextView manPriceView;
    private TextView womenPriceView;
    private ListView packageList;
    /**
     * A final int field with a constant initializer is a compile-time constant, which lets
     * handleMessage use it as a case label.
     */
    private final int defaultCode = 0;
    private Handler handler;
    private PeClassAdapter packageAdapter;
    private List<LookphysicalPePackageBean> packages = new ArrayList<LookphysicalPePackageBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lookphysical_package_detail);
        initTitleBar();
        initViews();
        // initViews runs before loadPackages, so the handler and adapter already exist when it is
        // called.
        loadPackages();
    }

    private void initTitleBar() {

        ((TextView) findViewById(R.id.tv_back)).setOnClickListener(this);
        // subtitleView holds the right-hand tv_right button labelled "关闭", and rightView holds the
        // title view.
        subtitleView = ((TextView) findViewById(R.id.tv_right));
        subtitleView.setText("关闭");
        subtitleView.setOnClickListener(this);
        rightView = ((TextView) findViewById(R.id.tv_title));
        rightView.setText("体检套餐");
    }

    private void initViews() {
        handler = new Handler(this);
        setNameView = (TextView) findViewById(R.id.setName);
        setNameView.setText(getIntent().getStringExtra("setName"));
        throngView = (TextView) findViewById(R.id.throng);
        throngView.setText(getIntent().getStringExtra("throng"));
        manPriceView = (TextView) findViewById(R.id.manPrice);
        // getStringExtra returns null for an absent extra, and string concatenation then shows the
        // word null after the currency sign.
        manPriceView.setText("（男）￥" + getIntent().getStringExtra("manPrice"));
        womenPriceView = (TextView) findViewById(R.id.womenPrice);
        womenPriceView.setText("（女）￥" + getIntent().getStringExtra("womenPrice"));
        packageList = (ListView) findViewById(R.id.listView);
        // The adapter is built over the packages field; handleMessage calls notifyDataSetChanged
        // on it to redraw the list.
        packageAdapter = new PeClassAdapter(packages, this);
        packageList.setAdapter(packageAdapter);
    }

    public void loadPackages() {
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case defaultCode:
                packageAdapter.notifyDataSetChanged();
                break;
        }
        // Returning false tells the Handler that this callback did not consume the message, so the
        // Handler's own handleMessage runs as well.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            // The right-hand close button does the same as back.
            case R.id.tv_right:
                finish();
                break;
        }
    }
}
