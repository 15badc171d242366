/*
 * Shows an announcement's HTML from the intent in a web view and finishes when the back view is
 * tapped. The header title is never set here.
 */
package com.garvalio.lehelper.activitys;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.bean.NoticeBean;

/**
 * 公告详情详情显示
 */
public class NoticeWebActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.wv_show)
    WebView wvShow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_web);
        ButterKnife.bind(this);
        loadContent();
    }

    /**
     * 获取传过来的实体来显示公告详情
     */
    private void loadContent() {
        NoticeBean noticeBean = (NoticeBean) getIntent().getSerializableExtra("notice");
        String noticeString= getIntent().getStringExtra("notice_url");
        // Either extra may be absent. If both are given, the notice_url string is loaded second
        // and replaces the bean's announce text.
        if (noticeBean != null) {
            wvShow.loadDataWithBaseURL("", noticeBean.getAnnounce(), "text/html", "UTF-8", "");
        }
        if (noticeString != null) {
            // The notice_url value is loaded as HTML markup, not fetched as an address.
            wvShow.loadDataWithBaseURL("", noticeString, "text/html", "UTF-8", "");
        }
    }

    /**
     * 返回按钮点击事件
     */
    @OnClick(R.id.tv_back)
    public void onClick(View view) {
        finish();
    }
}
