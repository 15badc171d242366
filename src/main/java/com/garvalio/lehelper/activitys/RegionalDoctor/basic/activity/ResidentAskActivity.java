/*
 * Shows a doctor the residents' consultation requests in a pull-to-refresh list, fetched 10 per
 * page and filtered by reply state through a radio group. loadList is the single fetch path: a
 * "flag" argument (from onResume, refresh and filter changes, all with page reset to 1) replaces
 * askList, while an empty argument (from load-more) appends to it. The fields page, hasMore and
 * replyFilter are shared state read by each request, and updateList pushes the result to the list
 * view. Tapping a row opens the detail screen and asks the server to mark it read, while the
 * delete button goes through a confirmation popup before deleteAsk removes the matching row.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.UnReadMessageEvent;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.ResidentAskAdapter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ResidentAskListBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ResidentAskListDataBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.TestBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.xlistview.XListView;
import com.garvalio.lehelper.xlistview.XListView.XListViewListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own XListView listener, so onRefresh and onLoadMore arrive here.
 */
public class ResidentAskActivity extends ActivitySupport implements OnClickListener, XListViewListener {
	private TextView backText;
	private TextView titleText;

	private XListView listView;
	private ResidentAskAdapter adapter;
	private List<ResidentAskListDataBean> askList = new ArrayList<>();//问诊列表集合
	/**
	 * 1-based page number sent with each request and reset to 1 before every replacing load.
	 */
	private int page = 1;
	/**
	 * Fed to setCanLoading in updateList to switch the load-more footer on or off.
	 */
	private boolean hasMore = true;
	private RadioGroup filterGroup;
	private String replyFilter = "";//筛选条件：""全部，1已回复，0未回复
	/**
	 * Read once in onCreate and used for the doctor id and city code on every request.
	 */
	User user;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.residentask);
		user = UserManager.getInstance().getUser(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		LayoutInflater inflate = LayoutInflater.from(this);
		initViews();
		initFilter();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}
	}
	

	private void initViews(){
        backText =  (TextView) findViewById(R.id.tv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("居民咨询");
        backText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
		filterGroup = (RadioGroup) findViewById(R.id.residentask_rg);
		listView = (XListView) findViewById(R.id.listview);

		adapter = new ResidentAskAdapter(this, askList, deleteClickListener);
		listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ResidentAskActivity.this, ResidentAskDetailActivity.class);
				Log.e("TAG","下标=="+position);
				// List positions are one higher than askList indices, so position 1 maps to
				// askList[0].
				intent.putExtra("askId",askList.get(position-1).askId);
				startActivity(intent);
				// Runs after startActivity, and the mark-read request completes asynchronously.
				markAsRead(askList.get(position-1).askId);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here also refreshes the list when returning from the detail screen.
		page = 1;
		loadList("flag");
	}

	private void markAsRead(String askId) {
		// Sends the doctor id, the "TYPE_DOC_ASK" type, the ask id and the city code, and only a
		// successful reply posts the unread-count event.
		ApiClient.getApiService().updateUnreadMessage(user.getDoctorId(),
				"TYPE_DOC_ASK", askId,user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
			@Override
			public void onResult(boolean success, BaseResponse baseResponse, String err) {
				if (success) {
					refreshUnreadCount();
				}
			}
		}));
	}

	/**
	 * 清除消息中心的未读数量, as the family-doctor chat screens do: whoever shows the count listens for
	 * this event.
	 */
	private void refreshUnreadCount() {
		EventBus.getDefault().post(new UnReadMessageEvent());
	}

	private void initFilter() {
		filterGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each choice sets the server-side reply filter and restarts from page 1 with a
				// replacing load.
				switch (checkedId) {
				case R.id.all_rb:
					replyFilter = "";
					page = 1;
					loadList("flag");
					break;
				case R.id.reply_rb:
					replyFilter = "1";
					page = 1;
					loadList("flag");
					break;
				case R.id.noreply_rb:
					replyFilter = "0";
					page = 1;
					loadList("flag");
					break;
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadList("flag");
	}

	@Override
	public void onLoadMore() {
		// The page advances before the request, and a failed load steps it back.
		page++;
		loadList("");
	}

	private void loadList(final String flag) {
		// The page size "10" here is the same threshold hasMore compares against below.
		ApiClient.getApiService().askListByDoctor(this.user.getDoctorId(),//医生ID
				replyFilter,//是否回复：0未回复，1已回复，""全部
				"" + page,
				"10",
				this.user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
			@Override
			public void onResult(boolean success, BaseResponse baseResponse, String err) {
				// Any exception, such as from parsing the data, is only printed.
				try {
				if (success) {

					ResidentAskListBean bean = JsonUtil.fromJson(baseResponse.getData().toString(), ResidentAskListBean.class);
						// 请求成功且带回的列表数量少于10条时, 底部显示为无更多页面
					hasMore = bean == null || !"0".equals(bean.flag) || bean.data.size() >= 10;
					if (bean != null && "0".equals(bean.flag)) {
						if ("flag".equals(flag)) {
							askList.clear();
						}
						askList.addAll(bean.data);
					}  else{
						// A replacing load empties the list even when the server reports an error,
						// so stale rows from the previous filter do not remain.
						if ("flag".equals(flag)) {
							askList.clear();
						}
						String msg = bean != null ? bean.err : "查询失败！";
						// Only an appending load with an unparseable body undoes the page
						// increment from onLoadMore.
						if (bean == null && !"flag".equals(flag))
							page--;
						// The server's empty-list message is treated as the end of the data rather
						// than only an error.
						if ("查询列表为空！".equals(msg))
							hasMore = false;
						if (msg != null)
							Toast.makeText(ResidentAskActivity.this, msg, Toast.LENGTH_LONG).show();
					}
					updateList();
				} else {
					// On a transport failure, an appending load steps page back so the next
					// load-more requests the same page again.
					if (!"flag".equals(flag))
						page--;
					if (err != null)
						Toast.makeText(ResidentAskActivity.this, err, Toast.LENGTH_LONG).show();
					updateList();
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}));
	}

	private void deleteAsk(final String id, final int position) {
		ApiClient.getApiService().deleteAskByDoc(id,this.user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
			public void onResult(boolean success, BaseResponse baseResponse, String err) {
				if (success) {
					try {
					// A flag of "0" in the parsed reply means the delete succeeded.
					TestBean bean = JsonUtil.fromJson(baseResponse.getData().toString(), TestBean.class);
					if (bean != null && "0".equals(bean.flag)) {
						// The row is found by askId, so a reload of askList before the reply does
						// not remove a different row.
						for (int i = 0; i < askList.size(); i++) {
							if (id.equals(askList.get(i).askId)) {
								askList.remove(i);
								break;
							}
						}
						adapter.notifyDataSetChanged();
					} else if(bean!=null&&bean.err!=null) {
						// The server's error text is shown when present, with a fixed message as
						// fallback.
						Toast.makeText(ResidentAskActivity.this, bean.err, Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(ResidentAskActivity.this, "删除失败！", Toast.LENGTH_LONG).show();
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
				}
			}
		}));
	}

	private void updateList() {
		// Ends any running refresh or load-more animation and redraws from askList, whatever the
		// outcome of the request.
		listView.setCanLoading(hasMore);
        listView.stopLoading();
		adapter.notifyDataSetChanged();
	}

	private final OnClickListener deleteClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.deleteBtn) {
				// The button's tag is read as a direct askList index, with no header offset as in
				// the item click.
				int position = (Integer) v.getTag();
				showDeleteConfirm(askList.get(position).askId, position);
			}
		}
	};

	public void showDeleteConfirm(final String askId, final int position) {
		LayoutInflater inflater = LayoutInflater.from(ResidentAskActivity.this);
		View back = inflater.inflate(R.layout.confirm_popup, null);
		// The popup is created focusable so it receives touches and the back key.
		final PopupWindow popup = new PopupWindow(back, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

		back.findViewById(R.id.sure).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popup.dismiss();
				deleteAsk(askId, position);
			}
		});
		back.findViewById(R.id.cancle).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		TextView contentText = ((TextView)back.findViewById(R.id.content_text));
		contentText.setText("确定删除问诊？");
		popup.setContentView(back);
		// Fills the whole window so the transparent backdrop covers the screen behind the dialog
		// content.
		popup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		popup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		popup.showAtLocation(ResidentAskActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(new ColorDrawable(0));
		WindowManager.LayoutParams lp = ResidentAskActivity.this.getWindow().getAttributes();
		// Dims the activity window behind the popup, and the dismiss listener below sets alpha
		// back to 1.
		lp.alpha = 0.7f;
		ResidentAskActivity.this.getWindow().setAttributes(lp);
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Restoring alpha here covers every way of closing, whether sure, cancel, back key
				// or an outside touch.
				WindowManager.LayoutParams lp = ResidentAskActivity.this.getWindow().getAttributes();
				lp.alpha = 1f;
				ResidentAskActivity.this.getWindow().setAttributes(lp);
				popup.dismiss();
			}
		});
		popup.setTouchInterceptor(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Touches outside the popup's window close it and are consumed.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					popup.dismiss();
					return true;
				}
				return false;
			}
		});
	}

}
