/*
 * Lets the user pick unused coupon codes of one trip order and pass them to a QR screen for
 * redemption. The order number arrives in the intent. Every onResume clears the selection and
 * requests the order detail again, and the callback refills the coupons and usedCoupons lists,
 * builds new adapters and fills the header views. Selection state lives in three places that must
 * agree: each coupon's checked flag, the adapter's shared check states keyed by position, and
 * checkedCodes, which collectCheckedCodes rebuilds from the flags. The scan button copies
 * checkedCodes into cardNoBean before it starts TicketCardQrActivity.
 */
package com.garvalio.lehelper.activitys.Travel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Travel.adapter.CheckableTicketAdapter;
import com.garvalio.lehelper.activitys.Travel.adapter.UsedTicketAdapter;
import com.garvalio.lehelper.activitys.Travel.bean.TripGoodsCouponCodeData;
import com.garvalio.lehelper.activitys.Travel.bean.TripOrderDetailModelData;
import com.garvalio.lehelper.activitys.YearTicket.bean.TicketCardNoBean;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.TicketOrderDetailBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.view.CircleImageView;
import com.garvalio.lehelper.view.MyListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import org.json.JSONException;

public class TicketCheckActivity extends BaseActivity implements CheckableTicketAdapter.OnCheckChangedListener {
    private CheckableTicketAdapter ticketAdapter;
    private UsedTicketAdapter usedTicketAdapter;

    /**
     * Unused codes shown in ticketLv. Each adapter is built on this same list, so refilling it in
     * place and notifying the adapter updates the rows.
     */
    private List<TripGoodsCouponCodeData> coupons = new ArrayList<>();
    /**
     * Already-used codes shown in ticketLv2, filled the same way as coupons.
     */
    private List<TripGoodsCouponCodeData> usedCoupons = new ArrayList<>();
    /**
     * Code numbers of the currently checked coupons. It must be cleared before collectCheckedCodes
     * runs, or the same codes are appended a second time.
     */
    private List<String> checkedCodes = new ArrayList<>();
    private String[] emptyArray = new String[0];
    /**
     * Of these values, imgType is sent as a string in each order-detail request.
     */
    private int pageNo = 1, pageSize = 10, imgType = 3, status = 1;
    User user;                         //用户信息
    public TripOrderDetailModelData orderDetail = new TripOrderDetailModelData();
    /**
     * Held so that onDestroy can cancel the request if it is still in flight.
     */
    private Call<BaseResponse<TripOrderDetailModelData>> request;
    private String orderNumber, imageUrl, goodsName;
    /**
     * Reused across scan clicks. Its coupon list is set from checkedCodes and its order number
     * from orderNumber before it goes into the intent.
     */
    private TicketCardNoBean cardNoBean = new TicketCardNoBean();

    @Bind(R.id.ticket_lv)
    MyListView ticketLv;
    @Bind(R.id.ticket_lv2)
    MyListView ticketLv2;
    @Bind(R.id.tv_back)
    TextView backTv;
    @Bind(R.id.tv_title)
    TextView titleTv;
    @Bind(R.id.scan_birth)
    TextView scanBirth;
    @Bind(R.id.iv_trapImg)
    CircleImageView imageView;
    @Bind(R.id.tv_name)
    TextView travName;
    @Bind(R.id.tv_orderNo)
    TextView orderNo;
    @Bind(R.id.tv_payTime)
    TextView payTime;
    @Bind(R.id.tv_payTotal)
    TextView payTotal;
    @Bind(R.id.buy_num)
    TextView buyNum;
    @Bind(R.id.chack_ticket)
    CheckBox ticketCheck;

