/*
 * Robolectric tests covering the QR list, sharing, form QRs, scanning, payment links, digital
 * cards, payouts, subscriptions and the report tiles, each run from a signed-in state. Each test
 * navigates with AppTestHelper, drives real views, waits with idleUntil on backend tables, request
 * bodies or toasts, and then checks what was stored and shown. Some screens are swapped in by a
 * plain fragment transaction rather than by navigation. shown() finds those, and some tests look
 * up the activity's nav_host_fragment directly. hasRows and str keep idleUntil conditions from
 * throwing while data has not yet arrived.
 */
package wellefen.com.merchant.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wellefen.com.merchant.AppTestHelper.idle;
import static wellefen.com.merchant.AppTestHelper.rows;
import static wellefen.com.merchant.AppTestHelper.text;
import static wellefen.com.merchant.AppTestHelper.type;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import wellefen.com.merchant.AppTestHelper;
import wellefen.com.merchant.LoggedInTest;
import wellefen.com.merchant.R;
import wellefen.com.merchant.home.fragment.DashboardFragment2;
import wellefen.com.merchant.home.fragment.EditQrDetailFragment;
import wellefen.com.merchant.home.fragment.FilterDataFragment;
import wellefen.com.merchant.home.fragment.PayOutReportFragment;
import wellefen.com.merchant.home.fragment.CouponReportFragment;
import wellefen.com.merchant.home.fragment.SubscriptionReportFragment;
import wellefen.com.merchant.home.fragment.Sales_Bill_Fragment;
import wellefen.com.merchant.home.fragment.SummayNewViewPagerFragment;
import wellefen.com.merchant.home.fragment.NewTrans;
import wellefen.com.merchant.home.fragment.QRImageFragment;
import wellefen.com.merchant.home.fragment.ScanQRCodeFragment;
import wellefen.com.merchant.home.fragment.SharingInfoFragment;
import wellefen.com.merchant.home.fragment.ShowQrCodeFragment;
import wellefen.com.merchant.home.fragment.SubscriptionDetailFragment;
import wellefen.com.merchant.home.fragment.SubscriptionQRFragment;

@RunWith(RobolectricTestRunner.class)
public class QrPaymentJobsTest extends LoggedInTest {

    /** The fragment shown in the nav host's container, also one put there by a plain transaction. */
    private Fragment shown() {
        // Checks the host's own child manager for a fragment placed under the same container id. A
        // visible one there is what the user sees. Otherwise the host fragment itself is returned,
        // which is the case for the filter, the dashboard and the report screens.
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment inner = host.getChildFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return inner != null && inner.isVisible() ? inner : host;
    }

    /**
     * False while the adapter is unset or empty, so a wait on it lasts until rows have loaded
     * instead of failing on a null adapter.
     */
    private static boolean hasRows(RecyclerView rv) {
        return rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
    }

    @Test
    public void qrListShowsTheVpasAndOpensOneFullScreen() {
        AppTestHelper.navigate(main, R.id.navigation_qrlistdashboardfragment, null);
        RecyclerView list = current().getView().findViewById(R.id.qr_list);
        assertTrue(AppTestHelper.idleUntil(() -> hasRows(list)));
        // Two VPAs are listed in stored order: the main counter first, then the second counter.
        List<View> rows = rows(list);
        assertEquals(2, rows.size());
        assertEquals("Main counter", text(rows.get(0), R.id.title));
        assertEquals("sharma.store@bank", text(rows.get(0), R.id.vpa));
        assertEquals("sharma.counter2@bank", text(rows.get(1), R.id.vpa));

        // Tapping the second row's image opens that QR full screen, with its own title and VPA.
        rows.get(1).findViewById(R.id.qr_image).performClick();
        idle();
        assertTrue(current() instanceof ShowQrCodeFragment);
        assertEquals("Counter 2", text(current().getView(), R.id.merchant_name));
        assertEquals("VPA : sharma.counter2@bank", text(current().getView(), R.id.vpaId));
    }

