/*
 * Robolectric tests of SearchActivity. A keyword followed by the IME search action queries the
 * backend rule and shows results in place of the history area; tapping a result posts a
 * CHANNEL_ACTION event carrying the chosen Channel. The history tags are checked as rendered,
 * joined with '@', and after clearing they are also checked in the SEARCH_HISTORY preference. A
 * blank keyword only raises a toast, and a search with no match shows the empty view over the
 * list.
 */
package com.solrotra.jtx.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrotra.commonlibrary.domain.Channel;
import com.solrotra.commonlibrary.domain.MessageEvent;
import com.solrotra.commonlibrary.util.Constants;
import com.solrotra.commonlibrary.util.EventCode;
import com.solrotra.commonlibrary.util.SharedPreXML;
import com.solrotra.jtx.R;
import com.solrotra.jtx.home.EventCollector;

import backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Searching the city's services by keyword, hot and history tags. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Acts as the user would: sets the text, fires IME_ACTION_SEARCH through onEditorAction as the
     * keyboard does, then idles the main looper so the reply is bound before the caller checks.
     */
    private static void search(SearchActivity a, String keyword) {
        EditText edit = a.findViewById(R.id.editSearch);
        edit.setText(keyword);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins the texts of a container's children in order, with '@' between them. For example,
     * children 电费 and 水费 give "电费@水费"; an empty container gives "".
     */
    private static String tags(SearchActivity a, int id) {
        ViewGroup box = a.findViewById(id);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < box.getChildCount(); i++) {
            text.append(i == 0 ? "" : "@").append(((TextView) box.getChildAt(i)).getText());
        }
        return text.toString();
    }

    @Test
    public void keywordFindsServicesAndATapOpensOne() {
        SearchActivity a = Robolectric.setupActivity(SearchActivity.class);
        assertEquals(9, ((ViewGroup) a.findViewById(R.id.flexboxLayoutHot)).getChildCount());
        // The padded keyword still matches and returns four services.
        search(a, " 查询 ");
        RecyclerView results = a.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layoutHistory).getVisibility());
        assertEquals(4, results.getChildCount());
        assertEquals("社保查询", ((TextView) results.getChildAt(0).findViewById(R.id.textName)).getText().toString());
        // Created before the click so that it captures the event the tap posts; last() gives the
        // most recent event.
        EventCollector events = new EventCollector();
        results.getChildAt(0).performClick();
        MessageEvent<?> open = events.last();
        assertEquals(EventCode.CHANNEL_ACTION, open.getCode());
        assertEquals(101, ((Channel) open.getData()).getId());
    }

    @Test
    public void historyIsNewestFirstWithoutRepeatsCappedAndCleared() {
        SearchActivity a = Robolectric.setupActivity(SearchActivity.class);
        ((ViewGroup) a.findViewById(R.id.flexboxLayoutHot)).getChildAt(3).performClick(); // 电费
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping a hot tag searches for it directly, which returns one result.
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildCount());
        search(a, "水费");
        search(a, "电费");
        // A repeated keyword moves to the front instead of appearing twice. 电费 was already added
        // by the hot tag, so searching 水费 then 电费 leaves "电费@水费".
        assertEquals("电费@水费", tags(a, R.id.flexboxLayoutHistory));
        // After ten more searches, only the latest ten entries remain, newest first, so both
        // earlier tags are gone.
        for (int i = 1; i <= 10; i++) {
            search(a, "k" + i);
        }
        assertEquals("k10@k9@k8@k7@k6@k5@k4@k3@k2@k1", tags(a, R.id.flexboxLayoutHistory));
        // Clearing empties both the visible tags and the stored preference.
        a.findViewById(R.id.imgClear).performClick();
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.flexboxLayoutHistory)).getChildCount());
        assertEquals("", new SharedPreXML(a).getString(Constants.SEARCH_HISTORY, ""));
    }

    @Test
    public void emptyKeywordAsksAndNoMatchShowsTheEmptyView() {
        SearchActivity a = Robolectric.setupActivity(SearchActivity.class);
        // A blank keyword only raises the toast and leaves the empty view hidden.
        search(a, "  ");
        assertEquals("请输入需要搜索的服务名称", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.emptyView).getVisibility());
        // A successful search fills the list first, so the no-match search that follows has old
        // rows for the empty view to cover.
        search(a, "查询");
        search(a, "不存在的服务");
        View empty = a.findViewById(R.id.emptyView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // shown in the list's place, over the old rows
        Rect shown = new Rect(), rows = new Rect();
        // getGlobalVisibleRect returns false when the view has no visible area. The empty view's
        // rectangle containing the list's rectangle shows it covers at least the list's area.
        assertTrue(empty.getGlobalVisibleRect(shown));
        a.findViewById(R.id.recyclerView).getGlobalVisibleRect(rows);
        assertTrue(shown + " over " + rows, shown.contains(rows));
    }
}
