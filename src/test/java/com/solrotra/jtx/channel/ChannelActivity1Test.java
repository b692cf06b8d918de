/*
 * Drives ChannelActivity1 under Robolectric against the backend rule by building the screen,
 * tapping its views and checking tabs, tiles, toasts, posted events and what the channel API
 * returns afterwards. Each controller goes into opened, so close() can take every screen down
 * after the test. close() also stops the event collector and clears the static login. Tests that
 * call ChannelTesting.login() run as a logged-in user, and the others run as a guest. The city
 * test swaps the static selected city and puts it back in its own finally block.
 */
package com.solrotra.jtx.channel;

import static com.solrotra.jtx.channel.ChannelTesting.idle;
import static com.solrotra.jtx.channel.ChannelTesting.names;
import static com.solrotra.jtx.channel.ChannelTesting.shown;
import static com.solrotra.jtx.channel.ChannelTesting.tilesOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrotra.commonlibrary.api.NetWorkUtil;
import com.solrotra.commonlibrary.domain.Channel;
import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.commonlibrary.util.EventCode;
import com.solrotra.commonlibrary.util.LoginUtil;
import com.solrotra.jtx.R;
import com.solrotra.jtx.channel_activity.ChannelActivity1;
import com.solrotra.jtx.login.login.LoginActivity;
import com.solrotra.jtx.widget.tabLayout.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.BackendRule;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** All services and my apps (ChannelActivity1, as MainActivity opens it). */
@RunWith(RobolectricTestRunner.class)
public class ChannelActivity1Test {
    /**
     * JUnit applies this public rule around each test, and the tests use NetWorkUtil calls both to
     * set up saved apps and to read back what a screen saved.
     */
    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * Gathers posted events so a test can read the last one of a code with last(); close() stops
     * it.
     */
    private final ChannelTesting.Events events = new ChannelTesting.Events();
    /**
     * Holds every controller built in a test, so close() reaches each one even when an assertion
     * failed part-way through.
     */
    private final List<ActivityController<ChannelActivity1>> opened = new ArrayList<>();

    @After
    public void close() {
        // Each screen is taken down in lifecycle order: pause, then stop, then destroy.
        opened.forEach(c -> c.pause().stop().destroy());
        events.stop();
        // USER_INFO is static, so clearing it keeps one test's login out of the next.
        LoginUtil.USER_INFO = null;
    }

