/*
 * Robolectric tests of the health-knowledge screens, using RhbTestSupport for login, waiting and
 * the server. The first test walks the screens in one run: it opens the four-channel pager and
 * checks that a tapped article reaches the detail screen and loads its contentUrl. It then hides a
 * channel in the settings and sees the pager drop to three while the user's subscription rows stay
 * at four, and finally searches within the shown channel. The second test checks that an empty
 * search is refused with a toast and starts nothing.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.Tap;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.HealthKnowledgeActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.NewsInfoActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.NewsSearchResultActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.NewsTypesSetActivity;
import com.garvalio.lehelper.activitys.RegionalResident.healthKnowledge.activity.bean.NewsListBean;
import com.garvalio.lehelper.activitys.RegionalResident.healthRecord.RhbTestSupport;
import com.garvalio.lehelper.bean.User;
import com.garvalio.stub.routes.ResidentBRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job: health knowledge (channels and subscriptions, news lists, search, detail). */
@RunWith(RobolectricTestRunner.class)
public class HealthKnowledgeJobTest {

    private User user;

    /**
     * Only logs in. The server is fetched later through RhbTestSupport.server(), just to read the
     * subscription table.
     */
    @Before
    public void setUp() throws Exception {
        user = RhbTestSupport.login();
    }

    /**
     * Counts article rows only: headers such as the banner and any footers are subtracted from the
     * adapter count. For example, 3 adapter items with one header and no footer give 2. A missing
     * list or adapter counts as 0, so polling can start before the list exists.
     */
    private static int rows(ListView list) {
        return list == null || list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void channelsNewsSubscriptionAndSearch() throws Exception {
        HealthKnowledgeActivity knowledge = Robolectric.setupActivity(HealthKnowledgeActivity.class);
        ViewPager pager = knowledge.findViewById(R.id.newstab_viewPager);
        RhbTestSupport.waitUntil("4 channels", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        // The channel shown first must list the two seeded articles.
        RhbTestSupport.waitUntil("news of 推荐", () -> rows((ListView) knowledge.findViewById(R.id.newinfo_View)) == 2);

        // a tapped article opens in the detail screen
        ListView news = knowledge.findViewById(R.id.newinfo_View);
        // Headers take the first positions, so the first article sits at the header count.
        int first = news.getHeaderViewsCount();
        // the banner's row, a header with no article, opens nothing
        news.performItemClick(null, first - 1, first - 1);
        // getNextStartedActivity consumes what it returns, so the call after the article tap sees
        // only that tap's intent.
        assertNull(shadowOf(knowledge).getNextStartedActivity());
        news.performItemClick(null, first, first);
        Intent toInfo = shadowOf(knowledge).getNextStartedActivity();
        assertEquals(NewsInfoActivity.class.getName(), toInfo.getComponent().getClassName());
        // The tapped article travels as a serializable extra under "TAG_CLASS". Its contentUrl is
        // then what the detail page must load.
        NewsListBean article = (NewsListBean) toInfo.getSerializableExtra("TAG_CLASS");
        assertEquals("1", article.typeId);
        NewsInfoActivity info = Robolectric.buildActivity(NewsInfoActivity.class, toInfo).setup().get();
        android.webkit.WebView page = info.findViewById(R.id.common_webview);
        assertEquals(article.contentUrl, shadowOf(page).getLastLoadedUrl());

        // hide one channel in the channel settings
        Tap.tap(knowledge, R.id.newstab_setting_lay);
        Intent toSet = shadowOf(knowledge).getNextStartedActivity();
        assertEquals(NewsTypesSetActivity.class.getName(), toSet.getComponent().getClassName());
        NewsTypesSetActivity set = Robolectric.buildActivity(NewsTypesSetActivity.class, toSet).setup().get();
        GridView grid = set.findViewById(R.id.inScrollViewGridView);
        // Tapping the name of the fourth grid cell hides that channel, and MenuItem02 saves the
        // change, after which the pager drops to three pages.
        Tap.tap(grid.getChildAt(3).findViewById(R.id.new_type_name));
        Tap.tap(set, R.id.MenuItem02);
        RhbTestSupport.waitUntil("3 channels", () -> pager.getAdapter().getCount() == 3);
        // Hiding shows in the pager, yet the store still holds 4 subscription rows for the user,
        // so the row count stays the same after hiding.
        assertEquals(4, RhbTestSupport.server().store().findAll(ResidentBRoutes.SUBSCRIPTIONS, "userId", user.getUserId()).size());

        // search within the shown channel
        ((EditText) knowledge.findViewById(R.id.searchEt)).setText("血压");
        Tap.tap(knowledge, R.id.searchTv);
        // The search with 血压 typed starts the result screen, which is built from that same intent.
        Intent toSearch = shadowOf(knowledge).getNextStartedActivity();
        assertEquals(NewsSearchResultActivity.class.getName(), toSearch.getComponent().getClassName());
        NewsSearchResultActivity search = Robolectric.buildActivity(NewsSearchResultActivity.class, toSearch).setup().get();
        ListView results = search.findViewById(R.id.news_listView);
        // The result screen must list the single matching article.
        RhbTestSupport.waitUntil("1 hit", () -> rows(results) == 1);
    }

    @Test
    public void emptySearchRefused() throws Exception {
        HealthKnowledgeActivity knowledge = Robolectric.setupActivity(HealthKnowledgeActivity.class);
        // With an empty box the tap is refused at once with a toast, and no activity is started.
        Tap.tap(knowledge, R.id.searchTv);
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(knowledge).getNextStartedActivity());
    }
}
