/*
 * Robolectric tests that drive the merchant app's item, invoice, payment, PDF and sales-bill
 * screens through their real fragments, starting from the logged-in main activity supplied by
 * LoggedInTest. Each test navigates with AppTestHelper, types into views and clicks. It then waits
 * with idleUntil for a screen, count or toast, and checks the test backend's stored tables, its
 * recorded request bodies or the rendered rows. Common.productListToAddItems is static and shared:
 * the invoice form collects its item lines there, so it is cleared before every test.
 */
package wellefen.com.merchant.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wellefen.com.merchant.AppTestHelper.idle;
import static wellefen.com.merchant.AppTestHelper.rows;
import static wellefen.com.merchant.AppTestHelper.text;
import static wellefen.com.merchant.AppTestHelper.type;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.Backend;
import wellefen.com.merchant.AppTestHelper;
import wellefen.com.merchant.LoggedInTest;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.SharePrefrancClass;
import wellefen.com.merchant.home.fragment.InvoiceListPaidFragment;
import wellefen.com.merchant.home.fragment.Invoice_Detail_Fragment;
import wellefen.com.merchant.home.fragment.ItemEditEnabledDisabledList;
import wellefen.com.merchant.home.fragment.Merchantitem_Insert_Update;
import wellefen.com.merchant.home.fragment.QRListInvoiceFragment;

@RunWith(RobolectricTestRunner.class)
public class InvoiceJobsTest extends LoggedInTest {

    @Before
    public void setUp() {
        // A line left in this static list by an earlier test would add to the invoice totals and
        // break the checks that the list is empty after submitting or after a refused item.
        Common.productListToAddItems.clear();
    }

    /**
     * Scans the named table in store order and returns the first record whose field, read as a
     * string, equals value, or null if none match. Every record checked before the match must have
     * the field, because getAsString is called on what get returns.
     */
    private JsonObject table(String name, String field, String value) {
        for (JsonObject r : backend.store().table(name)) {
            if (value.equals(r.get(field).getAsString())) {
                return r;
            }
        }
        return null;
    }

