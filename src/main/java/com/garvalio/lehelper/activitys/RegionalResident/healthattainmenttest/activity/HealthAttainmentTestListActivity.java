/*
 * Lists the self-test question types for the current user and opens answering for the tapped type.
 * loadTestList fetches the types through ApiClient and, on each successful non-empty reply,
 * rebuilds testList and sets a new SelfTestSubjectAdapter. onResume calls it again once an adapter
 * exists, so coming back to the screen refreshes the list. clickListener serves both the header
 * buttons and the adapter's rows, and the header menu opens a popup that leads to the
 * answer-record and collection screens, forwarding this activity's menuid extra.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.adapter.SelfTestSubjectAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.bean.SelfTestSubjectBean;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthAttainmentTestListActivity extends ActivitySupport {

    private TextView backView;
    private TextView menuView, titleView;
    private ListView testListView;
    /**
     * Rows built by the adapter carry their position in their tag, and clickListener uses that
     * position to index into this list.
     */
    private List<SelfTestSubjectBean> testList = new ArrayList<SelfTestSubjectBean>();
    private SelfTestSubjectAdapter testAdapter;

    private User currentUser;

    /**
     * Holds the menu popup built by showMenuPopup; its item listeners and dismiss handling read
     * this field, so they act on the latest popup.
     */
    public PopupWindow clearPopupWindow;
    public View rootView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_attainment_testlist);
        rootView = LayoutInflater.from(this).inflate(R.layout.health_attainment_testlist, null);

        // The user is read before the load because the request calls getId and getCITYCODE on it.
        currentUser = UserManager.getInstance().getUser(this);
        initViews();
        bindListeners();
        loadTestList();
    }

    private void initViews() {
        testListView = (ListView) findViewById(R.id.attainmenttestList);
        menuView = (TextView) findViewById(R.id.tv_right);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("健康素养测试");
        backView = (TextView) findViewById(R.id.tv_back);
    }

    private void bindListeners() {
        menuView.setOnClickListener(clickListener);
        backView.setOnClickListener(clickListener);
    }

    /**
     * 加载自测题列表
     */
    public void loadTestList() {
        // The request runs asynchronously and onResult handles the reply later; when success is
        // false, nothing changes.
        ApiClient.getApiService().questionTypeList(
                currentUser.getId(), "1", "1", currentUser.getCITYCODE()).enqueue(new JsonCallback(
                new JsonResultCallback<BaseResponse>() {

                    @Override
                    public void onResult(boolean success,
                                         BaseResponse response, String requestCode) {
                        if (success) {
                            ReJson rejson = JsonUtil.fromJson(
                                    response.getData().toString(), ReJson.class);
                            // An unusable body clears the list and refreshes the adapter, then
                            // still falls into the try block, which parses the body again.
                            if (rejson == null || null == rejson.getData()) {
                                Toast.makeText(
                                        HealthAttainmentTestListActivity.this, "数据为空！", Toast.LENGTH_LONG)
                                        .show();
                                testList.clear();
                                if (testAdapter != null) {
                                    testAdapter.notifyDataSetChanged();
                                }
                            }
                            try {
                                JSONObject gameobj = new JSONObject(response.getData().toString());
                                JSONArray dataobj = gameobj.getJSONArray("data");
                                // get returns the raw value, so only a string "0" counts as
                                // success. The old rows are cleared first so a reload replaces
                                // them instead of appending to them.
                                if ("0".equals(gameobj.get("flag"))) {
                                    if (testList.size() > 0) {
                                        testList.clear();
                                        if (testAdapter != null) {
                                            testAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    // When the new array is empty, the list stays cleared and the
                                    // existing adapter, already notified, shows no rows.
                                    if (dataobj != null && dataobj.length() > 0) {
                                        for (int i = 0; i < dataobj.length(); i++) {
                                            Object gameobjson = dataobj.get(i);
                                            SelfTestSubjectBean gamebean = JsonUtil.fromJson(
                                                    gameobjson.toString(),  SelfTestSubjectBean.class);
                                            testList.add(gamebean);
                                        }
                                        // A fresh adapter is built on every non-empty load and
                                        // given clickListener, so its row views dispatch
                                        // attainmenttest_rl clicks back here.
                                        testAdapter = new SelfTestSubjectAdapter(HealthAttainmentTestListActivity.this,
                                                testList, clickListener);
                                        testListView.setAdapter(testAdapter);
                                        Log.e("TAG", "数据适配完毕");
                                        testAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // Any flag other than "0" shows the "err" text. getString
                                    // throws when it is absent, ending in the catch.
                                    Toast.makeText(
                                            HealthAttainmentTestListActivity.this, gameobj.getString("err"),
                                            Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                Log.e("TAG", "自测题列表解析失败", e);
                                Toast.makeText(HealthAttainmentTestListActivity.this, "请求失败！", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }));
    }

    /**
     * 测试题部分的处理事件
     *
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.attainmenttest_rl:
                    // The row position comes from the view's tag, and both typeId and typeName for
                    // that row are forwarded to the answering screen.
                    int p = (Integer) v.getTag();
                    intent = new Intent(HealthAttainmentTestListActivity.this,
                            HealthAttainmentAnswerSubjectActivity.class);
                    intent.putExtra("typeid", testList.get(p).typeId);
                    intent.putExtra("typename", testList.get(p).typeName);
                    startActivity(intent);
                    break;
                case R.id.tv_right:
                    showMenuPopup(v);
                    break;
                case R.id.tv_back:
                    finish();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * The first resume follows onCreate's own load, before the async reply has created an adapter,
     * so it is skipped; after a successful non-empty load, every later resume reloads the list.
     */
    protected void onResume() {
        super.onResume();
        if (testAdapter != null) {
            loadTestList();
        }
    }

    /**
     * 答题记录与题目收藏菜单
     *
     * @param v 菜单显示的锚点
     */
    private void showMenuPopup(View v) {
        // A new popup view and new listeners are built on every call, and the popup is attached to
        // clearPopupWindow further down.
        View menuView = LayoutInflater.from(this).inflate(R.layout.attainmenttest_menu_popupwindow, null);
        TextView recordTextView = (TextView) menuView.findViewById(R.id.record);
        TextView collectionTextView = (TextView) menuView.findViewById(R.id.collection);
        //添加按钮监听
        recordTextView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Log.e("TAG", "点击答题纪录");
                Intent intent = new Intent(HealthAttainmentTestListActivity.this,
                        HealthAttainmentAnswerRecordActivity.class);
                // Passes on the menuid extra this activity was started with; when that extra is
                // missing, getStringExtra yields null and null is forwarded.
                intent.putExtra("menuid", getIntent().getStringExtra("menuid"));
                startActivity(intent);
                clearPopupWindow.dismiss();
            }
        });
        collectionTextView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Log.e("TAG", "点击题目收藏");
                Intent intent = new Intent(HealthAttainmentTestListActivity.this,
                        HealthAttainmentSubjectCollectionActivity.class);
                intent.putExtra("menuid", getIntent().getStringExtra("menuid"));
                startActivity(intent);
                clearPopupWindow.dismiss();
            }
        });

        // The popup is one third of the display width, for example 360 pixels on a display 1080
        // pixels wide.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        clearPopupWindow = new PopupWindow(menuView,
                width / 3,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        clearPopupWindow.setContentView(menuView);
        clearPopupWindow.setOutsideTouchable(true);
        clearPopupWindow.setFocusable(true);
        clearPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The window is dimmed to 0.7 alpha while the menu is open, and the dismiss listener sets
        // it back to 1.0.
        WindowManager.LayoutParams lp = getWindow().getAttributes(); //设置当前的透明度
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        // Anchored just below the header button that was tapped.
        clearPopupWindow.showAsDropDown(v);
        clearPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f; //设置当前的透明度
                getWindow().setAttributes(lp);
                clearPopupWindow.dismiss();
            }
        });
        clearPopupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the menu closes it and is consumed, while touches inside return
                // false so the two menu items still receive them.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    clearPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }
}
