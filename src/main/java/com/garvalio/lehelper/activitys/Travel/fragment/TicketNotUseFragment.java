/*
 * Shows the coupon codes of one order in a pull-to-refresh list, where the user ticks rows to pick
 * codes for a QR screen. initView reads the order number from the host activity's intent and
 * attaches an adapter that shares couponList with this fragment. loadData posts a signed
 * order-detail request, and its callback refills that shared list and switches between the list
 * and the empty view. Ticking a row adds its card number to couponCodes, which feeds the
 * TicketCardNoBean passed to TicketCardQrActivity. Refresh and load-more both run the same request
 * again for the same order, and onDestroy cancels the latest call.
 */
package com.garvalio.lehelper.activitys.Travel.fragment;

import retrofit2.Call;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Travel.TicketCardQrActivity;
import com.garvalio.lehelper.activitys.Travel.adapter.TicketUseAdapter;
import com.garvalio.lehelper.activitys.Travel.bean.TripGoodsCouponCodeData;
import com.garvalio.lehelper.activitys.Travel.bean.TripOrderDetailModelData;
import com.garvalio.lehelper.activitys.YearTicket.bean.TicketCardNoBean;
import com.garvalio.lehelper.baseaction.BaseFragment2;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.TicketOrderDetailBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.ListLoadHelper;
import com.garvalio.lehelper.util.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class TicketNotUseFragment extends BaseFragment2 implements OnRefreshListener, OnLoadMoreListener {

    private TicketUseAdapter adapter;
    private Call<BaseResponse<TripOrderDetailModelData>> request;
    public TripOrderDetailModelData orderDetail=new TripOrderDetailModelData();
    /**
     * This is the same list instance the adapter holds, so clear/addAll followed by
     * notifyDataSetChanged is enough to redraw the rows.
     */
    private List<TripGoodsCouponCodeData> couponList=new ArrayList<>();
    private User user;
    private String orderNo;
    private int pageNo=1;
    private int pageSize=10;
    private int imgType=3;
    private int type=1;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.list_view)
    ListView lvCard;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.scan_birth)
    TextView scanBirthTv;
    private String imgUrl;
    private String goodsName;
    /**
     * Card numbers of the ticked rows, in the order they were ticked; an untick removes one
     * matching entry.
     */
    private List<String> couponCodes = new ArrayList<>();
    /**
     * Extra sent to the QR activity; it carries orderNo, and couponsArr once a row is ticked. An
     * untick replaces this object.
     */
    private TicketCardNoBean ticketCardNo = new TicketCardNoBean();
    private  String[] codes={};


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself; bind fills the
        // @Bind fields, which onActivityCreated uses next.
        View view=inflater.inflate(R.layout.fragment_ticket_not_use,container,false);
        ButterKnife.bind(this,view);
        return  view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are set before the first load. initView must run before loadData, because
        // loadData reads orderNo and the callback uses the adapter.
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        initView();
        loadData();
    }

    private void initView() {
        // The "orderno" extra is null if the host intent lacks it, and it is then sent in the
        // request as is.
        orderNo=getActivity().getIntent().getStringExtra("orderno");
        ticketCardNo.setOrderNo(orderNo);
        user = UserManager.getInstance().getUser(getActivity());

        // imgUrl and goodsName are still null here; onResult hands them to the adapter once loaded.
        adapter=new TicketUseAdapter(getActivity(),couponList,imgUrl,goodsName);
        lvCard.setAdapter(adapter);
        ListLoadHelper.attachLoadMoreListener(swipeToLoadLayout,lvCard);

        lvCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             @SuppressLint("ResourceType")
             @Override
             public void onItemClick(AdapterView<?> parent, final View layout, int position,
                                     long id) {
                 // The list updates a row's checked state before it calls this listener, so this
                 // is the row's new state; the two views are looked up inside the clicked row.
                 boolean isChecked= lvCard.getCheckedItemPositions().get(position);
                 ImageView chack=(ImageView) layout.findViewById(R.id.ticket_chack);
                 TextView cardNoView = (TextView)layout.findViewById(R.id.card_no_tv);

                 if( isChecked){
                     chack.setImageResource(R.drawable.ticket_select);
                     couponCodes.add(cardNoView.getText().toString());
                     Log.e("获得的cardNo值",cardNoView.getText().toString());
                     // The bean gets the shared couponCodes list itself, and the size check passes
                     // right after an add. The click listener reads the ticketCardNo field when
                     // tapped, so it sends whatever bean is current then.
                     ticketCardNo.setCouponsArr(couponCodes);
                    if(ticketCardNo.getCouponsArr().size()>0) {
                        scanBirthTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), TicketCardQrActivity.class);
                                intent.putExtra("ticketCardNoBean", ticketCardNo);
                                startActivity(intent);
                            }
                        });
                    }

                 }else{
                     // Unticking any row removes its code and replaces the whole bean. The scan
                     // button then does nothing until a row is ticked again.
                     couponCodes.remove(cardNoView.getText().toString());
                     // For example, tick A and B, then untick B: couponCodes becomes [A] but the
                     // fresh bean has no codes. Ticking C then sets [A, C] on it again.
                     ticketCardNo = new TicketCardNoBean();
                     ticketCardNo.setOrderNo(orderNo);
                     chack.setImageResource(R.drawable.ticket_unselect);
                     scanBirthTv.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                         }
                     });

                 }
             }
       });
    }

    private void loadData() {
        // Both swipe indicators stop as soon as a request is issued, not when its response
        // arrives.
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);

        // The request carries the order number and imgType 3 as a string; signBean returns the
        // signed bean, which is cast back.
        TicketOrderDetailBean ticketOrderDetailBean = new TicketOrderDetailBean();
        ticketOrderDetailBean.orderNo = orderNo;
        ticketOrderDetailBean.imgType = String.valueOf(imgType);
        TicketOrderDetailBean signedBean = (TicketOrderDetailBean) CommonUtils.signBean(ticketOrderDetailBean);
        // Only the newest call is kept in request, so cancelRequest can reach only that one.
        request = ApiClient.getApiService().postTicketOrderDetail(signedBean);
        request.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<TripOrderDetailModelData>>() {
            @Override
            public void onResult(boolean isSuc, BaseResponse<TripOrderDetailModelData> baseResponse, String errorMes) throws JSONException {
                // Responses that arrive after the fragment is no longer alive are dropped, so no
                // views are touched.
                if (!isAlive()) {
                    return;
                }
                if (isSuc) {
                    orderDetail=baseResponse.getData();
                    // No data or an empty code list clears the list and shows the empty view.
                    if(orderDetail==null || orderDetail.getTRIPGOODSCOUPONCODES().size()==0){
                        couponList.clear();
                        adapter.notifyDataSetChanged();
                        lvCard.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                        return;
                    }else {
                        if (isSuc && baseResponse.getData() != null) {
                          // The whole order is returned each time, so the list is replaced.
                          couponList.clear();
                          couponList.addAll(orderDetail.getTRIPGOODSCOUPONCODES());
                          // The image URL and goods name come from the same response and reach the
                          // adapter through setPicAndTitle before the redraw.
                          imgUrl=orderDetail.getIMGURL();
                          goodsName=orderDetail.getGOODSNAME();
                          adapter.setPicAndTitle(imgUrl,goodsName);
                          adapter.notifyDataSetChanged();
                        } else {
                            showMessage(errorMes);
                        }
                        // Visibility follows the refilled list: rows present show the list, none
                        // show llEmpty.
                        if(couponList.isEmpty()){
                            lvCard.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                        }else {
                            lvCard.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // On failure the list and the visibility of the list and empty view are left
                    // as they were; only the message is shown.
                    showMessage(errorMes);
                }
            }
        }));
    }


//  上拉加载更多
    @Override
    public void onLoadMore() {
        // Whatever pageNo is, the same order-detail request is repeated, and it is sent only if
        // initView found a user.
        pageNo++;
        if (user != null) {
            loadData();
        }
    }

//    刷新事件
    @Override
    public void onRefresh() {
        // The cleared list is redrawn at once.
        couponList.clear();
        // When no user was found, the list stays cleared and no request follows.
        adapter.notifyDataSetChanged();
        pageNo = 1;
        if (user != null) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the callback from running for a call that is still in flight.
        cancelRequest();
    };

    private void cancelRequest() {
        // isExecuted is true once the call has been enqueued, so a call that was never started is
        // not cancelled.
        if ((this.request != null) && (this.request.isExecuted()))
            this.request.cancel();
    }
}
