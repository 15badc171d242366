package com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption;

import android.content.Intent;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.activity.HealthyConsumptionActivity;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.activity.HealthyConsumptionTrendchartActivity;
import com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport;
import com.garvalio.lehelper.bean.User;
import com.garvalio.stub.StubServer;
import com.garvalio.stub.routes.ResidentARoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.click;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.started;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.text;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** Medical expenses: this year's totals by kind, and the trend of one kind. */
@RunWith(RobolectricTestRunner.class)
public class MedicalExpensesTest {
    private StubServer server;
    private User user;

    @Before
    public void setUp() throws Exception {
        server = RhaTestSupport.server();
        user = RhaTestSupport.login();
    }

    private void visit(String date, String type, String insurance, String individual) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("secId", user.getId());
        v.put("visitDate", date);
        v.put("type", type);
        v.put("hspName", "市第一人民医院");
        v.put("insurance", insurance);
        v.put("individual", individual);
        server.store().insert(ResidentARoutes.COSTS, v);
    }

    @Test
    public void showsThisYearsTotalsAndOpensTheOutpatientTrend() {
        String year = new SimpleDateFormat("yyyy").format(new Date());
        visit(year + "-03-02", "门诊", "60", "40");
        visit(year + "-05-10", "住院", "800", "200");
        visit(year + "-07-01", "体检", "0", "150");
        visit("2001-07-01", "门诊", "999", "1");   // another year does not count

        HealthyConsumptionActivity activity = Robolectric.buildActivity(HealthyConsumptionActivity.class).setup().get();
        assertEquals(year + "年", text(activity, R.id.yearTextView));
        waitUntil("totals", () -> "1250.00元".equals(text(activity, R.id.totalamount_txt)));
        assertEquals("100.00元", text(activity, R.id.totaloutpatientamount_txt));
        assertEquals("1000.00元", text(activity, R.id.totallengthofhospital_txt));
        assertEquals("150.00元", text(activity, R.id.totalamountofphysicalexamination_txt));
        assertEquals("390.00元", text(activity, R.id.personalpaymenttotalamount_txt));

        click(activity, R.id.outpatientdepartment_rl);
        Intent trend = started(activity, HealthyConsumptionTrendchartActivity.class);
        assertEquals("门诊", trend.getStringExtra("type"));
        assertEquals(year, trend.getStringExtra("date"));
    }
}
