/*
 * Turns a network result into a typed list. A failed call returns null silently, a flag other than
 * "0" returns null after toasting err, and otherwise each element of data is converted with
 * JsonUtil in order. Any JSON error also yields null, while a successful reply with an empty array
 * yields an empty list.
 */
package com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.activity;

import android.content.Context;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the rows of a cost reply {"flag":"0","err":"","data":[...]}; null, after the "err" toast,
 * when the reply is not a success.
 */
final class ReplyRows {

    /**
     * The only entry point is the static read method, so the class is never instantiated.
     */
    private ReplyRows() {
    }

    static <T> List<T> read(Context context, boolean isSuccess, BaseResponse response, Class<T> type) {
        if (!isSuccess) {
            return null;
        }
        try {
            JSONObject reply = new JSONObject(response.getData().toString());
            // The flag must be the string "0"; a numeric 0 fails equals and triggers the toast,
            // and a missing flag throws and ends in null.
            if (!"0".equals(reply.get("flag"))) {
                CommonUtils.showToast(context, reply.getString("err"));
                return null;
            }
            JSONArray data = reply.getJSONArray("data");
            List<T> rows = new ArrayList<T>();
            for (int i = 0; i < data.length(); i++) {
                // Each element is written back out as JSON text so that JsonUtil parses it on its
                // own.
                rows.add(JsonUtil.fromJson(data.get(i).toString(), type));
            }
            return rows;
        } catch (JSONException e) {
            return null;
        }
    }
}
