/*
 * Opens the main screen as a logged-in user and switches through its four tabs. On each tab it
 * waits until a view shows data loaded from the stub server. Tabs are switched by clicking
 * MainActivity's static rb fields, not views looked up in the built activity.
 */
package com.altero.huaxiu;

import static com.altero.huaxiu.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** The main screen's four tabs each open with the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // Logs in before any screen is built, so every tab loads as a logged-in user.
        logIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theFourTabsOpenWithTheStandInsData() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Home: the activities' headline and the default address.
        waitFor(() -> !text(main, R.id.placeanorder_tv_guanggao).isEmpty()
                && !text(main, R.id.placeanorder_tv_site).isEmpty());

        // Orders: the orders in progress.
        MainActivity.rb3.performClick();
        // The order list is looked up on the activity after the switch, and the wait polls until
        // its adapter reports at least one row.
        RecyclerView orders = main.findViewById(R.id.orderform_rv);
        waitFor(() -> count(orders) > 0);

        // Messages: the latest message.
        MainActivity.rb2.performClick();
        // Either message row becoming visible is enough, since each row only needs data of its own
        // kind.
        waitFor(() -> main.findViewById(R.id.message_ershou_ll).getVisibility() == View.VISIBLE
                || main.findViewById(R.id.message_xitong_ll).getVisibility() == View.VISIBLE);

        // Me: the user's counts.
        MainActivity.rb4.performClick();
        waitFor(() -> !text(main, R.id.my_tv_shoucang).isEmpty());
        // isShown also requires every ancestor to be visible, so this checks that the Me tab is
        // the one on screen, not only that its text loaded.
        assertTrue(main.findViewById(R.id.my_tv_shoucang).isShown());
        // The static orderformFragment must be attached to this activity, tying the static field
        // to the screen built here.
        assertEquals(main, MainActivity.orderformFragment.getActivity());
    }
}
