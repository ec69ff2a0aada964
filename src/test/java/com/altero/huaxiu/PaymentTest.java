/*
 * Robolectric tests that pay orders through WXPayEntryActivity against a stub backend, checking
 * both what the screens show and what the server reports afterwards. Each test starts with setUp,
 * which starts the server and logs in, and the server is stopped in tearDown. openPayPage and
 * chooseCoupon drive the screens from the order tab. Robolectric does not deliver started
 * activities or their results by itself, so every screen is built from the intent its caller
 * started, and results are handed back with receiveResult. The static PayTask.paidForTests flag
 * decides whether an Alipay payment succeeds, and tearDown clears it again.
 */
package com.altero.huaxiu;

import static com.altero.huaxiu.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.altero.huaxiu.view.activity.CouponSelectActivity;
import com.altero.huaxiu.view.activity.DaifuActivity;
import com.altero.huaxiu.view.activity.EvaluateActivity;
import com.altero.huaxiu.view.activity.MainActivity;
import com.altero.huaxiu.view.activity.UsedDealDetailsActivity;
import com.altero.huaxiu.view.bean.CouPonBean;
import com.altero.huaxiu.view.bean.OrderInfoBean;
import com.altero.huaxiu.view.bean.ZXFBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.wxapi.WXEntryActivity;
import com.altero.huaxiu.wxapi.WXPayEntryActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.StubServer;

