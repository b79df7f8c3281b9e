/*
 * Robolectric tests for the store-management screens: store details and their QR code, the contact
 * update, replacing a slide image, the path from category through store type and template to
 * creating a store, the email check on free templates, session expiry, the services grid and the
 * payment web page. Each test drives the real fragments through AppTestHelper navigation and
 * idling, then checks views, toasts, dialogs and what the test backend recorded or stored. The
 * helpers read a TextView of whichever fragment is current, find a backend table row by a field's
 * value, and fetch a URL over HTTP. That fetch confirms that a page handed to a WebView is
 * actually served.
 */
package wellefen.com.merchant.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import wellefen.com.merchant.AppTestHelper;
import wellefen.com.merchant.LoggedInTest;
import wellefen.com.merchant.Login.LoginActivity;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.WebUrlpaymentActivity;
import wellefen.com.merchant.home.fragment.AddStoreFragment;
import wellefen.com.merchant.home.fragment.ManageStoreFragment;
import wellefen.com.merchant.home.fragment.StoreEnabledFragment;
import wellefen.com.merchant.home.fragment.StoreEnabledFragment2;
import wellefen.com.merchant.home.fragment.WebServiceFragment;

@RunWith(RobolectricTestRunner.class)
public class StoreSetupTest extends LoggedInTest {

    /**
     * The view is looked up again on every call, so it always reads the fragment shown at that
     * moment, including after a screen change.
     */
    private String text(int id) {
        return ((TextView) current().getView().findViewById(id)).getText().toString();
    }

    /** Lays the list out and gives the row at pos. */
    private static View row(RecyclerView rv, int pos) {
        // Delegates to AppTestHelper.row, which lays the list out first, so positions that are not
        // yet attached can still be read.
        return AppTestHelper.row(rv, pos);
    }

    /**
     * Returns the first row whose field, read as a string, equals value, or null when none does.
     * Rows without the field are skipped, so a missing member is never read.
     */
    private static JsonObject row(List<JsonObject> table, String field, String value) {
        for (JsonObject r : table) {
            if (r.has(field) && value.equals(r.get(field).getAsString())) {
                return r;
            }
        }
        return null;
    }

