/*
 * Opens the doctor-side detail screens under Robolectric over the RdTestSupport store and checks
 * what they render or send. Every test begins with store() and loginDoctor(), seeds the rows the
 * screen reads, then builds the screen from an intent carrying the ids it expects. Screens load
 * asynchronously, so results are awaited with a named waitUntil; refusals made on the device, such
 * as a QR code for the wrong resident, are asserted straight away. Some tests post events on the
 * default EventBus as other screens would. Others call the ApiClient service directly to create
 * the data the resident's screens send.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.TestServer;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.AskEvaluateActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.MessageListActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.NewRemActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.PhotoViewViewPagerActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.ResidentDetailsActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.ResidentNoticeDetailActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.SignServiceDetailsActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.residentmanage.GetManageResidentListResultDataBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.model.KeyValue;
import com.garvalio.lehelper.network.ApiClient;
import com.garvalio.lehelper.util.intent.ViewInjector;
import com.garvalio.lehelper.view.pulltolistview.PullToRefreshListView;
import com.garvalio.lehelper.zxing.QRScannerActivity;
import com.garvalio.stub.Store;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import static com.garvalio.lehelper.activitys.RegionalDoctor.RdTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Resident detail, a consult's evaluation, the sign service detail with its QR confirmation, and
 * the doctor's message centre, and the photo viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorDetailScreensTest {

    /**
     * The resident helper writes r1 with two comma-separated tags, which the flow layout renders
     * as two children.
     */
    @Test
    public void residentDetailShowsTheResidentAndTheirTags() throws Exception {
        Store st = store();
        loginDoctor();
        resident(st, "r1", "张三", "高血压,糖尿病", true);
        // The detail screen takes the pid, resident id and name as extras.
        Intent intent = new Intent().putExtra("id", "pid-r1").putExtra("residentId", "r1").putExtra("name", "张三");
        final ResidentDetailsActivity detail = Robolectric.buildActivity(ResidentDetailsActivity.class, intent).setup().get();
        // the resident's views sit in the list's header, which is laid out once the detail has come
        waitUntil("resident detail", () -> {
            TextView name = detail.findViewById(R.id.nameTv);
            // The view may not be laid out yet, so the condition checks for null before reading
            // its text.
            return name != null && "张三".contentEquals(name.getText());
        });
        assertEquals("东城社区", ((TextView) detail.findViewById(R.id.shequ_tv)).getText().toString());
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.id_flowlayout)).getChildCount());
        // no family members besides the resident: the family section is hidden
        assertEquals(View.GONE, detail.findViewById(R.id.show_familymember_layout).getVisibility());
    }

    @Test
    public void askEvaluationShowsTheResidentsStarsAndWords() throws Exception {
        Store st = store();
        loginDoctor();
        Map<String, Object> ask = st.insert("ask", row("userId", "r1", "residentId", "r1", "doctorId", DOCTOR_ID,
                "content", "头疼三天", "createTime", now()));
        // The comment row refers to the ask by its generated Id, which is also passed to the
        // screen as a string extra.
        st.insert("askComment", row("askId", ask.get("Id"), "userId", "r1", "userName", "张三", "content", "回复很及时",
                "serviceScore", "10", "specialtyScore", "8", "beHelpScore", "6"));
        Intent intent = new Intent().putExtra("askId", String.valueOf(ask.get("Id")));
        AskEvaluateActivity evaluate = Robolectric.buildActivity(AskEvaluateActivity.class, intent).setup().get();
        final TextView content = evaluate.findViewById(R.id.evaluate_tv);
        waitUntil("evaluation", () -> "回复很及时".contentEquals(content.getText()));
        assertEquals("张三", ((TextView) evaluate.findViewById(R.id.residentname)).getText().toString());
        // the score is the mean 8 of 10, shown as 4 stars
        assertEquals(4.0f, ((RatingBar) evaluate.findViewById(R.id.ratingbar_attitude)).getRating(), 0.01f);
    }

    @Test
    public void scanningTheResidentsCodeConfirmsTheServiceRecord() throws Exception {
        Store st = store();
        loginDoctor();
        resident(st, "r1", "张三", "", true);
        // A record with submitStatus 0 is seeded, and the sign service lists it through an item
        // whose id is the record's Id, so confirming that item can update this very record.
        Map<String, Object> record = st.insert("serviceRecord", row("userId", "r1", "doctorId", DOCTOR_ID,
                "serverContent", "健康体检", "serverDate", "1765843200000", "submitStatus", "0"));
        Map<String, Object> item = row("id", record.get("Id"), "tableName", "PHS_EXAM", "columName", "ID",
                "serverContent", "健康体检", "serverDate", "1765843200000", "submitStatus", "0");
        st.insert("signService", row("signPsnId", "psn-1", "message", "健康体检", "records", Collections.singletonList(item)));
        GetManageResidentListResultDataBean resident = new GetManageResidentListResultDataBean();
        resident.residentId = "r1";
        resident.pid = "pid-r1";
        resident.name = "张三";
        // The resident is handed over through ViewInjector; pid-r1 is the pid a scanned code has
        // to match.
        resident.signPsnId = "psn-1";
        Intent intent = new Intent();
        ViewInjector.putExtra(intent, resident);
        ActivityController<SignServiceDetailsActivity> controller =
                Robolectric.buildActivity(SignServiceDetailsActivity.class, intent).setup();
        final ListView list = controller.get().findViewById(R.id.listview);
        // Once loaded, the list holds the one sign service.
        waitUntil("sign services", () -> list.getAdapter().getCount() == 1);

        // what QRScannerActivity posts for a code that is not this resident's
        KeyValue other = new KeyValue();
        other.key = QRScannerActivity.KEY_QRCODE;
        other.value = "pid-r9";
        // pid-r9 is not the resident's pid, so the screen refuses on the spot and the toast is
        // read without waiting.
        EventBus.getDefault().post(other);
        assertEquals("数据不匹配", ShadowToast.getTextOfLatestToast());

        KeyValue scanned = new KeyValue();
        scanned.key = QRScannerActivity.KEY_QRCODE;
        scanned.value = "pid-r1";
        // pid-r1 matches, so the record's submitStatus becomes 1 and the success toast follows;
        // both come after a server call and are awaited.
        EventBus.getDefault().post(scanned);
        waitUntil("confirmed", () -> "1".equals(st.find("serviceRecord", "Id", record.get("Id")).get("submitStatus")));
        waitUntil("toast", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        controller.destroy();
    }

    @Test
    public void aResidentsAskSignApplyAndEvaluationReachTheDoctorsMessageCentre() throws Exception {
        Store st = store();
        loginDoctor();
        // This row places DOCTOR_ID in TEAM_ID, the team the sign apply below is sent to.
        st.insert("signTeamMember", row("teamId", TEAM_ID, "hspStaffBaseinfoId", DOCTOR_ID, "doctorName", "王医生"));
        // a type with no messages yet is not listed (it has no time to show)
        st.insert("messageTaskType", row("taskType", "TYPE_DOC_NOTIFY", "taskName", "通知"));
        // what the resident's screens send
        ApiClient.getApiService().dwellerAddDoctorAsk("r1", "r1", "张三", "王医生", "头疼三天", DOCTOR_ID, "411000",
                "", "", "", "", "", "").execute();
        // The ask's Id is read back from the store so the comment call can name it.
        String askId = String.valueOf(st.find("ask", "userId", "r1").get("Id"));
        ApiClient.getApiService().dwellerAskComments(askId, "r1", "回复很及时", "10", "8", "6", "张三", "411000").execute();
        ApiClient.getApiService().dwellerSignApply(TEAM_ID, "r2", "东城路1号", "2026-12-20", "0", "13800000002", "李四",
                "411000").execute();

        NewRemActivity messages = Robolectric.buildActivity(NewRemActivity.class).setup().get();
        final ListView types = ((PullToRefreshListView) messages.findViewById(R.id.listview)).getRefreshableView();
        // The notice type has no messages, so two types remain listed.
        waitUntil("message types", () -> rows(types) == 2);
        // The click goes to position getHeaderViewsCount(), the first row after any headers, which
        // must be the consult type TYPE_DOC_ASK.
        types.performItemClick(null, types.getHeaderViewsCount(), 0);
        Intent next = shadowOf(messages).getNextStartedActivity();
        assertEquals("TYPE_DOC_ASK", next.getStringExtra("tasktype"));

        MessageListActivity typeList = Robolectric.buildActivity(MessageListActivity.class, next).setup().get();
        final ListView typeRows = ((PullToRefreshListView) typeList.findViewById(R.id.listview)).getRefreshableView();
        // The ask and its evaluation are two messages of the same type; the second row, one past
        // the headers, is the evaluation, and it opens AskEvaluateActivity with the ask's Id.
        waitUntil("the ask and its evaluation", () -> rows(typeRows) == 2);
        typeRows.performItemClick(null, typeRows.getHeaderViewsCount() + 1, 1);
        Intent evaluation = shadowOf(typeList).getNextStartedActivity();
        assertEquals(AskEvaluateActivity.class.getName(), evaluation.getComponent().getClassName());
        assertEquals(askId, evaluation.getStringExtra("askId"));
    }

    @Test
    public void aFailedPullToRefreshOfTheMessageCentreOrAMessageListClosesItsHeader() throws Exception {
        Store st = store();
        loginDoctor();
        // One type with one message, so each list shows a single row before the refreshes are
        // tried.
        st.insert("messageTaskType", row("taskType", "TYPE_DOC_ASK", "taskName", "居民咨询"));
        st.insert("message", row("userId", DOCTOR_ID, "taskType", "TYPE_DOC_ASK", "msgTypeId", "D1",
                "messageResult", "头疼三天", "isRead", "2", "createDate", String.valueOf(System.currentTimeMillis())));
        NewRemActivity messages = Robolectric.buildActivity(NewRemActivity.class).setup().get();
        final PullToRefreshListView list = messages.findViewById(R.id.listview);
        waitUntil("message types", () -> rows(list.getRefreshableView()) == 1);
        Intent intent = new Intent().putExtra("tasktype", "TYPE_DOC_ASK");
        MessageListActivity typeList = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        final PullToRefreshListView typeRows = typeList.findViewById(R.id.listview);
        waitUntil("the ask message", () -> rows(typeRows.getRefreshableView()) == 1);
        // the server is busy when the doctor pulls the lists down (reset() lays its routes again)
        TestServer.get().route("Dweller/GetMessageTaskType", (r, s) -> row("ResponseStatus", 0, "Message", "服务器繁忙"));
        // Both list endpoints now answer ResponseStatus 0 with a busy message.
        TestServer.get().route("Dweller/GetMessageByTaskType", (r, s) -> row("ResponseStatus", 0, "Message", "服务器繁忙"));
        try {
            // setRefreshing(true) starts a pull-to-refresh; each wait passes only once the failed
            // reply has closed that list's header.
            list.setRefreshing(true);
            waitUntil("message centre refresh ended", () -> !list.isRefreshing());
            typeRows.setRefreshing(true);
            waitUntil("message list refresh ended", () -> !typeRows.isRefreshing());
        } finally {
            // Being in finally, the reset runs even if a wait times out or throws.
            TestServer.get().reset();
        }
    }

    @Test
    public void tappingANoticeMessageOpensItsThreadOnce() throws Exception {
        Store st = store();
        loginDoctor();
        Map<String, Object> notify = st.insert("notify", row("doctorId", DOCTOR_ID, "userId", "r1",
                "content", "明天上午体检", "createTime", now()));
        st.insert("notifyReceive", row("notifyId", notify.get("Id"), "userId", "r1", "userType", "1",
                "content", "几点到？", "createTime", now()));
        // The message content packs its fields with semicolons; the third field is the notice's Id
        // and the fourth the resident, and the opened thread receives that Id as notifyid.
        st.insert("message", row("userId", DOCTOR_ID, "taskType", "TYPE_DOC_NOTIFY", "msgTypeId", "E3",
                "messageContent", "通知;几点到？;" + notify.get("Id") + ";r1", "isRead", "1", "createDate", String.valueOf(System.currentTimeMillis())));
        Intent intent = new Intent().putExtra("tasktype", "TYPE_DOC_NOTIFY");
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
        waitUntil("the notice message", () -> rows(rows) == 1);
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        // Opening the message marks the resident's reply as seen, with seeStatus 1.
        waitUntil("notice seen", () -> "1".equals(st.find("notifyReceive", "notifyId", notify.get("Id")).get("seeStatus")));
        Intent thread = shadowOf(list).getNextStartedActivity();
        assertEquals(ResidentNoticeDetailActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(String.valueOf(notify.get("Id")), thread.getStringExtra("notifyid"));
        // A second read of the started-activity queue returns null, so the tap opened the thread
        // only once.
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void photoViewerPagesThroughThePicturesFromTheChosenOne() throws Exception {
        store();
        loginDoctor();
        // Two image paths with index 1: the pager holds two pages and starts on the second.
        Intent intent = new Intent()
                .putStringArrayListExtra(PhotoViewViewPagerActivity.EXTRA_IMAGE_PATH_LIST,
                        new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")))
                .putExtra(PhotoViewViewPagerActivity.EXTRA_IMAGE_PATH_INDEX, 1);
        PhotoViewViewPagerActivity viewer = Robolectric.buildActivity(PhotoViewViewPagerActivity.class, intent).setup().get();
        ViewPager pager = viewer.findViewById(R.id.Imagetab_viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
