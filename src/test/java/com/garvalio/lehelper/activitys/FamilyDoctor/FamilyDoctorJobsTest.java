/*
 * Robolectric tests of the family doctor's other screens: family members and their community, the
 * personal centre, relatives, medication reminders, epidemic analysis messages, the epidemic bar
 * layout, and a service record. A tap only records the intent, so each test builds the next screen
 * itself from the intent read with nextStarted or getNextStartedActivityForResult. It then hands
 * results back with receiveResult. The helpers at the end fill the member and reminder forms and
 * read rows of a list. memberForm stores the form's intent in formIntent for saveMember, so the
 * two must be called in that order for the same form.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.Tap;
import com.garvalio.lehelper.activitys.FamilyDoctor.view.xlistview.EpidemicXCFlowLayout;
import com.garvalio.lehelper.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static com.garvalio.lehelper.activitys.FamilyDoctor.FamilyTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The family doctor's jobs of issue 21, each from the screen that starts it, shown back from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FamilyDoctorJobsTest {

    private User user;

    @Before
    public void setUp() throws Exception {
        // A fresh login before each test; member, relative and resident rows are keyed by this
        // user.
        user = login();
    }

    @Test
    public void familyMembersAreAddedEditedAndDeletedFromTheManager() throws Exception {
        // The first card names its community; the second names none and needs a pick.
        row("healthCard", "idNo", "410526196001011222", "name", "张母", "sex", "女", "hspConfigCode", "H1", "hspConfigName", "城东社区");
        row("healthCard", "idNo", "410526195801011233", "name", "张父", "sex", "男");
        FamilyMemberManagerActivity m = Robolectric.buildActivity(FamilyMemberManagerActivity.class).setup().get();
        ListView list = (ListView) m.findViewById(R.id.listView);

        Tap.tap(m, R.id.addBtn);
        FamilyMemberOperateActivity f = memberForm(m);
        // Relation index 1 in the popup list.
        fillMember(f, "410526196001011222", "张母", 1);
        saveMember(m, f);
        waitUntil("first member", () -> dataCount(list) == 1);

        // the second card names no community: it is picked, level by level
        Tap.tap(m, R.id.addBtn);
        f = memberForm(m);
        fillMember(f, "410526195801011233", "张父", 0);
        Tap.tap(inHeader((ListView) f.findViewById(R.id.listView), R.id.areaView));
        // The area picker is opened for a result; its intent is reused below to build the picker
        // and to return the result.
        ShadowActivity.IntentForResult pick = shadowOf(f).getNextStartedActivityForResult();
        Common_AreaSelect_Activity areas = Robolectric.buildActivity(Common_AreaSelect_Activity.class, pick.intent).setup().get();
        ListView areaList = (ListView) areas.findViewById(R.id.commonListView);
        // One county is listed first; choosing it loads its two communities into the same list.
        waitUntil("counties", () -> dataCount(areaList) == 1);
        clickRow(areaList, 0);
        waitUntil("communities", () -> dataCount(areaList) == 2);
        clickRow(areaList, 1);
        waitUntil("picked", areas::isFinishing);
        // The picker's result is delivered to the member form, as if it had returned there.
        shadowOf(f).receiveResult(pick.intent, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        saveMember(m, f);
        waitUntil("second member", () -> dataCount(list) == 2);
        assertEquals("城西社区", text(list, 1, R.id.memberAddress));
        // The birthday comes from digits 7 to 14 of the ID number: 19580101 gives 1958-01-01.
        assertEquals("1958-01-01", text(list, 1, R.id.memberBirthday));

        Tap.tap(shownRow(list, 0).findViewById(R.id.editBtn));
        f = memberForm(m);
        // Index 5 in the relation list, shown on the row as "（其他）".
        pickRelation(f, 5);
        saveMember(m, f);
        waitUntil("edited", () -> "（其他）".equals(text(list, 0, R.id.memberRelationName)));

        // Deletes the top row twice; the count must fall to 1 and then 0.
        for (int left = 1; left >= 0; left--) {
            Tap.tap(shownRow(list, 0).findViewById(R.id.deleteBtn));
            Tap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit));
            // The lambda needs an effectively final copy of the loop counter.
            int n = left;
            waitUntil("deleted", () -> dataCount(list) == n);
        }
        // Both members are gone from the server, not only from the list.
        assertTrue(srv().store().findAll("familyMember", "userId", user.getUserId()).isEmpty());
    }

    @Test
    public void theOwnRowOpensThePersonalCentreThatSavesANewPhone() throws Exception {
        // The returned map is the stored row; the check at the end reads the new phone from it.
        Map<String, Object> me = row("resident", "userId", user.getUserId(), "name", "张三", "hspName", "城东社区",
                "idCard", user.getIdNo(), "sex", "男", "phoneNo", "13812345678");
        row("healthCard", "idNo", user.getIdNo(), "name", "张三", "sex", "男", "hspConfigCode", "H1", "hspConfigName", "城东社区");
        FamilyMemberManagerActivity m = Robolectric.buildActivity(FamilyMemberManagerActivity.class).setup().get();
        // The edit button only shows once the user's own row has loaded.
        waitUntil("me", () -> m.findViewById(R.id.editBtn).isShown());
        Tap.tap(m, R.id.editBtn);
        PersonalCenterActivity p = Robolectric.buildActivity(PersonalCenterActivity.class, nextStarted(m)).setup().get();
        EditText phone = (EditText) inHeader((ListView) p.findViewById(R.id.listView), R.id.phoneNumTv);
        assertEquals("13812345678", phone.getText().toString());
        phone.setText("13912345678");
        Tap.tap(p, R.id.tv_right);
        // Saving asks for confirmation first.
        Tap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit));
        waitUntil("saved", p::isFinishing);
        // The server row carries the new phone once the screen finishes.
        assertEquals("13912345678", me.get("phoneNo"));
    }

    @Test
    public void aRelativeIsFollowedFromMyRelatives() {
        ActivityController<MyRelativeActivity> c = Robolectric.buildActivity(MyRelativeActivity.class).setup();
        MyRelativeActivity list = c.get();
        Tap.tap(list, R.id.function_textview);
        RelativeAddActivity a = Robolectric.buildActivity(RelativeAddActivity.class, nextStarted(list)).setup().get();
        ((EditText) a.findViewById(R.id.re_ed_name)).setText("李四");
        ((EditText) a.findViewById(R.id.re_ed_id_no)).setText("11010519491231002X");
        ((EditText) a.findViewById(R.id.re_ed_mobiletel)).setText("13812345678");
        Tap.tap(a, R.id.re_ed_relation);
        waitUntil("relations", () -> latestPopup() != null && latestPopup().isShowing());
        RadioGroup choices = (RadioGroup) latestPopup().getContentView().findViewById(R.id.popGroup);
        // The seeded relation table gives three choices.
        assertEquals(3, choices.getChildCount());
        Tap.tap(choices.getChildAt(0));
        Tap.tap(latestPopup().getContentView().findViewById(R.id.sure));
        assertEquals("父母", ((EditText) a.findViewById(R.id.re_ed_relation)).getText().toString());
        Tap.tap(a, R.id.submit_focus);
        waitUntil("applied", a::isFinishing);

        // back on the list, the apply shows
        c.pause().stop().restart().start().resume();
        ListView rows = (ListView) list.findViewById(R.id.relative_listView);
        waitUntil("listed", () -> dataCount(rows) == 1);
        // The row shows the name followed by the relation in full-width brackets.
        assertEquals("李四（父母）", text(rows, 0, R.id.name));
    }

    @Test
    public void aRelativeWithANumberOfA19PrefixIsFollowed() throws Exception {
        RelativeAddActivity a = Robolectric.buildActivity(RelativeAddActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.re_ed_name)).setText("李四");
        ((EditText) a.findViewById(R.id.re_ed_id_no)).setText("11010519491231002X");
        ((EditText) a.findViewById(R.id.re_ed_mobiletel)).setText("19912345678");
        Tap.tap(a, R.id.re_ed_relation);
        waitUntil("relations", () -> latestPopup() != null && latestPopup().isShowing());
        Tap.tap(((RadioGroup) latestPopup().getContentView().findViewById(R.id.popGroup)).getChildAt(0));
        Tap.tap(latestPopup().getContentView().findViewById(R.id.sure));
        Tap.tap(a, R.id.submit_focus);
        waitUntil("applied", a::isFinishing);
        // A phone starting with 19 passes the form's check and is stored unchanged.
        assertEquals("19912345678", server().store().find("relative", "userId", user.getUserId()).get("phone"));
    }

    @Test
    public void confirmingAnEmptyRelationListLeavesTheRelationUnset() throws Exception {
        // The shared relations table is emptied for this test; the copy lets the finally block put
        // the rows back for later tests.
        List<Map<String, Object>> relations = server().store().table(com.garvalio.stub.routes.ResidentARoutes.RELATIONS);
        List<Map<String, Object>> kept = new java.util.ArrayList<>(relations);
        relations.clear();
        try {
            RelativeAddActivity a = Robolectric.buildActivity(RelativeAddActivity.class).setup().get();
            Tap.tap(a, R.id.re_ed_relation);
            waitUntil("relations", () -> latestPopup() != null && latestPopup().isShowing());
            // Confirming with no choice available just closes the popup.
            Tap.tap(latestPopup().getContentView().findViewById(R.id.sure));
            assertFalse(latestPopup().isShowing());
            // The relation field stays empty.
            assertEquals("", ((EditText) a.findViewById(R.id.re_ed_relation)).getText().toString());
        } finally {
            relations.addAll(kept);
        }
    }

    @Test
    public void relationsArrivingAfterTheRelativeFormIsClosedOpenNoPopup() throws Exception {
        RelativeAddActivity a = Robolectric.buildActivity(RelativeAddActivity.class).setup().get();
        Tap.tap(a, R.id.re_ed_relation);
        // Closes the form while the relations request is still pending.
        Tap.tap(a, R.id.function_textview); // 关闭
        assertTrue(a.isFinishing());
        // The private list is read by reflection only to know when the reply has arrived.
        List<?> relations = org.robolectric.util.ReflectionHelpers.getField(a, "relationList");
        waitUntil("relations arrived", () -> !relations.isEmpty());
        // Runs the tasks queued on the main looper, so a popup the reply would open has had its
        // chance to show.
        idle();
        assertTrue(latestPopup() == null || !latestPopup().isShowing());
    }

    @Test
    public void twoRemindersAreAddedListedAndSeen() {
        ActivityController<MedicationRemindListActivity> c = Robolectric.buildActivity(MedicationRemindListActivity.class).setup();
        MedicationRemindListActivity list = c.get();
        addReminder(list, "降压药", 1, 7);
        addReminder(list, "降糖药", 2, 20);
        // Pausing and resuming the list makes it load the reminders again.
        c.pause().resume();
        ListView rows = (ListView) list.findViewById(R.id.mdctionremind_homelistview);
        waitUntil("two reminders", () -> dataCount(rows) == 2);
        assertEquals("降糖药", text(rows, 1, R.id.drug_name));
        // The dosage shown is the default chosen in addReminder.
        assertEquals("1片", text(rows, 1, R.id.everytime_consumption));

        Tap.tap(shownRow(rows, 1).findViewById(R.id.medication_item_find_btn));
        Intent seeIntent = nextStarted(list);
        // Hour 20 picked with the hour wheel is passed on as "2000".
        assertEquals(java.util.Collections.singletonList("2000"), seeIntent.getStringArrayListExtra("list"));
        MedicationRemindSeeActivity see = Robolectric.buildActivity(MedicationRemindSeeActivity.class, seeIntent).setup().get();
        // The see screen shows the drug name as a hint, not as text.
        assertEquals("降糖药", ((EditText) see.findViewById(R.id.yaoming_edt)).getHint().toString());
        // Route index 2 shows as "注射".
        assertEquals("注射", ((TextView) see.findViewById(R.id.add_tujing)).getText().toString());
        assertEquals(1, ((ListView) see.findViewById(R.id.time_listview)).getAdapter().getCount());
    }

    @Test
    public void anEpidemicAnalysisIsShownAndFollowed() throws Exception {
        // Two analysis rows matching the message's code, type and year give two bars.
        row("epidemicAnalyze", "lifeCycleCode", "C1", "type", "门诊", "yeatDateType", "2026", "dateType", "1", "dateSort", "",
                "epidemicName", "手足口病", "epidemidNumber", "45");
        row("epidemicAnalyze", "lifeCycleCode", "C1", "type", "门诊", "yeatDateType", "2026", "dateType", "1", "dateSort", "",
                "epidemicName", "流行性感冒", "epidemidNumber", "120");
        // the epidemic message: ;name;lifeCycleCode;dateType;dateSort;type;year
        row("message", "userId", user.getUserId(), "taskType", "TYPE_HEALTH", "isRead", "1", "msgTypeId", "H1",
                "messageContent", "H1;流感;C1;1;;1;2026", "createDate", String.valueOf(System.currentTimeMillis()));
        MessageList2Activity messages = Robolectric.buildActivity(MessageList2Activity.class,
                new Intent().putExtra("tag_text", "TYPE_HEALTH")).setup().get();
        ListView list = (ListView) messages.findViewById(R.id.message_listView);
        // The message seeded for this user must be listed before it can be opened.
        waitUntil("message", () -> dataCount(list) == 1);
        // Drops intents started during setup so the next one comes from the row tap.
        while (nextStarted(messages) != null) { /* drop */ }
        clickRow(list, 0);
        Intent i = nextStarted(messages);
        EpidemicFocusActivity a = Robolectric.buildActivity(EpidemicFocusActivity.class, i).setup().get();
        assertEquals("2026年流感门诊流行病分析", ((TextView) a.findViewById(R.id.focus_title)).getText().toString());
        android.view.ViewGroup bars = (android.view.ViewGroup) a.findViewById(R.id.dpidemic_focus_xcflowlayout);
        // One bar is added per analysis row.
        waitUntil("bars", () -> bars.getChildCount() == 2);
        Tap.tap(a, R.id.dpidemic_focus_btn);
        // The button's text changes once the follow is stored.
        waitUntil("followed", () -> "已关注".equals(((TextView) a.findViewById(R.id.dpidemic_focus_btn)).getText().toString()));
        assertEquals("关注成功", lastToast());

        // opened again, it shows as followed
        EpidemicFocusActivity again = Robolectric.buildActivity(EpidemicFocusActivity.class, i).setup().get();
        // A second screen for the same message shows the follow by disabling the button.
        waitUntil("still followed", () -> !again.findViewById(R.id.dpidemic_focus_btn).isEnabled());
    }

    /** bars 30 and 50 high, padding 5, spacing 10, measured and laid out 200 wide */
    private static EpidemicXCFlowLayout twoBars(boolean firstHidden) {
        // Three tests share this setup: padding 5 on each side, spacing 10 between rows, and a
        // fixed width of 200 with unbounded height.
        EpidemicXCFlowLayout flow = new EpidemicXCFlowLayout(RuntimeEnvironment.getApplication());
        flow.setPadding(5, 5, 5, 5);
        flow.setVerticalSpacing(10);
        flow.addView(new View(flow.getContext()), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 30));
        flow.addView(new View(flow.getContext()), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
        if (firstHidden) {
            // A gone child must take no row and no spacing.
            flow.getChildAt(0).setVisibility(View.GONE);
        }
        // The height is unbounded so the measured height is what the rows need.
        flow.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 200, flow.getMeasuredHeight());
        return flow;
    }

    @Test
    public void epidemicBarsStackEachBelowThePreviousOne() {
        EpidemicXCFlowLayout flow = twoBars(false);
        // 5 padding + 30 + 10 spacing + 50 + 5 padding = 100.
        assertEquals(100, flow.getMeasuredHeight());
        // The second bar starts below the first and the spacing: 5 + 30 + 10 = 45, ending at 45 +
        // 50 = 95.
        assertEquals(45, flow.getChildAt(1).getTop());
        assertEquals(95, flow.getChildAt(1).getBottom());
    }

    @Test
    public void aHiddenEpidemicBarTakesNoRow() {
        EpidemicXCFlowLayout flow = twoBars(true);
        // With the first bar gone: 5 + 50 + 5 = 60, with no spacing added.
        assertEquals(60, flow.getMeasuredHeight());
        // The visible bar starts right after the top padding and ends at 5 + 50 = 55.
        assertEquals(5, flow.getChildAt(1).getTop());
        assertEquals(55, flow.getChildAt(1).getBottom());
    }

    @Test
    public void epidemicBarsWrappedInWidthAreAsWideAsTheWidestBar() {
        EpidemicXCFlowLayout flow = new EpidemicXCFlowLayout(RuntimeEnvironment.getApplication());
        flow.setPadding(5, 5, 5, 5);
        flow.addView(new View(flow.getContext()), new ViewGroup.LayoutParams(120, 30));
        // AT_MOST lets the layout choose a width up to 200.
        flow.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The only bar's width plus the side padding: 120 + 5 + 5 = 130.
        assertEquals(130, flow.getMeasuredWidth());
    }

    /**
     * Set by memberForm and read by saveMember as the request intent the result answers.
     */
    private Intent formIntent;

    private FamilyMemberOperateActivity memberForm(FamilyMemberManagerActivity m) {
        // The manager starts the member form for a result; that intent is kept for saveMember.
        formIntent = shadowOf(m).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(FamilyMemberOperateActivity.class, formIntent).setup().get();
    }

    /** types the ID number (name, sex and community come from its card), a phone, and picks a relation */
    private void fillMember(FamilyMemberOperateActivity f, String idNo, String name, int relation) {
        ListView form = (ListView) f.findViewById(R.id.listView);
        ((EditText) inHeader(form, R.id.idCardEt)).setText(idNo);
        // Waits until the card lookup for the ID number fills in the expected name, so the later
        // fields are not overwritten by it.
        waitUntil("card", () -> name.equals(((EditText) inHeader(form, R.id.trueNameTv)).getText().toString()));
        ((EditText) inHeader(form, R.id.phoneNumEt)).setText("13812345678");
        pickRelation(f, relation);
    }

    private void pickRelation(FamilyMemberOperateActivity f, int relation) {
        Tap.tap(inHeader((ListView) f.findViewById(R.id.listView), R.id.relationTv));
        // The relation list sits in the latest popup; relation is a data position in it.
        clickRow((ListView) latestPopup().getContentView().findViewById(R.id.listView), relation);
    }

    /** taps 保存 and hands the form's result back to the manager */
    private void saveMember(FamilyMemberManagerActivity m, FamilyMemberOperateActivity f) {
        Tap.tap(f, R.id.tv_right);
        // Finishing means the server accepted the member.
        waitUntil("saved", f::isFinishing);
        // Only the result code goes back to the manager; no data intent is passed.
        shadowOf(m).receiveResult(formIntent, shadowOf(f).getResultCode(), null);
    }

    /** adds a reminder at hour o'clock, of the default cycle and dosage, and the route of use at index route */
    private void addReminder(MedicationRemindListActivity list, String name, int route, int hour) {
        Tap.tap(list, R.id.add_btn);
        MedicationRemindAddActivity a = Robolectric.buildActivity(MedicationRemindAddActivity.class, nextStarted(list)).setup().get();
        ((EditText) a.findViewById(R.id.yaoming_edt)).setText(name);
        Tap.tap(a, R.id.zhouqi_rl);
        // Confirms the cycle picker without changing it, keeping the default cycle.
        Tap.tap(a, R.id.zhouqi_sure);
        Tap.tap(a, R.id.add_time_btn);
        ((com.garvalio.lehelper.activitys.FamilyDoctor.wheel.WheelView) a.findViewById(R.id.time_hour_wheelview)).setCurrentItem(hour);
        Tap.tap(a, R.id.time_sure);
        Tap.tap(a, R.id.tujing_rl);
        ListView routes = (ListView) a.findViewById(R.id.chanel_listview);
        // Four routes of use are listed once they load.
        waitUntil("routes", () -> dataCount(routes) == 4);
        clickRow(routes, route);
        TextView dosage = (TextView) a.findViewById(R.id.yongliang_txt);
        // The dosage units load on their own; each poll opens and confirms the picker again until
        // its default reads "1片".
        waitUntil("units", () -> {
            Tap.tap(a, R.id.yongliang_rl);
            Tap.tap(a, R.id.yongliang_sure);
            return "1片".equals(dosage.getText().toString());
        });
        Tap.tap(a, R.id.apply_add_btn);
        // Finishing means the reminder was saved.
        waitUntil("added", a::isFinishing);
    }

    @Test
    public void aServiceRecordWithoutItsPdfShowsTheReminder() {
        String keyValue = "{\"ID\":\"R1\",\"SIGN_DATE\":\"2026-12-01\"}";
        // Fields are separated by ';'; the sixth field is the one expected as the service name,
        // and the last ones are empty.
        String info = "x;y;张三;D1;王医生;健康体检;T_SERVICE;ID;" + keyValue + ";;";
        SignCommitInfoActivity a = Robolectric.buildActivity(SignCommitInfoActivity.class, new Intent()
                .putExtra("tag_text", info).putExtra("TAG_TEXT_ONE", "血压测量")
                .putExtra("TAG_TEXT_TWO", String.valueOf(System.currentTimeMillis()))).setup().get();
        assertEquals("健康体检", ((TextView) a.findViewById(R.id.service_name_tv)).getText().toString());
        // The reminder text is shown and the PDF info hidden for this record.
        assertEquals(View.VISIBLE, a.findViewById(R.id.service_reminder_info_tv).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.pdf_info_tv).getVisibility());
    }

    private static PopupWindow latestPopup() {
        // Null when no popup has been shown yet.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** the row on screen at data position index (laid out first) */
    private static View shownRow(ListView list, int index) {
        // Runs 100 ms of the main looper so the list has laid out its rows.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // Converts a data index to a child index: with one header and the first visible position
        // 0, index 1 is child 2.
        return list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    private static String text(ListView list, int index, int id) {
        // Builds a fresh row from the adapter, so rows off screen can be read too; the list's
        // adapter counts the headers, hence the offset.
        return ((TextView) list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list).findViewById(id)).getText().toString();
    }
}
