/*
 * Collects shared constants for the activities: key strings, delays in milliseconds, image sizes,
 * file suffixes, category labels, shared date formats and storage paths. Most values are literals.
 * FILE_SERVER_URL copies Constant.HOST. The three directory paths at the end are built from one
 * another, starting at the private root folder name, so renaming that root moves all of them.
 */
package com.garvalio.lehelper.activitys;

import com.garvalio.lehelper.application.Constant;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * TAG参数键常量类
 *
 */
public class AppConstants {

    public static final String TAG_LIST_KEY = "TAG_LIST";
    public static final String TAG_BOOLEAN_KEY = "TAG_BOOLEAN";
    /** 广播action值 */
    public static final String ACTION_NEW_MESSAGE_KEY = "ACTION_NEW_MESSAGE";

    /**
     * A float ratio of 0.46; multiplying a size by it keeps a little under half, e.g. 1000 becomes
     * 460.
     */
    public static final float SCALE_RATIO = 0.46f;
    /** 长延迟 */
    public static final long LONG_DELAY_MS = 5000;
    /** 短延迟 */
    public static final long SHORT_DELAY_MS = 3000;
    /** 缓存目录 */
    public static final String CACHE_DIR_NAME = "cache";

    /**
     * Takes its value from Constant.HOST, so changing the host there changes this URL too.
     */
    public static final String FILE_SERVER_URL = Constant.HOST;

    public static final String SEPARATOR = ",";

    /**
     * COMMUNITY_CONSULT_TYPE, COMMUNITY_NOTIFY_TYPE and FAMILY_MEMBER_HEADER_IMAGE are lowercase
     * type strings with no separators; matching code has to use the same exact spelling.
     */
    public static final String COMMUNITY_CONSULT_TYPE = "communityconsult";

    public static final String COMMUNITY_NOTIFY_TYPE = "communitynotify";

    public static final String FAMILY_MEMBER_HEADER_IMAGE = "familymemberheaderimage";
       /**
        * A compile-time constant false, so any if block guarded by it is removed at compile time.
        */
       public static final  boolean  ENABLE_FLAG =false;
    /**
     * The eight CATEGORY_* values are Chinese labels for groups such as the poor population,
     * hypertension, diabetes, tuberculosis, pregnant women, children, the elderly and mental
     * illness; comparisons against them must match these exact strings.
     */
    public static final  String  CATEGORY_ONE  = "贫困人口";
    public static final  String  CATEGORY_TWO  = "高血压";
    public static final  String  CATEGORY_THREE  = "糖尿病";
    public static final  String  CATEGORY_FOUR  = "结核病";
    public static final  String  CATEGORY_FIVE  = "孕产妇";
    public static final  String  CATEGORY_SIX  = "儿童";
    public static final  String  CATEGORY_SEVEN  = "老年人";
    public static final  String  CATEGORY_EIGHT  = "精神疾病";
    /**
     * 占位符
     */
    public static final String PLACEHOLDER_TEXT = "xxxx";
    /** 根目录 */
    private static final String ROOT_DIR_NAME = "exampleco";
    /** 透明度 */
    public static final float HIGH_ALPHA = 0.8f;

    /** 缩略图宽度 */
    public static final int THUMB_WIDTH = 160;
    /** 图片宽度 */
    public static final int IMAGE_WIDTH = 260;
    /** 声音文件后缀*/
    public static final String SOUND_SUFFIX = ".mp3";
    /** 大图后缀*/
    public static final String LARGE_PICTURE_SUFFIX = "l.jpg";
    /** 小图图后缀*/
    public static final String SMALL_PICTURE_SUFFIX = "s.jpg";
    /** 身份证正面照片*/
    public static final String POSITIVE_PIC_KEY = "positivePic";

    /** 身份证反面照片*/
    public static final String REVERSE_PIC_KEY = "reversePic";

    public static final String TAG_NUMBER = "tag_number";

    /** 分页加载个数*/
    public static final int DEFAULT_PAGE_SIZE =  20;

    public static final String YKT_FILE_DIR = "yktfile";

    public final static int MAX_IMAGE_SIZE = 800;

    public static final String FIXED_CODE = "Zc5qWGGiwWdaMPw3I6ZOtw04aOk=";

    /**
     * Toast提示语 延时时间
     */
    public static final long TOAST_DELAY_MS = 500;
    /**
     * 页间切换的延时时间
     */
    public static final long PAGE_DELAY_MS = 500;
    /**
     * 重试的延时时间
     */
    public static final long RETRY_DELAY_MS = 500;
    /**
     * 防重复点击的延时时间
     */
    public static final long CLICK_DELAY_MS = 300;

    /**
     * TAG标题或内容键值
     */
    public static final String TAG_TEXT_KEY = "tag_text";
    /**
     * TEXT1键值
     */
    public static final String TAG_TEXT_ONE_KEY = "TAG_TEXT_ONE";
    /**
     * TEXT2键值
     */
    public static final String TAG_TEXT_TWO_KEY = "TAG_TEXT_TWO";
    /**
     * TEXT3键值
     */
    public static final String TAG_TEXT_THREE_KEY = "TAG_TEXT_THREE";
    /**
     * TAG键值CLASS
     */
    public static final String TAG_CLASS_KEY = "TAG_CLASS";

    /** 精确时间格式 yyyy年MM月dd日 HH:mm:ss */
    public static final SimpleDateFormat FULL_DATE_TIME_FORMAT = new SimpleDateFormat(
            "yyyy年MM月dd日 HH:mm:ss");

    /** 时间格式 yyyy年MM月dd日 HH:mm */
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat(
            "yyyy年MM月dd日 HH:mm");

    /** 日期格式 yyyy年MM月dd日 */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "yyyy年MM月dd日 ");
    /** 日期格式 MM月dd日 */
    public static final SimpleDateFormat SHORT_DATE_FORMAT = new SimpleDateFormat(
            "MM月dd日 ");

    /**
     * Resolves to exampleco/xmpp on a system whose separator is '/'; the path is relative, with no
     * leading separator.
     */
    public static final String XMPP_DIR = ROOT_DIR_NAME + File.separator
            + "xmpp";

    /**
     * Nested under XMPP_DIR, e.g. exampleco/xmpp/sound; PICTURE_DIR below is built the same way as
     * exampleco/xmpp/picture.
     */
    public static final String SOUND_DIR = XMPP_DIR + File.separator + "sound";
    public static final String PICTURE_DIR = XMPP_DIR + File.separator + "picture";
}
