/*
 * Robolectric tests walk the symptom guide against the test server set up before each test. A body
 * part leads to its symptom screen, picked symptoms lead to departments, and a department leads to
 * its doctors. Each hand-off is checked through the intent the previous screen started. Lists fill
 * asynchronously, so each step polls with waitUntil before reading rows. Other tests cover the
 * doctor filter, the region picker, the empty-pick toast, symptom search and the age derived from
 * an ID number.
 */
package com.garvalio.lehelper.activitys.RegionalResident.intelligencedoctor.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport;
import com.garvalio.lehelper.view.XCFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.click;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.count;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.lastToast;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.rowText;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.started;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The symptom guide: body part, its symptoms, the departments for them, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class SymptomGuideTest {

    @Before
    public void setUp() throws Exception {
        // Before each test, the server is set up first and then a user is logged in.
        RhaTestSupport.server();
        RhaTestSupport.login();
    }

    @Test
    public void fromABodyPartToTheDepartmentsForItsSymptoms() {
        HumanBodyActivity body = Robolectric.buildActivity(HumanBodyActivity.class).setup().get();
        ListView parts = (ListView) body.findViewById(R.id.listview);
        waitUntil("body parts", () -> count(parts) == 2);
        // Tapping the row's name view opens the symptom screen with the part's id and a sex value.
        RhaTestSupport.tapRow(parts, 0, R.id.positionname);
        Intent toSymptoms = started(body, MySymptomActivity.class);
        assertEquals("B1", toSymptoms.getStringExtra("id"));
        assertEquals("1", toSymptoms.getStringExtra("sex"));

        MySymptomActivity symptoms = Robolectric.buildActivity(MySymptomActivity.class, toSymptoms).setup().get();
        waitUntil("symptom groups", () -> count(symptoms.commonListView) == 2);
        // Idling lays out the group rows, so their flow layouts hold the tag views read below.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        XCFlowLayout tags = (XCFlowLayout) symptoms.commonListView.getChildAt(0).findViewById(R.id.xc);
        TextView headache = (TextView) tags.getChildAt(0);
        assertEquals("头痛", headache.getText().toString());
        // Tapping a tag adds it to the picked-symptom strip and shows that strip's container.
        com.garvalio.lehelper.Tap.tap(headache);
        assertEquals(1, symptoms.symptomFlowLayout.getChildCount());
        assertEquals(View.VISIBLE, symptoms.symptomContainer.getVisibility());

        click(symptoms, R.id.tv_right);
        Intent toDepts = started(symptoms, SymptomDeptActivity.class);
        // The picked symptom's id is sent as symIds.
        assertEquals("S1", toDepts.getStringExtra("symIds"));

        SymptomDeptActivity depts = Robolectric.buildActivity(SymptomDeptActivity.class, toDepts).setup().get();
        ListView deptList = (ListView) depts.findViewById(R.id.symptom_deptlistview);
        waitUntil("departments", () -> count(deptList) == 1);
        // A null view is enough for performItemClick, which reaches the list's item listener by
        // position.
        deptList.performItemClick(null, 0, 0);
        Intent toDoctors = started(depts, MySymptomDocListActivity.class);
        // The intent carries the department's code and the name shown in its row.
        assertEquals("0101", toDoctors.getStringExtra("deptcode"));
        assertEquals("心内科", toDoctors.getStringExtra("docname"));
    }

    @Test
    public void aFilterThatMatchesNoDoctorEmptiesTheList() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MySymptomDocListActivity.class);
        intent.putExtra("deptcode", "0101").putExtra("docname", "心内科");
        MySymptomDocListActivity doctors = Robolectric.buildActivity(MySymptomDocListActivity.class, intent).setup().get();
        ListView list = (ListView) doctors.findViewById(R.id.symptomdoclistview);
        waitUntil("the doctors of 心内科", () -> list.getCount() == 1);

        // Opening the filter, choosing nv_rb and confirming reloads the list with that filter.
        click(doctors, R.id.symptom_screen);
        click(doctors, R.id.nv_rb);
        click(doctors, R.id.symptom_screen_sure);
        waitUntil("no female doctor in 心内科", () -> list.getCount() == 0);
    }

    @Test
    public void aRegionPickedForTheDoctorsReloadsTheListForIt() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MySymptomDocListActivity.class);
        intent.putExtra("deptcode", "0101").putExtra("docname", "心内科");
        org.robolectric.android.controller.ActivityController<MySymptomDocListActivity> screen =
                Robolectric.buildActivity(MySymptomDocListActivity.class, intent).setup();
        ListView list = (ListView) screen.get().findViewById(R.id.symptomdoclistview);
        waitUntil("the doctors of 心内科", () -> list.getCount() == 1);

        click(screen.get(), R.id.symptom_screen_all);
        Intent toRegions = started(screen.get(), com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.AppointRegionActivity.class);
        // The doctor screen is paused and stopped while the region picker is in front, so
        // returning runs restart, start and resume.
        screen.pause().stop();
        com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.AppointRegionActivity regions =
                Robolectric.buildActivity(com.garvalio.lehelper.activitys.RegionalResident.appointment.activity.AppointRegionActivity.class, toRegions).setup().get();
        ListView regionList = (ListView) regions.findViewById(R.id.basic_appoint_lv);
        waitUntil("the regions", () -> regionList.getCount() == 3);
        regionList.performItemClick(null, 2, 2); // 中站区, where no hospital has 张明
        // Coming back reloads the doctors for the picked region, which leaves the list empty.
        screen.restart().start().resume();
        waitUntil("no doctor of 心内科 in 中站区", () -> list.getCount() == 0);
    }

    @Test
    public void theHospitalListTakesADistanceOrder() {
        LookHspHspListActivity hospitals = Robolectric.buildActivity(LookHspHspListActivity.class).setup().get();
        // There is no assertion, so the test passes as long as both taps run without an exception.
        click(hospitals, R.id.hsp_distance);   // nearest first
        click(hospitals, R.id.hsp_distance);   // farthest first
    }

    @Test
    public void nextNeedsAPickedSymptom() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MySymptomActivity.class);
        intent.putExtra("id", "B1");
        MySymptomActivity symptoms = Robolectric.buildActivity(MySymptomActivity.class, intent).setup().get();
        // Next is tapped before any symptom is picked, so the screen only shows a toast and starts
        // nothing.
        click(symptoms, R.id.tv_right);
        assertEquals("请选择症状", lastToast());
        assertNull(org.robolectric.Shadows.shadowOf(symptoms).getNextStartedActivity());
    }

    @Test
    public void theAgeSentForTheDepartmentsComesFromTheIdNumber() {
        // The same ID number gives the same age on the first and last day of one year, and one
        // less on the last day of the year before. This shows the age depends on the year alone. A
        // number that is too short, or null, gives an empty string.
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.DECEMBER, 31);
        assertEquals("36", MySymptomActivity.ageFromIdNo("410802199001011232", day));
        day.set(2026, Calendar.JANUARY, 1);
        assertEquals("36", MySymptomActivity.ageFromIdNo("410802199001011232", day));
        day.set(2025, Calendar.DECEMBER, 31);
        assertEquals("35", MySymptomActivity.ageFromIdNo("410802199001011232", day));
        assertEquals("", MySymptomActivity.ageFromIdNo("41080219900101", day));
        assertEquals("", MySymptomActivity.ageFromIdNo(null, day));
    }

    @Test
    public void aSymptomFoundBySearchCanBeAddedAfterAnotherOneWas() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MySymptomActivity.class);
        intent.putExtra("id", "B1");
        MySymptomActivity symptoms = Robolectric.buildActivity(MySymptomActivity.class, intent).setup().get();
        waitUntil("symptom groups", () -> count(symptoms.commonListView) == 2);
        EditText search = (EditText) symptoms.findViewById(R.id.symptom_search_edit);
        ListView found = (ListView) symptoms.findViewById(R.id.symptom_search_list);

        search.setText("头痛");
        // Search hits appear in their own list, which becomes visible once the typed text has been
        // matched.
        waitUntil("hits for 头痛", () -> found.getVisibility() == View.VISIBLE && count(found) == 1);
        RhaTestSupport.tapRow(found, 0, R.id.add_img);
        // selectedSymptoms is read through the class, so it is static state of the symptom screen.
        assertEquals(1, MySymptomActivity.selectedSymptoms.size());

        search.setText("眼花");
        // The row count is still 1 from the previous search, so the wait also checks that the row
        // text has changed to the new hit.
        waitUntil("hits for 眼花", () -> count(found) == 1 && "眼花".equals(rowText(found, 0, R.id.searchsymptom_txt)));
        RhaTestSupport.tapRow(found, 0, R.id.add_img);
        assertEquals(2, MySymptomActivity.selectedSymptoms.size());
        assertEquals("眼花", MySymptomActivity.selectedSymptoms.get(1).getSymptom());
        assertEquals(2, symptoms.symptomFlowLayout.getChildCount());
    }
}
