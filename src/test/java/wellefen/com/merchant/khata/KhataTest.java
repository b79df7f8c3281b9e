/*
 * Robolectric tests drive the udhaar khata screens of the logged-in app against the seeded
 * backend, checking both what the screens show and what the backend's tables hold afterwards. The
 * helpers work together. openDashboard opens the dashboard and waits for its data. startGaveMoney
 * and save take the GaveMoney form from the intent the app just fired, submit an amount and wait
 * for the form to close. searchTab runs a customer search on the offline-sales tab. row binds one
 * adapter position into a fresh holder so a row can be read without layout. Counts such as two
 * khata entries assume the seed described below.
 */
package wellefen.com.merchant.khata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import wellefen.com.merchant.AppTestHelper;
import wellefen.com.merchant.LoggedInTest;
import wellefen.com.merchant.R;
import wellefen.com.merchant.home.AddsalesContactsListFragment;
import wellefen.com.merchant.home.Activity.GaveMoney;
import wellefen.com.merchant.home.fragment.KhataManagementFragment;

/**
 * Khata against seeds/khata.json: today a 500 credit to Ravi Kumar, a 200 debit from Meena Shah and
 * a 350 sale to Meena Shah.
 */
@RunWith(RobolectricTestRunner.class)
public class KhataTest extends LoggedInTest {

    /** The phone's contacts: one contact. */
    public static class Contacts extends ContentProvider {
        /**
         * Returning true reports the provider as ready. The credit test registers this class under
         * the contacts authority with Robolectric.setupContentProvider.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // MatrixCursor.addRow needs exactly one value per column, so the caller's projection
            // must have two columns. The values are matched by position, name first and number
            // second. Selection, arguments and sort are ignored, so every query returns this one
            // contact.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"Sunil Rao", "98765 43210"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The provider is read-only: it has no MIME type, and insert, delete and update change
            // nothing and report no rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Navigates to the dashboard and blocks until the credit list has an adapter and the credited
     * total no longer shows the zero-rupee text, which means the summary has loaded. Without this
     * wait, the total assertions would read the placeholder. The fragment is then returned for
     * further lookups.
     */
    private Fragment openDashboard() {
        AppTestHelper.navigate(main, R.id.navigation_UdhaarKhataDashBoard, null);
        Fragment dashboard = current();
        RecyclerView credits = dashboard.getView().findViewById(R.id.creditList);
        TextView total = dashboard.getView().findViewById(R.id.total_credited_amount);
        assertTrue(AppTestHelper.idleUntil(() -> credits.getAdapter() != null
                && !total.getText().toString().equals(main.getString(R.string.khata_rupee_zero))));
        return dashboard;
    }

    /**
     * Casts the view found under id to a TextView. It throws if that id is missing from the
     * fragment's view.
     */
    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /**
     * Fails early if the click started nothing (null intent) or started a screen other than
     * GaveMoney, instead of failing later on a missing view.
     */
    private GaveMoney startGaveMoney(Intent intent) {
        assertNotNull(intent);
        assertEquals(GaveMoney.class.getName(), intent.getComponent().getClassName());
        return AppTestHelper.start(GaveMoney.class, intent);
    }

    /**
     * Typing the amount and clicking save counts as success only when the activity starts
     * finishing. A rejected amount keeps it open and idleUntil fails, which is why the
     * empty-amount test does not call this helper.
     */
    private void save(GaveMoney form, String amount) {
        ((EditText) form.findViewById(R.id.amountET)).setText(amount);
        form.findViewById(R.id.saveBTN).performClick();
        assertTrue(AppTestHelper.idleUntil(form::isFinishing));
    }

    /**
     * Opens the offline-sales screen and finds the contacts-list child fragment; if there are
     * several, the last match in the loop wins. It then types the text, clicks search and waits
     * until at least one customer is listed. A search with no matches times out and fails the
     * assertion.
     */
    private AddsalesContactsListFragment searchTab(String text) {
        AppTestHelper.navigate(main, R.id.navigation_AddOfflineSalesFragment, null);
        AddsalesContactsListFragment tab = null;
        for (Fragment f : current().getChildFragmentManager().getFragments()) {
            if (f instanceof AddsalesContactsListFragment) {
                tab = (AddsalesContactsListFragment) f;
            }
        }
        assertNotNull(tab);
        ((EditText) tab.getView().findViewById(R.id.searchCustomer)).setText(text);
        tab.getView().findViewById(R.id.searchBTN).performClick();
        RecyclerView list = tab.getView().findViewById(R.id.customerList);
        assertTrue(AppTestHelper.idleUntil(() -> list.getAdapter().getItemCount() > 0));
        return tab;
    }

