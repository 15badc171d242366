/*
 * Robolectric tests for the resident's medical expense screens, following a visit from the year's
 * totals and trend, through its invoice and its totals by class, down to one item's instructions,
 * and stepping through a hospital stay day by day. Each test logs in through RhaTestSupport in
 * setUp, stores cost visits for that user on the test server, and then builds each screen from the
 * intent the previous one started. Amounts are stored as strings, and the tests check the sums,
 * labels and rows the screens show.
 */
package com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption;

import android.content.Intent;
import android.widget.ListView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.activity.HealthyConsumptionActivity;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.activity.DrugInstructionActivity;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.activity.HealthyConsumptionTrendchartActivity;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.activity.HospitalizationDetail;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.activity.MedicalexpensesInvoiceListActivity;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.activity.MedicalexpensesTotalActivity;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.activity.MedicalexpensesTotalDetaileActivity;
import com.garvalio.lehelper.activitys.RegionalResident.HealthyConsumption.activity.ZCaoYDrugInstructionActivity;
import com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport;
import com.garvalio.lehelper.bean.User;
import com.garvalio.stub.StubServer;
import com.garvalio.stub.routes.ResidentARoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.click;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.count;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.started;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.text;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** Medical expenses: this year's totals by kind, the trend of one kind, and a visit's invoice down to its items. */
@RunWith(RobolectricTestRunner.class)
public class MedicalExpensesTest {
    /**
     * Set in setUp; visit uses it to reach the store.
     */
    private StubServer server;
    /**
     * The logged-in user, whose id marks each stored visit as belonging to this user.
     */
    private User user;

    @Before
    public void setUp() throws Exception {
        server = RhaTestSupport.server();
        user = RhaTestSupport.login();
    }

