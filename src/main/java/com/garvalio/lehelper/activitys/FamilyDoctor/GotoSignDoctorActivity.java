/*
 * Lists family doctor teams page by page in an XListView that supports refresh and load-more, and
 * opens the next screen for the team tapped. onCreate reads hspId and a tag text from the intent
 * and loads page 1; onRefresh resets pageNo to 1 and onLoadMore raises it, and both go through
 * loadTeams, which shares the teams list and pageNo with them. Each non-empty page is added to
 * teams, the adapter and click listeners are set again, and load-more is switched off once a page
 * comes back short. Every outcome of a request ends with stopLoading, so the list's loading state
 * is cleared.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.GotoSignDoctorBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.GotoSignDoctorResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.wheel.wheelstring.adapter.GotoSignDoctorAdapter;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.ListUtils;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.ToastUtils;
import com.garvalio.lehelper.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签约
 */
public class GotoSignDoctorActivity extends BaseActivity implements XListView.XListViewListener {

	private GotoSignDoctorActivity activity;
	private ImageButton backButton;
	private TextView titleTv;
	private String userId,hspId,tagText;
	private SharedPreferences preferences;
	private XListView listView;
	private GotoSignDoctorAdapter teamAdapter;
	/**
	 * Holds all pages loaded so far; it is cleared only when page 1 arrives with data.
	 */
	private List<GotoSignDoctorBean> teams = new ArrayList<GotoSignDoctorBean>();
	private User user;
	/**
	 * 1-based page number; any failed, rejected or empty response lowers it again unless it is
	 * already 1.
	 */
	private int pageNo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goto_sign_doctor_activity_lay);
		user=UserManager.getInstance().getUser(context);
		activity = this;
		preferences = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		userId = preferences.getString("userId", "");
		 // hspId comes from the tag_text extra, while tagText comes from TAG_TEXT_ONE and is
		 // forwarded to the next screen under tag_text.
		 hspId=getIntent().getStringExtra("tag_text");
		tagText=getIntent().getStringExtra("TAG_TEXT_ONE");
		initViews();
		loadTeams();

	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.goto_sign_back_ibt);
		backButton.setVisibility(View.VISIBLE);
		titleTv = (TextView) findViewById(R.id.goto_sign_title);
		titleTv.setText("家庭医生团队");
		listView = (XListView) findViewById(R.id.xListView);
		listView.setCanLoading(true);
		listView.setCanRefreshing(true);
		// The activity itself receives onRefresh and onLoadMore from the list.
		listView.setXListViewListener(this);

	}

	private void initListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				GotoSignDoctorBean bean = (GotoSignDoctorBean)adapterView.getItemAtPosition(position);
				if (bean == null) {
					Log.e("获取得id为：", "空的");
				}else{

					// A team whose status is "1" is refused with a toast and nothing is opened.
					if(bean.status.equals("1")){
						ToastUtils.showShortToast(activity,"该团队已经注销，请选择其他医生团队O(∩_∩)O~");
						return;
					}

					Intent intent=new Intent(activity,SignServiceFragment.class);
					if(bean.signPsnId!=null){
						Log.e("获取得id为：",bean.signPsnId);
					}

					// The whole team bean is handed over under TAG_CLASS, so putExtra must accept
					// it as Serializable or Parcelable.
					intent.putExtra("TAG_CLASS",bean);
					intent.putExtra("tag_text",tagText);
					startActivity(intent);
				}
			}
		});

	}

	private void bindAdapter() {
		// Each call creates a fresh adapter over the shared teams list and sets it on the list
		// again.
		teamAdapter = new GotoSignDoctorAdapter(activity, teams);
		listView.setAdapter(teamAdapter);

	}

	/**
	 * Loads the family doctor teams for the user's area and city.
	 */
	private void loadTeams() {

		Map<String,String> params=new HashMap<String,String>();
		params.put("hspId", hspId);
		params.put("pageNo",pageNo+"");
		params.put("pageSize","20");
		params.put("verbId","queryCommuSignTeam");
		ApiClient.getApiService().dwellerQueryCommuSignTeam(
				user.getAreaId(),
				user.getCITYCODE(), pageNo+"", "20").enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
			@Override
			public void onResult(boolean isSuccess, BaseResponse response, String error) throws JSONException {
				if(isSuccess){
					// Empty data leaves the list unchanged; the page is asked for again next time.
					if(StringUtils.isEmpty(response.getData().toString())){
						if (pageNo > 1) pageNo--;
						listView.stopLoading();
					}else {
						try {
							JSONObject jsonData=new JSONObject(response.getData()+"");
							// A flag of "1" in the data JSON means the server refused the query.
							if("1".equals(jsonData.getString("flag"))){
								ToastUtils.showShortToast(activity,"服务器返回数据出错");
								if (pageNo > 1) pageNo--;
								listView.stopLoading();
							}else{
								GotoSignDoctorResult resultDoctor= JsonUtil.fromJson(response.getData().toString(), GotoSignDoctorResult.class);
								// An empty page turns load-more off and keeps the rows already
								// shown.
								if(ListUtils.isEmpty(resultDoctor.data)){
									listView.setCanLoading(false);
									// the adapter only exists once a non-empty page has been bound
									if (teamAdapter != null) {
										teamAdapter.notifyDataSetChanged();
									}
									listView.stopLoading();
								}else{
									// Page 1 replaces earlier rows, as after a refresh, while
									// later pages are appended.
									if (pageNo == 1) {
										teams.clear();
										teams.addAll(resultDoctor.data);
										bindAdapter();
										initListeners();
									} else {
										teams.addAll(resultDoctor.data);
										bindAdapter();
										initListeners();
									}
									// Fewer rows than pageNo full pages means the last page was
									// short; for example page 2 bringing 15 rows gives 35 < 40, so
									// load-more is turned off.
									if (teams.size() < pageNo * 20) {
										listView.setCanLoading(false);
									} else {
										listView.setCanLoading(true);
									}
									teamAdapter.notifyDataSetChanged();
									listView.stopLoading();
								}
							}
						} catch (Exception e) {
							ToastUtils.showShortToast(activity,"程序出错，请重新启动APP！");
							if (pageNo > 1) pageNo--;
							listView.stopLoading();
							e.printStackTrace();
						}
					}
				}else{
					// A failed request shows the callback's error text through the inherited toast
					// helper.
					showShortToast(error);
					if (pageNo > 1) pageNo--;
					listView.stopLoading();
				}
			}
		}));
	}


	@Override
	public void onRefresh() {
		// Restarts from page 1; the old rows stay until that page arrives with data and loadTeams
		// clears them.
		pageNo = 1;
		loadTeams();
	}

	@Override
	public void onLoadMore() {
		// The page number is raised before the request is sent and lowered again if it fails.
		pageNo++;
		loadTeams();
	}
}
