/*
 * Walks the user one at a time through a list of saved quiz questions passed in the launching
 * intent. Each question is fetched from the server by id, rendered as single or multiple choice,
 * and checked on the device against the correct answer, after which the explanation is revealed.
 * onCreate loads the first entry, loadQuestion fills questionList and calls showQuestion, and
 * clickListener either records an answer or loads the next entry. These steps share
 * questionPosition, answerSubmitted, the two selection maps and one adapter. The star control adds
 * or removes the shown question from the saved set through the server.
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
import com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.bean.AttainmentResultanswerBean;
import com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.bean.SubjectCollectionBean;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;
import com.garvalio.lehelper.network.JsonCallback;
import com.garvalio.lehelper.network.ApiClient;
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

/**
 * 收藏题目
 */

public class HealthAttainmentCollectionAnswerSubjectActivity extends ActivitySupport {
    private ImageView backImage, questionImage, collectionImage;
    private TextView subjectNumText, collectionText, answerText, questionContentText, promptContent, typeChoiceText, titleText;
    private Button actionButton;
    private User user;
    private LinearLayout collectionLayout, describeLayout;
    private ScrollView scrollView;
    /**
     * Holds only the question or questions returned by the latest loadQuestion call, and is
     * cleared on every successful response with flag "0".
     */
    private List<AnswerSbujectQuestionBean> questionList = new ArrayList<AnswerSbujectQuestionBean>();
    private ListViewForScrollView optionListView;
    private AnswerSubjectOptionAdapter optionAdapter;
    /**
     * Maps an option's row index to whether it is checked. showQuestion resets one entry per
     * option of the new question, and the adapter draws check marks from it.
     */
    private Map<Integer, Boolean> selectedMap = new HashMap<Integer, Boolean>();
    /**
     * Maps an option's row index to that option's label for the current multiple-choice question.
     * Its entries are sorted by index when the submitted answer string is built.
     */
    private Map<Integer, String> selectedOptions = new HashMap<Integer, String>();
    /**
     * Derived in showQuestion from the length of the correct answer, and read by the option click
     * handler to choose between toggle and answer-at-once behaviour.
     */
    private boolean singleChoice = true;
    /**
     * Created while the activity is being built, so posted runnables run on the main thread after
     * the current layout pass.
     */
    private Handler handler = new Handler();
    /**
     * Starts at 0 and is incremented after each successful load, so it is both the 1-based number
     * of the shown question and the collectionList index of the next one. For example, after the
     * first load it is 1: the header reads question 1, and "下一题" fetches entry 1.
     */
    private int questionPosition;// 题目下标
    /**
     * While true, option clicks are ignored. It is set once an answer is given and cleared when a
     * new question is shown.
     */
    private boolean answerSubmitted = false; // 是否提交过答案
    /**
     * Grows by one entry per answered question and is never cleared. submitAnswers pairs it with
     * questionList by index.
     */
    private List<AnswerRecordBean> answerRecords = new ArrayList<AnswerRecordBean>();
    private List<SubjectCollectionBean> collectionList;
    /**
     * currentIndex is never assigned here, so it stays 0 and matches showQuestion(0). correctCount
     * starts at the number of loaded questions and drops by one for each wrong answer.
     */
    private int currentIndex, correctCount;// 当前题号下标 正确答案数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_attainment_answersubject);
        user = UserManager.getInstance().getUser(this);
        initViews();
        titleText.setText("收藏题目");
        bindListeners();
        // The extra must be a serialized list of SubjectCollectionBean. The first entry is read
        // immediately, so an empty list throws here.
        collectionList = (List<SubjectCollectionBean>) getIntent().getSerializableExtra("list");
        loadQuestion(collectionList.get(questionPosition).questionId);

    }

    private void initViews() {
        optionListView = (ListViewForScrollView) findViewById(R.id.attainment_option_listview);
        subjectNumText = (TextView) findViewById(R.id.subject_num);
        collectionImage = (ImageView) findViewById(R.id.collection_img);
        collectionText = (TextView) findViewById(R.id.collection_tv);
        questionContentText = (TextView) findViewById(R.id.question_content);
        questionImage = (ImageView) findViewById(R.id.question_img);
        answerText = (TextView) findViewById(R.id.sure_tv);
        promptContent = (TextView) findViewById(R.id.prompt_content);
        describeLayout = (LinearLayout) findViewById(R.id.describe_ll);
        scrollView = (ScrollView) findViewById(R.id.three_scroll);
        typeChoiceText = (TextView) findViewById(R.id.type_choice_tv);
        actionButton = (Button) findViewById(R.id.ansersubject_btn);
        collectionLayout = (LinearLayout) findViewById(R.id.collection_ll);
        backImage = (ImageView) findViewById(R.id.backImg);
        titleText = (TextView) findViewById(R.id.title);
    }

    private void bindListeners() {
        actionButton.setOnClickListener(clickListener);
        collectionLayout.setOnClickListener(clickListener);
        backImage.setOnClickListener(clickListener);
    }


    /**
     * 获取题目
     */
    public void loadQuestion(String questionId) {
        // Requests the question by user id, the "typeid" extra, question id and city code. The
        // response is handled asynchronously.
        ApiClient.getApiService().questionList(user.getId(), getIntent().getStringExtra("typeid"), questionId, user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse data, String errMsg) {
                if (success) {
                    ReJson resultDate = JsonUtil.fromJson(data.getData().toString(),
                            ReJson.class);
                    // This check only shows a toast. Processing does not return here and goes on
                    // to parse the same payload below.
                    if (resultDate == null || resultDate.getData() == null) {
                        Toast.makeText(HealthAttainmentCollectionAnswerSubjectActivity.this, "数据为空！", Toast.LENGTH_LONG).show();
                        questionList.clear();
                        answerSubmitted = true;
                        if (optionAdapter != null) {
                            optionAdapter.notifyDataSetChanged();
                        }
                    }
                    try {
                        JSONObject resultObject = new JSONObject(data.getData().toString());
                        // getJSONArray throws JSONException when "data" is missing or is not an
                        // array, before flag is checked, so such a response ends in the "数据异常"
                        // toast.
                        JSONArray jsonArray = resultObject.getJSONArray("data");
                        if ("0".equals(resultObject.get("flag"))) {
                            questionList.clear();
                            answerSubmitted = true;
                            // An empty data array leaves questionList cleared and the previous
                            // question still on screen, with its options locked.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    AnswerSbujectQuestionBean questionBean = JsonUtil.fromJson(jsonArray.get(i).toString(), AnswerSbujectQuestionBean.class);
                                    questionList.add(questionBean);
                                }
                                if (questionList.size() > 0) {
                                    // The position only advances while entries remain. Once it has
                                    // reached the list size, the button text is switched to the
                                    // finish label instead.
                                    if (questionPosition < collectionList.size()) {
                                        questionPosition += 1;
                                    } else {
                                        actionButton.setText("返回收藏列表");
                                    }
                                    // The correct count is reset to the batch size on every load,
                                    // so it only ever covers the current batch.
                                    correctCount = questionList.size();
                                    answerSubmitted = false;
                                    // Always shows the first question of the batch, which is why
                                    // the other handlers index questionList with currentIndex (0).
                                    showQuestion(0);
                                }
                            }
                        } else {
                            Toast.makeText(HealthAttainmentCollectionAnswerSubjectActivity.this, resultObject.getString("err"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(HealthAttainmentCollectionAnswerSubjectActivity.this, "数据异常！", Toast.LENGTH_LONG).show();
                    }
                }

            }
        }));
    }

    /**
     * Resets selection state and redraws every question-related view for questionList[position],
     * reusing the single adapter when it already exists.
     */
    private void showQuestion(int position) {
        //初始化操作
        for (int i = 0; i < questionList.get(position).optionList.size(); i++) {
            selectedMap.put(i, false);
        }
        // The button starts hidden. For multiple choice it is shown again at once as "提交", while
        // for single choice the option click shows it.
        actionButton.setVisibility(View.GONE);
        // Any correct answer longer than two characters is treated as multiple choice. For
        // example, "A" (length 1) gives single choice, while "A;B;" (length 4) gives multiple
        // choice.
        if (questionList.get(position).questionAnswer.length() > 2) {
            typeChoiceText.setText("多选");
            singleChoice = false;
            selectedOptions.clear();
            actionButton.setText("提交");
            actionButton.setVisibility(View.VISIBLE);
        } else {
            typeChoiceText.setText("单选");
            singleChoice = true;
            actionButton.setText("下一题");
        }
        // questionPosition has already been incremented by loadQuestion, so with 5 saved questions
        // the first one shows "第1题(1/5)".
        subjectNumText.setText("第" + questionPosition + "题" + "(" + questionPosition + "/" + collectionList.size() + ")");
        // A null collectId means the question is not currently saved. The text set here is what
        // the star click handler later reads to decide between saving and removing.
        if (questionList.get(position).collectId == null) {
            collectionImage.setBackgroundResource(R.drawable.xingxing_blue);
            collectionText.setText("收藏");
        } else {
            collectionImage.setBackgroundResource(R.drawable.news_collection_click);
            collectionText.setText("已收藏");
        }
        //加载题目内容
        questionContentText.setText((position + 1) + "." + questionList.get(position).questionContent);
        //加载图片
        final ViewTreeObserver observer = questionImage.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so the image is requested only once for each
                // showQuestion call.
                questionImage.getViewTreeObserver().removeOnPreDrawListener(this);
                int height = questionImage.getMeasuredHeight();
                int width = questionImage.getMeasuredWidth();
                Picasso.with(HealthAttainmentCollectionAnswerSubjectActivity.this).load(questionList.get(0).picUrl)
                        .resize(width, height).placeholder(R.drawable.umeng_socialize_share_pic)
                        .error(R.drawable.umeng_socialize_share_pic)
                        .into(questionImage);
                return true;
            }
        });
        // On later questions, the existing adapter is given the new options, checked map, mode and
        // correct answer, then redrawn.
        if (optionAdapter == null) {
            optionAdapter = new AnswerSubjectOptionAdapter(HealthAttainmentCollectionAnswerSubjectActivity.this, questionList.get(position).optionList, clickListener, selectedMap, questionList.get(position).questionAnswer, singleChoice, selectedOptions);
            optionListView.setAdapter(optionAdapter);
        } else {
            optionAdapter.setOptionList(questionList.get(position).optionList);
            optionAdapter.setCheckedMap(selectedMap);
            optionAdapter.setSingleAnswer(singleChoice);
            optionAdapter.setCorrectAnswer(questionList.get(position).questionAnswer);
            optionAdapter.notifyDataSetChanged();
        }
        // The result colouring stays off until a multiple-choice answer is submitted.
        // Single-choice answers show through the checked map instead.
        optionAdapter.setShowResult(false);
        optionAdapter.setAnswerMap(selectedOptions);
        describeLayout.setVisibility(View.GONE);
        // The correct answer and explanation are filled in now but stay hidden inside
        // describeLayout until the user answers.
        answerText.setText("正确答案:" + questionList.get(position).questionAnswer);
        promptContent.setText(questionList.get(position).answerDescribe);
    }

    /**
     * Marks the tapped option as chosen and reveals the explanation. Scrolling to the bottom is
     * posted so that it runs after describeLayout has become visible and been laid out.
     */
    private void showSingleAnswer(boolean singleChoice, int position) {
        optionAdapter.setSingleAnswer(singleChoice);
        selectedMap.put(position, true);
        optionAdapter.setCheckedMap(selectedMap);
        optionAdapter.notifyDataSetChanged();
        describeLayout.setVisibility(View.VISIBLE);
        handler.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * 判断字符串是否包含指定字符串
     *
     * @param strs
     * @param tag
     * @return
     */
    public boolean containsString(String strs, String tag) {
        // Returns true when tag occurs anywhere in strs. An empty tag always matches because
        // indexOf returns 0.
        int start = strs.indexOf(tag);
        if (start != -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shared by the option rows (through the adapter), the main button, the star control and the
     * back icon, which are told apart by view id.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.option_rl:// 选项
                    if (!singleChoice) { // 多选

                        if (!answerSubmitted) {
                            // The adapter stores each option's row index as the view tag, and this
                            // index keys both selection maps.
                            int position = (int) v.getTag();
                            // The unboxing relies on showQuestion having put an entry for every
                            // option index of the current question.
                            if (selectedMap.get(position)) {
                                selectedMap.put(position, false);
                                selectedOptions.remove(position);
                                optionAdapter.notifyDataSetChanged();
                            } else {
                                optionAdapter.setSingleAnswer(singleChoice);
                                selectedMap.put(position, true);
                                // Stores the option's label, which is later joined into the
                                // submitted answer string.
                                selectedOptions.put(position, questionList.get(currentIndex).optionList.get(position).option);
                                optionAdapter.notifyDataSetChanged();
                            }


                        }
                    } else { // 单选
                        if (!answerSubmitted) {
                            int position = (int) v.getTag();
                            showSingleAnswer(singleChoice, position);
                            //记录答题情况
                            AnswerRecordBean record = new AnswerRecordBean();
                            // A single answer is correct when the chosen label equals the first
                            // character of questionAnswer. For example, choosing "B" when the
                            // answer is "B" leaves correctCount unchanged.
                            if (!questionList.get(currentIndex).optionList.get(position).option.equals(questionList.get(currentIndex).questionAnswer.substring(0,1))) {
                                correctCount--;
                            }
                            record.option = questionList.get(currentIndex).optionList.get(position).option;
                            record.questionId = questionList.get(currentIndex).questionId;
                            answerRecords.add(record);
                            // The button already reads "下一题" from showQuestion. It is only
                            // revealed here, unless this was the last saved question.
                            actionButton.setVisibility(View.VISIBLE);
                            if(questionPosition==collectionList.size()){
                                actionButton.setText("返回收藏列表");
                            }
                            answerSubmitted = true;
                        }
                    }
                    break;
                case R.id.ansersubject_btn:
                    // The button's label doubles as its state, so each branch here depends on the
                    // exact texts set in showQuestion and in the option handler.
                    if (actionButton.getText().equals("下一题")) {
                        answerSubmitted = false;
                        // questionPosition already points at the next entry because loadQuestion
                        // advanced it after the previous load.
                        loadQuestion(collectionList.get(questionPosition).questionId);
                        Log.e("TAG", "questionID==" + collectionList.get(questionPosition).questionId);

                    } else if (actionButton.getText().equals("提交")) {
                        String answer = "";
                        // Labels are joined in option-index order, each followed by ";". For
                        // example, checking the options at index 2 and then 0, labelled "C" and
                        // "A", gives "A;C;".
                        for (int i = 0; i < questionList.get(currentIndex).optionList.size(); i++) {
                            if (selectedOptions.get(i) != null) {
                                answer += selectedOptions.get(i) + ";";
                            }
                        }
                        if (answer.equals("")) {
                            Toast.makeText(HealthAttainmentCollectionAnswerSubjectActivity.this, "请选择答案后提交！", Toast.LENGTH_LONG).show();
                        } else {
                            answerSubmitted = true; // 表示已提交答案
                            optionAdapter.setAnswerMap(selectedOptions);
                            // An exact string comparison is used, so the answer only counts as
                            // correct when questionAnswer uses the same order and separators.
                            if (!questionList.get(currentIndex).questionAnswer.equals(answer)) {
                                correctCount--;
                            }
                            AnswerRecordBean record = new AnswerRecordBean();
                            record.option = answer;
                            record.questionId = questionList.get(currentIndex).questionId;
                            answerRecords.add(record);
                            actionButton.setVisibility(View.VISIBLE);
                            optionAdapter.setShowResult(true);
                            optionAdapter.notifyDataSetChanged();
                            describeLayout.setVisibility(View.VISIBLE);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                }
                            });
                            // After the last saved question has been answered, the button leaves
                            // the screen instead of loading another one.
                            if(questionPosition==collectionList.size()){
                                actionButton.setText("返回收藏列表");
                            } else {
                                actionButton.setText("下一题");
                            }
                        }

                    } else if (actionButton.getText().equals("查看测评结果")) {
                        submitAnswers();
                    } else if (actionButton.getText().equals("返回收藏列表")) {
                        finish();
                    }
                    break;
                case R.id.collection_ll: // 收藏或取消收藏
                    // The guard stops a star tap from indexing an empty list before a question has
                    // loaded or after an empty response.
                    if (questionList.size() >= 1) {
                        if (collectionText.getText().equals("已收藏")) {
                            cancelCollectQuestion(questionList.get(currentIndex).questionId);
                        } else {
                            collectQuestion(questionList.get(currentIndex).questionId);
                        }
                    }
                    break;
                case R.id.backImg:
                    finish();
                    break;
            }
        }
    };

    /**
     * 封装json并提交答题结果
     */
    private void submitAnswers() {
        // Builds the result payload with the type id, the right and wrong counts, the type name,
        // and one {questionId, option} pair per loaded question.
        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("typeId", getIntent().getStringExtra("typeid"));
            mainObject.put("correctNum", correctCount);
            // The wrong count is derived from the batch size. For example, with 3 questions and
            // correctCount 2, wrongNum is 1.
            mainObject.put("wrongNum", questionList.size() - correctCount);
            mainObject.put("typeName",getIntent().getStringExtra("typename"));
            JSONArray array = new JSONArray();
            // The i-th loaded question is paired with the i-th recorded answer, so the records are
            // expected in the same order as questionList.
            for (int i = 0; i < questionList.size(); i++) {
                JSONObject itemObject = new JSONObject();
                itemObject.put("questionId", questionList.get(i).questionId);
                if (answerRecords.get(i) != null) {
                    itemObject.put("option", answerRecords.get(i).option);
                } else {
                    itemObject.put("option", "");
                }

                array.put(itemObject);
            }
            mainObject.put("answer", array);
            Log.e("TAG", "封装json==" + mainObject.toString());
            commitAnswers(mainObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 答题提交
     */
    public void commitAnswers(String answerRecords) {
        // Posts the JSON string built by submitAnswers. On success it opens the result screen with
        // the server's evaluation.
        ApiClient.getApiService().addTestAnswer(answerRecords, user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse data, String errMsg) {
                if (success) {
                    ReJson resultDate = JsonUtil.fromJson(data.getData().toString(),
                            ReJson.class);
                    if (resultDate == null || resultDate.getData() == null) {
                        Toast.makeText(HealthAttainmentCollectionAnswerSubjectActivity.this, "数据为空！", Toast.LENGTH_LONG).show();
                    }
                    try {
                        JSONObject object = new JSONObject(data.getData().toString());
                        if ("0".equals(object.get("flag"))) {
                            // The evaluation comes from the "answer" field. A null parse result
                            // leaves the user on this screen with no message.
                            AttainmentResultanswerBean resultAnswerBean = JsonUtil.fromJson(object.getString("answer"), AttainmentResultanswerBean.class);
                            if (resultAnswerBean != null) {
                                Intent intent = new Intent(HealthAttainmentCollectionAnswerSubjectActivity.this, HealthAttainmentResultActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bean", resultAnswerBean);
                                intent.putExtras(bundle);
                                intent.putExtra("typeid", resultAnswerBean.typeId);
                                startActivity(intent);
                                // Finishing stops the back button from returning to the already
                                // submitted questions.
                                finish();
                            }
                        } else {
                            Toast.makeText(HealthAttainmentCollectionAnswerSubjectActivity.this, object.getString("err"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }));
    }

    /**
     * 收藏操作
     */
    public void collectQuestion(String questionId) {
        // The question id is wrapped in a single-field JSON body for the save request.
        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("questionId", questionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getApiService().addQuestionCollects(mainObject.toString(), user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse data, String errMsg) {
                if (success) {
                    ReJson resultDate = JsonUtil.fromJson(data.getData().toString(),
                            ReJson.class);
                    if (resultDate == null || resultDate.getData() == null) {
                        Toast.makeText(HealthAttainmentCollectionAnswerSubjectActivity.this, "数据为空！", Toast.LENGTH_LONG).show();
                    }
                    try {
                        JSONObject object = new JSONObject(data.getData().toString());
                        if ("0".equals(object.get("flag"))) {
                            Toast.makeText(HealthAttainmentCollectionAnswerSubjectActivity.this, "收藏成功", Toast.LENGTH_LONG).show();
                            // Changing the label flips the next star tap to the cancel path,
                            // because the click handler reads this text.
                            collectionText.setText("已收藏");
                            collectionImage.setBackgroundResource(R.drawable.news_collection_click);
                        } else {
                            Toast.makeText(HealthAttainmentCollectionAnswerSubjectActivity.this, object.getString("err"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }));
    }

    /**
     * 取消收藏
     */
    private void cancelCollectQuestion(String questionId) {
        // Removes the save by question id and user id. As with collectQuestion, the star view only
        // changes once the server reports flag "0".
        ApiClient.getApiService().deleteQuestionCollects(questionId, user.getId(), "", user.getCITYCODE()).enqueue(new JsonCallback(new JsonResultCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse data, String errMsg) {
                if (success) {
                    ReJson resultDate = JsonUtil.fromJson(data.getData().toString(),
                            ReJson.class);
                    if (resultDate == null || resultDate.getData() == null) {
                        Toast.makeText(HealthAttainmentCollectionAnswerSubjectActivity.this, "数据为空！", Toast.LENGTH_LONG).show();
                    }
                    try {
                        JSONObject object = new JSONObject(data.getData().toString());
                        if ("0".equals(object.get("flag"))) {
                            Toast.makeText(HealthAttainmentCollectionAnswerSubjectActivity.this, "取消收藏成功！", Toast.LENGTH_LONG).show();
                            // Resetting the label sends the next star tap back to collectQuestion.
                            collectionText.setText("收藏");
                            collectionImage.setBackgroundResource(R.drawable.subject_collection);
                        } else {
                            Toast.makeText(HealthAttainmentCollectionAnswerSubjectActivity.this, object.getString("err"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }));
    }
}
