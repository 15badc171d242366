/*
 * Shows a list of year tickets passed in the "ticketlist" extra, either as the user's own cards or
 * as purchased cards depending on the "type" extra. A sort menu can reload the list from the
 * server. initViews must run before setupListeners, because the listeners attach to sortMenu,
 * which initViews creates. ticketList is shared by the adapter, the item click handler and
 * loadTickets. loadTickets replaces its contents in place, so the adapter shows the new data after
 * notifyDataSetChanged. activeTickets holds the status "8" subset, computed once at start.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.adapter.YearTicketAdapter3;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.TicketBean;
import com.garvalio.lehelper.bean.TicketRequestBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.popview.DropdownPopMenu;
import com.garvalio.lehelper.view.popview.PopMenuItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PurchaseTicketActivity extends BaseActivity {

    @Bind(R.id.lv_purchase_ticket)
    ListView lvTicket;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    private DropdownPopMenu sortMenu;
    /**
     * The list instance taken from the intent, used directly as the adapter's data.
     */
    private List<TicketBean> ticketList;
    /**
     * Filled once in initViews; a server reload does not refresh it.
     */
    private List<TicketBean> activeTickets = new ArrayList<>();
    private YearTicketAdapter3 ticketAdapter;
    private List<TicketBean> ticketsFromServer;
    private User user;
    /**
     * "my" selects the title and hides the sort icon; any other value, including null, gives the
     * purchased view.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchas_ticket);
        ButterKnife.bind(this);
        initViews();
        setupListeners();
    }

    private void setupListeners() {
        lvTicket.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps lead to the detail page only in the "my" view and only for status "8"; all
                // other taps are ignored. position indexes ticketList, the adapter's own list.
                if ("my".equals(type) && "8".equals(ticketList.get(position).getStatus())) {//我的年票，只有状态为8的才跳到详情页
                    Intent intent = new Intent(context, TicketDetailActivity.class);
                    // The detail page receives the whole active subset alongside the tapped
                    // ticket.
                    intent.putExtra("mylist", (Serializable) activeTickets);
                    intent.putExtra("ticketbean", ticketList.get(position));
                    startActivity(intent);
                }
            }
        });
        sortMenu.setOnMenuItemSelectListener(new DropdownPopMenu.OnMenuItemSelectListener() {
            @Override
            public void onMenuItemSelect(AdapterView<?> parent, View view, int position, long id, PopMenuItem menuItem) {
                // The options are rebuilt in the same order as in setItems, so position 0 is the
                // first option, which maps to "1", and position 1 maps to "0".
                String title = buildSortOptions().get(position).getTitle();
                // Any title not matched below keeps the default "0".
                String typeValue = "0";
                if ("购买时间".equals(title)) {
                    typeValue = "0";
                } else if ("审核状态".equals(title)) {
                    typeValue = "1";
                }
                // Skipped when no user is stored, because loadTickets reads the token and phone
                // number from it.
                if (user != null) {
                    loadTickets(typeValue);
                }
            }
        });
    }

    /**
     * Shows the loading dialog and posts the user's token and phone number with id "0". The reply
     * is handled asynchronously through the callback.
     */
    private void loadTickets(String type) {
        showLodingDialog();
        TicketRequestBean bean = new TicketRequestBean();
        bean.setToken(user.getTOKEN());
        bean.setCellPhoneNumber(user.getCELLPHONENUMBER());
        bean.setId("0");
        ApiClient.getApiService().postCustomerTripList(bean).enqueue(new JsonCallback<>(new JsonResultCallback<BaseResponse<Map<String, List<TicketBean>>>>() {

            @Override
            public void onResult(boolean success, BaseResponse<Map<String, List<TicketBean>>> response, String errMsg) {
                // Closed first, so the dialog goes away even when the activity is gone or the call
                // failed.
                closeLodingDialog();
                // Stops UI work once the activity is no longer alive.
                if (!isAlive()) {
                    return;
                }
                if (success) {
                    final Map<String, List<TicketBean>> data = response.getData();
                    // The key matches the list this screen shows. Null when the response map lacks it.
                    ticketsFromServer = data.get("my".equals(type) ? "wodenianpiao" : "wodegoumai");
                    // When the key is missing, the current list is kept, but the adapter is still
                    // notified.
                    if (ticketsFromServer != null) {
                        ticketList.clear();
                        ticketList.addAll(ticketsFromServer);
                    }
                    ticketAdapter.notifyDataSetChanged();
                } else {
                    // On failure, the server's message is shown and the list stays as it was.
                    showShortToast(errMsg);
                }

            }
        }));
    }

    private void initViews() {
        user = UserManager.getInstance().getUser(context);

        // The loop below needs this extra to be present. Later clear and addAll calls on this same
        // list change what the adapter shows.
        ticketList = (List<TicketBean>) getIntent().getSerializableExtra("ticketlist");
        for (TicketBean b : ticketList) {
            if ("8".equals(b.getStatus())) {
                activeTickets.add(b);
            }
        }

        type = getIntent().getStringExtra("type");
        // Hiding the icon in the "my" view makes the sort menu reachable only in the purchased
        // view.
        if ("my".equals(type)) {
            tvTitle.setText("我的年卡");
            ivRight.setVisibility(View.GONE);
        } else {
            tvTitle.setText("已购买年卡");
            ivRight.setVisibility(View.VISIBLE);
        }
        ticketAdapter = new YearTicketAdapter3(context, "1", ticketList);
        lvTicket.setAdapter(ticketAdapter);
        // Created here because setupListeners attaches its selection listener to this instance.
        sortMenu = new DropdownPopMenu(this);
        sortMenu.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        sortMenu.setBackground(R.drawable.bg_drop_pop_menu_white_shap);
        sortMenu.setTextColor(Color.BLACK);
        // The order of this list defines the position mapping used in the selection listener.
        sortMenu.setItems(buildSortOptions());
    }


    @OnClick({R.id.tv_back, R.id.iv_right})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_right:
                // The menu drops down anchored to the icon.
                sortMenu.show(ivRight);
                break;
        }
    }

    private List<PopMenuItem> buildSortOptions() {
        List<PopMenuItem> options = new ArrayList<>();
        options.add(new PopMenuItem("审核状态"));
        options.add(new PopMenuItem("购买时间"));
        return options;
    }
}
