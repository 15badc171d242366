/*
 * Drives the health-literacy tests end to end under Robolectric: the test list, answering
 * questions one at a time, collecting questions, the result screen, answer records and
 * collections. The server's data holds a test with type id "t1" and questions with ids "q1" and
 * "q2"; the comments in the code give the right options for each. setUp logs in a new resident, so
 * ANSWERS and COLLECTS rows are filtered by that resident's id. chooseOption and pressAnswerButton
 * drive the answer screen, RhbTestSupport.waitUntil waits for replies, and the assertions read the
 * button labels, toasts and stored rows.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest;

import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.Tap;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.RhbTestSupport;
import com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.activity.HealthAttainmentAnswerRecordActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.activity.HealthAttainmentAnswerSubjectActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.activity.HealthAttainmentCollectionAnswerSubjectActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.activity.HealthAttainmentResultActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.activity.HealthAttainmentSubjectCollectionActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.activity.HealthAttainmentTestListActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.bean.SubjectCollectionBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.stub.routes.ResidentBRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: health literacy tests (list, answer, collect, result). */
@RunWith(RobolectricTestRunner.class)
public class HealthAttainmentJobTest {

    /**
     * The resident logged in for the current test; its id filters the ANSWERS and COLLECTS rows.
     */
    private User user;

    @Before
    public void setUp() throws Exception {
        user = RhbTestSupport.login();
    }

    private static void chooseOption(HealthAttainmentAnswerSubjectActivity screen, int index) {
        // An option is chosen by tapping option_rl inside its row; tapInRow idles the looper first
        // and fails if that row is not laid out.
        ListView options = screen.findViewById(R.id.attainment_option_listview);
        RhbTestSupport.tapInRow(options, index, R.id.option_rl);
    }

    private static void pressAnswerButton(HealthAttainmentAnswerSubjectActivity screen) {
        // One button does several jobs: its label shows whether it submits, moves on or opens the
        // result, and the tests check that label before pressing.
        Tap.tap(screen, R.id.ansersubject_btn);
    }

