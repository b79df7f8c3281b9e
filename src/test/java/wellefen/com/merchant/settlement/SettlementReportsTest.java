/*
 * Robolectric tests drive the merchant app's settlement report screens against the test backend
 * and check rows, totals, request bodies and stored records. These screens are the report
 * activity, its group-merchant variant, the V2 fragment, the drawer summaries and the all-reports
 * pager. Each test starts from setUp, which activates the merchant, writes two VPA lists to shared
 * preferences and calls Common.loggedIn. A test then opens a screen, clicks range cards or picks
 * dates through AppTestHelper, and polls with idleUntil until the asynchronous answers land. Week
 * and month expectations are computed at run time from the seed's settlement offsets, so the
 * assertions hold on any weekday or date.
 */
package wellefen.com.merchant.settlement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import wellefen.com.merchant.AppTestHelper;
import wellefen.com.merchant.LoggedInTest;
import wellefen.com.merchant.Login.LoginActivity;
import wellefen.com.merchant.R;
import wellefen.com.merchant.SettlementAdminReportActivity;
import wellefen.com.merchant.SettlementReportActivity;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.SharePrefrancClass;
import wellefen.com.merchant.home.fragment.SattelmentThisMonthReportFragment;
import wellefen.com.merchant.home.fragment.SattelmentTodayReportFragment;
import wellefen.com.merchant.home.fragment.SattelmetThisWeekReportFragment;
import wellefen.com.merchant.home.fragment.Sattlement_FullDetails_Activity;
import wellefen.com.merchant.home.fragment.SummaryThisWeekReportFragment;
import wellefen.com.merchant.home.fragment.SummaryTransactionDetailssReport;
import wellefen.com.merchant.home.fragment.SummaryTransactionDetailssReportV2;
import wellefen.com.merchant.home.fragment.SummayNewViewPagerFragment;

/**
 * Settlement reports against the backend's seed: settlements today, 1 and 4 days ago pay out the
 * SUCCESS transactions of the day before (540 + 60 on two VPAs, 1500, 899).
 */
@RunWith(RobolectricTestRunner.class)
public class SettlementReportsTest extends LoggedInTest {
    /**
     * VPA of the seed's 540 and 1500 settlements: it is row 0's VPA, the summary row's vpaId
     * extra, and the vpa sent for the V2 transactions.
     */
    private static final String STORE_VPA = "sharma.store@bank";
    /**
     * VPA that holds the seed's single 60 settlement, the only row left after filtering the
     * spinner to it.
     */
    private static final String COUNTER_VPA = "sharma.counter2@bank";

    @Before
    public void setUp() {
        activateMerchant();
        // the VPA lists the dashboard keeps for the report spinners
        SharePrefrancClass pref = SharePrefrancClass.getInstance(main);
        // Index 0 is the "Select VPA" placeholder, so spinner positions are shifted by one:
        // position 2 picks COUNTER_VPA. The plain vpaIdList has no placeholder.
        pref.saveArrayListPref("qrStringsFiltered", new ArrayList<>(Arrays.asList("Select VPA", STORE_VPA, COUNTER_VPA)));
        pref.saveArrayListPref("vpaIdList", new ArrayList<>(Arrays.asList(STORE_VPA, COUNTER_VPA)));
        Common.loggedIn(main);
    }

    @Test
    public void weekListsSettlementsWithTotalsAndVpaFilters() {
        SettlementReportActivity report = openReport();
        // cardView51 is the card the test name calls the week. This screen expects all four seed
        // settlements here, including the one four days ago.
        report.findViewById(R.id.cardView51).performClick();
        RecyclerView list = report.findViewById(R.id.transaction_view);
        assertTrue(AppTestHelper.idleUntil(() -> count(list) == 4));
        assertEquals(STORE_VPA, text(list, 0, R.id.vpaTV));
        assertEquals("\u20B9 540.00", text(list, 0, R.id.amountTV));
        // Row 2 holding 1500 shows the rows come as today's two (540, 60) and then yesterday's.
        assertEquals("\u20B9 1500.00", text(list, 2, R.id.amountTV));

        ((Spinner) report.findViewById(R.id.vpaSpinner)).setSelection(2);
        assertTrue(AppTestHelper.idleUntil(() -> count(list) == 1));
        // The VPA filter is not applied only on screen: it reaches the backend as vpaId in the
        // last settlementSummary request body.
        assertEquals(COUNTER_VPA, backend.lastBody("merchantReport/settlementSummary").get("vpaId").getAsString());
        assertEquals("\u20B9 60.00", text(list, 0, R.id.amountTV));
        // countTV is the number of transactions the row settled; the counter VPA's 60 is a single
        // payment.
        assertEquals("1", text(list, 0, R.id.countTV));
    }

