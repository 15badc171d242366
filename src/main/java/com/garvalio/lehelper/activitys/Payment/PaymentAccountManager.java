/*
 * Wraps four asynchronous ApiClient requests: looking up a sub-account, opening an account,
 * querying the balance and transferring money. Each method except transferMoney reads the stored
 * User from UserManager, enqueues one request and reports through a MessageCallback or
 * UserCallback. Successful lookups write fields onto that User and save it. queryAccountBalance
 * depends on the sub-account ID that fetchSubAccount stores, and it in turn refreshes the name and
 * ID that transferMoney reads from a payer.
 */
package com.garvalio.lehelper.activitys.Payment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garvalio.lehelper.PABean.PA6010Bean;
import com.garvalio.lehelper.PABean.PA6010DetailBean;
import com.garvalio.lehelper.PABean.PAAccountBean;
import com.garvalio.lehelper.PABean.PAResultBean;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.network.ResultCallback;
import com.garvalio.lehelper.network.ResultCallbackAdapter;
import com.garvalio.lehelper.util.UserManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 支付账户管理工具类
 * 封装：同步子账户、开通支付账户、查询账户余额、转账
 * 各 Activity 通过回调接收结果
 */
public class PaymentAccountManager {

    /**
     * Retrofit call from the latest openBankAccount; each new call replaces it.
     */
    private retrofit2.Call<PAResultBean> pendingRequest;
    /**
     * Used to read and save the stored User through UserManager.
     */
    private Context context;

    public PaymentAccountManager(Context context) {
        this.context = context;
    }

    // ─── 同步子账户 ──────────────────────────────────────────

    public void fetchSubAccount(String pAAccountId, final UserCallback callback) {
        // Looks up the sub-account for pAAccountId with the stored user's token; with no stored
        // user it returns without calling back, and when the request fails the callback is not
        // invoked.
        final User user = UserManager.getInstance().getUser(context);
        if (user == null) return;

        ApiClient.getApiService().getCustomerAccountInfo(
                pAAccountId,
                user.getTOKEN()
        ).enqueue(new JsonCallback(new JsonResultCallback() {
            @Override
            public void onResult(boolean success, BaseResponse response, String message) {
                if (success) {
                    String subAccountId = ((PAAccountBean) response.getData()).getCUSTACCTID();
                    // The literal text "null" counts as missing, as do an empty or null ID.
                    if (subAccountId == null || subAccountId.equals("")
                            || subAccountId.equals("null")) {
                        if (callback != null)
                            callback.onUserResult(false, user, "无子账户");
                        Log.v("参数", "无子账户，去创建");
                    } else {
                        // ID and nickname are stored and saved before the callback runs, so the
                        // callback and later UserManager reads see them.
                        user.setPACustAcctId(subAccountId);
                        user.setPACustName(((PAAccountBean) response.getData()).getNICKNAME());
                        UserManager.getInstance().saveUser(context, user);
                        if (callback != null)
                            callback.onUserResult(true, user, "有子账户");
                        Log.v("参数", "有子账户");
                    }
                }
            }
        }));
    }

    // ─── 开通支付账户 ────────────────────────────────────────

    public void openBankAccount(String name, String idCard, final MessageCallback callback) {
        // Returns with no callback if no user is stored or the phone, name or ID card is empty.
        final User user = UserManager.getInstance().getUser(context);
        if (user == null || TextUtils.isEmpty(user.getCELLPHONENUMBER())
                || TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) return;

        pendingRequest = ApiClient.getApiService().paKaiHuZizhanghu(
                idCard, name,
                user.getCELLPHONENUMBER(),
                user.getTOKEN());

        pendingRequest.enqueue(new ResultCallbackAdapter(new ResultCallback() {
            @Override
            public void onResult(boolean success, Object data, String message) {
                if (success) {
                    // Success is decided by whether the server message contains the fixed success
                    // phrase; any other message goes to the callback with false.
                    if (((PAResultBean) data).getMessage().contains("开立成功")) {
                        if (callback != null)
                            callback.onResult(true, "开立成功");
                    } else {
                        if (callback != null)
                            callback.onResult(false, ((PAResultBean) data).getMessage());
                    }
                } else {
                    // A transport failure reports a generic retry prompt instead of server text.
                    if (callback != null)
                        callback.onResult(false, "请重试");
                }
            }
        }));
    }

    // ─── 查询账户 ───────────────────────────────────

    /** 不带回调地刷新账户余额 */
    public void queryAccountInfo() {
        // Only refreshes and saves the stored balance; outcomes are not reported.
        queryAccountBalance(null);
    }

