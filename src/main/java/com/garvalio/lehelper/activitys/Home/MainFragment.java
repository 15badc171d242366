/*
 * Shows the signed-in user's profile page, with avatar, nickname, phone, wallet balance and two
 * certification states, and sends taps on its rows to other screens. Each time the page becomes
 * visible, it reloads the cached user from StoreMember and fills the views. It then refreshes from
 * the server. If both statuses are 2, it makes sure the payment account exists and loads the
 * balance. Otherwise it fetches the certification status, saves it, redraws, and may go on to the
 * account step. The user field is shared by every method and replaced on each initView call.
 */
package com.garvalio.lehelper.activitys.Home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FeedBackActivity;
import com.garvalio.lehelper.activitys.HelpActivity;
import com.garvalio.lehelper.activitys.LoginActivity;
import com.garvalio.lehelper.activitys.MessageActivity;
import com.garvalio.lehelper.activitys.PayRecordActivity;
import com.garvalio.lehelper.activitys.Payment.IdCardActivity;
import com.garvalio.lehelper.activitys.Payment.MoneyActivity;
import com.garvalio.lehelper.activitys.Payment.PAAccountService;
import com.garvalio.lehelper.activitys.Payment.PATrueNameShowActivity;
import com.garvalio.lehelper.activitys.Payment.TrueNameConfirmActivity;
import com.garvalio.lehelper.activitys.SelfInfoActivity;
import com.garvalio.lehelper.activitys.WebActivity;
import com.garvalio.lehelper.activitys.YearTicket.TicketCenterActivity;
import com.garvalio.lehelper.baseaction.BaseEntity;
import com.garvalio.lehelper.baseaction.BaseFragment;
import com.garvalio.lehelper.bean.InfoBean;
import com.garvalio.lehelper.bean.TrueNameEndity;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.net.ApiCallBack;
import com.garvalio.lehelper.net.Retrofit;
import com.garvalio.lehelper.util.StoreMember;
import com.garvalio.lehelper.view.CircleImageView;
import com.garvalio.lehelper.view.ShareDialog;

import java.util.List;

/**
 * @describe 页面
 */
public class MainFragment extends BaseFragment implements View.OnClickListener {


