/*
 * Shows one news article in a WebView. onCreate reads the userId from preferences, takes the
 * NewsListBean passed under "TAG_CLASS", finds the views, attaches the back button and loads the
 * article's contentUrl with JavaScript enabled. A loading dialog is shown until progress reaches
 * 100. A drop-down menu can switch the page text between normal and larger sizes, and finishing
 * the activity posts a NewsChannelPlaceholder on EventBus.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.bean.NewsListBean;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.model.NewsChannelPlaceholder;
import com.garvalio.lehelper.activitys.updatephoto.common.BasePopupWindow;
import com.garvalio.lehelper.activitys.updatephoto.common.ItemClickListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 资讯详情
 */
public class NewsInfoActivity extends ActivitySupport {
	private NewsListBean newsItem;

	/**
	 * 收藏标志位： 1： 已收藏 0 ：收藏
	 */
	private String collectFlag;
	private NewsInfoActivity activity;
	private ImageButton headButton;
	private TextView headText;
	private TextView headerTitle;
	private TextView backText;
	private WebView webView;
	private ImageButton menuButton;
	private ImageView collectIcon;
	private RelativeLayout rootLayout;
	/**
	 * Holds either "normal" or "big" and records which text size toggleTextSize applied last.
	 */
	private String textSizeMode;
	private String userId;
	private String newsUrl;

	private SharedPreferences prefs;
	
	 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_info_activity_lay);
        this.activity = this;
        this.textSizeMode = "normal";
		 
        
    	this.prefs = getSharedPreferences("userInfo", MODE_PRIVATE);
		this.userId = prefs.getString("userId", ""); 
        
        // The intent must carry a NewsListBean under "TAG_CLASS", because its contentUrl is read
        // at once.
        this.newsItem = (NewsListBean)getIntent().getSerializableExtra("TAG_CLASS"); 
        this.newsUrl = newsItem.contentUrl;
        
        initViews();
        bindClickListeners();
        loadWebContent();
        
        initEmpty();
    }

	private void initEmpty() {
		
	}
    
    private void initViews() {
    	this.headerTitle=(TextView) findViewById(R.id.tv_title);
    	this.headerTitle.setText("健康知识");
    	this.backText=(TextView) findViewById(R.id.tv_back);
    	this.webView = (WebView) findViewById(R.id.common_webview);
    }
    
    private void bindClickListeners() {
    	this.backText.setOnClickListener(this.backClickListener);
    }
    
    private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_back:
				NewsInfoActivity.this.finish();
				break;
			default:
				break;
			}
		}
	};
	
	
	/**
	 * 显示操作菜单
	 */
	private void showOperateMenu() {

		// MenuItem03 calls back into the activity to switch the text size.
		OperateMenuPopup menu=new OperateMenuPopup(this.activity, new ItemClickListener() {

			@Override
			public void onItemClick(View v, Object item) {
				switch (v.getId()) {
				case R.id.MenuItem01:// 收藏
					break;

				case R.id.MenuItem02:
					break;

				case R.id.MenuItem03:// 调整字体大小 
					activity.toggleTextSize();
					break;
				default:
					break;
				}
			}
		});
		
		// Any flag other than "1", null included, shows the blue icon.
		if("1".equals(this.collectFlag)) {
			menu.setImageViewResource(R.id.MenuItem01_Image, R.drawable.news_collection_click_yellow);
		} else {
			menu.setImageViewResource(R.id.MenuItem01_Image, R.drawable.news_collection_blue);
		}
		
		this.collectIcon = (ImageView) menu.findContentViewById(R.id.MenuItem01_Image);
		menu.showAsDropDown(this.menuButton, 0, 0);
	}
	
	public void toggleTextSize(){
		// Starting from "normal", the first call sets LARGER and "big", and the second call sets
		// NORMAL and "normal" again.
		if ("big".equals(textSizeMode)) {
			webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
			this.textSizeMode = "normal";
		} else {
			webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
			textSizeMode = "big";
		}
	}
    
	private void initEmptyHook(){
    }
    
    private void loadWebContent() {
    	this.webView.getSettings().setJavaScriptEnabled(true);//启用JS

		this.webView.loadUrl(this.newsUrl);
		this.webView.setWebViewClient(new NewsWebViewClient());
		this.webView.setWebChromeClient(new WebChromeClient() {
			// 设置网页加载的进度条
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Every progress update below 100 calls showLoadingDialog again, and only a value
				// of exactly 100 dismisses it.
				if (newProgress == 100) {
					dismissLoadingDialog();
				} else {
					showLoadingDialog();
				}
			}
		});
    }
    
    /**
     * 继承WebviewClient重写onReceivedSslError方法，证书错误时取消加载
     *
     */
    private class NewsWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String navUrl) {
			// The default returns false, so the WebView loads each link itself instead of handing
			// it to another app.
			return super.shouldOverrideUrlLoading(webView, navUrl);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler sslhandler,
				SslError error) {
			// Cancelling refuses the connection, so a page with a certificate error is not shown.
			sslhandler.cancel();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}
    
	/**
	 * Wraps the operate menu layout at its content size, and the public constructor registers
	 * clicks for MenuItem02 and MenuItem03 through bindClick.
	 */
	class OperateMenuPopup extends BasePopupWindow {

		public OperateMenuPopup(Context context, ItemClickListener itemClickListener) {
			super(context, R.layout.operate_menu_lay, itemClickListener);
			this.context = context;
			bindClick(R.id.MenuItem02);
			bindClick(R.id.MenuItem03);
		}

		private OperateMenuPopup(Context context, int layoutId, ItemClickListener itemClickListener) {
			super(context, layoutId, itemClickListener);
		}

		@Override
		public int getLayoutWidth() {
			return LayoutParams.WRAP_CONTENT;
		}

		@Override
		public int getLayoutHeight() {
			return LayoutParams.WRAP_CONTENT;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Runs on every finish, the back button included, so each return from this screen posts a
		// NewsChannelPlaceholder event.
		EventBus.getDefault().post(new NewsChannelPlaceholder());
	}
}
