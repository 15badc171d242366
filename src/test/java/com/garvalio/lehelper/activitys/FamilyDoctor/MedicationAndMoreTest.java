/*
 * Covers medication reminders, drug sends, reminder messages, the personal centre, the health
 * test, the https web page and the news list. Each screen is opened with Robolectric and checked
 * through its views, toasts, started intents or the rows of the test server. Each test logs in a
 * fresh user, so rows keyed by that user's id or pid belong to that test, and login empties shared
 * tables such as news, msgType and healthCard. Screens that fetch from the server are awaited with
 * waitUntil, which idles the main looper until the condition holds. Form checks and wheel pickers
 * are driven directly through click, with no waiting.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.ResidentInfoBean;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.activity.HealthRecordMaintenanceBPActivity;
import com.garvalio.lehelper.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.garvalio.lehelper.activitys.FamilyDoctor.FamilyTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Medication reminders, drug sends, reminder messages, personal centre, health test, epidemic focus,
 * the https web page and the news list screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicationAndMoreTest {

    private User user;

    @Before
    public void setUp() throws Exception {
        user = login();
    }

    @Test
    public void addReminderChecksNameCycleTimeAndDosageInTurn() {
        MedicationRemindAddActivity a = Robolectric.buildActivity(MedicationRemindAddActivity.class).setup().get();
        // Each press of apply_add_btn stops at the first missing field, so the toasts come in
        // order: name, cycle, time, dosage.
        click(a, R.id.apply_add_btn);
        assertEquals("请填写药名", lastToast());
        ((EditText) a.findViewById(R.id.yaoming_edt)).setText("降压药");
        click(a, R.id.apply_add_btn);
        assertEquals("请选择服药周期", lastToast());
        // Confirming the cycle picker without turning its wheel picks the first entry, 每天.
        click(a, R.id.zhouqi_rl);
        click(a, R.id.zhouqi_sure);
        assertEquals("每天", ((TextView) a.findViewById(R.id.add_zhouqi_txt)).getText().toString());
        click(a, R.id.apply_add_btn);
        assertEquals("请选择服药时间", lastToast());
        click(a, R.id.add_time_btn);
        // Confirming the time picker untouched adds a time, which leaves the dosage as the next
        // missing field.
        click(a, R.id.time_sure);
        click(a, R.id.apply_add_btn);
        assertEquals("请选择每次用量", lastToast());
    }

    @Test
    public void seeReminderShowsTheChosenReminder() {
        // The extras describe one reminder: the drug name, dose number and unit, cycle, route, id,
        // reminder flag and its times as a string list.
        Intent i = new Intent().putExtra("itemname", "降压药").putExtra("yongliangnum", "2")
                .putExtra("yongliangdanwei", "片").putExtra("zhouqi", "每天").putExtra("tujing", "口服")
                .putExtra("id", "R1").putExtra("isFlagRemind", "1")
                .putStringArrayListExtra("list", new ArrayList<>(Arrays.asList("0800", "2000")));
        MedicationRemindSeeActivity a = Robolectric.buildActivity(MedicationRemindSeeActivity.class, i).setup().get();
        assertEquals("查看服药提醒", ((TextView) a.findViewById(R.id.title)).getText().toString());
        // The dose number 2 and the unit 片 are joined into 2片.
        assertEquals("2片", ((TextView) a.findViewById(R.id.yongliang_txt)).getText().toString());
        assertEquals("每天", ((TextView) a.findViewById(R.id.add_zhouqi_txt)).getText().toString());
        assertEquals("口服", ((TextView) a.findViewById(R.id.add_tujing)).getText().toString());
        // The two times in the list extra give two rows.
        assertEquals(2, ((ListView) a.findViewById(R.id.time_listview)).getAdapter().getCount());
    }

    @Test
    public void seeReminderTakesTheTimeCycleAndDosageTurnedOnItsWheels() {
        Intent i = new Intent().putExtra("itemname", "降压药").putExtra("yongliangnum", "2")
                .putExtra("yongliangdanwei", "片").putExtra("zhouqi", "每天").putExtra("tujing", "口服")
                .putStringArrayListExtra("list", new ArrayList<>(Collections.singletonList("0800")));
        MedicationRemindSeeActivity a = Robolectric.buildActivity(MedicationRemindSeeActivity.class, i).setup().get();
        // add_time_btn opens the hour and minute wheels; items 20 and 30 are expected to read
        // 20:30, so both wheels count from zero.
        click(a, R.id.add_time_btn);
        ((com.garvalio.lehelper.activitys.FamilyDoctor.wheel.WheelView) a.findViewById(R.id.time_hour_wheelview)).setCurrentItem(20);
        ((com.garvalio.lehelper.activitys.FamilyDoctor.wheel.WheelView) a.findViewById(R.id.time_minute_wheelview)).setCurrentItem(30);
        click(a, R.id.time_sure);
        ListView times = (ListView) a.findViewById(R.id.time_listview);
        // Position 1 holds the new time, after the existing 0800 at position 0.
        assertEquals("20:30", ((TextView) times.getAdapter().getView(1, null, times).findViewById(R.id.item_time_txt)).getText().toString());
        click(a, R.id.zhouqi_rl);
        ((com.garvalio.lehelper.activitys.FamilyDoctor.wheel.WheelView) a.findViewById(R.id.wheelView)).setCurrentItem(2);
        click(a, R.id.zhouqi_sure);
        assertEquals("隔一天", ((TextView) a.findViewById(R.id.add_zhouqi_txt)).getText().toString());
        click(a, R.id.yongliang_rl);
        ((com.garvalio.lehelper.activitys.FamilyDoctor.wheel.WheelView) a.findViewById(R.id.yongliang_num_wheelview)).setCurrentItem(2);
        click(a, R.id.yongliang_sure);
        assertEquals("3片", ((TextView) a.findViewById(R.id.yongliang_txt)).getText().toString());
    }

    @Test
    public void remindMessageIsFilledFromItsTypeTemplateAndMarkedRead() throws Exception {
        // The template has {1} and {2} slots; the contents B1;明天上午;内科 give the type id and then
        // the values, which yields 请于明天上午到内科就诊.
        row("msgType", "msgTypeId", "B1", "description", "请于{1}到{2}就诊");
        // isRead 2 marks the message unread; opening it is expected to set isRead to 1 in this
        // same stored map, which the second wait watches.
        Map<String, Object> msg = row("message", "userId", user.getUserId(), "isRead", "2", "msgTypeId", "B1");
        Intent i = new Intent().putExtra("contents", "B1;明天上午;内科").putExtra("messageId", (String) msg.get("Id"))
                .putExtra("messageTime", String.valueOf(System.currentTimeMillis()));
        RemindBaseViewActivity a = Robolectric.buildActivity(RemindBaseViewActivity.class, i).setup().get();
        waitUntil("content", () -> "请于明天上午到内科就诊".equals(((TextView) a.findViewById(R.id.msgContent)).getText().toString()));
        waitUntil("read", () -> "1".equals(msg.get("isRead")));
    }

    @Test
    public void remindDetailTitlesByTypeAndSplitsAPackedMessage() {
        // The contents are packed with ; between fields and ^ between parts; type A1 gives the
        // title 停诊提醒, and the last ^ part is shown as the time.
        Intent i = new Intent().putExtra("contents", "A1;王医生;明天^M9^2026-12-16 09:00");
        RemindDetailActivity a = Robolectric.buildActivity(RemindDetailActivity.class, i).setup().get();
        assertEquals("停诊提醒", ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertEquals("2026-12-16 09:00", ((TextView) a.findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void drugSendsAreListedAndConfirmed() throws Exception {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("amount", "2");
        detail.put("unit", "盒");
        detail.put("drugName", "降压药");
        // drugSendDetail is a list of maps, and the amount, unit and drugName of its single entry
        // make up the sentence asserted below.
        Map<String, Object> send = row("drugSend", "pid", user.getPid(), "doctorName", "王医生", "status", "0",
                "createDate", "2026-12-16", "drugSendDetail", Collections.singletonList(detail));
        DrugSummitActivity a = Robolectric.buildActivity(DrugSummitActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.drug_listview);
        waitUntil("sends", () -> dataCount(list) == 1);
        // shownRow idles the looper and reads the laid-out child, so the check runs on the row as
        // it appears on screen.
        View rowView = shownRow(list, 0);
        assertEquals("王医生给您送了2盒降压药。", ((TextView) rowView.findViewById(R.id.title)).getText().toString());
        com.garvalio.lehelper.Tap.tap(rowView.findViewById(R.id.summit_bt));
        idle();
        // summit_bt opens a confirm dialog, and dialog_submit sends the confirmation that should
        // change status from 0 to 1.
        clickInDialog(R.id.dialog_submit);
        // the screen reloads the list as it confirms: wait for that reply too (its loading dialog closes),
        // or it lands in the next test's looper and closes a dialog of this destroyed screen
        waitUntil("confirmed and reloaded", () -> "1".equals(send.get("status")) && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void personalCentreTakesNameAndAreaFromTheHealthCardAndShowsTags() throws Exception {
        // The card's name and area should replace the 旧名字 passed in the bean, which shows the form
        // is filled from the card.
        row("healthCard", "idNo", user.getIdNo(), "name", "张三", "sex", "男", "birthDay", "1990-01-01",
                "hspConfigCode", "H1", "hspConfigName", "城东社区");
        // residentDetail is keyed by the user's pid, and its two tags should become two children
        // of the flow layout.
        row("residentDetail", "residentId", user.getPid(), "residentTags", Arrays.asList("高血压", "糖尿病"),
                "phsRecords", new ArrayList<>());
        ResidentInfoBean info = new ResidentInfoBean();
        info.name = "旧名字";
        info.idCard = user.getIdNo();
        info.sex = "女";
        PersonalCenterActivity a = Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent().putExtra("TAG_CLASS", info)).setup().get();
        ListView list = (ListView) a.findViewById(R.id.listView);
        waitUntil("tags", () -> ((ViewGroup) inHeader(list, R.id.id_flowlayout)).getChildCount() == 2);
        assertEquals("张三", ((EditText) inHeader(list, R.id.trueNameTv)).getText().toString());
        assertEquals("城东社区", ((TextView) inHeader(list, R.id.areaTv)).getText().toString());
    }

    @Test
    public void personalCentreListsTheServiceRecordsOfAResidentWithoutTags() throws Exception {
        row("healthCard", "idNo", user.getIdNo(), "name", "张三", "sex", "男", "birthDay", "1990-01-01",
                "hspConfigCode", "H1", "hspConfigName", "城东社区");
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("serverType", "高血压随访");
        // An empty tag list with one phsRecords entry makes that service record the list's only
        // data row.
        row("residentDetail", "residentId", user.getPid(), "residentTags", new ArrayList<>(),
                "phsRecords", Collections.singletonList(record));
        ResidentInfoBean info = new ResidentInfoBean();
        info.name = "张三";
        info.idCard = user.getIdNo();
        info.sex = "男";
        PersonalCenterActivity a = Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent().putExtra("TAG_CLASS", info)).setup().get();
        ListView list = (ListView) a.findViewById(R.id.listView);
        waitUntil("service records", () -> dataCount(list) == 1);
        // The headers come first in the adapter, so getHeaderViewsCount is the position of the
        // first data row.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("高血压随访", ((TextView) row.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void personalCentreWithoutHealthCardAsksToRegister() throws Exception {
        // The bean has no idCard and login emptied healthCard, so no card can match and the screen
        // is expected to toast its request to register.
        ResidentInfoBean info = new ResidentInfoBean();
        info.name = "张三";
        info.sex = "男";
        Robolectric.buildActivity(PersonalCenterActivity.class, new Intent().putExtra("TAG_CLASS", info)).setup();
        waitUntil("toast", () -> "您暂时没有建档，请联系社区进行建档！".equals(lastToast()));
    }

    @Test
    public void healthTestOpensBloodPressureRecords() {
        HealthTestActivity a = Robolectric.buildActivity(HealthTestActivity.class).setup().get();
        click(a, R.id.blood_test_lay);
        // blood_test_lay should start the blood pressure record screen from the regional resident
        // health record.
        assertEquals(HealthRecordMaintenanceBPActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void httpsPageLoadsTheGivenAddress() {
        // A local address with a query string, which the WebView is expected to load unchanged.
        String url = "http://127.0.0.1:18080/SignDocServer/healthInformation/gongGao/gongGaoMingXi.html?data=1";
        HttpsWebViewActivity a = Robolectric.buildActivity(HttpsWebViewActivity.class,
                new Intent().putExtra("urlAddress", url)).setup().get();
        assertEquals(url, shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());

        // a link to another site opens outside, away from the page's "android" bridge
        WebView web = (WebView) a.findViewById(R.id.webView);
        // Calling the WebView client directly plays a link tap; a link to another host must leave
        // the loaded page as it is and go out as an intent whose data is the link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.org/news.html");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("http://example.org/news.html", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void newsListScreenShowsTheNewsOfItsType() throws Exception {
        // Three news rows share the type id the screen is expected to ask for, so the list should
        // end up with three rows.
        for (int n = 1; n <= 3; n++) row("news", "newTypeId", "134338", "title", "新闻" + n, "contentUrl", "http://127.0.0.1/n" + n);
        NewsListFragment a = Robolectric.buildActivity(NewsListFragment.class).setup().get();
        waitUntil("news", () -> {
            View v = a.findViewById(R.id.newinfo_View);
            // The instanceof check also covers a null result before the list view is in place.
            return v instanceof ListView && dataCount((ListView) v) == 3;
        });
    }
}
