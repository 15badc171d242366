/*
 * Lists the user's bound bank cards page by page in a pull-to-refresh list. Tapping a card opens
 * its detail screen or, in choose mode, returns the tapped card as the result. onResume and
 * onRefresh reset to page 1 and reload, while onLoadMore advances the page and appends. Each
 * result comes back through BankCardListCallback to onCardsLoaded. That method drops cards without
 * an account id, appends to or replaces cards, and switches between the list and the empty view.
 */
package com.garvalio.lehelper.activitys.Payment.BankCardManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garvalio.lehelper.PABean.PA6098Bean;
import com.garvalio.lehelper.PABean.PA6098DetailBean;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.adapter.BankCardListAdapter;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.ListLoadHelper;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.network.ResultCallbackAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;

public class BankCardListActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.list_view)
    ListView swipeListView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    /**
     * The page number sent with each request. It is reset to 1 before every full reload.
     */
    private int page = 1;
    private int pageSize = 20;
    private BankCardListAdapter adapter;
    /**
     * Holds the rows the adapter shows. onCardsLoaded may replace this reference with the
     * response's list, and setData then hands that new list to the adapter.
     */
    private List<PA6098DetailBean> cards = new ArrayList<>();
    private User user;
    private Call<PA6098Bean> requestCall;
    /**
     * Comes from the "isChooseCard" intent extra. It decides the title text and whether a tap
     * returns a result or opens the detail screen.
     */
    private boolean chooseMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chooseMode = getIntent().getBooleanExtra("isChooseCard", false);
        setContentView(R.layout.activity_bank_card_list);
        ButterKnife.bind(this);
        initData();
        initSwipeLayout();
    }

    private void initSwipeLayout() {
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        if (chooseMode) {
            tvTitle.setText("选择银行卡");
        } else {
            tvTitle.setText("银行卡列表");
        }
    }

    private void initData() {
        user = UserManager.getInstance().getUser(this);
        adapter = new BankCardListAdapter(cards, this);
        swipeListView.setAdapter(adapter);
        swipeListView.setOnItemClickListener(this);
        ListLoadHelper.attachLoadMoreListener(swipeToLoadLayout, swipeListView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, including coming back from adding or unbinding a card,
        // reloads from page 1.
        cards.clear();
        page = 1;
        loadCards(false);
        MobclickAgent.onPageStart("融行通商家版银行卡列表界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通商家版银行卡列表界面");
        MobclickAgent.onPause(this);
    }

    @OnClick(R.id.tv_right)
    public void add() {
        startActivity(new Intent(this, AddBankCardActivity.class));
    }

    @OnClick(R.id.tv_back)
    public void returnLeft(View view) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The card goes in as a Serializable extra under "card", the same key
        // BankCardDetailActivity reads back.
        intent.putExtra("card", cards.get(position));
        if (chooseMode) {
            setResult(RESULT_OK, intent);
            finish();
        } else {
            intent.setClass(this, BankCardDetailActivity.class);
            startActivity(intent);
        }
    }

    private void loadCards(final Boolean loadMore) {
        // Any spinner is stopped up front, so a call that returns early on missing account data
        // leaves no indicator running.
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);
        // Without a user or account id, no request is sent and the list stays as it is.
        if (user == null || TextUtils.isEmpty(user.getPACustAcctId())) {
            showShortToast("没有获得子账户信息,请稍后重试");
            return;
        }

        requestCall = ApiClient.getApiService().paJiFenZhanghuFindBangding("2", user.getPACustAcctId(), String.valueOf(page), user.getTOKEN());
        // requestCall holds only the latest request, which is the one cancelRequest can cancel in
        // onDestroy.
        requestCall.enqueue(new ResultCallbackAdapter(BankCardListCallback.create(this, loadMore)));
    }

    final void onCardsLoaded(Boolean loadMore, boolean success, PA6098Bean result, String message) {
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);
        // Spinners are stopped before the isAlive check, and nothing else runs once the activity
        // is gone.
        if (!isAlive()) {
            return;
        }
        if (success && result != null) {
            List<PA6098DetailBean> custAcctInfo = result.getCustAcctInfo();
            // A missing list is treated as an empty page, so a first-page load then shows the
            // empty view.
            if (custAcctInfo == null) {
                custAcctInfo = new ArrayList<>();
            }
            // Drop entries that carry no account number
            Iterator<PA6098DetailBean> iterator = custAcctInfo.iterator();
            while (iterator.hasNext()) {
                if (TextUtils.isEmpty(iterator.next().getAcctId())) {
                    iterator.remove();
                }
            }
            // true appends the next page, false replaces the list
            if (loadMore) {
                if (custAcctInfo != null) {
                    cards.addAll(custAcctInfo);
                }
            } else {
                cards = custAcctInfo;
            }
            adapter.setData(cards);
            // For example, a first page of three cards with one empty account id leaves two rows
            // and shows the list. Zero rows shows llEmpty instead.
            if (cards.isEmpty()) {
                swipeListView.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
            } else {
                swipeListView.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.GONE);
            }
        } else if (loadMore) {
            // A failed load-more steps the page back so the same page is asked for again.
            page--;
        }
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request is sent. It is stepped back if the request fails.
        page++;
        loadCards(true);
    }

    @Override
    public void onRefresh() {
        // The list is cleared at once, before the response arrives. The adapter only receives the
        // new list in onCardsLoaded.
        cards.clear();
        page = 1;
        loadCards(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRequest();
    }

    private void cancelRequest() {
        // Only the most recent request is cancelled, and only after enqueue has been called on it.
        if (requestCall != null && requestCall.isExecuted()) {
            requestCall.cancel();
        }
    }

}
