/*
 * Shows one news detail received by intent. onCreate binds the views and reads the serialized
 * InfoBean under the infoBean key, then showInfo puts its title in the header and its HTML detail
 * in the web view; the back view finishes the activity.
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
import com.garvalio.lehelper.bean.InfoBean;

/**
 * 头条详情资讯详情 咨询webView显示
 */
public class NewsWebActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.wv_show)
    WebView wvShow;
    private InfoBean infoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        infoBean = (InfoBean) getIntent().getSerializableExtra("infoBean");
        showInfo();
    }

    /**
     * 显示头条详情信息
     */
    private void showInfo() {
        // Without the extra nothing is rendered, and both the title and the page stay blank.
        if (infoBean != null) {
            tvTitle.setText(infoBean.getPUBTITLE());
            wvShow.loadDataWithBaseURL("", infoBean.getDETAIL(), "text/html", "UTF-8", "");
        }
    }
    /**
     * 返回按钮点击
     */
    @OnClick(R.id.tv_back)
    public void onClick(View view) {
        finish();
    }
}
