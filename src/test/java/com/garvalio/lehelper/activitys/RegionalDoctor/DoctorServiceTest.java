/*
 * Drives the doctor's consult, follow-up, drug, notice and statistics screens under Robolectric
 * over the RdTestSupport store. Each test seeds rows with store(), resident() and insert, logs the
 * doctor in, opens a screen, then checks both the rows the server wrote and what the lists render.
 * Rows are counted and fetched through rows() and shownRow(), and anything that needs a server
 * reply is awaited with waitUntil. Screens that rely on the default EventBus or on popups are
 * driven directly: events are posted as the picking screens would post them, and popups are found
 * as the application's latest popup window. EventBus registrations are dropped and controllers
 * destroyed at the end of the tests that use them.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.Tap;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.AddDrugsActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.AntenatalFollowupActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.AskStatisticsActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.DiabetesFollowupActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.DoctorNoticeSelectResidentActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.HypertensionFollowupActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.ResidentAskActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.ResidentAskDetailActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.ResidentNoticeDetailActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.ResidentNoticeFirstDetailActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.SendDrugsActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.SendDrugsRecordActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.SignServiceDetailsActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.SignStatisticsActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.WorkStatisticsActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SendDrugsRecordDruglistBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.residentmanage.GetManageResidentListResultDataBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.model.ContactInfo;
import com.garvalio.lehelper.util.intent.ViewInjector;
import com.garvalio.lehelper.view.pulltolistview.PullToRefreshListView;
import com.garvalio.lehelper.xlistview.XListView;
import com.garvalio.stub.Store;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.garvalio.lehelper.activitys.RegionalDoctor.RdTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Resident consults (list, detail and the doctor's reply), notices to residents, follow-ups, drug
 * sends and the work, consult and sign statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorServiceTest {

    @Test
    public void askListShowsTheConsultsToTheDoctorAndOpensOne() throws Exception {
        Store st = store();
        loginDoctor();
        resident(st, "r1", "张三", "", true);
        Map<String, Object> ask = st.insert("ask", row("userId", "r1", "residentId", "r1", "residentName", "张三",
                "doctorId", DOCTOR_ID, "content", "头疼三天", "status", "0", "shutSign", "0", "createTime", now()));
        // A second ask goes to doc-2, so only the ask addressed to DOCTOR_ID may be listed.
        st.insert("ask", row("userId", "r1", "residentId", "r1", "doctorId", "doc-2", "content", "别的医生",
                "createTime", now()));
        ResidentAskActivity asks = Robolectric.buildActivity(ResidentAskActivity.class).setup().get();
        final ListView list = asks.findViewById(R.id.listview);
        // The wait only needs some rows; the exact count of 1 is asserted afterwards, so an extra
        // row fails the test.
        waitUntil("asks", () -> rows(list) > 0);
        assertEquals(1, rows(list));
        // The test reads and taps adapter position 1 for the single ask; with status 0 and no
        // reply, its status reads 未回复.
        TextView status = list.getAdapter().getView(1, null, list).findViewById(R.id.statusTv);
        assertEquals("未回复", status.getText().toString());

        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(asks).getNextStartedActivity();
        assertEquals(ResidentAskDetailActivity.class.getName(), next.getComponent().getClassName());
        // The ask's Id goes to the detail screen as the askId extra.
        assertEquals(ask.get("Id"), next.getStringExtra("askId"));
    }

    @Test
    public void askListFiltersTheAsksByReply() throws Exception {
        Store st = store();
        loginDoctor();
        st.insert("ask", row("userId", "r1", "residentId", "r1", "residentName", "张三", "doctorId", DOCTOR_ID,
                "content", "头疼三天", "createTime", now()));
        Map<String, Object> replied = st.insert("ask", row("userId", "r2", "residentId", "r2", "residentName", "李四",
                "doctorId", DOCTOR_ID, "content", "咳嗽", "createTime", now()));
        // An askReceive row of type 0 marks the second ask as replied, so the no-reply filter
        // keeps only 张三's ask.
        st.insert("askReceive", row("askId", replied.get("Id"), "type", "0", "content", "多喝水", "createTime", now()));
        ResidentAskActivity asks = Robolectric.buildActivity(ResidentAskActivity.class).setup().get();
        final ListView list = asks.findViewById(R.id.listview);
        waitUntil("asks", () -> rows(list) == 2);

        // Tapping the no-reply button reloads the list, hence the second wait.
        Tap.tap(asks, R.id.noreply_rb);
        waitUntil("unreplied asks", () -> rows(list) == 1);
        TextView name = shownRow(list, 1).findViewById(R.id.residentname);
        assertEquals("张三", name.getText().toString());
    }

    @Test
    public void theDoctorsReplyIsSentAndTheAskCountsAsReplied() throws Exception {
        Store st = store();
        loginDoctor();
        resident(st, "r1", "张三", "", true);
        Map<String, Object> ask = st.insert("ask", row("userId", "r1", "residentId", "r1", "residentName", "张三",
                "doctorId", DOCTOR_ID, "content", "头疼三天", "status", "0", "shutSign", "0", "createTime", now()));
        Intent intent = new Intent().putExtra("askId", String.valueOf(ask.get("Id")));
        final ResidentAskDetailActivity detail = Robolectric.buildActivity(ResidentAskDetailActivity.class, intent).setup().get();
        final ListView list = detail.findViewById(R.id.refreshListView);
        // Before any reply, the detail shows only the ask itself.
        waitUntil("ask detail", () -> rows(list) == 1);

        // send types and submits through the support helper; the reply adds a second row and
        // exactly one askReceive row.
        send(detail, "多喝水，注意休息");
        waitUntil("reply shown", () -> rows(list) == 2);
        List<Map<String, Object>> replies = st.findAll("askReceive", "askId", ask.get("Id"));
        assertEquals(1, replies.size());
        assertEquals("多喝水，注意休息", replies.get(0).get("content"));
        // the resident's chat reads the ask as answered: its evaluate button opens the evaluation
        com.garvalio.lehelper.activitys.FamilyDoctor.AskDetailActivity chat = Robolectric.buildActivity(
                com.garvalio.lehelper.activitys.FamilyDoctor.AskDetailActivity.class, new Intent().putExtra("tag_text",
                        String.valueOf(ask.get("Id")))).setup().get();
        // The resident's side opens the same ask through the tag_text extra, and its button
        // becomes enabled once the ask counts as answered.
        waitUntil("answered", () -> chat.findViewById(R.id.communitBtn).isEnabled());
        Tap.tap(chat, R.id.communitBtn);
        assertEquals(com.garvalio.lehelper.activitys.FamilyDoctor.AskEvaluateActivity.class.getName(),
                shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadingMoreOfALongConsultShowsEachReplyOnce() throws Exception {
        Store st = store();
        loginDoctor();
        resident(st, "r1", "张三", "", true);
        Map<String, Object> ask = st.insert("ask", row("userId", "r1", "residentId", "r1", "residentName", "张三",
                "doctorId", DOCTOR_ID, "content", "头疼三天", "status", "0", "shutSign", "0", "createTime", now()));
        // Ten replies alternate between type 1 for even i and type 0 for odd i; with the ask
        // itself, the list has 11 rows.
        for (int i = 0; i < 10; i++) {
            st.insert("askReceive", row("askId", ask.get("Id"), "type", i % 2 == 0 ? "1" : "0", "content", "第" + i + "条",
                    "createTime", now()));
        }
        Intent intent = new Intent().putExtra("askId", String.valueOf(ask.get("Id")));
        ResidentAskDetailActivity detail = Robolectric.buildActivity(ResidentAskDetailActivity.class, intent).setup().get();
        final XListView list = detail.findViewById(R.id.refreshListView);
        waitUntil("ask detail", () -> rows(list) == 11);

        // Loading more must not append the same replies again, so the count stays at 11.
        list.startLoadMore();
        waitUntil("loaded again", () -> !list.isLoading());
        assertEquals(11, rows(list));
    }

    @Test
    public void emptyOrTooLongRepliesAreNotSent() throws Exception {
        Store st = store();
        loginDoctor();
        Map<String, Object> ask = st.insert("ask", row("userId", "r1", "residentId", "r1", "doctorId", DOCTOR_ID,
                "content", "头疼三天", "createTime", now()));
        Intent intent = new Intent().putExtra("askId", String.valueOf(ask.get("Id")));
        ResidentAskDetailActivity detail = Robolectric.buildActivity(ResidentAskDetailActivity.class, intent).setup().get();

        // sendText is called directly: text of only spaces is refused, and so are 501 characters,
        // one past the 500 limit the toast names.
        detail.sendText("   ");
        assertEquals("请输入发送内容", ShadowToast.getTextOfLatestToast());
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 501; i++) {
            longText.append('字');
        }
        detail.sendText(longText.toString());
        assertEquals("输入内容超过500字", ShadowToast.getTextOfLatestToast());
        // Neither refused reply reached the store.
        assertTrue(st.findAll("askReceive", "askId", ask.get("Id")).isEmpty());
    }

    @Test
    public void aDiabetesFollowupIsKeptForTheResidentsSigningDoctor() throws Exception {
        Store st = store();
        loginDoctor();
        resident(st, "r1", "张三", "糖尿病", true);
        // residentIntent reads the signPsn row that resident() wrote, so the intent can only be
        // built after that call.
        ActivityController<DiabetesFollowupActivity> screen =
                Robolectric.buildActivity(DiabetesFollowupActivity.class, residentIntent(st)).setup();
        Tap.tap(screen.get(), R.id.sure_btn);
        // The row appears only after a server call, so the wait polls the store for a followup row
        // for r1.
        waitUntil("follow-up saved", () -> st.find("followup", "userId", "r1") != null);
        Map<String, Object> saved = st.find("followup", "userId", "r1");
        assertEquals("糖尿病随访", saved.get("serviceName"));
        // the form sends no doctor: the resident's signing doctor is kept
        assertEquals(DOCTOR_ID, saved.get("doctorId"));
        screen.destroy();
    }

    @Test
    public void anAntenatalFollowupIsSavedAndSentToTheResidentToConfirm() throws Exception {
        Store st = store();
        loginDoctor();
        resident(st, "r1", "张三", "孕产妇", true);
        ActivityController<AntenatalFollowupActivity> screen =
                Robolectric.buildActivity(AntenatalFollowupActivity.class, residentIntent(st)).setup();
        // each field, once typed in, still has its name beside it
        for (View field : screen.get().findViewById(R.id.xiangmu_edit).getRootView().getFocusables(View.FOCUS_DOWN)) {
            // Only the EditTexts among the focusable views are filled; each gets 12, which is also
            // the weight asserted later.
            if (!(field instanceof EditText)) continue;
            // The field is tapped before typing, so the label is checked while the field is
            // focused.
            Tap.tap(field);
            ((EditText) field).setText("12");
            // The label is taken as the first child of the field's parent, so the layout must put
            // the name before the field in the same group.
            View label = ((ViewGroup) field.getParent()).getChildAt(0);
            // The field's resource name serves as the assertion message, naming the field whose
            // label failed.
            String name = field.getResources().getResourceEntryName(field.getId());
            // A label counts only if it is a visible, non-empty, non-editable TextView with a
            // measured width above zero.
            assertTrue(name, label instanceof TextView && !(label instanceof EditText) && label.isShown()
                    && ((TextView) label).length() > 0 && label.getWidth() > 0);
        }
        Tap.tap(screen.get(), R.id.sure_btn);
        // the popup asks how the resident confirms: by scanning or by a message
        Tap.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.send_rl));
        // Choosing send in the popup saves the follow-up as unconfirmed, with submitStatus 0, and
        // closes the form.
        waitUntil("sent to confirm", () -> screen.get().isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> saved = st.find("followup", "userId", "r1");
        assertEquals("孕产随访", saved.get("serviceName"));
        assertEquals("0", saved.get("submitStatus"));
        assertEquals("12", saved.get("weight"));
        Map<String, Object> message = st.find("message", "userId", "r1");
        // The resident's message points at the follow-up through taskId.
        assertEquals(saved.get("Id"), message.get("taskId"));
        screen.destroy();
    }

    @Test
    public void aSavedFollowupIsAmongTheSignsServicesAndIsSentFromThereToConfirm() throws Exception {
        Store st = store();
        loginDoctor();
        resident(st, "r1", "张三", "高血压", true);
        Intent intent = residentIntent(st);
        ActivityController<HypertensionFollowupActivity> form =
                Robolectric.buildActivity(HypertensionFollowupActivity.class, intent).setup();
        // The form is submitted as it opens, then destroyed once the row exists, before the sign
        // service screen is built.
        Tap.tap(form.get(), R.id.sure_btn);
        waitUntil("follow-up saved", () -> st.find("followup", "userId", "r1") != null);
        Map<String, Object> saved = st.find("followup", "userId", "r1");
        form.destroy();

        ActivityController<SignServiceDetailsActivity> services =
                Robolectric.buildActivity(SignServiceDetailsActivity.class, intent).setup();
        final ListView list = services.get().findViewById(R.id.listview);
        waitUntil("sign services", () -> list.getAdapter().getCount() == 1);
        // The single service row nests a child list of records; before sending, its first record's
        // status reads 居民未通过.
        ListView records = shownRow(list, 0).findViewById(R.id.child_listview);
        TextView status = shownRow(records, 0).findViewById(R.id.chakan_txt);
        assertEquals("居民未通过", status.getText().toString());
        // Tapping that status opens the same send popup the antenatal form uses.
        Tap.tap(status);
        Tap.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.send_rl));
        waitUntil("sent to confirm", () -> "0".equals(saved.get("submitStatus")));
        // The message for r1 carries this follow-up's Id as taskId.
        assertEquals(saved.get("Id"), st.find("message", "userId", "r1").get("taskId"));
        services.destroy();
    }

    /** what the sign service screen hands the follow-up screens: the resident under ViewInjector */
    private static Intent residentIntent(Store st) {
        GetManageResidentListResultDataBean resident = new GetManageResidentListResultDataBean();
        resident.residentId = "r1";
        resident.pid = "pid-r1";
        resident.name = "张三";
        // The signPsnId is the Id of r1's signPsn row, so resident(st, "r1", ...) must run first.
        resident.signPsnId = String.valueOf(st.find("signPsn", "userId", "r1").get("Id"));
        Intent intent = new Intent();
        ViewInjector.putExtra(intent, resident);
        return intent;
    }

    @Test
    public void anAddedDrugJoinsTheListToSend() throws Exception {
        store();
        loginDoctor();
        // The send screen is built first and kept open: the drug added on the second screen
        // reaches it through the default EventBus, on which it is registered.
        ActivityController<SendDrugsActivity> send = Robolectric.buildActivity(SendDrugsActivity.class).setup();
        AddDrugsActivity add = Robolectric.buildActivity(AddDrugsActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.drugname_edit)).setText("二甲双胍");
        ((EditText) add.findViewById(R.id.drugnum_edit)).setText("3");
        // A name and an amount alone are refused, because a unit is required.
        Tap.tap(add, R.id.submit_bt);
        assertEquals("请选择药品单位", ShadowToast.getTextOfLatestToast());

        Tap.tap(add, R.id.drugdanwei_rl);
        ListView units = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.typelistview);
        // Picking position 2 in the unit popup gives 片, so the row shows the amount and unit
        // together as 3片.
        units.performItemClick(null, 2, 2);
        Tap.tap(add, R.id.submit_bt);
        assertTrue(add.isFinishing());
        ListView drugs = send.get().findViewById(R.id.listview);
        assertEquals(1, drugs.getAdapter().getCount());
        View row = drugs.getAdapter().getView(0, null, drugs);
        assertEquals("3片", ((TextView) row.findViewById(R.id.num_txt)).getText().toString());
        // The default EventBus is process-wide, so the send screen is taken off it before the test
        // ends.
        EventBus.getDefault().unregister(send.get());
    }

    @Test
    public void drugsAreSentToTheChosenResidentAndShowInTheRecords() throws Exception {
        Store st = store();
        loginDoctor();
        resident(st, "r1", "张三", "", true);
        SendDrugsActivity send = Robolectric.buildActivity(SendDrugsActivity.class).setup().get();
        // The checks run in order: with no drug the toast asks for a drug, and with a drug but no
        // resident it asks for a resident.
        Tap.tap(send, R.id.submit_bt);
        assertEquals("请添加药品", ShadowToast.getTextOfLatestToast());

        // what the drug screen and the resident picker post back
        SendDrugsRecordDruglistBean drug = new SendDrugsRecordDruglistBean();
        drug.setDrugName("阿司匹林");
        drug.setAmount("2");
        drug.setUnit("盒");
        EventBus.getDefault().post(drug);
        Tap.tap(send, R.id.submit_bt);
        assertEquals("请选择居民", ShadowToast.getTextOfLatestToast());
        // The picker's ContactInfo carries the resident's pid in its phone field, and the drugSend
        // row is later found by that pid.
        ContactInfo chosen = new ContactInfo();
        chosen.title = "张三";
        chosen.phone = "pid-r1";
        EventBus.getDefault().post(chosen);
        Tap.tap(send, R.id.submit_bt);
        // With both set, the screen finishes once the server has answered.
        waitUntil("sent", send::isFinishing);
        EventBus.getDefault().unregister(send);

        Map<String, Object> sent = st.find("drugSend", "pid", "pid-r1");
        // The record is stored under the logged-in doctor.
        assertEquals(DOCTOR_ID, sent.get("doctorId"));
        SendDrugsRecordActivity records = Robolectric.buildActivity(SendDrugsRecordActivity.class).setup().get();
        final ListView list = records.findViewById(R.id.listview);
        waitUntil("records", () -> rows(list) > 0);
        // The first record's drugs are read at adapter position 1.
        TextView drugs = list.getAdapter().getView(1, null, list).findViewById(R.id.drug_txt);
        assertEquals("阿司匹林", drugs.getText().toString());
    }

    @Test
    public void loadingMoreAfterAFullLastPageKeepsTheDrugRecords() throws Exception {
        Store st = store();
        loginDoctor();
        resident(st, "r1", "张三", "", true);
        // Ten records fill the first page exactly.
        for (int i = 0; i < 10; i++) {
            st.insert("drugSend", row("doctorId", DOCTOR_ID, "pid", "pid-r1", "residentId", "r1", "residentName", "张三",
                    "drugList", Collections.singletonList(row("drugName", "阿司匹林", "amount", "1", "unit", "盒")),
                    "status", "0", "createDate", now()));
        }
        SendDrugsRecordActivity records = Robolectric.buildActivity(SendDrugsRecordActivity.class).setup().get();
        final XListView list = records.findViewById(R.id.listview);
        // All ten records show on the first load.
        waitUntil("records", () -> rows(list) == 10);

        // the next page is empty: the ten records stay
        list.startLoadMore();
        waitUntil("next page", () -> !list.isLoading());
        assertEquals(10, rows(list));
    }

    @Test
    public void workStatisticsListCountsTheDoctorsWorkPerDay() throws Exception {
        Store st = store();
        loginDoctor();
        resident(st, "r1", "张三", "", true);
        // The doctor's follow-up and own notice make two pushes; the notice from doc-2 is not
        // counted.
        st.insert("followup", row("doctorId", DOCTOR_ID, "userId", "r1", "createTime", now()));
        st.insert("notify", row("doctorId", DOCTOR_ID, "userId", "r1", "content", "体检", "createTime", now()));
        st.insert("notify", row("doctorId", "doc-2", "userId", "r1", "content", "别的医生", "createTime", now()));
        View day = firstDayRow(WorkStatisticsActivity.class);
        assertEquals("推送2条", ((TextView) day.findViewById(R.id.pushnum)).getText().toString());
    }

    @Test
    public void chosenResidentsGoToTheFirstNoticeScreen() throws Exception {
        Store st = store();
        loginDoctor();
        resident(st, "r1", "张三", "", true);
        resident(st, "r2", "李四", "", true);
        DoctorNoticeSelectResidentActivity select =
                Robolectric.buildActivity(DoctorNoticeSelectResidentActivity.class).setup().get();
        final ListView list = select.findViewById(R.id.residentList);
        waitUntil("residents", () -> rows(list) == 2);
        // Tapping tv_right with nobody ticked is refused.
        Tap.tap(select, R.id.tv_right);
        assertEquals("请选择居民", ShadowToast.getTextOfLatestToast());

        // This ticks the first resident row; which resident that is depends on list order, so
        // either id is accepted.
        Tap.tap(shownRow(list, list.getHeaderViewsCount()).findViewById(R.id.lv_imagecheckbox));
        Tap.tap(select, R.id.tv_right);
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(ResidentNoticeFirstDetailActivity.class.getName(), next.getComponent().getClassName());
        String chosen = next.getStringExtra(ResidentNoticeFirstDetailActivity.NOTICE_MEMBER_IDS_KEY);
        assertTrue("r1".equals(chosen) || "r2".equals(chosen));
    }

    @Test
    public void aFirstNoticeToAResidentIsSavedAndFollowedByMoreMessages() throws Exception {
        Store st = store();
        loginDoctor();
        resident(st, "r1", "张三", "", true);
        // The screen takes the chosen ids as a comma-separated string, here a single resident.
        Intent intent = new Intent().putExtra(ResidentNoticeFirstDetailActivity.NOTICE_MEMBER_IDS_KEY, "r1");
        ResidentNoticeFirstDetailActivity notice =
                Robolectric.buildActivity(ResidentNoticeFirstDetailActivity.class, intent).setup().get();
        PullToRefreshListView chat = notice.findViewById(R.id.refreshListView);
        final ListView list = chat.getRefreshableView();

        // The first message creates the notify row for r1 under DOCTOR_ID.
        send(notice, "明天上午体检");
        waitUntil("first notice", () -> rows(list) == 1);
        Map<String, Object> saved = st.find("notify", "userId", "r1");
        assertEquals("明天上午体检", saved.get("content"));
        assertEquals(DOCTOR_ID, saved.get("doctorId"));

        // A second message does not create a new notice: it is stored in notifyReceive, linked by
        // notifyId and addressed to r1.
        send(notice, "请带上身份证");
        waitUntil("second message", () -> rows(list) == 2);
        Map<String, Object> more = st.find("notifyReceive", "notifyId", saved.get("Id"));
        assertEquals("请带上身份证", more.get("content"));
        assertEquals("r1", more.get("receiverId"));
    }

    @Test
    public void aFirstNoticeShowsWhenItWasSent() throws Exception {
        Store st = store();
        loginDoctor();
        resident(st, "r1", "张三", "", true);
        Intent intent = new Intent().putExtra(ResidentNoticeFirstDetailActivity.NOTICE_MEMBER_IDS_KEY, "r1");
        ResidentNoticeFirstDetailActivity notice =
                Robolectric.buildActivity(ResidentNoticeFirstDetailActivity.class, intent).setup().get();
        final ListView list = ((PullToRefreshListView) notice.findViewById(R.id.refreshListView)).getRefreshableView();
        send(notice, "明天上午体检");
        // The condition reads the first row after any headers and passes once its time view is
        // visible.
        waitUntil("the notice with its time", () -> {
            View time = shownRow(list, list.getHeaderViewsCount()).findViewById(R.id.timeTV);
            return time != null && time.getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void aFollowOnMessageOfANoticeToTwoResidentsGoesUnderEachResidentsOwnNotice() throws Exception {
        Store st = store();
        loginDoctor();
        resident(st, "r1", "张三", "", true);
        resident(st, "r2", "李四", "", true);
        // With r1,r2 as the ids, each resident gets a notify row of their own.
        Intent intent = new Intent().putExtra(ResidentNoticeFirstDetailActivity.NOTICE_MEMBER_IDS_KEY, "r1,r2");
        ResidentNoticeFirstDetailActivity notice =
                Robolectric.buildActivity(ResidentNoticeFirstDetailActivity.class, intent).setup().get();
        final ListView list = ((PullToRefreshListView) notice.findViewById(R.id.refreshListView)).getRefreshableView();
        send(notice, "明天上午体检");
        waitUntil("first notice", () -> rows(list) == 1);
        send(notice, "请带上身份证");
        waitUntil("second message", () -> rows(list) == 2);
        // Each follow-on row is tied to the notify row of its own receiver, not to a shared one.
        for (String resident : new String[]{"r1", "r2"}) {
            Map<String, Object> more = st.find("notifyReceive", "receiverId", resident);
            assertEquals(st.find("notify", "userId", resident).get("Id"), more.get("notifyId"));
        }
    }

    @Test
    public void theDoctorAnswersAResidentInANoticeThread() throws Exception {
        Store st = store();
        loginDoctor();
        resident(st, "r1", "张三", "", true);
        Map<String, Object> notify = st.insert("notify", row("doctorId", DOCTOR_ID, "userId", "r1",
                "content", "明天上午体检", "createTime", now()));
        st.insert("notifyReceive", row("notifyId", notify.get("Id"), "userId", "r1", "userType", "1",
                "content", "几点到？", "createTime", now()));
        Intent intent = new Intent().putExtra("notifyid", String.valueOf(notify.get("Id"))).putExtra("receiverid", "r1");
        ResidentNoticeDetailActivity detail = Robolectric.buildActivity(ResidentNoticeDetailActivity.class, intent).setup().get();
        PullToRefreshListView chat = detail.findViewById(R.id.refreshListView);
        final ListView list = chat.getRefreshableView();
        // Two rows: the notice and the resident's question.
        waitUntil("thread", () -> rows(list) == 2);

        send(detail, "八点到");
        waitUntil("answer shown", () -> rows(list) == 3);
        // The doctor's answer is the second notifyReceive row; it has userType 0 where the
        // resident's question has 1, and it is addressed to r1.
        Map<String, Object> answer = st.findAll("notifyReceive", "notifyId", notify.get("Id")).get(1);
        assertEquals("八点到", answer.get("content"));
        assertEquals("0", answer.get("userType"));
        assertEquals("r1", answer.get("receiverId"));
    }

    @Test
    public void aHypertensionFollowupIsSavedOncePerResidentAndDay() throws Exception {
        Store st = store();
        loginDoctor();
        resident(st, "r1", "张三", "高血压", true);
        // The same intent opens both forms, so both target r1 on the same day.
        Intent intent = residentIntent(st);

        ActivityController<HypertensionFollowupActivity> first =
                Robolectric.buildActivity(HypertensionFollowupActivity.class, intent).setup();
        Tap.tap(first.get(), R.id.sure_btn);
        waitUntil("follow-up saved", () -> st.find("followup", "userId", "r1") != null);
        Map<String, Object> saved = st.find("followup", "userId", "r1");
        // The first save records DOCTOR_ID and the hypertension service name.
        assertEquals(DOCTOR_ID, saved.get("doctorId"));
        assertEquals("高血压随访", saved.get("serviceName"));

        ActivityController<HypertensionFollowupActivity> again =
                Robolectric.buildActivity(HypertensionFollowupActivity.class, intent).setup();
        Tap.tap(again.get(), R.id.sure_btn);
        // The second submit is refused with a toast, and only one follow-up row exists afterwards.
        waitUntil("refused", () -> "已对该患者做过此次高血压随访".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, st.findAll("followup", "userId", "r1").size());
        first.destroy();
        again.destroy();
    }

    @Test
    public void askStatisticsCountTheConsultsPerDay() throws Exception {
        Store st = store();
        loginDoctor();
        // Two asks to DOCTOR_ID make 咨询2条; the ask to doc-2 is left out.
        st.insert("ask", row("userId", "r1", "doctorId", DOCTOR_ID, "content", "头疼", "createTime", now()));
        st.insert("ask", row("userId", "r2", "doctorId", DOCTOR_ID, "content", "咳嗽", "createTime", now()));
        st.insert("ask", row("userId", "r3", "doctorId", "doc-2", "content", "别的医生", "createTime", now()));
        View day = firstDayRow(AskStatisticsActivity.class);
        assertEquals("咨询2条", ((TextView) day.findViewById(R.id.pushnum)).getText().toString());
    }

    @Test
    public void signStatisticsCountTheResidentsSignedPerDay() throws Exception {
        Store st = store();
        loginDoctor();
        // The two residents written by resident() give 签约2人 on today's row.
        resident(st, "r1", "张三", "", true);
        resident(st, "r2", "李四", "", true);
        View day = firstDayRow(SignStatisticsActivity.class);
        assertEquals("签约2人", ((TextView) day.findViewById(R.id.pushnum)).getText().toString());
    }

    @Test
    public void signStatisticsSelectedTabWordReadsOnItsBackground() throws Exception {
        store();
        loginDoctor();
        SignStatisticsActivity statistics = Robolectric.buildActivity(SignStatisticsActivity.class).setup().get();
        // After the list tab is selected, its background is the theme blue, and its text colour
        // must differ from that, or the word would not show.
        Tap.tap(statistics, R.id.dataListTextView);
        TextView tab = statistics.findViewById(R.id.dataListTextView);
        int background = ((ColorDrawable) tab.getBackground()).getColor();
        assertEquals(statistics.getColor(R.color.blue_theme_color), background);
        assertNotEquals(background, tab.getCurrentTextColor());
    }

    /** opens a statistics screen on its list tab for today and returns the first day's row */
    private static View firstDayRow(Class<? extends android.app.Activity> screen) {
        // Using today as both start and end date limits the list to a single day.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Intent intent = new Intent().putExtra("startDate", today).putExtra("endDate", today).putExtra("currentFragment", 1);
        // The helper assumes the given screen has an xlistview whose rows carry time_date and
        // pushnum ids.
        android.app.Activity statistics = Robolectric.buildActivity(screen, intent).setup().get();
        final ListView list = statistics.findViewById(R.id.xlistview);
        waitUntil("per day", () -> rows(list) > 0);
        // The first row after any headers is read, and its date must be today's.
        View day = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(today, ((TextView) day.findViewById(R.id.time_date)).getText().toString());
        return day;
    }
}
