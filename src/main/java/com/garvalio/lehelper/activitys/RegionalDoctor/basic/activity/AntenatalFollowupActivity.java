/*
 * Collects an antenatal follow-up form for one resident, whose data arrives in the launching
 * intent's extras, and submits it to the server in two chained requests. Three choice fields
 * (fenlei, zhidao, zhuanzhen) are filled from a shared bottom popup list backed by in-memory
 * FollowupBean lists, and the two dates come from a date picker whose result returns through a
 * Handler. Pressing submit opens a second popup: one path starts the QR scanner, whose result
 * comes back as an EventBus KeyValue event and must match the resident's pid, and the other
 * submits directly. Either path calls submitFollowup, which builds JSON from the form and calls
 * submitRecord; on success that call chains to submitSignComplete (scan path) or submitMessage
 * (send path), and the activity finishes only after that second call reports flag "0".
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.garvalio.lehelper.activitys.RegionalDoctor.model.KeyValue;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.adapter.FollowupListAdapter;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.FollowupBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SubmitFollowupBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.TestBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.residentmanage.GetManageResidentListResultDataBean;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.intent.ViewInjector;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.util.image.ImageTransformBuilder;
import com.garvalio.lehelper.view.chartview.FlowLayout;
import com.garvalio.lehelper.zxing.QRScannerActivity;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AntenatalFollowupActivity extends ActivitySupport implements Handler.Callback, View.OnTouchListener {
    private FlowLayout tagLayout;
    private ImageView photoImage;
    private TextView nameText, sexText, ageText;
    private EditText projectEdit;
    private TextView followupDateText;
    private TextView nextFollowupTimeText;
    private RelativeLayout followupDateLayout, nextFollowupTimeLayout, classifyLayout, guidanceLayout, referralLayout, residentDetailLayout;
    private Handler handler;
    /**
     * Request codes passed to the date picker; handleMessage switches on them to decide which date
     * text receives the picked value.
     */
    private static final int DATE_REQUEST = 0, NEXT_DATE_REQUEST = 1;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private Date currentDate = new Date(System.currentTimeMillis());
    /**
     * Computed once when the activity is created and never reassigned, so both date pickers open
     * on that creation day, not on a previously picked date.
     */
    private String dateString = dateFormat.format(currentDate);
    private TextView backText, titleText;
    /**
     * Shared by the scan popup and the selection popup; each show method replaces it, and the
     * dismiss and touch handlers read the field, so they act on whichever popup was created last.
     */
    private PopupWindow popupWindow;
    /**
     * anchorView is inflated but never added to the layout; it is only passed to showAtLocation.
     * listPopupView and sureLayoutView are inflated once and reused by every popup created from
     * them.
     */
    private View anchorView, listPopupView, sureLayoutView;
    private Bundle extras;
    /**
     * Built from the intent extras in onCreate; may be null, in which case the header is not
     * filled and each submit path shows an error toast instead of sending.
     */
    private GetManageResidentListResultDataBean residentBean;
    private EditText gestationalWeeksEdit, commentsEdit, weightEdit, uterusHeightEdit, abdomenEdit, fetalPositionEdit, fhrEdit,
            otherCheckEdit, otherCategoriesEdit, transferReasonEdit, transferHospitalEdit, followupDoctorEdit, diastolicEdit, systolicEdit, hemoglobinEdit, proteinuriaEdit,otherGuidanceEdit;
    private ListView followupListView;
    /**
     * The check flags in these three lists persist for the activity's lifetime, so a reopened
     * popup shows earlier choices, and submitFollowup reads guidanceItems' flags directly.
     */
    private List<FollowupBean> classifyItems = new ArrayList<>();
    private List<FollowupBean> guidanceItems = new ArrayList<>();
    private List<FollowupBean> referralItems = new ArrayList<>();
    private FollowupListAdapter adapter;
    private TextView classifyText, referralText;
    private EditText guidanceEdit;
    private RelativeLayout scanLayout, sendLayout;
    private Button submitButton;
