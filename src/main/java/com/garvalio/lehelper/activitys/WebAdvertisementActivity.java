/*
 * Shows an advertisement page: onCreate inflates the layout, binds the views, reads an
 * AdvertiseBean from the intent and loads it into the web view, and the back control closes the
 * screen.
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
import com.garvalio.lehelper.bean.AdvertiseBean;

public class WebAdvertisementActivity extends BaseActivity{

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.wv_show)
    WebView wvShow;

    private AdvertiseBean advertisement;
    private String pageTitle;
    private String pageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Must come after setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        // Requires the advertisementBean extra; without it advertisement is null and
        // loadAdvertisement throws.
        advertisement=(AdvertiseBean) getIntent().getSerializableExtra("advertisementBean");
        loadAdvertisement();
    }
    private void loadAdvertisement() {
        tvTitle.setText("活动页面");
        // The string returned by getTITLE is what gets loaded as the page address.
        wvShow.loadUrl(advertisement.getTITLE());
    }

    @OnClick(R.id.tv_back)
    public void onClick(View view) {
        finish();
    }
}
