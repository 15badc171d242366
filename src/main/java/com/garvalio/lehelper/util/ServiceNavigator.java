/*
 * Routes a chosen service to its screen after confirming, from a remote city list, that the user's
 * city has that service switched on. openService fetches the cities, stores the matching city code
 * on the user and branches by project name or type into the health card flow, the family doctor
 * lookup, an ID card screen or a person-info lookup. Each step is an asynchronous API call whose
 * callback dismisses SpinnerDialog if it showed one, writes into the shared User, saves it through
 * UserManager and then starts the next activity. The fields are rewritten by the callbacks that
 * fill them.
 */
package com.garvalio.lehelper.util;

import com.garvalio.lehelper.application.Constant;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garvalio.lehelper.activitys.FamilyDoctor.FamilyDoctorActivity;
import com.garvalio.lehelper.activitys.Payment.IdCardActivity;
import com.garvalio.lehelper.activitys.Payment.PATrueNameConfirmActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.RegionalDoctorActivity;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.WebViewUtilsActivity;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.SubmitInforActivity;
import com.garvalio.lehelper.activitys.ResidentHealthCard.BindResidentHealthCardActivity;
import com.garvalio.lehelper.activitys.ResidentHealthCard.ResidentHealthCardActivity;
import com.garvalio.lehelper.activitys.ResidentHealthCard.SubmitInformationActivity;
import com.garvalio.lehelper.activitys.ResidentHealthCard.SubmitSuccessActivity;
import com.garvalio.lehelper.activitys.ResidentHealthCard.bean.HealthCardBean;
import com.garvalio.lehelper.activitys.ResidentHealthCard.bean.PersonInfoBean;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.CityCollectionBean;
import com.garvalio.lehelper.bean.TrueNameEndity;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.view.SpinnerDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务导航器 - 根据选择的服务项目和当前城市，自动导航到对应的服务页面
 * 包含城市匹配、开通状态检查、实名认证流程、个人信息获取等逻辑
 */
public class ServiceNavigator {

    /**
     * Starts activities, shows toasts and the spinner, and is passed to UserManager; the intents
     * carry no new-task flag, so it must be a context that can start activities that way.
     */
    private Context context;
    /**
     * Cities from the latest fetch whose CITYNAME equals the requested name; only index 0 is ever
     * read.
     */
    private List<CityCollectionBean> cityList;
    /**
     * Holds the last city parsed in the loop, matching or not; later steps read cityList instead.
     */
    private CityCollectionBean currentCity;
    /**
     * Built from the health card response and handed to the next screen as the personalInfo extra.
     */
    private PersonInfoBean personInfo;

    public ServiceNavigator(Context context) {
        this.context = context;
    }

