/*
 * Shows one doctor notification thread as a chat list and lets the resident reply with text, a
 * picture or a recorded voice clip. onCreate checks the GroupAskItem passed in the intent, builds
 * the list inside the container and wires the input view, then calls loadDetail. loadDetail
 * fetches the thread, splits the first record's pictures and text into separate rows and fills
 * chatItems, the list that ChatListAdapter displays. Every reply ends in postNotice: text is
 * posted directly, while pictures and voice clips are first uploaded with AskImageUploadTask and
 * the returned URLs are posted. A successful post calls loadDetail again, so the new message
 * appears. onAudioClick plays a clip through the shared AudioPlayer, downloading remote clips into
 * an MD5-named cache file first, and passes the playing URL to the adapter until playback
 * completes or fails.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.ChatListAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.GetGroupAskInfoListResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.GroupAskInfoItem;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.GroupAskItem;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.UnReadMessageEvent;
import com.garvalio.lehelper.activitys.FamilyDoctor.recorder.AudioRecorder;
import com.garvalio.lehelper.activitys.FamilyDoctor.recorder.RecordCallback;
import com.garvalio.lehelper.activitys.AppConstants;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.audio.AudioPlayerListener;
import com.garvalio.lehelper.util.audio.AudioPlayer;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.ToastUtils;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.upload.AskImageUploadTask;
import com.garvalio.lehelper.util.upload.ResultCallback;
import com.garvalio.lehelper.util.upload.UploadResult;
import com.garvalio.lehelper.util.Md5Utils;
import com.garvalio.lehelper.util.upimg.PhotoPickDialog;
import com.garvalio.lehelper.util.upimg.ImagePicker;
import com.garvalio.lehelper.util.FileUtils2;
import com.garvalio.lehelper.util.download.FileDownloader;
import com.garvalio.lehelper.util.download.DownloadListener2;
import com.garvalio.lehelper.activitys.updatephoto.common.DisplayUtils;
import com.garvalio.lehelper.view.chartview.ChatInputView;
import com.garvalio.lehelper.view.chartview.ChatInputListener;
import com.garvalio.lehelper.view.chartview.ChatStatusListener;
import com.garvalio.lehelper.xlistview.XListView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements XListViewListener so the list's load-more gesture calls onLoadMore; pull-to-refresh
 * is turned off in setupListView, which is why onRefresh stays empty.
 */
public class GroupChatDetailActivity extends BaseActivity implements XListView.XListViewListener {
    /**
     * Holds this same instance, so anonymous listeners can pass a Context without writing the
     * qualified GroupChatDetailActivity.this.
     */
    private GroupChatDetailActivity activity;
    /**
     * Read once in onCreate from the private "userInfo" preferences; userId defaults to an empty
     * string when nothing is stored, and it is the id given to the adapter.
     */
    private SharedPreferences prefs;
    private String userId;
    private User user;
    private View listContainer;
    private XListView listView;
    private ChatInputView chatInputView;
    private PhotoPickDialog photoDialog;
    private AudioRecorder recorder;
    private FrameLayout containerLayout;
    private ChatListAdapter adapter;

    private TextView titleTv;
    private TextView backTv;

    /**
     * Both offsets are pixel values set in onCreate from 60dp (negated, so upward) and 10dp; the
     * record indicator animations slide the indicator between them.
     */
    private float hideOffset = 0;
    private float showOffset = 0;

    private ImageView speechDelIndicator;

    /**
     * A single player instance serves every clip on the page; its listener, set in bindListeners,
     * clears the adapter's playing mark when a clip ends.
     */
    private AudioPlayer audioPlayer = new AudioPlayer();

    /**
     * Final because the adapter is built on this exact list instance; loadDetail must clear and
     * refill it in place so notifyDataSetChanged sees the new rows.
     */
    private final ArrayList<GroupAskInfoItem> chatItems = new ArrayList<>();
    private GroupAskItem pendingItem;

    private GroupAskItem groupAskItem;//上一个页面传过来的intent对象