User user;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.antenatalfollowup_layout);
        // QRScannerActivity posts the scanned code as a KeyValue event.
        EventBus.getDefault().register(this);
        // Later requests read this user's city code and doctor id and name.
        user = UserManager.getInstance().getUser(this);
        // Date picker results are delivered to handleMessage on the main thread through this
        // Handler.
        handler = new Handler(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        anchorView = inflater.inflate(R.layout.myrecommend, null);
        listPopupView = inflater.inflate(R.layout.followuplistpopview, null);
        followupListView = (ListView) listPopupView.findViewById(R.id.followuplistview);
        // scanLayout and sendLayout belong to this inflated view, so it must exist before
        // initViews attaches their click listeners.
        sureLayoutView = inflater.inflate(R.layout.followupsure_poplayout, null);
        scanLayout = (RelativeLayout) sureLayoutView.findViewById(R.id.zxing_rl);
        sendLayout = (RelativeLayout) sureLayoutView.findViewById(R.id.send_rl);
        extras = getIntent().getExtras();
        residentBean = ViewInjector.fromBundle(extras, GetManageResidentListResultDataBean.class);
        // initViews must run before showResidentInfo, because it looks up tagLayout, the name, sex
        // and age texts, and photoImage, which showResidentInfo writes to.
        initViews();
        if (residentBean != null)
            showResidentInfo();

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.zhidao_txt && isScrollable(guidanceEdit)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    /**
     * viewHeight is the text area inside the compound padding and scrollRange is the full laid-out
     * text height. Equal heights mean nothing to scroll. Otherwise the result is true when
     * scrolled down at all or not yet at the end. Example: range 500, view 300, scrollY 0 gives 0
     * < 199, so true. With range 100 and view 300, scrollY 0 fails both tests (0 > 0 and 0 <
     * -201), so false.
     */
    private boolean isScrollable(EditText editText) {
        int scrollY = editText.getScrollY();
        int viewHeight = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollRange = editText.getLayout().getHeight();
        if (scrollRange - viewHeight == 0) {
            return false;
        } else {
            if (scrollY > 0 || scrollY < scrollRange - viewHeight - 1) {
                return true;
            } else {
                return false;
            }
        }
    }

    private void showResidentInfo() {
        LayoutInflater inflater = LayoutInflater.from(this);
        if (residentBean != null && residentBean.tagNames != null) {
            // tagNames is a comma-separated string; each piece becomes its own label in the flow
            // layout, in order. Empty pieces between commas still get a label.
            String tagNames[] = residentBean.tagNames.split(",");
            for (int i = 0; i < tagNames.length; i++) {
                TextView textView = (TextView) inflater.inflate(R.layout.label_show_tv, tagLayout, false);
                textView.setText(tagNames[i]);
                tagLayout.addView(textView);
            }
        }
        // A non-empty photo URL is loaded at 160x160 and cropped to an oval, with a round
        // placeholder while loading. Otherwise a fixed default image is shown.
        if (StringUtils.isNotEmpty(residentBean.photoUrl)) {
            Picasso.with(AntenatalFollowupActivity.this).load(residentBean.photoUrl).resize(160, 160).placeholder(R.mipmap.default_photo_round)
                    .transform(new ImageTransformBuilder().oval(true).build())
                    .into(photoImage);
        } else {
            Picasso.with(AntenatalFollowupActivity.this).load(R.mipmap.ykt_man_small).into(photoImage);
        }
        nameText.setText(residentBean.name);
        sexText.setText(residentBean.sexName);
        ageText.setText(residentBean.age);
    }

    /**
     * Receives the QR scanner's result on the main thread; registration in onCreate and
     * unregistration in onDestroy bound the time it can fire.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleScanResult(KeyValue keyValue) {
        if (residentBean == null || residentBean.pid == null) {
            CommonUtils.showToast(this, "数据异常");
            return;
        }
        Log.e("TAG", "pid==" + residentBean.pid);
        // Only a scanned value equal to the resident's pid submits through the saoma path; any
        // other value shows a mismatch toast and sends nothing.
        if (residentBean.pid.equals(keyValue.value)) {
            submitFollowup("saoma");
        } else {
            CommonUtils.showToast(this, "数据不匹配");
        }
    }

    private void initViews() {
        residentDetailLayout = (RelativeLayout) findViewById(R.id.residentdetail_rl);
        residentDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses residentBean without a null check; the extras must have produced a resident
                // before this row is tapped.
                Intent personIntent = new Intent(AntenatalFollowupActivity.this, ResidentDetailsActivity.class);
                personIntent.putExtra("id", residentBean.pid);
                personIntent.putExtra("residentId", residentBean.residentId);
                personIntent.putExtra("name", residentBean.name);
                startActivity(personIntent);
            }
        });
        // Option order is significant. classifyItems and referralItems are single-choice lists of
        // two entries. guidanceItems holds seven entries whose indexes 0 to 6 map to the keys
        // cdpcId2 to cdpcId8 in submitFollowup, so reordering or inserting entries changes which
        // key each choice is sent under.
        FollowupBean followupBean = new FollowupBean();
        followupBean.ischeck = false;
        followupBean.name = "未见异常";
        classifyItems.add(followupBean);
        FollowupBean followupBean1 = new FollowupBean();
        followupBean1.ischeck = false;
        followupBean1.name = "异常";
        classifyItems.add(followupBean1);

        FollowupBean followupBean2 = new FollowupBean();
        followupBean2.ischeck = false;
        followupBean2.name = "生活方式";
        guidanceItems.add(followupBean2);
        FollowupBean followupBean3 = new FollowupBean();
        followupBean3.ischeck = false;
        followupBean3.name = "营养";
        guidanceItems.add(followupBean3);
        FollowupBean followupBean4 = new FollowupBean();
        followupBean4.ischeck = false;
        followupBean4.name = "心里";
        guidanceItems.add(followupBean4);
        FollowupBean followupBean5 = new FollowupBean();
        followupBean5.ischeck = false;
        followupBean5.name = "运动";
        guidanceItems.add(followupBean5);
        FollowupBean followupBean6 = new FollowupBean();
        followupBean6.ischeck = false;
        followupBean6.name = "自我监测";
        guidanceItems.add(followupBean6);
        FollowupBean followupBean7 = new FollowupBean();
        followupBean7.ischeck = false;
        followupBean7.name = "分娩准备";
        guidanceItems.add(followupBean7);
        FollowupBean followupBean8 = new FollowupBean();
        followupBean8.ischeck = false;
        followupBean8.name = "母乳喂养";
        guidanceItems.add(followupBean8);

        FollowupBean followupBean9 = new FollowupBean();
        followupBean9.ischeck = false;
        followupBean9.name = "有";
        referralItems.add(followupBean9);
        FollowupBean followupBean10 = new FollowupBean();
        followupBean10.ischeck = false;
        followupBean10.name = "无";
        referralItems.add(followupBean10);


        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("孕妇产前随访");
        backText = (TextView) findViewById(R.id.tv_back);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AntenatalFollowupActivity.this.finish();
            }
        });
        projectEdit = (EditText) findViewById(R.id.xiangmu_edit);
        followupDateLayout = (RelativeLayout) findViewById(R.id.followupdate_rl);
        followupDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Parsing always starts from dateString, so the picker opens on the activity's
                    // creation day whatever followupDateText currently shows. DATE_REQUEST routes
                    // the picked value to the follow-up date text.
                    Date date = dateFormat.parse(dateString);
                    CommonUtils.showDatePicker(AntenatalFollowupActivity.this, date, handler, DATE_REQUEST);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
        nextFollowupTimeLayout = (RelativeLayout) findViewById(R.id.nextfollowuptime_rl);
        nextFollowupTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Date date = dateFormat.parse(dateString);
                    // Same starting date as the follow-up date picker; NEXT_DATE_REQUEST routes
                    // the result to the next follow-up time text.
                    CommonUtils.showDatePicker(AntenatalFollowupActivity.this, date, handler, NEXT_DATE_REQUEST);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        followupDateText = (TextView) findViewById(R.id.followup_date);
        nextFollowupTimeText = (TextView) findViewById(R.id.nextfollowuptime_txt);
        gestationalWeeksEdit = (EditText) findViewById(R.id.yunzhou_edit);
        commentsEdit = (EditText) findViewById(R.id.zhusu_edit);
        weightEdit = (EditText) findViewById(R.id.tizhong_edit);
        uterusHeightEdit = (EditText) findViewById(R.id.gongdigaodu_edit);
        abdomenEdit = (EditText) findViewById(R.id.yaowei_edit);
        fetalPositionEdit = (EditText) findViewById(R.id.taiwei_edit);
        fhrEdit = (EditText) findViewById(R.id.taixinlv_edit);
        diastolicEdit = (EditText) findViewById(R.id.shuzhangya_edit);
        systolicEdit = (EditText) findViewById(R.id.shousuoya_edit);
        hemoglobinEdit = (EditText) findViewById(R.id.xuehongdanbai_edit);
        proteinuriaEdit = (EditText) findViewById(R.id.niaodanbai_edit);
        classifyLayout = (RelativeLayout) findViewById(R.id.fenlei_rl);
        classifyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPopup(classifyItems, "fenlei");
            }
        });
        classifyText = (TextView) findViewById(R.id.fenlei_txt);
        guidanceLayout = (RelativeLayout) findViewById(R.id.zhidao_rl);
        guidanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPopup(guidanceItems, "zhidao");
            }
        });
        guidanceEdit = (EditText) findViewById(R.id.zhidao_txt);
        // Lets the guidance text scroll inside the page; see onTouch.
        guidanceEdit.setOnTouchListener(this);
        referralLayout = (RelativeLayout) findViewById(R.id.zhuanzhen_rl);
        referralLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPopup(referralItems, "zhuanzhen");
            }
        });
        referralText = (TextView) findViewById(R.id.zhuanzhen_txt);
        otherCheckEdit = (EditText) findViewById(R.id.otherjiancha_edit);
        otherCategoriesEdit = (EditText) findViewById(R.id.otherfenlei_edit);
      otherGuidanceEdit= (EditText) findViewById(R.id.otherzhidao_edit);
        transferReasonEdit = (EditText) findViewById(R.id.zhuanzhenyuanyin_edit);
        transferHospitalEdit = (EditText) findViewById(R.id.zhuanzhenjigou_edit);
        followupDoctorEdit = (EditText) findViewById(R.id.docname_edit);
        submitButton = (Button) findViewById(R.id.sure_btn);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit only opens the scan-or-send choice; the actual request starts from one of
                // that popup's two rows.
                showScanPopup();
            }
        });
        scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the scanner starts. The scanner's result returns as a
                // KeyValue event to handleScanResult, which then submits through the saoma path.
                popupWindow.dismiss();
                Intent socanintent = new Intent(AntenatalFollowupActivity.this, QRScannerActivity.class);
                startActivity(socanintent);
            }
        });
        sendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Submits at once without a scan; submitRecord then chains to submitMessage
                // instead of submitSignComplete.
                submitFollowup("faxiaoxi");
            }
        });


        // These header views must be assigned here before showResidentInfo runs in onCreate.
        tagLayout = (FlowLayout) findViewById(R.id.id_flowlayout);
        nameText = (TextView) findViewById(R.id.name_txt);
        ageText = (TextView) findViewById(R.id.age_txt);
        sexText = (TextView) findViewById(R.id.sex_txt);
        photoImage = (ImageView) findViewById(R.id.head_img);
    }

    private void showScanPopup() {
        // Creates a new focusable popup, 300 pixels tall, each time submit is pressed. The window
        // is dimmed to 0.7 alpha while it shows and restored to full opacity in the dismiss
        // listener.
        popupWindow = new PopupWindow(sureLayoutView, ViewGroup.LayoutParams.WRAP_CONTENT, 300, true);
        popupWindow.setContentView(sureLayoutView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A transparent background drawable is set so the outside-touchable and focus settings can
        // take effect for outside taps.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.7f;
        getWindow().setAttributes(layoutParams);
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1.0f;
                getWindow().setAttributes(layoutParams);
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap outside the popup closes it and consumes the event. Any other touch passes
                // through to the popup's own views.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case DATE_REQUEST:
                String curDate = (String) msg.obj;
                followupDateText.setText(curDate);
                break;
            case NEXT_DATE_REQUEST:
                String nextDate = (String) msg.obj;
                nextFollowupTimeText.setText(nextDate);
                break;
        }
        return false;
    }

    /**
     * Reuses one list view for all three choice fields. Its buttons and item listener are bound
     * again on every call so they capture the current list and type tag. The tag decides single
     * choice (fenlei, zhuanzhen) or multi choice (zhidao). Check flags live in the lists, so taps
     * take effect at once, and cancel only closes the popup without undoing them.
     */
    private void showSelectPopup(final List<FollowupBean> lists, final String type) {
        Button cancelButton, sureButton;
        cancelButton = (Button) listPopupView.findViewById(R.id.type_screen_cancel);
        sureButton = (Button) listPopupView.findViewById(R.id.type_screen_sure);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // For the single-choice lists, the last checked item's name wins; item taps keep
                // at most one checked. If none is checked, the text keeps its previous value.
                if ("fenlei".equals(type)) {
                    for (int i = 0; i < classifyItems.size(); i++) {
                        if (classifyItems.get(i).ischeck) {
                            classifyText.setText(classifyItems.get(i).name);
                        }
                    }
                } else if ("zhidao".equals(type)) {
                    // Joins checked guidance names with commas in list order, with no leading
                    // comma. Example: items 1 and 3 checked gives "name1,name3". With nothing
                    // checked the field is set to an empty string.
                    String value = "";
                    for (int i = 0; i < guidanceItems.size(); i++) {
                        if (guidanceItems.get(i).ischeck && "".equals(value)) {
                            value = guidanceItems.get(i).name;
                        } else if (guidanceItems.get(i).ischeck) {
                            value += "," + guidanceItems.get(i).name;
                        }
                    }
                    guidanceEdit.setText(value);
                } else if ("zhuanzhen".equals(type)) {
                    for (int i = 0; i < referralItems.size(); i++) {
                        if (referralItems.get(i).ischeck) {
                            referralText.setText(referralItems.get(i).name);
                        }
                    }
                }


            }
        });
        adapter = new FollowupListAdapter(AntenatalFollowupActivity.this, lists);
        followupListView.setAdapter(adapter);
        followupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("fenlei".equals(type)) {
                    for (int i = 0; i < classifyItems.size(); i++) {
                        Log.e("TAG", "i==" + i + ";position==" + position);
                        // Radio behavior: the tapped row becomes checked and every other row is
                        // cleared, so tapping the checked row again keeps it checked.
                        if (i == position) {
                            classifyItems.get(i).ischeck = true;
                        } else {
                            classifyItems.get(i).ischeck = false;
                        }
                    }
                    adapter.setFollowupList(classifyItems);
                    adapter.notifyDataSetChanged();
                } else if ("zhidao".equals(type)) {
                    // Toggle behavior: each tap flips only the tapped row, so any number of
                    // guidance items can be checked.
                    if (guidanceItems.get(position).ischeck) {
                        guidanceItems.get(position).ischeck = false;
                    } else {
                        guidanceItems.get(position).ischeck = true;
                    }
                    adapter.setFollowupList(guidanceItems);
                    adapter.notifyDataSetChanged();
                } else if ("zhuanzhen".equals(type)) {
                    for (int i = 0; i < referralItems.size(); i++) {
                        if (i == position) {
                            referralItems.get(i).ischeck = true;
                        } else {
                            referralItems.get(i).ischeck = false;
                        }
                    }
                    adapter.setFollowupList(referralItems);
                    adapter.notifyDataSetChanged();

                }
            }
        });
        // This list popup is 800 pixels tall and anchored to the bottom of the screen, with the
        // same dimming and outside-tap handling as the scan popup.
        popupWindow = new PopupWindow(listPopupView, WindowManager.LayoutParams.MATCH_PARENT, 800, true);
        popupWindow.setContentView(listPopupView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.7f;
        getWindow().setAttributes(layoutParams);
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1.0f;
                getWindow().setAttributes(layoutParams);
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Last step of the send path. It posts the message JSON built in submitRecord together with
     * the user's city code. A data flag of "0" shows a success toast and closes the activity, and
     * any other parsed flag shows the server's err text. When success is false nothing is shown,
     * and parse or null-data exceptions are only logged.
     */
    private void submitMessage(String jsonStr) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("verbId", "sendSureMessage");

        map.put("jsonStr", jsonStr);

        ApiClient.getApiService().sendSureMessage(jsonStr,user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse results, final String msg) {
                        if (success) {
                            try {
                                TestBean testBean = JsonUtil.parseObject(results.getData().toString(), TestBean.class);
                                if (testBean != null && "0".equals(testBean.flag)) {
                                    CommonUtils.showToast(AntenatalFollowupActivity.this, "提交成功");
                                    AntenatalFollowupActivity.this.finish();
                                } else if (testBean != null) {
                                    CommonUtils.showToast(AntenatalFollowupActivity.this, testBean.err);
                                }

                            } catch (Exception e) {
                                Log.e("TAG", "被catch了");
                                e.printStackTrace();
                            }
                        }
                    }
                }));


    }


    /**
     * Last step of the scan path. It sends the table, column and service name returned by saveBds,
     * plus keyValue, a JSON object holding ID and SIGN_DATE, with submitType "2", the resident's
     * id, name and hspId, and the doctor's id, name and city code. Result handling matches
     * submitMessage: flag "0" toasts success and finishes.
     */
    private void submitSignComplete(final String table, final String column, String keyValue, final String itemName) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("verbId", "signCompleteConfirm");

        map.put("table", table);
        map.put("column", column);
        map.put("keyValue", keyValue);
        map.put("submitType", "2");
        map.put("userId", residentBean.residentId);
        map.put("userName", residentBean.name);
        map.put("itemName", itemName);

        ApiClient.getApiService()
                .postSignCompleteConfirm(table, column, keyValue, "2",
                        residentBean.residentId, residentBean.name, user.getDoctorId(), user.getDoctorName(), itemName, residentBean.hspId,user.getCITYCODE())

                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse results, final String msg) {
                        if (success) {
                            try {
                                TestBean testBean = JsonUtil.parseObject(results.getData().toString(), TestBean.class);
                                if (testBean != null && "0".equals(testBean.flag)) {
                                    CommonUtils.showToast(AntenatalFollowupActivity.this, "提交成功");
                                    AntenatalFollowupActivity.this.finish();
                                } else if (testBean != null) {
                                    CommonUtils.showToast(AntenatalFollowupActivity.this, testBean.err);
                                }
                            } catch (Exception e) {
                                Log.e("TAG", "被catch了");
                                e.printStackTrace();
                            }
                        }
                    }
                }));


    }

    /**
     * First network step for both paths. It saves the form JSON through saveBds. On flag "0" the
     * returned data (id, signDate, tableName, columName, serviceName) feeds the second request,
     * chosen by from. A non-zero flag shows the server's err text, or a generic toast if the
     * response did not parse. Nothing further is sent in that case.
     */
    private void submitRecord(final String from, String jsonStr) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("verbId", "saveBds");

        map.put("jsonStr", jsonStr);
        ApiClient.getApiService()
                .saveBds(jsonStr,this.user.getCITYCODE())
                .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse results, final String msg) {
                        if (success) {
                            try {


                                SubmitFollowupBean submitFollowupBean = JsonUtil.parseObject(results.getData().toString(), SubmitFollowupBean.class);
                                if (submitFollowupBean != null && "0".equals(submitFollowupBean.flag)) {
                                    // Only "faxiaoxi" sends a message; every other value,
                                    // including "saoma" from a scan, goes to the sign-completion
                                    // call.
                                    if ("faxiaoxi".equals(from)) {
                                        JSONObject json = new JSONObject();
                                        // Echoes the saved record's identifiers back and adds the
                                        // resident id under securityId and the current doctor's
                                        // name and id.
                                        json.put("columName", submitFollowupBean.data.columName);
                                        json.put("id", submitFollowupBean.data.id);
                                        json.put("serviceName", submitFollowupBean.data.serviceName);
                                        json.put("signDate", submitFollowupBean.data.signDate);
                                        json.put("tableName", submitFollowupBean.data.tableName);
                                        json.put("securityId", residentBean.residentId);
                                        json.put("doctorName", user.getDoctorName());
                                        json.put("doctorId", user.getDoctorId());
                                        submitMessage(json.toString());
                                    } else {
                                        JSONObject json = new JSONObject();
                                        json.put("ID", submitFollowupBean.data.id);
                                        json.put("SIGN_DATE", submitFollowupBean.data.signDate);
                                        submitSignComplete(submitFollowupBean.data.tableName, submitFollowupBean.data.columName, json.toString(), submitFollowupBean.data.serviceName);
                                    }
                                } else {
                                    // When the parsed bean is null, a generic toast is shown
                                    // instead of reading err from a missing object.
                                    CommonUtils.showToast(AntenatalFollowupActivity.this, submitFollowupBean != null ? submitFollowupBean.err : "数据异常");
                                }

                            } catch (Exception e) {
                                Log.e("TAG", "被catch了");
                                e.printStackTrace();
                            }
                        }
                    }
                }));

    }

    /**
     * Collects every field's current text as entered, with no validation, so empty fields are sent
     * as empty strings. A JSONException only logs, and whatever was built so far is still passed
     * on to submitRecord.
     */
    private void submitFollowup(String from) {
        if (residentBean == null) {
            CommonUtils.showToast(this, "数据异常");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("securityUserBaseinfoId", residentBean.pid);
            json.put("pmi", residentBean.archiveNo);
            json.put("name", residentBean.name);
            json.put("createUserId", "");
            json.put("createUserName", "");
            json.put("visitTime", projectEdit.getText().toString());
            json.put("signDateTime", followupDateText.getText().toString());
            json.put("nextDateTime", nextFollowupTimeText.getText().toString());
            json.put("gestationalWeeks", gestationalWeeksEdit.getText().toString());
            json.put("comments", commentsEdit.getText().toString());
            json.put("weight", weightEdit.getText().toString());
            json.put("uterusHeight", uterusHeightEdit.getText().toString());
            json.put("abdomen", abdomenEdit.getText().toString());
            json.put("fhr", fhrEdit.getText().toString());
            json.put("sbp", systolicEdit.getText().toString());
            json.put("dbp", diastolicEdit.getText().toString());
            json.put("hemoglobin", hemoglobinEdit.getText().toString());
            json.put("proteinuria", proteinuriaEdit.getText().toString());
            json.put("otherCheck", otherCheckEdit.getText().toString());

            json.put("cdpcId1", "");
            json.put("cdpcId1", classifyText.getText().toString());
            json.put("otherCategories", otherCategoriesEdit.getText().toString());

            // Reads check flags, not the guidance text, and writes only checked items: index i
            // goes to key cdpcId(i+2). Example: items 0 and 4 checked gives cdpcId2 and cdpcId6,
            // while cdpcId3 to cdpcId5 and cdpcId7 to cdpcId8 are absent rather than empty.
            for (int i = 0; i < guidanceItems.size(); i++) {
                if (guidanceItems.get(i).ischeck) {
                    switch (i) {
                        case 0:
                            json.put("cdpcId2", guidanceItems.get(i).name);
                            break;
                        case 1:
                            json.put("cdpcId3", guidanceItems.get(i).name);
                            break;
                        case 2:
                            json.put("cdpcId4", guidanceItems.get(i).name);
                            break;
                        case 3:
                            json.put("cdpcId5", guidanceItems.get(i).name);
                            break;
                        case 4:
                            json.put("cdpcId6", guidanceItems.get(i).name);
                            break;
                        case 5:
                            json.put("cdpcId7", guidanceItems.get(i).name);
                            break;
                        case 6:
                            json.put("cdpcId8", guidanceItems.get(i).name);
                            break;
                    }
                }
            }
            json.put("otherComment8", otherGuidanceEdit.getText().toString());


            json.put("cdpcId9", "");
            // The referral choice is sent by its displayed name under cdpcName9, with cdpcId9 sent
            // empty.
            json.put("cdpcName9", referralText.getText().toString());


            json.put("transferReason", transferReasonEdit.getText().toString());
            json.put("transferHospital", transferHospitalEdit.getText().toString());
            json.put("followupDoctorName", followupDoctorEdit.getText().toString());
            json.put("fetalp", fetalPositionEdit.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("TAG","封装数据=="+json.toString());

        submitRecord(from, json.toString());
    }



    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate; without it the bus keeps a reference to this
        // finished activity and can still deliver scan events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
