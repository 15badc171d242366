/*
 * Shows one resident consultation, identified by the "askId" extra, as a chat list and lets the
 * doctor reply with text, a photo or a voice clip, close the consultation, or open its evaluation.
 * loadAskDetail fetches the detail with the user's city code and rebuilds receiveItems. It puts a
 * placeholder row first and then the received messages. showAskDetail binds that list to the
 * adapter, and updateInquiryButton sets the bottom button and the state field from the open/closed
 * and evaluated flags. Every successful reply and every matching "D4" broadcast reloads the detail
 * with "flag", which clears the list before it is refilled. Voice goes record, upload, reply, and
 * photos go picker, onActivityResult, upload, reply.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.recorder.AudioRecorder;
import com.garvalio.lehelper.activitys.FamilyDoctor.recorder.RecordCallback;
import com.garvalio.lehelper.activitys.AppConstants;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.ResidentAskAdapter2;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.PushMessagemsgBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ResidentAskBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ResidentAskDataBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ResidentAskDatareceiveListBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.TestBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.model.ServiceTag;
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
import com.garvalio.lehelper.util.audio.AudioPlayer;
import com.garvalio.lehelper.util.audio.AudioPlayerListener;
import com.garvalio.lehelper.util.download.DownloadListener2;
import com.garvalio.lehelper.util.download.FileDownloader;
import com.garvalio.lehelper.util.upimg.ImagePicker;
import com.garvalio.lehelper.util.upimg.PhotoPickDialog;
import com.garvalio.lehelper.util.upload.AskImageUploadTask;
import com.garvalio.lehelper.util.upload.ResultCallback;
import com.garvalio.lehelper.util.upload.UploadResult;
import com.garvalio.lehelper.view.chartview.ChatInputListener;
import com.garvalio.lehelper.view.chartview.ChatInputView;
import com.garvalio.lehelper.view.chartview.ChatStatusListener;
import com.garvalio.lehelper.xlistview.XListView;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the XListView listener, so the list's load-more gesture calls back into onLoadMore
 * here.
 */
public class ResidentAskDetailActivity extends ActivitySupport implements XListView.XListViewListener {
    private TextView titleText, backText;
    private PhotoPickDialog uploadDialog;
    private View chatView;
    private XListView listView;
    private ResidentAskAdapter2 adapter;
    private View footerView;
    private ImageView inquiryButton;
    private TextView footerText;
    private ImageView imageView;
    private TextView textView;
    /**
     * Holds the "askId" extra from onCreate and is sent with every detail, reply and close
     * request; the activity finishes at once when it is null or empty.
     */
    private String askId = "";
    private int state; // 0 关闭咨询 1 查看评价
    private List<ResidentAskDatareceiveListBean> receiveItems = new ArrayList<>();
    private ResidentAskDataBean askData;
    /**
     * Plays one voice clip at a time; its start, completion and error events go to playListener,
     * which is attached in initListeners.
     */
    protected AudioPlayer mediaPlayer = new AudioPlayer();

    protected FrameLayout chatContainer;
    protected ChatInputView chatInput;
    private Context activityContext;
    protected ImageView speechIndicator;
    /**
     * Holds the MD5 keys of voice downloads still in progress rather than image URLs, so that
     * repeated taps on the same clip start no second download.
     */
    protected ArrayList<String> imageUrls = new ArrayList<>();

    /**
     * Both offsets are set in onCreate in pixels: -60dp for the upward move of the speech
     * indicator and 10dp for where it ends.
     */
    protected float hiddenOffset = 0f;
    protected float shownOffset = 0f;
    /**
     * Decides in recordListener whether a finished recording is uploaded: state 2 sets it to true,
     * while state 0, state 3 and onDestroy set it to false, so only a recording stopped through
     * state 2 is sent.
     */
    private boolean voiceCancelled = false;
    /**
     * Non-null only while a recording is running; onRecordAction uses it as a guard against
     * starting a second recording, and each stop path sets it back to null.
     */
    protected AudioRecorder recorder;
    private boolean skipDownload = false;
    /**
     * Checked only in onPhotoClick, where a true value shows blockedMessage instead of opening the
     * photo picker.
     */
    protected boolean sendBlocked = false;
    protected String blockedMessage = "首条通知只能发送文字";

