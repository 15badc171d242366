/*
 * Paged list of the signed-in user's transaction records with pull-to-refresh and load-more.
 * onRefresh empties the shared records list and asks for page 1; onLoadMore asks for the next
 * page. Each response is appended to that same list, which the adapter also holds, and then the
 * empty view is switched on or off. Tapping an unpaid record offers to open the recharge screen.
 * The "isUnPay" intent extra limits the query to unpaid records.
 */
package com.garvalio.lehelper.activitys.Bus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Payment.RechargeActivity;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.CustomerConsumptionBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.busbean.BusRecordBean;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.TipsDialog;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * AdapterView.OnItemClickListener is implemented only for its method signature; RecyclerView taps
 * reach onItemClick through the adapter's own listener with a null parent.
 */
public class BusRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.swipe_target)
    RecyclerView swipeListView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    /**
     * The adapter is given this same list object, so clearing or appending here changes what the
     * adapter shows once it is notified.
     */
    private List<BusRecordBean> records = new ArrayList<>();
    private RecordAdapter adapter;
    private Call<BaseResponse<List<BusRecordBean>>> recordRequest;
    /**
     * Starts at 1. onRefresh resets it, and onLoadMore raises it before each request; a failed
     * load-more lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Records requested per page; together with pageIndex it picks the slice the server returns.
     */
    private int pageSize = 10;
    private User user;
    /**
     * Read from the "isUnPay" intent extra and turned into the payState filter on every request.
     */
    private boolean unpaidOnly;
    private String payState;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_record);
        unpaidOnly = getIntent().getBooleanExtra("isUnPay", false);
        ButterKnife.bind(this);
        // setupList has to run before onRefresh, which uses both the adapter and the user it
        // creates.
        setupList();
        setupSwipeLayout();
        onRefresh();
    }

    private void setupSwipeLayout() {
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        tvTitle.setText("订单记录");
    }

    private void setupList() {
        user = UserManager.getInstance().getUser(this);
        swipeListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new RecordAdapter(this,records);
        // The adapter position is passed as both position and id.
        adapter.setItemClickListener((view, pos) -> onItemClick(null, view, pos, pos));
        swipeListView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A record counts as unpaid when its pay state contains "未支付"; other records ignore taps.
        if (records.get(position).getPayState().contains("未支付")) {
            new TipsDialog(context).showTipsWithCallback("前往充值,充值完成后订单稍后自动处理。", new TipsDialog.ResultListener() {
                @Override
                public void onResult(boolean flag) {
                    if (flag) {
                        goRecharge();
                    }
                }
            });
        }
    }

    /**
     * Builds the query bean with the user's real-name ID, page, page size and pay state, fills
     * every unused filter with an empty string or zero, signs it through CommonUtils.signBean and
     * sends the signed copy. Callers check that user is not null first.
     */
    private void requestRecords() {
        payState = unpaidOnly ? "未支付" : "";
        CustomerConsumptionBean bean = new CustomerConsumptionBean();
        bean.setCustomerID(user.getRealNameID());
        bean.setPayState(payState);
        bean.setPageSize(pageSize);
        bean.setPageIndex(pageIndex);
        bean.setDesc("true");
        bean.setCardNum("");
        bean.setOrderNumber("");
        bean.setUpdateTimeBegin("");
        bean.setUpdateTimeEnd("");
        bean.setTransactionNumber("");
        bean.setTransactionAmount(0.0f);
        bean.setTransactionTimeBegin("");
        bean.setTransactionTimeEnd("");
        bean.setServiceType("");
        bean.setProductName("");
        bean.setPayTimeBegin("");
        bean.setPayTimeEnd("");
        bean.setTotal(0);
        bean.setSortField("");
        // The signed bean, not the one filled above, is what goes to the server.
        CustomerConsumptionBean customerConsumptionBean = (CustomerConsumptionBean) CommonUtils.signBean(bean);
        recordRequest = ApiClient.getApiService().getCustomerConsumptionListInfo(customerConsumptionBean);
        recordRequest.enqueue(new JsonCallback((success, response, msg) -> onRecordsLoaded(success, response, msg)));
    }

    /**
     * Both indicators are stopped before the isAlive check so the layout never keeps spinning,
     * whichever way the request ended.
     */
    final void onRecordsLoaded(boolean success, BaseResponse<List<BusRecordBean>> response, String msg) throws JSONException {
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);
        if (isAlive()) {
            if (!success && pageIndex > 1) {
                // A failed load-more steps the page back so the same page is asked for again.
                pageIndex--;
            }
            // A transport failure brings no response at all.
            if (response != null && response.getData() != null) {
                // Pages are appended, not replaced: a refresh with 10 records followed by a
                // load-more with 10 more leaves 20 in the list.
                records.addAll(response.getData());
                // The list passed here is the same instance the adapter already holds, so this
                // call mostly serves to notify the adapter.
                adapter.setRecords(records);
            }
            // The empty view also appears when the first page fails, because nothing was added to
            // the list.
            if (records.isEmpty()) {
                swipeListView.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
            } else {
                swipeListView.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseRequest();
    }

    /**
     * recordRequest holds only the latest call, so an earlier request that is still running is not
     * cancelled here.
     */
    private void releaseRequest() {
        if (recordRequest != null && recordRequest.isExecuted()) {
            recordRequest.cancel();
        }
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request: after a refresh on page 1 the first load-more
        // asks for page 2, and if that fails onRecordsLoaded sets it back to 1.
        pageIndex++;
        if (user != null) {
            requestRecords();
        }
    }

    @Override
    public void onRefresh() {
        // The list is cleared and the adapter notified at once, so old rows vanish before the new
        // page arrives.
        records.clear();
        adapter.notifyDataSetChanged();
        // The page counter goes back to 1 even when no user is stored and no request is sent.
        pageIndex = 1;
        if (user != null) {
            requestRecords();
        }
    }

    @OnClick(R.id.tv_back)
    public void returnLeft(View view) {
        finish();
    }

    private void goRecharge() {
        startActivity(new Intent(context, RechargeActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("融行通公交支付账单界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通公交支付账单界面");
        MobclickAgent.onPause(this);
    }

    /**
     * Static, so it holds no reference to the activity; it gets the context and the shared list
     * through its constructor.
     */
    static class RecordAdapter extends RecyclerView.Adapter {

        private List<BusRecordBean> records = new ArrayList<>();
        public Context context;
        private ItemClickListener itemClickListener;

        public RecordAdapter(Context context, List<BusRecordBean> records) {
            this.context = context;
            this.records = records;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            fillItem((RecordViewHolder) holder, position);
        }

        public RecordViewHolder createHolder(ViewGroup viewGroup, int i) {
            View row = LayoutInflater.from(context).inflate(R.layout.item_bus_record, viewGroup, false);
            return new RecordViewHolder(row);
        }

        public void fillItem(RecordViewHolder holder, int i) {
            // The row's position is stored as its tag; clicks are resolved through
            // getAdapterPosition in the holder instead.
            holder.itemView.setTag(i);
            holder.tvNumber.setText(records.get(i).getTransactionNumber());
            holder.tvInfo.setText(records.get(i).getProductName());
            String price = "0.0";
            try {
                // The amount is read as a number of cents and rounded: "1234" becomes 12.34 and
                // shows as "12.34元", "150" shows as "1.5元", and a value that does not parse leaves
                // "0.0元".
                double numD = Double.valueOf(records.get(i).getTransactionAmount());
                price = String.valueOf(Math.round(numD) / 100.0);
            } catch (Exception e) {
                // keep the default amount
            }
            holder.tvTime.setText(records.get(i).getTransactionTime());
            holder.tvMoney.setText(price + "元");
            holder.tvStatus.setText(records.get(i).getPayState());
            // The colour is set in both branches because recycled rows would otherwise keep the
            // colour of the record they showed before.
            if (records.get(i).getPayState().contains("未支付")) {
                holder.tvStatus.setTextColor(Color.RED);
            } else {
                holder.tvStatus.setTextColor(Color.GREEN);
            }
        }


        @Override
        public long getItemId(int i) {
            // The position itself serves as the id.
            return i;
        }

        @Override
        public int getItemCount() {

            // Returns 0 for a null list so a missing list shows as an empty one.
            return records == null ? 0 : records.size();
        }

        public void setItemClickListener(ItemClickListener onItemClickListener) {
            this.itemClickListener = onItemClickListener;
        }

        /**
         * Replaces the adapter's list reference and redraws every row.
         */
        public void setRecords(List<BusRecordBean> records) {
            this.records = records;
            notifyDataSetChanged();
        }

        public interface ItemClickListener {
            void onItemClick(View view, int pos);
        }

        /**
         * Each row registers itself as its own click listener and forwards taps to the adapter's
         * ItemClickListener.
         */
        class RecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView tvNumber;
            TextView tvInfo;
            TextView tvTime;
            TextView tvMoney;
            TextView tvStatus;

            public RecordViewHolder(View itemView) {
                super(itemView);
                // The tv_nubmer id is the one the item layout defines for the transaction number.
                tvNumber = (TextView) itemView.findViewById(R.id.tv_nubmer);
                tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                tvInfo = (TextView) itemView.findViewById(R.id.tv_info);
                tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
                tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // getAdapterPosition returns NO_POSITION while the row is being removed or
                // rebound, and such taps are dropped instead of reading a wrong record.
                int pos = getAdapterPosition();
                if (itemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(v, pos);
                }
            }
        }
    }
}
