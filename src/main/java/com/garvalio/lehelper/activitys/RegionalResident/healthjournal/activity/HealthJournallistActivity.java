/*
 * Lists the user's health journal entries with pull-to-refresh and load-more, and routes every tap
 * on a row or the title bar through one click listener. loadJournals fetches entries into the
 * shared journals list: a first-page request replaces it, and a request with a last id appends to
 * it. The list adapter is then created or refreshed. Taps open the detail page, a picture viewer,
 * or the add page, or delete an entry on the server and then remove it locally. onResume reloads
 * the first page once an adapter exists, so the list is refreshed when the user comes back from
 * another page.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthjournal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.adapter.HealthJournalAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.healthjournal.bean.HealthJournalBean;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.xlistview.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthJournallistActivity extends ActivitySupport implements
        View.OnClickListener, AdapterView.OnItemClickListener, XListView.XListViewListener {
    private TextView backView;
    private TextView titleView;
    private TextView addView;
    private PopupWindow popupWindow;
    private XListView listView;
    private View maskView;
    private HealthJournalAdapter adapter;
    /**
     * Backs the adapter, gives the row positions stored in view tags their meaning, and supplies
     * the last id used as the load-more cursor.
     */
    private List<HealthJournalBean> journals = new ArrayList<HealthJournalBean>();
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthjournallistactivity);
        user = UserManager.getInstance().getUser(this);
        initViews();
        titleView.setText("健康日志记录");
        bindListeners();
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        // Starts with a first-page load; loading is only possible after initViews has found the
        // list view.
        loadJournals("");
    }

    private void initViews() {
        maskView = findViewById(R.id.healthjournallist_pop_mengceng);
        listView = (XListView) findViewById(R.id.journal_list);
        backView = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        addView = (TextView) findViewById(R.id.tv_right);
    }

    private void bindListeners() {
        backView.setOnClickListener(itemClickListener);
        addView.setOnClickListener(itemClickListener);
    }



    /**
     * The "20" sent here is the same number used below to decide whether more entries can be
     * loaded.
     */
    public void loadJournals(final String LastId){
        showLoadingDialog();
        ApiClient.getApiService().findHealthDailys(user.getId(),"20","1",LastId,"android", user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse result, String errorMessage) {
                if (success) {
                    // The loading dialog is dismissed in both the success and the failure branch.
                    dismissLoadingDialog();
                    //如果数据为空，来个toast提示吧
                    ReJson reJson = JsonUtil.fromJson(result.getData().toString(), ReJson.class);
                    if (reJson == null||reJson.getData() == null) {
                        Toast.makeText(HealthJournallistActivity.this, "数据为空！", Toast.LENGTH_LONG).show();
                        journals.clear();
                        if(adapter!=null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result.getData().toString());
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if("0".equals(jsonObject.get("flag"))){
                            if(TextUtils.isEmpty(LastId) && jsonArray!=null && jsonArray.length()>0){
                                for(int i=0;i<jsonArray.length();i++){
                                    HealthJournalBean journallistBean = JsonUtil.fromJson(jsonArray.get(i).toString(), HealthJournalBean.class);
                                    journals.add(journallistBean);
                                }
                                adapter = new HealthJournalAdapter(HealthJournallistActivity.this, journals,itemClickListener);
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        // For a first-page load this clears the list and drops the adapter before
                        // adding this response's rows, so the result is exactly this page and a
                        // freshly built adapter.
                        if("0".equals(jsonObject.get("flag"))&&jsonObject!=null){
                               if(TextUtils.isEmpty(LastId)){
                                   journals.clear();
                                   adapter = null;
                               }
                               if(jsonArray!=null && jsonArray.length()>0){
                                   for(int i=0;i<jsonArray.length();i++){
                                       HealthJournalBean journallistBean = JsonUtil.fromJson(jsonArray.get(i).toString(), HealthJournalBean.class);
                                       journals.add(journallistBean);
                                   }
                               }
                            //将总记录与20比较如果小于20就隐藏底部的加载控件
                            if (jsonArray == null || journals.size() < 20) {
                                listView.setCanLoading(false);
                            } else {
                                listView.setCanLoading(true);
                            }
                        }else{
                            listView.setCanLoading(true);
                            Toast.makeText(HealthJournallistActivity.this, jsonObject.getString("err"), Toast.LENGTH_LONG).show();
                        }
                        //停止加载时要调用的方法
                        listView.stopLoading();
                        // A null adapter, left by a first-page load, is rebuilt and attached;
                        // otherwise the existing one gets the list and redraws.
                        if (adapter == null) {
                            adapter = new HealthJournalAdapter(HealthJournallistActivity.this, journals, itemClickListener);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.setData(journals);
                            adapter.notifyDataSetChanged();
                        }
                       }else{
                            Toast.makeText(HealthJournallistActivity.this, jsonObject.getString("err"), Toast.LENGTH_LONG).show();
                        }
                        } catch (JSONException e) {
                            listView.stopLoading();
                            Toast.makeText(HealthJournallistActivity.this, "数据解析失败！", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        dismissLoadingDialog();
                        listView.stopLoading();
                        Toast.makeText(HealthJournallistActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                    }
            }
        }));
    }

    /**
     * One listener for the title buttons and for the row views the adapter builds, dispatching by
     * view id; row views carry their positions in tags.
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.delete_tv) {
                // The tag holds the row's position in journals; the entry's journal id is what the
                // server deletes by.
                int index = (Integer)v.getTag();
                deleteJournal(journals.get(index).journal.id);

            } else if (id == R.id.journalitem_image) {
                // Picture views carry two keyed tags: the picture's index within the entry and the
                // entry's position in journals.
                int picIndex = (Integer)v.getTag(R.id.journaltag_first);
                int index = (Integer)v.getTag(R.id.journaltag_second);
                // 跳转到放大操作的页面以便可以左右滑动
                Intent picShowIntent = new Intent(HealthJournallistActivity.this,JournalPicOperateActivity.class);
                picShowIntent.putExtra(JournalPicOperateActivity.PIC_INDEX_KEY, picIndex);
                Bundle bundle = new Bundle();
                // The picture list is cast to Serializable and sent as "bean";
                // JournalPicOperateActivity reads it together with PIC_INDEX_KEY to open at the
                // tapped picture.
                bundle.putSerializable("bean", (Serializable)journals.get(index).dailyPic);
                picShowIntent.putExtras(bundle);
                startActivity(picShowIntent);

            } else if (id == R.id.caseitem_image) {
                int picIndex = (Integer)v.getTag(R.id.casetag_first);
                int index = (Integer)v.getTag(R.id.casetag_second);
                // 跳转到放大操作的页面以便可以左右滑动
                Intent picShowIntent = new Intent(HealthJournallistActivity.this,CasePicOperateActivity.class);
                picShowIntent.putExtra(CasePicOperateActivity.PIC_INDEX_KEY, picIndex);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", (Serializable)journals.get(index).medicalPic);
                picShowIntent.putExtras(bundle);
                startActivity(picShowIntent);

            }else if(id ==R.id.item_ll){
                int position =(Integer) v.getTag();
                Intent intent = new Intent(HealthJournallistActivity.this,HealthJournalDetailActivity.class);
                Bundle bundle=new Bundle();
                // The whole entry is passed as "bean" for the detail page.
                bundle.putSerializable("bean",journals.get(position));
                intent.putExtras(bundle);
                startActivity(intent);

            }else if (id == R.id.tv_back) {
                finish();
            } else if (id == R.id.tv_right) {
                Intent intent = new Intent(HealthJournallistActivity.this, AddHealthJournalActivity.class);
                // Passes on the "userid" extra this activity was started with.
                intent.putExtra("userid",getIntent().getStringExtra("userid"));
                startActivity(intent);
            }
        }
    };


    /**
     * Handles the two popup menu items: both dismiss the popup and hide the mask, and the "delete"
     * item then opens the add page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify:
                popupWindow.dismiss();
                maskView.setVisibility(View.GONE);
                break;
            case R.id.delete:
                popupWindow.dismiss();
                maskView.setVisibility(View.GONE);
                Intent intent = new Intent(HealthJournallistActivity.this,AddHealthJournalActivity.class);
                startActivity(intent);
                break;
        }
    }



    /**
     * Removes the entry locally only after the server reports success with flag "0".
     */
    public void deleteJournal(final String deleteId) {
        ApiClient.getApiService().deleteHealthDaily(deleteId, user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse result, String errorMessage) {
                if (success) {
                    ReJson reJson = JsonUtil.fromJson(result.getData().toString(), ReJson.class);
                    if (reJson != null && reJson.getData() == null) {

                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result.getData().toString());
                        if ("0".equals(jsonObject.get("flag"))) {
                            for (int i = 0; i < journals.size(); i++) {
                                // The i-- moves the index back after a removal so the element that
                                // shifted into slot i is checked too; e.g. ids a,b,b,c with b
                                // deleted leave a,c.
                                if (deleteId.equals(journals.get(i).journal.id)) {
                                    journals.remove(i--);
                                }
                            }
                            // Needs an adapter to exist; deletion starts from a row that the
                            // adapter has shown.
                            adapter.setData(journals);
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(HealthJournallistActivity.this, jsonObject.getString("err"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(HealthJournallistActivity.this, "数据解析失败！", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Shows a focusable menu one third of the screen wide below the given view and reveals the dim
     * mask, which the menu's clicks hide again.
     */
    private void showPopup(View view) {
        View layout = LayoutInflater.from(this).inflate(R.layout.rehabilitationdiaryedit_menu_popupwindow, null);

        TextView delete = (TextView) layout.findViewById(R.id.delete);
        TextView add = (TextView) layout.findViewById(R.id.modify);
        add.setText("添加");
        add.setOnClickListener(this);
        delete.setOnClickListener(this);

        Display display = getWindowManager().getDefaultDisplay();
        int mScreenWidth = display.getWidth();

        popupWindow = new PopupWindow(layout, mScreenWidth / 3, LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.showAsDropDown(view);
        maskView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Empties the list before the first-page request, so the rows vanish until the response
        // arrives.
        journals.clear();
        loadJournals("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is still null on the first resume right after onCreate, so this guard avoids
        // a second load alongside the one already started there.
        if(adapter!=null){
            loadJournals("");
        }
    }

    @Override
    public void onLoadMore() {
        // Uses the last entry's journal id as the cursor; with an empty list it falls back to a
        // first-page load.
        if(journals!=null && journals.size()>0){
            loadJournals(journals.get(journals.size() - 1).journal.id);
        }else{
            loadJournals("");
        }
    }
}
