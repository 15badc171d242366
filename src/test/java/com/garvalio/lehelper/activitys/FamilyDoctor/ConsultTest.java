/*
 * Robolectric tests that drive the consult screens against the in-process TestServer: creating a
 * question from either create screen, listing and paging earlier questions, the chat thread, and
 * evaluating a consult. Each test logs in first, seeds "ask" rows through ask(), builds the
 * activity, taps views, and polls with waitUntil for the asynchronous replies. It then checks the
 * server store and the next started intent. Failure cases route an endpoint to a throwing handler
 * and call TestServer.reset() in a finally block, which restores the routes and empties the store.
 * Loops over CREATE_SCREENS clear the ask table and the toasts between rounds so one round cannot
 * satisfy the next round's checks.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.DoctorEvaluateModel;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.MessageItemBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.CommonUtils;
import com.garvalio.lehelper.view.ClassNames;
import com.garvalio.lehelper.xlistview.XListView;
import com.garvalio.lehelper.view.chartview.ChatInputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static com.garvalio.lehelper.activitys.FamilyDoctor.FamilyTestSupport.*;
import static org.junit.Assert.*;

/** Consults: create (both screens), my consults, the consult chat, evaluating a consult. */
@RunWith(RobolectricTestRunner.class)
public class ConsultTest {