    CheckBox selectAll;
    SparseBooleanArray checkedItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_check);
        ButterKnife.bind(this);
        ticketLv.setFocusable(false);
        fitListViewHeight(ticketLv);
        // initData sets orderNumber here, before onResume runs, and onResume needs that value to
        // decide whether to load.
        initData();
        initListeners();
    }

    private void initListeners() {
        ticketCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no coupons loaded, a click toggles the box but changes no selection.
                if (coupons.size() > 0) {
                    // By the time onClick runs, isChecked already reports the box's new state.
                    if (ticketCheck.isChecked()) {
                        // Each coupon is marked both in its own flag and in the adapter's shared
                        // state, so every row redraws as checked after notifyDataSetChanged.
                        for (int position = 0; position < coupons.size(); position++) {
                            checkedCodes.clear();
                            CheckableTicketAdapter.getCheckStates().put(position, true);
                            coupons.get(position).setChecked(true);
                        }
                        ticketAdapter.notifyDataSetChanged();
                    } else {
                        checkedCodes.clear();
                        for (int position = 0; position < coupons.size(); position++) {
                            coupons.get(position).setChecked(false);
                            CheckableTicketAdapter.getCheckStates().put(position, false);
                        }
                        ticketAdapter.notifyDataSetChanged();
                    }
                    // Rebuilds checkedCodes from the flags. With three coupons, select-all yields
                    // three codes and deselect yields none.
                    collectCheckedCodes();
                }
            }
        });

        scanBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCouponsArr is called only when at least one coupon is checked. With none
                // checked, the size check below sees whatever list the bean already held.
                for (int position = 0; position < coupons.size(); position++) {
                    if (coupons.get(position).isChecked()) {
                        cardNoBean.setCouponsArr(checkedCodes);
                    }
                }
                // Only a non-empty selection opens the QR screen; otherwise a toast asks the user
                // to choose the coupons to redeem.
                if (cardNoBean.getCouponsArr().size() > 0) {
                    Intent intent = new Intent(context, TicketCardQrActivity.class);
                    cardNoBean.setOrderNo(orderNumber);
                    // The QR screen must read the bean with the same key, ticketCardNoBean.
                    intent.putExtra("ticketCardNoBean", (cardNoBean));
                    Log.e("获取到的内容是：", cardNoBean.getCouponsArr().size() + "");
                    startActivity(intent);
                } else {
                    showShortToast("请选择要核销的卡券");
                }
            }
        });

        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initData() {
        user = UserManager.getInstance().getUser(context);
        // orderNumber is null when the starting intent carries no "orderno" extra, and onResume
        // then skips loading.
        orderNumber = getIntent().getStringExtra("orderno");
        titleTv.setText("核销选择");
    }

    /**
     * Appends without clearing, so each caller clears checkedCodes first. Example: with A checked,
     * B unchecked and C checked, the list becomes [A's code, C's code].
     */
    public void collectCheckedCodes() {
        for (int i = 0; i < coupons.size(); i++) {
            if (coupons.get(i).isChecked()) {
                checkedCodes.add(coupons.get(i).getCODENO());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The select-all box and the code list are reset on every return to this screen, for
        // example from the QR screen, before the reload replaces the coupons.
        checkedCodes.clear();
        ticketCheck.setChecked(false);
        if (orderNumber != null) {
            loadOrderDetail();
        }
    }

    /**
     * Sets a list view's height to the sum of its row heights plus the dividers between rows, so
     * the list shows every row inside its parent. Example: three rows of 100px with a 2px divider
     * give 300 + 2 × 2 = 304px. A null list or a null adapter leaves the height unchanged.
     */
    public static void fitListViewHeight(ListView listView) {
        if (listView == null)
            return;
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null)
            return;
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            listItem.measure(0, 0);
            height += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    private void loadOrderDetail() {
        TicketOrderDetailBean bean = new TicketOrderDetailBean();
        bean.orderNo = orderNumber;
        bean.imgType = String.valueOf(imgType);
        // The bean passes through CommonUtils.signBean, and the returned object, cast back to
        // TicketOrderDetailBean, is what gets posted.
        TicketOrderDetailBean orderDetailBean = (TicketOrderDetailBean) CommonUtils.signBean(bean);
        request = ApiClient.getApiService().postTicketOrderDetail(orderDetailBean);
        request.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<TripOrderDetailModelData>>() {
            @Override
            public void onResult(boolean success, BaseResponse<TripOrderDetailModelData> response, String msg) throws JSONException {
                // The callback body runs only while isAlive() returns true.
                if (isAlive()) {
                    // Both lists are emptied and the existing adapters notified before the result
                    // is checked, so a failed reload leaves both lists empty on screen.
                    coupons.clear();
                    usedCoupons.clear();
                    if (ticketAdapter != null) {
                        ticketAdapter.notifyDataSetChanged();
                    }
                    if (usedTicketAdapter != null) {
                        usedTicketAdapter.notifyDataSetChanged();
                    }
                    if (success) {
                        orderDetail = response.getData();
                        // A success with null data falls through to the toast below. A call that
                        // is not successful shows nothing.
                        if (success && response.getData() != null) {
                            coupons.addAll(orderDetail.getTRIPGOODSCOUPONCODES());
                            imageUrl = orderDetail.getIMGURL();
                            goodsName = orderDetail.getGOODSNAME();
                            Picasso.with(context).load(imageUrl).into(imageView);
                            travName.setText(goodsName);
                            orderNo.setText(orderDetail.getORDERNO());
                            buyNum.setText("x"+orderDetail.getPAYCOUNTS());
                            payTotal.setText("￥"+orderDetail.getPAYTOTAL());
                            payTime.setText(orderDetail.getPAYTIME());

                            // A new adapter is built on every load, with this activity as its
                            // listener, so row toggles reach onCheckChanged.
                            ticketAdapter = new CheckableTicketAdapter(context, coupons,imageUrl,goodsName);
                            ticketAdapter.setListener(TicketCheckActivity.this::onCheckChanged);
                            ticketLv.setAdapter(ticketAdapter);
                            ticketAdapter.notifyDataSetChanged();

                            // ticketLv2 gets a new adapter only when the response includes a
                            // used-codes list. Otherwise the earlier adapter, if any, stays in
                            // place over the now-emptied usedCoupons.
                            if (orderDetail.getUSEDTRIPGOODSCOUPONCODES() != null) {
                                usedCoupons.addAll(orderDetail.getUSEDTRIPGOODSCOUPONCODES());
                                usedTicketAdapter = new UsedTicketAdapter(context, usedCoupons,imageUrl,goodsName);
                                ticketLv2.setAdapter(usedTicketAdapter);
                            }
                            if (usedTicketAdapter != null) {
                                usedTicketAdapter.notifyDataSetChanged();
                            }
                        } else {
                            showShortToast(msg);
                        }
                    }
                }
            }
        }));
    }

    /**
     * Called by the adapter when one row is toggled. It records the state, syncs the select-all
     * box, redraws the rows and rebuilds checkedCodes. Example: when all three coupons report
     * checked, isAllChecked returns true and the box is ticked.
     */
    @Override
    public void onCheckChanged(int position, boolean isChecked) {
        CheckableTicketAdapter.getCheckStates().put(position, isChecked);
        if (isAllChecked()) {
            ticketCheck.setChecked(true);
        } else {
            ticketCheck.setChecked(false);
        }
        ticketAdapter.notifyDataSetChanged();
        checkedCodes.clear();
        collectCheckedCodes();
    }

    /**
     * Reads each coupon's own flag. An empty list counts as all checked.
     */
    private boolean isAllChecked() {
        for (TripGoodsCouponCodeData bean : coupons) {
            if (!bean.isChecked()) {
                return false;
            }
        }
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRequest();
    }

    private void cancelRequest() {
        // The request is null before the first load, and it is cancelled only once it has been
        // enqueued.
        if (request != null && request.isExecuted()) {
            request.cancel();
        }
    }
}
