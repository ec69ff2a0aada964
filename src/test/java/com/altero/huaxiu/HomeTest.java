/*
 * Exercises the home tab of MainActivity for a logged-in user against a fresh TestBackend server.
 * It covers the quick order form, the category and service lists, the banners, the promotion page,
 * the hot list and the cases, plus the help centre and poster on the Me tab. homeTab builds the
 * activity and waits until the default address and three categories have loaded, which every later
 * click on the form relies on. The h1600dp qualifier gives a tall screen so more list rows are
 * laid out at once; one test overrides it with h640dp. Some tests stop and restart the server
 * partway through to make requests fail or to drop the logged-in token.
 */
package com.altero.huaxiu;

import static com.altero.huaxiu.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.view.activity.AnliparticularsActivity;
import com.altero.huaxiu.view.activity.BannerItemActivity;
import com.altero.huaxiu.view.activity.CaseListWebActivity;
import com.altero.huaxiu.view.activity.HelpCencerActivity;
import com.altero.huaxiu.view.activity.HuodongActivity;
import com.altero.huaxiu.view.activity.ListByClassActivity;
import com.altero.huaxiu.view.activity.LoginActivity;
import com.altero.huaxiu.view.activity.MainActivity;
import com.altero.huaxiu.view.activity.ParticularsActivity;
import com.altero.huaxiu.view.activity.PlaceanOrderActivity;
import com.altero.huaxiu.view.activity.PosterActivity;
import com.altero.huaxiu.view.activity.RementuijianActivity;
import com.altero.huaxiu.view.activity.ShumaWeixiuActivity;
import com.altero.huaxiu.view.activity.TheorderdetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

import stubs.server.StubServer;

