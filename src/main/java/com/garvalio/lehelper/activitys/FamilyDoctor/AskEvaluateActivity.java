/*
 * Shows a doctor's details taken from a DoctorEvaluateModel passed in the intent, and lets the
 * resident rate the consultation and leave a comment. onCreate reads the model, binds the views,
 * fills the doctor header and wires the buttons, in that order, because filling needs the views to
 * exist. submitEvaluate sends the text and three star ratings, doubled to whole-number scores,
 * through ApiClient. On a "0" flag it posts an AskRefreshEvent on EventBus and closes; a null
 * model closes the screen at once with a toast.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.CommonResult;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.DoctorEvaluateModel;
import com.garvalio.lehelper.activitys.RegionalDoctor.event.AskRefreshEvent;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.image.ImageTransformBuilder;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.util.intent.UrlUtils;
import com.garvalio.lehelper.util.StringUtil;
import com.garvalio.lehelper.util.ToastUtils;
import com.garvalio.lehelper.activitys.FamilyDoctor.view.xlistview.DoctorUrlFormatter;
import com.garvalio.lehelper.util.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价界面
 */
public class AskEvaluateActivity extends ActivitySupport
{
    /**
     * Activity reference used as the Context inside anonymous listeners and network callbacks.
     */
    private AskEvaluateActivity self;

    private ImageButton backBtn;

    private TextView titleTv;

    /**
     * Consultation and doctor data from the "TAG_CLASS" extra; its askId, residentId and
     * residentName are sent on submit, so the screen cannot do its work without it.
     */
    private DoctorEvaluateModel evaluateModel;

    private TextView doctorNameTv, areaTv, departTv, doctorTitleTv, contentEt, confirmBtn;

    private ImageView doctorLogoIv;

    /**
     * attitudeBar, professionBar and helpBar supply the serviceScore, specialtyScore and
     * beHelpScore values sent on submit.
     */
    private RatingBar attitudeBar, helpBar, professionBar, allAttitudeBar;

