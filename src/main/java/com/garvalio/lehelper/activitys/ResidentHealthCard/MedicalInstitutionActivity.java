/*
 * Lists medical institutions fetched with the user's phone number, token and city code. initView
 * creates an empty list, hands it to MedicalInstitutionAdapter and attaches the adapter to a
 * vertical RecyclerView with dividers. Then, when a cached user exists, loadInstitutions fetches
 * the entries and appends them to that same list. The request is kept in a field so onDestroy can
 * cancel it.
 */
package com.garvalio.lehelper.activitys.ResidentHealthCard;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.ResidentHealthCard.adapter.MedicalInstitutionAdapter;
import com.garvalio.lehelper.activitys.ResidentHealthCard.bean.MedicalInstitutionBean;
import com.garvalio.lehelper.baseaction.BaseActivity;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.ListDividerDecoration;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MedicalInstitutionActivity extends BaseActivity {

    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    private MedicalInstitutionAdapter adapter;
    /**
     * Created empty in initView and passed to the adapter there, then filled by loadInstitutions
     * right before notifyDataSetChanged.
     */
    private List<MedicalInstitutionBean> institutions;

    private User user;

    private Call<BaseResponse<List<MedicalInstitutionBean>>> request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_institution);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("已开通的定点医疗机构");
        institutions = new ArrayList<MedicalInstitutionBean>();
        user = UserManager.getInstance().getUser(context);

        adapter = new MedicalInstitutionAdapter(context, institutions);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new ListDividerDecoration(context, LinearLayoutManager.VERTICAL));
        // The adapter is attached before any data arrives, so the list starts empty and stays so
        // until a response is appended.
        recyclerView.setAdapter(adapter);

        // Without a cached user no request is sent and the list stays empty.
        if (user != null) {
            loadInstitutions();
        }
    }

    private void loadInstitutions() {
        showLodingDialog();

        request = ApiClient.getApiService().getHealthCardHosInfo(user.getCELLPHONENUMBER(), user.getTOKEN(), user.getCITYCODE());
        request.enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<List<MedicalInstitutionBean>>>() {
            @Override
            public void onResult(boolean success, BaseResponse<List<MedicalInstitutionBean>> response, String errMsg) throws JSONException {
                // Closing the dialog before the isAlive check means it is dismissed on every
                // result, even after the screen stops being alive.
                closeLodingDialog();
                if (!isAlive()) return;
                if (success) {
                    // A missing or empty list leaves the view unchanged. Otherwise the entries are
                    // appended rather than replacing anything, which suffices because this load
                    // runs once, from initView.
                    if (response.getData() != null && response.getData().size() != 0) {
                        institutions.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showShortToast(errMsg);
                }
            }
        }));
    }


    @OnClick({R.id.tv_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                MedicalInstitutionActivity.this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRequest();
    }

    private void cancelRequest() {
        // Cancels only a request that was enqueued; when no user was found, the field is still
        // null and nothing happens.
        if (request != null && request.isExecuted()) {
            request.cancel();
        }
    }
}
