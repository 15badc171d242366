/*
 * Robolectric tests walk the epidemic-disease screens against the catalogue that
 * RhaTestSupport.server() seeds. Each test builds a screen with setup() and waits on the main
 * looper until the seeded replies fill its views. It then checks what is shown and the intent that
 * the next tap starts. That intent is fed into buildActivity for the following screen, so chains
 * such as hospitals, departments and doctors are driven with the extras the app itself passes
 * along. The waits rely on the seeded counts: two frequent diseases, two hospitals for the
 * disease, two child departments, one doctor, and one item each of news and guidance.
 */
package com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.activity.EpidemicDetaileFrameActivity;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.activity.EpidemicDepartmentlListActivity;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.activity.EpidemicDiseaseActivity;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.activity.EpidemicDiseaseHspListActivity;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.activity.EpidemicDiseaseNewActivity;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.activity.EpidemicDoctorList;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.activity.EpidemicHspListActivity;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.adapter.ItemFilterAdapter;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean.DJBean;
import com.garvalio.lehelper.view.XCFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.click;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.count;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.lastToast;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.rowText;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.started;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.tapRow;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.text;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Epidemic diseases: the frequent ones, a disease's news and guidance, its hospitals, doctors and information, and the disease search. */
@RunWith(RobolectricTestRunner.class)
public class EpidemicDiseaseTest {

    /**
     * No server or user is kept, because these tests only read what the seed provides.
     */
    @Before
    public void setUp() throws Exception {
        RhaTestSupport.server();
        RhaTestSupport.login();
    }

    @Test
    public void aFrequentDiseaseOpensItsNewsAndGuidance() {
        EpidemicDiseaseActivity activity = Robolectric.buildActivity(EpidemicDiseaseActivity.class).setup().get();
        XCFlowLayout tags = (XCFlowLayout) activity.findViewById(R.id.xcflowlayout);
        // Tags are added to the flow layout as the reply is handled. The wait is for the seeded
        // two, with 流行性感冒 first.
        waitUntil("disease tags", () -> tags.getChildCount() == 2);
        TextView flu = (TextView) tags.getChildAt(0);
        assertEquals("流行性感冒", flu.getText().toString());
        com.garvalio.lehelper.Tap.tap(flu);
        // The tag's intent carries the disease name, which the detail screen then shows as its
        // title.
        Intent next = started(activity, EpidemicDetaileFrameActivity.class);
        assertEquals("流行性感冒", next.getStringExtra("diseaseName"));

        // The detail screen is built from the very intent the tap produced, so it sees the same
        // extras.
        EpidemicDetaileFrameActivity detail = Robolectric.buildActivity(EpidemicDetaileFrameActivity.class, next).setup().get();
        assertEquals("流行性感冒", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // The list is looked up again on each poll and null-checked, so the condition can run
        // before the news tab has its list.
        waitUntil("news", () -> {
            ListView rows = (ListView) detail.findViewById(R.id.epidemic_detail_list);
            return rows != null && count(rows) == 1 && "流行性感冒进入高发季".equals(rows.getAdapter().getItem(0));
        });
        // Switching to the guidance radio refills the same list, and its first item must begin
        // with 预防.
        click(detail, R.id.healthzhidao_radio);
        waitUntil("guidance", () -> {
            ListView rows = (ListView) detail.findViewById(R.id.epidemic_detail_list);
            return rows != null && count(rows) == 1 && String.valueOf(rows.getAdapter().getItem(0)).startsWith("预防");
        });
    }

    /**
     * Builds the hospital list straight from an intent, without going through the screen that
     * normally sends it, so the test controls the disease passed in.
     */
    private EpidemicDiseaseHspListActivity hospitalsOf(String disease) {
        // the extras EpidemicFocusActivity sends for a tapped disease bar
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpidemicDiseaseHspListActivity.class);
        intent.putExtra("diseaseName", disease);
        intent.putExtra("yeatDate", "2026");
        return Robolectric.buildActivity(EpidemicDiseaseHspListActivity.class, intent).setup().get();
    }

