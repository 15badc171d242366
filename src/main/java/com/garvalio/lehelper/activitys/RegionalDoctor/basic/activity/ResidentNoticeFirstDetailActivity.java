/*
 * A doctor-side chat screen that builds one notice for the residents whose comma-separated ids
 * arrive in the starting intent, sending text, a picture or a recorded voice clip. While the
 * shared notices list is empty, a send creates the notice through saveNotice, which records its id
 * in noticeIds. Once the list has entries, every send goes through saveNoticeReceivers, which
 * attaches the message to noticeIds.get(0) for each resident. Both paths finish by calling
 * fetchNoticeDetail, which clears and rebuilds notices from the server for the first resident and
 * refreshes the adapter. Voice messages follow the ChatInputView record modes into AudioRecorder,
 * whose finish callback uploads the clip. playAudio plays remote clips from an md5-named local
 * cache.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.activitys.FamilyDoctor.recorder.AudioRecorder;
import com.garvalio.lehelper.activitys.FamilyDoctor.recorder.RecordCallback;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.AppConstants;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.ResidentNoticeChatAdapter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.NoticeFirstBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.PushMessagemsgBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ResidentNoticeListBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ResidentNoticeListDataReceiveBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.TestBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.FileUtils2;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.Md5Utils;
import com.garvalio.lehelper.util.ScreenUtils;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.download.DownloadListener2;
import com.garvalio.lehelper.util.download.FileDownloader;
import com.garvalio.lehelper.util.audio.AudioPlayer;
import com.garvalio.lehelper.util.audio.AudioPlayerListener;
import com.garvalio.lehelper.util.intent.ViewInjector;
import com.garvalio.lehelper.util.upimg.ImagePicker;
import com.garvalio.lehelper.util.upimg.PhotoPickDialog;
import com.garvalio.lehelper.util.upload.AskImageUploadTask;
import com.garvalio.lehelper.util.upload.ResultCallback;
import com.garvalio.lehelper.util.upload.UploadResult;
import com.garvalio.lehelper.view.chartview.ChatInputListener;
import com.garvalio.lehelper.view.chartview.ChatInputView;
import com.garvalio.lehelper.view.chartview.ChatStatusListener;
import com.garvalio.lehelper.view.pulltolistview.PullToRefreshBase;
import com.garvalio.lehelper.view.pulltolistview.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 居民通知录音
 */
public class ResidentNoticeFirstDetailActivity extends ActivitySupport {

    /**
     * Intent extra keys; of these, this class reads only NOTICE_MEMBER_IDS_KEY, in onCreate.
     */
    public static final String NOTICE_MEMBER_COUNT = "NOTICE_MEMBER_COUNT";
    public static final String NOTICE_MEMBER_IDS_KEY = "NOTICE_MEMBER_IDS_KEY";
    public static final String NOTICE_MEMBER_NAMES_KEY = "NOTICE_MEMBER_NAMES_KEY";
    public static final String NOTICE_MEMBER_INFO = "NOTICE_MEMBER_INFO";
    public static final String GROUP_ITEM_KEY = "GROUP_ITEM_KEY";

    /**
     * Set to this in onCreate and used as the Context for inflation, dimension conversion and
     * image uploads.
     */
    private ResidentNoticeFirstDetailActivity activity;
    private TextView headerView;
    private ImageView chatActionIndicator;
    private View chatView;//.xml 聊天视图
    private TextView titleView13;
    private TextView backView;
    protected ChatInputView chatInputView;//聊天输入视图
    protected ImageView speechDelIndicator;//删除del
    protected FrameLayout chatContainer;//聊天视图的容器布局


    private ResidentNoticeChatAdapter adapter;

