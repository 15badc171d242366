/*
 * Drives the bus payment entry flow from a Context through a chain of asynchronous API calls, each
 * step continuing in the previous call's callback. checkCityAndStart validates the city, then
 * routeByRealName branches on the user's real-name status. For a certified user, the product list
 * decides between the QR-code screen, account opening, or a balance lookup through
 * requestPayVerification, queryPayAccount and handleAccountBalance. Any other user has
 * certification data fetched and merged by handleTrueNameResult, which may call routeByRealName
 * again. The User passed in is changed and saved through UserManager along the way.
 */
package com.garvalio.lehelper.util;

import android.content.Context;
import android.content.Intent;

import com.garvalio.lehelper.PABean.PA6010Bean;
import com.garvalio.lehelper.PABean.PA6010DetailBean;
import com.garvalio.lehelper.activitys.Bus.BusOpenActivity;
import com.garvalio.lehelper.activitys.Bus.BusQrcodeActivity;
import com.garvalio.lehelper.activitys.Payment.IdCardActivity;
import com.garvalio.lehelper.activitys.Payment.PATrueNameConfirmActivity;
import com.garvalio.lehelper.activitys.Payment.PaymentAccountManager;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.TrueNameEndity;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.ValidateBusServiceBean;
import com.garvalio.lehelper.busbean.CustomerProductListInfo;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.network.ResultCallbackAdapter;
import com.garvalio.lehelper.view.SpinnerDialog;

import java.util.List;

import org.json.JSONException;

/**
 * Routes a user into the bus payment flow for the given city.
 */
public class PaymentFlowHelper {
    /**
     * Used to show the spinner and toasts, start every activity in the flow, and save the user.
     */
    private Context context;

    public PaymentFlowHelper(Context context) {
        this.context = context;
    }

