/*
 * Lets the user drill through a tree of areas fetched level by level from the server. It then
 * either returns the chosen leaf area to the caller or, when the adapter is in team mode,
 * broadcasts a chosen signing team. Each loaded level is pushed on levelStack, and currentLevel
 * points at the list on screen. The on-screen back button and the hardware back key pop one level,
 * and at level 0 they close the screen. Tapping an item asks for its children; a reply with none
 * means that item is the final choice.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.adapter.AreaListAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.AreaListBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.SignTeamBeanEvent;
import com.garvalio.lehelper.activitys.updatephoto.common.DeleteDialog;
import com.garvalio.lehelper.activitys.updatephoto.common.ItemClickListener;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 区域选择 页面
 */
public class Common_AreaSelect_Activity extends BaseActivity
{
    private Common_AreaSelect_Activity self;

    private TextView backTv, titleTv;

    private ListView listView;

    private AreaListAdapter areaAdapter;

    private SharedPreferences prefs;

    private String cachedTitle, selectedName;

    /**
     * currentLevel indexes levelStack for the list on screen. It starts at 0, so a back press
     * before any level has loaded closes the screen.
     */
    private int currentLevel, startLevel = 1;

    /**
     * Initial list handed to the adapter; levels loaded later replace it through setItems.
     */
    private ArrayList<AreaListBean> areaList = new ArrayList<AreaListBean>();

    // 层级记录表
    private List<List<AreaListBean>> levelStack = new ArrayList<List<AreaListBean>>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_select_lay);

        self = this;

        initViews();

        bindListeners();

        initAdapter();

        loadTopLevelAreas();
    }

    private void initViews()
    {
        backTv = (TextView)findViewById(R.id.tv_back);
        titleTv = (TextView)findViewById(R.id.tv_title);
        listView = (ListView)findViewById(R.id.commonListView);
        titleTv.setText("选择签约团队");
    }

    private void bindListeners()
    {
        listView.setOnItemClickListener(itemClickListener);

        backTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // At the top level back leaves. Deeper, the current level is dropped, the previous
                // list returns and team mode is switched off. For example, with three levels
                // loaded (currentLevel 2), one press removes index 2 and shows index 1.
                if (currentLevel == 0)
                {
                    finish();
                }
                else
                {
                    levelStack.remove(currentLevel);
                    currentLevel--;
                    areaAdapter.setItems(levelStack.get(currentLevel));
                    areaAdapter.setTeamMode(false);
                    areaAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initAdapter()
    {
        areaAdapter = new AreaListAdapter(this, areaList);
        listView.setAdapter(areaAdapter);
    }

    // 查询根目录区域
    private void loadTopLevelAreas()
    {
        Map<String, Object> params = new HashMap<>();
        params.put("itemCode", "");
        params.put("itemName", "");
        params.put("verbId", "listHspConfigBaseinfoDict");
        // A null parent makes requestAreas send an empty code and name, which is how the root
        // level is requested. It also keeps an empty reply from counting as a pick.
        requestAreas(null);
    }

    // 查询下级区域
    private void requestAreaChildren(AreaListBean areaBean)
    {
        Map<String, Object> params = new HashMap<>();
        params.put("itemCode", areaBean.hspConfigCode);
        params.put("itemName", areaBean.hspConfigName);
        params.put("verbId", "listHspConfigBaseinfoDict");
        // The tapped item becomes the parent: its code and name select the children, and it is the
        // area returned if there are none.
        requestAreas(areaBean);
    }

    /**
     * Lists the areas under parent (the top level when null). A level with areas is pushed on
     * levelStack and shown; a parent without any is the area picked.
     */
    private void requestAreas(final AreaListBean parent)
    {
        // The loading dialog stays up until the callback, which closes it first so every early
        // return below also dismisses it.
        showLodingDialog();
        ApiClient.getApiService().dwellerListHspConfigBaseinfoDict(parent == null ? "" : parent.hspConfigCode,
                parent == null ? "" : parent.hspConfigName, UserManager.getInstance().getUser(this).getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>()
                {
                    @Override
                    public void onResult(boolean success, BaseResponse data, String emsg) throws JSONException
                    {
                        closeLodingDialog();
                        // A failed call, empty data, a flag other than "0" or a missing "data"
                        // array leaves the current list as it is.
                        if (!success || StringUtils.isEmpty(data.getData().toString()))
                        {
                            return;
                        }
                        JSONObject jObj = new JSONObject(data.getData().toString());
                        JSONArray array = jObj.optJSONArray("data");
                        if (!"0".equals(jObj.getString("flag")) || array == null)
                        {
                            return;
                        }
                        List<AreaListBean> level = new ArrayList<AreaListBean>();
                        for (int i = 0; i < array.length(); i++)
                        {
                            level.add(JsonUtil.fromJson(array.getJSONObject(i).toString(), AreaListBean.class));
                        }
                        // An empty child list marks parent as a leaf and ends selection; an empty
                        // top level is still pushed and shown as an empty list.
                        if (parent != null && level.isEmpty())
                        {
                            onAreaPicked(parent);
                            return;
                        }
                        levelStack.add(level);
                        // Example: the root level loads at index 0; tapping a city pushes its
                        // districts at index 1, and currentLevel becomes 1.
                        currentLevel = levelStack.size() - 1;
                        areaAdapter.setItems(level);
                        areaAdapter.notifyDataSetChanged();
                    }
                }));
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            final AreaListBean areaBean = (AreaListBean)listView.getItemAtPosition(position);
            if (areaBean != null)
            {
                // In team mode a tap confirms a signing team instead of drilling down. Only the
                // dialog's submit button posts a SignTeamBeanEvent carrying the bean and closes
                // the screen; any other button id does nothing here.
                if (areaAdapter.getTeamMode())
                {
                    DeleteDialog deleteDialog = new DeleteDialog(self, "确定要选择这个签约医生团队吗？",
                            new ItemClickListener()
                            {
                                @Override
                                public void onItemClick(View view, Object object)
                                {
                                    switch (view.getId())
                                    {
                                        case R.id.dialog_submit:
                                            SignTeamBeanEvent event = new SignTeamBeanEvent();
                                            event.item = areaBean;
                                            EventBus.getDefault().post(event);
                                            finish();
                                            break;
                                    }
                                }
                            });
                    deleteDialog.show();
                }
                else
                {
                    requestAreaChildren(areaBean);
                }
            }
        }
    };

    private void onAreaPicked(AreaListBean areaBean)
    {
        // The member and personal-centre screens read the picked area under request code 100.
        setResult(RESULT_OK, new Intent().putExtra("TAG_CLASS", areaBean));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The hardware back key follows the same level rules as the on-screen back button. It is
        // consumed by returning true, so the default finish does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (currentLevel == 0)
            {
                finish();
            }
            else
            {
                levelStack.remove(currentLevel);
                currentLevel--;
                areaAdapter.setItems(levelStack.get(currentLevel));
                areaAdapter.setTeamMode(false);
                areaAdapter.notifyDataSetChanged();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
