/*
 * Robolectric tests cover greetings, message templates, promotion offers, the cashback
 * leaderboard, tip reports and customers, each run on a logged-in main activity against the
 * in-process backend. Each test navigates to a screen, polls with idleUntil until the backend's
 * answer fills a list, then checks the rows, the toasts and the stored tables or request bodies.
 * When a screen starts another activity, the test takes the started intent and starts that
 * activity itself. Some tests add rows to the backend's tables first to shape the answers.
 */
package wellefen.com.merchant.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wellefen.com.merchant.AppTestHelper.idle;
import static wellefen.com.merchant.AppTestHelper.row;
import static wellefen.com.merchant.AppTestHelper.text;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import wellefen.com.merchant.AppTestHelper;
import wellefen.com.merchant.LoggedInTest;
import wellefen.com.merchant.R;
import wellefen.com.merchant.home.fragment.ConfigureTemplateActivity;
import wellefen.com.merchant.home.fragment.CustomerCreationFragment;
import wellefen.com.merchant.home.fragment.CustomerReportFragment;
import wellefen.com.merchant.home.fragment.ShareGreetingsFragment;

/**
 * Greetings, templates and promotion offers, the cashback leaderboard, tips and customers against
 * seeds/coupon.json and seed.json's transactions.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionCustomerJobsTest extends LoggedInTest {

    @Test
    public void greetingsByOccasion() {
        AppTestHelper.navigate(main, R.id.navigation_greetingdashboard, null);
        RecyclerView occasions = current().getView().findViewById(R.id.occasionCategoryRecycler);
        assertTrue(AppTestHelper.idleUntil(() -> occasions.getAdapter() != null));
        // The occasion list must hold exactly two categories once its adapter is set.
        assertEquals(2, occasions.getAdapter().getItemCount());
        assertEquals("Greetings", text(current().getView(), R.id.tv_greetingTitle));
        View diwali = row(occasions, 0);
        assertEquals("Diwali", text(diwali, R.id.titleOccasion));
        diwali.findViewById(R.id.cardOccasion).performClick();
        idle();
        assertTrue(current() instanceof ShareGreetingsFragment);
        ListView greetings = current().getView().findViewById(R.id.greetingList);
        // The greeting list's adapter holds plain strings, so an item compares directly to its
        // title.
        assertTrue(AppTestHelper.idleUntil(() -> greetings.getAdapter().getCount() == 2));
        assertEquals("Diwali lamps", greetings.getAdapter().getItem(0));
        // Opening Diwali asks the backend for that occasion's templates by its id, 7.
        assertEquals("7", backend.lastBody("occasion/getOccasionTemplateDetail2").get("occasionId").getAsString());
    }

    @Test
    public void createEditTemplateAndSendPromotionOffer() {
        AppTestHelper.navigate(main, R.id.navigation_notificationFragment, null);
        View form = current().getView();
        ((EditText) form.findViewById(R.id.title_text)).setText("Weekend sale");
        ((EditText) form.findViewById(R.id.short_description)).setText("20% off");
        ((EditText) form.findViewById(R.id.long_description)).setText("All groceries 20% off this weekend");
        form.findViewById(R.id.save_template).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> "Template saved".equals(ShadowToast.getTextOfLatestToast())));
        // Saving clears the form, so an empty title shows the save went through.
        assertEquals("", text(form, R.id.title_text));

        AppTestHelper.navigate(main, R.id.navigation_SavedTemplatesFragment, null);
        View offer = current().getView();
        // Configure starts another activity; Robolectric only records started intents, so the test
        // starts ConfigureTemplateActivity from the captured intent.
        offer.findViewById(R.id.configure).performClick();
        idle();
        Intent configure = shadowOf(main).getNextStartedActivity();
        ConfigureTemplateActivity templates = AppTestHelper.start(ConfigureTemplateActivity.class, configure);
        ListView list = templates.findViewById(R.id.templateList);
        // The single template is the one saved above.
        assertTrue(AppTestHelper.idleUntil(() -> list.getAdapter().getCount() == 1));
        shadowOf(list).performItemClick(0);
        idle();
        // Picking a template loads it for editing, which turns the button label into Update.
        assertEquals("Update", text(templates.findViewById(R.id.templateContainer), R.id.save));
        ((EditText) templates.findViewById(R.id.title_text)).setText("Weekend mega sale");
        templates.findViewById(R.id.save_template).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> "Template updated".equals(ShadowToast.getTextOfLatestToast())));
        // An update edits the row in place: the table still has one row, now with the new title.
        assertEquals(1, backend.store().table("templates").size());
        assertEquals("Weekend mega sale", backend.store().table("templates").get(0).get("title").getAsString());

        ((EditText) offer.findViewById(R.id.title_text)).setText("Weekend mega sale");
        offer.findViewById(R.id.select_date).performClick();
        idle();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((Spinner) offer.findViewById(R.id.select_customer)).setSelection(1);
        idle();
        offer.findViewById(R.id.save_temp).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("Promotion offer")));
        // The offer is scheduled for the two customers the backend holds.
        assertEquals("Promotion offer scheduled for 2 customers", ShadowToast.getTextOfLatestToast());
        JsonObject sent = backend.store().table("promotionOffers").get(0);
        assertEquals("All", sent.get("customerType").getAsString());
        assertEquals(text(offer, R.id.select_date), sent.get("startDate").getAsString());
    }

    @Test
    public void offerSlideOpensItsLeaderboardWithScoreAndWinners() {
        // the home slider shows the running offer before the two dashboard slides
        RecyclerView slider = current().getView().findViewById(R.id.recycImgSlider);
        // The running offer is first, ahead of the two dashboard slides, so 3 items.
        assertTrue(AppTestHelper.idleUntil(() -> slider.getAdapter() != null && slider.getAdapter().getItemCount() == 3));
        row(slider, 0).performClick();
        idle();
        View board = current().getView();
        assertTrue(AppTestHelper.idleUntil(() -> !text(board, R.id.ttlAmt).isEmpty()));
        // Tapping the slide asks for the score of offer 1.
        assertEquals(1, backend.lastBody("api/cashback/cashBackScore").get("offerId").getAsInt());
        assertEquals("₹ 3189.0", text(board, R.id.ttlAmt));
        assertEquals("Rank : 1", text(board, R.id.rank1));
        assertEquals("4", text(board, R.id.count));
        assertEquals("Leaderboard Position : You are eligible now", text(board, R.id.eligiblity));
        // Two rows appear in the leaderboard details list.
        assertEquals(2, ((RecyclerView) board.findViewById(R.id.recycler_details)).getAdapter().getItemCount());

        // the offer's terms name its own minimum count of transactions
        board.findViewById(R.id.cardLeader).performClick();
        idle();
        View terms = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The terms text is built with the offer's own minimum of 3 transactions.
        assertTrue(text(terms, R.id.termscond_text).startsWith("Minimum number of eligible transactions in the promo period need to be 3 "));

        // The second tab loads the winners list asynchronously, hence the wait.
        board.findViewById(R.id.tabLin2).performClick();
        RecyclerView winners = board.findViewById(R.id.recycler_winners);
        assertTrue(AppTestHelper.idleUntil(() -> winners.getAdapter() != null && winners.getAdapter().getItemCount() == 2));
        assertEquals("sharma.counter2@bank", text(row(winners, 1), R.id.textStart));
        // The second winner's amount is shown with a rupee sign and one decimal.
        assertEquals("₹ 120.5", text(row(winners, 1), R.id.textEnd));
    }

    @Test
    public void tipReportForDateRange() {
        AppTestHelper.navigate(main, R.id.navigation_userList, null);
        RecyclerView tips = current().getView().findViewById(R.id.employee_list);
        assertTrue(AppTestHelper.idleUntil(() -> tips.getAdapter() != null));
        // The default range gives two rows before any date is picked.
        assertEquals(2, tips.getAdapter().getItemCount());
        assertEquals("₹ 50.0", text(row(tips, 0), R.id.tipAmount));

        LocalDate from = LocalDate.now().minusDays(3);
        // Moving the start date back three days brings in the older tips, giving 3 rows, with the
        // oldest date in the last row.
        AppTestHelper.pickDate(current().getView().findViewById(R.id.froomDateLin), from);
        assertTrue(AppTestHelper.idleUntil(() -> tips.getAdapter().getItemCount() == 3));
        assertEquals("2 tip", text(row(tips, 0), R.id.tipCount));
        assertEquals(from.toString(), text(row(tips, 2), R.id.tipDate));
    }

    @Test
    public void customerNumbersOfEveryPageAreListedOnce() {
        // Adds customers 3 to 25, so with the two already stored the backend holds 25.
        for (int i = 3; i <= 25; i++) {
            JsonObject customer = new JsonObject();
            customer.addProperty("id", i);
            customer.addProperty("mid", "1001");
            customer.addProperty("customerName", "Customer " + i);
            // 9800000000 + i gives ten-digit numbers from 9800000003 to 9800000025.
            customer.addProperty("mobileNumber", String.valueOf(9800000000L + i));
            customer.addProperty("email", "");
            backend.store().table("customers").add(customer);
        }
        AppTestHelper.navigate(main, R.id.navigation_CustomerReportFragment, null);
        Spinner numbers = current().getView().findViewById(R.id.customermobileno);
        // 25 numbers plus the spinner's first entry make 26; any page listed twice would push the
        // count above 26.
        assertTrue(AppTestHelper.idleUntil(() -> numbers.getAdapter().getCount() == 26));
        // Settling first lets any late page request arrive before requests are counted.
        AppTestHelper.settle();
        assertEquals("9800000025", numbers.getAdapter().getItem(25));
        // Fetching every page of 25 customers takes exactly three calls to the list endpoint.
        assertEquals(3, backend.requests().stream().filter(r -> r.path().equals("customer/findListByMid")).count());
    }

    @Test
    public void tipReportEmptiesForARangeWithoutTips() {
        AppTestHelper.navigate(main, R.id.navigation_userList, null);
        RecyclerView tips = current().getView().findViewById(R.id.employee_list);
        assertTrue(AppTestHelper.idleUntil(() -> tips.getAdapter() != null));
        assertEquals(2, tips.getAdapter().getItemCount());

        // the seed has tips today and three days ago, none in between
        AppTestHelper.pickDate(current().getView().findViewById(R.id.froomDateLin), LocalDate.now().minusDays(2));
        // Settling between the picks lets the first range's answer arrive, so it cannot overwrite
        // the second range's empty result.
        AppTestHelper.settle();
        AppTestHelper.pickDate(current().getView().findViewById(R.id.toDateLin), LocalDate.now().minusDays(1));
        // Two days ago to yesterday lies between the two tip dates, so the list must empty.
        assertTrue(AppTestHelper.idleUntil(() -> tips.getAdapter().getItemCount() == 0));
    }

    @Test
    public void addedCustomerShowsInCustomerReport() {
        AppTestHelper.navigate(main, R.id.navigation_CustomerReportFragment, null);
        RecyclerView report = current().getView().findViewById(R.id.customerreport);
        assertTrue(AppTestHelper.idleUntil(() -> report.getAdapter() != null && report.getAdapter().getItemCount() == 2));
        View ravi = row(report, 0);
        assertEquals("Ravi Kumar", text(ravi, R.id.customername));
        assertEquals("2", text(ravi, R.id.transactioncount));
        assertEquals("1", text(ravi, R.id.invoicepayment));
        // Ravi's two transactions both used a coupon and one was an invoice payment.
        assertEquals("2", text(ravi, R.id.couponused));

        // The floating button opens the customer form; saving returns to the report.
        current().getView().findViewById(R.id.add_customerFloat).performClick();
        idle();
        assertTrue(current() instanceof CustomerCreationFragment);
        ((EditText) current().getView().findViewById(R.id.customerNameET)).setText("Sunil Rao");
        ((EditText) current().getView().findViewById(R.id.customerMobileET)).setText("9876543210");
        current().getView().findViewById(R.id.saveCustomerBtn).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> current() instanceof CustomerReportFragment));
        RecyclerView again = current().getView().findViewById(R.id.customerreport);
        // The reloaded report has a third row for the new customer, shown last.
        assertTrue(AppTestHelper.idleUntil(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 3));
        assertEquals("Sunil Rao", text(row(again, 2), R.id.customername));
        assertEquals("0", text(row(again, 2), R.id.transactioncount));
        // The backend table grows from 2 to 3 customers.
        assertEquals(3, backend.store().table("customers").size());
    }
}
