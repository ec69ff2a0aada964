/*
 * Robolectric tests that deliver push notifications the way the push library does, then observe
 * what the app does through recorded media players, dialogs, toasts, started activities and logs.
 * push builds a NotificationMessage, broadcasts the intent from notificationArrived, and idles the
 * main looper. The "controller" and "action" fields of the extras JSON choose the reaction, and
 * "content" names the order or goods it applies to. setUp registers a create listener so that
 * every MediaPlayer is recorded in players; sounds reads these players, and reviews filters the
 * shown dialogs to MyDialog5. The screens on top when a push arrives decide which of them reacts.
 */
package com.altero.huaxiu;

import static com.altero.huaxiu.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.altero.huaxiu.view.activity.EvaluateActivity;
import com.altero.huaxiu.view.activity.MainActivity;
import com.altero.huaxiu.view.activity.MessageListActivity;
import com.altero.huaxiu.view.activity.TheorderdetailsActivity;
import com.altero.huaxiu.view.bean.PasswordLoginBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;
import com.altero.huaxiu.view.view.MyDialog5;
import com.altero.huaxiu.wxapi.WXPayEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;
import stubs.server.StubServer;

/** Push messages as the push service hands them to the app's receiver, and what each one does. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private StubServer server;
    /**
     * Every MediaPlayer that is created is added here by the listener registered in setUp, and
     * sounds reads this list.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestBackend.start();
        logIn();
        // The listener is registered before any activity is built, so it also records players
        // created at startup.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Sends the push as the push service does and lets the app handle it. */
    private static void push(String controller, String action, String content) throws JSONException {
        JSONObject extras = new JSONObject();
        extras.put("controller", controller);
        extras.put("action", action);
        extras.put("content", content);
        // The content is stored as a JSON string inside the extras. For quotePrice it is itself a
        // JSON object written as text; for other pushes it is a plain id.
        push(extras.toString());
    }

    /**
     * Takes the raw extras string, so a test can also send text that is not JSON.
     */
    private static void push(String extras) {
        Application app = RuntimeEnvironment.getApplication();
        NotificationMessage message = new NotificationMessage();
        message.notificationId = 1;
        message.notificationTitle = "华修";
        message.notificationContent = "您有新的订单消息";
        message.notificationExtras = extras;
        app.sendBroadcast(JPushMessageReceiver.notificationArrived(app, message));
        // The idle runs the work the receiver posted to the main looper before push returns. Work
        // that waits on the server still needs waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The raw sounds that are playing. */
    private List<Integer> sounds() {
        List<Integer> ids = new ArrayList<>();
        for (ShadowMediaPlayer player : players) {
            // Only players in the STARTED state are counted, so sounds that were created but never
            // started, or that have stopped, are left out.
            if (player.getState() == ShadowMediaPlayer.State.STARTED) ids.add(player.getSourceResId());
        }
        return ids;
    }

    /** The review dialogs that have been shown. */
    private static List<Dialog> reviews() {
        List<Dialog> list = new ArrayList<>();
        // getShownDialogs keeps every dialog shown during the test, including closed ones, so the
        // size of this list only ever grows.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MyDialog5) list.add(dialog);
        }
        return list;
    }

    /** Opens the order's details, as the order lists do. */
    private static ActivityController<TheorderdetailsActivity> details(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TheorderdetailsActivity.class);
        intent.putExtra("id", id);
        return Robolectric.buildActivity(TheorderdetailsActivity.class, intent).setup();
    }

    @Test
    public void aQuoteOpensThePaymentAndThePaymentClosesThePayScreens() throws JSONException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TheorderdetailsActivity details = details("4").get();

        push("Listing", "quotePrice", "{\"oid\":\"4\"}");
        // A quote push plays exactly one sound and starts the pay screen from MainActivity.
        assertEquals(List.of(R.raw.baojia), sounds());
        Intent pay = started(main, WXPayEntryActivity.class);
        assertEquals("4", pay.getStringExtra("state"));
        assertEquals("4", pay.getStringExtra("id"));
        WXPayEntryActivity payScreen = Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup().get();
        waitFor(() -> "70.00".equals(text(payScreen, R.id.wxpayentry_tv_state4_price)));
        assertEquals("日常保洁 2小时", text(payScreen, R.id.wxpayentry_tv_state4_content));

        // The paySuccess content is the order id as plain text, not JSON.
        push("Order", "paySuccess", "4");
        assertTrue(sounds().contains(R.raw.zhifuchenggong));
        assertTrue(payScreen.isFinishing());
        // Both screens concerned with order 4 close: the pay screen and the order details opened
        // beforehand. The evaluation screen for order 4 is started from the main screen.
        assertTrue(details.isFinishing());
        Intent evaluate = started(main, EvaluateActivity.class);
        assertEquals("4", evaluate.getStringExtra("id"));
    }

    @Test
    public void aPaymentWithNoOrderDetailsOpenClosesThePayScreen() throws JSONException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        push("Listing", "quotePrice", "{\"oid\":\"4\"}");
        WXPayEntryActivity payScreen = Robolectric.buildActivity(WXPayEntryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        push("Order", "paySuccess", "4");
        assertTrue(payScreen.isFinishing());
        // started is called only for its own checks. The evaluation screen still starts when no
        // details screen is open.
        started(main, EvaluateActivity.class);
    }

    @Test
    public void aShopsCancelRequestReachesOnlyTheScreenOnTop() throws JSONException {
        Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<TheorderdetailsActivity> detailsController = details("2");
        TheorderdetailsActivity details = detailsController.get();
        // The details screen has loaded order 2 once the accept-time line appears.
        waitFor(() -> text(details, R.id.theorderdetails_tv_jiedantime).startsWith("师傅接单"));

        // The order details on top show the request; the user agrees.
        push("Chargeback", "shopAdd", "2");
        // Only the details screen on top shows the request, so exactly one review dialog has been
        // shown.
        assertEquals(1, reviews().size());
        Dialog review = reviews().get(0);
        assertEquals("您已同意师傅退单，订单将重新派单", clickForToast(review.findViewById(R.id.ios_dialog_next)));
        assertFalse(review.isShowing());

        // The master's refusal comes as a push: the details screen reloads the order, waiting again.
        push("Order", "shopRefuse", "2");
        // Exactly one sound is playing, so the refusal push plays its own sound and nothing else.
        assertEquals(List.of(R.raw.paidanjujue), sounds());
        waitFor(() -> text(details, R.id.theorderdetails_tv_jiedantime).startsWith("订单创建"));

        // A screen that takes no such request is on top: no screen shows it.
        ActivityController<MessageListActivity> list = Robolectric.buildActivity(MessageListActivity.class,
                new Intent(details, MessageListActivity.class).putExtra("state", "2")).setup();
        push("Chargeback", "shopAdd", "2");
        // The count stays at 1, which means no new review dialog was shown while the message list
        // was on top.
        assertEquals(1, reviews().size());

        // Back on the main screen, its own dialog answers; the server has already had the answer.
        list.pause().stop().destroy();
        // Destroying both screens leaves the main screen on top, and it now shows its own dialog.
        detailsController.pause().stop().destroy();
        push("Chargeback", "shopAdd", "2");
        assertEquals(2, reviews().size());
        review = reviews().get(1);
        // The request was already answered, so the server replies that it has been handled.
        assertEquals("该退单申请已处理", clickForToast(review.findViewById(R.id.ios_dialog_canel)));
    }

    @Test
    public void aRefundRequestIsReviewedOnTheMainScreen() throws JSONException {
        Robolectric.buildActivity(MainActivity.class).setup().get();

        push("PendOrder", "apply", "3");
        assertEquals(List.of(R.raw.shifushenqingquxiaodingdan), sounds());
        // The review dialog appears only after its details have arrived from the server, hence the
        // wait.
        waitFor(() -> reviews().size() == 1);
        Dialog review = reviews().get(0);
        assertEquals("订单号：20240003827200\n原师傅配件不足，申请将订单转给王师傅继续服务", text(review.getWindow().getDecorView(), R.id.pend_tv_content));
        assertEquals("您已同意转单", clickForToast(review.findViewById(R.id.pend_tv_next)));

        // The request is handled: a second push of it shows the server's answer and no dialog.
        ShadowToast.reset();
        push("PendOrder", "apply", "3");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无挂单申请", ShadowToast.getTextOfLatestToast());
        // The count is still 1, so the second push did not show another dialog.
        assertEquals(1, reviews().size());
    }

    @Test
    public void aGoodsOrderPushRefreshesTheMessageTabAndTheUnreadCount() throws JSONException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.rb2.performClick();
        // The message tab reports four unread messages before the collect.
        waitFor(() -> "4".equals(text(main, R.id.main_tv_num)));
        // The message tab's loads ask for the count again; their answers come in before the collect.
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);

        // User 2 collects one of user 1's goods: the server adds a trade message for user 1.
        NewsPresenter presenter = new NewsPresenter();
        Answers answers = new Answers();
        presenter.setView(answers);
        HashMap<String, String> login = new HashMap<>();
        login.put("phone", "13800000002");
        login.put("pwd", "abc12345");
        presenter.onPasswordLogin(login);
        waitFor(() -> answers.data != null);
        String token = ((PasswordLoginBean) answers.data).getData().getToken();
        // data is cleared so the next wait sees the collect's reply and not the earlier login
        // reply.
        answers.data = null;
        HashMap<String, String> collect = new HashMap<>();
        collect.put("user_id", "2");
        collect.put("token", token);
        collect.put("id", "6");
        presenter.onAddCollectByUserId(collect);
        waitFor(() -> answers.data != null);
        // The count is unchanged after the collect, so it only changes when the push arrives.
        assertEquals("4", text(main, R.id.main_tv_num));

        push("GoodsOrder", "add", "6");
        // The unread count rises from 4 to 5, and the message tab shows the new trade message.
        waitFor(() -> "5".equals(text(main, R.id.main_tv_num))
                && text(main, R.id.message_ershou_tv_message).equals("李** 收藏了您的宝贝「飞利浦电动牙刷 全新未拆」"));
        // This push refreshes the screens but plays no sound.
        assertTrue(sounds().isEmpty());
    }

    @Test
    public void extrasThatAreNotJsonAreOnlyLogged() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clearing the broadcasts first leaves only the ones sent by the pushes below to be
        // checked at the end.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();

        push("报价已更新");
        // This JSON has no "content" field. It is logged like the text that is not JSON, and
        // nothing else happens.
        push("{\"controller\":\"Order\",\"action\":\"confirmOrder\"}");

        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("aaaa");
        // Each of the two pushes writes one entry under the "aaaa" tag. The first entry, from the
        // text that is not JSON, starts with the JSONException.
        assertEquals(2, logged.size());
        assertTrue(logged.get(0).msg.startsWith("processNotifyMessage: org.json.JSONException"));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(reviews().isEmpty());
        assertTrue(sounds().isEmpty());
        // Nothing was broadcast but the pushes themselves.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertTrue(sent.getAction(), sent.getAction().startsWith("cn.jpush.android.intent."));
        }
    }
}
