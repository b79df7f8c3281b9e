/*
 * Robolectric tests cover the store's product screens. They add a product with a photo, find it in
 * its category and in all products, delete it, page the full list, search, share and delete a
 * match, refuse a nameless product, and log out on an expired session. showing is the common wait:
 * the current screen is of the given fragment class, has a view, and its recycler adapter reports
 * the given row count. addCashew is shared by two tests and leaves the app on the all-products
 * list.
 */
package wellefen.com.merchant.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import wellefen.com.merchant.AppTestHelper;
import wellefen.com.merchant.LoggedInTest;
import wellefen.com.merchant.Login.LoginActivity;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Store.AddProductFragment;
import wellefen.com.merchant.Store.AllProductsFragment;
import wellefen.com.merchant.Store.AllProductsListFragment;
import wellefen.com.merchant.Store.CategoryListFragment;
import wellefen.com.merchant.Store.ProductListDetailsFragment;
import wellefen.com.merchant.home.fragment.GenerateInvoiceNewFragm;

@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest extends LoggedInTest {

    /**
     * Looks up the current fragment again on every call, because navigation replaces the fragment
     * and a stored reference would point at the old screen.
     */
    private RecyclerView list() {
        return StoreTestSupport.current(main).getView().findViewById(R.id.recycler_product_list);
    }

    /**
     * The checks run in order and short-circuit, so list() never runs against a screen of another
     * class or one with no view.
     */
    private boolean showing(Class<?> screen, int rows) {
        return screen.isInstance(StoreTestSupport.current(main)) && StoreTestSupport.current(main).getView() != null
                && list().getAdapter() != null && list().getAdapter().getItemCount() == rows;
    }

    /**
     * Waits until the category spinner holds two entries before returning, so the form is ready
     * when fields are typed. Stored products then get categoryId "1".
     */
    private AddProductFragment openAddProduct() {
        AppTestHelper.navigate(main, R.id.navigation_AddProductActivity, null);
        AddProductFragment form = (AddProductFragment) StoreTestSupport.current(main);
        Spinner categories = form.getView().findViewById(R.id.spinner_order_id);
        assertTrue(AppTestHelper.idleUntil(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 2));
        return form;
    }

    private void type(AddProductFragment form, int id, String text) {
        ((TextView) form.getView().findViewById(id)).setText(text);
    }

    /** Adds "Cashew 250g" with a photo through the add form, which then shows all products. */
    private void addCashew() {
        AddProductFragment form = openAddProduct();
        type(form, R.id.productName, "Cashew 250g");
        type(form, R.id.shotrttext, "Whole cashews");
        type(form, R.id.long_text, "Premium whole cashews from Goa");
        // The stored price is the 299 typed into et_sale, not the 320 typed into et_search.
        type(form, R.id.et_search, "320");
        type(form, R.id.et_sale, "299");
        StoreTestSupport.grantMediaPermissions();
        form.getView().findViewById(R.id.uploadPhoto).performClick();
        AppTestHelper.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.LL_FilesGallery).performClick();
        StoreTestSupport.answerPicker(main, StoreTestSupport.galleryImage("63"));
        ImageView photo = form.getView().findViewById(R.id.viewImage);
        assertTrue(AppTestHelper.idleUntil(() -> photo.getDrawable() != null));

        form.getView().findViewById(R.id.submit).performClick();
        // After submit, the app must show the all-products list with one page of 10 rows.
        assertTrue(AppTestHelper.idleUntil(() -> showing(AllProductsListFragment.class, 10)));
    }

    @Test
    public void addProductSeeItInCategoryAndAllProductsThenDeleteIt() {
        addCashew();
        assertTrue(StoreTestSupport.texts(list()).contains("Cashew 250g"));
        // The table held 12 products, so the new one is at index 12. Its product id is "13", as
        // the delete request later shows.
        JsonObject stored = backend.store().table("products").get(12);
        assertEquals("Cashew 250g", stored.get("name").getAsString());
        assertEquals("1", stored.get("categoryId").getAsString());
        assertEquals("299", stored.get("price").getAsString());
        assertEquals("instock", stored.get("stockStatus").getAsString());
        assertTrue(stored.get("productFileImage").getAsString().length() > 0);
        // the list's image address serves the picture uploaded
        assertArrayEquals(Base64.getMimeDecoder().decode(stored.get("productFileImage").getAsString()),
                AppTestHelper.fetch(stored.get("image").getAsString()));

        // the category's products: Groceries, the first tile
        AppTestHelper.navigate(main, R.id.navigation_CategoryListFragment, null);
        // Two category tiles are shown. The first opens its products with the cashew at the top
        // and without Masala Tea, which belongs to Beverages.
        assertTrue(AppTestHelper.idleUntil(() -> showing(CategoryListFragment.class, 2)));
        list().getChildAt(0).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> showing(AllProductsFragment.class, 10)));
        assertEquals("Cashew 250g", ((TextView) list().getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertFalse(StoreTestSupport.texts(list()).contains("Masala Tea 250g"));

        list().getChildAt(0).findViewById(R.id.deleteProduct).performClick();
        // The wait needs rows present and the cashew gone. After that, Besan is first again and
        // the table is back to 12 products.
        assertTrue(AppTestHelper.idleUntil(() -> list().getChildCount() > 0
                && !StoreTestSupport.texts(list()).contains("Cashew 250g")));
        assertEquals("Besan 500g", ((TextView) list().getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals(12, backend.store().table("products").size());
        assertEquals("13", backend.lastBody("apis/store/deleteProduct").get("productId").getAsString());
    }

    @Test
    public void productAddedInTheAppIsPickedForAnInvoice() {
        addCashew();
        AppTestHelper.navigate(main, R.id.navigation_SelectProductFragment, null);
        assertTrue(AppTestHelper.idleUntil(() -> list().getAdapter() != null && list().getAdapter().getItemCount() == 10));
        AppTestHelper.row(list(), 0).findViewById(R.id.itemLL).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> StoreTestSupport.current(main) instanceof GenerateInvoiceNewFragm
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("Cashew 250g", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.itemName)).getText().toString());
    }

    @Test
    public void allProductsPageOnScrollAndATapShowsTheProduct() {
        AppTestHelper.navigate(main, R.id.navigation_AllProductsListFragment, null);
        assertTrue(AppTestHelper.idleUntil(() -> showing(AllProductsListFragment.class, 10)));
        list().scrollToPosition(9);
        assertTrue(AppTestHelper.idleUntil(() -> list().getAdapter().getItemCount() == 12));
        // No earlier order of requests is involved here, so the first two requests for this path
        // are expected to be pages 1 and 2.
        assertEquals(Arrays.asList(1, 2), StoreTestSupport.pagesAsked(backend, "apis/store/getProductList1").subList(0, 2));

        list().scrollToPosition(0);
        AppTestHelper.idle();
        // After scrolling back to the top, child 1 is Filter Coffee; its card opens the detail
        // screen.
        list().getChildAt(1).findViewById(R.id.card).performClick();
        AppTestHelper.idle();
        ProductListDetailsFragment details = (ProductListDetailsFragment) StoreTestSupport.current(main);
        assertEquals("Filter Coffee 200g", ((TextView) details.getView().findViewById(R.id.detailName)).getText().toString());
        assertEquals("\u20b9 199", ((TextView) details.getView().findViewById(R.id.detailSalePrice)).getText().toString());
        assertEquals("instock", ((TextView) details.getView().findViewById(R.id.detailStock)).getText().toString());
    }

    @Test
    public void searchedProductSharesItsLinkShowsItsCategoryAndIsTheOneDeleted() {
        AppTestHelper.navigate(main, R.id.navigation_AllProductsListFragment, null);
        assertTrue(AppTestHelper.idleUntil(() -> showing(AllProductsListFragment.class, 10)));
        AppTestHelper.type(StoreTestSupport.current(main).getView(), R.id.searchProduct, "ma");
        // "ma" matches two products, and Masala Tea is the second.
        assertTrue(AppTestHelper.idleUntil(() -> list().getAdapter().getItemCount() == 2));
        View tea = AppTestHelper.row(list(), 1);
        assertEquals("Masala Tea 250g", AppTestHelper.text(tea, R.id.title));

        tea.findViewById(R.id.share).performClick();
        // The share tap starts a chooser. The real share intent is read from its EXTRA_INTENT, and
        // its text must end with the product's slug path.
        Intent shared = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("/product/masala-tea-250g"));

        tea.findViewById(R.id.deleteProduct).performClick();
        // After deleting, the list returns to 10 rows without Masala Tea. The request names
        // product "10", and Filter Coffee moves into row 1.
        assertTrue(AppTestHelper.idleUntil(() -> showing(AllProductsListFragment.class, 10)
                && !StoreTestSupport.texts(list()).contains("Masala Tea 250g")));
        assertEquals("10", backend.lastBody("apis/store/deleteProduct").get("productId").getAsString());
        assertEquals("Filter Coffee 200g", AppTestHelper.text(AppTestHelper.row(list(), 1), R.id.title));

        AppTestHelper.row(list(), 1).findViewById(R.id.card).performClick();
        AppTestHelper.idle();
        assertEquals("Beverages", AppTestHelper.text(StoreTestSupport.current(main).getView(), R.id.detailCategory));
    }

    @Test
    public void emptyProductNameIsRefused() {
        AddProductFragment form = openAddProduct();
        // The name is left blank while the other fields are filled. The field error appears, no
        // insert request is recorded and the table keeps 12 products.
        type(form, R.id.shotrttext, "Whole cashews");
        type(form, R.id.long_text, "Premium whole cashews");
        type(form, R.id.et_search, "320");
        form.getView().findViewById(R.id.submit).performClick();
        AppTestHelper.idle();
        assertNotNull(((EditText) form.getView().findViewById(R.id.productName)).getError());
        assertNull(backend.lastBody("apis/store/insertUpdateProduct"));
        assertEquals(12, backend.store().table("products").size());
    }

    @Test
    public void expiredSessionLogsOut() {
        // With the user's token removed, the next product-list load shows a dialog. Its positive
        // button starts LoginActivity, which is checked on the application's shadow.
        backend.store().dropToken(AppTestHelper.USERNAME);
        AppTestHelper.navigate(main, R.id.navigation_AllProductsListFragment, null);
        assertTrue(AppTestHelper.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestHelper.idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
