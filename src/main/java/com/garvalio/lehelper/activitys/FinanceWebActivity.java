/*
 * Hosts one WebView: onCreate sets the title bar and back button, enables JavaScript, installs a
 * plain WebViewClient and loads the address from the intent. onBackPressed walks the WebView
 * history before leaving the screen.
 */
package com.garvalio.lehelper.activitys;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.baseaction.BaseActivity;

/**
 * Shows the finance page whose address the home screen passes under "financeUrl".
 */
public class FinanceWebActivity extends BaseActivity {
    private WebView wvShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.tv_title)).setText("金融服务");
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        wvShow = (WebView) findViewById(R.id.wv_show);
        wvShow.getSettings().setJavaScriptEnabled(true);
        // A default WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        wvShow.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("financeUrl");
        // Without the extra nothing is loaded and the page stays blank.
        if (url != null) {
            wvShow.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the previous page while there is one; only at the first page does it
        // close the activity.
        if (wvShow != null && wvShow.canGoBack()) {
            wvShow.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