    /**
     * Set to true only by the stop-and-send record action; onRecordFinished reads it to decide
     * whether the finished file is uploaded or discarded.
     */
    private boolean sendVoice = false;//是否发送语音信息
    /**
     * While true, the photo button only shows textOnlyHint instead of opening the picker.
     */
    private boolean textOnly = false;
    private String textOnlyHint = "首条通知只能发送文字";

    /**
     * loadDetail uses this to choose between replacing chatItems (page 1) and appending to it.
     */
    private int pageIndex = 1;
    private boolean canLoadMore = true ;

    /**
     * Filled only when a detail response has flag "0"; itemClickListener reads the doctor id from
     * it, so it must be set before any row can be clicked.
     */
    private GetGroupAskInfoListResult groupDetail;//记录此次查询返回的详情数据

    /**
     * Holds the MD5 of each remote audio URL whose download is still running, so repeated taps on
     * the same clip start only one download.
     */
    protected ArrayList<String> downloadingUrls = new ArrayList<>();
    private boolean isLocal = false; // 音频文件 本地文件 or sdcard 地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_detail_activity_lay);
        activity = this;
        prefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = prefs.getString("userId", "");
        user = UserManager.getInstance().getUser(this);
        //清除消息中心的未读数量
        UnReadMessageEvent msgEvent = new UnReadMessageEvent();
        // The unread-clear event is posted before the intent is validated, so the message centre's
        // count is cleared even when this screen then finishes on bad data.
        msgEvent.messageId = getIntent().getStringExtra("tag_text");
        EventBus.getDefault().post(msgEvent);
        // A thread needs both the item and its notifyId, since every detail request and reply uses
        // notifyId; either one missing shows "数据异常" and closes the screen before any view is set
        // up.
        groupAskItem = (GroupAskItem) getIntent().getSerializableExtra("TAG_CLASS");//上一个页面传过来的intent对象
        if (groupAskItem == null) {
            ToastUtils.showShortToast(GroupChatDetailActivity.this.activity, "数据异常");
            finish();
            return;
        }
        if (TextUtils.isEmpty(groupAskItem.notifyId)) {
            ToastUtils.showShortToast(GroupChatDetailActivity.this.activity, "数据异常");
            finish();
            return;
        }

        // Converted here rather than in the animation methods so each recording reuses the same
        // pixel distances.
        hideOffset = -DisplayUtils.dpToPx(activity, 60.0F);
        showOffset = DisplayUtils.dpToPx(activity, 10.0F);

        // Order matters: initListView adds into containerLayout found by initViews, bindListeners
        // needs chatInputView, setupListView needs listView, and loadDetail runs last because its
        // callback writes to titleTv and listView.
        initViews();
        initListView();
        bindListeners();
        setupListView();

