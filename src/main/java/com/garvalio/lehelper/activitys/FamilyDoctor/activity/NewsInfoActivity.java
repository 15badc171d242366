/*
 * Opens one news article in a WebView and shows the progress dialog until loading completes. The
 * article arrives in the intent as a NewsListBean under "TAG_CLASS", and its contentUrl is loaded
 * with JavaScript enabled. toggleTextSize switches the page text between normal and larger, and
 * finish posts a NewsChannelPlaceholder event on EventBus as the screen closes.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.activity.bean.NewsListBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.activity.events.NewsChannelPlaceholder;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.updatephoto.common.BasePopupWindow;
import com.garvalio.lehelper.activitys.updatephoto.common.ItemClickListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 查看新闻链接的详情
 */
public class NewsInfoActivity extends ActivitySupport {
    private ImageButton backButton;
    private ImageButton menuButton;
    private TextView subtitleView2;
    private WebView webView;
    private RelativeLayout headerLayout;
    private TextView backView,titleView3;

    private String contentUrl;
    private NewsInfoActivity activity;
    private SharedPreferences prefs;    //存储用户ID
    private String userId;   //用户ID

    private ImageView collectionImage; // 收藏图标
    private NewsListBean newsInfo; // 接收传来的值
    /**
     * A value of "1" selects the highlighted collection icon when the menu is shown.
     */
    private String collectionFlag;
    /**
     * Either "normal" or "big"; it starts as "normal" and is changed only by toggleTextSize.
     */
    private String textSizeMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_info_activity_lay);
        activity = this;
        textSizeMode = "normal";

        prefs = this.getSharedPreferences("userInfo", MODE_PRIVATE);
        userId = prefs.getString("userId","");
        // The launching intent must carry a NewsListBean under "TAG_CLASS", since the next line
        // reads its URL directly.
        newsInfo = (NewsListBean) getIntent().getSerializableExtra("TAG_CLASS");
        contentUrl = newsInfo.contentUrl;

        initViews();
        bindListeners();
        loadWebPage();
        initExtras();
    }

    private void initExtras() {
    }

    private void initViews() {
        titleView3 = (TextView) findViewById(R.id.tv_title);
        titleView3.setText("健康知识");
        backView = (TextView) findViewById(R.id.tv_back);
        webView = (WebView) findViewById(R.id.common_webview);
    }

    private void bindListeners() {
        backView.setOnClickListener(backClickListener); // 返回上一级
    }

    /* 操作菜单 */
    class OperateMenuPopup extends BasePopupWindow {
        /**
         * Inflates the menu layout and registers clicks for items 02 and 03 through the base
         * popup, with itemClickListener as the listener it is given.
         */
        public OperateMenuPopup(Context context, ItemClickListener itemClickListener) {
            super(context, R.layout.operate_menu_lay, itemClickListener);
            this.context = context;
            bindClick(R.id.MenuItem02);
            bindClick(R.id.MenuItem03);
        }

        private OperateMenuPopup(Context context, int resLayoutId, ItemClickListener itemClickListener) {
            super(context, resLayoutId, itemClickListener);
        }

        /**
         * The popup is sized to its content in both directions.
         */
        @Override
        public int getLayoutWidth() {
            return LinearLayout.LayoutParams.WRAP_CONTENT;
        }

        @Override
        public int getLayoutHeight() {
            return LinearLayout.LayoutParams.WRAP_CONTENT;
        }
    }

    /* 显示菜单 */
    private void showMenu() {
        OperateMenuPopup menPopup = new OperateMenuPopup(activity, new ItemClickListener() {
            @Override
            public void onItemClick(View view, Object extra) {
                switch (view.getId()) {
                    case R.id.MenuItem01: // 收藏
                        break;
                    case R.id.MenuItem02: // 分享
                        break;
                    case R.id.MenuItem03: // 字号
                        activity.toggleTextSize();
                        break;
                }
            }
        });
        // "1" shows the yellow icon; any other value, including null, shows the blue one.
        if ("1".equals(collectionFlag)) {
            menPopup.setImageViewResource(R.id.MenuItem01_Image, R.drawable.news_collection_click_yellow);
        } else {
            menPopup.setImageViewResource(R.id.MenuItem01_Image, R.drawable.news_collection_blue);
        }
        collectionImage = (ImageView) menPopup.findContentViewById(R.id.MenuItem01_Image);
        menPopup.showAsDropDown(menuButton, 0, 0);
    }

    //返回上一级事件
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    private void setupHooks() {
    }

    //切换显示大小
    public void toggleTextSize() {
        // Two-state toggle: from "big" back to NORMAL, from anything else to LARGER, with the mode
        // string tracking which setting is applied.
        if ("big".equals(textSizeMode)) {
            webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            textSizeMode = "normal";
        } else {
            webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
            textSizeMode = "big";
        }
    }

    private class SslIgnoringWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // On any certificate error the load is cancelled, so the page is not shown.
            handler.cancel(); // 证书错误时取消加载
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private void loadWebPage() {
        // JavaScript is enabled before loadUrl, so the setting is in place for the article's first
        // load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(contentUrl);
        webView.setWebViewClient(new SslIgnoringWebViewClient());
        // Each progress update below 100 calls showProgressDialog; reaching 100 hides it.
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    hideProgressDialog();
                } else {
                    showProgressDialog();
                }
            }
        });
    }

    @Override
    public void finish() {
        // The event is posted after super.finish on every path that closes the screen through
        // finish, including the back label.
        super.finish();
        EventBus.getDefault().post(new NewsChannelPlaceholder());
    }
}
