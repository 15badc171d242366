/*
 * Shows a doctor's reply thread for one resident notice and lets the doctor answer it with text,
 * one picture or a recorded voice clip. The intent extras "notifyid" and "receiverid" pick the
 * thread and go into every server request. loadNoticeList rebuilds noticeList from the server,
 * with the notice itself as the first item, and NoticeChatAdapter shows that list inside a
 * pull-to-refresh list. Picture and voice replies are uploaded first, and the returned URL then
 * goes through sendNotice, which appends the saved reply on success. An "E3" broadcast for the
 * same notify id reloads the thread, and openMedia plays clip URLs, downloading online ones into
 * an MD5-named cache file first.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.activitys.FamilyDoctor.recorder.AudioRecorder;
import com.garvalio.lehelper.activitys.FamilyDoctor.recorder.RecordCallback;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.AppConstants;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.NoticeChatAdapter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.GroukMemberDefeatedInfo;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.NoticeSendBean;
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
import com.garvalio.lehelper.view.chartview.FlowLayout;
import com.garvalio.lehelper.view.pulltolistview.PullToRefreshBase;
import com.garvalio.lehelper.view.pulltolistview.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 居民通知回复详情

public class ResidentNoticeDetailActivity extends ActivitySupport {

    private TextView tvBack, tvTitle;
    public static final String NOTICE_MEMBER_INFO = "NOTICE_MEMBER_INFO";
    public static final String NOTICE_MEMBER_NAMES_KEY = "NOTICE_MEMBER_NAMES_KEY";
    public static final String NOTICE_MEMBER_IDS_KEY = "NOTICE_MEMBER_IDS_KEY";
    public static final String GROUP_ITEM_KEY = "GROUP_ITEM_KEY";
    public static final String NOTICE_MEMBER_COUNT = "NOTICE_MEMBER_COUNT";
    private ImageView ivIndicator;
    protected ChatInputView chatInputView;
    protected FrameLayout containerBaseChat;
    private LinearLayout layoutContainer;
    protected ImageView speechDelIndicator;
    /**
     * Non-null from ACTION_DOWN until ACTION_CANCEL or ACTION_MOVE stops it; while it is set, a
     * new press is refused so two recorders never run at once.
     */
    private AudioRecorder recorder;
    //发送记录适配器
    private NoticeChatAdapter adapter;
    /**
     * Set to this in onCreate and used as the Context for toasts, inflation and upload tasks.
     */
    private ResidentNoticeDetailActivity activity;
    private View noticeChatView;
    private int memberCount;
    private TextView tvAction;
    private View headerView;
    /**
     * Must be filled before showDefeatedInfo is called, which walks it to build one failure line
     * per entry.
     */
    public ArrayList<GroukMemberDefeatedInfo> defeatedList;
    private FlowLayout flowLayout;
    /**
     * Lookup from resident id to display name, used by getResidentName when a failure entry has no
     * name of its own.
     */
    private HashMap<String, String> residentNames;
    User currentUser;
    private int pageIndex;
    private final int pageSize = 10;
    private Bundle extras;
    private PullToRefreshListView listView;
    private TextView tvSubtitle;
    /**
     * Final because the adapter keeps this exact list; every reload clears it in place and refills
     * it, then calls notifyDataSetChanged.
     */
    private final List<ResidentNoticeListDataReceiveBean> noticeList = new ArrayList<>();
    private PhotoPickDialog photoPickDialog;
    private String lastText;
    /**
     * Set to false by ACTION_DOWN and ACTION_CANCEL and to true by ACTION_MOVE; onRecordFinished
     * uploads the clip only when it is true.
     */
    private boolean cancelRecording = false;
    /**
     * When false, online clips are downloaded into the cache and played from disk; when true,
     * openMedia passes the online URL straight to the player.
     */
    private boolean useCache = false;
    private AudioPlayer audioPlayer = new AudioPlayer();
    /**
     * Vertical travel of the delete indicator animation, set in onCreate to 60dp up and 10dp down;
     * at density 2 that is -120 px and 20 px.
     */
    private float dragStartOffset = 0;
    private float dragEndOffset = 0;
    /**
     * When true, the photo button shows firstNoticeTip instead of opening the picker.
     */
    private boolean textOnlyMode = false;
    private String firstNoticeTip = "首条通知只能发送文字";
    /**
     * Holds the MD5 keys of clip URLs that are downloading, so repeated taps on a clip do not
     * start a second download of the same file.
     */
    protected ArrayList<String> downloadingUrls = new ArrayList<>();

    /**
     * Order matters here: currentUser must be loaded before any request reads its city code, and
     * initChatList must run before loadNoticeList because the response callback uses listView and
     * adapter. The receiver registered here is unregistered in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.residentnoticedetail);
        currentUser = UserManager.getInstance().getUser(ResidentNoticeDetailActivity.this);
        activity = ResidentNoticeDetailActivity.this;
        dragStartOffset = -ScreenUtils.dpToPx(activity, 60);
        dragEndOffset = ScreenUtils.dpToPx(activity, 10);

        ImagePicker.getInstance().setup(this, 3, 800);
        // 前一个页面传递过来的参数
        extras = getIntent().getExtras();
        // The message-read call is made only when a non-empty "messageid" extra is present; its
        // result is ignored.
        if (getIntent().getStringExtra("messageid") != null && !"".equals(getIntent().getStringExtra("messageid"))) {
            loadMessageDetail(getIntent().getStringExtra("messageid"));
        }
        //接受到通知广播，更新聊天窗
        IntentFilter receiverFilter = new IntentFilter();
        // Any "E3" broadcast reaches noticeReceiver, which reloads only when the pushed notify id
        // matches this screen's.
        receiverFilter.addAction("E3");
        registerReceiver(noticeReceiver, receiverFilter);
        initTitleViews();
        initChatList();
        initChatListeners();
        loadNoticeList();
    }

    /**
     * Reports the message to the server with platform "android" and the user's city code; the
     * callback body is empty, so failures go unnoticed.
     */
    private void loadMessageDetail(String messageid) {
        ApiClient.getApiService()
                .updateMessage(messageid, "android", currentUser.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse response, String msg) {
                    }
                }));
    }

    private void initTitleViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("通知");
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        containerBaseChat = (FrameLayout) findViewById(R.id.container_basechat);
        chatInputView = (ChatInputView) findViewById(R.id.chatinputview);
        speechDelIndicator = (ImageView) findViewById(R.id.speechdel_indicator);

    }

    /**
     * Inflates the shared chat list layout into containerBaseChat and binds the adapter to
     * noticeList, so later changes to that list appear after notifyDataSetChanged.
     */
    private void initChatList() {
        // 公用 会话
        noticeChatView = LayoutInflater.from(activity).inflate(R.layout.notice_chat_view_lay, null);
        listView = (PullToRefreshListView) noticeChatView.findViewById(R.id.refreshListView);
        containerBaseChat.addView(noticeChatView);

        adapter = new NoticeChatAdapter(this, noticeList, "", this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(refreshListener);
    }

    //列表上拉下拉刷新
    private final PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            noticeList.clear();
            loadNoticeList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            noticeList.clear();
            loadNoticeList();
        }
    };

    /**
     * Links the input view's status and send events and the player's events to the listeners
     * below; it runs after initTitleViews has found chatInputView.
     */
    private void initChatListeners() {
        chatInputView.setStatusListener(statusListener);
        chatInputView.setSendListener(inputListener);
        audioPlayer.setPlayerListener(playerListener);
    }

    //发送语音提示
    private final ChatStatusListener statusListener = new ChatStatusListener() {

        // Shows the delete indicator and starts its animation each time a recording begins.
        @Override
        public void onRecordStart(long elapsedTime) {
            speechDelIndicator.setVisibility(View.VISIBLE);
            playVoiceAnimation();
        }

        @Override
        public void onRecordEnd() {

        }
    };


    /**
     * Plays one set: a 500 ms fade-in, a 1000 ms spin around the view's centre, and a 1000 ms move
     * from the top up to dragStartOffset. AnimationSet(true) makes them share one interpolator.
     * When the move ends, hideVoiceIndicator chains the drop-down animation.
     */
    private void playVoiceAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(500);
        animationSet.addAnimation(alphaAnimation);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        animationSet.addAnimation(rotateAnimation);
        TranslateAnimation translateAnimation = new TranslateAnimation(.1f, .1f, 0.1f, dragStartOffset);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideVoiceIndicator();
            }
        });
        translateAnimation.setDuration(1000);
        animationSet.addAnimation(translateAnimation);
        speechDelIndicator.startAnimation(animationSet);
    }

    private void hideVoiceIndicator() {
        AnimationSet animationSet = new AnimationSet(true);
        // Moves the indicator from dragStartOffset down to dragEndOffset (60dp above to 10dp
        // below) over 1000 ms, then hides it as INVISIBLE so it still keeps its layout space.
        TranslateAnimation translateAnimation = new TranslateAnimation(.1f, .1f, dragStartOffset, dragEndOffset);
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
                speechDelIndicator.setVisibility(View.INVISIBLE);
            }
        });
        speechDelIndicator.startAnimation(animationSet);
    }

    /**
     * Clears the adapter's playing URL when a clip finishes or fails, so no list item stays marked
     * as playing.
     */
    private final AudioPlayerListener playerListener = new AudioPlayerListener() {

        @Override
        public void onPlayStart(String audioUrl) {
        }

        @Override
        public void onPlayComplete(String audioUrl) {
            refreshAdapter();
        }

        @Override
        public void onPlayError(String audioUrl) {
            refreshAdapter();
        }
    };

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver call in onCreate; the receiver must be removed before the
        // activity is destroyed.
        unregisterReceiver(noticeReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    //接受到推送信息广播
    private final BroadcastReceiver noticeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents that do not map to a PushMessagemsgBean are ignored.
            PushMessagemsgBean bean = ViewInjector.fromIntent(intent, PushMessagemsgBean.class);
            if (bean == null) {
                return;
            }
            // The push content is a ';'-separated string whose third field is the notify id; for
            // "a;b;123", data[2] is "123" and is compared with this screen's "notifyid".
            String[] data = bean.messageContent.split(";");
            if (getIntent().getStringExtra("notifyid").equals(data[2])) {
                noticeList.clear();
                loadNoticeList();
            }
        }
    };

    //刷新适配器
    public void refreshAdapter() {
        // An empty playing URL tells the adapter that no clip is playing.
        adapter.setPlayingAudioUrl("");
    }

    //上传语音
    public void uploadVoice(String url, long time) {
        // Length is sent as whole seconds by integer division, so 2500 ms becomes "2" and 999 ms
        // would become "0".
        final String len = time / 1000 + "";

        // Uploads the mp3 under the "communitynotify" type and sends the returned URL as a voice
        // reply; a failed upload is dropped without any message.
        new AskImageUploadTask("communitynotify", this, url, new ResultCallback() {
            @Override
            public void onResult(UploadResult result) {
                if (result.success) {
                    Log.e("TAG", "录音路径==" + result.url + "；；时间==" + len);
                    sendVoice(result.url, len);
                }
            }
        }).uploadMp3();
    }

    //发送数据
    public void sendText(String text) {
        // Text over 500 characters is rejected, and exactly 500 is allowed; text that is only
        // whitespace, such as "   ", trims to "" and gets the prompt instead of being sent.
        if (text.length() > 500) {
            Toast.makeText(this, "超过500限制字数", Toast.LENGTH_LONG).show();
        } else if ("".equals(text.trim())) {
            Toast.makeText(this, "请输入发送内容", Toast.LENGTH_LONG).show();
        } else {
            sendTextNotice(text);
        }
    }

    //上传图片
    public void uploadPicture(final String filePath, String compressPic) {
        Log.e("TAG", "发送图片url==" + compressPic);
        // Uploads the compressed copy and sends the upload's thumbUrl as the picture and its size
        // as the picture tip; a failed upload is dropped without any message.
        new AskImageUploadTask("communitynotify", activity, compressPic, new ResultCallback() {
            @Override
            public void onResult(UploadResult result) {
                if (result.success) {
                    sendImage(result.thumbUrl, result.size);
                }
            }
        }).uploadImage();
    }

    //查看居民通知
    private void loadNoticeList() {

        HashMap hashMap = new HashMap();
        hashMap.put("verbId", "getDoctorNotifyDetail");
        hashMap.put("residentId", getIntent().getStringExtra("receiverid"));
        Log.e("TAG", "notifyId===" + getIntent().getStringExtra("notifyid"));
        hashMap.put("notifyId", getIntent().getStringExtra("notifyid"));
        hashMap.put("pageNo", "");
        hashMap.put("pageSize", "");

        // Requests the whole thread for this resident and notice with empty page number and page
        // size plus the city code; the result is handled only on the main callback below.
        ApiClient.getApiService()
                .getDoctorNotifyDetail(getIntent().getStringExtra("receiverid"), getIntent().getStringExtra("notifyid"), "", "", currentUser.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse response, String msg) {
                        try {
                            if (success) {
                                Log.e("TAG", "正常执行1");
                                // The data payload is parsed as JSON; a parse failure falls into
                                // the catch below, which still ends the refresh.
                                ResidentNoticeListBean bean = JsonUtil.fromJson(response.getData().toString(), ResidentNoticeListBean.class);
                                Log.e("TAG", "正常执行2");
                                if (response.getData().toString() != null && "0".equals(bean.flag)) {
                                    // Only on an empty list is the notice itself turned into the
                                    // first item, taking its fields from the response's notice
                                    // data and userType "0". Every reload clears the list first,
                                    // so this item is added once per load.
                                    if (noticeList.size() == 0) {
                                        ResidentNoticeListDataReceiveBean dataBean = new ResidentNoticeListDataReceiveBean();
                                        dataBean.audioTime = bean.data.audioTime;
                                        dataBean.audioUrl = bean.data.audioUrl;
                                        dataBean.content = bean.data.content;
                                        dataBean.createTime = bean.data.createTime;
                                        dataBean.doctorName = bean.data.name;
                                        dataBean.notifyId = bean.data.notifyId;
                                        dataBean.picUrl1 = bean.data.pic1;
                                        dataBean.picTip1 = bean.data.tip1;
                                        dataBean.userType = "0";
                                        noticeList.add(dataBean);
                                    }
                                    // The server's reply records are appended after the notice
                                    // item.
                                    noticeList.addAll(bean.data.doctorNotifyReceiveList);

                                    //按receiveId去除重复数据
                                    for (int i = 0; i < noticeList.size() - 1; i++) {
                                        for (int j = noticeList.size() - 1; j > i; j--) {
                                            if (noticeList.get(j).receiveId.equals(noticeList.get(i).receiveId)) {
                                                noticeList.remove(j);
                                            }
                                        }
                                    }
                                    // 最后一页
                                    if (CommonUtils.sizeOfList(bean.data.doctorNotifyReceiveList) < 10) {
                                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                                    } else {
                                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                                    }
                                } else {
                                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                                }
                                // Every branch, including failure and exception, ends the refresh
                                // spinner and redraws the list so the pull gesture is not left
                                // stuck.
                                listView.onRefreshComplete();
                                adapter.notifyDataSetChanged();
                                ((ListView) listView.getRefreshableView()).setSelection(noticeList.size() - 1);
                            } else {
                                listView.onRefreshComplete();
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listView.onRefreshComplete();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }));

    }


    //显示发送失败的居民
    private void showDefeatedInfo() {
        // Builds a new header with one text view per failed resident, using the entry's own name
        // or, when that is empty, the name found by residentId in residentNames.
        headerView = LayoutInflater.from(this).inflate(R.layout.group_header_lay, null);
        flowLayout = (FlowLayout) headerView.findViewById(R.id.id_flowlayout);

        ArrayList<String> tip = new ArrayList<>();
        for (int i = 0; i < defeatedList.size(); i++) {
            if (TextUtils.isEmpty(defeatedList.get(i).name)) {
                tip.add(getResidentName(defeatedList.get(i).residentId) + "居民发送失败，原因：" + defeatedList.get(i).errorMsg + ",请电话联系");
            } else {
                tip.add(defeatedList.get(i).name + "居民发送失败，原因：" + defeatedList.get(i).errorMsg + ",请电话联系");
            }
        }

        LayoutInflater mInflater = LayoutInflater.from(this);

        for (int i = 0; i < tip.size(); i++) {
            TextView tv = (TextView) mInflater.inflate(R.layout.group_defeated_info_tv,
                    flowLayout, false);
            tv.setText(tip.get(i));
            flowLayout.addView(tv);
        }
    }

    /**
     * Scans every entry and keeps the value of the last key equal to id; since map keys are unique
     * this is at most one match, and "" comes back when none matches.
     */
    private String getResidentName(String id) {
        String residentName = "";
        for (Map.Entry<String, String> entry : residentNames.entrySet()) {
            residentName = id.equals(entry.getKey()) ? entry.getValue() : residentName;
        }
        return residentName;
    }

    //发送文字
    private void sendTextNotice(String text) {
        // Plain text is sent with every media field empty.
        sendNotice(text, "", "", "", "");
    }

    //发送图片
    private void sendImage(String pic, String picTip) {
        // Picture replies send a single space as content, with the picture URL in the first
        // picture slot and its tip in the first tip slot.
        sendNotice(" ", pic, picTip, "", "");
    }

    //发送语音
    private void sendVoice(String auido, String audioTime) {
        // Voice replies send a single space as content, with the clip URL and its length in
        // seconds.
        sendNotice(" ", "", "", auido, audioTime);
    }

    //保存居民通知
    private void sendNotice(String content, final String pic, final String picTip, final String audio, final String audioTime) {
        HashMap hashMap = new HashMap();
        hashMap.put("verbId", "saveDoctorNotifyReceive");
        hashMap.put("notifyId", getIntent().getStringExtra("notifyid"));
        hashMap.put("content", content);
        hashMap.put("audioUrl", audio);
        hashMap.put("audioTime", audioTime);
        hashMap.put("pic1", pic);
        hashMap.put("pic2", "");
        hashMap.put("pic3", "");
        hashMap.put("tip1", picTip);
        hashMap.put("tip2", "");
        hashMap.put("tip3", "");
        hashMap.put("title", "");
        Log.e("TAG", "居民id==" + getIntent().getStringExtra("receiverid"));
        Log.e("TAG", "通知id==" + getIntent().getStringExtra("notifyid"));
        hashMap.put("receiverId", getIntent().getStringExtra("receiverid"));

        // Saves the reply with the notify id, the current doctor id, the receiver id and the city
        // code; only the first picture and tip slots are filled, and the rest are sent empty.
        ApiClient.getApiService()
                .dwellerSaveDoctorNotifyReceive(getIntent().getStringExtra("notifyid"), content, currentUser.getDoctorId(), audio, audioTime, pic, "", ""
                        , picTip, "", "", "", getIntent().getStringExtra("receiverid"), currentUser.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse response, String msg) {
                        if (success) {
                            NoticeSendBean bean = JsonUtil.fromJson(response.getData().toString(), NoticeSendBean.class);
                            // When the save succeeds with flag "0", the returned record is copied
                            // into a list item and appended to the end of the thread.
                            if (response.getData().toString() != null && "0".equals(bean.flag)) {
                                ResidentNoticeListDataReceiveBean noticeBean = new ResidentNoticeListDataReceiveBean();
                                noticeBean.audioUrl = bean.data.audioUrl;
                                noticeBean.userType = bean.data.userType;
                                noticeBean.audioTime = bean.data.audioTime;
                                noticeBean.content = bean.data.content;
                                noticeBean.picTip1 = bean.data.tip1;
                                noticeBean.createTime = bean.data.createTime;
                                noticeBean.notifyId = bean.data.notifyId;
                                noticeBean.picUrl1 = bean.data.pic1;
                                noticeBean.playStatus = bean.data.playStatus;

                                noticeList.add(noticeBean);
                                Log.e("TAG", "添加数据成功");
                            } else {
                                // A rejected save shows the server's err text, or a generic
                                // failure message when err is empty.
                                if (TextUtils.isEmpty(bean.err)) {
                                    Toast.makeText(activity, "发送失败！", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(activity, bean.err, Toast.LENGTH_LONG).show();
                                }
                            }
                            // The list redraws and scrolls to the last item for both flag
                            // outcomes; when the request itself fails, nothing happens.
                            adapter.notifyDataSetChanged();
                            ((ListView) listView.getRefreshableView()).setSelection(noticeList.size() - 1);

                        }
                    }
                }));
    }


    /**
     * Closes the screen whenever a TestBean is delivered to this method.
     */
    public void onTestEvent(final TestBean bean) {
        finish();
    }

    //录音结果监听
    private final RecordCallback recordListener = new RecordCallback() {
        @Override
        public void onRecordStarted(boolean isRecording) {
        }

        @Override
        public void onRecordFinished(String fileUrl, long recordTime, boolean success) {
            if (!cancelRecording) {
                return;
            }
            if (TextUtils.isEmpty(fileUrl) || !success) {
                return;
            }
            // Clips of at least 1000 ms are uploaded; shorter ones, such as a 700 ms tap, show the
            // recording-failed toast instead.
            if (recordTime >= 1000) {
                uploadVoice(fileUrl, recordTime);
            } else {
                Toast.makeText(ResidentNoticeDetailActivity.this, "录音失败", Toast.LENGTH_LONG).show();
            }
        }
    };

    //发送键按钮监听
    private final ChatInputListener inputListener = new ChatInputListener() {
        @Override
        public void onRecordAction(View view, int action) {   //录音
            Log.e("TAG", "录音");
            if (action == MotionEvent.ACTION_DOWN) {
                cancelRecording = false;
                if (recorder != null) {
                    Toast.makeText(ResidentNoticeDetailActivity.this, "上次录音还没有完成，请稍后操作", Toast.LENGTH_LONG).show();
                    chatInputView.setRecording(false);
                    return;
                }
                // Each recording gets a timestamped "voice_*.mp3" under the sound directory; a
                // null file means there is no storage, and recording is aborted with a message.
                String name = FileUtils2.generateTimestampFileName("voice_", ".mp3");
                File file = FileUtils2.getAppDataFile(ResidentNoticeDetailActivity.this, AppConstants.SOUND_DIR + File.separator + name);
                if (null == file) {
                    Toast.makeText(ResidentNoticeDetailActivity.this, "没有存储卡，无法进行录音", Toast.LENGTH_LONG).show();
                    chatInputView.setRecording(false);
                    return;
                }
                recorder = new AudioRecorder(file);
                // The callback is attached before start2, so the finish report reaches
                // recordListener.
                recorder.setCallback(recordListener);
                Log.e("TAG", "录音1");
                recorder.start2();
                Log.e("TAG", "录音2");
            }
            if (action == MotionEvent.ACTION_CANCEL) {
                cancelRecording = false;
                if (recorder != null) {
                    recorder.stop();
                    recorder = null;
                }
            }
            if (action == MotionEvent.ACTION_MOVE) {
                cancelRecording = true;
                if (recorder != null) {
                    recorder.stop();
                    recorder = null;
                }
            }
        }

        @Override
        public void onSendText(View view, String text) {  // 发送
            Log.e("TAG", "发送发送====");
            sendText(text);
        }

        @Override
        public void onPhotoClick(View view) {  // 照片
            // While textOnlyMode is set, the picker is not opened.
            if (textOnlyMode) {
                Toast.makeText(ResidentNoticeDetailActivity.this, firstNoticeTip, Toast.LENGTH_LONG).show();
            } else {
                // Limits the picker to a single image each time, since only the first selected
                // path is uploaded.
                ImagePicker.getInstance().setup(ResidentNoticeDetailActivity.this, 1, 800);
                photoPickDialog = new PhotoPickDialog(ResidentNoticeDetailActivity.this);
                photoPickDialog.show();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to ImagePicker first so its selectedPaths is filled before it is
        // read below.
        ImagePicker.getInstance().onActivityResult(this, requestCode, resultCode, data);
        if (requestCode == ImagePicker.REQUEST_CAMERA
                || requestCode == ImagePicker.REQUEST_ALBUM) {
            // Only a successful camera or album result with at least one selection is uploaded,
            // and it uses the first path plus its compressed copy.
            if (resultCode == RESULT_OK && ImagePicker.getInstance().getSelectedCount() > 0) {
                String tmb = ImagePicker.getInstance().selectedPaths.get(0);
                uploadPicture(tmb, ImagePicker.getInstance().compress(tmb));
            }
        }
    }

    /**
     * 播放音频，自动判断音频地址类型
     *
     * @param url - 音频地址，支持在线和本地地址
     */
    @SuppressLint("DefaultLocale")
    public void openMedia(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // The "http" prefix check is made on the lowercased URL, so "https" and upper-case schemes
        // also take the online path.
        if (url.toLowerCase().startsWith("http")) {//云端音频资源
            if (!useCache) {
                // The cache file is named by the URL's MD5, so the same clip always maps to the
                // same file and is downloaded at most once while the file exists.
                File cacheFile = getCacheFile(url);//尝试读取缓存
                if (cacheFile.exists()) //播放已下载的缓存
                {
                    updatePlayingUrl(url);
                    audioPlayer.play("file://" + cacheFile.getPath());
                } else {
                    // The same MD5 key marks an active download; a second tap while it is
                    // downloading does nothing.
                    final String key = Md5Utils.md5(url);
                    if (!downloadingUrls.contains(key))//自动缓存在线语音
                    {
                        downloadingUrls.add(key);
                        FileDownloader fileDownloader = new FileDownloader().setUrl(url);
                        fileDownloader.download(cacheFile, new DownloadListener2() {
                            @Override
                            public void onFinish(File file, int statusCode) {
                                // The key is removed whatever the outcome, so a failed download
                                // can be retried by tapping again; playback starts only on status
                                // 200 with an existing file.
                                downloadingUrls.remove(key);
                                if (statusCode == 200 && null != file && file.exists()) {
                                    updatePlayingUrl(url);
                                    audioPlayer.play("file://" + file.getPath());
                                }
                            }

                            @Override
                            public void onProgress(long currentBytes, long totalBytes, double progress) {
                            }
                        });
                    }
                }
            } else {
                updatePlayingUrl(url);
                audioPlayer.play(url);
            }
        } else if (url.toLowerCase().startsWith("file://"))//本地文件

        {
            updatePlayingUrl(url);
            audioPlayer.play(url);
        } else if (url.startsWith(File.separator))//本地
        {
            updatePlayingUrl(url);
            audioPlayer.play("file://" + url);
        }
    }

    //更新播放状态
    public void updatePlayingUrl(String audioUrl) {
        // Marks the given URL as playing so the adapter can show which item is playing; an empty
        // string, as in refreshAdapter, means none.
        adapter.setPlayingAudioUrl(audioUrl);
    }

    private File getCacheFile(String url) {
        // The cache path is "cache/<md5 of url>.mp3" under the app data directory, and openMedia
        // uses it both to check for and to write the download.
        String fileName = Md5Utils.md5(url) + ".mp3";
        return FileUtils2.getAppDataFile(this, "cache" + File.separator + fileName);
    }
}
