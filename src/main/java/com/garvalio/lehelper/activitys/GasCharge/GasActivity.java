/*
 * Screen for paying a gas bill: the user picks a city, then a payment company in that city, enters
 * an account number, accepts the payment agreement and queries the bill. Each server call goes
 * through ApiClient with a JsonCallback that passes the result to one of the on…Result methods.
 * Those methods update the shared state in cityList, companyList, selectedCity and
 * selectedCompany. The city list is fetched on start and matched against the home screen's current
 * city, and choosing a city clears the chosen company. The company dialog opens only after its
 * list arrives, and a successful bill query opens GasPayConfimActivity.
 */
package com.garvalio.lehelper.activitys.GasCharge;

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
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.BankPayInfo;
import com.garvalio.lehelper.bean.BankPayReq;
import com.garvalio.lehelper.bean.CityEntity;
import com.garvalio.lehelper.bean.Company;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.CompanyListDialog;
import com.garvalio.lehelper.view.CityListDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;

/**
 * 燃气缴费
 */
public class GasActivity extends BaseActivity {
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
     * Comes from the "projectBean" extra; its name is the title, and its kind mode is sent with
     * both the city and the company requests.
     */
    private ProjectBean project;
    private User user;

    /**
     * The home screen's current city as text, used only to preselect a matching entry from the
     * fetched city list.
     */
    private String city;
    private List<CityEntity> cityList = new ArrayList<>();
    private List<Company> companyList = new ArrayList<>();
    /**
     * Null until a city is matched or picked, and reset to null when a picked city is not enabled;
     * showCompanyPicker and queryBill stop with a toast while it is null.
     */
    private CityEntity selectedCity;
    private Company selectedCompany;
    private String accountNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas);
        // Views must be bound and arguments loaded before initViews, which reads project and
        // writes to tvTitle and tvCity.
        ButterKnife.bind(this);
        loadArguments();
        initViews();
    }

    protected void loadArguments() {
        project = (ProjectBean) getIntent().getSerializableExtra("projectBean");
        user = UserManager.getInstance().getUser(this);
        // Concatenating with "" turns a null currentCity into the text "null", so city itself is
        // never null when onCitiesResult calls indexOf on it.
        city = HomeFragmentNew.currentCity + "";
    }

    private void initViews() {
        tvTitle.setText(project.getName());
        tvCity.setText(city);
        requestCities();
    }

    @OnClick({R.id.tv_back,
            R.id.ll_helper,
            R.id.ll_payrecord,
            R.id.tv_protocol,
            R.id.tv_city,
            R.id.tv_company,
            R.id.bt_query

    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_protocol:
                requestProtocol();
                break;
            case R.id.tv_company:
                showCompanyPicker();
                break;
            case R.id.tv_city:
                showCityPicker();
                break;
            case R.id.bt_query:
                queryBill();
                break;
            case R.id.ll_payrecord:
                Intent pintent = new Intent(this, PayRecordActivity.class);
                pintent.putExtra("type", "燃气缴费");
                pintent.putExtra("title","燃气缴费记录");
                startActivity(pintent);
                break;
            case R.id.ll_helper:
                Intent intent = new Intent(this, HelpActivity.class);
                intent.putExtra("tag", "pay");
                startActivity(intent);
                break;
        }
    }

    private void requestCities() {
        ApiClient.getApiService().getCitys("0", project.getKindMode()).enqueue(new JsonCallback(this::onCitiesResult));
    }

    final void onCitiesResult(boolean success, BaseResponse rs, String msg) throws JSONException {
        if (success && rs.getData() != null) {
            cityList.addAll((Collection) rs.getData());
            for (CityEntity cityBean : cityList) {
                // A city matches when its name occurs anywhere in the current city text, e.g. "Xyz
                // City" contains "Xyz"; the first match in list order is selected and the method
                // returns, and tvCity keeps its current text.
                if (city.indexOf(cityBean.getCityName()) >= 0) {
                    selectedCity = cityBean;
                    return;
                }
            }
            // Reached only when no fetched city name occurs in the current city text; selectedCity
            // keeps its previous value.
            showShortToast("该城市未开通此业务");
        } else {
            showShortToast(msg);
        }
    }


    /**
     * 选择城市
     */
    public void showCityPicker() {
        // An empty list means the start-up request failed or has not returned yet, so the request
        // is sent again instead of opening an empty dialog; the user has to tap again once the
        // list arrives.
        if (cityList.isEmpty()) {
            showShortToast("正在获取城市列表");
            requestCities();
        } else {
            CityListDialog dialog = new CityListDialog(context);
            dialog.addCities(cityList);
            dialog.setOnCityItemClickListener(cityPickListener);
            dialog.show();
        }
    }

    private CityListDialog.OnCitySelectedListener cityPickListener = new CityListDialog.OnCitySelectedListener() {
        @Override
        public void onCitySelected(int cityPosition) {
            CityEntity chooseCity = cityList.get(cityPosition);
            // Only a status of "1" makes a city selectable; any other status leaves no city
            // selected.
            if (chooseCity.getStatus().equals("1")) {
                selectedCity = chooseCity;
                tvCity.setText(selectedCity.getCityName());
            } else {
                selectedCity = null;
                showShortToast("该城市未开通此业务");
            }
            // Companies belong to a city, so any earlier company choice is dropped whenever a city
            // is picked, whether or not that city is enabled.
            selectedCompany = null;
            tvCompany.setText("");
        }
    };

    /**
     * 选择公司
     */
    public void showCompanyPicker() {
        if (selectedCity == null) {
            showShortToast("请先选择地市!");
        } else {
            // Cleared before each request because onCompaniesResult appends to the list; the
            // companies are fetched again on every tap.
            companyList.clear();
            requestCompanies(selectedCity.getID() + "", project.getKindMode());
        }

    }

    private CompanyListDialog.CompanySelectListener companyPickListener = new CompanyListDialog.CompanySelectListener() {
        @Override
        public void onCompanySelected(int companyPosition) {
            // companyPosition indexes companyList as it was handed to the dialog in
            // onCompaniesResult.
            selectedCompany = companyList.get(companyPosition);
            tvCompany.setText(selectedCompany.getCompName());
        }
    };

    private void requestCompanies(String cityId, String kindMode) {
        ApiClient.getApiService().getPayCompanies("0", cityId, kindMode).enqueue(new JsonCallback(this::onCompaniesResult));
    }

    final void onCompaniesResult(boolean success, BaseResponse rs, String msg) throws JSONException {
        if (success && rs.getData() != null) {
            companyList.addAll((Collection) rs.getData());
            // The screen may have been left while the list loaded; a dialog needs a live window.
            if (!isAlive()) return;
            CompanyListDialog dialog = new CompanyListDialog(context);
            dialog.addCompanies(companyList);
            dialog.setSelectListener(companyPickListener);
            dialog.show();
        } else
            showShortToast(msg);
    }

    /**
     * 查询帐单
     */
    public void queryBill() {
        // The checks run in the order city, company, account number, agreement; the first one that
        // fails shows its toast and returns, so no request is sent.
        if (selectedCity == null) {
            showShortToast("请选择城市");
            return;
        }
        if (selectedCompany == null) {
            showShortToast("请选择缴费公司");
            return;
        }
        accountNo = etNo.getText().toString().trim();
        if (TextUtils.isEmpty(accountNo)) {
            showShortToast("请输入用户号");
            return;
        }
        if (!cbAgree.isChecked()) {
            showShortToast("请先阅读示例付用户自助缴费协议！");
            return;
        }
        // The request carries the account number, the company code as text, and the logged-in
        // user's phone number and token.
        BankPayReq bankPayReq = new BankPayReq(accountNo, selectedCompany.getCODE() + "",
                user.getCELLPHONENUMBER(), user.getTOKEN());
        requestBankPay(bankPayReq);
    }

    private void requestBankPay(BankPayReq bankPayReq) {
        ApiClient.getApiService().bankpayInformationByOrder(bankPayReq)
                .enqueue(new JsonCallback(this::onBankPayResult));
    }

    final void onBankPayResult(boolean success, BaseResponse rs, String msg) throws JSONException {
        if (success) {
            // A successful call still holds a result code: only a retCode of "0000" opens the
            // confirm screen with the bill data, company and project, and any other code shows
            // retMsg.
            if ("0000".equals(((BankPayInfo) rs.getData()).getRetCode())) {
                Intent intent = new Intent(this, GasPayConfimActivity.class);
                intent.putExtra("BankPayInfo", (Serializable) rs.getData());
                intent.putExtra("CityCompany", selectedCompany);
                intent.putExtra("projectBean", project);
                startActivity(intent);
            } else {
                showShortToast(((BankPayInfo) rs.getData()).getRetMsg());
            }
        } else {
            showShortToast(msg);
        }
    }

    private void requestProtocol() {
        ApiClient.getApiService().getHelpCenter(0, "PaymentProtocal")
                .enqueue(new JsonCallback(this::onProtocolResult));
    }

    final void onProtocolResult(boolean success, BaseResponse rs, String msg) throws JSONException {
        if (success) {

            // Only the first entry of the returned list is opened in WebActivity; a null or empty
            // list does nothing.
            List items = (List) rs.getData();
            if (items != null && !items.isEmpty()) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("infoBean", (Serializable) items.get(0));
                startActivity(intent);
            }
        } else {
            showShortToast(msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported to Umeng analytics in onResume and onPause, and the two
        // calls must keep the same page name to stay paired.
        MobclickAgent.onPageStart("融行通燃气费首页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通燃气费首页");
        MobclickAgent.onPause(this);
    }
}