    /**
     * Builds and sets up the activity, records its controller for close(), and runs idle() before
     * returning the screen. With a null queryFlag no extras are added and kind is ignored.
     * Otherwise both extras go on the intent, for example (2, "卫健委") or (1, "医疗健康").
     */
    private ChannelActivity1 open(Integer queryFlag, String kind) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity1.class);
        if (queryFlag != null) intent.putExtra("queryFlag", queryFlag).putExtra("kind", kind);
        ActivityController<ChannelActivity1> controller = Robolectric.buildActivity(ChannelActivity1.class, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    /**
     * String.valueOf turns the CharSequence into a String so assertEquals compares it with a
     * String; when no toast has been shown it yields "null".
     */
    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Tapping tile 0 of kind 0 and then tile 1 of kind 1 fills my apps with 社保查询 and then 实时公交,
     * which is the tap order.
     */
    @Test
    public void myAppsAreEditedFromAllServicesAndSaved() {
        ChannelTesting.login();
        ChannelActivity1 screen = open(null, null);
        ViewGroup list = screen.findViewById(R.id.recyclerView);
        assertEquals(5, ((TabLayout) screen.findViewById(R.id.tabLayoutChannel)).getTabCount());
        assertEquals(List.of("社保查询", "公积金查询", "桂建通", "数字证照", "不动产登记"), names(tilesOf(list, 0)));

        screen.findViewById(R.id.textEdit).performClick();
        assertTrue(shown(screen.findViewById(R.id.textSave)));
        tilesOf(list, 0).getChildAt(0).performClick();
        tilesOf(list, 1).getChildAt(1).performClick();
        assertEquals(List.of("社保查询", "实时公交"), names(screen.findViewById(R.id.recyclerViewMyApp)));

        // idle() runs before the success toast, the CHANNEL_SAVE_SUCCESS event and the hidden Save
        // button are checked, because those checks follow the save.
        screen.findViewById(R.id.textSave).performClick();
        idle();
        assertEquals("保存成功", toast());
        assertNotNull(events.last(EventCode.CHANNEL_SAVE_SUCCESS));
        assertFalse(shown(screen.findViewById(R.id.textSave)));
        List<Integer> saved = new ArrayList<>();
        // The saved list is read back through the API with getChannelData(1). The ids arrive in
        // the order they were tapped: 101 for 社保查询, then 104 for 实时公交.
        for (Channel c : NetWorkUtil.Companion.create().getChannelData(1).blockingFirst().getData().getRows().getMyAppList()) saved.add(c.getId());
        assertEquals(List.of(101, 104), saved);
    }

    /**
     * A guest's edit tap gives the login toast and starts LoginActivity. Once logged in, the count
     * works like this: five tiles of kind 0 plus tiles 0 and 1 of kind 1 make seven apps, so tile
     * 2 of kind 1 is the eighth and is refused.
     */
    @Test
    public void editingNeedsALoginAndHoldsSevenAppsOnceEachUntilCancelled() {
        ChannelActivity1 guest = open(null, null);
        assertEquals(5, ((TabLayout) guest.findViewById(R.id.tabLayoutChannel)).getTabCount());
        guest.findViewById(R.id.textEdit).performClick();
        assertEquals("该功能需要登录", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        ChannelTesting.login();
        ChannelActivity1 screen = open(null, null);
        ViewGroup list = screen.findViewById(R.id.recyclerView);
        ViewGroup mine = screen.findViewById(R.id.recyclerViewMyApp);
        screen.findViewById(R.id.textEdit).performClick();
        tilesOf(list, 0).getChildAt(0).performClick();
        // A second tap on the same tile adds nothing and only shows the toast.
        tilesOf(list, 0).getChildAt(0).performClick();
        assertEquals("该服务已经添加", toast());
        for (int i = 1; i < 5; i++) tilesOf(list, 0).getChildAt(i).performClick();
        tilesOf(list, 1).getChildAt(0).performClick();
        tilesOf(list, 1).getChildAt(1).performClick();
        // This would be the eighth app, so the list stays at seven.
        tilesOf(list, 1).getChildAt(2).performClick();
        assertEquals("我的应用最多7个，请删除后重试", toast());
        assertEquals(7, mine.getChildCount());

        mine.getChildAt(0).performClick(); // its remove badge
        // The first entry was the first one added, 社保查询, so removing it leaves six.
        assertEquals(6, mine.getChildCount());
        assertFalse(names(mine).contains("社保查询"));

        // Nothing was saved before the edit, so cancelling empties my apps again and hides Save.
        screen.findViewById(R.id.textCancel).performClick();
        assertEquals(0, mine.getChildCount());
        assertFalse(shown(screen.findViewById(R.id.textSave)));
    }

    /**
     * Built without extras through a controller, so it is added to opened by hand. The
     * autoRefresh() assertion marks the load as started before the city changes.
     */
    @Test
    public void aCityChosenWhileLoadingIsLoadedOnTheNextReturn() {
        ActivityController<ChannelActivity1> controller = Robolectric.buildActivity(ChannelActivity1.class).setup();
        opened.add(controller);
        assertTrue(((SmartRefreshLayout) controller.get().findViewById(R.id.refreshLayoutChannel)).autoRefresh());
        // 南宁 is chosen and the page comes back while 桂林's services are still on their way
        Constants.CURR_SELECT_CITY = "南宁市";
        Constants.CURR_SELECT_CITY_CODE = 450100L;
        // The first pause and resume comes while 桂林's load is pending. The second is the return
        // that loads 南宁, whose first kind holds only 社保查询.
        try {
            controller.pause().resume();
            idle();
            controller.pause().resume();
            idle();
            assertEquals(List.of("社保查询"), names(tilesOf(controller.get().findViewById(R.id.recyclerView), 0)));
        } finally {
            // finally restores the static city for later tests, even when an assertion fails.
            Constants.CURR_SELECT_CITY = "桂林市";
            Constants.CURR_SELECT_CITY_CODE = 450300L;
        }
    }

    @Test
    public void aFloorsMoreOpensAtItsKind() {
        // 智慧城市 asks for departments (queryFlag 2): loaded by department, at the given one
        ChannelActivity1 byDept = open(2, "卫健委");
        // Loaded by department there are three tabs, and 卫健委 is the one at index 1.
        TabLayout deptTabs = byDept.findViewById(R.id.tabLayoutChannel);
        assertEquals(3, deptTabs.getTabCount());
        assertTrue(deptTabs.getTabAt(1).isSelected());

        // a home floor's "more" (queryFlag 1, the screen's own): its kind is selected and scrolled to once loaded
        ChannelActivity1 screen = open(1, "医疗健康");
        // The looper is run forward 100 ms before the selection and scroll are checked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // 医疗健康 is tab index 3, and a scrollY above zero shows the page moved to it.
        assertTrue(((TabLayout) screen.findViewById(R.id.tabLayoutChannel)).getTabAt(3).isSelected());
        assertTrue(screen.findViewById(R.id.nestedScrollView).getScrollY() > 0);
    }
    /**
     * App 101 is saved before the screen opens, so both my-apps views have an entry at index 0. A
     * tapped tile posts CHANNEL_ACTION carrying its Channel, and that Channel's url ends with its
     * id.
     */
    @Test
    public void aTappedServiceIsPostedForMainToOpen() {
        ChannelTesting.login();
        NetWorkUtil.Companion.create().saveMyChannel(Map.of("ids", "101")).blockingFirst();
        ChannelActivity1 screen = open(null, null);
        tilesOf(screen.findViewById(R.id.recyclerView), 1).getChildAt(1).performClick();
        Channel tapped = (Channel) events.last(EventCode.CHANNEL_ACTION).getData();
        assertEquals("实时公交", tapped.getAppName());
        assertTrue(tapped.getUrl().endsWith("pages/apps/104"));
        // my apps: the row beside "edit" and the grid
        ((ViewGroup) screen.findViewById(R.id.recyclerViewMyEditApp)).getChildAt(0).performClick();
        assertEquals(101, ((Channel) events.last(EventCode.CHANNEL_ACTION).getData()).getId());
        // Cleared so the last check can pass only on the event posted by the grid tap, not on the
        // row's earlier one.
        events.posted.clear();
        ((ViewGroup) screen.findViewById(R.id.recyclerViewMyApp)).getChildAt(0).performClick();
        assertEquals(101, ((Channel) events.last(EventCode.CHANNEL_ACTION).getData()).getId());
    }
}
