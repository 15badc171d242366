/*
 * Exercises the family member screens against the test server: the manager list, the member form
 * built from a FamilyMemberBean extra, picking its photo through album, crop and camera, and
 * filling a new member from a health card. It also covers the area select, the label editor and
 * the relative form. Each test logs in a fresh user, so rows keyed by that user's id belong to
 * that test alone. Server replies are awaited with waitUntil, while click and Tap act on views
 * directly. The test object subscribes to EventBus only inside the label editor test, where it
 * catches the ResidentTagsEvent in received.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.bean.FamilyMemberBean;
import com.garvalio.lehelper.activitys.FamilyDoctor.event.ResidentTagsEvent;
import com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ResidentTagsBean;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.util.upimg.ImagePicker;
import com.garvalio.lehelper.util.upimg.UpImageActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import static com.garvalio.lehelper.activitys.FamilyDoctor.FamilyTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Family members: the member list, one member's form, the area select, labels, my relatives. */
@RunWith(RobolectricTestRunner.class)
public class FamilyMembersTest {

    private User user;

    @Before
    public void setUp() throws Exception {
        user = login();
    }

    @Test
    public void managerShowsMeAndMyMembersAndOpensTheAddForm() throws Exception {
        // The user's own resident row fills the header name, and the two familyMember rows
        // carrying the user's id should make up the list's two data rows.
        row("resident", "userId", user.getUserId(), "name", "张三", "hspName", "城东社区");
        row("familyMember", "userId", user.getUserId(), "name", "张父", "relationName", "父亲", "areaName", "城东社区");
        row("familyMember", "userId", user.getUserId(), "name", "张母", "relationName", "母亲", "areaName", "城东社区");
        FamilyMemberManagerActivity a = Robolectric.buildActivity(FamilyMemberManagerActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.listView);
        // dataCount unwraps the HeaderViewListAdapter, so 2 counts only the members and not the
        // list's header or footer views.
        waitUntil("members", () -> dataCount(list) == 2);
        assertEquals("张三", ((TextView) a.findViewById(R.id.memberName)).getText().toString());
        click(a, R.id.addBtn);
        // The add path is started for a result and passes no TAG_CLASS extra, unlike the edit path
        // used in the next tests.
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(FamilyMemberOperateActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getSerializableExtra("TAG_CLASS"));
    }