    /**
     * Logged-in user read in initViews; only its city code is used, as the last argument of the
     * submit call.
     */
    private User currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.askevaluate_act);

        self = this;

        // Read before initViews so fillDoctorInfo can check it; a missing extra leaves it null,
        // which fillDoctorInfo turns into a toast and finish().
        evaluateModel = (DoctorEvaluateModel)getIntent().getSerializableExtra("TAG_CLASS");

        initViews();

        fillDoctorInfo();

        bindListeners();
    }

    private void initViews()
    {
        currentUser = UserManager.getInstance().getUser(self);
        backBtn = (ImageButton)findViewById(R.id.ask_evaluate_back_ibt);
        titleTv = (TextView)findViewById(R.id.ask_evaluate__title);
        titleTv.setText("评价");

        doctorNameTv = (TextView)findViewById(R.id.doctorName);
        areaTv = (TextView)findViewById(R.id.doctorArea);
        departTv = (TextView)findViewById(R.id.doctorDepart);
        doctorTitleTv = (TextView)findViewById(R.id.doctorTitle);
        attitudeBar = (RatingBar)findViewById(R.id.ratingbar_attitude);
        helpBar = (RatingBar)findViewById(R.id.ratingbar_help);
        professionBar = (RatingBar)findViewById(R.id.ratingbar_profession);
        contentEt = (TextView)findViewById(R.id.contentET);
        confirmBtn = (TextView)findViewById(R.id.confirmBtn);
        allAttitudeBar = (RatingBar)findViewById(R.id.all_attitude);
        doctorLogoIv = (ImageView) findViewById(R.id.doctor_logo);
    }

    /**
     * Each text field is hidden when its value is null or empty and shown with the value
     * otherwise, so an absent area or title leaves no blank row. With an empty head URL the image
     * view keeps whatever the layout gives it.
     */
    private void fillDoctorInfo()
    {
        if (evaluateModel != null)
        {
            if (TextUtils.isEmpty(evaluateModel.doctorName))
            {
                doctorNameTv.setVisibility(View.GONE);
            }
            else
            {
                doctorNameTv.setVisibility(View.VISIBLE);
                doctorNameTv.setText(evaluateModel.doctorName);
            }
            if (TextUtils.isEmpty(evaluateModel.doctorAreaName))
            {
                areaTv.setVisibility(View.GONE);
            }
            else
            {
                areaTv.setVisibility(View.VISIBLE);
                areaTv.setText(evaluateModel.doctorAreaName);
            }
            if (TextUtils.isEmpty(evaluateModel.doctorDepartName))
            {
                departTv.setVisibility(View.GONE);
            }
            else
            {
                departTv.setVisibility(View.VISIBLE);
                departTv.setText(evaluateModel.doctorDepartName);
            }
            if (TextUtils.isEmpty(evaluateModel.doctorTitle))
            {
                doctorTitleTv.setVisibility(View.GONE);
            }
            else
            {
                doctorTitleTv.setVisibility(View.VISIBLE);
                doctorTitleTv.setText(evaluateModel.doctorTitle);
            }
            if (!TextUtils.isEmpty(evaluateModel.doctorHeadUrl))
            {
                // Only a URL that passes UrlUtils.isValidUrl is fetched and drawn as a circle. Any other
                // value shows the bundled default avatar and sends no request.
                if (UrlUtils.isValidUrl(evaluateModel.doctorHeadUrl))
                {
                    Picasso.with(self)
                            .load(DoctorUrlFormatter.formatUrl(evaluateModel.doctorHeadUrl))
                            .placeholder(R.drawable.ykt_doctor_small)
                            .transform(new ImageTransformBuilder().oval(true).build())
                            .into(doctorLogoIv);
                }
                else
                {
                    Picasso.with(self).load(R.drawable.ykt_doctor_small).into(doctorLogoIv);
                }
            }
        }
        else
        {
            // Without a model there is nothing to rate; finish() ends the screen, but onCreate
            // still returns here and goes on to bind the listeners.
            ToastUtils.showShortToast(self, "数据异常");
            finish();
        }
    }

    private void bindListeners()
    {
        confirmBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                submitEvaluate();
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    /**
     * Content that CommonUtils.isBlank accepts, such as only spaces, is sent as an empty string,
     * so a comment is optional. Text longer than 200 characters only shows a toast, and no request
     * is sent.
     */
    private void submitEvaluate()
    {
        String content = contentEt.getText().toString();
        if (CommonUtils.isBlank(content))
        {
            content = "";
        }
        if (content.length() > 200)
        {
            ToastUtils.showShortToast(self, "请输入200以内字数！");
        }
        else
        {
            Map<String, Object> params = new HashMap<>();
            params.put("verbId", "askComments");
            params.put("askId", evaluateModel.askId);
            params.put("userId", evaluateModel.residentId);
            params.put("userName", evaluateModel.residentName);
            params.put("content", content);
            params.put("serviceScore", String.format("%.0f", attitudeBar.getRating() * 2));
            params.put("specialtyScore", String.format("%.0f", professionBar.getRating() * 2));
            params.put("beHelpScore", String.format("%.0f", helpBar.getRating() * 2));

            // Each star rating is doubled and printed with no decimals to give a whole score: 3.5
            // stars becomes 7.0 and is sent as "7", and 2 stars is sent as "4".
            ApiClient.getApiService().dwellerAskComments(evaluateModel.askId, evaluateModel.residentId, content,  String.format("%.0f", attitudeBar.getRating() * 2), String.format("%.0f", professionBar.getRating() * 2),String.format("%.0f", helpBar.getRating() * 2), evaluateModel.residentName, currentUser.getCITYCODE())
                    .enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
                @Override
                public void onResult(boolean isOk, BaseResponse response, String resultData) throws JSONException {
                    // The outcome depends on the "flag" field of the response data. A body that
                    // cannot be parsed or has no flag throws inside the try, is only logged, and
                    // leaves the screen open.
                    if (!StringUtil.isEmpty(response.getData().toString())) {
                        try {
                    if ("0".equals(new JSONObject(response.getData().toString()).getString("flag"))) {
                        CommonResult commonResult = JsonUtil.fromJson(response.getData().toString(), CommonResult.class);
                        ToastUtils.showShortToast(self, "评价成功");
                        hideKeyboard();
                        // EventBus subscribers receive the askId in name and the fixed minValue 3.
                        // The event is posted before finish() runs.
                        AskRefreshEvent event = new AskRefreshEvent();
                        event.name = evaluateModel.askId;
                        event.minValue = 3;
                        EventBus.getDefault().post(event);
                        finish();
                    } else {
                        // Any flag other than "0" also closes the screen, so the user must reopen
                        // it to try again.
                        ToastUtils.showShortToast(self, "评价失败");
                        finish();
                    }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        }
                }
            }));
        }
    }

    /**
     * Hides the soft keyboard using the focused view's window token; when no view has focus there
     * is no token and nothing is done.
     */
    private void hideKeyboard()
    {
        InputMethodManager inputManager = (InputMethodManager)getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
}
