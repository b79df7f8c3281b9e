/*
 * Robolectric tests drive the merchant app's vendor screens against the fake backend from
 * LoggedInTest, whose store is seeded with one vendor. They cover listing with paging on scroll,
 * showing details that survive the activity being rebuilt, adding and then editing a vendor, and
 * placing purchase orders. Each test navigates the shared main activity, acts on views, then idles
 * until the asynchronous work settles. It checks both what the screen shows and the rows the
 * backend store now holds. addKaleDairy is a setup step used by two tests, and it appends the new
 * vendor after the seeded one.
 */
package wellefen.com.merchant.vendor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static wellefen.com.merchant.AppTestHelper.text;
import static wellefen.com.merchant.AppTestHelper.type;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import wellefen.com.merchant.AppTestHelper;
import wellefen.com.merchant.LoggedInTest;
import wellefen.com.merchant.R;
import wellefen.com.merchant.home.MerchantMainActivity;
import wellefen.com.merchant.home.fragment.DashboardFragment2;
import wellefen.com.merchant.home.fragment.GetVendorList_Fragment;
import wellefen.com.merchant.home.fragment.Insert_Update_Vendor_Fragment;
import wellefen.com.merchant.home.fragment.Vendor_List_Detail_Fragment;

/** Vendors against seeds/employee.json: Gupta Traders with Rice and Sugar. */
@RunWith(RobolectricTestRunner.class)
public class VendorJobsTest extends LoggedInTest {

    /**
     * Collects the page number of each vendor/getVendorList request, in the order the backend
     * logged them, and skips every other path. Repeats are kept, so fetching page 1 twice would
     * give [1, 1, ...].
     */
    private List<Integer> pagesAsked() {
        List<Integer> pages = new ArrayList<>();
        backend.requests().forEach(r -> {
            if (r.path().equals("vendor/getVendorList")) {
                // Assumes every list request body has a numeric page field; one without it would
                // fail here.
                pages.add(r.body().get("page").getAsInt());
            }
        });
        return pages;
    }

    @Test
    public void vendorListPagesOnScrollAndShowsTheTappedVendor() {
        // Ten copies of the seeded vendor get ids 2 to 11, so the table holds 11 vendors. Their
        // numbers run from 9822200012 to 9822200021; for example, i = 2 gives "98222000" + "12".
        for (int i = 2; i <= 11; i++) {
            // deepCopy keeps the edits below off the seed row itself.
            JsonObject vendor = backend.store().table("vendors").get(0).deepCopy();
            vendor.addProperty("id", String.valueOf(i));
            vendor.addProperty("name", "Vendor " + i);
            vendor.addProperty("mobileNo", "98222000" + (10 + i));
            backend.store().table("vendors").add(vendor);
        }
        AppTestHelper.navigate(main, R.id.navigation_GetVendorList_Fragment, null);
        assertTrue(current() instanceof GetVendorList_Fragment);
        RecyclerView list = current().getView().findViewById(R.id.getvendorlist);
        // The first page shows 10 of the 11 vendors. Scrolling to row 9, the last one loaded, must
        // ask for page 2, which brings the eleventh.
        assertTrue(AppTestHelper.idleUntil(() -> list.getAdapter().getItemCount() == 10));
        list.scrollToPosition(9);
        assertTrue(AppTestHelper.idleUntil(() -> list.getAdapter().getItemCount() == 11));
        // Only the first two requests are checked, so any later fetches are not constrained.
        assertEquals(List.of(1, 2), pagesAsked().subList(0, 2));

        // Scrolling back lays row 0 out again, because findViewByPosition returns null for rows
        // that are not attached.
        list.scrollToPosition(0);
        AppTestHelper.idle();
        View gupta = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Gupta Traders", text(gupta, R.id.namevendor));
        assertEquals("9822200001", text(gupta, R.id.mobileNovendor));
        gupta.findViewById(R.id.moreinfo).performClick();
        AppTestHelper.idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertTrue(shown instanceof Vendor_List_Detail_Fragment);
        assertEquals("Firm name: Gupta Traders", text(shown.getView(), R.id.vendorDetailFirm));
        assertEquals("Items: Rice, Sugar", text(shown.getView(), R.id.vendorDetailItems));
        // The account line joins account name, account number and IFSC code, separated by commas.
        assertEquals("Account number: Gupta Traders, 30012345678, SBIN0000575", text(shown.getView(), R.id.vendorDetailAccount));

        // the screen rebuilt from its saved state, as after a rotation, still shows the vendor
        Bundle state = new Bundle();
        // Saves the activity's state and builds a new activity with the same intent from it. The
        // detail screen must come back from the bundle alone.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, state);
        MerchantMainActivity again = Robolectric.buildActivity(MerchantMainActivity.class, main.getIntent()).setup(state).get();
        AppTestHelper.idle();
        shown = again.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertEquals("Firm name: Gupta Traders", text(shown.getView(), R.id.vendorDetailFirm));
        // Navigating home from the rebuilt activity checks that navigation still works there.
        AppTestHelper.navigate(again, R.id.navigation_home, null);
        assertTrue(AppTestHelper.current(again) instanceof DashboardFragment2);
    }

