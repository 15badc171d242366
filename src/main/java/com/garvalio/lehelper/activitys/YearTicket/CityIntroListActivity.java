/*
 * Builds a list of city names from the "cityList" extra and requests a city's introduction entries
 * when a row is tapped. The list result decides the next step. No entries give a toast, one entry
 * leads to a second request for its full content, and several are turned into InfoBeans and passed
 * to ScenicActivity. Both results share toInfo for the conversion, and each closes the loading
 * dialog before checking that the activity is still alive.
 */
package com.garvalio.lehelper.activitys.YearTicket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.WebActivity;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.CityEntity;
import com.garvalio.lehelper.bean.CityTicketInfoBean;
import com.garvalio.lehelper.bean.InfoBean;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The year-ticket introduction: lists the cities passed in the "cityList" extra; tapping one loads
 * that city's introduction entries (CityIntroListCallback) and shows them: a single entry is
 * fetched whole (CityIntroResultCallback) and opened as a web page, several are listed in
 * ScenicActivity.
 */
public class CityIntroListActivity extends BaseActivity {
    private TextView tvTitle;
    private ListView lvCity;

    /**
     * Filled once in onCreate in the same order as the adapter's names, so a tapped row position
     * indexes both lists.
     */
    private List<CityEntity> cities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        lvCity = (ListView) findViewById(R.id.lv_ticket_notice);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("年票介绍");
        // The cast is unchecked; a missing extra leaves the list empty, and the screen then shows
        // no rows.
        List<CityEntity> extra = (List<CityEntity>) getIntent().getSerializableExtra("cityList");
        if (extra != null) {
            cities.addAll(extra);
        }
        List<String> names = new ArrayList<>();
        for (CityEntity city : cities) {
            // Each row shows the city name with the suffix "旅游年票", for example "成都" becomes
            // "成都旅游年票".
            names.add(city.getCityName() + "旅游年票");
        }
        // The rows reuse the pick-list item layout, with the text placed in tv_pick_name.
        lvCity.setAdapter(new ArrayAdapter<>(context, R.layout.item_travel_pick, R.id.tv_pick_name, names));
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap starts its own request; nothing stops a second tap while one is still
                // running.
                loadIntro(cities.get(position));
            }
        });
    }

    private void loadIntro(CityEntity city) {
        // The dialog is closed in onIntroListResult once the answer arrives.
        showLodingDialog();
        ApiClient.getApiService().getTravelIntroList(city.getCityCode())
                .enqueue(new JsonCallback(CityIntroListCallback.create(this)));
    }

    /**
     * A city's introduction entries: one entry is opened with its full content, several are listed
     * in ScenicActivity.
     */
    final void onIntroListResult(boolean success, BaseResponse response, String msg) {
        closeLodingDialog();
        if (!isAlive()) {
            return;
        }
        // The data is cast to a list only on success; on failure it is never read.
        List<CityTicketInfoBean> intros = success ? (List<CityTicketInfoBean>) response.getData() : null;
        if (!success) {
            showShortToast(msg);
        } else if (intros == null || intros.isEmpty()) {
            showShortToast(context.getString(R.string.no_data));
        } else if (intros.size() == 1) {
            showLodingDialog();
            ApiClient.getApiService().getTravelIntro(intros.get(0).getID())
                    .enqueue(new JsonCallback(CityIntroResultCallback.create(this)));
        } else {
            // An ArrayList is used because putExtra needs a Serializable list.
            ArrayList<InfoBean> notices = new ArrayList<>();
            for (CityTicketInfoBean intro : intros) {
                notices.add(toInfo(intro));
            }
            Intent intent = new Intent(context, ScenicActivity.class);
            intent.putExtra("notice", notices);
            startActivity(intent);
        }
    }

    /** The one introduction of a city, opened as a web page. */
    final void onIntroResult(boolean success, BaseResponse response, String msg) {
        closeLodingDialog();
        if (!isAlive()) {
            return;
        }
        // A success without data is treated like a failure and shows the message that came with
        // it.
        if (success && response.getData() != null) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("infoBean", toInfo((CityTicketInfoBean) response.getData()));
            startActivity(intent);
        } else {
            showShortToast(msg);
        }
    }

    /**
     * Only the title and detailString are set here; DETAIL is not, so unless InfoBean gives it a
     * value, WebActivity shows detailString.
     */
    private static InfoBean toInfo(CityTicketInfoBean intro) {
        InfoBean bean = new InfoBean();
        bean.setPUBTITLE(intro.getTITLE());
        bean.setDetailString(intro.getContentString());
        return bean;
    }

}