    @Test
    public void rangeWithoutSettlementsShowsNoRows() {
        SettlementReportActivity report = openReport();
        report.findViewById(R.id.cardView47).performClick();
        RecyclerView list = report.findViewById(R.id.transaction_view);
        // cardView47 lists today's range: the 540 and 60 settlements, one row per VPA.
        assertTrue(AppTestHelper.idleUntil(() -> count(list) == 2));
        report.findViewById(R.id.cardView53).performClick();
        // Seed settlements fall 0, 1 and 4 days ago, so a range of exactly two days ago holds
        // none.
        LocalDate twoDaysAgo = LocalDate.now().minusDays(2);
        AppTestHelper.pickDate(report.findViewById(R.id.froomDateLin), twoDaysAgo);
        // Lets the reload from the from-date pick finish before the to-date is picked, so the
        // final count comes from the full range.
        AppTestHelper.settle();
        AppTestHelper.pickDate(report.findViewById(R.id.toDateLin), twoDaysAgo);
        // nothing was settled two days ago, so the rows of the earlier ranges go
        assertTrue(AppTestHelper.idleUntil(() -> count(list) == 0));
    }

    @Test
    public void summaryRowOpensItsSettledTransactions() {
        SettlementReportActivity report = openReport();
        report.findViewById(R.id.cardView47).performClick();
        RecyclerView list = report.findViewById(R.id.transaction_view);
        assertTrue(AppTestHelper.idleUntil(() -> count(list) == 2));
        // Tapping a summary row starts the detail activity; the intent is only recorded by the
        // shadow, so it is started by hand below.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(report).getNextStartedActivity();
        assertEquals(STORE_VPA, next.getStringExtra("vpaId"));

        // AppTestHelper.start builds the activity from the captured intent, so its extras, such as
        // vpaId, are what the row handed over.
        SummaryTransactionDetailssReport details = AppTestHelper.start(SummaryTransactionDetailssReport.class, next);
        RecyclerView rows = details.findViewById(R.id.transaction_view);
        assertTrue(AppTestHelper.idleUntil(() -> count(rows) == 1));
        assertEquals("1", ((TextView) details.findViewById(R.id.count)).getText().toString());
        // The header total drops the decimals that the list showed as 540.00.
        assertEquals("\u20B9 540", ((TextView) details.findViewById(R.id.amount_s)).getText().toString());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Sattlement_FullDetails_Activity full = AppTestHelper.start(Sattlement_FullDetails_Activity.class,
                shadowOf(details).getNextStartedActivity());
        assertEquals("412300000104", ((TextView) full.findViewById(R.id.transactionid_detail)).getText().toString());
        assertEquals("Neha Joshi", ((TextView) full.findViewById(R.id.fullname)).getText().toString());
        // started again without the handed row, as after the process was ended: it closes
        Sattlement_FullDetails_Activity.setList(null);
        // setList is static, so the null set above stays for this start; with no row handed over,
        // the activity finishes at once.
        assertTrue(AppTestHelper.start(Sattlement_FullDetails_Activity.class, new Intent(main, Sattlement_FullDetails_Activity.class)).isFinishing());
        // from yesterday: the store's 1500 settled then joins the row
        AppTestHelper.pickDate(details.findViewById(R.id.fromdate_transction), LocalDate.now().minusDays(1));
        // Two rows: today's 540 and yesterday's 1500, both on the store VPA.
        assertTrue(AppTestHelper.idleUntil(() -> count(rows) == 2));
    }

