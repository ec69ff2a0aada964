/*
 * Robolectric tests for the address screens: MySiteActivity lists the addresses,
 * ChangeSiteActivity edits one, and BaiDuMapLocationActivity picks a place. Each test starts a
 * stub backend, logs in, grants the location permissions and sets the huaxiu.location system
 * property, which tearDown clears again. Screens are built from the intents their callers start.
 * The map's pick reaches the form through handBack, and the list's pick reaches the home tab
 * through receiveResult. A list shown earlier is fetched again by driving its controller through
 * restart and resume.
 */
package com.altero.huaxiu;

import static com.altero.huaxiu.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.view.activity.BaiDuMapLocationActivity;
import com.altero.huaxiu.view.activity.ChangeSiteActivity;
import com.altero.huaxiu.view.activity.MainActivity;
import com.altero.huaxiu.view.activity.MySiteActivity;
import com.altero.huaxiu.view.activity.TheorderdetailsActivity;
import com.altero.huaxiu.view.activity.UsedDealDetailsActivity;
import com.altero.huaxiu.view.activity.UsedGoodsLocationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Addresses (list, add, change, default, delete) and places picked on the map. */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest {

    /**
     * The address-deleting test replaces this field with a newly started server partway through,
     * so tearDown stops whichever server is current.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        logIn();
        // The user lets the app use the device's place; the stand-in reports it near Wulin Square.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // tearDown clears this property, so the device coordinates do not carry over into other
        // tests in the same JVM.
        System.setProperty("huaxiu.location", "30.2762,120.1702");
    }

    @After
    public void tearDown() {
        System.clearProperty("huaxiu.location");
        server.stop();
    }

    private static ActivityController<MySiteActivity> openList(Intent intent) {
        // The caller supplies the intent, either one built by listIntent or one started by another
        // screen, so the same list can serve as a manager or as a picker.
        ActivityController<MySiteActivity> list = Robolectric.buildActivity(MySiteActivity.class, intent).setup();
        RecyclerView rv = list.get().findViewById(R.id.mysite_rv);
        waitFor(() -> count(rv) >= 0 || list.get().findViewById(R.id.mysite_iv_kong).isShown());
        return list;
    }

    private static Intent listIntent(String flag) {
        // The "flag" extra is passed unchanged. The tests that manage addresses use "2".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MySiteActivity.class);
        intent.putExtra("flag", flag);
        return intent;
    }

    /** Opens the map from the address form and returns it. */
    private static BaiDuMapLocationActivity openMap(ChangeSiteActivity form) {
        // Tapping the place field starts the map for a result, so the request intent is found
        // among the activities started for a result.
        form.findViewById(R.id.changesite_tv_site).performClick();
        Intent toMap = shadowOf(form).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(BaiDuMapLocationActivity.class, toMap).setup().get();
    }

    /** Hands the map's pick back to the form, as Android does when the map closes. */
    private static void handBack(ChangeSiteActivity form, BaiDuMapLocationActivity map) {
        // The pick is only passed back after the map has finished, because the result code and
        // intent are final only at that point.
        assertTrue(map.isFinishing());
        shadowOf(form).receiveResult(new Intent(form, BaiDuMapLocationActivity.class),
                shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    @Test
    public void anAddressAddedWithThePlaceOfTheDeviceShowsInTheListAsTheNewDefault() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // rb4 is a static field and is only usable after MainActivity has been set up. Clicking it
        // switches to the tab that holds the address entry.
        MainActivity.rb4.performClick();
        main.findViewById(R.id.my_rl_dizhi).performClick();
        ActivityController<MySiteActivity> list = openList(shadowOf(main).getNextStartedActivity());
        RecyclerView rv = list.get().findViewById(R.id.mysite_rv);
        // The seed data gives this user two addresses.
        assertEquals(2, count(rv));

        list.get().findViewById(R.id.mysite_bt_next).performClick();
        ChangeSiteActivity form = Robolectric.buildActivity(ChangeSiteActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        // The list is paused and stopped so that it can later be restarted and resumed, which
        // makes it fetch the addresses again.
        list.pause().stop();

        // The map centres on the device's place and lists the places nearest to it; "next" takes the first.
        BaiDuMapLocationActivity map = openMap(form);
        RecyclerView places = map.findViewById(R.id.sitemessage_rv);
        waitFor(() -> count(places) > 0);
        // The nearest place is listed first, and clicking "next" below takes that same row.
        assertEquals("武林广场", text(row(places, 0), R.id.baidumaplocation_tv));
        map.findViewById(R.id.sitemessage_tv_next).performClick();
        handBack(form, map);
        assertEquals("武林广场", text(form, R.id.changesite_tv_site));

        type(form, R.id.changesite_et_name, "王五");
        type(form, R.id.changesite_et_phone, "13900000003");
        type(form, R.id.changesite_et_housenum, "8号楼");
        ((CheckBox) form.findViewById(R.id.changesite_cb)).setChecked(true);
        // The name is two characters long, the phone number has eleven digits, and a place has
        // been picked, so every check passes and the form saves and closes.
        assertEquals("添加成功", clickForToast(form.findViewById(R.id.changesite_bt_next)));
        assertTrue(form.isFinishing());

        // Back on the list, it is fetched again: the new address is there and it alone is the default.
        list.restart().resume();
        // The list holds three rows only after the fetch that the resume starts has finished.
        waitFor(() -> count(rv) == 3);
        int defaults = 0;
        boolean added = false;
        for (int i = 0; i < 3; i++) {
            View r = row(rv, i);
            // A row counts as the default when its state marker is visible.
            boolean isDefault = r.findViewById(R.id.mysite_item_tv_state).getVisibility() == View.VISIBLE;
            String site = text(r, R.id.mysite_item_tv_site);
            if (isDefault) defaults++;
            // The saved address is the place followed by the house number: 武林广场 + 8号楼 gives
            // 武林广场8号楼.
            if (site.equals("武林广场8号楼")) added = isDefault;
        }
        // Exactly one default is allowed, so checking the new address as the default must also
        // clear the old default.
        assertEquals(1, defaults);
        assertTrue(added);
    }

    @Test
    public void aKeywordListsTheMatchingPlacesAndTheOnePickedGoesToTheForm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeSiteActivity.class);
        // The "check" extra of "0" opens an empty form, which is also used by the validation test
        // below.
        intent.putExtra("check", "0");
        ChangeSiteActivity form = Robolectric.buildActivity(ChangeSiteActivity.class, intent).setup().get();
        BaiDuMapLocationActivity map = openMap(form);
        RecyclerView places = map.findViewById(R.id.sitemessage_rv);
        EditText keyword = map.findViewById(R.id.sitemessage_et_inquire);

        keyword.setText("火车站");
        // A keyword that matches a single place narrows the list to exactly one row.
        waitFor(() -> count(places) == 1);
        assertEquals("杭州火车站", text(row(places, 0), R.id.baidumaplocation_tv));

        // A keyword that matches nothing lists the places around the map's centre instead.
        keyword.setText("没有这个地方");
        // Any count above one shows that the list has switched from search results to places
        // around the map's centre.
        waitFor(() -> count(places) > 1);
        assertEquals("武林广场", text(row(places, 0), R.id.baidumaplocation_tv));

        keyword.setText("奥体");
        waitFor(() -> count(places) == 1);
        // Tapping a row picks that place, just as "next" picks the first one.
        row(places, 0).performClick();
        handBack(form, map);
        assertEquals("杭州奥体中心", text(form, R.id.changesite_tv_site));
    }

    @Test
    public void anOrdersAddressIsChangedInItsDetailsToANewPlace() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TheorderdetailsActivity.class).putExtra("id", "2");
        ActivityController<TheorderdetailsActivity> details = Robolectric.buildActivity(TheorderdetailsActivity.class, intent).setup();
        waitFor(() -> !text(details.get(), R.id.theorderdetails_tv_site).isEmpty());
        details.get().findViewById(R.id.theorderdetails_bt_site).performClick();
        // Changing the address asks for confirmation first, and the form only opens after the
        // dialog's confirm button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.ios_dialog_next).performClick();
        ChangeSiteActivity form = Robolectric.buildActivity(ChangeSiteActivity.class,
                shadowOf(details.get()).getNextStartedActivity()).setup().get();
        details.pause().stop();

        // The form loads the order's address; only its place, house number and default can change.
        waitFor(() -> text(form, R.id.changesite_et_name).equals("张三"));
        // The phone field is disabled while an order's address is being changed.
        assertFalse(form.findViewById(R.id.changesite_et_phone).isEnabled());
        BaiDuMapLocationActivity map = openMap(form);
        type(map, R.id.sitemessage_et_inquire, "奥体");
        RecyclerView places = map.findViewById(R.id.sitemessage_rv);
        waitFor(() -> count(places) == 1);
        row(places, 0).performClick();
        handBack(form, map);
        type(form, R.id.changesite_et_housenum, "1号门");
        assertEquals("订单地址已修改", clickForToast(form.findViewById(R.id.changesite_bt_next)));
        assertTrue(form.isFinishing());

        // Resuming the details screen makes it reload the order, and the address shown there
        // becomes the new place followed by the house number.
        details.restart().resume();
        waitFor(() -> text(details.get(), R.id.theorderdetails_tv_site).equals("杭州奥体中心1号门"));
    }

    @Test
    public void theFormRefusesAShortNameAMalformedPhoneOrNoPlace() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeSiteActivity.class);
        intent.putExtra("check", "0");
        ChangeSiteActivity form = Robolectric.buildActivity(ChangeSiteActivity.class, intent).setup().get();
        EditText name = form.findViewById(R.id.changesite_et_name);
        EditText phone = form.findViewById(R.id.changesite_et_phone);
        View next = form.findViewById(R.id.changesite_bt_next);

        // The name is refused even though the raw text is three characters long, which shows it is
        // trimmed before its length is checked: " 王 " becomes one character, below the minimum of
        // two.
        name.setText(" 王 ");
        phone.setText("13900000003");
        assertEquals("用户名长度不得小于两个字符", clickForToast(next));
        name.setText("王五");
        // Ten digits fail the form's own phone check, so no request is sent to the server.
        phone.setText("1390000000");
        assertEquals("手机号格式错误", clickForToast(next));
        phone.setText("13900000003");
        // The checks run in a fixed order: name, then phone, then place. Each earlier case fails
        // before a later check is reached.
        assertEquals("请选择地址。", clickForToast(next));

        // Eleven characters that are not a phone number: the server refuses and the form stays open.
        BaiDuMapLocationActivity map = openMap(form);
        waitFor(() -> count(map.findViewById(R.id.sitemessage_rv)) > 0);
        map.findViewById(R.id.sitemessage_tv_next).performClick();
        handBack(form, map);
        // Eleven characters pass the form's own check, so this time the request reaches the
        // server, and the toast that comes back is the server's refusal.
        phone.setText("1390000000x");
        assertEquals("手机号格式不正确", clickForToast(next));
        assertFalse(form.isFinishing());
        ActivityController<MySiteActivity> list = openList(listIntent("2"));
        // A fresh list still holds only the two seed addresses, which confirms that nothing was
        // saved.
        assertEquals(2, count(list.get().findViewById(R.id.mysite_rv)));
    }

    @Test
    public void theDefaultAddressIsTheOneTheHomeTabShowsAndAnotherCanBePickedThere() {
        // The second address is made the default through its edit form.
        ActivityController<MySiteActivity> list = openList(listIntent("2"));
        RecyclerView rv = list.get().findViewById(R.id.mysite_rv);
        // The edit form opens through the application rather than the list activity, so the
        // started intent is read from the application.
        row(rv, 1).findViewById(R.id.mysite_item_iv_change).performClick();
        Intent toForm = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChangeSiteActivity form = Robolectric.buildActivity(ChangeSiteActivity.class, toForm).setup().get();
        assertEquals("江南大道200号", text(form, R.id.changesite_tv_site));
        ((CheckBox) form.findViewById(R.id.changesite_cb)).setChecked(true);
        assertEquals("修改成功", clickForToast(form.findViewById(R.id.changesite_bt_next)));

        // MainActivity is built after the save, so the address on its home tab is loaded after the
        // default has already changed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !text(main, R.id.placeanorder_tv_site).isEmpty());
        // The home tab shows the place and the house number joined together.
        assertEquals("江南大道200号A座12楼", text(main, R.id.placeanorder_tv_site));

        // The home tab asks the list for another address; the one tapped comes back to it.
        main.findViewById(R.id.placeanorder_rl_site).performClick();
        Intent toPicker = shadowOf(main).getNextStartedActivityForResult().intent;
        ActivityController<MySiteActivity> picker = openList(toPicker);
        RecyclerView pick = picker.get().findViewById(R.id.mysite_rv);
        View first = row(pick, 0);
        String site = text(first, R.id.mysite_item_tv_site);
        // When the list is opened for a result, tapping a row returns that row and finishes the
        // list instead of editing the address.
        first.performClick();
        assertTrue(picker.get().isFinishing());
        shadowOf(main).receiveResult(toPicker, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        assertEquals("文三路100号3单元501室", site);
        assertEquals(site, text(main, R.id.placeanorder_tv_site));
    }

    @Test
    public void aDeletedAddressLeavesTheListAndTheLastOneGoneClearsTheHomeTab() {
        // A delete that no server answers keeps the address and tells the user.
        RecyclerView unanswered = openList(listIntent("2")).get().findViewById(R.id.mysite_rv);
        // Once the server is stopped, the confirmed delete gets no answer. The toast it produces
        // is read but its text is not checked, and the row stays in the list.
        server.stop();
        row(unanswered, 0).performLongClick();
        clickForToast(ShadowDialog.getLatestDialog().findViewById(R.id.ios_dialog_next));
        assertEquals(2, count(unanswered));
        // The server is restarted and the user logs in again, in that order, so the following
        // steps are answered again.
        server = TestBackend.start();
        logIn();

        // This home screen stays alive for the rest of the test, so the later check on it shows
        // whether deleting the last address reaches an existing screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !text(main, R.id.placeanorder_tv_site).isEmpty());

        ActivityController<MySiteActivity> list = openList(listIntent("2"));
        RecyclerView rv = list.get().findViewById(R.id.mysite_rv);
        row(rv, 0).performLongClick();
        assertEquals("删除成功", clickForToast(ShadowDialog.getLatestDialog().findViewById(R.id.ios_dialog_next)));
        // After a successful delete the row is removed from the list right away, without another
        // fetch.
        assertEquals(1, count(rv));

        // Fetched anew, the list holds only the other address, now the default.
        ActivityController<MySiteActivity> again = openList(listIntent("2"));
        RecyclerView rv2 = again.get().findViewById(R.id.mysite_rv);
        assertEquals(1, count(rv2));
        View left = row(rv2, 0);
        assertEquals("江南大道200号A座12楼", text(left, R.id.mysite_item_tv_site));
        // Once the other address is deleted, the remaining one is shown as the default.
        assertEquals(View.VISIBLE, left.findViewById(R.id.mysite_item_tv_state).getVisibility());

        left.performLongClick();
        assertEquals("删除成功", clickForToast(ShadowDialog.getLatestDialog().findViewById(R.id.ios_dialog_next)));
        assertEquals(0, count(rv2));
        assertTrue(again.get().findViewById(R.id.mysite_iv_kong).isShown());
        // The home tab's address becomes empty without MainActivity being rebuilt.
        assertEquals("", text(main, R.id.placeanorder_tv_site));
        ActivityController<MySiteActivity> empty = openList(listIntent("2"));
        assertTrue(empty.get().findViewById(R.id.mysite_iv_kong).isShown());
    }

    @Test
    public void theGoodsPlaceShowsOnTheMapWithItsDistanceFromTheDevice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UsedDealDetailsActivity.class);
        intent.putExtra("id", "1");
        intent.putExtra("state", "1");
        UsedDealDetailsActivity details = Robolectric.buildActivity(UsedDealDetailsActivity.class, intent).setup().get();
        waitFor(() -> !text(details, R.id.useddealdetails_tv_site).isEmpty());
        details.findViewById(R.id.useddealdetails_rl_site).performClick();
        Intent toMap = shadowOf(details).getNextStartedActivity();
        UsedGoodsLocationActivity map = Robolectric.buildActivity(UsedGoodsLocationActivity.class, toMap).setup().get();
        // Idling runs the work the map screen posted while it was being set up, including the
        // address and the distance label.
        shadowOf(Looper.getMainLooper()).idle();

        // The address text is checked against the "location" extra that the details screen sent.
        assertEquals(toMap.getStringExtra("location"), text(map, R.id.usedmap_address));
        ViewGroup mapView = map.findViewById(R.id.mMapView);
        String distance = null;
        // The distance is shown on a Button added as a child of the map view. It is found by its
        // type; if there are several, the last one found is kept.
        for (int i = 0; i < mapView.getChildCount(); i++) {
            if (mapView.getChildAt(i) instanceof Button) {
                distance = ((Button) mapView.getChildAt(i)).getText().toString();
            }
        }
        // The test only checks the prefix of the label, because the distance depends on the device
        // coordinates set in setUp.
        assertTrue(distance, distance != null && distance.startsWith("距离您"));

        // Navigating there needs a map app, which this device lacks.
        map.findViewById(R.id.usedmap_daohang).performClick();
        // The navigation choice appears in a popup window, which is read from the application's
        // latest popup.
        View baidu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_baidu);
        assertEquals("没有找到百度地图应用，请先安装", clickForToast(baidu));
        // Cancel closes the choice, not the map.
        PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choice.getContentView().findViewById(R.id.btn_canel).performClick();
        assertFalse(choice.isShowing());
        assertFalse(map.isFinishing());
    }
}
