/*
 * Shows one page-based list of messages for the task type passed in the starting intent, and lets
 * the user open, mark read and delete them. Paging state (pageNo, pageSize) is shared by
 * loadMessages, onRefresh and onLoadMore, and each server reply either replaces or extends the
 * messages list the adapter draws from. Edit mode lives in the adapter; selectedIds and each
 * bean's selectFlag must be cleared together whenever edit mode ends. A health card check runs
 * once at start and stores its result in the IsExistHealthCardFlag singleton.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.application.Constant;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.ChildMessageAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.ChildMessageDataBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.GroupAskItem;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.IsExistHealthCardFlag;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.IsExistHealthCardResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.MessageByTaskTypeResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.view.xlistview.DoctorUrlFormatter;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.NewsInfoActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.bean.NewsListBean;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.SeePDFActivity;
import com.garvalio.lehelper.activitys.updatephoto.common.DeleteDialog;
import com.garvalio.lehelper.activitys.updatephoto.common.ItemClickListener;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.ListUtils;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.ToastUtils;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the XListView listener, so pull-to-refresh and load-more arrive as onRefresh and
 * onLoadMore on this activity.
 */
public class MessageList2Activity extends BaseActivity implements XListView.XListViewListener {

    private XListView listView;
    private ChildMessageAdapter adapter;
    /**
     * The adapter is built on this same list object, so it is changed in place (clear, addAll) and
     * never reassigned.
     */
    private List<ChildMessageDataBean> messages = new ArrayList();
    private int pageSize = 20;
    /**
     * Page numbers start at 1, and page 1 is the one that replaces the list instead of appending
     * to it.
     */
    private int pageNo = 1;
    private MessageList2Activity activity;
    private User user;
    /**
     * Task type taken from the "tag_text" extra and sent with every message request; it may be
     * null if the extra is absent.
     */
    private String tag;

