/*
 * Robolectric tests for the family-doctor screens that show doctor notices, group chats, message
 * lists, doctor details, doctor pushes and medication reminders. Each test stores rows on the test
 * server with row, builds an activity, waits for its asynchronous load to fill a list or view,
 * then clicks and checks the intent started next, a toast or the rows the server now holds. setUp
 * logs a user in before every test, and that user's id is written into the rows so the screens
 * find them. Some checks read the maps that row returned, so they expect those maps to show later
 * server-side changes.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.ChildMessageDataBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.GroupAskInfoItem;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.GroupAskItem;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.view.chartview.ChatInputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.garvalio.lehelper.activitys.FamilyDoctor.FamilyTestSupport.*;
import static org.junit.Assert.*;

/** Doctor notices (group chats), message lists, doctor detail and the doctor's pushes. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndDoctorsTest {

    /**
     * Logged-in account; its id goes into the notice, message and reminder rows so they belong to
     * the user the screens load for.
     */
    private User user;

    @Before
    public void setUp() throws Exception {
        user = login();
    }

    /**
     * Stores one notice for the user from doctor D1 and returns the stored row, whose generated Id
     * the tests use as the notify id.
     */
    private Map<String, Object> notice() throws Exception {
        return row("notify", "userId", user.getUserId(), "doctorId", "D1", "doctorName", "王医生",
                "content", "明天体检", "createTime", "2026-12-16 08:00:00");
    }

    @Test
    public void doctorNoticeListOpensTheChosenNotice() throws Exception {
        Map<String, Object> n = notice();
        MyDoctorMessageActivity a = Robolectric.buildActivity(MyDoctorMessageActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.converList);
        // The list fills asynchronously, so the test waits for its single data row before clicking
        // it.
        waitUntil("notices", () -> dataCount(list) == 1);
        clickRow(list, 0);
        Intent next = nextStarted(a);
        assertEquals(GroupChatDetailActivity.class.getName(), next.getComponent().getClassName());
        // The chat screen receives the whole GroupAskItem as TAG_CLASS, and its notifyId must
        // equal the server Id of the stored notice.
        assertEquals(n.get("Id"), ((GroupAskItem) next.getSerializableExtra("TAG_CLASS")).notifyId);
    }

    @Test
    public void groupChatShowsTheNoticeAndSendsAReply() throws Exception {
        Map<String, Object> n = notice();
        // Only notifyId is set, so the title and message checked below must come from the screen's
        // own load for that id.
        GroupAskItem item = new GroupAskItem();
        item.notifyId = (String) n.get("Id");
        GroupChatDetailActivity a = Robolectric.buildActivity(GroupChatDetailActivity.class,
                new Intent().putExtra("TAG_CLASS", item)).setup().get();
        // The title is the doctor name in brackets plus a fixed suffix, so it matches only after
        // the notice has loaded.
        waitUntil("title", () -> "(王医生)通知".equals(((TextView) a.findViewById(R.id.tv_title)).getText().toString()));
        ListView chat = (ListView) a.findViewById(R.id.refreshListView);
        assertEquals(1, dataCount(chat));
        // getItemAtPosition counts header views, so the first data row sits at index
        // getHeaderViewsCount(), not 0.
        assertEquals("明天体检", ((GroupAskInfoItem) chat.getItemAtPosition(chat.getHeaderViewsCount())).content);
        ChatInputView input = (ChatInputView) a.findViewById(R.id.chatinputview);
        ((EditText) input.getChildAt(1)).setText("收到");
        // Children are picked by position in ChatInputView: index 1 is the text box filled above
        // and index 4 is the child tapped to send.
        com.garvalio.lehelper.Tap.tap(input.getChildAt(4));
        // Sending is asynchronous; the wait ends when exactly one reply row exists for this
        // notice, and the next line checks it holds the typed text.
        waitUntil("reply stored", () -> srv().store().findAll("notifyReceive", "notifyId", n.get("Id")).size() == 1);
        assertEquals("收到", server().store().findAll("notifyReceive", "notifyId", n.get("Id")).get(0).get("content"));
    }

    @Test
    public void messageTypesOpenTheirListAndAMessageOpensItsConsult() throws Exception {
        // Registers one message type, TYPE_ASK, so the type list has a single row to click.
        row("messageTaskType", "taskType", "TYPE_ASK", "taskName", "咨询消息");
        // isRead starts as 2 and is expected to become 1 once opened; messageContent is
        // semicolon-separated.
        Map<String, Object> msg = row("message", "userId", user.getUserId(), "taskType", "TYPE_ASK", "isRead", "2",
                "msgTypeId", "D1", "messageTitle", "医生回复", "messageContent", "回复;头疼;A77", "createDate", String.valueOf(System.currentTimeMillis()));
        NewRemFragment types = Robolectric.buildActivity(NewRemFragment.class).setup().get();
        ListView typeList = (ListView) types.findViewById(R.id.ListView);
        waitUntil("types", () -> dataCount(typeList) == 1);
        clickRow(typeList, 0);
        Intent toList = nextStarted(types);
        assertEquals(MessageList2Activity.class.getName(), toList.getComponent().getClassName());
        assertEquals("TYPE_ASK", toList.getStringExtra("tag_text"));

        MessageList2Activity a = Robolectric.buildActivity(MessageList2Activity.class, toList).setup().get();
        ListView list = (ListView) a.findViewById(R.id.message_listView);
        waitUntil("messages", () -> dataCount(list) == 1);
        // Drains intents started while the list loaded, so the nextStarted after the click returns
        // the one the row click caused.
        while (nextStarted(a) != null) { /* drop */ }
        clickRow(list, 0);
        Intent next = nextStarted(a);
        assertEquals(AskDetailActivity.class.getName(), next.getComponent().getClassName());
        // From the content "回复;头疼;A77", splitting on ';' gives three fields and the third, A77, is
        // what the consult screen receives.
        assertEquals("A77", next.getStringExtra("tag_text"));
        // Opening the message must mark it read in two places: the server row, seen through the
        // map row returned, and the adapter's bean, each going from 2 to 1.
        waitUntil("marked read", () -> "1".equals(msg.get("isRead"))
                && "1".equals(((ChildMessageDataBean) list.getAdapter().getItem(list.getHeaderViewsCount())).isRead));
    }

    @Test
    public void selectedMessagesAreDeleted() throws Exception {
        Map<String, Object> msg = row("message", "userId", user.getUserId(), "taskType", "TYPE_ASK", "isRead", "1",
                "msgTypeId", "D3", "messageContent", "x", "createDate", String.valueOf(System.currentTimeMillis()));
        MessageList2Activity a = Robolectric.buildActivity(MessageList2Activity.class,
                new Intent().putExtra("tag_text", "TYPE_ASK")).setup().get();
        ListView list = (ListView) a.findViewById(R.id.message_listView);
        waitUntil("messages", () -> dataCount(list) == 1);
        // The first tap on the right text view starts selection, the row click selects the
        // message, and the second tap asks to delete it, which the dialog confirms.
        click(a, R.id.right_textview);
        clickRow(list, 0);
        click(a, R.id.right_textview);
        clickInDialog(R.id.dialog_submit);
        // Success shows as the list reloading with no rows; the next line checks the server row is
        // gone as well.
        waitUntil("deleted and reloaded", () -> dataCount(list) == 0);
        assertNull(server().store().find("message", "Id", msg.get("Id")));
    }

    @Test
    public void doctorDetailShowsScoresAndLeadsToAConsult() throws Exception {
        // Scores are stored as doubles; the screen shows the service score as 9.0, the usual
        // string form of a Java double.
        row("doctor", "doctorId", "D1", "doctorName", "王医生", "doctorDeptName", "全科", "doctorTitle", "主治医师",
                "serviceScore", 9.0, "professionalScore", 6.0, "helpScore", 3.0, "deptTelPhone", "0371-2");
        DoctorDetailActivity a = Robolectric.buildActivity(DoctorDetailActivity.class,
                new Intent().putExtra("tag_text", "D1")).setup().get();
        waitUntil("detail", () -> "王医生".equals(((TextView) a.findViewById(R.id.doctorName)).getText().toString()));
        // Department and title are shown joined by two spaces.
        assertEquals("全科  主治医师", ((TextView) a.findViewById(R.id.doctorDepart)).getText().toString());
        assertEquals("9.0", ((TextView) a.findViewById(R.id.serviceAttitude)).getText().toString());
        click(a, R.id.inqureDoctor);
        Intent next = nextStarted(a);
        assertEquals(AskCreate2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("王医生", next.getStringExtra("TAG_TEXT_ONE"));
    }

    @Test
    public void unknownDoctorRefusesTheConsult() throws Exception {
        DoctorDetailActivity a = Robolectric.buildActivity(DoctorDetailActivity.class,
                new Intent().putExtra("tag_text", "nobody")).setup().get();
        // No doctor row exists for this id. The test waits until the detail request reaches the
        // server, then idles so the reply is handled before the button is pressed.
        waitUntil("reply", () -> srv().requests().toString().contains("FindDoctorDetail"));
        idle();
        click(a, R.id.inqureDoctor);
        // With no doctor loaded, the consult button shows a toast and starts no activity.
        assertEquals("数据异常", lastToast());
        assertNull(nextStarted(a));
    }

    @Test
    public void doctorPushesShowNewsAndNoticeTabs() throws Exception {
        row("recomdNews", "doctorId", "D1", "title", "高血压饮食", "newsType", "1", "videoLength", "0");
        // Called only to store a D1 notice for the notice tab; its returned row is not needed.
        notice();
        DoctorPushActivity a = Robolectric.buildActivity(DoctorPushActivity.class,
                new Intent().putExtra("tag_text", "D1")).setup().get();
        assertEquals("医生推荐", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        ViewPager pager = (ViewPager) a.findViewById(R.id.messagelog_viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // Lets the pager attach its fragments before the fragment manager is searched for the news
        // fragment.
        idle();
        boolean news = false;
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            news |= f instanceof com.garvalio.lehelper.activitys.FamilyDoctor.fragment.NewsRecommendFragment;
        }
        assertTrue(news);
        // Each tab loads on its own: the news list must hold the one recomdNews row and the notice
        // list the one notice.
        waitUntil("news and notices", () -> dataCount((ListView) a.findViewById(R.id.newslistview)) == 1
                && dataCount((ListView) a.findViewById(R.id.converList)) == 1);
    }

    @Test
    public void recommendedNewsListsTheDoctorsNews() throws Exception {
        row("recomdNews", "doctorId", "", "title", "高血压饮食", "doctorName", "王医生", "newsType", "1",
                "contentUrl", "http://127.0.0.1:18080/n1");
        NewsRecommendActivity a = Robolectric.buildActivity(NewsRecommendActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.converList);
        waitUntil("news", () -> dataCount(list) == 1);
    }

    @Test
    public void eachReminderListsItsOwnTimes() throws Exception {
        reminder("降压药", "07:00");
        reminder("降糖药", "12:00", "20:00");
        MedicationRemindListActivity a = Robolectric.buildActivity(MedicationRemindListActivity.class).setup().get();
        ListView rows = (ListView) a.findViewById(R.id.mdctionremind_homelistview);
        waitUntil("two reminders", () -> dataCount(rows) == 2);
        // Rows keep store order; the first reminder shows one time and the second two, so each
        // row's inner list holds only its own reminder's times.
        assertEquals(Arrays.asList("07:00"), times(shownRow(rows, 0)));
        assertEquals(Arrays.asList("12:00", "20:00"), times(shownRow(rows, 1)));
    }

    /**
     * Stores a daily phoneRemind row for the user; each given time becomes one entry in its nested
     * message list with isTake 0, so two times give two entries.
     */
    private void reminder(String name, String... times) throws Exception {
        List<Map<String, Object>> message = new ArrayList<>();
        for (String t : times) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("takeTime", t);
            m.put("isTake", "0");
            message.add(m);
        }
        row("phoneRemind", "phoneUserId", user.getUserId(), "itemname", name, "cycle", "每天", "dosage", "1",
                "dosageUnits", "片", "administrationDict", "口服", "isFlagRemind", "2", "message", message);
    }

    /** the times the reminder row's inner list holds (what it draws whenever it lays out) */
    private static List<String> times(View reminderRow) {
        ListView inner = (ListView) reminderRow.findViewById(R.id.remind_time_listview);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < inner.getAdapter().getCount(); i++) {
            // getView with a null convertView inflates a fresh row for each index, so the time
            // text is read without the inner list being laid out.
            out.add(((TextView) inner.getAdapter().getView(i, null, inner).findViewById(R.id.remind_time)).getText().toString());
        }
        return out;
    }
}
