/*
 * Runs the heating-fee query screen: the user picks a city and a payment company, types a user
 * number, accepts the agreement and submits. Each server call is enqueued with a JsonCallback, and
 * its reply is handled by the matching on...Result method. Those handlers and the two picker
 * listeners share the selection state. Choosing a city resets the company, companies are fetched
 * only once a city is set, and a query is sent only when both are set. A successful query opens
 * the confirm screen with its result.
 */
package com.garvalio.lehelper.activitys.HotCharge;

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
import com.garvalio.lehelper.view.CityListDialog;
import com.garvalio.lehelper.view.CompanyListDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;

/**
 * 热力费缴费界面
 */
public class HotActivity extends BaseActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate, so they are null before that call.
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
     * Read from the launching intent in initData. It must be present, because initView reads its
     * name and both list requests send its kind mode.
     */
    private ProjectBean projectBean;
    /**
     * The logged-in user from UserManager. Its phone number and token go into the payment query.
     */
    private User user;
    private String userNo;//用户号
    private String cityName;//缴费默认城市名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot);
        // Binding must follow setContentView so the layout's views exist. initData must run before
        // initView, which reads projectBean and cityName.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    protected void initData() {
        projectBean = (ProjectBean) getIntent().getSerializableExtra("projectBean");
        user = UserManager.getInstance().getUser(this);
        // String concatenation turns a null currentCity into the text null, so cityName itself is
        // never a null reference.
        cityName = HomeFragmentNew.currentCity + "";
    }

    private void initView() {
        tvTitle.setText(projectBean.getName());
        tvCity.setText(cityName);
        // Cities load at once so that onCityListResult can choose a default city before the user
        // taps anything.
        loadCityList();//加载城市列表
    }

    @OnClick({R.id.tv_back, R.id.tv_protocol, R.id.ll_helper, R.id.ll_payrecord, R.id.tv_city, R.id.tv_company, R.id.bt_query})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_protocol://缴费协议
                requestProtocol();
                break;
            case R.id.tv_company://缴费单位
                showCompanyPicker();
                break;
            case R.id.tv_city://城市选择
                showCityPicker();
                break;
            case R.id.bt_query://查询
                submitQuery();
                break;
            case R.id.ll_payrecord:
                Intent intent = new Intent(HotActivity.this, PayRecordActivity.class);
                intent.putExtra("projectBean", projectBean);
                startActivity(intent);
                break;
            case R.id.ll_helper://帮助
                Intent intent1 = new Intent(HotActivity.this, HelpActivity.class);
                intent1.putExtra("tag", "pay");
                startActivity(intent1);
                break;
        }
    }

    /**
     * Filled by onCityListResult with addAll and never cleared, so each successful load appends to
     * it. Dialog positions index into this list.
     */
    private List<CityEntity> cityList = new ArrayList<>();

    /**
     * 加载缴费城市列表
     */
    private void loadCityList() {
        ApiClient.getApiService().getCitys("0", projectBean.getKindMode())
                .enqueue(new JsonCallback(HotChargeCityListCallback.create(this)));
    }

    /**
     * An automatic match sets selectedCity but not tvCity, which still shows cityName. If no entry
     * matches, selectedCity is left unchanged and a not-open toast is shown.
     */
    final void onCityListResult(boolean success, BaseResponse response,
                                String errorMessage) throws JSONException {
        if (success && response.getData() != null) {
            cityList.addAll((Collection) response.getData());
            for (CityEntity cityEntity : cityList) {
                // This is a substring match on the default city name. For example, "北京市" matches
                // an entity named "北京". The first open match wins and the loop stops.
                if (cityName.indexOf(cityEntity.getCityName()) >= 0 && "1".equals(cityEntity.getStatus())) {
                    selectedCity = cityEntity;
                    return;
                }
            }
            showShortToast("该城市未开通此业务");
        } else {
            showShortToast(errorMessage);
        }
    }

    /**
     * Null until an open city is chosen. It gates both the company picker and the query.
     */
    private CityEntity selectedCity;//确定的城市
    private CityListDialog.OnCitySelectedListener cityPickerListener = new CityListDialog.OnCitySelectedListener() {
        @Override
        public void onCitySelected(int position) {
            // position indexes cityList, the same list handed to the dialog in showCityPicker.
            CityEntity city = cityList.get(position);
            if (city.getStatus().equals("1")) {//状态为1表示该城市已开通此业务
                selectedCity = city;
                tvCity.setText(selectedCity.getCityName());
            } else {
                selectedCity = null;

                showShortToast("该城市未开通此业务");
            }
            // Any city pick, open or not, drops the chosen company, because companies are loaded
            // per city.
            selectedCompany = null;
            tvCompany.setText("");
        }
    };

    /**
     * 选择城市，城市列表为空时先加载
     */
    public void showCityPicker() {
        // With no cities yet, a fresh load starts and no dialog opens. The user has to tap again
        // once the list has arrived.
        if (cityList.isEmpty()) {
            showShortToast("正在获取城市列表");
            loadCityList();//加载城市列表
        } else {
            CityListDialog cityDialog = new CityListDialog(context);
            cityDialog.addCities(cityList);// 设置城市列表对话框的城市列表项目
            cityDialog.setOnCityItemClickListener(cityPickerListener);//设置城市列表对话框选择某一项的监听器
            cityDialog.show();
        }
    }

    private List<Company> companyList = new ArrayList<>();//缴费公司列表

    /**
     * 获取某个城市的缴费公司列表
     */
    public void showCompanyPicker() {
        // A company list needs a city id, so nothing is requested until selectedCity is set.
        if (selectedCity == null) {
            showShortToast("请先选择地市!");
        } else {
            // Cleared before the request because onCompanyListResult appends, so the dialog shows
            // only this city's companies.
            companyList.clear();
            loadCompanies(selectedCity.getID() + "", projectBean.getKindMode());//拉取缴费公司列表
        }
    }


    /**
     * 加载该城市对应的缴费公司列表
     *
     * @param cityId   城市ID
     * @param kindMode 业务代码
     */
    private void loadCompanies(String cityId, String kindMode) {
        ApiClient.getApiService().getPayCompanies("0", cityId, kindMode)
                .enqueue(new JsonCallback(HotChargeCompanyListCallback.create(this)));
    }

    /**
     * The dialog opens here when the reply arrives, not in showCompanyPicker. Companies are
     * appended even when the screen has closed.
     */
    final void onCompanyListResult(boolean success, BaseResponse response,
                                   String errorMessage) throws JSONException {
        if (success && response.getData() != null) {
            companyList.addAll((Collection) response.getData());
            // The screen may have been left while the list loaded; a dialog needs a live window.
            if (!isAlive()) return;
            CompanyListDialog companyDialog = new CompanyListDialog(context);
            companyDialog.addCompanies(companyList);
            companyDialog.setSelectListener(companyPickerListener);
            companyDialog.show();
        } else {
            showShortToast(errorMessage);
        }
    }

    private Company selectedCompany;//确定的缴费公司
    private CompanyListDialog.CompanySelectListener companyPickerListener = new CompanyListDialog.CompanySelectListener() {
        @Override
        public void onCompanySelected(int position) {
            // position indexes companyList, the list given to the dialog. The chosen company
            // supplies the code sent with the query.
            selectedCompany = companyList.get(position);
            tvCompany.setText(selectedCompany.getCompName());
        }
    };

    /**
     * 提交查询
     */
    public void submitQuery() {
        // The checks run in the order city, company, user number, agreement. The first one that
        // fails shows its toast and nothing is sent.
        if (selectedCity == null) {
            showShortToast("请选择城市");
        } else if (selectedCompany == null) {
            showShortToast("请选择缴费公司");
        } else {
            // Trimmed, so an entry made only of spaces counts as empty.
            userNo = etNo.getText().toString().trim();
            if (TextUtils.isEmpty(userNo)) {
                showShortToast("请输入用户号");
            } else if (!cbAgree.isChecked()) {
                showShortToast("请先阅读示例平台用户自助缴费协议！");
                closeLodingDialog();
            } else {
                // The company code becomes text by concatenation. The phone number and token come
                // from the user read in initData.
                submitBankPay(new BankPayReq(userNo, selectedCompany.getCODE() + "", user.getCELLPHONENUMBER(), user.getTOKEN()));
            }
        }
    }

    /**
     * 提交查询
     *
     * @param req 提交数据对象
     */
    private void submitBankPay(BankPayReq req) {
        ApiClient.getApiService().bankpayInformationByOrder(req)
                .enqueue(new JsonCallback(HotChargeBankPayCallback.create(this)));
    }

    final void onBankPayResult(boolean success, BaseResponse response,
                               String errorMessage) throws JSONException {
        // On transport failure, or a reply without data, a fixed network-error message is shown
        // and errorMessage is not used.
        if (success && response.getData() != null) {
            // Only the return code 0000 opens the confirm screen, which receives the payment info,
            // the selected company and projectBean. Any other code shows the server's return
            // message.
            if ("0000".equals(((BankPayInfo) response.getData()).getRetCode())) {
                Intent intent = new Intent(HotActivity.this, HotPayConfimActivity.class);
                intent.putExtra("BankPayInfo", (Serializable) response.getData());
                intent.putExtra("CityCompany", selectedCompany);
                intent.putExtra("projectBean", projectBean);
                startActivity(intent);
            } else {
                showShortToast(((BankPayInfo) response.getData()).getRetMsg());
            }
        } else {
            showShortToast("网络连接错误");
        }
    }

    private void requestProtocol() {
        // Asks the help center for the entries under the PaymentProtocal key. The reply is handled
        // by onProtocolResult.
        ApiClient.getApiService().getHelpCenter(0, "PaymentProtocal")
                .enqueue(new JsonCallback(HotChargeProtocolCallback.create(this)));
    }

    final void onProtocolResult(boolean success, BaseResponse response,
                                String errorMessage) throws JSONException {
        if (success) {
            // Only the first entry is shown. A null or empty list does nothing and shows no
            // message.
            List infoBeen = (List) response.getData();
            if (infoBeen != null && !infoBeen.isEmpty()) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("infoBean", (Serializable) infoBeen.get(0));
                startActivity(intent);
            }
        } else {
            showShortToast(errorMessage);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause must use the same page name so the analytics
        // calls pair up.
        MobclickAgent.onPageStart("示例平台热力费首页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("示例平台热力费首页");
        MobclickAgent.onPause(this);
    }
}
