/*
 * Drives the search flow end to end under Robolectric, against a stub server started for each test
 * with the seed user logged in. The single test opens the search screen from a main activity. It
 * searches first by a hardware Enter and later by the editor's search action, and follows a result
 * row to the details screen. It then reopens search to check the history and hot words that those
 * searches left. Robolectric only records the screens that a click starts, so each one is built
 * with next(). waitFor() keeps idling the main looper until the server's answers have reached the
 * views.
 */
package com.altero.huaxiu;

import static com.altero.huaxiu.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.view.activity.MainActivity;
import com.altero.huaxiu.view.activity.ParticularsActivity;
import com.altero.huaxiu.view.activity.SearchActivity;
import com.altero.huaxiu.view.activity.SearchResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.server.StubServer;

/** Searching services from the home tab: results, the history kept for next time, the hot words. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * The server for the current test, started in setUp and stopped in tearDown, so each test
     * frees its port.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // The log-in runs after start(), which has already set the huaxiu.server property to the
        // new server's port.
        logIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static SearchActivity openSearch(MainActivity main) {
        // Advances the main looper's clock by two seconds before clicking, so delayed work from
        // earlier steps has run; this helper is called three times on the same main activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.findViewById(R.id.placeanorder_tv_search).performClick();
        return next(main, SearchActivity.class);
    }

    /**
     * Fires the keyboard's search action instead of key events, the other way the search boxes
     * accept a query.
     */
    private static void search(EditText input, String words) {
        input.setText(words);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aSearchShowsItsResultsAndIsKeptInTheHistoryAndAmongTheHotWords() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchActivity search = openSearch(main);
        ViewGroup hot = search.findViewById(R.id.search_remen);
        // The hot-word list starts with four entries, and the history row search_rl stays hidden
        // because nothing has been searched yet.
        waitFor(() -> hot.getChildCount() == 4);
        assertEquals(View.GONE, search.findViewById(R.id.search_rl).getVisibility());

        // A hardware Enter (down and up) searches once.
        EditText words = search.findViewById(R.id.search_et);
        words.setText("空调");
        words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        SearchResultActivity results = next(search, SearchResultActivity.class);
        // No second screen was started, so the down and up events together searched only once.
        assertNull(shadowOf(search).getNextStartedActivity());
        RecyclerView found = results.findViewById(R.id.searchresult_rv);
        // Rows are bound only after the answer arrives, so both the adapter and a matching row are
        // awaited.
        waitFor(() -> found.getAdapter() != null && shown(found, "空调加氟") != null);
        row(found, "空调清洗").performClick();
        // The clicked row's service id travels to the details screen in the "id" extra; here it is
        // 1.
        assertEquals("1", started(results, ParticularsActivity.class).getStringExtra("id"));

        // Words that match nothing show the empty picture.
        search(results.findViewById(R.id.searchresult_et), "洗碗机");
        // With no matches the results screen shows searchresult_iv_image instead of rows.
        waitFor(() -> results.findViewById(R.id.searchresult_iv_image).isShown());

        // The next search screen shows both searches in the history, newest first, and the server
        // counted them: they are among the hot words now.
        SearchActivity again = openSearch(main);
        ViewGroup history = again.findViewById(R.id.search_rv_lishi);
        assertTrue(again.findViewById(R.id.search_rl).isShown());
        // One history entry per search made above, with the newer one at index 0.
        assertEquals(2, history.getChildCount());
        assertNotNull(shown(history.getChildAt(0), "洗碗机"));
        assertNotNull(shown(history.getChildAt(1), "空调"));
        ViewGroup hotAgain = again.findViewById(R.id.search_remen);
        // Six hot words now, two more than the four at first, so both queries were added on the
        // server.
        waitFor(() -> hotAgain.getChildCount() == 6);
        assertNotNull(shown(hotAgain, "洗碗机"));

        // Clearing the history leaves none for the next time.
        again.findViewById(R.id.search_iv_qingkong).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the clear and the dialog's dismissal run before the visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, again.findViewById(R.id.search_rl).getVisibility());
        // A freshly opened search screen also hides the history, so the clear lasted beyond this
        // one screen.
        assertEquals(View.GONE, openSearch(main).findViewById(R.id.search_rl).getVisibility());
    }
}
