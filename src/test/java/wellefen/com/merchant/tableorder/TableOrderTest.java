/*
 * Robolectric tests for the table-order flow: available and busy tables, adding or re-pointing a
 * table's QR by scanning, a table's active orders, the cart with its KOTs and status changes,
 * checkout with a tip, the KOT slip, and the order report by date range. The camera is granted
 * before each test. Scans run the real scanner activity with a prepared text extra and pass its
 * result back to main as the answer to the screen's request. QR texts are a URL whose q parameter
 * is AesEncryption output of a payload with two fields split by "|". Checks read the views and the
 * test backend's tables, with qr() and record() finding rows by integer id.
 */
package wellefen.com.merchant.tableorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wellefen.com.merchant.AppTestHelper.row;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import wellefen.com.merchant.AppTestHelper;
import wellefen.com.merchant.LoggedInTest;
import wellefen.com.merchant.Login.LoginActivity;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AesEncryption;
import wellefen.com.merchant.Utils.SharePrefrancClass;
import wellefen.com.merchant.home.Activity.KotPdfGenerateActivity;
import wellefen.com.merchant.home.fragment.AddQrFragment;
import wellefen.com.merchant.home.fragment.CartFragment;
import wellefen.com.merchant.home.fragment.CustomerAvailableOrderFragment;
import wellefen.com.merchant.home.fragment.TableOrderFragment;

@RunWith(RobolectricTestRunner.class)
public class TableOrderTest extends LoggedInTest {
    /**
     * Extra key through which the scanner activity is handed the text it should report as scanned.
     */
    private static final String SCANNED = "com.blikoon.qrcodescanner.got_qr_scan_relult";

    @Before
    public void setUp() {
        // Granted before each test, so screens that open the scanner find the camera permission
        // already held.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private RecyclerView list(int id) {
        return current().getView().findViewById(id);
    }

