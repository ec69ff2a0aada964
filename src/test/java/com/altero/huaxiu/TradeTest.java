/*
 * Drives the second-hand trade screens under Robolectric against a stub server that is started
 * before each test and stopped after it, with a login in setUp so each test begins signed in.
 * Small helpers open screens, read the collect star, tap the price keyboard and work the latest
 * dialog or picker. Each test chains screens by clicking and taking the next started activity, and
 * waits on a visible change wherever a load is asynchronous before it asserts. Some tests switch
 * accounts partway through with logInAs, so one party's action is checked on the other party's
 * lists.
 */
package com.altero.huaxiu;

import static com.altero.huaxiu.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.altero.huaxiu.view.activity.ErshouMaimaiActivity;
import com.altero.huaxiu.view.activity.IBuyActivity;
import com.altero.huaxiu.view.activity.ISaleActivity;
import com.altero.huaxiu.view.activity.IssueActivity;
import com.altero.huaxiu.view.activity.LoginActivity;
import com.altero.huaxiu.view.activity.LookImageActivity;
import com.altero.huaxiu.view.activity.MainActivity;
import com.altero.huaxiu.view.activity.MySiteActivity;
import com.altero.huaxiu.view.activity.PasswordLoginActivity;
import com.altero.huaxiu.view.activity.SaleSecondHandOrderDetailsActivity;
import com.altero.huaxiu.view.activity.SecondHandOrderDetailsActivity;
import com.altero.huaxiu.view.activity.UsedDealActivity;
import com.altero.huaxiu.view.activity.UsedDealDetailsActivity;
import com.altero.huaxiu.view.activity.UsedDealIssueActivity;
import com.altero.huaxiu.view.activity.UsedDealSearchActivity;
import com.altero.huaxiu.wxapi.WXPayEntryActivity;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;

import stubs.server.StubServer;

/** Second-hand trade: the market, goods, publishing, buying and the orders of both sides. */
@RunWith(RobolectricTestRunner.class)
public class TradeTest {

    /**
     * Assigned anew in each setUp and stopped in tearDown; buyingNeedsAnAddress also reads an SMS
     * code back from it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // The server starts before logIn, so the login has a backend to answer it.
        server = TestBackend.start();
        logIn();
    }

    @After
    public void tearDown() {
        // Stopped after every test, whether it passed or failed, so the next setUp can start a
        // fresh one.
        server.stop();
    }

    /**
     * Switches accounts by driving the password login screen, so a test can look at the same goods
     * or order from the other party's side.
     */
    private static void logInAs(String phone, String password) {
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        type(login, R.id.passwordlogin_et_phone, phone);
        type(login, R.id.passwordlogin_et_pwd, password);
        // The toast text is ignored here; the screen finishing is the only check that the login
        // went through.
        clickForToast(login.findViewById(R.id.passwordlogin_bt_denglu));
        // A rejected login would leave the screen open and fail the test at this point, rather
        // than letting later assertions run under the wrong account.
        assertTrue(login.isFinishing());
    }

    /** Goods details as the market's lists open them. */
    private static UsedDealDetailsActivity goods(String id) {
        // Each call builds a fresh screen, so calling goods again after an action shows the state
        // as newly loaded rather than as the old screen changed it locally.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UsedDealDetailsActivity.class);
        intent.putExtra("id", id);
        // Passed as the market's lists pass it; the buy button's text and behaviour in the tests
        // assume this entry mode.
        intent.putExtra("state", "1");
        UsedDealDetailsActivity details = Robolectric.buildActivity(UsedDealDetailsActivity.class, intent).setup().get();
        // The title is empty until the details arrive, so a non-empty title marks the load as
        // done.
        waitFor(() -> !text(details, R.id.useddealdetails_tv_message).isEmpty());
        return details;
    }

