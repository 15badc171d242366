/*
 * Robolectric tests drive the reservation screens against the stub server and check what they
 * show, what they start and what the stub stores. Before each test, setUp takes the server and a
 * logged-in user from RhaTestSupport. Tests seed booking rows with booking(), build an activity,
 * and poll with waitUntil because the screens load asynchronously. Screens that start another one
 * for a result are chained by hand: the started intent is read from the shadow, the next activity
 * is built with it, and its result is handed back with receiveResult.
 */
package com.garvalio.lehelper.activitys.RegionalResident.Myreservation;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.Myreservation.activity.BindingListActivity;
import com.garvalio.lehelper.activitys.RegionalResident.Myreservation.activity.BindingPidActivity;
import com.garvalio.lehelper.activitys.RegionalResident.Myreservation.activity.MyreservationActivity;
import com.garvalio.lehelper.activitys.RegionalResident.Myreservation.bean.BindingBean;
import com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.activity.HspSelectActivity;
import com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.AppointListdetailedActivity;
import com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport;
import com.garvalio.lehelper.bean.User;
import com.garvalio.stub.StubServer;
import com.garvalio.stub.routes.ResidentARoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.click;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.count;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.rowText;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.started;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.text;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My reservations: the resident's bookings in the "all" tab, a booking's detail, and binding a patient id. */
@RunWith(RobolectricTestRunner.class)
public class MyReservationTest {
    /**
     * Stub whose store tables the screens read and write; tests seed rows and read stored rows
     * directly through it.
     */
    private StubServer server;
    /**
     * Its id goes onto every seeded booking and is expected as the securityId of a stored binding.
     */
    private User user;

    /**
     * Runs before each test, so server and user are set before any activity is built.
     */
    @Before
    public void setUp() throws Exception {
        server = RhaTestSupport.server();
        user = RhaTestSupport.login();
    }

