/*
 * Lets the user send a question to one doctor on behalf of themself or a family member, and lists
 * earlier asks in a paged list that supports pull-to-refresh and load-more. onCreate checks two
 * intent extras, binds views, builds a list header holding the member selector, text box and photo
 * grid, then loads asks and family members and registers a broadcast receiver. Sending first
 * uploads any picked photos and fills up to three url/tip pairs, then submits; success opens the
 * detail screen and closes this one. A member panel slides in and out by scrolling, and a dim
 * background's alpha follows the scroll. pageNo is an item offset in steps of 20, shared by
 * refresh, load-more and the receiver.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.AskListAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.FamilyMemberAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.PhotoGridAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.AskListItemBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.AskListItemBeanResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.CommonResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.FamilyMemberBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.FamilyMemberListResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.MessageItemBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.view.xlistview.TimeFormatter;
import com.garvalio.lehelper.activitys.RegionalDoctor.model.ServiceTag;
import com.garvalio.lehelper.activitys.updatephoto.common.DeleteDialog;
import com.garvalio.lehelper.activitys.updatephoto.common.DisplayUtils;
import com.garvalio.lehelper.activitys.updatephoto.common.ItemClickListener;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.IdCardUtils2;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.ToastUtils;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.upimg.ImagePicker;
import com.garvalio.lehelper.util.upimg.PhotoPickDialog;
import com.garvalio.lehelper.util.upload.BatchCallback;
import com.garvalio.lehelper.util.upload.ImageUploadBatch;
import com.garvalio.lehelper.util.upload.UploadResult;
import com.garvalio.lehelper.view.animview.AnimLinearLayout;
import com.garvalio.lehelper.view.animview.AnimScrollListener;
import com.garvalio.lehelper.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AskCreateActivity extends BaseActivity implements XListView.XListViewListener{

    public static final String askDoctorIdKey="ASK_DOCTOR_ID_KEY";

    /**
     * Set to this in onCreate, and used as the Context inside anonymous listeners and callbacks.
     */
    private AskCreateActivity activity;
    private User user;
    private ImageButton backButton ;
    private TextView titleView ;
    private TextView askButton ;
    private XListView askListView ;
    private String doctorId ;
    private EditText contentEdit;
    private GridView photoGridView;
    /**
     * Redrawn after picker results come back through onActivityResult and after a successful send
     * clears the selection.
     */
    PhotoGridAdapter photoAdapter ;
    /**
     * Backs familyMemberAdapter directly. loadFamilyMembers refills this list in place, so the
     * adapter only needs notifyDataSetChanged.
     */
    private List<FamilyMemberBean> familyMembers = new ArrayList<FamilyMemberBean>();
    //主页面header
    private View headerView;
    private View dimBackground ;
    private ListView memberListView ;
    private AnimLinearLayout animContainer ;
    private AskListAdapter askListAdapter ;
    private FamilyMemberAdapter familyMemberAdapter ;
    /**
     * Starts as the logged-in user, built in setupAdapters, and is replaced by tapping a member
     * row. Its memberId goes out as the resident of the ask.
     */
    private FamilyMemberBean selectedMember ;
    private TextView memberNameView ;
    private TextView memberAgeView ;
    private ImageView memberSexView ;
    private ImageView arrowView ;
    private LinearLayout memberContainer ;
    private PhotoPickDialog photoDialog;
    // 图片url或者编号
    private String firstPicUrl = "";
    private String secondPicUrl = "";
    private String thirdPicUrl = "";
    /**
     * Each tip holds the size field of the matching upload result and is sent beside its url. The
     * tips are reset before each upload.
     */
    private String firstPicTip="";
    private String secondPicTip="";
    private String thirdPicTip="";
    private String doctorName;
    private SharedPreferences userInfoPrefs;
    /**
     * These three are copied from user in onCreate and give the default member its id, sex and
     * name.
     */
    private String currentUserId;
    private String userSex;
    private String userName;
    /**
     * Shared with askListAdapter. Delete and the read-status change edit items here by position
     * and then redraw.
     */
    private List<AskListItemBean> askItems = new ArrayList<AskListItemBean>();
    // 要上传的图片路径
    private final ArrayList<String> selectedPhotoPaths = new ArrayList<String>();

    /**
     * An item offset rather than a page number: 0, 20, 40… It is sent as the request's current
     * number, and 0 means the result replaces the list.
     */
    private int pageNo = 0;
    /**
     * Set to false when a page comes back empty, which turns off load-more in askListView.
     */
    private boolean hasMoreAsks = true;

    /**
     * Registered only in onCreate's success branch. onDestroy unregisters it under the same test.
     */
    private final BroadcastReceiver askReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A TYPE_ASK broadcast reloads the list only when it carries a MessageItemBean. The
            // reload starts again from offset 0, so the fetched page replaces the list.
            if (CommonUtils.buildNewMessageAction("TYPE_ASK").equals(action)) {
                MessageItemBean messageItemBean=CommonUtils.getSerializableExtra(intent, MessageItemBean.class);
                if(messageItemBean != null) {
                    pageNo = 0;
                    loadAskList();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_create_activity_lay);
        // Read before the extras are checked, because finish() also uses user on the early-exit
        // path.
        user = UserManager.getInstance().getUser(context);
        activity = this;
        doctorId = getIntent().getStringExtra("tag_text");
        doctorName=getIntent().getStringExtra("TAG_TEXT_ONE");
        // Both the doctor id and the doctor name must be present. Otherwise the screen shows a
        // toast and closes without binding views or registering the receiver.
        if(TextUtils.isEmpty(doctorId)) {
            ToastUtils.showShortToast(this, "数据异常");
            finish();
        }else if (TextUtils.isEmpty(doctorName)) {
            ToastUtils.showShortToast(this, "数据异常");
            finish();
        }
        else {
            userInfoPrefs = getSharedPreferences("userInfo", MODE_PRIVATE);
            currentUserId = user.getUserId();
            userSex = user.getCommConfigSexName();
            userName = user.getName();
            // The order matters: bindViews creates askListView, which addHeaderView needs.
            // addHeaderView creates the header's member views, text box and photo grid, which
            // setupAdapters and refreshSelectedMember use.
            bindViews();
            bindClickListeners();
            // The picker is a shared singleton. Its selectedPaths decide later whether sending
            // uploads photos first, and only a successful send clears them.
            ImagePicker.getInstance().init(this,3,800);
            addHeaderView();
            setupAdapters();
            loadAskList();
            activity.registerReceiver(askReceiver,
                    new IntentFilter(CommonUtils.buildNewMessageAction("TYPE_ASK")));
        }
            }

    /**
     * Wires the photo grid, the member panel and the ask list. It also builds the default member
     * from the logged-in user, shows that member and starts loading the family list.
     */
    private void setupAdapters() {
        photoAdapter = new PhotoGridAdapter(getApplicationContext(), clickListener);
        photoGridView.setAdapter(photoAdapter);
        familyMemberAdapter = new FamilyMemberAdapter(getApplicationContext(), familyMembers);
        // Inflated with no parent, so its row height of 43dp is set explicitly.
        View footer = LayoutInflater.from(getApplicationContext()).inflate(R.layout.ask_create_member_footer,null) ;
        footer.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(getApplicationContext(), 43.0f)));
        // the footer row adds a family member (memberItemClickListener, id -1)
        memberListView.addFooterView(footer);
        memberListView.setAdapter(familyMemberAdapter);
        memberContainer.setOnClickListener(clickListener);
        memberListView.setOnItemClickListener(memberItemClickListener);
        initAnimPanel();/* 初始化成员列表层的位置   */
        // Fields the page does not use are set to empty strings. The birth date is derived from
        // the user's ID number.
        selectedMember = new FamilyMemberBean();
        selectedMember.address="";
        selectedMember.areaName="";
        selectedMember.headUrl="";
        selectedMember.idCard="";
        selectedMember.linkPhone="";
        selectedMember.memberId=currentUserId;
        selectedMember.name = userName;
        selectedMember.relationName="";
        selectedMember.userId=currentUserId;
        selectedMember.sex=userSex;
        selectedMember.birthDay=""+IdCardUtils2.getBirthDate(user.getIdNo());
        refreshSelectedMember();
        // The family list loads asynchronously. When it arrives, this default member is put first
        // in the list.
        loadFamilyMembers();

        // 在此处添加adapter
        askListAdapter = new AskListAdapter(getApplicationContext(), askItems, clickListener);
        askListView.setAdapter(askListAdapter);
        // Both pull directions call back into this activity's onRefresh and onLoadMore.
        askListView.setPullLoadEnable(true);
        askListView.setPullRefreshEnable(true);
        askListView.setXListViewListener(this);
        askListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击某个item时打开问诊详情，未读的标记为已读
                AskListItemBean askListItemBean= (AskListItemBean) askListView.getItemAtPosition(position);
                if(askListItemBean!=null){
                    Intent intent=new Intent(activity,AskDetailActivity.class);
                    intent.putExtra("tag_text",askListItemBean.askId);
                    activity.startActivity(intent);
                    // Status "0" is treated as unread. It is changed to "1" locally, so the row
                    // redraws as read without a reload.
                    if(askListItemBean.status.equals("0")) {
                        askListItemBean.status = "1";
                        askListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Asks the server for 20 asks starting at offset pageNo. The reply's data string holds JSON
     * whose "flag" must be "0". A page at offset 0 replaces askItems, and any later page is
     * appended.
     */
    private void loadAskList(){
        HashMap<String,String> map=new HashMap<>();
        map.put("verbId","findAskList");
        map.put("userId",user.getUserId());
        map.put("pageSize","20");
        map.put("currentNo",""+pageNo);
        map.put("doctorId",doctorId);
        ApiClient.getApiService().askList(user.getUserId(),"20",""+pageNo,""+pageNo, "", user.getCITYCODE(), "", "", "", "", "", "").enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean flag, BaseResponse data, String message) throws JSONException {
                if(flag){
                    Log.e("获得的数据为：",data.getData().toString()+"1111111");
                    if(!StringUtils.isEmpty(data.getData().toString())){
                        try{
                            JSONObject jsonObject=new JSONObject(data.getData().toString());
                            String rState=jsonObject.getString("flag");
                            if("0".equals(rState)){
                                AskListItemBeanResult result= JsonUtil.parseObject(data.getData().toString(), AskListItemBeanResult.class);
                                if (pageNo==0){
                                    askItems.clear();
                                    askItems.addAll(result.data);
                                }else{
                                    askItems.addAll(result.data);
                                }
                                // A full or partial page keeps load-more on, and only an empty
                                // page turns it off. For example, 20 items leaves it on, and 0
                                // items sets setCanLoading(false).
                                if (result.data.size() > 0) {
                                    hasMoreAsks=true;
                                } else {
                                    hasMoreAsks = false;
                                }
                                askListView.setCanLoading(hasMoreAsks);
                                askListView.stopLoading();
                                askListAdapter.notifyDataSetChanged();
                                // Returning here skips the offset rollback below, which only runs
                                // when the page could not be used.
                                return;
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }else{
                    showShortToast(message);
                    Log.e("捕获的错误是",message);
                }
                // A page that failed ends the loading and is asked for again next time.
                if (pageNo > 0) pageNo -= 20;
                // For example, a failed load-more at offset 40 drops pageNo back to 20, so the
                // next onLoadMore asks for 40 again. A failed refresh stays at 0.
                askListView.stopLoading();
            }
        }));
    }

    /**
     * 加载家庭成员
     */
    public void loadFamilyMembers() {
        Map<String,String> map=new HashMap<>();
        map.put("verbId","listFamilyMember");
        map.put("userId", currentUserId);
        // The callback ignores flag. It reads any non-null reply and changes the list only when
        // the JSON "flag" is "0".
        ApiClient.getApiService().getFamilyMember(user.getUserId(), user.getPid(), user.getAreaId(),user.getCITYCODE()). enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean flag, BaseResponse data, String message) throws JSONException {

                if(data != null && !StringUtils.isEmpty(data.getData().toString())){
                    try{
                      JSONObject jsonObject=new JSONObject(data.getData().toString());
                       String rState=jsonObject.getString("flag");
                            if("0".equals(rState)){
                                // 清空集合
                                familyMembers.clear();
                                FamilyMemberListResult result= JsonUtil.parseObject(data.getData().toString(), FamilyMemberListResult.class);
                                // Whichever member is selected at reload time goes in row 0,
                                // followed by the server's members.
                                familyMembers.add(selectedMember);

                                familyMembers.addAll(result.data);
                                familyMemberAdapter.notifyDataSetChanged();
                            }
                }catch (Exception e){
                    e.printStackTrace();
               }
                }
            }
        }));



    }

    /**
     * Shows the selected member's name, sex icon and age in the header. Any sex value other than
     * "男", including null, gets the woman icon.
     */
    public void refreshSelectedMember() {
        if (selectedMember != null) {
            memberNameView.setText(selectedMember.name);
            if ("男".equals(selectedMember.sex)) {
                memberSexView.setImageResource(R.drawable.inquiry_man);
            } else {
                memberSexView.setImageResource(R.drawable.inquiry_woman);
            }
            String timepp = TimeFormatter.formatDate(selectedMember.birthDay,
                    TimeFormatter.DATE_PATTERN);
            memberAgeView.setText(CommonUtils.formatAgeFromTimestamp(String.valueOf(timepp)));
            // The age text that stays on screen is written last: the value from
            // getAgeByIdNumber(birthDay) followed by 岁.
            String age = CommonUtils.getAgeByIdNumber(selectedMember.birthDay);
            memberAgeView.setText(age + "岁");
        }
    }

    /**
     * Scrolls the panel's content down by a full screen height so it starts out of view, and makes
     * the dim layer invisible. Before Honeycomb, setAlpha is not available, so a transparent
     * background color is used instead.
     */
    @SuppressLint("NewApi")
    private void initAnimPanel() {
        //初始化动画区域的位置
        animContainer.scrollTo(0, DisplayUtils.getScreenHeight(activity));
        animContainer.setAnimScrollListener(memberSlideListener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            dimBackground.setAlpha(0.0f);
        } else {
            dimBackground.setBackgroundColor(activity.getResources().getColor(R.color.AllTransparent));
        }
    }

    @SuppressLint("NewApi")
    private final AnimScrollListener memberSlideListener = new AnimScrollListener(){
        @Override
        public void onAnimScroll(int l, int t, boolean full) {
            float alpha = (animContainer.getHeight() - t) * 1.0f / animContainer.getHeight();
            alpha = alpha <= 0.02f ? 0f : alpha >= 0.98f ? 1f : alpha;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                dimBackground.setAlpha(alpha);
            }
            if (alpha > 0.5f) {
                if (arrowView.isSelected() == false) {
                    arrowView.setSelected(true);
                }
            } else {
                if (arrowView.isSelected() == true) {
                    arrowView.setSelected(false);
                }
            }

            // The dim layer only takes taps once the panel is fully shown. A tap goes to the
            // animbgview case, which slides the panel away.
            if (full && t == 0) {
                dimBackground.setOnClickListener(clickListener);
                dimBackground.setClickable(true);
            }
        }
    };

    /**
     * Looks up the tapped row by its id, used as a position. The footer's id is -1, and
     * getItemAtPosition(-1) gives null, so that pair identifies the add-member row.
     */
    private final AdapterView.OnItemClickListener memberItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FamilyMemberBean bean = (FamilyMemberBean) parent.getItemAtPosition((int) id);
            if (id == -1 && bean == null) {
                //点击列表尾部时打开家庭成员编辑页
                Intent family=new Intent(activity,FamilyMemberOperateActivity.class);
                // Request code 101 is the one onActivityResult answers by reloading the family
                // list.
                startActivityForResult(family,101);
            } else if (bean != null) {
                //点击某个成员项的时候,更换当前选中成员，收起成员列表层
                selectedMember = bean;
                refreshSelectedMember();
                // Hides the panel again after the header has been updated with the chosen member.
                expandMemberPanel();
            }
        }
    };
    /**
     * Animates scrollY from the panel height to 0, bringing the panel fully into view over a
     * duration of 600. Taps on the dim layer stay off until memberSlideListener turns them on at t
     * 0.
     */
    public void collapseMemberPanel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            dimBackground.setBackgroundColor(activity.getResources().getColor(R.color.inquiry_memeber_bg));
        }
        animContainer.animScroll(animContainer.getHeight(), 0, 600);
        dimBackground.setOnClickListener(null);
        dimBackground.setClickable(false);
    }

    /**
     * Animates scrollY from 0 to the panel height, moving the panel out of view. The dim layer
     * stops taking taps right away.
     */
    public void expandMemberPanel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            dimBackground.setBackgroundColor(activity.getResources().getColor(R.color.AllTransparent));
        }
        animContainer.animScroll(0, animContainer.getHeight(), 600);
        dimBackground.setOnClickListener(null);
        dimBackground.setClickable(false);
    }

    /**
     * Wraps the inflated form in a vertical LinearLayout with list-row layout params, so it can be
     * the list's header. It inflates the form only once and looks up its child views.
     */
    private void addHeaderView(){
        LinearLayout headLayout=new LinearLayout(this);
        headLayout.setOrientation(LinearLayout.VERTICAL);
        headLayout.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        // 如果没有，则生成
        if (headerView == null) {
            headerView = LayoutInflater.from(this).inflate(
                    R.layout.ask_create_act, null);
            headerView.setTag("mHeaderView");
            headerView
                    .setLayoutParams(new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT,
                            AbsListView.LayoutParams.WRAP_CONTENT));

            arrowView = (ImageView)headerView.findViewById(R.id.arrowView);
            memberNameView = (TextView)headerView.findViewById(R.id.memberName);
            memberAgeView = (TextView)headerView.findViewById(R.id.memberAge);
            memberSexView = (ImageView)headerView.findViewById(R.id.memberSexImage);
            memberContainer = (LinearLayout)headerView.findViewById(R.id.memberContainer);
            contentEdit=(EditText)headerView.findViewById(R.id.contentET);
            photoGridView=(GridView)headerView.findViewById(R.id.upimg_noscrollgridview);
        }
        headLayout.addView(headerView);
        // This must run before setupAdapters calls setAdapter, because older platforms reject
        // headers added after the adapter is set.
        askListView.addHeaderView(headLayout);
    }


    /**
     * Finds the views in the activity layout itself, as opposed to the list header.
     */
    private void bindViews() {
        backButton = (ImageButton)findViewById(R.id.back_img);
        titleView = (TextView)findViewById(R.id.title_tv);
        titleView.setText("我要咨询");
        askButton = (TextView)findViewById(R.id.ask_tv);
        askListView = (XListView)findViewById(R.id.converList);
        dimBackground = findViewById(R.id.animbgview);
        animContainer = (AnimLinearLayout)findViewById(R.id.listviewContainer);
        memberListView = (ListView)findViewById(R.id.listview);
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(clickListener);
        askButton.setOnClickListener(clickListener);
    }

    /**
     * One listener serves back, ask, the member container and the dim layer. The adapters also
     * pass it to each row's delete button and each photo cell, so it dispatches on view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //打开成员列表层
                case R.id.memberContainer:
                    // ScrollY 0 means the panel is shown, so a tap hides it; ScrollY at or beyond
                    // the height means it is hidden, so a tap shows it. Taps during an animation
                    // do nothing.
                    if (animContainer.getScrollY() == 0) {
                        expandMemberPanel();
                    } else if (animContainer.getScrollY() >= animContainer.getHeight()) {
                        collapseMemberPanel();
                    }
                    break;
                //点击返回
                case R.id.back_img:
                    finish();
                    break;
                //点击提问
                case R.id.ask_tv:
                    if (selectedMember == null) {
                        ToastUtils.showShortToast(AskCreateActivity.this,"请选择咨询对象");
                    } else if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                        ToastUtils.showShortToastOnUiThread(AskCreateActivity.this, "请输入咨询内容");
                    } else {
                        // Disabled to block a second send. It is re-enabled by a failed upload or
                        // by any reply to submitAsk.
                        askButton.setEnabled(false);
                        // 上传图片
                        if(ImagePicker.getInstance().selectedPaths.size()>0) {
                            Log.e("\u55f7\u55f7\u55f7",ImagePicker.getInstance().selectedPaths.size()+"走上传图片了");
                            uploadPhotosThenAsk();
                        }
                        else {
                            Log.e("\u55f7\u55f7\u55f7",ImagePicker.getInstance().selectedPaths.size()+"走询问了");
                            submitAsk(); // 无图 -> 直接提交
                        }
                    }
                    break;
                //此处为成员列表层的遮罩
                case R.id.animbgview:
                    expandMemberPanel();
                    break;
                case R.id.deleteBtn:
                    // The tag is read as an index into askItems. The askId is captured now, but
                    // deleteAsk removes by this same position.
                    int position = (int) v.getTag();
                    final String askId = askItems.get(position).askId;
                    new DeleteDialog(activity, "是否确认删除该问诊记录？",
                            new ItemClickListener() {
                                @Override
                                public void onItemClick(View v, Object obj) {
                                    if (v.getId() == R.id.dialog_submit) {
                                        deleteAsk(askId, position);
                                    }
                                }
                            }).show();
                    break;
                //动态添加图片代码
                case R.id.upimg_image://点击图片或添加图片按钮
                    int idx = (int)v.getTag();
                    // Only the picker's add-button index opens the photo dialog. Any other cell
                    // opens AskPicOperateActivity, and its result goes to ImagePicker in
                    // onActivityResult.
                    if (idx == ImagePicker.getInstance().getAddButtonIndex()) {//添加按钮被点击
                        photoDialog = new PhotoPickDialog(activity);
                        photoDialog.show();
                    }else{//点击图片
                        Intent intent=new Intent(activity, AskPicOperateActivity.class);
                        intent.putExtra("PIC_INDEX_KEY",idx);
                        startActivityForResult(intent,100);
                    }
                    break;
            }
        }
    };

    /**
     * Removes the row locally only after the server answers with flag "0". The list is not
     * reloaded, so the position must still match the tapped item.
     */
    private void deleteAsk(final String askId, final int position){
        HashMap<String,String> map=new HashMap<>();
        map.put("verbId","deleteDoctorAsk");
        map.put("askId", askId);
        ApiClient.getApiService().deleteDoctorAsk(askId,user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean flag, BaseResponse data, String message) throws JSONException {
                        if(data != null && !StringUtils.isEmpty(data.getData().toString())){
                            try{
                                JSONObject jsonObject=new JSONObject(data.getData().toString());
                                String rState=jsonObject.getString("flag");
                                if("0".equals(rState)){
                                    CommonResult result= JsonUtil.parseObject(data.getData().toString(), CommonResult.class);
                                    askItems.remove(position);
                                    askListAdapter.notifyDataSetChanged();
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    /**
     * Sends the question with the selected member's id, the doctor and the three url/tip pairs.
     * The pairs are empty strings when no photos were picked.
     */
    private void submitAsk(){
        HashMap<String,String> map=new HashMap<>();
        map.put("verbId","addDoctorAsk");
        map.put("doctorId", doctorId);
        map.put("userId", currentUserId);
        map.put("residentId", selectedMember.memberId);
        map.put("doctorName", doctorName);
        map.put("residentName", selectedMember.name);
        map.put("content", contentEdit.getText().toString());
        map.put("picUrl1", firstPicUrl);
        map.put("picTip1", firstPicTip);
        map.put("picUrl2", secondPicUrl);
        map.put("picTip2", secondPicTip);
        map.put("picUrl3", thirdPicUrl);
        map.put("picTip3", thirdPicTip);
        ApiClient.getApiService().dwellerAddDoctorAsk(user.getUserId(),selectedMember.memberId,
                user.getName(), doctorName, contentEdit.getText().toString(), doctorId, user.getCITYCODE(), firstPicUrl,firstPicTip,
                secondPicUrl,secondPicTip,thirdPicUrl,thirdPicTip)
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean flag, BaseResponse data, String message) throws JSONException {
                // Any reply ends this send, so the ask can be sent again (a sent one closes the
                // screen below). A failed request has no reply body (data is null).
                askButton.setEnabled(true);
                if(data != null && !StringUtils.isEmpty(data.toString())){
                    try{
                        JSONObject jsonObject=new JSONObject(data.getData().toString());
                        String rState=jsonObject.getString("flag");
                        if("0".equals(rState)){
                            CommonResult result= JsonUtil.parseObject(data.getData().toString(), CommonResult.class);
                            // 清空图片
                            firstPicUrl = "";
                            secondPicUrl = "";
                            thirdPicUrl = "";
                            selectedPhotoPaths.clear();
                            ImagePicker.getInstance().selectedPaths.clear();
                            photoAdapter.notifyDataSetChanged();
                            Intent intent = new Intent(AskCreateActivity.this,AskDetailActivity.class);
                            // result.data carries the new ask's id, passed under the same
                            // "tag_text" key used when opening a listed ask.
                            intent.putExtra("tag_text",result.data); //askId
                            startActivity(intent); // 提问成功后，跳转至问诊详情页

                            // The screen closes only on success. On failure the text and photos
                            // stay so the user can try again.
                            finish();
                        }else {
                            ToastUtils.showShortToast(activity,"提问失败");

                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }));

    }


    /**
     * Collects the non-empty picked paths, uploads them as one batch, and only calls submitAsk
     * after the whole batch succeeds.
     */
    private void uploadPhotosThenAsk(){
        selectedPhotoPaths.clear();
        for(String path:ImagePicker.getInstance().selectedPaths){
            if (!TextUtils.isEmpty(path)) {
                Log.e("有图片",path);
                selectedPhotoPaths.add(ImagePicker.getInstance().getDisplayPath(path));
            }

        }
        // 上传图片，最多取前三张的结果
        ImageUploadBatch uploader = new ImageUploadBatch(this, selectedPhotoPaths, new BatchCallback() {
            @Override
            public void onBatchDone(boolean success, ArrayList<UploadResult> uploadResults) {
                // A picture that did not upload stops the send, so the ask is not sent without it.
                if (!success) {
                    askButton.setEnabled(true);
                    ToastUtils.showShortToast(activity, "图片上传失败");
                    return;
                }
                firstPicUrl = "";
                secondPicUrl = "";
                thirdPicUrl = "";
                firstPicTip="";
                secondPicTip="";
                thirdPicTip="";
                // Only the first three results are used. With 4 results the fourth is dropped;
                // with 2, the third url and tip stay "".
                for (int i = 0;i < uploadResults.size() && i < 3;i++) {
                    UploadResult result = uploadResults.get(i);
                    Log.e("上传返回的结果是：",uploadResults.get(i).thumbUrl);
                    if (i == 0) {
                        firstPicUrl = result.thumbUrl;
                        firstPicTip=result.size;
                    } else if (i == 1) {
                        secondPicUrl = result.thumbUrl;
                        secondPicTip=result.size;
                    } else if (i == 2) {
                        thirdPicUrl = result.thumbUrl;
                        thirdPicTip=result.size;
                    }
                }
                submitAsk();
            }
        });
        uploader.start();

    }

    @Override
    public void onRefresh() {
        pageNo = 0;
        loadAskList();
    }

    @Override
    public void onLoadMore() {
        //分页，20个一页
        pageNo +=20;
        loadAskList();
    }

    /**
     * 处理选图、拍照及添加成员返回的结果
     * 添加成员添加完成后    requestCode是101
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 101 &&
           resultCode == RESULT_OK){
            loadFamilyMembers();
        }else{
            ImagePicker.getInstance().onActivityResult(activity,requestCode,resultCode,data);
            photoAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            // For request code 23, capture is retried through the open photo dialog when the first
            // permission is granted. Otherwise a toast is shown.
            case 23: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && photoDialog != null) {
                    // 权限被用户同意，可以进行拍照操作了
                    photoDialog.retryCapture();
                } else {
                    // Permission Denied
                    Toast.makeText(this, "CALL_PHONE Denied", Toast.LENGTH_SHORT)
                            .show();
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 只有在 onCreate 中注册过才注销
        if(!TextUtils.isEmpty(doctorId) && !TextUtils.isEmpty(doctorName)){
            activity.unregisterReceiver(askReceiver);
        }
        EventBus.getDefault().unregister(this);
            }
    @Override
    public void finish() {
        super.finish();
        ApiClient.getApiService().askList(user.getUserId(), "20", "" + pageNo, ""+pageNo, "", user.getCITYCODE(), "", "", "", "", "", "").cancel();
    }
    /**
     * 问诊状态改变后通知更新
     */
    public void onAskChanged(ServiceTag serviceTag) {
        for (AskListItemBean item : askItems) {
            if (item.askId.equals(serviceTag.name)) {
                askListAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

}
