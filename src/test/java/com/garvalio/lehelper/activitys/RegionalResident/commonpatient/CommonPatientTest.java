/*
 * Robolectric tests of the common-patient screens, run against the StubServer that
 * RhaTestSupport.server() empties and seeds before each test, with a fresh resident logged in
 * through RhaTestSupport.login(). Each test builds an activity, lets its network replies land by
 * idling the main looper in waitUntil, then checks three things: what the views show, which
 * activity was started next, and which rows the store holds. fillForm is shared by the add test
 * and the wrong-code test. It fills the form, picks a relation from the popup and requests a code,
 * so a code row for the phone exists in the store before either test goes on.
 */
package com.garvalio.lehelper.activitys.RegionalResident.commonpatient;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ListView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.Tap;
import com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport;
import com.garvalio.lehelper.activitys.RegionalResident.commonpatient.activity.CommonPatientAddActivity;
import com.garvalio.lehelper.activitys.RegionalResident.commonpatient.activity.CommonPatientListActivty;
import com.garvalio.lehelper.activitys.RegionalResident.commonpatient.activity.CommonPatientModifyActivity;
import com.garvalio.lehelper.activitys.RegionalResident.commonpatient.bean.CommonPatientBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.stub.StubServer;
import com.garvalio.stub.routes.ResidentARoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.click;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.count;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.lastToast;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.rowText;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.started;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.text;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Common patients: the list with the resident himself first, adding one, and its code check. */
@RunWith(RobolectricTestRunner.class)
public class CommonPatientTest {
    /**
     * The child's ID number is used both in the seeded patient row and in the add form, and the
     * tests look saved rows up by it.
     */
    private static final String CHILD_ID = "410802201006010028";
    /**
     * Kept so tests can seed rows before an activity starts and read the store after it posts.
     */
    private StubServer server;
    /**
     * Its id ties a patient row to the logged-in resident, both in seeded rows and in the saved
     * row checked after adding.
     */
    private User user;

    /**
     * Runs before every test, so each one starts with an emptied store and a user whose id comes
     * from a new UUID, which keeps rows from one test out of another.
     */
    @Before
    public void setUp() throws Exception {
        server = RhaTestSupport.server();
        user = RhaTestSupport.login();
    }

    @Test
    public void listsTheResidentFirstThenHisPatientsAndOpensOneToModify() {
        // Only one patient is stored, yet the list waits for two rows: the screen puts the
        // logged-in resident in row 0, marked 本人, and the stored patient after him.
        server.store().insert(ResidentARoutes.PATIENTS, patientRow(user.getId(), "王小五", CHILD_ID));
        CommonPatientListActivty activity = Robolectric.buildActivity(CommonPatientListActivty.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.common_patient_list);
        // The adapter count is polled because the list fills only after the reply has been handled
        // on the main looper.
        waitUntil("patients", () -> count(list) == 2);
        assertEquals("王五", rowText(list, 0, R.id.common_patient_name));
        assertEquals("本人", rowText(list, 0, R.id.common_patient_relation));
        assertEquals("王小五", rowText(list, 1, R.id.common_patient_name));

        // Position 1 is the stored patient. The click must start the modify screen with that
        // patient's bean under "relationshipBean", which is checked by its ID number.
        list.performItemClick(null, 1, 1);
        Intent next = started(activity, CommonPatientModifyActivity.class);
        assertEquals(CHILD_ID, ((CommonPatientBean) next.getSerializableExtra("relationshipBean")).getIdNo());
    }

    private CommonPatientAddActivity fillForm() {
        // setup() takes the activity through create, start and resume, so the views exist before
        // the fields are filled.
        CommonPatientAddActivity activity = Robolectric.buildActivity(CommonPatientAddActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.common_add_patient_name_edit)).setText("王小五");
        ((EditText) activity.findViewById(R.id.common_add_patient_idNo_edit)).setText(CHILD_ID);
        ((EditText) activity.findViewById(R.id.common_add_patient_phone_edit)).setText("13900000003");
        // the relation is picked from the stored relations
        click(activity, R.id.common_add_patient_relationship_edit);
        // The relation popup opens only once the relations have come back, so the test waits for
        // the application's latest popup instead of tapping at once.
        waitUntil("relations", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Child 1 of the radio group is the one the assertion below expects to read 子女. Tapping
        // sure then copies it into the relation field.
        Tap.tap(((RadioGroup) popup.findViewById(R.id.popGroup)).getChildAt(1));
        Tap.tap(popup.findViewById(R.id.sure));
        assertEquals("子女", text(activity, R.id.common_add_patient_relationship_edit));
        // Requesting a code makes the server store one for the phone. The success toast marks that
        // the reply has been handled.
        click(activity, R.id.get_identifying_code1);
        waitUntil("code sent", () -> "发送短信成功！".equals(lastToast()));
        return activity;
    }

