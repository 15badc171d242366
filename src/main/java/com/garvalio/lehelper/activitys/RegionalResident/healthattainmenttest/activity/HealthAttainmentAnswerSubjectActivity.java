/*
 * Fetches a list of quiz questions from the remote API, shows them one at a time, grades each
 * answer locally, and finally posts the tally and the per-question answers before opening the
 * result screen. Single-choice questions are graded the moment an option is tapped; multi-choice
 * ones are graded when "提交" is pressed after toggling options. The label on the answer button acts
 * as the state of the flow: "下一题", "提交", "查看测评结果" or "返回收藏列表" each send the same click to a
 * different branch. The shared fields carry state between showQuestion and the click listener:
 * current position, per-option checked flags, chosen letters, the lock, the running correct count
 * and the answer records. A separate pair of calls marks or unmarks the current question as
 * collected.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;
import com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.adapter.AnswerSubjectOptionAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.bean.AnswerRecordBean;
import com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.bean.AnswerSbujectQuestionBean;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.json.ReJson;
import com.garvalio.lehelper.util.JsonUtil;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.ListViewForScrollView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthAttainmentAnswerSubjectActivity extends ActivitySupport {

    private ListViewForScrollView optionListView;//答案列表
    private TextView subjectNumText;//题目序号
    private ImageView collectionImage;//收藏图标
    private TextView collectionText;//收藏或是已收藏
    private TextView questionText;//题目内容
    private ImageView questionImage;//题图
    private TextView correctAnswerText;//正确答案
    private TextView promptText;//提示解释内容
    private LinearLayout describeLayout;//提示解释内容布局
    private ScrollView scrollView;//整个布局作为滑动布局
    private TextView typeChoiceText;//单选还是多选
    private Button answerButton;//答题按钮
    private LinearLayout collectionLayout;//收藏布局
    private TextView backText;//返回
    private TextView titleText;//标题
    /**
     * Created on the first showQuestion call and then reused; later questions only swap its data
     * and call notifyDataSetChanged.
     */
    private AnswerSubjectOptionAdapter optionAdapter;

    private User user;
    /**
     * Position in questions of the question on screen; starts at 0 and only grows, by one per
     * "下一题" press.
     */
    private int currentIndex;//当前页数
    private List<AnswerSbujectQuestionBean> questions = new ArrayList<>();
    /**
     * Keyed by option position within the current question; showQuestion sets keys 0..n-1 to
     * false, and a tap sets or clears a key.
     */
    private Map<Integer, Boolean> checkedOptions = new HashMap<>();//是否被选中状态
    /**
     * Keyed by option position, valued by that option's letter; filled only for multi-choice
     * questions and joined into the submitted answer.
     */
    private Map<Integer, String> selectedAnswers = new HashMap<>();//已选的答案
    /**
     * Set by showQuestion from the length of the correct answer, and read by the click listener to
     * choose between toggle and lock-on-first-tap handling.
     */
    private boolean singleChoice = true;//是否为单选题，false是多选，true是单选
    /**
     * Starts at the number of loaded questions and loses one per wrong answer, so after the last
     * question it holds the number answered correctly.
     */
    private int correctCount;//正确题数
    /**
     * Created with the activity, so posted runnables run on the main thread after the pending
     * layout pass.
     */
    private Handler handler = new Handler();
    /**
     * Set once the current question has been answered and cleared only when "下一题" moves on, so
     * further option taps are ignored in between.
     */
    private boolean answerLocked = false;//是否防止重复提交
    /**
     * One record per answered question, appended in answer order; submitAnswers reads position i
     * as the answer to question i.
     */
    private List<AnswerRecordBean> answerRecords = new ArrayList<>();//答题记录

    /**
     * Loads the user, wires views and listeners, then fetches questions; the click listener must
     * exist before loadQuestions, because showQuestion hands it to the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_attainment_answersubject);
        user = UserManager.getInstance().getUser(this);
        initViews();
        bindListeners();
        // A "questionid" extra means the screen was opened for a collected question, so that id is
        // sent to the server; otherwise an empty id is sent and the title comes from the
        // "typename" extra.
        if (getIntent().getStringExtra("questionid") != null) {
            titleText.setText("收藏题目");
            loadQuestions(getIntent().getStringExtra("questionid"));
        } else {
            titleText.setText(getIntent().getStringExtra("typename"));
            loadQuestions("");
        }
    }

    private void initViews() {
        optionListView = (ListViewForScrollView) findViewById(R.id.attainment_option_listview);
        subjectNumText = (TextView) findViewById(R.id.subject_num);
        collectionImage = (ImageView) findViewById(R.id.collection_img);
        collectionText = (TextView) findViewById(R.id.collection_tv);
        questionText = (TextView) findViewById(R.id.question_content);
        questionImage = (ImageView) findViewById(R.id.question_img);
        correctAnswerText = (TextView) findViewById(R.id.sure_tv);
        promptText = (TextView) findViewById(R.id.prompt_content);
        describeLayout = (LinearLayout) findViewById(R.id.describe_ll);
        scrollView = (ScrollView) findViewById(R.id.three_scroll);
        typeChoiceText = (TextView) findViewById(R.id.type_choice_tv);
        answerButton = (Button) findViewById(R.id.ansersubject_btn);
        collectionLayout = (LinearLayout) findViewById(R.id.collection_ll);
        backText = (TextView) findViewById(R.id.tv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
    }

    /**
     * All three clickable areas share one listener, which tells them apart by view id.
     */
    private void bindListeners() {
        answerButton.setOnClickListener(clickListener);
        collectionLayout.setOnClickListener(clickListener);
        backText.setOnClickListener(clickListener);
    }

    /**
     * Requests the questions for the "typeid" extra, the given question id and the user's city
     * code; the callback fills questions and shows the first one.
     */
    public void loadQuestions(String questionid) {
        ApiClient.getApiService().questionList(user.getId(), getIntent().getStringExtra("typeid"), questionid, user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse result, String message) {
                if (success) {
                    // Only an empty or unparseable payload is reported here; execution still falls
                    // through to the JSONObject parse below.
                    ReJson json = JsonUtil.fromJson(result.getData().toString(), ReJson.class);
                    if (json == null || json.getData() == null) {
                        Toast.makeText(HealthAttainmentAnswerSubjectActivity.this, "数据为空！", Toast.LENGTH_LONG).show();
                        questions.clear();
                        if (optionAdapter != null)
                            optionAdapter.notifyDataSetChanged();
                    }
                    JSONObject resultJsonObject;
                    try {
                        resultJsonObject = new JSONObject(result.getData().toString());
                        // A "flag" of "0" marks success; any other value shows the server's "err"
                        // text.
                        if ("0".equals(resultJsonObject.get("flag"))) {
                            JSONArray jsonArray = resultJsonObject.getJSONArray("data");
                            // Replaces any previously loaded list rather than appending to it.
                            if (questions.size() > 0)
                                questions.clear();
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    AnswerSbujectQuestionBean question = JsonUtil.fromJson(jsonArray.get(i).toString(), AnswerSbujectQuestionBean.class);
                                    questions.add(question);
                                }
                            }
                            // With an empty list nothing is shown and correctCount is left
                            // unchanged.
                            if (questions.size() > 0) {
                                // Every question counts as correct until answered wrongly; for
                                // example 10 questions with 3 wrong answers end at 7.
                                correctCount = questions.size();
                                showQuestion(0);
                            }
                        } else {
                            Toast.makeText(HealthAttainmentAnswerSubjectActivity.this, resultJsonObject.getString("err"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON, or that lacks "flag" or "data", is shown
                        // as empty data.
                        Toast.makeText(HealthAttainmentAnswerSubjectActivity.this, "数据为空！", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }));
    }

    /**
     * 初始化并显示题目及所属信息
     */
    private void showQuestion(final int index) {
        // Marks every option of this question as unchecked before the adapter draws it.
        for (int i = 0; i < questions.get(index).optionList.size(); i++) {
            // 默认每一项勾选状态设置为false
            checkedOptions.put(i, false);
        }
        // 答题按钮先隐藏
        answerButton.setVisibility(View.GONE);
        // An answer longer than two characters is treated as multi-choice: for example "A;C;"
        // (length 4) makes a multi-choice question, while "A" or "A;" makes a single-choice one.
        if (questions.get(index).questionAnswer.length() > 2) {
            typeChoiceText.setText("多选");
            singleChoice = false;// 是否单选，为false
            // 每道多选题开始时，已选答案应当为空
            selectedAnswers.clear();
            // Multi-choice needs an explicit submit, so the button is shown at once; a
            // single-choice question keeps it hidden until an option is tapped.
            answerButton.setText("提交");
            answerButton.setVisibility(View.VISIBLE);
        } else {
            typeChoiceText.setText("单选");
            // 不是多选题即为单选题
            singleChoice = true;
            answerButton.setText("下一题");
        }
        // For index 0 of 5 questions this reads "第1题(1/5)".
        subjectNumText.setText("第" + (index + 1) + "题" + "(" + (index + 1) + "/" + questions.size() + ")");
        Log.e("TAG", "收藏状态==" + questions.get(index).collectId);
        // A null collectId means the question is not collected yet; the label text set here is
        // later read by the collection click to pick add or cancel.
        if (questions.get(index).collectId == null) {
            collectionImage.setBackgroundResource(R.drawable.xingxing_blue);
            collectionText.setText("收藏");
        } else {
            collectionImage.setBackgroundResource(R.drawable.news_collection_click);
            collectionText.setText("已收藏");
        }
        questionText.setText((index + 1) + "." + questions.get(index).questionContent);

        // The image size is only known after layout, so loading waits for the next pre-draw pass.
        final ViewTreeObserver observer = questionImage.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Removes the listener first so each registration loads the image only once, not
                // on every later redraw.
                questionImage.getViewTreeObserver().removeOnPreDrawListener(this);
                int height = questionImage.getMeasuredHeight();
                int width = questionImage.getMeasuredWidth();
                // Requests a bitmap one fifth of the measured width and one third of the measured
                // height, with the same drawable as placeholder and on error.
                Picasso.with(HealthAttainmentAnswerSubjectActivity.this).load(questions.get(index).picUrl).resize(width / 5, height / 3).placeholder(R.drawable.umeng_socialize_share_pic).error(R.drawable.umeng_socialize_share_pic).into(questionImage);
                // The view is hidden when the question has no picture URL, whatever Picasso shows.
                if (questions.get(index).picUrl != null && !"".equals(questions.get(index).picUrl))
                    questionImage.setVisibility(View.VISIBLE);
                else
                    questionImage.setVisibility(View.GONE);
                return true;
            }
        });

        // The adapter gets clickListener so a tap on an option row comes back to this activity,
        // with the row position as the view tag.
        if (optionAdapter == null) {
            optionAdapter = new AnswerSubjectOptionAdapter(this, questions.get(index).optionList, clickListener, checkedOptions, questions.get(index).questionAnswer, singleChoice, selectedAnswers);
            optionListView.setAdapter(optionAdapter);
        } else {
            // Passes the new question's options, flags, mode and correct answer before the
            // refresh.
            optionAdapter.setOptionList(questions.get(index).optionList);
            optionAdapter.setCheckedMap(checkedOptions);
            optionAdapter.setSingleAnswer(singleChoice);
            optionAdapter.setCorrectAnswer(questions.get(index).questionAnswer);
            optionAdapter.notifyDataSetChanged();
        }
        // Grading marks stay hidden until the question is answered.
        optionAdapter.setShowResult(false);
        optionAdapter.setAnswerMap(selectedAnswers);
        describeLayout.setVisibility(View.GONE);
        // The answer and explanation are filled in now but stay hidden in describeLayout until the
        // question is answered.
        correctAnswerText.setText("正确答案:" + questions.get(index).questionAnswer);
        promptText.setText(questions.get(index).answerDescribe);

    }

    /**
     * Marks one option of a single-choice question as chosen and reveals the answer and
     * explanation.
     */
    private void selectOption(boolean singleChoice, int selectedIndex) {
        // 单选状态
        optionAdapter.setSingleAnswer(singleChoice);
        checkedOptions.put(selectedIndex, true);
        optionAdapter.setCheckedMap(checkedOptions);
        optionAdapter.notifyDataSetChanged();
        // The scroll is posted so it runs after the newly shown explanation has been laid out; run
        // at once, it would stop short of the new bottom.
        describeLayout.setVisibility(View.VISIBLE);
        //保证答案在屏幕最低端
        handler.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * True when sub occurs anywhere in str, including when sub is empty.
     */
    public boolean contains(String str, String sub) {
        return str.indexOf(sub) != -1;
    }

    /**
     * Handles option rows, the answer button, the collection area and the back text, telling them
     * apart by view id.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.option_rl:
                    if (!singleChoice) {
                        if (!answerLocked) {
                            // The tag is the option's position, used as key for both maps and as
                            // index into optionList.
                            int selectedIndex = (Integer) v.getTag();
                            // Tapping a checked option unchecks it and drops its letter; tapping
                            // an unchecked one checks it and records its letter.
                            if (checkedOptions.get(selectedIndex)) {
                                checkedOptions.put(selectedIndex, false);
                                selectedAnswers.remove(selectedIndex);
                                optionAdapter.notifyDataSetChanged();
                            } else {
                                optionAdapter.setSingleAnswer(singleChoice);
                                checkedOptions.put(selectedIndex, true);
                                selectedAnswers.put(selectedIndex, questions.get(currentIndex).optionList.get(selectedIndex).option);
                                optionAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // 单选题时，一旦选择了某一选项，将不允许改变
                        if (!answerLocked) {
                            int selectedIndex = (Integer) v.getTag();
                            selectOption(singleChoice, selectedIndex);
                            AnswerRecordBean record = new AnswerRecordBean();
                            // Only the first character of the correct answer is compared with the
                            // tapped option; for example an answer "B" and a tapped "C" costs one
                            // from correctCount.
                            if (!questions.get(currentIndex).optionList.get(selectedIndex).option.equals(questions.get(currentIndex).questionAnswer.substring(0, 1)))
                                //答错，正确数量减一
                                correctCount--;
                            record.option = questions.get(currentIndex).optionList.get(selectedIndex).option;
                            record.questionId = questions.get(currentIndex).questionId;
                            // The record is added at once, so this question's answer is fixed
                            // after the first tap.
                            answerRecords.add(record);
                            answerButton.setVisibility(View.VISIBLE);
                            // On the last question the button becomes the final action instead of
                            // "下一题": back to the collection list when opened for a collected
                            // question, or the result screen otherwise.
                            if (currentIndex == questions.size() - 1) {
                                if (getIntent().getStringExtra("questionid") != null)
                                    answerButton.setText("返回收藏列表");
                                else
                                    answerButton.setText("查看测评结果");
                            }
                            answerLocked = true;
                        }
                    }
                    break;
                // The current button text decides which step runs.
                case R.id.ansersubject_btn:
                    //处理点击与下一题
                    if (answerButton.getText().equals("下一题")) {
                        answerLocked = false;
                        // On the last question currentIndex stays where it is, so the following
                        // check never returns and the same question is shown again.
                        if (currentIndex < questions.size() - 1)
                            currentIndex++;
                        if (currentIndex > questions.size() - 1)
                            return;
                        showQuestion(currentIndex);
                    } else if (answerButton.getText().equals("提交")) {
                        // Joins the chosen letters in option order, each followed by ";".
                        String answer = "";

                        // For example with options A–D and positions 0 and 2 chosen, the result is
                        // "A;C;".
                        for (int i = 0; i < questions.get(currentIndex).optionList.size(); i++) {
                            if (selectedAnswers.get(i) != null)
                                answer += selectedAnswers.get(i) + ";";
                        }
                        // An empty answer keeps the question open and unlocked so the user can
                        // still choose.
                        if (answer.equals("")) {
                            Toast.makeText(HealthAttainmentAnswerSubjectActivity.this, "请选择答案后提交！", Toast.LENGTH_LONG).show();
                            return;
                        }
                        answerLocked = true;
                        optionAdapter.setAnswerMap(selectedAnswers);
                        // Grading needs an exact string match, so "A;C;" counts as correct only if
                        // the stored answer is exactly "A;C;".
                        if (!questions.get(currentIndex).questionAnswer.equals(answer))
                            correctCount--;
                        AnswerRecordBean record = new AnswerRecordBean();
                        record.option = answer;
                        record.questionId = questions.get(currentIndex).questionId;
                        answerRecords.add(record);
                        answerButton.setVisibility(View.VISIBLE);
                        // Shows the grading marks on the options and the explanation below.
                        optionAdapter.setShowResult(true);
                        optionAdapter.notifyDataSetChanged();
                        describeLayout.setVisibility(View.VISIBLE);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                        // Sets the next step's label, as in the single-choice branch above.
                        if (currentIndex == questions.size() - 1) {
                            if (getIntent().getStringExtra("questionid") != null)
                                answerButton.setText("返回收藏列表");
                            else
                                answerButton.setText("查看测评结果");
                        } else {
                            answerButton.setText("下一题");
                        }
                    } else if (answerButton.getText().equals("查看测评结果")) {
                        // Builds and posts the results; the result screen opens only after the
                        // server confirms.
                        submitAnswers();
                    } else if (answerButton.getText().equals("返回收藏列表")) {
                        finish();
                    }
                    break;
                // Does nothing until questions have loaded.
                case R.id.collection_ll:
                    //收藏
                    if (questions.size() >= 1) {
                        // The label text, not the question's collectId, decides between cancel and
                        // add.
                        if (collectionText.getText().equals("已收藏"))
                            cancelCollection(questions.get(currentIndex).questionId);
                        else
                            addCollection(questions.get(currentIndex).questionId);
                    }
                    break;
                // Closes the screen without submitting anything.
                case R.id.tv_back:
                    finish();
                    break;
            }
        }
    };

    /**
     * 封装数据，并提交考试结果
     */
    private void submitAnswers() {
        // Packs type, user, correct and wrong counts, type name and one answer entry per question
        // into the request body.
        JSONObject resultObject = new JSONObject();
        try {
            resultObject.put("typeId", getIntent().getStringExtra("typeid"));
            resultObject.put("userId", user.getId());
            resultObject.put("correctNum", correctCount);
            // Wrong answers are the loaded questions minus the remaining correct count; 10
            // questions with correctCount 7 give 3.
            resultObject.put("wrongNum", questions.size() - correctCount);
            resultObject.put("typeName", getIntent().getStringExtra("typename"));

            JSONArray answerJsonArray = new JSONArray();
            // Walks questions by position and takes the answer record at the same position, so
            // records must follow question order one to one.
            for (int i = 0; i < questions.size(); i++) {
                JSONObject answerJsonObjct = new JSONObject();
                answerJsonObjct.put("questionId", questions.get(i).questionId);
                if (answerRecords.get(i) != null) {
                    answerJsonObjct.put("option", answerRecords.get(i).option);
                } else {
                    answerJsonObjct.put("option", "");
                }
                answerJsonArray.put(answerJsonObjct);
            }
            resultObject.put("answer", answerJsonArray);
            Log.e("TAG", "封装json==" + resultObject.toString());
            // A JSONException while building the body skips the post entirely and only prints the
            // stack trace.
            postAnswers(resultObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 提交用户答题数据
     *
     * @param jsonData 封装好的json数据
     */
    public void postAnswers(String jsonData) {
        // The button stays disabled while the request is in flight, so repeated presses cannot
        // send the results twice.
        answerButton.setEnabled(false);
        ApiClient.getApiService().addTestAnswer(jsonData, user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse result, String message) {
                // Re-enabled on every reply, so a failed submit can be retried.
                answerButton.setEnabled(true);
                if (success) {
                    // Only reports an empty payload; the flag check below still runs.
                    ReJson json = JsonUtil.fromJson(result.getData().toString(), ReJson.class);
                    if (json == null || json.getData() == null) {
                        Toast.makeText(HealthAttainmentAnswerSubjectActivity.this, "数据为空！", Toast.LENGTH_LONG).show();
                    }
                    JSONObject resultJsonObject;
                    try {
                        resultJsonObject = new JSONObject(result.getData().toString());
                        // A "flag" of "0" opens the result screen and closes this one; any other
                        // value shows the server's "err" text.
                        if ("0".equals(resultJsonObject.get("flag"))) {
                            Log.e("TAG", "跳转");
                            Intent intent = new Intent(HealthAttainmentAnswerSubjectActivity.this, HealthAttainmentResultActivity.class);
                            // The result screen receives the server's "data" string plus the same
                            // type id and name this screen was opened with.
                            intent.putExtra("data", resultJsonObject.getString("data"));
                            intent.putExtra("typeid", getIntent().getStringExtra("typeid"));
                            intent.putExtra("typename", getIntent().getStringExtra("typename"));
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(HealthAttainmentAnswerSubjectActivity.this, resultJsonObject.getString("err"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {

                    }
                }
            }
        }));
    }

    /**
     * 添加收藏状态
     *
     * @param questionId 题目id
     */
    public void addCollection(String questionId) {
        // Request body with the current question's id and the user id; if building it fails, the
        // partly filled object is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("questionId", questionId);
            jsonObject.put("userId", user.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a "flag" of "0" the label and icon switch to the collected state, which makes the
        // next tap on the area cancel.
        ApiClient.getApiService().addQuestionCollects(jsonObject.toString(), user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse result, String message) {
                if (success) {
                    ReJson json = JsonUtil.fromJson(result.getData().toString(), ReJson.class);
                    if (json == null || json.getData() == null) {
                        Toast.makeText(HealthAttainmentAnswerSubjectActivity.this, "数据为空！", Toast.LENGTH_LONG).show();
                    }
                    JSONObject resultJsonObject;
                    try {
                        resultJsonObject = new JSONObject(result.getData().toString());
                        if ("0".equals(resultJsonObject.get("flag"))) {
                            Toast.makeText(HealthAttainmentAnswerSubjectActivity.this, "收藏成功", Toast.LENGTH_LONG).show();
                            collectionText.setText("已收藏");
                            collectionImage.setBackgroundResource(R.drawable.news_collection_click);
                        } else {
                            Toast.makeText(HealthAttainmentAnswerSubjectActivity.this, resultJsonObject.getString("err"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {

                    }
                }
            }
        }));
    }

    /**
     * 取消收藏
     *
     * @param questionId 题目id
     */
    private void cancelCollection(String questionId) {
        // Removes the collection for this question and user; the label and icon change only after
        // the server reports a "flag" of "0".
        ApiClient.getApiService().deleteQuestionCollects(questionId, user.getId(), "", user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse result, String message) {
                if (success) {
                    ReJson json = JsonUtil.fromJson(result.getData().toString(), ReJson.class);
                    if (json == null || json.getData() == null) {
                        Toast.makeText(HealthAttainmentAnswerSubjectActivity.this, "数据为空！", Toast.LENGTH_LONG).show();
                    }
                    JSONObject resultJsonObject;
                    try {
                        resultJsonObject = new JSONObject(result.getData().toString());
                        // Resetting the label to "收藏" makes the next tap on the collection area
                        // add the question again.
                        if ("0".equals(resultJsonObject.get("flag"))) {
                            Toast.makeText(HealthAttainmentAnswerSubjectActivity.this, "取消收藏成功！", Toast.LENGTH_LONG).show();
                            collectionText.setText("收藏");
                            collectionImage.setBackgroundResource(R.drawable.subject_collection);
                        } else {
                            Toast.makeText(HealthAttainmentAnswerSubjectActivity.this, resultJsonObject.getString("err"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {

                    }
                }
            }
        }));
    }

}