    /**
     * 主入口：根据用户选择的服务项目，验证城市开通状态并导航到对应页面
     * @param user     当前用户信息
     * @param cityName 当前选择的城市名称
     * @param project  选择的服务项目（可为null）
     * @param type     服务类型，project为null时使用（"刷码就诊" 或 "居民健康卡"）
     */
    public void openService(User user, String cityName, ProjectBean project, String type) {
        // The spinner goes up before the request and is dismissed first thing in the callback,
        // whatever the outcome.
        SpinnerDialog.show(context, true);
        ApiClient.getApiService().zhylCityCollection("").enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean isSuccess, BaseResponse result, String reason) throws JSONException {
                SpinnerDialog.dismissShown();
                if (isSuccess) {
                    // A successful reply with any status other than 1 ends here with no toast and
                    // no navigation.
                    if (result.getResponseStatus() == 1) {
                        cityList = new ArrayList<>();
                        try {
                            // The data payload is reparsed from its string form as a JSON array;
                            // each element becomes a CityCollectionBean and is kept only on an
                            // exact, case-sensitive name match.
                            JSONArray jsonArray = new JSONArray(result.getData().toString());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Object object = jsonArray.get(i);
                                currentCity = JsonUtil.fromJson(object.toString(), CityCollectionBean.class);
                                if (currentCity.getCITYNAME().equals(cityName)) {
                                    cityList.add(currentCity);
                                }
                            }
                            // With several matches the first one wins. Its city code is stored and
                            // saved before any service check, so it sticks even when the service
                            // turns out to be off.
                            if (cityList.size() > 0) {
                                user.setCITYCODE(cityList.get(0).getCITYCODE());
                                UserManager.getInstance().saveUser(context, user);
                                // project takes priority; type is consulted only when project is
                                // null.
                                if (project != null) {
                                    // Each service has its own status flag on the city, and 1
                                    // means enabled; e.g. a health card request in a city whose
                                    // JMJKSTATUS is 0 only gets the toast.
                                    if (project.getName().equals("居民健康卡")) {
                                        if (cityList.get(0).getJMJKSTATUS() == 1) {
                                            startRealNameFlow(user, PATrueNameConfirmActivity.class);
                                        } else {
                                            ToastUtils.showShortToast(context, "该城市未开通此功能");
                                        }
                                    } else if (project.getName().equals("家庭医生")) {
                                        if (cityList.get(0).getJYSTATUS() == 1) {
                                            openFamilyDoctor(user);
                                        } else {
                                            ToastUtils.showShortToast(context, "该城市未开通此功能");
                                        }
                                    } else {
                                        // Every other project name is gated by ZHYLSTATUS.
                                        if (cityList.get(0).getZHYLSTATUS() == 1) {
                                            // Users whose CERTIFICATIONSTATUS is not 2 are sent to
                                            // capture an ID card first; only status 2 reaches the
                                            // project itself.
                                            if (user.getCERTIFICATIONSTATUS() != 2) {
                                                Intent intent = new Intent(context, IdCardActivity.class);
                                                context.startActivity(intent);
                                            } else if (user.getCERTIFICATIONSTATUS() == 2) {
                                                // 健康工具 opens a fixed page under Constant.HOST in the
                                                // WebView activity; every other project first loads
                                                // person info and then opens the project's own
                                                // activity class.
                                                if (project.getName().equals("健康工具")) {
                                                    String url = Constant.HOST + "/AreaApp-API/jianKangGongJu/jianKangGongJu.html?deviceType=&tenantId=null";
                                                    Intent intent = new Intent(context, WebViewUtilsActivity.class);
                                                    intent.putExtra("url", url);
                                                    context.startActivity(intent);
                                                } else {
                                                    fetchPersonInfoAndOpen(project.getCls(), user);
                                                }
                                            }
                                        } else {
                                            ToastUtils.showShortToast(context, "该城市未开通此功能");
                                        }
                                    }
                                } else if (type.equals("刷码就诊") | type.equals("居民健康卡")) {
                                    if (cityList.get(0).getJMJKSTATUS() == 1) {
                                        startRealNameFlow(user, PATrueNameConfirmActivity.class);
                                    } else {
                                        ToastUtils.showShortToast(context, "该城市未开通此功能");
                                    }
                                } else {
                                    ToastUtils.showShortToast(context, "该城市未开通此功能");
                                }
                            } else {
                                ToastUtils.showShortToast(context, "该城市未开通此功能");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A failed request shows the same not-enabled text as a city with the service
                    // switched off.
                    ToastUtils.showShortToast(context, "该城市未开通此功能");
                }
            }
        }));
    }

    /**
     * 居民健康卡流程：检查实名认证状态 -> 查询居民健康卡信息 -> 跳转到对应页面
     * @param user            当前用户信息
     * @param targetActivity  认证确认页面的Activity类
     */
    private void startRealNameFlow(User user, Class<PATrueNameConfirmActivity> targetActivity) {
        // RealNameStatus 2 goes straight to the health card lookup; any other value asks the
        // server for the certification status and lets onRealNameResult pick the screen.
        if (user.getRealNameStatus() == 2) {
            SpinnerDialog.show(context, true);
            // Uses the phone number, token, ID card number and the city code that openService
            // stored just before.
            ApiClient.getApiService().healthCardInfo(user.getCELLPHONENUMBER(), user.getTOKEN(), user.getCITYCODE(), user.getIDCARDNUMBER())
                    .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse<HealthCardBean>>() {
                        @Override
                        public void onResult(boolean isSuccess, BaseResponse<HealthCardBean> result, String reason) throws JSONException {
                            SpinnerDialog.dismissShown();
                            if (isSuccess) {
                                // A successful reply with null data does nothing beyond dismissing
                                // the spinner.
                                if (result.getData() != null) {
                                    if (result.getData().isHasCard()) {
                                        HealthCardBean bean = result.getData();
                                        // The card's fields are copied into a fresh personInfo so
                                        // the next screen receives them as one extra.
                                        personInfo = new PersonInfoBean();
                                        personInfo.setPortraitImg(bean.getPortraitImg());
                                        personInfo.setIDCardImg(bean.getIDCardImg());
                                        personInfo.setIDCardBackImg(bean.getIDCardBackImg());
                                        personInfo.setName(bean.getName());
                                        personInfo.setBirthday(bean.getBirthday());
                                        personInfo.setSex(bean.getSex());
                                        personInfo.setNation(bean.getNation());
                                        personInfo.setIDCardNo(bean.getIDCardNo());
                                        personInfo.setIDCardValidDate(bean.getIDCardValidDate());
                                        personInfo.setCellphoneNumber(bean.getPhoneNumber());
                                        personInfo.setBankImg(bean.getBankPic());
                                        personInfo.setBankName(bean.getBankName());
                                        personInfo.setBankNo(bean.getBankNo());
                                        personInfo.setAuditTime(bean.getAuditTime());
                                        Intent intent = null;
                                        // The status string selects the screen: 0 the
                                        // submit-success page without extras, 1 the information
                                        // form, 2 and 4 the binding page, 3 the card itself; any
                                        // other value starts nothing.
                                        String status = result.getData().getStatus();
                                        if ("0".equals(status)) {
                                            intent = new Intent(context, SubmitSuccessActivity.class);
                                        } else if ("1".equals(status)) {
                                            intent = new Intent(context, SubmitInformationActivity.class);
                                            intent.putExtra("personalInfo", personInfo);
                                        } else if ("2".equals(status)) {
                                            intent = new Intent(context, BindResidentHealthCardActivity.class);
                                            intent.putExtra("personalInfo", personInfo);
                                        } else if ("3".equals(status)) {
                                            intent = new Intent(context, ResidentHealthCardActivity.class);
                                            intent.putExtra("personalInfo", personInfo);
                                        } else if ("4".equals(status)) {
                                            intent = new Intent(context, BindResidentHealthCardActivity.class);
                                            intent.putExtra("personalInfo", personInfo);
                                        }
                                        if (intent != null) {
                                            context.startActivity(intent);
                                        }
                                    } else {
                                        // No card yet: the information form opens without extras.
                                        Intent intent = new Intent(context, SubmitInformationActivity.class);
                                        context.startActivity(intent);
                                    }
                                }
                            } else {
                                // A failed request also opens the empty information form instead
                                // of showing an error.
                                Intent intent = new Intent(context, SubmitInformationActivity.class);
                                context.startActivity(intent);
                            }
                        }
                    }));
        } else {
            // No spinner is shown for this call, unlike the other requests.
            ApiClient.getApiService().getCustomerCertificationStatus(user).enqueue(new JsonCallback(
                    (JsonResultCallback<BaseResponse>) (isSuccess, result, reason) -> onRealNameResult(user, isSuccess, result, reason)));
        }
    }

    /**
     * 根据实名认证接口的返回结果，判断跳转到认证确认页面或身份证拍摄页面
     * @param user    当前用户对象
     * @param success 是否成功
     * @param result  响应数据
     * @param message 响应消息
     * @throws JSONException JSON解析异常
     */
    private void onRealNameResult(User user, boolean success, BaseResponse result, String message) throws JSONException {
        if (success) {
            // On success the data is cast to TrueNameEndity; its identity and real-name fields are
            // copied onto the user and saved before a screen is chosen.
            int certificationStatus = ((TrueNameEndity) result.getData()).getCertificationStatus();
            user.setPORTRAITNAME(((TrueNameEndity) result.getData()).getName());
            user.setIDCARDNUMBER(((TrueNameEndity) result.getData()).getIDCardNumber());
            user.setIDCARDPHOTOURL(((TrueNameEndity) result.getData()).getIDCardPhotoUrl());
            user.setCERTIFICATIONSTATUS(certificationStatus);
            user.setRealName(((TrueNameEndity) result.getData()).getRealName());
            user.setRealNameID(((TrueNameEndity) result.getData()).getRealNameID());
            user.setRealNameStatus(((TrueNameEndity) result.getData()).getRealNameStatus());
            UserManager.getInstance().saveUser(context, user);
            // Status 2 opens the confirm page with the stored name and ID card number as extras;
            // any other status opens the ID card capture page.
            if (user.getCERTIFICATIONSTATUS() == 2) {
                Intent intent = new Intent(context, PATrueNameConfirmActivity.class);
                intent.putExtra("name", user.getPORTRAITNAME());
                intent.putExtra("idCard", user.getIDCARDNUMBER());
                context.startActivity(intent);
            } else {
                context.startActivity(new Intent(context, IdCardActivity.class));
            }
        } else {
            // On failure only the server message is shown.
            ToastUtils.showShortToast(context, message);
        }
    }

    /**
     * 根据身份证号获取个人信息（姓名、ID等），然后跳转到指定页面
     * @param targetActivity 目标Activity类
     * @param user           当前用户对象（信息将被填充）
     */
    public void fetchPersonInfoAndOpen(Class<?> targetActivity, User user) {
        SpinnerDialog.show(context, true);
        // Looks the person up by ID card number, the fixed client tag android and the user's city
        // code.
        ApiClient.getApiService().verifyIdNoForUserInfo(user.getIDCARDNUMBER(), "android", user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse response, String message) {
                        SpinnerDialog.dismissShown();
                        if (success) {
                            // A successful reply with a status other than 1 ends silently after
                            // the spinner closes.
                            if (response.getResponseStatus() == 1) {
                                try {
                                    // The fields sit in a nested data object. optString turns
                                    // missing keys into empty strings, so absent fields overwrite
                                    // earlier user values with empty text.
                                    JSONObject object = new JSONObject(response.getData().toString());
                                    JSONObject dateObject = object.getJSONObject("data");
                                    user.setId(dateObject.optString("id"));
                                    user.setUserId(dateObject.optString("userId"));
                                    user.setCommConfigSexName(dateObject.optString("commConfigSexName"));
                                    user.setCommConfigSexId(dateObject.optString("commConfigSexId"));
                                    user.setCreateDate(dateObject.optString("createDate"));
                                    user.setMobileTel(dateObject.optString("mobileTel"));
                                    user.setName(dateObject.optString("name"));
                                    user.setPmi(dateObject.optString("pmi"));
                                    user.setIdNo(dateObject.optString("idNo"));
                                    user.setSecurityUserBaseinfoId(dateObject.optString("securityUserBaseinfoId"));
                                    user.setAreaName(dateObject.optString("areaName"));
                                    user.setBirthday(dateObject.optString("birthday"));
                                    // Saving comes before startActivity, so the stored user
                                    // already holds these fields when the target opens.
                                    UserManager.getInstance().saveUser(context, user);
                                    context.startActivity(new Intent(context, targetActivity));
                                    Log.e("保存下来的id", user.getId());
                                    Log.e("保存下来的userid", user.getUserId());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // On failure, status 0 shows the server message; any other status
                            // opens the information submission screen.
                            if (response.getResponseStatus() == 0) {
                                ToastUtils.showShortToast(context, message);
                            } else {
                                Intent intent = new Intent(context, SubmitInforActivity.class);
                                context.startActivity(intent);
                            }
                        }
                    }
                }));
    }

    /**
     * 打开家庭医生：根据身份证号和城市查询家庭医生信息
     * state=1：保存医生和团队信息，跳转到区域医生首页
     * state=2：保存个人信息，跳转到家庭医生页面
     * @param user 当前用户对象
     */
    public void openFamilyDoctor(User user) {
        SpinnerDialog.show(context, true);
        ApiClient.getApiService().getSemdicineByIdNo(user.getIDCARDNUMBER(), user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse response, String message) {
                SpinnerDialog.dismissShown();
                // The success flag is not consulted: the branch depends only on the response
                // status, and a status other than 0 or 1 does nothing.
                if (response.getResponseStatus() == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.getData().toString());
                        // A state other than 1 or 2 starts nothing.
                        int state = jsonObject.getInt("state");
                        if (state == 1) {
                            // This branch reads with getString, so a missing data, doctor or team
                            // key throws JSONException, which is only logged; nothing is saved and
                            // no screen opens.
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            JSONObject jsonObject2 = jsonObject1.getJSONObject("doctor");
                            JSONObject jsonObject3 = jsonObject1.getJSONObject("team");
                            user.setDoctorId(jsonObject2.getString("hspStaffBaseinfoId"));
                            user.setTeamId(jsonObject3.getString("id"));
                            user.setDoctorName(jsonObject2.getString("doctorName"));
                            UserManager.getInstance().saveUser(context, user);
                            context.startActivity(new Intent(context, RegionalDoctorActivity.class));
                        } else if (state == 2) {
                            // Unlike state 1, missing keys here become empty strings, and the user
                            // is always saved and the family doctor page opened.
                            JSONObject data = jsonObject.getJSONObject("data");
                            user.setUserId(data.optString("userId"));
                            user.setPid(data.optString("pid"));
                            user.setCommConfigSexName(data.optString("commConfigSexName"));
                            user.setCommConfigSexId(data.optString("commConfigSexId"));
                            user.setCreateDate(data.optString("createDate"));
                            user.setMobileTel(data.optString("mobileTel"));
                            user.setName(data.optString("name"));
                            user.setPmi(data.optString("pmi"));
                            user.setIdNo(data.optString("idNo"));
                            user.setSecurityUserBaseinfoId(data.optString("securityUserBaseinfoId"));
                            user.setAreaId(data.optString("areaId"));
                            user.setPid(data.optString("pid"));
                            user.setAreaName(data.optString("areaName"));
                            user.setBirthday(data.optString("birthday"));
                            UserManager.getInstance().saveUser(context, user);
                            context.startActivity(new Intent(context, FamilyDoctorActivity.class));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (response.getResponseStatus() == 0) {
                    ToastUtils.showShortToast(context, message);
                }
            }
        }));
    }
}