    // 定义用户按钮操作的监听器
    private final ChatStatusListener statusListener = new ChatStatusListener() {
        // Shows the speech indicator and starts its two-stage animation; the maximum duration
        // passed in is not used.
        @Override
        public void onRecordStart(long maxDuration) {
            speechIndicator.setVisibility(View.VISIBLE);
            playEntranceAnimation();
        }

        @Override
        public void onRecordEnd() {

        }
    };
    private final AudioPlayerListener playListener = new AudioPlayerListener() {
        @Override
        public void onPlayStart(String uri) {
        }

        @Override
        public void onPlayComplete(String uri) {
            resetVoiceState();
        }

        @Override
        public void onPlayError(String uri) {
            resetVoiceState();
        }
    };
    private final ChatInputListener sendListener = new ChatInputListener() {
        @Override
        public void onSendText(View v, String text) {
            Log.e("TAG", "发送发送====");
            sendText(text);
        }

        // The input view reports recording steps as integers: 0 starts a recording, 3 stops it
        // with voiceCancelled false, and 2 stops it with voiceCancelled true.
        @Override
        public void onRecordAction(View v, int state) {
            Log.e("TAG", "录音");
            if (state == 0) {
                voiceCancelled = false;
                if (recorder != null) {
                    Toast.makeText(ResidentAskDetailActivity.this, "上次录音还没有完成，请稍后操作", Toast.LENGTH_LONG).show();
                    chatInput.setRecording(false);
                    return;
                }
                // The file name comes from a timestamp under the sound directory; a null result is
                // taken to mean no storage is available, and the input is reset out of recording
                // mode.
                File dir = FileUtils2.getAppDataFile(ResidentAskDetailActivity.this, AppConstants.SOUND_DIR + File.separator + FileUtils2.generateTimestampFileName("voice_", ".mp3"));
                if (dir == null) {
                    Toast.makeText(ResidentAskDetailActivity.this, "没有存储卡，无法进行录音", Toast.LENGTH_LONG).show();
                    chatInput.setRecording(false);
                    return;
                }
                // The callback must be set before start2 so that the finish event reaches
                // recordListener.
                recorder = new AudioRecorder(dir);
                recorder.setCallback(recordListener);
                Log.e("TAG", "录音1");
                recorder.start2();
                Log.e("TAG", "录音2");
            }

            if (state == 3) {
                voiceCancelled = false;
                if (recorder != null) {
                    recorder.stop();
                    recorder = null;
                }
            }

            // Stopping here with voiceCancelled true is the only path after which onRecordFinished
            // uploads the clip.
            if (state == 2) {
                voiceCancelled = true;
                if (recorder != null) {
                    recorder.stop();
                    recorder = null;
                }
            }
        }

        @Override
        public void onPhotoClick(View v) {
            // While sending is blocked, only the toast appears and the picker is never set up.
            if (sendBlocked) {
                Toast.makeText(ResidentAskDetailActivity.this, blockedMessage, Toast.LENGTH_LONG).show();
            } else {
                // The picker must be set up before the dialog opens, because onActivityResult
                // later reads its selected paths and thumbnails.
                ImagePicker.getInstance().init(ResidentAskDetailActivity.this, 1, 800);
                uploadDialog = new PhotoPickDialog(ResidentAskDetailActivity.this);
                uploadDialog.show();
            }
        }
    };
    private final RecordCallback recordListener = new RecordCallback() {
        @Override
        public void onRecordStarted(boolean status) {

        }

        @Override
        public void onRecordFinished(String path, long duration, boolean status) {
            // Uploads only when the recording ended through state 2, produced a non-empty path and
            // reported success; for example, a 2500 ms clip is uploaded, while a 700 ms clip shows
            // "录音失败".
            if (voiceCancelled && !TextUtils.isEmpty(path) && status) {
                if (duration >= 1000)
                    uploadVoice(path, duration);
                else Toast.makeText(ResidentAskDetailActivity.this, "录音失败", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Registered for the "D4" action in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //接收推送消息,调接口刷新界面
            PushMessagemsgBean pushBean = CommonUtils.getSerializableExtra(intent, PushMessagemsgBean.class);
            if (null == pushBean) return;
            // The push content is a semicolon-separated string whose third field is compared with
            // this screen's askId; for example, "a;b;123" matches askId "123" and reloads the list
            // with "flag".
            String[] content = pushBean.messageContent.split(";");
            if (getIntent().getStringExtra("askId").equals(content[2])) {
                loadAskDetail("flag");
            }
        }
    };

    User currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_detail_activity_layout);
        // The user has to be loaded before markMessageRead and loadAskDetail, because both send
        // the user's city code.
        currentUser = UserManager.getInstance().getUser(this);
        activityContext = this;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("D4");
        activityContext.registerReceiver(pushReceiver, intentFilter);

        // For example, on a screen with a density of 2.0, hiddenOffset is -120 px and shownOffset
        // is 20 px.
        hiddenOffset = -ScreenUtils.dp2px(this, 60.0F);
        shownOffset = ScreenUtils.dp2px(this, 10.0F);

        askId = getIntent().getStringExtra("askId");
        Log.e("获得的askid为：", String.valueOf(askId));
        if (null == askId || "".equals(askId)) {
            CommonUtils.showToast(this, "数据异常");
            finish();
        } else {
            // When the screen was opened from a message that carries a non-empty "messageid", that
            // message is reported as read; the server result is ignored.
            if(getIntent().getStringExtra("messageid")!=null&& !"".equals(getIntent().getStringExtra("messageid"))){
                markMessageRead(getIntent().getStringExtra("messageid"));
            }
            initViews();
            initChatView();
            initListeners();
            loadAskDetail("");
        }

    }