    /**
     * Fails the test unless the status is 200. The body is decoded as UTF-8, and
     * try-with-resources closes the stream.
     */
    private static String get(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void manageStoreShowsStoredDetailsSliderAndStoreQr() {
        // the store URL as the profile call leaves it for the screens that read "MyPref"
        main.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putString("d_storeUrl", backend.url() + "shop/sharma").apply();
        // No arguments are passed, so the screen loads everything from the backend.
        AppTestHelper.navigate(main, R.id.navigation_ManageStoreFragment, null);
        // The phone number showing marks the details answer as having arrived; the email and
        // address are checked only after it.
        assertTrue(AppTestHelper.idleUntil(() -> text(R.id.mobileNo_storeTV).equals("9876500001")));
        assertEquals("shop@sharma.example.com", text(R.id.email_storeTV));
        assertEquals("12 Market Road, Pune 411001", text(R.id.address_storeTV));
        ViewPager slider = current().getView().findViewById(R.id.viewPager_Slider);
        // The slider's adapter holds two pages, the same count the update screen's slide list
        // shows.
        assertEquals(2, slider.getAdapter().getCount());

        // The QR card opens a dialog whose image is filled asynchronously.
        current().getView().findViewById(R.id.storeQRcodeCV).performClick();
        AppTestHelper.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView qr = dialog.findViewById(R.id.qr_image);
        // Glide waits for the view's size before it draws the code
        View window = dialog.getWindow().getDecorView();
        // An exact 1080x1920 measure and layout give the image a nonzero size. Dispatching
        // pre-draw then releases the load that was waiting on that size.
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        qr.getViewTreeObserver().dispatchOnPreDraw();
        assertTrue(AppTestHelper.idleUntil(() -> qr.getDrawable() != null));
    }

    @Test
    public void updatedContactDetailsAreReadBack() {
        AppTestHelper.navigate(main, R.id.navigation_ManageStoreUpdateFragment, null);
        // Waits for the stored number to fill the form before it is overwritten, so the edit is
        // not replaced by the loading answer.
        assertTrue(AppTestHelper.idleUntil(() -> text(R.id.mobileNo_storeTV).equals("9876500001")));
        ((EditText) current().getView().findViewById(R.id.mobileNo_storeTV)).setText("9000000009");
        current().getView().findViewById(R.id.submit_storeEditBTN).performClick();

        // Success switches to ManageStoreFragment, which shows the number only after reloading it
        // from the backend, not copied over from the form.
        assertTrue(AppTestHelper.idleUntil(() -> current() instanceof ManageStoreFragment
                && text(R.id.mobileNo_storeTV).equals("9000000009")));
        assertEquals("Contact details updated successfully!", ShadowToast.getTextOfLatestToast());
        // The backend stores the phone as the storeContacts row titled "Phone".
        assertEquals("9000000009", row(backend.store().table("storeContacts"), "title", "Phone").get("value").getAsString());
        // The unchanged email shows that only the phone was replaced.
        assertEquals("shop@sharma.example.com", text(R.id.email_storeTV));
    }

    @Test
    public void emptyContactNumberIsNotSent() {
        // the store has no phone yet
        backend.store().table("storeContacts").remove(row(backend.store().table("storeContacts"), "title", "Phone"));
        AppTestHelper.navigate(main, R.id.navigation_ManageStoreUpdateFragment, null);
        // The wait keys on the email because the phone field now stays empty.
        assertTrue(AppTestHelper.idleUntil(() -> text(R.id.email_storeTV).equals("shop@sharma.example.com")));
        EditText mobile = current().getView().findViewById(R.id.mobileNo_storeTV);
        current().getView().findViewById(R.id.submit_storeEditBTN).performClick();
        AppTestHelper.idle();
        // The blank number is flagged on the field, and no body is recorded for the update path.
        assertEquals("Please enter contact number", mobile.getError().toString());
        assertNull(backend.lastBody("apis/store/updateStoreContactUs"));
    }

    @Test
    public void tappedSlideGetsTheChosenImage() throws IOException {
        // Only the camera is granted, as grantMediaPermissions does; the storage permissions are
        // left ungranted.
        StoreTestSupport.grantMediaPermissions();
        AppTestHelper.navigate(main, R.id.navigation_ManageStoreUpdateFragment, null);
        RecyclerView slides = current().getView().findViewById(R.id.recycStoreSlider);
        assertTrue(AppTestHelper.idleUntil(() -> slides.getAdapter() != null && slides.getAdapter().getItemCount() == 2));
        // Tapping the first slide opens a chooser dialog. Its gallery entry starts an ACTION_PICK
        // for a result, read back from main's shadow.
        row(slides, 0).performClick();
        AppTestHelper.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.LL_FilesGallery).performClick();
        AppTestHelper.idle();

        Intent pick = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/77");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40x30 PNG is registered at the picked content uri, so the screen can open the image
        // through the content resolver.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // Answering with RESULT_OK and the uri as data is what a gallery picker returns.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        assertTrue(AppTestHelper.idleUntil(() -> "Slider updated successfully".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject sent = backend.lastBody("apis/updateSlide");
        // The first row is slide id 1.
        assertEquals("1", sent.get("slideId").getAsString());
        JsonObject slide = row(backend.store().table("storeSlides"), "id", "1");
        // The stored image equals the productFileImage that was sent. The file name matches slide
        // id 1 and the uri's last segment 77, giving 1_77.png.
        assertEquals(sent.get("productFileImage").getAsString(), slide.get("image").getAsString());
        assertEquals("1_77.png", slide.get("fileName").getAsString());
        // the details are read again after the update
        assertTrue(AppTestHelper.idleUntil(() -> backend.requests().stream()
                .filter(r -> r.path().equals("apis/store/getStoreDetails")).count() == 2));
        // The reload still shows two slides, so replacing an image does not add one.
        assertEquals(2, slides.getAdapter().getItemCount());
    }

    @Test
    public void browseCategoriesToTemplatesAndCreateAFreeStore() {
        AppTestHelper.navigate(main, R.id.navigation_StoreParentCategory, null);
        RecyclerView parents = current().getView().findViewById(R.id.storeRecycler);
        assertTrue(AppTestHelper.idleUntil(() -> parents.getAdapter() != null));
        // Two parent categories are shown; row 1 is Retail.
        assertEquals(2, parents.getAdapter().getItemCount());
        View retail = row(parents, 1);
        assertEquals("Retail", ((TextView) retail.findViewById(R.id.storeCatName)).getText().toString());
        retail.performClick();
        AppTestHelper.idle();

        assertTrue(current() instanceof StoreEnabledFragment);
        RecyclerView stores = current().getView().findViewById(R.id.storeRecycler);
        assertTrue(AppTestHelper.idleUntil(() -> stores.getAdapter() != null));
        // Retail's id 2 is sent as eid when its store types are requested.
        assertEquals("2", backend.lastBody("apis/store/getStoreCategory").get("eid").getAsString());
        row(stores, 0).performClick();
        AppTestHelper.idle();

        assertTrue(current() instanceof StoreEnabledFragment2);
        // The page title carries the name of the store type that was tapped.
        assertEquals("Grocery", text(R.id.pagetitleTV));
        RecyclerView carousel = current().getView().findViewById(R.id.viewPager_main);
        assertTrue(AppTestHelper.idleUntil(() -> carousel.getAdapter() != null));
        assertEquals(2, carousel.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, current().getView().findViewById(R.id.avail).getVisibility());
        assertEquals("Fresh mart", ((TextView) row(carousel, 0).findViewById(R.id.templateName)).getText().toString());
        // createNow opens AddStoreFragment for the template the carousel shows.
        current().getView().findViewById(R.id.createNow).performClick();
        AppTestHelper.idle();

        assertTrue(current() instanceof AddStoreFragment);
        View form = current().getView();
        ((EditText) form.findViewById(R.id.emailId)).setText("owner@sharma.example.com");
        ((EditText) form.findViewById(R.id.domainName)).setText("sharmastore");
        ((EditText) form.findViewById(R.id.siteName)).setText("Sharma Store");
        ((EditText) form.findViewById(R.id.targetName)).setText("Kirana");
        form.findViewById(R.id.submit_user).performClick();
        // storeDone turning visible marks the store as created.
        assertTrue(AppTestHelper.idleUntil(() -> form.findViewById(R.id.storeDone).getVisibility() == View.VISIBLE));
        JsonObject store = backend.store().table("stores").get(0);
        // templateId and mid are not typed on the form, so they reach the stored row from outside
        // it. The four typed fields follow exactly.
        assertEquals(6, store.get("templateId").getAsInt());
        assertEquals("1001", store.get("mid").getAsString());
        assertEquals("owner@sharma.example.com", store.get("emailId").getAsString());
        assertEquals("sharmastore", store.get("domainName").getAsString());
        assertEquals("Sharma Store", store.get("sitename").getAsString());
        assertEquals("Kirana", store.get("targetName").getAsString());
    }

