/*
 * Pays without a password as soon as the screen opens, with no layout of its own. It first
 * refreshes the member's account through PAAccountService.checkAndSetPAAccount, and only if that
 * succeeds sends the member-to-member transfer with the refreshed member as payer. The loading
 * dialog is closed before each toast. A successful transfer shows the server message and finishes
 * the screen; a failure shows the message and stays.
 */
package com.garvalio.lehelper.activitys.Payment;

import android.os.Bundle;

import com.garvalio.lehelper.PABean.PAResultBean;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.bean.OrderBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.net.PACallBack;
import com.garvalio.lehelper.net.Retrofit;
import com.garvalio.lehelper.util.StoreMember;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Description:使用金额支付(免密支付)
 */
public class PayByMoneyNoPasswordActivity extends BaseActivity {

    private ProjectBean projectBean;
    private OrderBean orderBean;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        projectBean = (ProjectBean) getIntent().getSerializableExtra("projectBean");
        orderBean = (OrderBean) getIntent().getSerializableExtra("orderBean");
        user = StoreMember.getInstance().getMember(PayByMoneyNoPasswordActivity.this);
        showLodingDialog();
        PAAccountService service = new PAAccountService(context);
        // A failed refresh, including a member with no custAcctId, closes the dialog and shows the
        // message; that message may be empty.
        service.checkAndSetPAAccount(new PAAccountService.OnGetDataLintener() {
            @Override
            public void onGetData(boolean isFinished, User user, String msg) {
                if (isFinished) {
                    pay(user);
                }else {
                    closeLodingDialog();
                    showShortToast(msg);
                }
            }
        });
    }

    /**
     * user_other is the member refreshed and saved by checkAndSetPAAccount, so its custAcctId,
     * name and real-name id are current.
     */
    private void pay(User user_other) {
        String order_no;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // The order prefix comes from the refreshed member's custAcctId, which must have at least 8
        // characters. For example, 8 characters plus a 17-digit timestamp gives 25.
        order_no = user_other.getPACustAcctId().substring(user_other.getPACustAcctId().length() - 8) + simpleDateFormat.format(Calendar
                .getInstance().getTime());
        // The payee account, its id and name, and the amount "0.3" are written into this call, not
        // taken from orderBean. The token comes from the member read in initData.
        Retrofit.getApi().PAHuiYuanJianMianMiJiaoYi("6", user_other.getPACustAcctId(), user_other.getRealNameID(), user_other.getPACustName(),
                "3173000000001058", "48", "李明", "0.3", "0", "01", "RMB"
                , order_no, "消费" , order_no, user.getTOKEN()).enqueue(new PACallBack<PAResultBean>((isSucc, entity, msg) -> {
            closeLodingDialog();
            if (isSucc && entity.isSuccess()) {
                showShortToast(entity.getMessage());
                PayByMoneyNoPasswordActivity.this.finish();
            } else {
                showShortToast(entity != null && entity.getMessage() != null ? entity.getMessage() : msg);
            }
        }));
    }



}
