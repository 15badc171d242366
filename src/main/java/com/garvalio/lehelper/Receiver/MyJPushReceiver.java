/*
 * Handles push broadcasts by action string: registration, custom-message and received-notification
 * broadcasts are only logged, while an opened notification reads a URL from its JSON extras and
 * opens a notice page. If the app appears in recent tasks the URL goes straight to the notice
 * screen stacked over the main screen; otherwise it travels through the app's launch intent inside
 * a nested bundle.
 */
package com.garvalio.lehelper.Receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.garvalio.lehelper.activitys.Home.MainActivity;
import com.garvalio.lehelper.activitys.NoticeWebActivity;
import com.garvalio.lehelper.util.TaskUtils;

import org.json.JSONObject;

/**
 * 自己定义的广播接收器，用来接收jpush信息
 */
public class MyJPushReceiver extends BroadcastReceiver {
	private static final String TAG = "MyJPushReceiver";

	private NotificationManager notificationManager; // 通知栏消息管理器

	@Override
	public void onReceive(Context context, Intent intent) {
		// 获取通知栏消息管理器
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// 获得从JPushInterface传来的数据
		Bundle bundle = intent.getExtras();
		// Calling equals on the literal keeps a null action from throwing; such an intent falls
		// through every branch to the final log.
		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			// 注册
			Log.d(TAG, "JPush用户注册成功");
		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			// 接收自定义消息
			Log.d(TAG, "接受到推送下来的自定义消息");
		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			// 接受消息
			Log.d(TAG, "接受到推送下来的通知");
			logNotification(context, bundle);// 调试使用
		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			Log.d(TAG, "用户点击打开了通知");
			openNotification(context, bundle);
		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * 调试用
	 * 
	 * @param context
	 * @param bundle
	 */
	private void logNotification(Context context, Bundle bundle) {
		String notiTitle = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"); // 标题
		String notiMsg = bundle.getString("cn.jpush.android.ALERT"); // message
		String extras = bundle.getString("cn.jpush.android.EXTRA"); // 扩展内容
		Log.d(TAG, " title : " + notiTitle);
		Log.d(TAG, "message : " + notiMsg);
		Log.d(TAG, "extras : " + extras);
	}

	/**
	 * 打开通知
	 * 
	 * @param context
	 * @param bundle
	 */
	private void openNotification(Context context, Bundle bundle) {
		String notiExtras = bundle.getString("cn.jpush.android.EXTRA"); // 扩展内容
		String url = "";
		try {
			JSONObject extrasJson = new JSONObject(notiExtras);
			// optString yields an empty string when the key is absent, so a valid payload without
			// a URL still opens the notice screen with an empty URL.
			url = extrasJson.optString("extras_url");
		} catch (Exception e) {
			// Any parse failure ends handling here, so tapping such a notification opens nothing.
			Log.e(TAG, "Unexpected: extras is not a valid json", e);
			return;
		}
		if (TaskUtils.isPackageInRecentTasks(context, "com.garvalio.lehelper")) {
			// 如果APP在最近任务列表中
			Intent pushNoticeIntent = new Intent(context, MainActivity.class);
			pushNoticeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Intent newsIntent = new Intent(context, NoticeWebActivity.class);
			newsIntent.putExtra("notice_url", url);
			// The last intent ends up on top, so the notice page shows first and back returns to
			// the main screen; the new-task flag on the first intent lets a receiver context start
			// them.
			context.startActivities(new Intent[] { pushNoticeIntent, newsIntent });
		} else {
			Intent pushNoticeIntent = context.getPackageManager().getLaunchIntentForPackage("com.garvalio.lehelper"); // 获得启动Intent
			pushNoticeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			Bundle pushNotice = new Bundle();
			pushNotice.putString("notice_url", url);
			// Unlike the other branch, the URL is nested in a bundle under its own key, so the
			// launched activity must read it from there.
			pushNoticeIntent.putExtra("lehelper", pushNotice);
			context.startActivity(pushNoticeIntent);
		}
	}

}
