/*
 * Robolectric tests for the attribute and variation screens of a logged-in merchant. Each test
 * goes to a screen, waits for the product spinner to fill from the test backend, picks a product,
 * and then checks list rows, dialogs or field errors against the requests and tables the backend
 * recorded. products() is the shared gate. It waits for ten spinner entries, lets the load from
 * the spinner's own first selection finish, and waits until no progress dialog is showing, so that
 * a later pick is not overwritten by that first answer. productList chains navigation and that
 * gate; the race test calls the selection listener directly instead.
 */
package wellefen.com.merchant.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import wellefen.com.merchant.AppTestHelper;
import wellefen.com.merchant.LoggedInTest;
import wellefen.com.merchant.R;

@RunWith(RobolectricTestRunner.class)
public class AttributeVariationJobsTest extends LoggedInTest {

    /**
     * Returns the spinner only after it holds ten entries and the load started by its initial
     * selection has settled. Callers then make their own selection, which triggers a fresh load.
     */
    private Spinner products() {
        Spinner spinner = StoreTestSupport.current(main).getView().findViewById(R.id.productSpinner);
        assertTrue(AppTestHelper.idleUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 10));
        // the spinner's own first selection loads product 0: let that answer arrive before picking another
        long settled = System.currentTimeMillis() + 500;
        // The result is ignored on purpose: this only burns half a second of idling, and the time
        // check always ends up true.
        AppTestHelper.idleUntil(() -> System.currentTimeMillis() > settled);
        // A progress dialog that is still showing means a load is still open, so this covers a
        // first answer that takes longer than the half second.
        assertTrue(AppTestHelper.idleUntil(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing())));
        return spinner;
    }

    /** Opens the screen, picks the product in its spinner and gives the screen's list. */
    private RecyclerView productList(int screen, int listId, int product) {
        AppTestHelper.navigate(main, screen, null);
        products().setSelection(product);
        // The list is looked up after the pick, but its rows arrive later, so every caller waits
        // on the child count itself.
        return StoreTestSupport.current(main).getView().findViewById(listId);
    }

    @Test
    public void addAnAttributeToAProductThenListIt() {
        AppTestHelper.navigate(main, R.id.navigation_AttributeListFragment, null);
        StoreTestSupport.current(main).getView().findViewById(R.id.add_attribute).performClick();
        AppTestHelper.idle();
        Spinner spinner = products();
        // Index 1 is "Filter Coffee 200g", which the backend keys as productId 11, as the
        // assertion on the attributes table below shows.
        spinner.setSelection(1);
        AppTestHelper.idle();
        assertEquals("Filter Coffee 200g", spinner.getSelectedItem());
        ((EditText) StoreTestSupport.current(main).getView().findViewById(R.id.attributeText)).setText("Grind");
        StoreTestSupport.current(main).getView().findViewById(R.id.addButton).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> "Attribute added successfully".equals(ShadowToast.getTextOfLatestToast())));
        // Row 1 of the attributes table is the new record. Row 0 is the existing "Roast" for the
        // same product, listed ahead of it further down.
        assertEquals("11", backend.store().table("attributes").get(1).get("productId").getAsString());

        // Back returns to the attribute list, whose spinner starts fresh, so it is waited on and
        // product 1 is picked again before the two rows can appear.
        main.getOnBackPressedDispatcher().onBackPressed();
        AppTestHelper.idle();
        products().setSelection(1);
        RecyclerView list = StoreTestSupport.current(main).getView().findViewById(R.id.attributeListRecycler);
        assertTrue(AppTestHelper.idleUntil(() -> list.getChildCount() == 2));
        assertEquals(Arrays.asList("Roast", "Grind"), StoreTestSupport.texts(list));
    }

    @Test
    public void tappedAttributeOpensItsDialogWhichSendsTheName() {
        RecyclerView list = productList(R.id.navigation_AttributeListFragment, R.id.attributeListRecycler, 1);
        assertTrue(AppTestHelper.idleUntil(() -> list.getChildCount() == 1));
        // Tapping the only row opens a dialog filled with its name. Saving a changed name adds a
        // second record rather than renaming the first: two rows follow, and attributes row 1
        // holds "Grind".
        list.getChildAt(0).performClick();
        AppTestHelper.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.addTipText);
        assertEquals("Roast", name.getText().toString());
        name.setText("Grind");
        dialog.findViewById(R.id.okButton).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> list.getChildCount() == 2));
        assertEquals(Arrays.asList("Roast", "Grind"), StoreTestSupport.texts(list));
        assertEquals("Grind", backend.store().table("attributes").get(1).get("attributeName").getAsString());
        assertEquals("11", backend.store().table("attributes").get(1).get("productId").getAsString());
    }

    @Test
    public void emptyAttributeNameIsNotSent() {
        AppTestHelper.navigate(main, R.id.navigation_addAttributeFragment, null);
        // Called only for its waiting, so the screen is idle before the empty submit.
        products();
        StoreTestSupport.current(main).getView().findViewById(R.id.addButton).performClick();
        AppTestHelper.idle();
        EditText name = StoreTestSupport.current(main).getView().findViewById(R.id.attributeText);
        assertEquals("Please enter attribute name", name.getError().toString());
        // A null last body for the insert path shows the blank name stopped the call before any
        // request was made.
        assertEquals(null, backend.lastBody("apis/store/insertUpdateProductAttributes"));
    }

    @Test
    public void aProductsVariationsAreListed() {
        RecyclerView list = productList(R.id.navigation_GetVariationFragment, R.id.variationRecucler, 1);
        assertTrue(AppTestHelper.idleUntil(() -> list.getChildCount() == 2));
        // Each variation row gives three texts in layout order: the product and variation name,
        // the rupee price, and the stock status.
        assertEquals(Arrays.asList("Filter Coffee 200g - Medium roast", "\u20b9 199", "instock",
                "Filter Coffee 200g - Dark roast", "\u20b9 230", "outofstock"), StoreTestSupport.texts(list));
        // Spinner index 1 goes out as productId 11.
        assertEquals("11", backend.lastBody("apis/store/getProductVariation").get("productId").getAsString());
    }

    @Test
    public void aProductWithoutAttributesOrVariationsShowsNone() {
        int[][] screens = {{R.id.navigation_AttributeListFragment, R.id.attributeListRecycler},
                {R.id.navigation_GetVariationFragment, R.id.variationRecucler}};
        // Each pair is a screen destination and the id of its list; both screens share the same
        // spinner handling.
        for (int[] screen : screens) {
            RecyclerView list = productList(screen[0], screen[1], 1);
            // Product 1 has to show rows first, so that an empty list afterwards proves the switch
            // to product 0 cleared them.
            assertTrue(AppTestHelper.idleUntil(() -> list.getChildCount() > 0));
            ((Spinner) StoreTestSupport.current(main).getView().findViewById(R.id.productSpinner)).setSelection(0);
            assertTrue(AppTestHelper.idleUntil(() -> list.getChildCount() == 0));
        }
    }

    @Test
    public void aProductPickedAgainBeforeTheOtherAnswerShowsOnlyItsOwn() {
        int[][] screens = {{R.id.navigation_AttributeListFragment, R.id.attributeListRecycler},
                {R.id.navigation_GetVariationFragment, R.id.variationRecucler}};
        for (int[] screen : screens) {
            AppTestHelper.navigate(main, screen[0], null);
            Spinner spinner = products();
            RecyclerView list = StoreTestSupport.current(main).getView().findViewById(screen[1]);
            // product 1 is picked, then product 0 again before product 1's answer is handed over
            spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 1, 1);
            spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 0, 0);
            // Once the pending answers have run, the list must be empty: product 0 has nothing,
            // and product 1's late answer must not be shown.
            AppTestHelper.settle();
            assertEquals(0, list.getChildCount());
        }
    }
}
