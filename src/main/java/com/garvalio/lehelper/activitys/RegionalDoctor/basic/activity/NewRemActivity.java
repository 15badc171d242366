/*
 * Shows the doctor's system-message categories in a pull-to-refresh list and opens
 * MessageListActivity for the tapped category. onResume and a pull-down both call loadMessages,
 * which posts a ResidentTagGroup event, fetches the category list for the current user's doctor id
 * and city code, and swaps it into messageTypes and the RemindTypeAdapter. Pull-down and pull-up
 * are both refused while the adapter reports its delete controls as shown. deleteMessages removes
 * messages by id on the server, reloads the list when the server reports success, and then leaves
 * edit mode.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.application.Constant;
import com.garvalio.lehelper.activitys.RegionalDoctor.model.ResidentTagGroup;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.RemindTypeAdapter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.MessageTypeBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.MessageTypeDataBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.RemindBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.pulltolistview.PullToRefreshBase;
import com.garvalio.lehelper.view.pulltolistview.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NewRemActivity extends ActivitySupport {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_rem);
		// user_ must be set before the first load, because loadMessages reads the doctor id and
		// city code from it; onCreate always runs before onResume.
		user_ = UserManager.getInstance().getUser(this);
		initViews();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs each time the screen returns to the foreground, including after coming back from
		// MessageListActivity, so the categories are fetched again every time.
		loadMessages("3", 1);
	}

	private ProgressBar progressBar;
	private ImageView topImage, bottomImage;
	private TextView backButton;
	private PullToRefreshListView listView;
	private Handler handler;


	User user_;
	private RemindTypeAdapter remindAdapter;
	private List<RemindBean> remindList;
	private boolean refreshEnabled = true;
	private int pageIndex = 1;
	/**
	 * Static, so every instance of this activity shares it. The pull-up handler compares pageIndex
	 * against it.
	 */
	public static int maxPage = 0;
	/**
	 * Backs both the adapter and the item-click lookup. loadMessages replaces this reference with
	 * the server list, so clicks always index into the most recently fetched list.
	 */
	List<MessageTypeDataBean> messageTypes = new ArrayList<>();
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private TextView titleView10;
	private int unreadCount = 0;

	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.remaind_progress);
		backButton = (TextView) findViewById(R.id.tv_back);
		titleView10 = (TextView) findViewById(R.id.tv_title);
		titleView10.setText("系统消息");
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		// BOTH enables pull-down and pull-up. The pull-up handler can narrow this to
		// PULL_FROM_START, and the pull-down handler sets BOTH again.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		remindAdapter = new RemindTypeAdapter(messageTypes, this);
		listView.setAdapter(remindAdapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				listView.setMode(PullToRefreshBase.Mode.BOTH);
				listView.setLastUpdatedLabel("上次刷新："
						+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				// Reloads only when the adapter reports its delete controls hidden. Otherwise
				// nothing is loaded, and the refresh is ended after 500 ms with a toast.
				if (remindAdapter != null && remindAdapter.isDeleteHidden()) {
					loadMessages("1", 1);
				} else if (remindAdapter != null
						&& !remindAdapter.isDeleteHidden()) {
					// No request runs in this branch, so onRefreshComplete must be called here or
					// the pull indicator would keep spinning.
					listView.postDelayed(new Runnable() {
						@Override
						public void run() {
							CommonUtils.showToast(getApplicationContext(),
									"编辑状态不能刷新！");
							listView.onRefreshComplete();
						}
					}, 500);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				listView.setLastUpdatedLabel(null);
				// Checked in order: first the edit state, then whether pageIndex is past maxPage,
				// and only otherwise is a load started. With the initial values pageIndex 1 and
				// maxPage 0, 1 > 0, so the no-more-messages branch runs.
				if (remindAdapter != null && !remindAdapter.isDeleteHidden()) {
					listView.postDelayed(new Runnable() {
						@Override
						public void run() {
							CommonUtils.showToast(getApplicationContext(),
									"编辑状态不能刷新！");
							listView.onRefreshComplete();
						}
					}, 500);
				} else if (pageIndex > maxPage) {
					listView.postDelayed(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getApplicationContext(), "没有更多消息！",
									Toast.LENGTH_LONG).show();
							listView.onRefreshComplete();
							// Turns off pull-up so further pulls from the end do nothing. A later
							// pull-down turns it back on.
							listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}
					}, 500);
				} else {
					loadMessages("2", pageIndex);
				}

			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
				Intent intent = new Intent(getApplicationContext(),
						MessageListActivity.class);
				// The list has a header row, so item positions are offset by one
				Log.e("TAG",
						"消息类别===="
								+ messageTypes.get(position - 1).taskType);
				intent.putExtra("tasktype", messageTypes.get(position - 1).taskType);
				startActivity(intent);
			}

		});
	}

	/**
	 * Each call first posts a ResidentTagGroup event on the default EventBus. It then requests the
	 * category list with the doctor id, the fixed device type "android" and the city code. The
	 * Updown and mPageIndex arguments are not passed into this request.
	 */
	@SuppressLint("SimpleDateFormat")
	private void loadMessages(String Updown, int mPageIndex) {
		ResidentTagGroup event = new ResidentTagGroup();
		EventBus.getDefault().post(event);
		// remindList is created lazily on the first call and emptied on every later call.
		if (remindList == null) {
			remindList = new ArrayList<RemindBean>();
		} else {
			remindList.clear();
		}
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", "");
		param.put("verbId", "getMessageTaskType");
		String Url = Constant.HOST + "/AreaAppBaseServer";
		Log.e("TAG", "url==" + Url);

		String urlString = Url + "/messageCenter.do?verbId=getMessageTaskType" + "&userId=" + ""
				+ "&deviceType=android";
		Log.e("TAG", "消息路径=" + urlString);
		ApiClient.getApiService()
				.getMessageTypeId(user_.getDoctorId(), "android", user_.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
					@Override
					public void onResult(boolean success, BaseResponse data, String error) {
						// Called before any check, so the pull indicator stops whether the request
						// failed, returned empty data or returned a server error.
						listView.onRefreshComplete();
						if (success) {
							// Empty data and data that JsonUtil cannot turn into a MessageTypeBean
							// both end with the same failure toast, and no list change.
							if (StringUtils.isEmpty(data.getData().toString())) {
								Toast.makeText(getApplicationContext(), "获取新消息失败",
										Toast.LENGTH_LONG).show();
							} else {

								MessageTypeBean result = JsonUtil.fromJson(data.getData().toString(),
										MessageTypeBean.class);
								if (result == null) {
									Toast.makeText(getApplicationContext(), "获取新消息失败",
											Toast.LENGTH_LONG).show();
									return;
								}
								// Flag "0" is treated as success. Any other flag shows the
								// server's err text, and the current list stays in place.
								if ("0".equals(result.flag)) {
									messageTypes = result.data;
									// The adapter was built around the previous list reference, so
									// the new list has to be handed to it explicitly before
									// notifying.
									remindAdapter.resetData(messageTypes);
									remindAdapter.replaceData(messageTypes);
									remindAdapter.notifyDataSetChanged();
								} else {
									Toast.makeText(getApplicationContext(),
											result.err, Toast.LENGTH_LONG).show();
								}


							}
						}
					}
				}));
	}

	/**
	 * Only message 1 is handled: it rebinds the adapter to the current messageTypes once both
	 * views exist. It returns false for every message.
	 */
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				if (remindAdapter != null && listView != null) {
					remindAdapter.resetData(messageTypes);
					remindAdapter.notifyDataSetChanged();
				}
				break;

		}
		return false;
	}

	/**
	 * deleteId is sent unchanged to deleteMessageByIds. The response data is parsed as a JSON
	 * object. Flag "0" reloads the first page and shows a success toast, while any other flag or a
	 * JSONException shows the failure toast.
	 */
	private void deleteMessages(String deleteId) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("messageIds", deleteId);
		param.put("verbId", "delMessage");
		ApiClient.getApiService()
				.deleteMessageByIds(deleteId, "android", user_.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
					@Override
					public void onResult(boolean success, BaseResponse data, String error) {
						if (success) {
							if (StringUtils.isEmpty(data.getData().toString())) {
								Toast.makeText(getApplicationContext(), "删除消息失败！",
										Toast.LENGTH_LONG).show();
							} else {
								try {
									JSONObject dataJson = new JSONObject(data.getData().toString());
									if ("0".equals(dataJson.getString("flag"))) {
										loadMessages("1", 1);
										Toast.makeText(getApplicationContext(), "删除消息成功！",
												Toast.LENGTH_LONG).show();
									} else {
										Toast.makeText(getApplicationContext(), "删除消息失败！",
												Toast.LENGTH_LONG).show();
									}

								} catch (JSONException e) {
									Toast.makeText(getApplicationContext(), "删除消息失败！",
											Toast.LENGTH_LONG).show();
									e.printStackTrace();
								}
							}
							// Runs whenever the request itself succeeded, even after a failure
							// toast, so edit mode always ends. If the request fails, nothing here
							// runs and the delete buttons stay visible.
							remindAdapter.hideDeleteButtons();
						}
					}
				}));
	}
}