    /** The picture that the details' collect star shows. */
    private static int star(UsedDealDetailsActivity details) {
        // The star's drawable resource tells collected (R.mipmap.shoucang) from not collected
        // (R.mipmap.wujiaoxing).
        ImageView star = details.findViewById(R.id.useddealdetails_iv_collect);
        // getCreatedFromResId gives the resource id the drawable was inflated from, so the
        // assertions compare ids, not bitmaps.
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, as a user
     * would see it on first launch.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Types on the screen's price keyboard. */
    private static void keys(Activity activity, String... tags) {
        // Keys are found by their view tag on the whole window; the tests use digits, ".",
        // "delete" and "ok". A missing tag makes findViewWithTag return null and the click throw.
        for (String tag : tags) {
            activity.getWindow().getDecorView().findViewWithTag(tag).performClick();
        }
    }

    /**
     * Reads from whichever dialog was shown most recently, so it must follow the click that opens
     * that dialog.
     */
    private static View dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Turns the wheel of the picker shown last to the option and confirms it. */
    private static void pick(int option) {
        // Only the first NumberPicker in the latest dialog is turned; pick(3) yields "2年" on the
        // age-limit field.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(picker, NumberPicker.class).get(0).setValue(option);
        ArrayList<View> confirm = new ArrayList<>();
        // The confirm button is found by its text "确定", not by an id.
        picker.findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
    }

    @Test
    public void theMarketOpensFromMyTabWithItsSearchDetailsAndPicture() {
        // open runs the main screen to resumed before its static tab button is clicked.
        MainActivity main = open(MainActivity.class);
        // rb4 is a static field on MainActivity; clicking it switches to the tab that holds the
        // market entry row.
        MainActivity.rb4.performClick();
        main.findViewById(R.id.my_rl_ershoumaimai).performClick();
        // next takes the activity the previous click started from that screen and builds it.
        ErshouMaimaiActivity entry = next(main, ErshouMaimaiActivity.class);
        // The counts load asynchronously: the sale count reaching "2" means the entry screen has
        // bound the server's numbers, and only then is the hidden buy count meaningful.
        waitFor(() -> text(entry, R.id.ershoumaimai_tv_sale_num).equals("2"));
        assertEquals(View.GONE, entry.findViewById(R.id.ershoumaimai_tv_buy_num).getVisibility());

        entry.findViewById(R.id.ershoumaimai_rl_market).performClick();
        UsedDealActivity market = next(entry, UsedDealActivity.class);
        RecyclerView recommended = market.findViewById(R.id.useddeal_rv);
        RecyclerView latest = market.findViewById(R.id.useddeal_rv_update);
        // Both lists and the text banner fill in separately, so all three are awaited before any
        // count is asserted.
        waitFor(() -> recommended.getAdapter() != null && latest.getAdapter() != null
                && market.findViewById(R.id.useddeal_textbanner).getVisibility() == View.VISIBLE);
        assertEquals(4, recommended.getAdapter().getItemCount());
        assertEquals(5, latest.getAdapter().getItemCount());
        assertEquals("美的电饭煲 4L", text(row(latest, 0), R.id.useddeal_item_tv_message));

        EditText search = market.findViewById(R.id.useddeal_et_search);
        search.setText("落地扇");
        // Firing the IME search action is what starts the search screen; setting the text alone
        // starts nothing.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        UsedDealSearchActivity found = next(market, UsedDealSearchActivity.class);
        RecyclerView results = found.findViewById(R.id.useddealsearch_rv);
        // The second search result is opened; its details must be the floor fan checked below.
        row(results, 1).performClick();
        UsedDealDetailsActivity details = next(found, UsedDealDetailsActivity.class);
        waitFor(() -> !text(details, R.id.useddealdetails_tv_message).isEmpty());
        assertEquals("九成新美的落地扇", text(details, R.id.useddealdetails_tv_message));
        assertEquals("￥120", text(details, R.id.useddealdetails_tv_money));
        assertEquals("李四", text(details, R.id.useddealdetails_tv_name));
        assertEquals("发布于杭州市上城区", text(details, R.id.useddealdetails_tv_site));
        Banner banner = details.findViewById(R.id.useddealdetails_banner);
        // The banner's first child is its ViewPager, whose adapter count is the number of
        // pictures, here two.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        // The market screen is still live behind the later screens, so its detail image can be
        // tapped to check the picture page.
        market.findViewById(R.id.useddeal_iv_xiangqin).performClick();
        LookImageActivity picture = next(market, LookImageActivity.class);
        assertEquals("file:///android_res/mipmap/ershouhuishouxiangqinye.jpg",
                shadowOf((WebView) picture.findViewById(R.id.lookimage_web)).getLastLoadedUrl());
    }

    @Test
    public void theDetailsCollectUncollectAndCallTheSeller() {
        UsedDealDetailsActivity details = goods("2");
        // A fresh details screen for goods "2" starts uncollected.
        assertEquals(R.mipmap.wujiaoxing, star(details));
        View collect = details.findViewById(R.id.useddealdetails_iv_collect);
        assertEquals("收藏成功", clickForToast(collect));
        // Reopening the details proves the collect was stored, not just drawn on the icon.
        assertEquals(R.mipmap.shoucang, star(goods("2")));
        // Clicking the same star on the first screen uncollects, and another fresh load shows the
        // empty star again.
        assertEquals("已取消收藏", clickForToast(collect));
        assertEquals(R.mipmap.wujiaoxing, star(goods("2")));

        details.findViewById(R.id.useddealdetails_bt_callphone).performClick();
        // Calling the seller starts an ACTION_DIAL intent with the seller's number as a tel: URI;
        // nothing is dialled.
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
    }

    @Test
    public void aBoughtGoodsShowsInTheBuyersBuysAndTheSellersSales() {
        UsedDealDetailsActivity details = goods("1");
        // Taking the goods gives this toast and goes on to payment.
        assertEquals("拍下成功，请尽快付款", clickForToast(details.findViewById(R.id.useddealdetails_bt_next)));
        // The payment screen receives the order number under the "goods_id" extra, not the goods'
        // own id.
        Intent pay = started(details, WXPayEntryActivity.class);
        assertEquals("G20240415103000A1", pay.getStringExtra("goods_id"));

        // Reloaded by the buyer, the same goods show an examine button that leads to the buyer's
        // order details.
        UsedDealDetailsActivity mine = goods("1");
        assertEquals(View.VISIBLE, mine.findViewById(R.id.useddealdetails_bt_examine).getVisibility());
        mine.findViewById(R.id.useddealdetails_bt_examine).performClick();
        SecondHandOrderDetailsActivity order = next(mine, SecondHandOrderDetailsActivity.class);
        waitFor(() -> text(order, R.id.secondhandorderdetails_tv_statemessage).equals("拍下成功，等待您的付款"));
        assertEquals("九成新美的落地扇", text(order, R.id.secondhandorderdetails_tv_commoditytitle));

        // In the buyer's list the new order is expected at row 1 and awaiting payment.
        View bought = row(open(IBuyActivity.class).findViewById(R.id.ibuy_rv), 1);
        assertEquals("九成新美的落地扇", text(bought, R.id.ibuy_item_tv_message));
        assertEquals("待付款", text(bought, R.id.ibuy_item_tv_state));

        // From here the seller is signed in, to check the same order from the selling side.
        logInAs("13800000002", "abc12345");
        // For the seller, the buy button's text reads as taken.
        assertEquals("商品被拍下", text(goods("1"), R.id.useddealdetails_bt_next));
        ErshouMaimaiActivity entry = open(ErshouMaimaiActivity.class);
        waitFor(() -> text(entry, R.id.ershoumaimai_tv_sale_num).equals("1"));
        // Cleared so that the wait below sees only broadcasts sent after the sales list opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        entry.findViewById(R.id.ershoumaimai_rl_sale).performClick();
        ISaleActivity sales = next(entry, ISaleActivity.class);
        // Opening the sales list sends a broadcast; the test waits for it before checking the
        // entry screen's badge.
        waitFor(() -> !shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        ErshouMaimaiActivity back = open(ErshouMaimaiActivity.class);
        // A new entry screen hides the sale count once the seller has viewed the sales list.
        waitFor(() -> back.findViewById(R.id.ershoumaimai_tv_sale_num).getVisibility() == View.GONE);
        View sold = row(sales.findViewById(R.id.isale_rv), 1);
        assertEquals("九成新美的落地扇", text(sold, R.id.isale_item_tv_message));
        assertEquals("待收款", text(sold, R.id.isale_item_tv_state));
        sold.performClick();
        SaleSecondHandOrderDetailsActivity sale = next(sales, SaleSecondHandOrderDetailsActivity.class);
        waitFor(() -> text(sale, R.id.salesecondhandorderdetails_tv_statemessage).equals("拍下成功，等待买家付款"));
        // The seller's details show the price to two decimals, where the goods details showed
        // "￥120".
        assertEquals("￥120.00", text(sale, R.id.salesecondhandorderdetails_tv_money));
    }

    @Test
    public void buyingNeedsAnAddress() {
        LoginActivity login = open(LoginActivity.class);
        // A phone with no saved address signs in by SMS code; the code is read back from the stub
        // server.
        type(login, R.id.login_et_phone, "13900000009");
        clickForToast(login.findViewById(R.id.login_bt_authcode));
        type(login, R.id.login_et_authcode, server.lastSmsCode("13900000009"));
        clickForToast(login.findViewById(R.id.login_bt_denglu));

        UsedDealDetailsActivity details = goods("1");
        // Buying without an address is refused with this toast and sends the user to the address
        // list.
        assertEquals("购买前请添加地址。", clickForToast(details.findViewById(R.id.useddealdetails_bt_next)));
        started(details, MySiteActivity.class);
        // Reloaded, the goods still offer direct purchase, so the refused attempt changed nothing.
        assertEquals("直接购买", text(goods("1"), R.id.useddealdetails_bt_next));
    }

    @Test
    public void publishedGoodsShowInTheMarketAndInMyGoods() throws IOException {
        UsedDealActivity market = open(UsedDealActivity.class);
        market.findViewById(R.id.useddeal_iv).performClick();
        UsedDealIssueActivity issue = next(market, UsedDealIssueActivity.class);
        // pickPicture may throw IOException, hence the test's throws clause.
        pickPicture(issue);
        // The default address loads asynchronously; waiting for it keeps the later publish from
        // running before the form is complete.
        waitFor(() -> text(issue, R.id.useddealissue_tv_site).equals("文三路100号"));
        type(issue, R.id.useddealissue_et_name, "九成新电烤箱");
        type(issue, R.id.useddealissue_et_cause, "搬家带不走");
        issue.findViewById(R.id.useddealissue_rl_evaluate).performClick();
        // Typing 1, 5, 0 and confirming with "ok" writes the price back to the form as "150".
        keys(issue, "1", "5", "0", "ok");
        assertEquals("150", text(issue, R.id.useddealissue_tv_evaluate));
        issue.findViewById(R.id.useddealissue_rl_agelimit).performClick();
        pick(3);
        assertEquals("2年", text(issue, R.id.useddealissue_tv_agelimit));

        // Publishing gives its toast and finishes the form screen.
        assertEquals("发布成功", clickForToast(issue.findViewById(R.id.useddealissue_bt_next)));
        assertTrue(issue.isFinishing());
        RecyclerView latest = market.findViewById(R.id.useddeal_rv_update);
        // The market screen opened earlier shows the new goods first in its latest list once it
        // has refreshed.
        waitFor(() -> text(row(latest, 0), R.id.useddeal_item_tv_message).equals("九成新电烤箱"));

        // In the user's own goods list the new goods are expected at row 1, priced with two
        // decimals.
        View mine = row(open(IssueActivity.class).findViewById(R.id.issue_rv), 1);
        assertEquals("九成新电烤箱", text(mine, R.id.issue_item_tv_name));
        assertEquals("￥150.00", text(mine, R.id.issue_item_tv_money));
    }

    @Test
    public void aGoodsItemNeedsItsFieldsAPriceAboveZeroAndAPicture() throws IOException {
        // Opened directly with the "model" extra set to "0" rather than from the market screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UsedDealIssueActivity.class).putExtra("model", "0");
        UsedDealIssueActivity issue = Robolectric.buildActivity(UsedDealIssueActivity.class, intent).setup().get();
        pickPicture(issue);
        waitFor(() -> text(issue, R.id.useddealissue_tv_site).equals("文三路100号"));
        View submit = issue.findViewById(R.id.useddealissue_bt_next);

        // Checks run in a fixed order: title, reason, price, nonzero price, then picture; each
        // click reports only the first field still missing.
        assertEquals("请填写商品标题", clickForToast(submit));
        type(issue, R.id.useddealissue_et_name, "旧台灯");
        assertEquals("请填写转手原因", clickForToast(submit));
        type(issue, R.id.useddealissue_et_cause, "用不上");
        assertEquals("请填写估价", clickForToast(submit));

        issue.findViewById(R.id.useddealissue_rl_evaluate).performClick();
        keys(issue, ".", "ok");
        // A lone point on the keyboard shows as "0.", and that price counts as zero.
        assertEquals("0.", text(issue, R.id.et_price));
        assertEquals("价格不能为0", clickForToast(submit));

        issue.findViewById(R.id.useddealissue_rl_evaluate).performClick();
        // Two deletes clear "0."; then 1, 2, ., 3, 4, 5 gives "12.34", because a third decimal
        // digit is dropped.
        keys(issue, "delete", "delete", "1", "2", ".", "3", "4", "5", "ok");
        assertEquals("12.34", text(issue, R.id.useddealissue_tv_evaluate));

        RecyclerView pictures = issue.findViewById(R.id.useddealissue_rv_image);
        // Row 1's "tv" view is hidden while row 0's is shown, so with one picture only row 0 has
        // the view that removes it.
        assertFalse(row(pictures, 1).findViewById(R.id.tv).isShown());
        row(pictures, 0).findViewById(R.id.tv).performClick();
        // With its only picture removed the goods are refused, and the form stays open.
        assertEquals("图片不能为空", clickForToast(submit));
        assertFalse(issue.isFinishing());
    }

    @Test
    public void myGoodsChangeTheirPriceAreEditedAndTakenDown() throws IOException {
        IssueActivity mine = open(IssueActivity.class);
        RecyclerView list = mine.findViewById(R.id.issue_rv);
        assertEquals("飞利浦电动牙刷 全新未拆", text(row(list, 1), R.id.issue_item_tv_name));

        // The change-price button opens a dialog whose price field is then read through
        // dialogView.
        row(list, 1).findViewById(R.id.issue_item_bt_gaijia).performClick();
        EditText price = (EditText) dialogView(R.id.issue_dialog_item_et_new_cost_price);
        // Characters are appended one by one so the field's input check runs on each; "199.999"
        // ends as "199.99", keeping two decimals.
        for (char c : "199.999".toCharArray()) {
            price.append(String.valueOf(c));
        }
        assertEquals("199.99", price.getText().toString());
        assertEquals("修改价格成功", clickForToast(dialogView(R.id.issue_dialog_item_bt)));
        // The row's price updates once the server has taken the change.
        waitFor(() -> text(row(list, 1), R.id.issue_item_tv_money).equals("￥199.99"));

        row(list, 1).findViewById(R.id.issue_item_bt_bianji).performClick();
        UsedDealIssueActivity edit = next(mine, UsedDealIssueActivity.class);
        // The edit form is filled from the existing goods, including its age limit "全新".
        waitFor(() -> text(edit, R.id.useddealissue_et_name).equals("飞利浦电动牙刷 全新未拆"));
        assertEquals("全新", text(edit, R.id.useddealissue_tv_agelimit));
        type(edit, R.id.useddealissue_et_name, "飞利浦电动牙刷");
        // CAMERA is granted before the picture list's last cell is tapped, so a permission check
        // on that path passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RecyclerView pictures = edit.findViewById(R.id.useddealissue_rv_image);
        row(pictures, pictures.getAdapter().getItemCount() - 1).performClick();
        pickPicture(edit);
        assertEquals("重新发布成功", clickForToast(edit.findViewById(R.id.useddealissue_bt_next)));
        assertTrue(edit.isFinishing());
        // After republishing, the goods' details carry the new title.
        assertEquals("飞利浦电动牙刷", text(goods("6"), R.id.useddealdetails_tv_message));

        IssueActivity again = open(IssueActivity.class);
        RecyclerView list2 = again.findViewById(R.id.issue_rv);
        assertEquals("飞利浦电动牙刷", text(row(list2, 1), R.id.issue_item_tv_name));
        // The count is taken before deleting so the wait can detect the list shrinking by exactly
        // one.
        int count = list2.getAdapter().getItemCount();
        row(list2, 1).findViewById(R.id.issue_item_iv_gengduo).performClick();
        assertEquals("删除成功", clickForToast(dialogView(R.id.issue_dialog_gengduo_item_tv_delete)));
        waitFor(() -> list2.getAdapter().getItemCount() == count - 1);
        // The next goods move up into row 1.
        assertEquals("宜家白色书桌 120cm", text(row(list2, 1), R.id.issue_item_tv_name));
        // Goods "6" still load their details after being taken down, with the edited title.
        assertEquals("飞利浦电动牙刷", text(goods("6"), R.id.useddealdetails_tv_message));
    }

    @Test
    public void aRefundAskedByTheBuyerAndAgreedByTheSellerMovesBothOrdersOn() {
        IBuyActivity buys = open(IBuyActivity.class);
        // Row 3 of the buyer's list is an order already paid and awaiting signing.
        View bought = row(buys.findViewById(R.id.ibuy_rv), 3);
        assertEquals("小米空气净化器2S", text(bought, R.id.ibuy_item_tv_message));
        assertEquals("待签收", text(bought, R.id.ibuy_item_tv_state));
        bought.performClick();
        SecondHandOrderDetailsActivity order = next(buys, SecondHandOrderDetailsActivity.class);
        waitFor(() -> text(order, R.id.secondhandorderdetails_tv_statemessage).equals("付款成功，请您验货签收"));
        order.findViewById(R.id.secondhandorderdetails_bt_one).performClick();
        assertEquals("申请成功，等待卖家处理", clickForToast(dialogView(R.id.ios_dialog_next)));
        // After the refund request, the second button becomes a reminder to the seller.
        waitFor(() -> text(order, R.id.secondhandorderdetails_bt_two).equals("提醒退款"));
        assertEquals("已提醒卖家退款", clickForToast(order.findViewById(R.id.secondhandorderdetails_bt_two)));
        // Withdrawn, the request leaves the details; asked again, it stands.
        clickForToast(order.findViewById(R.id.secondhandorderdetails_bt_one));
        waitFor(() -> text(order, R.id.secondhandorderdetails_bt_one).equals("申请退款"));
        order.findViewById(R.id.secondhandorderdetails_bt_one).performClick();
        assertEquals("申请成功，等待卖家处理", clickForToast(dialogView(R.id.ios_dialog_next)));

        // The seller's view of the same order shows it awaiting a refund.
        logInAs("13800000002", "abc12345");
        ISaleActivity sales = open(ISaleActivity.class);
        View sold = row(sales.findViewById(R.id.isale_rv), 3);
        assertEquals("待退款", text(sold, R.id.isale_item_tv_state));
        sold.performClick();
        SaleSecondHandOrderDetailsActivity sale = next(sales, SaleSecondHandOrderDetailsActivity.class);
        waitFor(() -> text(sale, R.id.salesecondhandorderdetails_tv_statemessage).equals("买家退款，请您进行处理"));
        // Agreeing to the refund completes it on the seller's side.
        assertEquals("已同意退款", clickForToast(sale.findViewById(R.id.salesecondhandorderdetails_bt_three)));
        waitFor(() -> text(sale, R.id.salesecondhandorderdetails_tv_statemessage).equals("订单退款已完成"));
        // After the refund the goods offer direct purchase again.
        assertEquals("直接购买", text(goods("2"), R.id.useddealdetails_bt_next));

        // Back as the account logIn used, the buyer's row shows the refund done.
        logInAs("13800000001", "123456");
        assertEquals("退款成功", text(row(open(IBuyActivity.class).findViewById(R.id.ibuy_rv), 3), R.id.ibuy_item_tv_state));
    }

    @Test
    public void theSellersPriceChangeAndCancelShowToTheBuyerAndTheListsRemind() {
        ISaleActivity sales = open(ISaleActivity.class);
        // Row 2 of the seller's list is taken but unpaid, so the third button is hidden.
        View sold = row(sales.findViewById(R.id.isale_rv), 2);
        assertEquals("捷安特山地自行车", text(sold, R.id.isale_item_tv_message));
        sold.performClick();
        SaleSecondHandOrderDetailsActivity sale = next(sales, SaleSecondHandOrderDetailsActivity.class);
        waitFor(() -> text(sale, R.id.salesecondhandorderdetails_tv_statemessage).equals("拍下成功，等待买家付款"));
        assertEquals(View.GONE, sale.findViewById(R.id.salesecondhandorderdetails_bt_three).getVisibility());
        // The change-price dialog here uses the same view ids as the one in the user's own goods
        // list.
        sale.findViewById(R.id.salesecondhandorderdetails_bt_two).performClick();
        ((EditText) dialogView(R.id.issue_dialog_item_et_new_cost_price)).setText("700");
        assertEquals("修改价格成功", clickForToast(dialogView(R.id.issue_dialog_item_bt)));
        waitFor(() -> text(sale, R.id.salesecondhandorderdetails_tv_answermoney).equals("700.00"));
        // Cancelling closes the order, and the state message changes to match.
        assertEquals("订单已取消", clickForToast(sale.findViewById(R.id.salesecondhandorderdetails_bt_one)));
        waitFor(() -> text(sale, R.id.salesecondhandorderdetails_tv_statemessage).equals("订单交易已关闭"));

        // This account is the buyer of the cancelled order; it sees it closed at the new price.
        logInAs("13800000002", "abc12345");
        RecyclerView buys = open(IBuyActivity.class).findViewById(R.id.ibuy_rv);
        assertEquals("交易关闭", text(row(buys, 2), R.id.ibuy_item_tv_state));
        assertEquals("￥700.00", text(row(buys, 2), R.id.ibuy_item_tv_money));
        assertEquals("待退款", text(row(buys, 1), R.id.ibuy_item_tv_state));
        // For an order awaiting a refund the buyer can remind the seller, and the more menu is
        // hidden, so that order can't be deleted.
        assertEquals("已提醒卖家退款", clickForToast(row(buys, 1).findViewById(R.id.ibuy_item_bt_two)));
        assertEquals(View.GONE, row(buys, 1).findViewById(R.id.ibuy_item_iv_gengduo).getVisibility());
        int count = buys.getAdapter().getItemCount();
        // The closed order's more menu deletes it, and the list shrinks by one.
        row(buys, 2).findViewById(R.id.ibuy_item_iv_gengduo).performClick();
        assertEquals("删除成功", clickForToast(dialogView(R.id.issue_dialog_gengduo_item_tv_delete)));
        waitFor(() -> buys.getAdapter().getItemCount() == count - 1);

        // The same account's sales list has an order awaiting signing whose second button reminds
        // the buyer.
        View sold2 = row(open(ISaleActivity.class).findViewById(R.id.isale_rv), 3);
        assertEquals("待签收", text(sold2, R.id.isale_item_tv_state));
        assertEquals("已提醒买家签收", clickForToast(sold2.findViewById(R.id.isale_item_bt_two)));
    }
}
