/*
 * Bridges a WebView page to native code: every method the page may call carries
 * @JavascriptInterface, and those calls arrive on a background thread rather than the UI thread.
 * The profile getters read the "userInfo" SharedPreferences afresh each time. Page calls that
 * touch views go through myHandler: setFunction posts message 4 to relabel and rewire the
 * top-right button, and the date dialog callback posts message 1 to send the chosen date back
 * through showVisitDate. getLocation needs setWebViewHandler to have been called first, and it
 * polls public static location fields that this class only reads.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.js;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.AppointImageAddActivity;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.AppointImageModifyActivity;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.AppointSendMsgActivity;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.IdCardUtils2;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/***
 * js调用
 */
public class InJavascript420 {
    private static final int LOGIN_REQUEST = 2131230855;
    private Activity		mActivity;
    private TextView		titleEdit;
    private ImageButton		backImg;
    private WebView			mWebView;
    private File			file;

    private TextView function_textview;

    /**
     * This constructor leaves file null.
     */
    public InJavascript420(Activity mActivity, TextView titleEdit, ImageButton backImg, WebView mWebView, TextView function_text){
        this.mActivity = mActivity;
        this.titleEdit = titleEdit;
        this.backImg = backImg;
        this.mWebView = mWebView;
        this.function_textview = function_text;

    }

    /**
     * Here the File comes after the label TextView.
     */
    public InJavascript420(Activity mActivity, TextView titleEdit, ImageButton backImg, WebView mWebView, TextView function_text, File file){
        this.mActivity = mActivity;
        this.titleEdit = titleEdit;
        this.backImg = backImg;
        this.mWebView = mWebView;
        this.file = file;
        this.function_textview=function_text;
    }
    /**
     * Stays null until setWebViewHandler is called; while it is null, getLocation returns ""
     * immediately.
     */
    private Handler webViewHandler;

    public void setWebViewHandler(Handler webViewHandler) {
        this.webViewHandler = webViewHandler;
    }

    /*原生界面跳到H5界面  传递参数*/
    private SharedPreferences share;


    /**
     * @category 获取securityUserBaseinfoId
     * @return String
     */
    @JavascriptInterface
    public String getSecurityUserbaseInfoId(){
        // Missing keys come back as the "" default instead of null.
        share = mActivity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String securityUserBaseinfoId = share.getString("securityUserBaseinfoId","");
        if(securityUserBaseinfoId==null){
            securityUserBaseinfoId = "";
        }
        return securityUserBaseinfoId;
    }
    /**
     * @category 获取tenantId
     * @return String
     */
    @JavascriptInterface
    public String getTenantId(){
        // Gives null when the key is absent or config.properties failed to load.
        return PropertiesUtil.getProperty("TENANT_ID");
    }

    /**
     *
     * @category 账号登陆
     */
    @JavascriptInterface
    public void doLogin(){
    }


    /**
     * @category 设置title
     */
    @JavascriptInterface
    public void setTitle(String title){
        PublicJsMethod.setTitle(titleEdit, title,mActivity);
    }

    /**
     * @category 设置自定义点击返回时JS方法
     * @param functionName
     */
    @JavascriptInterface
    public void goBackCustom(String functionName){
        // Hands the page's function name, the back button, the activity and the WebView to the
        // four-argument PublicJsMethod.goBack.
        PublicJsMethod.goBack(backImg, functionName, mActivity, mWebView);
    }

