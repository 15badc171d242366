/*
 * Resolves resource ids and values by name at run time, using a package name and a Resources
 * object kept in two static fields. init must run first; until then every lookup throws
 * NullPointerException. Each getter calls Resources.getIdentifier with a fixed type, and each
 * value getter passes that id straight to the matching Resources call.
 */
package com.garvalio.lehelper.activitys.updatephoto.common;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;

/**
 * 资源操作辅助类
 * 
 */
public class ResourceUtils {
	/** 项目包路径 */
	private static String packageName;
	/** 资源对象 */
	private static Resources resources;

	/**
	 * 必须首先初始化，来定位到R文件
	 */
	public static void init(Context packageContext) {
		// Any Context of the app works here; a later call to init replaces both fields for every
		// caller.
		packageName = packageContext.getPackageName();
		resources = packageContext.getResources();
	}

	/** 获取layout中的视图ID */
	public static int getLayoutId(String key) {
		return resources.getIdentifier(key, "layout", packageName);
	}

	/** 获取共享标识ID */
	public static int getIdentifier(String key) {
		// With an empty type, the key itself must carry the type, as in "string/name"; otherwise
		// nothing matches and 0 is returned.
		return resources.getIdentifier(key, "", packageName);
	}

	/** 获取anim中的动画ID */
	public static int getAnimId(String key) {
		return resources.getIdentifier(key, "anim", packageName);
	}

	/** 获取xml中的对象ID */
	public static int getXmlId(String key) {
		return resources.getIdentifier(key, "xml", packageName);
	}

	/** 获取xml文件解析器 */
	public static XmlResourceParser getXmlParser(String key) {
		return resources.getXml(getXmlId(key));
	}

	/** 获取raw中的对象ID */
	public static int getRawId(String key) {
		return resources.getIdentifier(key, "raw", packageName);
	}

	/** 获取drawable中的对象ID */
	public static int getDrawableId(String key) {
		return resources.getIdentifier(key, "drawable", packageName);
	}

	/** 获取drawable中的图片 */
	public static Drawable getDrawable(String key) {
		return resources.getDrawable(getDrawableId(key));
	}

	/** 获取attrs的对象ID */
	public static int getAttrId(String key) {
		return resources.getIdentifier(key, "attr", packageName);
	}

	/** 获取dimens的距离ID */
	public static int getDimenId(String key) {
		return resources.getIdentifier(key, "dimen", packageName);
	}

	/** 获取color的颜色ID */
	public static int getColorId(String key) {
		return resources.getIdentifier(key, "color", packageName);
	}

	/** 获取color中的颜色 */
	public static int getColor(String key) {
		return resources.getColor(getColorId(key));
	}

	/** 获取style对象ID */
	public static int getStyleId(String key) {
		return resources.getIdentifier(key, "style", packageName);
	}

	/** 获取string中的对象ID */
	public static int getStringId(String key) {
		return resources.getIdentifier(key, "string", packageName);
	}

	/** 获取values中的字符串 */
	public static String getString(String key) {
		// getIdentifier returns 0 for an unknown name, and this call then throws
		// Resources.NotFoundException; the same holds for getDrawable, getColor, getXmlParser and
		// getIntArray.
		return resources.getString(getStringId(key));
	}

	/** 获取array中的整型数组 */
	public static int[] getIntArray(String key) {
		int rid = resources.getIdentifier(key, "array", packageName);
		return resources.getIntArray(rid);
	}

}
