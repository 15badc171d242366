package com.garvalio.lehelper.activitys.RegionalResident.Myreservation;

import android.content.Intent;
import android.widget.ListView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.Myreservation.activity.MyreservationActivity;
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

import java.util.LinkedHashMap;
import java.util.Map;

import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.click;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.count;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.rowText;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.started;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.text;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** My reservations: the resident's bookings in the "all" tab, and a booking's detail. */
@RunWith(RobolectricTestRunner.class)
public class MyReservationTest {
    private StubServer server;
    private User user;

    @Before
    public void setUp() throws Exception {
        server = RhaTestSupport.server();
        user = RhaTestSupport.login();
    }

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
        booking("A1", "市第一人民医院", "0");
        booking("A2", "市中医院", "2");
        MyreservationActivity activity = Robolectric.buildActivity(MyreservationActivity.class).setup().get();
        assertEquals("王五", text(activity, R.id.people_txt));
        waitUntil("all bookings", () -> {
            ListView list = (ListView) activity.findViewById(R.id.all_listview);
            return list != null && count(list) == 2;
        });
        ListView all = (ListView) activity.findViewById(R.id.all_listview);
        assertEquals("市第一人民医院", rowText(all, 0, R.id.hosp_name));
        assertEquals("20元", rowText(all, 0, R.id.doctor_money));

        all.performItemClick(null, 1, 1);
        Intent detail = started(activity, AppointListdetailedActivity.class);
        assertEquals("A2", detail.getStringExtra("appointId"));
        assertEquals("2", detail.getStringExtra("status"));
    }
}