    @Test
    public void answerAllQuestions_resultShowsScore() throws Exception {
        HealthAttainmentTestListActivity list = Robolectric.setupActivity(HealthAttainmentTestListActivity.class);
        ListView tests = list.findViewById(R.id.attainmenttestList);
        // The list is expected to hold a single test.
        RhbTestSupport.waitUntil("test list", () -> tests.getAdapter() != null && tests.getAdapter().getCount() == 1);
        // Tapping the row starts the answer screen with typeid "t1", and the next screen is built
        // from that intent.
        RhbTestSupport.tapInRow(tests, 0, R.id.attainmenttest_rl);
        Intent toAnswer = shadowOf(list).getNextStartedActivity();
        assertEquals(HealthAttainmentAnswerSubjectActivity.class.getName(), toAnswer.getComponent().getClassName());
        assertEquals("t1", toAnswer.getStringExtra("typeid"));

        HealthAttainmentAnswerSubjectActivity answer =
                Robolectric.buildActivity(HealthAttainmentAnswerSubjectActivity.class, toAnswer).setup().get();
        TextView number = answer.findViewById(R.id.subject_num);
        // The screen starts with an empty question number; "第1题" marks that the questions have
        // loaded.
        RhbTestSupport.waitUntil("first question", () -> number.getText().toString().startsWith("第1题"));

        // question 1 (single choice, A is right); collect it on the way
        Tap.tap(answer, R.id.collection_ll);
        // Collecting is confirmed by the label changing to "已收藏" once the server answers.
        RhbTestSupport.waitUntil("collected",
                () -> "已收藏".equals(((TextView) answer.findViewById(R.id.collection_tv)).getText().toString()));
        chooseOption(answer, 0);
        pressAnswerButton(answer);
        // question 2 (multiple choice, A and C are right)
        assertEquals("多选", ((TextView) answer.findViewById(R.id.type_choice_tv)).getText().toString());
        // Options 0 and 2 are A and C on the multiple-choice question, and the button is pressed
        // twice before question 3 is shown.
        chooseOption(answer, 0);
        chooseOption(answer, 2);
        pressAnswerButton(answer);
        pressAnswerButton(answer);
        // question 3 (single choice, B is right): answered wrongly with A
        chooseOption(answer, 0);
        // On the last question the button reads "查看测评结果", and pressing it sends the answers.
        assertEquals("查看测评结果", ((Button) answer.findViewById(R.id.ansersubject_btn)).getText().toString());
        pressAnswerButton(answer);
        RhbTestSupport.waitUntil("answers sent", answer::isFinishing);

        List<Map<String, Object>> stored = RhbTestSupport.server().store().findAll(ResidentBRoutes.ANSWERS, "userId", user.getId());
        // Two of three answers are right, so correctNum is "2", and accuracy "66" is 2 of 3 as a
        // percentage with the fraction dropped.
        assertEquals(1, stored.size());
        assertEquals("2", stored.get(0).get("correctNum"));
        assertEquals("66", stored.get(0).get("accuracy"));

        // After sending, the answer screen starts the result screen, which shows 2 right and 1
        // wrong.
        Intent toResult = shadowOf(answer).getNextStartedActivity();
        assertEquals(HealthAttainmentResultActivity.class.getName(), toResult.getComponent().getClassName());
        HealthAttainmentResultActivity result = Robolectric.buildActivity(HealthAttainmentResultActivity.class, toResult).setup().get();
        RhbTestSupport.waitUntil("result", () -> "答对2题".equals(((Button) result.findViewById(R.id.answer_yes_btn)).getText().toString()));
        assertEquals("答错1题", ((Button) result.findViewById(R.id.answer_no_btn)).getText().toString());

        // the answer records list it under its test; clearing them empties the server's records
        HealthAttainmentAnswerRecordActivity records = Robolectric.setupActivity(HealthAttainmentAnswerRecordActivity.class);
        // The answer records list holds one row for the answers just sent.
        ListView recordList = records.findViewById(R.id.attainmenttestList);
        RhbTestSupport.waitUntil("records", () -> recordList.getAdapter() != null && recordList.getAdapter().getCount() == 1);
        // tv_right opens a confirm popup, and its sure button clears the records.
        Tap.tap(records, R.id.tv_right);
        PopupWindow clear = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Tap.tap(clear.getContentView().findViewById(R.id.sure));
        RhbTestSupport.waitUntil("records cleared", () -> {
            try {
                // store() declares IOException, which a BooleanSupplier cannot throw, so the
                // exception is wrapped in an AssertionError.
                return RhbTestSupport.server().store().findAll(ResidentBRoutes.ANSWERS, "userId", user.getId()).isEmpty();
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });

        // the collected question is listed among the collections
        HealthAttainmentSubjectCollectionActivity collections = Robolectric.setupActivity(HealthAttainmentSubjectCollectionActivity.class);
        // Only question q1 was collected in this test, so one row is expected.
        ListView collected = collections.findViewById(R.id.subjectcollection_listview);
        RhbTestSupport.waitUntil("collection", () -> collected.getAdapter() != null && collected.getAdapter().getCount() == 1);
        // a collected question is asked again by its id alone, from its row and from 重做收藏的题目
        collected.performItemClick(collected.getChildAt(0), 0, 0);
        // Clicking a collected row starts the answer screen with only questionid "q1".
        Intent redo = shadowOf(collections).getNextStartedActivity();
        assertEquals("q1", redo.getStringExtra("questionid"));
        HealthAttainmentAnswerSubjectActivity again = Robolectric.buildActivity(HealthAttainmentAnswerSubjectActivity.class, redo).setup().get();
        RhbTestSupport.waitUntil("collected question", () -> "1.成人正常血压的收缩压应低于多少？"
                .equals(((TextView) again.findViewById(R.id.question_content)).getText().toString()));
        // collection_rl starts the screen that asks every collected question again.
        Tap.tap(collections, R.id.collection_rl);
        Intent redoAll = shadowOf(collections).getNextStartedActivity();
        HealthAttainmentCollectionAnswerSubjectActivity all =
                Robolectric.buildActivity(HealthAttainmentCollectionAnswerSubjectActivity.class, redoAll).setup().get();
        RhbTestSupport.waitUntil("collected questions", () -> "1.成人正常血压的收缩压应低于多少？"
                .equals(((TextView) all.findViewById(R.id.question_content)).getText().toString()));
        // with its picture, loaded from the address the reply gives, not the placeholder (the loader hands
        // pictures over in timed batches, so the clock moves on while waiting)
        RhbTestSupport.waitUntil("collected question's picture", () -> {
            // Each pass moves the clock on by 250 ms so the image loader's timed batches run; the
            // drawable is matched by its simple class name.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            return "PicassoDrawable".equals(((ImageView) all.findViewById(R.id.question_img)).getDrawable().getClass().getSimpleName());
        });
        // its row, swiped left, shows a delete button that removes it on the server
        com.garvalio.lehelper.HomeTestSupport.swipeLeft(collections, collected.getChildAt(0));
        // The delete button sits in the swiped row and is reached through tapInRow; the check
        // waits until the server has no COLLECTS rows left.
        RhbTestSupport.tapInRow(collected, 0, R.id.lv_tv_dele);
        RhbTestSupport.waitUntil("collection deleted", () -> {
            try {
                return RhbTestSupport.server().store().findAll(ResidentBRoutes.COLLECTS, "userId", user.getId()).isEmpty();
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void resultTappedTwiceQuickly_answersSavedOnce() throws Exception {
        // The answer screen is started directly with typeid and typename, without going through
        // the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthAttainmentAnswerSubjectActivity.class)
                .putExtra("typeid", "t1").putExtra("typename", "健康素养基本知识");
        HealthAttainmentAnswerSubjectActivity answer =
                Robolectric.buildActivity(HealthAttainmentAnswerSubjectActivity.class, intent).setup().get();
        TextView number = answer.findViewById(R.id.subject_num);
        RhbTestSupport.waitUntil("first question", () -> number.getText().toString().startsWith("第1题"));
        chooseOption(answer, 0);
        pressAnswerButton(answer);
        chooseOption(answer, 0);
        chooseOption(answer, 2);
        pressAnswerButton(answer);
        pressAnswerButton(answer);
        // Q1 A, Q2 A and C, and Q3 B are all the right answers, so three correct answers are
        // expected.
        chooseOption(answer, 1);
        Button submit = answer.findViewById(R.id.ansersubject_btn);
        assertEquals("查看测评结果", submit.getText().toString());
        pressAnswerButton(answer);
        // a second tap right after the first, before the reply is in, lands only on a button that takes taps
        if (submit.isEnabled() && !answer.isFinishing()) {
            // The second press only happens if the button still takes taps and the screen is not
            // closing, so the test passes whether or not it fires.
            pressAnswerButton(answer);
        }
        RhbTestSupport.waitUntil("answers sent", answer::isFinishing);
        // The pause and extra idle let a late duplicate request land before the stored answers are
        // counted.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<Map<String, Object>> stored = RhbTestSupport.server().store().findAll(ResidentBRoutes.ANSWERS, "userId", user.getId());
        // However many presses went through, exactly one answer row with all three correct is
        // expected.
        assertEquals(1, stored.size());
        assertEquals("3", stored.get(0).get("correctNum"));
    }

    @Test
    public void deletingOneCollectedQuestion_othersStayListed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthAttainmentAnswerSubjectActivity.class)
                .putExtra("typeid", "t1").putExtra("typename", "健康素养基本知识");
        HealthAttainmentAnswerSubjectActivity answer =
                Robolectric.buildActivity(HealthAttainmentAnswerSubjectActivity.class, intent).setup().get();
        TextView number = answer.findViewById(R.id.subject_num);
        TextView collect = answer.findViewById(R.id.collection_tv);
        RhbTestSupport.waitUntil("first question", () -> number.getText().toString().startsWith("第1题"));
        Tap.tap(answer, R.id.collection_ll);
        RhbTestSupport.waitUntil("first collected", () -> "已收藏".equals(collect.getText().toString()));
        chooseOption(answer, 0);
        pressAnswerButton(answer);
        // Answering q1 moves the screen to "第2题", so the second collect tap applies to q2.
        assertTrue(number.getText().toString().startsWith("第2题"));
        Tap.tap(answer, R.id.collection_ll);
        RhbTestSupport.waitUntil("second collected", () -> "已收藏".equals(collect.getText().toString()));

        // The controller is kept so that the finally block can tear the activity down.
        org.robolectric.android.controller.ActivityController<HealthAttainmentSubjectCollectionActivity> controller =
                Robolectric.buildActivity(HealthAttainmentSubjectCollectionActivity.class).setup();
        try {
            HealthAttainmentSubjectCollectionActivity collections = controller.get();
            ListView collected = collections.findViewById(R.id.subjectcollection_listview);
            // Both q1 and q2 are expected in the collection before one is deleted.
            RhbTestSupport.waitUntil("collection", () -> collected.getAdapter() != null && collected.getAdapter().getCount() == 2);
            com.garvalio.lehelper.HomeTestSupport.swipeLeft(collections, collected.getChildAt(0));
            RhbTestSupport.tapInRow(collected, 0, R.id.lv_tv_dele);
            // The "清除成功" toast marks that the delete reply was handled.
            RhbTestSupport.waitUntil("deleted", () -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
            List<Map<String, Object>> left = RhbTestSupport.server().store().findAll(ResidentBRoutes.COLLECTS, "userId", user.getId());
            // Deleting row 0 removes q1, and q2 stays both on the server and in the adapter.
            assertEquals(1, left.size());
            assertEquals("q2", left.get(0).get("questionId"));
            assertEquals(1, collected.getAdapter().getCount());
            assertEquals("q2", ((SubjectCollectionBean) collected.getAdapter().getItem(0)).questionId);
            // The count label drops to "1题" along with the list.
            assertEquals("1题", ((TextView) collections.findViewById(R.id.subject_nums)).getText().toString());
        } finally {
            // pause, stop and destroy end the activity even when an assertion above fails.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void multipleChoice_submitWithoutAnswerRefused() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), HealthAttainmentAnswerSubjectActivity.class)
                .putExtra("typeid", "t1").putExtra("typename", "健康素养基本知识");
        HealthAttainmentAnswerSubjectActivity answer =
                Robolectric.buildActivity(HealthAttainmentAnswerSubjectActivity.class, intent).setup().get();
        TextView number = answer.findViewById(R.id.subject_num);
        RhbTestSupport.waitUntil("first question", () -> number.getText().toString().startsWith("第1题"));
        // Option 1 (B) on q1 is a wrong single choice; pressing moves on to the multiple-choice
        // question, whose button reads "提交".
        chooseOption(answer, 1);
        pressAnswerButton(answer);
        assertEquals("提交", ((Button) answer.findViewById(R.id.ansersubject_btn)).getText().toString());
        // Pressing "提交" with no option ticked is refused with a toast, and no answer row is
        // stored.
        pressAnswerButton(answer);
        assertEquals("请选择答案后提交！", ShadowToast.getTextOfLatestToast());
        assertTrue(RhbTestSupport.server().store().findAll(ResidentBRoutes.ANSWERS, "userId", user.getId()).isEmpty());
    }
}
