/*
 * Runs the water-bill query screen, from picking a city and a company to handing a bill or
 * bank-pay result to a confirm screen. On create it reads the project from the intent, the
 * logged-in user and the current city, then loads the city list and preselects a matching open
 * city. Tapping the company field fetches that city's companies and shows a picker, which fills
 * the account field from a company-to-account map kept in prefs. A query checks the city, company,
 * account and agreement box, then picks one of two request paths by company code. Both result
 * handlers save the entered account and open the confirm activity on success, and any pending
 * calls are canceled in `onDestroy`.
 */
package com.garvalio.lehelper.activitys.WaterPay;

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
import com.garvalio.lehelper.activitys.LoginNewActivity;
import com.garvalio.lehelper.activitys.PayRecordActivity;
import com.garvalio.lehelper.activitys.WebActivity;
import com.garvalio.lehelper.application.ClassifyProject;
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
import com.garvalio.lehelper.bean.WaterInfo;
import com.garvalio.lehelper.util.PrefsUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.CityListDialog;
import com.garvalio.lehelper.view.CompanyListDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 自来水缴费界面
 */
public class WaterPayActivity extends BaseActivity {
    /**
     * These fields have no access modifier, so the view binder in the same package can assign them
     * directly.
     */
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
     * Without a project extra, `bindProject` is skipped, so no title is set and no cities are
     * loaded.
     */
    private ProjectBean project;
    /**
     * Built by string concatenation, so a null current city becomes the text "null" rather than
     * throwing.
     */
    private String cityName;
    /**
     * Each request is kept in a field so `cancelRequests` can cancel it; a newer call of the same
     * kind replaces the older one.
     */
    private retrofit2.Call<BaseResponse<List<Company>>> companyCall;
    private retrofit2.Call<BaseResponse<WaterInfo>> waterCall;
    private retrofit2.Call<BaseResponse<BankPayInfo>> bankPayCall;
    private retrofit2.Call<BaseResponse<List<InfoBean>>> protocolCall;
    private retrofit2.Call<BaseResponse<List<CityEntity>>> cityCall;


    private User user;
    /**
     * Picker positions index straight into this list, so the dialog must be given this same list.
     */
    private List<CityEntity> cities = new ArrayList<>();
    /**
     * Cleared before every company load, so a picker position always refers to the current city's
     * companies.
     */
    private List<Company> companies = new ArrayList<>();

