/*
 * Shows the doctor's drug-sending records in a paged XListView, 10 per page, requested from
 * getDrugList with pageNo, the doctor id and the city code. onResume and pull-to-refresh load page
 * 1 with the "flag" marker, which replaces the rows, and load-more bumps pageNo and appends. "发药品"
 * opens SendDrugsActivity, and returning from it triggers onResume and a fresh page 1. updateList
 * applies hasMore, stops the loading indicator and redraws.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.SendDrugsRecordAdapter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SendDrugsRecordBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SendDrugsRecordDataBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class SendDrugsRecordActivity extends ActivitySupport implements
		XListView.XListViewListener{
	User user;
	private XListView recordListView;
	private SendDrugsRecordAdapter recordAdapter;
	private TextView backView, titleView,  rightView,nameView,countView;
	private ImageView iconView;
	private int pageNo = 1;
	private boolean hasMore = true;
	/**
	 * The adapter holds this same instance, so it is cleared and appended in place.
	 */
	private final List<SendDrugsRecordDataBean> records = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.senddrugsrecord_layout);
		user = UserManager.getInstance().getUser(this);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		pageNo = 1;
		// The "flag" marker tells loadRecords to replace the rows instead of appending.
		loadRecords("flag");
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("药品发送记录");
		rightView = (TextView) findViewById(R.id.tv_right);
		rightView.setText("发药品");
		rightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SendDrugsRecordActivity.this,SendDrugsActivity.class);
				startActivity(intent);
			}
		});
		backView = (TextView) findViewById(R.id.tv_back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		recordListView = (XListView) findViewById(R.id.listview);
		recordListView.setPullLoadEnable(true);
		recordListView.setPullRefreshEnable(true);
		recordListView.setXListViewListener(this);
		recordAdapter=new SendDrugsRecordAdapter(this,records);
		recordListView.setAdapter(recordAdapter);
	}

	/**
	 * 查询药品发送列表
	 *
	 */
	private void loadRecords(final String flag) {
			ApiClient.getApiService()
					.getDrugList("10","" + pageNo, user.getDoctorId(), user.getCITYCODE())
					.enqueue(new JsonCallback<BaseResponse>(
							new JsonResultCallback<BaseResponse>() {
								@Override
								public void onResult(boolean isSuccess,
													 final BaseResponse response, String msg) {
									try {
										if (isSuccess) {
											SendDrugsRecordBean beans = JsonUtil.fromJson(response.getData().toString(), SendDrugsRecordBean.class);
											// If flag is "0" with 10 rows, hasMore is true. If
											// flag is "0" with 4 rows, it is false. A null bean or
											// another flag gives true here.
											hasMore=beans == null || !"0".equals(beans.getFlag()) || beans.getData()
													.size() >= 10;
											if (beans != null && "0".equals(beans.getFlag())) {
												if ("flag".equals(flag)) {
													records.clear();
												}
												// Without the "flag" marker, this is a load-more
												// page and is appended.
												records.addAll(beans.getData());
											} else {
												// On refresh the empty-list error clears the stale rows
												// before the toast. Other errors keep the current rows.
												if ("查询列表为空！".equals(beans.getErr())){
													if ("flag".equals(flag)) {
														records.clear();
													} else {
														// On load-more the empty-list error ends paging. On
														// refresh, and for other errors, hasMore keeps the
														// value computed above.
														hasMore = false;
													}
													Toast.makeText(SendDrugsRecordActivity.this,beans.getErr(),Toast.LENGTH_LONG).show();
												}else{
													Toast.makeText(SendDrugsRecordActivity.this,beans.getErr(),Toast.LENGTH_LONG).show();
												}
											}
											updateList();
										} else {
											// A failed refresh is already on page 1. Only a failed
											// load-more steps back, so the same page is requested
											// next time.
											if (!"flag".equals(flag) && pageNo > 1) {
												pageNo--;
											}
											updateList();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
					));
		}

	private void updateList() {
		recordListView.setCanLoading(hasMore);
		recordListView.stopLoading();
		recordAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		// The list is not cleared here. The "flag" marker clears it when the response arrives, so
		// the old rows stay visible until then.
		pageNo = 1;
		loadRecords("flag");
	}

	@Override
	public void onLoadMore() {
		// For example, after a full page 1 this requests page 2 and appends it to records.
		pageNo++;
		loadRecords( "");
	}
}
