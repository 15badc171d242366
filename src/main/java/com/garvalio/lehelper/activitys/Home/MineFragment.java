/*
 * Shows the logged-in user's profile and real-name verification state, and routes taps to other
 * screens. Each onResume runs refresh: updateUserView reads the stored User from UserManager and
 * fills the header. If a user exists, two requests are then enqueued. One sets the unread-message
 * dot. The other fetches verification details, saves them into the stored User and, when the
 * status is 2, makes sure a payment sub-account exists before rebuilding the label. The user,
 * realNameStatus and statusText fields are shared across these paths. Both requests are cancelled
 * in onDestroy.
 */
package com.garvalio.lehelper.activitys.Home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.AboutusActivity;
import com.garvalio.lehelper.activitys.AllBillActivity;
import com.garvalio.lehelper.activitys.FeedBackActivity;
import com.garvalio.lehelper.activitys.HelpActivity;
import com.garvalio.lehelper.activitys.LoginNewActivity;
import com.garvalio.lehelper.activitys.MessageActivity;
import com.garvalio.lehelper.activitys.OrderActivity;
import com.garvalio.lehelper.activitys.Payment.IdCardActivity;
import com.garvalio.lehelper.activitys.Payment.MoneyActivity;
import com.garvalio.lehelper.activitys.Payment.PATrueNameConfirmActivity;
import com.garvalio.lehelper.activitys.Payment.PATrueNameShowActivity;
import com.garvalio.lehelper.activitys.Payment.PaymentAccountManager;
import com.garvalio.lehelper.activitys.SelfInfoActivity;
import com.garvalio.lehelper.activitys.SettingActivity;
import com.garvalio.lehelper.application.MyApplication;
import com.garvalio.lehelper.baseaction.BaseFragment2;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.MessageStatusBean;
import com.garvalio.lehelper.bean.TrueNameEndity;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.ShareDialog;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

import org.json.JSONException;

public class MineFragment extends BaseFragment2 {


