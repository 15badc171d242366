/*
 * Shows one medical-exam package: the header fields arrive as intent extras from the list screen,
 * and the grouped item rows are fetched from the server. onCreate reads the signed-in user, wires
 * the title bar, builds the views and the shared adapter, and only then starts the request, so the
 * handler and adapter exist before any response arrives. The response callback rebuilds the
 * packages list in place and posts a message to the handler. The handler's handleMessage then
 * tells PePackageAdapter to redraw from that same list.
 */
package com.garvalio.lehelper.activitys.RegionalResident.lookphysical.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.lookphysical.adapter.PePackageAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.lookphysical.bean.LookphysicalPeItemBean;
import com.garvalio.lehelper.activitys.RegionalResident.lookphysical.bean.LookphysicalPePackageBean;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LookPhysicalPackageDetaileActivity extends ActivitySupport implements Handler.Callback,View.OnClickListener{
    private Handler handler;
    /**
     * Only message id the handler reacts to; it is sent after each successful parse of a non-empty
     * leibie array.
     */
    private final int messageCode = 0;
    private TextView setNameView;
    private TextView throngView;
    private TextView manPriceView;
    private TextView womenPriceView;
    /**
     * Shared with PePackageAdapter by reference: the callback changes this list in place rather
     * than replacing it, so the adapter sees the new rows once notifyDataSetChanged runs.
     */
    private  List<LookphysicalPePackageBean> packages = new ArrayList<>();
    private ListView listView;
    private PePackageAdapter adapter;
    User user;
    private TextView backView,titleView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lookphysical_package_detail);
        user= UserManager.getInstance().getUser(this);
        initTitleBar();
        initViews();
        loadPackageDetail();
    }
    private void initTitleBar() {
        backView = (TextView)findViewById(R.id.tv_back);
        backView.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.tv_title);
        titleView.setText("体检套餐");
    }
    private void initViews() {
        // Created during onCreate on the main thread, so messages sent from the network callback
        // are handled on the main thread's looper, where the adapter is refreshed.
        handler = new Handler(this);
        setNameView = (TextView)findViewById(R.id.setName);
        setNameView.setText(getIntent().getStringExtra("setName"));
        throngView = (TextView)findViewById(R.id.throng);
        throngView.setText(getIntent().getStringExtra("throng"));
        manPriceView = (TextView)findViewById(R.id.manPrice);
        // A missing manPrice extra is joined in as the text null, since string concatenation turns
        // a null into "null"; the same holds for womenPrice below.
        manPriceView.setText("（男）￥"+getIntent().getStringExtra("manPrice"));
        womenPriceView = (TextView)findViewById(R.id.womenPrice);
        womenPriceView.setText("（女）￥"+getIntent().getStringExtra("womenPrice"));
        listView = (ListView)findViewById(R.id.listView);
        adapter = new PePackageAdapter(packages,this);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch(msg.what){
            case messageCode:
                adapter.notifyDataSetChanged();
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well, which does nothing for
        // a plain Handler.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                this.finish();
                break;
        }
    }
    public void loadPackageDetail(){
        // Asks for the package's items by hospital id and setCode, both forwarded from
        // LookPhysicalPackagelistActivity, plus the user's city code. When success is false the
        // callback does nothing, so the screen keeps only its header.
        ApiClient.getApiService().hospGetSetMealDetail("android", getIntent().getStringExtra("id"),getIntent().getStringExtra("setCode"), user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse obj, String msg) {
                if (success) {
                    try {
                        JSONObject object = new JSONObject(obj.getData().toString());
                        // A flag of "0" means the query succeeded; any other flag shows the
                        // server's err text as a toast.
                        if("0".equals(object.getString("flag"))) {
                            JSONObject data = object.getJSONObject("data");
                            if(data!=null) {
                                // leibie is an array of arrays: each inner array becomes one group
                                // bean, as traced below.
                                JSONArray jsonArray = data.getJSONArray("leibie");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    // Cleared only once a non-empty leibie is in hand, so an empty
                                    // response leaves any earlier rows on screen and only shows
                                    // the toast.
                                    packages.clear();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        LookphysicalPePackageBean peo =new LookphysicalPePackageBean();
                                        JSONArray itemArray = jsonArray.getJSONArray(i);
                                        if(itemArray!=null&&itemArray.length()>0){
                                            List<LookphysicalPeItemBean> items = new ArrayList<>();
                                            for(int j=0;j<itemArray.length();j++){
                                                JSONObject item = itemArray.getJSONObject(j);
                                                if(itemArray.getString(j).contains("classifyname")){//json对象
                                                }
                                                // Elements are sorted by their text. For example,
                                                // the inner array
                                                // [{"classifyname":"A"},{"rowspansum":2},{item},{item}]
                                                // yields a group named A that holds the two items,
                                                // and the rowspansum entry is dropped.
                                                if(itemArray.getString(j).contains("classifyname")){//json对象
                                                    peo.setClassifyname(itemArray.getJSONObject(j).getString("classifyname"));
                                                }else {//json字符串
                                                    if(itemArray.getString(j).contains("rowspansum")){
                                                    }else {
                                                        items.add(JsonUtil.fromJson(itemArray.getString(j),LookphysicalPeItemBean.class));
                                                    }
                                                }
                                            }
                                            // An empty inner array skips this block, so the added
                                            // group keeps a null classifyname and a null
                                            // pePackages.
                                            peo.setPePackages(items);
                                        }
                                        packages.add(peo);
                                     }
                                    // The adapter refresh is handed to handleMessage instead of
                                    // being called directly from this callback.
                                    handler.sendEmptyMessage(messageCode);
                                }else {
                                    CommonUtils.showToast(LookPhysicalPackageDetaileActivity.this,"查询数据为空！");
                                }
                            }else {
                                CommonUtils.showToast(LookPhysicalPackageDetaileActivity.this, "查询数据为空！");
                            }
                        }else {
                            CommonUtils.showToast(LookPhysicalPackageDetaileActivity.this, object.getString("err"));
                        }
                    } catch (JSONException e) {
                        // A parse error anywhere above ends here, including a missing flag, data
                        // or leibie key. Rows already added stay in packages, but no refresh
                        // message is posted.
                        CommonUtils.showToast(LookPhysicalPackageDetaileActivity.this, "解析数据异常！");
                        e.printStackTrace();
                    }

                }
            }
        }));
    }

}
