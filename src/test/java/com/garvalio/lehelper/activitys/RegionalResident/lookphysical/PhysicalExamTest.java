package com.garvalio.lehelper.activitys.RegionalResident.lookphysical;

import android.content.Intent;
import android.widget.ListView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport;
import com.garvalio.lehelper.activitys.RegionalResident.lookphysical.activity.LookPhysicalPackageDetaileActivity;
import com.garvalio.lehelper.activitys.RegionalResident.lookphysical.activity.LookPhysicalPackagelistActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.count;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.rowText;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.started;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.text;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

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
        LookPhysicalPackagelistActivity packages = Robolectric.buildActivity(LookPhysicalPackagelistActivity.class, intent).setup().get();
        ListView list = (ListView) packages.findViewById(R.id.package_listview);
        waitUntil("packages", () -> count(list) == 1);
        assertEquals("入职体检套餐", rowText(list, 0, R.id.package_name));

        list.performItemClick(null, 0, 0);
        Intent next = started(packages, LookPhysicalPackageDetaileActivity.class);
        assertEquals("P1", next.getStringExtra("setCode"));

        LookPhysicalPackageDetaileActivity detail = Robolectric.buildActivity(LookPhysicalPackageDetaileActivity.class, next).setup().get();
        assertEquals("入职体检套餐", text(detail, R.id.setName));
        ListView classes = (ListView) detail.findViewById(R.id.listView);
        waitUntil("package items", () -> count(classes) == 1);
        assertEquals("一般检查", rowText(classes, 0, R.id.peClassName));
    }
}
