/*
 * Robolectric tests of the home screen's content, run against a stub server. Each test fills the
 * server's store with rows, builds and sets up an activity, taps a view or clicks a grid item,
 * then checks which activity the started intent targets and what extras it carries. Often the next
 * screen is then built from that same intent, so a whole path through the app is checked in one
 * test. setUp replaces the server and clears the stored user, so each test that needs a session
 * calls registered and login itself. DevicePlace and the static HomeFragmentNew.currentCity are
 * written by some tests and are not reset in setUp.
 */
package com.garvalio.lehelper.activitys;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.GridView;

import com.garvalio.lehelper.DevicePlace;
import com.garvalio.lehelper.R;
import com.garvalio.lehelper.Tap;
import com.garvalio.lehelper.activitys.Bus.BusOpenActivity;
import com.garvalio.lehelper.activitys.FamilyDoctor.FamilyDoctorActivity;
import com.garvalio.lehelper.activitys.Payment.IdCardActivity;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity.RegionalDoctorActivity;
import com.garvalio.lehelper.activitys.RemoteDiagnosis.DoctorRegisterActivity;
import com.garvalio.lehelper.application.FunctionName;
import com.garvalio.lehelper.application.ProjectBean;
import com.garvalio.lehelper.Receiver.MyJPushReceiver;
import com.garvalio.lehelper.activitys.Home.HomeFragmentNew;
import com.garvalio.lehelper.activitys.Home.MainActivity;
import com.garvalio.lehelper.application.ClassifyProject;
import com.garvalio.lehelper.bean.AdvertiseBean;
import com.garvalio.lehelper.bean.InfoBean;
import com.garvalio.lehelper.bean.NoticeBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.UserManager;
import com.garvalio.lehelper.view.TabFragmentHost;
import com.garvalio.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.garvalio.lehelper.HomeTestSupport.PHONE;
import static com.garvalio.lehelper.HomeTestSupport.click;
import static com.garvalio.lehelper.HomeTestSupport.idle;
import static com.garvalio.lehelper.HomeTestSupport.login;
import static com.garvalio.lehelper.HomeTestSupport.registered;
import static com.garvalio.lehelper.HomeTestSupport.row;
import static com.garvalio.lehelper.HomeTestSupport.server;
import static com.garvalio.lehelper.HomeTestSupport.text;
import static com.garvalio.lehelper.HomeTestSupport.waitForStarted;
import static com.garvalio.lehelper.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home content: news list and page, notice and advert pages (also from a push), more functions, the medical page. */
@RunWith(RobolectricTestRunner.class)
public class HomeContentTest {
    /**
     * Stub server of the running test; setUp replaces it before every test, so rows inserted in
     * one test are not seen by the next.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        // Saving null as the user leaves no session at the start, which is what the logged-out
        // test relies on; tests needing a user log in after this.
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), null);
    }

    private HomeFragmentNew homeOf(MainActivity main) {
        // The home fragment is found by the tag it was added under; if MainActivity used another
        // tag this returns null and every caller's getView() throws NullPointerException.
        return (HomeFragmentNew) main.getSupportFragmentManager().findFragmentByTag("首页");
    }

    @Test
    public void newsListOpensTheNewsPage() throws Exception {
        // Row 7 is both inserted first and has the later ADDTIME, so the title check on the first
        // list child holds whether the list keeps insertion order or sorts newest first. PICURL is
        // empty, so no picture is fetched.
        server.store().insert("homeNews", row("ID", 7, "PUBTITLE", "公交线路调整", "GROUPNAME", "交通", "PICURL", "",
                "ADDTIME", "2026-12-03 09:00:00", "DETAIL", "<p>12路调整</p>"));
        server.store().insert("homeNews", row("ID", 8, "PUBTITLE", "景区冬季开放时间", "GROUPNAME", "旅游", "PICURL", "",
                "ADDTIME", "2026-12-02 09:00:00", "DETAIL", "<p>9点开放</p>"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.garvalio.lehelper.Tap.tap(homeOf(main).getView().findViewById(R.id.main_news_more));
        idle();
        Intent toList = waitForStarted(main);
        assertEquals(NewsListActivity.class.getName(), toList.getComponent().getClassName());

        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, toList).setup().get();
        RecyclerView news = (RecyclerView) list.findViewById(R.id.recview);
        // Both conditions are needed: the adapter can report two items before layout, and
        // getChildAt(0) would still be null until a row view exists.
        waitUntil(() -> news.getAdapter().getItemCount() == 2 && news.getChildCount() > 0);
        com.garvalio.lehelper.Tap.tap(news.getChildAt(0));
        Intent toPage = waitForStarted(list);
        assertEquals(NewsWebActivity.class.getName(), toPage.getComponent().getClassName());
        // The page gets its content as a serializable InfoBean under "infoBean", so the HTML
        // detail is checked on the bean rather than on the rendered page.
        InfoBean info = (InfoBean) toPage.getSerializableExtra("infoBean");
        NewsWebActivity page = Robolectric.buildActivity(NewsWebActivity.class, toPage).setup().get();
        assertEquals("公交线路调整", text(page, R.id.tv_title));
        assertEquals("<p>12路调整</p>", info.getDETAIL());
    }

    @Test
    public void noticeAndAdvertPagesShowTheirContent() {
        // The notice is built in the test instead of loaded from the server; its announce HTML
        // should reach the WebView through loadDataWithBaseURL, which the shadow records as the
        // last data loaded.
        NoticeBean notice = new NoticeBean();
        notice.setTitle("停水通知");
        notice.setAnnounce("<p>周六停水</p>");
        Intent toNotice = new Intent(RuntimeEnvironment.getApplication(), NoticeWebActivity.class).putExtra("notice", notice);
        NoticeWebActivity noticePage = Robolectric.buildActivity(NoticeWebActivity.class, toNotice).setup().get();
        WebView noticeView = (WebView) noticePage.findViewById(R.id.wv_show);
        assertEquals("<p>周六停水</p>", Shadows.shadowOf(noticeView).getLastLoadDataWithBaseURL().data);

        AdvertiseBean advert = new AdvertiseBean();
        // The advert's address travels in its TITLE field, and the page is expected to open it
        // with loadUrl rather than load it as data.
        advert.setTITLE("http://127.0.0.1:18080/activity/1");
        Intent toAdvert = new Intent(RuntimeEnvironment.getApplication(), WebAdvertisementActivity.class)
                .putExtra("advertisementBean", advert);
        WebAdvertisementActivity advertPage = Robolectric.buildActivity(WebAdvertisementActivity.class, toAdvert).setup().get();
        assertEquals("http://127.0.0.1:18080/activity/1",
                Shadows.shadowOf((WebView) advertPage.findViewById(R.id.wv_show)).getLastLoadedUrl());
    }

    @Test
    public void anOpenedPushNoticeStartsTheAppOnItsPage() {
        // Stands in for the push library's notification-opened broadcast; the JSON extra's
        // extras_url carries HTML, not an address, and that text must come through unchanged.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"extras_url\":\"<p>明日停电</p>\"}");
        new MyJPushReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        // The receiver starts the splash screen on the application context, so the intent is read
        // from the application's shadow, not from an activity.
        Intent launch = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("<p>明日停电</p>", launch.getBundleExtra("lehelper").getString("notice_url"));

        // the splash hands the bundle on to home, which opens the notice
        Intent toHome = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("lehelper", launch.getBundleExtra("lehelper"));
        // MainActivity is built with the same "lehelper" bundle the splash passes on; the first
        // activity it starts must be the notice page, with notice_url copied out of the bundle
        // into a plain string extra.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toHome).setup().get();
        Intent toNotice = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(NoticeWebActivity.class.getName(), toNotice.getComponent().getClassName());
        assertEquals("<p>明日停电</p>", toNotice.getStringExtra("notice_url"));
    }

    @Test
    public void moreFunctionsAskALoggedOutUserToLogIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) homeOf(main).getView().findViewById(R.id.gv_total_quick);
        // The "more" tile is the last entry of the home project list, so its position is size
        // minus one; with eight projects the click goes to position 7. No view is passed, since
        // the click listener is expected to use only the position.
        int more = ClassifyProject.getHomeNewProject().size() - 1;
        grid.performItemClick(null, more, more);
        Intent toMore = waitForStarted(main);
        assertEquals(MoreFunctionActivity.class.getName(), toMore.getComponent().getClassName());

        MoreFunctionActivity screen = Robolectric.buildActivity(MoreFunctionActivity.class, toMore).setup().get();
        assertEquals("全部应用", text(screen, R.id.tv_title));
        GridView pay = (GridView) screen.findViewById(R.id.gv_changyongfuwu);
        // The pay grid has one cell per pay project; with nobody logged in, clicking its first
        // cell must lead to the login screen instead of the service.
        assertEquals(ClassifyProject.getPayProject().size(), pay.getAdapter().getCount());
        pay.performItemClick(null, 0, 0);
        assertEquals(LoginNewActivity.class.getName(), waitForStarted(screen).getComponent().getClassName());
    }

    /** where the family doctor stands in a grid's list */
    private static int familyDoctorIn(List<ProjectBean> projects) {
        // Linear search by name; the first match wins, and a list without the family doctor fails
        // the test with AssertionError instead of clicking a wrong cell.
        for (int i = 0; i < projects.size(); i++) {
            if (FunctionName.Family_Doctor.equals(projects.get(i).getName())) return i;
        }
        throw new AssertionError("no family doctor entry");
    }

