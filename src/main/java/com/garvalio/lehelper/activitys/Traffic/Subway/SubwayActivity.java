/*
 * Screen that lists subway lines, with each line's stations in an expandable list. onCreate sets
 * the layout, binds views, and then initLines fills three fixed group names and requests station
 * data for one city. When the response contains a non-empty map, an adapter joins the group names
 * with that map and the empty view is hidden. onValue toggles a group open or closed. onDestroy
 * cancels the request if it is still pending.
 */
package com.garvalio.lehelper.activitys.Traffic.Subway;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Traffic.Model.SubwayBean;
import com.garvalio.lehelper.activitys.Traffic.Model.SubwayStationBean;
import com.garvalio.lehelper.adapter.SubwayListAdapter;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.IntCallback;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * As an IntCallback, the activity receives group positions through onValue and toggles those
 * groups in listView.
 */
public class SubwayActivity extends BaseActivity implements IntCallback {

    /* 根据城市获取地铁信息 */
    private Call<BaseResponse<Map<String, List<SubwayStationBean>>>> stationRequest;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_expand_listview)
    ExpandableListView listView;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    
    /**
     * These are the group headers. Their order, index 0 to 2, is the order the adapter receives.
     */
    private List<SubwayBean> lines = new ArrayList<>();
    private List<List<SubwayStationBean>> stationGroups;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subway);
        ButterKnife.bind(this);
        // initLines must run after ButterKnife.bind, because it writes to tvTitle right away.
        initLines();
    }

    @OnClick({R.id.tv_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
    
    /**
     * Sets the title, adds the three line names at positions 0, 1 and 2, and then starts the
     * station request for one fixed city name.
     */
    private void initLines() {
    	tvTitle.setText("地铁线路");
    	SubwayBean subway1 = new SubwayBean("地铁1号线");
    	SubwayBean subway2 = new SubwayBean("地铁2号线");
    	SubwayBean subway3 = new SubwayBean("城郊线");
    	lines.add(0, subway1);
    	lines.add(1, subway2);
    	lines.add(2, subway3);
    	loadStations("郑州市");
    }
    
    /**
     * Sends the city name and the code "1" to the API. The stored Call lets cancelRequest stop it
     * later.
     */
    private void loadStations(String cityName) {
        stationRequest = ApiClient.getApiService().getSubwayStations(cityName, "1");
        stationRequest.enqueue(new JsonCallback(
                new JsonResultCallback<BaseResponse<Map<String, List<SubwayStationBean>>>>() {
                    @Override
                    public void onResult(boolean success, BaseResponse<Map<String, List<SubwayStationBean>>> data, String errorMsg) {
                        // A failed call changes nothing on this screen. A null body only shows a
                        // no-data toast.
                        if (success) {
                            if (data == null) {
                                showShortToast(context.getString(R.string.no_data));
                            } else {
                            	Map<String, List<SubwayStationBean>> list = data.getData();
                            	// The views are swapped only when the map has at least one entry.
                            	// An empty map leaves the empty-state layout visible.
                            	if (list.size() > 0) {
		                            llEmpty.setVisibility(View.GONE);
		                            listView.setVisibility(View.VISIBLE);
		                            // The adapter gets both the fixed group list and the server
		                            // map. It pairs groups with station lists from these.
		                            SubwayListAdapter adapter = new SubwayListAdapter(context, lines, list);
		                        	listView.setAdapter(adapter);
		                        	// Passing null removes the default expand arrow from each
		                        	// group row.
		                        	listView.setGroupIndicator(null);
                            	}
                            }
                        }
                    }
                }));
    }

	@Override
	public void onValue(int groupPosition) {
		// Toggles one group. For example, if group 1 is open, the call collapses it; otherwise it
		// expands it.
		if (listView.isGroupExpanded(groupPosition)){
			listView.collapseGroup(groupPosition);
		}else{
			listView.expandGroup(groupPosition);
		}
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // The call is cancelled so the callback does not run against views of an activity that has
        // finished.
        cancelRequest();
    }

    private void cancelRequest() {
        // isExecuted is true once enqueue has run, so a request that was created but never sent is
        // not cancelled.
        if (stationRequest != null && stationRequest.isExecuted()) {
            stationRequest.cancel();
        }
    }
}
