/*
 * Fills its list from an async request: onCreate wires the title bar, binds an ArrayAdapter to
 * titles and calls loadHelps with a code chosen from the intent. The reply fills helps and titles
 * in step, so one list position indexes both, and a tap sends the matching InfoBean to
 * WebActivity. onDestroy cancels the request if it was started.
 */
package com.garvalio.lehelper.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.InfoBean;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Help centre: the titles of the help entries; a tap opens the entry in WebActivity. Started with
 * "tag" = "pay" from the payment screens it lists the payment help, otherwise the general help.
 */
public class HelpActivity extends BaseActivity {
    /**
     * helps and titles are kept the same length and order; the click handler relies on a row
     * position meaning the same entry in both.
     */
    private final List<InfoBean> helps = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    /**
     * Backed by the titles list itself, so changing that list and calling notifyDataSetChanged is
     * what refreshes the rows.
     */
    private ArrayAdapter<String> adapter;
    /**
     * Kept in a field so onDestroy can cancel it.
     */
    private Call<BaseResponse<List<InfoBean>>> helpCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ((TextView) findViewById(R.id.tv_title)).setText("帮助中心");
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_help);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, WebActivity.class);
                // Valid only because helps is filled together with titles, which the adapter
                // shows.
                intent.putExtra("infoBean", helps.get(position));
                startActivity(intent);
            }
        });
        // Any tag other than exactly "pay", including no tag, selects HelpCenter; calling equals
        // on the literal avoids a null check.
        loadHelps("pay".equals(getIntent().getStringExtra("tag")) ? "PaymentHelp" : "HelpCenter");
    }

    private void loadHelps(String code) {
        // The dialog is closed at the start of the callback, before the isAlive check, so it is
        // closed whether or not the screen still exists.
        showLodingDialog();
        helpCall = ApiClient.getApiService().getHelpCenter(0, code);
        helpCall.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<List<InfoBean>>>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse<List<InfoBean>> response, String msg) {
                closeLodingDialog();
                // When isAlive() is false the result is dropped and the lists and adapter are left
                // untouched.
                if (!isAlive()) {
                    return;
                }
                // Both lists are cleared before filling, so a repeated load replaces rather than
                // appends; a failed reply or null data keeps the old rows and shows msg instead.
                if (isSuccess && response.getData() != null) {
                    helps.clear();
                    titles.clear();
                    for (InfoBean info : response.getData()) {
                        helps.add(info);
                        titles.add(info.getPUBTITLE());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showShortToast(msg);
                }
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isExecuted is true once enqueue has run, so only a call that was started is cancelled.
        if (helpCall != null && helpCall.isExecuted()) {
            helpCall.cancel();
        }
    }
}