    @Test
    public void addsAPatientWithTheTextedCode() {
        CommonPatientAddActivity activity = fillForm();
        // The code is read back from the CODES table by the same phone the form was filled with,
        // so the test types exactly what was sent.
        String code = (String) server.store().find(ResidentARoutes.CODES, "phone", "13900000003").get("code");
        ((EditText) activity.findViewById(R.id.verification_code)).setText(code);

        click(activity, R.id.complete_common_patient_add_btn);
        // Completing the form is asynchronous. peek leaves the intent in place, so started() below
        // can still take it and check it.
        waitUntil("back to the list", () -> shadowOf(activity).peekNextStartedActivity() != null);
        started(activity, CommonPatientListActivty.class);
        // The saved row must carry the logged-in user's id and the relation picked in the popup.
        Map<String, Object> saved = server.store().find(ResidentARoutes.PATIENTS, "idNo", CHILD_ID);
        assertEquals("王小五", saved.get("name"));
        assertEquals(user.getId(), saved.get("userId"));
        assertEquals("子女", saved.get("relationshipName"));
    }

    @Test
    public void aNumberOfA19PrefixIsSentItsCode() {
        // Only the phone is filled here. The test shows that a number starting with 199 passes the
        // phone check and gets the success toast.
        CommonPatientAddActivity activity = Robolectric.buildActivity(CommonPatientAddActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.common_add_patient_phone_edit)).setText("19900000003");
        click(activity, R.id.get_identifying_code1);
        waitUntil("code sent", () -> "发送短信成功！".equals(lastToast()));
    }

    @Test
    public void aWrongCodeIsRefused() {
        CommonPatientAddActivity activity = fillForm();
        ((EditText) activity.findViewById(R.id.verification_code)).setText("000000");

        // A wrong code is refused right after the click, with no wait, and the empty patients
        // table shows that nothing was posted.
        click(activity, R.id.complete_common_patient_add_btn);
        assertEquals("验证码不正确,请重新输入", lastToast());
        assertTrue(server.store().table(ResidentARoutes.PATIENTS).isEmpty());
    }

    @Test
    public void relationsArrivingAfterTheFormIsClosedOpenNoPopup() {
        // Tests a late reply: the relation request goes out, then back closes the form before the
        // reply arrives.
        CommonPatientAddActivity activity = Robolectric.buildActivity(CommonPatientAddActivity.class).setup().get();
        click(activity, R.id.common_add_patient_relationship_edit);
        click(activity, R.id.tv_back);
        assertTrue(activity.isFinishing());
        // relationList is private to the activity and is read by reflection. Waiting for it to
        // fill proves the reply was handled after the activity began finishing.
        java.util.List<?> relations = org.robolectric.util.ReflectionHelpers.getField(activity, "relationList");
        waitUntil("relations arrived", () -> !relations.isEmpty());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Passes whether no popup was ever created or one exists but isn't showing.
        assertTrue(popup == null || !popup.isShowing());
    }

    /** a stored common patient row as the backend keeps it */
    private static Map<String, Object> patientRow(String userId, String name, String idNo) {
        // Only the owner, name and ID number vary. The id, phone and relation are fixed, and the
        // keys are spelled as the list screen receives them.
        Map<String, Object> row = new java.util.LinkedHashMap<>();
        row.put("userId", userId);
        row.put("id", "P1");
        row.put("name", name);
        row.put("idNo", idNo);
        row.put("mobelPhone", "13900000003");
        row.put("relationshipName", "子女");
        return row;
    }
}
