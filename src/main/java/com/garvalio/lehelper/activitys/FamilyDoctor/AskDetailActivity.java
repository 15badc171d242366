/*
 * Shows one consultation thread between a resident and a doctor and lets the resident add text,
 * photo and voice messages to it. onCreate reads the ask id from the intent and builds the views.
 * loadAskDetail then fetches the thread and hands it to bindAskDetail, which fills the doctor
 * header, the shared receiveList, the adapter and the status views. Each outgoing message follows
 * the same path: any file is uploaded first, then submitAskReceive posts the message, and on
 * success it calls loadAskDetail again so the list is rebuilt from the server. Voice playback
 * downloads remote audio into a cache file named by the URL's MD5 before playing it through the
 * shared AudioPlayer.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.AppConstants;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.AskDetailAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.callback.AskCallback;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.AskInfoListResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.AskReceiveListItemBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.DoctorEvaluateModel;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.UnReadMessageEvent;
import com.garvalio.lehelper.activitys.FamilyDoctor.recorder.AudioRecorder;
import com.garvalio.lehelper.activitys.FamilyDoctor.recorder.RecordCallback;
import com.garvalio.lehelper.activitys.RegionalDoctor.model.ServiceTag;
import com.garvalio.lehelper.activitys.updatephoto.common.DisplayUtils;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.ListUtils;
import com.garvalio.lehelper.util.Md5Utils;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.ToastUtils;
import com.garvalio.lehelper.util.FileUtils2;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.image.ImageTransformBuilder;
import com.garvalio.lehelper.util.download.DownloadListener2;
import com.garvalio.lehelper.util.download.FileDownloader;
import com.garvalio.lehelper.util.audio.AudioPlayer;
import com.garvalio.lehelper.util.audio.AudioPlayerListener;
import com.garvalio.lehelper.util.intent.UrlUtils;
import com.garvalio.lehelper.util.upimg.ImagePicker;
import com.garvalio.lehelper.util.upimg.PhotoPickDialog;
import com.garvalio.lehelper.util.upload.AskImageUploadTask;
import com.garvalio.lehelper.util.upload.ResultCallback;
import com.garvalio.lehelper.util.upload.UploadResult;
import com.garvalio.lehelper.view.chartview.ChatInputListener;
import com.garvalio.lehelper.view.chartview.ChatInputView;
import com.garvalio.lehelper.view.chartview.ChatStatusListener;
import com.garvalio.lehelper.xlistview.XListView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the XListView listener so that a pull-up on the message list fetches the whole thread
 * again.
 */
public class AskDetailActivity extends BaseActivity implements XListView.XListViewListener {
    private FrameLayout chatContainer;
    private ChatInputView chatInputView;
    private ImageView speechIndicator;
    private AudioRecorder voiceRecorder;
    private PhotoPickDialog photoDialog;

    private TextView backTextView;
    private TextView titleTextView;

    private View chatHeaderView;
    private LinearLayout doctorInfoView;
    private ImageView doctorLogoView;
    private TextView doctorNameView;
    private TextView doctorAreaView;
    private TextView doctorDepartView;
    private TextView doctorTitleView;
    private XListView listView;
    private ImageView communityButton;

    /**
     * Y endpoints, in pixels, for the recording indicator's translate animations, set in onCreate
     * from -60dp and 10dp.
     */
    private float hiddenOffsetY = 0.0f;
    private float restOffsetY = 0.0f;
    /**
     * Single player shared by every voice item; its listener clears the adapter's playing URL when
     * playback completes or fails.
     */
    private AudioPlayer audioPlayer = new AudioPlayer();
    /**
     * Set true only by record action 2 and cleared by actions 0 and 3; recordCallback sends a
     * finished recording only while it is true.
     */
    private boolean voiceSendPending = false;
    /**
     * While false, remote audio is downloaded into the cache before playing; while true, the
     * remote URL is handed to the player directly.
     */
    private boolean downloadDisabled = false;
    /**
     * While true, the photo button shows firstMessageWarning instead of opening the picker.
     */
    private boolean firstMessageSent = false;
    private String firstMessageWarning = "首条通知只能发送文字";