    @Test
    public void editButtonStoresTheQrTitle() {
        AppTestHelper.navigate(main, R.id.navigation_qrlistdashboardfragment, null);
        RecyclerView list = current().getView().findViewById(R.id.qr_list);
        assertTrue(AppTestHelper.idleUntil(() -> hasRows(list)));
        rows(list).get(0).findViewById(R.id.editVpa).performClick();
        idle();
        assertTrue(current() instanceof EditQrDetailFragment);
        View form = current().getView();
        assertEquals("Main counter", text(form, R.id.edit_qr_title));
        type(form, R.id.edit_qr_title, "Front desk");
        form.findViewById(R.id.edit_qr_save).performClick();
        // String.valueOf turns a missing toast into "null", so the condition stays false instead
        // of throwing while the save is pending.
        assertTrue(AppTestHelper.idleUntil(() -> "QR title updated".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // The new title is stored as the label of the first VPA row.
        assertEquals("Front desk", backend.store().table("vpas").get(0).get("label").getAsString());
    }

    @Test
    public void shareListOpensTheSharingInfoOfOneQr() {
        AppTestHelper.navigate(main, R.id.navigation_Sharinginfofragment, null);
        RecyclerView list = current().getView().findViewById(R.id.qr_list);
        assertTrue(AppTestHelper.idleUntil(() -> hasRows(list)));
        List<View> rows = rows(list);
        assertEquals("Counter 2", text(rows.get(1), R.id.title));
        // The sharing list reuses the QR row layout but hides the edit button.
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.editVpa).getVisibility());

        rows.get(1).findViewById(R.id.qr_image).performClick();
        idle();
        assertTrue(current() instanceof SharingInfoFragment);
        View info = current().getView();
        assertEquals("VPA : sharma.counter2@bank", text(info, R.id.share_vpa));
        info.findViewById(R.id.share_button).performClick();
        // The share click starts a chooser that wraps the actual send intent in EXTRA_INTENT. That
        // inner intent's text carries the VPA.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("sharma.counter2@bank"));
    }

    @Test
    public void formListOpensTheFormQrToShare() throws Exception {
        AppTestHelper.navigate(main, R.id.navigation_FormListFragment, null);
        RecyclerView list = current().getView().findViewById(R.id.qr_list);
        assertTrue(AppTestHelper.idleUntil(() -> hasRows(list)));
        List<View> rows = rows(list);
        assertEquals("Customer feedback", text(rows.get(0), R.id.formUrl));
        // Counts the requests before the click, so the wait below considers only requests made
        // after it.
        int before = backend.requests().size();
        rows.get(1).findViewById(R.id.imageshow).performClick();
        idle();
        // The form QR screen replaces the activity's nav_host_fragment directly, so it is looked
        // up there rather than through current().
        Fragment qr = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertTrue(qr instanceof QRImageFragment);
        // The form model is handed over by a getter rather than arguments, and its QR image path
        // ends with the second form's file name.
        assertTrue(qr.getArguments() == null && ((QRImageFragment) qr).getFormListModel().getQrCodePath().endsWith("qr/form-2.png"));
        // Decodes the QR image at that path and expects the second form's link.
        assertEquals("https://forms.example/sharma/delivery", AppTestHelper.qrText(((QRImageFragment) qr).getFormListModel().getQrCodePath()));
        // the name is asked for the signed-in merchant
        assertTrue(AppTestHelper.idleUntil(() -> backend.requests().stream().skip(before)
                .anyMatch(r -> r.path().equals("merchantProfile/getProfileDetail2"))));
        // The profile request is sent under the signed-in username.
        assertEquals(AppTestHelper.USERNAME, backend.lastBody("merchantProfile/getProfileDetail2").get("username").getAsString());

        // the public folders lie in the external storage, as on a device
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        qr.getView().findViewById(R.id.share).performClick();
        // The shared image goes out as an EXTRA_STREAM content URI of the app's file provider, and
        // the resolver must be able to open it.
        Intent sent = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shot = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.example.homefolder.example.provider", shot.getAuthority());
        assertNotNull(main.getContentResolver().openInputStream(shot));
    }