    /**
     * These fields are filled by MainFragment$$ViewBinder during ButterKnife.bind and set back to
     * null in onDestroyView. Async callbacks must therefore check them before use.
     */
    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_true_name)
    TextView tvTrueName;
    @Bind(R.id.tv_badding_card)
    TextView tvBaddingCard;

    @Bind(R.id.tv_phone)
    TextView tvPhone;
    /**
     * Cached signed-in user, replaced from StoreMember on each initView call. Null means nobody is
     * logged in, and then every tap opens the login screen.
     */
    private User user;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_self, null);
        // Binding must finish before onResume calls setViewData, because initView writes to these
        // fields.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes each time the fragment comes to the front, so changes made on screens opened
        // from here show up.
        setViewData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When fragments are switched by show/hide, onResume does not fire again. So the page
        // reloads here, but only when it becomes visible.
        if (!hidden) {
            setViewData();
        }
    }

    private void setViewData() {
        // initView runs first because it reloads user from StoreMember; the branch below then
        // reads that fresh copy.
        initView();
        if (null != user) {
            // If both statuses are 2 (shown as "已通过"), it goes straight to the payment-account
            // step. Any other pair first asks the server for the current status, which may lead
            // back to checkAnCreatePAAccount.
            if (user.getRealNameStatus() == 2 && user.getCERTIFICATIONSTATUS() == 2) {
                checkAnCreatePAAccount();
            } else {
                getRealNameStatus();
            }

        }
    }

    /**
     * Chains up to three PAAccountService calls. First it looks up the customer by ID card number.
     * If the customer is not found, it creates the account and looks it up again. Once a lookup
     * succeeds, it loads the balance. A failed create or second lookup ends the chain quietly.
     */
    private void checkAnCreatePAAccount() {
        new PAAccountService(context).getCustomerInfo(user.getIDCARDNUMBER(), new PAAccountService.OnGetDataLintener() {
            @Override
            public void onGetData(boolean isFinished, User user, String msg) {
                if (!isFinished) {
                    // Inside this callback, user means the callback's parameter, not the field. So
                    // the name and ID number sent here come from the lookup result.
                    new PAAccountService(context).createAccount(user.getPORTRAITNAME(), user.getIDCARDNUMBER(), new PAAccountService.OnStatusLintener() {
                        @Override
                        public void onGetStatus(boolean isFinished, String msg) {
                            if (isFinished) {
                                new PAAccountService(context).getCustomerInfo(user.getIDCARDNUMBER(), new PAAccountService.OnGetDataLintener() {
                                    @Override
                                    public void onGetData(boolean isFinished, User user, String msg) {
                                        if (isFinished) {
                                            getMyPrice();
                                        }
                                    }
                                });

                            }
                        }
                    });
                } else {
                    getMyPrice();
                }

            }
        });
    }


    private void initView() {
        // Reads the stored member on every call, so a login or logout done on another screen is
        // picked up here.
        user = StoreMember.getInstance().getMember(context);

        if (user == null) {
            // Logged-out state: default avatar, empty phone, both statuses "未认证", a login prompt
            // in place of the nickname, and a zero balance.
            Glide.with(this).load(R.drawable.default_head).asBitmap().into(ivHead);
            tvPhone.setText("");
            tvTrueName.setText("未认证");
            tvBaddingCard.setText("未认证");
            tvNick.setText("请登录");
            tvMoney.setText("￥0");

        } else {
            // The default head image shows while the portrait URL is loading.
            Glide.with(this).load(user.getPORTRAITURL()).asBitmap().placeholder(R.drawable.default_head).into(ivHead);
            tvNick.setText(user.getNICKNAME().isEmpty() ? "点击设置昵称" : user.getNICKNAME());
            tvPhone.setText(user.getCELLPHONENUMBER());

            // Codes 0 to 3 map to "未认证", "审核中", "已通过" and "未通过". Any other value leaves the
            // label's previous text in place.
            int nameStatus = user.getRealNameStatus();
            if (nameStatus == 0) {
                tvTrueName.setText("未认证");
            } else if (nameStatus == 1) {
                tvTrueName.setText("审核中");
            } else if (nameStatus == 2) {
                tvTrueName.setText("已通过");
            } else if (nameStatus == 3) {
                tvTrueName.setText("未通过");
            }

            // The bank-card status uses the same four codes and labels as the real-name status.
            int cardStaus = user.getCERTIFICATIONSTATUS();
            if (cardStaus == 0) {
                tvBaddingCard.setText("未认证");
            } else if (cardStaus == 1) {
                tvBaddingCard.setText("审核中");
            } else if (cardStaus == 2) {
                tvBaddingCard.setText("已通过");
            } else if (cardStaus == 3) {
                tvBaddingCard.setText("未通过");
            }
            // A null or empty balance string is shown as "￥0.0"; for example, "" becomes "0.0".
            String s = TextUtils.isEmpty(user.getPATotalBalance()) ? "0.0" : user.getPATotalBalance();
            tvMoney.setText("￥" + s);
        }
    }


    @Override
    @OnClick({R.id.ll_self, R.id.ll_money, R.id.ll_travel, R.id.ll_payment, R.id.ll_true_name, R.id.tv_bank_card, R.id.tv_message, R.id.tv_help, R.id.tv_about, R.id.tv_feedback, R.id.tv_shared, R.id.ll_badding_card})
    public void onClick(View view) {
        // Any tap while logged out opens login instead of the tapped destination, and the switch
        // below is skipped.
        if (user == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        switch (view.getId()) {
            case R.id.ll_true_name://实人认证
                // A passed real-name status (2) opens the result screen. Any other status sends
                // the user to ID card capture.
                if (user.getRealNameStatus() == 2) {
                    startActivity(new Intent(context, PATrueNameShowActivity.class));
                } else {
                    Intent intentName = new Intent(context, IdCardActivity.class);
                    startActivity(intentName);
                }
                break;
            case R.id.ll_badding_card: //绑定银行卡
                startActivity(new Intent(context, TrueNameConfirmActivity.class));
                break;
            case R.id.tv_bank_card: //查看绑定银行卡
                showShortToast("正在开发中……");
                break;
            case R.id.ll_self: //个人信息

                startActivity(new Intent(context, SelfInfoActivity.class));
                break;
            case R.id.ll_money: //我的钱包
                // The wallet opens only for status 2. Status 1 just shows a toast saying review is
                // in progress. Status 0, 3 or any other value shows a prompt and then opens ID
                // card capture.
                if (user.getRealNameStatus() == 2) {
                    Intent moneyIntent = new Intent(context, MoneyActivity.class);
                    startActivity(moneyIntent);
                } else if (user.getRealNameStatus() == 1) {
                    showShortToast("实名认证审核中");
                } else {
                    showShortToast("请先实名认证");
                    Intent intentName = new Intent(context, IdCardActivity.class);
                    startActivity(intentName);
                }

                break;
            case R.id.ll_travel: //行程列表
                startActivity(new Intent(context, TicketCenterActivity.class));
                break;
            case R.id.ll_payment: //支付记录
                startActivity(new Intent(context, PayRecordActivity.class));
                break;
            case R.id.tv_message://消息中心
                startActivity(new Intent(context, MessageActivity.class));

                break;
            case R.id.tv_help://帮助中心
                startActivity(new Intent(context, HelpActivity.class));
                break;
            case R.id.tv_about://关于我们
                // The about page opens only after a server fetch returns its content.
                getAboutAsInfo();
                break;
            case R.id.tv_feedback: //意见反馈
                startActivity(new Intent(context, FeedBackActivity.class));
                break;
            case R.id.tv_shared: //分享
                ShareDialog shareDialog = new ShareDialog(context);
                shareDialog.show();
                break;
        }
    }

    /**
     * 获取实名认证状态
     */
    private void getRealNameStatus() {
        // Copies the returned identity fields and both statuses into the cached user and saves it
        // before any view is touched. The stored data is updated even if the view has been
        // destroyed meanwhile.
        Retrofit.getApi().CustomerCertificationStatus(user).enqueue(new ApiCallBack<BaseEntity<TrueNameEndity>>((isSuccess, entity, msg) -> {
            if (isSuccess) {
                int status = entity.getData().getCertificationStatus();
                user.setPORTRAITNAME(entity.getData().getName());
                user.setIDCARDNUMBER(entity.getData().getIDCardNumber());
                user.setIDCARDPHOTOURL(entity.getData().getIDCardPhotoUrl());
                user.setCERTIFICATIONSTATUS(status);
                user.setRealName(entity.getData().getRealName());
                user.setRealNameID(entity.getData().getRealNameID());
                user.setRealNameStatus(entity.getData().getRealNameStatus());
                StoreMember.getInstance().saveMember(context, user);
                // unbind sets tvNick to null, so null here means the view was destroyed while the
                // request ran. In that case the redraw and the account step are skipped.
                if (tvNick == null) return;
                initView();
                // Checks only the real-name status: a fresh status of 2 triggers the account step,
                // whatever the bank-card status is.
                if (entity.getData().getRealNameStatus() == 2) checkAnCreatePAAccount();
            }
        }));
    }

    /**
     * 获取钱包支付余额
     */
    private void getMyPrice() {

        // On success, initView rereads the member from StoreMember instead of using the callback's
        // user. On failure, the service's message is shown as a toast.
        new PAAccountService(context).checkAndSetPAAccount(new PAAccountService.OnGetDataLintener() {
            @Override
            public void onGetData(boolean isFinished, User user, String msg) {
                if (isFinished) {
                    initView();
                } else {
                    showShortToast(msg);
                }

            }
        });
    }


    /**
     * 获取关于我们信息
     */
    private void getAboutAsInfo() {
        // The dialog is closed as the first step in the callback, whatever the outcome.
        showLodingDialog();
        Retrofit.getApi().GETInfo(0, "AboutUs").enqueue(new ApiCallBack<BaseEntity<List<InfoBean>>>((isSuccess, listbean, msg) -> {
            closeLodingDialog();
            if (isSuccess) {
                List<InfoBean> listinfo = listbean.getData();
                // Only the first entry is handed to WebActivity. A failed call or an empty or null
                // list does nothing beyond closing the dialog.
                if (listinfo != null && !listinfo.isEmpty()) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("infoBean", listinfo.get(0));
                    startActivity(intent);
                }
            }

        }));


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields set in onCreateView. Callbacks that are still pending see tvNick
        // as null and skip their view updates.
        ButterKnife.unbind(this);
    }
}
