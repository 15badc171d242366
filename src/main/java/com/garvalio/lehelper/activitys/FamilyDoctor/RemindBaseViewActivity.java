/*
 * Reminder detail screen. onCreate posts an UnReadMessageEvent carrying the "tag_text" extra, sets
 * up the views and handler, parses the intent's contents, and then fills the title, time and body.
 * The first ";"-separated part of contents picks the title; the body comes from a template fetched
 * from the server. That template is filled by MessageFormat with all contentParts and shown as
 * HTML once the handler receives MSG_DETAIL. Subclasses can append extra views to the content
 * container through addContentLayout.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.application.Constant;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.TNewsInfo;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.UnReadMessageEvent;
import com.garvalio.lehelper.activitys.FamilyDoctor.js.PropertiesUtil;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.DateUtils;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.StringUtil;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.UserManager;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RemindBaseViewActivity extends BaseActivity implements Handler.Callback {
	/**
	 * Message code for a fetched TNewsInfo that should fill the body text.
	 */
	protected static final int MSG_DETAIL = 0x0;

	protected String contents = "";
	protected String messageTime = "";
	protected String messageId = "";
	protected String msgType = "";

	protected TextView backView;
	protected TextView titleBar;
	private TextView closeView;
	protected TextView titleView;
	protected TextView timeView;
	protected TextView contentView;

	private User user;

	protected Handler handler;

	/**
	 * contents split on ";", which supplies the title choice and the MessageFormat arguments.
	 */
	protected String[] contentParts;

	private LinearLayout contentLayout;
	protected ScrollView scrollView;
	private RemindBaseViewActivity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remind_detail_base);
		activity = this;
		// Set before loadMessageInfo and showDetail, because the read-status and message-type
		// requests need the user's city code.
		user = UserManager.getInstance().getUser(RemindBaseViewActivity.this);

		UnReadMessageEvent event = new UnReadMessageEvent();
		event.messageId = getIntent().getStringExtra("tag_text");
		// Subscribers receive the id taken from the "tag_text" extra, not the "messageId" extra.
		EventBus.getDefault().post(event);
		// Must run first, because showDetail and the loadMsgType callback use the views and the
		// handler created here.
		initViews();
		loadMessageInfo();
		showDetail();
	}

	public void addContentLayout(int layoutId) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so attributes on the layout's root are not applied, and the
		// view is appended after the container's current children.
		View v = inflater.inflate(layoutId, null);
		contentLayout.addView(v);
	}

	private void initViews() {
		titleBar = (TextView) findViewById(R.id.tv_title);
		backView = (TextView) findViewById(R.id.tv_back);
		closeView = (TextView) findViewById(R.id.tv_right);
		closeView.setText("关闭");

		closeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		titleView = (TextView) findViewById(R.id.msgTitle);
		timeView = (TextView) findViewById(R.id.msgTime);
		contentView = (TextView) findViewById(R.id.msgContent);
		// Created on the main thread, so MSG_DETAIL from the network callback is handled on the UI
		// thread.
		handler = new Handler(this);

		contentLayout = (LinearLayout) findViewById(R.id.content);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
	}

	private void loadMessageInfo() {
		// The intent must carry an extras bundle with "contents", or getExtras() or the split
		// below throws.
		contents = getIntent().getExtras().getString("contents");
		messageTime = getIntent().getStringExtra("messageTime");
		messageId = getIntent().getStringExtra("messageId");

		// For example, "A3;Checkup;Room 2" gives msgType "A3", and contentParts[1] "Checkup" later
		// becomes the title.
		contentParts = contents.split(";");
		if (contentParts != null && contentParts.length > 0) {
			msgType = contentParts[0];
		}
		//标记该消息为已读
		if (StringUtil.isNotEmpty(messageId)) {
			markMessageRead(messageId);
		}
	}

	private void showDetail() {
		titleBar.setText("提醒消息");
		setTypeTitle(titleView, msgType);
		// messageTime must be a string that parses as a long, or Long.valueOf throws.
		timeView.setText(DateUtils.formatTimestamp(Long.valueOf(messageTime)));
		loadMsgType();
	}

	/**
	 * 修改消息阅读状态
	 *
	 * @param messageId
	 */
	private void markMessageRead(final String messageId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("verbId", "updateMessage");
		params.put("messageId", messageId);
		String url = PropertiesUtil.getProperty("HTTP_SERVER") + "/messageCenter.do";
		// Sends the platform name, the message id and the user's city code.
		ApiClient.getApiService().dwellerUpdateMessage("android", messageId, user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
			@Override
			public void onResult(boolean success, BaseResponse obj, String error) throws JSONException {
				if (StringUtils.isNotEmpty(obj.getData().toString())) {
				}
			}
		}));
	}

	/**
	 * 加载图片
	 *
	 * @param imgUrl
	 */
	private void showImage(String imgUrl, final ImageView img) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		imageLoader.displayImage(Constant.HOST + "/AreaApp-API/upload/healthTest//" + imgUrl, img, options);
	}

	/**
	 * TODO: 查询消息类型内容
	 */
	private void loadMsgType() {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("verbId", "getMsgType");
		params.put("msgTypeId", msgType);
		ApiClient.getApiService().dwellerGetMsgType(msgType, user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
			@Override
			public void onResult(boolean success, BaseResponse obj, String error) throws JSONException {
				Log.e("信息内容：", obj.getData().toString());
				// Only a non-empty payload is parsed; any parsing error is printed and ignored.
				if (StringUtils.isNotNullOrEmpty(obj.getData().toString())) {
					try {
						JSONObject jsonObject = new JSONObject(obj.getData().toString());
						// Flag "0" with a non-empty "data" object becomes a TNewsInfo; any other
						// flag shows a retry toast.
						if ("0".equals(jsonObject.getString("flag"))) {
							JSONObject dataJSON = jsonObject.getJSONObject("data");
							if (dataJSON != null && dataJSON.length() > 0) {
								TNewsInfo config = JsonUtil.fromJson(dataJSON.toString(), TNewsInfo.class);
								Message message = new Message();
								message.what = MSG_DETAIL;
								message.obj = config;
								// Passed to handleMessage, which fills the body text.
								handler.sendMessage(message);
							}
						} else {
							Toast.makeText(RemindBaseViewActivity.this, "获取消息内容失败，请重试！", Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}));
	}

	@Override
	public boolean handleMessage(Message message) {
		switch (message.what) {
			case MSG_DETAIL:
				TNewsInfo info = (TNewsInfo) message.obj;
				if (info != null) {
					String msgFormat = info.getDescription();
					// The description is a MessageFormat pattern whose {n} refers to
					// contentParts[n]. With pattern "Visit {1} at {2}" and parts ["B1","Room
					// 3","9:00"] the result is "Visit Room 3 at 9:00". Unreferenced parts are
					// ignored, and single quotes in the pattern act as quote marks.
					String msg = MessageFormat.format(msgFormat, (Object[]) contentParts);
					// The formatted text is parsed as HTML, so tags in the template or parts take
					// effect.
					contentView.setText(Html.fromHtml(msg));
					// The scroll area becomes visible only after the body has been filled.
					scrollView.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
		}
		return false;
	}

	//设置标题
	private void setTypeTitle(TextView textView, String msgType) {
		if ("B1".equals(msgType)) {
			textView.setText("门诊就诊提醒");

		} else if ("B2".equals(msgType)) {
			textView.setText("住院就诊提醒");
		} else if ("A1".equals(msgType)) {
			textView.setText("停诊提醒");
		} else if ("H1".equals(msgType)) {
			textView.setText("流行病提醒");
		} else if ("H2".equals(msgType)) {
			textView.setText("新闻提醒");
		} else if ("H3".equals(msgType)) {
			textView.setText("公告提醒");
		} else if ("A3".equals(msgType)) {
			// For "A3" the second part of contents is the title, so such contents need at least
			// two ";"-separated parts.
			textView.setText(contentParts[1]);
		} else {
			textView.setText("消息提醒");
		}
	}

}
