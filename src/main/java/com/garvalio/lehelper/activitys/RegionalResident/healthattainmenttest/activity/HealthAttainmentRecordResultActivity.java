/*
 * Shows the scored result for one entry of a test-answer list, chosen by the "position" extra.
 * onCreate reads the user, "position" and "typeid", and loadRecord asks the API for the answer
 * list for that type and the user's city code. The callback parses the response's "data" array
 * into records, and fillResultData writes answerList[position] of the first record into the rank
 * and count views. The same entry's accuracy starts startProgressAnimation: a background thread
 * raises progressValue and posts MSG_PROGRESS messages, and progressHandler copies the value into
 * the arc bar. The first record's whole answerList is shown through an adapter that shares the
 * screen's click listener.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.adapter.AnswerResultItemAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.bean.AnswerRecordResultListBean;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.ListViewForScrollView;
import com.garvalio.lehelper.view.XCArcProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康素养测试
 */
public class HealthAttainmentRecordResultActivity extends ActivitySupport {
    private TextView nationalRankView;
    private TextView localRankView;
    private Button yesButton;
    private Button noButton;
    private XCArcProgressBar progressBar;
    private ListViewForScrollView resultListView;
    private Button moreTestButton;
    private TextView backView;
    private TextView titleView;
    /**
     * Logged-in user from UserManager; loadRecord sends its id and city code with the request.
     */
    private User user;
    /**
     * Index into the first record's answerList, taken from the "position" extra (default 0);
     * fillResultData, the accuracy check and the animation all read entry position.
     */
    private int position;

