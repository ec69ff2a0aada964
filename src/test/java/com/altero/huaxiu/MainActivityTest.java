package com.altero.huaxiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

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
        TestBackend.logIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void theFourTabsOpenWithTheStandInsData() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Home: the activities' headline and the default address.
        TestBackend.waitFor(() -> !text(main, R.id.placeanorder_tv_guanggao).isEmpty()
                && !text(main, R.id.placeanorder_tv_site).isEmpty());

        // Orders: the orders in progress.
        MainActivity.rb3.performClick();
        RecyclerView orders = main.findViewById(R.id.orderform_rv);
        TestBackend.waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() > 0);

        // Messages: the latest message.
        MainActivity.rb2.performClick();
        TestBackend.waitFor(() -> main.findViewById(R.id.message_ershou_ll).getVisibility() == View.VISIBLE
                || main.findViewById(R.id.message_xitong_ll).getVisibility() == View.VISIBLE);

        // Me: the user's counts.
        MainActivity.rb4.performClick();
        TestBackend.waitFor(() -> !text(main, R.id.my_tv_shoucang).isEmpty());
        assertTrue(main.findViewById(R.id.my_tv_shoucang).isShown());
        assertEquals(main, MainActivity.orderformFragment.getActivity());
    }
}
