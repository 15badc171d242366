/*
 * Shows the user's orders as a paged, type-filtered list and lets the user view, pay or cancel
 * each one. The orderList field is the adapter's backing list. onRefresh clears it and restarts at
 * page 1, onLoadMore moves to the next page, and both call loadOrders, which appends whatever the
 * server returns. Tapping a row opens a detail screen chosen by order type. The adapter's confirm
 * button starts a second payment, first checking the annual travel card state for that order type,
 * and its cancel button asks for confirmation, cancels the order, then refreshes. Each network
 * call is kept in a field so onDestroy can cancel it.
 */
package com.garvalio.lehelper.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Payment.PaymentConfirmActivity;
import com.garvalio.lehelper.activitys.Payment.PaymentEntranceTicketActivity;
import com.garvalio.lehelper.adapter.OrderAdapter;
import com.garvalio.lehelper.application.ClassifyProject;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.IsBuyPayTravelBean;
import com.garvalio.lehelper.bean.OrderAllBean;
import com.garvalio.lehelper.bean.OrderBean;
import com.garvalio.lehelper.bean.TravelStatusBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.ListLoadHelper;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.BuyAgainDialog;
import com.garvalio.lehelper.view.CommonDialog;
import com.garvalio.lehelper.view.TipsDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import retrofit2.Call;
public class OrderActivity extends BaseActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.sizerMenu)
    TextView sizerMenu;

    /**
     * Created in initViews over orderList itself, so changes to orderList show up once
     * notifyDataSetChanged is called.
     */
    private OrderAdapter orderAdapter;
    /**
     * Holds every page loaded so far, in server order, and row positions index directly into it;
     * it is emptied only by onRefresh.
     */
    private List<OrderAllBean> orderList = new ArrayList<>();
    /**
     * One-based page number sent with each list request; onLoadMore raises it and a failed load
     * lowers it again, never below 1.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Sent as the order-type parameter of the list request; the menu sets it to the same string it
     * shows on sizerMenu.
     */
    private String orderTypeFilter = "全部";//用来过滤请求字符串

    /**
     * The latest call of each kind is kept so onDestroy can cancel a request that is still
     * running.
     */
    private Call<BaseResponse<List<OrderAllBean>>> orderListCall;
    private Call<BaseResponse<TravelStatusBean>> travelStatusCall;
    private Call<BaseResponse<OrderAllBean>> cancelOrderCall;

    private User user;

    /**
     * Filled by the confirm listener just before the payment flow starts, and passed to the
     * payment screen as an extra.
     */
    private ProjectBean selectedProject;
    private OrderBean selectedOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // Views must be bound before initViews, which configures them and installs the adapter.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to this screen, so the first load and any reload
        // after paying or cancelling both happen here.
        onRefresh();
    }

    private void loadOrders() {
        showLodingDialog();
        // The swipe layout's own indicators are stopped at once, and the modal loading dialog
        // shows progress instead.
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);
        // Uses the user read in initViews, which runs in onCreate before onResume can trigger this
        // method.
        orderListCall = ApiClient.getApiService().accessOrderList(user.getCELLPHONENUMBER(), user.getTOKEN(),
                orderTypeFilter, pageIndex, pageSize);
        orderListCall.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<List<OrderAllBean>>>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse<List<OrderAllBean>> response, String message) {
                closeLodingDialog();
                // The dialog is closed before this check; after the activity is gone, no views or
                // lists are touched.
                if (!isAlive()) {
                    return;
                }
                // A successful page is appended. For example, a refresh clears the list and page 1
                // adds up to 20 rows, then a load-more asks for page 2 and adds its rows after
                // them.
                if (isSuccess && response.getData() != null) {
                    orderList.addAll(response.getData());
                    orderAdapter.notifyDataSetChanged();
                    // The listeners are reinstalled after every successful page and read orderList
                    // by position when clicked, so they always see the current rows.
                    orderAdapter.setSureListener(new OrderAdapter.SureListener() {
                        @Override
                        public void onSure(int position) {
                            // The action depends on the order-type string; a type not matched by
                            // any branch makes the confirm button do nothing.
                            if (orderList.get(position).getOrderType().equals("门票订单")) {
                                Intent intent = new Intent(context, PaymentEntranceTicketActivity.class);
                                intent.putExtra("orderNo", orderList.get(position).getOrderNo());
                                intent.putExtra("payCount", orderList.get(position).getOrderAmount());
                                intent.putExtra("isSecPay", true);
                                intent.putExtra("custaccttype", "02");// 传入二次支付标识
                                startActivity(intent);
                            } else if (orderList.get(position).getOrderType().equals("旅游年卡订单")) {
                                // Annual travel card orders do not go straight to payment;
                                // checkBuyPayTravel asks the server first and opens payment only
                                // if it allows it.
                                selectedProject = new ProjectBean("办理旅游年卡", R.drawable.home_travel, OrderActivity.class, ClassifyProject.TravelComit, "");
                                selectedOrder = new OrderBean(orderList.get(position).getOrderNo(), orderList.get(position).getOrderAmount());
                                checkBuyPayTravel(selectedProject, selectedOrder, orderList.get(position));
                            } else if (orderList.get(position).getOrderType().equals("生活代缴费订单")) {
                                //项目名
                                selectedProject = new ProjectBean(orderList.get(position).getOrderName(), R.drawable.home_travel, OrderActivity.class, ClassifyProject.TravelComit, "");
                                selectedOrder = new OrderBean(orderList.get(position).getOrderNo(), orderList.get(position).getOrderAmount());
                                Intent intent = new Intent(context, PaymentConfirmActivity.class);
                                intent.putExtra("isSecPay", true);
                                intent.putExtra("custaccttype", "04");// 传入二次支付标识
                                intent.putExtra("projectBean", selectedProject);
                                intent.putExtra("orderBean", selectedOrder);
                                startActivity(intent);
                            }
                        }
                    });

                    //取消订单监听
                    orderAdapter.setCancelListener(new OrderAdapter.CancelListener() {
                        @Override
                        public void onCancel(final int position) {
                            new TipsDialog(context).showTipsWithCallback("您确定要取消订单？", new TipsDialog.ResultListener() {
                                @Override
                                public void onResult(boolean isSuccess) {
                                    if (isSuccess) {
                                        // The row is read when the dialog is confirmed, not when
                                        // cancel was pressed.
                                        cancelOrder(orderList.get(position).getOrderType(), orderList.get(position).getOrderNo());
                                    }
                                }
                            });
                        }
                    });

                } else {
                    showShortToast(message);
                    // This undoes the increment from onLoadMore so the failed page is asked for
                    // again. For example, a failure on page 3 sets pageIndex back to 2, and the
                    // next load-more requests page 3 again.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    orderAdapter.notifyDataSetChanged();
                }

                // Checked after both success and failure, so an empty result or a failed first
                // page shows the empty layout in place of the list.
                if (orderList.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                }
            }
        }));
    }

    /**
     * 检查是否已经办理过旅游年卡
     */
    private void checkBuyPayTravel(final ProjectBean projectBean, final OrderBean orderBean, OrderAllBean orderAllBean) {

        // Builds the check request from the signed-in user's phone number plus the ID card number,
        // city code and order number stored on the chosen order.
        showLodingDialog();
        final IsBuyPayTravelBean isBuyPayTravelBean = new IsBuyPayTravelBean();
        isBuyPayTravelBean.CellPhoneNumber = user.getCELLPHONENUMBER();
        isBuyPayTravelBean.IdCardNumber = orderAllBean.getIdcardnumber();
        isBuyPayTravelBean.CityCode = orderAllBean.getCitycode();
        isBuyPayTravelBean.OrderNo = orderAllBean.getOrderNo();

        IsBuyPayTravelBean isBuy = (IsBuyPayTravelBean) CommonUtils.objectToFieldMap(isBuyPayTravelBean);
        travelStatusCall = ApiClient.getApiService().isBuyPayTrip(isBuy);
        travelStatusCall.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<TravelStatusBean>>() {

            @Override
            public void onResult(boolean isSuccess, BaseResponse<TravelStatusBean> response, String message) throws JSONException {
                closeLodingDialog();
                if (!isAlive()) {
                    return;
                }
                if (isSuccess) {
                    String isBuyPayTravelState = response.getData().getIsBuyPayTravelState();
                    String messageInfo = response.getData().getMessageInfo();
                    // A state of "0" opens the payment confirmation with the prepared project and
                    // order. Any other state shows the server's message in a warning dialog.
                    if (isBuyPayTravelState.equals("0")) {
                        Intent intent = new Intent(context, PaymentConfirmActivity.class);
                        intent.putExtra("isSecPay", true);
                        intent.putExtra("custaccttype", "02");// 传入二次支付标识
                        intent.putExtra("projectBean", projectBean);
                        intent.putExtra("orderBean", orderBean);
                        startActivity(intent);
                    } else {
                        showWarningDialog(messageInfo);
                    }
                } else {
                    showShortToast(message);
                }
            }
        }));
    }

    /**
     * 已经办理过年卡的时候，显示对话框
     */
    private void showWarningDialog(String messageInfo) {
        // The only handling is closing the dialog when it is confirmed; a refusal leaves it to the
        // dialog itself.
        new BuyAgainDialog(this, R.style.dialog, messageInfo, new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onResult(Dialog dialog, boolean isConfirm) {
                if (isConfirm) {
                    dialog.dismiss();
                }
            }
        }).setTitle("温馨提示").show();
    }

    /**
     * Must run before any load, because loadOrders needs user and orderAdapter, and the swipe
     * layout must already report refresh and load-more to this activity.
     */
    public void initViews() {
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        user = UserManager.getInstance().getUser(context);
        orderAdapter = new OrderAdapter(context, orderList);
        listView.setAdapter(orderAdapter);
        // The swipe layout and the list are handed to ListLoadHelper together.
        ListLoadHelper.attachLoadMoreListener(swipeToLoadLayout, listView);
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each order type opens its own detail screen with the row passed as a
                // Serializable extra; other types open nothing.
                if (orderList.get(position).getOrderType().equals("生活代缴费订单")) {
                    Intent intent = new Intent(OrderActivity.this, ChargeOrderInforActivity.class);
                    intent.putExtra("order", (Serializable) orderList.get(position));
                    startActivity(intent);
                } else if (orderList.get(position).getOrderType().equals("门票订单")) {
                    Intent intent = new Intent(OrderActivity.this, TicketOrderInforActivity.class);
                    intent.putExtra("order", (Serializable) orderList.get(position));
                    startActivity(intent);
                } else if (orderList.get(position).getOrderType().equals("旅游年卡订单")) {
                    Intent intent = new Intent(OrderActivity.this, OrderInforActivity.class);
                    intent.putExtra("order", (Serializable) orderList.get(position));
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * 传入orderNo(用来标识订单),传入订单类型(用来判断订单类型)
     */
    private void cancelOrder(String orderTypeCancel, String orderNo) {
        showLodingDialog();
        // The cancel request carries the user's credentials plus the type and number of the chosen
        // order.
        cancelOrderCall = ApiClient.getApiService().cancellationOfOrder(user.getCELLPHONENUMBER(), user.getTOKEN(), orderTypeCancel, orderNo);
        cancelOrderCall.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<OrderAllBean>>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse<OrderAllBean> response, String message) {
                closeLodingDialog();
                if (!isAlive()) {
                    return;
                }
                // On success the list is reloaded from page 1 so the cancelled order's new state
                // appears; either way the server's message is shown.
                if (isSuccess && response.getData() != null) {
                    showShortToast(message);
                    onRefresh();
                } else {
                    showShortToast(message);
                }
            }
        }));
    }

    @OnClick({R.id.tv_back, R.id.tv_right, R.id.sizerMenu})
    @Override
    public void onClick(View v) {
        // Handles the three views wired by the view binder: back closes the screen, the right view
        // opens LoseOrderActivity, and the filter label opens the type menu anchored to itself.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, LoseOrderActivity.class));
                break;
            case R.id.sizerMenu:
                PopupMenu popupMenu = new PopupMenu(this, v);
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                menuInflater.inflate(R.menu.order_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(this);
                popupMenu.show();
                break;

        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each item sets both the shown label and the request filter, then reloads from page 1, so
        // rows of the old filter are not mixed with the new one.
        switch (item.getItemId()) {
            case R.id.menu_all:
                sizerMenu.setText("全部");
                orderTypeFilter = "全部";
                onRefresh();
                break;
            case R.id.menu_ticket:
                sizerMenu.setText("门票订单");
                orderTypeFilter = "门票订单";
                onRefresh();
                break;
            case R.id.menu_travel:
                sizerMenu.setText("旅游年卡订单");
                orderTypeFilter = "旅游年卡订单";
                onRefresh();
                break;
            case R.id.menu_charge:
                sizerMenu.setText("生活代缴费订单");
                orderTypeFilter = "生活代缴费订单";
                onRefresh();
                break;
        }
        return false;
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; loadOrders steps it back if that page fails.
        pageIndex++;
        loadOrders();
    }

    @Override
    public void onRefresh() {
        // The list is cleared before the request, so only the new first page is shown once it
        // arrives.
        orderList.clear();
        pageIndex = 1;
        loadOrders();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only calls that were actually started are cancelled; a callback that still arrives is
        // stopped by the isAlive check in each handler.
        if (orderListCall != null && orderListCall.isExecuted()) {
            orderListCall.cancel();
        }
        if (travelStatusCall != null && travelStatusCall.isExecuted()) {
            travelStatusCall.cancel();
        }
        if (cancelOrderCall != null && cancelOrderCall.isExecuted()) {
            cancelOrderCall.cancel();
        }
    }
}