    @Test
    public void scanQrCodeScreenOpens() {
        AppTestHelper.navigate(main, R.id.navigation_ScanQRCodeFragment, null);
        assertTrue(current() instanceof ScanQRCodeFragment);
        // The scanner's camera preview surface is laid out and visible once the screen opens.
        assertTrue(current().getView().findViewById(R.id.surfaceview).isShown());
    }

    @Test
    public void paymentLinkIsCreatedAndFoundInItsRange() {
        AppTestHelper.navigate(main, R.id.navigation_paymentlinkfragment, null);
        View form = current().getView();
        type(form, R.id.p_mobile, "9822012345");
        type(form, R.id.p_name, "Kiran Shah");
        type(form, R.id.p_amount, "450");
        form.findViewById(R.id.submit).performClick();
        // The test waits for both the stored link and the toast, because the toast's text is
        // checked against the stored URL.
        assertTrue(AppTestHelper.idleUntil(() -> !backend.store().table("paymentLinks").isEmpty() && ShadowToast.getLatestToast() != null));
        JsonObject link = backend.store().table("paymentLinks").get(0);
        assertEquals("9822012345", link.get("mobileNo").getAsString());
        assertEquals("Kiran Shah", link.get("name").getAsString());
        assertEquals("450", link.get("amount").getAsString());
        assertEquals("1001", link.get("mid").getAsString());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(link.get("url").getAsString()));

        form.findViewById(R.id.search_data).performClick();
        // The default range includes today, so the search finds the new link, and its toast sums
        // it up as name, number, amount and status.
        assertTrue(AppTestHelper.idleUntil(() -> "Kiran Shah 9822012345 Rs.450 PENDING".equals(ShadowToast.getTextOfLatestToast())));
        // Moving the end date to yesterday leaves out a link created today, so the same search
        // finds nothing.
        AppTestHelper.pickDate(form.findViewById(R.id.todatecard), LocalDate.now().minusDays(1));
        form.findViewById(R.id.search_data).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> "No payment links in this range".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void paymentLinkRefusesAMobileNumberUnderTenDigits() {
        AppTestHelper.navigate(main, R.id.navigation_paymentlinkfragment, null);
        View form = current().getView();
        // Nine digits fail validation, so no generate request is ever sent and its last body stays
        // null.
        type(form, R.id.p_mobile, "982201234");
        type(form, R.id.p_name, "Kiran Shah");
        type(form, R.id.p_amount, "450");
        form.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("Please enter Valid details", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastBody("apis/generatePaymentLink"));
    }

    @Test
    public void digitalCardSavesAndItsQrComesBack() {
        AppTestHelper.navigate(main, R.id.navigation_DigitalCardFragment, null);
        View form = current().getView();
        type(form, R.id.basicNameED, "Anil Sharma");
        type(form, R.id.basicDesignationED, "Owner");
        type(form, R.id.basicPhoneED, "9876500001");
        type(form, R.id.basicWorkPhoneNoED, "9876500002");
        type(form, R.id.basicEmailED, "anil@example.com");
        type(form, R.id.basicAddressED, "12 Market Road");
        type(form, R.id.companyNameED, "Sharma General Store");
        type(form, R.id.socialFacebookED, "facebook.example/sharmastore");
        // The preview card updates while the form is typed, before anything is saved.
        assertEquals("Anil Sharma", text(form, R.id.vc2_nameTV));
        form.findViewById(R.id.saveTV).performClick();
        // showedToast checks every toast shown, not only the latest, because other toasts may
        // follow the QR one.
        assertTrue(AppTestHelper.idleUntil(() -> !backend.store().table("digitalCards").isEmpty()
                && ShadowToast.showedToast("QR CODE: card QR ready")));
        JsonObject card = backend.store().table("digitalCards").get(0);
        assertEquals("Anil Sharma", card.get("username").getAsString());
        assertEquals("Sharma General Store", card.get("companyName").getAsString());
        assertEquals("facebook.example/sharmastore", card.get("facebookLink").getAsString());
        JsonObject qr = backend.store().table("digitalCardQrs").get(0);
        // The QR request carries a vCard built from the form: the name as FN and the work number
        // as a WORK telephone.
        assertTrue(qr.get("vcard").getAsString().contains("FN:Anil Sharma"));
        assertTrue(qr.get("vcard").getAsString().contains("TEL;TYPE=WORK:9876500002"));

        // a logo from the gallery
        assertEquals(Intent.ACTION_PICK, AppTestHelper.galleryPick(main, form.findViewById(R.id.vc1_getepayIMG)).getAction());
    }

