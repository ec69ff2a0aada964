/*
 * Tests the service page, ParticularsActivity: ordering from it, the checks that block an order,
 * and its description and review tabs. Each test gets its own stub server and a logged-in user,
 * and a main activity is built before any page. details() opens a page with the "id" and
 * "class_id" extras that the lists pass. loaded() then waits until the service name and the user's
 * address have arrived. The order steps run through the shared helpers pickTomorrow, confirmOrder
 * and clickForToast, and the results are read back from started intents, finishing flags and
 * MainActivity.rb3.
 */
package com.altero.huaxiu;

import static com.altero.huaxiu.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.altero.huaxiu.view.activity.ListByClassActivity;
import com.altero.huaxiu.view.activity.LoginActivity;
import com.altero.huaxiu.view.activity.MainActivity;
import com.altero.huaxiu.view.activity.ParticularsActivity;
import com.altero.huaxiu.view.activity.ShowLongImgActivity;
import com.altero.huaxiu.view.activity.ShumaWeixiuActivity;
import com.altero.huaxiu.view.activity.TheorderdetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** A service's page: its order tab (prices, masters, collecting, ordering), its details and its reviews. */
@RunWith(RobolectricTestRunner.class)
public class ServiceDetailsTest {

    private StubServer server;

    @Before
    public void setUp() {
        // A new server per test, so each test starts from the server's own seed data.
        server = TestBackend.start();
        logIn();
        // The service pages are opened over the main screen, which they switch to its order tab.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The service's page as the lists open it. */
    private static ParticularsActivity details(String id, String classId) {
        // The same two extras that a list row passes when it opens a service.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParticularsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("class_id", classId);
        return loaded(Robolectric.buildActivity(ParticularsActivity.class, intent).setup().get());
    }

    /**
     * Waits for both fields because they arrive separately; the address must equal the seed user's
     * address exactly, so logging in as another user would time out here.
     */
    private static ParticularsActivity loaded(ParticularsActivity details) {
        waitFor(() -> !text(details, R.id.placeanorder_tv_name).isEmpty()
                && text(details, R.id.placeanorder_tv_site).equals("文三路100号3单元501室"));
        return details;
    }

    @Test
    public void aServiceIsOrderedFromItsPageWithAMasterNearTheAddress() {
        // Reached from a class list that the categories screen did not open: a coupon's "use" link.
        ShumaWeixiuActivity.activity = null;
        // The list gets only a class id and a title, the extras that a coupon's link supplies.
        Intent couponClass = new Intent(RuntimeEnvironment.getApplication(), ListByClassActivity.class);
        couponClass.putExtra("class_id", "41");
        couponClass.putExtra("title", "家电维修券");
        ListByClassActivity list = Robolectric.buildActivity(ListByClassActivity.class, couponClass).setup().get();
        RecyclerView services = list.findViewById(R.id.listbyclass_xrv);
        waitFor(() -> shown(services, "空调清洗") != null);
        row(services, "空调清洗").performClick();
        // The row click started the page; next() builds it and loaded() waits for its data.
        ParticularsActivity details = loaded(next(list, ParticularsActivity.class));
        assertEquals("空调清洗", text(details, R.id.placeanorder_tv_name));
        RecyclerView prices = details.findViewById(R.id.placeanorder_rv_pricelist);
        // This service has three price rows.
        waitFor(() -> prices.getChildCount() == 3);

        // Only 李强 serves air conditioners.
        details.findViewById(R.id.placeanorder_rl_tuijian).performClick();
        // The masters list is a PopupWindow, not a dialog, so it is found through the
        // application's shadow.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow masters = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView shops = masters.getContentView().findViewById(R.id.placeanorder_pop_rv);
        // A single master is offered for this service.
        waitFor(() -> shops.getChildCount() == 1);
        row(shops, "李强").performClick();
        masters.getContentView().findViewById(R.id.placeanorder_pop_bt).performClick();
        // The choice takes effect only after the popup's confirm button, and then shows on the
        // page.
        assertEquals("李强", text(details, R.id.placeanorder_tv_tuijian));

        // An order needs a time, so one is picked before going on.
        pickTomorrow(details.findViewById(R.id.placeanorder_rl_time));
        details.findViewById(R.id.particulars_tv_next).performClick();
        assertEquals("下单成功", confirmOrder());
        // A successful order finishes the page and starts the order's details; it also checks the
        // main screen's third tab and finishes the list it came from.
        assertTrue(details.isFinishing());
        started(details, TheorderdetailsActivity.class);
        assertTrue(MainActivity.rb3.isChecked());
        assertTrue(list.isFinishing());
    }

    @Test
    public void anOrderFromAServicesPageNeedsALoggedInUserATimeAndAnAddress() {
        // Clearing the stored user logs the app out.
        userinfo().edit().clear().commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParticularsActivity.class);
        intent.putExtra("id", "1");
        intent.putExtra("class_id", "41");
        // Built directly, not through details(), because the page goes to log-in and finishes
        // instead of loading.
        ParticularsActivity loggedOut = Robolectric.buildActivity(ParticularsActivity.class, intent).setup().get();
        started(loggedOut, LoginActivity.class);
        assertTrue(loggedOut.isFinishing());

        logIn();
        ParticularsActivity details = details("1", "41");
        View next = details.findViewById(R.id.particulars_tv_next);
        // clickForToast also waits out the double-tap guard, so the next click on the same button
        // counts.
        assertEquals("请选择时间", clickForToast(next));
        pickTomorrow(details.findViewById(R.id.placeanorder_rl_time));
        // The chosen address is deleted.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("action.mysite"));
        // Idling delivers the broadcast, which clears the page's chosen address before the second
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择地址", clickForToast(next));
    }

    @Test
    public void aServicesPageShowsItsDescriptionAndItsReviews() {
        // A different service (7, in class 23), whose description holds the text awaited below.
        ParticularsActivity details = details("7", "23");
        // The description is loaded into the WebView as HTML data, so the shadow's last
        // loadDataWithBaseURL call is polled.
        waitFor(() -> {
            WebView description = details.findViewById(R.id.particularsfragment_web);
            return shadowOf(description).getLastLoadDataWithBaseURL() != null
                    && shadowOf(description).getLastLoadDataWithBaseURL().data.contains("日常保洁：客厅、卧室");
        });

        ((ViewPager) details.findViewById(R.id.particulars_vp)).setCurrentItem(2);
        // Idling lets the third tab's fragment be created before its list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView reviews = details.findViewById(R.id.evaluate_xrv);
        waitFor(() -> shown(reviews, "打扫得很干净，阿姨很细心。") != null);
        row(reviews, "打扫得很干净，阿姨很细心。").findViewById(R.id.evaluate_iv_image1).performClick();
        Intent picture = started(details, ShowLongImgActivity.class);
        // The picture link is absolute, so only its path ending is compared.
        assertTrue(picture.getStringExtra("imgUrl").endsWith("/uploads/comment/3.jpg"));
        // Building the picture screen from the intent checks that it starts with the extras it was
        // given.
        Robolectric.buildActivity(ShowLongImgActivity.class, picture).setup();
    }
}
