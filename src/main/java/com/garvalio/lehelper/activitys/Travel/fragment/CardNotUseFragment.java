/*
 * Shows the user's not-yet-used cards as a paged list with pull-to-refresh and load-more.
 * onCreateView binds the views, then onActivityCreated wires the swipe layout and initView reads
 * the user and attaches the adapter to the shared cards list. onResume and onRefresh cancel the
 * last call, clear the list and restart at page 1, while onLoadMore moves to the next page. Each
 * of these then calls loadData, which appends the returned page and switches between the list and
 * the empty view. Nothing is requested while user is null.
 */
package com.garvalio.lehelper.activitys.Travel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Travel.TicketCheckActivity;
import com.garvalio.lehelper.activitys.Travel.adapter.CardNotUseAdapter;
import com.garvalio.lehelper.activitys.Travel.bean.CardBean;
import com.garvalio.lehelper.baseaction.BaseFragment2;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.ListLoadHelper;
import com.garvalio.lehelper.util.UserManager;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

/**
 * 待验证优惠券
 *
 */
public class CardNotUseFragment extends BaseFragment2 implements OnRefreshListener,OnLoadMoreListener{


    /**
     * 券号ListView
     */
    @Bind(R.id.list_view)
    ListView lvCard;

    /**
     * 待使用券ListView适配器
     */
    private CardNotUseAdapter adapter;
    /**
     * 下拉刷新上拉加载控件
     */
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    /**
     * 当前登录用户
     */
    private User user;

    /**
     * Backing list shared with the adapter by reference. It is only cleared or appended to, never
     * replaced, so notifyDataSetChanged is what makes the list show changes.
     */
    private List<CardBean> cards = new ArrayList<>();
    /**
     * One-based page number sent with every request. It is reset to 1 each time cards is cleared.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Sent unchanged with every request, alongside cardState.
     */
    private int status = 3;
    private int cardState = 1;//券的状态 1:待使用 2:已使用
    /**
     * The latest request, kept so it can be cancelled.
     */
    private Call<BaseResponse<List<CardBean>>> loadCall;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_not_use, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        initView();
    }


    /**
     * 用适配器将券信息显示在listview上
     */
    private void initView() {
        // The user is read only here. If it comes back null, resume, refresh and load-more all
        // skip loading.
        user = UserManager.getInstance().getUser(getActivity());

        adapter = new CardNotUseAdapter(getActivity(), cards);

        lvCard.setAdapter(adapter);
        ListLoadHelper.attachLoadMoreListener(swipeToLoadLayout, lvCard);

        lvCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes directly into cards, which lines up with the adapter
                // because both use the same list. Only the order number is passed to
                // TicketCheckActivity, under the key "orderno".
                String orderno =cards.get(position).getORDERNO();
                String goodsname =cards.get(position).getGoodsName() ;
                int counts=cards.get(position).getCOUNTS();
                double paytotal=cards.get(position).getPAYTOTAL();
                Intent intent=new Intent(context,TicketCheckActivity.class);
                intent.putExtra("orderno",orderno);
                startActivity(intent);
            }
        });

    }

    /**
     * 获取订单信息
     */
    private void loadData() {
        // Both spinners stop at once, before any response arrives, so the swipe layout is already
        // idle while the request is in flight.
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);
        // Stored so cancelRequest can reach it. Only the most recent call is kept.
        loadCall = ApiClient.getApiService().getOrders(user.getCELLPHONENUMBER(),user.getTOKEN(),cardState,user.getCUSTOMERID(),status,page,pageSize,true);
        loadCall.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<List<CardBean>>>() {
            @Override
            public void onResult(boolean success, BaseResponse<List<CardBean>> response, String message) {

                // Skips all UI work when isAlive reports false, so no views are touched after that
                // point.
                if (isAlive()) {
                    // Results are appended, not replaced. With pageSize 10, page 2 adds up to ten
                    // more cards after the first ten.
                    if (success && response.getData() != null) {
                        cards.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                        Log.e("listdata",cards.toString());
                    } else {
                        showMessage(message);
                    }
                    // This runs after success and failure alike. A failed first page therefore
                    // shows the empty view, while a failed later page keeps the cards already
                    // loaded.
                    if (cards.isEmpty()) {
                        lvCard.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                    } else {
                        lvCard.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    }
                }
            }
        }));
    }

    @Override
    public void onLoadMore() {
        // page is incremented even when user is null and no request is made.
        page++;
        if (user != null) {
            loadData();
        }
    }

    @Override
    public void onRefresh() {
        cancelRequest();
        cards.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        if (user != null) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        // Cancels the previous call and empties the list before super.onResume, then reloads from
        // page 1.
        cancelRequest();
        cards.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        super.onResume();
        if (user != null) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelRequest();
    }

    private void cancelRequest() {
        // isExecuted is true once enqueue has run, so a call that was never enqueued is left
        // alone.
        if (loadCall != null && loadCall.isExecuted()) {
            loadCall.cancel();
        }
    }

}
