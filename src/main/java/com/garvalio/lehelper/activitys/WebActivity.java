package com.garvalio.lehelper.activitys;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.bean.InfoBean;

/**
 * Shows the text of an InfoBean (extra "infoBean") as a web page under its title: the published detail, or the
 * text the app set itself (detailString).
 */
public class WebActivity extends BaseActivity {

    private TextView tvTitle;
    private WebView wvShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        wvShow = (WebView) findViewById(R.id.wv_show);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        InfoBean infoBean = (InfoBean) getIntent().getSerializableExtra("infoBean");
        if (infoBean != null) {
            tvTitle.setText(infoBean.getPUBTITLE());
            String html = infoBean.getDETAIL() != null ? infoBean.getDETAIL() : infoBean.getDetailString();
            wvShow.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
        }
    }
}