    @Test
    public void digitalCardWithoutNameIsNotSent() {
        AppTestHelper.navigate(main, R.id.navigation_DigitalCardFragment, null);
        View form = current().getView();
        type(form, R.id.basicPhoneED, "9876500001");
        form.findViewById(R.id.saveTV).performClick();
        idle();
        // The empty name field gets an error and the save request is never sent.
        assertNotNull(((EditText) form.findViewById(R.id.basicNameED)).getError());
        assertNull(backend.lastBody("digitalCard/saveDigitalCardFormDetails"));
    }

    @Test
    public void payoutReportListsThePayoutsOfTheRangeAndFilters() {
        AppTestHelper.navigate(main, R.id.navigation_PayOutReportFragment, null);
        assertTrue(current() instanceof PayOutReportFragment);
        View screen = current().getView();
        RecyclerView list = screen.findViewById(R.id.payoutreportrecyclerview);
        assertTrue(AppTestHelper.idleUntil(() -> list.getAdapter() != null));
        // The default range holds no payouts, so the list loads empty.
        assertEquals(0, list.getAdapter().getItemCount());

        // Moving the start date five days back brings in a stored payout. The request's date range
        // begins with that date in MM/dd/yyyy form.
        AppTestHelper.pickDate(screen.findViewById(R.id.fromdate_transction), LocalDate.now().minusDays(5));
        assertTrue(AppTestHelper.idleUntil(() -> hasRows(list)));
        View row = rows(list).get(0);
        assertEquals("Meena Patil", text(row, R.id.cusname));
        assertEquals("1200", text(row, R.id.cusamt));
        assertTrue(backend.lastBody("payment/getPayoutReport").get("dateRange").getAsString()
                .startsWith(LocalDate.now().minusDays(5).format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy"))));

        screen.findViewById(R.id.filterdata).performClick();
        idle();
        // The filter screen comes in by a fragment transaction, so shown() finds it where
        // current() would not.
        Fragment filter = shown();
        assertTrue(filter instanceof FilterDataFragment);
        ((Spinner) filter.getView().findViewById(R.id.filter_select)).setSelection(1);
        type(filter.getView(), R.id.filter_search, "ravi");
        filter.getView().findViewById(R.id.filter_apply).performClick();
        idle();
        PayOutReportFragment filtered = (PayOutReportFragment) shown();
        // The filtered report is a new PayOutReportFragment, and its request body is polled until
        // it carries the search text.
        assertTrue(AppTestHelper.idleUntil(() -> "ravi".equals(str(backend.lastBody("payment/getPayoutReport"), "searchData"))));
        assertEquals("customerName", str(backend.lastBody("payment/getPayoutReport"), "selectData"));
        assertEquals("Ravi", text(filtered.getView(), R.id.choosedfilter));
    }

    @Test
    public void addedSubscriptionIsListedAsPurchasedToday() {
        AppTestHelper.navigate(main, R.id.navigation_AddSubscriptionFragment, null);
        View form = current().getView();
        type(form, R.id.e13, "Weekly fruit box");
        type(form, R.id.e12, "350");
        type(form, R.id.e14, "7");
        type(form, R.id.e7, "0");
        type(form, R.id.e8, "0");
        type(form, R.id.e2, "Seasonal fruit");
        ((Spinner) form.findViewById(R.id.spinnercolor)).setSelection(4);
        ((Spinner) form.findViewById(R.id.spinnerSubIcon)).setSelection(1);
        idle();
        AppTestHelper.pickDate(form.findViewById(R.id.expire_btn_date), LocalDate.now().plusDays(7));
        form.findViewById(R.id.submit).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> current() instanceof wellefen.com.merchant.home.fragment.SubscriptionReportFragment));
        // Index 1 is read because the seeded subscription sits at index 0.
        JsonObject sub = backend.store().table("subscriptions").get(1);
        assertEquals("Weekly fruit box", sub.get("subscriptionpackName").getAsString());
        assertEquals("green", sub.get("colorCode").getAsString());
        assertEquals("icon8-subscription2.png", sub.get("icon").getAsString());
        // The expiry date is stored in ISO form, as LocalDate.toString gives it.
        assertEquals(LocalDate.now().plusDays(7).toString(), sub.get("expiryDate").getAsString());

        RecyclerView list = current().getView().findViewById(R.id.subscriptionreportrecycler);
        assertTrue(AppTestHelper.idleUntil(() -> list.getAdapter() != null));
        ((Spinner) current().getView().findViewById(R.id.subscriptionfilter)).setSelection(1);
        assertTrue(AppTestHelper.idleUntil(() -> "createdDate".equals(str(backend.lastBody("merchant/getMerchantSubscriptionList"), "selectData"))
                && hasRows(list)));
        for (View row : rows(list)) {
            // the seeded subscription was bought in 2024, so only today's is listed
            assertEquals("Weekly fruit box", text(row, R.id.sub_packname));
        }
        rows(list).get(0).performClick();
        idle();
        // Tapping a row opens its detail screen, and the product's first detail is the description
        // typed into the form.
        assertEquals("Seasonal fruit", ((SubscriptionDetailFragment) current()).getProduct().getDetail1());
    }