    private AudioRecorder recorder;//使用mp3录音，生成的文件
    /**
     * Rows shown by the chat adapter, which receives this list at construction; every change here
     * is followed by notifyDataSetChanged. Whether it is empty decides whether a send creates the
     * notice or adds receiver messages. After a reload, index 0 holds the notice itself and the
     * rest are receive entries with userType "0".
     */
    private final List<ResidentNoticeListDataReceiveBean> notices   = new ArrayList<ResidentNoticeListDataReceiveBean>();//存放所有的数据，传递给适配器
    /**
     * Set true only by record mode 2 (finish and send). onRecordFinished drops the clip unless it
     * is true, so cancelled or abandoned recordings are never uploaded.
     */
    private boolean recordConfirmed = false;//录音结束后是否发送
    /**
     * When true, playAudio streams http addresses directly instead of going through the download
     * cache.
     */
    private boolean offlineMode     = false;
    private AudioPlayer audioPlayer = new AudioPlayer();//音频播放器

    /**
     * Pixel offsets for the record indicator animation: up is negative (60dp above), down is 10dp
     * below. Both are filled in onCreate because dp conversion needs a Context.
     */
    private float                    slideOffsetUp       = 0.0f;//和下面的初始化在oncreat中设置的值
    private float                    slideOffsetDown     = 0.0f;//
    private User                     currentUser;
    private PullToRefreshListView    listView;
    private PhotoPickDialog          imagePickDialog;
    private boolean unusedFlag = false;

    /**
     * md5 of each URL being downloaded for playback. It stops repeated taps from starting parallel
     * downloads of the same clip, and each entry is removed when its download finishes.
     */
    protected ArrayList<String> downloadingUrls = new ArrayList<String>();//正在下载的Url的md5