    /**
     * @category 点击返回按钮或安卓系统中的返回按钮
     */
    @JavascriptInterface
    public void goBack(){
        // Calls the overload that receives the function label instead of a function name.
        PublicJsMethod.goBack(backImg, mActivity, mWebView,function_textview);
    }
    public void automaticBack() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //网页无法后退时关闭当前页面
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    mActivity.finish();
                }
            }
        });
    }
    /**
     * @category 提示消息
     * @param message
     */
    @JavascriptInterface
    public void hintMessage(String message){
        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
    }

    /**
     * 右上角功能按钮设置
     * @param function
     */
    @JavascriptInterface
    public void setFunction(String function){
        // The label is handed to myHandler as message 4 instead of being set here, because bridge
        // calls do not run on the UI thread.
        Message msg = new Message();
        msg.obj = function;
        msg.what = 4;
        myHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public String getSex(){
        // Returns the stored label as is, with no derivation from the id number.
        share = mActivity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String connConfigSexName = share.getString("connConfigSexName","");
        if(connConfigSexName==null){
            connConfigSexName = "";
        }
        return connConfigSexName;
    }
    /**
     * @category 获取年龄
     * @return String
     */
    @JavascriptInterface
    public String getAge(){
        // Recomputes age from the stored id number on each call; an empty or missing id yields "".
        share = mActivity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String idcard = share.getString("idNo","");//身份证
        String age = "";
        if(StringUtils.isEmpty(idcard)){
            return age;
        }else{
            // The int from IdCardUtils2 is returned as text, e.g. 42 becomes "42".
            int ageFromIdCard = IdCardUtils2.getAgeFromIdCard(idcard);
            age = String.valueOf(ageFromIdCard);
            return age;
        }

    }
    /**
     * @category 获取bindingPid
     * @return String
     */
    @JavascriptInterface
    public String getPid(){
        share = mActivity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String bindingPid = share.getString("bindingPid","");
        if(bindingPid==null){
            bindingPid = "";
        }
        return bindingPid;
    }
    /**
     * @category 获取姓名name
     * @return String
     */
    @JavascriptInterface
    public String getName(){
        share = mActivity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String name = share.getString("name","");
        if(name==null){
            name = "";
        }
        return name;
    }
    /**
     * @category 获取userId
     * @return String
     */
    @JavascriptInterface
    public String getUserId(){
        share = mActivity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String userId = share.getString("userId","");
        if(userId==null){
            userId = "";
        }
        return userId;
    }
    /**
     * @category 获取idNo
     * @return String
     */
    @JavascriptInterface
    public String getIdNo(){
        share = mActivity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String idNo = share.getString("idNo","");//身份证
        if(idNo==null){
            idNo = "";
        }
        return idNo;
    }
    /**
     * @category 获取mobileTel
     * @return String
     */
    @JavascriptInterface
    public String getMobileTel(){
        share = mActivity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String mobileTel = share.getString("mobileTel","");
        if(mobileTel==null){
            mobileTel = "";
        }
        return mobileTel;
    }
    /**
     * Hold the date across the dialog callback and message 1; month stays 0-based until the
     * handler adds one.
     */
    private int year = 0;// 全局变量year
    private int month = 0;// 全局变量month
    private int day = 0;// 全局变量day

    @JavascriptInterface
    public  void getDatePicker() {
        // The dialog opens on today's date. Its callback only records the pick and posts message
        // 1, which leaves loadUrl to myHandler.
        Calendar ca = Calendar.getInstance(Locale.CHINA);
        ca.setTime(new Date());
        year = ca.get(Calendar.YEAR);// 获取年份
        month = ca.get(Calendar.MONTH);// 获取月份
        day = ca.get(Calendar.DATE);// 获取日
        new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int myyear, int mymonth, int myday) {
                // For example, choosing 31 December 2023 stores 2023, 11 and 31.
                InJavascript420.this.year = myyear;
                InJavascript420.this.month = mymonth;
                InJavascript420.this.day = myday;
                // 交给myHandler把日期传给网页，月份在那里+1
                myHandler.sendEmptyMessage(1);
            }
        }, year, month, day).show();
    }


    /*定位*/
    public static double lat;
    public static double lung;
    /**
     * Non-empty means the location lookup failed, and getLocation reports it.
     */
    public static String err="";
    /**
     * When true, getLocation answers with the current static coordinates and city fields.
     */
    public static boolean locationFlag=false;
    public static String cityId;
    public static String cityName;
    public static String levelFlag;
    /**
     * A resource id used only as the message "what" code sent to webViewHandler, so its handler
     * must test for this same value.
     */
    private static final int GET_LOCATION = R.mipmap.senddrug;// 地址


    /**
     * @category 获取经纬度
     * @return {"lat":23.12312,"lung":23.12312}
     */
    @JavascriptInterface
    public String getLocation(){
        // Posts the request, then blocks this bridge thread while polling the static fields.
        if (webViewHandler != null) {
            webViewHandler.sendEmptyMessage(GET_LOCATION);
            // At most six checks with 500 ms sleeps, about three seconds in all, before giving up.
            for(int i=0;i<6;i++){
                // 判断是否获取位置信息成功
                if (locationFlag) {
                    Log.e("getLocation", lat+";"+lung+";"+cityId+";"+levelFlag);
                    // The success reply carries "flag":"0", matching the "flag":"1" of the error
                    // reply; cityId and levelFlag are unquoted, e.g. "cityId":440100, and a null
                    // one prints as null.
                    return "{\"lat\":"+lat+",\"lung\":"+lung+",\"cityId\":"+cityId+",\"levelFlag\":"+levelFlag+",\"cityName\":\""+cityName+"\",\"flag\":\"0\"}";
                }else if(!err.equals("")){
                    // err is only consulted when locationFlag is false, so success takes
                    // precedence.
                    return "{\"flag\":\"1\",\"err\":\""+err+"\"}";
                }
                try {
                    // An interrupt is printed, and polling simply carries on.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Empty when no handler is set or when six checks passed without success or error.
        return "";
    }

    /**主诉第一步
     * @category 主诉第一步
     */
    @JavascriptInterface
    public void goZhuSu(String appointId,String name,String idNo,String basePath,String tenantId){

        //去AppointImageAddActivity，传参
        Intent it = new Intent();
        Bundle b = new Bundle();
        int age = IdCardUtils2.getAgeFromIdCard(idNo);//年龄
        //根据身份证获取性别
        String sex = "";
        // Sex is taken from the parity of one id digit: odd means "男", even means "女".
        if(idNo != null && idNo.trim().length() >0){
            // A 15-character id reads its last character; any other length reads the
            // second-to-last, which for 18 characters is index 16. An id ending in "…0371" reads
            // 7, which is odd, giving "男".
            String str = idNo.length() == 15 ? idNo.substring(14, 15) : idNo.substring(idNo.length()-2,idNo.length()-1);
            // A non-digit character at that spot throws NumberFormatException from
            // Integer.valueOf.
            int i = Integer.valueOf(str);
            sex = i % 2 == 0?"女":"男";
        }
        b.putString("appointId", appointId);
        b.putString("sex", sex);//性别
        b.putString("name", name);//姓名
        b.putString("idNo", idNo);//身份证号
        b.putString("basePath", basePath);//路径
        // Age goes in as an int, unlike the string age in toUpateDiagnosis, so the target activity
        // reads it with getInt.
        b.putInt("age", age);
        b.putString("tenantId", tenantId);//tenantId
        it.putExtras(b);
        it.setClass(mActivity, AppointImageAddActivity.class);
        mActivity.startActivity(it);
        // Closed after the start, so pressing back in the new screen does not come back here.
        mActivity.finish();
    }

    /**
     * 跳转修改处方页面
     * @param deviceId  设备id
     * @param prescriptId 处方id
     * @param age   年龄
     * @param name    姓名
     * @param sex   性别
     * @param diagnosisComment  诊断
     * @param diagnosisName  疾病
     * @param disId  疾病id
     * @param basePath   路径
     * @param tenantId       租户id
     *
     */
    @JavascriptInterface
        public void toUpateDiagnosis(String deviceId,
                                 String prescriptId,
                                 String age,
                                 String name,
                                 String sex,
                                 String diagnosisComment,
                                 String diagnosisName,
                                 String disId,
                                 String basePath,
                                 String tenantId){
        Intent it = new Intent();
        Bundle b = new Bundle();
        b.putString("name", name);//姓名
        b.putString("sex", sex);
        b.putString("age", age);
        b.putString("diagnosis", diagnosisComment);
        b.putString("complaint", diagnosisName);
        b.putString("complaintId", disId);
        b.putString("deviceId", deviceId);
        // deviceId fills both the "deviceId" and the "appointId" keys.
        b.putString("appointId", deviceId);
        // For this target the path key is "topath", not "basePath".
        b.putString("topath", basePath);//路径
        b.putString("tenantId", tenantId);//tenantId
        it.putExtras(b);
        it.setClass(mActivity, AppointImageModifyActivity.class);
        // Left open, so back from the modify screen returns to this page.
        mActivity.startActivity(it);
    }


    /**
     * @category 发送信息
     * @param clinicFee 诊疗费
     * @param deptCode 所属科室
     * @param deptName 所属科室
     * @param doctor 就诊医生
     * @param hspBaseInfoName 医院地址
     * @param idNo 身份证号
     * @param mobileTel 手机
     * @param clinicLabel 分时
     * @param patientName 就诊人姓名
     * @param visitDate 就诊日期
     */
    @JavascriptInterface
    public void goSendMsg(String mobileTel,String visitDate,String clinicLabel,
                          String deptCode,String deptName,String doctor,
                          String hspBasinfoId,String hspBaseInfoName,String clinicType,String visitTimeDesc,
                          String clinicFee,String patientName,String verficeCode,
            String userId, String idNo,String basePath,String tenantId){

        //去AppointSendMsgActivity，传参
        Intent it = new Intent();
        Bundle b = new Bundle();
        b.putString("mobileTel", mobileTel);//手机
        b.putString("visitDate", visitDate);
        b.putString("clinicLabel", clinicLabel);//分时
        b.putString("deptCode", deptCode);
        b.putString("deptName", deptName);//所属科室
        b.putString("doctor", doctor);//医生
        b.putString("hspBasinfoId", hspBasinfoId);
        b.putString("hspBaseInfoName", hspBaseInfoName);
        b.putString("clinicType", clinicType);
        b.putString("visitTimeDesc", visitTimeDesc);
        b.putString("clinicFee", clinicFee);//诊疗费
        b.putString("patientName", patientName);
        b.putString("verficeCode", verficeCode);
        b.putString("userId", userId);
        b.putString("idNo", idNo);//身份证号
        b.putString("basePath", basePath);//路径
        b.putString("tenantId", tenantId);//tenantId

        it.putExtras(b);
        it.setClass(mActivity, AppointSendMsgActivity.class);
        mActivity.startActivity(it);
        // Closed after launching, so the page is not on the back stack.
        mActivity.finish();
    }

    /**
     * Created without a Looper argument, so it runs on the thread that builds this object; that
     * must be the UI thread for the WebView and TextView calls below.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Adds one to the 0-based month: 2023, 11, 31 becomes "2023-12-31";
                    // single-digit values are not padded.
                    month = month + 1;
                    String date = year + "-" + month + "-" + day;
                    // The date string is quoted inside the call to the page function
                    // showVisitDate.
                    mWebView.loadUrl("javascript:showVisitDate('"+date+"')");
                    break;

                case 4:
                    String fun = (String) msg.obj;
                    function_textview.setText(fun);
                    // A label of "关闭" turns the button into a close action; every other label
                    // makes it trigger the page's initSubmit.
                    if("关闭".equals(fun)){
                        function_textview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mActivity.finish();
                            }
                        });
                    }else
                        function_textview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mWebView.loadUrl("javascript:initSubmit()");
                            }
                        });
                    break;
            }
            // Runs for both cases and for unknown codes, which the switch leaves alone.
            super.handleMessage(msg);
        }

    };
}
