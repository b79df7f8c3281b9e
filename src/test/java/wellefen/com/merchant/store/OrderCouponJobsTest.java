/*
 * Robolectric tests cover order handling, product search for invoices and coupon details. The
 * first test pages the orders list, opens an order and moves it through two statuses. The second
 * filters the product picker and checks the invoice item sheet it opens. The third seeds the
 * coupon id in preferences and reads the coupon details activity. list and text always look up
 * views in whatever fragment is current at the time of the call.
 */
package wellefen.com.merchant.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import wellefen.com.merchant.AppTestHelper;
import wellefen.com.merchant.LoggedInTest;
import wellefen.com.merchant.R;
import wellefen.com.merchant.home.fragment.GenerateInvoiceNewFragm;
import wellefen.com.merchant.Store.CouponListDetailsActivity;
import wellefen.com.merchant.Store.OrderDetailsFragment;

@RunWith(RobolectricTestRunner.class)
public class OrderCouponJobsTest extends LoggedInTest {

    private RecyclerView list(int id) {
        return StoreTestSupport.current(main).getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) StoreTestSupport.current(main).getView().findViewById(id)).getText().toString();
    }

    @Test
    public void ordersPageOnScrollAndATappedOrderIsAcceptedThenRejected() {
        // the home screen asked for today's orders (page 1) first
        int asked = StoreTestSupport.pagesAsked(backend, "apis/store/getMerchantOrderList").size();
        AppTestHelper.navigate(main, R.id.navigation_orderlistAllfragment, null);
        RecyclerView orders = list(R.id.recycler_product_list);
        // The first page fills 10 rows. Scrolling to position 9, the last row, loads page 2 and
        // brings the count to 12, so the requests ask for pages 1 then 2.
        assertTrue(AppTestHelper.idleUntil(() -> orders.getAdapter().getItemCount() == 10));
        orders.scrollToPosition(9);
        assertTrue(AppTestHelper.idleUntil(() -> orders.getAdapter().getItemCount() == 12));
        assertEquals(Arrays.asList(1, 2), StoreTestSupport.pagesAsked(backend, "apis/store/getMerchantOrderList").subList(asked, asked + 2));

        // Scrolls back so that getChildAt(0), which counts laid-out views, is the first order.
        orders.scrollToPosition(0);
        AppTestHelper.idle();
        orders.getChildAt(0).performClick();
        AppTestHelper.idle();
        assertTrue(StoreTestSupport.current(main) instanceof OrderDetailsFragment);
        RecyclerView lines = list(R.id.recycler_product_list);
        assertTrue(AppTestHelper.idleUntil(() -> lines.getChildCount() == 2));
        // The texts are flattened row by row as name, quantity and amount for the order's two
        // lines.
        assertEquals(Arrays.asList("Mango Drink 1L", "x 1", "\u20b9 90.00", "Wheat Atta 5kg", "x 1", "\u20b9 260.00"),
                StoreTestSupport.texts(lines));
        assertEquals("12", text(R.id.orderId));
        assertEquals("Pooja Shah", text(R.id.orderName));
        assertEquals("processing", text(R.id.orderStatusText));

        Spinner status = StoreTestSupport.current(main).getView().findViewById(R.id.orderStatus);
        // Spinner position 6 leads to "completed" and 7 to "cancelled", as the toasts and stored
        // status confirm. Order 12 sits at index 11 of storeOrders.
        status.setSelection(6);
        AppTestHelper.idle();
        StoreTestSupport.current(main).getView().findViewById(R.id.submit).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> "Order status changed to completed".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("completed", backend.store().table("storeOrders").get(11).get("status").getAsString());

        status.setSelection(7);
        AppTestHelper.idle();
        StoreTestSupport.current(main).getView().findViewById(R.id.submit).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> "Order status changed to cancelled".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("cancelled", backend.store().table("storeOrders").get(11).get("status").getAsString());
        // The status update is sent with the logged-in username.
        assertEquals(AppTestHelper.USERNAME, backend.lastBody("apis/store/updateCustomerOrderStatus").get("username").getAsString());
    }

    @Test
    public void searchBoxNarrowsTheProductsToPickFrom() {
        AppTestHelper.navigate(main, R.id.navigation_SelectProductFragment, null);
        RecyclerView products = list(R.id.recycler_product_list);
        assertTrue(AppTestHelper.idleUntil(() -> products.getAdapter().getItemCount() == 10));
        ((EditText) StoreTestSupport.current(main).getView().findViewById(R.id.searchProduct)).setText("mo");
        assertTrue(AppTestHelper.idleUntil(() -> products.getAdapter().getItemCount() == 1));
        assertEquals(Arrays.asList("Moong Dal 500g", "\u20b9 85", "instock"), StoreTestSupport.texts(products));
        // picking it opens the invoice form with the product in its item sheet
        products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemLL).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> StoreTestSupport.current(main) instanceof GenerateInvoiceNewFragm
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("Moong Dal 500g", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.itemName)).getText().toString());
        // it has no sale price, so the rate is the price its row shows
        assertEquals("85", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ratePerUnit)).getText().toString());
    }

    @Test
    public void couponDetailsShowTheCouponHandedOver() {
        // commit writes the coupon id synchronously, so it is stored before the activity is built
        // and set up.
        main.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("couponId", "2").commit();
        CouponListDetailsActivity details = Robolectric.buildActivity(CouponListDetailsActivity.class).setup().get();
        TextView code = details.findViewById(R.id.couponCode);
        // Non-empty coupon code text is the sign that the coupon has loaded. The fields checked
        // after it are filled from that coupon.
        assertTrue(AppTestHelper.idleUntil(() -> code.getText().length() > 0));
        assertEquals("FESTIVE10", code.getText().toString());
        assertEquals("10", ((TextView) details.findViewById(R.id.couponAmount)).getText().toString());
        assertEquals("percent", ((TextView) details.findViewById(R.id.couponAmounttype)).getText().toString());
        assertEquals("2030-11-15", ((TextView) details.findViewById(R.id.couponDate)).getText().toString());
        assertEquals("10% off on festive orders", ((TextView) details.findViewById(R.id.couponDes)).getText().toString());
    }
}
