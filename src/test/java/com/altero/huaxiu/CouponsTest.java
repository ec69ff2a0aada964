/*
 * Drives the Me tab of a logged-in MainActivity against a freshly started TestBackend server to
 * reach the user's coupons. It then checks the usable list, the spent list, and where each usable
 * coupon's button leads. Each next screen is built by Robolectric from the intent the previous
 * activity started, so the clicks must happen in the order a user would make them.
 */
package com.altero.huaxiu;

import static com.altero.huaxiu.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.view.activity.CouPonflaseActivity;
import com.altero.huaxiu.view.activity.ListByClassActivity;
import com.altero.huaxiu.view.activity.MainActivity;
import com.altero.huaxiu.view.activity.UserCouponActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** My coupons: the usable ones with their use, and the spent ones. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    /**
     * Replaced in setUp before each test and stopped in tearDown, so no server state carries over
     * from one test to the next.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // Runs only after the server is up, so the log-in has a server to reach and each test
        // starts as a logged-in user.
        logIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void myCouponsListTheUsableOnesAndApartTheSpentOnes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // rb4 is reached statically rather than through main; the wait below takes my_tv_lishi
        // showing 2 as the sign that the Me tab's data has arrived.
        MainActivity.rb4.performClick();
        waitFor(() -> text(main, R.id.my_tv_lishi).equals("2"));
        main.findViewById(R.id.rl3).performClick();
        // The coupon screen is built from the intent main started on the rl3 click, so it gets the
        // extras that click put there.
        UserCouponActivity mine = Robolectric.buildActivity(UserCouponActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView usable = mine.findViewById(R.id.usercoupon_rv);
        waitFor(() -> usable.getAdapter() != null);
        // Two usable coupons are expected; the spent page below also holds two, one for each of
        // the two labels it looks for.
        assertEquals(2, usable.getAdapter().getItemCount());

        // The spent ones: one used, one out of date.
        mine.findViewById(R.id.usercoupon_tv).performClick();
        CouPonflaseActivity spentPage = Robolectric.buildActivity(CouPonflaseActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        RecyclerView spent = spentPage.findViewById(R.id.usercouponfalse_rv);
        waitFor(() -> spent.getAdapter() != null);
        assertEquals(2, spent.getAdapter().getItemCount());
        assertNotNull(row(spent, R.id.couponitemfalse_bt_next, "已使用"));
        assertNotNull(row(spent, R.id.couponitemfalse_bt_next, "已过期"));

        // A coupon for one class opens that class's services; one for all closes the list for the home tab.
        row(usable, R.id.couponitemtrue_tv_class, "保洁专享券")
                .findViewById(R.id.couponitemtrue_bt_next).performClick();
        // The class-specific coupon has to hand class_id 23 to ListByClassActivity, so its
        // services are the ones listed.
        assertEquals("23", started(mine, ListByClassActivity.class).getStringExtra("class_id"));
        row(usable, R.id.couponitemtrue_tv_class, "通用优惠券")
                .findViewById(R.id.couponitemtrue_bt_next).performClick();
        // The all-class coupon does not open a new screen to check; it only finishes the coupon
        // activity.
        assertTrue(mine.isFinishing());
    }
}