    @Test
    public void freeTemplatesNeedEmailBeforeTheStoreIsAdded() {
        AppTestHelper.navigate(main, R.id.navigation_StoreFreeEnableFragment, null);
        RecyclerView carousel = current().getView().findViewById(R.id.viewPager_main);
        assertTrue(AppTestHelper.idleUntil(() -> carousel.getAdapter() != null));
        assertEquals("Basic shop", ((TextView) row(carousel, 0).findViewById(R.id.templateName)).getText().toString());
        // With no prior screen, createNow still leads to the add-store form.
        current().getView().findViewById(R.id.createNow).performClick();
        AppTestHelper.idle();

        View form = current().getView();
        ((EditText) form.findViewById(R.id.domainName)).setText("sharmastore");
        // Only the domain is filled. The empty email is flagged and no enableStore body is
        // recorded.
        form.findViewById(R.id.submit_user).performClick();
        AppTestHelper.idle();
        assertEquals("Please enter email id", ((EditText) form.findViewById(R.id.emailId)).getError().toString());
        assertNull(backend.lastBody("apis/store/enableStore"));
    }

    @Test
    public void expiredSessionOnCategoriesLogsOut() {
        // Without a token the backend refuses the session. The category load then shows an
        // AlertDialog, and its positive button must start LoginActivity.
        backend.store().dropToken(AppTestHelper.USERNAME);
        AppTestHelper.navigate(main, R.id.navigation_StoreParentCategory, null);
        assertTrue(AppTestHelper.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestHelper.idle();
        // The login start is read from the application's shadow rather than main's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void serviceTileOpensItsWebPage() throws IOException {
        AppTestHelper.navigate(main, R.id.navigation_AllServicesFragment, null);
        RecyclerView grid = current().getView().findViewById(R.id.allServicesRecyc);
        assertTrue(AppTestHelper.idleUntil(() -> grid.getAdapter() != null));
        // The grid has three tiles; the one at position 1 is Soundbox.
        assertEquals(3, grid.getAdapter().getItemCount());
        View tile = row(grid, 1);
        assertEquals("Soundbox", ((TextView) tile.findViewById(R.id.titleOccasion)).getText().toString());
        // The click goes to the cardOccasion view inside the tile, not to the tile's root.
        tile.findViewById(R.id.cardOccasion).performClick();
        AppTestHelper.idle();

        assertTrue(current() instanceof WebServiceFragment);
        WebView web = current().getView().findViewById(R.id.browser);
        String url = shadowOf(web).getLastLoadedUrl();
        // The WebView is handed BASE_URL with method=soundbox. Fetching that URL checks it answers
        // 200 with a page naming the service.
        assertEquals(Common.BASE_URL + "service?method=soundbox", url);
        assertTrue(get(url).contains("Soundbox"));
    }

    @Test
    public void paymentScreenLoadsItsLink() throws IOException {
        String link = backend.url() + "service?method=paymentLink";
        // The link goes in as the "paymentLink" extra, and the activity must load exactly that
        // URL; the fetch then checks the page is served.
        WebUrlpaymentActivity pay = AppTestHelper.start(WebUrlpaymentActivity.class,
                new Intent(main, WebUrlpaymentActivity.class).putExtra("paymentLink", link));
        WebView web = pay.findViewById(R.id.browser);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        assertTrue(get(link).contains("Payment links"));
    }
}