/** The home tab: its quick order, its categories and service lists, its banners, promotion, hot list and cases. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class HomeTest {

    /**
     * Reassigned by the tests that restart the server partway through, so tearDown stops whichever
     * server is current.
     */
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
     * Waits for both the default address text and three category rows, since the form's checks and
     * clicks need both to have loaded.
     */
    private static MainActivity homeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView classes = main.findViewById(R.id.placeanorder_rv_class);
        waitFor(() -> text(main, R.id.placeanorder_tv_site).equals("文三路100号3单元501室")
                && classes.getChildCount() == 3);
        return main;
    }

    /** The class picker opens on the second category; its first class is 空调维修. */
    private static void pickClass(MainActivity main) {
        // Opens the class picker from the type row, then confirms with the 确定 button found in the
        // latest dialog's window.
        main.findViewById(R.id.placeanorder_rv_type).performClick();
        ((Button) shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定")).performClick();
    }

    @Test
    public void aQuickOrderOpensItsDetailsAndShowsInTheOrderTab() throws IOException {
        // The camera permission is granted up front, so the picture step later in the form does
        // not halt at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = homeTab();
        pickClass(main);
        assertEquals("请选择服务类别： 空调维修", text(main, R.id.placeanorder_tv_xuanze));
        pickTomorrow(main.findViewById(R.id.placeanorder_rl_time));
        main.findViewById(R.id.placeanorder_rl_image).performClick();
        pickPictures(main, 2);
        // Two picked pictures show up as two items in the form's image list.
        assertEquals(2, count(main.findViewById(R.id.placeanorder_rv_image)));
        main.findViewById(R.id.placeanorder_bt_next).performClick();

        // Confirms the order and checks the message it yields; on success the order details screen
        // is started.
        assertEquals("下单成功", confirmOrder());
        // The details show the order's two pictures, as the stand-in keeps them.
        TheorderdetailsActivity details = next(main, TheorderdetailsActivity.class);
        waitFor(() -> !text(details, R.id.theorderdetails_tv_serial).isEmpty());
        // With two pictures, the second image view is visible and the third is gone.
        assertEquals(View.VISIBLE, details.findViewById(R.id.theorderdetails_iv_image2).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.theorderdetails_iv_image3).getVisibility());
        // After ordering, the order tab rb3 is selected; refresh is called on the static order
        // fragment so the new order shows as the first row of its list.
        assertTrue(MainActivity.rb3.isChecked());
        MainActivity.orderformFragment.refresh();
        RecyclerView orders = main.findViewById(R.id.orderform_rv);
        waitFor(() -> orders.getChildCount() > 0
                && text(orders.getChildAt(0), R.id.orderform_item_tv_title).equals("空调维修"));
    }

    @Test
    public void aQuickOrderNeedsATimeAnAddressAndALoggedInUser() {
        MainActivity main = homeTab();
        View next = main.findViewById(R.id.placeanorder_bt_next);
        // With nothing chosen yet, the time is the first missing field the form reports.
        assertEquals("请选择时间", clickForToast(next));
        pickClass(main);
        pickTomorrow(main.findViewById(R.id.placeanorder_rl_time));

        // The chosen address is deleted: there is none to order to until the default one comes back.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("action.mysite"));
        shadowOf(Looper.getMainLooper()).idle();
        next.performClick();
        assertEquals("请选择地址", confirmOrder());
        // The PlaceanorderFragment broadcast makes the form load the default address again, which
        // the wait then confirms.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("PlaceanorderFragment"));
        waitFor(() -> text(main, R.id.placeanorder_tv_site).equals("文三路100号3单元501室"));

        // The log-in runs out (a new server knows no token): the order sends the user to log in.
        server.stop();
        // The old server is stopped before a new one starts, and the field now points at the new
        // one so tearDown stops it.
        server = TestBackend.start();
        next.performClick();
        // The dialog raised for the lapsed log-in is confirmed; the test then waits for the
        // activity that confirmation starts.
        ShadowDialog.getLatestDialog().findViewById(R.id.ios_dialog_next).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        started(main, LoginActivity.class);
        // The stored user info must no longer contain the token.
        assertFalse(userinfo().contains("token"));
    }

    @Test
    public void theTypeRowAsksAgainForCategoriesThatDidNotCome() {
        // Building MainActivity with the server down makes the first category request fail; idling
        // lets that failure be handled before the server comes back.
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        server = TestBackend.start();
        // With no categories loaded, a click on the type row asks for them again, and the wait
        // confirms all three arrive.
        main.findViewById(R.id.placeanorder_rv_type).performClick();
        RecyclerView classes = main.findViewById(R.id.placeanorder_rv_class);
        waitFor(() -> classes.getChildCount() == 3);
        // Runs two seconds of delayed main-looper work before the picker is opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pickClass(main);
        assertEquals("请选择服务类别： 空调维修", text(main, R.id.placeanorder_tv_xuanze));
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void theCategoriesLeadToTheirServicesTheirDetailsAndTheOrderForm() {
        MainActivity main = homeTab();
        row(main.findViewById(R.id.placeanorder_rv_class), "家政服务").performClick();
        ShumaWeixiuActivity shuma = next(main, ShumaWeixiuActivity.class);
        RecyclerView groups = shuma.findViewById(R.id.shumaweixiu_rv);
        // Five group rows are expected in the index, among them 热门 and 管道疏通.
        waitFor(() -> groups.getChildCount() == 5);
        assertNotNull(shown(groups, "热门"));
        assertNotNull(shown(groups, "管道疏通"));
        // A group picked in the index stays picked once the services scroll to it, the last one too.
        groups.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A picked group is marked by serviceclass_view being shown on its row.
        assertTrue(groups.getChildAt(4).findViewById(R.id.serviceclass_view).isShown());

        // 管道疏通 has six services: its "all" link lists them, an "other" service opens the order form.
        row(shuma.findViewById(R.id.shumaweixiu_rv_two), "管道疏通").findViewById(R.id.homeservice_all).performClick();
        ListByClassActivity list = next(shuma, ListByClassActivity.class);
        RecyclerView services = list.findViewById(R.id.listbyclass_xrv);
        waitFor(() -> shown(services, "其它疏通问题") != null);
        row(services, "马桶疏通").performClick();
        Intent details = started(list, ParticularsActivity.class);
        // 马桶疏通 opens its details with service id 11 and class id 26.
        assertEquals("11", details.getStringExtra("id"));
        assertEquals("26", details.getStringExtra("class_id"));
        row(services, "其它疏通问题").performClick();
        PlaceanOrderActivity form = next(list, PlaceanOrderActivity.class);
        assertEquals("请选择服务类别： 其它疏通问题", text(form, R.id.placeanorder_tv_xuanze));
        // The form reached from a service list hides the home-only section placeanorder_ll_home.
        assertFalse(form.findViewById(R.id.placeanorder_ll_home).isShown());
    }

    @Test
    public void theBannersThePromotionTheHotListAndTheCasesOpenTheirPages() {
        MainActivity main = homeTab();
        // The banner's first child holds its pages; the test waits for at least one before
        // clicking the first.
        ViewGroup pages = (ViewGroup) ((ViewGroup) main.findViewById(R.id.placeanorder_banner)).getChildAt(0);
        waitFor(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        assertEquals("空调清洗季", text(next(main, BannerItemActivity.class), R.id.banneritem_tv_title));

        // The promotion's page books the promoted service.
        main.findViewById(R.id.placeanorder_ll_guanggao).performClick();
        HuodongActivity huodong = next(main, HuodongActivity.class);
        WebView page = huodong.findViewById(R.id.huodong_webview);
        // The promotion page must load its index URL first; the button action is then fed to the
        // WebViewClient as a URL to intercept, and it opens service 7.
        waitFor(() -> "https://www.repairapp.example/Api/Active/index".equals(shadowOf(page).getLastLoadedUrl()));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.app.example/Api/Active/clickBtn1Action");
        assertEquals("7", started(huodong, ParticularsActivity.class).getStringExtra("id"));

        // Idling two seconds between screens lets delayed main-looper work finish before the next
        // entry is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.findViewById(R.id.placeanorder_tv_rementuijian).performClick();
        RementuijianActivity hot = next(main, RementuijianActivity.class);
        RecyclerView hotList = hot.findViewById(R.id.rementuijian_rv);
        waitFor(() -> hotList.getChildCount() == 5);
        // The click goes to the item's image, not the whole row, and it opens service 1.
        row(hotList, "空调清洗").findViewById(R.id.tuijian_item_iv).performClick();
        assertEquals("1", started(hot, ParticularsActivity.class).getStringExtra("id"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.findViewById(R.id.placeanorder_tv_anli).performClick();
        AnliparticularsActivity cases = next(main, AnliparticularsActivity.class);
        RecyclerView caseList = cases.findViewById(R.id.anliparticulars_rv);
        waitFor(() -> caseList.getChildCount() == 2);
        // Two cases are listed, one for each rating text checked.
        assertNotNull(shown(caseList, "客户评价：优"));
        assertNotNull(shown(caseList, "客户评价：一般"));
        row(caseList, "老房空调深度清洗").performClick();
        CaseListWebActivity caseInfo = next(cases, CaseListWebActivity.class);
        // Waits until the case page has loaded its HTML before its book button is clicked, which
        // opens service 1.
        waitFor(() -> shadowOf((WebView) caseInfo.findViewById(R.id.caselistweb_web)).getLastLoadDataWithBaseURL() != null);
        caseInfo.findViewById(R.id.caselistweb_bt_next).performClick();
        assertEquals("1", started(caseInfo, ParticularsActivity.class).getStringExtra("id"));
    }

    @Test
    public void theHelpCentreAndThePosterOpenFromTheMeTab() {
        MainActivity main = homeTab();
        // The Me tab holds both the help centre and the poster entries.
        MainActivity.rb4.performClick();
        main.findViewById(R.id.my_rl_banghzu).performClick();
        HelpCencerActivity help = next(main, HelpCencerActivity.class);
        RecyclerView questions = help.findViewById(R.id.helpcencer_rv);
        waitFor(() -> questions.getChildCount() == 4);
        row(questions, "2、如何取消订单？").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking a question expands it, so its answer row becomes shown.
        assertTrue(shown(questions, "师傅接单前可在订单详情中直接取消；接单后取消需在订单详情中申请。").isShown());

        main.findViewById(R.id.my_rl_fenxiang).performClick();
        PosterActivity poster = next(main, PosterActivity.class);
        // The poster banner's first child holds two pages.
        assertEquals(2, ((ViewGroup) ((ViewGroup) poster.findViewById(R.id.poster_banner)).getChildAt(0)).getChildCount());
    }
}
