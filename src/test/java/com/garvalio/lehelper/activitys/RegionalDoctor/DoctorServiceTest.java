package com.garvalio.lehelper.activitys.RegionalDoctor;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.HypertensionFollowupActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.ResidentAskActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.ResidentAskDetailActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.ResidentNoticeFirstDetailActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.SendDrugsActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.SendDrugsRecordActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.WorkStatisticsActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.SendDrugsRecordDruglistBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.residentmanage.GetManageResidentListResultDataBean;
import com.garvalio.lehelper.activitys.RegionalDoctor.model.ContactInfo;
import com.garvalio.lehelper.util.intent.ViewInjector;
import com.garvalio.lehelper.view.pulltolistview.PullToRefreshListView;
import com.garvalio.stub.Store;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.garvalio.lehelper.activitys.RegionalDoctor.RdTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Resident consults (list, detail and the doctor's reply), notices to residents, follow-ups, drug
 * sends and the work statistics.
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
        st.insert("ask", row("userId", "r1", "residentId", "r1", "doctorId", "doc-2", "content", "别的医生",
                "createTime", now()));
        ResidentAskActivity asks = Robolectric.buildActivity(ResidentAskActivity.class).setup().get();
        final ListView list = asks.findViewById(R.id.listview);
        waitUntil("asks", () -> rows(list) > 0);
        assertEquals(1, rows(list));
        TextView status = list.getAdapter().getView(1, null, list).findViewById(R.id.statusTv);
        assertEquals("未回复", status.getText().toString());

        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(asks).getNextStartedActivity();
        assertEquals(ResidentAskDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ask.get("Id"), next.getStringExtra("askId"));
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
        waitUntil("ask detail", () -> rows(list) == 1);

        detail.sendText("多喝水，注意休息");
        waitUntil("reply shown", () -> rows(list) == 2);
        List<Map<String, Object>> replies = st.findAll("askReceive", "askId", ask.get("Id"));
        assertEquals(1, replies.size());
        assertEquals("多喝水，注意休息", replies.get(0).get("content"));
        assertEquals("1", st.find("ask", "Id", ask.get("Id")).get("status"));
    }

    @Test
    public void emptyOrTooLongRepliesAreNotSent() throws Exception {
        Store st = store();
        loginDoctor();
        Map<String, Object> ask = st.insert("ask", row("userId", "r1", "residentId", "r1", "doctorId", DOCTOR_ID,
                "content", "头疼三天", "createTime", now()));
        Intent intent = new Intent().putExtra("askId", String.valueOf(ask.get("Id")));
        ResidentAskDetailActivity detail = Robolectric.buildActivity(ResidentAskDetailActivity.class, intent).setup().get();

        detail.sendText("   ");
        assertEquals("请输入发送内容", ShadowToast.getTextOfLatestToast());
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 501; i++) {
            longText.append('字');
        }
        detail.sendText(longText.toString());
        assertEquals("输入内容超过500字", ShadowToast.getTextOfLatestToast());
        assertTrue(st.findAll("askReceive", "askId", ask.get("Id")).isEmpty());
    }

    @Test
    public void drugsAreSentToTheChosenResidentAndShowInTheRecords() throws Exception {
        Store st = store();
        loginDoctor();
        resident(st, "r1", "张三", "", true);
        SendDrugsActivity send = Robolectric.buildActivity(SendDrugsActivity.class).setup().get();
        send.findViewById(R.id.submit_bt).performClick();
        assertEquals("请添加药品", ShadowToast.getTextOfLatestToast());

        // what the drug screen and the resident picker post back
        SendDrugsRecordDruglistBean drug = new SendDrugsRecordDruglistBean();
        drug.setDrugName("阿司匹林");
        drug.setAmount("2");
        drug.setUnit("盒");
        EventBus.getDefault().post(drug);
        ContactInfo chosen = new ContactInfo();
        chosen.title = "张三";
        chosen.phone = "pid-r1";
        EventBus.getDefault().post(chosen);
        send.findViewById(R.id.submit_bt).performClick();
        waitUntil("sent", send::isFinishing);
        EventBus.getDefault().unregister(send);

        Map<String, Object> sent = st.find("drugSend", "pid", "pid-r1");
        assertEquals(DOCTOR_ID, sent.get("doctorId"));
        SendDrugsRecordActivity records = Robolectric.buildActivity(SendDrugsRecordActivity.class).setup().get();
        final ListView list = records.findViewById(R.id.listview);
        waitUntil("records", () -> rows(list) > 0);
        TextView drugs = list.getAdapter().getView(1, null, list).findViewById(R.id.drug_txt);
        assertEquals("阿司匹林", drugs.getText().toString());
    }

    @Test
    public void workStatisticsListCountsTheDoctorsWorkPerDay() throws Exception {
        Store st = store();
        loginDoctor();
        resident(st, "r1", "张三", "", true);
        st.insert("followup", row("doctorId", DOCTOR_ID, "userId", "r1", "createTime", now()));
        st.insert("notify", row("doctorId", DOCTOR_ID, "userId", "r1", "content", "体检", "createTime", now()));
        st.insert("notify", row("doctorId", "doc-2", "userId", "r1", "content", "别的医生", "createTime", now()));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Intent intent = new Intent().putExtra("startDate", today).putExtra("endDate", today).putExtra("currentFragment", 1);
        WorkStatisticsActivity statistics = Robolectric.buildActivity(WorkStatisticsActivity.class, intent).setup().get();
        final ListView list = statistics.findViewById(R.id.xlistview);
        waitUntil("work per day", () -> rows(list) > 0);
        View day = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(today, ((TextView) day.findViewById(R.id.time_date)).getText().toString());
        assertEquals("推送2条", ((TextView) day.findViewById(R.id.pushnum)).getText().toString());
    }

    @Test
    public void aFirstNoticeToAResidentIsSavedAndFollowedByMoreMessages() throws Exception {
        Store st = store();
        loginDoctor();
        resident(st, "r1", "张三", "", true);
        Intent intent = new Intent().putExtra(ResidentNoticeFirstDetailActivity.NOTICE_MEMBER_IDS_KEY, "r1");
        ResidentNoticeFirstDetailActivity notice =
                Robolectric.buildActivity(ResidentNoticeFirstDetailActivity.class, intent).setup().get();
        PullToRefreshListView chat = notice.findViewById(R.id.refreshListView);
        final ListView list = chat.getRefreshableView();

        notice.sendText("明天上午体检");
        waitUntil("first notice", () -> rows(list) == 1);
        Map<String, Object> saved = st.find("notify", "userId", "r1");
        assertEquals("明天上午体检", saved.get("content"));
        assertEquals(DOCTOR_ID, saved.get("doctorId"));

        notice.sendText("请带上身份证");
        waitUntil("second message", () -> rows(list) == 2);
        Map<String, Object> more = st.find("notifyReceive", "notifyId", saved.get("Id"));
        assertEquals("请带上身份证", more.get("content"));
        assertEquals("r1", more.get("receiverId"));
    }

    @Test
    public void aHypertensionFollowupIsSavedOncePerResidentAndDay() throws Exception {
        Store st = store();
        loginDoctor();
        resident(st, "r1", "张三", "高血压", true);
        GetManageResidentListResultDataBean resident = new GetManageResidentListResultDataBean();
        resident.residentId = "r1";
        resident.pid = "pid-r1";
        resident.name = "张三";
        Intent intent = new Intent();
        ViewInjector.putExtra(intent, resident);

        ActivityController<HypertensionFollowupActivity> first =
                Robolectric.buildActivity(HypertensionFollowupActivity.class, intent).setup();
        first.get().findViewById(R.id.sure_btn).performClick();
        waitUntil("follow-up saved", () -> st.find("followup", "userId", "r1") != null);
        Map<String, Object> saved = st.find("followup", "userId", "r1");
        assertEquals(DOCTOR_ID, saved.get("doctorId"));
        assertEquals("高血压随访", saved.get("serviceName"));

        ActivityController<HypertensionFollowupActivity> again =
                Robolectric.buildActivity(HypertensionFollowupActivity.class, intent).setup();
        again.get().findViewById(R.id.sure_btn).performClick();
        waitUntil("refused", () -> "已对该患者做过此次高血压随访".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, st.findAll("followup", "userId", "r1").size());
        first.destroy();
        again.destroy();
    }
}