    @Test
    public void memberFormShowsTheMemberAndOpensTheLabelEditor() throws Exception {
        FamilyMemberBean m = new FamilyMemberBean();
        m.name = "张母";
        m.sex = "女";
        m.idCard = "410526196001011222";
        // A member passed in TAG_CLASS fills the form: the ID number is expected to be shown and
        // locked, and sex 女 to check the women's radio button.
        FamilyMemberOperateActivity a = Robolectric.buildActivity(FamilyMemberOperateActivity.class,
                new Intent().putExtra("TAG_CLASS", m)).setup().get();
        ListView list = (ListView) a.findViewById(R.id.listView);
        // The form's fields live in a list header, so they are reached through inHeader, which
        // builds each header view from the adapter.
        EditText idCard = (EditText) inHeader(list, R.id.idCardEt);
        assertEquals("410526196001011222", idCard.getText().toString());
        assertFalse(idCard.isEnabled());
        assertTrue(((RadioButton) inHeader(list, R.id.RBSexwomen)).isChecked());

        com.garvalio.lehelper.Tap.tap(inHeader(list, R.id.editlabelTv));
        // nextStarted sees the label editor, so this tap starts it with a plain start.
        assertEquals(ManageEditLabelActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void memberPhotoIsPickedCroppedAndSavedWithTheMember() throws Exception {
        // The stored map is kept so the test can watch the server write headUrl into this same
        // row; its Id becomes memberId so the save targets this row.
        Map<String, Object> stored = row("familyMember", "userId", user.getUserId(), "name", "张母", "idCard", "410526196001011222");
        FamilyMemberBean m = new FamilyMemberBean();
        m.memberId = (String) stored.get("Id");
        m.name = "张母";
        m.sex = "女";
        m.idCard = "410526196001011222";
        m.areaId = "A1";
        m.relationName = "母亲";
        m.linkPhone = "13812345678";
        FamilyMemberOperateActivity a = Robolectric.buildActivity(FamilyMemberOperateActivity.class,
                new Intent().putExtra("TAG_CLASS", m)).setup().get();
        // Tapping the header picture opens a choice dialog, and its photo button is expected to
        // start UpImageActivity for a result.
        com.garvalio.lehelper.Tap.tap(inHeader((ListView) a.findViewById(R.id.listView), R.id.userHeader));
        clickInDialog(R.id.upimg_popupwindows_photo);
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(UpImageActivity.class.getName(), album.getComponent().getClassName());
        // the album hands back a picture, the crop screen writes its square
        File pic = File.createTempFile("pic", ".jpg");
        Files.write(pic.toPath(), new byte[]{1, 2, 3});
        // The picked path is set in the ImagePicker instance before the album result arrives with
        // null data, so the screen reads the choice from there.
        ImagePicker.getInstance().processImages(Collections.singletonList(pic.getPath()));
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, null);
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        // The crop intent's output extra is a Uri naming the file the crop step writes; writing
        // bytes there stands in for the crop screen before its RESULT_OK.
        Files.write(new File(((Uri) crop.getParcelableExtra("output")).getPath()).toPath(), new byte[]{4, 5, 6});
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);

        // tv_right saves the member, and headUrl appearing in the stored row shows that the upload
        // and the save reached the server.
        click(a, R.id.tv_right);
        waitUntil("member saved with the photo", () -> stored.get("headUrl") != null);
        // The regex is greedy and strips everything up to the last id=, so a headUrl ending in
        // file?id=U5 leaves U5 to look up in the upload table.
        assertNotNull(server().store().find("upload", "Id", String.valueOf(stored.get("headUrl")).replaceAll(".*id=", "")));
    }

