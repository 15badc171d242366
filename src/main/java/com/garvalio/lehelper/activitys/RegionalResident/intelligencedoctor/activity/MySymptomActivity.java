/*
 * Builds the symptom picker for one body part. onCreate resets the picked-symptom state, binds two
 * list adapters to groups and searchResults, and loads the common symptoms. Typing switches to the
 * search list and clearing the box switches back. Both network callbacks refill those collections
 * in place and notify their adapters. onClick turns selectedSymptoms, the user's ID number and the
 * sex extra into the extras of the next screen.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.adapter.SearchSymptomAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.adapter.SymptomAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.bean.AddSymptomBean;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.bean.MySymptomDataBean;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.bean.SearchSymptomBean;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.XCFlowLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Symptoms of one body part ("id" extra, with "sex" and "name"): the common symptoms in letter
 * groups and a search over all of them. Tapped symptoms gather as tags; "下一步" opens
 * SymptomDeptActivity with their ids.
 */
public class MySymptomActivity extends ActivitySupport implements View.OnClickListener {

    /** The symptoms picked so far; the adapters add to it. */
    public static List<AddSymptomBean> selectedSymptoms = new ArrayList<AddSymptomBean>();

    public ListView commonListView;
    public XCFlowLayout symptomFlowLayout;
    public LinearLayout symptomContainer;

    private ListView searchListView;
    private EditText searchEdit;
    private TextView backView, titleText, nextView;
    /**
     * Keys are Integer 0, 1, 2 in load order, one per non-empty letter group, although the map is
     * typed on Object.
     */
    private Map<Object, List<MySymptomDataBean>> groups = new HashMap<Object, List<MySymptomDataBean>>();
    private List<SearchSymptomBean> searchResults = new ArrayList<SearchSymptomBean>();
    private SymptomAdapter symptomAdapter;
    private SearchSymptomAdapter searchAdapter;
    private String bodyId;
    /**
     * Read once in onCreate. Its city code goes with every request, and its ID number gives the
     * age sent onward.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mysymptomactivity);
        user = UserManager.getInstance().getUser(this);
        bodyId = getIntent().getStringExtra("id");
        // A new body part starts a new pick.
        selectedSymptoms.clear();
        // The two adapters' static collections are emptied along with selectedSymptoms before any
        // view is built.
        SymptomAdapter.viewsByText.clear();
        SearchSymptomAdapter.addedImageViews.clear();
        findViews();
        loadCommonSymptoms();
    }

    private void findViews() {
        backView = (TextView) findViewById(R.id.tv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        nextView = (TextView) findViewById(R.id.tv_right);
        titleText.setText(getIntent().getStringExtra("name") == null ? "症状" : getIntent().getStringExtra("name"));
        searchEdit = (EditText) findViewById(R.id.symptom_search_edit);
        commonListView = (ListView) findViewById(R.id.symptom_common_list);
        searchListView = (ListView) findViewById(R.id.symptom_search_list);
        symptomFlowLayout = (XCFlowLayout) findViewById(R.id.symptom_selected_flow);
        symptomContainer = (LinearLayout) findViewById(R.id.symptom_selected_container);
        // The loaders clear and refill these same collection objects rather than replacing them,
        // then call notifyDataSetChanged.
        symptomAdapter = new SymptomAdapter(new Handler(), this, groups, this);
        commonListView.setAdapter(symptomAdapter);
        searchAdapter = new SearchSymptomAdapter(this, searchResults, this);
        searchListView.setAdapter(searchAdapter);
        backView.setOnClickListener(this);
        nextView.setOnClickListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so a box holding only spaces counts as empty. Every other
                // change fires a request at once, one per keystroke.
                String text = s.toString().trim();
                if (text.length() == 0) {
                    searchListView.setVisibility(View.GONE);
                    commonListView.setVisibility(View.VISIBLE);
                } else {
                    searchSymptoms(text);
                }
            }
        });
    }

    /** Adds a picked symptom's tag to the selected area. */
    public void addSymptomTag(String symptom) {
        TextView tag = new TextView(this);
        tag.setText(symptom);
        tag.setTextSize(14f);
        tag.setTextColor(getResources().getColor(R.color.blue_theme_color));
        tag.setBackgroundResource(R.drawable.bg_select);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // MarginLayoutParams margins are raw pixels, so these 5s are not scaled by screen density.
        params.leftMargin = 5;
        params.rightMargin = 5;
        params.topMargin = 5;
        params.bottomMargin = 5;
        symptomFlowLayout.addView(tag, params);
    }