    /**
     * Creates and binds a holder straight from the adapter, bypassing RecyclerView layout, so any
     * position can be read. The holder is not attached to the list, so it shows only what binding
     * set and only reacts to listeners attached during binding.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void shareLinkOpensThePaymentLinkUnderItsOwnTitle() {
        openDashboard().getView().findViewById(R.id.shareLink).performClick();
        AppTestHelper.idle();
        // The payment-link screen is recognised by the action bar title alone.
        assertEquals(main.getString(R.string.payment_link), main.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void dashboardShowsMonthTotalsAndLastEntries() {
        Fragment dashboard = openDashboard();
        // The seed's month gives 500 credited, 200 debited and 350 in sales, each shown as a rupee
        // sign, a space and two decimals.
        assertEquals("\u20B9 500.00", text(dashboard, R.id.total_credited_amount));
        assertEquals("\u20B9 200.00", text(dashboard, R.id.total_debited_amount));
        assertEquals("\u20B9 350.00", text(dashboard, R.id.totalsaleamount));
        RecyclerView credits = dashboard.getView().findViewById(R.id.creditList);
        // The credit list holds both credits and debits, so the seed's two entries give two rows.
        assertEquals(2, credits.getAdapter().getItemCount());
        // newest first: Meena's debit at 11:00, then Ravi's credit at 10:00
        RecyclerView.ViewHolder first = row(credits, 0);
        assertEquals("Meena Shah", ((TextView) first.itemView.findViewById(R.id.customer_name)).getText().toString());
        assertEquals("\u20B9 200.00", ((TextView) first.itemView.findViewById(R.id.debitamt)).getText().toString());
        RecyclerView sales = dashboard.getView().findViewById(R.id.salesList);
        assertEquals(1, sales.getAdapter().getItemCount());
    }

    @Test
    public void creditAddedThroughGaveMoneyChangesTheTotals() {
        // The fake contacts provider and the READ_CONTACTS grant must both be in place before
        // addLn is clicked, so the management screen lists exactly one contact.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        openDashboard().getView().findViewById(R.id.addLn).performClick();
        AppTestHelper.idle();
        assertTrue(current() instanceof KhataManagementFragment);
        ListView contacts = current().getView().findViewById(R.id.contactList);
        assertEquals(1, contacts.getAdapter().getCount());
        // A row built with getView(0, null, ...) and clicked directly fires only a listener set on
        // that row view, not the ListView's item-click listener.
        contacts.getAdapter().getView(0, null, contacts).performClick();

        GaveMoney form = startGaveMoney(shadowOf(main).getNextStartedActivity());
        save(form, "150");
        // Index 2 is the third entry, after the two seeded ones. The mobile number "98765 43210"
        // must reach the backend without its space. Type 0 matches the seeded credit edited in the
        // report test.
        JsonObject stored = backend.store().table("khataEntries").get(2);
        assertEquals("Sunil Rao", stored.get("customerName").getAsString());
        assertEquals("9876543210", stored.get("customerMobileNo").getAsString());
        assertEquals(150.0, stored.get("amount").getAsDouble(), 0.001);
        assertEquals(0, stored.get("type").getAsInt());
        assertEquals(3, backend.store().table("khataCustomers").size());

        Fragment dashboard = openDashboard();
        // The new entry adds to the total: 500 + 150 = 650. It also adds a third row to the credit
        // list.
        assertEquals("\u20B9 650.00", text(dashboard, R.id.total_credited_amount));
        assertEquals(3, ((RecyclerView) dashboard.getView().findViewById(R.id.creditList)).getAdapter().getItemCount());
    }

    @Test
    public void entryTappedInTheReportIsEdited() {
        openDashboard().getView().findViewById(R.id.viewMore).performClick();
        AppTestHelper.idle();
        RecyclerView report = current().getView().findViewById(R.id.reportList);
        assertTrue(AppTestHelper.idleUntil(() -> report.getAdapter() != null));
        assertEquals(2, report.getAdapter().getItemCount());
        // The report total is credits minus debits: 500 − 200 = 300.
        assertEquals("\u20B9 300.00", text(current(), R.id.totalTV));
        // Ravi's credit is the older entry, second in the list
        RecyclerView.ViewHolder ravi = row(report, 1);
        assertEquals("Ravi Kumar", ((TextView) ravi.itemView.findViewById(R.id.name)).getText().toString());
        ravi.itemView.findViewById(R.id.contactnamelayout).performClick();

        GaveMoney form = startGaveMoney(shadowOf(main).getNextStartedActivity());
        // Editing pre-fills the form with the stored amount in two-decimal form.
        assertEquals("500.00", ((EditText) form.findViewById(R.id.amountET)).getText().toString());
        save(form, "800");
        // The request carries id "1", so the existing entry is updated. The table stays at two
        // entries, and entry 0 now reads 800 with its credit type kept.
        assertEquals("1", backend.lastBody("apis/insertUpdateKhataBook").get("id").getAsString());
        List<JsonObject> entries = backend.store().table("khataEntries");
        assertEquals(2, entries.size());
        assertEquals(800.0, entries.get(0).get("amount").getAsDouble(), 0.001);
        assertEquals(0, entries.get(0).get("type").getAsInt());
    }

    @Test
    public void customerFoundByNameOrNumber() {
        RecyclerView list = searchTab("meena").getView().findViewById(R.id.customerList);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("9823456781", ((TextView) row(list, 0).itemView.findViewById(R.id.number)).getText().toString());
        assertEquals(1, backend.lastBody("customer/searchCustomer").get("type").getAsInt());

        list = searchTab("98123").getView().findViewById(R.id.customerList);
        assertEquals("Ravi Kumar", ((TextView) row(list, 0).itemView.findViewById(R.id.name)).getText().toString());
        assertEquals(0, backend.lastBody("customer/searchCustomer").get("type").getAsInt());
    }

    @Test
    public void offlineSaleAppearsInTheSalesReport() {
        RecyclerView list = searchTab("Ravi").getView().findViewById(R.id.customerList);
        // The sale goes through the same GaveMoney form. Saving 120 grows khataSales from one row
        // to two.
        row(list, 0).itemView.performClick();
        GaveMoney form = startGaveMoney(shadowOf(main).getNextStartedActivity());
        save(form, "120");
        assertEquals(2, backend.store().table("khataSales").size());

        // Navigates without openDashboard's wait. The sales report is opened from add_sales and
        // waited on through its own adapter.
        AppTestHelper.navigate(main, R.id.navigation_UdhaarKhataDashBoard, null);
        current().getView().findViewById(R.id.add_sales).performClick();
        AppTestHelper.idle();
        RecyclerView sales = current().getView().findViewById(R.id.salesList);
        assertTrue(AppTestHelper.idleUntil(() -> sales.getAdapter() != null));
        assertEquals(2, sales.getAdapter().getItemCount());
        // The sales total adds the seeded sale to the new one: 350 + 120 = 470. Ravi's newer sale
        // is listed first.
        assertEquals("\u20B9 470.00", text(current(), R.id.totalTV));
        assertEquals("Ravi Kumar", ((TextView) row(sales, 0).itemView.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void emptyAmountIsNotSent() {
        RecyclerView credits = openDashboard().getView().findViewById(R.id.creditList);
        row(credits, 0).itemView.findViewById(R.id.contactnamelayout).performClick();
        GaveMoney form = startGaveMoney(shadowOf(main).getNextStartedActivity());
        ((EditText) form.findViewById(R.id.amountET)).setText("");
        form.findViewById(R.id.saveBTN).performClick();
        AppTestHelper.idle();
        assertEquals(form.getString(R.string.khata_enter_amount), ((EditText) form.findViewById(R.id.amountET)).getError().toString());
        // No insert/update request was recorded and both seeded entries remain, so the empty
        // amount stopped at the field error.
        assertNull(backend.lastBody("apis/insertUpdateKhataBook"));
        assertEquals(2, backend.store().table("khataEntries").size());
    }
}
