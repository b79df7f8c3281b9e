/*
 * Robolectric tests for the merchant transaction report screens, run against the inherited fake
 * `backend`, which records each request body and keeps tables the app writes to. Each test starts
 * from the home activity `main` and opens a screen through a tile or the navigation graph. It
 * waits with `AppTestHelper.idleUntil` on a visible result such as a count label, the row count or
 * a toast, and only then checks the recorded request bodies and stored rows. The helpers share one
 * idea: the number of report requests only grows, so a rise in it marks a new request, while the
 * count label marks the answer being shown.
 */
package wellefen.com.merchant.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import wellefen.com.merchant.AppTestHelper;
import wellefen.com.merchant.LoggedInTest;
import wellefen.com.merchant.Models.TxnList;
import wellefen.com.merchant.R;
import wellefen.com.merchant.TransactionAdminReportActivity;
import wellefen.com.merchant.TransactionReportActivity;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.home.Activity.Transaction_FullDetails_Activity;

@RunWith(RobolectricTestRunner.class)
public class TransactionReportTest extends LoggedInTest {
    /**
     * Exact path of the report-list endpoint; request counting and `lastBody` lookups match it
     * character for character.
     */
    private static final String REPORT = "merchantReport/transctionReport";
    /**
     * Month first, then day, with two digits each and a four-digit year, matching the strings the
     * app puts in `fromDate` and `toDate`.
     */
    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    @Before
    public void setUp() {
        // Runs before every test; the admin test calls it a second time after changing the stored
        // role.
        activateMerchant();
    }

    /**
     * Starts the report activity from the home screen's transactions tile, lets its first frame
     * settle (the VPA spinner's first selection clears the list, as on a device before any answer
     * arrives) and then taps the Today card.
     */
    private <T extends androidx.appcompat.app.AppCompatActivity> T open(Class<T> type) {
        // the home screen asked for today's transactions too
        long before = reportRequests();
        // Clicks the home screen's transactions tile and returns the activity that the tile
        // starts.
        T activity = AppTestHelper.open(main, R.id.transactionLin, type);
        // Waits for the report request count to rise past the value taken before the click, so the
        // activity's own first request is out before anything is tapped.
        AppTestHelper.idleUntil(() -> reportRequests() > before);
        // A second of simulated main-looper time lets the spinner's first selection run and clear
        // the list before the Today card is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.cardView47).performClick();
        // Callers can rely on a filled Today list; the helper fails here if no row ever appears.
        assertTrue(AppTestHelper.idleUntil(() -> rows(activity) > 0));
        return activity;
    }

    private long reportRequests() {
        // Counts every request to the report path, whatever its body, so callers use it only to
        // see whether new requests were made.
        return backend.requests().stream().filter(r -> r.path().equals(REPORT)).count();
    }

