/*
 * Blood pressure entry screen with two tabs over one fragment container. switchTab(0) marks the
 * manual tab, shows the confirm button and adds an ArtificialMeasureFragment into frameLayout the
 * first time, showing it on later visits. switchTab(1) marks the other tab and hides that
 * fragment. Confirm posts a LabelUpdateEvent on the default EventBus and leaves its handling to
 * the registered subscribers, without closing the screen or setting a result. Unlike the other
 * entry screens it extends FragmentActivity directly.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthjournal.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.bean.LabelUpdateEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * 添加血压界面
 * */
public class HealthJournalAddbpActivity extends FragmentActivity implements View.OnClickListener {
    private TextView articleText;
    private TextView topicText;
    private TextView rightText;
    private TextView spareText;
    private TextView backText;
    private TextView articleUnderline;
    private TextView hiddenView;
    private TextView topicUnderline;
    protected FragmentManager fragmentManager;
    /**
     * Created lazily on the first switch to tab 0 and kept for the activity's lifetime; it is only
     * shown or hidden afterwards.
     */
    private ArtificialMeasureFragment topicFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthjournal_lanya_activity);
        //初始化FragmentManager
        fragmentManager = getSupportFragmentManager();
        // initViews ends with switchTab(0), which commits a fragment transaction, so
        // fragmentManager has to be assigned before this call.
        initViews();
    }

    /* 初始化控件*/
    public void initViews() {
        articleText = (TextView) findViewById(R.id.articleTv);
        articleUnderline = (TextView) findViewById(R.id.article_underline);
        topicText = (TextView) findViewById(R.id.topicTv);
        topicUnderline = (TextView) findViewById(R.id.topic_underline);
        backText = (TextView) findViewById(R.id.tv_back);
        rightText = (TextView) findViewById(R.id.tv_right);
        backText.setOnClickListener(this);
        articleText.setOnClickListener(this);
        topicText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        // The screen always opens on the manual tab.
        switchTab(0);
    }

    /*当点击二级标签的时候显示对应的界面*/
    private void switchTab(int i) {
        if (i == 0) {
            rightText.setVisibility(View.VISIBLE);
            articleText.setSelected(false);
            articleUnderline.setVisibility(View.GONE);
            topicText.setSelected(true);
            topicUnderline.setVisibility(View.VISIBLE);
            // Adding only once and showing afterwards keeps a single fragment instance in
            // frameLayout instead of stacking a new one on each tap.
            if (topicFragment == null) {
                topicFragment = new ArtificialMeasureFragment();
                fragmentManager.beginTransaction().add(R.id.frameLayout, topicFragment).commit();
            } else {
                fragmentManager.beginTransaction().show(topicFragment).commit();
            }
        } else if (i == 1) {
            //将话题隐藏，显示文章
            articleText.setSelected(true);
            articleUnderline.setVisibility(View.VISIBLE);
            topicText.setSelected(false);
            topicUnderline.setVisibility(View.GONE);
            if (topicFragment != null) {
                // Hiding rather than removing keeps the fragment and its entered values for a
                // later switch back to tab 0.
                fragmentManager.beginTransaction().hide(topicFragment).commit();
            }
            if (hiddenView != null) {
                hiddenView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back://返回按钮
                finish();
                break;
            case R.id.tv_right://确定按钮
                // Tapping confirm again posts another event each time; the activity stays open.
                LabelUpdateEvent labelUpdateEvent=new LabelUpdateEvent();
                EventBus.getDefault().post(labelUpdateEvent);
                break;
            case R.id.topicTv://手动布局
                switchTab(0);
                break;
            case R.id.articleTv://蓝牙布局
                switchTab(1);
                break;
        }

    }
}