/** Paying an order from the order tab (its bill, a coupon, WeChat Pay and Alipay), paying for someone else,
 *  and the other orders that the pay screen pays: second-hand goods and a VIP order's bill. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * Each test assigns a new server in setUp, so orders and coupons that one test pays are not
     * carried into the next test by this field.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        logIn();
    }

    @After
    public void tearDown() {
        // The flag is static and would outlive the test that set it. Without this reset, a later
        // test that expects an Alipay payment to fail (as the unpaid-answer test does) would see
        // it succeed instead.
        PayTask.paidForTests = false;
        server.stop();
    }

    /**
     * Asks the server directly, through the presenter's order-info call with the given id, so a
     * test can check the order's state independently of any screen. The tests compare "4" before
     * payment with "5" after it.
     */
    static String orderState(String id) {
        return ((OrderInfoBean) ask(NewsPresenter::onOrderInfo, "id", id)).getData().getOrder_state();
    }

    /** Lets the app find an Alipay app (the alipays: scheme resolves). */
    static void findAlipay() {
        // Registers an activity for a VIEW intent with the alipays: URI, so a package-manager
        // lookup for that intent finds something. Until this is called, the pay buttons answer
        // that Alipay is not installed.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.eg.android.AlipayGphone";
        info.activityInfo.name = "com.eg.android.AlipayGphone.Launcher";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), info);
    }

    /** From the order tab, the pay page that the order's button opens (the order waiting for payment is
     *  seed order 4, 70.00; the VIP order with a bill to pay is order 8). */
    static ActivityController<WXPayEntryActivity> openPayPage(int button, String label) {
        // rb3 is a static field of MainActivity, so it can only be clicked after this activity has
        // been set up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.rb3.performClick();
        RecyclerView orders = main.findViewById(R.id.orderform_rv);
        // The order list loads asynchronously from the server, so looking for a row before it has
        // any would find nothing.
        waitFor(() -> count(orders) > 0);
        // The row is chosen by the text on its button, which separates the unpaid order ("付款")
        // from the VIP bill ("配件付款") even though they appear in the same list.
        row(orders, button, label).findViewById(button).performClick();
        // The pay screen is built from the intent MainActivity started, so it receives the order
        // extras that the row put there.
        return Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    static ActivityController<WXPayEntryActivity> openPayPage() {
        // The order-tab button labelled "付款" is the one that opens seed order 4.
        ActivityController<WXPayEntryActivity> page = openPayPage(R.id.orderform_item_bt_evaluate, "付款");
        // The total is filled in only after the order has loaded. Waiting for the "元" suffix keeps
        // callers from asserting on the text before the load.
        waitFor(() -> text(page.get(), R.id.wxpayentry_tv_totalmoney).endsWith("元"));
        return page;
    }

    /** Opens the coupon choice from the pay page (past the double-tap guard), taps the row (or 不使用)
     *  and hands the choice back. */
    static CouponSelectActivity chooseCoupon(WXPayEntryActivity payPage, String title) {
        // Advancing the main looper by 2 seconds gets past the double-tap guard. A click made
        // sooner after the previous one would not open the coupon choice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        payPage.findViewById(R.id.wxpayentry_rl_coupon).performClick();
        // The request intent is kept so that the result can be returned against this same request
        // in the receiveResult call below.
        Intent asked = shadowOf(payPage).getNextStartedActivityForResult().intent;
        CouponSelectActivity select = Robolectric.buildActivity(CouponSelectActivity.class, asked).setup().get();
        RecyclerView usable = select.findViewById(R.id.usercouponselect_rv_true);
        // The usable list only gets an adapter once the coupons have arrived, so it is safe to tap
        // a row after this point.
        waitFor(() -> usable.getAdapter() != null);
        // A null title means the user declines every coupon rather than choosing one.
        if (title == null) {
            select.findViewById(R.id.usercouponselect_tv_bushiyong).performClick();
        } else {
            row(usable, R.id.couponitemtrue_tv_class, title).performClick();
        }
        ShadowActivity s = shadowOf(select);
        // Delivers the picker's result code and intent to the pay screen's result handler, because
        // Robolectric does not route results back on its own.
        shadowOf(payPage).receiveResult(asked, s.getResultCode(), s.getResultIntent());
        // Returns the picker so the caller can inspect its two lists.
        return select;
    }

    @Test
    public void payingAnOrderWithACouponByAlipay() {
        WXPayEntryActivity payPage = openPayPage().get();
        assertEquals("70.00元", text(payPage, R.id.wxpayentry_tv_totalmoney));
        assertEquals("家庭日常保洁", text(payPage, R.id.wxpayentry_tv_projectname));
        RecyclerView quotes = payPage.findViewById(R.id.wxpayentry_rv_pricelist);
        waitFor(() -> quotes.getAdapter() != null);
        // Seed order 4 has four price-list rows.
        assertEquals(4, quotes.getAdapter().getItemCount());

        CouponSelectActivity select = chooseCoupon(payPage, null);
        assertEquals("不使用", text(payPage, R.id.wxpayentry_tv_coupon));
        // With no coupon chosen, the total stays at the order's full 70.00.
        assertEquals("70.00元", text(payPage, R.id.wxpayentry_tv_totalmoney));
        // The choice lists the coupons for the order's class and amount, and apart the spent ones.
        RecyclerView usable = select.findViewById(R.id.usercouponselect_rv_true);
        RecyclerView spent = select.findViewById(R.id.usercouponselect_rv_false);
        waitFor(() -> spent.getAdapter() != null);
        // Only the two coupons valid for this order are in the usable list. The used and the
        // expired coupons each appear in the second list, found there by their button labels.
        assertEquals(2, usable.getAdapter().getItemCount());
        assertNotNull(row(spent, R.id.couponitemfalse_bt_next, "已使用"));
        assertNotNull(row(spent, R.id.couponitemfalse_bt_next, "已过期"));

        chooseCoupon(payPage, "保洁专享券");
        // The amount after the coupon is worked out as 70.00 minus the coupon's 10.00, which gives
        // 60.00. Both the total and the amount still to pay show this figure.
        assertEquals("60.00元", text(payPage, R.id.wxpayentry_tv_totalmoney));
        assertEquals("60.00元", text(payPage, R.id.wxpayentry_tv_stillneedtopay));
        assertEquals("10.00", text(payPage, R.id.wxpayentry_tv_coupon));

        // The server charges the same: its Alipay order string for the order and coupon.
        String orderString = ((ZXFBean) ask(NewsPresenter::onZXB, "order_id", "4", "user_coupon_id", "1")).getData();
        assertTrue(orderString, orderString.contains("total_amount=60.00"));

        // The order of steps matters here: Alipay must be resolvable, its row selected, and the
        // success flag set before "next" is clicked.
        findAlipay();
        payPage.findViewById(R.id.wxpayentry_ll_zxb).performClick();
        PayTask.paidForTests = true;
        assertEquals("支付成功!", clickForToast(payPage.findViewById(R.id.wxpayentry_tv_next)));
        // Success finishes the pay screen and starts the evaluation screen for order 4.
        waitFor(payPage::isFinishing);
        assertEquals("4", started(payPage, EvaluateActivity.class).getStringExtra("id"));
        assertEquals("5", orderState("4"));
        // Fetches the coupons listed with is_valid "0". After this payment, coupon 1 is among them
        // with status "2".
        CouPonBean used = (CouPonBean) ask(NewsPresenter::onCouPon, "is_valid", "0");
        assertTrue(used.getData().stream().anyMatch(c -> c.getId().equals("1") && c.getStatus().equals("2")));
    }

    @Test
    public void anUnpaidAnswerLeavesTheOrderUnpaidAndSaysSoAndWeChatsAnswersAreFollowed() {
        ActivityController<WXPayEntryActivity> controller = openPayPage();
        WXPayEntryActivity payPage = controller.get();
        View next = payPage.findViewById(R.id.wxpayentry_tv_next);
        // WeChat is the default method and is not installed, so the first click only produces a
        // toast.
        assertEquals("您还未安装微信客户端", clickForToast(next));
        payPage.findViewById(R.id.wxpayentry_ll_zxb).performClick();
        assertEquals("您还未安装支付宝客户端", clickForToast(next));

        findAlipay();
        // Alipay now resolves but paidForTests is still false, so the payment fails. The screen
        // stays open and the order's state stays at "4".
        assertEquals("支付失败!", clickForToast(next));
        assertFalse(payPage.isFinishing());
        assertEquals("4", orderState("4"));

        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // The toast record is cleared first, so the next toast read can only come from the
        // cancelled WeChat answer.
        ShadowToast.reset();
        // newIntent hands the WeChat response to the already running pay screen, in the same way
        // the WeChat SDK delivers its answer.
        controller.newIntent(fromWeChat(cancelled, WXPayEntryActivity.class));
        assertEquals("您取消了该操作，请重新支付!", ShadowToast.getTextOfLatestToast());
        assertEquals("4", orderState("4"));

        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        controller.newIntent(fromWeChat(paid, WXPayEntryActivity.class));
        assertEquals("支付成功!", ShadowToast.getTextOfLatestToast());
        waitFor(payPage::isFinishing);
        assertEquals("5", orderState("4"));
    }

    /** The text of the QR code shown in the image view. */
    static String qrText(ImageView view) throws Exception {
        // The drawable must be a BitmapDrawable; any other drawable would fail this cast.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The pixels are copied row by row, using the bitmap's width as the stride, into an ARGB
        // array, which is the form RGBLuminanceSource expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // decode throws a checked exception when no QR code is found, which is why this method
        // declares throws Exception.
        return new QRCodeReader().decode(image).getText();
    }

    @Test
    public void payingForSomeoneElseSharesTheLinkAsAQrCodeAndFollowsThePayment() throws Exception {
        WXPayEntryActivity payPage = openPayPage().get();
        // The coupon is chosen before paying for someone else, so the shared link carries
        // user_coupon_id 1 along with the order number.
        chooseCoupon(payPage, "保洁专享券");
        payPage.findViewById(R.id.wxpayentry_ll_daifu).performClick();
        payPage.findViewById(R.id.wxpayentry_tv_next).performClick();
        DaifuActivity daifu = Robolectric.buildActivity(DaifuActivity.class,
                shadowOf(payPage).getNextStartedActivity()).setup().get();
        assertEquals("https://www.quickfix.example/Api/Order/showPaid/order_number/20240004740800/user_coupon_id/1",
                qrText(daifu.findViewById(R.id.daifu_iv_zxing)));

        // Sharing: WeChat (not installed here), QQ and Alipay (their stand-ins), then the sheet closes.
        daifu.findViewById(R.id.daifu_bt_fenxiang).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.daifu_popup_iv_wx).performClick();
        // WXEntryActivity.state is static, so clicking the WeChat icon can be checked even though
        // no WeChat app handles the share.
        assertEquals("wx_share", WXEntryActivity.state);
        sheet.getContentView().findViewById(R.id.daifu_popup_iv_qq).performClick();
        sheet.getContentView().findViewById(R.id.daifu_popup_iv_zfb).performClick();
        sheet.getContentView().findViewById(R.id.daifu_popup_tv_canel).performClick();
        assertFalse(sheet.isShowing());

        // The payer's payment reaches the server; the screen's next look at the order (every 30 s)
        // sees it paid and moves on to the evaluation.
        ask(NewsPresenter::onAlipaySuccess, "order_id", "4");
        // Advancing the looper by exactly the polling period triggers the screen's next look at
        // the order. A shorter idle would leave the screen open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(daifu::isFinishing);
        assertEquals("4", started(daifu, EvaluateActivity.class).getStringExtra("id"));
    }

    @Test
    public void payingForSecondHandGoodsTheSameTwoWays() {
        // Buying the goods from its page opens the payment of its order.
        Intent detailsAsked = new Intent(RuntimeEnvironment.getApplication(), UsedDealDetailsActivity.class);
        detailsAsked.putExtra("id", "7");
        // The extras open goods item 7 in state "1".
        detailsAsked.putExtra("state", "1");
        UsedDealDetailsActivity details = Robolectric.buildActivity(UsedDealDetailsActivity.class, detailsAsked).setup().get();
        // This idle gets past any click delay on the details screen before the wait below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The title text confirms that goods 7 has loaded, so the buy button acts on that item.
        waitFor(() -> text(details, R.id.useddealdetails_tv_message).equals("格力空调原装遥控器"));
        clickForToast(details.findViewById(R.id.useddealdetails_bt_next));
        ActivityController<WXPayEntryActivity> controller = Robolectric.buildActivity(WXPayEntryActivity.class,
                shadowOf(details).getNextStartedActivity()).setup();
        WXPayEntryActivity payPage = controller.get();
        // The second-hand layout uses its own views, with the state2 ids. The ￥25.00 shown there
        // is the amount of the new order.
        waitFor(() -> text(payPage, R.id.wxpayentry_tv_state2_totalmoney).equals("￥25.00"));

        View next = payPage.findViewById(R.id.wxpayentry_bt_state2_next);
        // The same sequence as for an order applies here: WeChat is missing, then Alipay is
        // missing, then Alipay fails, then Alipay succeeds.
        assertEquals("您还未安装微信客户端", clickForToast(next));
        payPage.findViewById(R.id.wxpayentry_rl_state2_zfb).performClick();
        assertEquals("您还未安装支付宝客户端", clickForToast(next));
        findAlipay();
        assertEquals("支付失败!", clickForToast(next));
        assertFalse(payPage.isFinishing());
        PayTask.paidForTests = true;
        next.performClick();
        waitFor(payPage::isFinishing);
        controller.destroy(); // stops the countdown of the new order
    }

    @Test
    public void payingAVipBillChargesWhatItsListingSays() {
        // The VIP bill is opened through the button labelled "配件付款", which belongs to order 8.
        WXPayEntryActivity payPage = openPayPage(R.id.orderform_vip_item_bt_next, "配件付款").get();
        waitFor(() -> text(payPage, R.id.wxpayentry_tv_state4_money).equals("85.00"));
        // No coupon id is sent, so the server's amount should match the listing exactly: 85.00 on
        // screen and total_amount=85.00 in the order string.
        String orderString = ((ZXFBean) ask(NewsPresenter::onZXB, "order_id", "8")).getData();
        assertTrue(orderString, orderString.contains("total_amount=85.00"));

        findAlipay();
        payPage.findViewById(R.id.wxpayentry_rl_state4_zfb).performClick();
        PayTask.paidForTests = true;
        payPage.findViewById(R.id.wxpayentry_bt_state4_next).performClick();
        waitFor(payPage::isFinishing);
    }
}
