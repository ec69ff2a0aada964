/*
 * Robolectric tests, each logged in as the seed's first user against a fresh stub server, that
 * open the collections, history and poster screens and read what their lists show. rows lays a
 * RecyclerView out at a fixed size and skips its header and footer positions, and titles reads one
 * text view from each row it returns. collections waits until both of its tabs have either an
 * adapter or their empty image. Sharing is checked from the poster's popups and from hand-built
 * WeChat and Alipay replies.
 */
package com.altero.huaxiu;

import static com.altero.huaxiu.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.altero.huaxiu.apshare.ShareEntryActivity;
import com.altero.huaxiu.view.activity.MainActivity;
import com.altero.huaxiu.view.activity.MyCollectionActivity;
import com.altero.huaxiu.view.activity.MyHistoryActivity;
import com.altero.huaxiu.view.activity.ParticularsActivity;
import com.altero.huaxiu.view.activity.PosterActivity;
import com.altero.huaxiu.view.activity.UsedDealDetailsActivity;
import com.altero.huaxiu.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/** Collected services and goods, the browsing history, and sharing to WeChat and QQ. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        logIn();
        // Reset here and in tearDown, since state is static and the poster test leaves "wx_share"
        // in it.
        WXEntryActivity.state = "";
    }

    @After
    public void tearDown() {
        WXEntryActivity.state = "";
        server.stop();
    }

    /** The rows of a list with a refresh header (XRecyclerView), laid out. */
    private static List<View> rows(RecyclerView rv) {
        // Runs posted work first, so that an adapter change from a finished request is applied
        // before the layout.
        shadowOf(Looper.getMainLooper()).idle();
        // A fixed 1080x4000 size gives the list room to lay out every row, so that
        // findViewByPosition returns views instead of null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        // Position 0 is the refresh header and the last position is the footer; with 4 items, only
        // positions 1 and 2 are rows.
        for (int i = 1; i < rv.getAdapter().getItemCount() - 1; i++) {
            rows.add(rv.getLayoutManager().findViewByPosition(i));
        }
        return rows;
    }

    private static List<String> titles(RecyclerView rv, int titleId) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(rv)) titles.add(text(row, titleId));
        return titles;
    }

    private static boolean loaded(RecyclerView rv, View empty) {
        // Either an adapter or a visible empty image shows that the screen has had its answer.
        return rv.getAdapter() != null || empty.getVisibility() == View.VISIBLE;
    }

    /** Opens the collections from the Me tab, both tabs loaded. */
    private static MyCollectionActivity collections(MainActivity main) {
        main.findViewById(R.id.rl).performClick();
        MyCollectionActivity c = next(main, MyCollectionActivity.class);
        // Both pages load when the screen opens, so the services list and the goods list are
        // awaited together.
        waitFor(() -> loaded(c.findViewById(R.id.mycollection_rv), c.findViewById(R.id.mycollection_iv))
                && loaded(c.findViewById(R.id.used_store_rv), c.findViewById(R.id.used_store_iv)));
        return c;
    }

    private static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.rb4.performClick();
        return main;
    }

    @Test
    public void collectionsListTheServicesAndGoodsCollectedAndOpenThem() {
        MainActivity main = meTab();
        MyCollectionActivity c = collections(main);
        RecyclerView services = c.findViewById(R.id.mycollection_rv);
        assertEquals("[家庭日常保洁, 空调清洗]", titles(services, R.id.mycollection_item_tv_name).toString());
        rows(services).get(0).performClick();
        // Each row opens the details of its own item, passing the item's id as the "id" extra.
        assertEquals("7", started(c, ParticularsActivity.class).getStringExtra("id"));

        ((ViewPager) c.findViewById(R.id.mycollection_vp)).setCurrentItem(1);
        // After the switch to the second page, the goods list is read from that page.
        RecyclerView goods = c.findViewById(R.id.used_store_rv);
        assertEquals("[格力空调原装遥控器, 九成新美的落地扇]", titles(goods, R.id.usedstoreadapter_item_tv_message).toString());
        rows(goods).get(1).performClick();
        // The goods keep the server's order, so the second row is goods 1.
        assertEquals("1", started(c, UsedDealDetailsActivity.class).getStringExtra("id"));
    }

    @Test
    public void anItemCollectedInItsDetailsShowsInTheCollectionsAndLeavesThemWhenUncollected() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParticularsActivity.class)
                .putExtra("id", "4").putExtra("class_id", "31");
        ParticularsActivity service = Robolectric.buildActivity(ParticularsActivity.class, intent).setup().get();
        ImageView star = service.findViewById(R.id.placeanorder_iv_collect);
        // The wait ends once the loaded details have set this star image.
        waitFor(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.wujiaoxing);
        // Service 4 starts uncollected, so the click collects it.
        assertEquals("已收藏", clickForToast(star));

        Intent goodsIntent = new Intent(RuntimeEnvironment.getApplication(), UsedDealDetailsActivity.class)
                .putExtra("id", "7").putExtra("state", "1");
        UsedDealDetailsActivity goods = Robolectric.buildActivity(UsedDealDetailsActivity.class, goodsIntent).setup().get();
        waitFor(() -> !text(goods, R.id.useddealdetails_tv_site).isEmpty());
        // Goods 7 starts collected, so the click removes it.
        assertEquals("已取消收藏", clickForToast(goods.findViewById(R.id.useddealdetails_iv_collect)));

        MyCollectionActivity c = collections(meTab());
        // The newly collected service is listed first.
        assertEquals("[手机换屏, 家庭日常保洁, 空调清洗]",
                titles(c.findViewById(R.id.mycollection_rv), R.id.mycollection_item_tv_name).toString());
        assertEquals("[九成新美的落地扇]",
                titles(c.findViewById(R.id.used_store_rv), R.id.usedstoreadapter_item_tv_message).toString());

        // The star on the first details screen, which is still open, now uncollects service 4.
        assertEquals("已取消", clickForToast(star));
        c = collections(meTab());
        assertEquals("[家庭日常保洁, 空调清洗]",
                titles(c.findViewById(R.id.mycollection_rv), R.id.mycollection_item_tv_name).toString());
    }

    @Test
    public void aServiceViewedShowsFirstInTheHistoryAndClearingEmptiesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParticularsActivity.class)
                .putExtra("id", "8").putExtra("class_id", "24");
        // Just opening the details records service 8 in the history.
        Robolectric.buildActivity(ParticularsActivity.class, intent).setup();

        MainActivity main = meTab();
        main.findViewById(R.id.rl2).performClick();
        // The intent is kept so that more history screens can be built the same way.
        Intent toHistory = shadowOf(main).getNextStartedActivity();
        ActivityController<MyHistoryActivity> shown = Robolectric.buildActivity(MyHistoryActivity.class, toHistory).setup();
        MyHistoryActivity history = shown.get();
        RecyclerView rv = history.findViewById(R.id.myhistory_rv);
        waitFor(() -> rv.getAdapter() != null);
        // The most recently viewed service comes first.
        assertEquals("[全屋深度保洁, 空调清洗, 手机换屏]", titles(rv, R.id.myhistory_item_tv_name).toString());
        rows(rv).get(0).performClick();
        assertEquals("8", shadowOf(history).getNextStartedActivity().getStringExtra("id"));

        assertEquals("清空成功", clickForToast(history.findViewById(R.id.myhistory_iv_qingkong)));
        assertTrue(history.findViewById(R.id.myhistory_iv).isShown());
        assertFalse(rv.isShown());
        // A new screen that also shows the empty image confirms that the clearing reached the
        // server.
        MyHistoryActivity again = Robolectric.buildActivity(MyHistoryActivity.class, toHistory).setup().get();
        waitFor(() -> again.findViewById(R.id.myhistory_iv).isShown());

        // Its button goes back to the home tab.
        again.findViewById(R.id.myhistory_bt).performClick();
        assertTrue(again.isFinishing());
        // rb1 is the home tab's radio button, reached statically on MainActivity.
        assertTrue(MainActivity.rb1.isChecked());

        // A service viewed after the clearing shows when the cleared screen comes back.
        Robolectric.buildActivity(ParticularsActivity.class, intent).setup();
        // Taking the first history screen through stop and restart makes it show the history
        // again, which now holds only service 8.
        shown.pause().stop().restart().resume();
        waitFor(rv::isShown);
        assertEquals("[全屋深度保洁]", titles(rv, R.id.myhistory_item_tv_name).toString());
    }

    @Test
    public void aPosterSharedToQQEndsCancelledAndWeChatsAnswerToAShareIsShown() {
        MainActivity main = meTab();
        main.findViewById(R.id.my_rl_fenxiang).performClick();
        PosterActivity poster = next(main, PosterActivity.class);

        ShadowLog.clear();
        poster.findViewById(R.id.poster_bt_link).performClick();
        // The link button sets "wx_share" before anything is sent.
        assertEquals("wx_share", WXEntryActivity.state);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.poster_popup_iv_qq).performClick();
        assertFalse(popup.isShowing());
        // QQ's cancellation is only logged under tag aaa; ShadowLog was cleared above so that an
        // older entry cannot match.
        waitFor(() -> ShadowLog.getLogsForTag("aaa").stream().anyMatch(l -> l.msg.equals("QQ分享取消")));

        // The poster itself to WeChat: the SDK's request goes out (no WeChat here to take it).
        poster.findViewById(R.id.poster_bt_share).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.poster_popup_iv_wx).performClick();
        // Runs the posted work of the WeChat share request.
        shadowOf(Looper.getMainLooper()).idle();

        // WeChat's answers to a share (SendMessageToWX).
        SendMessageToWX.Resp answer = new SendMessageToWX.Resp();
        // A SendMessageToWX reply is not COMMAND_SENDAUTH, so WXEntryActivity treats it as a
        // share.
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        // Cleared so that the latest toast comes from this reply.
        ShadowToast.reset();
        WXEntryActivity done = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(answer, WXEntryActivity.class)).setup().get();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(done.isFinishing());
        // The same reply object is reused, now with the cancelled code.
        answer.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXEntryActivity cancelled = Robolectric.buildActivity(WXEntryActivity.class,
                fromWeChat(answer, WXEntryActivity.class)).setup().get();
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());

        // Alipay's answer to a share closes the screen registered for it.
        Intent alipay = new Intent(RuntimeEnvironment.getApplication(), ShareEntryActivity.class).putExtra("errCode", 0);
        assertTrue(Robolectric.buildActivity(ShareEntryActivity.class, alipay).setup().get().isFinishing());
    }
}