    /**
     * Inserts one APPOINTS row in which only the id, hospital name and status vary; the fixed fee
     * of "20" is what later shows as "20元".
     */
    private void booking(String id, String hospital, String status) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("appointId", id);
        a.put("userId", user.getId());
        a.put("appointIdNo", RhaTestSupport.ID_CARD);
        a.put("appointPatientName", "王五");
        a.put("hspName", hospital);
        a.put("clinicLabel", "专家门诊");
        a.put("visitDate", "2026-12-21");
        a.put("registFee", "20");
        a.put("status", status);
        server.store().insert(ResidentARoutes.APPOINTS, a);
    }

    @Test
    public void listsTheBookingsAndOpensOne() {
        // Two bookings with different statuses, so the test can check that the second row's own
        // status ("2") reaches the detail screen.
        booking("A1", "市第一人民医院", "0");
        booking("A2", "市中医院", "2");
        MyreservationActivity activity = Robolectric.buildActivity(MyreservationActivity.class).setup().get();
        assertEquals("王五", text(activity, R.id.people_txt));
        // The list fills after an asynchronous load, so the test polls until the view is found and
        // holds both rows.
        waitUntil("all bookings", () -> {
            ListView list = (ListView) activity.findViewById(R.id.all_listview);
            return list != null && count(list) == 2;
        });
        ListView all = (ListView) activity.findViewById(R.id.all_listview);
        assertEquals("市第一人民医院", rowText(all, 0, R.id.hosp_name));
        assertEquals("20元", rowText(all, 0, R.id.doctor_money));

        // Position 1 is the second seeded booking, A2; no row view is passed.
        all.performItemClick(null, 1, 1);
        Intent detail = started(activity, AppointListdetailedActivity.class);
        assertEquals("A2", detail.getStringExtra("appointId"));
        assertEquals("2", detail.getStringExtra("status"));
    }

    @Test
    public void bindsAPatientIdOfAChosenHospital() {
        BindingListActivity bindings = Robolectric.buildActivity(BindingListActivity.class).setup().get();
        click(bindings, R.id.binding_btn);
        // The list starts the bind screen for a result, so its intent comes from
        // getNextStartedActivityForResult and not from getNextStartedActivity.
        Intent toBind = shadowOf(bindings).getNextStartedActivityForResult().intent;
        assertEquals(BindingPidActivity.class.getName(), toBind.getComponent().getClassName());

        // Built with the very intent the list started, so the bind screen gets the same extras.
        BindingPidActivity bind = Robolectric.buildActivity(BindingPidActivity.class, toBind).setup().get();
        click(bind, R.id.re_ed_hsp_name);
        Intent toHospitals = shadowOf(bind).getNextStartedActivityForResult().intent;
        HspSelectActivity hospitals = Robolectric.buildActivity(HspSelectActivity.class, toHospitals).setup().get();
        ListView list = (ListView) hospitals.findViewById(R.id.hsp_select_list);
        // The picker's two hospitals come from the stub's data; row 0 is the one expected in the
        // form afterwards.
        waitUntil("hospitals", () -> count(list) == 2);
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(hospitals).getResultCode());
        // Separately built activities do not pass results to each other, so the picker's result
        // intent is handed to the bind screen by hand.
        shadowOf(bind).receiveResult(toHospitals, Activity.RESULT_OK, shadowOf(hospitals).getResultIntent());
        waitUntil("hospital shown", () -> "市第一人民医院".equals(text(bind, R.id.re_ed_hsp_name)));

        ((EditText) bind.findViewById(R.id.re_ed_pid)).setText("P0001");
        click(bind, R.id.submit_binding);
        // Submitting finishes the bind screen once the server has answered, so the test waits on
        // isFinishing.
        waitUntil("bound", bind::isFinishing);
        // The stored row is looked up by the typed pid and must carry the expected authority id
        // and the user's id.
        Map<String, Object> stored = server.store().find(ResidentARoutes.BINDINGS, "pid", "P0001");
        assertEquals("A100", stored.get("authorityId"));
        assertEquals(user.getId(), stored.get("securityId"));
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertTrue(shadowOf(bind).getResultIntent().hasExtra("bindingBeans"));
    }

    @Test
    public void theBookedTabDropsABookingCancelledMeanwhileWhenTheUserReturns() {
        booking("A1", "市第一人民医院", "0");
        // The controller is kept so the test can pause and resume the same activity later.
        ActivityController<MyreservationActivity> controller = Robolectric.buildActivity(MyreservationActivity.class).setup();
        MyreservationActivity activity = controller.get();
        click(activity, R.id.myreservation_appointyes);
        waitUntil("booked", () -> {
            ListView list = (ListView) activity.findViewById(R.id.success_listview);
            return list != null && list.getCount() == 1;
        });
        ListView booked = (ListView) activity.findViewById(R.id.success_listview);

        // The booking is cancelled on the server while the screen stays open, by setting its
        // status to "2".
        server.store().update(ResidentARoutes.APPOINTS, "appointId", "A1", Collections.singletonMap("status", "2"));
        // Pausing and resuming stands for the user coming back, so the booked tab has to reload on
        // resume and drop A1. The list reference taken earlier must reflect the new count.
        controller.pause().resume();
        waitUntil("booked tab emptied", () -> booked.getCount() == 0);
    }

    @Test
    public void aCancelTheServerCannotTakeLeavesTheDetailFreeOfTheLoadingDialog() {
        booking("A1", "市第一人民医院", "0");
        // The visit date is moved to one month from today, in the same yyyy-MM-dd form as the
        // seeded dates.
        java.util.Calendar inAMonth = java.util.Calendar.getInstance();
        inAMonth.add(java.util.Calendar.MONTH, 1);
        server.store().update(ResidentARoutes.APPOINTS, "appointId", "A1",
                Collections.singletonMap("visitDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(inAMonth.getTime())));
        Map<String, Object> busy = new LinkedHashMap<>();
        busy.put("ResponseStatus", 0);
        busy.put("Message", "服务器繁忙");
        // Only the cancel route is replaced. It answers with ResponseStatus 0 and a busy message.
        server.route("IntelligentMedical/CancelAppoint", (req, st) -> busy);
        AppointListdetailedActivity detail = Robolectric.buildActivity(AppointListdetailedActivity.class,
                new Intent().putExtra("appointId", "A1")).setup().get();
        waitUntil("detail", () -> "市第一人民医院".equals(text(detail, R.id.hosp_name)));

        // Cancel opens a confirm popup, and its sure button is tapped through the latest popup
        // window.
        click(detail, R.id.cancel_btn);
        com.garvalio.lehelper.Tap.tap(shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.sure));
        // Once the server's message has been shown, the latest dialog must be either absent or no
        // longer showing.
        waitUntil("failure shown", () -> "服务器繁忙".equals(RhaTestSupport.lastToast()));
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(loading == null || !loading.isShowing());
    }

    @Test
    public void theBindingListStaysOpenAndShowsTheIdsTheBindScreenReturns() {
        BindingListActivity bindings = Robolectric.buildActivity(BindingListActivity.class).setup().get();
        click(bindings, R.id.binding_btn);
        // Opening the bind screen must leave the list running, so it can receive the result.
        assertFalse(bindings.isFinishing());

        Intent toBind = shadowOf(bindings).getNextStartedActivityForResult().intent;
        // Builds the one-item list that a finished bind screen returns under the bindingBeans
        // extra.
        BindingBean bound = new BindingBean();
        bound.setHspName("市第一人民医院");
        bound.setPid("P0001");
        ArrayList<BindingBean> beans = new ArrayList<>();
        beans.add(bound);
        shadowOf(bindings).receiveResult(toBind, Activity.RESULT_OK, new Intent().putExtra("bindingBeans", beans));
        ListView list = (ListView) bindings.findViewById(R.id.binding_pid_listview);
        // The list must show its bound-ids heading and exactly the one returned row.
        waitUntil("bound id shown", () -> "已绑定的就诊号".equals(text(bindings, R.id.text)) && count(list) == 1);
    }
}
