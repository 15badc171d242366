package com.garvalio.lehelper.activitys.YearTicket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.CityEntity;
import com.garvalio.lehelper.bean.CityTicketInfoBean;
import com.garvalio.lehelper.bean.InfoBean;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The year-ticket introduction: lists the cities passed in the "cityList" extra; tapping one loads
 * that city's introduction entries and opens them in ScenicActivity.
 */
public class CityIntroListActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_ticket_notice)
    ListView lvCity;

    private List<CityEntity> cities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
        tvTitle.setText("年票介绍");
        List<CityEntity> extra = (List<CityEntity>) getIntent().getSerializableExtra("cityList");
        if (extra != null) {
            cities.addAll(extra);
        }
        List<String> names = new ArrayList<>();
        for (CityEntity city : cities) {
            names.add(city.getCityName() + "旅游年票");
        }
        lvCity.setAdapter(new ArrayAdapter<>(context, R.layout.item_travel_pick, R.id.tv_pick_name, names));
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                loadIntro(cities.get(position));
            }
        });
    }

    private void loadIntro(CityEntity city) {
        showLodingDialog();
        ApiClient.getApiService().getTravelIntroList(city.getCityCode())
                .enqueue(new JsonCallback<>(new JsonResultCallback<BaseResponse<List<CityTicketInfoBean>>>() {
                    @Override
                    public void onResult(boolean success, BaseResponse<List<CityTicketInfoBean>> response, String msg) {
                        closeLodingDialog();
                        if (!isAlive()) {
                            return;
                        }
                        if (!success) {
                            showShortToast(msg);
                        } else if (response.getData() == null || response.getData().isEmpty()) {
                            showShortToast(context.getString(R.string.no_data));
                        } else {
                            ArrayList<InfoBean> notices = new ArrayList<>();
                            for (CityTicketInfoBean intro : response.getData()) {
                                InfoBean bean = new InfoBean();
                                bean.setPUBTITLE(intro.getTITLE());
                                bean.setDetailString(intro.getContentString());
                                notices.add(bean);
                            }
                            Intent intent = new Intent(context, ScenicActivity.class);
                            intent.putExtra("notice", notices);
                            startActivity(intent);
                        }
                    }
                }));
    }

    @OnClick(R.id.tv_back)
    public void onClick(View v) {
        finish();
    }
}