    /**
     * Check if city supports this feature, then route to appropriate flow.
     */
    public void checkCityAndStart(final User user, String cityId) {
        // The spinner shown here is dismissed first thing in the callback, whatever the outcome.
        SpinnerDialog.show(context, true);
        ApiClient.getApiService().busCityVildate(cityId).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<ValidateBusServiceBean>>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse<ValidateBusServiceBean> resultEntity, String errorInfo) throws JSONException {
                SpinnerDialog.dismissShown();
                if (isSuccess) {
                    ValidateBusServiceBean bean = resultEntity.getData();
                    // A null data object and a false result both show the same not-available
                    // toast; only a true result moves on.
                    if (bean != null) {
                        if (bean.getResult()) {
                            // Check real name status
                            routeByRealName(user);
                        } else {
                            ToastUtils.showShortToast(context, "该城市未开通此功能");
                        }
                    } else {
                        ToastUtils.showShortToast(context, "该城市未开通此功能");
                    }
                } else {
                    // A failed request shows a fixed network-error toast, and errorInfo is not
                    // used.
                    ToastUtils.showShortToast(context, "网络连接错误");
                }
            }
        }));
    }

    /**
     * Route based on user's real name / certification status.
     */
    private void routeByRealName(final User user) {
        // Dismissed when the callback of either branch below arrives.
        SpinnerDialog.show(context, true);

        // Only status 2 takes the product-list branch; every other value, including 1, goes to the
        // certification lookup in the else branch.
        if (user.getRealNameStatus() == 2) {
            // Already certified — check if they have a payment account
            ApiClient.getApiService()
                    .getCustomerProductList(user.getCELLPHONENUMBER(), user.getTOKEN(), user.getRealNameID(), "公交付款")
                    .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<List<CustomerProductListInfo>>>() {
                        @Override
                        public void onResult(boolean isSuccess, BaseResponse<List<CustomerProductListInfo>> resultEntity, String errorInfo) throws JSONException {
                            SpinnerDialog.dismissShown();
                            if (isSuccess) {
                                // A non-empty product list means an account exists; if the user
                                // also has no balance yet, the account and balance are fetched
                                // before the QR screen can open.
                                if (resultEntity.getData() != null && resultEntity.getData().size() > 0) {
                                    // Has payment account
                                    if (user.getPATotalBalance() != null) {
                                        // Has balance info, go to QR code
                                        context.startActivity(new Intent(context, BusQrcodeActivity.class));
                                    } else {
                                        // Need to pay verify
                                        requestPayVerification(user);
                                    }
                                } else {
                                    // No payment account, go to open account
                                    context.startActivity(new Intent(context, BusOpenActivity.class));
                                }
                            } else {
                                ToastUtils.showShortToast(context, errorInfo);
                            }
                        }
                    }));
        } else {
            // Need to get true name info
            ApiClient.getApiService().getCustomerCertificationStatus(user)
                    .enqueue(new JsonCallback((isSuccess, resultEntity, errorInfo) -> {
                        // Because this callback is a lambda, the response arrives as a raw
                        // BaseResponse, and handleTrueNameResult casts its data to TrueNameEndity.
                        SpinnerDialog.dismissShown();
                        handleTrueNameResult(user, isSuccess, resultEntity, errorInfo);
                    }));
        }
    }

    /**
     * The certification fields are copied into the user and saved before branching, so later
     * screens and the re-entry into routeByRealName see the new status.
     */
    private void handleTrueNameResult(User user, boolean isSuccess, BaseResponse resultEntity, String errorInfo) throws JSONException {
        if (isSuccess) {
            int status = ((TrueNameEndity) resultEntity.getData()).getCertificationStatus();
            user.setPORTRAITNAME(((TrueNameEndity) resultEntity.getData()).getName());
            user.setIDCARDNUMBER(((TrueNameEndity) resultEntity.getData()).getIDCardNumber());
            user.setIDCARDPHOTOURL(((TrueNameEndity) resultEntity.getData()).getIDCardPhotoUrl());
            user.setCERTIFICATIONSTATUS(status);
            user.setRealName(((TrueNameEndity) resultEntity.getData()).getRealName());
            user.setRealNameID(((TrueNameEndity) resultEntity.getData()).getRealNameID());
            user.setRealNameStatus(((TrueNameEndity) resultEntity.getData()).getRealNameStatus());
            UserManager.getInstance().saveUser(context, user);

            if (user.getRealNameStatus() == 1) {
                ToastUtils.showShortToast(context, "实名认证审核中");
            } else if (user.getRealNameStatus() == 2) {
                // The user now has status 2, so routeByRealName takes its product-list branch and
                // the recursion does not go deeper.
                routeByRealName(user);
            } else {
                ToastUtils.showShortToast(context, "请先进行实名认证");
                // Within this branch realNameStatus is never 2, so CERTIFICATIONSTATUS alone
                // decides: any value but 2 opens ID card capture, and 2 opens the confirm screen
                // with the stored name and ID number.
                if (user.getRealNameStatus() != 2 && user.getCERTIFICATIONSTATUS() != 2) {
                    Intent i = new Intent(context, IdCardActivity.class);
                    context.startActivity(i);
                } else if (user.getRealNameStatus() != 2 && user.getCERTIFICATIONSTATUS() == 2) {
                    Intent i = new Intent(context, PATrueNameConfirmActivity.class);
                    i.putExtra("name", user.getPORTRAITNAME());
                    i.putExtra("idCard", user.getIDCARDNUMBER());
                    context.startActivity(i);
                }
            }
        } else {
            ToastUtils.showShortToast(context, errorInfo);
        }
    }

    /**
     * No spinner is shown on this path, and a failed sub-account fetch ends the flow with no
     * message.
     */
    private void requestPayVerification(User user) {
        // Delegate to PaymentAccountManager
        PaymentAccountManager accountManager = new PaymentAccountManager(context);
        accountManager.fetchSubAccount(user.getRealNameID(), new PaymentAccountManager.UserCallback() {
            @Override
            public void onUserResult(boolean isSuccess, User updatedUser, String errorInfo) {
                if (isSuccess) {
                    queryPayAccount(updatedUser);
                }
            }
        });
    }

    private void queryPayAccount(User user) {
        // Queries by the customer account id on the user returned from fetchSubAccount, along with
        // that user's token.
        ApiClient.getApiService().paChaxunZishuyue(user.getPACustAcctId(), "2", "1", user.getTOKEN())
                .enqueue(new ResultCallbackAdapter((isSuccess, resultEntity, errorInfo) -> {
                    handleAccountBalance(user, isSuccess, (PA6010Bean) resultEntity, errorInfo);
                }));
    }

    private void handleAccountBalance(User user, boolean isSuccess, PA6010Bean result, String errorInfo) {
        if (isSuccess) {
            List<PA6010DetailBean> acctMoney = result.getAcctMoney();
            // Only the first entry is used, and its fields are saved before the QR screen opens; a
            // failed request or an empty list does nothing.
            if (acctMoney != null && acctMoney.size() > 0) {
                user.setPACustName(acctMoney.get(0).getCustName());
                user.setPACustAcctId(acctMoney.get(0).getCustAcctId());
                user.setPATotalBalance(acctMoney.get(0).getTotalBalance());
                user.setPATotalTranOutAmount(acctMoney.get(0).getTotalTranOutAmount());
                UserManager.getInstance().saveUser(context, user);
                context.startActivity(new Intent(context, BusQrcodeActivity.class));
            }
        }
    }
}