    /**
     * Stores one visit under the COSTS route for the logged-in user and returns the stored row,
     * whose Id can later name the visit; insurance and individual are the two parts of its cost.
     */
    private Map<String, Object> visit(String date, String type, String insurance, String individual, Map<?, ?>... items) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("secId", user.getId());
        v.put("visitDate", date);
        v.put("type", type);
        v.put("hspName", "市第一人民医院");
        v.put("insurance", insurance);
        v.put("individual", individual);
        // With no items passed, Arrays.asList over the empty varargs stores an empty list.
        v.put("items", java.util.Arrays.asList(items));
        return server.store().insert(ResidentARoutes.COSTS, v);
    }

    /** an item charged in a visit */
    private static Map<String, Object> item(String date, String classCode, String className, String itemCode, String name, String money) {
        Map<String, Object> i = new LinkedHashMap<>();
        i.put("date", date);
        i.put("classCode", classCode);
        i.put("className", className);
        i.put("itemCode", itemCode);
        i.put("itemName", name);
        // The quantity is fixed at one, so itemPrice and money hold the same amount.
        i.put("num", "1");
        i.put("unit", "盒");
        i.put("itemPrice", money);
        i.put("money", money);
        return i;
    }

    /** the words in front of a value on its line */
    private static String labelBeside(android.app.Activity activity, int id) {
        // The label is taken as the child just before the value in the same parent, so this works
        // only where the label directly precedes the value in one ViewGroup.
        android.view.View value = activity.findViewById(id);
        android.view.ViewGroup line = (android.view.ViewGroup) value.getParent();
        return ((android.widget.TextView) line.getChildAt(line.indexOfChild(value) - 1)).getText().toString();
    }

    @Test
    public void aVisitOpensItsInvoiceTheItemsOfAClassAndADrugsInstructions() {
        // The year comes from today's date, so the visit falls in the year passed to the trend
        // screen.
        String year = new SimpleDateFormat("yyyy").format(new Date());
        // Two items in two classes, 30 and 70, make a total of 100, of which 60 is paid by
        // insurance.
        visit(year + "-03-02", "门诊", "60", "40", item(year + "-03-02", "01", "西药费", "Y001", "阿莫西林胶囊", "30"),
                item(year + "-03-02", "04", "检查费", "", "血常规", "70"));
        Intent trend = new Intent(RuntimeEnvironment.getApplication(), HealthyConsumptionTrendchartActivity.class);
        trend.putExtra("type", "门诊");
        trend.putExtra("date", year);
        HealthyConsumptionTrendchartActivity chart = Robolectric.buildActivity(HealthyConsumptionTrendchartActivity.class, trend).setup().get();
        ListView visits = (ListView) chart.findViewById(R.id.theyear_listview);
        waitUntil("visits", () -> count(visits) == 1);
        // Clicking with a null view still fires the list's item listener for position 0, the only
        // visit.
        visits.performItemClick(null, 0, 0);

        MedicalexpensesInvoiceListActivity invoices = Robolectric.buildActivity(MedicalexpensesInvoiceListActivity.class,
                started(chart, MedicalexpensesInvoiceListActivity.class)).setup().get();
        ListView invoiceRows = (ListView) invoices.findViewById(R.id.invoce_listview);
        waitUntil("invoice", () -> count(invoiceRows) == 1);
        invoiceRows.performItemClick(null, 0, 0);

        MedicalexpensesTotalActivity total = Robolectric.buildActivity(MedicalexpensesTotalActivity.class,
                started(invoices, MedicalexpensesTotalActivity.class)).setup().get();
        // 30 plus 70 shows as 100.00元 and the insurance share as 60.00元, each with two decimals.
        assertEquals("100.00元", text(total, R.id.totalAmount_txt));
        assertEquals("60.00元", text(total, R.id.ybtczf_txt));
        assertEquals("总金额：", labelBeside(total, R.id.totalAmount_txt));
        assertEquals("医保统筹支付：", labelBeside(total, R.id.ybtczf_txt));
        ListView classes = (ListView) total.findViewById(R.id.total_listview);
        // Class codes 01 and 04 give two class rows; position 0 is the 01 class, which holds the
        // single drug.
        assertEquals(2, count(classes));
        classes.performItemClick(null, 0, 0);

        MedicalexpensesTotalDetaileActivity detail = Robolectric.buildActivity(MedicalexpensesTotalDetaileActivity.class,
                started(total, MedicalexpensesTotalDetaileActivity.class)).setup().get();
        ListView items = (ListView) detail.findViewById(R.id.detail_listview);
        waitUntil("western drugs", () -> count(items) == 1);
        items.performItemClick(null, 0, 0);

        DrugInstructionActivity drug = Robolectric.buildActivity(DrugInstructionActivity.class,
                started(detail, DrugInstructionActivity.class)).setup().get();
        waitUntil("instructions", () -> "阿莫西林胶囊".equals(text(drug, R.id.commonName)));
        // This drug's page is expected to hide sideEffects.
        assertEquals(android.view.View.GONE, drug.findViewById(R.id.sideEffects).getVisibility());
    }

    @Test
    public void aHospitalStayListsTheItemsOfEachDay() {
        // Day one has the item for 30, and day two has items for 12.5 and 8, so day two totals
        // 20.5.
        Map<String, Object> stay = visit("2026-05-10", "住院", "800", "200", item("2026-05-10", "01", "西药费", "Y001", "阿莫西林胶囊", "30"),
                item("2026-05-11", "02", "中成药费", "Z001", "板蓝根颗粒", "12.5"), item("2026-05-11", "03", "中草药费", "C001", "金银花", "8"));
        Intent list = new Intent(RuntimeEnvironment.getApplication(), MedicalexpensesInvoiceListActivity.class);
        // The invoice list is opened directly, with the stay's stored Id as pid, its type, and its
        // date under the "data" key.
        list.putExtra("pid", (String) stay.get("Id"));
        list.putExtra("type", "住院");
        list.putExtra("data", "2026-05-10");
        MedicalexpensesInvoiceListActivity invoices = Robolectric.buildActivity(MedicalexpensesInvoiceListActivity.class, list).setup().get();
        ListView invoiceRows = (ListView) invoices.findViewById(R.id.invoce_listview);
        waitUntil("invoice", () -> count(invoiceRows) == 1);
        invoiceRows.performItemClick(null, 0, 0);
        MedicalexpensesTotalActivity total = Robolectric.buildActivity(MedicalexpensesTotalActivity.class,
                started(invoices, MedicalexpensesTotalActivity.class)).setup().get();

        click(total, R.id.zhuyuan_detaile_rl);
        HospitalizationDetail day = Robolectric.buildActivity(HospitalizationDetail.class, started(total, HospitalizationDetail.class)).setup().get();
        ListView rows = (ListView) day.findViewById(R.id.detail_listview);
        // The first day shown is the stay's first date, with one item totalling 30.0.
        waitUntil("first day", () -> count(rows) == 1 && "合计：￥30.0".equals(text(day, R.id.total_money)));
        // hou_date moves to the next day, 2026-05-11, whose two items must sum to 20.5.
        click(day, R.id.hou_date);
        assertEquals("2026-05-11", text(day, R.id.date));
        waitUntil("next day", () -> count(rows) == 2 && "合计：￥20.5".equals(text(day, R.id.total_money)));
        // Position 1 is the second item of that day, from class 03, and clicking it opens the herb
        // instruction screen.
        rows.performItemClick(null, 1, 1);
        ZCaoYDrugInstructionActivity herb = Robolectric.buildActivity(ZCaoYDrugInstructionActivity.class,
                started(day, ZCaoYDrugInstructionActivity.class)).setup().get();
        waitUntil("herb", () -> "忍冬花".equals(text(herb, R.id.aliases)));
    }

    @Test
    public void showsThisYearsTotalsAndOpensTheOutpatientTrend() {
        String year = new SimpleDateFormat("yyyy").format(new Date());
        // This year's visits are outpatient 60+40, hospital 800+200 and check-up 0+150.
        visit(year + "-03-02", "门诊", "60", "40");
        visit(year + "-05-10", "住院", "800", "200");
        visit(year + "-07-01", "体检", "0", "150");
        visit("2001-07-01", "门诊", "999", "1");   // another year does not count

        HealthyConsumptionActivity activity = Robolectric.buildActivity(HealthyConsumptionActivity.class).setup().get();
        assertEquals(year + "年", text(activity, R.id.yearTextView));
        // 100 + 1000 + 150 gives 1250.00元 in all; counting the old-year visit would have made it
        // 2250.
        waitUntil("totals", () -> "1250.00元".equals(text(activity, R.id.totalamount_txt)));
        assertEquals("100.00元", text(activity, R.id.totaloutpatientamount_txt));
        assertEquals("1000.00元", text(activity, R.id.totallengthofhospital_txt));
        assertEquals("150.00元", text(activity, R.id.totalamountofphysicalexamination_txt));
        // Personal payment adds up the individual parts: 40 + 200 + 150 = 390.
        assertEquals("390.00元", text(activity, R.id.personalpaymenttotalamount_txt));

        // Tapping the outpatient row starts the trend screen with the outpatient type and the
        // current year as extras.
        click(activity, R.id.outpatientdepartment_rl);
        Intent trend = started(activity, HealthyConsumptionTrendchartActivity.class);
        assertEquals("门诊", trend.getStringExtra("type"));
        assertEquals(year, trend.getStringExtra("date"));
    }
}
