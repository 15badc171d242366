/*
 * Runs one self-test from cover to result. It shows the subject's description and image, and loads
 * the subject's questions from the server when the start button is tapped. It then steps through
 * the questions one at a time, adding up the scores of the tapped options, posts the total and
 * shows the returned result. The subject arrives as the serializable "bean" intent extra. The
 * cover, question and result panels share one layout and are switched by visibility, while
 * questionIndex, totalScore and scoring hold the state of the current round.
 */
package com.garvalio.lehelper.activitys.RegionalResident.selftest.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.selftest.adapter.SelfTestOptionAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.selftest.bean.SelfTestOptionBean;
import com.garvalio.lehelper.activitys.RegionalResident.selftest.bean.SelfTestResultEntity;
import com.garvalio.lehelper.activitys.RegionalResident.selftest.bean.SelfTestSubjectBean;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.StringUtils;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.ListViewForScrollView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfTestCoverActivity extends ActivitySupport implements View.OnClickListener {

    private RelativeLayout coverLayout;
    private RelativeLayout optionLayout;
    private RelativeLayout resultLayout;
    private ListViewForScrollView optionListView; // 试题选项列表
    private SelfTestOptionAdapter optionAdapter;
    private Button startTestButton;
    private Button againTestButton;
    private Button moreTestButton;

    private TextView backText;  //自测的界面返回

    private TextView describeText; // 试题描述
    private TextView questionText; // 试题内容
    private TextView resultLabel;
    private TextView resultSummaryText;

    private TextView resultText; // 测试结果
    private ImageView resultImage; // 测试结果背景图
    private ImageView coverImage;
    private ImageView questionImage;
    /**
     * Questions of the current subject in server order; each holds its text, picture URL and the
     * optionList of answers. loadQuestions fills it, and the question screens read it by index.
     */
    private List<SelfTestOptionBean> options = new ArrayList<SelfTestOptionBean>();
    /**
     * Zero-based index into options of the question on screen; nextQuestion compares it with
     * options.size() - 1 to decide whether the round is over.
     */
    private int questionIndex;
    private int totalScore; // 本轮测试的当前分数
    /**
     * Set to false once the last answer has been counted, so option taps made before the result
     * screen appears leave totalScore unchanged; the again button sets it back to true.
     */
    private boolean scoring = true; // 是否计分
    private ScrollView scrollView;

    public PopupWindow stopAnswerPopup;
    public View rootView;

    private TextView titleText; // 标题

    private User currentUser;

    /**
     * Size of the cover image view, read in onWindowFocusChanged after layout and passed to
     * Picasso's resize in showCover.
     */
    private int imageWidth;
    private int imageHeight;

    private SelfTestSubjectBean subject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selftestcoveractivity);
        rootView = LayoutInflater.from(this).inflate(R.layout.selftestcoveractivity, null);
        initViews();
        currentUser = UserManager.getInstance().getUser(this);
        // The calling screen must put a SelfTestSubjectBean under "bean"; later methods read its
        // fields directly.
        subject = (SelfTestSubjectBean) getIntent().getSerializableExtra("bean");
        if (subject.typeName != null) {
            titleText.setText("测测你是否有" + subject.typeName);

        } else {
            titleText.setText("自评自测");

        }
        bindListeners();
    }

    private void initViews() {
        backText = (TextView) findViewById(R.id.tv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        optionListView = (ListViewForScrollView) this.findViewById(R.id.option_listview);
        describeText = (TextView) this.findViewById(R.id.describe);
        questionText = (TextView) this.findViewById(R.id.questioncontent);
        coverImage = (ImageView) this.findViewById(R.id.cover_img);
        questionImage = (ImageView) this.findViewById(R.id.question_img);
        startTestButton = (Button) this.findViewById(R.id.start_test_btn);
        coverLayout = (RelativeLayout) this.findViewById(R.id.cover_rl);
        optionLayout = (RelativeLayout) this.findViewById(R.id.option_rl);
        resultLayout = (RelativeLayout) this.findViewById(R.id.result_rl);

        resultLabel = (TextView) this.findViewById(R.id.result);
        resultSummaryText = (TextView) this.findViewById(R.id.resultSummary);

        resultText = (TextView) this.findViewById(R.id.result_btn);
        resultImage = (ImageView) this.findViewById(R.id.result_img);
        againTestButton = (Button) this.findViewById(R.id.again_test_btn);
        moreTestButton = (Button) this.findViewById(R.id.more_test_btn);
        scrollView = (ScrollView) this.findViewById(R.id.scrollview);
    }

    /**
     * Every char falls into exactly one of the four counts, so the sum equals the char count. For
     * example, "ab 1中" gives english 2, number 1, blank 1 and other 1, total 5.
     */
    public static int getTextLength(String text) {
        // A null text throws NullPointerException here; showCover calls this only after its own
        // null check.
        char[] chars = text.toCharArray();
        int number = 0;
        int english = 0;
        int blank = 0;
        int other = 0;
        for (int i = 0; i < chars.length; i++) {
            if ((chars[i] >= 'a' && chars[i] <= 'z') || (chars[i] >= 'A' && chars[i] <= 'Z')) {
                english++;
            } else if (chars[i] >= '0' && chars[i] <= '9') {
                number++;
            } else if (chars[i] == ' ') {
                blank++;
            } else {
                other++;
            }
        }
        return english + number + blank + other;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);
        // Width and height are known only once the view has been laid out, so they are read here
        // rather than in onCreate. showCover runs on every focus change, reloading the cover at
        // the current size.
        imageWidth = this.coverImage.getWidth();
        imageHeight = this.coverImage.getHeight();

        showCover();
    }

    private void bindListeners() {
        startTestButton.setOnClickListener(clickListener);
        againTestButton.setOnClickListener(this);
        moreTestButton.setOnClickListener(this);
        backText.setOnClickListener(clickListener);
    }

    private void showCover() {
        if (subject.describe != null) {
            describeText.setText(subject.describe);
            // Descriptions over 220 counted characters get wrap-content params in both directions,
            // replacing the size from the layout file so the text view grows with its text.
            if (getTextLength(subject.describe) > 220) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                describeText.setLayoutParams(params);
            }
        }
        Log.e("TAG", "宽高==" + imageWidth + ";=" + imageHeight);
        if (!StringUtils.isEmpty(subject.picUrl)) {
            // The placeholder shows while the image loads and the same drawable shows on failure;
            // resize uses the size captured in onWindowFocusChanged.
            Picasso
                    .with(this)
                    .load(subject.maxPicUrl)
                    .resize(imageWidth, imageHeight)
                    .placeholder(R.drawable.plugin_camera_no_pictures)
                    .error(R.drawable.plugin_camera_no_pictures)
                    .into(coverImage);
        }
    }

    /**
     * Shared by the start button, the back text and every option row (through
     * SelfTestOptionAdapter), so it dispatches on the clicked view's id.
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.start_test_btn) {
                loadQuestions(subject.typeId);
            } else if (id == R.id.optionitem_rl) {
                // The adapter tags each option row with that option's score. For example, choosing
                // options worth 2, 0 and 3 over three questions makes totalScore 5. The score is
                // added before nextQuestion runs, so the last answer is included in the total that
                // loadResult sends.
                int score = (Integer) v.getTag();
                if (scoring) {
                    totalScore = score + totalScore;
                }
                nextQuestion();
            } else if (id == R.id.tv_back) {
                // On the result screen the round is finished, so back leaves at once; anywhere
                // else it asks first through a popup.
                if (resultLayout.getVisibility() == View.VISIBLE) {
                    finish();
                } else {
                    showStopAnswerDialog(v);
                }
            }
        }
    };

    /**
     * 是否放弃做试题弹窗
     */
    private void showStopAnswerDialog(View v) {
        // Builds a new popup on each call and keeps it in stopAnswerPopup, which the cancel
        // button, the outside-touch interceptor and the dismiss listener all reach through the
        // field.
        View view = LayoutInflater.from(SelfTestCoverActivity.this).inflate(R.layout.stopanswer_popupwindow, null);
        Button cancelBtn = (Button) view.findViewById(R.id.cancel);
        Button deleteBtn = (Button) view.findViewById(R.id.sure);

        TextView recordTV = (TextView) view.findViewById(R.id.record_tv);
        recordTV.setText("是否放弃答题？");
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v1) {
                stopAnswerPopup.dismiss();

            }
        });
        deleteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v2) {
                // Confirming leaves the activity, dropping the partial score without sending
                // anything to the server.
                finish();
            }
        });
        stopAnswerPopup = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        stopAnswerPopup.setContentView(view);
        stopAnswerPopup.setOutsideTouchable(true);
        stopAnswerPopup.setFocusable(true);
        // ColorDrawable(0) is fully transparent, so only the inflated view is visible.
        stopAnswerPopup.setBackgroundDrawable(new ColorDrawable(0));
        // Dims the activity window to 70% opacity while the popup is up; the dismiss listener sets
        // it back to 1.0, so each way of closing the popup goes through dismiss.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        stopAnswerPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
        // 监听弹窗消失
        stopAnswerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                stopAnswerPopup.dismiss();
            }
        });
        // 监听取消
        stopAnswerPopup.setTouchInterceptor(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches outside the popup close it and are consumed; any other touch returns
                // false so the popup's own views handle it.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    stopAnswerPopup.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Asks the server for the questions of subject id, passing the user id, an empty pCode and the
     * user's city code. On a "0" flag, each element of the response's data array becomes a
     * SelfTestOptionBean appended to options, and showFirstQuestion switches to the question
     * panel.
     */
    public void loadQuestions(String id) {
        String cityCode = currentUser.getCITYCODE();
        String pCode = "";
        ApiClient.getApiService().questionList(
                currentUser.getId(), id, pCode, cityCode
        ).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {

            @Override
            public void onResult(boolean success, BaseResponse result, String errStr) {
                if (success) {
                    ReJson json = JsonUtil.fromJson(result.getData().toString(), ReJson.class);
                    // This branch does not return. The raw JSON below is still parsed, and a
                    // missing "data" array throws into the catch, which shows a parse-failure toast.
                    if (json == null || json.getData() == null) {
                        Toast.makeText(SelfTestCoverActivity.this, "数据为空！", Toast.LENGTH_LONG).show();
                        options.clear();
                        if (optionAdapter != null) {
                            optionAdapter.notifyDataSetChanged();
                        }
                    }
                    try {
                        // The raw data is parsed again with org.json to read flag, data and err
                        // directly.
                        JSONObject root = new JSONObject(result.getData().toString());
                        JSONArray dataArray = root.getJSONArray("data");
                        // flag is compared as an object, so it must arrive as the JSON string "0".
                        // Anything else, including a numeric 0, takes the else branch and shows
                        // the server's err text.
                        if ("0".equals(root.get("flag"))) {
                            // An empty data array leaves the cover showing; the pre-draw listener
                            // below is still added and returns early because options is empty.
                            if (dataArray != null && dataArray.length() > 0) {
                                for (int i = 0; i < dataArray.length(); i++) {
                                    SelfTestOptionBean bean = JsonUtil.fromJson(dataArray.get(i).toString(),
                                            SelfTestOptionBean.class);
                                    options.add(bean);
                                }
                                showFirstQuestion();
                            }
                            // The image loads in a one-shot pre-draw listener so questionImage has
                            // its measured size for Picasso's resize. Removing the listener first
                            // stops it from firing on every frame, and returning true lets the
                            // draw go ahead.
                            final ViewTreeObserver observer = questionImage.getViewTreeObserver();

                            observer.addOnPreDrawListener(
                                    new OnPreDrawListener() {
                                        @Override
                                        public boolean onPreDraw() {
                                            questionImage.getViewTreeObserver().removeOnPreDrawListener(this);
                                            if (options.isEmpty()) {
                                                return true;
                                            }
                                            int imageViewHeight = questionImage.getMeasuredHeight();
                                            int imageViewWidth = questionImage.getMeasuredWidth();
                                            Picasso
                                                    .with(SelfTestCoverActivity.this)
                                                    .load(options.get(questionIndex).picUrl)
                                                    .resize(imageViewWidth, imageViewHeight)
                                                    .placeholder(R.drawable.plugin_camera_no_pictures)
                                                    .error(R.drawable.plugin_camera_no_pictures)
                                                    .into(questionImage);
                                            return true;
                                        }
                                    });
                        } else {
                            Toast.makeText(SelfTestCoverActivity.this, root.getString("err"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(SelfTestCoverActivity.this, "数据解析失败！", Toast.LENGTH_LONG).show();
                    }
                }

            }
        }));
    }

    /**
     * Sends totalScore as a string (a total of 7 becomes "7") together with the subject id, user
     * id and city code. On a "0" flag it hides the cover, the question panel and the scroll view
     * and shows the result panel.
     */
    public void loadResult(String subjectId) {
        String cityCode = currentUser.getCITYCODE();
        ApiClient.getApiService().selfTestAnswerList(
                currentUser.getId(), subjectId, "" + totalScore, cityCode
        ).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {

            @Override
            public void onResult(boolean success, BaseResponse result, String errStr) {
                if (success) {
                    ReJson json = JsonUtil.fromJson(result.getData().toString(), ReJson.class);
                    // As in loadQuestions, this check only shows a toast and then falls through to
                    // the JSON parse below.
                    if (json == null || json.getData() == null) {
                        Toast.makeText(SelfTestCoverActivity.this, "数据为空！", Toast.LENGTH_LONG).show();
                    }
                    try {
                        JSONObject root = new JSONObject(result.getData().toString());
                        Log.e("TAG", "结果json判断===" + root.get("flag"));
                        if ("0".equals(root.get("flag"))) {
                            SelfTestResultEntity resultBean =
                                    JsonUtil.fromJson(root.get("data").toString(),
                                            SelfTestResultEntity.class);

                            // The panels switch even when the result text is missing; in that case
                            // a toast explains it and the result image still loads.
                            resultLayout.setVisibility(View.VISIBLE);
                            optionLayout.setVisibility(View.GONE);
                            scrollView.setVisibility(View.GONE);
                            coverLayout.setVisibility(View.GONE);
                            if (resultBean != null && resultBean.result != null && resultBean.resultSummary != null) {
                                resultText.setText(resultBean.result);
                                resultSummaryText.setText(resultBean.resultSummary);
                            } else {
                                Toast.makeText(SelfTestCoverActivity.this, "管理员太懒了，没有留结果", Toast.LENGTH_LONG).show();
                            }

                            // The result picture is the subject's maxPicUrl, loaded at
                            // resultImage's measured size once the now visible panel has been laid
                            // out.
                            final ViewTreeObserver observer = resultImage.getViewTreeObserver();
                            observer.addOnPreDrawListener(
                                    new OnPreDrawListener() {
                                        @Override
                                        public boolean onPreDraw() {
                                            resultImage.getViewTreeObserver().removeOnPreDrawListener(this);
                                            int imageViewHeight = resultImage.getMeasuredHeight();
                                            int imageViewWidth = resultImage.getMeasuredWidth();
                                            Picasso
                                                    .with(SelfTestCoverActivity.this)
                                                    .load(subject.maxPicUrl)
                                                    .resize(imageViewWidth, imageViewHeight)
                                                    .placeholder(R.drawable.plugin_camera_no_pictures)
                                                    .error(R.drawable.plugin_camera_no_pictures)
                                                    .into(resultImage);
                                            return true;
                                        }
                                    });
                        } else {
                            Toast.makeText(SelfTestCoverActivity.this, root.getString("err"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(SelfTestCoverActivity.this, "数据解析失败！", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }));
    }

    /**
     * Called after each answer. At the last index it requests the result instead of advancing;
     * otherwise it moves to the next question and refreshes the options, text and image.
     */
    private void nextQuestion() {
        if (questionIndex == (options.size() - 1)) {
            loadResult(subject.typeId);
            scoring = false;

        } else {
            questionIndex++;
            // setOptions only replaces the list, so notifyDataSetChanged is needed for the list
            // view to redraw the new answers.
            optionAdapter.setOptions(options.get(questionIndex).optionList);
            optionAdapter.notifyDataSetChanged();

            // Labels are one-based: when questionIndex is 2 the text starts with "3.".
            int displayIndex = questionIndex;
            displayIndex++;
            questionText.setText(displayIndex + "." + options.get(questionIndex).questionContent);

            // Same one-shot pre-draw pattern as in loadQuestions, loading the picture of the
            // question now on screen.
            final ViewTreeObserver observer = questionImage.getViewTreeObserver();

            observer.addOnPreDrawListener(
                    new OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {
                            questionImage.getViewTreeObserver().removeOnPreDrawListener(this);
                            int imageViewHeight = questionImage.getMeasuredHeight();
                            int imageViewWidth = questionImage.getMeasuredWidth();
                            Picasso
                                    .with(SelfTestCoverActivity.this)
                                    .load(
                                            options.get(questionIndex).picUrl)
                                    .resize(imageViewWidth, imageViewHeight)
                                    .placeholder(R.drawable.plugin_camera_no_pictures)
                                    .error(R.drawable.plugin_camera_no_pictures)
                                    .into(questionImage);
                            return true;

                        }
                    });
        }
    }

    /**
     * Shows the question panel and binds the first question, so options must hold at least one
     * entry. If an adapter already exists it only swaps the list; otherwise it creates one with
     * clickListener so option taps reach the shared handler.
     */
    private void showFirstQuestion() {
        optionLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        coverLayout.setVisibility(View.GONE);

        if (optionAdapter != null && options.size() > 0) {
            optionAdapter.setOptions(options.get(0).optionList);
            optionAdapter.notifyDataSetChanged();
        } else {
            optionAdapter = new SelfTestOptionAdapter(SelfTestCoverActivity.this,
                    options.get(0).optionList, clickListener);
            optionListView.setAdapter(optionAdapter);
        }
        questionText.setText("1." + options.get(0).questionContent);

        final ViewTreeObserver observer = questionImage.getViewTreeObserver();

        observer.addOnPreDrawListener(
                new OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        questionImage.getViewTreeObserver().removeOnPreDrawListener(this);
                        int imageViewHeight = questionImage.getMeasuredHeight();
                        int imageViewWidth = questionImage.getMeasuredWidth();
                        Picasso
                                .with(SelfTestCoverActivity.this)
                                .load(options.get(0).picUrl)
                                .resize(imageViewWidth, imageViewHeight)
                                .placeholder(R.drawable.plugin_camera_no_pictures)
                                .error(R.drawable.plugin_camera_no_pictures)
                                .into(questionImage);
                        return true;

                    }
                });
    }

    /**
     * Handles the two result-screen buttons; bindListeners registers the activity as their
     * listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_test_btn://返回到自评自测
                Log.e("TAG", "点击更多测试");
                finish();
                break;
            case R.id.again_test_btn://重新做测试
                // showFirstQuestion reads only options.get(0), so the reset can follow it. The
                // questions already loaded are replayed without a new request.
                showFirstQuestion();
                questionIndex = 0;
                totalScore = 0;
                scoring = true;
                break;
            default:
                break;
        }
    }
}
