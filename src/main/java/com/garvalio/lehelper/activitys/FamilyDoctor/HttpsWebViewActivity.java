/*
 * Hosts a WebView that loads the urlAddress extra, exposes a JavaScript bridge named android, and
 * mirrors the page title into its header. Three sources keep the title and the right-hand button
 * in step: the chrome client's title callback, PageWebViewClient.onPageFinished, and a text
 * watcher on the title view, which shows 更多 for the three maintenance titles and 关闭 otherwise. The
 * 更多 popup sets urlAddress to an add or delete page chosen by pageTitle and calls setupWebView
 * again. The page is reloaded on every resume and after a LOGIN_REQUEST result.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.application.Constant;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.UnReadMessageEvent;
import com.garvalio.lehelper.activitys.FamilyDoctor.js.InJavascript412;
import com.garvalio.lehelper.activitys.FamilyDoctor.js.InJavascript420;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.util.intent.UrlUtils;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("JavascriptInterface")
public class HttpsWebViewActivity extends BaseActivity implements
		Handler.Callback, AMapLocationListener {

	private static final int SEND_DRUG_ICON = R.mipmap.senddrug;

	private WebView webView;
	private ProgressBar progressBar;
	private TextView titleTv;
	private ImageButton backBtn;
	private Handler webViewHandler;
	private String urlAddress;
	private SharedPreferences prefs;
	private TextView functionTv;
	private String functionText;
	private String pageTitle;
	private HttpsWebViewActivity activity;
	/**
	 * Request code taken from a view id value; onActivityResult reacts only to results that come
	 * back with this code.
	 */
	private static final int LOGIN_REQUEST = R.id.https_webview;

	private double latitude;
	private double longitude;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.https_webview);
		activity = this;

		// Announces the tag_text extra to EventBus subscribers as an unread-message id; the id is
		// null when the starting intent lacks that extra.
		UnReadMessageEvent readMessageEvent = new UnReadMessageEvent();
		readMessageEvent.messageId = getIntent().getStringExtra("tag_text");
		EventBus.getDefault().post(readMessageEvent);

		webViewHandler = new Handler(this);
		webView = (WebView) findViewById(R.id.webView);
		titleTv = (TextView) findViewById(R.id.title);
		// The watcher is registered before any text change, so every later title update, including
		// those from onReceivedTitle and onPageFinished, also resets the function button's label.
		watchTitle();
		pageTitle = (String) titleTv.getText();
		urlAddress = getIntent().getStringExtra("urlAddress");

		functionTv = (TextView) findViewById(R.id.function_textview);
		if (pageTitle != null
				&& (pageTitle.equals("血压自我维护")
						|| pageTitle.equals("血糖自我维护") || pageTitle
							.equals("身高体重维护"))) {
			functionTv.setText("更多");
		} else {
			functionTv.setText("关闭");
		}
		functionTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label is read at click time, so the action follows the latest title: 更多
				// opens the popup and any other label closes the screen.
				functionText = (String) functionTv.getText();
				if (functionText.equals("更多")) {
					showMorePopup(v);
				} else {
					finish();
				}
			}
		});
		backBtn = (ImageButton) findViewById(R.id.backImg);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 初始化进度条
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// A red ColorDrawable clipped from the left edge, so red fills the loaded fraction of the
		// bar's width.
		ClipDrawable d = new ClipDrawable(new ColorDrawable(0xffff0000), Gravity.LEFT, ClipDrawable.HORIZONTAL);
		progressBar.setProgressDrawable(d);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// 完全加载后progressBar不可见
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					// 开始加载后progressBar可见
					if (progressBar.getVisibility() == View.GONE) {
						progressBar.setVisibility(View.VISIBLE);
					}
					// Any progress below 100 makes the bar visible again, so it reappears whenever
					// a link or a popup choice starts another page.
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				titleTv.setText(title);
				pageTitle = title;
				Log.e("地址", webView.getUrl());
				if (title != null
						&& (title.equals("血压自我维护")
								|| title.equals("血糖自我维护") || title
									.equals("身高体重维护"))) {
					functionTv.setText("更多");
				} else {
					functionTv.setText("关闭");
				}

				// When the caller passed a flag extra, the header reads 医院地图 whatever the page
				// title is, while pageTitle keeps the real title for the popup.
				if (getIntent().getStringExtra("flag") != null) {
					titleTv.setText("医院地图");
				}
			}
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				/**
				 * 这里写入你自定义的window alert
				 */
				AlertDialog.Builder builder = new AlertDialog.Builder(
						HttpsWebViewActivity.this);
				builder.setTitle("提示");
				builder.setMessage(message);
				builder.setPositiveButton(android.R.string.ok,
						new AlertDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								result.confirm();
							}
						});
				builder.setCancelable(false);
				builder.create();
				builder.show();
				// Returning true tells the WebView the alert is handled here; because the dialog
				// cannot be cancelled, OK and its confirm call are the only way the page's script
				// resumes.
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url,
					String message, final JsResult result) {
				AlertDialog.Builder b = new AlertDialog.Builder(
						HttpsWebViewActivity.this);
				b.setTitle("提示");
				b.setMessage(message);
				b.setPositiveButton(android.R.string.ok,
						new AlertDialog.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								result.confirm();
							}
						});
				b.setNegativeButton(android.R.string.cancel,
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								result.cancel();
							}
						});
				b.setCancelable(false);
				b.create();
				b.show();
				// OK maps to confirm, so the page's confirm() returns true, and Cancel maps to
				// cancel, so it returns false.
				return true;
			}

			@Override
			public void onConsoleMessage(String message, int lineNumber,
					String sourceID) {
				Log.e("HttpsWebViewActivity", message + " -- From line "
						+ lineNumber + " of " + sourceID);
			}
		});
		webView.getSettings().setJavaScriptEnabled(true);
		String androidRelease = Build.VERSION.RELEASE;
		Log.e("android版本", androidRelease);
		// diff is zero or negative up to API 16 (JELLY_BEAN), which selects InJavascript412; API
		// 17 and later get InJavascript420. Either object receives the same views and Handler and
		// is exposed to page script as android.
		int diff = Build.VERSION.SDK_INT - Build.VERSION_CODES.JELLY_BEAN;
		if (diff <= 0) {
			InJavascript412 injs = new InJavascript412(HttpsWebViewActivity.this,
					titleTv, backBtn, webView, functionTv);
			injs.setWebViewHandler(webViewHandler);
			// 添加一个对象给javascript引用
			webView.addJavascriptInterface(injs, "android");
		} else if (diff > 0) {
			InJavascript420 injs = new InJavascript420(HttpsWebViewActivity.this,
					titleTv, backBtn, webView, functionTv);
			injs.setWebViewHandler(webViewHandler);
			// 添加一个对象给javascript引用
			webView.addJavascriptInterface(injs, "android");
		}
		// Loads the page only after the chrome client and the bridge are in place, so the first
		// page already sees them.
		setupWebView();
	}

	private void watchTitle() {
		titleTv.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null
						&& (s.toString().equals("血压自我维护")
								|| s.toString().equals("血糖自我维护") || s
									.toString().equals("身高体重维护"))) {
					functionTv.setText("更多");
				} else {
					functionTv.setText("关闭");
				}

			}
		});
	}

	private void setupWebView() {
		// Each call installs a new PageWebViewClient, loads the current urlAddress, and then
		// reapplies the view settings and the download listener; the popup calls it again after
		// changing urlAddress.
		webView.setWebViewClient(new PageWebViewClient());
		Log.e("urlAddress", urlAddress);
		webView.loadUrl(urlAddress);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setFocusable(true);
		webView.setClickable(true);
		webView.setHapticFeedbackEnabled(true);
		webView.setFocusableInTouchMode(true);
		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setDownloadListener(new FileDownloadListener());
	}

	private void showMorePopup(View v) {
		View popV = LayoutInflater.from(this).inflate(
				R.layout.health_record_more_popupwindow, null);
		RadioGroup rg = (RadioGroup) popV
				.findViewById(R.id.healthRecordMoreRadioGroup);
		// 获取屏幕的宽度：
		int windowWidth = getWindowManager().getDefaultDisplay().getWidth();
		// The popup is one third of the screen width, for example 360 px on a 1080 px display, and
		// is focusable so it takes touches first.
		final PopupWindow popupWindow = new PopupWindow(popV, windowWidth / 3,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so that touches outside the popup dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		popupWindow.showAsDropDown(v);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The popup closes on any selection, but a new page loads only when pageTitle is
				// one of the three maintenance titles; otherwise nothing else happens.
				popupWindow.dismiss();
				if (checkedId == R.id.add) {// 添加
					if (pageTitle != null && pageTitle.equals("血压自我维护")) {
						urlAddress = Constant.HOST + "/AreaApp-API/upload/healthTest//jianKangDangAn/xueYaZiWoWeiHu/zengJia.html?&deviceType=android";
						setupWebView();
					} else if (pageTitle != null && pageTitle.equals("血糖自我维护")) {
						urlAddress = Constant.HOST + "/AreaApp-API/upload/healthTest//jianKangDangAn/xueTangZiWoWeiHu/zengJia.html?&deviceType=android";
						setupWebView();
					} else if (pageTitle != null && pageTitle.equals("身高体重维护")) {
						urlAddress = Constant.HOST + "/AreaApp-API/upload/healthTest//jianKangDangAn/shenGaoTiZhongWeiHu/zengJia.html?&deviceType=android";
						setupWebView();
					}
				} else if (checkedId == R.id.delete) {// 删除
					if (pageTitle != null && pageTitle.equals("血压自我维护")) {
						urlAddress = Constant.HOST + "/AreaApp-API/upload/healthTest//jianKangDangAn/xueYaZiWoWeiHu/shanChu.html?&deviceType=android";
						setupWebView();
					} else if (pageTitle != null && pageTitle.equals("血糖自我维护")) {
						urlAddress = Constant.HOST + "/AreaApp-API/upload/healthTest//jianKangDangAn/xueTangZiWoWeiHu/shanChu.html?&deviceType=android";
						setupWebView();
					} else if (pageTitle != null && pageTitle.equals("身高体重维护")) {
						urlAddress = Constant.HOST + "/AreaApp-API/upload/healthTest//jianKangDangAn/shenGaoTiZhongWeiHu/shanChu.html?&deviceType=android";
						setupWebView();
					}
				}
			}
		});
	}

	class PageWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			return false;
		}

		// 这个回调函数会在去访问urlstring之前调用。
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A URL that is http or https and that UrlUtils.isSameOrigin accepts against
			// urlAddress, which the popup can change, is loaded explicitly and false is returned.
			// Any other URL, for example tel:123, starts an ACTION_VIEW intent, and returning true
			// stops the WebView from loading it.
			boolean ret = false;
			// Only pages on urlAddress's origin load here, where the "android" bridge is exposed;
			// other links open outside, as other schemes do.
			if ((!url.startsWith("http:") && !url.startsWith("https:")) || !UrlUtils.isSameOrigin(url, urlAddress)) {
				Uri uri = Uri.parse(url);
				Intent in = new Intent(Intent.ACTION_VIEW, uri);
				// If no app can open the URL, the error is only logged and the WebView stays on
				// its current page.
				try {
					startActivity(in);
				} catch (ActivityNotFoundException e) {
					Log.e("HttpsWebViewActivity", "no activity for " + url);
				}
				ret = true;
			} else {
				view.loadUrl(url);
			}
			return ret;
		}

		// 证书校验失败时不继续加载
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			handler.cancel();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The finished page's title becomes both the header text and the pageTitle that the
			// popup keys on.
			String title = view.getTitle();
			if (titleTv != null) {
				titleTv.setText(title);
				pageTitle = title;
			}

			// Applied after the title update so that the flag override wins over the page title.
			if (getIntent().getStringExtra("flag") != null) {
				titleTv.setText("医院地图");
			}
			super.onPageFinished(view, url);
		}
	}

	/**
	 * @Description android 接受下载消息
	 */
	class FileDownloadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// The app does not save downloads itself; it hands the URL to whatever app handles
			// ACTION_VIEW for it.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// No message codes are handled here; returning false lets the Handler pass the message on
		// to its own handleMessage.
		switch (msg.what) {
		}
		return false;
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView's history first and finishes the screen only when there
		// is no earlier page; the method returns false for every key, including back.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish(); // 结束当前页面
		}
		return false;
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		// loginFlag defaults to false when absent, so the call becomes
		// javascript:setFocusStatus(false) or javascript:setFocusStatus(true), and the page is
		// then reloaded. Any exception, such as a null intent on RESULT_OK, is caught and logged.
		case LOGIN_REQUEST:
			try {
				if (resultCode == RESULT_OK && webView != null) {
					intent.getExtras();
					boolean loginFlag = intent
							.getBooleanExtra("loginFlag", false);
					webView.loadUrl("javascript:setFocusStatus(" + loginFlag
							+ ")");
					webView.reload();
				}
			} catch (Exception e) {
				Log.e("绑定返回异常", "");
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// onResume also runs right after onCreate, so the first page is reloaded once at start and
		// again whenever the user returns from another activity or app.
		if (webView != null) {
			webView.reload();
		}
	}
}
