/*
 * Robolectric test of the self-test flow, from the subject list through the cover screen's
 * questions to a scored result. The subject row starts the cover screen, and its start button then
 * shows the questions one at a time. Each chosen option adds points, and after the last question
 * the result panel shows a verdict that depends on the total. The again button restarts on the
 * same cover screen, so the second round is answered in place.
 */
package com.garvalio.lehelper.activitys.RegionalResident.selftest;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.Tap;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.RhbTestSupport;
import com.garvalio.lehelper.activitys.RegionalResident.selftest.activity.SelfTestCoverActivity;
import com.garvalio.lehelper.activitys.RegionalResident.selftest.activity.SelfTestSubjectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job: self tests (subjects, cover, questions, scored result). */
@RunWith(RobolectricTestRunner.class)
public class SelfTestJobTest {

    /**
     * Logs in before each test so the screens load as the signed-in user.
     */
    @Before
    public void setUp() throws Exception {
        RhbTestSupport.login();
    }

    /**
     * Taps optionitem_rl in the given row of the option list, which answers the current question.
     */
    private static void chooseOption(SelfTestCoverActivity cover, int index) {
        ListView options = cover.findViewById(R.id.option_listview);
        RhbTestSupport.tapInRow(options, index, R.id.optionitem_rl);
    }

    @Test
    public void answerQuestions_resultFollowsScore() throws Exception {
        SelfTestSubjectActivity subjects = Robolectric.setupActivity(SelfTestSubjectActivity.class);
        ListView list = subjects.findViewById(R.id.subjectlist);
        // The adapter stays null until the subjects load, so it is checked before counting.
        RhbTestSupport.waitUntil("subjects", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        RhbTestSupport.tapInRow(list, 0, R.id.selftest_rl);
        Intent toCover = shadowOf(subjects).getNextStartedActivity();
        assertEquals(SelfTestCoverActivity.class.getName(), toCover.getComponent().getClassName());

        SelfTestCoverActivity cover = Robolectric.buildActivity(SelfTestCoverActivity.class, toCover).setup().get();
        assertEquals("测测你是否有睡眠质量自测", ((TextView) cover.findViewById(R.id.tv_title)).getText().toString());
        Tap.tap(cover, R.id.start_test_btn);
        TextView question = cover.findViewById(R.id.questioncontent);
        RhbTestSupport.waitUntil("first question", () -> question.getText().toString().startsWith("1."));

        // Answering moves straight on to question two, since the next assertion runs without
        // waiting.
        chooseOption(cover, 2);   // 2 points
        assertEquals("2.您夜间醒来的次数？", question.getText().toString());
        chooseOption(cover, 1);   // 1 point: 3 in all
        // Two questions totalling 3 points give the 睡眠欠佳 verdict.
        RhbTestSupport.waitUntil("result", () -> cover.findViewById(R.id.result_rl).getVisibility() == View.VISIBLE);
        assertEquals("睡眠欠佳", ((TextView) cover.findViewById(R.id.result_btn)).getText().toString());

        // again: the lowest answers give the other result
        Tap.tap(cover, R.id.again_test_btn);
        // Index 0 on both questions gives the lowest total, and so the other verdict.
        chooseOption(cover, 0);
        chooseOption(cover, 0);
        RhbTestSupport.waitUntil("second result",
                () -> "睡眠良好".equals(((TextView) cover.findViewById(R.id.result_btn)).getText().toString()));
    }
}