    @Test
    public void aDiseasesHospitalsLeadToTheDoctorsOfADepartment() {
        EpidemicDiseaseHspListActivity list = hospitalsOf("流行性感冒");
        ListView hospitals = (ListView) list.findViewById(R.id.swipe_target);
        // The wait is for both seeded hospitals. Position 0 is the first hospital, and its id H1
        // must reach the department screen as "hspId".
        waitUntil("hospitals", () -> count(hospitals) == 2);
        assertEquals("市第一人民医院", rowText(hospitals, 0, R.id.hospil_name));
        hospitals.performItemClick(null, 0, 0);
        Intent toDepts = started(list, EpidemicDepartmentlListActivity.class);
        assertEquals("H1", toDepts.getStringExtra("hspId"));

        EpidemicDepartmentlListActivity depts = Robolectric.buildActivity(EpidemicDepartmentlListActivity.class, toDepts).setup().get();
        ListView children = (ListView) depts.findViewById(R.id.department_child_list);
        waitUntil("departments", () -> count(children) == 2);
        // The tap goes to the child_ll view inside row 0. tapRow idles the looper first so that
        // the row is laid out.
        tapRow(children, 0, R.id.child_ll);
        Intent toDoctors = started(depts, EpidemicDoctorList.class);
        // The department id arrives under the key "deparmentId" as it stands.
        assertEquals("0101", toDoctors.getStringExtra("deparmentId"));

        EpidemicDoctorList doctors = Robolectric.buildActivity(EpidemicDoctorList.class, toDoctors).setup().get();
        ListView rows = (ListView) doctors.findViewById(R.id.appoint_doctor_listview);
        waitUntil("doctors", () -> count(rows) == 1);
        assertEquals("张明", rowText(rows, 0, R.id.doctor_name));
    }

    @Test
    public void theHospitalFilterPairsEachLevelWithItsGrades() {
        // The filter screen receives only the disease name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpidemicHspListActivity.class).putExtra("diseaseName", "流行性感冒");
        EpidemicHspListActivity list = Robolectric.buildActivity(EpidemicHspListActivity.class, intent).setup().get();
        android.widget.GridView levels = (android.widget.GridView) list.findViewById(R.id.hspclass_gridview);
        // The grid has no adapter until the levels have arrived, so the check for null serves as
        // the wait.
        waitUntil("levels", () -> levels.getAdapter() != null);
        java.util.List<String> names = new java.util.ArrayList<>();
        // Joining the two names of each item gives one string per grid cell, in adapter order: the
        // two levels first, then the three grades.
        for (DJBean level : ((ItemFilterAdapter) levels.getAdapter()).getItems()) names.add(level.jitemName + level.ditemName);
        assertEquals(java.util.Arrays.asList("三级", "二级", "三级甲等", "三级乙等", "二级乙等"), names);
    }

    @Test
    public void theHospitalsListOpensTheDiseaseInformation() {
        EpidemicDiseaseHspListActivity list = hospitalsOf("手足口病");
        // The info button on the hospital list opens the disease information screen for the same
        // disease.
        click(list, R.id.diseasenew_btn);
        Intent next = started(list, EpidemicDiseaseNewActivity.class);
        EpidemicDiseaseNewActivity info = Robolectric.buildActivity(EpidemicDiseaseNewActivity.class, next).setup().get();
        // The description comes from the server, so the test waits for its opening text. The
        // symptom tab is then checked with no further wait, so its text must already be loaded by
        // that point.
        waitUntil("description", () -> text(info, R.id.disease_new_txt).startsWith("手足口病是肠道病毒"));
        click(info, R.id.symptom_rbtn);
        assertEquals("发热，手、足、口腔等部位出现皮疹或疱疹。", text(info, R.id.disease_new_txt));
    }

    @Test
    public void searchOpensAKnownDiseaseAndRefusesAnUnknownOne() {
        EpidemicDiseaseActivity activity = Robolectric.buildActivity(EpidemicDiseaseActivity.class).setup().get();
        EditText search = (EditText) activity.findViewById(R.id.edittext);

        // With an empty box the search is refused at once with a toast, with no reply needed.
        click(activity, R.id.search_txt);
        assertEquals("请输入搜索内容！", lastToast());

        search.setText("不存在的病");
        click(activity, R.id.search_txt);
        // An unknown name needs a server reply before its toast appears, and afterwards no
        // activity has been started.
        waitUntil("no such disease", () -> "查无此病！".equals(lastToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        search.setText("手足口病");
        click(activity, R.id.search_txt);
        // A known name starts the detail screen with the name as "diseaseName".
        waitUntil("detail opened", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("手足口病", started(activity, EpidemicDetaileFrameActivity.class).getStringExtra("diseaseName"));
    }
}
