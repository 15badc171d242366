/*
 * Lets a signed-in user bind an annual card. Each resume reloads the user, fetches real-name info
 * if the name is missing, shows name and ID number and fetches the card types. Picking a type from
 * the dialog resets the region, and tapping the region row fetches cities for that type into a
 * picker. Commit checks type, region and card number, then posts a signed BindingTravelBean, and
 * the result code picks one of three dialogs. Each request's Call is kept so onDestroy can cancel
 * it, and every callback checks isAlive before touching views.
 */
package com.garvalio.lehelper.activitys.Travel;

import retrofit2.Call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.LoginNewActivity;
import com.garvalio.lehelper.activitys.Travel.bean.RealCardBean;
import com.garvalio.lehelper.activitys.YearTicket.CardPackageActivity;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.BindingTravelBean;
import com.garvalio.lehelper.bean.TrueNameEndity;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.CardTypeDialog;
import com.garvalio.lehelper.view.CityPickDialog;
import com.garvalio.lehelper.view.RenewTipsDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing View.OnClickListener lets the ButterKnife-bound listeners and any direct caller
 * share the one onClick.
 */
public class RealCardBindActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_user_card_num)
    TextView tvUserCardNumber;
    @Bind(R.id.tv_ticket_name)
    TextView tvTicketName;
    @Bind(R.id.tv_ticket_type)
    TextView tvTicketType;
    @Bind(R.id.tv_card_num)
    TextView tvCardNum;
    @Bind(R.id.et_real_card_num)
    EditText etRealCardNum;
    @Bind(R.id.tv_back)
    TextView tvback;
    @Bind(R.id.ll_real_card)
    LinearLayout llRealCard;
    /**
     * Reloaded on each resume; null means no stored user, and then no info is shown and no types
     * are loaded.
     */
    private User user;
    /**
     * Set only by the city picker and sent as the city, because the region label has a suffix
     * added to the city name.
     */
    private String selectedCityName;
    /**
     * Filled by the network callbacks and read by position in the picker listeners, so the dialogs
     * and these lists must list items in the same order.
     */
    private List<RealCardBean> cityList = new ArrayList<>();
    private List<RealCardBean> cardTypeList = new ArrayList<>();
    /**
     * The Calls are kept only so cancelRequests can stop them when the screen is destroyed.
     */
    private Call<BaseResponse> bindCall;
    private Call<BaseResponse<TrueNameEndity>> trueNameCall;
    private Call<BaseResponse<List<RealCardBean>>> cardTypeCall;
    private Call<BaseResponse<List<RealCardBean>>> cityCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_card_bind);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lists are emptied on every resume so no stale entries remain after returning to
        // this screen.
        cardTypeList.clear();
        cityList.clear();
        user = UserManager.getInstance().getUser(context);

        // When the stored user has no name, the real-name info is fetched. showUserInfo below
        // still runs at once with the current value, and the name and ID number labels are updated
        // when the reply arrives.
        if (user != null && user.getPORTRAITNAME() == null) {
            //用户姓名为空时加载实名信息
            loadTrueName();
        }

        if (user != null) {
            // showUserInfo also calls loadCardTypes, so the type list is fetched again on every
            // resume.
            showUserInfo();
        }
    }

    /**
     * 展示界面提示信息
     */
    private void showUserInfo() {
        // The title is reset to the generic one on each resume, even if a card type is already
        // chosen.
        tvTitle.setText("年卡绑定");
        tvUserName.setText(user.getPORTRAITNAME());
        tvUserCardNumber.setText(user.getIDCARDNUMBER());
        loadCardTypes();
    }

    @OnClick({R.id.tv_back, R.id.ll_ticket_type, R.id.btn_commit, R.id.ll_ticket_name})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_ticket_type: {
                // With an empty list a new fetch starts and a toast is shown; the dialog does not
                // open by itself when the reply arrives, so the user must tap again.
                if (!cardTypeList.isEmpty()) {
                    CardTypeDialog dialog = new CardTypeDialog(context);
                    dialog.setCardTypes(cardTypeList);
                    dialog.setCardTypeSelectListener(cardTypeSelectListener);
                    dialog.show();
                } else {
                    showShortToast("正在获取年卡类型列表");
                    loadCardTypes();
                }
            }
            break;
            case R.id.ll_ticket_name:
                // The placeholder text "请选择" on the type label means no type has been chosen yet.
                if (tvTicketType.getText().toString().equals("请选择")) {
                    showShortToast("请先选择年卡类型");
                } else {
                    // loadCities appends to cityList, so clearing it first stops repeated taps
                    // from listing each city twice.
                    cityList.clear();
                    loadCities();
                }
                break;
            case R.id.btn_commit:
                // Type, region and card number are checked in that order, and the first missing
                // one shows its toast and stops; both the placeholder and an empty label count as
                // missing.
                if (tvTicketType.getText().toString().equals("请选择") || tvTicketType.getText().toString().equals("")) {
                    showShortToast("请选择年卡类型");
                } else if (tvTicketName.getText().toString().equals("请选择") || tvTicketName.getText().toString().equals("")) {
                    showShortToast("请选择年卡地区");
                } else {
                    if (etRealCardNum.getText().toString().equals("")) {
                        showShortToast("请输入卡号");
                    } else {
                        // The loading dialog opened here is closed in handleBindResult.
                        showLodingDialog();
                        submitBinding();
                    }
                }
                break;
        }
    }

    /**
     * 加载卡的类型名称
     */
    private void loadCardTypes() {
        showLodingDialog();
        cardTypeCall = ApiClient.getApiService().cardtypes();

        cardTypeCall.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<List<RealCardBean>>>() {

            @Override
            public void onResult(boolean success,
                                 BaseResponse<List<RealCardBean>> data, String message) throws JSONException {
                // The loading dialog is closed before the isAlive check, so it is closed whether
                // or not the screen is still alive.
                closeLodingDialog();
                if (!isAlive()) return;
                if (success) {

                    // A success reply with no list leaves the current list as it was.
                    if (data.getData() == null || data.getData() == null) {
                        return;
                    }
                    // The list is replaced rather than appended, since this runs on every resume
                    // and on taps made while the list is empty.
                    cardTypeList.clear();
                    cardTypeList.addAll(data.getData());
                } else {
                    showShortToast(message);
                }

            }
        }));
    }

    private CardTypeDialog.CardTypeSelectListener cardTypeSelectListener = new CardTypeDialog.CardTypeSelectListener() {
        @Override
        public void onCardTypeSelected(int pos) {
            // The region depends on the type, so it goes back to the placeholder and must be
            // picked again; commit checks that label.
            resetTicketName();
            RealCardBean bean = cardTypeList.get(pos);
            tvTicketType.setText(bean.result);

            // The shown type name picks the layout: two named types get their own hint, label and
            // title, the placeholder hides the number section, and any other type shows the
            // physical-card wording with the generic title.
            if (tvTicketType.getText().toString().equals("实体卡")) {
                llRealCard.setVisibility(View.VISIBLE);
                etRealCardNum.setHint("请输入实体卡号");
                tvCardNum.setText("实体卡号");
                tvTitle.setText("实体卡绑定");
            } else if (tvTicketType.getText().toString().equals("银行加载卡")) {
                llRealCard.setVisibility(View.VISIBLE);
                etRealCardNum.setHint("请输入银行卡号");
                tvCardNum.setText("银行卡号");
                tvTitle.setText("银行加载卡绑定");
            } else if (tvTicketType.getText().toString().equals("请选择")) {
                llRealCard.setVisibility(View.GONE);
                tvTitle.setText("年卡绑定");

            } else {
                llRealCard.setVisibility(View.VISIBLE);
                etRealCardNum.setHint("请输入实体卡号");
                tvCardNum.setText("实体卡号");
                tvTitle.setText("年卡绑定");
            }

        }
    };

    /**
     * 选择卡类型时，将下面的年卡地区清空
     */
    private void resetTicketName() {
        tvTicketName.setText("请选择");
    }


    private CityPickDialog.CityPickListener cityPickListener = new CityPickDialog.CityPickListener() {
        @Override
        public void onCityPicked(int pos) {
            // pos indexes cityList, which loadCities filled just before this picker was shown.
            RealCardBean bean = cityList.get(pos);
            selectedCityName = bean.result;
            // For a city named X the label becomes "X旅游年卡", while selectedCityName keeps just X.
            tvTicketName.setText(bean.result + "旅游年卡");
        }
    };

    /**
     * 加载对应的城市
     */
    private void loadCities() {
        showLodingDialog();
        // The type label's text is sent as the query, so cities are fetched for the type now
        // shown.
        cityCall = ApiClient.getApiService().cardcitys(tvTicketType.getText().toString());

        cityCall.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<List<RealCardBean>>>() {

            @Override
            public void onResult(boolean success,
                                 BaseResponse<List<RealCardBean>> data, String message) throws JSONException {
                closeLodingDialog();
                if (!isAlive()) return;
                if (success) {

                    if (data.getData() == null || data.getData() == null) {
                        return;
                    }
                    // A non-null but empty list still opens the picker, with no cities in it.
                    cityList.addAll(data.getData());
                    CityPickDialog dialog = new CityPickDialog(context);
                    dialog.setCities(cityList);
                    dialog.setCityPickListener(cityPickListener);
                    dialog.show();
                } else {
                    showShortToast(message);
                }

            }
        }));
    }

    /**
     * 绑定年卡
     */
    private void submitBinding() {
        // Name and ID number come from the stored user, and type, city and number come from the
        // screen, so user must be non-null here.
        BindingTravelBean bindCard = new BindingTravelBean();
        bindCard.setName(user.getPORTRAITNAME());
        bindCard.setCityName(selectedCityName);
        bindCard.setCardtype(tvTicketType.getText().toString());
        bindCard.setIDCardNumber(user.getIDCARDNUMBER());
        bindCard.setAssTravelCode(etRealCardNum.getText().toString());
        // The bean returned by CommonUtils.signBean is the one sent, replacing the unsigned one.
        bindCard = (BindingTravelBean) CommonUtils.signBean(bindCard);

        bindCall = ApiClient.getApiService().customerBindingTravel(bindCard);
        // The method reference is cast to the raw JsonResultCallback<BaseResponse> so its
        // signature fits handleBindResult.
        bindCall.enqueue(new JsonCallback((JsonResultCallback<BaseResponse>) this::handleBindResult));
    }

    /**
     * Reads the integer "result" from the reply data: 1 shows a success dialog that can open the
     * card package, 0 a failure dialog, 2 an already-bound dialog, and any other value shows
     * nothing. The loading dialog is closed first.
     */
    final void handleBindResult(boolean success, BaseResponse data, String message) throws JSONException {
        closeLodingDialog();
        if (!isAlive()) return;
        if (success) {
            try {

                // The data is treated as a Map and wrapped in a JSONObject. For {"result":2} the
                // already-bound dialog is shown, and a missing key throws JSONException, which is
                // caught below, so no dialog appears.
                Integer resultCode = new JSONObject((Map) data.getData()).getInt("result");
                if (resultCode.intValue() == 1) {
                    RenewTipsDialog dialog = new RenewTipsDialog(context);
                    dialog.showTips("", "您的年卡已绑定成功，\n请前往“旅游卡包”使用", "去使用", 2, new RenewTipsDialog.ConfirmListener() {
                        @Override
                        public void onResult(boolean confirm) {
                            if (confirm) {
                                // openActivity sends the user to login instead if no user is
                                // stored.
                                openActivity(CardPackageActivity.class);
                            }
                        }
                    }, new RenewTipsDialog.CancelListener() {
                        @Override
                        public void onResult(boolean cancel) {

                        }
                    });
                } else if (resultCode.intValue() == 0) {
                    final RenewTipsDialog dialog = new RenewTipsDialog(context);
                    dialog.showTips("", "绑定失败\n请重新填写所需信息", "确定", 3, new RenewTipsDialog.ConfirmListener() {
                        @Override
                        public void onResult(boolean confirm) {
                            if (confirm) {
                                // The failure dialog is closed by hand on confirm, so the user can
                                // fix the input and submit again.
                                dialog.dismiss();
                            }
                        }
                    }, new RenewTipsDialog.CancelListener() {
                        @Override
                        public void onResult(boolean cancel) {

                        }
                    });
                } else if (resultCode.intValue() == 2) {
                    final RenewTipsDialog dialog = new RenewTipsDialog(context);
                    dialog.showTips("", "您已绑定过该类型年卡，请勿重复绑定", "确定", 3, new RenewTipsDialog.ConfirmListener() {
                        @Override
                        public void onResult(boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();

                            }
                        }
                    }, new RenewTipsDialog.CancelListener() {
                        @Override
                        public void onResult(boolean cancel) {

                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            showShortToast(message);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound before the requests are cancelled, and callbacks that still arrive
        // stop at their isAlive check.
        ButterKnife.unbind(this);
        cancelRequests();
    }

    private void cancelRequests() {
        // Only Calls that were created and enqueued are cancelled; the ones never started stay
        // null.
        if (bindCall != null && bindCall.isExecuted()) {
            bindCall.cancel();
        }

        if (trueNameCall != null && trueNameCall.isExecuted()) {
            trueNameCall.cancel();
        }

        if (cardTypeCall != null && cardTypeCall.isExecuted()) {
            cardTypeCall.cancel();
        }

        if (cityCall != null && cityCall.isExecuted()) {
            cityCall.cancel();
        }
    }


    /**
     * With no stored user the login screen opens instead of cls, and a null cls with a user
     * present does nothing.
     */
    private void openActivity(Class<? extends Activity> cls) {
        if (user == null) {
            startActivity(new Intent(context, LoginNewActivity.class));
        } else {
            if (cls != null)
                startActivity(new Intent(context, cls));
        }
    }

    /**
     * 加载用户实名信息
     */
    private void loadTrueName() {
        // The whole user object is passed to the request, and the reply is handled in
        // handleTrueNameResult.
        trueNameCall = ApiClient.getApiService().getCustomerCertificationStatus(user);
        trueNameCall.enqueue(new JsonCallback((JsonResultCallback<BaseResponse>) this::handleTrueNameResult));
    }


    /**
     * On success, all real-name fields are copied into the user and saved. The stored user is then
     * read back, so the labels show what was saved.
     */
    final void handleTrueNameResult(boolean success, BaseResponse data, String message) throws JSONException {
        // No loading dialog is closed here, because loadTrueName never opens one.
        if (!isAlive()) {
            return;
        }
        if (success) {
            int statu = ((TrueNameEndity) data.getData()).getCertificationStatus();
            user.setPORTRAITNAME(((TrueNameEndity) data.getData()).getName());
            user.setIDCARDNUMBER(((TrueNameEndity) data.getData()).getIDCardNumber());
            user.setIDCARDPHOTOURL(((TrueNameEndity) data.getData()).getIDCardPhotoUrl());
            user.setCERTIFICATIONSTATUS(statu);
            user.setRealName(((TrueNameEndity) data.getData()).getRealName());
            user.setRealNameID(((TrueNameEndity) data.getData()).getRealNameID());
            user.setRealNameStatus(((TrueNameEndity) data.getData()).getRealNameStatus());
            UserManager.getInstance().saveUser(context, user);
            // Later reads, including submitBinding, use this reloaded user.
            user = UserManager.getInstance().getUser(context);

            tvUserName.setText(user.getPORTRAITNAME());
            tvUserCardNumber.setText(user.getIDCARDNUMBER());
        }
    }
}
