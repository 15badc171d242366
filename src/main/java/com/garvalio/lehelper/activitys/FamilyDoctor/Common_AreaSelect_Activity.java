package com.garvalio.lehelper.activitys.FamilyDoctor;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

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
     * currentLevel is the levelStack index of the list on screen; 0 is the root, where back closes
     * the screen.
     */
    private int currentLevel, startLevel = 1;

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
                // Going up one level drops the current level's list, shows the parent list, and
                // always leaves team mode.
                if (currentLevel == 0)
                {
                    finish();
                }
                else
                {
                    // remove(int) removes by position, not by object. This expects levelStack to
                    // hold currentLevel + 1 lists.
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

    // 组装根目录查询参数，未发出请求
    private void loadTopLevelAreas()
    {
        Map<String, Object> params = new HashMap<>();
        params.put("itemCode", "");
        params.put("itemName", "");
        params.put("verbId", "listHspConfigBaseinfoDict");
    }

    // 组装下级区域查询参数，未发出请求
    private void requestAreaChildren(AreaListBean areaBean)
    {
        Map<String, Object> params = new HashMap<>();
        params.put("itemCode", areaBean.hspConfigCode);
        params.put("itemName", areaBean.hspConfigName);
        params.put("verbId", "listHspConfigBaseinfoDict");
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // Reading the item through the ListView keeps the position in line with what the list
            // itself maps to each row.
            final AreaListBean areaBean = (AreaListBean)listView.getItemAtPosition(position);
            if (areaBean != null)
            {
                // In team mode a tap asks for confirmation first. Only the submit button posts the
                // chosen bean in a SignTeamBeanEvent and closes the screen; any other button
                // leaves the choice open. Outside team mode a tap opens the next level down.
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
    }

    /**
     * Hardware back does the same as the title back button. It returns true so the default back
     * handling does not also close the screen at an inner level.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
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
