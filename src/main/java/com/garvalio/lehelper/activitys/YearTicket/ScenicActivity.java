/*
 * Lists the entries passed in the launching intent under the "notice" extra, under a fixed title.
 * Tapping an entry opens WebActivity with that item passed as "infoBean".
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

public class ScenicActivity extends BaseActivity {
    @Bind(R.id.lv_ticket_notice)
    ListView lvNotice;
    @Bind(R.id.tv_title)
    TextView tvTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        // Binding must come before loadNotices, which uses tvTitle and lvNotice.
        ButterKnife.bind(this);
        loadNotices();
    }

    private void loadNotices() {
        tvTitle.setText("包含景区");
        // The extra is read as a raw List; each element must be Serializable because the item
        // click casts it and forwards it.
        List notices = (List) getIntent().getSerializableExtra("notice");
        NoticeAdapter noticeAdapter = new NoticeAdapter(context, notices);
        lvNotice.setAdapter(noticeAdapter);
        lvNotice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("infoBean", (Serializable) notices.get(position));
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.tv_back)
    public void OnClick(View v) {
        // Only tv_back is bound to this method; any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
