/*
 * Supplies the health guidance request and shows each topic as a title line followed by its
 * content. Parsing and display are done by EpidemicTextListFragment.
 */
package com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.fragment;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.ApiClient;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Health guidance for the disease: each topic with its advice.
 */
public class HealthKnowledgeFragment extends EpidemicTextListFragment {

    @Override
    protected Call<BaseResponse> request(String diseaseName, String cityCode) {
        return ApiClient.getApiService().findDiseaseInfo("android", diseaseName, cityCode);
    }

    @Override
    protected String rowText(JSONObject row) {
        // A missing key becomes "", so a row can start with an empty line before its content.
        return row.optString("title") + "\n" + row.optString("content");
    }
}