    /**
     * Returns the first rendered row whose text view id shows exactly value. It throws an
     * AssertionError rather than returning null, so a missing row fails with the value that was
     * looked for.
     */
    private View rowOf(RecyclerView rv, int id, String value) {
        for (View row : rows(rv)) {
            if (text(row, id).equals(value)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + value);
    }

    /**
     * Adds an item through the insert/update form, then reopens it from the item list to change
     * its amount. This checks that the edit updates the same record instead of adding another.
     */
    @Test
    public void addItemThenEditIt() {
        AppTestHelper.navigate(main, R.id.navigation_Merchantitem_Insert_Update, null);
        View form = current().getView();
        type(form, R.id.itemName, "Tea 250g");
        type(form, R.id.itemSerialNo, "TEA-250");
        type(form, R.id.itemAmount, "120");
        type(form, R.id.itemExpiryDate, "2026-10-01");
        type(form, R.id.hsnno, "0902");
        // The GST field is typed only after addgst is clicked, because the other GST tests show
        // that clicking addgst is what makes totalGST appear.
        form.findViewById(R.id.addgst).performClick();
        type(form, R.id.totalGST, "5");
        form.findViewById(R.id.submititems).performClick();
        // The list holds the two seeded items, so a count of 3 means the new item was added.
        assertTrue(AppTestHelper.idleUntil(() -> current() instanceof ItemEditEnabledDisabledList
                && ((RecyclerView) current().getView().findViewById(R.id.itemListRecycler)).getAdapter().getItemCount() == 3));
        JsonObject stored = table("items", "itemSerialNo", "TEA-250");
        assertEquals("Tea 250g", stored.get("itemName").getAsString());
        // The form field hsnno is stored under the key hsnNo.
        assertEquals("0902", stored.get("hsnNo").getAsString());

        RecyclerView list = current().getView().findViewById(R.id.itemListRecycler);
        rowOf(list, R.id.rowItemNameTV, "Tea 250g").findViewById(R.id.rowItemEditBTN).performClick();
        idle();
        assertTrue(current() instanceof Merchantitem_Insert_Update);
        View edit = current().getView();
        assertEquals("TEA-250", ((EditText) edit.findViewById(R.id.itemSerialNo)).getText().toString());
        // An item saved with GST opens for editing with the GST field already visible and filled,
        // with no addgst click needed.
        assertTrue(edit.findViewById(R.id.totalGST).isShown());
        assertEquals("5", text(edit, R.id.totalGST));
        type(edit, R.id.itemAmount, "135");
        edit.findViewById(R.id.submititems).performClick();
        // The count stays at 3 after saving the edit, which shows the edit did not add a second
        // record.
        assertTrue(AppTestHelper.idleUntil(() -> current() instanceof ItemEditEnabledDisabledList
                && ((RecyclerView) current().getView().findViewById(R.id.itemListRecycler)).getAdapter().getItemCount() == 3));
        assertEquals("135", table("items", "itemSerialNo", "TEA-250").get("itemAmount").getAsString());
        RecyclerView after = current().getView().findViewById(R.id.itemListRecycler);
        // The row shows the amount with a rupee sign and a space, so 135 is rendered as "₹ 135".
        assertEquals("₹ 135", text(rowOf(after, R.id.rowItemNameTV, "Tea 250g"), R.id.rowItemAmountTV));
    }

    /**
     * A form with missing fields is refused on the device with a toast, and nothing reaches the
     * backend.
     */
    @Test
    public void itemWithoutDetailsIsNotSent() {
        AppTestHelper.navigate(main, R.id.navigation_Merchantitem_Insert_Update, null);
        View form = current().getView();
        type(form, R.id.itemName, "Tea 250g");
        form.findViewById(R.id.submititems).performClick();
        idle();
        // The expected text ends with two dots, exactly as the toast shows it.
        assertEquals("Please insert all details..", ShadowToast.getTextOfLatestToast());
        // every field but the amount
        fillItemBut(form, R.id.itemAmount);
        // Clearing the toast record ensures the next check sees a toast raised by the second
        // click, not the one left from the first.
        ShadowToast.reset();
        form.findViewById(R.id.submititems).performClick();
        idle();
        assertEquals("Please insert all details..", ShadowToast.getTextOfLatestToast());
        // A null body means no request to the insert path was sent by either click.
        assertNull(backend.lastBody("itemInvoice/insertUpdateMerchantItem"));
    }

    /**
     * A name of only a space gets past the form's own check and is refused with "Item name is
     * required". The corrected retry must carry only the one item, not the refused one as well.
     */
    @Test
    public void itemSentAgainAfterARefusalIsSentAlone() {
        AppTestHelper.navigate(main, R.id.navigation_Merchantitem_Insert_Update, null);
        View form = current().getView();
        // Zero matches none of the skipped ids, so every field is filled, GST included, before the
        // name is overwritten.
        fillItemBut(form, 0);
        type(form, R.id.itemName, " ");
        form.findViewById(R.id.submititems).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> "Item name is required".equals(ShadowToast.getTextOfLatestToast())));
        type(form, R.id.itemName, "Tea 250g");
        form.findViewById(R.id.submititems).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> current() instanceof ItemEditEnabledDisabledList));
        // the last save (the list screen then reads the items from the same path, without any)
        List<Integer> saved = new ArrayList<>();
        // Records the itemList size of each request that carries one. [1, 1] means the refused and
        // the accepted attempts each sent a single item; [1, 2] would mean the refused item was
        // kept and sent again.
        backend.requests().stream().filter(r -> r.body().has("itemList"))
                .forEach(r -> saved.add(r.body().getAsJsonArray("itemList").size()));
        assertEquals(Arrays.asList(1, 1), saved);
        assertEquals("Tea 250g", table("items", "itemSerialNo", "TEA-250").get("itemName").getAsString());
    }

    /**
     * An item saved without GST is stored with an empty totalGST. On edit it needs the addgst
     * click before its GST can be set.
     */
    @Test
    public void itemWithoutGstIsSavedAndGetsItOnEdit() {
        AppTestHelper.navigate(main, R.id.navigation_Merchantitem_Insert_Update, null);
        View form = current().getView();
        // stamped on a 24-hour clock
        LocalDateTime stamped = LocalDateTime.parse(text(form, R.id.modifiedDate), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // The form stamps the current time on opening; the absolute difference allows a few
        // minutes in either direction.
        assertTrue(Math.abs(Duration.between(stamped, LocalDateTime.now()).toMinutes()) < 5);
        // Skipping totalGST also skips the addgst click inside fillItemBut, so the GST field is
        // never opened.
        fillItemBut(form, R.id.totalGST);
        form.findViewById(R.id.submititems).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> current() instanceof ItemEditEnabledDisabledList
                && ((RecyclerView) current().getView().findViewById(R.id.itemListRecycler)).getAdapter().getItemCount() == 3));
        // The missing GST is stored as an empty string, not left out of the record.
        assertEquals("", table("items", "itemSerialNo", "TEA-250").get("totalGST").getAsString());

        RecyclerView list = current().getView().findViewById(R.id.itemListRecycler);
        rowOf(list, R.id.rowItemNameTV, "Tea 250g").findViewById(R.id.rowItemEditBTN).performClick();
        idle();
        View edit = current().getView();
        // Unlike an item that has GST, this one opens for editing with the field hidden until
        // addgst is clicked.
        edit.findViewById(R.id.addgst).performClick();
        assertTrue(edit.findViewById(R.id.totalGST).isShown());
        type(edit, R.id.totalGST, "5");
        edit.findViewById(R.id.submititems).performClick();
        // The test waits on the stored record rather than on the screen, so it passes as soon as
        // the backend holds the new GST.
        assertTrue(AppTestHelper.idleUntil(() -> "5".equals(table("items", "itemSerialNo", "TEA-250").get("totalGST").getAsString())));
    }

    /** Fills the item form, leaving the field skip empty. */
    private static void fillItemBut(View form, int skip) {
        // ids and values are matched by index, so both arrays must stay the same length and in the
        // same order.
        int[] ids = {R.id.itemName, R.id.itemSerialNo, R.id.itemAmount, R.id.itemExpiryDate, R.id.hsnno};
        String[] values = {"Tea 250g", "TEA-250", "120", "2026-10-01", "0902"};
        for (int i = 0; i < ids.length; i++) {
            type(form, ids[i], ids[i] == skip ? "" : values[i]);
        }
        // The GST section is opened and set to 5 unless totalGST is the skipped field. Passing 0
        // therefore fills all six fields.
        if (skip != R.id.totalGST) {
            form.findViewById(R.id.addgst).performClick();
            type(form, R.id.totalGST, "5");
        }
    }

    /**
     * Turning off an item's switch on the item list stores a false status for that item.
     */
    @Test
    public void disablingAnItemIsStored() {
        AppTestHelper.navigate(main, R.id.navigation_ItemEditEnabledDisabledList, null);
        RecyclerView list = current().getView().findViewById(R.id.itemListRecycler);
        // The list starts with the two seeded items.
        assertTrue(AppTestHelper.idleUntil(() -> list.getAdapter().getItemCount() == 2));
        rowOf(list, R.id.rowItemNameTV, "Basmati rice 5kg").findViewById(R.id.rowItemEnabledSW).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> "Item disabled".equals(ShadowToast.getTextOfLatestToast())));
        // The basmati rice row belongs to the record with id 1. A boolean false reads back as the
        // string "false".
        assertEquals("false", table("items", "id", "1").get("status").getAsString());
    }

    /**
     * Adds an item through the commission item form and checks that the commission fields are
     * stored.
     */
    @Test
    public void commissionItemIsStored() {
        AppTestHelper.navigate(main, R.id.navigation_InsertItemInvoiceFragment, null);
        View form = current().getView();
        type(form, R.id.iname, "Delivery");
        type(form, R.id.iamount, "50");
        type(form, R.id.iserialno, "DLV-1");
        type(form, R.id.tgst, "18");
        type(form, R.id.idate, "2026-01-01");
        type(form, R.id.comsnamount, "5");
        form.findViewById(R.id.submit).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> "Item added successfully".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject stored = table("items", "itemSerialNo", "DLV-1");
        // The test chooses no commission type, yet "percentage" is stored with the typed amount of
        // 5.
        assertEquals("percentage", stored.get("commissionType").getAsString());
        assertEquals("5", stored.get("commissionAmount").getAsString());
    }

    /** The VPA lists the dashboard saves after reading the profile. */
    private void dashboardVpas() {
        // Both lists go into the same preferences instance the app reads.
        SharePrefrancClass pref = SharePrefrancClass.getInstance(main);
        pref.saveArrayListPref("vpaIdList", new ArrayList<>(Arrays.asList("sharma.store@bank", "sharma.counter2@bank")));
        // The display list starts with a "Select VPA" entry. Spinner position 1 therefore maps to
        // the first entry of vpaIdList, "sharma.store@bank", which is the value the invoice test
        // later finds stored.
        pref.saveArrayListPref("qrStringsFiltered", new ArrayList<>(Arrays.asList("Select VPA",
                "sharma.store@bank (Main counter)", "sharma.counter2@bank (Counter 2)")));
        // Runs only after both lists are saved, so it sees them.
        Common.loggedIn(main);
    }

    /** Fills the item sheet: name, quantity, unit (position in Common.measureUnits), rate. */
    private static void fillItem(View sheet, String name, String qty, int unit, String rate) {
        type(sheet, R.id.itemName, name);
        type(sheet, R.id.itemQuantityTV, qty);
        ((Spinner) sheet.findViewById(R.id.spinnerUnits)).setSelection(unit);
        // Spinner selection callbacks are delivered through the main looper. Idling here lets the
        // unit listener run before the rate is typed.
        idle();
        type(sheet, R.id.ratePerUnit, rate);
    }

    /**
     * Clicking addItemsLL opens the item sheet as a dialog. The root view of its save button gives
     * one view from which all of the sheet's fields can be found.
     */
    private View openItemSheet(View form) {
        form.findViewById(R.id.addItemsLL).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        return sheet.findViewById(R.id.saveTV).getRootView();
    }

    /**
     * Opens the invoice form with no navigation arguments.
     */
    private View invoiceForm() {
        return invoiceForm(null);
    }

    /**
     * The VPA lists are saved before navigating, so the form's VPA spinner is filled when it
     * opens. The header fields are then set to a fixed invoice number, date, customer name and
     * mobile number.
     */
    private View invoiceForm(Bundle args) {
        dashboardVpas();
        AppTestHelper.navigate(main, R.id.navigation_GenerateInvoiceNewFragm, args);
        View form = current().getView();
        type(form, R.id.invoiceNoET, "INV-201");
        type(form, R.id.dateInvoiceET, "05/10/2025");
        type(form, R.id.customerNameTV, "Neha Joshi");
        type(form, R.id.mobileNoET, "9900112233");
        return form;
    }

    /**
     * Builds a two-line invoice, checks its totals, and submits it. The new invoice must then be
     * stored and listed as unpaid with the same total.
     */
    @Test
    public void multiItemInvoiceIsListedWithItsTotal() {
        View form = invoiceForm();
        View sheet = openItemSheet(form);
        // Two units at 450 give a line of 900.
        fillItem(sheet, "Basmati rice 5kg", "2", 2, "450");
        ((Spinner) sheet.findViewById(R.id.spinnerGST)).setSelection(2);
        // With the GST spinner at position 2, the line total is 945.00, which is 900 with 5
        // percent (45) added.
        idle();
        assertEquals("945.00", ((EditText) sheet.findViewById(R.id.tvTotalAmount)).getText().toString());
        // Save-and-new keeps the same sheet open for the next line, so the second fillItem types
        // into it again.
        sheet.findViewById(R.id.saveAndNewTV).performClick();
        idle();
        // Three units at 160 give 480, with no GST picked. Together with 945.00 this makes the
        // 1425.00 checked below.
        fillItem(sheet, "Sunflower oil 1L", "3", 5, "160");
        sheet.findViewById(R.id.saveTV).performClick();
        idle();
        assertEquals("1425.00", ((EditText) form.findViewById(R.id.tvTotalAmountMain)).getText().toString());

        ((Spinner) form.findViewById(R.id.vpaSpinner)).setSelection(1);
        // Position 1 is the first real VPA, since position 0 is the "Select VPA" placeholder.
        idle();
        NavController nav = Navigation.findNavController(main, R.id.nav_host_fragment);
        form.findViewById(R.id.submit).performClick();
        // A successful submit moves to the slider web view destination, so the test waits on the
        // current navigation destination.
        assertTrue(AppTestHelper.idleUntil(() -> nav.getCurrentDestination().getId() == R.id.navigation_SliderWebViewFragment));
        JsonObject stored = table("invoices", "invoiceNo", "INV-201");
        assertEquals("1425.00", stored.get("totalAmount").getAsString());
        assertEquals(2, stored.getAsJsonArray("prodLists").size());
        assertEquals("sharma.store@bank", stored.get("vpa").getAsString());
        // Generating the invoice empties the shared item list.
        assertTrue(Common.productListToAddItems.isEmpty());

        AppTestHelper.navigate(main, R.id.navigation_InvoiceListNewFragment, null);
        RecyclerView unpaid = current().getView().findViewById(R.id.unpaidRecyclerView);
        // Two unpaid rows: the seeded INV-102 and the new INV-201.
        assertTrue(AppTestHelper.idleUntil(() -> unpaid.getAdapter().getItemCount() == 2));
        assertEquals("1425.00", text(rowOf(unpaid, R.id.txnid, "INV-201"), R.id.textViewPrice));
    }

    @Test
    public void itemTypedAfterAPickedProductIsSentWithoutItsId() {
        // the product picker comes back with the product, and its item sheet opens filled in
        Bundle picked = new Bundle();
        // These arguments stand for a product already picked elsewhere; the form opens its item
        // sheet on its own when it receives them.
        picked.putString("productId", "1");
        picked.putString("productName", "Basmati Rice 1kg");
        picked.putString("productPrice", "110");
        picked.putString("productTax", "GST@5%");
        View form = invoiceForm(picked);
        // The sheet was opened by the form, so it is taken from the latest dialog instead of
        // clicking addItemsLL.
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.saveTV).getRootView();
        fillItem(sheet, "Basmati Rice 1kg", "2", 2, "110");
        sheet.findViewById(R.id.saveTV).performClick();
        idle();
        // The second line is typed by hand through a freshly opened sheet.
        View typed = openItemSheet(form);
        fillItem(typed, "Packing", "1", 1, "20");
        typed.findViewById(R.id.saveTV).performClick();
        idle();
        ((Spinner) form.findViewById(R.id.vpaSpinner)).setSelection(1);
        idle();
        NavController nav = Navigation.findNavController(main, R.id.nav_host_fragment);
        form.findViewById(R.id.submit).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> nav.getCurrentDestination().getId() == R.id.navigation_SliderWebViewFragment));
        JsonArray lines = table("invoices", "invoiceNo", "INV-201").getAsJsonArray("prodLists");
        // The picked line keeps the product id from the arguments, while the typed line is sent
        // with an empty itemId rather than the picked product's id.
        assertEquals("1", lines.get(0).getAsJsonObject().get("itemId").getAsString());
        assertEquals("", lines.get(1).getAsJsonObject().get("itemId").getAsString());
    }

    @Test
    public void invoiceWithoutVpaIsRefused() {
        View form = invoiceForm();
        View sheet = openItemSheet(form);
        fillItem(sheet, "Tea", "1", 1, "100");
        sheet.findViewById(R.id.saveTV).performClick();
        idle();
        form.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("Please select VPA", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastBody("itemInvoice/generateInvoice1"));
    }

    @Test
    public void itemWithoutUnitIsRefused() {
        View form = invoiceForm();
        View sheet = openItemSheet(form);
        fillItem(sheet, "Tea", "1", 0, "100");
        sheet.findViewById(R.id.saveTV).performClick();
        idle();
        assertEquals("Please select item unit", ShadowToast.getTextOfLatestToast());
        assertTrue(Common.productListToAddItems.isEmpty());
        // The card stays GONE because no line was ever added.
        assertEquals(View.GONE, form.findViewById(R.id.CardItemsLL).getVisibility());
    }

    /**
     * Opens the invoice list and waits for the one seeded unpaid invoice, INV-102, before
     * returning the list.
     */
    private RecyclerView unpaidList() {
        AppTestHelper.navigate(main, R.id.navigation_InvoiceListNewFragment, null);
        RecyclerView unpaid = current().getView().findViewById(R.id.unpaidRecyclerView);
        assertTrue(AppTestHelper.idleUntil(() -> unpaid.getAdapter().getItemCount() == 1));
        return unpaid;
    }

    /**
     * The paid list sits in a child fragment inside paidInvoicesContainer. Its row's more-info
     * button opens the detail screen with the invoice's lines.
     */
    @Test
    public void invoiceDetailsShowItsItems() {
        AppTestHelper.navigate(main, R.id.navigation_InvoiceListNewFragment, null);
        InvoiceListPaidFragment paid = (InvoiceListPaidFragment) current().getChildFragmentManager()
                .findFragmentById(R.id.paidInvoicesContainer);
        RecyclerView paidList = paid.getView().findViewById(R.id.recyclerView);
        // The adapter is checked for null first, because it is set only after the paid invoices
        // load.
        assertTrue(AppTestHelper.idleUntil(() -> paidList.getAdapter() != null && paidList.getAdapter().getItemCount() == 1));
        rowOf(paidList, R.id.txnid, "INV-101").findViewById(R.id.moreinfo).performClick();
        idle();
        assertTrue(current() instanceof Invoice_Detail_Fragment);
        assertEquals("Invoice no. INV-101", ((TextView) current().getView().findViewById(R.id.invoiceNoTV)).getText().toString());
        RecyclerView items = current().getView().findViewById(R.id.invoiceItemsRecycler);
        assertTrue(AppTestHelper.idleUntil(() -> items.getAdapter() != null));
        View line = rows(items).get(0);
        assertEquals("Basmati rice 5kg", text(line, R.id.tv_itemName));
        // The subtotal line shows quantity, unit, rate and their product: 2 × 450 = 900.00.
        assertEquals("2 PCS x 450 = ₹ 900.00", text(line, R.id.tv_subTotal));
    }

    /**
     * Picking a payment mode on an unpaid row stores it and marks the invoice paid.
     */
    @Test
    public void paymentModeMarksInvoicePaid() {
        RecyclerView unpaid = unpaidList();
        Spinner mode = rowOf(unpaid, R.id.txnid, "INV-102").findViewById(R.id.paymentModeStatus);
        long t = SystemClock.uptimeMillis();
        // A touch is sent before the selection because the row acts only on picks that follow a
        // touch. Selections made while binding rows therefore send nothing, as the seven-row test
        // checks.
        mode.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Position 1 is the mode the app reports as Cash.
        mode.setSelection(1);
        assertTrue(AppTestHelper.idleUntil(() -> "Payment mode updated to Cash".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject inv = table("invoices", "invoiceNo", "INV-102");
        assertEquals("true", inv.get("payStatus").getAsString());
        assertEquals("Cash", inv.get("paymentMode").getAsString());
    }

    @Test
    public void paymentModeThatCannotBeSentSaysSo() {
        // an answer that can't be read fails the call like a lost connection
        AtomicBoolean down = new AtomicBoolean(true);
        // While down is true, the update path is answered with the plain text "down" instead of
        // JSON.
        backend.postWhen("merchantInvoice/updateInvoicePaymentMode", r -> down.get(), r -> Backend.text("down"));
        try {
            Spinner mode = rowOf(unpaidList(), R.id.txnid, "INV-102").findViewById(R.id.paymentModeStatus);
            long t = SystemClock.uptimeMillis();
            mode.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            mode.setSelection(1);
            assertTrue(AppTestHelper.idleUntil(() -> main.getString(R.string.unable_to_connect_with_server).equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            // Done in finally so the override stops answering even when the assertion fails.
            down.set(false);
        }
    }

    /**
     * Seven unpaid rows are bound and one is picked. After a touch with no pick and a full rebind,
     * only that row shows a mode, and only one update request was sent.
     */
    @Test
    public void eachRowShowsItsOwnPaymentModeAndOnlyAPickSendsOne() {
        // i runs from 3 to 8, making six copies of INV-102 (INV-103 to INV-108), each with its own
        // id and token.
        for (int i = 3; i <= 8; i++) {
            JsonObject copy = table("invoices", "invoiceNo", "INV-102").deepCopy();
            copy.addProperty("id", i);
            copy.addProperty("invoiceNo", "INV-10" + i);
            copy.addProperty("token", "tok10" + i + "seed");
            backend.store().table("invoices").add(copy);
        }
        AppTestHelper.navigate(main, R.id.navigation_InvoiceListNewFragment, null);
        RecyclerView unpaid = current().getView().findViewById(R.id.unpaidRecyclerView);
        // Six copies plus the seeded invoice give 7 rows.
        assertTrue(AppTestHelper.idleUntil(() -> unpaid.getAdapter().getItemCount() == 7));
        // The first row is used whichever invoice it shows, and its number is kept for the checks
        // below.
        Spinner picked = rows(unpaid).get(0).findViewById(R.id.paymentModeStatus);
        String pickedNo = text(rows(unpaid).get(0), R.id.txnid);
        long t = SystemClock.uptimeMillis();
        picked.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        picked.setSelection(1);
        assertTrue(AppTestHelper.idleUntil(() -> "Payment mode updated to Cash".equals(ShadowToast.getTextOfLatestToast())));
        // another row's spinner is touched and closed with nothing picked, then the rows are bound
        // again, as after a page of the list arrives
        rows(unpaid).get(1).findViewById(R.id.paymentModeStatus)
                .dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Rebinding every row must not carry the picked mode onto other rows or send a request for
        // the touched but unpicked spinner.
        unpaid.getAdapter().notifyDataSetChanged();
        rows(unpaid);
        AppTestHelper.settle();

        // Exactly one update request in total, from the single real pick.
        assertEquals(1, backend.requests().stream().filter(r -> r.path().equals("merchantInvoice/updateInvoicePaymentMode")).count());
        for (View row : rows(unpaid)) {
            String no = text(row, R.id.txnid);
            Object shown = ((Spinner) row.findViewById(R.id.paymentModeStatus)).getSelectedItem();
            // The invoice number is the assertion message, so a failure names the row. The picked
            // row shows Cash and every other row still shows the placeholder.
            assertEquals(no, no.equals(pickedNo) ? "Cash" : "Select Payment Mode", shown);
            // Only the picked invoice is stored as paid.
            assertEquals(no, no.equals(pickedNo) ? "true" : "false", table("invoices", "invoiceNo", no).get("payStatus").getAsString());
        }
    }

    /**
     * The row's token button mails the invoice, and the mail record carries that invoice's token.
     */
    @Test
    public void mailIsRecorded() {
        RecyclerView unpaid = unpaidList();
        rowOf(unpaid, R.id.txnid, "INV-102").findViewById(R.id.token).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> "Invoice mailed to customer".equals(ShadowToast.getTextOfLatestToast())));
        // Reading index 0 assumes this click made the first record in invoiceMails.
        assertEquals("tok102seed", backend.store().table("invoiceMails").get(0).get("token").getAsString());
    }

    /**
     * Going to the QR screen and back must reload the unpaid list without duplicating its single
     * row.
     */
    @Test
    public void backFromPayShowsEachUnpaidInvoiceOnce() {
        RecyclerView unpaid = unpaidList();
        rowOf(unpaid, R.id.txnid, "INV-102").findViewById(R.id.pay_invoice).performClick();
        idle();
        main.getOnBackPressedDispatcher().onBackPressed();
        idle();
        AppTestHelper.settle();
        RecyclerView again = current().getView().findViewById(R.id.unpaidRecyclerView);
        // A count of 2 would mean the reload appended to the rows already shown.
        assertEquals(1, again.getAdapter().getItemCount());
    }

    /**
     * The share button starts a chooser. The wrapped share text must contain the merchant's name,
     * taken from the session just logged in.
     */
    @Test
    public void sharedPayLinkNamesTheMerchantRightAfterLogin() {
        RecyclerView unpaid = unpaidList();
        rowOf(unpaid, R.id.txnid, "INV-102").findViewById(R.id.share).performClick();
        // A chooser intent holds the real share intent under EXTRA_INTENT, so the text is read
        // from that inner intent.
        Intent shared = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains(" to Sharma General Store, "));
    }

    /**
     * Pay opens the QR list for the invoice. Each QR row shows its VPA, and tapping its image
     * opens a dialog holding a QR image.
     */
    @Test
    public void payOpensQrListAndShowsPickedQr() {
        RecyclerView unpaid = unpaidList();
        rowOf(unpaid, R.id.txnid, "INV-102").findViewById(R.id.pay_invoice).performClick();
        idle();
        assertTrue(current() instanceof QRListInvoiceFragment);
        // The argument is INV-102's record id, passed as a string.
        assertEquals("2", current().getArguments().getString("invoiceId"));
        RecyclerView qrs = current().getView().findViewById(R.id.qr_list);
        // Two QR entries, one for each stored VPA.
        assertTrue(AppTestHelper.idleUntil(() -> qrs.getAdapter().getItemCount() == 2));
        View counter2 = rowOf(qrs, R.id.title, "Counter 2");
        assertEquals("sharma.counter2@bank", text(counter2, R.id.vpa));
        counter2.findViewById(R.id.qr_image).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.qr_image) != null);
    }

    /**
     * With no VPAs stored, pay shows "Not found", and the latest dialog must no longer be showing,
     * so nothing stays blocking the screen.
     */
    @Test
    public void payWithoutQrCodesSaysSoAndFreesTheScreen() {
        RecyclerView unpaid = unpaidList();
        // The table is emptied after the list has loaded, so only the pay request sees no VPAs.
        backend.store().table("vpas").clear();
        rowOf(unpaid, R.id.txnid, "INV-102").findViewById(R.id.pay_invoice).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> "Not found".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The PDF list is empty for its opening range. Moving the start date back two days brings in
     * INV-102's PDF.
     */
    @Test
    public void invoicePdfsOfChosenRange() {
        AppTestHelper.navigate(main, R.id.navigation_MerchantInvoicePdfFragment, null);
        RecyclerView pdfs = current().getView().findViewById(R.id.invoicePdfRecycler);
        assertTrue(AppTestHelper.idleUntil(() -> pdfs.getAdapter() != null));
        assertEquals(0, pdfs.getAdapter().getItemCount());

        LocalDate from = LocalDate.now().minusDays(2);
        AppTestHelper.pickDate(current().getView().findViewById(R.id.fromdate_transction), from);
        assertTrue(AppTestHelper.idleUntil(() -> pdfs.getAdapter().getItemCount() == 1));
        assertEquals("Invoice no. INV-102", text(rows(pdfs).get(0), R.id.pdfInvoiceNoTV));
        // The request's daterange ends with an underscore and the to-date shown on screen; only
        // that end is checked.
        assertTrue(backend.lastBody("api/invoicepdf/getInvoicePdf").get("daterange").getAsString().endsWith(
                "_" + ((TextView) current().getView().findViewById(R.id.todat_transaction)).getText()));
    }

    /**
     * The sales bill list shows the two stored bills, and the first one's vendor id and total are
     * rendered as stored.
     */
    @Test
    public void salesBillList() {
        AppTestHelper.navigate(main, R.id.navigation_Sales_Bill_Fragment, null);
        RecyclerView bills = current().getView().findViewById(R.id.sales_bill_list);
        assertTrue(AppTestHelper.idleUntil(() -> bills.getAdapter() != null));
        List<View> rows = rows(bills);
        assertEquals(2, rows.size());
        assertEquals("11", text(rows.get(0), R.id.vendorId));
        // The total is rendered as a decimal number with one fractional digit, "4000.0".
        assertEquals("4000.0", text(rows.get(0), R.id.totalamount_salesbill));
    }

    /**
     * Once the backend no longer accepts the user's token, opening the invoice list shows a
     * dialog, and confirming it starts LoginActivity.
     */
    @Test
    public void expiredSessionOnInvoiceListLogsOut() {
        // Removing the stored token makes the next authenticated request fail as an expired
        // session.
        backend.store().dropToken(AppTestHelper.USERNAME);
        AppTestHelper.navigate(main, R.id.navigation_InvoiceListNewFragment, null);
        assertTrue(AppTestHelper.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        // The dialog is cast to the AppCompat AlertDialog so its positive button can be fetched
        // and clicked.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("wellefen.com.merchant.Login.LoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
