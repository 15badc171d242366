/*
 * Holds the shared constants of the photo-upload code: screen and dialog ratios, delays, animation
 * durations, sizes, string keys, date formats and relative directory names joined with
 * File.separator. Every member is static and final, and the class has no methods. Its only
 * behaviour is class initialization, which builds the SimpleDateFormat objects and the path
 * strings once. The primitive and literal String constants are compile-time constants that Java
 * copies into each class that uses them, so changing a value means recompiling those classes.
 * DIALOG_WIDTH_RATIO scales a screen width: for example, 1080 px × 0.8 gives 864 px.
 */
package com.garvalio.lehelper.activitys.updatephoto.common;

/**
 * 常量类
 * 
 *  
 */

public class Constants {

	/*===============================*==== 分辨率 ==========*==============================*/
	/** 屏幕比例 */
	public static final float SCREEN_RATIO = 0.46f;

	/** 延迟值 */
	public static final long DELAY_LONG = 5000;
	/**
	 * Both delays are typed long, so they can be passed to APIs that take long durations without a
	 * cast.
	 */
	public static final long DELAY_MEDIUM = 3000;

	/** 缓存目录 */
	public static final String CACHE_DIR_NAME = "cache";
	/** 服务器图片根地址 */
	public static final String FILE_SERVER_URL = com.garvalio.lehelper.application.Constant.HOST;
	/** 逗号分隔符 */
	public static final String SEPARATOR_COMMA = ",";
	/** 社区咨询图片 */
	public static final String COMMUNITY_CONSULT_TYPE = "communityconsult";
	/** 社区通知图片 */
	public static final String COMMUNITY_NOTIFY_TYPE = "communitynotify";
	/** 家庭成员头像 */
	public static final String FAMILY_MEMBER_HEADER_IMAGE = "familymemberheaderimage";
	/**=============================*== 调试辅助参数 ==*===========================================*/
	public static final boolean DEBUG_ENABLED = false;

	/**=============================*== 文件路径 ==*===========================================*/
	/** 根目录文件夹名称 */
	private static final String ROOT_FOLDER_NAME = "tianjian";

	/**=============================*== 尺寸、密度、颜色 ==*===========================================*/
	/** 对话框宽度（特指占屏幕的比例）相对缩小至0.8 */
	public static final float DIALOG_WIDTH_RATIO = 0.8f;
	/** 基准像素密度（遵循Android系统规定） */
	public static final int DENSITY_BASELINE = 160;
	/** 图片最大像素值 */
	public static final int MAX_UPLOAD_SIZE = 800;
	/** 预览框高度 */
	public static final int PREVIEW_HEIGHT = 260;

	/**=============================*== 字符串形式 ==*===========================================*/
	/** 空文本内容 */
	public static final String EMPTY_TEXT = "";
	/** 服务器上的大图 命名路径 后缀 */
	public static final String LARGE_IMAGE_SUFFIX = "l.jpg";
	/** 服务器上的小图 命名路径 后缀 */
	public static final String SMALL_IMAGE_SUFFIX = "s.jpg";
	/** 图片ID-标签KEY */
	public static final String TAG_NUMBER_KEY = "tag_number";

	/**=============================*== 数值形式 ==*===========================================*/
	/** 默认分页参数 */
	public static final int PAGE_SIZE = 20;
	/** 空字符串占位符 */
	public static final String EMPTY_PLACEHOLDER = "";

	/**=============================*== 数据传递 ==*===========================================*/
	/** 空值 */
	public static final String EMPTY_VALUE = "";

	/**=============================*== 动画参数 ==*===========================================*/
	/** 动画长时间 */
	public static final long ANIM_DURATION_LONG = 500;
	/** 动画中时间 */
	public static final long ANIM_DURATION_MEDIUM = 500;
	/** 动画短时间 */
	public static final long ANIM_DURATION_SHORT = 500;
	/** 动画最短时间 */
	public static final long ANIM_DURATION_SHORTEST = 300;

	/**=============================*== 数据传递 ==*===========================================*/
	/** 标签 */
	public static final String TAG_TEXT_KEY = "tag_text";
	/**
	 * Each of these key values equals its constant's own name, and the code that writes a value
	 * and the code that reads it must use the same constant.
	 */
	public static final String TAG_TEXT_ONE_KEY = "TAG_TEXT_ONE";
	public static final String TAG_TEXT_TWO_KEY = "TAG_TEXT_TWO";
	/**
	 * TAG_CLASS, TAG_LIST and TAG_BOOLEAN are only key names; the type of the value stored under
	 * each is decided by the code that uses it.
	 */
	public static final String TAG_CLASS = "TAG_CLASS";
	public static final String TAG_LIST = "TAG_LIST";
	public static final String TAG_BOOLEAN = "TAG_BOOLEAN";

	/**=============================*== Action ==*===========================================*/
	/** 新消息Action */
	public static final String ACTION_NEW_MESSAGE = "ACTION_NEW_MESSAGE";

	/**=============================*== 格式化 ==*===========================================*/
	/** 日期时间格式（yyyy年MM月dd日 HH:mm:ss） */
	public static final java.text.SimpleDateFormat DATE_TIME_FORMAT_FULL = new java.text.SimpleDateFormat(
			"yyyy年MM月dd日 HH:mm:ss");
	/** 日期时间格式（yyyy年MM月dd日 HH:mm） */
	public static final java.text.SimpleDateFormat DATE_TIME_FORMAT_SHORT = new java.text.SimpleDateFormat(
			"yyyy年MM月dd日 HH:mm");
	/** 日期时间格式 */
	public static final java.text.SimpleDateFormat DATE_FORMAT_DEFAULT = new java.text.SimpleDateFormat(
			"");
	/** 日期时间格式 */
	public static final java.text.SimpleDateFormat DATE_FORMAT_ALTERNATE = new java.text.SimpleDateFormat(
			"");
	/** 项目路径 */
	public static final String APP_ROOT_DIR = ROOT_FOLDER_NAME + java.io.File.separator + "";
	/** 语音路径 */
	public static final String SOUND_DIR = APP_ROOT_DIR + java.io.File.separator + "sound";
	/** 图片路径 */
	public static final String PICTURE_DIR = APP_ROOT_DIR + java.io.File.separator + "picture";

}