    /**
     * Notice ids returned by saveNotice. saveNoticeReceivers always reads element 0, so it relies
     * on the first notice having been saved successfully before.
     */
    private List<String> noticeIds = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.residentnoticedetail);
        currentUser = UserManager.getInstance().getCurrentUser(ResidentNoticeFirstDetailActivity.this);
        activity = this;
        // For example, at 3 pixels per dp this gives slideOffsetUp = -180 and slideOffsetDown =
        // 30.
        slideOffsetUp = -ScreenUtils.dpToPx(activity, 60);//dp转化为像素
        slideOffsetDown = ScreenUtils.dpToPx(activity, 10);//dp转化为像素
        // onPhotoClick initialises the picker again with different arguments before each photo
        // pick.
        ImagePicker.getInstance().init(this, 3, 800);
        // Comma-separated resident ids, e.g. "12" or "12,34". The save calls send them as they
        // are, and detail reloads use only the first id.
        residentIds = getIntent().getStringExtra(NOTICE_MEMBER_IDS_KEY);


        // Registered here and unregistered in onDestroy; the two calls must stay paired or
        // unregisterReceiver throws.
        IntentFilter pushIntentFilter = new IntentFilter();
        pushIntentFilter.addAction("");
        registerReceiver(pushReceiver, pushIntentFilter);

        // Order matters: initList adds the chat view into chatContainer, which initViews looks up.
        // The listeners touch chatInputView and the adapter, which must already exist.
        initViews();
        initList();
        initListeners();
    }

    /**
     * 初始化视图（.xml）
     */
    private void initViews() {

        titleView13 = (TextView) findViewById(R.id.tv_title);
        titleView13.setText("通知");
        backView = (TextView) findViewById(R.id.tv_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        chatContainer = (FrameLayout) findViewById(R.id.container_basechat);
        chatInputView = (ChatInputView) findViewById(R.id.chatinputview);//聊天输入视图
        speechDelIndicator = (ImageView) findViewById(R.id.speechdel_indicator);//删除图片
    }

    /**
     * 初始化集合
     */
    private void initList() {
        // Inflated without a parent and then added to chatContainer, so it is laid out inside that
        // container.
        chatView = LayoutInflater.from(activity).inflate(R.layout.notice_chat_view_lay, null);
        listView = (PullToRefreshListView) chatView.findViewById(R.id.refreshListView);
        chatContainer.addView(chatView);//添加视图

        // The adapter is built with the shared notices list and an empty avatar address.
        // fetchNoticeDetail later replaces the address with the doctor's avatar from the server.
        adapter = new ResidentNoticeChatAdapter(this, this, notices, "");//聊天列表适配器
        listView.setAdapter(adapter);

        Log.e("TAG", "头像地址==");
        adapter.setCurrentUrl("");//设置头像地址
        listView.setOnRefreshListener(refreshListener);//设置刷新监听
        listView.setMode(PullToRefreshBase.Mode.DISABLED);//禁用刷新功能，但是可以滚动
    }

    /**
     * 事件监听（录音、语音、刷新、录音进度、发送=sendText）
     */
    private void initListeners() {
        // The status listener only starts the indicator animation. The send listener handles
        // record press, release and cancel, as well as text and photo.
        chatInputView.setStatusListener(statusListener);//录音状态监听
        chatInputView.setSendListener(sendListener);//

        audioPlayer.setListener(playStateListener);
    }


    /**
     * 录音进度的实现--出现
     */
    private void playEntryAnimation() {
        // 组合动画 =透明度+旋转+位移
        AnimationSet animationSet = new AnimationSet(true);

        // 透明度
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        // The fade-in takes 500 ms, while the rotation and slide take 1000 ms. The
        // AnimationSet(true) shares one interpolator across all three.
        alphaAnimation.setDuration(500);
        animationSet.addAnimation(alphaAnimation);

        // 旋转
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setDuration(1000);
        animationSet.addAnimation(rotateAnimation);

        // 位移  TranslateAnimation=(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta)
        // float fromXDelta：动画开始的时候，ImageView的X坐标上的位置  float toXDelta：动画结束的时候，ImageView的X坐标上的位置
        // float fromYDelta：动画开始的时候，ImageView的y坐标上的位置  float toYDelta：动画结束的时候，ImageView的y坐标上的位置
        TranslateAnimation translateAnimation = new TranslateAnimation(.1f, .1f, .1f, slideOffsetUp);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The exit starts from slideOffsetUp when the rise ends, so the whole motion lasts
                // about two seconds with no jump between the two phases.
                playExitAnimation();
            }
        });
        translateAnimation.setDuration(1000);
        animationSet.addAnimation(translateAnimation);

        // 启动组合动画
        speechDelIndicator.startAnimation(animationSet);
    }

    /**
     * 录音进度的实现--消失
     */
    private void playExitAnimation() {
        // 出现动画结束后执行
        AnimationSet animationSet = new AnimationSet(true);
        // The slide runs from slideOffsetUp (e.g. -180 px) down to slideOffsetDown (e.g. 30 px)
        // over one second.
        TranslateAnimation translateAnimation = new TranslateAnimation(.1f, .1f, slideOffsetUp, slideOffsetDown);
        translateAnimation.setDuration(1000);
        animationSet.addAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The indicator is hidden after the slide down. onRecordStart makes it visible
                // again for the next recording.
                speechDelIndicator.setVisibility(View.INVISIBLE);
            }
        });
        // 动画播放
        speechDelIndicator.startAnimation(animationSet);
    }


    /**
     * 释放注册的Broadcast
     */
    @Override
    protected void onDestroy() {
        if (recorder != null) {
            // Clearing the flag before stop makes any finish callback that follows return early,
            // so nothing is uploaded for a closing screen.
            recordConfirmed = false;
            recorder.stop();
            recorder = null;
        }
        // Matches the registerReceiver in onCreate.
        unregisterReceiver(pushReceiver);
        EventBus.getDefault().unregister(this);//解绑
        super.onDestroy();
    }


    /**
     * 接收推送消息
     */
    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushMessagemsgBean msg = ViewInjector.fromIntent(intent, PushMessagemsgBean.class);//获取到携带过来的数据
            if (msg != null) {
            }
        }
    };

    /* 下拉刷新监听（列表已禁用刷新） */
    private final PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (CommonUtils.sizeOfList(notices) > 0) {
                new String(notices.get(0).notifyId);
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        }


    };

    /**
     * 录音、发送文字、选择图片
     */
    private final ChatInputListener sendListener = new ChatInputListener() {

        @Override
        public void onRecordAction(View v, int mode) {
            Log.e("TAG", "录音");
            if (mode == 0) {//mode=0按压，执行录音
                // Reset on every press so that a confirmation left from an earlier release cannot
                // send this new clip.
                recordConfirmed = false;
                // 开始录音
                if (recorder != null) {
                    // A non-null recorder means an earlier recording was never stopped. The press
                    // is refused and sending is disabled instead of starting a second recorder.
                    Toast.makeText(ResidentNoticeFirstDetailActivity.this, "上次录音还没有完成，请稍后操作", Toast.LENGTH_LONG).show();
                    chatInputView.setSendEnabled(false);
                    return;
                }
                // File name is "voice_" plus a timestamp plus ".mp3", placed under
                // AppConstants.SOUND_DIR in app data.
                String name = FileUtils2.generateTimestampFileName(
                        "voice_", ".mp3");// 生成一个带时间戳的文件
                File file = FileUtils2.getAppDataFile(
                        ResidentNoticeFirstDetailActivity.this, AppConstants.SOUND_DIR
                                + File.separator + name);// 根据配置 生成录音文件的根目录 、
                // A null file is treated as no storage, and recording is refused.
                if (file == null) {// 文件创建失败
                    Toast.makeText(ResidentNoticeFirstDetailActivity.this, "没有存储卡，无法进行录音", Toast.LENGTH_LONG).show();
                    chatInputView.setSendEnabled(false);
                    return;
                }
                recorder = new AudioRecorder(file);// 录音控制器，录音之前先创建录音控制器对象
                // The callback is attached before start2 so the started and finished events reach
                // recordListener.
                recorder.setCallback(recordListener);// 设置回调对象
                Log.e("TAG", "录音1");
                recorder.start2();// 开始录音
                Log.e("TAG", "录音2");
            }
            if (mode == 3) {// 取消录音，不发送
                // Cleared before stopping so the finish callback sees a cancelled recording and
                // skips the upload.
                recordConfirmed = false;
                if (recorder != null) {
                    recorder.stop();// 停止录音
                    recorder = null;
                }
            }
            if (mode == 2) {// 结束录音，录音完成后发送
                // Set before stop so the finish callback, whenever it fires, already sees the clip
                // as confirmed.
                recordConfirmed = true;
                //如果正在录音，则停止录音
                if (recorder != null) {
                    recorder.stop();// 停止录音
                    // Cleared so the next press can create a new recorder instead of hitting the
                    // "not finished" branch.
                    recorder = null;
                }
            }
        }

        @Override
        public void onSendText(View v, String content) {
            Log.e("TAG", "发送发送====");
            ResidentNoticeFirstDetailActivity.this.sendText(content);
        }


        @Override
        public void onPhotoClick(View v) {
            // The picker is initialised again before each pick. The chosen image comes back
            // through onActivityResult.
            ImagePicker.getInstance().init(ResidentNoticeFirstDetailActivity.this, 1, 800);
            imagePickDialog = new PhotoPickDialog(ResidentNoticeFirstDetailActivity.this);
            imagePickDialog.show();
        }

    };
    /**
     * 录音状态的回调
     */
    private final ChatStatusListener statusListener = new ChatStatusListener() {
        @Override
        public void onRecordEnd() {

        }

        @Override
        public void onRecordStart(long videoStartTime) {
            // Made visible first because the animation ends by setting it INVISIBLE.
            speechDelIndicator.setVisibility(View.VISIBLE);
            playEntryAnimation();
        }

    };
    /**
     * 录音结束后进入该回调（监听）
     */
    private final RecordCallback recordListener = new RecordCallback() {

        @Override
        public void onRecordStarted(boolean recording) {

        }

        @Override
        public void onRecordFinished(String path, long time, boolean success) {
            // Cancelled recordings and recordings stopped by onDestroy arrive here with the flag
            // false and are dropped.
            if (!recordConfirmed) {
                return;
            }
            // 发送语音 路径+time（不足1秒视为失败）

            if (TextUtils.isEmpty(path) || !success) {
                return;
            }
            // Clips under one second are rejected. For example, 800 ms shows "录音失败", while 1500 ms
            // goes on to sendVoice.
            if (time < 1000) {
                Toast.makeText(ResidentNoticeFirstDetailActivity.this, "录音失败", Toast.LENGTH_LONG).show();
                return;
            }
            sendVoice(path, time);

        }


    };
    public void refreshList() {
        adapter.setPlayingUrl("");
    }

    /**
     * 上传录音文件并发送语音通知
     *
     * @param path    录音文件路径
     * @param time    录音时间
     */
    public void sendVoice(String path, long time) {
        // Voice cannot open a notice. With an empty list the user only gets a toast and nothing is
        // uploaded.
        if (notices.size() == 0) {
            CommonUtils.showToast(this, "首条消息不能为语音");
        } else {
            // Integer division truncates, so 2999 ms becomes "2" and 1000 ms becomes "1".
            final String seconds = "" + time / 1000;
            // Uploads the mp3 under the "communitynotify" category. Only a successful upload sends
            // the message; a failed upload is ignored without any message.
            AskImageUploadTask task = new AskImageUploadTask("communitynotify", ResidentNoticeFirstDetailActivity.this, path, new ResultCallback() {
                @Override
                public void onResult(UploadResult result) {
                    if (result.success) {
                        Log.e("TAG", "录音路径==" + result.url + "；；时间==" + seconds);
                        sendVoiceMessage(result.url, seconds);
                    }
                }
            });
            task.uploadMp3();
        }
    }

    /*
    *输入框发送文字
    */
    public void sendText(String message) {

        // Length is checked before blankness. A message of 500 characters passes, 501 is rejected,
        // and whitespace-only text reaches the second check.
        if (message.length() > 500) {
            Toast.makeText(this, "超过500限制字符", Toast.LENGTH_LONG).show();
        } else if ("".equals(message.trim())) {
            Toast.makeText(this, "请输入发送内容", Toast.LENGTH_LONG).show();
        } else {
            sendMessage(message);
        }

    }

    public void sendImage(String path, String filename) {
        Log.e("TAG", "发送图片url==" + filename);
        // Uploads the file given as filename. On success the thumbnail URL and size become the
        // pic1 and tip1 values of the message.
        AskImageUploadTask task = new AskImageUploadTask("communitynotify", activity, filename, new ResultCallback() {
            @Override
            public void onResult(UploadResult result) {
                if (result.success) {
                    sendPicture(result.thumbUrl, result.size);
                }
            }
        });
        task.uploadImage();
    }//发送图片

    /**
     * Read from the intent in onCreate and used by both save paths and for the detail reload.
     */
    private String residentIds;

    /**
     * message text（三选一）
     *
     * @param message
     */
    private void sendMessage(String message) {
        // Same blank check as sendText. The branch below chooses between creating the notice and
        // adding a receiver message, based on whether the list is empty.
        if (message.trim().equals("")) {
            CommonUtils.showToast(this, "输入内容不能为空！");
        } else {
            //第一条保存通知，后面的保存接收列表
            if (notices.size() == 0) {
                saveNotice(message, "", "", "", "");
            } else {
                saveNoticeReceivers(message, "", "", "", "");
            }
        }
    }

    private void sendPicture(String small, String size) {
        if (notices.size() == 0) {
            // Pictures and voice send a single space as content in place of text. The upload size
            // goes in the tip1 slot.
            saveNotice(" ", small, size, "", "");
        } else {
            saveNoticeReceivers(" ", small, size, "", "");
        }
    }

    /**
     * voice (三选一)
     *
     * @param data     语音地址
     * @param duration 时间
     */
    private void sendVoiceMessage(String data, String duration) {
        // Same routing as sendMessage, with the voice address and duration in place of text.
        if (notices.size() == 0) {
            saveNotice(" ", "", "", data, duration);
        } else {
            saveNoticeReceivers(" ", "", "", data, duration);
        }
    }

    /**
     * 获取通知详情，并刷新列表
     *
     * @param
     */
    private void fetchNoticeDetail(String noticeId, String id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("verbId", "getDoctorNotifyDetail");
        map.put("residentId", id);//
        map.put("notifyId", noticeId);//通知id
        map.put("pageNo", "");//页码
        map.put("pageSize", "");//每页数量
        // Page number and page size are sent empty. The city code comes from the logged-in user.
        ApiClient.getApiService().getDoctorNotifyDetail(id, noticeId, "", "", currentUser.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean isSuccess, BaseResponse result, String errCode) {
                        //解析返回数据，根据需要处理
                        if (isSuccess) {
                            try {
                                Log.e("TAG", "正常执行1");
                                // The response data is converted to text and parsed into the list
                                // bean. Any parse or null failure lands in the catch below and
                                // leaves the list untouched.
                                ResidentNoticeListBean bean = JsonUtil.fromJson(result.getData().toString(),
                                        ResidentNoticeListBean.class);//获取数据成功
                                Log.e("TAG", "正常执行2");

                                // A flag of "0" is treated as success. Only then is the list
                                // cleared and rebuilt: first the notice header as a userType "0"
                                // row, then only the receive entries whose userType is "0".
                                if (result.getData().toString() != null && "0".equals(bean.flag)) {
                                    //添加数据
                                    notices.clear();
                                    adapter.setCurrentUrl(bean.data.docHeadUrl);
                                    if (notices.size() == 0) {//把自己的信息先放入集合Notices
                                        ResidentNoticeListDataReceiveBean temp = new ResidentNoticeListDataReceiveBean();
                                        temp.audioTime = bean.data.audioTime;
                                        temp.audioUrl = bean.data.audioUrl;
                                        temp.content = bean.data.content;
                                        temp.createTime = bean.data.createTime;
                                        temp.name = bean.data.name;
                                        temp.notifyId = bean.data.notifyId;
                                        temp.picUrl1 = bean.data.pic1;
                                        temp.picTip1 = bean.data.tip1;
                                        temp.userType = "0";
                                        notices.add(temp);
                                    }
                                    for (int i = 0; i < bean.data.doctorNotifyReceiveList.size(); i++) {
                                        if ("0".equals(bean.data.doctorNotifyReceiveList.get(i).userType)) {
                                            notices.add(bean.data.doctorNotifyReceiveList.get(i));
                                        }
                                    }
                                }
                                // Time headers are rebuilt before the refresh so they match the
                                // new rows. The list then scrolls to the newest entry.
                                adapter.buildTimeModels();//重设日期
                                adapter.notifyDataSetChanged();//刷新集合
                                listView.getRefreshableView().setSelection(notices.size() - 1);//滚动到最后一条
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    /**
     * 第一条通知保存并刷新数据
     *
     * @param audioTime 语音时间
     */
    private void saveNotice(String content, String pic1, String tip1, String audioUrl, String audioTime) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("verbId", "saveDoctorNotify");

        Log.e("TAG", "居民id===" + residentIds);
        Log.e("TAG", "第一次发送通知");

        map.put("residentIds", residentIds);//居民ID（多个使用逗号隔开）
        map.put("content", content);//通知内容
        map.put("pic1", pic1);//图片1
        map.put("tip1", tip1);//图片提示1
        map.put("pic2", "");//图片2
        map.put("tip2", "");//图片提示2
        map.put("pic3", "");//图片3
        map.put("tip3", "");//图片提示3
        map.put("title", "");//通知标题
        map.put("audioUrl", audioUrl);//语音地址
        map.put("audioTime", audioTime);//语音时长

        // Arguments are passed by position and must match saveDoctorNotify's declaration. Blank
        // strings fill the extra slots this screen never uses.
        ApiClient.getApiService().saveDoctorNotify(residentIds,  currentUser.getDoctorId(),  content,
                audioUrl,  audioTime,  pic1, "",  "",  tip1,"", "",  "", currentUser.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse result, String errCode) {

                //解析返回数据，根据需要处理
                if (isSuccess) {
                    try {
                        NoticeFirstBean bean = JsonUtil.fromJson(
                                result.getData().toString(), NoticeFirstBean.class);//获取数据成功

                        if (bean != null && "0".equals(bean.flag)) {
                            // The server's notice id is stored so later messages can attach to
                            // this notice through saveNoticeReceivers.
                            noticeIds.add(bean.data.notifyId);
                            //添加数据
                            ResidentNoticeListDataReceiveBean temp = new ResidentNoticeListDataReceiveBean();
                            temp.userType = "0";
                            temp.content = bean.data.content;
                            temp.audioTime = bean.data.audioTime;
                            temp.audioUrl = bean.data.audioUrl;
                            temp.createTime = bean.data.createTime;
                            temp.notifyId = bean.data.notifyId;
                            temp.picUrl1 = bean.data.pic1;
                            temp.picTip1 = bean.data.tip1;
                            // The local row is only provisional: fetchNoticeDetail clears notices
                            // and reloads them from the server.
                            notices.add(temp);
                            // With "12" the detail is fetched for "12"; with "12,34" it is fetched
                            // only for "12".
                            int index = residentIds.indexOf(",");
                            if (index < 0) {
                                fetchNoticeDetail(temp.notifyId, residentIds);
                            } else {
                                String detail[] = residentIds.split(",");
                                fetchNoticeDetail(temp.notifyId, detail[0]);
                            }


                        } else {
                            // The server's err text is shown when present; otherwise a generic
                            // failure toast appears.
                            if (TextUtils.isEmpty(bean.err)) {
                                Toast.makeText(ResidentNoticeFirstDetailActivity.this, "发送失败！", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(ResidentNoticeFirstDetailActivity.this, bean.err, Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        Log.e("TAG", "被catch了");
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    private void saveNoticeReceivers(String content, String pic1, String tip1, String audioUrl, String audioTime) {
        // Computed once and also read inside the response callback, which splits residentIds again
        // in the same way.
        int index = residentIds.indexOf(",");

        // One object per resident, all pointing at the first notice. For example, residentIds
        // "12,34" and noticeIds ["n1"] give
        // [{"notifyId":"n1","receiverId":"12"},{"notifyId":"n1","receiverId":"34"}].
        JSONArray array = new JSONArray();
        if (index < 0) {
            JSONObject object = new JSONObject();
            try {
                object.put("notifyId", noticeIds.get(0));
                object.put("receiverId", residentIds);
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            String detail[] = residentIds.split(",");
            for (int i = 0; i < detail.length; i++) {
                JSONObject object = new JSONObject();

                try {
                    object.put("notifyId", noticeIds.get(0));
                    object.put("receiverId", detail[i]);
                    array.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        Map<String, String> param = new HashMap<String, String>();
        param.put("verbId", "saveDoctorNotifyReceiveList");
        param.put("content", content);
        param.put("audioUrl", audioUrl);
        param.put("audioTime", audioTime);
        param.put("pic1", pic1);
        param.put("pic2", "");//图片2
        param.put("pic3", "");//图片3
        param.put("tip1", tip1);//图片提示1
        param.put("tip2", "");//图片提示2
        param.put("tip3", "");//图片提示3
        Log.e("TAG", "封装后json=" + array.toString());
        param.put("doctorNotifyReceiveList", array.toString());

        // The receiver array is sent as JSON text next to the message fields. Blank strings fill
        // the unused picture and tip slots.
        ApiClient.getApiService().saveDoctorNotifyReceiveList( currentUser.getDoctorId(),   content,  audioUrl,
                audioTime,  pic1, "",  "",  tip1, "","", array.toString(),  currentUser.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse result, String errCode) {
                try {
                    if (isSuccess) {
                        TestBean bean = JsonUtil.fromJson(
                                result.getData().toString(), TestBean.class);//获取数据成功
                        // On success the notice detail is reloaded for the first resident id,
                        // which replaces the whole list. On failure the server's err text or a
                        // generic toast is shown.
                        if (result.getData().toString() != null && "0".equals(bean.flag)) {
                            //添加数据
                            if (index < 0) {
                                fetchNoticeDetail(noticeIds.get(0), residentIds);
                            } else {
                                String detail[] = residentIds.split(",");
                                fetchNoticeDetail(noticeIds.get(0), detail[0]);
                            }
                        } else {
                            if (TextUtils.isEmpty(bean.err)) {
                                Toast.makeText(ResidentNoticeFirstDetailActivity.this, "发送失败！", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(ResidentNoticeFirstDetailActivity.this, bean.err, Toast.LENGTH_LONG).show();
                            }
                        }
                        // Runs for any response marked successful, whether or not the flag was
                        // "0".
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }//医生发布通知

    public void onSaveSuccess(TestBean bean) {
        finish();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ImagePicker sees every result first. The switch then handles only the camera and album
        // codes with RESULT_OK, and of those only the first selected path.
        ImagePicker.getInstance().handleResult(this, requestCode, resultCode, data);
        switch (requestCode) {
            case ImagePicker.REQUEST_CAMERA:
            case ImagePicker.REQUEST_ALBUM:
                //判断requestCode 并且判断数量>0 取第一张并转
                if (resultCode == RESULT_OK) {
                    if (ImagePicker.getInstance().getCount() > 0) {
                        String file = ImagePicker.getInstance().selectedPaths.get(0);
                        // Passes both the raw selected path and the form returned by getPath;
                        // sendImage uploads the second one.
                        sendImage(file, ImagePicker.getInstance().getPath(file));
                    }
                }
                break;

            default:
                break;
        }
    }


    /**
     * The suppression covers the toLowerCase() calls below, which use the default locale.
     */
    @SuppressLint("DefaultLocale")
    public void playAudio(String filename) {
        // Blank names are ignored, so playback state does not change.
        if (StringUtils.isBlank(filename)) {
            return;
        }


        if (filename.toLowerCase().startsWith("http")) {
            //fiename代表文件的属性
            if (offlineMode) {
                // The adapter is always given the original address, even when a local copy is
                // played, so its playing marker still matches the row's URL.
                setPlayingPath(filename);
                audioPlayer.play(filename);

            } else {//开始下载
                // A null cache file means no app storage, so the URL is streamed directly.
                File destfile = cacheFile(filename);
                if (destfile == null) {
                    setPlayingPath(filename);
                    audioPlayer.play(filename);
                } else if (destfile.exists()) {
                    setPlayingPath(filename);

                    audioPlayer.play("file://" + destfile.getPath());

                } else {//下载完在播放
                    // A missing cache file starts one download for this URL. Taps while it is
                    // still running do nothing, and playback begins only when it completes.
                    final String md5 = Md5Utils.md5(filename);
                    if (!downloadingUrls.contains(md5)) {
                        downloadingUrls.add(md5);

                        new FileDownloader().setUrl(filename).download(destfile, new DownloadListener2() {

                            @Override
                            public void onProgress(long currentSize,
                                                   long totalSize, double progress) {
                            }

                            @Override
                            public void onFinish(File file, int state) {
                                // The entry is removed whatever the outcome, so a failed download
                                // can be tried again on the next tap.
                                downloadingUrls.remove(md5);
                                // Only state 200 with an existing file starts playback; other
                                // results end quietly.
                                if (state == 200 && file != null && file.exists()) {
                                    setPlayingPath(filename);
                                    audioPlayer.play("file://" + file.getPath());
                                }
                            }
                        });
                    }
                }
            }
        } else {//可以识别file://声音地址
            if (filename.toLowerCase().startsWith("file://")) {
                setPlayingPath(filename);

                audioPlayer.play(filename);
            } else {
                if (filename.startsWith(File.separator)) {
                    setPlayingPath(filename);

                    audioPlayer.play("file://" + filename);
                }
            }
        }

    }


    /**
     * 做播放的标记 与 刷新界面是连在一起的
     */
    private final AudioPlayerListener playStateListener = new AudioPlayerListener() {

        @Override
        public void onPlayStart(String path) {
            // Start only refreshes the list; completion and errors call refreshList, which sets the
            // adapter's playing URL to empty.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onPlayComplete(String path) {
            refreshList();

        }

        @Override
        public void onPlayError(String path) {
            refreshList();
        }

    };

    /**
     * 保存当前播放的音频路径
     *
     * @param path
     */
    public void setPlayingPath(String path) {
        // refreshList resets this to empty when playback completes or fails.
        adapter.setPlayingUrl(path);
    }

    private File cacheFile(String filename) {
        // The md5 of the full URL names the cache file, so the same URL always maps to the same
        // "cache/<md5>.mp3" and a second play finds the downloaded copy.
        String destFileName = Md5Utils.md5(filename) + ".mp3";
        File destfile = FileUtils2.getAppDataFile(this, "cache"
                + File.separator + destFileName);
        return destfile;
    }//缓存文件，获取文件名


}
