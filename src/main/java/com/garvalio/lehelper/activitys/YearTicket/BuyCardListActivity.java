/*
 * Shows the stored user's purchased cards in a list and lets a card with status "7" be renewed.
 * Each onResume clears the list, rebuilds the adapter and, when a user is stored, fetches page
 * pageNum through travelList. The callback either fills ticketList or shows the empty layout.
 * Tapping a renewable row calls renewTravel, and a successful reply opens PaymentConfirmActivity
 * with the returned data. onDestroy cancels the list request.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import retrofit2.Call;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Payment.PaymentConfirmActivity;
import com.garvalio.lehelper.activitys.YearTicket.adapter.TicketListAdapter2;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.TicketBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BuyCardListActivity extends BaseActivity implements
		View.OnClickListener {
	@Bind(R.id.lv_my_ticket)
	MyListView lvCard;
	@Bind(R.id.ll_empty)
	LinearLayout llEmpty;
	@Bind(R.id.tv_title)
	TextView titleTv;
	/**
	 * The adapter built in setupList shares this list, so rows only appear after addAll followed
	 * by notifyDataSetChanged.
	 */
	private List<TicketBean> ticketList = new ArrayList<TicketBean>();
	private TicketListAdapter2 adapter;
	/**
	 * Kept only so cancelRequest can stop the list request; the renew request is not stored.
	 */
	private Call<BaseResponse<List<TicketBean>>> call;
	private User user;
	private ProjectBean projectBean;
	List<ProjectBean> projectList = new ArrayList<>();
	/**
	 * Never changed in this class, so every load asks for page 0.
	 */
	private int pageNum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_card_list);
		ButterKnife.bind(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Cleared before reloading so that returning to the screen does not append the same
		// tickets a second time.
		ticketList.clear();
		user = UserManager.getInstance().getUser(this);
		setupList();
		// With no stored user nothing is fetched, and the list and empty layout keep the
		// visibility the layout gives them.
		if (user != null) {
			loadTickets();
		}
	}

	private void setupList() {
		titleTv.setText("已购卡片");
		adapter = new TicketListAdapter2(this, ticketList);
		lvCard.setAdapter(adapter);
		lvCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// position indexes ticketList directly, which matches the rows because the adapter
				// shares the same list.
				if ("7".equals(ticketList.get(position)
						.getStatus())) {
					requestRenew(position);
				}
			}
		});
	}

	private void requestRenew(int position) {
		// Sends the user's phone number and token together with the tapped card's ID card number
		// and travel code; the reply goes to onRenewResult.
		ApiClient
				.getApiService()
				.renewTravel(user.getCELLPHONENUMBER(),
						user.getTOKEN(),
						ticketList
								.get(position)
								.getIDCardNumber(),
						ticketList.get(position)
								.getAssTravelCode())
				.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
					@Override
					public void onResult(boolean success, BaseResponse response,
										 String responseMsg) throws JSONException {
						onRenewResult(success, response, responseMsg);
					}
				}));
	}

	private void loadTickets() {
		call = ApiClient
				.getApiService()
				.travelList(user.getCELLPHONENUMBER(), user.getTOKEN(), pageNum);
		call.enqueue(new JsonCallback<>(
				new JsonResultCallback<BaseResponse<List<TicketBean>>>() {

					@Override
					public void onResult(boolean success,
										 BaseResponse<List<TicketBean>> response,
										 String responseMsg) {
						// Skips all view work if the activity is no longer alive when the reply
						// arrives.
						if (isAlive()) {
							if (success) {
								// An empty page swaps the list for the empty layout; a non-empty
								// page does the reverse and appends its tickets.
								if (response.getData().size() == 0) {
									llEmpty.setVisibility(View.VISIBLE);
									lvCard.setVisibility(View.GONE);
								} else {
									if (response.getData().size() != 0) {
										llEmpty.setVisibility(View.GONE);
										lvCard.setVisibility(View.VISIBLE);

										ticketList.addAll(response.getData());
										adapter.notifyDataSetChanged();
									}
								}
							} else {
								// On failure the server message is shown and the current list is
								// left as it is.
								showShortToast(responseMsg);
							}
                        }
					}
				}));
	}

	@Override
	@OnClick(R.id.tv_back)
	public void onClick(View v) {
		// Reached through the ViewBinder's debouncing listener on tv_back.
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelRequest();
	}

	private void cancelRequest() {
		// isExecuted is true once enqueue has run, so only a request that loadTickets actually
		// sent is cancelled.
		if (call != null && call.isExecuted()) {
			call.cancel();
		}
	}

	final void onRenewResult(boolean success, BaseResponse response,
							 String responseMsg) throws JSONException {
		if (success) {
			// The extras carry account type "02", projectBean, the renew reply data as the order
			// and a renew flag; the cast needs that data to be Serializable.
			Intent intent = new Intent(context,
					PaymentConfirmActivity.class);
			intent.putExtra("custaccttype", "02");
			intent.putExtra("projectBean", projectBean);
			intent.putExtra("orderBean", (Serializable) response.getData());
			intent.putExtra("isRenew", true);
			startActivity(intent);
		} else {
			showShortToast(responseMsg);
		}
	}


}
