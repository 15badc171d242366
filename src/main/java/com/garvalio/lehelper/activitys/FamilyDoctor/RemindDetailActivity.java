/*
 * Reminder detail screen that reads the message from intent extras. When no "messageId" extra is
 * given, contents is taken as "content^id^time" and split into those three values. The first
 * ";"-part of the content is the type code, which picks a fixed title. contentParts holds all
 * ";"-parts for filling messageTemplate into the site view when contentHandler receives message 1.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.application.Constant;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.util.StringUtil;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class RemindDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView siteView;
    private TextView timeView;
    private TextView titleView;
    private DisplayImageOptions displayOptions;

    private String messageId = "";
    private String msgType = "";
    private String messageTime = "";
    private String contents = "";
    private String messageTemplate = "";
    private String extraText = "";

    /**
     * Null until contents is known to be non-empty; contentHandler checks for this before
     * formatting.
     */
    private String[] contentParts;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    private String typeKey;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Created with the activity on the main thread. Message 1 fills messageTemplate with
     * contentParts into the site view, or shows a toast when there are no parts.
     */
    public Handler contentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (contentParts != null && contentParts.length > 0) {
                        siteView.setText(MessageFormat.format(messageTemplate, (Object[]) contentParts));
                    } else {
                        Toast.makeText(RemindDetailActivity.this, "消息内容为空！！", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remind_details);

        // The intent must carry an extras bundle with "contents"; a null value fails when it is
        // logged or split.
        contents = getIntent().getExtras().getString("contents");
        Log.e("提醒消息内容", contents);
        messageTime = getIntent().getStringExtra("time");
        messageId = getIntent().getStringExtra("messageId");

        // With no id extra, the id and time come packed in contents instead.
        if (StringUtil.isEmpty(messageId)) {
            // The caret is escaped because it is a regex anchor. For example, "B1;Room 3^m7^t"
            // gives contents "B1;Room 3", messageId "m7" and messageTime "t". With fewer than
            // three pieces, all three values are left unchanged.
            String[] msgs = contents.split("\\^");
            // 内容、消息ID、时间以 ^ 分隔
            if (msgs != null && msgs.length > 2) {
                contents = msgs[0];
                messageId = msgs[1];
                messageTime = msgs[2];
            }
        }
        // Without any ";", the whole content string becomes the type.
        msgType = contents.split(";")[0];

        if (StringUtil.isNotEmpty(contents)) {
            contentParts = contents.split(";");
        }
        //标记该消息为已读
        if (StringUtil.isNotEmpty(messageId)) {
            markMessageRead(messageId);
        }

        timeView = (TextView) findViewById(R.id.time);
        // The time is shown as received, without reformatting.
        if (StringUtil.isNotEmpty(messageTime)) {
            timeView.setText(messageTime);
        }

        titleView = (TextView) findViewById(R.id.title);
        //根据消息类型展示标题
        if ("B1".equals(msgType)) {                                                                                                                             //门诊就诊提醒
            titleView.setText("门诊就诊提醒");
        } else if ("B2".equals(msgType)) {                                                                                                                         //住院就诊提醒
            titleView.setText("住院就诊提醒");
        } else if ("A1".equals(msgType)) {                                                                                                                          //停诊提醒
            titleView.setText("停诊提醒");
        } else if ("H1".equals(msgType)) {                                                                                                                          //流行病提醒
            titleView.setText("流行病提醒");
        } else if ("H2".equals(msgType)) {                                                                                                                          //新闻提醒
            titleView.setText("新闻提醒");
        } else if ("H3".equals(msgType)) {                                                                                                                          //公告提醒
            titleView.setText("公告提醒");
        }


        siteView = (TextView) findViewById(R.id.dept_site);
        // The type lookup runs only when a type code was found.
        if (StringUtil.isNotEmpty(msgType)) {
            //拿到消息类型
            loadMsgType();
        }

        ((ImageButton) findViewById(R.id.back_parent)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 修改消息阅读状态
     */
    private void markMessageRead(String messageId) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("verbId", "updateMessage");
        params.put("messageId", messageId);
    }

    /**
     * 加载图片
     *
     * @param imgUrl
     */
    private void showImage(String imgUrl, ImageView img) {
        // The image loader is set up with its default configuration before display.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The image name is appended to the fixed upload path on Constant.HOST.
        String url = Constant.HOST + "/AreaApp-API/upload/healthTest//" + imgUrl;
        imageLoader.displayImage(url, img, displayOptions);
    }

    /**
     * TODO 查询消息类型内容
     */
    private void loadMsgType() {

        final Map<String, String> params = new HashMap<String, String>();
        params.put("verbId", "getMsgType");
        // The type code taken from the first part of contents identifies the template to ask for.
        params.put("msgTypeId", msgType);
    }

    @Override
    public void onClick(View v) {
        // No view ids are handled here.
        switch (v.getId()) {
        }
    }


}