    /** Adds Kale Dairy with the items Milk and Curd through the vendor form, which then shows the home screen. */
    private void addKaleDairy() {
        AppTestHelper.navigate(main, R.id.navigation_Insert_Update_Vendor_Fragment, null);
        View form = current().getView();
        // ids and values are parallel arrays of 19 entries each, so index i types values[i] into
        // ids[i]. A new field needs an entry in both at the same position, or the pairs shift.
        int[] ids = {R.id.name, R.id.mobileNo, R.id.email, R.id.firmName, R.id.gstNo, R.id.tinNo, R.id.assignItems,
                R.id.address, R.id.city, R.id.state, R.id.country, R.id.pincode, R.id.bankName, R.id.branchName,
                R.id.accountName, R.id.accountNumber, R.id.ifscCode, R.id.pancardNo, R.id.aadharCardNo};
        String[] values = {"Kale Dairy", "9822200077", "kale@example.com", "Kale Dairy Farm", "27AAAPK1111A1Z1",
                "27999999999", "Milk, Curd", "7 Station Road", "Nashik", "Maharashtra", "India", "422001",
                "Bank of Maharashtra", "Nashik Road", "Kale Dairy", "60012345678", "MAHB0000123", "AAAPK1111A",
                "432143214321"};
        for (int i = 0; i < ids.length; i++) {
            type(form, ids[i], values[i]);
        }
        // Submitting the form should leave the dashboard in the nav host's child fragment manager,
        // one level below where the list screens are found.
        form.findViewById(R.id.submitvendor).performClick();
        // the form puts the home screen in its place
        assertTrue(AppTestHelper.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof DashboardFragment2));
    }

    @Test
    public void vendorAddedThenEditedFromItsDetails() {
        addKaleDairy();
        // Index 1 because the seeded vendor stays at 0 and the added one comes after it.
        JsonObject added = backend.store().table("vendors").get(1);
        assertEquals("Kale Dairy Farm", added.get("firmName").getAsString());
        // Items are stored as objects with an itemName, in the order typed, so "Milk, Curd" puts
        // Curd at index 1.
        assertEquals("Curd", added.getAsJsonArray("items").get(1).getAsJsonObject().get("itemName").getAsString());

        AppTestHelper.navigate(main, R.id.navigation_GetVendorList_Fragment, null);
        RecyclerView list = current().getView().findViewById(R.id.getvendorlist);
        // Two rows are expected: the seeded vendor and Kale Dairy.
        assertTrue(AppTestHelper.idleUntil(() -> list.getAdapter().getItemCount() == 2));
        // An extra idle lets row views attach before findViewByPosition reads row 1.
        AppTestHelper.idle();
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.moreinfo).performClick();
        AppTestHelper.idle();
        Fragment details = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertEquals("Vendor name: Kale Dairy", text(details.getView(), R.id.vendorDetailName));
        details.getView().findViewById(R.id.vendorDetailEdit).performClick();
        AppTestHelper.idle();

        Fragment edit = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertTrue(edit instanceof Insert_Update_Vendor_Fragment);
        assertEquals("Update Vendor", text(edit.getView(), R.id.updatevendor));
        // The edit form shows the items joined by commas without spaces, though they were typed as
        // "Milk, Curd".
        assertEquals("Milk,Curd", ((EditText) edit.getView().findViewById(R.id.assignItems)).getText().toString());
        type(edit.getView(), R.id.city, "Pune");
        type(edit.getView(), R.id.assignItems, "Milk,Curd,Ghee");
        edit.getView().findViewById(R.id.submitvendor).performClick();
        // the merchant leaves the app before the answer arrives, and comes back after it
        AppTestHelper.awayUntil(main, () -> "Pune".equals(added.get("city").getAsString()));
        // After an update the dashboard is expected directly in the nav host, not in its child
        // manager as after an add.
        assertTrue(AppTestHelper.idleUntil(() -> main.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment) instanceof DashboardFragment2));
        // Still two rows, because the update changed the existing vendor rather than adding one.
        // The wait above reads added, so the test relies on the backend updating that stored
        // object in place.
        assertEquals(2, backend.store().table("vendors").size());
        assertEquals("Pune", added.get("city").getAsString());
        // "Milk,Curd,Ghee" gives three items.
        assertEquals(3, added.getAsJsonArray("items").size());
        assertEquals("Vendor updated successfully", ShadowToast.getTextOfLatestToast());

        // the drawer opens its screens again after the ones the list put in the nav host's place
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.navigation_GetVendorList_Fragment, 0);
        AppTestHelper.idle();
        // isShown also requires the list to be visible, not just present in the fragment manager.
        assertTrue(current() instanceof GetVendorList_Fragment && current().getView().isShown());
    }

    @Test
    public void purchaseOrderForTheItemPickedOnAVendorLine() {
        AppTestHelper.navigate(main, R.id.navigation_Purchase_Item_Vendor_Fragment, null);
        View screen = current().getView();
        Spinner vendors = screen.findViewById(R.id.select_vendor);
        assertTrue(AppTestHelper.idleUntil(() -> vendors.getAdapter() != null));
        // The first vendor in the store is selected by default.
        assertEquals("Gupta Traders", vendors.getSelectedItem().toString());
        RecyclerView lines = screen.findViewById(R.id.getvendoritemlist);
        // The screen is expected to start with two item lines.
        assertTrue(AppTestHelper.idleUntil(() -> lines.getChildCount() == 2));
        ((Spinner) lines.getChildAt(0).findViewById(R.id.vendoritems)).setSelection(1);
        // Idles so the item selection on the first line takes effect before submitting.
        AppTestHelper.idle();
        screen.findViewById(R.id.submit).performClick();
        // the merchant leaves the app before the answer arrives, and comes back after it
        AppTestHelper.awayUntil(main, () -> !backend.store().table("purchaseOrders").isEmpty());
        assertTrue(AppTestHelper.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof DashboardFragment2));
        JsonObject order = backend.store().table("purchaseOrders").get(0);
        // The order names the seeded vendor's id, 1.
        assertEquals("1", order.get("vendorId").getAsString());
        // Position 1 of the first line's item spinner is Sugar, the second of the seed's items,
        // Rice and Sugar.
        assertEquals("Sugar", order.getAsJsonObject("item").get("itemName").getAsString());
        // The order carries both lines, not only the one whose item was changed.
        assertEquals(2, order.getAsJsonArray("lines").size());
        assertEquals("Purchase order placed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseOrderForAnItemOfAVendorAddedInTheApp() {
        addKaleDairy();
        AppTestHelper.navigate(main, R.id.navigation_Purchase_Item_Vendor_Fragment, null);
        View screen = current().getView();
        Spinner vendors = screen.findViewById(R.id.select_vendor);
        assertTrue(AppTestHelper.idleUntil(() -> vendors.getAdapter() != null));
        // Position 1 is Kale Dairy, which addKaleDairy added after the seeded vendor.
        vendors.setSelection(1);
        RecyclerView lines = screen.findViewById(R.id.getvendoritemlist);
        // Waits until the line spinners have reloaded with Kale Dairy's items, checking that
        // position 1 now holds Curd rather than the seed vendor's item.
        assertTrue(AppTestHelper.idleUntil(() -> lines.getChildCount() == 2 && ((Spinner) lines.getChildAt(0)
                .findViewById(R.id.vendoritems)).getAdapter().getItem(1).toString().contains("Curd")));
        ((Spinner) lines.getChildAt(0).findViewById(R.id.vendoritems)).setSelection(1);
        AppTestHelper.idle();
        screen.findViewById(R.id.submit).performClick();
        // Unlike the previous test, the app stays in the foreground while the order is placed.
        assertTrue(AppTestHelper.idleUntil(() -> !backend.store().table("purchaseOrders").isEmpty()));
        JsonObject order = backend.store().table("purchaseOrders").get(0);
        // The vendor added in the app is expected to carry id 2.
        assertEquals("2", order.get("vendorId").getAsString());
        assertEquals("Curd", order.getAsJsonObject("item").get("itemName").getAsString());
    }
}
