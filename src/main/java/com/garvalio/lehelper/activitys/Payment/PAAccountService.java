/*
 * Links the stored member to a payment sub-account, opens one, refreshes its balance, and pays
 * between two members without a password. Each method reads the current member from StoreMember
 * and sends one asynchronous Retrofit request. On success, getCustomerInfo and
 * checkAndSetPAAccount copy the returned fields onto the member and save it, and the custAcctId
 * they store is what payByMoneyNoPassword needs. Results come back through one of the two listener
 * interfaces, and any listener may be null. When no member is stored, getCustomerInfo and
 * createAccount return without calling the listener.
 */
package com.garvalio.lehelper.activitys.Payment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garvalio.lehelper.PABean.PA6010Bean;
import com.garvalio.lehelper.PABean.PA6010DetailBean;
import com.garvalio.lehelper.PABean.PAAccountBean;
import com.garvalio.lehelper.PABean.PAResultBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.net.ApiCallBack;
import com.garvalio.lehelper.net.PACallBack;
import com.garvalio.lehelper.net.Retrofit;
import com.garvalio.lehelper.util.StoreMember;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class PAAccountService {
    private Context context;

    public PAAccountService(Context context) {
        this.context = context;
    }

    /**
     * Looks up the sub-account for phoneNum. A custAcctId that is null, empty or the literal text
     * "null" counts as no account, and then nothing is saved and the listener gets false with the
     * unchanged member. If the request itself fails, the listener is never called.
     */
    public void getCustomerInfo(String phoneNum, OnGetDataLintener l) {
        User user = StoreMember.getInstance().getMember(context);
        if (user != null) {
            Retrofit.getApi().getCustomerInfo(phoneNum, user.getTOKEN()).enqueue(new ApiCallBack<>(((isSuccess, entity, msg) -> {
                if (isSuccess) {
                    String custAcctId = entity.getData().getCUSTACCTID();
                    if (custAcctId != null && !custAcctId.equals("") && !custAcctId.equals("null")) {
                        user.setPACustAcctId(custAcctId);
                        user.setPACustName(entity.getData().getNICKNAME());
                        StoreMember.getInstance().saveMember(context, user);
                        if (l != null) l.onGetData(true, user, "有子账户");
                        Log.v("参数", "有子账户");
                    } else {
                        if (l != null) l.onGetData(false, user, "无子账户");
                        Log.v("参数", "无子账户，去创建");
                    }
                }
            })));
        }
    }

    /**
     * Asks the server to open a sub-account for the stored member's phone. All three inputs must
     * be non-empty, or nothing is sent. Success depends on the server message containing "开立成功",
     * so a successful call with any other message reports false with that message. This method
     * saves nothing on the member; custAcctId is written by getCustomerInfo or
     * checkAndSetPAAccount.
     */
    public void createAccount(String name, String idCard, OnStatusLintener l) {
        User user = StoreMember.getInstance().getMember(context);
        if (user != null && !TextUtils.isEmpty(user.getCELLPHONENUMBER()) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard)) {
            Retrofit.getApi().PAKaiLiZiZhangHu(idCard, name, user.getCELLPHONENUMBER(), user.getTOKEN())
                    .enqueue(new PACallBack<PAResultBean>((isSuccess, entity, msg) -> {
                        if (isSuccess) {
                            if (entity.getMessage().contains("开立成功")) {
                                if (l != null) l.onGetStatus(true, "开立成功");
                            } else {
                                if (l != null) l.onGetStatus(false, entity.getMessage());
                            }
                        } else {
                            if (l != null) l.onGetStatus(false, "请重试");
                        }
                    }));
        }
    }

    /**
     * Refreshes the stored member's account fields with no listener, so the result can only be
     * seen by reading StoreMember afterwards.
     */
    public void setPAAccount() {
        checkAndSetPAAccount(null);
    }

    /**
     * Queries the balance for the stored custAcctId. The first detail entry's name, id, total
     * balance and total transferred-out amount are copied onto the member and saved, but only when
     * responseStatus is 1 and at least one entry comes back. A member with no custAcctId gets
     * false with an empty message and no network call.
     */
    public void checkAndSetPAAccount(OnGetDataLintener l) {
        User user = StoreMember.getInstance().getMember(context);
        if (user != null && !TextUtils.isEmpty(user.getPACustAcctId())){
            Retrofit.getApi().PAChaXunZiZhangHuYuE(user.getPACustAcctId(), "2", "1", user.getTOKEN())
                    .enqueue(new PACallBack<PA6010Bean>(((isSuccess, entity, msg) -> {
                        if (isSuccess && entity.getResponseStatus() == 1) {
                            List<PA6010DetailBean> detailBeans = entity.getAcctMoney();
                            if (detailBeans != null && detailBeans.size() > 0) {
                                user.setPACustName(detailBeans.get(0).getCustName());
                                user.setPACustAcctId(detailBeans.get(0).getCustAcctId());
                                user.setPATotalBalance(detailBeans.get(0).getTotalBalance());
                                user.setPATotalTranOutAmount(detailBeans.get(0).getTotalTranOutAmount());
                                StoreMember.getInstance().saveMember(context,user);
                                if (l != null) l.onGetData(true,user,"成功");
                            }else {
                                if (l != null) l.onGetData(false,null,"没有找到账户");
                            }
                        }else {
                            if (l != null) l.onGetData(false,null,"账户查询失败,请重试");
                        }
                    })));
        }else {
            if (l != null) l.onGetData(false,null,"");
        }
    }

    /**
     * 会员间免密支付
     *
     * @param outUser     支出方 属性不能为空：realNameId,custAcctId
     * @param inUser      收入方 属性不能为空：realNameId,custAcctId 还有收款人姓名
     * @param transAmount 交易金额(元)
     */
    public void payByMoneyNoPassword(User outUser, User inUser, String transAmount, OnStatusLintener l) {
        if (outUser != null && inUser != null
                && !TextUtils.isEmpty(outUser.getPACustAcctId())
                && !TextUtils.isEmpty(inUser.getPACustAcctId())) {
            String order_no;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            // Builds the order number from the last 8 characters of the payer's custAcctId plus a
            // 17-digit millisecond timestamp. For example, an id ending in 12345678 gives those 8
            // digits followed by the timestamp, 25 characters in all. A custAcctId shorter than 8
            // characters makes substring throw.
            order_no = outUser.getPACustAcctId().substring(outUser.getPACustAcctId().length() - 8) + simpleDateFormat.format(Calendar
                    .getInstance().getTime());
            // The same order_no fills two parameters. The remark is "消费" followed by the payee's
            // name, and the payer's token authorises the call.
            Retrofit.getApi().PAHuiYuanJianMianMiJiaoYi("6", outUser.getPACustAcctId(), outUser.getRealNameID(), outUser.getPACustName(),
                    inUser.getPACustAcctId(), inUser.getRealNameID(), inUser.getPACustName(), transAmount, "0", "01", "RMB"
                    , order_no, "消费" + inUser.getPACustName(), order_no, outUser.getTOKEN()).enqueue(new PACallBack<PAResultBean>((isSucc, entity, msg) -> {
                if (isSucc && entity.isSuccess()) {
                    if (l != null) l.onGetStatus(true, entity.getMessage());
                } else {
                    // Prefer the server's message, and fall back to the callback's msg when there
                    // is no reply or no message in it.
                    if (l != null) l.onGetStatus(false, entity != null && entity.getMessage() != null ? entity.getMessage() : msg);
                }
            }));
        } else {
            // A missing user or an empty account id on either side fails at once, without a
            // request.
            if (l != null) l.onGetStatus(false, "传入的信息有误");
        }
    }

    /**
     * isFinished is true only when an account was found and the member saved. On failure from
     * checkAndSetPAAccount, user is null.
     */
    public interface OnGetDataLintener {
        void onGetData(boolean isFinished, User user, String msg);
    }

    public interface OnStatusLintener {
        void onGetStatus(boolean isFinished, String msg);
    }

}
