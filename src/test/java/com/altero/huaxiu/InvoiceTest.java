/*
 * Follows the invoice flow reached from the Me tab: the invoiceable orders, choosing them, issuing
 * an electronic invoice with optional details, the history and its details, reopening an issued
 * invoice, and the form's own field checks. openInvoices walks from MainActivity through my orders
 * to IssueInvoicectivity. Every later screen is built from the intent its predecessor started, so
 * the steps must run in the order a user takes them. Within a test the server keeps what was
 * submitted: invoiced orders leave the select list, the last title fills the next form, and
 * reopening changes the history state. tearDown stops the server so each test starts from the same
 * data.
 */
package com.altero.huaxiu;

import static com.altero.huaxiu.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.altero.huaxiu.view.activity.InvoiceBangzhuActivity;
import com.altero.huaxiu.view.activity.InvoiceDetailsActivity;
import com.altero.huaxiu.view.activity.InvoiceHistoryActivity;
import com.altero.huaxiu.view.activity.InvoiceMoreMessageActivity;
import com.altero.huaxiu.view.activity.InvoiceOrderActivity;
import com.altero.huaxiu.view.activity.IssueElectronicInvoiceActivity;
import com.altero.huaxiu.view.activity.IssueInvoicectivity;
import com.altero.huaxiu.view.activity.MainActivity;
import com.altero.huaxiu.view.activity.MyOrderListActivity;
import com.altero.huaxiu.view.activity.ReopenInvoiceActivity;
import com.altero.huaxiu.view.activity.SelectInvoiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Invoices: invoiceable orders, choosing, issuing with the optional details, history, details, reopening, help. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    /**
     * Started fresh for each test, so invoices issued in one test are not seen by another.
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

    /** The invoice screen, opened from the Me tab through my orders, as the user does. */
    private static IssueInvoicectivity openInvoices() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.rb4.performClick();
        // The order list is the way into invoices; its fapiao entry opens IssueInvoicectivity.
        main.findViewById(R.id.my_rl_dingdan).performClick();
        MyOrderListActivity orders = next(main, MyOrderListActivity.class);
        orders.findViewById(R.id.theorderdetails_tv_fapiao).performClick();
        return next(orders, IssueInvoicectivity.class);
    }

    /**
     * Builds a new history activity on each call, which is how the state changed by a reopen
     * request gets seen.
     */
    private static InvoiceHistoryActivity openHistory(IssueInvoicectivity invoices) {
        invoices.findViewById(R.id.issueinvoice_rl_history).performClick();
        return next(invoices, InvoiceHistoryActivity.class);
    }

    @Test
    public void chosenOrdersAreInvoicedAndLeaveTheList() {
        IssueInvoicectivity invoices = openInvoices();
        // The help entry only has to start InvoiceBangzhuActivity.
        invoices.findViewById(R.id.issueinvoice_rl_bangzhu).performClick();
        next(invoices, InvoiceBangzhuActivity.class);

        invoices.findViewById(R.id.issueinvoice_rl_toselectinvoice).performClick();
        SelectInvoiceActivity select = next(invoices, SelectInvoiceActivity.class);
        RecyclerView list = select.findViewById(R.id.selectinvoice_rv);
        // Rows start at 1 (0 is the refresh header): the two paid orders not invoiced yet.
        assertEquals("50.00元", text(row(list, 1), R.id.select_invoice_item_tv_money));
        assertEquals("60.00元", text(row(list, 2), R.id.select_invoice_item_tv_money));
        // The all box and the row ticks must stay consistent in both directions, which the steps
        // below check.
        CheckBox all = select.findViewById(R.id.selectinvoice_cb);
        // The first order, then all, then not the first: the ticks, the footer and the selection agree.
        row(list, 1).performClick();
        all.performClick();
        row(list, 1).performClick();
        // Trace: ticking row 1 gives {1}, all gives {1,2}, unticking row 1 gives {2}, so all is
        // cleared and the footer shows one order of 60.0.
        assertFalse(((CheckBox) row(list, 1).findViewById(R.id.select_invoice_item_cb)).isChecked());
        assertTrue(((CheckBox) row(list, 2).findViewById(R.id.select_invoice_item_cb)).isChecked());
        assertFalse(all.isChecked());
        assertEquals("1个订单", text(select, R.id.selectinvoice_tv_quantity));
        assertEquals("60.0", text(select, R.id.selectinvoice_tv_money));
        // Ticking row 1 again selects both orders, which ticks all on its own and totals 50 + 60 =
        // 110.0.
        row(list, 1).performClick();
        assertEquals("2个订单", text(select, R.id.selectinvoice_tv_quantity));
        assertTrue(all.isChecked());
        assertEquals("110.0", text(select, R.id.selectinvoice_tv_money));
        // The selectinvoice_tv_invoice text is visible while orders are chosen.
        assertEquals(View.VISIBLE, select.findViewById(R.id.selectinvoice_tv_invoice).getVisibility());
        select.findViewById(R.id.selectinvoice_bt_next).performClick();
        IssueElectronicInvoiceActivity issue = next(select, IssueElectronicInvoiceActivity.class);
        // The selected total is carried over to the issue form as 110.0元.
        assertEquals("110.0元", text(issue, R.id.issueelectronicinvoice_tv_invoicemoney));
        // The title last used fills the form.
        waitFor(() -> text(issue, R.id.issueelectronicinvoice_et_invoicetitle).equals("张三"));
        // The e-mail is filled from the same last-used values as the title.
        assertEquals("zhangsan@example.com", text(issue, R.id.issueelectronicinvoice_et_email));

        // The optional details come back from their screen.
        issue.findViewById(R.id.issueelectronicinvoice_ll_moremessage).performClick();
        // The intent is kept so the result can later be delivered back against it.
        Intent moreIntent = shadowOf(issue).getNextStartedActivity();
        InvoiceMoreMessageActivity more = Robolectric.buildActivity(InvoiceMoreMessageActivity.class, moreIntent).setup().get();
        type(more, R.id.invoicemoremessage_et_site, "杭州市西湖区文三路100号");
        type(more, R.id.invoicemoremessage_et_phone, "0571-88880000");
        more.findViewById(R.id.invoicemoremessage_bt_next).performClick();
        assertTrue(more.isFinishing());
        // receiveResult hands the finished screen's result intent to issue, which then counts two
        // of its five optional fields as filled.
        shadowOf(issue).receiveResult(moreIntent, Activity.RESULT_OK, shadowOf(more).getResultIntent());
        assertEquals("共5项  已填写2项", text(issue, R.id.issueelectronicinvoice_tv_moremessage));

        // Switching to the enterprise kind brings in the tax number field, filled just below.
        issue.findViewById(R.id.issueelectronicinvoice_cb_enterprise).performClick();
        type(issue, R.id.issueelectronicinvoice_et_invoicetitle, "杭州某某科技有限公司");
        type(issue, R.id.issueelectronicinvoice_et_dutyparagraph, "91330106MA2B000001");
        assertEquals("提交成功，发票将发送至您的邮箱",
                clickForToast(issue.findViewById(R.id.issueelectronicinvoice_bt_next)));
        // On success the result panel issueelectronicinvoice_rl becomes visible, holding the link
        // to the history.
        assertEquals(View.VISIBLE, issue.findViewById(R.id.issueelectronicinvoice_rl).getVisibility());

        // The history shows it first, applied for; its details hold what was given and its two orders.
        issue.findViewById(R.id.issueelectronicinvoice_tv_chakan).performClick();
        InvoiceHistoryActivity history = next(issue, InvoiceHistoryActivity.class);
        View first = row(history.findViewById(R.id.invoicehistory_rv), 0);
        // The new invoice is row 0 of the history, applied for, with the 110.00元 total.
        assertEquals("申请中", text(first, R.id.invoicehistory_item_tv_state));
        assertEquals("110.00元", text(first, R.id.invoicehistory_item_tv_money));
        first.findViewById(R.id.invoicehistory_item_rl).performClick();
        InvoiceDetailsActivity details = next(history, InvoiceDetailsActivity.class);
        waitFor(() -> text(details, R.id.invoicedetails_tv_state).equals("申请中"));
        assertEquals("杭州某某科技有限公司", text(details, R.id.invoicedetails_tv_name));
        assertEquals("91330106MA2B000001", text(details, R.id.invoicedetails_tv_dutyparagraph));
        assertEquals("杭州市西湖区文三路100号", text(details, R.id.invoicedetails_tv_site));
        assertEquals("0571-88880000", text(details, R.id.invoicedetails_tv_phone));
        assertEquals("1张发票，含2个订单", text(details, R.id.invoicedetails_tv_invoicechakan));
        details.findViewById(R.id.invoicedetails_ll_invoicechakan).performClick();
        InvoiceOrderActivity covered = next(details, InvoiceOrderActivity.class);
        RecyclerView coveredList = covered.findViewById(R.id.invoiceorder_rv);
        // Reaching row 1 makes sure the list has loaded before the adapter count of two covered
        // orders is read.
        row(coveredList, 1);
        assertEquals(2, coveredList.getAdapter().getItemCount());

        // The invoiced orders have left the invoiceable list.
        invoices.findViewById(R.id.issueinvoice_rl_toselectinvoice).performClick();
        SelectInvoiceActivity again = next(invoices, SelectInvoiceActivity.class);
        // Both orders are now invoiced, so the wait is for selectinvoice_ll to become visible on
        // the emptied list.
        waitFor(() -> again.findViewById(R.id.selectinvoice_ll).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anIssuedInvoiceShowsItsPictureAndIsReopened() {
        IssueInvoicectivity invoices = openInvoices();
        InvoiceHistoryActivity history = openHistory(invoices);
        View first = row(history.findViewById(R.id.invoicehistory_rv), 0);
        // In this test's data, the first history row is an invoice that has already been issued.
        assertEquals("已开票", text(first, R.id.invoicehistory_item_tv_state));

        first.findViewById(R.id.invoicehistory_item_rl).performClick();
        InvoiceDetailsActivity details = next(history, InvoiceDetailsActivity.class);
        waitFor(() -> text(details, R.id.invoicedetails_tv_state).equals("已开票"));
        details.findViewById(R.id.invoicedetails_ll_chakan).performClick();
        // The issued invoice's picture is shown in a dialog.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The row's button opens the reopen form, pre-filled with the e-mail last used.
        first.findViewById(R.id.invoicehistory_item_bt_next).performClick();
        ReopenInvoiceActivity reopen = next(history, ReopenInvoiceActivity.class);
        assertEquals("zhangsan@example.com", text(reopen, R.id.reopeninvoice_et_email));
        type(reopen, R.id.reopeninvoice_et_email, "zhangsan@work.example.com");
        // A successful request shows its toast and finishes the reopen screen.
        assertEquals("重发申请已提交", clickForToast(reopen.findViewById(R.id.reopeninvoice_bt_next)));
        assertTrue(reopen.isFinishing());

        // The history opened again shows the new state, and a second request is refused.
        InvoiceHistoryActivity history2 = openHistory(invoices);
        View again = row(history2.findViewById(R.id.invoicehistory_rv), 0);
        // The reopened invoice's row now shows the reopen state.
        assertEquals("重发发票申请", text(again, R.id.invoicehistory_item_tv_state));
        again.findViewById(R.id.invoicehistory_item_bt_next).performClick();
        ReopenInvoiceActivity twice = next(history2, ReopenInvoiceActivity.class);
        // The e-mail changed above is remembered for the next reopen form.
        assertEquals("zhangsan@work.example.com", text(twice, R.id.reopeninvoice_et_email));
        assertEquals("您已申请重发，请耐心等待", clickForToast(twice.findViewById(R.id.reopeninvoice_bt_next)));
        // A refused second request leaves the screen open.
        assertFalse(twice.isFinishing());
    }

    @Test
    public void anInvoiceNeedsTheFieldsTheFormChecks() {
        // Built directly with the extras the issue form reads, order id 5 and money 60.0, rather
        // than through the select screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IssueElectronicInvoiceActivity.class);
        intent.putExtra("id", "5");
        intent.putExtra("money", "60.0");
        IssueElectronicInvoiceActivity issue = Robolectric.buildActivity(IssueElectronicInvoiceActivity.class, intent).setup().get();
        waitFor(() -> text(issue, R.id.issueelectronicinvoice_et_invoicetitle).equals("张三"));
        EditText title = issue.findViewById(R.id.issueelectronicinvoice_et_invoicetitle);
        EditText tax = issue.findViewById(R.id.issueelectronicinvoice_et_dutyparagraph);
        EditText email = issue.findViewById(R.id.issueelectronicinvoice_et_email);
        View submit = issue.findViewById(R.id.issueelectronicinvoice_bt_next);

        // The form: title and e-mail for both kinds, the tax number for an enterprise.
        title.setText("");
        // Clearing the pre-filled title brings up the generic missing-data message.
        assertEquals("请填写数据后再进行提交。", clickForToast(submit));
        issue.findViewById(R.id.issueelectronicinvoice_cb_enterprise).performClick();
        title.setText("杭州某某科技有限公司");
        // An enterprise with a title but no tax number gets its own message.
        assertEquals("税号不能为空。", clickForToast(submit));
        // The stand-in: an e-mail it can send to.
        tax.setText("91330106MA2B000001");
        email.setText("zhangsan");
        // The e-mail format is checked only once the title and tax number pass.
        assertEquals("邮箱格式不正确", clickForToast(submit));
        email.setText("finance@example.com");
        assertEquals("提交成功，发票将发送至您的邮箱", clickForToast(submit));
        // An order already invoiced can't be invoiced again.
        assertEquals("订单不存在或已开票", clickForToast(submit));

        // The next form is filled with the enterprise title just given.
        IssueElectronicInvoiceActivity next = Robolectric.buildActivity(IssueElectronicInvoiceActivity.class, intent).setup().get();
        // The new form waits for the enterprise title, then also holds the tax number and e-mail,
        // with the tax row visible.
        waitFor(() -> text(next, R.id.issueelectronicinvoice_et_invoicetitle).equals("杭州某某科技有限公司"));
        assertEquals("91330106MA2B000001", text(next, R.id.issueelectronicinvoice_et_dutyparagraph));
        assertEquals("finance@example.com", text(next, R.id.issueelectronicinvoice_et_email));
        assertEquals(View.VISIBLE, next.findViewById(R.id.issueelectronicinvoice_ll_dutyparagraph).getVisibility());
    }
}
