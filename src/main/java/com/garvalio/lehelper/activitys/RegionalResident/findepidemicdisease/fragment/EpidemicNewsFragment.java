/*
 * Supplies the news request and shows each item's title as one row. Parsing, the empty view and
 * the refresh are handled by EpidemicTextListFragment.
 */
package com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.fragment;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * News about the disease: the first 20 news items found by its name.
 */
public class EpidemicNewsFragment extends EpidemicTextListFragment {

    @Override
    protected Call<BaseResponse> request(String diseaseName, String cityCode) {
        // The fixed "1" and "20" are passed as strings, and the empty string fills the second
        // argument.
        return ApiClient.getApiService().searchNews(diseaseName, "", "1", "20", cityCode);
    }

    @Override
    protected String rowText(JSONObject row) {
        // For a missing key, optString returns "", so that item still gets a row, but it is blank.
        return row.optString("title");
    }
}