    /**
     * The logged-in resident; its userId is both the owner and the resident of every seeded
     * question.
     */
    private User user;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so ask() always has a user id to write.
        user = login();
    }

    /**
     * Seeds one open question (status "0", shutSign "0") from this user to doctor D1 and returns
     * the row map. Tests read its "Id" and change its fields. The status check after evaluating
     * shows that changes the server makes are visible through this map.
     */
    private Map<String, Object> ask(String content) throws Exception {
        return row("ask", "userId", user.getUserId(), "residentId", user.getUserId(), "residentName", "张三",
                "doctorId", "D1", "doctorName", "王医生", "content", content, "status", "0", "shutSign", "0",
                "createTime", "2026-12-16 08:00:00");
    }

    @Test
    public void createFromDoctorSendsTheQuestionAndOpensItsChat() throws Exception {
        // askD1() supplies both the doctor id and the doctor name; without the name the screen
        // closes at once (see the next test).
        AskCreate2Activity a = Robolectric.buildActivity(AskCreate2Activity.class,
                askD1()).setup().get();
        // With no content typed, the tap only shows a toast and sends nothing.
        click(a, R.id.ask_tv);
        assertEquals("请输入咨询内容", lastToast());
        ((EditText) inHeader((ListView) a.findViewById(R.id.converList), R.id.contentET)).setText("最近总是头疼");
        click(a, R.id.ask_tv);
        // Finishing is the screen's signal that the server stored the question and the chat was
        // started.
        waitUntil("ask stored and opened", () -> a.isFinishing());
        // Only one question exists for this user, so find returns the one just sent.
        Map<String, Object> stored = server().store().find("ask", "userId", user.getUserId());
        assertEquals("最近总是头疼", stored.get("content"));
        assertEquals("D1", stored.get("doctorId"));
        Intent next = nextStarted(a);
        assertEquals(AskDetailActivity.class.getName(), next.getComponent().getClassName());
        // The chat receives the new row's Id as tag_text, so it opens the question that was just
        // stored.
        assertEquals(stored.get("Id"), next.getStringExtra("tag_text"));
    }

    @Test
    public void createFromDoctorWithoutANameClosesAndIsDestroyedCleanly() throws Exception {
        // The intent carries the doctor id but no TAG_TEXT_ONE name.
        org.robolectric.android.controller.ActivityController<AskCreate2Activity> c = Robolectric.buildActivity(
                AskCreate2Activity.class, new Intent().putExtra("tag_text", "D1")).setup();
        // The check runs right after setup: the error toast and finish happen while the screen is
        // being created.
        assertEquals("数据异常", lastToast());
        assertTrue(c.get().isFinishing());
        // Driving the rest of the lifecycle checks that a screen closed during creation can still
        // pause, stop and be destroyed without throwing.
        c.pause().stop().destroy();
    }

    @Test
    public void createScreenListsEarlierQuestionsAndSendsANewOne() throws Exception {
        ask("上次的问题");
        AskCreateActivity a = Robolectric.buildActivity(AskCreateActivity.class,
                askD1()).setup().get();
        ListView list = (ListView) a.findViewById(R.id.converList);
        // The earlier question seeded above must appear before anything is sent.
        waitUntil("earlier asks", () -> dataCount(list) == 1);
        ((EditText) inHeader(list, R.id.contentET)).setText("咳嗽一周");
        click(a, R.id.ask_tv);
        // Two rows for this user means the earlier one plus the new one.
        waitUntil("second ask stored", () -> srv().store().findAll("ask", "userId", user.getUserId()).size() == 2);
    }

    /** what a create screen is opened with to ask doctor D1 */
    private static Intent askD1() {
        // tag_text carries the doctor id and TAG_TEXT_ONE the doctor's name.
        return new Intent().putExtra("tag_text", "D1").putExtra("TAG_TEXT_ONE", "王医生");
    }

    /** both create screens, opened for doctor D1 */
    private static final List<Class<? extends android.app.Activity>> CREATE_SCREENS =
            java.util.Arrays.asList(AskCreateActivity.class, AskCreate2Activity.class);

    @Test
    public void aNewMessageAfterLoadingMoreShowsEachQuestionOnce() throws Exception {
        // 21 questions make one full page of 20 plus one on the second page.
        for (int i = 0; i < 21; i++) ask("问题" + i);
        for (Class<? extends android.app.Activity> screen : CREATE_SCREENS) {
            org.robolectric.android.controller.ActivityController<? extends android.app.Activity> c = Robolectric.buildActivity(
                    screen, askD1()).setup();
            XListView list = (XListView) c.get().findViewById(R.id.converList);
            // The first load shows 20 rows; the 21st is left for load-more.
            waitUntil("first page", () -> dataCount(list) == 20);
            list.startLoadMore();
            waitUntil("second page", () -> dataCount(list) == 21);
            // a doctor's reply arrives: the list is loaded again
            c.get().sendBroadcast(new Intent(CommonUtils.buildNewMessageAction("TYPE_ASK"))
                    .putExtra(ClassNames.getEntityName(MessageItemBean.class), new MessageItemBean()));
            // Waiting for any change from 21 and then asserting exactly 20 shows the reload
            // replaced the list from its first page. Appending the reload would give 41 or more,
            // with questions repeated.
            waitUntil("reloaded", () -> dataCount(list) != 21);
            assertEquals(screen.getSimpleName(), 20, dataCount(list));
            // Closes this screen before the next one in CREATE_SCREENS is built and sent the same
            // broadcast.
            c.pause().stop().destroy();
        }
    }

    @Test
    public void aPageOfQuestionsThatFailsToLoadStopsLoadingAndIsAskedForAgain() throws Exception {
        // One full page plus one, as in the test above.
        for (int i = 0; i < 21; i++) ask("问题" + i);
        for (Class<? extends android.app.Activity> screen : CREATE_SCREENS) {
            android.app.Activity a = Robolectric.buildActivity(screen, askD1()).setup().get();
            XListView list = (XListView) a.findViewById(R.id.converList);
            waitUntil("first page", () -> dataCount(list) == 20);
            // the next page fails (the server answers 500), then is refused (flag 1)
            try {
                // Each handler is tried in turn: one throws, the other answers with status 1 but a
                // refusing flag in Data. After each, loading must stop rather than hang.
                for (com.garvalio.stub.Handler h : java.util.Arrays.<com.garvalio.stub.Handler>asList((r, st) -> {
                    throw new IllegalStateException("服务器繁忙");
                }, (r, st) -> java.util.Map.of("ResponseStatus", 1, "Message", "成功", "Data", "{\"flag\":\"1\",\"err\":\"忙\"}"))) {
                    com.garvalio.lehelper.TestServer.get().route("Dweller/FindAskList", h);
                    list.startLoadMore();
                    // isLoading() turning false shows the failed page released the load-more
                    // state.
                    waitUntil("page failed", () -> !list.isLoading());
                }
            } finally {
                // Restores the real route so the retry below reaches the store.
                com.garvalio.lehelper.TestServer.get().reset();
            }
            // After reset the store is empty, so the rows are seeded again for the next page to
            // find a 21st question.
            for (int i = 0; i < 21; i++) ask("问题" + i); // (reset emptied the store)
            list.startLoadMore();
            // A later load-more still works and brings the count to 21.
            waitUntil("second page", () -> dataCount(list) == 21);
        }
    }

    @Test
    public void aQuestionTheServerRefusesOrFailsCanBeSentAgain() throws Exception {
        for (Class<? extends android.app.Activity> screen : CREATE_SCREENS) {
            android.app.Activity a = Robolectric.buildActivity(screen,
                    askD1()).setup().get();
            EditText content = (EditText) inHeader((ListView) a.findViewById(R.id.converList), R.id.contentET);
            android.view.View askButton = a.findViewById(R.id.ask_tv);
            // the server fails (answers 500) while the question is sent
            com.garvalio.lehelper.TestServer.get().route("Dweller/AddDoctorAsk", (r, st) -> {
                throw new IllegalStateException("服务器繁忙");
            });
            try {
                content.setText("咳嗽一周");
                click(a, R.id.ask_tv);
                // The ask button being enabled again is the sign that the failed reply was
                // handled.
                waitUntil("failed reply", () -> askButton.isEnabled());
            } finally {
                // Restores the real route; the space-only send below reaches the server.
                com.garvalio.lehelper.TestServer.get().reset();
            }
            // only spaces: the server refuses the question
            content.setText("   ");
            click(a, R.id.ask_tv);
            // The space-only text passes the screen's empty check and reaches the server, which
            // refuses it. The button must come back enabled with the failure toast.
            waitUntil("refused", () -> askButton.isEnabled() && "提问失败".equals(lastToast()));
            content.setText("咳嗽一周");
            click(a, R.id.ask_tv);
            // After a refusal and a failure, a valid question is still sent and the screen
            // finishes.
            waitUntil("sent and opened", a::isFinishing);
            assertEquals("咳嗽一周", server().store().find("ask", "doctorId", "D1").get("content"));
            // Clearing the table and the toasts keeps this round's row and toast from satisfying
            // the next screen's checks.
            server().store().table("ask").clear();
            org.robolectric.shadows.ShadowToast.reset();
        }
    }

    @Test
    public void aQuestionWhosePictureFailsToUploadIsNotSentAndCanBeSentAgain() throws Exception {
        // A four-byte temp file serves as the picture; its bytes are never decoded.
        java.io.File pic = java.io.File.createTempFile("pic", ".jpg");
        java.nio.file.Files.write(pic.toPath(), new byte[]{1, 2, 3, 4});
        for (Class<? extends android.app.Activity> screen : CREATE_SCREENS) {
            android.app.Activity a = Robolectric.buildActivity(screen,
                    askD1()).setup().get();
            // the album hands back a picture
            com.garvalio.lehelper.util.upimg.ImagePicker.getInstance().processImages(java.util.Collections.singletonList(pic.getPath()));
            ((EditText) inHeader((ListView) a.findViewById(R.id.converList), R.id.contentET)).setText("咳嗽一周");
            // the server fails (answers 500) on the picture
            com.garvalio.lehelper.TestServer.get().route("Dweller/UploadFile", (r, st) -> {
                throw new IllegalStateException("服务器繁忙");
            });
            try {
                click(a, R.id.ask_tv);
                // Both the re-enabled button and the upload-failure toast are required: the screen
                // must stop and report, not send the question.
                waitUntil("upload failed", () -> a.findViewById(R.id.ask_tv).isEnabled() && "图片上传失败".equals(lastToast()));
                // No ask row means the question was not sent without its picture.
                assertNull(server().store().find("ask", "userId", user.getUserId()));
            } finally {
                com.garvalio.lehelper.TestServer.get().reset();
            }
            // A failed upload leaves the screen open for another try.
            assertFalse(screen.getSimpleName(), a.isFinishing());
            // The picture is not picked again; the retry reuses the one still selected.
            click(a, R.id.ask_tv);
            waitUntil("sent with the picture", a::isFinishing);
            // The greedy regex keeps only what follows the last "id="; a URL ending in "?id=U7"
            // gives "U7", the Id of the stored upload row.
            assertNotNull(server().store().find("upload", "Id",
                    String.valueOf(server().store().find("ask", "userId", user.getUserId()).get("picUrl1")).replaceAll(".*id=", "")));
            server().store().table("ask").clear();
            org.robolectric.shadows.ShadowToast.reset();
        }
    }

    @Test
    public void serverErrorsLoadingMembersOrDeletingAQuestionLeaveTheCreateScreensWorking() throws Exception {
        for (Class<? extends android.app.Activity> screen : CREATE_SCREENS) {
            Map<String, Object> q = ask("上次的问题");
            // Only a closed consult shows a delete button, so the row is marked closed before the
            // screen loads it.
            q.put("shutSign", "1"); // a closed consult can be deleted
            // the server fails (answers 500) on the family members and on the delete
            com.garvalio.lehelper.TestServer.get().route("Dweller/ListFamilyMember", (r, st) -> {
                throw new IllegalStateException("服务器繁忙");
            });
            com.garvalio.lehelper.TestServer.get().route("Dweller/DeleteDoctorAsk", (r, st) -> {
                throw new IllegalStateException("服务器繁忙");
            });
            // Declared before the try so they stay in scope after the finally has restored the
            // routes.
            android.app.Activity a;
            ListView list;
            try {
                a = Robolectric.buildActivity(screen,
                        askD1()).setup().get();
                list = (ListView) a.findViewById(R.id.converList);
                waitUntil("earlier asks", () -> dataCount(list) == 1);
                com.garvalio.lehelper.Tap.tap(shownRow(list, 0).findViewById(R.id.deleteBtn));
                clickInDialog(R.id.dialog_submit);
                // The recorded POST proves the delete was attempted and answered with the failure.
                waitUntil("delete failed", () -> srv().requests().contains("POST Dweller/DeleteDoctorAsk"));
            } finally {
                com.garvalio.lehelper.TestServer.get().reset();
            }
            // Reset emptied the store, so the same closed question, with the same Id, is put back
            // for the second delete.
            server().store().insert("ask", q);
            com.garvalio.lehelper.Tap.tap(shownRow(list, 0).findViewById(R.id.deleteBtn));
            clickInDialog(R.id.dialog_submit);
            // The delete now succeeds and the row leaves the list, while the screen stays open.
            waitUntil("deleted", () -> dataCount(list) == 0);
            assertFalse(screen.getSimpleName(), a.isFinishing());
        }
    }

    @Test
    public void myConsultsListTheQuestionsAndOpenTheChosenChat() throws Exception {
        Map<String, Object> first = ask("头疼");
        ask("发烧");
        // My consults lists every question of the logged-in user; two are seeded.
        MyConsultActivity a = Robolectric.buildActivity(MyConsultActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.converList);
        waitUntil("asks", () -> dataCount(list) == 2);
        // Row 0 is expected to be the first seeded question.
        clickRow(list, 0);
        Intent next = nextStarted(a);
        assertEquals(AskDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first.get("Id"), next.getStringExtra("tag_text"));
    }

    @Test
    public void chatShowsTheThreadSendsATextAndOpensTheDoctorsPage() throws Exception {
        Map<String, Object> q = ask("头疼");
        // One reply is seeded in the thread of the question.
        row("askReceive", "askId", q.get("Id"), "type", "0", "content", "多休息", "userType", "1",
                "playStatus", "1", "createTime", "2026-12-16 08:10:00");
        AskDetailActivity a = Robolectric.buildActivity(AskDetailActivity.class,
                new Intent().putExtra("tag_text", (String) q.get("Id"))).setup().get();
        // The null check lets the poll run before the list view exists; two entries are expected
        // from one question and one reply.
        waitUntil("thread", () -> a.findViewById(R.id.refreshListView) != null
                && dataCount((ListView) a.findViewById(R.id.refreshListView)) == 2);
        ListView thread = (ListView) a.findViewById(R.id.refreshListView);
        // The footer text is expected to begin with the doctor's name and the no-reply-yet
        // wording.
        assertTrue(((TextView) thread.findViewById(R.id.footerTv)).getText().toString().startsWith("王医生尚未回复"));
        ChatInputView input = (ChatInputView) a.findViewById(R.id.chatinputview);
        // Child 4 of the chat input is the send button; sending with an empty field only shows a
        // toast.
        com.garvalio.lehelper.Tap.tap(input.getChildAt(4));
        assertEquals("内容不能为空", lastToast());
        ((EditText) input.getChildAt(1)).setText("谢谢医生");
        com.garvalio.lehelper.Tap.tap(input.getChildAt(4));
        // The sent text adds a third entry once the server stores it.
        waitUntil("reply stored and shown", () -> dataCount((ListView) a.findViewById(R.id.refreshListView)) == 3);
        List<Map<String, Object>> replies = server().store().findAll("askReceive", "askId", q.get("Id"));
        // The newest stored reply carries the typed text.
        assertEquals("谢谢医生", replies.get(replies.size() - 1).get("content"));
        // 医生主页 > opens the doctor's page
        click(a, R.id.doctorInfoView);
        Intent doctorPage = nextStarted(a);
        assertEquals(DoctorDetailActivity.class.getName(), doctorPage.getComponent().getClassName());
        // The doctor's page is opened for the question's doctor, D1.
        assertEquals("D1", doctorPage.getStringExtra("tag_text"));
    }

    @Test
    public void chatUploadsAPictureAndAVoiceAndSendsTheirAddresses() throws Exception {
        Map<String, Object> q = ask("头疼");
        AskDetailActivity a = Robolectric.buildActivity(AskDetailActivity.class,
                new Intent().putExtra("tag_text", (String) q.get("Id"))).setup().get();
        // Only the question itself is in the thread before anything is sent.
        waitUntil("thread", () -> dataCount((ListView) a.findViewById(R.id.refreshListView)) == 1);
        java.io.File pic = java.io.File.createTempFile("pic", ".jpg");
        java.nio.file.Files.write(pic.toPath(), new byte[]{1, 2, 3, 4});
        java.io.File voice = java.io.File.createTempFile("voice", ".mp3");
        java.nio.file.Files.write(voice.toPath(), new byte[]{5, 6, 7});

        // The same path is passed for both arguments; the upload and the send follow without any
        // picker.
        a.uploadPhoto(pic.getPath(), pic.getPath());
        waitUntil("picture sent", () -> srv().store().findAll("askReceive", "askId", q.get("Id")).size() == 1);
        Map<String, Object> sentPic = srv().store().findAll("askReceive", "askId", q.get("Id")).get(0);
        assertEquals("4", sentPic.get("picTip1"));
        // A type of "1" marks the message as the resident's; the doctor's reply above uses "0".
        assertEquals("1", sentPic.get("type")); // the resident's, not the doctor's ("0")
        Map<String, Object> file = srv().store().find("upload", "Id", String.valueOf(sentPic.get("picUrl1")).replaceAll(".*id=", ""));
        // The stored upload holds exactly the bytes written to the temp file.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, (byte[]) file.get("bytes"));

        // 2500 ms is sent as audioTime "2", so the length is cut down to whole seconds; rounding
        // would give 3.
        a.sendVoice(voice.getPath(), 2500);
        waitUntil("voice sent", () -> srv().store().findAll("askReceive", "askId", q.get("Id")).size() == 2);
        Map<String, Object> sentVoice = srv().store().findAll("askReceive", "askId", q.get("Id")).get(1);
        assertEquals("2", sentVoice.get("audioTime"));
        assertEquals("1", sentVoice.get("type"));
        // The audio address points at this server's file endpoint, so the voice was uploaded
        // before the message was sent.
        assertTrue(String.valueOf(sentVoice.get("audioUrl")).startsWith("http://127.0.0.1:" + srv().port() + "/Dweller/File?id="));
    }

    @Test
    public void evaluatingAConsultStoresTheCommentOnce() throws Exception {
        Map<String, Object> q = ask("头疼");
        // The model carries the question and resident the comment belongs to; the screen receives
        // it as the TAG_CLASS extra.
        DoctorEvaluateModel m = new DoctorEvaluateModel();
        m.askId = (String) q.get("Id");
        m.residentId = user.getUserId();
        m.residentName = "张三";
        m.doctorName = "王医生";
        AskEvaluateActivity a = Robolectric.buildActivity(AskEvaluateActivity.class,
                new Intent().putExtra("TAG_CLASS", m)).setup().get();
        assertEquals("王医生", ((TextView) a.findViewById(R.id.doctorName)).getText().toString());
        ((TextView) a.findViewById(R.id.contentET)).setText("很耐心");
        click(a, R.id.confirmBtn);
        waitUntil("comment stored", () -> "评价成功".equals(lastToast()));
        assertEquals("很耐心", server().store().find("askComment", "askId", q.get("Id")).get("content"));
        // The question's status moves to "3" once the comment is stored.
        assertEquals("3", q.get("status"));

        AskEvaluateActivity again = Robolectric.buildActivity(AskEvaluateActivity.class,
                new Intent().putExtra("TAG_CLASS", m)).setup().get();
        // The same model is sent again; the server allows only one comment per question, so the
        // second is refused.
        click(again, R.id.confirmBtn);
        waitUntil("second comment refused", () -> "评价失败".equals(lastToast()));
    }

    @Test
    public void evaluationSendsTheScoreOfEachAspect() throws Exception {
        DoctorEvaluateModel m = new DoctorEvaluateModel();
        m.askId = (String) ask("头疼").get("Id");
        m.residentId = user.getUserId();
        m.residentName = "张三";
        AskEvaluateActivity a = Robolectric.buildActivity(AskEvaluateActivity.class,
                new Intent().putExtra("TAG_CLASS", m)).setup().get();
        ((RatingBar) a.findViewById(R.id.ratingbar_attitude)).setRating(5);
        ((RatingBar) a.findViewById(R.id.ratingbar_profession)).setRating(4);
        ((RatingBar) a.findViewById(R.id.ratingbar_help)).setRating(3);
        ((TextView) a.findViewById(R.id.contentET)).setText("很耐心");
        // Ratings of 5, 4 and 3 stars are set for the three aspects.
        click(a, R.id.confirmBtn);
        waitUntil("comment stored", () -> "评价成功".equals(lastToast()));
        Map<String, Object> comment = server().store().find("askComment", "askId", m.askId);
        // Each score is the star rating doubled: 5 gives 10, 4 gives 8, 3 gives 6.
        assertEquals("10", comment.get("serviceScore"));
        assertEquals("8", comment.get("specialtyScore"));
        assertEquals("6", comment.get("beHelpScore"));
    }

    @Test
    public void evaluationRefusesOver200Characters() throws Exception {
        DoctorEvaluateModel m = new DoctorEvaluateModel();
        m.askId = (String) ask("头疼").get("Id");
        AskEvaluateActivity a = Robolectric.buildActivity(AskEvaluateActivity.class,
                new Intent().putExtra("TAG_CLASS", m)).setup().get();
        StringBuilder sb = new StringBuilder();
        // 201 characters, one over the limit; 200 would be accepted.
        for (int i = 0; i < 201; i++) sb.append('好');
        ((TextView) a.findViewById(R.id.contentET)).setText(sb);
        click(a, R.id.confirmBtn);
        // Checked without waiting: the length check runs before any request is made.
        assertEquals("请输入200以内字数！", lastToast());
        // Nothing is stored for a refused comment.
        assertNull(server().store().find("askComment", "askId", m.askId));
    }
}
