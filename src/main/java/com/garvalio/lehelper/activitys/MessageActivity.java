/*
 * Shows the user's messages in a paged list with pull-to-refresh and load-more, fetching pages of
 * pageSize items from the API with the stored user's phone number and token. Loaded pages are
 * appended to messages, which the adapter shares, so list changes need only a notify call. Tapping
 * an item marks it read on the server when its status is not 1 and opens its content in
 * WebActivity; the title-bar text marks all messages read. Each callback checks isAlive before
 * touching views, and onDestroy cancels pending calls.
 */
package com.garvalio.lehelper.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.adapter.MessageAdapter;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.InfoBean;
import com.garvalio.lehelper.bean.MessageBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.util.ScreenUtil2;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.BottomSpaceDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import retrofit2.Call;
public class MessageActivity extends BaseActivity implements OnRefreshListener
		, OnLoadMoreListener
		, MessageAdapter.ItemClickListener {

	@Bind(R.id.recview)
	RecyclerView recView;
	@Bind(R.id.swipeToLoadLayout)
	SwipeToLoadLayout swipeToLoadLayout;
	@Bind(R.id.ll_empty)
	LinearLayout llEmpty;
	@Bind(R.id.tv_title)
	TextView title;
	@Bind(R.id.tv_right)
	TextView right_tv;

	private MessageAdapter adapter;
	private User user;
	/**
	 * Overwritten with each loaded page's ids, and with the single id -1 by the all-read action.
	 */
	int[] ids;
	/**
	 * pageIndex is 1-based; load-more raises it before fetching, and a failed later page lowers it
	 * again.
	 */
	private int pageIndex = 1, pageSize = 10;
	private List<MessageBean> messages = new ArrayList<>();
	private MessageBean selectedMessage;

	private Call<BaseResponse<List<MessageBean>>> messagesCall;
	private Call<BaseResponse> markReadCall;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		ButterKnife.bind(this);
		initList();
		setupViews();
	}

	private void setupViews() {
		title.setText("我的消息");
		right_tv.setVisibility(View.VISIBLE);
		right_tv.setText("标为全读");
		right_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Statuses change locally and the list is redrawn only when the server reports
				// success.
				// The all-read request sends the single id -1 instead of the loaded ids.
				ids =new int[]{-1};
				markMessagesRead(ids);

			}
		});

		swipeToLoadLayout.setOnRefreshListener(this);
		swipeToLoadLayout.setOnLoadMoreListener(this);
	}

	/**
	 * 将以下Ids对应的消息标记为已读
	 *
	 * @param ids
	 */
	private void markMessagesRead(int[] ids) {
		showLodingDialog();
		ApiClient.getApiService().readMessage(user.getCELLPHONENUMBER(), user.getTOKEN(), ids)
				.enqueue(new JsonCallback(this::onMarkAllReadResult));
	}
	/**
	 * The loading dialog is closed before the isAlive check, so it is dismissed whatever the
	 * outcome; on success every loaded message is set to status 1 and the whole list is redrawn.
	 */
	final void onMarkAllReadResult(boolean isSuccess, BaseResponse response, String message) throws JSONException {
		closeLodingDialog();
		if(isAlive()) {
			if (isSuccess) {
				for (int i = 0; i < messages.size(); i++) {
					messages.get(i).setSTATUS(1);
				}
				adapter.notifyDataSetChanged();
			} else {
				showShortToast(message);
			}
		}
	}

	/**
	 * 初始化信息列表
	 */
	private void initList() {
		// user must be set before loadMessages and every mark call, since all requests read its
		// phone number and token.
		user = UserManager.getInstance().getUser(this);
		adapter = new MessageAdapter(this, messages);
		adapter.setOnItemClickListener(this);
		recView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
		recView.addItemDecoration(new BottomSpaceDecoration(ScreenUtil2.dip2px(context, 10.0F)));
		recView.setAdapter(adapter);
		loadMessages();
	}

	@Override
	public void onItemClick(View view, int position) {
		selectedMessage = messages.get(position);
		// The status is set to 1 locally before the request, so the row counts as read while the
		// server call is pending; the detail page opens either way.
		if (messages.get(position).getSTATUS() != 1.0) {
			selectedMessage.setSTATUS(1);
			markOneRead(new int[]{selectedMessage.getID()}, position);
		}
		InfoBean infoBean=new InfoBean();
		infoBean.setPUBTITLE("详情");
		infoBean.setDetailString(selectedMessage.getMESSCONTENT());

		Intent intent  = new Intent(context, WebActivity.class);
		intent.putExtra("infoBean",infoBean);
		startActivity(intent);
	}

	/**
	 * 分页加载消息
	 */
	private void loadMessages() {
		messagesCall = ApiClient.getApiService().getMessages(user.getCELLPHONENUMBER(), user.getTOKEN(), "", pageSize, pageIndex);
		messagesCall.enqueue(new JsonCallback(this::onLoadMessagesResult));
	}

	final void onLoadMessagesResult(boolean isSuccess, BaseResponse<List<MessageBean>> response, String message) throws JSONException {
		swipeToLoadLayout.setLoadingMore(false);
		swipeToLoadLayout.setRefreshing(false);
		if(isAlive()) {
			// A failed load of page 2 or later undoes the increment from onLoadMore; for example,
			// page 3 failing resets pageIndex to 2, so the next load-more asks for page 3 again.
			if (!isSuccess && pageIndex > 1) {
				pageIndex--;
			}
			ids =new int[1000];
			if (isSuccess && response.getData() != null) {
				for(int i=0;i<response.getData().size();i++){
					ids[i]=response.getData().get(i).getID();
				}
				// New items are appended, not replaced, so a refresh must clear messages first.
				messages.addAll(response.getData());
				adapter.notifyDataSetChanged();
			}
			// The empty layout replaces the list whenever nothing is loaded, including after a
			// failed first page.
			if (messages.isEmpty()) {
				recView.setVisibility(View.GONE);
				llEmpty.setVisibility(View.VISIBLE);
			} else {
				recView.setVisibility(View.VISIBLE);
				llEmpty.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 将当前选中的消息标记为已读
	 *
	 * @param ids
	 * @param index
	 */
	private void markOneRead(int[] ids, final int index) {
		markReadCall = ApiClient.getApiService().readMessage(user.getCELLPHONENUMBER(), user.getTOKEN(), ids);
		markReadCall.enqueue(new JsonCallback((isSuccess, response, message) -> onMarkOneReadResult(index, isSuccess, response, message)));
	}
	final void onMarkOneReadResult(int index, boolean isSuccess, BaseResponse response, String message) throws JSONException {
		if(isAlive()) {
			if (isSuccess) {
				// Only the tapped row is redrawn; its local status was already changed in
				// onItemClick.
				adapter.notifyItemChanged(index);
			} else {
				showShortToast(message);
			}
		}
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		loadMessages();
	}

	@Override
	public void onRefresh() {
		// Clearing and notifying before the fetch keeps the adapter from showing stale rows, and
		// pageIndex returns to the first page.
		messages.clear();
		adapter.notifyDataSetChanged();
		pageIndex = 1;
		loadMessages();
	}

	@OnClick(R.id.tv_back)
	public void returnLeft(View view) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("融行通个人消息界面");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("融行通个人消息界面");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only calls that were enqueued are cancelled; a call that never ran is left alone.
		if (messagesCall != null && messagesCall.isExecuted()) {
			messagesCall.cancel();
		}
		if (markReadCall != null && markReadCall.isExecuted()) {
			markReadCall.cancel();
		}
	}
}