    @Test
    public void subscriptionListByDateTypeOpensDetailsAndQr() {
        AppTestHelper.navigate(main, R.id.navigation_subscription_list, null);
        View screen = current().getView();
        RecyclerView list = screen.findViewById(R.id.subscriptionreportrecycler);
        assertTrue(AppTestHelper.idleUntil(() -> list.getAdapter() != null));
        // The default range has no subscriptions, so the list starts empty.
        assertEquals(0, list.getAdapter().getItemCount());

        AppTestHelper.pickDate(screen.findViewById(R.id.fromdate_transction), LocalDate.of(2024, 2, 1));
        ((Spinner) screen.findViewById(R.id.subscriptionfilter)).setSelection(2);
        // Filter choice 2 sends "expiryDate", and the chosen start date lets the seeded
        // subscription match by its expiry.
        assertTrue(AppTestHelper.idleUntil(() -> "expiryDate".equals(str(backend.lastBody("merchant/getMerchantSubscriptionList"), "selectData"))
                && hasRows(list)));
        View row = rows(list).get(0);
        assertEquals("Monthly milk", text(row, R.id.sub_packname));
        assertEquals("9822000111", text(row, R.id.sub_mobile));

        ((Spinner) screen.findViewById(R.id.subscriptionfilter)).setSelection(1);
        assertTrue(AppTestHelper.idleUntil(() -> "createdDate".equals(str(backend.lastBody("merchant/getMerchantSubscriptionList"), "selectData"))));
        idle();
        // Switched to "createdDate" over the same range, the seeded subscription no longer matches
        // and the list empties.
        assertEquals(0, list.getAdapter().getItemCount());

        ((Spinner) screen.findViewById(R.id.subscriptionfilter)).setSelection(2);
        assertTrue(AppTestHelper.idleUntil(() -> hasRows(list)));
        rows(list).get(0).performClick();
        idle();
        assertTrue(current() instanceof SubscriptionDetailFragment);
        assertEquals("Monthly milk", text(current().getView(), R.id.e13));
        assertEquals("900", text(current().getView(), R.id.e12));

        // Going back rebuilds the list screen, so its date and filter must be set again on the new
        // view before rows return.
        current().getView().findViewById(R.id.backsubscription).performClick();
        idle();
        RecyclerView again = current().getView().findViewById(R.id.subscriptionreportrecycler);
        AppTestHelper.pickDate(current().getView().findViewById(R.id.fromdate_transction), LocalDate.of(2024, 2, 1));
        ((Spinner) current().getView().findViewById(R.id.subscriptionfilter)).setSelection(2);
        assertTrue(AppTestHelper.idleUntil(() -> hasRows(again)));
        rows(again).get(0).findViewById(R.id.sub_qr).performClick();
        idle();
        // The subscription QR screen replaces the activity's nav_host_fragment directly, like the
        // form QR screen.
        Fragment qr = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertTrue(qr instanceof SubscriptionQRFragment);
        assertTrue(AppTestHelper.idleUntil(() -> !backend.store().table("subscriptionQrs").isEmpty()));
        JsonObject code = backend.store().table("subscriptionQrs").get(0);
        // The QR request names subscription "1" and its customer's number, and the screen shows
        // the amount.
        assertEquals("1", code.get("subscriptionId").getAsString());
        assertEquals("9822000111", code.get("userMobileNo").getAsString());
        assertEquals("Amount : 900", text(qr.getView(), R.id.amount_invoice));
    }