    /**
     * Reads the given TextView of every adapter item, not only attached children, since row() lays
     * out each position before returning it.
     */
    private static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(rv, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /**
     * Returns -1 while no adapter is set, so waits can tell "not loaded yet" apart from "loaded
     * but empty".
     */
    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /**
     * First storeQrs row whose integer id matches, or null. record() does the same for any table.
     */
    private JsonObject qr(int id) {
        for (JsonObject q : backend.store().table("storeQrs")) {
            if (q.get("id").getAsInt() == id) {
                return q;
            }
        }
        return null;
    }

    private JsonObject record(String table, int id) {
        for (JsonObject r : backend.store().table(table)) {
            if (r.get("id").getAsInt() == id) {
                return r;
            }
        }
        return null;
    }

    /** Runs the scanner stand-in on the Intent the screen sent and hands its result back. */
    private void scan(String text) {
        // Takes the scanner request the screen started, copies it with the text extra and runs
        // QrCodeActivity through setup, so the activity sets its own result.
        Intent sent = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity scanner = Robolectric.buildActivity(com.blikoon.qrcodescanner.QrCodeActivity.class,
                new Intent(sent).putExtra(SCANNED, text)).setup().get();
        // The activity's result code and intent go back to main as the answer to the original
        // request.
        shadowOf(main).receiveResult(sent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        AppTestHelper.idle();
    }

    private static String qrText(String plain) {
        // The encrypted payload goes into q. The refusal test shows that a missing or unencrypted
        // q is rejected.
        return "https://table.example/order?q=" + AesEncryption.encrypt(plain);
    }

    /**
     * Opens the active orders of table vpa sharma.table1@bank, clicks the row whose label ends
     * with a space and the id, and waits for CartFragment to show KOT rows. For example, "Order
     * No: 101" ends with " 101".
     */
    private void openCart(String orderId) {
        Bundle args = new Bundle();
        args.putString("vpa", "sharma.table1@bank");
        AppTestHelper.navigate(main, R.id.navigation_invoice_order, args);
        AppTestHelper.idleUntil(() -> count(list(R.id.recycler_invoiceorder_list)) > 0);
        RecyclerView rv = list(R.id.recycler_invoiceorder_list);
        for (int i = 0; i < count(rv); i++) {
            if (((TextView) row(rv, i).findViewById(R.id.orderIdTV)).getText().toString().endsWith(" " + orderId)) {
                row(rv, i).performClick();
            }
        }
        AppTestHelper.idle();
        AppTestHelper.idleUntil(() -> current() instanceof CartFragment && count(list(R.id.recycler_invoice)) > 0);
    }

    @Test
    public void availableTablesMoveToBusyAndBack() {
        AppTestHelper.navigate(main, R.id.navigation_order, null);
        AppTestHelper.idleUntil(() -> count(list(R.id.customer_recycle)) == 2);
        RecyclerView rv = list(R.id.customer_recycle);
        // The available screen lists tables 1 and 2; table 3 appears on the busy screen.
        assertEquals(List.of("Table 1", "Table 2"), texts(rv, R.id.table_text));

        // Marking row 0 busy sets table 1's tableStatus to 1 and drops it from the available list.
        row(rv, 0).findViewById(R.id.busy).performClick();
        AppTestHelper.idleUntil(() -> count(list(R.id.customer_recycle)) == 1);
        assertEquals(1, qr(1).get("tableStatus").getAsInt());
        assertEquals(List.of("Table 2"), texts(list(R.id.customer_recycle), R.id.table_text));

        AppTestHelper.navigate(main, R.id.navigation_busy_order, null);
        AppTestHelper.idleUntil(() -> count(list(R.id.customer_recycle)) == 2);
        rv = list(R.id.customer_recycle);
        // The busy screen now lists table 1 beside table 3.
        assertEquals(List.of("Table 1", "Table 3"), texts(rv, R.id.table_text));
        // Making it available sets tableStatus back to 0 and removes it from the busy list.
        row(rv, 0).findViewById(R.id.available).performClick();
        AppTestHelper.idleUntil(() -> count(list(R.id.customer_recycle)) == 1);
        assertEquals(0, qr(1).get("tableStatus").getAsInt());
        assertEquals(List.of("Table 3"), texts(list(R.id.customer_recycle), R.id.table_text));
    }

    @Test
    public void scanAddsTableAndRescanUpdatesIt() {
        AppTestHelper.navigate(main, R.id.navigation_order, null);
        AppTestHelper.idleUntil(() -> count(list(R.id.customer_recycle)) == 2);
        current().getView().findViewById(R.id.add_Qr).performClick();
        // Payload "r|sharma5" shows on the add screen as vpa sharma5.getepay@rbl.
        scan(qrText("r|sharma5"));
        AddQrFragment add = (AddQrFragment) current();
        assertEquals("sharma5.getepay@rbl", ((TextView) add.getView().findViewById(R.id.qr_vpa)).getText().toString());
        ((EditText) add.getView().findViewById(R.id.qr_title)).setText("Table 5");
        ((EditText) add.getView().findViewById(R.id.qr_seats)).setText("3");
        add.getView().findViewById(R.id.qr_save).performClick();
        AppTestHelper.idleUntil(() -> current() instanceof CustomerAvailableOrderFragment && count(list(R.id.customer_recycle)) == 3);
        // The new QR gets id 5, and its seat count is stored in the field "sheets".
        JsonObject added = qr(5);
        assertEquals("sharma5.getepay@rbl", added.get("vpa").getAsString());
        assertEquals(3, added.get("sheets").getAsInt());
        assertEquals(List.of("Table 1", "Table 2", "Table 5"), texts(list(R.id.customer_recycle), R.id.table_text));

        // a rescan from a row keeps the row's title, seats and id and takes the new vpa
        row(list(R.id.customer_recycle), 1).findViewById(R.id.card_table_edit).performClick();
        // For payload "p|counter9@upi", the vpa shown is the second field as it is.
        scan(qrText("p|counter9@upi"));
        add = (AddQrFragment) current();
        assertEquals("Table 2", ((EditText) add.getView().findViewById(R.id.qr_title)).getText().toString());
        add.getView().findViewById(R.id.qr_save).performClick();
        AppTestHelper.idleUntil(() -> current() instanceof CustomerAvailableOrderFragment && count(list(R.id.customer_recycle)) == 3);
        assertEquals("counter9@upi", qr(2).get("vpa").getAsString());
        assertEquals(2, qr(2).get("sheets").getAsInt());
        // Still five QR rows: the rescan updated id 2 in place rather than inserting a new one.
        assertEquals(5, backend.store().table("storeQrs").size());
    }

    @Test
    public void scanWithoutAValidPayloadIsRefused() {
        // no payload, a payload that does not decrypt and one without the "|" between its fields,
        // from the add button and from a row, on both table screens
        String[] scans = {"upi://pay?pa=someone@bank", "https://table.example/order?q=notencrypted", qrText("r")};
        for (int screen : new int[]{R.id.navigation_order, R.id.navigation_busy_order}) {
            AppTestHelper.navigate(main, screen, null);
            AppTestHelper.idleUntil(() -> count(list(R.id.customer_recycle)) > 0);
            Fragment shown = current();
            for (String text : scans) {
                for (View opener : new View[]{shown.getView().findViewById(R.id.add_Qr),
                        row(list(R.id.customer_recycle), 0).findViewById(R.id.card_table_edit)}) {
                    // Clearing toasts first means the toast checked comes from this scan alone.
                    ShadowToast.reset();
                    opener.performClick();
                    scan(text);
                    // The scanned text is the assertion message, so a failure names its case.
                    assertEquals(text, "Please scan a valid QR", ShadowToast.getTextOfLatestToast());
                    // The same fragment instance staying current shows no add screen was opened.
                    assertSame(shown, current());
                }
            }
        }
    }

    @Test
    public void addQrNeedsTitleAndSeats() {
        Bundle args = new Bundle();
        args.putString("vpa", "sharma5.getepay@rbl");
        args.putString("title", "");
        args.putString("seats", "");
        // Empty title, seats and id describe a fresh add. Only the title is filled afterwards, so
        // the missing seats block the insertUpdateStoreQr call.
        args.putString("id", "");
        AppTestHelper.navigate(main, R.id.navigation_AddQrFragment, args);
        ((EditText) current().getView().findViewById(R.id.qr_title)).setText("Table 5");
        current().getView().findViewById(R.id.qr_save).performClick();
        AppTestHelper.idle();
        assertEquals("Please enter table name and seats", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastBody("api/storeqr/insertUpdateStoreQr"));
    }

    @Test
    public void expiredSessionLogsOut() {
        // Without a token the table load shows an AlertDialog, and its positive button must start
        // LoginActivity.
        backend.store().dropToken(AppTestHelper.USERNAME);
        AppTestHelper.navigate(main, R.id.navigation_order, null);
        AppTestHelper.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestHelper.idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tableOrdersListNewestFirst() {
        AppTestHelper.navigate(main, R.id.navigation_order, null);
        AppTestHelper.idleUntil(() -> count(list(R.id.customer_recycle)) == 2);
        // The cardView of table 1 opens TableOrderFragment with that table's active orders.
        row(list(R.id.customer_recycle), 0).findViewById(R.id.cardView).performClick();
        AppTestHelper.idle();
        assertTrue(current() instanceof TableOrderFragment);
        AppTestHelper.idleUntil(() -> count(list(R.id.recycler_invoiceorder_list)) > 0);
        // order 104 of this table is completed, so it is not active any more
        assertEquals(List.of("Order No: 102", "Order No: 101"), texts(list(R.id.recycler_invoiceorder_list), R.id.orderIdTV));
        // The active-order request carries table 1's vpa as vpaId.
        assertEquals("sharma.table1@bank", backend.lastBody("merchant/activeMerchantOrderListByVpaId").get("vpaId").getAsString());
    }

    @Test
    public void cartShowsKotsAndChangesItemAndOrderStatus() {
        openCart("101");
        View cart = current().getView();
        assertEquals("Rahul Verma", ((TextView) cart.findViewById(R.id.customerNamer)).getText().toString());
        // Before any change, the two KOTs together come to 590.
        assertEquals("₹ 590.0", ((TextView) cart.findViewById(R.id.totalAmt)).getText().toString());
        RecyclerView kots = list(R.id.recycler_invoice);
        assertEquals(List.of("KOT No: 101-1", "KOT No: 101-2"), texts(kots, R.id.kotNumbTV));

        // reject the biryani of the second KOT
        RecyclerView items = row(kots, 1).findViewById(R.id.recycler_cartKotItem);
        row(items, 0).findViewById(R.id.reject).performClick();
        // The total falls from 590 to 330 once the reject lands, so the rejected item counted 260.
        AppTestHelper.idleUntil(() -> "₹ 330.0".equals(((TextView) current().getView().findViewById(R.id.totalAmt)).getText().toString()));
        // The rejected item is orderItems id 3, now with status 2.
        assertEquals(2, record("orderItems", 3).get("status").getAsInt());

        Spinner status = current().getView().findViewById(R.id.statusSpinner);
        // Status position 0 accepts the order and sets orderStatus 2.
        status.setSelection(0);
        assertTrue(AppTestHelper.idleUntil(() -> "Order has been accepted".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(2, record("tableOrders", 101).get("orderStatus").getAsInt());
        // the accept reloads the order: let that answer land before the next pick
        long reloaded = System.currentTimeMillis() + 500;
        AppTestHelper.idleUntil(() -> System.currentTimeMillis() > reloaded);
        // The latest dialog must also be closed before the next pick, so the reload cannot undo
        // it.
        assertTrue(AppTestHelper.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));

        ((Spinner) current().getView().findViewById(R.id.statusSpinner)).setSelection(1);
        assertTrue(AppTestHelper.idleUntil(() -> current() instanceof CustomerAvailableOrderFragment));
        assertEquals(3, record("tableOrders", 101).get("orderStatus").getAsInt());
    }

    @Test
    public void kotOpensItsSlip() {
        openCart("101");
        row(list(R.id.recycler_invoice), 0).findViewById(R.id.downloadKotCartIMG).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        // Robolectric records the slip's start intent without launching it, so the test starts
        // KotPdfGenerateActivity itself with that intent.
        KotPdfGenerateActivity kot = AppTestHelper.start(KotPdfGenerateActivity.class, sent);
        assertEquals("KOT - 101-1", ((TextView) kot.findViewById(R.id.kotNumbPdfTV)).getText().toString());
        assertEquals("Table : 1", ((TextView) kot.findViewById(R.id.tableNumKotPdfTV)).getText().toString());
        assertEquals("GST No : 27ABCDE1234F1Z5", ((TextView) kot.findViewById(R.id.gstKotPdfTV)).getText().toString());
        RecyclerView rv = kot.findViewById(R.id.kotItemsRecycler);
        // An item's add-on follows its name on a new line, prefixed "+ ".
        assertEquals(List.of("Paneer Tikka\n+ Extra cheese", "Butter Naan"), texts(rv, R.id.kotItemNameTV));
    }

    /** Places table 102's order for cash and returns the bill dialog that checkout opens. */
    private Dialog placeOrder() {
        SharePrefrancClass.getInstance(main).savePref("lat", "18.52");
        SharePrefrancClass.getInstance(main).savePref("lon", "73.85");
        openCart("102");
        ((Spinner) current().getView().findViewById(R.id.paymentmethodspinner)).setSelection(0);
        // Payment position 0 is cash, as the stored paymentType "Cash" confirms.
        current().getView().findViewById(R.id.btn_placeorder).performClick();
        // Waits for the dialog that holds totalamountval, since another dialog may be the latest
        // one first.
        AppTestHelper.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.totalamountval) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void placeOrderChecksOutAndRecordsThePayment() {
        Dialog bill = placeOrder();
        // 180 of dosa + 5% GST
        assertEquals("₹ 189.0", ((TextView) bill.findViewById(R.id.totalamountval)).getText().toString());
        // Confirming records one payment for order 102 and moves the order to orderStatus 4.
        bill.findViewById(R.id.okButton).performClick();
        AppTestHelper.idleUntil(() -> !backend.store().table("orderPayments").isEmpty());
        JsonObject paid = backend.store().table("orderPayments").get(0);
        assertEquals("102", paid.get("orderId").getAsString());
        assertEquals("Cash", paid.get("paymentType").getAsString());
        assertEquals("189.0", paid.get("amount").getAsString());
        assertEquals(4, record("tableOrders", 102).get("orderStatus").getAsInt());
    }

    @Test
    public void secondTipReplacesTheFirstAndAnUntickedDonationIsNotPaid() {
        Dialog bill = placeOrder();
        // The second tip replaces the first: 189 + 30 = 219, not 189 + 20 + 30 = 239.
        for (String tip : new String[]{"20", "30"}) {
            bill.findViewById(R.id.tipval).performClick();
            AppTestHelper.idle();
            Dialog tipDialog = ShadowDialog.getLatestDialog();
            ((EditText) tipDialog.findViewById(R.id.addTipText)).setText(tip);
            tipDialog.findViewById(R.id.okButton).performClick();
        }
        assertEquals("₹219.0", ((TextView) bill.findViewById(R.id.totalamountval)).getText().toString());
        bill.findViewById(R.id.okButton).performClick();
        AppTestHelper.idleUntil(() -> !backend.store().table("orderPayments").isEmpty());
        JsonObject paid = backend.store().table("orderPayments").get(0);
        assertEquals("219.0", paid.get("amount").getAsString());
        assertEquals("30", paid.get("tip").getAsString());
        // The donation box was never ticked, so the recorded donation amount is 0.
        assertEquals(0.0, paid.get("donationAmt").getAsDouble(), 0.0);
    }

    @Test
    public void orderReportListsItemsOfTheRangeAndRequestsItsFile() {
        AppTestHelper.navigate(main, R.id.navigation_orderhistory_fragment, null);
        AppTestHelper.idleUntil(() -> count(list(R.id.orderHistoryRecycler)) > 0);
        // today: orders 102 and 101 with four items
        assertEquals(List.of("102", "101", "101", "101"), texts(list(R.id.orderHistoryRecycler), R.id.orderId));

        // Moving the from-date three days back widens the list from four items to six.
        LocalDate from = LocalDate.now().minusDays(3);
        AppTestHelper.pickDate(current().getView().findViewById(R.id.fromdate_transction), from);
        AppTestHelper.idleUntil(() -> count(list(R.id.orderHistoryRecycler)) == 6);
        List<String> modes = texts(list(R.id.orderHistoryRecycler), R.id.paymentMode);
        // An order still open shows "Order not completed" in place of a payment mode; the oldest
        // item was paid by QR.
        assertEquals("Order not completed", modes.get(0));
        assertEquals("QR", modes.get(5));

        current().getView().findViewById(R.id.download).performClick();
        AppTestHelper.idleUntil(() -> !backend.store().table("reportFiles").isEmpty());
        // The stored daterange is the from-date text, "-", then the to-date text, as shown on
        // screen.
        String range = backend.store().table("reportFiles").get(0).get("daterange").getAsString();
        assertEquals(((TextView) current().getView().findViewById(R.id.fromdate_transction)).getText() + "-"
                + ((TextView) current().getView().findViewById(R.id.todat_transaction)).getText(), range);
        assertTrue(AppTestHelper.idleUntil(() -> "Report Downloaded Successfully".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void orderReportRangeWithoutOrdersShowsNone() {
        AppTestHelper.navigate(main, R.id.navigation_orderhistory_fragment, null);
        assertTrue(AppTestHelper.idleUntil(() -> count(list(R.id.orderHistoryRecycler)) > 0));
        // Both ends are moved into a range with no orders, with settle letting the first date's
        // reload finish before the second pick.
        AppTestHelper.pickDate(current().getView().findViewById(R.id.fromdate_transction), LocalDate.now().minusDays(40));
        AppTestHelper.settle();
        AppTestHelper.pickDate(current().getView().findViewById(R.id.todat_transaction), LocalDate.now().minusDays(30));
        assertTrue(AppTestHelper.idleUntil(() -> "Not found".equals(ShadowToast.getTextOfLatestToast())));
        // The empty answer leaves no rows and shows a "Not found" toast.
        assertEquals(0, list(R.id.orderHistoryRecycler).getChildCount());
    }
}