    @Test
    public void familyDoctorEntriesOpenTheResidentOrTheDoctorSide() throws Exception {
        registered(server);
        User user = login(RuntimeEnvironment.getApplication());
        // The device is placed in a city whose name the test then waits to see in
        // HomeFragmentNew.currentCity, before the grid is clicked.
        DevicePlace.set(35.2159, 113.2418, "焦作市", "焦作站");
        // the certification the server keeps, which the home tab copies onto the user
        server.store().insert("certification", row("CellPhoneNumber", PHONE, "Name", "小王", "IDCardNumber",
                user.getIDCARDNUMBER(), "CertificationStatus", 2, "RealNameStatus", 0));
        // The resident row is keyed to the logged-in user's ID card number, so the user counts as
        // a resident and both home and medical-tab entries open FamilyDoctorActivity.
        server.store().insert("resident", row("userId", "R7", "pid", "P7", "name", "小王", "idNo", user.getIDCARDNUMBER()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the home grid (the device's city is one the medical services are open in)
        waitUntil(() -> "焦作市".equals(HomeFragmentNew.currentCity));
        GridView grid = (GridView) homeOf(main).getView().findViewById(R.id.gv_total_quick);
        int home = familyDoctorIn(ClassifyProject.getHomeNewProject());
        // The cell at that position is passed as the clicked view; getChildAt returns null if the
        // cell is not laid out yet.
        grid.performItemClick(grid.getChildAt(home), home, home);
        assertEquals(FamilyDoctorActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
        // the medical tab
        ((TabFragmentHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // The medical tab's views appear only after the switch to tab index 2, so the test waits
        // for family_doctor before tapping it.
        waitUntil(() -> main.findViewById(R.id.family_doctor) != null);
        Tap.tap(main.findViewById(R.id.family_doctor));
        assertEquals(FamilyDoctorActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
        // the "more" page, for a member of a sign team: the doctor's side
        server.store().insert("signTeam", row("id", "T9", "teamName", "阳光团队"));
        // This member row carries the same ID card number, and it is inserted only after the two
        // resident-side checks; inserted earlier, those checks would see a doctor and expect
        // RegionalDoctorActivity instead.
        server.store().insert("signTeamMember", row("teamId", "T9", "hspStaffBaseinfoId", "S9", "doctorName", "王医生",
                "idNo", user.getIDCARDNUMBER()));
        MoreFunctionActivity more = Robolectric.buildActivity(MoreFunctionActivity.class).setup().get();
        GridView medical = (GridView) more.findViewById(R.id.gv_zhihuiyiliao);
        int entry = familyDoctorIn(ClassifyProject.getMedicalProject());
        medical.performItemClick(medical.getChildAt(entry), entry, entry);
        assertEquals(RegionalDoctorActivity.class.getName(), waitForStarted(more).getComponent().getClassName());
    }

    @Test
    public void medicalTabsDoctorSideSendsAnUnregisteredDoctorToRegister() throws Exception {
        registered(server);
        login(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabFragmentHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        waitUntil(() -> main.findViewById(R.id.doctor_radio) != null);
        // The doctor radio is chosen first so that the tap on ll_doctor is read on the doctor's
        // side; with no doctor registration on the server the register page opens with the extra
        // "doctor" set.
        Tap.tap(main.findViewById(R.id.doctor_radio));
        Tap.tap(main.findViewById(R.id.ll_doctor));
        Intent toRegister = waitForStarted(main);
        assertEquals(DoctorRegisterActivity.class.getName(), toRegister.getComponent().getClassName());
        assertEquals("医生", toRegister.getStringExtra("doctor"));
    }

    @Test
    public void medicalTabOpensTheRemoteDiagnosisPageForACertifiedUser() throws Exception {
        registered(server);
        User user = login(RuntimeEnvironment.getApplication());
        // Certification status 2 and a city code are set on the stored user and saved, and the
        // server row also says certified, so local and server state agree.
        user.setCERTIFICATIONSTATUS(2);
        user.setCITYCODE("0371");
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), user);
        // the certification the server keeps (PaymentRoutes' table), which the home tab copies onto the user
        server.store().insert("certification", row("CellPhoneNumber", PHONE, "Name", "王五", "IDCardNumber",
                "410102199001019999", "CertificationStatus", 2, "RealNameStatus", 0));
        // Role "2" marks the patient address; the started intent's "content" extra must be that
        // address with a phone query appended.
        server.store().insert("medicalSite", row("Role", "2", "Url", "http://127.0.0.1:18080/medical/patient"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabFragmentHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        waitUntil(() -> main.findViewById(R.id.ll_patient) != null);
        com.garvalio.lehelper.Tap.tap(main.findViewById(R.id.ll_patient));
        Intent toMedical = waitForStarted(main);
        assertEquals(MedicalActivity.class.getName(), toMedical.getComponent().getClassName());
        String url = toMedical.getStringExtra("content");
        // The address is passed as the assertion message, so a failure prints the address actually
        // built.
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/medical/patient?phone="));

        MedicalActivity page = Robolectric.buildActivity(MedicalActivity.class, toMedical).setup().get();
        // The medical page must load exactly the address it was handed, with no change.
        assertEquals(url, Shadows.shadowOf((WebView) page.findViewById(R.id.wv_show)).getLastLoadedUrl());
    }

    @Test
    public void medicalTabSendsARealNamedButUncertifiedUserToCertification() throws Exception {
        registered(server);
        User user = login(RuntimeEnvironment.getApplication());
        // Real name status 2 with certification status 0, on the stored user and on the server
        // alike; this state must send the patient entry to IdCardActivity rather than the medical
        // page.
        user.setRealNameStatus(2);
        user.setCITYCODE("0371");
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), user);
        server.store().insert("certification", row("CellPhoneNumber", PHONE, "Name", "王五", "IDCardNumber",
                "410102199001019999", "CertificationStatus", 0, "RealNameStatus", 2));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabFragmentHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        waitUntil(() -> main.findViewById(R.id.ll_patient) != null);
        com.garvalio.lehelper.Tap.tap(main.findViewById(R.id.ll_patient));
        assertEquals(IdCardActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
    }

    @Test
    public void moreBusEntrySendsAnUncertifiedUserToCertifyAndARealNamedOneOnToOpenTheService() throws Exception {
        registered(server);
        login(RuntimeEnvironment.getApplication());
        // The static current city is set directly, and a bus city row with the same name is added,
        // so the bus service counts as offered here.
        HomeFragmentNew.currentCity = "郑州市";
        server.store().insert("busCity", row("CityName", "郑州市"));
        MoreFunctionActivity more = Robolectric.buildActivity(MoreFunctionActivity.class).setup().get();
        GridView traffic = (GridView) more.findViewById(R.id.gv_gonggongjiaotong);
        // Position 0 of the public transport grid is taken as the bus entry.
        traffic.performItemClick(traffic.getChildAt(0), 0, 0);
        assertEquals(IdCardActivity.class.getName(), waitForStarted(more).getComponent().getClassName());
        // Whatever progress dialog the click showed must be closed again once the next screen has
        // been started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // the real name stands on the server now, the stored user still says otherwise
        server.store().insert("certification", row("CellPhoneNumber", PHONE, "Name", "小王", "IDCardNumber",
                "410102199001019999", "CertificationStatus", 2, "RealNameID", "410102199001019999", "RealNameStatus", 2));
        // The same grid is clicked again on the same screen after the server row changed, while
        // the stored user still holds the old state; reaching BusOpenActivity shows the click
        // reads the certification from the server each time.
        traffic.performItemClick(traffic.getChildAt(0), 0, 0);
        assertEquals(BusOpenActivity.class.getName(), waitForStarted(more).getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
