package com.garvalio.lehelper.activitys.updatephoto.common;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 显示适配器
 * 
 *  
 */
@SuppressWarnings("deprecation")
public class DisplayUtils {

	/**
	 * 获取设备像素密度因子（相对于基准密度:160）
	 * 
	 * @param context
	 * @return
	 */
	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * 获取设备像素密度DPI参数 设备像素密度由低到高排列为：ldpi(120dpi) < mdpi(160dpi) < hdpi(240dpi)
	 * 
	 * @param context
	 * @return
	 */
	public static int getDensityDpi(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	/**
	 * dp转换px
	 * 
	 * @param context
	 * @param dp
	 * @return
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (getDensity(context) * dp + 0.5f);
	}

	/**
	 * px转换dp
	 * 
	 * @param context
	 * @param px
	 * @return
	 */
	public static int pxToDp(Context context, float px) {
		return (int) (px / getDensity(context) + 0.5f);
	}

	/**
	 * px转换inch
	 * 
	 * @param context
	 * @param px
	 * @return
	 */
	public static float pxToInch(Context context, float px) {
		return 1f * px / getDensityDpi(context);
	}

	/**
	 * inch转换cm
	 * 
	 * @param inchSize
	 * @return
	 */
	public static float inchToCm(float inchSize) {
		return 2.54f * inchSize;
	}

	/**
	 * 获取状态帧高度
	 * 
	 * @param context
	 * @return
	 */
	public static int getStatusBarHeight(Context context) {
		int result = 0;
		int resourcesId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourcesId > 0) {
			result = context.getResources().getDimensionPixelSize(resourcesId);
		}
		return result;
	}

	/**
	 * 获取屏幕（水平）像素宽度width
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 获取屏幕（垂直）像素高度height
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 获取屏幕（水平）长度比例
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenWidthRatio(Context context, float ratio) {
		return (int) (getScreenWidth(context) * ratio);
	}

	/**
	 * 获取屏幕（垂直）高度比例
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenHeightRatio(Context context, float ratio) {
		return (int) (getScreenHeight(context) * ratio);
	}

	/**
	 * 屏幕显示内容高度（减去通知栏的高度）
	 * 
	 * @param context
	 * @return
	 */
	public static int getContentHeight(Context context) {
		return getScreenHeight(context) - getStatusBarHeight(context);
	}

	/**
	 * 获取屏幕（水平/垂直）短边长度
	 * 
	 * @param context
	 * @return
	 */
	public static int getShortSide(Context context) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		return width >= height ? height : width;
	}

	/**
	 * 获取屏幕（水平/垂直）长边长度
	 * 
	 * @param context
	 * @return
	 */
	public static int getLongSide(Context context) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		return width >= height ? width : height;
	}

	/**
	 * 获取屏幕（水平/垂直）短边长度比例
	 * 
	 * @param context
	 * @return
	 */
	public static int getShortSideRatio(Context context, float ratio) {
		return (int) (getShortSide(context) * ratio);
	}

	/**
	 * 获取屏幕（水平/垂直）长边长度比例
	 * 
	 * @param context
	 * @return
	 */
	public static int getLongSideRatio(Context context, float ratio) {
		return (int) (getLongSide(context) * ratio);
	}

	/**
	 * 获取Activity根目录视图
	 * 
	 * @param activity
	 * @return
	 */
	public static View getContentView(Activity activity) {
		return activity.getWindow().findViewById(android.R.id.content);
	}

	/**
	 * 关闭软键盘（特定窗口Activity）
	 * 
	 * @param activity
	 */
	public static void hideSoftInput(Activity activity) {
		InputMethodManager m = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (activity.getCurrentFocus() != null)
			m.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
	}

	/**
	 * 弹出软键盘（自动检测，适用面广）可能出现无故弹出效果（只有当自动检测的时候才有效）
	 * 
	 * @param activity
	 */
	public static void toggleSoftInput(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); // 获取焦点（软键盘自动检测，监听，显示隐藏，有效）
		}
	}

}
