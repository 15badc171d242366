/*
 * Shows the current user's collected questions in a list, with a question count, an empty-state
 * layout and a header action that clears them all. onCreate registers with EventBus and then calls
 * loadCollection, which fetches the collection through ApiClient and fills collectionList. That
 * list is shared by the adapter, the click handlers and both delete methods, and each of them
 * looks rows up by position. A single-row delete arrives as an
 * AttainmentCollectionItemPositionEvent and goes to clearCollectionAt, while the clear popup calls
 * clearCollection. Tapping a row opens HealthAttainmentAnswerSubjectActivity with that question
 * id, and tapping the count area opens HealthAttainmentCollectionAnswerSubjectActivity with the
 * whole list.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.adapter.SubjectCollectionAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.bean.AttainmentCollectionItemPositionEvent;
import com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.bean.SubjectCollectionBean;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnItemClickListener itself, so onItemClick handles taps on whole list rows, while the
 * header views, the count area and the adapter's row views go through clickListener.
 */
public class HealthAttainmentSubjectCollectionActivity extends ActivitySupport implements AdapterView.OnItemClickListener {

    private TextView backView, clearView, titleView;
    private ListView subjectListView;
    private SubjectCollectionAdapter collectionAdapter;
    /**
     * Read once in onCreate; every request calls getId and getCITYCODE on it, so it has to be
     * non-null before loadCollection runs.
     */
    private User currentUser;
    /**
     * Positions from the list view, the row tags and the delete events all index straight into
     * this list, so it has to stay in step with what the adapter shows.
     */
    private List<SubjectCollectionBean> collectionList = new ArrayList<SubjectCollectionBean>();
    private LinearLayout emptyLayout;
    private TextView subjectCountView;
    private RelativeLayout collectionLayout;