    @Test
    public void v2RowOpensItsTransactionsAndDeductions() {
        AppTestHelper.navigate(main, R.id.navigation_SettlementV2Fragment, null);
        Fragment v2 = current();
        RecyclerView list = v2.getView().findViewById(R.id.transaction_view);
        assertTrue(AppTestHelper.idleUntil(() -> count(list) == 2));
        // The V2 row shows the net settlement: 531.90 against the 540 gross of the store's row,
        // with the charges behind it listed under Deductions.
        assertEquals("\u20B9 531.90", text(list, 0, R.id.settlementAmountTV));

        // The deductions and transactions buttons of the same row each start
        // SummaryTransactionDetailssReportV2. Each intent is read back from main's shadow right
        // after its click, so the two starts are not mixed up.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deductionsBTN).performClick();
        SummaryTransactionDetailssReportV2 deductions = AppTestHelper.start(SummaryTransactionDetailssReportV2.class,
                shadowOf(main).getNextStartedActivity());
        RecyclerView charges = deductions.findViewById(R.id.transaction_view);
        assertTrue(AppTestHelper.idleUntil(() -> count(charges) == 2));
        assertEquals("\u20B9 5.40", text(charges, 0, R.id.chargeAmountTV));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.transactionsBTN).performClick();
        SummaryTransactionDetailssReportV2 transactions = AppTestHelper.start(SummaryTransactionDetailssReportV2.class,
                shadowOf(main).getNextStartedActivity());
        RecyclerView txns = transactions.findViewById(R.id.transaction_view);
        assertTrue(AppTestHelper.idleUntil(() -> count(txns) == 1));
        assertEquals("412300000104", text(txns, 0, R.id.transactionIdTV));
        // This endpoint takes the VPA under the key "vpa", unlike the vpaId used by
        // merchantReport/settlementSummary.
        assertEquals(STORE_VPA, backend.lastBody("api/settlementTransactionReport").get("vpa").getAsString());
    }

    @Test
    public void v2DateCanBePickedWhileNoVpaIsListed() {
        // Emptying the backend's vpas table leaves the V2 screen with no VPA to list before its
        // date field is used.
        backend.store().table("vpas").clear();
        AppTestHelper.navigate(main, R.id.navigation_SettlementV2Fragment, null);
        AppTestHelper.settle();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        AppTestHelper.pickDate(current().getView().findViewById(R.id.froomDateLin), yesterday);
        // LocalDate.toString gives yyyy-MM-dd, so the field is expected to show the picked date in
        // that form.
        assertEquals(yesterday.toString(), AppTestHelper.text(current().getView(), R.id.fromdate_transction));
    }

    @Test
    public void timingCanBeChangedAndReadsBack() {
        SettlementReportActivity report = openReport();
        TextView timing = report.findViewById(R.id.settlementTimeTV);
        // Opening the settings sheet also loads the current timing, which the seed gives as the
        // morning part.
        report.findViewById(R.id.changeSettlementSettingTV).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> timing.getText().toString().equals("Morning by 10:00 AM")));

        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.submit).performClick();
        // Submitting with no part selected only toasts; the sheet stays open and is reused below.
        assertEquals(report.getString(R.string.please_select_settlement_timing_part), ShadowToast.getTextOfLatestToast());

        RecyclerView parts = sheet.findViewById(R.id.recyclerView);
        // Lets the sheet's list lay out its rows, since findViewHolderForAdapterPosition returns
        // null for rows not yet bound.
        AppTestHelper.idle();
        // Position 1 is the second timing part, stored as PART2 and read back as the evening text.
        parts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.settingRB).performClick();
        sheet.findViewById(R.id.submit).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> timing.getText().toString().equals("Evening by 06:00 PM")));
        assertEquals("PART2", backend.store().table("settlementPartChoice").get(0).get("part").getAsString());
        // The sheet closes only after the choice was accepted and the timing reloaded.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void customRangeRequestsTheReportFile() {
        SettlementReportActivity report = openReport();
        // The custom range starts as today to today, which is what the download request carries.
        report.findViewById(R.id.cardView53).performClick();
        AppTestHelper.idle();
        report.findViewById(R.id.download).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> !backend.store().table("reportFiles").isEmpty()));
        JsonObject asked = backend.store().table("reportFiles").get(0);
        String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        // daterange is two MM/dd/yyyy dates joined by a hyphen, here both today's date.
        assertEquals(today + "-" + today, asked.get("daterange").getAsString());
        assertEquals("settlementDetails", asked.get("reportType").getAsString());
        assertTrue(AppTestHelper.idleUntil(() -> "Report Downloaded Successfully".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void groupMerchantDownloadsTheCustomRangesReport() {
        // commit writes the role synchronously, so the home screen built next reads
        // ROLE_GROUP_MERCHANT. The same tile then opens SettlementAdminReportActivity.
        main.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("roleName", "ROLE_GROUP_MERCHANT").commit();
        AppTestHelper.navigate(main, R.id.navigation_home, null);
        AppTestHelper.settle();
        SettlementAdminReportActivity report = AppTestHelper.open(main, R.id.settlementLin, SettlementAdminReportActivity.class);
        report.findViewById(R.id.cardView53).performClick();
        AppTestHelper.idle();
        // isShown demands the download button and all its parents are visible once the custom
        // range card is chosen.
        assertTrue(report.findViewById(R.id.download).isShown());
        report.findViewById(R.id.download).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> !backend.store().table("reportFiles").isEmpty()));
        assertEquals("settlementDetails", backend.store().table("reportFiles").get(0).get("reportType").getAsString());
    }

    @Test
    public void drawerSummaryListsTodaysSettlements() {
        AppTestHelper.navigate(main, R.id.navigation_SummaryTransactionReport, null);
        RecyclerView list = current().getView().findViewById(R.id.transaction_view);
        assertTrue(AppTestHelper.idleUntil(() -> count(list) == 2));
        // Today's two settlements in seed order, with the counter VPA's 60 second.
        assertEquals(COUNTER_VPA, text(list, 1, R.id.vpaTV));
    }

    @Test
    public void drawerWeekSummaryStaysAndListsThisWeek() {
        AppTestHelper.navigate(main, R.id.navigation_SummaryThisWeekReportFragment, null);
        // Checks that navigating to the week summary leaves that fragment current.
        assertTrue(current() instanceof SummaryThisWeekReportFragment);
        RecyclerView list = current().getView().findViewById(R.id.transaction_view);
        // The expected count depends on the weekday: on a Monday only today's two, on a Friday all
        // four.
        assertTrue(AppTestHelper.idleUntil(() -> count(list) == thisWeek()[0]));
    }

    @Test
    public void pagerShowsEachRangesCountAndAmount() {
        Fragment pager = allReportsPager();
        assertTrue(pager instanceof SummayNewViewPagerFragment);
        TextView count = pager.getView().findViewById(R.id.paay);
        TextView amount = pager.getView().findViewById(R.id.amount);
        // The pager opens on today's range: 2 payments totalling 540 + 60 = 600.00.
        assertTrue(AppTestHelper.idleUntil(() -> "2".equals(count.getText().toString())
                && "600.00".equals(amount.getText().toString())));

        pager.getView().findViewById(R.id.cardView52).performClick();
        Calendar first = Calendar.getInstance();
        // first keeps the clock time it was created at. startOfDay trims it to midnight, so a
        // settlement dated the 1st counts however far into the day the test runs.
        first.set(Calendar.DAY_OF_MONTH, 1);
        Calendar last = Calendar.getInstance();
        last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
        int expectedCount = 0;
        double expectedAmount = 0;
        int[] settledDaysAgo = {0, 0, 1, 4};
        double[] amounts = {540, 60, 1500, 899};
        // Example: on the 3rd, the settlements 0 and 1 days ago fall in the month but the one 4
        // days ago does not, giving count 3 and 540 + 60 + 1500 = 2100.00.
        for (int i = 0; i < amounts.length; i++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_YEAR, -settledDaysAgo[i]);
            if (!day.before(startOfDay(first)) && !day.after(last)) {
                expectedCount++;
                expectedAmount += amounts[i];
            }
        }
        String c = String.valueOf(expectedCount);
        // Locale.ROOT keeps the decimal separator a dot, matching the screen, whatever the default
        // locale.
        String a = String.format(java.util.Locale.ROOT, "%.2f", expectedAmount);
        assertTrue(AppTestHelper.idleUntil(() -> c.equals(count.getText().toString()) && a.equals(amount.getText().toString())));
        assertEquals(View.VISIBLE, pager.getView().findViewById(R.id.thirdimage).getVisibility());
        // from yesterday to today: today's two settled payments and yesterday's 1500
        AppTestHelper.pickDate(pager.getView().findViewById(R.id.to_date), LocalDate.now());
        // Lets the to-date reload finish before the from-date is picked.
        AppTestHelper.settle();
        AppTestHelper.pickDate(pager.getView().findViewById(R.id.from_date), LocalDate.now().minusDays(1));
        assertTrue(AppTestHelper.idleUntil(() -> "3".equals(count.getText().toString())
                && "2100.00".equals(amount.getText().toString())));
    }

    @Test
    public void allReportsWeekTabShowsMondayToSunday() {
        Fragment pager = allReportsPager();
        pager.getView().findViewById(R.id.cardView51).performClick();
        int[] week = thisWeek();
        String count = String.valueOf(week[0]);
        // thisWeek totals whole rupees, so the amount is the integer with ".00", e.g. 2999.00 when
        // all four fall in the week.
        String amount = String.format(java.util.Locale.ROOT, "%d.00", week[1]);
        TextView shown = pager.getView().findViewById(R.id.paay);
        assertTrue(AppTestHelper.idleUntil(() -> count.equals(shown.getText().toString())
                && amount.equals(((TextView) pager.getView().findViewById(R.id.amount)).getText().toString())));
        // The week page is found by type among the pager's child fragments; get() throws if it was
        // never created, which fails the test.
        Fragment page = pager.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SattelmetThisWeekReportFragment).findFirst().get();
        RecyclerView list = page.getView().findViewById(R.id.transaction_view);
        assertTrue(AppTestHelper.idleUntil(() -> count(list) == week[0]));
    }

    @Test
    public void allReportsTodayTabFollowsThePickedRange() {
        Fragment pager = allReportsPager();
        Fragment page = pager.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SattelmentTodayReportFragment).findFirst().get();
        RecyclerView list = page.getView().findViewById(R.id.transaction_view);
        // Today's page starts with the two settlements of today.
        assertTrue(AppTestHelper.idleUntil(() -> count(list) == 2));
        // from yesterday: today's two settled payments and yesterday's 1500
        AppTestHelper.pickDate(page.getView().findViewById(R.id.fromdate_transction), LocalDate.now().minusDays(1));
        assertTrue(AppTestHelper.idleUntil(() -> count(list) == 3));
    }

    @Test
    public void allReportsMonthTabFollowsThePickedRange() {
        Fragment pager = allReportsPager();
        pager.getView().findViewById(R.id.cardView52).performClick();
        Fragment page = pager.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SattelmentThisMonthReportFragment).findFirst().get();
        RecyclerView list = page.getView().findViewById(R.id.transaction_view);
        // Lets the month page load before its dates are changed, so the picks are not overwritten
        // by the first answer.
        AppTestHelper.settle();
        // yesterday alone: its 1500
        AppTestHelper.pickDate(page.getView().findViewById(R.id.fromdate_transction), LocalDate.now().minusDays(1));
        AppTestHelper.settle();
        AppTestHelper.pickDate(page.getView().findViewById(R.id.todat_transaction), LocalDate.now().minusDays(1));
        // A range of yesterday alone holds only the 1500 settlement.
        assertTrue(AppTestHelper.idleUntil(() -> count(list) == 1));
    }

    @Test
    public void expiredSessionLogsOut() {
        SettlementReportActivity report = openReport();
        // Dropping the user's token makes the backend refuse the next report request, which the
        // app meets with an alert dialog.
        backend.store().dropToken(AppTestHelper.USERNAME);
        report.findViewById(R.id.cardView51).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestHelper.idle();
        // The login screen is started through the application, so it is read from the
        // application's shadow, not the activity's.
        Intent next = shadowOf(main.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The settlement pager of the all-reports screen, opened from the reports menu. */
    private Fragment allReportsPager() {
        AppTestHelper.navigate(main, R.id.navigation_orderReport, null);
        current().getView().findViewById(R.id.transReport2).performClick();
        AppTestHelper.idle();
        // The pager sits in a nested nav host: the inner nav_host_fragment lives inside the outer
        // one's child fragment manager.
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    /** Opens the report from the home screen's settlements tile and waits for its first answers. */
    private SettlementReportActivity openReport() {
        // AppTestHelper.open clicks the home tile and starts the activity the click asked for.
        SettlementReportActivity report = AppTestHelper.open(main, R.id.settlementLin, SettlementReportActivity.class);
        // settle waits for the report's first requests to answer, so tests start from loaded data.
        AppTestHelper.settle();
        return report;
    }

    /** The seed's settled transactions of this week, Monday to Sunday: their count and total. */
    private static int[] thisWeek() {
        // with(MONDAY) moves to the Monday of the current ISO week, e.g. six days back on a Sunday
        // and zero on a Monday.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        int[] settledDaysAgo = {0, 0, 1, 4};
        int[] amounts = {540, 60, 1500, 899};
        int[] week = {0, 0};
        for (int i = 0; i < amounts.length; i++) {
            // Seed days are all today or earlier, so only the lower bound of the week needs
            // checking.
            if (!LocalDate.now().minusDays(settledDaysAgo[i]).isBefore(monday)) {
                week[0]++;
                week[1] += amounts[i];
            }
        }
        return week;
    }

    private static Calendar startOfDay(Calendar c) {
        // Cloning leaves the caller's calendar with its clock time.
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d;
    }

    private static int count(RecyclerView list) {
        // Returns -1 while no adapter is set, so a wait for 0 rows only succeeds once the list has
        // actually loaded and come back empty.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static String text(RecyclerView list, int position, int id) {
        // Reads a view's text inside the row bound at the given adapter position.
        return AppTestHelper.text(AppTestHelper.row(list, position), id);
    }
}
