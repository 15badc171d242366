/*
 * Robolectric tests that drive the year-card scene list, the year-card activity list and the
 * real-card binding form against a StubServer seeded in setUp. Each test builds a screen, waits
 * for its asynchronous loads to fill an adapter or raise a dialog or toast, then taps and checks
 * the Intent the screen started or the rows the server's store now holds. The seeded rows must be
 * in the store before a screen is built, because the screens read them while they are being set
 * up.
 */
package com.garvalio.lehelper.activitys.Travel;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.Tap;
import com.garvalio.lehelper.activitys.YearTicket.CardPackageActivity;
import com.garvalio.lehelper.bean.InfoBean;
import com.garvalio.lehelper.view.RenewTipsDialog;
import com.garvalio.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.ID_CARD;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.click;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.login;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.row;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.server;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.text;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.waitForStarted;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.waitForToast;
import static com.garvalio.lehelper.activitys.Travel.TravelTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Year-card scenes, year-card activities and binding a real card. */
@RunWith(RobolectricTestRunner.class)
public class YearCardScenesTest {
    /**
     * Shared by setUp and the binding test, which reads the "binding" table after submitting.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        // Logs in before any screen is built; the binding test later expects the stored binding to
        // carry ID_CARD.
        login(RuntimeEnvironment.getApplication());
        // Two intro rows for city 0371, so the scene list is expected to settle at exactly two
        // items.
        server.store().insert("intro", row("ID", 1, "CityCode", "0371", "TITLE", "嵩山", "ContentString", "<p>嵩山介绍</p>"));
        server.store().insert("intro", row("ID", 2, "CityCode", "0371", "TITLE", "清明上河园", "ContentString", "<p>园</p>"));
        // IntroIds "2" ties this activity to the intro with ID 2, which is why the activity list
        // expects 清明上河园 as its scene.
        server.store().insert("activity", row("NAME", "春季活动", "IntroIds", "2"));
        // Supplies the single card type and city that the pickers offer; the card number R001
        // typed later matches AssTravelCode.
        server.store().insert("realCard", row("Cardtype", "实体卡", "CityName", "郑州", "AssTravelCode", "R001"));
    }

    @Test
    public void scenesOpenTheirIntroduction() throws Exception {
        yearCardSceneActivity scenes = Robolectric.buildActivity(yearCardSceneActivity.class).setup().get();
        RecyclerView list = (RecyclerView) scenes.findViewById(R.id.swipe_target);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // this pass findViewHolderForAdapterPosition(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        Tap.tap(list.findViewHolderForAdapterPosition(0).itemView);
        // The tap on row 0 starts a screen whose Intent carries the first intro as an InfoBean.
        Intent web = waitForStarted(scenes);
        InfoBean info = (InfoBean) web.getSerializableExtra("infoBean");
        assertEquals("嵩山", info.getPUBTITLE());
        assertEquals("<p>嵩山介绍</p>", info.getDetailString());
    }

    @Test
    public void activitiesListTheirScenesUnderAHeader() throws Exception {
        yearCardActiveActivity active = Robolectric.buildActivity(yearCardActiveActivity.class).setup().get();
        ListView list = (ListView) active.findViewById(R.id.listview);
        // A count of 2 is the activity name as a header at position 0 plus its one scene at
        // position 1.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("春季活动", list.getAdapter().getItem(0));
        // Position 1 is the scene under the header, so the started Intent carries intro 2.
        list.performItemClick(null, 1, 1);
        Intent web = waitForStarted(active);
        assertEquals("清明上河园", ((InfoBean) web.getSerializableExtra("infoBean")).getPUBTITLE());
    }

    @Test
    public void bindsARealCardOnceAndChecksTheForm() throws Exception {
        RealCardBindActivity bind = Robolectric.buildActivity(RealCardBindActivity.class).setup().get();
        // Submitting the empty form first checks the order of validation: type, then area, then
        // card number.
        click(bind, R.id.btn_commit);
        waitForToast("请选择年卡类型");
        // the card types have come in once the loading dialog is gone
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        // The type picker's list holds one entry, 实体卡, taken from the realCard row.
        pick(bind, R.id.ll_ticket_type);
        assertEquals("实体卡", text(bind, R.id.tv_ticket_type));
        click(bind, R.id.btn_commit);
        waitForToast("请选择年卡地区");
        click(bind, R.id.ll_ticket_name);
        // The type picker reused the same lv_pick list, so the title is checked to be sure the
        // area picker is the dialog showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv_pick) != null
                && "请选择年卡地区".equals(((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick_title)).getText().toString()));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_pick)).performItemClick(null, 0, 0);
        // City 郑州 is shown with 旅游年卡 appended.
        assertEquals("郑州旅游年卡", text(bind, R.id.tv_ticket_name));
        click(bind, R.id.btn_commit);
        waitForToast("请输入卡号");

        ((EditText) bind.findViewById(R.id.et_real_card_num)).setText("R001");
        click(bind, R.id.btn_commit);
        // Success is signalled by a RenewTipsDialog, not a toast.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RenewTipsDialog);
        Dialog bound = ShadowDialog.getLatestDialog();
        assertEquals("您的年卡已绑定成功，\n请前往“旅游卡包”使用", dialogText(bound, R.id.tv_renew_tips_content));
        // The server stored the binding under the logged-in customer's ID card.
        assertNotNull(server.store().find("binding", "IDCardNumber", ID_CARD));
        Tap.tap(bound.findViewById(R.id.tv_renew_tips_confirm));
        assertEquals(CardPackageActivity.class.getName(), waitForStarted(bind).getComponent().getClassName());

        // Submits the same form again; the wait needs a dialog other than bound, since
        // getLatestDialog would otherwise still return the first one.
        click(bind, R.id.btn_commit);
        waitUntil(() -> ShadowDialog.getLatestDialog() != bound && ShadowDialog.getLatestDialog() instanceof RenewTipsDialog);
        assertEquals("您已绑定过该类型年卡，请勿重复绑定", dialogText(ShadowDialog.getLatestDialog(), R.id.tv_renew_tips_content));
    }

    /**
     * Opens the picker behind the given row and takes its first entry; it relies on the click
     * showing the dialog at once.
     */
    private static void pick(RealCardBindActivity bind, int row) {
        click(bind, row);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_pick)).performItemClick(null, 0, 0);
    }

    /**
     * Reads the text of a TextView inside a dialog; the id must name a TextView there.
     */
    private static String dialogText(Dialog dialog, int id) {
        return ((android.widget.TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Two refreshes in a row while the first load is still running must not end in a failure
     * toast.
     */
    @Test
    public void pullingToRefreshAgainWhileTheScenesLoadShowsNoNetworkFailure() throws Exception {
        yearCardSceneActivity scenes = Robolectric.buildActivity(yearCardSceneActivity.class).setup().get();
        scenes.onRefresh();
        scenes.onRefresh();
        RecyclerView list = (RecyclerView) scenes.findViewById(R.id.swipe_target);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // The pause and the looper idle let any late callback from the overlapping loads run
        // before the check; a null latest toast means no toast appeared at all.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
