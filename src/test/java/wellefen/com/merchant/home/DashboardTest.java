/*
 * Robolectric tests check the home dashboard of a logged-in main activity against the in-process
 * backend: today's lists, greetings, visible service tiles, the quick invoice form, the dynamic QR
 * path, session expiry and tile navigation. waitForDashboard polls until every first-load answer
 * has arrived and then waits a short extra time, so each test after it sees a settled screen.
 * fillInvoice submits the quick invoice form; a first dialog then chooses between a shared link
 * (Cancel) and a QR (OK), and pickVpa picks the VPA in the second dialog. The helpers read views
 * through current(), so they follow whatever fragment is showing.
 */
package wellefen.com.merchant.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import wellefen.com.merchant.AppTestHelper;
import wellefen.com.merchant.LoggedInTest;
import wellefen.com.merchant.Login.LoginActivity;
import wellefen.com.merchant.R;
import wellefen.com.merchant.SettlementReportActivity;
import wellefen.com.merchant.TransactionReportActivity;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.SharePrefrancClass;
import wellefen.com.merchant.home.fragment.DashboardFragment2;
import wellefen.com.merchant.home.fragment.ShowQrCodeFragment;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends LoggedInTest {

    private View view(int id) {
        return current().getView().findViewById(id);
    }

    /**
     * Returns -1 while the list has no adapter yet, so waiting code can tell not loaded from
     * loaded but empty (0).
     */
    private int count(int recyclerId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) view(recyclerId)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /**
     * Binds a fresh view holder instead of reading laid-out rows, so any position works even off
     * screen; it always asks for view type 0.
     */
    private String rowText(int recyclerId, int position, int textId) {
        RecyclerView list = (RecyclerView) view(recyclerId);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(textId)).getText().toString();
    }

    /** Waits for the dashboard's answers: transactions, orders, greetings and the saved VPA list. */
    private void waitForDashboard() {
        // Each list must have an adapter, the VPA list must be saved in preferences and both the
        // cashback and key requests must have been sent.
        assertTrue(AppTestHelper.idleUntil(() -> count(R.id.recyclerView) >= 0 && count(R.id.recentOrderRecycler) >= 0
                && count(R.id.imageGrid) >= 0 && !SharePrefrancClass.getInstance(main).getArrayListPref("vpaIdList").isEmpty()
                && backend.lastBody("advanceProperties/checkEnableCashback") != null
                && backend.lastBody("pg/fetchKeys") != null));
        // the last answers (services, payment-gateway keys) reach the screen a moment later
        long end = System.currentTimeMillis() + 300;
        // Idles for 300 ms of wall-clock time; the result is ignored because the condition is only
        // a deadline.
        AppTestHelper.idleUntil(() -> System.currentTimeMillis() > end);
    }

    private void fillInvoice(String name, String mobile, String amount) {
        ((EditText) view(R.id.editName)).setText(name);
        ((EditText) view(R.id.editMobile)).setText(mobile);
        ((EditText) view(R.id.editAmount)).setText(amount);
        view(R.id.submitInvoice).performClick();
        AppTestHelper.idle();
    }

    /** Picks the VPA at the spinner position in the VPA dialog and presses its OK. */
    private void pickVpa(int position) {
        Dialog vpaDialog = ShadowDialog.getLatestDialog();
        Spinner spinner = vpaDialog.findViewById(R.id.vpaSpinner);
        // The two VPAs sit at positions 1 and 2, each with its label in brackets.
        assertEquals("sharma.store@bank (Main counter)", spinner.getAdapter().getItem(1));
        assertEquals("sharma.counter2@bank (Counter 2)", spinner.getAdapter().getItem(2));
        spinner.setSelection(position);
        // Calls the listener directly so the dialog has taken the choice before OK is pressed,
        // without waiting for the spinner to report it.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
        vpaDialog.findViewById(R.id.okButton).performClick();
    }

    @Test
    public void homeShowsTodaysTransactionsOrdersGreetingsAndVpas() {
        assertTrue(current() instanceof DashboardFragment2);
        waitForDashboard();
        // the seed has three transactions and two orders today, newest first
        assertEquals(3, count(R.id.recyclerView));
        assertEquals("Amit Singh", rowText(R.id.recyclerView, 0, R.id.txnName));
        assertEquals(2, count(R.id.recentOrderRecycler));
        assertEquals("#12", rowText(R.id.recentOrderRecycler, 0, R.id.orderIdTV));
        assertEquals("Pooja Shah", rowText(R.id.recentOrderRecycler, 0, R.id.orderNameTV));
        // the first occasion of category 1 and its two picture templates
        assertEquals("Send Diwali Greetings", ((TextView) view(R.id.greetingsTV)).getText().toString());
        // The greeting grid shows the two picture templates of the first occasion.
        assertEquals(2, count(R.id.imageGrid));
        // enabled services: store on, cashback and soundbox off, original settlement tile
        assertEquals(View.VISIBLE, view(R.id.manageStoreLin).getVisibility());
        // Cashback is off for this merchant, so its tile is gone.
        assertEquals(View.GONE, view(R.id.cashbackLin).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.settlementLin).getVisibility());
        SharePrefrancClass pref = SharePrefrancClass.getInstance(main);
        assertEquals("Sharma General Store", pref.getPref("MerchantName"));
        assertEquals(List.of("sharma.store@bank", "sharma.counter2@bank"), pref.getArrayListPref("vpaIdList"));
    }

    @Test
    public void quickInvoiceLinkIsStoredForThePickedVpaAndShared() {
        waitForDashboard();
        List<JsonObject> invoices = backend.store().table("invoices");
        int before = invoices.size();
        fillInvoice("Ravi Kumar", "9812345678", "350");
        // Cancel in the first dialog takes the shared-link path; the QR test below presses OK
        // instead.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton).performClick();
        AppTestHelper.idle();
        pickVpa(2);
        // Waits both for a new invoice row and for the share chooser to be started.
        assertTrue(AppTestHelper.idleUntil(() -> invoices.size() > before
                && shadowOf(main).peekNextStartedActivity() != null));
        JsonObject invoice = invoices.get(invoices.size() - 1);
        assertEquals("350", invoice.get("amount").getAsString());
        assertEquals("Ravi Kumar", invoice.get("customerName").getAsString());
        assertEquals("9812345678", invoice.get("customerMobileNo").getAsString());
        assertEquals("sharma.counter2@bank", invoice.get("vpa").getAsString());
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The chooser carries the real share intent in its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the invoice path plus the token the backend stored.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("invoice/" + invoice.get("token").getAsString()));
        // A sent invoice clears the form.
        assertEquals("", ((EditText) view(R.id.editName)).getText().toString());
    }

    @Test
    public void dynamicQrOnTheSecondVpaIsEncryptedWithTheMerchantKeys() {
        waitForDashboard();
        fillInvoice("Ravi Kumar", "9812345678", "499");
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        AppTestHelper.idle();
        // the keys were fetched with the first VPA; they are the merchant's, so they serve the second
        pickVpa(2);
        assertTrue(AppTestHelper.idleUntil(() -> !backend.store().table("pgInvoices").isEmpty()
                && ShadowToast.getLatestToast() != null));
        JsonObject payment = backend.store().table("pgInvoices").get(0);
        assertEquals("499", payment.get("amount").getAsString());
        assertEquals("Ravi Kumar", payment.get("udf3").getAsString());
        assertEquals("sharma.counter2@bank", payment.get("terminalId").getAsString());
        assertEquals("Invoice generated", ShadowToast.getTextOfLatestToast());
        // the QR screen shows the image at the qr/ address of the path it was handed: the payment's UPI text
        assertTrue(AppTestHelper.idleUntil(() -> current() instanceof ShowQrCodeFragment));
        // Decoding the image at Common.VPAQR plus the path argument must give the stored UPI text.
        assertEquals(payment.get("qrString").getAsString(), AppTestHelper.qrText(Common.VPAQR + current().getArguments().getString("qrcodee")));
        assertTrue(payment.get("qrString").getAsString().startsWith("upi://pay?pa=sharma.counter2@bank&am=499"));
    }

    @Test
    public void emptyNameIsNotSent() {
        waitForDashboard();
        fillInvoice("", "9812345678", "350");
        // An empty name puts an error on the field and no invoice request is sent.
        assertNotNull(((EditText) view(R.id.editName)).getError());
        assertNull(backend.lastBody("itemInvoice/generateInvoice"));
    }

    @Test
    public void expiredSessionLogsOutToLogin() {
        waitForDashboard();
        // Dropping the token on the backend makes the next request answered as an expired session.
        backend.store().dropToken(AppTestHelper.USERNAME);
        AppTestHelper.navigate(main, R.id.navigation_home, null);
        String expiredText = main.getString(R.string.session_timeout_please_login_again);
        assertTrue(AppTestHelper.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && expiredText.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString())));
        AlertDialog expired = (AlertDialog) ShadowDialog.getLatestDialog();
        expired.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestHelper.idle();
        // Common.logout starts the login screen from the application context
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Logging out clears the stored merchant id.
        assertEquals("", main.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("mid", ""));
    }

    /** Each tile of an active merchant opens its screen. */
    @Test
    public void tilesOpenTheirScreens() {
        waitForDashboard();
        // the product, category and order tiles show without the managed store, the v2 settlements with its flag
        JsonObject settings = backend.store().table("merchantSettings").get(0);
        // Turning the managed store off shows the product, category and order tiles; the v2 flag
        // shows the second settlement tile.
        settings.addProperty("MANAGESTORE", "false");
        settings.addProperty("SETTLEMENT_V2", "true");
        activateMerchant();
        AppTestHelper.settle();
        // Each pair is a tile's view id and the navigation destination it must open.
        int[][] tiles = {
                {R.id.linkPayLin, R.id.navigation_InvoiceListNewFragment},
                {R.id.userList, R.id.navigation_userList},
                {R.id.customer_order, R.id.navigation_order},
                {R.id.couponLin, R.id.navigation_CouponNew},
                {R.id.greetings, R.id.navigation_greetingdashboard},
                {R.id.salesKhataLin, R.id.navigation_UdhaarKhataDashBoard},
                {R.id.customerLin, R.id.navigation_CustomerReportFragment},
                {R.id.employeeLin, R.id.navigation_employeeListFragment},
                {R.id.subscriptionLin, R.id.navigation_subscription_list},
                {R.id.productLin, R.id.navigation_AllProductsListFragment},
                {R.id.orderLin, R.id.navigation_orderlistAllfragment},
                {R.id.categoryLin, R.id.navigation_CategoryListFragment},
                {R.id.settlementLin2, R.id.navigation_SettlementV2Fragment},
        };
        NavController nav = Navigation.findNavController(main, R.id.nav_host_fragment);
        for (int[] tile : tiles) {
            // The destination's resource name labels a failing assertion.
            String name = main.getResources().getResourceEntryName(tile[1]);
            assertTrue(name, view(tile[0]).isShown());
            view(tile[0]).performClick();
            // The result is ignored here; the assertEquals below reports which tile failed.
            AppTestHelper.idleUntil(() -> nav.getCurrentDestination().getId() == tile[1]);
            assertEquals(name, tile[1], nav.getCurrentDestination().getId());
            // the screen's own answers arrive before it is left
            AppTestHelper.settle();
            // Pops back to home while keeping home on the stack, ready for the next tile.
            nav.popBackStack(R.id.navigation_home, false);
            AppTestHelper.settle();
        }
        assertTrue(view(R.id.transactionLin).isShown());
        view(R.id.transactionLin).performClick();
        // The transactions tile starts an activity instead of a navigation destination.
        assertEquals(TransactionReportActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        settings.addProperty("SETTLEMENT_V2", "false");
        // With the flag off, reloading home shows the original settlement tile, which starts an
        // activity.
        AppTestHelper.navigate(main, R.id.navigation_home, null);
        AppTestHelper.settle();
        assertTrue(view(R.id.settlementLin).isShown());
        view(R.id.settlementLin).performClick();
        assertEquals(SettlementReportActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
