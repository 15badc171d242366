/*
 * Shows the doctor's notices in a paged XListView, 10 per page, requested from getDoctorNotify
 * with pageNo, the doctor id and the city code. onResume and pull-to-refresh reload page 1, and
 * load-more bumps pageNo and appends. Every response path ends in updateList, which sets whether
 * more pages may load from hasMore, stops the loading indicator and redraws. Tapping a row opens
 * the detail screen and then sends two requests for that notice id. The "新增" button opens the
 * resident selection screen.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.ResidentNoticeAdapter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ResidentNoticeListBeans;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ResidentNoticeListDataBeans;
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

public class ResidentNoticeActivity extends ActivitySupport implements
		XListView.XListViewListener {
	User user;
	private XListView listView;
	private TextView backView, titleView, rightView;
	private ResidentNoticeAdapter adapter;
	/**
	 * The adapter holds this same instance, so the list is only cleared and refilled in place and
	 * never reassigned.
	 */
	private final List<ResidentNoticeListDataBeans> residentNotices = new ArrayList();
	/**
	 * This is a 1-based page number sent as a string. onLoadMore raises it, onResume and onRefresh
	 * reset it to 1, and a failed request steps it back.
	 */
	private int pageNo = 1;
	private boolean hasMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.residentnotice);
		user = UserManager.getInstance().getUser(this);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads every time the screen returns to the front, for example after the detail or add
		// screen closes. The "1" argument makes loadNotices clear the old rows before adding, so
		// rows do not repeat.
		pageNo = 1;
		loadNotices("1");
	}

	private void initViews() {
		listView = (XListView) findViewById(R.id.listview);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("居民通知");
		backView = (TextView) findViewById(R.id.tv_back);
		rightView = (TextView) findViewById(R.id.tv_right);
		rightView.setText("新增");
		Drawable newsAdd=getResources().getDrawable(R.mipmap.news_add);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so the icon is sized
		// to 30x30 pixels here.
		newsAdd.setBounds(0,0,30,30);
		rightView.setCompoundDrawables(newsAdd, null,null,null);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ResidentNoticeActivity.this,
						DoctorNoticeSelectResidentActivity.class);
				startActivity(intent);
			}
		});
		adapter = new ResidentNoticeAdapter(this, residentNotices);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// Pull gestures reach onRefresh and onLoadMore through this listener.
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent(ResidentNoticeActivity.this,
						ResidentNoticeDetailActivity.class);
				// Positions are offset by one from residentNotices, so each lookup uses
				// position-1.
				intent.putExtra("notifyid", residentNotices.get(position-1).notifyId);
				intent.putExtra("receiverid", residentNotices.get(position-1).residentId);
				Log.e("TAG","notifyid="+residentNotices.get(position-1).notifyId+";;receiverid=="+residentNotices.get(position-1).residentId);
				startActivity(intent);
				// Both requests run asynchronously after the detail screen starts. On success each
				// one only dismisses the loading dialog, and the local list is left as it is.
				deleteNotice(residentNotices.get(position-1).notifyId);
				markNoticeRead(residentNotices.get(position-1).notifyId);
			}
		});

	}

	/**
	 * 查询居民通知
	 */
	private void loadNotices(final String isRefresh) {
		// The arguments are an empty first value, page size "10", pageNo as text, the doctor id
		// and the city code.
		ApiClient.getApiService()
				.getDoctorNotify("", "10", "" + pageNo,user.getDoctorId(), user.getCITYCODE())
				.enqueue(new JsonCallback<BaseResponse>(
						new JsonResultCallback<BaseResponse>() {
							@Override
							public void onResult(boolean isSuccess,
												final BaseResponse response, String msg) {
								try {
									if (isSuccess) {
										ResidentNoticeListBeans resultBeans = JsonUtil
												.fromJson(response.getData()
														.toString(), ResidentNoticeListBeans.class);
										// If flag is "0" with 10 rows, hasMore is true. If flag is
										// "0" with 7 rows, it is false. A null bean or another
										// flag also gives true here, but the else branch below
										// resets it to false.
										hasMore = resultBeans == null || !"0".equals(resultBeans.flag)
												|| resultBeans.data.size() >= 10;
										if (resultBeans != null && "0".equals(resultBeans.flag)) {
											// Only the onResume call passes "1". onRefresh has
											// already cleared the list, and load-more appends.
											if ("1".equals(isRefresh)) {
												residentNotices.clear();
											}
											residentNotices.addAll(resultBeans.data);
										} else {
											hasMore = false;
											if (resultBeans != null && resultBeans.err != null) {
												Toast.makeText(ResidentNoticeActivity.this, resultBeans.err, Toast.LENGTH_LONG).show();
											} else {
												Toast.makeText(ResidentNoticeActivity.this, "查询失败！", Toast.LENGTH_LONG).show();
											}

										}
										Log.e("TAG","刷新状态=="+hasMore);
										updateList();
									} else {
										// After a failed request, the increment from onLoadMore is
										// undone so the same page is requested again. Page 1 is
										// never lowered.
										if (pageNo > 1) {
											pageNo--;
										}
										updateList();
									}
								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(ResidentNoticeActivity.this, "查询失败！", Toast.LENGTH_LONG).show();
									updateList();
								}
							}
						}
				));
	}

	/**
	 * 标记已读
	 */
	private void markNoticeRead(final String notifyId) {
		// This sends the user id (not the doctor id), the type "TYPE_DOC_NOTIFY", the notice id
		// and the city code. A failure is silent.
		ApiClient.getApiService()
				.updateUnreadMessage(user.getId(), "TYPE_DOC_NOTIFY", notifyId, user.getCITYCODE())
				.enqueue(new JsonCallback<BaseResponse>(
						new JsonResultCallback<BaseResponse>() {
							@Override
							public void onResult(boolean isSuccess,
												 final BaseResponse response, String msg) {
								if (isSuccess) {
									dismissLoadingDialog();
								}
							}
						}
				));
	}

	/**
	 * 删除
	 */
	private void deleteNotice(final String notifyId) {
		// Sends the notice id and the city code to dwellerUpdateDoctorNotifyReceive. On success it
		// only dismisses the loading dialog.
		ApiClient.getApiService()
				.dwellerUpdateDoctorNotifyReceive(notifyId, user.getCITYCODE())
				.enqueue(new JsonCallback<BaseResponse>(
						new JsonResultCallback<BaseResponse>() {
							@Override
							public void onResult(boolean isSuccess,
												 final BaseResponse response, String msg) {
								if (isSuccess){
									dismissLoadingDialog();
								}
							}
						}
				));
	}

	private void updateList() {
		listView.setCanLoading(hasMore);
		listView.stopLoading();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		// Clearing first removes stale rows while the request runs. It then passes "" because
		// there is nothing left to clear.
		residentNotices.clear();
		loadNotices("");
	}

	@Override
	public void onLoadMore() {
		// For example, after a full page 1 this requests page 2 and appends it. A failed request
		// reverts the increment.
		pageNo++;
		loadNotices("");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ApiClient.getApiService()
				.getDoctorNotify("", "10", "" + pageNo,user.getDoctorId(), user.getCITYCODE())
				.cancel();
	}
}
