package com.garvalio.zcityproject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.location.LocationHelper;
import com.garvalio.zcityproject.db.DBManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

/** Picking a city from the bundled city database. */
@RunWith(RobolectricTestRunner.class)
public class CitySelectTest {
    private File dataDir;
    private boolean created;

    @Before
    public void setUp() {
        // DBManager copies the bundled database to the app's data directory of a device.
        dataDir = new File(DBManager.DB_PATH);
        created = !dataDir.exists() && dataDir.mkdirs();
        assumeTrue(dataDir.isDirectory() && dataDir.canWrite());
    }

    @After
    public void tearDown() {
        LocationHelper.hasLocation = false;
        new File(dataDir, DBManager.DB_NAME).delete();
        if (created) {
            for (File d = dataDir; d != null && d.getPath().startsWith("/data") && d.delete(); d = d.getParentFile()) {
            }
        }
    }

    @Test
    public void filtersTheCitiesAndReturnsThePickedOne() {
        LocationHelper.hasLocation = true;
        CitySelectActivity activity = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_city);
        int all = list.getAdapter().getCount();
        assertTrue(all > 20);

        EditText search = (EditText) activity.findViewById(R.id.et_title);
        // a single letter matches the initial, other text a part of the name
        search.setText("b");
        assertEquals(2, list.getAdapter().getCount());
        search.setText("郑");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("郑州市", ((CityInfo) list.getAdapter().getItem(0)).getName());

        list.performItemClick(null, 0, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals("郑州市", Shadows.shadowOf(activity).getResultIntent().getStringExtra("city"));
        assertEquals("410100", Shadows.shadowOf(activity).getResultIntent().getStringExtra("cityId"));

        search.setText("");
        assertEquals(all, list.getAdapter().getCount());
    }
}
