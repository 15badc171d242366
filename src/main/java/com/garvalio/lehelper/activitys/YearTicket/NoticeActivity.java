/*
 * Lists the notices passed in through the "notice" extra and, when one is tapped, opens
 * WebActivity with that element as "infoBean". The same list instance backs both the adapter and
 * the click handler, so a list position maps directly to a notice. The back label finishes the
 * screen.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.WebActivity;
import com.garvalio.lehelper.adapter.NoticeAdapter;
import com.garvalio.lehelper.baseaction.BaseActivity;

import java.io.Serializable;
import java.util.List;

public class NoticeActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_ticket_notice)
    ListView lvNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
        setupList();
    }

    private void setupList() {
        tvTitle.setText("最新公告");
        // Raw list taken from the intent. It is final so the click listener can read it, and its
        // elements must be Serializable for the cast when an item is tapped.
        final List notices = (List) getIntent().getSerializableExtra("notice");
        NoticeAdapter adapter = new NoticeAdapter(context, notices);
        lvNotice.setAdapter(adapter);
        lvNotice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, WebActivity.class);
                // position indexes notices directly, which holds because the adapter was built on
                // this same list.
                intent.putExtra("infoBean", (Serializable) notices.get(position));
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.tv_back)
    public void OnClick(View v) {
        // Only the back label is handled.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