    private TextView titleText;
    private ImageButton backButton;
    private TextView rightText;
    /**
     * Message ids ticked in edit mode, joined with commas when the delete is confirmed.
     */
    private List<String> selectedIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initAdapter must run before loadMessages and checkHealthCard, because their callbacks
        // call adapter.notifyDataSetChanged, and initViews must run before initListeners, which
        // attaches to the views it finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_list_activity_lay);
        activity = this;
        Intent intent = getIntent();
        tag = intent.getStringExtra("tag_text");
        initViews();
        initListeners();
        initAdapter();
        checkHealthCard();
        loadMessages();
    }

    private void initViews() {
        // The user is read here, before any request, because every request below takes its user
        // id, id number or city code from it.
        user = UserManager.getInstance().getUser(this);
        listView = (XListView) findViewById(R.id.message_listView);
        listView.setCanRefreshing(true);
        // Load-more starts off and is turned on only after a page comes back holding a full
        // pageSize of items.
        listView.setCanLoading(false);
        listView.setXListViewListener(this);
        backButton = (ImageButton) findViewById(R.id.backImg);
        titleText = (TextView) findViewById(R.id.title);
        rightText = (TextView) findViewById(R.id.right_textview);
        titleText.setText("消息");
        rightText.setText("删除");
    }

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While in edit mode, the back button leaves edit mode and drops every selection
                // instead of closing the screen.
                if (adapter.getEditMode()) {
                    selectedIds.clear();
                    adapter.clearSelection();
                    adapter.setEditMode(false);
                    adapter.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent();
                    // This button closes with result code 1, while the system back key in
                    // onBackPressed finishes without setting a result.
                    setResult(1, intent);
                    finish();
                }
            }
        });
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right-hand label toggles edit mode; pressing it in edit mode with nothing
                // ticked just leaves edit mode, and with items ticked it asks to delete them.
                if (adapter.getEditMode()) {
                    if (ListUtils.isEmpty(selectedIds)) {
                        adapter.setEditMode(false);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Ticked ids are joined with commas, so ["7", "9"] becomes "7,9" for
                        // confirmDelete.
                        confirmDelete(CommonUtils.joinList(selectedIds, ","));
                    }
                } else {
                    // On entry to edit mode any leftover selection is cleared, so every bean
                    // starts unticked.
                    selectedIds.clear();
                    adapter.clearSelection();
                    adapter.setEditMode(true);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items outside the data, such as the list's header or footer rows, give null here
                // and are ignored.
                ChildMessageDataBean bean = (ChildMessageDataBean) parent.getItemAtPosition(position);
                if (null == bean) {
                    return;
                }
                if (adapter.getEditMode()) {
                    // In edit mode a tap flips the bean's selectFlag and keeps selectedIds in step
                    // with it, adding or dropping the messageId.
                    if (bean.selectFlag) {
                        bean.selectFlag = false;
                        for (int i = 0; i < selectedIds.size(); i++) {
                            if (selectedIds.get(i).equals(bean.messageId)) {
                                selectedIds.remove(i);
                            }
                        }
                    } else {
                        bean.selectFlag = true;
                        selectedIds.add(bean.messageId);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Outside edit mode a tap opens the message's detail screen.
                    openMessage(bean);
                }
            }
        });
    }

    private void openMessage(ChildMessageDataBean bean) {
        // A message whose isRead is "2" triggers the read update before the detail screen starts;
        // the detail screen is opened whatever that request returns.
        if (bean.isRead.equals("2")) {
            markAsRead(bean);
        }
        String type = bean.msgTypeId;
        String content = bean.messageContent;
        String subTitle = bean.messageSubTitle;
        String messageTitle = bean.messageTitle;
        String messageResult = bean.messageResult;
        String createDate = bean.createDate;
        String messageId = bean.messageId;
        Intent intent = null;
        // The msgTypeId code picks the target screen, and most branches take ids from
        // messageContent split on ";", so content must hold enough fields for the index used.
        if ("H1".equals(type)) {
            // This branch reads fields 1 to 6, so content needs at least seven ";"-separated parts
            // or the array access throws.
            String[] contentArrays = content.split(";");
            String dictName = contentArrays[1];
            String lifeCycleCode = contentArrays[2];
            String dateType = contentArrays[3];
            String dateSort = contentArrays[4];
            String type1 = contentArrays[5];
            String yearDate = contentArrays[6];
            String uri = Constant.HOST + "/AreaApp-API/upload/healthTest//healthInformation/liuXingBing/anShengMingZhouQi.html?"
                    + "dateSort=" + dateSort + "&dateType=" + dateType + "&dictName=" + dictName
                    + "&dictCode=" + lifeCycleCode + "&type=" + type1 + "&yearDate=" + yearDate + "&deviceType=android";
            intent = new Intent(this, EpidemicFocusActivity.class);
            intent.putExtra("lifeCycleCode", lifeCycleCode);
            intent.putExtra("yeatDateType", yearDate);
            intent.putExtra("dateSort", dateSort);
            intent.putExtra("dateType", dateType);
            intent.putExtra("type", type1);
            intent.putExtra("dictvalue", dictName);
        } else if ("H2".equals(type)) {
            String[] contentArrays = content.split(";");
            // Only the second field is used; for content "x;42" the id is "42".
            String xinwenId = contentArrays[1];
            String uri = Constant.HOST + "/SignDocServer/healthInformation/xinWen/xinWenMingXi.html?"
                    + "data=" + xinwenId + "&deviceType=android";
            intent = new Intent(this, HttpsWebViewActivity.class);
            intent.putExtra("urlAddress", uri);
        } else if ("H3".equals(type)) {
            String[] contentArrays = content.split(";");
            String data = contentArrays[1];
            Log.e("TAG", "公告id==" + data);
            String uri = Constant.HOST + "/SignDocServer/healthInformation/gongGao/gongGaoMingXi.html?"
                    + "data=" + data + "&deviceType=android";
            intent = new Intent(this, HttpsWebViewActivity.class);
            intent.putExtra("urlAddress", uri);
        } else if ("A2".equals(type)) {
            intent = new Intent(this, MedicationRemindListActivity.class);
        } else if ("E1".equals(type)) {
            String[] contentArrays = content.split(";");
            // The last field is used, so for "a;b;c;15" the notifyId is "15" however many fields
            // come before it.
            String notifyId = contentArrays[contentArrays.length - 1];
            GroupAskItem item = new GroupAskItem();
            item.notifyId = notifyId;
            intent = new Intent(this, GroupChatDetailActivity.class);
            intent.putExtra("TAG_CLASS", item);
        } else if ("E2".equals(type)) {
            String[] contentArrays = content.split(";");
            // Unlike the E1 branch, this one takes the third field by position, so "a;b;15;c"
            // gives "15".
            String notifyId = contentArrays[2];
            GroupAskItem item = new GroupAskItem();
            item.notifyId = notifyId;
            intent = new Intent(this, GroupChatDetailActivity.class);
            intent.putExtra("TAG_CLASS", item);
        } else if ("D1".equals(type)) {
            String[] contentArrays = content.split(";");
            // The ask id is the last field, so for "a;b;88" the detail screen gets "88".
            String askId = contentArrays[contentArrays.length - 1];
            intent = new Intent(this, AskDetailActivity.class);
            intent.putExtra("tag_text", askId);
        } else if ("D2".equals(type)) {
            String[] contentArrays = content.split(";");
            String askId = contentArrays[2];
            intent = new Intent(this, AskDetailActivity.class);
            intent.putExtra("tag_text", askId);
        } else if ("D3".equals(type)) {
            // D3 messages have no detail page
        } else if ("F1".equals(type)) {
            String[] contentArrays = content.split(";");
            String newsId = contentArrays[contentArrays.length - 1];
            NewsListBean newsBean = new NewsListBean();
            // DoctorUrlFormatter builds the page address from the id, and the subtitle and title
            // go along as the news title and source.
            newsBean.contentUrl = DoctorUrlFormatter.buildNewsUrl(newsId);
            newsBean.title = subTitle;
            newsBean.source = messageTitle;
            intent = new Intent(this, NewsInfoActivity.class);
            intent.putExtra("TAG_CLASS", newsBean);
        } else if ("H4".equals(type)) {
            String[] contentArrays = content.split(";");
            String newsId = contentArrays[contentArrays.length - 1];
            NewsListBean newsBean = new NewsListBean();
            newsBean.contentUrl = DoctorUrlFormatter.buildNewsUrl(newsId);
            newsBean.title = subTitle;
            newsBean.source = messageTitle;
            intent = new Intent(this, NewsInfoActivity.class);
            intent.putExtra("TAG_CLASS", newsBean);
        } else if ("H5".equals(type)) {
            String[] contentArrays = content.split(";");
            String newsId = contentArrays[contentArrays.length - 1];
            NewsListBean newsBean = new NewsListBean();
            newsBean.contentUrl = DoctorUrlFormatter.buildNewsUrl(newsId);
            newsBean.title = subTitle;
            newsBean.source = messageTitle;
            intent = new Intent(this, NewsInfoActivity.class);
            intent.putExtra("TAG_CLASS", newsBean);
        } else if ("C1".equals(type) || "C2".equals(type)) {
            // Both C1 and C2 open the same screen with no extras.
            intent = new Intent(this, MyRelativeActivity.class);
        } else if ("I1".equals(type)) {
            intent = new Intent(this, SignCommitInfoActivity.class);
            // The whole content string is passed through unsplit, with the result and date as
            // extra fields.
            intent.putExtra("tag_text", content);
            intent.putExtra("TAG_TEXT_ONE", messageResult);
            intent.putExtra("TAG_TEXT_TWO", createDate);
        }else if("L1".equals(type)){
            intent=new Intent(this, SeePDFActivity.class);
            // The PDF screen is given the bean's webUrl, not anything taken from content.
            intent.putExtra("path",bean.webUrl);
            intent.putExtra("title","pdf");

        } else {
            // Any type code not matched above, including a null msgTypeId, falls back to a generic
            // screen that gets the raw content, time and id.
            intent = new Intent(this, RemindBaseViewActivity.class);
            Log.e("类型",""+type);
            intent.putExtra("messageTime", createDate);
            intent.putExtra("contents", content);
            intent.putExtra("messageId", messageId);
        }
        // Only the D3 branch leaves intent null, so that type opens nothing.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Sends the read update for one message and, on a reply whose flag is anything other than "1",
     * sets the bean's isRead to "1" locally and redraws, so the list shows it as read without a
     * reload.
     */
    private void markAsRead(final ChildMessageDataBean bean) {
        Map map = new HashMap();
        map.put("verbId", "updateMessage");
        ApiClient.getApiService().dwellerUpdateMessage("android", bean.messageId,
                user.getCITYCODE()).enqueue(
                new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse response,
                                         String msg) throws JSONException {
                        // A reply with empty data changes nothing; bad JSON is caught and logged,
                        // so the bean stays unread.
                        String result = response.getData().toString();
                        if (!StringUtils.isEmpty(result)) {
                            try {
                                JSONObject jo = new JSONObject(response.getData()
                                        .toString());
                                String flagStr = jo.getString("flag");
                                if (!"1".equals(flagStr)) {
                                    bean.isRead = "1";
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    private void initAdapter() {
        // The adapter holds the messages list by reference, so later changes show up only after
        // notifyDataSetChanged.
        adapter = new ChildMessageAdapter(activity, messages);
        listView.setAdapter(adapter);
    }

    /**
     * Requests page pageNo of messages for tag and, on reply, replaces the list (page 1) or
     * appends to it (later pages), then sets whether more can be loaded and stops the spinner.
     */
    private void loadMessages() {
        final Map map = new HashMap();
        map.put("taskType", tag);
        map.put("pageSize", pageSize + "");
        map.put("pageNo", pageNo + "");
        map.put("verbId", "getMessageByTaskType");
        // The page number is captured at request time so the callback can tell whether pageNo has
        // moved on since this request was sent.
        final int requestPage = pageNo;
        ApiClient.getApiService().dwellerGetMessageByTaskType(user.getUserId(), pageSize + "",
                pageNo + "", "android", tag, user.getCITYCODE()).enqueue(
                new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse response,
                                         String msg) throws JSONException {
                        // A reply for a page other than the current pageNo is dropped, so an older
                        // page that arrives late can neither overwrite nor duplicate the newer
                        // result.
                        if (requestPage != pageNo) {
                            return;
                        }
                        String result = response.getData().toString();
                        // Empty data ends paging and stops the refresh or load animation without
                        // touching the list.
                        if (StringUtils.isEmpty(result)) {
                            listView.setCanLoading(false);
                            listView.stopRefreshAndLoad();
                        } else {
                            try {
                                JSONObject jo = new JSONObject(response.getData()
                                        .toString());
                                String flagStr = jo.getString("flag");
                                // Flag "1" is handled as a reply with no list: on page 1 the old
                                // messages are cleared, so an empty result empties the screen, and
                                // paging stops.
                                if ("1".equals(flagStr)) {
                                    if (pageNo == 1) {
                                        messages.clear();
                                    }
                                    adapter.notifyDataSetChanged();
                                    listView.setCanLoading(false);
                                    listView.stopRefreshAndLoad();
                                } else {
                                    MessageByTaskTypeResult mbt = JsonUtil
                                            .fromJson(response.getData().toString(),
                                                    MessageByTaskTypeResult.class);
                                    // Later pages are appended; page 1 clears first so a refresh
                                    // does not duplicate rows.
                                    if (pageNo > 1) {
                                        messages.addAll(mbt.data);
                                    } else {
                                        messages.clear();
                                        messages.addAll(mbt.data);
                                    }
                                    // A full page means there may be more; with pageSize 20, 20
                                    // items turn load-more on and 15 turn it off.
                                    if (mbt.data.size() >= pageSize) {
                                        listView.setCanLoading(true);
                                    } else {
                                        listView.setCanLoading(false);
                                    }
                                    adapter.notifyDataSetChanged();
                                    listView.stopRefreshAndLoad();
                                }
                            } catch (Exception e) {
                                // Any parse or data error, including a missing data list, ends
                                // paging and stops the spinner so the list is not left spinning.
                                listView.setCanLoading(false);
                                listView.stopRefreshAndLoad();
                                e.printStackTrace();
                            }
                        }
                    }

                }));
    }

    /**
     * Asks the server whether the user's id number has a health card; when the flag is "0" it
     * stores the healthCard value in IsExistHealthCardFlag and shows a toast if isExistHealthCard
     * is false.
     */
    private void checkHealthCard() {
        Map map = new HashMap();
        map.put("verbId", "isExistHealthCard");
        map.put("idNo", this.getSharedPreferences("userInfo", 0).getString("idNo", ""));
        ApiClient.getApiService().dwellerIsExistHealthCard(user.getIdNo(), user.getCITYCODE()).enqueue(
                new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse response,
                                         String msg) throws JSONException {
                        String result = response.getData().toString();
                        if (!StringUtils.isEmpty(result)) {
                            try {
                                JSONObject jo = new JSONObject(response.getData()
                                        .toString());
                                String flagStr = jo.getString("flag");
                                // Only flag "0" is parsed; any other flag, empty data or parse
                                // error leaves the stored flag unchanged.
                                if ("0".equals(flagStr)) {
                                    IsExistHealthCardResult ir = JsonUtil
                                            .fromJson(response.getData().toString(),
                                                    IsExistHealthCardResult.class);
                                    // The value is kept in a singleton, so other screens can read
                                    // it after this activity is gone.
                                    IsExistHealthCardFlag.getInstance()
                                            .setIsExistFlag(ir.data.healthCard);
                                    if (!ir.data.isExistHealthCard) {
                                        ToastUtils.showShortToast(MessageList2Activity.this,
                                                "您暂时没有建档，请联系社区进行建档！");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    /**
     * Shows a yes/no dialog for the comma-joined ids; confirming starts the delete, and cancelling
     * leaves edit mode and clears every selection without deleting.
     */
    public void confirmDelete(final String messageIds) {
        DeleteDialog dialog = new DeleteDialog(this, "确定要删除吗？", new ItemClickListener() {
            @Override
            public void onItemClick(View v, Object obj) {
                // Views other than the submit and cancel buttons fall through both checks and do
                // nothing.
                if (v.getId() == R.id.dialog_submit) {
                    deleteMessages(messageIds);
                } else if (v.getId() == R.id.dialog_cancle) {
                    selectedIds.clear();
                    adapter.clearSelection();
                    adapter.setEditMode(false);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        dialog.show();
    }

    /**
     * Sends the delete for the joined ids and then leaves edit mode, by one of three paths
     * depending on the reply.
     */
    private void deleteMessages(final String messageIds) {
        Map<String, String> map = new HashMap<>();
        map.put("messageIds", messageIds);
        map.put("verbId", "delMessage");
        ApiClient.getApiService().deleteMessage("android", messageIds,
                user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse response,
                                 String msg) throws JSONException {
                String result = response.getData().toString();
                // An empty reply leaves edit mode and clears selections, but the list is not
                // reloaded.
                if (StringUtils.isEmpty(result)) {
                    selectedIds.clear();
                    adapter.clearSelection();
                    adapter.setEditMode(false);
                    adapter.notifyDataSetChanged();
                } else {
                    try {
                        JSONObject jo = new JSONObject(response.getData()
                                .toString());
                        String flagStr = jo.getString("flag");
                        // Flag "1" resets the selection and edit mode the same way, again with no
                        // reload.
                        if ("1".equals(flagStr)) {
                            selectedIds.clear();
                            adapter.clearSelection();
                            adapter.setEditMode(false);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Edit mode must be turned off before onRefresh, because onRefresh
                            // refuses to reload while edit mode is on; this path reloads page 1
                            // but does not clear selectedIds.
                            adapter.setEditMode(false);
                            onRefresh();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    @Override
    public void onBackPressed() {
        // The system back key mirrors the on-screen back button: in edit mode it only leaves edit
        // mode.
        if (adapter.getEditMode()) {
            selectedIds.clear();
            adapter.clearSelection();
            adapter.setEditMode(false);
            adapter.notifyDataSetChanged();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is refused in edit mode, and stopRefreshAndLoad is still called so the
        // header does not stay stuck.
        if (adapter.getEditMode()) {
            ToastUtils.showShortToast(activity, "不可刷新");
            listView.stopRefreshAndLoad();
        } else {
            // A refresh always restarts from page 1, so the next reply replaces the list.
            pageNo = 1;
            loadMessages();
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more is likewise refused in edit mode, and the spinner is stopped.
        if (adapter.getEditMode()) {
            ToastUtils.showShortToast(activity, "不可加载");
            listView.stopRefreshAndLoad();
        } else {
            // pageNo is raised before the request, so the callback's requestPage check matches
            // this new page; a reply for the page before it is then dropped.
            pageNo++;
            loadMessages();
        }
    }

}
