/*
 * Tests the order flows as a logged-in user against a stub server that is started again for each
 * test. It covers the order tab's rows and the details screen's buttons per order state,
 * cancelling, deleting, tracking, evaluation, complaints and feedback. A row or screen is reduced
 * to an "offer" string, the state text followed by the labels of its visible actions, so one
 * string comparison checks a whole layout. rowIn finds rows by the prefix of that string, and the
 * details helpers return only once the order serial has loaded. The tests rely on the seeded
 * orders with ids 1 to 7 and on list sizes dropping as actions succeed.
 */
package com.altero.huaxiu;

import static com.altero.huaxiu.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.view.activity.ComplainActivity;
import com.altero.huaxiu.view.activity.EvaluateActivity;
import com.altero.huaxiu.view.activity.FeedbackActivity;
import com.altero.huaxiu.view.activity.MainActivity;
import com.altero.huaxiu.view.activity.MyOrderListActivity;
import com.altero.huaxiu.view.activity.TheorderdetailsActivity;
import com.altero.huaxiu.view.presenter.NewsPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/** The order jobs: the order tab, finished orders, details and tracking, cancelling, deleting, a master's
 *  request to give an order up, evaluations, complaints and feedback. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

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

    /** The order tab's list once it has loaded. */
    private static RecyclerView orderTab(MainActivity main) {
        // Switches tabs through the static rb3, then reads the list from this activity and waits
        // for at least one row.
        MainActivity.rb3.performClick();
        RecyclerView rv = main.findViewById(R.id.orderform_rv);
        waitFor(() -> count(rv) > 0);
        return rv;
    }

    /** What an order row shows: its state and the actions it offers. */
    private static String offer(View row) {
        // A row uses one of two layouts. A visible VIP layout gives "VIP " plus the state and, if
        // shown, the next button's label, e.g. "VIP 待支付 配件付款".
        if (row.findViewById(R.id.orderform_vip_item_rl).getVisibility() == View.VISIBLE) {
            View next = row.findViewById(R.id.orderform_vip_item_bt_next);
            return "VIP " + text(row, R.id.orderform_vip_item_tv_state)
                    + (next.getVisibility() == View.VISIBLE ? " " + text(row, R.id.orderform_vip_item_bt_next) : "");
        }
        StringBuilder s = new StringBuilder(text(row, R.id.orderform_item_tv_state));
        // Other rows give the state, then each visible action's text in this fixed order (phone,
        // site, time, evaluate), e.g. "待服务 联系师傅 修改地址 修改时间".
        for (int id : new int[]{R.id.orderform_item_iv_phone, R.id.orderform_item_bt_site,
                R.id.orderform_item_bt_time, R.id.orderform_item_bt_evaluate}) {
            View v = row.findViewById(id);
            if (v.getVisibility() == View.VISIBLE) s.append(' ').append(text(row, id));
        }
        return s.toString();
    }

    /** The list's first row whose offer starts so, or null. */
    private static View rowIn(RecyclerView rv, String offer) {
        for (View row : rows(rv)) {
            // This is a prefix match on the first row found, so "待接单" never matches a VIP row,
            // because VIP offers start with "VIP ".
            if (offer(row).startsWith(offer)) return row;
        }
        return null;
    }

    /** Order details, once the order has loaded. */
    private static TheorderdetailsActivity details(Activity from) {
        // Builds the details screen that the given activity just started and waits for its serial
        // to show.
        TheorderdetailsActivity details = next(from, TheorderdetailsActivity.class);
        waitFor(() -> !text(details, R.id.theorderdetails_tv_serial).isEmpty());
        return details;
    }

    private static TheorderdetailsActivity details(String id) {
        // Opens the details straight from an order id in the "id" extra, without going through any
        // list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TheorderdetailsActivity.class).putExtra("id", id);
        TheorderdetailsActivity details = Robolectric.buildActivity(TheorderdetailsActivity.class, intent).setup().get();
        waitFor(() -> !text(details, R.id.theorderdetails_tv_serial).isEmpty());
        return details;
    }

    /** What the details screen shows of the order's state and the actions it offers. */
    private static String detailsOffer(String id) {
        TheorderdetailsActivity a = details(id);
        StringBuilder s = new StringBuilder(text(a, R.id.theorderdetails_tv_state));
        for (int vid : new int[]{R.id.theorderdetails_bt_phone, R.id.theorderdetails_bt_time, R.id.theorderdetails_bt_site,
                R.id.theorderdetails_bt_canel, R.id.theorderdetails_bt_update_evaluate, R.id.theorderdetails_bt_again,
                R.id.theorderdetails_bt_pingjia, R.id.theorderdetails_iv_gengduo}) {
            View v = a.findViewById(vid);
            // isShown skips buttons inside hidden containers. Any view that is not a TextView,
            // here the more icon, is written as "更多".
            if (v.isShown()) s.append(' ').append(v instanceof TextView ? text(a, vid) : "更多");
        }
        return s.toString();
    }

    @Test
    public void theOrderTabAndTheDetailsOfferEachStatesActions() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> offers = new ArrayList<>();
        for (View row : rows(orderTab(main))) offers.add(offer(row));
        // The tab lists the seeded orders in this order, one offer per row.
        assertEquals("[VIP 待支付 配件付款, 待评价 评价, 待支付 付款, 服务中, 待服务 联系师傅 修改地址 修改时间, 待接单]",
                offers.toString());

        offers.clear();
        for (String id : new String[]{"1", "2", "3", "4", "5", "6", "7"}) offers.add(detailsOffer(id));
        // Orders 1 and 2 show an empty state text, so their offers start with the separating
        // space. Order 1 offers only cancelling, while order 2 also offers contacting the master
        // and changing the time and address.
        assertEquals("[ 取消订单,  联系师傅 修改时间 修改地址 取消订单, 服务中 联系师傅 更多, 待支付 联系师傅 付款 更多,"
                + " 待评价 评价 更多, 已完成 修改评价 更多, 已取消 删除订单]", offers.toString());

        // 联系师傅 from another number: one the server refuses shows why, a good one opens the dialer.
        TheorderdetailsActivity taken = details("2");
        // Order 2 is used because its details offer 联系师傅.
        taken.findViewById(R.id.theorderdetails_bt_phone).performClick();
        Dialog tel = ShadowDialog.getLatestDialog();
        tel.findViewById(R.id.tel_user_dialog_submit).performClick();
        ((TextView) tel.findViewById(R.id.tel_user_dialog_phonenummber)).setText("23800000001");
        // A number starting with 2 is refused with a format toast, and no activity is started.
        assertEquals("手机号格式不正确", clickForToast(tel.findViewById(R.id.tel_user_dialog_call)));
        assertNull(shadowOf(taken).getNextStartedActivity());
        taken.findViewById(R.id.theorderdetails_bt_phone).performClick();
        tel = ShadowDialog.getLatestDialog();
        tel.findViewById(R.id.tel_user_dialog_submit).performClick();
        ((TextView) tel.findViewById(R.id.tel_user_dialog_phonenummber)).setText("13900000009");
        tel.findViewById(R.id.tel_user_dialog_call).performClick();
        // peek waits without taking the intent, so getNextStartedActivity below still returns it.
        waitFor(() -> shadowOf(taken).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_DIAL, shadowOf(taken).getNextStartedActivity().getAction());
    }

    @Test
    public void aCancelledOrderLeavesTheOrderTab() {
        // A VIP order waiting for its master, placed as the VIP order screen places it.
        ask(NewsPresenter::onOrderVIPAdd, "store_id", "1", "service_time", "2030-01-01 10:00", "fitting", "0", "address_id", "1");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = orderTab(main);
        // Baseline for the three cancels below; each success must lower the count by one, to count
        // − 1, − 2 and − 3.
        int count = rv.getAdapter().getItemCount();

        // The tab cancels a waiting VIP order itself.
        assertEquals("订单已取消", clickForToast(rowIn(rv, "VIP 待接单 取消服务")
                .findViewById(R.id.orderform_vip_item_bt_next)));
        waitFor(() -> rv.getAdapter().getItemCount() == count - 1);
        assertNull(rowIn(rv, "VIP 待接单"));

        // A waiting order is cancelled in its details, which close and have the tab reload.
        rowIn(rv, "待接单").performClick();
        TheorderdetailsActivity details = details(main);
        assertEquals("订单已取消", clickForToast(details.findViewById(R.id.theorderdetails_bt_canel)));
        assertTrue(details.isFinishing());
        waitFor(() -> rv.getAdapter().getItemCount() == count - 2);
        assertNull(rowIn(rv, "待接单"));

        // A taken order is cancelled after the details ask to confirm.
        rowIn(rv, "待服务").performClick();
        details = details(main);
        // For a taken order the cancel button opens a confirmation dialog, and the order is only
        // cancelled through that dialog's ios_dialog_next.
        details.findViewById(R.id.theorderdetails_bt_canel).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("订单已取消", clickForToast(confirm.findViewById(R.id.ios_dialog_next)));
        assertTrue(details.isFinishing());
        waitFor(() -> rv.getAdapter().getItemCount() == count - 3);
        assertNull(rowIn(rv, "待服务"));
    }

    @Test
    public void aDeletedOrderLeavesMyOrdersAndAFinishedOrderShowsItsTracking() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.rb4.performClick();
        main.findViewById(R.id.my_rl_dingdan).performClick();
        ActivityController<MyOrderListActivity> list = Robolectric.buildActivity(MyOrderListActivity.class,
                started(main, MyOrderListActivity.class)).setup();
        RecyclerView rv = list.get().findViewById(R.id.myorderlist_rv);
        // Waits until the adapter is set and holds three rows, before any load-more.
        waitFor(() -> rv.getAdapter() != null && rows(rv).size() == 3);

        // A finished order's details show its tracking.
        rowIn(rv, "已完成").performClick();
        TheorderdetailsActivity done = details(list.get());
        // Tapping the taken time of a finished order opens a popup whose list holds the order's
        // six tracking steps.
        done.findViewById(R.id.theorderdetails_tv_jiedantime).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow tracking = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView steps = tracking.getContentView().findViewById(R.id.ordertrackinfo_popup_rv);
        assertEquals(6, steps.getAdapter().getItemCount());

        // A cancelled order is deleted in its details; back in the list, after a load-more, it is gone.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        rowIn(rv, "已取消").performClick();
        TheorderdetailsActivity details = details(list.get());
        // For a cancelled order this button is the delete action ("删除订单" in the offers above), and
        // no confirmation dialog is shown.
        details.findViewById(R.id.theorderdetails_bt_canel).performClick();
        waitFor(details::isFinishing);
        // Replaying the list from pause to resume makes it reload, after which only 2 of the 3
        // rows remain.
        list.pause().stop().restart().resume();
        waitFor(() -> rows(rv).size() == 2);
        assertNull(rowIn(rv, "已取消"));
    }

    @Test
    public void anEvaluationNeedsARatingAndFinishesTheOrder() throws IOException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = orderTab(main);
        rowIn(rv, "待评价").findViewById(R.id.orderform_item_bt_evaluate).performClick();
        EvaluateActivity evaluate = next(main, EvaluateActivity.class);
        RecyclerView labels = evaluate.findViewById(R.id.evaluate_rv);
        // Waits for both the label list and the class name, so the screen has loaded before
        // anything is submitted.
        waitFor(() -> labels.getAdapter() != null
                && !text(evaluate, R.id.evaluate_tv_classname).isEmpty());

        // Submitting without a service rating is refused with this toast.
        assertEquals("请选择服务评级。", clickForToast(evaluate.findViewById(R.id.evaluate_bt_next)));

        evaluate.findViewById(R.id.evaluate_iv_youzhi).performClick();
        // Creates a label holder of view type 0, binds it to position 1 and clicks it, which
        // selects a label without waiting for the list's layout.
        RecyclerView.ViewHolder label = labels.getAdapter().createViewHolder(labels, 0);
        labels.getAdapter().bindViewHolder(label, 1);
        label.itemView.performClick();
        type(evaluate, R.id.evaluate_et, "修得很好");
        evaluate.findViewById(R.id.evaluate_rl_image).performClick();
        pickPicture(evaluate);
        // After one picture is picked, the picture list holds exactly one item.
        assertEquals(1, ((RecyclerView) evaluate.findViewById(R.id.evaluate_rv_image)).getAdapter().getItemCount());
        assertEquals("评价成功", clickForToast(evaluate.findViewById(R.id.evaluate_bt_next)));
        assertTrue(evaluate.isFinishing());
        // The evaluated order leaves the tab's 待评价 rows with no manual reload.
        waitFor(() -> rowIn(rv, "待评价") == null);

        // The finished order offers to change the evaluation, which opens with what was sent.
        TheorderdetailsActivity details = details("5");
        // Order 5 showed "待评价 评价 更多" in the details offers and now shows 已完成.
        assertEquals("已完成", text(details, R.id.theorderdetails_tv_state));
        details.findViewById(R.id.theorderdetails_bt_update_evaluate).performClick();
        EvaluateActivity change = next(details, EvaluateActivity.class);
        // The change screen opens filled with the text sent in the evaluation above.
        waitFor(() -> text(change, R.id.evaluate_et).equals("修得很好"));
    }

    @Test
    public void aComplaintNeedsATypeAndIsSentFromAnOrdersDetails() throws IOException {
        // Camera permission is granted up front for the picture step below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        rowIn(orderTab(main), "服务中").performClick();
        TheorderdetailsActivity details = details(main);
        details.findViewById(R.id.theorderdetails_iv_gengduo).performClick();
        // The more icon opens a popup whose button leads to the complaint screen.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.theorderdetails_popup_bt).performClick();
        ComplainActivity complain = next(details, ComplainActivity.class);

        // The phone field arrives filled with the logged-in user's number.
        assertEquals("13800000001", text(complain, R.id.feedback_et_phone));
        type(complain, R.id.feedback_et_content, "师傅迟到了一个小时");
        // Content alone is not enough; the complaint is refused until a type is chosen.
        assertEquals("请选择投诉类型", clickForToast(complain.findViewById(R.id.feedback_bt_next)));

        // Choosing feedback_rb2 supplies the complaint type that was missing above.
        complain.findViewById(R.id.feedback_rb2).performClick();
        complain.findViewById(R.id.placeanorder_rl_image).performClick();
        pickPicture(complain);
        assertEquals("投诉已提交，我们会尽快处理", clickForToast(complain.findViewById(R.id.feedback_bt_next)));
        assertTrue(complain.isFinishing());
    }

    @Test
    public void feedbackIsSentFromMe() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.rb4.performClick();
        main.findViewById(R.id.my_rl_fankui).performClick();
        FeedbackActivity feedback = next(main, FeedbackActivity.class);

        // Picks a feedback type, fills the content and phone, and adds a picture before
        // submitting.
        feedback.findViewById(R.id.feedback_rb3).performClick();
        type(feedback, R.id.feedback_et_content, "希望能按师傅评分排序");
        type(feedback, R.id.feedback_et_phone, "13800000001");
        feedback.findViewById(R.id.placeanorder_rl_image).performClick();
        pickPicture(feedback);
        assertEquals("感谢您的反馈", clickForToast(feedback.findViewById(R.id.feedback_bt_next)));
        assertTrue(feedback.isFinishing());
    }
}
