package com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.activity.EpidemicDetaileFrameActivity;
import com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.activity.EpidemicDiseaseActivity;
import com.garvalio.lehelper.view.XCFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.click;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.count;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.lastToast;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.started;
import static com.garvalio.lehelper.activitys.RegionalResident.basic.RhaTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Epidemic diseases: the frequent ones, a disease's news and guidance, and the disease search. */
@RunWith(RobolectricTestRunner.class)
public class EpidemicDiseaseTest {

    @Before
    public void setUp() throws Exception {
        RhaTestSupport.server();
        RhaTestSupport.login();
    }

    @Test
    public void aFrequentDiseaseOpensItsNewsAndGuidance() {
        EpidemicDiseaseActivity activity = Robolectric.buildActivity(EpidemicDiseaseActivity.class).setup().get();
        XCFlowLayout tags = (XCFlowLayout) activity.findViewById(R.id.xcflowlayout);
        waitUntil("disease tags", () -> tags.getChildCount() == 2);
        TextView flu = (TextView) tags.getChildAt(0);
        assertEquals("流行性感冒", flu.getText().toString());
        flu.performClick();
        Intent next = started(activity, EpidemicDetaileFrameActivity.class);
        assertEquals("流行性感冒", next.getStringExtra("diseaseName"));

        EpidemicDetaileFrameActivity detail = Robolectric.buildActivity(EpidemicDetaileFrameActivity.class, next).setup().get();
        assertEquals("流行性感冒", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        waitUntil("news", () -> {
            ListView rows = (ListView) detail.findViewById(R.id.epidemic_detail_list);
            return rows != null && count(rows) == 1 && "流行性感冒进入高发季".equals(rows.getAdapter().getItem(0));
        });
        click(detail, R.id.healthzhidao_radio);
        waitUntil("guidance", () -> {
            ListView rows = (ListView) detail.findViewById(R.id.epidemic_detail_list);
            return rows != null && count(rows) == 1 && String.valueOf(rows.getAdapter().getItem(0)).startsWith("预防");
        });
    }

    @Test
    public void searchOpensAKnownDiseaseAndRefusesAnUnknownOne() {
        EpidemicDiseaseActivity activity = Robolectric.buildActivity(EpidemicDiseaseActivity.class).setup().get();
        EditText search = (EditText) activity.findViewById(R.id.edittext);

        click(activity, R.id.search_txt);
        assertEquals("请输入搜索内容！", lastToast());

        search.setText("不存在的病");
        click(activity, R.id.search_txt);
        waitUntil("no such disease", () -> "查无此病！".equals(lastToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        search.setText("手足口病");
        click(activity, R.id.search_txt);
        waitUntil("detail opened", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("手足口病", started(activity, EpidemicDetaileFrameActivity.class).getStringExtra("diseaseName"));
    }
}
