/*
 * Base screen for viewing a reminder without a content layout of its own; it sets no layout, and
 * its protected fields are meant for subclasses. onCreate reads the "contents", "messageTime" and
 * "messageId" extras. contents is split on ";" into contentParts, and the first part becomes
 * msgType. A non-empty messageId is passed to markMessageRead, which builds the update parameters
 * and the message-center URL.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.application.Constant;
import com.garvalio.lehelper.activitys.FamilyDoctor.js.PropertiesUtil;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 提醒消息查看基类
 *
 */
public class RemindBaseNoViewActivity extends BaseActivity {


    /**
     * Position of the type code within contentParts.
     */
    protected static final int DEFAULT_INDEX = 0;

    protected String contents = "";
    protected String messageTime = "";
    protected String messageId = "";
    protected String msgType = "";

    protected ImageButton backView;
    protected TextView titleText;
    protected TextView timeText;
    protected TextView contentText;
    protected TextView functionText;

    protected Handler handler;

    protected String[] contentParts;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadMessage();
    }

    private void loadMessage() {
        // The intent must carry an extras bundle with "contents", or getExtras() or the split
        // below throws.
        contents = getIntent().getExtras().getString("contents");
        messageTime = getIntent().getStringExtra("messageTime");
        messageId = getIntent().getStringExtra("messageId");

        // For example, "B1;x;y" splits into ["B1","x","y"], which gives msgType "B1".
        contentParts = contents.split(";");
        if (contentParts != null && contentParts.length > 0) {
            msgType = contentParts[DEFAULT_INDEX];
        }

        if (StringUtil.isNotEmpty(messageId)) {
            markMessageRead(messageId);
        }
    }

    /**
     * TODO 修改消息阅读状态
     *
     * @param messageId
     */
    private void markMessageRead(String messageId) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("verbId", "updateMessage");
        params.put("messageId", messageId);
        // Built from the HTTP_SERVER property plus the message-center path.
        final String urlStr = PropertiesUtil.getProperty("HTTP_SERVER") + "/messageCenter.do";
    }

    /**
     * 加载图片
     *
     * @param imgUrl
     */
    private void showImage(String imgUrl, final ImageView img) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The image loader is set up with its default configuration before display.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

        // Loading, empty and error placeholders, memory and disk caching, EXIF orientation and
        // 16-bit RGB_565 bitmaps to save memory.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The image name is appended to the fixed upload path on Constant.HOST, keeping the double
        // slash.
        imageLoader.displayImage(Constant.HOST + "/AreaApp-API/upload/healthTest//" + imgUrl, img, options);
    }

    /**
     * TODO: 查询消息类型内容
     */
    private void loadMsgType() {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("verbId", "getMsgType");
        // The type code taken from the first part of contents identifies the template to ask for.
        params.put("msgTypeId", msgType);
    }
}