    private TextView listFooterTextView;
    private View listFooterView = null;
    /**
     * Makes the doctor header bind on the first load that has messages and not on each later
     * reload.
     */
    private boolean doctorInfoShown = false;
    /**
     * Passed to the adapter when the adapter is created, and refilled in place by bindAskDetail
     * rather than replaced, so the adapter keeps the same list object.
     */
    private final ArrayList<AskReceiveListItemBean> receiveList = new ArrayList<>();
    private AskDetailAdapter adapter;
    private boolean showHeader = true;
    /**
     * Holds MD5 keys of audio URLs whose downloads are still running, so repeated taps on the same
     * voice item start only one download.
     */
    protected ArrayList<String> pendingUploadUrls = new ArrayList<>();

    /**
     * Rebuilt by bindAskDetail on each load that has messages, and passed to the evaluation
     * screen.
     */
    private DoctorEvaluateModel evaluateModel;
    private String doctorId;
    private String userId;

    private String askId;
    private AskInfoListResult askInfoResult;
    private User user;
    private SharedPreferences preferences;

    private AskDetailActivity activity;
    private AskCallback askCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ask_detail_activity_lay);
        activity = this;

        user = UserManager.getInstance().getUser(context);
        preferences = getSharedPreferences("userInfo", 0);
        userId = preferences.getString("userId", "");

        UnReadMessageEvent messageEvent = new UnReadMessageEvent();
        messageEvent.messageId = getIntent().getStringExtra("TAG_TEXT_ONE");
        EventBus.getDefault().post(messageEvent);

        askId = getIntent().getStringExtra("tag_text");
        // For example, on a screen with density 2.0 these come to -120 px and 20 px.
        hiddenOffsetY = -DisplayUtils.dpToPx(activity, 60.0f);
        restOffsetY = DisplayUtils.dpToPx(activity, 10.0f);

        if (TextUtils.isEmpty(askId)) {
            ToastUtils.showShortToast(activity, "数据异常");
            finish();
        } else {
            initViews();
            addChatHeader();
            bindListeners();
            loadAskDetail();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                boolean hasPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (!hasPermission) showShortToast("请开启应用录音权限");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Besides binding the title bar, it asks for the record-audio permission when it is not yet
     * granted; the answer arrives in onRequestPermissionsResult.
     */
    private void initViews() {
        chatContainer = (FrameLayout) findViewById(R.id.container_basechat);
        chatInputView = (ChatInputView) findViewById(R.id.chatinputview);
        speechIndicator = (ImageView) findViewById(R.id.speechdel_indicator);
        backTextView = (TextView) findViewById(R.id.tv_back);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        titleTextView.setText("咨询");
        if ((ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

    private void bindListeners() {
        chatInputView.setStatusListener(voiceStatusListener);
        chatInputView.setSendListener(inputListener);
        audioPlayer.setListener(refreshListener);

        backTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void addChatHeader() {
        // Inflated with no parent and then added to chatContainer. It holds the doctor panel, the
        // message list and the evaluate button.
        chatHeaderView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.chat_view_lay2, null);

        doctorInfoView = (LinearLayout) chatHeaderView.findViewById(R.id.doctorInfoView);
        doctorLogoView = (ImageView) chatHeaderView.findViewById(R.id.doctor_logo);
        doctorNameView = (TextView) chatHeaderView.findViewById(R.id.doctorName);
        doctorAreaView = (TextView) chatHeaderView.findViewById(R.id.doctorArea);
        doctorDepartView = (TextView) chatHeaderView.findViewById(R.id.doctorDepart);
        doctorTitleView = (TextView) chatHeaderView.findViewById(R.id.doctorTitle);
        listView = (XListView) chatHeaderView.findViewById(R.id.refreshListView);
        communityButton = (ImageView) chatHeaderView.findViewById(R.id.communitBtn);

        chatContainer.addView(chatHeaderView);

        setupListView();
    }

    private void setupListView() {
        // The footer, which shows the reply reminder text, is inflated only once.
        if (listFooterView == null) {
            listFooterView = LayoutInflater.from(activity).inflate(R.layout.ask_list_item_footer_lay, null);
            listFooterTextView = (TextView) listFooterView.findViewById(R.id.footerTv);
        }
        listView.addFooterView(listFooterView);
        // Only pull-up loading is enabled, and it reloads the whole thread through onLoadMore;
        // pull-down refresh is off, which is why onRefresh is empty.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);

        listView.setXListViewListener(this);
        listView.setShowComplete(false);

        communityButton.setOnClickListener(headerClickListener);
        doctorInfoView.setOnClickListener(headerClickListener);
    }

    /**
     * Fetches the thread by askId and the user's city code. The response is bound only when its
     * data is non-empty, the call succeeded and the JSON "flag" is "0". stopLoadMore runs only on
     * that path. A parse or binding exception is printed and swallowed, leaving the list as it
     * was.
     */
    private void loadAskDetail() {
        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("verbId", "findAskDetail");
        queryParams.put("askId", askId);

        ApiClient.getApiService().dwellerFindAskDetail(askId, user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse result,String msg) throws JSONException {
                Log.e("得到的详情是",result.getData().toString());
                if (!StringUtils.isNullOrEmpty(result.getData().toString())) {
                    if (success) {
                        try {
                            JSONObject jb = new JSONObject(result.getData().toString());
                            String flag = jb.getString("flag");
                            // "0" is the only flag value treated as a usable detail; any other
                            // value is ignored without a message.
                            if("0".equals(flag)){
                                askInfoResult = JsonUtil.fromJson(result.getData().toString(), AskInfoListResult.class);
                                Log.e("askInfoListResult的值是",askInfoResult.toString());
                                bindAskDetail(askInfoResult, result.getData().toString());
                                listView.stopLoadMore();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        showShortToast(msg);
                        Log.e("你出错了",msg);
                    }
                }
            }
        }));
    }

    private void bindAskDetail(AskInfoListResult result, final String json) {
        // Header data, the evaluation model and the message list change only when the thread has
        // at least one message; otherwise the previous contents stay.
        if (result != null && ListUtils.size(result.data.receiveList) > 0) {
            evaluateModel = new DoctorEvaluateModel();
            evaluateModel.doctorId = result.data.doctorId;
            evaluateModel.doctorName = result.data.doctorName;
            evaluateModel.doctorHeadUrl = result.data.doctorHeadUrl;
            evaluateModel.doctorTitle = result.data.doctorPostTittle;
            evaluateModel.doctorAreaName = result.data.doctorHspConfigName;
            evaluateModel.doctorDepartName = result.data.doctorDeptName;

            evaluateModel.askId = askId;

            if(evaluateModel != null){
                evaluateModel.askId = askId;
                if (ListUtils.size(result.data.receiveList) > 0) {
                    // Takes the first message that has a non-empty residentId. For example, ids
                    // "", "R1", "R2" give "R1". The residentName loop below works the same way.
                    for (int m=0;m<result.data.receiveList.size();m++) {
                        if (!TextUtils.isEmpty(result.data.receiveList.get(m).residentId)) {
                            evaluateModel.residentId = result.data.receiveList.get(m).residentId;
                            break;
                        }
                    }
                    for (int i=0;i<result.data.receiveList.size();i++) {
                        if (!TextUtils.isEmpty(result.data.receiveList.get(i).residentName)) {
                            evaluateModel.residentName = result.data.receiveList.get(i).residentName;
                            break;
                        }
                    }
                }
            }

            // This doctorId is sent with each new message in submitAskReceive.
            doctorId = result.data.doctorId;
            doctorInfoView.setVisibility(View.VISIBLE);
            if (!doctorInfoShown) {
                bindDoctorInfo(result);
                doctorInfoShown = true;
            }

            receiveList.clear();
            receiveList.addAll(result.data.receiveList);
        }
        listView.setShowComplete(true);

        // The adapter is created on the first load. Later loads only update its tip text and
        // notify it, because receiveList has already been refilled in place.
        if (adapter == null) {
            adapter = new AskDetailAdapter(activity, receiveList, showHeader, false, result.data, itemClickListener);
            adapter.setTipText(result.data.askRemind);
            listView.setAdapter(adapter);
        } else {
            if (result != null) {
                adapter.setTipText(result.data.askRemind);
                adapter.notifyDataSetChanged();
            }
        }

        if(result!=null){
            updateStatusViews(result);
            listView.setSelection(listView.getBottom());
        }
    }

    /**
     * Maps shutSign and status to the footer, the input bar and the evaluate button. With shutSign
     * "0": status "3" hides the footer and input and shows the evaluated icon; "2" shows
     * replyedRemind; anything else shows noReplyRemind. Any other shutSign hides the footer and
     * input and picks the evaluated, closed or closed-ok icon. The button is enabled only for
     * status "2" in both branches. No branch makes the footer or input visible again.
     */
    private void updateStatusViews(AskInfoListResult result) {
        if(result!=null){
            //评论按钮变化
            if (result.data.shutSign.equals("0")) {
                if (result.data.status.equals("3")) {
                    listFooterView.setVisibility(View.GONE);
                    chatInputView.setVisibility(View.GONE);
                    communityButton.setImageResource(R.drawable.inquiry_evaluation_ok);
                    communityButton.setEnabled(false);
                } else if (result.data.status.equals("2")) {
                    listFooterTextView.setText(result.data.replyedRemind);
                    communityButton.setImageResource(R.drawable.inquiry_evaluation);
                    communityButton.setEnabled(true);
                } else {
                    listFooterTextView.setText(result.data.noReplyRemind);
                    communityButton.setImageResource(R.drawable.inquiry_waitingforreply);
                    communityButton.setEnabled(false);
                }
            } else {
                listFooterView.setVisibility(View.GONE);
                chatInputView.setVisibility(View.GONE);
                if (result.data.status.equals("3")) {
                    communityButton.setImageResource(R.drawable.inquiry_evaluation_ok);
                    communityButton.setEnabled(false);
                } else if (result.data.status.equals("2")) {
                    communityButton.setImageResource(R.drawable.inquiry_closed);
                    communityButton.setEnabled(true);
                } else {
                    communityButton.setImageResource(R.drawable.inquiry_close_ok);
                    communityButton.setEnabled(false);
                }
            }
        }


    }

    private void bindDoctorInfo(AskInfoListResult result) {
        // A valid avatar URL is loaded with a circle crop and a placeholder; otherwise the default
        // drawable is shown. Each text field below is hidden when empty rather than shown blank.
        if (UrlUtils.isValidUrl(result.data.doctorHeadUrl)) {
            Picasso.with(activity)
                    .load(CommonUtils.normalizePath(result.data.doctorHeadUrl))
                    .placeholder(R.drawable.loginman)
                    .transform(new ImageTransformBuilder().circleCrop(true).build())
                    .into(doctorLogoView);
        } else {
            Picasso.with(activity)
                    .load(R.drawable.loginman)
                    .into(doctorLogoView);
        }
        if (TextUtils.isEmpty(result.data.doctorName)) {
            doctorNameView.setVisibility(View.GONE);
        } else {
            doctorNameView.setVisibility(View.VISIBLE);
            doctorNameView.setText(result.data.doctorName);
        }
        if (TextUtils.isEmpty(result.data.doctorHspConfigName)) {
            doctorAreaView.setVisibility(View.GONE);
        } else {
            doctorAreaView.setVisibility(View.VISIBLE);
            doctorAreaView.setText(result.data.doctorHspConfigName);
        }
        if (TextUtils.isEmpty(result.data.doctorDeptName)) {
            doctorDepartView.setVisibility(View.GONE);
        } else {
            doctorDepartView.setVisibility(View.VISIBLE);
            doctorDepartView.setText(result.data.doctorDeptName);
        }
        if (TextUtils.isEmpty(result.data.doctorPostTittle)) {
            doctorTitleView.setVisibility(View.GONE);
        } else {
            doctorTitleView.setVisibility(View.VISIBLE);
            doctorTitleView.setText(result.data.doctorPostTittle);
        }
    }

    public void playAudio(final String url) {
        if (CommonUtils.isBlank(url)) {
            return;
        }
        if (url.toLowerCase().startsWith("http")) {
            if (!downloadDisabled) {
                final File cached = cacheFileFor(url);
                if (cached.exists()) {
                    addAudioItem(url);
                    audioPlayer.play("file://" + cached.getPath());
                } else {
                    final String key = Md5Utils.md5(url);
                    // When a download for this URL is already running, the tap does nothing;
                    // playback starts when that download finishes.
                    if (!pendingUploadUrls.contains(key)) {
                        pendingUploadUrls.add(key);
                        FileDownloader fileDownloader = new FileDownloader();
                        fileDownloader.setUrl(url).download(cached, new DownloadListener2() {

                            @Override
                            public void onProgress(long finishedSize, long totalSize, double percent) {

                            }

                            @Override
                            public void onFinish(File file, int status) {
                                // The key is removed before the status is checked, so a failed
                                // download can be retried on the next tap. Only status 200 with an
                                // existing file leads to playback.
                                pendingUploadUrls.remove(key);
                                if (status == 200 && file != null && file.exists()) {
                                    addAudioItem(url);
                                    audioPlayer.play("file://" + file.getPath());
                                }
                            }
                        });
                    }
                }
            } else {
                addAudioItem(url);
                audioPlayer.play(url);
            }
        } else if (url.toLowerCase().startsWith("file://")) {
            addAudioItem(url);
            audioPlayer.play(url);
        } else if (url.startsWith(File.separator)) {
            addAudioItem(url);
            audioPlayer.play("file://" + url);
        }
    }

    /**
     * Records the URL as the adapter's playing item; resetPlayback clears it by passing an empty
     * string.
     */
    public void addAudioItem(final String url) {
        adapter.setPlayingUrl(url);
    }

    private File cacheFileFor(String url) {
        // The same URL always maps to the same file, <md5>.mp3 under "cache" in the app data
        // directory; this is how playAudio finds earlier downloads.
        String name = Md5Utils.md5(url) + ".mp3";
        return FileUtils2.getAppDataFile(activity, "cache" + File.separator + name);
    }

    public void resetPlayback() {
        adapter.setPlayingUrl("");
    }    private final View.OnClickListener headerClickListener = new View.OnClickListener() {

        // The doctor panel opens the doctor detail screen with the doctor id from the last loaded
        // result. The evaluate button opens the evaluation screen with askId and evaluateModel,
        // using request code 121. The button is enabled only in the states chosen by
        // updateStatusViews.
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.doctorInfoView) {
                Intent intent = new Intent(activity, DoctorDetailActivity.class);
                intent.putExtra("tag_text", askInfoResult.data.doctorId);
                intent.putExtra("TAG_BOOLEAN", false);
                startActivity(intent);
            } else if (v.getId() == R.id.communitBtn) {
                Intent intent = new Intent(activity, AskEvaluateActivity.class);
                intent.putExtra("askId", askId);
                intent.putExtra("TAG_CLASS", evaluateModel);
                startActivityForResult(intent, 121);
            }
        }
    };

    /**
     * A finished recording is sent only when voiceSendPending is set, the path is non-empty, the
     * recorder reports it as completed and it lasted at least 1000 ms. For example, 800 ms shows a
     * failure toast and 2500 ms is uploaded.
     */
    private final RecordCallback recordCallback = new RecordCallback() {
        @Override
        public void onRecordStarted(boolean cancelled) {

        }

        @Override
        public void onRecordFinished(String fullPath, long duration, boolean completed) {
            if (voiceSendPending) {
                if (!TextUtils.isEmpty(fullPath) && completed) {
                    if (duration >= 1000) {
                        sendVoice(fullPath, duration);
                    } else {
                        ToastUtils.showShortToast(activity, "录音失败");
                    }
                }
            }
        }
    };

    private final ChatInputListener inputListener = new ChatInputListener() {
        @Override
        public void onPhotoClick(View view) {
            if (firstMessageSent) {
                ToastUtils.showShortToast(activity, firstMessageWarning);
                return;
            }
            // The picked image comes back through onActivityResult, which uploads it.
            ImagePicker.getInstance().startPick(AskDetailActivity.this, 1, 800);

            photoDialog = new PhotoPickDialog(activity);
            photoDialog.show();
        }

        @Override
        public void onRecordAction(View view, int action) {
            switch (action) {
                // Action 0 starts a new recording into a timestamped file under the sound
                // directory, unless the previous one is still running or there is no storage.
                case 0:
                    // Cleared at the start, so this new recording is sent only if a later action 2
                    // sets the flag again.
                    voiceSendPending = false;
                    if (voiceRecorder != null) {
                        ToastUtils.showShortToast(activity, "上次录音还没有完成，请稍后操作");
                        chatInputView.setSendEnabled(false);
                        return;
                    }
                    String fname = FileUtils2.generateTimestampFileName("voice_", ".mp3");
                    File saveFile = FileUtils2.getAppDataFile(activity, AppConstants.SOUND_DIR + File.separator + fname);
                    if (saveFile == null) {
                        ToastUtils.showShortToast(activity, "没有存储卡，无法进行录音");
                        chatInputView.setSendEnabled(false);
                        return;
                    }
                    voiceRecorder = new AudioRecorder(saveFile);
                    voiceRecorder.setCallback(recordCallback);
                    voiceRecorder.start2();
                    break;
            }
            // 3: recording cancelled, discard it
            if (action == 3) {
                voiceSendPending = false;
                if (voiceRecorder != null) {
                    voiceRecorder.stop();
                    voiceRecorder = null;
                }
            }
            // 2: recording finished, send it once the recorder reports back
            if (action == 2) {
                voiceSendPending = true;
                if (voiceRecorder != null) {
                    voiceRecorder.stop();
                    voiceRecorder = null;
                }
            }
        }

        @Override
        public void onSendText(View view, String content) {
            // Validation of empty and overlong text happens in sendText.
            sendText(content);
        }
    };
    /**
     * When recording starts, the indicator is made visible and then animated; onRecordEnd does
     * nothing.
     */
    private final ChatStatusListener voiceStatusListener = new ChatStatusListener() {
        @Override
        public void onRecordStart(long duration) {
            speechIndicator.setVisibility(View.VISIBLE);

            showRecordingIndicator();
        }

        @Override
        public void onRecordEnd() {
        }
    };

    private final AudioPlayerListener refreshListener = new AudioPlayerListener() {
        @Override
        public void onPlayStart(String url) {
        }

        @Override
        public void onPlayComplete(String url) {
            resetPlayback();
        }

        @Override
        public void onPlayError(String url) {
            resetPlayback();
        }
    };


    /**
     * Left empty because pull-down refresh is disabled in setupListView.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        loadAskDetail();
    }


    /**
     * The tag is ignored; the full thread is reloaded.
     */
    public void reloadOnTag(ServiceTag tag) {
        loadAskDetail();
    }

    /**
     * Given to the adapter when it is created, so the adapter's item views route their clicks
     * here.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view's tag must hold its adapter position as an Integer. Only the
            // doctor's (left) view types open the doctor detail screen.
            int position = (Integer) v.getTag();
            int type = adapter.getItemViewType(position);
            if (type == AskDetailAdapter.TYPE_LEFT_TEXT || type == AskDetailAdapter.TYPE_LEFT_IMAGE
                    || type == AskDetailAdapter.TYPE_LEFT_VOICE) {
                Intent intent = new Intent(activity, DoctorDetailActivity.class);
                intent.putExtra("tag_text", askInfoResult.data.doctorId);
                intent.putExtra("TAG_BOOLEAN", false);
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to ImagePicker first. For its camera and album codes with RESULT_OK, only the
        // first selected image is uploaded.
        ImagePicker.getInstance().handleActivityResult(activity, requestCode, resultCode, data);
        if ((requestCode == ImagePicker.REQUEST_CAMERA || requestCode == ImagePicker.REQUEST_ALBUM) && resultCode == RESULT_OK) {

            if (ImagePicker.getInstance().getPickedCount() > 0) {
                // Only the first selected path is used; the path returned by getPickedPath is the
                // file that gets uploaded.
                String path = ImagePicker.getInstance().selectedPaths.get(0);
                uploadPhoto(path, ImagePicker.getInstance().getPickedPath(path));
            }

        }
    }

    /**
     * Uploads the image under the "communityconsult" category. On success, the upload's thumbUrl
     * becomes picUrl and its size fills the picThumbUrl argument of submitAskReceive. A failed
     * upload sends nothing and shows no message.
     */
    public void uploadPhoto(final String originalPath, final String path) {
        AskImageUploadTask uploadTask = new AskImageUploadTask("communityconsult", activity, path, new ResultCallback() {
            @Override
            public void onResult(UploadResult ret) {
                if (ret.success) {
                    sendPicture(ret.thumbUrl, ret.size);
                }
            }
        });
        uploadTask.uploadImage();
    }


    /**
     * Rejects content that is blank after trimming, such as "   ", and content longer than 500
     * characters measured before trimming: 500 characters pass and 501 are refused. Valid text
     * goes out as a text-only message.
     */
    private void sendText(String content) {
        if (content.toString().trim().length() == 0) {
            ToastUtils.showShortToast(activity, "内容不能为空");
            return;
        }
        if (content.length() > 500) {
            ToastUtils.showShortToast(activity, "超过500限制字符");
            return;
        }

        submitAskReceive(content, "", "", "", "");
    }

    /**
     * Each send helper fills only its own arguments of submitAskReceive and passes empty strings
     * for the rest, so one message carries exactly one kind of content.
     */
    private void sendPicture(String string, String size) {
        submitAskReceive("", string, size, "", "");
    }

    private void sendAudio(String string, String size) {
        submitAskReceive("", "", "", string, size);
    }

    /**
     * 发送咨询
     *
     * @param contentText
     * @param picUrl
     * @param picThumbUrl
     */
    private void submitAskReceive(final String contentText, String picUrl, String picThumbUrl, final String audioUrl, final String audioTime) {

        // Posts the message with the doctorId from the last load and the user's city code. On
        // success with flag "0", it reloads the thread so the new message appears from the
        // server's list, and clears ImagePicker's selections so the next pick starts empty. A
        // failed call shows the server message; parse errors are swallowed.
        Map<String, Object> queryParams = new HashMap<String, Object>();
        queryParams.put("verbId", "addAskReceive");
        queryParams.put("askId", askId);
        queryParams.put("doctorId", doctorId);
        queryParams.put("content", contentText);
        queryParams.put("picUrl1", picUrl);
        queryParams.put("audioUrl", audioUrl);
        queryParams.put("audioTime", audioTime);
        ApiClient.getApiService().dwellerAddAskReceive(contentText, doctorId, user.getCITYCODE(), picUrl, picThumbUrl, askId, audioUrl, audioTime).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse result,String msg) throws JSONException {
                if (success) {
                    if (!StringUtils.isNullOrEmpty(result.getData().toString())) {
                        try {
                            JSONObject jb = new JSONObject(result.getData().toString());
                            String flag = jb.getString("flag");
                            if ("0".equals(flag)) {
                                loadAskDetail();
                                ImagePicker.getInstance().selectedPaths.clear();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    showShortToast(msg);
                }

            }
        }));
    }

    /**
     * The duration is turned from milliseconds into whole seconds by integer division, so 2500 ms
     * becomes "2". The recording is uploaded as an MP3 and its returned URL is sent as an audio
     * message.
     */
    public void sendVoice(String string, final long size) {
        final String duration = (size / 1000) + "";
        AskImageUploadTask uploadTask = new AskImageUploadTask("communityconsult", activity, string, new ResultCallback() {
            @Override
            public void onResult(UploadResult ret) {
                if (ret.success) {
                    sendAudio(ret.url, duration);

                }
            }
        });
        uploadTask.uploadMp3();
    }

    @Override
    public void finish() {
        super.finish();
        ApiClient.getApiService().dwellerFindAskDetail(askId, "410526").cancel();
    }

    /**
     * Plays three animations together: a 500 ms fade-in, a 1000 ms full turn about the view's
     * centre, and a 1000 ms move from near zero to hiddenOffsetY. With density 2.0 that move goes
     * 120 px up. When the move ends, hideRecordingIndicator brings the view back.
     */
    private void showRecordingIndicator() {
        AnimationSet as = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
        as.addAnimation(alphaAnimation);
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        as.addAnimation(rotateAnimation);
        TranslateAnimation translateAnimation = new TranslateAnimation(0.1f, 0.1f, 0.1f, hiddenOffsetY);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideRecordingIndicator();
            }
        });
        translateAnimation.setDuration(1000);
        as.addAnimation(translateAnimation);
        speechIndicator.startAnimation(as);
    }

    /**
     * Moves the indicator from hiddenOffsetY to restOffsetY over 1000 ms, then makes it invisible.
     * It stays invisible until the next onRecordStart shows it again.
     */
    private void hideRecordingIndicator() {
        AnimationSet as = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(0.1f, 0.1f, hiddenOffsetY, restOffsetY);
        translateAnimation.setDuration(1000);
        as.addAnimation(translateAnimation);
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
        speechIndicator.startAnimation(as);
    }




}
