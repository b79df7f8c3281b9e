/*
 * Robolectric tests cover the store's category screens. One adds a top-level category with a
 * gallery image, one adds a sub-category under a parent chosen from a spinner (its image passes
 * through the crop activity), and one leaves the sub-category form before its parent list has
 * loaded. Each test drives the real fragments by navigation and StoreTestSupport helpers, then
 * checks the backend's categories table and the screen the app ends on.
 */
package wellefen.com.merchant.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import wellefen.com.merchant.AppTestHelper;
import wellefen.com.merchant.LoggedInTest;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Store.AddProductCategoryFragment;
import wellefen.com.merchant.Store.AddSubCategoryFragment;
import wellefen.com.merchant.Store.CategoryListFragment;

@RunWith(RobolectricTestRunner.class)
public class CategoryJobsTest extends LoggedInTest {

    @Test
    public void addCategoryWithPickedImageThenSeeItListed() {
        AppTestHelper.navigate(main, R.id.navigation_AddProductCategoryFragment, null);
        AddProductCategoryFragment form = (AddProductCategoryFragment) StoreTestSupport.current(main);
        ((EditText) form.getView().findViewById(R.id.add_title)).setText("Dry Fruits");
        ((EditText) form.getView().findViewById(R.id.add_desc)).setText("Nuts and raisins");

        // Permissions are granted before the upload tap, so the chooser's gallery option leads
        // straight to the picker.
        StoreTestSupport.grantMediaPermissions();
        form.getView().findViewById(R.id.uploadImage).performClick();
        AppTestHelper.idle();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.LL_FilesGallery).performClick();
        // The picker result for image "41" goes back to main. A non-null drawable on addimage
        // shows the preview was loaded.
        StoreTestSupport.answerPicker(main, StoreTestSupport.galleryImage("41"));
        assertNotNull(((ImageView) form.getView().findViewById(R.id.addimage)).getDrawable());

        form.getView().findViewById(R.id.submitCateg).performClick();
        // Success means the category list is current, has a view, and has laid out three tiles,
        // one more than the parent spinner later shows.
        assertTrue(AppTestHelper.idleUntil(() -> StoreTestSupport.current(main) instanceof CategoryListFragment
                && StoreTestSupport.current(main).getView() != null
                && ((RecyclerView) StoreTestSupport.current(main).getView().findViewById(R.id.recycler_product_list)).getChildCount() == 3));

        RecyclerView list = StoreTestSupport.current(main).getView().findViewById(R.id.recycler_product_list);
        assertTrue(StoreTestSupport.texts(list).contains("Dry Fruits"));
        // Index 3 is the new row. parentId "0" marks a top-level category, and the picked image is
        // stored as a non-empty string.
        JsonObject stored = backend.store().table("categories").get(3);
        assertEquals("Dry Fruits", stored.get("catgeoryName").getAsString());
        assertEquals("0", stored.get("parentId").getAsString());
        assertEquals("1001", stored.get("mid").getAsString());
        assertEquals("41.png", stored.get("orginalFileName").getAsString());
        assertTrue(stored.get("productFileImage").getAsString().length() > 0);
    }

    @Test
    public void subCategoryFormLeftBeforeItsParentsArrive() {
        // Counts category-list requests first, so the later wait only passes on a request made
        // after this point.
        long before = categoryRequests();
        NavController nav = Navigation.findNavController(main, R.id.nav_host_fragment);
        FragmentManager screens = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager();
        nav.navigate(R.id.navigation_sub_category);
        screens.executePendingTransactions();
        // Pending transactions are executed after both navigate and pop, so the form's view is
        // gone before the parent list's response arrives.
        nav.popBackStack();
        screens.executePendingTransactions();
        // the parent categories arrive after the form was left
        assertTrue(AppTestHelper.idleUntil(() -> categoryRequests() > before));
        // After the late response is handled, the form must not be the current screen again.
        AppTestHelper.settle();
        assertFalse(StoreTestSupport.current(main) instanceof AddSubCategoryFragment);
    }

    /**
     * Counts every recorded request with exactly this path; a path that only contains it is not
     * counted.
     */
    private long categoryRequests() {
        return backend.requests().stream().filter(r -> r.path().equals("apis/store/getAllCategoryList")).count();
    }

    @Test
    public void addSubCategoryUnderTheChosenParent() {
        AppTestHelper.navigate(main, R.id.navigation_sub_category, null);
        AddSubCategoryFragment form = (AddSubCategoryFragment) StoreTestSupport.current(main);
        Spinner parents = form.getView().findViewById(R.id.spinner_order_id);
        // Waits for the two parent entries. Choosing position 1, "Beverages", stores parentId "2".
        assertTrue(AppTestHelper.idleUntil(() -> parents.getAdapter() != null && parents.getAdapter().getCount() == 2));
        assertEquals("Beverages", parents.getAdapter().getItem(1));
        parents.setSelection(1);
        ((EditText) form.getView().findViewById(R.id.add_title)).setText("Green Tea");
        ((EditText) form.getView().findViewById(R.id.add_desc)).setText("Leaf and bags");

        StoreTestSupport.grantMediaPermissions();
        form.getView().findViewById(R.id.uploadImage).performClick();
        // On this form the upload tap starts CropImageActivity for a result. The test builds that
        // activity from the captured intent and answers its picker with image "52". It then hands
        // the crop's result code and intent back to main as the returned result.
        ShadowActivity.IntentForResult cropRequest = shadowOf(main).getNextStartedActivityForResult();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest.intent).setup().get();
        StoreTestSupport.answerPicker(crop, StoreTestSupport.galleryImage("52"));
        shadowOf(main).receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        ImageView image = form.getView().findViewById(R.id.addimage);
        assertTrue(AppTestHelper.idleUntil(() -> image.getDrawable() != null));

        form.getView().findViewById(R.id.submit).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> StoreTestSupport.current(main) instanceof CategoryListFragment));
        JsonObject stored = backend.store().table("categories").get(3);
        assertEquals("Green Tea", stored.get("catgeoryName").getAsString());
        assertEquals("2", stored.get("parentId").getAsString());
        // Unlike the top-level form's "41.png", the cropped path stores the file name without an
        // extension.
        assertEquals("52", stored.get("orginalFileName").getAsString());
        assertEquals("Sub-category added successfully", ShadowToast.getTextOfLatestToast());
    }
}
