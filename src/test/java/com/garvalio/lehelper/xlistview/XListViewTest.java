package com.garvalio.lehelper.xlistview;

import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** the list the paged screens rest on: load-more only while allowed and not already loading */
@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

    @Test
    public void loadsTheNextPageOnlyWhenAllowedAndNotAlreadyLoading() {
        XListView list = new XListView(RuntimeEnvironment.getApplication());
        final List<String> told = new ArrayList<>();
        list.setXListViewListener(new XListView.XListViewListener() {
            public void onRefresh() {
                told.add("refresh");
            }

            public void onLoadMore() {
                told.add("more");
            }
        });
        list.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b")));
        TextView footer = footer(list);

        footer.performClick();
        footer.performClick();            // still loading: not told again
        list.stopLoading();
        list.setCanLoading(false);        // last page reached
        footer.performClick();
        list.startRefresh();
        list.startRefresh();              // still refreshing: not told again

        assertEquals("[more, refresh]", told.toString());
        assertEquals("已全部加载", footer.getText().toString());
    }

    private static TextView footer(XListView list) {
        // header + 2 rows + footer; the footer is the last child of the adapter the list wraps
        return (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }
}