    private static int rows(android.app.Activity activity) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.transaction_view)).getAdapter();
        // A missing adapter counts as zero rows, so polls can run before the list is wired up.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Throws ClassCastException if the id is not a TextView or one of its subclasses.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a card and waits until the backend answered the request it sent. */
    private void tap(android.app.Activity activity, int id, String count) {
        activity.findViewById(id).performClick();
        // The expected count is the label text, for example "6" for the seven-day tab, so the wait
        // ends when that answer is on screen, not merely when a request is sent.
        assertTrue(AppTestHelper.idleUntil(() -> text(activity, R.id.paay).equals(count)));
    }

    @Test
    public void reportTabsListEachRangeWithTotals() {
        TransactionReportActivity activity = open(TransactionReportActivity.class);
        LocalDate today = LocalDate.now();
        // today: two successful payments (250.00 + 120.50); the failed one is left out
        assertEquals("2", text(activity, R.id.paay));
        // 250.00 + 120.50 = 370.50, shown as "₹ 370.5" on this screen with the trailing zero
        // dropped.
        assertEquals("₹ 370.5", text(activity, R.id.amount));
        assertEquals(2, rows(activity));
        // `lastBody` gives the most recent body sent to the path, here the one sent by the Today
        // card.
        JsonObject body = backend.lastBody(REPORT);
        assertEquals(today.format(APP_DATE), body.get("fromDate").getAsString());
        assertEquals("Success", body.get("searchData").getAsString());

        // The seven-day card: six successful payments totalling 3369.5.
        tap(activity, R.id.cardView51, "6");
        assertEquals("₹ 3369.5", text(activity, R.id.amount));
        // The seven-day range begins exactly seven days before today.
        assertEquals(today.minusDays(7).format(APP_DATE), backend.lastBody(REPORT).get("fromDate").getAsString());

        // The 30-day card expects the same count of six, so it differs from the seven-day tab only
        // in `fromDate`.
        tap(activity, R.id.cardView52, "6");
        assertEquals(today.minusDays(30).format(APP_DATE), backend.lastBody(REPORT).get("fromDate").getAsString());

        // The custom card first lists two rows again and reveals the date row that holds both
        // pickers.
        tap(activity, R.id.cardView53, "2");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dateLin).getVisibility());
        LocalDate yesterday = today.minusDays(1);
        AppTestHelper.pickDate(activity.findViewById(R.id.froomDateLin), yesterday);
        AppTestHelper.pickDate(activity.findViewById(R.id.toDateLin), yesterday);
        // The range is sent only when show is pressed, after both pickers are set.
        tap(activity, R.id.showTrxBTN, "2");
        // yesterday: 540.00 + 60.00
        assertEquals("₹ 600", text(activity, R.id.amount));
        assertEquals(2, rows(activity));
        // `toDate` carries the picked day too, so a one-day range sends the same date at both
        // ends.
        assertEquals(yesterday.format(APP_DATE), backend.lastBody(REPORT).get("toDate").getAsString());
    }

    @Test
    public void adminReportTabsListEachRangeWithTotals() {
        // a group merchant's login, read by the home screen opened afresh
        main.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("roleName", "ROLE_GROUP_MERCHANT").commit();
        activateMerchant();
        // The same tile now starts the admin activity, and `open` is given that class.
        TransactionAdminReportActivity activity = open(TransactionAdminReportActivity.class);
        assertEquals("2", text(activity, R.id.paay));
        // The admin screen asks for every VPA with the literal value "ALL".
        assertEquals("ALL", backend.lastBody(REPORT).get("vpa").getAsString());

        tap(activity, R.id.cardView51, "6");
        assertEquals("₹ 3369.5", text(activity, R.id.amount));
        // the month's second page (asked on scroll) answers too, before the custom tab clears the totals
        AppTestHelper.settle();

        // No count is awaited here because the custom tab clears the totals instead of loading a
        // new count.
        activity.findViewById(R.id.cardView53).performClick();
        AppTestHelper.idle();
        // picking a date reloads at once: two days ago to today holds 1500.00 + 540 + 60 + 250 + 120.50
        AppTestHelper.pickDate(activity.findViewById(R.id.froomDateLin), LocalDate.now().minusDays(2));
        // Only the from date is picked and the to date stays today; 1500.00 + 540.00 + 60.00 +
        // 250.00 + 120.50 = 2470.50 over five payments.
        assertTrue(AppTestHelper.idleUntil(() -> text(activity, R.id.paay).equals("5")));
        // As on the plain report, the total is shown as "₹ 2470.5" without the trailing zero.
        assertEquals("₹ 2470.5", text(activity, R.id.amount));
    }

    @Test
    public void showPressedAgainListsTheRangeOnce() {
        TransactionReportActivity activity = open(TransactionReportActivity.class);
        // Selecting the custom tab alone already loads two rows, before any date is picked.
        tap(activity, R.id.cardView53, "2");
        // the tab's own answers are in before show is pressed
        AppTestHelper.settle();
        // Baseline taken once the tab's answers are settled, so the wait below sees only the
        // request from show.
        long before = reportRequests();
        activity.findViewById(R.id.showTrxBTN).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> reportRequests() > before));
        AppTestHelper.settle();
        // today's two successful payments, each listed once
        assertEquals(2, rows(activity));
    }

    @Test
    public void scrollingLoadsTheNextPage() {
        TransactionReportActivity activity = open(TransactionReportActivity.class);
        // The 30-day range has six matching payments, more than the first page shows.
        tap(activity, R.id.cardView52, "6");
        RecyclerView list = activity.findViewById(R.id.transaction_view);
        // At least five rows accepts either the first page alone or a list that has already grown.
        assertTrue(AppTestHelper.idleUntil(() -> rows(activity) >= 5));
        // Scrolling to the last row is what asks for the next page.
        list.scrollToPosition(rows(activity) - 1);
        assertTrue(AppTestHelper.idleUntil(() -> rows(activity) == 6));
        String monthStart = LocalDate.now().minusDays(30).format(APP_DATE);
        // Page two must repeat the month's `fromDate`, so paging keeps the chosen range.
        assertTrue(backend.requests().stream().anyMatch(r -> r.path().equals(REPORT)
                && r.body().get("page").getAsInt() == 2 && r.body().get("fromDate").getAsString().equals(monthStart)));
    }

    @Test
    public void customRangeRequestsTheReportFile() {
        // Granting write access lets the download path go past its permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TransactionReportActivity activity = open(TransactionReportActivity.class);
        tap(activity, R.id.cardView53, "2");
        // Only the from date is picked; the to date stays today.
        LocalDate from = LocalDate.now().minusDays(5);
        AppTestHelper.pickDate(activity.findViewById(R.id.froomDateLin), from);
        activity.findViewById(R.id.download).performClick();
        // The toast marks the end of the download flow, after the file row is stored.
        assertTrue(AppTestHelper.idleUntil(() -> "Report Downloaded Successfully".equals(ShadowToast.getTextOfLatestToast())));

        // The stored range is the two app-format dates joined by a hyphen.
        String range = from.format(APP_DATE) + "-" + LocalDate.now().format(APP_DATE);
        // Reads the first row, so the check relies on this download being the only one stored in
        // the test.
        JsonObject stored = backend.store().table("reportFiles").get(0);
        assertEquals(range, stored.get("daterange").getAsString());
        assertEquals("transactionReport", stored.get("reportType").getAsString());
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download manager is handed `Common.xlsPath` followed by the stored `filePath`.
        assertEquals(Common.xlsPath + stored.get("filePath").getAsString(),
                shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
        // the file holds the eight transactions of the range (the seed's oldest is five days old)
        String[] lines = AppTestHelper.fetchText(shadowOf(shadowOf(dm).getRequest(0)).getUri().toString()).split("\n");
        // Nine lines with row 8 at index 8 means one line comes before the eight transactions.
        assertEquals(9, lines.length);
        assertTrue(lines[8].startsWith("8,") && lines[8].contains("Anil Gupta"));
    }

    @Test
    public void tappedTransactionShowsDetailsAndSavesRemark() {
        TransactionReportActivity report = open(TransactionReportActivity.class);
        RecyclerView list = report.findViewById(R.id.transaction_view);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records the started intent instead of launching it, so the details screen is
        // started by hand with that intent.
        Intent intent = shadowOf(report).getNextStartedActivity();
        TxnList tapped = intent.getParcelableExtra("list");
        // The first row is transaction "2", the 120.50 payment.
        assertEquals("2", tapped.getTransactionId());

        Transaction_FullDetails_Activity details = AppTestHelper.start(Transaction_FullDetails_Activity.class, intent);
        assertEquals("412300000102", text(details, R.id.transactionid_detail));
        assertEquals("120.50", text(details, R.id.txnAmount));
        assertEquals("Priya Kapoor", text(details, R.id.fullname));
        assertEquals("Milk and bread", text(details, R.id.remark));

        // This layout opens the edit dialog whose fields are filled below.
        details.findViewById(R.id.relativeLayout).performClick();
        AppTestHelper.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.Name)).setText("Priya K");
        ((EditText) dialog.findViewById(R.id.mobile)).setText("9876500002");
        ((EditText) dialog.findViewById(R.id.email)).setText("priya@example.com");
        ((EditText) dialog.findViewById(R.id.remark)).setText("Paid for two days");
        // OK only closes the dialog with the entered values; `editSave` is what sends them.
        dialog.findViewById(R.id.buttonOk).performClick();
        details.findViewById(R.id.editSave).performClick();
        // The second stored transaction, the one with id "2", is the one the edit must change.
        JsonObject txn = backend.store().table("transactions").get(1);
        // The wait polls this same object, so it passes once the stored row gains `customerName`.
        assertTrue(AppTestHelper.idleUntil(() -> txn.has("customerName")));
        // The details screen closes itself after a successful save.
        assertTrue(details.isFinishing());
        assertEquals("Paid for two days", txn.get("remark").getAsString());
        assertEquals("priya@example.com", backend.lastBody("payment/updateTrnDetails").get("emailId").getAsString());

        // the report shows the stored remark again
        TransactionReportActivity again = open(TransactionReportActivity.class);
        ((RecyclerView) again.findViewById(R.id.transaction_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Reopening the report reads the list again, so these checks see the stored values, not
        // the old intent.
        Transaction_FullDetails_Activity shown = AppTestHelper.start(Transaction_FullDetails_Activity.class,
                shadowOf(again).getNextStartedActivity());
        assertEquals("Paid for two days", text(shown, R.id.remark));
        assertEquals("Priya K", text(shown, R.id.fullname));
        assertEquals("9876500002", text(shown, R.id.amobile));
    }

    @Test
    public void remarkIsNotSentWithoutDetails() {
        TransactionReportActivity report = open(TransactionReportActivity.class);
        ((RecyclerView) report.findViewById(R.id.transaction_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Transaction_FullDetails_Activity details = AppTestHelper.start(Transaction_FullDetails_Activity.class,
                shadowOf(report).getNextStartedActivity());
        // Saving at once, without the edit dialog, leaves the customer fields empty.
        details.findViewById(R.id.editSave).performClick();
        AppTestHelper.idle();
        assertEquals("Please enter all details", ShadowToast.getTextOfLatestToast());
        // `lastBody` returns null when no request went to the path, which proves nothing was sent.
        assertNull(backend.lastBody("payment/updateTrnDetails"));
    }

    @Test
    public void expiredSessionLogsOut() {
        // With the token gone the backend turns down the session, so `open` is not used: its list
        // would never fill.
        backend.store().dropToken(AppTestHelper.USERNAME);
        TransactionReportActivity activity = AppTestHelper.open(main, R.id.transactionLin, TransactionReportActivity.class);
        assertTrue(AppTestHelper.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // The alert's positive button carries out the logout.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestHelper.idle();
        // The login screen is started from the application context, so its shadow is read and not
        // the activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("wellefen.com.merchant.Login.LoginActivity", next.getComponent().getClassName());
        // Logging out also removes the stored merchant id.
        assertNull(main.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("mid", null));
    }

    @Test
    public void newTransListsRangeFiltersByStatusAndShowsThisMonth() {
        // This screen lists every status, not only successful ones.
        AppTestHelper.navigate(main, R.id.navigation_NewTrans, null);
        View screen = current().getView();
        TextView count = screen.findViewById(R.id.newTransCount);
        TextView amount = screen.findViewById(R.id.newTransAmount);
        // today, every status: 250.00 + 120.50 + 75.00
        assertTrue(AppTestHelper.idleUntil(() -> count.getText().toString().equals("3")));
        // 250.00 + 120.50 + 75.00 = 445.50; this screen keeps both decimals.
        assertEquals("₹ 445.50", amount.getText().toString());
        RecyclerView list = screen.findViewById(R.id.transaction_view);
        assertEquals(3, list.getAdapter().getItemCount());

        // Opens the filter dialog whose spinner picks the status.
        screen.findViewById(R.id.search_data).performClick();
        AppTestHelper.idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.Spinner) dialog.findViewById(R.id.selectdata)).setSelection(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Spinner index 1 sends "Success" and drops the 75.00 payment, leaving 370.50.
        assertTrue(AppTestHelper.idleUntil(() -> count.getText().toString().equals("2")));
        assertEquals("₹ 370.50", amount.getText().toString());
        assertTrue(AppTestHelper.idleUntil(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("Success", backend.lastBody(REPORT).get("searchData").getAsString());
        // the filter also asks for the report file; let its answer (and the next page's) arrive
        // before the tab's fragment is replaced
        assertTrue(AppTestHelper.idleUntil(() -> "Report Downloaded Successfully".equals(ShadowToast.getTextOfLatestToast())));
        // About half a second of wall-clock idling lets the late answers land before the tab is
        // swapped.
        long until = System.currentTimeMillis() + 500;
        AppTestHelper.idleUntil(() -> System.currentTimeMillis() > until);

        com.google.android.material.tabs.TabLayout tabs = screen.findViewById(R.id.newTransTabs);
        // The second tab shows the current calendar month.
        tabs.getTabAt(1).select();
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        LocalDate last = first.withDayOfMonth(first.lengthOfMonth());
        // The expected count comes from the store, so it matches whatever day of the month the
        // test runs on.
        long inMonth = backend.store().table("transactions").stream().filter(t -> {
            // The first ten characters of the stored date are parsed as an ISO date; both month
            // ends count as inside.
            LocalDate day = LocalDate.parse(t.get("date").getAsString().substring(0, 10));
            return !day.isBefore(first) && !day.isAfter(last);
        }).count();
        assertTrue(AppTestHelper.idleUntil(() -> count.getText().toString().equals(String.valueOf(inMonth))));
        // This-month requests start on the month's first day.
        assertEquals(first.format(APP_DATE), backend.lastBody(REPORT).get("fromDate").getAsString());
    }

    @Test
    public void thisMonthTabChosenBeforeTheRangeAnswerArrives() {
        // the screen opens without running the main looper, so the range tab's answer cannot have
        // been handed to it yet when the this-month tab replaces it
        long before = reportRequests();
        // Navigating directly and running only the pending fragment transactions keeps the main
        // looper from delivering the range tab's answer.
        androidx.navigation.Navigation.findNavController(main, R.id.nav_host_fragment).navigate(R.id.navigation_NewTrans);
        main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().executePendingTransactions();
        View screen = current().getView();
        ((com.google.android.material.tabs.TabLayout) screen.findViewById(R.id.newTransTabs)).getTabAt(1).select();

        // both answers arrive; the left tab's dismisses its progress dialog and shows nothing
        assertTrue(AppTestHelper.idleUntil(() -> reportRequests() >= before + 2
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing())));
        // After both answers the container still holds the this-month fragment, so the late answer
        // did not bring the range tab back.
        assertTrue(current().getChildFragmentManager().findFragmentById(R.id.newTransContainer)
                instanceof wellefen.com.merchant.home.fragment.TransactionThisMonthReportFrag);
    }

    @Test
    public void searchWithToDateBeforeFromDateIsRefused() {
        AppTestHelper.navigate(main, R.id.navigation_MerchantTransactionReportFragment, null);
        View screen = current().getView();
        screen.findViewById(R.id.search_btn).performClick();
        AppTestHelper.idle();
        // Searching with no dates gives the first toast and sends nothing.
        assertEquals("enter the dates first...", ShadowToast.getTextOfLatestToast());

        AppTestHelper.pickDate(screen.findViewById(R.id.from_btn_date), LocalDate.now());
        // A to date three days before the from date is the out-of-order case.
        AppTestHelper.pickDate(screen.findViewById(R.id.to_btn_date), LocalDate.now().minusDays(3));
        screen.findViewById(R.id.search_btn).performClick();
        AppTestHelper.idle();
        assertEquals("please enter the correct dates", ShadowToast.getTextOfLatestToast());
        // Neither refusal starts an activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void searchOpensTheReportOnTheFormsRangeAndFilter() {
        AppTestHelper.navigate(main, R.id.navigation_MerchantTransactionReportFragment, null);
        View form = current().getView();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        AppTestHelper.pickDate(form.findViewById(R.id.from_btn_date), yesterday);
        AppTestHelper.pickDate(form.findViewById(R.id.to_btn_date), LocalDate.now());
        ((android.widget.Spinner) form.findViewById(R.id.spinner)).setSelection(2);
        AppTestHelper.type(form, R.id.txt1, "success");
        AppTestHelper.idle();
        form.findViewById(R.id.search_btn).performClick();
        AppTestHelper.idle();
        // A good search replaces the form with the report fragment.
        View report = current().getView();
        TextView count = report.findViewById(R.id.newTransCount);
        // yesterday and today, successful: 540.00 + 60.00 + 250.00 + 120.50
        assertTrue(AppTestHelper.idleUntil(() -> count.getText().toString().equals("4")));
        assertEquals("₹ 970.50", ((TextView) report.findViewById(R.id.newTransAmount)).getText().toString());
        assertEquals(yesterday.format(APP_DATE), ((TextView) report.findViewById(R.id.fromdate_transction)).getText().toString());
        JsonObject asked = backend.lastBody(REPORT);
        assertEquals(yesterday.format(APP_DATE), asked.get("fromDate").getAsString());
        assertEquals("status", asked.get("selectData").getAsString());
    }

    @Test
    public void reportsScreenRequestsTheChosenReportFile() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppTestHelper.navigate(main, R.id.navigation_ReportsFragment, null);
        // The button is found through `main`, and its root view is used to find the other
        // controls.
        View view = main.findViewById(R.id.addButton).getRootView();
        view.findViewById(R.id.addButton).performClick();
        AppTestHelper.idleUntil(() -> "Please Select Report Type".equals(ShadowToast.getTextOfLatestToast()));
        // Without a report type nothing reaches the report-generation endpoint.
        assertNull(backend.lastBody("generateReports/generateMerchantCustomerReport"));

        view.findViewById(R.id.settlementR).performClick();
        view.findViewById(R.id.addButton).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> "Report Downloaded Successfully".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject stored = backend.store().table("reportFiles").get(0);
        String today = LocalDate.now().format(APP_DATE);
        // With no range chosen, the stored range is today at both ends.
        assertEquals(today + "-" + today, stored.get("daterange").getAsString());
        assertEquals("settlementDetails", stored.get("reportType").getAsString());
    }
}
