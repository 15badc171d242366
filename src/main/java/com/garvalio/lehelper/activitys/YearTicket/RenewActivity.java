/*
 * Shows the year-card renewal introduction as HTML in a WebView, with the content taken from the
 * RenewBean passed in the "renewbean" extra. The title is fixed, and the back label finishes the
 * screen.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.bean.RenewBean;

/**
 * 年卡续费
 */
public class RenewActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.wv_show)
    WebView wvShow;

    private RenewBean renewBean;

    private String htmlContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        // Null when the extra is absent; showContent checks for this.
        renewBean = (RenewBean) getIntent().getSerializableExtra("renewbean");

        showContent();
    }

    private void showContent() {
        tvTitle.setText("年卡续费介绍");
        wvShow.loadDataWithBaseURL("", htmlContent, "text/html", "UTF-8", "");
        // When a bean is present, its content replaces the first load; without one, only the first
        // load applies.
        if (renewBean != null) {
            wvShow.loadDataWithBaseURL("", renewBean.getCONTENT(), "text/html", "UTF-8", "");
        }

    }

    @OnClick(R.id.tv_back)
    public void onClick(View view) {
        finish();
    }


}