        loadDetail();
    }

    private void initViews() {
        backTv = (TextView) findViewById(R.id.tv_back); //返回按钮
        titleTv = (TextView) findViewById(R.id.tv_title);
        containerLayout = (FrameLayout) findViewById(R.id.container_basechat);
        chatInputView = (ChatInputView) findViewById(R.id.chatinputview);
        speechDelIndicator = (ImageView) findViewById(R.id.speechdel_indicator);
    }

    private void bindListeners() {
        chatInputView.setStatusListener(this.chatStatusListener);
        chatInputView.setSendListener(this.sendListener);
        audioPlayer.setPlayerListener(this.audioPlayerListener);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListView() {
        // The list layout is inflated separately and placed inside the chat container, so the
        // input view from the activity layout stays outside the scrolling list.
        listContainer = LayoutInflater.from(activity).inflate(R.layout.groupchat_detail_act_layout, null);
        listView = (XListView) listContainer.findViewById(R.id.refreshListView);
        containerLayout.addView(listContainer);
    }

    private void setupListView() {
        // Only load-more is enabled; loadDetail later switches it on or off through setCanLoading
        // depending on how many records came back.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(GroupChatDetailActivity.this);
        listView.setShowComplete(false);
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The view's tag is expected to hold the row position as an Integer, and the unboxing
            // cast throws if a clickable view has no tag.
            int index = (int) v.getTag();
            int type = adapter.getItemViewType(index);
            // doctor-side items open the doctor's detail page
            if (type == 3
                    || type == 4
                    || type == 5) {
                // The doctor id comes from the last loaded detail, and TAG_BOOLEAN is passed as
                // false to the detail page.
                Intent intent = new Intent(activity, DoctorDetailActivity.class);
                intent.putExtra("tag_text", groupDetail.data.doctorId);
                intent.putExtra("TAG_BOOLEAN", false);
                startActivity(intent);
            }
        }
    };

    private final AudioPlayerListener audioPlayerListener = new AudioPlayerListener() {
        @Override
        public void onPlayStart(String path) {
        }

        @Override
        public void onPlayComplete(String path) {
            // Completion and error both clear the mark, so a row never stays shown as playing
            // after its clip stops for any reason.
            clearPlayingAudio();
        }

        @Override
        public void onPlayError(String path) {
            clearPlayingAudio();
        }
    };

    private final ChatInputListener sendListener = new ChatInputListener() {
        @Override
        public void onRecordAction(View view, int sendAction) {
            // Action 0 starts a recording, action 3 stops it without sending, and action 2 stops
            // it and marks it for sending; each resets sendVoice first so a cancelled clip is
            // never uploaded.
            if (sendAction == 0) {
                sendVoice = false;
                if (recorder != null) {
                    ToastUtils.showShortToast(activity, "上次录音还没有完成，请稍后操作");
                    chatInputView.setRecording(false);
                    return;
                }
                // A timestamped name under the app's sound directory gives each clip its own file;
                // a null file means there is no storage to write to, and the input view is taken
                // out of recording state.
                String fileName = FileUtils2.generateTimestampFileName("voice_", ".mp3");
                final File vioceFile = FileUtils2.getAppDataFile(activity, AppConstants.SOUND_DIR + File.separator + fileName);
                if (vioceFile == null) {
                    ToastUtils.showShortToast(activity, "没有存储卡，无法进行录音");
                    chatInputView.setRecording(false);
                    return;
                }
                recorder = new AudioRecorder(vioceFile);
                recorder.setCallback(recordCallback);
                // The recorder stays non-null until a stop action runs, which is how the start
                // branch above rejects a second recording while one is still active.
                recorder.start2();
            }
            if (sendAction == 3) {
                sendVoice = false;
                if (recorder != null) {
                    recorder.stop();
                    recorder = null;
                }
            }
            // Setting sendVoice before stop() matters because onRecordFinished checks the flag
            // when the recorder reports the finished file.
            if (sendAction == 2) {
                sendVoice = true;
                if (recorder != null) {
                    recorder.stop();
                    recorder = null;
                }
            }
        }

        @Override
        public void onSendText(View v, String text) {
            checkAndSendText(text);
        }

        @Override
        public void onPhotoClick(View view) {
            // Pictures are blocked while textOnly is set; otherwise the picker is configured and
            // the choice dialog shown, with the result arriving in onActivityResult.
            if (textOnly) {
                ToastUtils.showShortToast(activity, textOnlyHint);
            } else {
                ImagePicker.getInstance().configure(activity, 1, 800);
                photoDialog = new PhotoPickDialog(activity);
                photoDialog.show();
            }
        }
    };

    private final RecordCallback recordCallback = new RecordCallback() {
        @Override
        public void onRecordStarted(boolean initSuccess) {

        }

        @Override
        public void onRecordFinished(String path, long duration, boolean gravityLeft) {
            // A clip is uploaded only when the send action was used, a path exists and gravityLeft
            // is true; clips under one second are rejected, e.g. 800 ms shows "录音失败" while 1500 ms
            // is sent.
            if (sendVoice && !TextUtils.isEmpty(path) && gravityLeft) {
                if (duration >= 1000) {
                    sendVoice(path, duration);
                } else {
                    ToastUtils.showShortToast(activity, "录音失败");
                }
            }
        }
    };

    private final ChatStatusListener chatStatusListener = new ChatStatusListener() {
        @Override
        public void onRecordStart(long audioTime) {
            // Called when a recording starts, so the indicator animation restarts with each recording.
            speechDelIndicator.setVisibility(View.VISIBLE);
            showRecordIndicator();
        }

        @Override
        public void onRecordEnd() {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed to ImagePicker before anything is read from its selection.
        ImagePicker.getInstance().onActivityResult(activity, requestCode, resultCode, data);

        switch (requestCode) {
            case ImagePicker.REQUEST_CAMERA:
            case ImagePicker.REQUEST_ALBUM:
                if (resultCode == RESULT_OK && ImagePicker.getInstance().getSelectedCount() > 0) {
                    // Only the first selected image is used; its thumbnail path is what gets
                    // uploaded, and the original path is only logged.
                    String imgUrl = ImagePicker.getInstance().selectedImages.get(0);
                    String outputFile = ImagePicker.getInstance().getThumbnailPath(imgUrl);
                    Log.e("imageUrl = ", imgUrl);
                    Log.e("thumbUrl = ", outputFile);
                    uploadPicture(imgUrl, outputFile);
                }
                break;
            default:
                break;
        }
    }

    public void uploadPicture(String imageUrl, String outputFile) {
        // Uploads the thumbnail file; on success the returned full and thumbnail URLs become
        // picUrl1 and picUrl2 of the posted notice, and a failed upload posts nothing.
        AskImageUploadTask task = new AskImageUploadTask("communitynotify", activity, outputFile, new ResultCallback() {
            @Override
            public void onResult(UploadResult result) {
                // No message is shown on a failed upload; the picture is simply not sent.
                if (result.success) {
                    sendPicNotice(result.imageUrl, result.thumbUrl);
                }
            }
        });
        task.uploadImage();
    }

    private void loadDetail() {
        Map<String, String> map = new HashMap();
        map.put("verbId", "findDoctorNotifyDetail");
        map.put("userId", userId);
        // The request sends the user id, notifyId, two empty strings and the city code; the map
        // built above is not passed to this call.
        ApiClient.getApiService().dwellerFindDoctorNotifyDetail(user.getUserId(),groupAskItem.notifyId,"", "",user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse data, String message) throws JSONException {

                // The payload is read as JSON text, and only a "flag" of "0" is treated as
                // success; any parse error falls to the catch below.
                if (!StringUtils.isEmpty(data.getData().toString())) {
                    try {
                        JSONObject obj = new JSONObject(data.getData().toString());
                        String flag = obj.getString("flag");
                        if ("0".equals(flag)) {
                            // The same payload text is deserialized again into the typed result
                            // object, which is kept in groupDetail for the title, the adapter and
                            // doctor clicks.
                            groupDetail = JsonUtil.fromJson(data.getData().toString(), GetGroupAskInfoListResult.class);

                            //设置标题
                            titleTv.setText("(" + groupDetail.data.doctorName.toString().trim() + ")通知");
                            // The first record is split before the rows are copied, so chatItems
                            // receives the expanded rows and the size check below counts them too.
                            expandItems(groupDetail.data.receiveList);
                            // Page 1 replaces the whole list, which is what a reload after posting
                            // relies on; any other page appends after the existing rows.
                            if (pageIndex == 1){//第1页数据
                                chatItems.clear();
                                chatItems.addAll(groupDetail.data.receiveList);
                            }else{
                                chatItems.addAll(groupDetail.data.receiveList);
                            }
                            // The adapter is built once with the first response's data object;
                            // later loads only change chatItems and call notifyDataSetChanged.
                            if (null == adapter) {//首次加载
                                adapter = new ChatListAdapter(GroupChatDetailActivity.this.activity, chatItems
                                        , groupDetail.data, itemClickListener, userId);
                                listView.setAdapter(adapter);
                            }

                            // Load-more stays enabled only when more than 20 rows come back, e.g.
                            // 21 rows enable it and 20 turn it off; the count is taken after
                            // expandItems added its split rows.
                            if (groupDetail.data.receiveList.size() > 20) {
                                canLoadMore = true;
                            } else {
                                canLoadMore = false;
                            }
                            listView.setCanLoading(canLoadMore);
                            listView.stopLoadMore();
                            adapter.notifyDataSetChanged();
                            // Scrolls to the newest row at the bottom of the list after every
                            // successful load, including one after posting a reply.
                            listView.setSelection(adapter.getCount() - 1);//设置到最后一个
                        }

                    } catch (Exception e) {
                        // Stopping load-more here keeps the footer from spinning when parsing
                        // fails, and an empty receiveList also lands here because expandItems
                        // reads element 0.
                        e.printStackTrace();
                        listView.stopLoadMore();
                    }
                }
            }
        }));

    }

    /**
     * A reused buffer for the split rows; expandItems clears it on every call, so rows never carry
     * over from an earlier load.
     */
    private List<GroupAskInfoItem> tempItems = new ArrayList<>();

    private void expandItems(List<GroupAskInfoItem> items) {

        /**
         *第一条记录中的多张图片和文字需要拆分成单独的条目显示。
         */
        tempItems.clear();
        // Only the first record is examined, and it is left unchanged when it has an audio URL.
        GroupAskInfoItem tempItem = items.get(0);

        // Without text, the record is split only when picUrl2 is set, so a record with one image
        // and no text stays as it is.
        if (TextUtils.isEmpty(tempItem.audioUrl)) {
            if (TextUtils.isEmpty(tempItem.content)) {//只有图，没有文字
                if (!TextUtils.isEmpty(tempItem.picUrl2)) {//至少两张图
                    if (!TextUtils.isEmpty(tempItem.picUrl3)) {//第三张图不为空
                        // Each new row keeps one image in picUrl1 with the other image fields
                        // empty, and copies createTime, receiveId, userId and userType so it shows
                        // as sent by the same person at the same time.
                        for (int i = 0; i < 3; i++) {
                            GroupAskInfoItem item = new GroupAskInfoItem();
                            if (i == 0) {
                                item.picUrl1 = tempItem.picUrl1;
                                item.picUrl2 = "";
                                item.picUrl3 = "";
                            } else if (i == 1) {
                                item.picUrl1 = tempItem.picUrl2;
                                item.picUrl2 = "";
                                item.picUrl3 = "";
                            } else if (i == 2) {
                                item.picUrl1 = tempItem.picUrl3;
                                item.picUrl2 = "";
                                item.picUrl3 = "";
                            }
                            item.createTime = tempItem.createTime;
                            item.receiveId = tempItem.receiveId;
                            item.userId = tempItem.userId;
                            item.userType = tempItem.userType;
                            tempItems.add(item);
                        }
                        // The original record is removed and the split rows are inserted at index
                        // 0 in order, keeping them ahead of the later records.
                        items.remove(0);
                        items.addAll(0, tempItems);
                    } else {
                        for (int i = 0; i < 2; i++) {
                            GroupAskInfoItem item = new GroupAskInfoItem();
                            if (i == 0) {
                                item.picUrl1 = tempItem.picUrl1;
                                item.picUrl2 = "";
                                item.picUrl3 = "";
                            } else if (i == 1) {
                                item.picUrl1 = tempItem.picUrl2;
                                item.picUrl2 = "";
                                item.picUrl3 = "";
                            }
                            item.createTime = tempItem.createTime;
                            item.receiveId = tempItem.receiveId;
                            item.userId = tempItem.userId;
                            item.userType = tempItem.userType;
                            tempItems.add(item);
                        }
                        items.remove(0);
                        items.addAll(0, tempItems);
                    }

                }
            } else {//有文字、有图，其中文字在最后显示
                // With text, splitting needs at least picUrl1; a text-only first record is left
                // alone, and the text always becomes the last split row.
                if (!TextUtils.isEmpty(tempItem.picUrl1)) {//第一张图
                    if (!TextUtils.isEmpty(tempItem.picUrl2)) {
                        if (!TextUtils.isEmpty(tempItem.picUrl3)) {
                            // Example: text "hi" with images A, B and C becomes four rows in order
                            // A, B, C, "hi", each image row with empty content.
                            for (int i = 0; i < 4; i++) {
                                GroupAskInfoItem item = new GroupAskInfoItem();
                                if (i == 0) {
                                    item.content = "";
                                    item.picUrl1 = tempItem.picUrl1;
                                    item.picUrl2 = "";
                                    item.picUrl3 = "";
                                } else if (i == 1) {
                                    item.content = "";
                                    item.picUrl1 = tempItem.picUrl2;
                                    item.picUrl2 = "";
                                    item.picUrl3 = "";
                                } else if (i == 2) {
                                    item.content = "";
                                    item.picUrl1 = tempItem.picUrl3;
                                    item.picUrl2 = "";
                                    item.picUrl3 = "";
                                } else if (i == 3) {
                                    // Only this last row carries the text, with all image fields
                                    // cleared.
                                    item.content = tempItem.content;
                                    item.picUrl1 = "";
                                    item.picUrl2 = "";
                                    item.picUrl3 = "";
                                }
                                item.createTime = tempItem.createTime;
                                item.receiveId = tempItem.receiveId;
                                item.userId = tempItem.userId;
                                item.userType = tempItem.userType;
                                tempItems.add(item);
                            }
                            items.remove(0);
                            items.addAll(0, tempItems);
                        } else {
                            for (int i = 0; i < 3; i++) {
                                GroupAskInfoItem item = new GroupAskInfoItem();
                                if (i == 0) {
                                    item.content = "";
                                    item.picUrl1 = tempItem.picUrl1;
                                    item.picUrl2 = "";
                                    item.picUrl3 = "";
                                } else if (i == 1) {
                                    item.content = "";
                                    item.picUrl1 = tempItem.picUrl2;
                                    item.picUrl2 = "";
                                    item.picUrl3 = "";
                                } else if (i == 2) {
                                    item.content = tempItem.content;
                                    item.picUrl1 = "";
                                    item.picUrl2 = "";
                                    item.picUrl3 = "";
                                }
                                item.createTime = tempItem.createTime;
                                item.receiveId = tempItem.receiveId;
                                item.userId = tempItem.userId;
                                item.userType = tempItem.userType;
                                tempItems.add(item);
                            }
                            items.remove(0);
                            items.addAll(0, tempItems);
                        }
                    } else {
                        // With one image and text the record becomes two rows: the image first,
                        // then the text.
                        for (int i = 0; i < 2; i++) {
                            GroupAskInfoItem item = new GroupAskInfoItem();
                            if (i == 0) {
                                item.content = "";
                                item.picUrl1 = tempItem.picUrl1;
                                item.picUrl2 = "";
                                item.picUrl3 = "";
                            } else if (i == 1) {
                                item.content = tempItem.content;
                                item.picUrl1 = "";
                                item.picUrl2 = "";
                                item.picUrl3 = "";
                            }
                            item.createTime = tempItem.createTime;
                            item.receiveId = tempItem.receiveId;
                            item.userId = tempItem.userId;
                            item.userType = tempItem.userType;
                            tempItems.add(item);
                        }
                        items.remove(0);
                        items.addAll(0, tempItems);
                    }

                }
            }
        }

    }

    /**
     * Runs when playback completes or fails, so the playing mark is cleared when any clip stops.
     */
    public void clearPlayingAudio() {
        // Passing an empty string clears the mark, since no row's audio URL is expected to be
        // empty.
        adapter.setPlayingAudioUrl("");
    }

    /**
     * 发送Text聊天信息预处理
     */
    public void checkAndSendText(String content) {
        // Whitespace-only input counts as empty, but the 500 limit is checked on the untrimmed
        // text, so leading and trailing spaces count toward it.
        if (content.toString().trim().length() == 0) {
            ToastUtils.showShortToast(activity, "内容不能为空");
        } else if (content.length() > 500) {
            ToastUtils.showShortToast(activity, "超过500限制字符");
        } else {
            sendTextNotice(content);
        }
    }

    /**
     * 发送Voice聊天信息
     */
    public void sendVoice(final String path, final long duration) {
        // Integer division drops the fraction, so 2500 ms is sent as "2"; onRecordFinished only
        // calls this for clips of at least 1000 ms, so the value is at least "1".
        final String seconds = "" + duration / 1000;
        AskImageUploadTask task = new AskImageUploadTask("communitynotify", activity, path, new ResultCallback() {
            @Override
            public void onResult(UploadResult result) {
                if (result.success) {
                    sendAudioNotice(result.fileUrl, seconds);
                }
            }
        });
        // After the upload succeeds, the returned file URL and the seconds string are posted as an
        // audio notice; a failed upload sends nothing.
        task.uploadMp3();
    }

    private void showRecordIndicator() {
        // The set shares one interpolator: fade in over 500 ms while spinning once around the
        // view's centre and sliding up to hideOffset over 1000 ms.
        AnimationSet animSet = new AnimationSet(true);

        AlphaAnimation alphaAnim = new AlphaAnimation(0f, 1f);
        alphaAnim.setDuration(500);
        animSet.addAnimation(alphaAnim);

        // Pivot values of 0.5 relative to the view make the rotation turn around its centre.
        RotateAnimation r = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        r.setDuration(1000);
        animSet.addAnimation(r);

        // The x values stay at 0.1 so the motion is vertical only, from the layout position up to
        // hideOffset.
        TranslateAnimation transAnim = new TranslateAnimation(0.1f, 0.1f, 0.1f, hideOffset);
        transAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The second phase starts when the upward slide ends, so the two animations always
                // run back to back.
                hideRecordIndicator();
            }
        });
        transAnim.setDuration(1000);
        animSet.addAnimation(transAnim);

        speechDelIndicator.startAnimation(animSet);
    }

    private void hideRecordIndicator() {
        AnimationSet animSet = new AnimationSet(true);

        // Slides from hideOffset down to showOffset over 1000 ms; since fillAfter is not set, the
        // view returns to its layout position when the animation ends.
        TranslateAnimation transAnim = new TranslateAnimation(0.1f, 0.1f, hideOffset, showOffset);
        transAnim.setDuration(1000);
        animSet.addAnimation(transAnim);
        transAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden only at the end of the downward slide; onRecordStart makes it visible
                // again for the next recording.
                speechDelIndicator.setVisibility(View.INVISIBLE);
            }
        });

        speechDelIndicator.startAnimation(animSet);
    }

    private void sendTextNotice(String content) {
        // Each sender fills only its own fields and leaves the others as empty strings, so the
        // server receives one kind of content per post.
        postNotice(content, "", "", "", "");
    }

    private void sendPicNotice(String picUrl1, String picUrl2) {
        postNotice("", picUrl1, picUrl2, "", "");
    }

    /**
     * 发送语音消息
     */
    private void sendAudioNotice(String audioUrl, String audioTime) {
        postNotice("", "", "", audioUrl, audioTime);
    }

    /**
     * 发表提问信息
     */
    private void postNotice(String content, String picUrl1, String picUrl2, String audioUrl, String audioTime) {
        Map<String, String> map = new HashMap();
        map.put("verbId", "addDoctorNotifyReceive");
        map.put("userId", userId);
        map.put("notifyId", groupAskItem.notifyId);
        map.put("content", content);
        map.put("picUrl1", picUrl1);
        map.put("audioUrl", audioUrl);
        map.put("audioTime", audioTime);
        map.put("userType", "1");
        // Posts the reply with the user id, notifyId, city code, the two picture URLs, a fixed "1"
        // for userType and the audio fields; the local map is not used by this call.
        ApiClient.getApiService().addDoctorNotifyReceive(content, user.getUserId(), groupAskItem.notifyId, user.getCITYCODE(), picUrl1, picUrl2, "1", audioUrl, audioTime).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse data, String message) throws JSONException {

                if (isSuccess) {
                    if (!StringUtils.isEmpty(data.getData().toString())) {
                        try {
                            JSONObject obj = new JSONObject(data.getData().toString());
                            String flag = obj.getString("flag");
                            // Only a "0" flag reloads the thread and clears the picker's
                            // selection, so a rejected post keeps the selected image and the list
                            // unchanged.
                            if ("0".equals(flag)) {
                                loadDetail();
                                // Clearing here keeps a later picker result from reading an image
                                // that was already sent.
                                ImagePicker.getInstance().selectedImages.clear();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }));
    }

    public void onAudioClick(final String audio) {

        // Blank input does nothing; otherwise the prefix decides how the clip is played, and
        // strings that match none of the three forms are ignored.
        if (!CommonUtils.isBlank(audio)) {
            // The prefix check is case-insensitive and also matches "https", so every remote URL
            // takes this branch.
            if (audio.toLowerCase().startsWith("http")) {
                if (!isLocal) {
                    // Each remote URL maps to one cache file named by its MD5, so a clip
                    // downloaded once plays from disk on later taps.
                    final File file = getCacheFile(audio);
                    if (file.exists()) {
                        setPlaying(audio);
                        audioPlayer.play("file://" + file.getPath());
                    } else {
                        // The MD5 is the key used to tell whether this clip is already
                        // downloading, so a second tap during a download starts nothing.
                        final String md5 = Md5Utils.md5(audio);
                        // A duplicate tap while the download runs is ignored, and the clip does
                        // not start playing for that tap.
                        if (!downloadingUrls.contains(md5)) {
                            downloadingUrls.add(md5);
                            FileDownloader fileDownloader = new FileDownloader();
                            fileDownloader.setUrl(audio)
                                    .download(file, new DownloadListener2() {

                                        @Override
                                        public void onProgress(long total, long current, double percent) {

                                        }

                                        @Override
                                        public void onFinish(File f, int totalSize) {
                                            // The key is removed whether or not the download gave
                                            // a usable file, so a later tap can try again.
                                            downloadingUrls.remove(md5);
                                            if (totalSize == 200) {
                                                if (null != f && f.exists()) {
                                                    setPlaying(audio);
                                                    audioPlayer.play("file://" + f.getPath());
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                } else {//本地url
                    // While isLocal is true, http URLs are played directly without the cache.
                    setPlaying(audio);
                    audioPlayer.play(audio);
                }
            } else if (audio.toLowerCase().startsWith("file://")) {
                setPlaying(audio);
                audioPlayer.play(audio);
            } else if (audio.startsWith(File.separator)) {
                setPlaying(audio);
                audioPlayer.play("file://" + audio);
            }
        }
    }

    /*
     * 标记当前正在播放的音频
     */
    public void setPlaying(String audioUrl) {
        adapter.setPlayingAudioUrl(audioUrl);
    }

    private File getCacheFile(String audio) {
        // Example: a URL whose MD5 is abc… is stored as cache/abc….mp3 inside the app data
        // directory, giving the same name on every call.
        String cache = Md5Utils.md5(audio) + ".mp3";
        File file = FileUtils2.getAppDataFile(activity, "cache" + File.separator + cache);
        return file;
    }

    /**
     * Intentionally empty because pull-to-refresh is turned off in setupListView.
     */
    @Override
    public void onRefresh() {
    }

    /*------------------------------------------加载更多-----------------------------------*/
    @Override
    public void onLoadMore() {
        // Load-more reruns the detail request; loadDetail decides from pageIndex whether the
        // result replaces or extends the list and stops the load-more footer.
        loadDetail();

    }

}
