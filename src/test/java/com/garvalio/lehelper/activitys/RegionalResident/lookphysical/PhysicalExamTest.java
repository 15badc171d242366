/*
 * Robolectric tests of the physical-exam screens run against the test server set up before each
 * test. A hospital's package list leads to a package's detail screen. The hospital list can also
 * be narrowed to a region picked on a separate screen. Each hand-off is checked through the
 * started intent, and lists are polled with waitUntil until their rows arrive.
 */
package com.garvalio.lehelper.activitys.RegionalResident.lookphysical;

import android.content.Intent;
import android.widget.ListView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport;
import com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.activity.LookHspRegionActivity;
import com.garvalio.lehelper.activitys.RegionalResident.lookphysical.activity.LookPhysicalHspListActivity;
import com.garvalio.lehelper.activitys.RegionalResident.lookphysical.activity.LookPhysicalPackageDetaileActivity;
import com.garvalio.lehelper.activitys.RegionalResident.lookphysical.activity.LookPhysicalPackagelistActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.click;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.count;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.rowText;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.started;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.text;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Physical-exam packages of a hospital and a package's items. */
@RunWith(RobolectricTestRunner.class)
public class PhysicalExamTest {

    @Before
    public void setUp() throws Exception {
        RhaTestSupport.server();
        RhaTestSupport.login();
    }

    @Test
    public void listsAHospitalsPackagesAndShowsTheChosenOnesItems() {
        // LookPhysicalHspListActivity hands the hospital's item code on as "id"
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookPhysicalPackagelistActivity.class);
        intent.putExtra("id", "H1");
        // The package list loads for the hospital given in "id", and the tapped row passes its
        // code on as setCode.
        LookPhysicalPackagelistActivity packages = Robolectric.buildActivity(LookPhysicalPackagelistActivity.class, intent).setup().get();
        ListView list = (ListView) packages.findViewById(R.id.package_listview);
        waitUntil("packages", () -> count(list) == 1);
        assertEquals("入职体检套餐", rowText(list, 0, R.id.package_name));

        list.performItemClick(null, 0, 0);
        Intent next = started(packages, LookPhysicalPackageDetaileActivity.class);
        assertEquals("P1", next.getStringExtra("setCode"));

        // The detail screen shows the package name and loads the package's item classes.
        LookPhysicalPackageDetaileActivity detail = Robolectric.buildActivity(LookPhysicalPackageDetaileActivity.class, next).setup().get();
        assertEquals("入职体检套餐", text(detail, R.id.setName));
        ListView classes = (ListView) detail.findViewById(R.id.listView);
        waitUntil("package items", () -> count(classes) == 1);
        assertEquals("一般检查", rowText(classes, 0, R.id.peClassName));
    }

    @Test
    public void aPickedRegionShowsItsHospitalsOnceAndTheNextVisitStartsFromAll() {
        ActivityController<LookPhysicalHspListActivity> first = Robolectric.buildActivity(LookPhysicalHspListActivity.class).setup();
        LookPhysicalHspListActivity hospitals = first.get();
        ListView list = (ListView) hospitals.findViewById(R.id.hospitl_listview);
        waitUntil("hospitals", () -> count(list) == 2);

        click(hospitals, R.id.screen_all);
        Intent toRegions = started(hospitals, LookHspRegionActivity.class);
        // The hospital screen is paused while the region picker is in front and resumed after the
        // pick.
        first.pause();
        LookHspRegionActivity regions = Robolectric.buildActivity(LookHspRegionActivity.class, toRegions).setup().get();
        ListView regionList = (ListView) regions.findViewById(R.id.basic_appoint_lv);
        waitUntil("regions", () -> count(regionList) == 3);
        regionList.performItemClick(null, 2, 2);   // row 0 is 全部, then 解放区, 中站区
        // Picking a row closes the picker.
        assertTrue(regions.isFinishing());

        first.resume();
        // Waits for a count that is neither empty nor the old two-hospital list, so the reply for
        // the picked region has been shown.
        waitUntil("the region's hospitals", () -> count(list) != 0 && count(list) != 2);
        assertEquals(1, count(list));
        assertEquals("市中医院", rowText(list, 0, R.id.hospil_name));
        // The filter label takes the picked region's name.
        assertEquals("中站区", text(hospitals, R.id.screen_all));
        first.pause().stop().destroy();

        // A new screen starts with the all label and both hospitals, so the picked region does not
        // carry over to the next visit.
        LookPhysicalHspListActivity again = Robolectric.buildActivity(LookPhysicalHspListActivity.class).setup().get();
        ListView againList = (ListView) again.findViewById(R.id.hospitl_listview);
        waitUntil("hospitals", () -> count(againList) > 0);
        assertEquals("全部", text(again, R.id.screen_all));
        assertEquals(2, count(againList));
    }
}
