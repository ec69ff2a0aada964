/*
 * Tests the main screen's message tab as a logged-in user: the unread count per list and in total,
 * opening each message list from its row, and deleting a list's messages by long-press. The
 * helpers open a list from the intent the main screen starts, read list rows past the list's
 * refresh header, replay the main screen's return to the foreground so its tabs ask for counts
 * again, and drive the delete dialog. Both tests rely on the seeded unread messages, three trade
 * and one system, which make the total of 4.
 */
package com.altero.huaxiu;

import static com.altero.huaxiu.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.view.activity.ISaleActivity;
import com.altero.huaxiu.view.activity.MainActivity;
import com.altero.huaxiu.view.activity.MessageListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** The message tab, the two message lists, reading and deleting, and the unread count on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        logIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Checks only the view's own visibility, not its ancestors', unlike isShown.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Opens the list that a tap on the row of the message tab starts. */
    private static MessageListActivity openList(MainActivity main, int row, String state) {
        main.findViewById(row).performClick();
        // The extra "state" tells which list the row opens, "1" for the trade row and "2" for the
        // system row. Building the activity from this same intent gives it the extras the main
        // screen sent.
        Intent intent = started(main, MessageListActivity.class);
        assertEquals(state, intent.getStringExtra("state"));
        return Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
    }

    /** The list's row at the position (after the list's refresh header). */
    private static View row(MessageListActivity list, int position) {
        RecyclerView rv = list.findViewById(R.id.messagelist_xrv);
        // The data row at position p sits at adapter position p + 1 because the refresh header
        // takes position 0. The wait lasts until that holder is laid out.
        waitFor(() -> rv.findViewHolderForAdapterPosition(position + 1) != null);
        return rv.findViewHolderForAdapterPosition(position + 1).itemView;
    }

    private static String message(MessageListActivity list, int position) {
        return text(row(list, position), R.id.messagelist_item_tv_message);
    }

    /** Back on the main screen: its tabs start again and ask for the counts. */
    private static void comeBack(ActivityController<MainActivity> controller) {
        // Goes through pause, stop, restart, start and resume, the order Android uses when a
        // stopped activity comes back, so the same MainActivity instance runs its return
        // callbacks.
        controller.pause().stop().restart().start().resume();
    }

    @Test
    public void readingTheListsClearsTheirUnreadCounts() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        MainActivity.rb2.performClick();
        // Seed: user 1 has three unread trade messages and one unread system message.
        waitFor(() -> shown(main, R.id.message_ershou_tv_num) && shown(main, R.id.message_xitong_tv_num)
                && "4".equals(text(main, R.id.main_tv_num)));
        // The total of 4 on main_tv_num is the trade count 3 plus the system count 1.
        assertEquals("3", text(main, R.id.message_ershou_tv_num));
        assertEquals("1", text(main, R.id.message_xitong_tv_num));
        assertEquals("买家申请了「戴尔24寸显示器」的退款，请尽快处理", text(main, R.id.message_ershou_tv_message));

        // After this list has been opened, the trade badge is expected to disappear on return and
        // the total to drop from 4 to 1.
        MessageListActivity trade = openList(main, R.id.message_ershou_ll, "1");
        assertEquals("二手交易", text(trade, R.id.messagelist_tv_title));
        assertEquals("买家申请了「戴尔24寸显示器」的退款，请尽快处理", message(trade, 0));
        assertEquals("您的宝贝「捷安特山地自行车」已被拍下，等待买家付款", message(trade, 1));
        // A sale's message leads to my sales.
        row(trade, 0).findViewById(R.id.messagelist_item_bt_next).performClick();
        // Only checks that ISaleActivity was started; that screen is never built.
        started(trade, ISaleActivity.class);

        comeBack(controller);
        // 4 − 3 = 1: the trade badge hides and the total counts only the system message.
        waitFor(() -> !shown(main, R.id.message_ershou_tv_num) && "1".equals(text(main, R.id.main_tv_num)));
        assertTrue(shown(main, R.id.message_xitong_tv_num));

        MessageListActivity system = openList(main, R.id.message_xitong_ll, "2");
        assertEquals("系统消息", text(system, R.id.messagelist_tv_title));
        assertEquals("二手交易温馨提示：当面交易请注意验货，线上付款更有保障", message(system, 0));
        assertEquals("您的宝贝「宜家白色书桌 120cm」已发布成功", message(system, 1));

        comeBack(controller);
        // Once both lists have been read, the total badge hides instead of showing 0.
        waitFor(() -> !shown(main, R.id.message_xitong_tv_num) && !shown(main, R.id.main_tv_num));
    }

    /** Long-presses the row and picks "删除"; returns the toast that the answer shows. */
    private static String delete(MainActivity main, int row) {
        // Cleared first, so a toast left from an earlier step cannot satisfy the wait below.
        ShadowToast.reset();
        main.findViewById(row).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the long-press dialog is the "删除" choice.
        shadowOf(dialog).clickOnItem(0);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void deletingMessagesEmptiesTheTabAndTheCount() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.rb2.performClick();
        // Waits for the trade row and the total of 4, so the counts after deletion are compared
        // against a loaded tab.
        waitFor(() -> shown(main, R.id.message_ershou_ll) && "4".equals(text(main, R.id.main_tv_num)));

        assertEquals("删除成功", delete(main, R.id.message_ershou_ll));
        // Deleting the three trade messages lowers the total from 4 to 1 and hides the trade row.
        waitFor(() -> "1".equals(text(main, R.id.main_tv_num)));
        assertFalse(shown(main, R.id.message_ershou_ll));
        assertTrue(shown(main, R.id.message_xitong_ll));

        assertEquals("删除成功", delete(main, R.id.message_xitong_ll));
        waitFor(() -> !shown(main, R.id.main_tv_num));
        assertFalse(shown(main, R.id.message_xitong_ll));
        // With neither row left, message_img is expected to be shown in their place.
        assertTrue(shown(main, R.id.message_img));
    }
}