    private PrefsUtil prefs;
    private CityEntity selectedCity;       //选择查询的城市
    private Company selectedCompany;       //选择的查询缴费公司
    private String accountNo;             //水表账号
    /**
     * Maps a company name to the last account number entered for it, persisted under the key
     * "water_map".
     */
    private Map<String, String> companyAccounts = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);
        initData();
    }

    protected void initData() {
        // `PrefsUtil` is initialised before the map is read a few lines below.
        PrefsUtil.init(this);
        project = (ProjectBean) getIntent().getSerializableExtra("projectBean");
        user = UserManager.getInstance().getUser(this);
        cityName = HomeFragmentNew.currentCity + "";
        // May yield null; the selection and result handlers check for null before using it.
        companyAccounts = PrefsUtil.getMap(this, "water_map");
        if (project != null) {
            bindProject();
        }
    }

    private void bindProject() {
        tvTitle.setText(project.getName());
        tvCity.setText(cityName);
        loadCities();
    }

    /**
     * One handler serves all seven ids; the view binder routes each of their clicks here.
     */
    @OnClick({R.id.tv_back, R.id.tv_protocol, R.id.tv_company, R.id.tv_city, R.id.bt_query, R.id.ll_payrecord, R.id.ll_helper})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back: //退出
                finish();
                break;
            case R.id.tv_protocol://通用条款协议
                loadProtocol();
                break;
            case R.id.tv_company://缴费公司选择
                showCompanyPicker();
                break;
            case R.id.tv_city://城市选择
                showCityPicker();
                break;
            case R.id.bt_query://点击查询
                // The user is re-read on every tap, so a login finished in `LoginNewActivity` is
                // picked up on return.
                user = UserManager.getInstance().getUser(this);
                if (user != null) {
                    submitQuery();
                } else {
                    startActivity(new Intent(context, LoginNewActivity.class));
                }

                break;
            case R.id.ll_payrecord://缴费记录
                Intent intent = new Intent(this, PayRecordActivity.class);
                intent.putExtra("type", "自来水缴费");
                intent.putExtra("title", "自来水缴费记录");
                startActivity(intent);
                break;
            case R.id.ll_helper://帮帮忙
                Intent intent1 = new Intent(this, HelpActivity.class);
                intent1.putExtra("tag", "pay");
                startActivity(intent1);
                break;
        }
    }

    private void loadCities() {//加载城市
        showLodingDialog();
        cityCall = ApiClient.getApiService().getCitys("0", project.getKindMode());
        cityCall.enqueue(new JsonCallback(this::onCitiesLoaded));
    }

    /**
     * Picks the first open city (status "1") whose name is contained in the located city name, e.g.
     * a located "ABC市" matches an entity named "ABC". The early return skips the "not available"
     * toast. The list is appended, not replaced, so it is only reloaded while empty.
     */
    final void onCitiesLoaded(boolean success, BaseResponse<List<CityEntity>> bean, String msg) throws JSONException {
        closeLodingDialog();
        // A successful response with null data falls through to the message toast like a failure.
        if (success && bean.getData() != null) {
            cities.addAll(bean.getData());
            for (CityEntity cityEntity : cities) {
                if (cityName.indexOf(cityEntity.getCityName()) >= 0 && "1".equals(cityEntity.getStatus())) {
                    selectedCity = cityEntity;
                    return;
                }
            }
            showShortToast("该城市未开通此业务");
        } else {
            showShortToast(msg);
        }
    }

    /**
     * 城市picker
     */
    public void showCityPicker() {
        // An empty list means the load has not finished or has failed, so the tap starts another
        // load instead of showing an empty picker.
        if (cities.isEmpty()) {
            showShortToast("正在获取城市列表");
            loadCities();
        } else {
            CityListDialog cityPickerDialog = new CityListDialog(context);
            cityPickerDialog.addCities(cities);
            cityPickerDialog.setOnCityItemClickListener(cityPickedListener);
            cityPickerDialog.show();
        }
    }

    private CityListDialog.OnCitySelectedListener cityPickedListener = new CityListDialog.OnCitySelectedListener() {

        @Override
        public void onCitySelected(int position) {
            CityEntity entity = cities.get(position);
            // A closed city clears `selectedCity`, so the company picker and the query both refuse
            // until an open city is picked; the city label keeps its previous text.
            if (entity.getStatus().equals("1")) {
                selectedCity = entity;
                tvCity.setText(selectedCity.getCityName());
            } else {
                selectedCity = null;
                showShortToast("该城市未开通此业务");
            }
            // The company is reset in both branches because companies belong to the previously
            // chosen city.
            selectedCompany = null;
            tvCompany.setText("");
        }

    };

    /**
     * 缴费公司列表picker
     */
    public void showCompanyPicker() {
        if (selectedCity == null) {
            showShortToast("请先选择地市!");
        } else {
            // Cleared first because `onCompaniesLoaded` appends to this list.
            companies.clear();
            loadCompanies(selectedCity.getID() + "", project.getKindMode());
        }

    }

    /**
     * 加载缴费公司列表
     */
    private void loadCompanies(String city, String kindMode) {
        showLodingDialog();
        companyCall = ApiClient.getApiService().getPayCompanies("0", city, kindMode);
        companyCall.enqueue(new JsonCallback(this::onCompaniesLoaded));
    }

    /**
     * A new picker dialog is built on each successful load, so every tap on the company field
     * triggers a fresh request.
     */
    final void onCompaniesLoaded(boolean success, BaseResponse<List<Company>> bean, String msg) throws JSONException {
        closeLodingDialog();
        if (success && bean.getData() != null) {
            companies.addAll(bean.getData());
            CompanyListDialog companyPickerDialog = new CompanyListDialog(context);
            companyPickerDialog.addCompanies(companies);
            companyPickerDialog.setSelectListener(companyPickedListener);
            companyPickerDialog.show();
        } else {
            showShortToast(msg);
        }
    }

    private CompanyListDialog.CompanySelectListener companyPickedListener = new CompanyListDialog.CompanySelectListener() {

        @Override
        public void onCompanySelected(int position) {
            selectedCompany = companies.get(position);
            tvCompany.setText(selectedCompany.getCompName());
            // The map is re-read on each selection so accounts saved by earlier queries appear; an
            // empty map clears the account field, otherwise the saved account for this company
            // name is filled in.
            companyAccounts = PrefsUtil.getMap(context, "water_map");
            if (companyAccounts != null) {
                if (companyAccounts.size() > 0)
                    etNo.setText(companyAccounts.get(selectedCompany.getCompName()));
                else
                    etNo.setText("");
            }
        }

    };

    /**
     * 查询提交
     */
    public void submitQuery() {
        // Checks run in order (city, company, account, agreement box), and the first one that
        // fails shows its toast and stops.
        if (selectedCity == null) {
            showShortToast("请选择城市");
            return;
        } else if (selectedCompany == null) {
            showShortToast("请选择缴费公司");
            return;
        } else {
            accountNo = etNo.getText().toString().trim();
            if (TextUtils.isEmpty(accountNo)) {
                showShortToast("请输入用户号");
                return;
            } else if (!cbAgree.isChecked()) {
                showShortToast("请先阅读便民宝用户自助缴费协议！");
                closeLodingDialog();
                return;
            }
            // Three specific company codes take the water-info query with the `LuoYangWaterComit`
            // submit URL; every other code takes the bank-pay request with the `GuangDaComit` URL.
            if (selectedCompany.getCODE().equals("100003") || selectedCompany.getCODE().equals("100001") || selectedCompany.getCODE().equals("100004")) {
                project.setPayComitUrl(ClassifyProject.LuoYangWaterComit);
                queryWaterInfo();
            } else {
                project.setPayComitUrl(ClassifyProject.GuangDaComit);
                // The request carries the trimmed account, the company code, and the user's phone
                // number and token.
                requestBankPay(new BankPayReq(accountNo, selectedCompany.getCODE() + "", user.getCELLPHONENUMBER(), user.getTOKEN()));
            }
        }
    }

    /**
     * 查询自来水信息
     */
    private void queryWaterInfo() {
        showLodingDialog();
        waterCall = ApiClient.getApiService().postWaterQuery(user.getCELLPHONENUMBER(), user.getTOKEN(), selectedCompany.getCODE(), accountNo, "");
        waterCall.enqueue(new JsonCallback(this::onWaterInfoLoaded));
    }

    final void onWaterInfoLoaded(boolean success, BaseResponse<WaterInfo> bean, String msg) throws JSONException {
        closeLodingDialog();
        if (success) {
            Intent intent = new Intent(this, WaterPayCofirmActivity.class);
            // The returned info's `USER_ADDR` is overwritten with the account number before it is
            // passed to the confirm activity.
            WaterInfo waterInfo = bean.getData();
            waterInfo.setUSER_ADDR(accountNo);
            intent.putExtra("WaterInfo", waterInfo);
            intent.putExtra("CityCompany", selectedCompany);
            intent.putExtra("projectBean", project);
            startActivity(intent);
        } else {
            showShortToast(msg);
        }
        // Runs whether or not the query succeeded, so even a failed lookup remembers the account
        // for this company.
        if (companyAccounts == null) {
            companyAccounts = new HashMap<>();
        }
        // Saves the account field's raw text, not the trimmed `accountNo`.
        companyAccounts.put(selectedCompany.getCompName(), etNo.getText().toString());
        PrefsUtil.putMap(this, "water_map", companyAccounts);
    }


    /**
     * 发起银行缴费请求，请求参数类：BankPayReq，响应参数类：BankPayInfo
     */
    private void requestBankPay(BankPayReq payReq) {
        showLodingDialog();
        bankPayCall = ApiClient.getApiService().bankpayInformationByOrder(payReq);
        bankPayCall.enqueue(new JsonCallback(this::onBankPayResult));

    }

    final void onBankPayResult(boolean success, BaseResponse<BankPayInfo> bean, String msg) throws JSONException {
        closeLodingDialog();
        if (success) {
            // Only return code "0000" opens the confirm screen, which then gets a `BankPayInfo`
            // instead of a `WaterInfo`; any other code shows the returned message.
            if ("0000".equals(bean.getData().getRetCode())) {
                Intent intent = new Intent(this, WaterPayCofirmActivity.class);
                intent.putExtra("BankPayInfo", bean.getData());
                intent.putExtra("CityCompany", selectedCompany);
                intent.putExtra("projectBean", project);
                startActivity(intent);
            } else {
                showShortToast(bean.getData().getRetMsg());
            }
        } else {
            showShortToast(msg);
        }
        // As in the water path, the account is saved under the company name whatever the outcome.
        if (companyAccounts == null) {
            companyAccounts = new HashMap<String, String>();
        }
        companyAccounts.put(selectedCompany.getCompName(), etNo.getText().toString());
        PrefsUtil.putMap(this, "water_map", companyAccounts);
    }

    /**
     * 加载用户缴费协议
     */
    private void loadProtocol() {
        showLodingDialog();
        protocolCall = ApiClient.getApiService().getHelpCenter(0, "PaymentProtocal");
        protocolCall.enqueue(new JsonCallback(this::onProtocolLoaded));
    }

    /**
     * Only the first returned item is opened in the web screen; a successful but empty or null
     * list does nothing.
     */
    final void onProtocolLoaded(boolean success, BaseResponse<List<InfoBean>> bean, String msg) throws JSONException {
        closeLodingDialog();
        List<InfoBean> beans = null;
        if (success) {
            beans = bean.getData();
            if (beans != null && !beans.isEmpty()) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("infoBean", beans.get(0));
                startActivity(intent);
            }
        } else {
            showShortToast(msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start and end events are paired across `onResume` and `onPause`.
        MobclickAgent.onPageStart("便民宝水费首页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("便民宝水费首页");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRequests();
    }

    /**
     * Only calls that were enqueued (`isExecuted`) are canceled, so requests still pending at
     * destroy time are stopped.
     */
    private void cancelRequests() {
        if (bankPayCall != null && bankPayCall.isExecuted())
            bankPayCall.cancel();
        if (cityCall != null && cityCall.isExecuted())
            cityCall.cancel();
        if (companyCall != null && companyCall.isExecuted())
            companyCall.cancel();
        if (protocolCall != null && protocolCall.isExecuted())
            protocolCall.cancel();
        if (waterCall != null && waterCall.isExecuted())
            waterCall.cancel();
    }
}
