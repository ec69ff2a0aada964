package com.altero.huaxiu;

import static com.altero.huaxiu.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.view.activity.MainActivity;
import com.altero.huaxiu.view.activity.MySiteActivity;
import com.altero.huaxiu.view.activity.VIPActivity;
import com.altero.huaxiu.view.activity.VIPOrderActivity;
import com.altero.huaxiu.view.activity.VIPOrderDetailsActivity;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog6;
import com.altero.huaxiu.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import stubs.server.StubServer;

/** The VIP jobs: the packages, a member's VIP service order (and the renewal), the VIP order's details. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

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

    /** The VIP packages screen (the me tab's "VIP会员" opens it) once its packages, their terms and the
     *  service text have loaded. */
    private static VIPActivity packages() {
        VIPActivity vip = Robolectric.buildActivity(VIPActivity.class).setup().get();
        RecyclerView setmeal = vip.findViewById(R.id.vip_rv_setmeal);
        RecyclerView terms = vip.findViewById(R.id.vip_rv_message);
        waitFor(() -> count(setmeal) == 2 && count(terms) == 2
                && !text(vip, R.id.vip_tv_message).isEmpty());
        return vip;
    }

    /** Fills the packages form: the first package, the invite code, the contact and the first address. */
    private static void fillIn(VIPActivity vip, String code) {
        RecyclerView setmeal = vip.findViewById(R.id.vip_rv_setmeal);
        assertFalse(vip.findViewById(R.id.vip_bt_next).isEnabled());
        row(setmeal, 0).performClick();
        row(setmeal, 0);
        assertTrue(vip.findViewById(R.id.vip_bt_next).isEnabled());
        type(vip, R.id.vip_et_code, code);
        type(vip, R.id.vip_et_name, "张三便利店");
        // The address comes from the address list, opened to pick one.
        vip.findViewById(R.id.vip_rl_site).performClick();
        ShadowActivity.IntentForResult toList = shadowOf(vip).getNextStartedActivityForResult();
        MySiteActivity list = Robolectric.buildActivity(MySiteActivity.class, toList.intent).setup().get();
        RecyclerView sites = list.findViewById(R.id.mysite_rv);
        waitFor(() -> count(sites) > 0);
        row(sites, 0).performClick();
        assertTrue(list.isFinishing());
        shadowOf(vip).receiveResult(toList.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    /** Picks day, hour and minute (positions) in the VIP order screen's time picker. */
    private static void pickTime(VIPOrderActivity order, int day, int hour, int minute) {
        order.findViewById(R.id.vip_order_rl_time).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> pickers = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        pickers.get(0).setValue(day);
        pickers.get(1).setValue(hour);
        pickers.get(2).setValue(minute);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The order tab's VIP rows, bound as the tab binds them. */
    private static List<View> vipRows(RecyclerView rv) {
        List<View> rows = new ArrayList<>();
        for (View row : rows(rv)) {
            if (row.findViewById(R.id.orderform_vip_item_rl).getVisibility() == View.VISIBLE) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** What the order tab's VIP rows show: "state button" each. */
    private static String vipOffers(RecyclerView rv) {
        List<String> offers = new ArrayList<>();
        for (View row : vipRows(rv)) {
            offers.add(text(row, R.id.orderform_vip_item_tv_state) + " " + text(row, R.id.orderform_vip_item_bt_next));
        }
        return offers.toString();
    }

    /** The VIP service order screen for the seed's member, opened as the packages screen opens it. */
    private static Intent vipOrder(String beginTime, String expireTime) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VIPOrderActivity.class);
        intent.putExtra("id", "1");
        intent.putExtra("contact_name", "张三");
        intent.putExtra("address", "文三路100号3单元501室");
        intent.putExtra("phone", "13800000001");
        intent.putExtra("address_id", 1);
        intent.putExtra("begin_time", beginTime);
        intent.putExtra("expire_time", expireTime);
        return intent;
    }

    /** The VIP order's details, opened from its row in the order tab, once the order and its bill have loaded. */
    private static VIPOrderDetailsActivity details(MainActivity main, RecyclerView tab) {
        vipRows(tab).get(0).performClick();
        VIPOrderDetailsActivity details = next(main, VIPOrderDetailsActivity.class);
        waitFor(() -> text(details, R.id.viporderdetails_tv_price).equals("85.00"));
        return details;
    }

    @Test
    public void aMemberGoesFromThePackagesToAVipServiceOrderThatShowsInTheOrderTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tab = main.findViewById(R.id.orderform_rv);
        waitFor(() -> count(tab) > 0);
        assertEquals("[待支付 配件付款]", vipOffers(tab));

        MainActivity.rb4.performClick();
        main.findViewById(R.id.my_rl_vip).performClick();
        started(main, VIPActivity.class);
        VIPActivity vip = packages();
        fillIn(vip, "HX8888");
        assertEquals("998", text(vip, R.id.vip_tv_money));
        assertEquals("文三路100号3单元501室", text(vip, R.id.vip_tv_site));
        assertEquals("13800000001", text(vip, R.id.vip_tv_phone));

        // The user is a member already: the VIP service order opens with the store and its membership.
        assertEquals("订单已支付", clickForToast(vip.findViewById(R.id.vip_bt_next)));
        assertTrue(vip.isFinishing());
        VIPOrderActivity order = next(vip, VIPOrderActivity.class);
        assertEquals("张三便利店", text(order, R.id.vip_order_tv_name));
        assertEquals("文三路100号3单元501室", text(order, R.id.vip_order_tv_site));
        assertEquals("13800000001", text(order, R.id.vip_order_tv_phone));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(day.format(new Date(1704067200000L)) + "~" + day.format(new Date(2051222400000L)),
                text(order, R.id.vip_order_tv_time));
        assertFalse(ShadowDialog.getLatestDialog() instanceof MyDialog6);

        pickTime(order, 1, 5, 3);
        assertEquals(VIPOrderActivity.getmoutianMD(1) + " 10:30", text(order, R.id.vip_order_rl_tv_time));
        order.findViewById(R.id.vip_order_bt_masteroffer).performClick();
        assertEquals("下单成功", clickForToast(order.findViewById(R.id.vip_order_bt_next)));
        assertTrue(order.isFinishing());

        // Back on the order tab, which shows the new order waiting for its master.
        assertTrue(MainActivity.rb3.isChecked());
        MainActivity.orderformFragment.refresh();
        waitFor(() -> vipRows(tab).size() == 2);
        assertEquals("[待接单 取消服务, 待支付 配件付款]", vipOffers(tab));
    }

    @Test
    public void aVipServiceOrderNeedsATimeHalfAnHourAheadAndAPartsChoice() {
        VIPOrderActivity order = Robolectric.buildActivity(VIPOrderActivity.class,
                vipOrder("1704067200", "2051222400")).setup().get();
        View next = order.findViewById(R.id.vip_order_bt_next);
        assertEquals("时间未选择", clickForToast(next));

        // Today's first slot, 05:00, is taken only while it is at least half an hour away.
        Calendar five = Calendar.getInstance();
        five.set(Calendar.HOUR_OF_DAY, 5);
        five.set(Calendar.MINUTE, 0);
        boolean tooSoon = System.currentTimeMillis() + 30 * 60 * 1000 >= five.getTimeInMillis() + 60 * 1000;
        ShadowToast.reset();
        pickTime(order, 0, 0, 0);
        if (tooSoon) {
            assertEquals("选择时间不能小于当前时间30分钟内", ShadowToast.getTextOfLatestToast());
            assertEquals("请选择", text(order, R.id.vip_order_rl_tv_time));
        } else {
            assertEquals(VIPOrderActivity.getmoutianMD(0) + " 05:00", text(order, R.id.vip_order_rl_tv_time));
        }

        // A time the day after tomorrow, but no choice of who brings the parts.
        pickTime(order, 2, 18, 5);
        assertEquals(VIPOrderActivity.getmoutianMD(2) + " 23:50", text(order, R.id.vip_order_rl_tv_time));
        assertEquals("配件未选择", clickForToast(next));
        assertFalse(order.isFinishing());
    }

    @Test
    public void anExpiredMembershipIsOfferedItsRenewalToPay() {
        // Declining the renewal closes the screen.
        VIPOrderActivity declined = Robolectric.buildActivity(VIPOrderActivity.class,
                vipOrder("1672531200", "1704067200")).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.ios_dialog_canel).performClick();
        assertTrue(declined.isFinishing());

        VIPOrderActivity order = Robolectric.buildActivity(VIPOrderActivity.class,
                vipOrder("1672531200", "1704067200")).setup().get();
        MyDialog6 renew = (MyDialog6) ShadowDialog.getLatestDialog();
        assertTrue(renew.isShowing());
        renew.findViewById(R.id.ios_dialog_next).performClick();
        waitFor(order::isFinishing);

        // The renewal order's payment page shows the member's package.
        WXPayEntryActivity pay = next(order, WXPayEntryActivity.class);
        assertEquals("2", pay.getIntent().getStringExtra("state_judge"));
        waitFor(() -> text(pay, R.id.wxpayentry_tv_state3_combo).equals("家庭VIP套餐"));
        assertEquals("998元/年", text(pay, R.id.wxpayentry_tv_state3_price));
    }

    @Test
    public void aNewMemberWithTheInviteCodeGoesToPayForThePackage() {
        logIn("13800000002", "abc12345");
        VIPActivity vip = packages();
        fillIn(vip, "NOCODE");
        assertEquals("邀请码不正确", clickForToast(vip.findViewById(R.id.vip_bt_next)));

        type(vip, R.id.vip_et_code, "vip2024");
        assertEquals("下单成功，请尽快支付", clickForToast(vip.findViewById(R.id.vip_bt_next)));
        WXPayEntryActivity pay = next(vip, WXPayEntryActivity.class);
        assertEquals("1", pay.getIntent().getStringExtra("state_judge"));
        waitFor(() -> text(pay, R.id.wxpayentry_tv_state3_combo).equals("家庭VIP套餐"));
        assertEquals("998元", text(pay, R.id.wxpayentry_tv_state3_money));
    }

    @Test
    public void anUnpaidVipOrderShowsItsBillUntilDeclinedAndIsThenCompleted() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tab = main.findViewById(R.id.orderform_rv);
        waitFor(() -> count(tab) > 0);
        VIPOrderDetailsActivity details = details(main, tab);

        // Unpaid: the bill and the payment bar, whose "pay" opens the bill's payment.
        assertEquals("空调维修配件", text(details, R.id.viporderdetails_tv_project));
        assertEquals("订单编号：VIP1713654000A1", text(details, R.id.viporderdetails_tv_ordernumber));
        assertEquals("服务师傅：王师傅", text(details, R.id.viporderdetails_tv_mastername));
        assertTrue(details.findViewById(R.id.viporderdetails_ll_payment).isShown());
        details.findViewById(R.id.viporderdetails_bt_payment).performClick();
        Intent pay = started(details, WXPayEntryActivity.class);
        assertEquals("4", pay.getStringExtra("state"));
        assertEquals("8", pay.getStringExtra("id"));

        // Declined: the customer buys the parts; the bill stays, the payment bar goes.
        assertEquals("已选择自行购买配件", clickForToast(details.findViewById(R.id.viporderdetails_bt_nopayment)));
        waitFor(() -> !details.findViewById(R.id.viporderdetails_ll_payment).isShown());
        assertTrue(details.findViewById(R.id.viporderdetails_ll_inventory).isShown());

        // Completed: the details close and the order leaves the order tab.
        assertEquals("订单已完成", clickForToast(details.findViewById(R.id.viporderdetails_bt_next)));
        assertTrue(details.isFinishing());
        waitFor(() -> vipRows(tab).isEmpty());
    }

    @Test
    public void theDetailsRefreshWhenTheOrderMovesOnElsewhere() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tab = main.findViewById(R.id.orderform_rv);
        waitFor(() -> count(tab) > 0);
        VIPOrderDetailsActivity details = details(main, tab);
        assertTrue(details.findViewById(R.id.viporderdetails_ll_payment).isShown());

        // The bill is declined from another screen; the push's refresh shows it.
        ask(NewsPresenter::onOrderNotPay, "order_id", "8");
        assertTrue(details.findViewById(R.id.viporderdetails_ll_payment).isShown());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("reshVIPOrderDetailsActivity"));
        waitFor(() -> !details.findViewById(R.id.viporderdetails_ll_payment).isShown());
    }
}