    private void markMessageRead(String messageid) {
        // Fire-and-forget request: the callback does nothing whether it succeeds or fails.
        ApiClient.getApiService().dwellerUpdateMessage("android", messageid, currentUser.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse baseResponse, String errorMsg) {
            }
        }));
    }

    // 头部设置
    private void initViews() {
        backText = (TextView) findViewById(R.id.tv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("居民咨询");
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initChatView() {

        chatContainer = (FrameLayout) findViewById(R.id.container_basechat);
        chatInput = (ChatInputView) findViewById(R.id.chatinputview);
        speechIndicator = (ImageView) findViewById(R.id.speechdel_indicator);

        LayoutInflater inflater = LayoutInflater.from(activityContext);
        chatView = inflater.inflate(R.layout.chat_view_lay, null);
        listView = (XListView) chatView.findViewById(R.id.refreshListView);
        inquiryButton = (ImageView) chatView.findViewById(R.id.communitBtn);
        chatContainer.addView(chatView);
        initListView();
    }

    private void initListView() {
        if (footerView == null) {
            footerView = LayoutInflater.from(activityContext).inflate(R.layout.ask_list_item_footer_lay, null);
            footerText = (TextView) footerView.findViewById(R.id.footerTv);
        }
        // The footer is added here, before showAskDetail sets the adapter, and updateInquiryButton
        // later hides it or its text.
        listView.addFooterView(footerView);
        // Load-more is enabled and pull-to-refresh is disabled, so list gestures reach onLoadMore;
        // loading is turned off again in loadAskDetail when fewer than 10 rows arrive.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        listView.setShowComplete(false);
        inquiryButton.setOnClickListener(clickListener);
    }

    private void initListeners() {
        chatInput.setStatusListener(statusListener);
        chatInput.setSendListener(sendListener);
        mediaPlayer.setPlayListener(playListener);
    }

    private void playEntranceAnimation() {
        // First stage of the indicator animation: a 0.5 s fade-in, a full turn around its centre
        // and a 1 s move up to hiddenOffset all run together, and the end of the move starts
        // playExitAnimation.
        AnimationSet animationSet = new AnimationSet(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(500);
        animationSet.addAnimation(alphaAnimation);

        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        animationSet.addAnimation(rotateAnimation);

        // Only the Y value really changes, from 0.1 px to hiddenOffset; X stays at 0.1 px.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.1f, 0.1f, 0.1f, hiddenOffset);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                playExitAnimation();
            }
        });
        translateAnimation.setDuration(1000);
        animationSet.addAnimation(translateAnimation);

        speechIndicator.startAnimation(animationSet);
    }

    private void playExitAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        // Second stage: moves the indicator from hiddenOffset down to shownOffset over 1 s, then
        // hides it with INVISIBLE so that its layout space is kept.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.1f, 0.1f, hiddenOffset, shownOffset);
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
                speechIndicator.setVisibility(View.INVISIBLE);
            }
        });
        speechIndicator.startAnimation(animationSet);
    }

    @Override
    public void onLoadMore() {
        // Passes "flag" so receiveItems is cleared before the full detail is added again.
        loadAskDetail("flag");
    }

    @Override
    public void onRefresh() {
        // Clearing here and passing "" gives the same empty-then-refill result as the "flag" path.
        receiveItems.clear();
        loadAskDetail("");
    }

    private void updateInquiryButton() {
        // The footer text is hidden on every call, even when no data has loaded yet.
        footerText.setVisibility(View.GONE);
        if (null == askData) return;

        boolean isReplied = false;
        // The consultation counts as replied when any received item has type "0".
        for (ResidentAskDatareceiveListBean item : askData.receiveList) {
            if ("0".equals(item.type)) {
                isReplied = true;
                break;
            }
        }

        // shutSign "0" is the open branch: with no reply the button is disabled; after a reply it
        // stays disabled until judgeSign is non-"0", and only then is state set to 1 to open the
        // evaluation.
        if ("0".equals(askData.ask.shutSign)) {
            if (!isReplied) {
                inquiryButton.setImageResource(R.mipmap.inquiry_new);
                inquiryButton.setEnabled(false);
            } else {
                if ("0".equals(askData.ask.judgeSign)) {
                    // 已回复，未评价
                    inquiryButton.setImageResource(R.mipmap.inquiry_waiting);
                    inquiryButton.setEnabled(false);
                } else {
                    // 已回复，已评价
                    inquiryButton.setImageResource(R.mipmap.inquiry_view);
                    inquiryButton.setEnabled(true);
                    state = 1;
                }
            }
        } else {
            // A closed consultation hides the footer and the chat input, so no more replies can be
            // sent; the button is enabled only once an evaluation exists.
            footerView.setVisibility(View.GONE);
            chatInput.setVisibility(View.GONE);
            if ("0".equals(askData.ask.judgeSign)) {
                // 已关闭，未评价
                inquiryButton.setImageResource(R.mipmap.inquiry_close);
                inquiryButton.setEnabled(false);
            } else {
                // 已关闭，已评价
                inquiryButton.setImageResource(R.mipmap.inquiry_view);
                inquiryButton.setEnabled(true);
                state = 1;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver in onCreate.
        unregisterReceiver(pushReceiver);
        // A recording still running is stopped with voiceCancelled false, so recordListener does
        // not upload it after the screen is gone.
        if (recorder != null) {
            voiceCancelled = false;
            recorder.stop();
            recorder = null;
        }
    }

    /**
     * 加载详情数据
     *
     * @param actionState 为 "flag" 时先清空已有列表
     */
    private void loadAskDetail(final String actionState) {
        ApiClient.getApiService().getAskDocDetail(askId, currentUser.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse baseResponse, String errorMsg) {
                if (success) {
                    try {
                        ResidentAskBean res = JsonUtil.fromJson(baseResponse.getData().toString(), ResidentAskBean.class);
                        // Only a response with flag "0" changes the list; otherwise the server's
                        // err text or a generic failure message is shown and the existing rows
                        // stay as they are.
                        if (null != res && "0".equals(res.flag)) {
                            // With "flag" the old rows are cleared first; with "" the new rows are
                            // appended to whatever the list already holds.
                            if ("flag".equals(actionState))
                                receiveItems.clear();         //清除所有列表数据
                            askData = res.data;
                            // 列表首项为咨询问题本身，添加一个占位项
                            ResidentAskDatareceiveListBean temp = new ResidentAskDatareceiveListBean();
                            // The first row stands for the question itself: receiveId "0" with the
                            // ask's creation time, placed before all received messages.
                            temp.receiveId = "0";
                            temp.createTime = res.data.ask.createTime;
                            receiveItems.add(temp);
                            receiveItems.addAll(askData.receiveList);
                            //到底没有更多了
                            if (receiveItems.size() < 10) {
                                // Counts include the placeholder; for example, 4 received messages
                                // give 5 rows, which is fewer than 10, so load-more is turned off.
                                listView.setCanLoading(false);
                            }
                        } else {
                            if (null != res && null != res.err) {
                                Toast.makeText(ResidentAskDetailActivity.this, res.err, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(ResidentAskDetailActivity.this, "查询信息失败！", Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after every successful HTTP response, even when parsing failed or flag
                    // was not "0", so the list stops its loading indicator in those cases too.
                    showAskDetail();
                }
            }
        }));
    }

    /**
     * 处理加载到的数据
     */
    private void showAskDetail() {
        listView.stopLoading();

        // The adapter is built once and gets askData only at that moment; later loads change
        // receiveItems in place and replace askData without passing the new object to it.
        if (null == adapter) {
            adapter = new ResidentAskAdapter2(ResidentAskDetailActivity.this, this, receiveItems, askData);
            listView.setAdapter(adapter);
        } else {
            // After notifying the adapter, the list jumps to its last row so the newest message is
            // visible.
            adapter.notifyDataSetChanged();
        }
        updateInquiryButton();
        // 定位光标位置
        listView.setSelection(listView.getCount() - 1);
    }

    /**
     * The three senders funnel into postMessage; image and voice replies use a single space as the
     * text content, while text replies leave all media fields empty.
     */
    private void sendTextMessage(String msgContent) {
        postMessage(msgContent, "", "", "", "");
    }

    private void sendImageMessage(String imgScale, String imgUrl) {
        postMessage(" ", imgScale, imgUrl, "", "");
    }

    private void sendVoiceMessage(String voiceUrl, String voiceMillisecond) {
        postMessage(" ", "", "", voiceUrl, voiceMillisecond);
    }

    private void postMessage(String msgContent, String imgScale, String imgUrl, String voiceUrl, String voiceMillisecond) {
        // The order of docReply arguments differs from postMessage: voice URL and duration come
        // before image URL and scale, followed by four empty fields and the city code.
        ApiClient.getApiService().docReply(askId, msgContent, voiceUrl, voiceMillisecond, imgUrl, imgScale, "", "", "", "", currentUser.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse baseResponse, String errorMsg) {
                // On success the detail is reloaded with "flag", which clears the list and refills
                // it, so the new reply appears in server order.
                if (success) {
                    // 局部刷新
                    loadAskDetail("flag");
                }
            }
        }));
    }

    /**
     * 关闭此次咨询
     */
    private void closeAsk() {
        ApiClient.getApiService().closeAskByDoc(askId, currentUser.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse baseResponse, String errorMsg) {
                if (success) {
                    TestBean res = JsonUtil.fromJson(baseResponse.getData().toString(), TestBean.class);

                    // On a "0" flag the screen switches to its closed look at once without
                    // reloading, and an EventBus ServiceTag carries askId as its name and 1 as
                    // maxValue to other subscribers.
                    if (null != res && res.flag.equals("0")) {
                        footerView.setVisibility(View.GONE);
                        inquiryButton.setImageResource(R.mipmap.inquiry_waiting);
                        inquiryButton.setEnabled(false);
                        chatInput.setVisibility(View.GONE);

                        // 发送咨询状态事件
                        ServiceTag tag = new ServiceTag();
                        tag.name = askId;
                        tag.maxValue = 1;
                        EventBus.getDefault().post(tag);
                    }
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("TAG", "reque=" + requestCode);
        // The picker must see every result first. Only the camera and album requests with RESULT_OK
        // lead to an upload, and only the first selected path is used.
        ImagePicker.getInstance().handleResult(this, requestCode, resultCode, data);
        if ((requestCode == ImagePicker.REQUEST_CAMERA || requestCode == ImagePicker.REQUEST_ALBUM) && resultCode == RESULT_OK) {
            if (ImagePicker.getInstance().getSelectedCount() > 0) {
                String url = ImagePicker.getInstance().selectedPaths.get(0);
                Log.e("TAG", "imageurl=" + ImagePicker.getInstance().selectedPaths.get(0));
                // The thumbnail path comes from the first selected path and is passed along with
                // it to uploadImage.
                String thumburl = ImagePicker.getInstance().getThumbPath(url);
                Log.e("TAG", "thumburl===" + ImagePicker.getInstance().getThumbPath(url));
                uploadImage(url, thumburl);
            }
        }
    }

    public void uploadVoice(String file, long duration) {
        // Integer division drops the fraction; for example, 2500 ms becomes "2" seconds in the
        // voice reply.
        final String seconds = (duration / 1000) + "";

        // Upload runs under the "communityconsult" category, and a voice reply is posted only on
        // success; failures are silent.
        AskImageUploadTask uploadTask = new AskImageUploadTask("communityconsult", ResidentAskDetailActivity.this, file, new ResultCallback() {
            @Override
            public void onResult(UploadResult uploadResult) {
                if (uploadResult.success) {
                    sendVoiceMessage(uploadResult.url, seconds);
                }
            }
        });
        uploadTask.uploadMp3();
    }

    public void sendText(String text) {
        // Length is checked before blank content; for example, 501 characters show the length
        // toast, and "   " trims to empty and shows the prompt to enter text.
        if (text.length() > 500) {
            Toast.makeText(ResidentAskDetailActivity.this, "输入内容超过500字", Toast.LENGTH_LONG).show();
        } else if ("".equals(text.trim())) {
            Toast.makeText(ResidentAskDetailActivity.this, "请输入发送内容", Toast.LENGTH_LONG).show();
        } else {
            sendTextMessage(text);
        }
    }

    public void uploadImage(String imagePath, String thumbPath) {
        // The thumbnail file is what gets uploaded; the reply uses the scale and image URL
        // returned by the upload.
        AskImageUploadTask uploadTask = new AskImageUploadTask("communityconsult", ResidentAskDetailActivity.this, thumbPath, new ResultCallback() {
            @Override
            public void onResult(UploadResult uploadResult) {
                if (uploadResult.success) {
                    Log.e("TAG", "执行上传图片名称");
                    sendImageMessage(uploadResult.scale, uploadResult.imageUrl);
                }
            }
        });
        uploadTask.uploadImage();
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.communitBtn:
                    // state is 0 only until updateInquiryButton sets it to 1, and that method
                    // disables the button in every branch that leaves it at 0; 0 asks for
                    // confirmation and then calls closeAsk.
                    if (state == 0) {
                        AlertDialog dialog = new AlertDialog.Builder(ResidentAskDetailActivity.this)
                                .setTitle("关闭提示")
                                .setMessage("是否确认关闭此次咨询？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        closeAsk();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    } else if (state == 1) {
                        // With state 1 the evaluation screen opens for the same askId.
                        Intent intent = new Intent(ResidentAskDetailActivity.this, AskEvaluateActivity.class);
                        intent.putExtra("askId", askId);
                        startActivity(intent);
                    }
                    break;
            }
        }
    };

    public void resetVoiceState() {
        // Called from playListener on completion or error, so the adapter no longer marks any clip
        // as playing.
        adapter.setPlayingVoice("");
    }

    @SuppressLint("DefaultLocale")
    public void playVoice(String voiceUrl) {
        if (!StringUtils.isEmpty(voiceUrl)) {
            if (voiceUrl.toLowerCase().startsWith("http")) {
                if (!skipDownload) {
                    File voiceFile = getVoiceCacheFile(voiceUrl);
                    if (voiceFile.exists()) {
                        markVoicePlaying(voiceUrl);
                        mediaPlayer.play("file://" + voiceFile.getPath());
                    } else {
                        final String key = Md5Utils.md5(voiceUrl);
                        // The MD5 key marks the download as in progress, so a second tap during
                        // the download does nothing.
                        if (!imageUrls.contains(key)) {
                            imageUrls.add(key);

                            FileDownloader downloader = new FileDownloader();
                            downloader.setUrl(voiceUrl).download(voiceFile, new DownloadListener2() {
                                @Override
                                public void onProgress(long bytesRead, long contentLength, double progress) {

                                }

                                @Override
                                public void onFinish(File localFile, int statusCode) {
                                    // The key is removed however the download ends, so a failed
                                    // clip can be tried again on the next tap.
                                    imageUrls.remove(key);
                                    // Playback starts only for HTTP 200 with an existing local
                                    // file; other outcomes end silently.
                                    if (statusCode == 200 && localFile != null && localFile.exists()) {
                                        markVoicePlaying(voiceUrl);
                                        mediaPlayer.play("file://" + localFile.getPath());
                                    }
                                }
                            });
                        }
                    }
                } else {
                    markVoicePlaying(voiceUrl);
                    mediaPlayer.play(voiceUrl);
                }
            } else if (voiceUrl.toLowerCase().startsWith("file://")) {
                markVoicePlaying(voiceUrl);
                mediaPlayer.play(voiceUrl);
            } else if (voiceUrl.startsWith(File.separator)) {
                markVoicePlaying(voiceUrl);
                mediaPlayer.play("file://" + voiceUrl);
            }
        }
    }

    public void markVoicePlaying(String voiceUrl) {
        // The adapter receives the same string that playVoice was given, so it can match the URL
        // to the row to highlight.
        adapter.setPlayingVoice(voiceUrl);
    }

    private File getVoiceCacheFile(String voiceUrl) {
        String ext = ".mp3";
        // The name depends only on the URL, so the same clip always maps to the same cache file,
        // for example md5(url) followed by ".mp3".
        String fileName = Md5Utils.md5(voiceUrl) + ext;
        File vFile = FileUtils2.getAppDataFile(this, "cache" + File.separator + fileName);
        return vFile;
    }

}
