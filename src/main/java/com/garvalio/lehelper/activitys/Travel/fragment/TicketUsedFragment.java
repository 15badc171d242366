/*
 * Shows, read-only, the codes of an order that are already used, in a pull-to-refresh list. The
 * order number comes from the host activity's intent; loadData posts a signed order-detail request
 * and copies its used-code list into couponList. A response with codes builds a new adapter around
 * that list along with the goods image and name. After every response, including failures, the
 * list and empty view are switched by whether couponList is empty. onDestroy cancels the latest
 * call.
 */
package com.garvalio.lehelper.activitys.Travel.fragment;

import retrofit2.Call;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Travel.adapter.CachedTicketAdapter;
import com.garvalio.lehelper.activitys.Travel.bean.TripGoodsCouponCodeData;
import com.garvalio.lehelper.activitys.Travel.bean.TripOrderDetailModelData;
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

//已使用界面
public class TicketUsedFragment extends BaseFragment2 implements OnRefreshListener, OnLoadMoreListener {

    private CachedTicketAdapter adapter;
    private Call<BaseResponse<TripOrderDetailModelData>> request;
    private TripOrderDetailModelData orderDetail=new TripOrderDetailModelData();
    /**
     * Shared with whichever adapter is current; both the initial and the rebuilt adapters get this
     * same instance.
     */
    private List<TripGoodsCouponCodeData> couponList=new ArrayList<>();
    private User user;
    private String orderNo;
    private int pageNo=1;
    private int pageSize=10;
    private int imgType=3;
    private int status=1;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.list_view)
    ListView lvCard;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    private String imgUrl;
    private String goodsName;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view goes to ButterKnife, which fills the three @Bind fields used from
        // onActivityCreated on.
        View view=inflater.inflate(R.layout.fragment_ticket__used,container,false);
        ButterKnife.bind(this,view);
        return  view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are in place before the first load; initView runs first because loadData needs
        // orderNo and the callback needs the adapter.
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        initView();
        loadData();
    }

    private void initView() {
        orderNo=getActivity().getIntent().getStringExtra("orderno");
        user = UserManager.getInstance().getUser(getActivity());
        // imgUrl and goodsName are null at this point; the adapter is rebuilt once they are loaded.
        adapter=new CachedTicketAdapter(getActivity(),couponList,imgUrl,goodsName);
        lvCard.setAdapter(adapter);
        ListLoadHelper.attachLoadMoreListener(swipeToLoadLayout,lvCard);
    }

    private void loadData() {
        // Both swipe indicators stop when the request is sent rather than when it returns.
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);

        TicketOrderDetailBean ticketOrderDetailBean = new TicketOrderDetailBean();
        ticketOrderDetailBean.orderNo = orderNo;
        ticketOrderDetailBean.imgType = String.valueOf(imgType);
        // Same signed order-detail request as the not-used tab; only the used-code list of the
        // response is read here.
        TicketOrderDetailBean signedBean = (TicketOrderDetailBean) CommonUtils.signBean(ticketOrderDetailBean);
        request = ApiClient.getApiService().postTicketOrderDetail(signedBean);
        request.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<TripOrderDetailModelData>>() {
            @Override
            public void onResult(boolean isSuc, BaseResponse<TripOrderDetailModelData> baseResponse, String errorMes) throws JSONException {
                // A late response after the fragment has gone is ignored before any view is
                // touched.
                if (!isAlive()) {
                    return;
                }
                // A success without data takes the else branch, so it shows errorMes like a
                // failure.
                if (isSuc && baseResponse.getData() != null) {
                    orderDetail=baseResponse.getData();
                    // An empty used-code list empties the screen.
                    if(orderDetail.getUSEDTRIPGOODSCOUPONCODES().size()==0){
                        couponList.clear();
                        adapter.notifyDataSetChanged();
                    }else {
                        if (isSuc && baseResponse.getData() != null) {
                          // The response holds the whole list, so it replaces the current entries.
                          couponList.clear();
                          couponList.addAll(orderDetail.getUSEDTRIPGOODSCOUPONCODES());
                          imgUrl=orderDetail.getIMGURL();
                          goodsName=orderDetail.getGOODSNAME();
                          // A new adapter is built so it receives imgUrl and goodsName. The
                          // adapter field now points to it, and onRefresh notifies this newer one.
                          adapter=new CachedTicketAdapter(getActivity(),couponList,imgUrl,goodsName);
                          lvCard.setAdapter(adapter);
                            Log.e("listdata",couponList.toString());
                        } else {
                            showMessage(errorMes);
                        }
                    }
                } else {
                    // couponList is kept as it was, so the check below still shows either the old
                    // rows or the empty view.
                    showMessage(errorMes);
                }
                // The empty view is switched after every response.
                if(couponList.isEmpty()){
                    lvCard.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                }else {
                    lvCard.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                }
            }
        }));
    }


//  上拉加载更多
    @Override
    public void onLoadMore() {
        // The same order-detail request is repeated whatever pageNo is, and only if a user was
        // found.
        pageNo++;
        if (user != null) {
            loadData();
        }
    }

//    刷新事件
    @Override
    public void onRefresh() {
        // Clears before reloading; the empty view is switched when the response arrives.
        couponList.clear();
        // Without a user the cleared list is not reloaded, and the empty view stays unswitched
        // until a response comes.
        adapter.notifyDataSetChanged();
        pageNo = 1;
        if (user != null) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the newest call keeps its callback from running after destruction.
        cancelRequest();
    };

    private void cancelRequest() {
        // Only a call that was enqueued is cancelled.
        if ((this.request != null) && (this.request.isExecuted()))
            this.request.cancel();
    }
}