    /**
     * Replaced each time showClearMenu runs; the popup's listeners read this field, so they act on
     * the most recently built popup.
     */
    public PopupWindow clearPopupWindow;
    public View rootView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_attainment_subjectcollection);
        // The attached content view is what showClearMenu passes to showAtLocation as its
        // parent view.
        rootView = findViewById(android.R.id.content);
        currentUser = UserManager.getInstance().getUser(this);
        // row delete buttons post AttainmentCollectionItemPositionEvent; onDestroy unregisters
        EventBus.getDefault().register(this);
        // Views are found before listeners are bound, and the load starts last because its
        // callback writes to those views.
        initViews();
        bindListeners();
        loadCollection();
    }

    private void initViews() {
        clearView = (TextView) findViewById(R.id.tv_right);
        clearView.setText("清空");
        subjectListView = (ListView) findViewById(R.id.subjectcollection_listview);
        emptyLayout = (LinearLayout) findViewById(R.id.nocollection_ll);
        subjectCountView = (TextView) findViewById(R.id.subject_nums);
        collectionLayout = (RelativeLayout) findViewById(R.id.collection_rl);
        backView= (TextView) findViewById(R.id.tv_back);
        titleView= (TextView) findViewById(R.id.tv_title);
        titleView.setText("题目收藏");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The whole-collection answer screen opens from collectionLayout, and clearView opens the
     * clear popup; all of these are dispatched by view id in clickListener.
     */
    private void bindListeners() {
        subjectListView.setOnItemClickListener(this);
        collectionLayout.setOnClickListener(clickListener);
        backView.setOnClickListener(clickListener);
        clearView.setOnClickListener(clickListener);
    }

    /**
     * 加载收藏题目列表
     */
    public void loadCollection() {
        // The request runs asynchronously and onResult handles the reply later; when success is
        // false, the callback does nothing, so the list and views keep their current state.
        ApiClient.getApiService().questionCollectsList(
                currentUser.getId(), "1", currentUser.getCITYCODE()).enqueue(new JsonCallback(
                new JsonResultCallback<BaseResponse>() {

                    @Override
                    public void onResult(boolean success,
                                         BaseResponse response, String requestCode) {
                        if (success) {
                            ReJson rejson = JsonUtil.fromJson(
                                    response.getData().toString(), ReJson.class);
                            // When the body does not parse into a ReJson with data, the list is
                            // emptied and the adapter told, but execution still goes on into the
                            // try block below, which parses the same body again.
                            if (rejson == null || null == rejson.getData()) {
                                Toast.makeText(
                                        HealthAttainmentSubjectCollectionActivity.this, "数据为空！", Toast.LENGTH_LONG)
                                        .show();
                                collectionList.clear();
                                if (collectionAdapter != null) {
                                    collectionAdapter.notifyDataSetChanged();
                                }
                            }
                            try {
                                JSONObject gameobj = new JSONObject(response.getData().toString());
                                // getJSONArray throws JSONException when "data" is missing or is
                                // not an array. The catch then shows a failure toast.
                                JSONArray dataobj = gameobj.getJSONArray("data");
                                // get returns the raw JSON value, so only a string "0" matches; a
                                // numeric 0 is an Integer, and that reply goes to the else
                                // branches.
                                if ("0".equals(gameobj.get("flag"))) {
                                    // An empty data array leaves the list, the count text and
                                    // emptyLayout as they were.
                                    if (dataobj != null && dataobj.length() > 0) {
                                        // Each parsed element is appended to whatever
                                        // collectionList already holds; this branch does not clear
                                        // the list first.
                                        for (int i = 0; i < dataobj.length(); i++) {
                                            Object gameobjson = dataobj.get(i);
                                            SubjectCollectionBean gamebean = JsonUtil.fromJson(
                                                    gameobjson.toString(),  SubjectCollectionBean.class);
                                            collectionList.add(gamebean);
                                        }
                                        if (collectionList.size() > 0) {
                                            emptyLayout.setVisibility(View.GONE);
                                            // The count is the list size followed by the question
                                            // unit, for example 3 items give "3题".
                                            subjectCountView.setText(collectionList.size() + "题");
                                        } else {
                                            emptyLayout.setVisibility(View.VISIBLE);
                                        }
                                        // The first non-empty result creates the adapter and hands
                                        // it clickListener so its row views can dispatch
                                        // subjectcollection_rl clicks; later results reuse it
                                        // through setData.
                                        if (collectionAdapter == null) {
                                            collectionAdapter = new SubjectCollectionAdapter(HealthAttainmentSubjectCollectionActivity.this, collectionList,
                                                    clickListener);
                                            subjectListView.setAdapter(collectionAdapter);
                                        } else {
                                            collectionAdapter.setData(collectionList);
                                            collectionAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } else if (dataobj != null && gameobj.get("err") != null) {
                                    Toast.makeText(
                                            HealthAttainmentSubjectCollectionActivity.this, gameobj.getString("err"),
                                            Toast.LENGTH_LONG).show();
                                    // The empty-state layout follows whatever the list still holds
                                    // from earlier loads, since a failed reply does not change it.
                                    if (collectionList != null && collectionList.size() > 0) {
                                        emptyLayout.setVisibility(View.GONE);
                                    } else {
                                        emptyLayout.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    Toast.makeText(
                                            HealthAttainmentSubjectCollectionActivity.this, "请求失败！",
                                            Toast.LENGTH_LONG).show();
                                    if (collectionList != null && collectionList.size() > 0) {
                                        emptyLayout.setVisibility(View.GONE);
                                    } else {
                                        emptyLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (JSONException e) {
                                Toast.makeText(HealthAttainmentSubjectCollectionActivity.this, "请求失败！", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }));
    }

    /**
     * event.flag is used as the row position; it looks up that row's questionId and passes both
     * on, so flag has to be a valid index into collectionList or get throws.
     */
    @Subscribe
    public void onEvent(AttainmentCollectionItemPositionEvent event) {
        clearCollectionAt(collectionList.get(event.flag).questionId, event.flag);
    }

    /**
     * A single listener shared by the back and clear header views, the count area and the
     * adapter's rows, told apart by view id.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.tv_back:
                    HealthAttainmentSubjectCollectionActivity.this.finish();
                    break;
                case R.id.tv_right:
                    showClearMenu(v);
                    break;
                case R.id.collection_rl:
                    // With an empty list the tap does nothing. The Serializable cast succeeds
                    // because collectionList is an ArrayList.
                    if (collectionList.size() > 0) {
                        intent = new Intent(HealthAttainmentSubjectCollectionActivity.this, HealthAttainmentCollectionAnswerSubjectActivity.class);
                        Bundle args = new Bundle();
                        args.putSerializable("list", (Serializable)collectionList);
                        intent.putExtras(args);
                        startActivity(intent);
                    }
                    break;
                case R.id.subjectcollection_rl:
                    // The row position comes from the view's tag, and the cast requires that tag
                    // to be an Integer.
                    int p = (Integer) v.getTag();
                    intent = new Intent(HealthAttainmentSubjectCollectionActivity.this, HealthAttainmentAnswerSubjectActivity.class);
                    intent.putExtra("questionid", collectionList.get(p).questionId);
                    startActivity(intent);
                default:
                    break;
            }
        }
    };

    /**
     * clear菜单
     *
     */
    private void showClearMenu(View v) {
        // A new popup view is built on every call, and its message depends on whether the list
        // holds anything at that moment.
        View menuView = LayoutInflater.from(this).inflate(R.layout.answercollectionclear_menu_popupwindow, null);
        //添加按钮监听
        Button cancelButton = (Button) menuView.findViewById(R.id.cancel);
        Button sureButton = (Button) menuView.findViewById(R.id.sure);
        TextView recordTv = (TextView) menuView.findViewById(R.id.record_tv);
        if (collectionList.size() > 0) {
            recordTv.setText("是否删除全部收藏？");
        } else {
            recordTv.setText("没有可删除数据！");
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearPopupWindow.dismiss();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The clear request is sent only when there are items; otherwise the confirm
                // button just closes the popup.
                if (collectionList.size() > 0) {
                    clearCollection("");
                    clearPopupWindow.dismiss();
                } else {
                    clearPopupWindow.dismiss();
                }

            }
        });
        clearPopupWindow = new PopupWindow(menuView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        clearPopupWindow.setContentView(menuView);
        clearPopupWindow.setOutsideTouchable(true);
        clearPopupWindow.setFocusable(true);
        clearPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The activity window is dimmed to 0.7 alpha while the popup is up; the dismiss listener
        // below sets it back to 1.0.
        WindowManager.LayoutParams lp = getWindow().getAttributes(); //设置当前的透明度
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        // Centred over the activity's content view, with no offset.
        clearPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        clearPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f; //设置当前的透明度
                getWindow().setAttributes(lp);
                clearPopupWindow.dismiss();
            }
        });
        clearPopupWindow.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the popup closes it and is consumed, while touches inside return
                // false so the buttons still get them.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    clearPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 清空收藏按钮的操作
     *
     */
    public void clearCollection(String questionid) {
        // Sends the delete request with the given question id, the user id and the city code, and
        // handles the reply in the same style as clearCollectionAt.
        ApiClient.getApiService().deleteQuestionCollects(
                questionid, currentUser.getId(), "", currentUser.getCITYCODE()).enqueue(new JsonCallback(
                new JsonResultCallback<BaseResponse>() {

                    @Override
                    public void onResult(boolean success,
                                         BaseResponse response, String requestCode) {
                        if (success) {
                            ReJson rejson = JsonUtil.fromJson(
                                    response.getData().toString(), ReJson.class);
                            // Unlike loadCollection, this branch does not empty the list; it only
                            // refreshes the adapter and then falls through to the try block.
                            if (rejson == null || null == rejson.getData()) {
                                Toast.makeText(HealthAttainmentSubjectCollectionActivity.this, "数据为空！", Toast.LENGTH_LONG)
                                        .show();
                                if (collectionAdapter != null) {
                                    collectionAdapter.notifyDataSetChanged();
                                }
                            }
                            try {
                                JSONObject gameobj = new JSONObject(response.getData().toString());
                                // A missing "flag" reads as an empty string, and a missing "err"
                                // falls back to the generic failure toast.
                                if (response.getData().toString() == null || !"0".equals(gameobj.optString("flag"))) {
                                    if (response.getData().toString() == null || gameobj.isNull("err")) {
                                        Toast.makeText(HealthAttainmentSubjectCollectionActivity.this, "请求失败！", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(HealthAttainmentSubjectCollectionActivity.this, gameobj.getString("err"), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    // On success the whole local list is dropped, so the count
                                    // reads "0题" and the empty-state layout is shown.
                                    Toast.makeText(HealthAttainmentSubjectCollectionActivity.this, "清除成功", Toast.LENGTH_LONG).show();
                                    collectionList.clear();
                                    // collectionAdapter is dereferenced without a null check here,
                                    // so this branch relies on an earlier load having created it.
                                    collectionAdapter.setData(collectionList);
                                    collectionAdapter.notifyDataSetChanged();
                                    subjectCountView.setText(collectionList.size() + "题");
                                    emptyLayout.setVisibility(View.VISIBLE);
                                }

                            } catch (JSONException e) {
                                Toast.makeText(HealthAttainmentSubjectCollectionActivity.this, "请求失败！", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }));
    }

    /**
     * 清除收藏事件
     *
     */
    public void clearCollectionAt(String questionid, final int position) {
        // Deletes one question by id. On success it removes that row from the local list and the
        // adapter.
        ApiClient.getApiService().deleteQuestionCollects(
                questionid, currentUser.getId(), "", currentUser.getCITYCODE()).enqueue(new JsonCallback(
                new JsonResultCallback<BaseResponse>() {

                    @Override
                    public void onResult(boolean success,
                                         BaseResponse response, String requestCode) {
                        if (success) {
                            ReJson rejson = JsonUtil.fromJson(
                                    response.getData().toString(), ReJson.class);
                            if (rejson == null || null == rejson.getData()) {
                                Toast.makeText(HealthAttainmentSubjectCollectionActivity.this, "数据为空！", Toast.LENGTH_LONG)
                                        .show();
                                if (collectionAdapter != null) {
                                    collectionAdapter.notifyDataSetChanged();
                                }
                            }
                            try {
                                // position is final so that this callback can use it after the
                                // request returns.
                                JSONObject gameobj = new JSONObject(response.getData().toString());
                                // Same flag handling as clearCollection. A missing "flag" or "err"
                                // leads to the generic failure toast.
                                if (response.getData().toString() == null || !"0".equals(gameobj.optString("flag"))) {
                                    if (response.getData().toString() == null || gameobj.isNull("err")) {
                                        Toast.makeText(HealthAttainmentSubjectCollectionActivity.this, "请求失败！", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(HealthAttainmentSubjectCollectionActivity.this, gameobj.getString("err"), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(HealthAttainmentSubjectCollectionActivity.this, "清除成功", Toast.LENGTH_LONG).show();
                                    // position is an int, so this calls remove by index. For
                                    // example, removing index 2 of 5 rows leaves 4, the count
                                    // reads "4题" and emptyLayout stays hidden, while removing the
                                    // only row gives "0题" and shows it.
                                    collectionList.remove(position);
                                    collectionAdapter.setData(collectionList);
                                    collectionAdapter.notifyDataSetChanged();
                                    subjectCountView.setText(collectionList.size() + "题");
                                    emptyLayout.setVisibility(collectionList.size() > 0 ? View.GONE : View.VISIBLE);
                                }

                            } catch (JSONException e) {
                                Toast.makeText(HealthAttainmentSubjectCollectionActivity.this, "请求失败！", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }));
    }

    /**
     * i is the tapped row's position, used directly as an index into collectionList to pick the
     * question id passed on.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        Intent intent = new Intent(HealthAttainmentSubjectCollectionActivity.this, HealthAttainmentAnswerSubjectActivity.class);
        intent.putExtra("questionid", collectionList.get(i).questionId);
        Log.e("TAG", "题型id====" + collectionList.get(i).questionId);
        startActivity(intent);
    }
}
