/*
 * Robolectric tests drive the coupon screens of a logged-in main activity against the in-process
 * backend, which starts with one stored coupon, and check both the views and what the backend
 * stored or received. fillCoupon opens the dashboard form, types fixed values and submits without
 * waiting. Each test then polls with idleUntil until the asynchronous answers reach the screen
 * before reading any view.
 */
package wellefen.com.merchant.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static wellefen.com.merchant.AppTestHelper.row;
import static wellefen.com.merchant.AppTestHelper.text;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import wellefen.com.merchant.AppTestHelper;
import wellefen.com.merchant.LoggedInTest;
import wellefen.com.merchant.R;
import wellefen.com.merchant.home.fragment.CouponDashboardNewFragment;
import wellefen.com.merchant.home.fragment.CouponListDetailsActivity;

/**
 * Coupons against seeds/coupon.json: coupon WELCOME10, used twice today by 9812345670 (250 + 540),
 * once today by 9823456781 (120) and once by it five days ago.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest extends LoggedInTest {

    /**
     * Looks the field up in whatever fragment current() returns at call time, so it must run after
     * navigation has shown the form.
     */
    private void type(int id, String value) {
        ((EditText) current().getView().findViewById(id)).setText(value);
    }

    /**
     * Fills code, mobile number and three amounts, then presses submit; it does not idle, so
     * callers wait for the result themselves.
     */
    private void fillCoupon(String code) {
        AppTestHelper.navigate(main, R.id.navigation_dashboard, null);
        type(R.id.e2, code);
        type(R.id.e3, "9812345670");
        type(R.id.e7, "20");
        type(R.id.e13, "2000");
        type(R.id.e14, "200");
        current().getView().findViewById(R.id.submit).performClick();
    }

    @Test
    public void createdCouponShowsInDashboardListAndDetails() {
        fillCoupon("SAVE20");
        // The stored coupon plus the new one makes 2 rows; the wait also requires the app to have
        // returned to the dashboard fragment after submitting.
        assertTrue(AppTestHelper.idleUntil(() -> current() instanceof CouponDashboardNewFragment
                && ((RecyclerView) current().getView().findViewById(R.id.recyclerViewCoupon)).getAdapter().getItemCount() == 2));
        // Index 0 holds the coupon that was there before the test, so the one just added is at
        // index 1.
        JsonObject stored = backend.store().table("coupons").get(1);
        assertEquals("SAVE20", stored.get("coupenCode").getAsString());
        // Type and basis are never typed by fillCoupon, so these values are what the form sends on
        // its own.
        assertEquals("fixed", stored.get("coupenType").getAsString());
        assertEquals("email", stored.get("coupenBasedOn").getAsString());
        // The dashboard list shows the new coupon first, before WELCOME10.
        assertEquals("SAVE20", text(row(current().getView().findViewById(R.id.recyclerViewCoupon), 0), R.id.couponCode));

        AppTestHelper.navigate(main, R.id.navigation_CouponListFragment, null);
        RecyclerView list = current().getView().findViewById(R.id.coupon_list);
        assertTrue(AppTestHelper.idleUntil(() -> list.getAdapter().getItemCount() == 2));
        // Row 1 of this list is the older WELCOME10, as the details screen checks below.
        row(list, 1).findViewById(R.id.couponCard).performClick();
        AppTestHelper.idle();
        assertTrue(current() instanceof CouponListDetailsActivity);
        assertEquals("WELCOME10", text(current().getView(), R.id.dcouponcode));
        // The end date is shown as month/day/year, while the start date below keeps the
        // year-month-day form.
        assertEquals("12/31/2030", text(current().getView(), R.id.dto_date));
        assertEquals("2024-01-01", text(current().getView(), R.id.de15));
    }

    @Test
    public void couponWithoutCodeIsRefused() {
        fillCoupon("");
        AppTestHelper.idle();
        assertEquals("please fill details", ShadowToast.getTextOfLatestToast());
        // A refused form must send no request at all, and the coupon table keeps only its one
        // earlier row.
        assertNull(backend.lastBody("coupon/addCoupon"));
        assertEquals(1, backend.store().table("coupons").size());
    }

    @Test
    public void couponReportCountsUsesPerCustomer() {
        AppTestHelper.navigate(main, R.id.navigation_CouponReportFragment, null);
        Spinner codes = current().getView().findViewById(R.id.couponcodeslist);
        assertTrue(AppTestHelper.idleUntil(() -> codes.getAdapter().getCount() == 2));
        // Position 1 picks WELCOME10, as the request body checked below confirms.
        codes.setSelection(1);
        RecyclerView report = current().getView().findViewById(R.id.couponreportrecyclerview);
        // Two distinct customers used the code, so the report has one row per customer, not per
        // use.
        assertTrue(AppTestHelper.idleUntil(() -> report.getAdapter() != null && report.getAdapter().getItemCount() == 2));
        assertEquals("WELCOME10", backend.lastBody("coupon/getCouponReportByMid").get("selectData").getAsString());
        View ravi = row(report, 0);
        assertEquals("9812345670", text(ravi, R.id.reportMobileNumber));
        assertEquals("2", text(ravi, R.id.reportUsedCount));
        // The two uses 250 + 540 are summed to 790 and shown with a rupee sign and one decimal.
        assertEquals("₹ 790.0", text(ravi, R.id.reportTotalAmount));
        // The second customer's use five days ago is not counted, leaving only today's single use.
        assertEquals("1", text(row(report, 1), R.id.reportUsedCount));
    }
}
