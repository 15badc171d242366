/*
 * Runs the home screen: a grid of project entries, the current city label, and entry points for QR
 * scanning, the user's code screen, bus payment and settings. The logged-in user is reloaded from
 * StoreMember on every resume, and a null user sends most actions to the login screen. Bus payment
 * chains several asynchronous service calls that may create an account before querying bus-payment
 * status, with one loading dialog spanning the whole chain. View fields and the EventBus
 * subscription exist only between onCreateView and onDestroyView, and city updates come either
 * from the city picker result or from a posted CityEntity event.
 */
package com.garvalio.lehelper.activitys.Home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.netease.scan.IScanModuleCallBack;
import com.netease.scan.QrScan;
import com.netease.scan.QrScanConfiguration;
import com.netease.scan.ui.CaptureActivity;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.Bus.BusOpenActivity;
import com.garvalio.lehelper.activitys.Bus.BusQrcodeActivity;
import com.garvalio.lehelper.activitys.LoginActivity;
import com.garvalio.lehelper.activitys.MyEncodeActivity;
import com.garvalio.lehelper.activitys.Payment.IdCardActivity;
import com.garvalio.lehelper.activitys.Payment.PAAccountService;
import com.garvalio.lehelper.activitys.RegisterActivity;
import com.garvalio.lehelper.activitys.SettingActivity;
import com.garvalio.lehelper.adapter.ProjectTypeAdapter;
import com.garvalio.lehelper.application.ClassifyProject;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.baseaction.BaseEntity;
import com.garvalio.lehelper.baseaction.BaseFragment;
import com.garvalio.lehelper.bean.CityEntity;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.busbean.CustomerProductListInfo;
import com.garvalio.lehelper.location.LocationHelper;
import com.garvalio.lehelper.net.ApiCallBack;
import com.garvalio.lehelper.net.Retrofit;
import com.garvalio.lehelper.util.LogUtil;
import com.garvalio.lehelper.util.StoreMember;
import com.garvalio.lehelper.view.NoScrollGridView;
import com.garvalio.zcityproject.CitySelectActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment
        implements View.OnClickListener, OnRefreshListener, AdapterView.OnItemClickListener {
    /**
     * Static, so every instance shares it; both the picker result and location events overwrite
     * it.
     */
    public static String city = "正在定位";
    private static final int REQUEST_CODE_CITY_SELECT = 101;

    //定位
    @Bind(R.id.tv_location)
    TextView tvLocation;

    //分类列表
    @Bind(R.id.gv_total_quick)
    NoScrollGridView classifyGridView;

    //刷新控件
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    /**
     * initData replaces this with the list it gives the adapter, so grid positions in onItemClick
     * index the same entries.
     */
    List<ProjectBean> classifylist = new ArrayList<>();

    /**
     * Null means nobody is logged in. The bus flow can replace it with the customer returned by
     * the account service.
     */
    private User user;

    /**
     * Created with the constructing thread's looper; used only to delay ending the refresh.
     */
    Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come before initData and initEvent, which use the bound grid and refresh
        // layout.
        ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView, so events reach this fragment only while its
        // views are bound.
        EventBus.getDefault().register(this);
        initData();
        initEvent();
        return view;
    }

    protected void initData() {
        classifylist = ClassifyProject.getHomeProject();
        classifyGridView.setAdapter(new ProjectTypeAdapter(context, classifylist));
        LocationHelper.startLocating(context);
    }

    protected void initEvent() {
        swipeToLoadLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is used; load-more stays off.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        classifyGridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (user != null) {
            ProjectBean projectBean = classifylist.get(position);
            // Entries without a target class ignore the tap.
            if (projectBean.getCls() != null) {
                Intent projectIntent = new Intent(context, projectBean.getCls());
                projectIntent.putExtra("projectBean", projectBean);
                startActivity(projectIntent);
            }
        } else {
            startActivity(new Intent(context, LoginActivity.class));
        }
    }

    /**
     * Both the annotation and the binder wire these five ids to this one method.
     */
    @OnClick({R.id.ll_qrcode, R.id.ll_bus, R.id.tv_location, R.id.ll_barcode, R.id.tv_setting})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_qrcode:
                openQrScan();
                break;

            case R.id.tv_location:
                Intent locationIntent = new Intent(context, CitySelectActivity.class);
                startActivityForResult(locationIntent, REQUEST_CODE_CITY_SELECT);
                break;

            case R.id.tv_setting:
                Intent selfIntent = new Intent(context, SettingActivity.class);
                startActivity(selfIntent);
                break;

            case R.id.ll_barcode:
                if (user != null) {
                    startActivity(new Intent(context, MyEncodeActivity.class));
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;

            case R.id.ll_bus:
                checkAndOpenBusPay();
                break;
        }
    }

    private void checkAndOpenBusPay() {
        if (user == null) {
            startActivity(new Intent(context, LoginActivity.class));
        } else if (user.getRealNameStatus() == 2) {
            showLodingDialog();
            new PAAccountService(context).getCustomerInfo(user.getRealNameID(), new PAAccountService.OnGetDataLintener() {
                @Override
                public void onGetData(boolean isFinished, User customer, String msg) {
                    user = customer;
                    if (!isFinished) {
                        new PAAccountService(context).createAccount(user.getRealName(), user.getRealNameID(),
                                new PAAccountService.OnStatusLintener() {
                                    @Override
                                    public void onGetStatus(boolean isFinished, String msg) {
                                        if (isFinished) {
                                            new PAAccountService(context).getCustomerInfo(user.getRealNameID(), new PAAccountService.OnGetDataLintener() {
                                                @Override
                                                public void onGetData(boolean isFinished, User customer, String msg) {
                                                    user = customer;
                                                    if (isFinished) {
                                                        checkBusPay();
                                                    } else {
                                                        closeLodingDialog();
                                                    }
                                                }
                                            });
                                        } else {
                                            closeLodingDialog();
                                            showShortToast(msg);
                                        }
                                    }
                                });
                    } else {
                        checkBusPay();
                    }
                }
            });
        } else if (user.getRealNameStatus() == 1) {
            showShortToast("实名认证审核中");
        } else {
            showShortToast("请先实名认证");
            Intent intentName = new Intent(context, IdCardActivity.class);
            startActivity(intentName);
        }
    }

    private void checkBusPay() {
        // Queries by ID card number with two empty filters, restricted to the bus payment product
        // in the opened state.
        Retrofit.getApi().GetCustomerProductListInfo(user.getIDCARDNUMBER(), "", "",
                "公交付款", "已开通")
                .enqueue(new ApiCallBack<>((isSuccess, entity, msg) -> {
                    closeLodingDialog();
                    if (isSuccess && entity.isSuccess()) {
                        // A non-empty list means bus payment is open: the first record's card
                        // number is kept. An empty list leads to the opening screen instead.
                        if (entity.getData() != null && entity.getData().size() > 0) {
                            String cardNum = entity.getData().get(0).getCardNum();
                            user.setBusCardNum(cardNum);
                            // Saved so the card number survives the reload in onResume.
                            StoreMember.getInstance().saveMember(context, user);
                            startActivity(new Intent(context, BusQrcodeActivity.class));
                        } else {
                            startActivity(new Intent(context, BusOpenActivity.class));
                        }
                    } else {
                        showShortToast("查询公交付款开通状态失败");
                    }
                }));
    }

    private void openQrScan() {
        // The scan frame takes 0.8 of the available size. The configuration is rebuilt and passed
        // to init on every launch.
        QrScanConfiguration configuration = new QrScanConfiguration.Builder(getActivity())
                .setScanFrameRectRate(0.8f)
                .build();
        QrScan.getInstance().init(configuration);
        QrScan.getInstance().launchScan(getActivity(), new IScanModuleCallBack() {
            @Override
            public void OnReceiveDecodeResult(Context context, String ScanResult) {
                ((CaptureActivity) context).finish();
                LogUtil.e(LogUtil.TAG, ScanResult);
                // indexOf returning 0 means the result starts with "user_". substring(5) drops
                // that prefix, so "user_abc" passes "abc" to registration; other results are only
                // logged.
                if (ScanResult.indexOf("user_") == 0) {
                    String recommandPhone = ScanResult.substring(5);
                    Intent intent = new Intent(context, RegisterActivity.class);
                    intent.putExtra("recomcode", recommandPhone);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data leaves the city unchanged.
        if (requestCode == REQUEST_CODE_CITY_SELECT && resultCode == Activity.RESULT_OK && data != null) {
            // Sets both the shared city and the label.
            city = data.getStringExtra("city");
            tvLocation.setText(city);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each resume so logins or logouts made on other screens take effect here.
        user = StoreMember.getInstance().getMember(context);
    }

    private void stopRefersh() {
        // The delayed runnable can fire after onDestroyView has nulled this field, hence the
        // check.
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setLoadingMore(false);
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        //刷新
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopRefersh();
            }
        }, 500);
    }

    @Subscribe
    public void onReceiveLocation(CityEntity cityEntity) {
        // Safe to touch tvLocation here only because the subscription ends in onDestroyView along
        // with the bound views.
        city = cityEntity.getNAME();
        tvLocation.setText(city);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, so later delayed callbacks must null-check them.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