    public void queryAccountBalance(final UserCallback callback) {
        final User user = UserManager.getInstance().getUser(context);
        // Without a stored sub-account ID the callback gets false with a null user and a blank
        // message, and no request is sent.
        if (user == null || TextUtils.isEmpty(user.getPACustAcctId())) {
            if (callback != null)
                callback.onUserResult(false, null, "   ");
            return;
        }

        ApiClient.getApiService().paChaxunZishuyue(
                user.getPACustAcctId(),
                "2",
                "1",
                user.getTOKEN()
        ).enqueue(new com.garvalio.lehelper.network.ResultCallbackAdapter(
                new ResultCallback() {
                    @Override
                    public void onResult(boolean success, Object data, String message) {
                        // Short-circuit keeps data from being cast when the transport failed; a
                        // response status other than 1 counts as failure.
                        if (success && ((PA6010Bean) data).getResponseStatus() == 1) {
                            List<PA6010DetailBean> lists = ((PA6010Bean) data).getAcctMoney();
                            if (lists != null && lists.size() > 0) {
                                // Only the first list entry is used; it overwrites name, account
                                // ID, total balance and total transfer-out amount before saving.
                                user.setPACustName(lists.get(0).getCustName());
                                user.setPACustAcctId(lists.get(0).getCustAcctId());
                                user.setPATotalBalance(lists.get(0).getTotalBalance());
                                user.setPATotalTranOutAmount(lists.get(0).getTotalTranOutAmount());
                                UserManager.getInstance().saveUser(context, user);
                                if (callback != null)
                                    callback.onUserResult(true, user, "成功");
                            } else {
                                if (callback != null)
                                    callback.onUserResult(false, null, "没有找到账户");
                            }
                        } else {
                            if (callback != null)
                                callback.onUserResult(false, null, "账户查询失败,请重试");
                        }
                    }
                }));
    }

    // ─── 转账 ───────────────────────────────────────────────

    /**
     * 转账支付
     *
     * @param fuMoneyUser   付款方用户对象
     * @param shouMoneyUser 收款方用户对象
     * @param payType       支付方式代码（如 "03"）
     * @param zhuanmount    转账金额
     * @param callback      结果回调
     */
    public void transferMoney(User fuMoneyUser, User shouMoneyUser,
                              String payType, String zhuanmount,
                              final MessageCallback callback) {

        // Requires a payer with a sub-account ID and a non-null payType; otherwise reports false
        // and sends nothing.
        if (fuMoneyUser == null || TextUtils.isEmpty(fuMoneyUser.getPACustAcctId()) || payType == null) {
            if (callback != null)
                callback.onResult(false, "传入的信息有误");
            return;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String gudingzhi = fuMoneyUser.getPACustAcctId();
        String payCode;
        // payCode depends on payType: "03" uses the receiver's sub-account ID, "04" the receiver's
        // online number, any other value a generated code.
        if (payType.equals("03")) {
            payCode = shouMoneyUser.getPACustAcctId();
        } else if (payType.equals("04")) {
            payCode = shouMoneyUser.getOnlineNo();
        } else {
            // The generated code is the payer ID's last 8 characters plus 17 digits of local time
            // to the millisecond, e.g. ID 0012345678901234 gives 78901234 then the timestamp, 25
            // characters in all; an ID under 8 characters makes substring throw.
            payCode = gudingzhi.substring(gudingzhi.length() - 8)
                    + sdf.format(Calendar.getInstance().getTime());
        }

        // payCode fills two request fields, the description is a fixed prefix plus the receiver's
        // name, and the payer's token is sent.
        ApiClient.getApiService().paMainmiJiaofei(
                "6",
                fuMoneyUser.getPACustAcctId(),
                fuMoneyUser.getRealNameID(),
                fuMoneyUser.getPACustName(),
                payType,
                shouMoneyUser.getPACustAcctId(),
                shouMoneyUser.getRealNameID(),
                shouMoneyUser.getPACustName(),
                zhuanmount,
                "0",
                "01",
                "RMB",
                payCode,
                "消费" + shouMoneyUser.getPACustName(),
                payCode,
                fuMoneyUser.getTOKEN()
        ).enqueue(new com.garvalio.lehelper.network.ResultCallbackAdapter(
                new ResultCallback() {
                    @Override
                    public void onResult(boolean success, Object data, String message) {
                        // True only when the transport succeeded and the body reports success.
                        if (success && ((PAResultBean) data).isSuccess()) {
                            if (callback != null)
                                callback.onResult(true, ((PAResultBean) data).getMessage());
                        } else {
                            if (callback != null) {
                                // The failure text prefers the server message and falls back to
                                // the transport message.
                                callback.onResult(false,
                                        ((PAResultBean) data).getMessage() != null
                                                ? ((PAResultBean) data).getMessage() : message);
                            }
                        }
                    }
                }));
    }

    // ─── 内部回调接口 ──────────────────────────────────────────────────

    /** 通用消息回调 */
    public interface MessageCallback {
        /**
         * message is either fixed text from this class or text from the server.
         */
        void onResult(boolean success, String message);
    }

    /** 带用户对象的回调 */
    public interface UserCallback {
        /**
         * fetchSubAccount passes the user on both outcomes, while queryAccountBalance passes null
         * on every failure.
         */
        void onUserResult(boolean success, User user, String message);
    }

}