    private void loadCommonSymptoms() {
        // The callback dismisses the dialog first, on success and failure alike.
        showLoadingDialog();
        ApiClient.getApiService().getCommonSymptom(bodyId, user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse result, String message) {
                        dismissLoadingDialog();
                        if (!success) {
                            Toast.makeText(MySymptomActivity.this, message, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            // The response data is turned back into text and parsed as a JSON
                            // object carrying flag, err and data. A flag of "0" means success.
                            JSONObject obj = new JSONObject(result.getData().toString());
                            if (!"0".equals(obj.optString("flag"))) {
                                Toast.makeText(MySymptomActivity.this, obj.optString("err"), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // data is an array of arrays, and each inner array becomes one group.
                            // Clearing happens only after the flag check, so an error reply keeps
                            // the groups already shown.
                            JSONArray letters = obj.getJSONArray("data");
                            groups.clear();
                            for (int i = 0; i < letters.length(); i++) {
                                JSONArray items = letters.getJSONArray(i);
                                List<MySymptomDataBean> group = new ArrayList<MySymptomDataBean>();
                                for (int j = 0; j < items.length(); j++) {
                                    group.add(JsonUtil.fromJson(items.get(j).toString(), MySymptomDataBean.class));
                                }
                                // SymptomAdapter reads each group's letter from its first item.
                                if (!group.isEmpty()) {
                                    // Using the current size as the key keeps the keys gapless
                                    // when empty arrays are skipped: inner arrays of sizes 3, 0
                                    // and 2 give keys 0 and 1.
                                    groups.put(groups.size(), group);
                                }
                            }
                            symptomAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            Toast.makeText(MySymptomActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    private void searchSymptoms(final String text) {
        ApiClient.getApiService().getMoreSymptom(bodyId, text, user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse result, String message) {
                        // Drops replies to an earlier query. Typing "a" then "ab" sends two
                        // requests; if the reply for "a" arrives last, its text no longer matches
                        // the box and it is ignored. A reply that arrives after the box is cleared
                        // never matches either, so the common list stays up.
                        if (!text.equals(searchEdit.getText().toString().trim())) {
                            return;
                        }
                        // A failed search is silent, unlike the common-symptom load, and both
                        // lists stay as they are.
                        if (!success) {
                            return;
                        }
                        try {
                            JSONObject obj = new JSONObject(result.getData().toString());
                            // Cleared before the flag test, so a reply with any flag other than
                            // "0" still switches to the search list and shows it empty.
                            searchResults.clear();
                            if ("0".equals(obj.optString("flag"))) {
                                JSONArray array = obj.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    searchResults.add(JsonUtil.fromJson(array.get(i).toString(), SearchSymptomBean.class));
                                }
                            }
                            searchAdapter.notifyDataSetChanged();
                            searchListView.setVisibility(View.VISIBLE);
                            commonListView.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            Toast.makeText(MySymptomActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    /** Age in whole years from the birth date in an 18-digit ID number, or "" without one. */
    static String ageFromIdNo(String idNo, Calendar today) {
        // A null value or one that is not 18 characters long gives "", as does a non-digit
        // anywhere in positions 6 to 13. The final character is never parsed, so a letter there
        // still yields an age.
        if (idNo == null || idNo.length() != 18) {
            return "";
        }
        try {
            // Characters 6 to 9 are read as the birth year. Characters 10 to 13 are read as month
            // and day in one number, so 0615 becomes 615.
            int year = Integer.parseInt(idNo.substring(6, 10));
            int monthDay = Integer.parseInt(idNo.substring(10, 14));
            int age = today.get(Calendar.YEAR) - year;
            // Today's month and day are built the same way, as month times 100 plus day. If that
            // is below the birth value, one is taken off. Birth 615 against today 301 gives the
            // year difference minus one; against 615 it gives the full difference.
            if ((today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH) < monthDay) {
                age--;
            }
            return String.valueOf(age);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_right:
                // Nothing is sent without at least one symptom; the toast asks for one and the
                // screen stays open.
                if (selectedSymptoms.isEmpty()) {
                    Toast.makeText(this, "请选择症状", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Ids are joined with commas and no trailing separator, in selectedSymptoms order:
                // ids 12 and 7 give "12,7".
                StringBuilder ids = new StringBuilder();
                for (AddSymptomBean bean : selectedSymptoms) {
                    if (ids.length() > 0) {
                        ids.append(",");
                    }
                    ids.append(bean.getId());
                }
                Intent intent = new Intent(this, SymptomDeptActivity.class);
                intent.putExtra("symIds", ids.toString());
                // Age is worked out from the date at the moment of the tap and is "" when the ID
                // number is missing or malformed. Sex is passed on unchanged from this screen's
                // own intent.
                intent.putExtra("age", ageFromIdNo(user.getIDCARDNUMBER(), Calendar.getInstance()));
                intent.putExtra("sex", getIntent().getStringExtra("sex"));
                startActivity(intent);
                break;
        }
    }
}