    private AnswerResultItemAdapter adapter;
    /**
     * Filled by loadRecord's parse, one bean per element of the "data" array; entries are appended
     * and display code reads only element 0.
     */
    private List<AnswerRecordResultListBean> records = new ArrayList<AnswerRecordResultListBean>();
    /**
     * Shared counter: the animation thread increments it and progressHandler reads it when each
     * message is handled, so the bar shows the value at handling time, not at send time.
     */
    private Integer progressValue = 0;
    /**
     * The only message code progressHandler acts on; any other what value falls through the switch
     * unchanged.
     */
    private static final int MSG_PROGRESS = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_attainment_result);
        // The user must be loaded before loadRecord, whose request reads getId() and getCITYCODE()
        // from it.
        user = UserManager.getInstance().getUser(this);
        initViews();
        titleView.setText("健康素养测试");
        setListeners();

        // position is set before the request is sent, so it is in place when the asynchronous
        // callback indexes answerList with it.
        position = getIntent().getIntExtra("position", 0);
        loadRecord(getIntent().getStringExtra("typeid"));
    }

    private void initViews() {
        nationalRankView = (TextView) findViewById(R.id.quanguowin_tv);
        localRankView = (TextView) findViewById(R.id.yktwin_tv);
        yesButton = (Button) findViewById(R.id.answer_yes_btn);
        noButton = (Button) findViewById(R.id.answer_no_btn);
        progressBar = (XCArcProgressBar) findViewById(R.id.arcProgressBar);
        resultListView = (ListViewForScrollView) findViewById(R.id.subject_result_listview);
        moreTestButton = (Button) findViewById(R.id.more_test_btn);
        backView = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    private void setListeners() {
        // Max is four times a percentage: an accuracy of "75" animates up to 300 of 400, three
        // quarters of the arc.
        progressBar.setMax(400);
        progressBar.setTitle("准确率");
        moreTestButton.setOnClickListener(itemClickListener);
        backView.setOnClickListener(itemClickListener);
    }

    /**
     * One listener serves the two buttons here and is also handed to the result adapter; ids other
     * than more_test_btn and tv_back do nothing.
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.more_test_btn) {
                // With the "flag" extra equal to "flag" the test list screen is opened before
                // closing; otherwise the screen just closes and returns to its caller.
                if (getIntent().getStringExtra("flag") != null && getIntent().getStringExtra("flag").equals("flag")) {
                    Intent intent = new Intent(HealthAttainmentRecordResultActivity.this, HealthAttainmentTestListActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            } else if (id == R.id.tv_back) {
                finish();
            }
        }
    };

    private void fillResultData() {
        // Guards both indexes: with no records or position outside answerList, the views keep
        // their layout values.
        if (records.size() > 0 && position >= 0 && position < records.get(0).answerList.size()) {
            localRankView.setText(records.get(0).answerList.get(position).ranking + "%");
            if (records.get(0).describe != null) {
                // The record's describe text replaces the fixed title only when the server sends
                // one.
                titleView.setText(records.get(0).describe);
            }
            yesButton.setText("答对" + records.get(0).answerList.get(position).correctNum + "题");
            noButton.setText("答错" + records.get(0).answerList.get(position).wrongNum + "题");
        }
    }

    /**
     * Created with the no-argument constructor during activity construction, so messages are
     * handled on the main looper, where the view update is made.
     */
    private Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    progressBar.setProgress(progressValue);
                    Log.e("TAG", "sdlfk" + String.valueOf(progressValue));
                    break;
            }
        }
    };

    public void loadRecord(String typeid) {
        // Arguments are user id, the typeid extra, an empty string and the city code; the result
        // comes back through JsonResultCallback.onResult.
        ApiClient.getApiService().testAnswerList(user.getId(), typeid, "", user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse json, String msg) {
                // When isSuccess is false nothing is shown and the views keep their initial
                // values.
                if (isSuccess) {
                    ReJson reJson = JsonUtil.fromJson(json.getData().toString(), ReJson.class);
                    // The toast does not stop processing; the raw data string is still parsed
                    // below.
                    if (reJson == null || reJson.getData() == null) {
                        Toast.makeText(HealthAttainmentRecordResultActivity.this, "数据为空！", Toast.LENGTH_LONG).show();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(json.getData().toString());
                        // The array is read before flag is checked, so a response without a "data"
                        // array goes straight to the catch, which shows a failure toast.
                        JSONArray array = jsonObject.getJSONArray("data");
                        // The flag must be the string "0"; a numeric 0 would not equal it, and a
                        // missing "flag" makes get throw into the catch.
                        if ("0".equals(jsonObject.get("flag"))) {
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    // Each array element is converted back to text and
                                    // deserialized into one record bean.
                                    AnswerRecordResultListBean record = JsonUtil.fromJson(array.get(i).toString(),
                                            AnswerRecordResultListBean.class);
                                    records.add(record);
                                }
                            }
                            // Runs only after every record is added, so fillResultData sees the
                            // complete list.
                            fillResultData();
                            if (records.size() > 0 && position >= 0 && records.get(0).answerList.size() > position) {
                                // The accuracy checked here is the one at position, which the
                                // animation parses.
                                if (records.get(0).answerList.get(position).accuracy != null) {
                                    startProgressAnimation();
                                }
                            }

                            if (records.size() > 0) {
                                // The adapter is created on the first successful load; on later
                                // loads it gets the new list and is told to redraw.
                                if (adapter == null) {
                                    adapter = new AnswerResultItemAdapter(HealthAttainmentRecordResultActivity.this, records.get(0).answerList, itemClickListener);
                                    resultListView.setAdapter(adapter);
                                } else {
                                    adapter.setAnswerList(records.get(0).answerList);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // get throws JSONException when "err" is absent, so that case shows
                            // the catch's failure toast instead.
                            if (json.getData().toString() != null && jsonObject.get("err") != null) {
                                Toast.makeText(HealthAttainmentRecordResultActivity.this, jsonObject.getString("err"), Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (JSONException e) {
                        // Covers both unparsable data and missing keys in the response.
                        Toast.makeText(HealthAttainmentRecordResultActivity.this, "请求失败！", Toast.LENGTH_LONG).show();
                    }
                }
            }

        }));
    }

    public void startProgressAnimation() {
        new Thread() {
            @Override
            public void run() {
                progressBar.setProgress(0);
                setProgress(0);
                // Stops once progressValue passes accuracy*4: for "75" it posts values up to 300,
                // about 1 ms apart; accuracy must be an integer string for parseInt.
                while (progressValue <= Integer.parseInt(records.get(0).answerList.get(position).accuracy) * 4) {
                    try {
                        // The message carries no value; progressHandler reads progressValue when
                        // it runs.
                        progressHandler.obtainMessage(MSG_PROGRESS).sendToTarget();
                        progressValue++;
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Counts the same 0..accuracy*4 range in doInBackground and applies each published value to
     * the arc bar in onProgressUpdate on the main thread.
     */
    private class RecordResultProgressTask extends AsyncTask<Integer, Integer, Integer> {

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Log.v("czm", values[0] + "");
            progressBar.setProgress(values[0]);
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            Integer currentProgress = 0;
            publishProgress(currentProgress);
            // Reads the accuracy of entry position in the first record, the same entry
            // fillResultData displays.
            while (currentProgress <= Integer.parseInt(records.get(0).answerList.get(position).accuracy) * 4) {
                try {
                    publishProgress(currentProgress);
                    currentProgress++;
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

    }

}
