/*
 * Looks up an annual ticket for renewal by card number and ID number. ticketSearch checks both
 * fields. searchTicket shows a loading dialog and sends the query with the stored user's phone
 * number and token. onTicketResult closes the dialog, then either opens TicketInfoActivity with
 * the ticket and the project or shows the returned message. The fragment must be created through
 * newInstance so that its arguments hold the project.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.baseaction.BaseFragment2;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.TicketBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.util.UserManager;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

public class TicketBuyRenewFragment extends BaseFragment2 {
    private ProjectBean projectBean;
    private User user;
    @Bind(R.id.et_ticket_no)
    EditText etTicketNo;
    @Bind(R.id.et_search_card_no)
    EditText etSearchCardNo;


    public static TicketBuyRenewFragment newInstance(ProjectBean projectBean) {
        TicketBuyRenewFragment fragment = new TicketBuyRenewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("projectBean", projectBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticketbuyrenew, container, false);
        ButterKnife.bind(this, view);
        // user and projectBean are read again each time the view is created; user may be null, and
        // then searches are skipped without a message.
        user = UserManager.getInstance().getUser(context);
        projectBean = (ProjectBean) getArguments().getSerializable("projectBean");
        return view;
    }

    @OnClick(R.id.confirm)
    public void ticketSearch(View view) {
        String assTravelCode = etTicketNo.getText().toString();
        String searchCardNo = etSearchCardNo.getText().toString();
        // The card number is checked first, so when both fields are empty only the card-number
        // message appears.
        if (TextUtils.isEmpty(assTravelCode)) {
            showMessage("年票卡号不能为空!");
        } else if (TextUtils.isEmpty(searchCardNo)) {
            showMessage("身份证号不能为空!");
        } else {
            // With no signed-in user the tap does nothing and no dialog opens.
            if (user != null) {
                searchTicket(searchCardNo, assTravelCode);
            }
        }
    }

    private void searchTicket(String idCardNumber, String assTravelCode) {
        // In this class the dialog opened here is closed only in onTicketResult.
        showLoadingDialog();
        // rechargeTravelQuery takes the ID number before the card number, while the callback factory
        // takes card then ID, matching onTicketResult.
        ApiClient.getApiService().rechargeTravelQuery(user.getCELLPHONENUMBER(), user.getTOKEN(), idCardNumber, assTravelCode)
                .enqueue(new JsonCallback(TicketRenewCallback.create(this, assTravelCode, idCardNumber)));
    }

    final void onTicketResult(String assTravelCode, String idCardNumber, boolean status, BaseResponse response, String message) throws JSONException {
        closeLoadingDialog();
        if (status) {
            TicketBean ticket = (TicketBean) response.getData();
            Intent i = new Intent(context, TicketInfoActivity.class);
            // The entered card and ID numbers are stored on the returned ticket so
            // TicketInfoActivity receives them along with it.
            ticket.setAssTravelCode(assTravelCode);
            ticket.setIDCardNumber(idCardNumber);
            i.putExtra("ticket", ticket);
            i.putExtra("projectBean", projectBean);
            startActivity(i);
        } else {
            // The message text is shown exactly as the callback passes it.
            showMessage(message);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here sets the input fields to null once the view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("融行通旅游年票在线续费界面"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通旅游年票在线续费界面");
    }

}
