/*
 * Lets the user pick a city and a payee company, enter a customer number and query the bill, then
 * opens ElectPayConfimActivity with the result. onCreate reads the project and the user, requests
 * the city list and preselects the located city if it is open. The company list is fetched per
 * selected city. The query checks city, company, number, the agreement checkbox and the user, in
 * that order. Each of the four network calls shows a loading dialog that its result handler
 * closes, and each is kept in a field so onDestroy can cancel it.
 */
package com.garvalio.lehelper.activitys.Electricity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.HelpActivity;
import com.garvalio.lehelper.activitys.Home.HomeFragmentNew;
import com.garvalio.lehelper.activitys.PayRecordActivity;
import com.garvalio.lehelper.activitys.WebActivity;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.BankPayInfo;
import com.garvalio.lehelper.bean.BankPayReq;
import com.garvalio.lehelper.bean.CityEntity;
import com.garvalio.lehelper.bean.Company;
import com.garvalio.lehelper.bean.InfoBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.CompanyListDialog;
import com.garvalio.lehelper.view.CityListDialog;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ElectricityActivity extends BaseActivity {

    private ProjectBean projectBean;
    private User user;
    /**
     * Text of the located city, used for the label and for substring matching against the listed
     * city names.
     */
    private String cityName;
    /**
     * Null until an open city is matched or picked, and required before companies can be loaded or
     * a bill queried.
     */
    private CityEntity selectedCity;
    private Company selectedCompany;
    /**
     * Holds the trimmed customer number of the last query that got past the empty check.
     */
    private String userNo;


    /**
     * The pickers report positions into these lists, so they must hold exactly what the dialogs
     * were given.
     */
    private List<CityEntity> cityList = new ArrayList<>();
    private List<Company> companyList = new ArrayList<>();

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_company)
    TextView tvCompany;
    @Bind(R.id.et_no)
    EditText etNo;
    @Bind(R.id.cb_agree)
    CheckBox cbAgree;
    @Bind(R.id.bt_query)
    Button btQuery;

    /**
     * Only the most recent call of each kind is held, so cancelRequests cannot reach an earlier
     * call that a later request replaced.
     */
    private Call<BaseResponse<List<Company>>> companyRequest;
    private Call<BaseResponse<BankPayInfo>> bankPayRequest;
    private Call<BaseResponse<List<InfoBean>>> protocolRequest;
    private Call<BaseResponse<List<CityEntity>>> cityRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity);
        ButterKnife.bind(this);
        initData();
        showCurrentInfo();
    }


    protected void initData() {
        projectBean = (ProjectBean) getIntent().getSerializableExtra("projectBean");
        user = UserManager.getInstance().getUser(this);
        // Concatenating with "" turns a null current city into the text "null", so the label never
        // receives null.
        cityName = HomeFragmentNew.currentCity + "";
    }

    private void showCurrentInfo() {
        tvCity.setText(cityName);
        // Without projectBean the city list cannot be requested, here or from the picker.
        if (null != projectBean) {
            // 设置title
            tvTitle.setText(projectBean.getName());
            requestCityList();
        }
    }

    @OnClick({R.id.tv_back, R.id.tv_protocol, R.id.tv_company, R.id.tv_city, R.id.bt_query, R.id.ll_payrecord, R.id.ll_helper})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_protocol:
                requestProtocol();
                break;
            case R.id.tv_company:
                requestCompanyList();
                break;
            case R.id.tv_city:
                showCityPicker();
                break;
            case R.id.bt_query:
                queryBill();
                break;
            case R.id.ll_payrecord:
                Intent recordIntent = new Intent(this, PayRecordActivity.class);
                recordIntent.putExtra("projectBean", projectBean);
                startActivity(recordIntent);
                break;
            case R.id.ll_helper:
                Intent i = new Intent(this, HelpActivity.class);
                i.putExtra("tag", "pay");
                startActivity(i);
                break;
        }
    }

    // 获取城市列表
    private void requestCityList() {
        if (null == projectBean) {
            return;
        }
        showLodingDialog();
        // The list is requested for this project's kindMode, and the reply goes to
        // onCityListResult.
        cityRequest = ApiClient.getApiService().getCitys("0", projectBean.getKindMode());
        cityRequest.enqueue(new JsonCallback<BaseResponse<List<CityEntity>>>(this::onCityListResult));
    }

    /**
     * Preselects the first open (status "1") listed city whose name is contained in the located
     * city name. For example, a located "ABC市" matches a listed "ABC".
     */
    void onCityListResult(boolean isOk, BaseResponse<List<CityEntity>> content, String m) throws JSONException {
        closeLodingDialog();
        if (isOk && content.getData() != null) {
            // The list is appended to, not replaced; showCityPicker requests it again only while
            // it is still empty.
            cityList.addAll(content.getData());
            for (CityEntity cityEntity : cityList) {
                // Matching stops at the first hit, so list order decides between several matching
                // entries. The label keeps the located name rather than the listed one.
                if (cityName.indexOf(cityEntity.getCityName()) >= 0 && "1".equals(cityEntity.getStatus())) {
                    selectedCity = cityEntity;
                    return;
                }
            }
        } else {
            showShortToast(m);
            return;
        }
        // Reached only when the list loaded but no open entry matched the located city.
        showShortToast("该城市未开通此业务");
    }

    public void showCityPicker() {
        // With no list yet, the tap only starts a fetch, and the user must tap again once the list
        // has arrived.
        if (cityList.isEmpty()) {
            showShortToast("正在获取城市列表");
            requestCityList();
            return;
        }
        CityListDialog dialog = new CityListDialog(context);
        dialog.addCities(cityList);
        dialog.setOnCityItemClickListener(cityPickerListener);
        dialog.show();
    }

    private final CityListDialog.OnCitySelectedListener cityPickerListener = new CityListDialog.OnCitySelectedListener() {
        @Override
        public void onCitySelected(int position) {
            // position indexes cityList, the same list that was handed to the dialog.
            CityEntity city = cityList.get(position);
            if (city.getStatus().equals("1")) {
                selectedCity = city;
                tvCity.setText(selectedCity.getCityName());
            } else {
                selectedCity = null;
                showShortToast("该城市未开通此业务");
            }
            // Companies belong to a city, so any city choice, open or not, clears the chosen
            // company and its label.
            selectedCompany = null;
            tvCompany.setText("");
        }
    };

    // 获取缴费单位(公司)
    public void requestCompanyList() {
        if (selectedCity == null) {
            showShortToast("请先选择地市!");
            return;
        }
        // Cleared before fetching so the dialog shows only the new city's companies. If
        // projectBean is null the list stays empty and no request is sent.
        companyList.clear();
        if (null != projectBean) {
            // The numeric city id becomes a string through concatenation.
            fetchCompanies(selectedCity.getID() + "", projectBean.getKindMode());
        }
    }

    private void fetchCompanies(String cityId, String kindMode) {
        showLodingDialog();
        companyRequest = ApiClient.getApiService().getPayCompanies("0", cityId, kindMode);
        companyRequest.enqueue(new JsonCallback<BaseResponse<List<Company>>>(this::onCompanyListResult));
    }


    void onCompanyListResult(boolean isOk, BaseResponse<List<Company>> content, String m) throws JSONException {
        closeLodingDialog();
        if (isOk && content.getData() != null) {
            companyList.addAll(content.getData());
            // A new dialog is built for each response from the refilled list and reports a
            // position into companyList.
            CompanyListDialog dialog = new CompanyListDialog(context);
            dialog.addCompanies(companyList);
            dialog.setSelectListener(companyPickerListener);
            dialog.show();
        } else {
            showShortToast(m);
        }
    }

    private final CompanyListDialog.CompanySelectListener companyPickerListener = new CompanyListDialog.CompanySelectListener() {

        @Override
        public void onCompanySelected(int position) {
            if (companyList.size() > 0 && companyList != null) {
                // The position refers to companyList as it stood when the dialog was shown.
                selectedCompany = companyList.get(position);
                tvCompany.setText(selectedCompany.getCompName());
            }
        }

    };


    // 查询账单
    public void queryBill() {
        // The checks stop at the first missing input, each with its own toast, so later inputs are
        // not examined.
        if (selectedCity == null) {
            showShortToast("请选择城市");
            return;
        }
        if (null == selectedCompany) {
            showShortToast("请选择缴费公司");
            return;
        }
        // Input made only of whitespace trims to empty and is rejected below.
        userNo = etNo.getText().toString().trim();
        if (TextUtils.isEmpty(userNo)) {
            showShortToast("请输入用户号");
            return;
        }
        if (!cbAgree.isChecked()) {
            showShortToast("请先阅读示例付用户自助缴费协议！");
            closeLodingDialog();
            return;
        }
        if (user == null) {
            showShortToast("用户不能为空!");
        } else {
            // The company CODE becomes a string through concatenation, and the user's phone number
            // and token are sent with it.
            BankPayReq bankPayReq = new BankPayReq(userNo, "" + selectedCompany.getCODE(), user.getCELLPHONENUMBER(), user.getTOKEN());
            requestBankPayInfo(bankPayReq);
        }

    }

    void onBankPayInfoResult(boolean isOk, BaseResponse<BankPayInfo> content, String m) throws JSONException {
        closeLodingDialog();
        if (isOk && content.getData() != null) {
            // Only a retCode of "0000" continues to the confirm screen; any other code shows the
            // server's retMsg.
            if ("0000".equals(content.getData().getRetCode())) {
                Intent i = new Intent(this, ElectPayConfimActivity.class);
                // These extra keys must match the ones read in
                // ElectPayConfimActivity.loadIntentData, which casts them back to the same types.
                i.putExtra("BankPayInfo", content.getData());
                i.putExtra("CityCompany", selectedCompany);
                i.putExtra("projectBean", projectBean);
                startActivity(i);
            } else {
                showShortToast(content.getData().getRetMsg());
            }
        } else {
            showShortToast(m);
        }
    }

    private void requestBankPayInfo(BankPayReq bankPayReq) {
        showLodingDialog();
        bankPayRequest = ApiClient.getApiService().bankpayInformationByOrder(bankPayReq);
        bankPayRequest.enqueue(new JsonCallback<BaseResponse<BankPayInfo>>(this::onBankPayInfoResult));

    }

    private void requestProtocol() {
        showLodingDialog();
        // Asks the help-center endpoint for the entry named "PaymentProtocal", and the reply goes
        // to onProtocolResult.
        protocolRequest = ApiClient.getApiService().getHelpCenter(0, "PaymentProtocal");
        protocolRequest.enqueue(new JsonCallback<BaseResponse<List<InfoBean>>>(this::onProtocolResult));
    }

    void onProtocolResult(boolean isOk, BaseResponse<List<InfoBean>> content, String m) throws JSONException {
        closeLodingDialog();
        if (isOk) {
            List<InfoBean> list = content.getData();
            // Only the first entry is opened; an empty successful reply does nothing and shows no
            // message.
            if (null != list && !list.isEmpty()) {
                Intent i = new Intent(context, WebActivity.class);
                i.putExtra("infoBean", list.get(0));
                startActivity(i);
            }
        } else {
            showShortToast(m);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one in onPause for the analytics library to pair start and
        // end.
        MobclickAgent.onPageStart("示例付电费首页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("示例付电费首页");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so any request still pending when the screen goes away is
        // cancelled.
        cancelRequests();
    }

    private void cancelRequests() {
        // isExecuted turns true once a call has been enqueued, so only calls that were actually
        // started are cancelled.
        if (protocolRequest != null && protocolRequest.isExecuted()) {
            protocolRequest.cancel();
        }
        if (companyRequest != null && companyRequest.isExecuted()) {
            companyRequest.cancel();
        }
        if (bankPayRequest != null && bankPayRequest.isExecuted()) {
            bankPayRequest.cancel();
        }
        if (cityRequest != null && cityRequest.isExecuted()) {
            cityRequest.cancel();
        }
    }


}
