package com.altero.huaxiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.altero.huaxiu.view.activity.MainActivity;
import com.altero.huaxiu.view.activity.MyWalletActivity;
import com.altero.huaxiu.view.activity.ShouZhiLiuShuiActivity;
import com.altero.huaxiu.view.activity.TixianBindActivity;
import com.altero.huaxiu.view.activity.WalletBindActivity;
import com.altero.huaxiu.view.activity.WalletTiXianActivity;
import com.altero.huaxiu.view.bean.OrderUserCashBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zhouyou.recyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stubs.server.StubServer;

/** The wallet: balance, withdrawal accounts (bind by WeChat, unbind), withdrawing, the records. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        TestBackend.logIn();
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

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the wallet from the Me tab, as the user does, and waits for the balance and the accounts. */
    private static MyWalletActivity openWallet(String balance) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.rb4.performClick();
        main.findViewById(R.id.my_rl_wodeqianbao).performClick();
        MyWalletActivity wallet = next(main, MyWalletActivity.class);
        TestBackend.waitFor(() -> text(wallet, R.id.mywallet_tv_zhanghuyue).equals(balance)
                && MyWalletActivity.zfb_bind.equals("1"));
        return wallet;
    }

    private static WalletTiXianActivity openWithdrawal(MyWalletActivity wallet) {
        wallet.findViewById(R.id.mywallet_ll_tixian).performClick();
        return next(wallet, WalletTiXianActivity.class);
    }

    private static String withdraw(WalletTiXianActivity page, int account, String amount) {
        page.findViewById(account).performClick();
        ((EditText) page.findViewById(R.id.wallettixian_et_money)).setText(amount);
        return TestBackend.clickForToast(page.findViewById(R.id.wallettixian_bt_next));
    }

    /** The intent that WeChat sends back to the app's WXEntryActivity with its answer. */
    private static Intent fromWeChat(SendAuth.Resp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        int sdkVersion = 638058496;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        return intent;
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
        XRecyclerView list = records.findViewById(R.id.shouzhiliushui_rv);
        TestBackend.waitFor(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Rows start at 1 (0 is the refresh header).
        View first = list.getLayoutManager().findViewByPosition(1);
        assertEquals("用户余额提现", ((TextView) first.findViewById(R.id.shouzhiliushui_item_tv_type)).getText().toString());
        assertEquals("-100.00", ((TextView) first.findViewById(R.id.shouzhiliushui_item_tv_money)).getText().toString());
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
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-1";
        resp.state = "huaxiu";
        ShadowToast.reset();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).setup().get();
        TestBackend.waitFor(() -> entry.isFinishing());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        TestBackend.waitFor(() -> MyWalletActivity.wx_bind.equals("1"));
        bindController.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, bind.findViewById(R.id.walletbind_ll_three).getVisibility());
        assertEquals(MyWalletActivity.wx_name, text(bind, R.id.walletbind_tv_three_name));
        assertTrue(MyWalletActivity.wx_name.startsWith("微信用户"));

        bind.findViewById(R.id.walletbind_ll_three).performClick();
        TixianBindActivity unbind = next(bind, TixianBindActivity.class);
        assertEquals("解绑微信", text(unbind, R.id.tixianbind_bt_next));
        assertEquals("解绑成功", TestBackend.clickForToast(unbind.findViewById(R.id.tixianbind_bt_next)));
        TestBackend.waitFor(() -> MyWalletActivity.wx_bind.equals("0"));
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
        assertEquals(WalletBindActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // The balance went down elsewhere after the wallet loaded: the stand-in refuses and the screen says why.
        NewsPresenter elsewhere = new NewsPresenter();
        TestBackend.Answers answers = new TestBackend.Answers();
        elsewhere.setView(answers);
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", "1");
        map.put("token", RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).getString("token", ""));
        map.put("type", "2");
        map.put("amount", "200");
        elsewhere.onOrderUserCash(map);
        TestBackend.waitFor(() -> answers.data != null);
        assertEquals(1, ((OrderUserCashBean) answers.data).getCode());
        assertEquals("提现金额超出可用余额", withdraw(page, R.id.wallettixian_rb_zfb, "100"));
        assertFalse(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
        openWallet("68.50");
    }
}
