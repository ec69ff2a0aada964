package com.altero.huaxiu;

import static com.altero.huaxiu.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.altero.huaxiu.view.activity.MainActivity;
import com.altero.huaxiu.view.activity.MyWalletActivity;
import com.altero.huaxiu.view.activity.ShouZhiLiuShuiActivity;
import com.altero.huaxiu.view.activity.TixianBindActivity;
import com.altero.huaxiu.view.activity.WalletBindActivity;
import com.altero.huaxiu.view.activity.WalletTiXianActivity;
import com.altero.huaxiu.view.bean.OrderUserCashBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** The wallet: balance, withdrawal accounts (bind by WeChat, unbind), withdrawing, the records. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        logIn();
        // The wallet keeps its last lookups in static fields; start each test as a new process would.
        MyWalletActivity.wx_bind = "0";
        MyWalletActivity.zfb_bind = "0";
        MyWalletActivity.wx_name = "";
        MyWalletActivity.zfb_name = "";
        MyWalletActivity.yue = "-";
    }

    @After
    public void tearDown() {
        server.stop();
        WXEntryActivity.state = "";
    }

    /** Opens the wallet from the Me tab, as the user does, and waits for the balance and the accounts. */
    private static MyWalletActivity openWallet(String balance) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.rb4.performClick();
        main.findViewById(R.id.my_rl_wodeqianbao).performClick();
        MyWalletActivity wallet = next(main, MyWalletActivity.class);
        waitFor(() -> text(wallet, R.id.mywallet_tv_zhanghuyue).equals(balance)
                && MyWalletActivity.zfb_bind.equals("1"));
        return wallet;
    }

    private static WalletTiXianActivity openWithdrawal(MyWalletActivity wallet) {
        wallet.findViewById(R.id.mywallet_ll_tixian).performClick();
        return next(wallet, WalletTiXianActivity.class);
    }

    private static String withdraw(WalletTiXianActivity page, int account, String amount) {
        page.findViewById(account).performClick();
        type(page, R.id.wallettixian_et_money, amount);
        return clickForToast(page.findViewById(R.id.wallettixian_bt_next));
    }

    @Test
    public void withdrawingLowersTheBalanceAndShowsInTheRecords() {
        MyWalletActivity wallet = openWallet("268.50");
        assertEquals("320.00", text(wallet, R.id.mywallet_tv_leijishouru));

        WalletTiXianActivity page = openWithdrawal(wallet);
        assertEquals("可提现余额：268.50元", text(page, R.id.wallettixian_tv_yue));
        assertEquals("支付宝（138****0001）", text(page, R.id.wallettixian_rb_zfb));
        assertEquals("提现申请已提交", withdraw(page, R.id.wallettixian_rb_zfb, "100"));
        assertTrue(page.isFinishing());

        // The records list the withdrawal first, and a wallet opened again shows the balance less it.
        wallet.findViewById(R.id.mywallet_rl_shouzhiliushui).performClick();
        ShouZhiLiuShuiActivity records = next(wallet, ShouZhiLiuShuiActivity.class);
        // Rows start at 1 (0 is the refresh header).
        View first = row(records.findViewById(R.id.shouzhiliushui_rv), 1);
        assertEquals("用户余额提现", text(first, R.id.shouzhiliushui_item_tv_type));
        assertEquals("-100.00", text(first, R.id.shouzhiliushui_item_tv_money));
        openWallet("168.50");
    }

    @Test
    public void weChatIsBoundThroughWXEntryActivityAndUnbound() {
        MyWalletActivity wallet = openWallet("268.50");
        wallet.findViewById(R.id.mywallet_rl_tixianzhanghu).performClick();
        ActivityController<WalletBindActivity> bindController =
                Robolectric.buildActivity(WalletBindActivity.class, shadowOf(wallet).getNextStartedActivity()).setup();
        WalletBindActivity bind = bindController.get();
        assertEquals(View.VISIBLE, bind.findViewById(R.id.walletbind_ll_two).getVisibility());
        // No WeChat app here: the screen says so and sends nothing.
        bind.findViewById(R.id.walletbind_bt_two_next).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // WeChat answers the authorisation: the account is bound and the wallet looks it up again.
        WXEntryActivity.state = "tixian";
        ShadowToast.reset();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, weChatAuthorises("wx-code-1")).setup().get();
        waitFor(() -> entry.isFinishing());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> MyWalletActivity.wx_bind.equals("1"));
        bindController.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, bind.findViewById(R.id.walletbind_ll_three).getVisibility());
        assertEquals(MyWalletActivity.wx_name, text(bind, R.id.walletbind_tv_three_name));
        assertTrue(MyWalletActivity.wx_name.startsWith("微信用户"));

        bind.findViewById(R.id.walletbind_ll_three).performClick();
        TixianBindActivity unbind = next(bind, TixianBindActivity.class);
        assertEquals("解绑微信", text(unbind, R.id.tixianbind_bt_next));
        assertEquals("解绑成功", clickForToast(unbind.findViewById(R.id.tixianbind_bt_next)));
        waitFor(() -> MyWalletActivity.wx_bind.equals("0"));
    }

    @Test
    public void withdrawalsPastTheBalanceOrToNoAccountAreRefused() {
        MyWalletActivity wallet = openWallet("268.50");
        WalletTiXianActivity page = openWithdrawal(wallet);

        // Past the balance shown: the screen refuses it and sends nothing.
        assertEquals("提现金额不能大于可提现余额", withdraw(page, R.id.wallettixian_rb_zfb, "300"));
        assertEquals("提现金额必须大于0", withdraw(page, R.id.wallettixian_rb_zfb, "0"));
        // No WeChat account bound: the screen sends the user to bind one.
        assertEquals("请先绑定提现账户", withdraw(page, R.id.wallettixian_rb_wx, "10"));
        started(page, WalletBindActivity.class);

        // The balance went down elsewhere after the wallet loaded: the stand-in refuses and the screen says why.
        assertEquals(1, ((OrderUserCashBean) ask(NewsPresenter::onOrderUserCash, "type", "2", "amount", "200")).getCode());
        assertEquals("提现金额超出可用余额", withdraw(page, R.id.wallettixian_rb_zfb, "100"));
        assertFalse(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
        openWallet("68.50");
    }
}