    @Bind(R.id.iv_head)
    ImageView headIv;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.red_point)
    ImageView redPoint;
    @Bind(R.id.tv_statue)
    TextView tvStatue;
    /**
     * Null means nobody is logged in, which refresh and onClick both check. It is reassigned from
     * UserManager by updateUserView and refreshRealNameStatus.
     */
    private User user;
    /**
     * Each refresh overwrites these references, so cancelRequests can reach only the latest
     * request of each kind.
     */
    private Call<BaseResponse<TrueNameEndity>> trueNameSubscription;
    private Call<BaseResponse<MessageStatusBean>> messageSubscription;

    /**
     * 0 is unverified, 1 is under review, 2 is passed and 3 is failed. This drives both the label
     * text and the branches in handleRealNameClick.
     */
    private int realNameStatus;
    /**
     * A status outside 0 to 3 leaves the previous text in place, which is null before any match.
     */
    String statusText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_mine, container, false);
        // Must run before anything touches the bound views. It throws if the layout lacks a
        // required id.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header always reflects what UserManager currently holds.
        refresh();
        // Page start and end must pair up under the same page name, which onPause repeats.
        MobclickAgent.onPageStart("融行通的我的界面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通的我的界面");
    }


    private void refresh() {

        updateUserView();

        // Both requests take their credentials from the user, so they run only when someone is
        // logged in. Otherwise the logged-out header stays.
        if (user != null) {

            loadTrueName();
            loadMessageStatus();
        }
    }

    private void loadMessageStatus() {
        messageSubscription = ApiClient.getApiService().getMessageStatus(user.getCELLPHONENUMBER(), user.getTOKEN());
        messageSubscription.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<MessageStatusBean>>() {
            @Override
            public void onResult(boolean success, BaseResponse<MessageStatusBean> response, String msg) throws JSONException {
                // The response may come back after the fragment is gone. Returning when isAlive is
                // false keeps it from touching views that unbind has cleared.
                if (!isAlive()) {
                    return;
                }
                if (success) {
                    // getData is read without a null check, so a successful response must carry
                    // data. A true status shows the red dot and false hides it.
                    if (response.getData().isStatus()) {
                        redPoint.setVisibility(View.VISIBLE);
                    } else {
                        redPoint.setVisibility(View.GONE);
                    }
                } else {
                    showMessage(msg);
                }
            }
        }));
    }


    private void updateUserView() {
        // Re-read on every pass, so a user removed from UserManager elsewhere switches this screen
        // to the logged-out header.
        user = UserManager.getInstance().getUser(context);
        if (user == null) {
            Glide.with(MyApplication.applicationContext)
                    .load(Integer.valueOf(R.drawable.default_head)).centerCrop().into(headIv);
            tvPhone.setText("");
            tvNick.setText("请登录");
            tvStatue.setVisibility(View.GONE);
        } else {

            Glide.with(MyApplication.applicationContext)
                    .load(user.getPORTRAITURL()) // 加载账户头像
                    .centerCrop()
                    .placeholder(R.drawable.my_head) // 默认头像
                    .into(headIv);

            // getNICKNAME must not be null. An empty nickname shows a prompt to set one instead.
            tvNick.setText(user.getNICKNAME().isEmpty() ? "点击设置昵称" : user.getNICKNAME()); // 设置用户昵称，为空的话显示点击设置昵称
            // Keeps characters 0-2, replaces 3-6 with four asterisks and keeps 7 onward, so
            // 12345678901 shows as 123****8901. A number shorter than 7 characters makes substring
            // throw.
            tvPhone.setText(user.getCELLPHONENUMBER().substring(0, 3) + "****" + user.getCELLPHONENUMBER().substring(7, user.getCELLPHONENUMBER().length()));
            realNameStatus = user.getRealNameStatus();

            // Uses the same mapping as refreshRealNameStatus, so the label texts must change in
            // both places.
            if (realNameStatus == 0) {
                statusText = "未认证，去认证";
            } else if (1 == realNameStatus) {
                statusText = "审核中";
            } else if (2 == realNameStatus) {
                statusText = "已通过";
            } else if (3 == realNameStatus) {
                statusText = "审核失败";
            }

            if (tvStatue != null) {
                tvStatue.setVisibility(View.VISIBLE);
                tvStatue.setText(statusText);
            }
        }
    }

    private void loadTrueName() {
        // The response goes through MineDataCallback, which is handed this fragment.
        trueNameSubscription = ApiClient.getApiService().getCustomerCertificationStatus(user);
        trueNameSubscription.enqueue(new JsonCallback(MineDataCallback.create(this)));
    }

    /**
     * On success, each returned verification field is copied into the cached user, the user is
     * saved, and the label is rebuilt. A failed result is dropped without a message, unlike
     * loadMessageStatus, which shows msg.
     */
    final void onTrueNameResult(boolean success, BaseResponse result, String msg) throws JSONException {
        if (!isAlive()) {
            return;
        }
        if (success) {
            int certification = ((TrueNameEndity) result.getData()).getCertificationStatus();
            user.setPORTRAITNAME(((TrueNameEndity) result.getData()).getName());
            user.setIDCARDNUMBER(((TrueNameEndity) result.getData()).getIDCardNumber());
            user.setIDCARDPHOTOURL(((TrueNameEndity) result.getData()).getIDCardPhotoUrl());
            user.setCERTIFICATIONSTATUS(certification);
            user.setRealName(((TrueNameEndity) result.getData()).getRealName());
            user.setRealNameID(((TrueNameEndity) result.getData()).getRealNameID());
            user.setRealNameStatus(((TrueNameEndity) result.getData()).getRealNameStatus());
            // The save must come before refreshRealNameStatus, because that method re-reads the
            // user from UserManager rather than using the fields just set.
            UserManager.getInstance().saveUser(context, user);
            refreshRealNameStatus();
            // 认证 通过
            if (((TrueNameEndity) result.getData()).getRealNameStatus() == 2) {
                // Runs only when the returned status is 2, so it repeats on every resume while
                // verification stays passed.
                checkRealName();
            }
        }
    }

    private void refreshRealNameStatus() {
        // Replaces the field with the saved copy, so the label reflects whatever was stored last.
        user = UserManager.getInstance().getUser(context);
        realNameStatus = user.getRealNameStatus();
        if (realNameStatus == 0) {
            statusText = "未认证，去认证";
        } else if (1 == realNameStatus) {
            statusText = "审核中";
        } else if (2 == realNameStatus) {
            statusText = "已通过";
        } else if (3 == realNameStatus) {
            statusText = "审核失败";
        }

        if (tvStatue != null) {
            tvStatue.setVisibility(View.VISIBLE);
            tvStatue.setText(statusText);
        }
    }

    /**
     * First fetches the sub-account by realNameID. If that fails, it opens a bank account and
     * fetches again. After a successful fetch on either path, refreshUserFromServer updates the
     * label. Inside the callback, user is the callback parameter rather than the field, so
     * openBankAccount takes its name and ID from the User returned by the failed fetch. A failure
     * in openBankAccount or in the second fetch ends the chain silently.
     */
    private void checkRealName() {
        new PaymentAccountManager(context).fetchSubAccount(user.getRealNameID(), new PaymentAccountManager.UserCallback() {
            @Override
            public void onUserResult(boolean success, final User user, String msg) {
                if (!success) {
                    new PaymentAccountManager(context).openBankAccount(user.getPORTRAITNAME(), user.getRealNameID(), new PaymentAccountManager.MessageCallback() {
                        @Override
                        public void onResult(boolean success, String msg) {
                            if (success) {
                                new PaymentAccountManager(context).fetchSubAccount(user.getRealNameID(), new PaymentAccountManager.UserCallback() {
                                    @Override
                                    public void onUserResult(boolean success, User user, String msg) {
                                        if (success) {
                                            refreshUserFromServer();
                                        }
                                    }
                                });
                            }
                        }
                    });
                } else {
                    refreshUserFromServer();
                }
            }
        });
    }


    @OnClick({R.id.tv_help, R.id.ll_bill, R.id.ll_self, R.id.tv_statue, R.id.ll_order, R.id.ll_money,
            R.id.ll_my_message, R.id.tv_shared, R.id.tv_feedback, R.id.tv_about, R.id.tv_setting})
    public void onClick(View view) {
        // With no logged-in user, every bound view opens the login screen instead of its own
        // target.
        if (user == null) {

            startActivity(new Intent(context, LoginNewActivity.class));
        } else {

            switch (view.getId()) {
                case R.id.tv_help: //帮助中心
                    MobclickAgent.onEvent(context, "mine_banzhuzhongxin");
                    startActivity(new Intent(context, HelpActivity.class));
                    break;
                case R.id.ll_bill: // 消费记录
                    MobclickAgent.onEvent(context, "mine_xiaofeijilu");
                    startActivity(new Intent(context, AllBillActivity.class));
                    break;
                case R.id.ll_self: //个人中心
                    MobclickAgent.onEvent(context, "mine_gerenzhongxin");
                    startActivity(new Intent(context, SelfInfoActivity.class));
                    break;
                case R.id.tv_statue:
                    // Has no analytics event. Its target depends on realNameStatus.
                    handleRealNameClick();
                    break;
                case R.id.ll_order:
                    MobclickAgent.onEvent(context, "mine_wodedingdan");
                    startActivity(new Intent(context, OrderActivity.class));
                    break;
                case R.id.ll_money:
                    //钱包
                    MobclickAgent.onEvent(context, "mine_qianbao");
                    // The wallet opens only at status 2, and status 1 only shows a message. Any
                    // other status shows a prompt and then goes to the confirm screen when
                    // CERTIFICATIONSTATUS is 2, or to ID card capture otherwise.
                    if (user.getRealNameStatus() == 2) {
                        startActivity(new Intent(context, MoneyActivity.class));
                    } else if (user.getRealNameStatus() == 1) {
                        showMessage("实名认证审核中");
                    } else {
                        showMessage("请先实名认证");
                        if (user.getRealNameStatus() != 2 && user.getCERTIFICATIONSTATUS() != 2) {
                            Intent intent = new Intent(context, IdCardActivity.class);
                            startActivity(intent);
                        } else if (user.getRealNameStatus() != 2 && user.getCERTIFICATIONSTATUS() == 2) {
                            Intent intent = new Intent(context, PATrueNameConfirmActivity.class);
                            intent.putExtra("name", user.getPORTRAITNAME());
                            intent.putExtra("idCard", user.getIDCARDNUMBER());
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.ll_my_message:
                    MobclickAgent.onEvent(context, "mine_wodexiaoxi");
                    startActivity(new Intent(context, MessageActivity.class));
                    break;
                case R.id.tv_shared:
                    MobclickAgent.onEvent(context, "mine_fenxiang");
                    new ShareDialog(context).show();
                    break;
                case R.id.tv_feedback:
                    MobclickAgent.onEvent(context, "mine_yijianfankui");
                    startActivity(new Intent(context, FeedBackActivity.class));
                    break;
                case R.id.tv_about:
                    MobclickAgent.onEvent(context, "mine_guanyuwomen");
                    startActivity(new Intent(context, AboutusActivity.class));
                    break;
                case R.id.tv_setting:
                    MobclickAgent.onEvent(context, "mine_shezhi");
                    startActivity(new Intent(context, SettingActivity.class));
                    break;
            }
        }
    }

    /**
     * Reads the realNameStatus field, which was set by the last updateUserView or
     * refreshRealNameStatus. Statuses 0 and 3 run the same steps: CERTIFICATIONSTATUS 2 sends the
     * stored name and ID number to the confirm screen, and anything else starts at ID card
     * capture. An unknown status does nothing.
     */
    private void handleRealNameClick() {
        if (realNameStatus == 0) { //未认证去认证
            if (user.getCERTIFICATIONSTATUS() == 2) {
                // The extras keys name and idCard must match those used in the wallet branch of
                // onClick.
                Intent intent = new Intent(context, PATrueNameConfirmActivity.class);
                intent.putExtra("name", user.getPORTRAITNAME());
                intent.putExtra("idCard", user.getIDCARDNUMBER());
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, IdCardActivity.class);
                startActivity(intent);
            }
        } else if (1 == realNameStatus) { //审核
            showMessage("审核中");
        } else if (2 == realNameStatus) { // 通过
            startActivity(new Intent(context, PATrueNameShowActivity.class));
        } else if (3 == realNameStatus) { // 失败
            if (user.getCERTIFICATIONSTATUS() == 2) {
                Intent intent = new Intent(context, PATrueNameConfirmActivity.class);
                intent.putExtra("name", user.getPORTRAITNAME());
                intent.putExtra("idCard", user.getIDCARDNUMBER());
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, IdCardActivity.class);
                startActivity(intent);
            }
        }
    }

    private void refreshUserFromServer() {
        // The returned user1 is not read. On success the label is rebuilt from the user stored in
        // UserManager, and on failure msg is shown.
        new PaymentAccountManager(context).queryAccountBalance(new PaymentAccountManager.UserCallback() {
            @Override
            public void onUserResult(boolean success, User user1, String msg) {
                if (success) {
                    refreshRealNameStatus();
                } else {
                    showMessage(msg);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The views are released before the requests are cancelled. Responses that still arrive
        // pass the isAlive check before any view access.
        ButterKnife.unbind(this);
        cancelRequests();
    }

    private void cancelRequests() {
        // isExecuted is true once enqueue has been called, so a request that was never started is
        // skipped.
        if (trueNameSubscription != null && trueNameSubscription.isExecuted()) {
            trueNameSubscription.cancel();
        }

        if (messageSubscription != null && messageSubscription.isExecuted()) {
            messageSubscription.cancel();
        }
    }
}
