package wellefen.com.merchant.vendor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import wellefen.com.merchant.AppTestHelper;
import wellefen.com.merchant.R;
import wellefen.com.merchant.home.MerchantMainActivity;
import wellefen.com.merchant.home.fragment.GetVendorList_Fragment;
import wellefen.com.merchant.home.fragment.Vendor_List_Detail_Fragment;

/** Vendors against seeds/i12.json: Gupta Traders with Rice and Sugar. */
@RunWith(RobolectricTestRunner.class)
public class VendorJobsTest {
    private Backend backend;
    private MerchantMainActivity main;

    @Before
    public void setUp() {
        backend = AppTestHelper.backend();
        main = AppTestHelper.loginToMain();
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private List<Integer> pagesAsked() {
        List<Integer> pages = new ArrayList<>();
        backend.requests().forEach(r -> {
            if (r.path().equals("vendor/getVendorList")) {
                pages.add(r.body().get("page").getAsInt());
            }
        });
        return pages;
    }

    @Test
    public void vendorListPagesOnScrollAndShowsTheTappedVendor() {
        for (int i = 2; i <= 11; i++) {
            JsonObject vendor = backend.store().table("vendors").get(0).deepCopy();
            vendor.addProperty("id", String.valueOf(i));
            vendor.addProperty("name", "Vendor " + i);
            vendor.addProperty("mobileNo", "98222000" + (10 + i));
            backend.store().table("vendors").add(vendor);
        }
        AppTestHelper.navigate(main, R.id.navigation_GetVendorList_Fragment, null);
        assertTrue(current() instanceof GetVendorList_Fragment);
        RecyclerView list = current().getView().findViewById(R.id.getvendorlist);
        assertTrue(AppTestHelper.idleUntil(() -> list.getAdapter().getItemCount() == 10));
        list.scrollToPosition(9);
        assertTrue(AppTestHelper.idleUntil(() -> list.getAdapter().getItemCount() == 11));
        assertEquals(List.of(1, 2), pagesAsked().subList(0, 2));

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        View gupta = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Gupta Traders", text(gupta, R.id.namevendor));
        assertEquals("9822200001", text(gupta, R.id.mobileNovendor));
        gupta.findViewById(R.id.moreinfo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertTrue(shown instanceof Vendor_List_Detail_Fragment);
        assertEquals("Firm name: Gupta Traders", text(shown.getView(), R.id.vendorDetailFirm));
        assertEquals("Items: Rice, Sugar", text(shown.getView(), R.id.vendorDetailItems));
        assertEquals("Account number: Gupta Traders, 30012345678, SBIN0000575", text(shown.getView(), R.id.vendorDetailAccount));
    }
}
