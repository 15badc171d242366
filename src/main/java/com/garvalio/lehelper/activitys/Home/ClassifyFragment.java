/*
 * Shows four groups of projects in a list and handles taps on them. A tap on an ordinary entry
 * opens that entry's own activity. A tap on an entry with kind mode "001" or "002" first checks
 * the user's real-name status, then asks the server for a diagnosis URL and opens it in
 * MedicalActivity. The projectLists field feeds the adapter, and a doctor-role reply can drop the
 * medical group and rebuild the adapter, so tap positions follow the latest rebuild. Each request
 * opens the loading dialog, and the matching result method closes it.
 */
package com.garvalio.lehelper.activitys.Home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.LoginNewActivity;
import com.garvalio.lehelper.activitys.MedicalActivity;
import com.garvalio.lehelper.activitys.Payment.IdCardActivity;
import com.garvalio.lehelper.activitys.Payment.PATrueNameConfirmActivity;
import com.garvalio.lehelper.adapter.AllClassifyAdapter;
import com.garvalio.lehelper.application.ClassifyProject;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.baseaction.BaseFragment2;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.DoctorCheckBean;
import com.garvalio.lehelper.bean.MedicalBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.RoleDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ClassifyFragment extends BaseFragment2 implements View.OnClickListener, AdapterView.OnItemClickListener {
    @Bind(R.id.lv_classify)
    ListView lvClassify;
    @Bind(R.id.tv_classify_name)
    TextView tv_classify_name;
    @Bind(R.id.auth_status)
    TextView auth_status;
    @Bind(R.id.cb_push)
    CheckBox cbPush;
    private AllClassifyAdapter adapter;

    private User user;
    /**
     * Holds one inner list per group, in the order my, live, wisdom, medical; onItemClick picks a
     * group by position and then an entry in it by id.
     */
    private List<List<ProjectBean>> projectLists = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classify, null);
        // Binding must come before setupList, because setupList writes to lvClassify,
        // tv_classify_name and auth_status.
        ButterKnife.bind(this, view);
        setupList();
        return view;
    }

    protected void setupList() {
        // Clearing first keeps a recreated view from appending a second copy of the four groups to
        // the list this instance still holds.
        projectLists.clear();
        projectLists.add(ClassifyProject.getMyProject());
        projectLists.add(ClassifyProject.getLiveProject());
        projectLists.add(ClassifyProject.getWisdomProject());
        projectLists.add(ClassifyProject.getMedicalProject());
        adapter = new AllClassifyAdapter(context, projectLists);
        lvClassify.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // These starting label texts stay until a doctor-role reply changes them.
        tv_classify_name.setText("远程诊断");
        auth_status.setText("未认证");
    }

    /**
     * 获取医生角色
     */
    public void checkDoctorRole() {
        // The user is kept in a field here, while refreshDoctorRole reads its own local copy.
        user = UserManager.getInstance().getUser(context);
        showLoadingDialog();
        ApiClient.getApiService().medicalDiagnosisExistCustomerRoleByPhoneNumer(user.getCELLPHONENUMBER(), user.getTOKEN()).enqueue(new JsonCallback(ClassifyDoctorRoleCallback.wrap(this)));
    }

    final void onDoctorRoleResult(boolean success, BaseResponse response, String message) throws JSONException {
        closeLoadingDialog();
        // On failure or a null role nothing changes, and the four-group list stays on screen.
        if (success && ((DoctorCheckBean) response.getData()).getRole() != null) {
            if (((DoctorCheckBean) response.getData()).getRole().equals("0")) {
                // Removes an element equal to the medical group if the list holds one; list
                // equality compares the elements.
                projectLists.remove(ClassifyProject.getMedicalProject());
                cbPush.setChecked(false);
                auth_status.setVisibility(View.INVISIBLE);
            } else if (((DoctorCheckBean) response.getData()).getRole().equals("1")) {
                projectLists.remove(ClassifyProject.getMedicalProject());
                cbPush.setChecked(true);
                auth_status.setVisibility(View.INVISIBLE);
            } else if (((DoctorCheckBean) response.getData()).getRole().equals("2")) {
                projectLists.remove(ClassifyProject.getMedicalProject());
                cbPush.setChecked(true);
            } else if (((DoctorCheckBean) response.getData()).getRole().equals("3")) {
                cbPush.setChecked(true);
                auth_status.setText("待认证");
                auth_status.setVisibility(View.INVISIBLE);
            }
            // A new adapter is built on every successful reply, including an unknown role value,
            // so the click listener has to be attached to it again.
            adapter = new AllClassifyAdapter(context, projectLists);
            lvClassify.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
    }

    @Override
    @OnClick({R.id.cb_push, R.id.tv_role_finish})
    public void onClick(View v) {
        // Both views untick the checkbox after the tap, so it never stays checked from a user tap;
        // only the checkbox also opens the role dialog.
        switch (v.getId()) {
            case R.id.cb_push:
                cbPush.setChecked(false);
                new RoleDialog(context).show();
                break;
            case R.id.tv_role_finish:
                cbPush.setChecked(false);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 刷新医生角色
     */
    private void refreshDoctorRole() {
        User user = UserManager.getInstance().getUser(context);
        showLoadingDialog();
        ApiClient.getApiService().medicalDiagnosisExistCustomerRoleByPhoneNumer(user.getCELLPHONENUMBER(), user.getTOKEN()).enqueue(new JsonCallback(ClassifyRealNameCallback.wrap(this)));
    }

    /**
     * Every failure path shows the server message. A success with a status other than 0, 1 or 2
     * closes the dialog and shows nothing.
     */
    final void onRealNameResult(boolean success, BaseResponse response, String message) throws JSONException {
        closeLoadingDialog();
        if (success && response.isSuccess()) {
            if (response.getResponseStatus() == 1) {
                showMessage(message);
            } else if (response.getResponseStatus() == 0 || response.getResponseStatus() == 2) {
                closeLoadingDialog();
                showMessage(message);
            }
        } else {
            closeLoadingDialog();
            showMessage(message);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a logged-in user, any tap leads to the login screen.
        User user = UserManager.getInstance().getUser(context);
        if (user != null) {
            // This relies on the adapter reporting the group index as position and the item index
            // within that group as id.
            ProjectBean bean = this.projectLists.get(position).get((int) id);

            // An entry that has a class and neither diagnosis mode opens its activity with the
            // whole bean as the "projectBean" extra. An entry with no class and another mode does
            // nothing.
            if (bean.getCls() != null && !"001".equals(bean.getKindMode()) && !"002".equals(bean.getKindMode())) {
                Intent intent = new Intent(context, bean.getCls());
                intent.putExtra("projectBean", bean);
                startActivity(intent);
            } else if ("001".equals(bean.getKindMode()) || "002".equals(bean.getKindMode())) {
                // Real-name status 2 allows the request, 1 only shows a pending notice, and any
                // other value sends the user to verify.
                if (user.getRealNameStatus() == 2) {
                    if ("001".equals(bean.getKindMode())) {
                        showLoadingDialog();
                        // Mode "001" sends type "1" and mode "002" sends type "2"; the two replies
                        // go to separate callbacks.
                        ApiClient.getApiService().medicaldiagnosisList("1", user.getRealNameID(), user.getCELLPHONENUMBER(), "").enqueue(new JsonCallback(ClassifyMedicalCallback.wrap(this)));
                    } else if ("002".equals(bean.getKindMode())) {
                        showLoadingDialog();
                        ApiClient.getApiService().medicaldiagnosisList("2", user.getRealNameID(), user.getCELLPHONENUMBER(), "").enqueue(new JsonCallback(ClassifyMedicalUrlCallback.wrap(this)));
                    }
                } else if (user.getRealNameStatus() == 1) {
                    showMessage("实名认证审核中");
                } else {
                    showMessage("请先实名认证");              //真实姓名
                    // In this branch the real-name status is never 2, so the choice depends only
                    // on certification status. A value other than 2 opens the ID card screen; 2
                    // opens the confirm screen, prefilled with the stored name and ID number.
                    if (user.getRealNameStatus() != 2 && user.getCERTIFICATIONSTATUS() != 2) {
                        startActivity(new Intent(context, IdCardActivity.class));
                    } else if (user.getRealNameStatus() != 2 && user.getCERTIFICATIONSTATUS() == 2) {
                        Intent intent = new Intent(context, PATrueNameConfirmActivity.class);
                        intent.putExtra("name", user.getPORTRAITNAME());
                        intent.putExtra("idCard", user.getIDCARDNUMBER());
                        startActivity(intent);
                    }
                }
            }
        } else {
            startActivity(new Intent(context, LoginNewActivity.class));
        }
    }

    /**
     * The loading dialog is closed on both paths. On success the reply's URL is passed to
     * MedicalActivity as "content" and is also logged.
     */
    final void onMedicalResult(boolean success, BaseResponse response, String message) throws JSONException {
        if (success && response.getData() != null) {
            closeLoadingDialog();
            Intent intent = new Intent(context, MedicalActivity.class);
            intent.putExtra("content", ((MedicalBean) response.getData()).getUrl());
            Log.i("111111111", ((MedicalBean) response.getData()).getUrl());
            startActivity(intent);
        } else {
            closeLoadingDialog();
            showMessage(message);
        }
    }

    /**
     * Works like onMedicalResult but does not log the URL.
     */
    final void onMedicalUrlResult(boolean success, BaseResponse response, String message) throws JSONException {
        if (success && response.getData() != null) {
            closeLoadingDialog();
            Intent intent = new Intent(context, MedicalActivity.class);
            intent.putExtra("content", ((MedicalBean) response.getData()).getUrl());
            startActivity(intent);
        } else {
            closeLoadingDialog();
            showMessage(message);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page-start name must match the page-end name in onPause for the analytics SDK to
        // pair the two.
        MobclickAgent.onPageStart("融行通的分类界面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("融行通的分类界面");
    }

}
