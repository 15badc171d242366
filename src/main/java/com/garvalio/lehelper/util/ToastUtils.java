/*
 * Shows toasts through one shared Toast that each plain show method creates on first use and
 * afterwards only re-texts and re-times, so messages reuse one toast rather than creating a new
 * one each time. Success and failure messages keep their own toasts, centered, with an icon placed
 * before the text. The UI-thread variants cast the context to Activity and post their work with
 * runOnUiThread, so they need an Activity; the others build the Toast on the thread they are
 * called from.
 */
package com.garvalio.lehelper.util;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garvalio.lehelper.R;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.xmlpull.v1.XmlPullParserException;

public class ToastUtils {

	private static Toast sharedToast = null;// 复用的自定义吐丝

	
	
	/**
	 * Equal to Toast.LENGTH_LONG and Toast.LENGTH_SHORT, for the duration argument of showToast.
	 */
	public static int longDuration = 0x00000001;
	public static int shortDuration = 0x00000000;
	

	/**
	 * 根据自定义条件显示Toast
	 * @param content
	 */
	public static void  showToast(final Context context, CharSequence content, int duration){
		// Only the first call builds the toast, on the application context so the static field
		// keeps no activity. Later calls change just the text and duration.
		if (sharedToast == null) {
			sharedToast = Toast.makeText(context.getApplicationContext(), content, duration);
		} else {
			sharedToast.setText(content);
			sharedToast.setDuration(duration);
		}
		sharedToast.show();
	}
	
	/**
	 * 显示长消息
	 * @param context
	 * @param content
	 */
	public static void showLongToast(final Context context, String content) {
		if (sharedToast == null) {
			sharedToast = Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_LONG);
		} else {
			sharedToast.setText(content);
			sharedToast.setDuration(Toast.LENGTH_LONG);
		}
		sharedToast.show();
	}

	/**
	 * 显示短消息
	 * @param context
	 * @param content
	 */
	public static void showShortToast(final Context context, String content) {

		if (sharedToast == null) {
			sharedToast = Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_SHORT);
		} else {
			sharedToast.setText(content);
			sharedToast.setDuration(Toast.LENGTH_SHORT);
		}
		sharedToast.show();
	}

	/** 
	 * 显示短消息，传进来的是R.string下string.xml的资源id
	 * @param context
	 * @param content(R.string)
	 */
	 public static void showShortToastById(final Context context,int content){
		    
		    if (sharedToast == null) {
		        // The resource id is resolved to its string through the given context before it is
		        // shown.
		        sharedToast = Toast.makeText(context.getApplicationContext(), context.getResources().getString(content), Toast.LENGTH_SHORT);
		     } else {
		    	 sharedToast.setText(context.getResources().getString(content));
		    	 sharedToast.setDuration(Toast.LENGTH_SHORT);
		    }
		       sharedToast.show();
	 }
	
	/**
	 * 在UI线程上显示短消息
	 * 
	 * @param context
	 * @param content
	 */
	public static void showShortToastOnUiThread(final Context context,
			final String content) {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Runs on the Activity's UI thread, so the enclosing method can be called from a
				// background thread.
				if (sharedToast == null) {
					sharedToast = Toast.makeText(context.getApplicationContext(), content,
							Toast.LENGTH_SHORT);
				} else {
					sharedToast.setText(content);
					sharedToast.setDuration(Toast.LENGTH_SHORT);
				}
				sharedToast.show();
			}
		});
	}

	/**
	 * 显示不同异常状态下的错误信息
	 * 
	 * @param exception
	 */
	public static void showErrorToast(Context context, Exception exception) {
		// SocketTimeoutException and SocketException are both IOExceptions, so they are tested
		// first; placed below the IOException branch they would show the stream-error message.
		// Anything not matched, such as a runtime exception, falls to the generic message.
		if (exception instanceof SocketTimeoutException)
			ToastUtils.showShortToast(context, "请求网络超时");
		else if (exception instanceof SocketException)
			ToastUtils.showShortToast(context, "服务器没有响应");
		else if (exception instanceof NetworkErrorException)
			ToastUtils.showShortToast(context, "网络错误");
		else if (exception instanceof IOException)
			ToastUtils.showShortToast(context, "输入输出流错误");
		else if (exception instanceof XmlPullParserException)
			ToastUtils.showShortToast(context, "解析xml出错");
		else {
			ToastUtils.showShortToast(context, "程序发生未知错误");
		}
	}

	/**
	 * Kept apart from sharedToast because their views carry an extra icon that plain messages must
	 * not show.
	 */
	public static Toast successToast = null;
	public static Toast failToast = null;

	public static void showSuccessToast(final Context context,
			final String content) {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The icon is added only when the toast is first built; later calls reuse that
				// view and change just the text and duration, so the icon is never added twice.
				if (successToast == null) {
					successToast = Toast.makeText(context.getApplicationContext(), content,
							Toast.LENGTH_SHORT);
					successToast.setGravity(Gravity.CENTER, 0, 0);
					// Assumes the default toast view is a LinearLayout; index 0 puts the icon
					// ahead of the message text.
					LinearLayout linearLayout = (LinearLayout) successToast
							.getView();
					ImageView imageView = new ImageView(context.getApplicationContext());
					imageView.setImageResource(R.drawable.toasttip_success);
					linearLayout.addView(imageView, 0);
				} else {
					successToast.setText(content);
					successToast.setDuration(Toast.LENGTH_SHORT);
				}
				successToast.show();
			}
		});
	}

	public static void showFailToast(final Context context, final String content) {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Mirrors showSuccessToast with the failure icon and its own cached toast.
				if (failToast == null) {
					failToast = Toast.makeText(context.getApplicationContext(), content,
							Toast.LENGTH_SHORT);
					failToast.setGravity(Gravity.CENTER, 0, 0);
					LinearLayout linearLayout = (LinearLayout) failToast
							.getView();
					ImageView imageView = new ImageView(context.getApplicationContext());
					imageView.setImageResource(R.drawable.toasttip_fail);
					linearLayout.addView(imageView, 0);
				} else {
					failToast.setText(content);
					failToast.setDuration(Toast.LENGTH_SHORT);
				}
				failToast.show();
			}
		});
	}
	
	
}
