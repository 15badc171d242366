/*
 * Health journal home screen with two entries: the journal list and the report form screen.
 * onCreate loads the current user from UserManager, finds the views, sets the title and registers
 * this activity as click listener on the back text and both rows. onClick routes by view id, and
 * both entries pass the user's id under "userid". The list item callback has an empty body.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthjournal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.UserManager;

/**
 * 健康日志
 * */
public class HealthJournalActivity extends ActivitySupport implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView backText;
    private TextView titleText;
    private RelativeLayout healthJournalLayout;
    private RelativeLayout reportFormLayout;
    /**
     * Read once in onCreate; it must be non-null by the time a row is tapped, since onClick calls
     * getId on it.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthjournalactivity);
        user = UserManager.getInstance().getUser(this);
        initViews();
        titleText.setText("健康日志");
        bindListeners();
    }

    /* 初始化控件*/
    private void initViews() {
        healthJournalLayout = (RelativeLayout) findViewById(R.id.health_journal_rl);
        reportFormLayout = (RelativeLayout) findViewById(R.id.reportform_rl);
        titleText = (TextView) findViewById(R.id.tv_title);
        backText = (TextView) findViewById(R.id.tv_back);
    }

    /* 绑定监听器*/
    private void bindListeners() {
        reportFormLayout.setOnClickListener(this);
        healthJournalLayout.setOnClickListener(this);
        backText.setOnClickListener(this);
    }


    /*点击事件 点击进入指定界面*/
    @Override
    public void onClick(View view) {
        // Stays null for the back button; only the two navigation branches build an Intent.
        Intent intent=null;
        switch (view.getId()) {
            case R.id.tv_back://返回按钮
                finish();
                break;
            case R.id.health_journal_rl://健康日志布局
                intent=new Intent(this, HealthJournallistActivity.class);
                // Both target screens receive the id under the same "userid" key.
                intent.putExtra("userid",user.getId());
                startActivity(intent);
                break;
            case R.id.reportform_rl://报表布局
                intent=new Intent(this, HealthJournalReportformBaseActivity.class);
                intent.putExtra("userid",user.getId());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