    /**
     * Returns null when the body is missing or lacks the field, so idleUntil conditions can use
     * equals without throwing before the request is made.
     */
    private static String str(JsonObject o, String f) {
        return o == null || !o.has(f) ? null : o.get(f).getAsString();
    }

    @Test
    public void payoutLooksUpTheBankAccountThenSendsAndReturnsHome() {
        AppTestHelper.navigate(main, R.id.navigation_PayOutMerchant, null);
        View form = current().getView();
        type(form, R.id.pay_mobile_no, "9812300011");
        form.findViewById(R.id.paynowsubmit).performClick();
        // Submitting without a payout type is refused at once, so the toast is read without
        // idling.
        assertEquals("Please Select Payout Type", ShadowToast.getTextOfLatestToast());
        ((Spinner) form.findViewById(R.id.payouttype)).setSelection(5);
        form.findViewById(R.id.paynowsubmit).performClick();
        // The pay button appears only after the account lookup answers, and the looked-up account
        // number is shown.
        assertTrue(AppTestHelper.idleUntil(() -> form.findViewById(R.id.paybill).getVisibility() == View.VISIBLE));
        assertEquals("30012345678", text(form, R.id.accountNumber));
        type(form, R.id.amount_pay, "750");
        // Counts the payouts before paying, so the wait below notices the new one.
        int before = backend.store().table("payouts").size();
        form.findViewById(R.id.paybill).performClick();
        // the merchant leaves the app before the answer arrives, and comes back after it
        AppTestHelper.awayUntil(main, () -> backend.store().table("payouts").size() > before);
        // After the answer, the app returns to DashboardFragment2, which is shown by a transaction
        // and so found through shown().
        assertTrue(AppTestHelper.idleUntil(() -> shown() instanceof DashboardFragment2));
        // Reads the last payouts row, the one this test added.
        JsonObject payout = backend.store().table("payouts").get(backend.store().table("payouts").size() - 1);
        assertEquals("750", payout.get("amount").getAsString());
        assertEquals("vendorPayments", payout.get("payoutType").getAsString());

        // today's payout report lists it
        AppTestHelper.navigate(main, R.id.navigation_PayOutReportFragment, null);
        RecyclerView list = current().getView().findViewById(R.id.payoutreportrecyclerview);
        assertTrue(AppTestHelper.idleUntil(() -> hasRows(list)));
        View row = rows(list).get(0);
        // Today's report lists the new payout with the payee from the account lookup.
        assertEquals("Ravi Traders", text(row, R.id.cusname));
        assertEquals("750", text(row, R.id.cusamt));
    }

    @Test
    public void allReportsTilesOpenTheirReports() {
        // The tile ids and report classes are paired by index, and the two arrays must stay the
        // same length and order.
        int[] tiles = {R.id.transReport1, R.id.transReport2, R.id.transReport3, R.id.transReport4, R.id.transReport5, R.id.transReport6};
        Class<?>[] reports = {NewTrans.class, SummayNewViewPagerFragment.class, Sales_Bill_Fragment.class,
                PayOutReportFragment.class, SubscriptionReportFragment.class, CouponReportFragment.class};
        for (int i = 0; i < tiles.length; i++) {
            // Each pass navigates to the reports menu again, because clicking a tile replaces it.
            AppTestHelper.navigate(main, R.id.navigation_orderReport, null);
            shown().getView().findViewById(tiles[i]).performClick();
            idle();
            // Compares the exact class, so a subclass of the expected report would fail.
            assertEquals(reports[i], shown().getClass());
        }
    }
}
