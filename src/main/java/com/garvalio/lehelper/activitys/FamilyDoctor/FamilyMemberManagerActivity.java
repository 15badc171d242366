/*
 * Shows the signed-in resident's own record above a list of their family members, and lets the
 * user add, open, edit or delete members. onCreate reads the user, builds the views, hands one
 * shared click listener and the member list to the adapter, then requests the resident record;
 * when that request succeeds, its callback goes on to load the member list. Add, row and edit
 * actions start FamilyMemberOperateActivity with request code 0x65, and a RESULT_OK from it
 * reloads the list; delete asks for confirmation first and reloads after a successful reply.
 * selectedIndex carries the tapped row position from the click to the dialog callback.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.FamilyMemberListAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.FamilyMemberBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.FamilyMemberListResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.ResidentInfoBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.ResidentInfoResult;
import com.garvalio.lehelper.activitys.updatephoto.common.ItemClickListener;
import com.garvalio.lehelper.activitys.updatephoto.common.DeleteDialog;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.ToastUtils;
import com.garvalio.lehelper.util.CommonUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyMemberManagerActivity extends BaseActivity {

    private ListView listView;
    private Button addButton;
    private ImageButton backButton;
    private TextView titleText;
    private TextView memberNameText;
    private TextView relationText;
    private TextView addressText;
    private View separatorNew;
    private View separatorTop;
    private View separatorCenter;

    /**
     * The adapter holds this same list object, so reloads change its contents in place; assigning
     * a new list here would leave the adapter showing the old one.
     */
    private final ArrayList<FamilyMemberBean> memberList = new ArrayList<>();

    private SharedPreferences preferences;
    private String userId;
    /**
     * Kept as a Context for the anonymous listeners and callbacks, where `this` would refer to the
     * inner class.
     */
    private FamilyMemberManagerActivity activity;
    private LinearLayout myInfoLayout;
    private LinearLayout editDeleteLayout;
    private TextView editButton;
    private TextView deleteButton;

    private User user;
    private ResidentInfoBean residentInfo;
    private FamilyMemberListAdapter adapter;
    /**
     * Position of the last tapped row, read from the view's tag; the delete dialog callback reads
     * it later, after the click handler has returned.
     */
    private int selectedIndex;

    /**
     * Shared by the header buttons and by the adapter's row views; the delete, row and edit cases
     * cast the view tag to Integer, so those views must carry their row position as an Integer
     * tag.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.addBtn:
                    Intent addIntent = new Intent(FamilyMemberManagerActivity.this,FamilyMemberOperateActivity.class);
                    // 0x65 is the request code onActivityResult checks before reloading the list.
                    startActivityForResult(addIntent, 0x65);
                    break;
                case R.id.family_back:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                case R.id.deleteBtn:
                    // Stored in the field rather than passed along, because showDeleteDialog takes
                    // no argument and its callback reads selectedIndex.
                    selectedIndex = (Integer) v.getTag();
                    showDeleteDialog();
                    break;
                case R.id.family_member_lay:
                    selectedIndex = (Integer) v.getTag();
                    // Guards against a tag that points past the end of the list, for example after
                    // a reload has shrunk it.
                    if (selectedIndex < memberList.size()) {
                        FamilyMemberBean familyMemberBean = memberList.get(selectedIndex);
                        Intent data = new Intent(activity, FamilyMemberOperateActivity.class);
                        // This extra is the only difference from the add path, which starts the
                        // same activity without it.
                        data.putExtra("TAG_CLASS", familyMemberBean);
                        startActivityForResult(data, 0x65);
                    }
                    break;
                // Same handling as a row tap, for the edit button inside a row.
                case R.id.editBtn:
                    selectedIndex = (Integer) v.getTag();
                    if (selectedIndex < memberList.size()) {
                        FamilyMemberBean member = memberList.get(selectedIndex);
                        Intent data = new Intent(activity, FamilyMemberOperateActivity.class);
                        data.putExtra("TAG_CLASS", member);
                        startActivityForResult(data, 0x65);
                    }
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_member_manager_activity_lay);

        // Every request below dereferences user, so it must be non-null here.
        user = UserManager.getInstance().getUser(context);

        activity = this;
        preferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = preferences.getString("userId", "");
        // initViews must run first because bindListeners and setupAdapter use the views it finds;
        // the adapter must exist before any load callback calls notifyDataSetChanged.
        initViews();
        bindListeners();
        setupAdapter();

        loadResidentInfo();

    }


    /**
     * The relation label is fixed to the "self" text; myInfoLayout is made visible only here, so
     * it keeps its layout default when no resident record arrives.
     */
    private void showResidentInfo(ResidentInfoBean residentInfoBean) {
        memberNameText.setText(CommonUtils.blankToEmpty(residentInfoBean.name));
        addressText.setText(CommonUtils.blankToEmpty(residentInfoBean.hspName));
        relationText.setText("（本人）");
        myInfoLayout.setVisibility(View.VISIBLE);
    }


    private void setupAdapter() {
        adapter = new FamilyMemberListAdapter(this, memberList, clickListener);
        listView.setAdapter(adapter);
    }

    /**
     * Sets up the header row for the user's own record: the edit button is shown and the delete
     * button hidden, so the resident cannot delete themself.
     */
    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.family_back);
        titleText = (TextView) findViewById(R.id.family_title_tv);
        titleText.setText("家庭成员管理");
        listView = (ListView) findViewById(R.id.listView);

        addButton = (Button) findViewById(R.id.addBtn);
        separatorNew = findViewById(R.id.levelSepratorNew);
        separatorNew.setVisibility(View.VISIBLE);
        separatorTop = findViewById(R.id.levelSepratorNewtop);
        separatorTop.setVisibility(View.GONE);
        separatorCenter = findViewById(R.id.levelSepratorNewCenter);
        separatorCenter.setVisibility(View.VISIBLE);

        editDeleteLayout = (LinearLayout) findViewById(R.id.edit_delete_lay);
        editDeleteLayout.setVisibility(View.VISIBLE);
        editButton = (TextView) findViewById(R.id.editBtn);
        editButton.setVisibility(View.VISIBLE);
        deleteButton = (TextView) findViewById(R.id.deleteBtn);
        deleteButton.setVisibility(View.GONE);

        memberNameText = (TextView) findViewById(R.id.memberName);
        relationText = (TextView) findViewById(R.id.memberRelationName);
        addressText = (TextView) findViewById(R.id.memberAddress);
        myInfoLayout = (LinearLayout) findViewById(R.id.my_info_lay);

    }

    private void bindListeners() {
        addButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        // The header edit button gets its own listener rather than clickListener; residentInfo
        // stays null until loadResidentInfo gets flag "0", so before that it only shows an error
        // toast.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(residentInfo == null){
                    ToastUtils.showShortToast(activity,"数据异常");
                }else{
                    Intent intent = new Intent(activity,PersonalCenterActivity.class);
                    intent.putExtra("TAG_CLASS",residentInfo);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both branches return super.onKeyDown; the back key differs only in first setting
        // RESULT_OK for the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK);
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns and other request codes leave the list as it is.
        if (requestCode == 0x65 && resultCode == Activity.RESULT_OK) {
            loadFamilyMembers();
        }
    }

    private void showDeleteDialog() {
        DeleteDialog dialog = new DeleteDialog(this, new ItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                // The callback runs for other dialog views as well; only the submit button
                // triggers deletion, so cancel just closes the dialog.
                if (view.getId() == R.id.dialog_submit) {
                    deleteMember(selectedIndex);
                }
            }
        });
        dialog.setViewText(R.id.dialog_title, "确定要删除该家庭成员？");
        dialog.setViewText(R.id.dialog_submit, "确定");
        dialog.setViewText(R.id.dialog_cancle, "取消");
        dialog.show();

    }

    private void deleteMember(int position) {
        showLodingDialog();
        // The position comes from selectedIndex; the memberId at that position is sent with the
        // user's city code.
        ApiClient.getApiService().dwellerDeleteFamilyMember(memberList.get(position).memberId, user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean result, BaseResponse json, String msg) throws JSONException {
                        closeLodingDialog();
                        // Success needs both a successful request and a non-empty data string;
                        // that string is parsed as a JSON object whose "flag" of "0" means
                        // deleted. A missing "flag" makes getString throw JSONException, which
                        // onResult declares and does not catch.
                        if (result && !StringUtils.isEmpty(json.getData().toString())) {
                            JSONObject jObj = new JSONObject(json.getData().toString());
                            if ("0".equals(jObj.getString("flag"))) {
                                ToastUtils.showShortToast(activity, "删除成功");
                                loadFamilyMembers();
                            } else {
                                // optString yields an empty string when "err" is absent, so the
                                // toast can be blank.
                                ToastUtils.showShortToast(activity, jObj.optString("err"));
                            }
                        }
                    }
                }));
    }


    /**
     * 获取个人信息
     */
    private void loadResidentInfo() {
        showLodingDialog();
        // The member list is requested only from inside this callback, so on first open it loads
        // after the resident record.
        ApiClient.getApiService().DwellerQuerysecurityBaseinfo(user.getUserId(), user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {

                    @Override
                    public void onResult(boolean result, BaseResponse json, String msg) throws JSONException {
                        closeLodingDialog();
                        // When the request fails, neither the resident record nor the member list
                        // is loaded.
                        if(result){
                            // Empty data skips the resident header but still loads the members.
                            if (StringUtils.isEmpty(json.getData().toString())) {
                                loadFamilyMembers();
                            } else {
                                try {
                                    JSONObject jObj = new JSONObject(json.getData().toString());
                                    String flag = jObj.getString("flag");
                                    if (!"0".equals(flag)) {
                                        loadFamilyMembers();
                                    } else {
                                        // The whole data string is parsed again, this time into
                                        // the typed result, and its data field is kept for the
                                        // header and for PersonalCenterActivity.
                                        ResidentInfoResult residentInfoResult = JsonUtil.fromJson(json.getData().toString(), ResidentInfoResult.class);
                                        residentInfo = residentInfoResult.data;
                                        showResidentInfo(residentInfo);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                loadFamilyMembers();
                            }
                        }
                    }
                }));
    }

    private void loadFamilyMembers() {
        showLodingDialog();
        ApiClient.getApiService().getFamilyMember(user.getUserId(), user.getPid(), user.getId(), user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean result, BaseResponse json, String msg) throws JSONException {
                        closeLodingDialog();
                        // Unlike deleteMember, the request's result flag is not checked; only
                        // whether the data string is empty.
                        if (!StringUtils.isEmpty(json.getData().toString())) {
                            try {
                                JSONObject jObj = new JSONObject(json.getData().toString());
                                String flag = jObj.getString("flag");
                                if ("0".equals(flag)) {
                                    FamilyMemberListResult familyMemberListResult = JsonUtil.fromJson(json.getData().toString(), FamilyMemberListResult.class);
                                    // The new list is built before memberList is cleared, and only
                                    // when flag is "0"; any other flag or a parse error leaves the
                                    // current rows on screen.
                                    ArrayList<FamilyMemberBean> loadedMembers = new ArrayList<>(familyMemberListResult.data);
                                    memberList.clear();
                                    memberList.addAll(loadedMembers);
                                    // Needed because the list was changed in place; without it the
                                    // ListView keeps drawing the old rows.
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }


}