    @Test
    public void memberPhotoFromTheCameraIsWrittenThroughAContentUri() {
        // CAMERA is granted first so the camera option can go on to start its capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        FamilyMemberOperateActivity a = Robolectric.buildActivity(FamilyMemberOperateActivity.class).setup().get();
        com.garvalio.lehelper.Tap.tap(inHeader((ListView) a.findViewById(R.id.listView), R.id.userHeader));
        clickInDialog(R.id.upimg_popupwindows_camera);
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        // The EXTRA_OUTPUT Uri has to use the content scheme, since Android refuses file Uris
        // handed to another app from API 24 on.
        assertEquals("content", ((Uri) camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getScheme());
    }

    @Test
    public void newMemberTakesNameSexAndAreaFromTheHealthCardOfTheIdNumber() throws Exception {
        // healthCard is one of the tables login empties, so this is the only card for the ID
        // number.
        row("healthCard", "idNo", "410526196001011222", "name", "张母", "sex", "女",
                "hspConfigCode", "H1", "hspConfigName", "城东社区");
        FamilyMemberOperateActivity a = Robolectric.buildActivity(FamilyMemberOperateActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.listView);
        EditText idCard = (EditText) inHeader(list, R.id.idCardEt);
        EditText name = (EditText) inHeader(list, R.id.trueNameTv);
        // Entering the full ID number sets off the card lookup; the name field is awaited because
        // the reply comes back through the looper.
        idCard.setText("410526196001011222");
        waitUntil("card", () -> "张母".equals(name.getText().toString()));
        assertTrue(((RadioButton) inHeader(list, R.id.RBSexwomen)).isChecked());
        assertEquals("城东社区", ((TextView) inHeader(list, R.id.areaTv)).getText().toString());
    }

    @Test
    public void areaSelectClosesFromItsTopLevel() {
        Common_AreaSelect_Activity a = Robolectric.buildActivity(Common_AreaSelect_Activity.class).setup().get();
        // Built without extras, the screen is expected to start at its top level under this title,
        // where back finishes it.
        assertEquals("选择签约团队", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        click(a, R.id.tv_back);
        assertTrue(a.isFinishing());
    }

    /**
     * Set by onTags only while this test object is registered on EventBus; it stays null until the
     * label editor hands tags back.
     */
    private ResidentTagsEvent received;

    @Subscribe
    public void onTags(ResidentTagsEvent e) {
        // Keeps only the latest event, which is enough because one is expected.
        received = e;
    }

    @Test
    public void labelEditorMovesTagsAndHandsTheChosenOnesBack() {
        ArrayList<ResidentTagsBean> tags = new ArrayList<>();
        ResidentTagsBean a1 = new ResidentTagsBean();
        a1.tagName = "高血压";
        a1.tagId = "1";
        a1.isSetting = "1";
        ResidentTagsBean a2 = new ResidentTagsBean();
        a2.tagName = "糖尿病";
        a2.tagId = "2";
        a2.isSetting = "0";
        tags.add(a1);
        // isSetting 1 places 高血压 among the current tags and 0 places 糖尿病 among the unsorted ones,
        // which gives one child in each flow layout.
        tags.add(a2);
        ActivityController<ManageEditLabelActivity> c = Robolectric.buildActivity(ManageEditLabelActivity.class,
                new Intent().putExtra("TAG_LIST", tags)).setup();
        ViewGroup current = (ViewGroup) c.get().findViewById(R.id.flowlayout_current);
        ViewGroup unsorted = (ViewGroup) c.get().findViewById(R.id.flowlayout_noSort);
        assertEquals(1, current.getChildCount());
        assertEquals(1, unsorted.getChildCount());
        // Tapping the unsorted tag moves it to the current layout, so the counts go from 1 and 1
        // to 2 and 0.
        com.garvalio.lehelper.Tap.tap(unsorted.getChildAt(0));
        assertEquals(2, current.getChildCount());
        assertEquals(0, unsorted.getChildCount());

        // Registering only here keeps anything posted during setup out of received, and the
        // finally block unregisters so the default bus drops this test object.
        EventBus.getDefault().register(this);
        try {
            // a rotation keeps the edits and hands nothing back; leaving with back hands them back
            c.recreate();
            assertNull(received);
            // After recreate, c.get() returns the new instance, so the layouts are looked up again
            // to show the moved tag survived.
            assertEquals(2, ((ViewGroup) c.get().findViewById(R.id.flowlayout_current)).getChildCount());
            assertEquals(0, ((ViewGroup) c.get().findViewById(R.id.flowlayout_noSort)).getChildCount());
            click(c.get(), R.id.label_back);
            // Driving the lifecycle through destroy lets an event posted on the way out reach
            // received before unregistering.
            c.pause().stop().destroy();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Both current tags, the moved one included, come back in the event.
        assertEquals(2, received.tags.size());
    }

    @Test
    public void addingARelativeChecksNameIdNumberPhoneAndRelationInTurn() {
        RelativeAddActivity a = Robolectric.buildActivity(RelativeAddActivity.class).setup().get();
        // Each submit stops at the first failing check, so filling one field at a time walks the
        // toasts in order: name, ID number, ID format, phone format, relation.
        click(a, R.id.submit_focus);
        assertEquals("姓名不能为空！", lastToast());
        ((EditText) a.findViewById(R.id.re_ed_name)).setText("李四");
        click(a, R.id.submit_focus);
        assertEquals("身份证号不能为空！", lastToast());
        ((EditText) a.findViewById(R.id.re_ed_id_no)).setText("110105194912310021");
        click(a, R.id.submit_focus);
        assertEquals("身份证号码格式不正确！", lastToast());
        ((EditText) a.findViewById(R.id.re_ed_id_no)).setText("11010519491231002X");
        ((EditText) a.findViewById(R.id.re_ed_mobiletel)).setText("15412345678");
        click(a, R.id.submit_focus);
        assertEquals("手机号码格式不正确！", lastToast());
        ((EditText) a.findViewById(R.id.re_ed_mobiletel)).setText("13812345678");
        // With every text field valid, the missing relation is the last check left.
        click(a, R.id.submit_focus);
        assertEquals("请选择关系！", lastToast());
    }
}
