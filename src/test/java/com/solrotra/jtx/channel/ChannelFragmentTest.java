/*
 * Hosts ChannelFragment in a bare FragmentActivity and drives it against the backend rule. One
 * test changes the selected city while the first load is pending. The other checks the list's
 * layout, edits and saves my apps, cancels an edit and scrolls under the pinned tab strip. The
 * fragment's views are reached through tab.requireView(), because the host's own content is only a
 * frame. close() clears the static user info, and the city test restores the static city itself.
 */
package com.solrotra.jtx.channel;

import static com.solrotra.jtx.channel.ChannelTesting.idle;
import static com.solrotra.jtx.channel.ChannelTesting.names;
import static com.solrotra.jtx.channel.ChannelTesting.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrotra.commonlibrary.api.NetWorkUtil;
import com.solrotra.commonlibrary.domain.Channel;
import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.commonlibrary.util.LoginUtil;
import com.solrotra.jtx.R;
import com.solrotra.jtx.widget.tabLayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

import backend.BackendRule;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The channel tab (ChannelFragment), hosted as MainActivity hosts its tabs. */
@RunWith(RobolectricTestRunner.class)
public class ChannelFragmentTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The fragment is created along with the host, so tests reach it through tab. The frame gets
     * R.id.layoutContent so the transaction has a container to add the fragment into.
     */
    public static class Host extends FragmentActivity {
        final ChannelFragment tab = new ChannelFragment();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout box = new FrameLayout(this);
            box.setId(R.id.layoutContent);
            setContentView(box);
            // commit() is not run at once; the tests call requireView() only after the
            // controller's setup() has moved the host through its lifecycle.
            getSupportFragmentManager().beginTransaction().add(R.id.layoutContent, tab).commit();
        }
    }

    @After
    public void close() {
        // The static user info would otherwise carry a login into the next test.
        LoginUtil.USER_INFO = null;
    }

    /**
     * In the fragment, the kinds start at list child 4, after the header rows, so tilesOf(list, 4)
     * is the first kind. setUserVisibleHint(true) plays the tab being shown again. The first call
     * comes while the old load is pending, and the second loads the new city.
     */
    @Test
    public void aCityChosenWhileLoadingIsLoadedOnTheNextReturn() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        assertTrue(((SmartRefreshLayout) controller.get().tab.requireView().findViewById(R.id.refreshLayoutChannel)).autoRefresh());
        // 南宁 is chosen and the tab is shown again while 桂林's services are still on their way
        Constants.CURR_SELECT_CITY = "南宁市";
        Constants.CURR_SELECT_CITY_CODE = 450100L;
        try {
            controller.get().tab.setUserVisibleHint(true);
            idle();
            controller.get().tab.setUserVisibleHint(true);
            idle();
            ViewGroup list = controller.get().tab.requireView().findViewById(R.id.recyclerView);
            assertEquals(List.of("社保查询"), names(ChannelTesting.tilesOf(list, 4)));
        } finally {
            // Restores the static city for later tests, even when an assertion fails.
            Constants.CURR_SELECT_CITY = "桂林市";
            Constants.CURR_SELECT_CITY_CODE = 450300L;
        }
    }

    /**
     * Children 0 to 3 are headers and child 4 is the first kind, 便民服务. This test expects the ids
     * to be saved in tap order, 103 then 113, and a cancel after the save to show the saved apps
     * again.
     */
    @Test
    public void theTabListsServicesByKindAndEditsMyApps() {
        ChannelTesting.login();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        idle();
        View root = host.tab.requireView();
        ViewGroup list = root.findViewById(R.id.recyclerView);
        // the line, my apps (row and grid) and the tab strip head the kinds
        assertEquals("便民服务", ((TextView) list.getChildAt(4).findViewById(R.id.textKindTitle)).getText().toString());
        assertEquals(5, ((TabLayout) root.findViewById(R.id.tabLayoutChannelInner)).getTabCount());

        root.findViewById(R.id.textEdit).performClick();
        assertTrue(shown(root.findViewById(R.id.textSave)));
        // Kinds start at child 4, so children 5 and 7 are the second and fourth kinds.
        ChannelTesting.tilesOf(list, 5).getChildAt(0).performClick(); // 违章查询
        ChannelTesting.tilesOf(list, 7).getChildAt(0).performClick(); // 预约挂号
        assertEquals(List.of("违章查询", "预约挂号"), names(root.findViewById(R.id.recyclerViewMyApp)));
        root.findViewById(R.id.textSave).performClick();
        idle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(root.findViewById(R.id.textSave)));
        List<Integer> saved = new ArrayList<>();
        for (Channel c : NetWorkUtil.Companion.create().getChannelData(1).blockingFirst().getData().getRows().getMyAppList()) saved.add(c.getId());
        assertEquals(List.of(103, 113), saved);
        // an edit cancelled after the save comes back to the saved apps
        root.findViewById(R.id.textEdit).performClick();
        root.findViewById(R.id.textCancel).performClick();
        idle();
        assertEquals(List.of("违章查询", "预约挂号"), names(root.findViewById(R.id.recyclerViewMyApp)));

        // scrolled past the headers, the pinned strip shows the kind at the top
        NestedScrollView scroll = root.findViewById(R.id.nestedScrollView);
        // Adding up the heights of children 0 to 4 gives the top of child 5, the second kind, so
        // scrolling there should select pinned tab 1.
        int belowHeaders = 0;
        for (int i = 0; i < 5; i++) belowHeaders += list.getChildAt(i).getHeight(); // to kind 1, 交通出行
        scroll.scrollTo(0, belowHeaders);
        TabLayout pinned = root.findViewById(R.id.tabLayoutChannel);
        // The pinned strip is a different TabLayout from tabLayoutChannelInner checked above.
        assertTrue(shown(pinned));
        assertTrue(pinned.getTabAt(1).isSelected());
    }
}
