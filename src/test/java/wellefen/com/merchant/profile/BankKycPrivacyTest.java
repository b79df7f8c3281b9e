/*
 * Robolectric tests that drive the bank account, KYC, document upload and privacy consent screens
 * from a signed-in state. Each one then checks both the views and the rows that the fake backend
 * stored. Each test starts from the activity `main` and the `backend` supplied by LoggedInTest,
 * moves between screens with AppTestHelper, clicks real views, and asserts on idleUntil before
 * reading results, because the screens load and save asynchronously. The bank tests share
 * openBankAndEdit, and every view lookup goes through currentView, so lookups follow whichever
 * destination navigation has just shown. Backend tables are read by name and by index, so each
 * test expects them to begin as the shared login setup leaves them.
 */
package wellefen.com.merchant.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wellefen.com.merchant.AppTestHelper.idle;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.List;

import wellefen.com.merchant.AppTestHelper;
import wellefen.com.merchant.LoggedInTest;
import wellefen.com.merchant.R;
import wellefen.com.merchant.home.Activity.DocumentUploadActivity;
import wellefen.com.merchant.home.Activity.KycProfileActivity;
import wellefen.com.merchant.home.fragment.BankDetailsFragment;
import wellefen.com.merchant.home.fragment.MerchantSettingFragment;
import wellefen.com.merchant.home.fragment.PrivacyPolicyFragment;

@RunWith(RobolectricTestRunner.class)
public class BankKycPrivacyTest extends LoggedInTest {

    /**
     * Asks the nav host's child fragment manager for its primary navigation fragment. That
     * fragment and its view change on every navigation, so callers look the view up again after
     * each click instead of keeping it. A destination must be showing: with none, f is null and
     * the call throws.
     */
    private View currentView() {
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        return f.getView();
    }

    /** Settings -> the bank card -> the merchant's account -> its edit button opens the form. */
    private View openBankAndEdit() {
        // Null arguments open the settings destination with its default state.
        AppTestHelper.navigate(main, R.id.navigation_MerchantSettingFragment, null);
        currentView().findViewById(R.id.bankDetailsCV).performClick();
        idle();
        View edit = currentView().findViewById(R.id.editBankBTN);
        // The edit button turns visible only after the account screen's data has arrived.
        // Asserting the wait's result makes a timeout fail here, not at a later click on a hidden
        // button.
        assertTrue(AppTestHelper.idleUntil(() -> edit.getVisibility() == View.VISIBLE));
        edit.performClick();
        idle();
        View view = currentView();
        // The form opens read-only. The separate edit control must be pressed before any field
        // accepts text, and the enabled checks on both sides of that click prove it.
        assertFalse(view.findViewById(R.id.accNumbET).isEnabled());
        view.findViewById(R.id.edit).performClick();
        idle();
        assertTrue(view.findViewById(R.id.accNumbET).isEnabled());
        // Returns the form's root view so callers fill and read the same fields that were just
        // unlocked.
        return view;
    }

    @Test
    public void bankScreenUnlocksVerifiesAndSavesAccount() {
        // No account is stored yet, so this save creates the first bankAccounts row and get(0)
        // below reads it.
        View view = openBankAndEdit();
        ((EditText) view.findViewById(R.id.accNumbET)).setText("50100012345678");
        ((EditText) view.findViewById(R.id.ifscCodeET)).setText("HDFC0001234");
        TextView verify = view.findViewById(R.id.verifyIFSCTV);
        verify.performClick();
        // Verification is asynchronous: the link's label changes to "Verified" once the lookup
        // answers, and the holder and bank name fields are filled from that same answer.
        assertTrue(AppTestHelper.idleUntil(() -> "Verified".contentEquals(verify.getText())));
        assertEquals("Sharma General Store", ((EditText) view.findViewById(R.id.accHolderNameET)).getText().toString());
        assertEquals("HDFC Bank", ((EditText) view.findViewById(R.id.bankNameET)).getText().toString());

        view.findViewById(R.id.saveBTN).performClick();
        // Saving is also asynchronous, so the test waits for the row to appear before reading its
        // fields.
        assertTrue(AppTestHelper.idleUntil(() -> !backend.store().table("bankAccounts").isEmpty()));
        JsonObject saved = backend.store().table("bankAccounts").get(0);
        assertEquals("50100012345678", saved.get("accountNumber").getAsString());
        assertEquals("HDFC0001234", saved.get("ifscCode").getAsString());
        // With no earlier account to take a VPA from, the saved row carries "all".
        assertEquals("all", saved.get("vpa").getAsString());
        // The account number is unchanged since verification, so the verification result is kept
        // on the saved row.
        assertEquals("Penny drop done", saved.get("pennyStatus").getAsString());
        assertEquals("Sharma General Store", saved.get("merchantName").getAsString());

        // the account screen shows the saved account and hands it to the form; Back leaves to the settings
        assertTrue(AppTestHelper.idleUntil(() -> current() instanceof BankDetailsFragment
                && "50100012345678".contentEquals(((TextView) currentView().findViewById(R.id.accNumbTV)).getText())));
        // The account screen shows the bank name from the saved row, not from the form.
        assertEquals("HDFC Bank", AppTestHelper.text(currentView(), R.id.bankNameTV));
        // Pressing edit again opens the form filled from the stored account, which the IFSC check
        // confirms.
        currentView().findViewById(R.id.editBankBTN).performClick();
        idle();
        assertEquals("HDFC0001234", AppTestHelper.text(currentView(), R.id.ifscCodeET));
        // The first Back leaves the form for the account screen, and the second leaves that for
        // the settings.
        main.getOnBackPressedDispatcher().onBackPressed();
        idle();
        main.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(current() instanceof MerchantSettingFragment);
    }

    @Test
    public void editedAccountKeepsItsVpaAndDropsTheEarlierPennyCheck() {
        // Seeds an earlier account with a VPA other than the default, so the save must carry that
        // VPA over rather than write "all".
        JsonObject account = new JsonObject();
        account.addProperty("mobileNumber", "9876500001");
        account.addProperty("vpa", "sharma.counter2@bank");
        account.addProperty("accountNumber", "50100012345678");
        account.addProperty("ifscCode", "HDFC0001234");
        backend.store().table("bankAccounts").add(account);
        View view = openBankAndEdit();
        TextView verify = view.findViewById(R.id.verifyIFSCTV);
        // Verifies while the form still holds the seeded number; the number is changed only
        // afterwards.
        verify.performClick();
        assertTrue(AppTestHelper.idleUntil(() -> "Verified".contentEquals(verify.getText())));

        // another account number after the check: its save carries no penny status
        ((EditText) view.findViewById(R.id.accNumbET)).setText("50100087654321");
        view.findViewById(R.id.saveBTN).performClick();
        List<JsonObject> accounts = backend.store().table("bankAccounts");
        // The list is read live on each poll. Waiting on the last row's number means the new save
        // is expected after the seeded row.
        assertTrue(AppTestHelper.idleUntil(() -> "50100087654321".equals(accounts.get(accounts.size() - 1).get("accountNumber").getAsString())));
        JsonObject saved = accounts.get(accounts.size() - 1);
        assertEquals("sharma.counter2@bank", saved.get("vpa").getAsString());
        // After the number changed, the penny status is present but empty, so getAsString returns
        // "" rather than failing on a missing field.
        assertEquals("", saved.get("pennyStatus").getAsString());
    }

    @Test
    public void threeFailedPennyChecksShowChequeUpload() {
        View view = openBankAndEdit();
        ((EditText) view.findViewById(R.id.accNumbET)).setText("50100012345678");
        ((EditText) view.findViewById(R.id.ifscCodeET)).setText("ABCD1234567");
        // frame7 stays hidden while checks are still allowed and is expected to appear once they
        // run out.
        View frame = view.findViewById(R.id.frame7);
        // The loop counter is copied into the effectively final attempts so the lambda can use it.
        // For example, on pass 2 the wait needs exactly two pennyVerifications rows and a toast
        // containing "failed attempts: 2".
        for (int i = 1; i <= 3; i++) {
            int attempts = i;
            view.findViewById(R.id.verifyIFSCTV).performClick();
            assertTrue(AppTestHelper.idleUntil(() -> backend.store().table("pennyVerifications").size() == attempts
                    && ShadowToast.getTextOfLatestToast() != null
                    && ShadowToast.getTextOfLatestToast().contains("failed attempts: " + attempts)));
            assertEquals(View.GONE, frame.getVisibility());
        }
        // A fourth click sends no new check: the row count stays at three, the verify link hides
        // and frame7 appears.
        view.findViewById(R.id.verifyIFSCTV).performClick();
        idle();
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.verifyIFSCTV).getVisibility());
        assertEquals(3, backend.store().table("pennyVerifications").size());
    }

    @Test
    public void kycPicksStateThenCitySubmitsAndUploadsDocument() {
        // The profile screen holds the activateNow control, which opens KycProfileActivity through
        // AppTestHelper.open.
        AppTestHelper.navigate(main, R.id.navigation_profile, null);
        KycProfileActivity kyc = AppTestHelper.open(main, R.id.activateNow, KycProfileActivity.class);
        Spinner state = kyc.findViewById(R.id.stateText);
        Spinner city = kyc.findViewById(R.id.cityText);
        // The state spinner is filled asynchronously, and two entries are expected once it loads.
        // Picking index 1 below triggers the city request.
        assertTrue(AppTestHelper.idleUntil(() -> state.getAdapter() != null && state.getAdapter().getCount() == 2));
        assertEquals("Sharma General Store", ((EditText) kyc.findViewById(R.id.merchantbusinessname)).getText().toString());

        state.setSelection(1);
        // The city list for the chosen state puts "Bengaluru" at index 0, so selecting index 1
        // stores the city "Mysuru" asserted later.
        assertTrue(AppTestHelper.idleUntil(() -> city.getAdapter() != null && "Bengaluru".equals(city.getAdapter().getItem(0))));
        city.setSelection(1);
        idle();
        ((EditText) kyc.findViewById(R.id.qrdeploymentaddress)).setText("5 MG Road");
        ((EditText) kyc.findViewById(R.id.pinCode)).setText("570001");
        // a shop photo from the gallery
        assertEquals(Intent.ACTION_PICK, AppTestHelper.galleryPick(kyc, kyc.findViewById(R.id.shop1UploadImageView)).getAction());
        kyc.findViewById(R.id.submit).performClick();
        // Submission is done once the portal request has been sent and a dialog containing minKyc
        // is up, whichever of the two comes last.
        assertTrue(AppTestHelper.idleUntil(() -> backend.lastBody("apis/merchant/portal/addPortalMerchants") != null
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.minKyc) != null));
        JsonObject merchant = backend.store().table("kycMerchants").get(0);
        assertEquals("Karnataka", merchant.get("stateName").getAsString());
        assertEquals("Mysuru", merchant.get("cityName").getAsString());
        // The test never sets a merchant type, so "Individuals" is what the form submits by
        // default.
        assertEquals("Individuals", merchant.get("merchantType").getAsString());

        // minimum KYC opens the document upload
        ShadowDialog.getLatestDialog().findViewById(R.id.minKyc).performClick();
        idle();
        // Starts the activity from the intent that the minKyc click asked kyc to launch.
        DocumentUploadActivity upload = AppTestHelper.start(DocumentUploadActivity.class, shadowOf(kyc).getNextStartedActivity());
        ((EditText) upload.findViewById(R.id.pancardedittext)).setText("ABCDE1234F");
        upload.findViewById(R.id.document1imageupload).performClick();
        idle();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Option 1 of the upload dialog launches a chooser for a result, which is answered below.
        options.performItemClick(null, 1, 1);
        idle();
        Intent chooser = shadowOf(upload).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://files/pan.jpg");
        // Registers PNG bytes under the URI so the activity can read the picked file through its
        // content resolver.
        shadowOf(upload.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(ProfileSettingsTest.png()));
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        CheckBox panVerified = upload.findViewById(R.id.panverify);
        // The PAN box is ticked only after the upload is stored and marked VERIFIED, so waiting on
        // it also waits for the kycDocuments row.
        assertTrue(AppTestHelper.idleUntil(() -> panVerified.isChecked()));
        JsonObject doc = backend.store().table("kycDocuments").get(0);
        assertEquals("Pan Card", doc.get("documentName").getAsString());
        assertEquals("ABCDE1234F", doc.get("documentIdNumber").getAsString());
        assertEquals("VERIFIED", doc.get("verification").getAsString());
    }

    @Test
    public void deniedCameraOpensNoCapture() {
        // Storage is granted but the camera is not, so choosing option 0 (the camera) below must
        // ask for CAMERA.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DocumentUploadActivity upload = AppTestHelper.start(DocumentUploadActivity.class, new Intent(main, DocumentUploadActivity.class));
        upload.findViewById(R.id.document2imageupload).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(upload).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // Clears earlier starts so that the null check below proves the denial launched nothing.
        shadowOf(upload).clearNextStartedActivities();
        // Delivers the denial straight to the activity with the request code and permissions it
        // asked for.
        upload.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(upload).getNextStartedActivityForResult());
        assertEquals("Required permission: " + Manifest.permission.CAMERA, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyDialogListsChargesAndStoresConsent() {
        // without consent the home screen asks for it once the profile's VPA list is saved
        assertTrue(AppTestHelper.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyFragment") != null));
        // The consent screen is a dialog fragment found by tag, so its views are looked up on its
        // dialog.
        Dialog dialog = ((PrivacyPolicyFragment) main.getSupportFragmentManager()
                .findFragmentByTag("PrivacyPolicyFragment")).getDialog();
        RecyclerView recovery = dialog.findViewById(R.id.recyclerCharges1);
        RecyclerView commission = dialog.findViewById(R.id.recyclerCharges2);
        RecyclerView convenience = dialog.findViewById(R.id.recyclerCharges3);
        assertTrue(AppTestHelper.idleUntil(() -> commission.getAdapter() != null && recovery.getAdapter() != null
                && convenience.getAdapter() != null));
        // The three lists are filled from the backend's charge data, which has one, two and one
        // entries.
        assertEquals(1, recovery.getAdapter().getItemCount());
        assertEquals(2, commission.getAdapter().getItemCount());
        assertEquals(1, convenience.getAdapter().getItemCount());
        idle();
        // The single convenience row names the second VPA, so its holder field shows that VPA.
        assertEquals("sharma.counter2@bank", ((TextView) convenience.getChildAt(0).findViewById(R.id.vpaIdCharges)).getText().toString());

        // accepting without the tick is refused and recorded as no consent
        dialog.findViewById(R.id.acceptTcBTN).performClick();
        // Accepting without the tick still posts one consent, with policy false, and leaves the
        // dialog open.
        assertTrue(AppTestHelper.idleUntil(() -> backend.store().table("privacyConsents").size() == 1));
        assertFalse(backend.store().table("privacyConsents").get(0).get("policy").getAsBoolean());
        assertTrue(dialog.isShowing());

        ((CheckBox) dialog.findViewById(R.id.checkBoxTermsConditions)).setChecked(true);
        // With the tick, a second consent is posted with policy true and the merchant's mid, the
        // dialog closes, and the flag is written to the MyPref preferences.
        dialog.findViewById(R.id.acceptTcBTN).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> backend.store().table("privacyConsents").size() == 2));
        List<JsonObject> consents = backend.store().table("privacyConsents");
        assertTrue(consents.get(1).get("policy").getAsBoolean());
        assertEquals("1001", consents.get(1).get("mid").getAsString());
        assertFalse(dialog.isShowing());
        assertTrue(main.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("privacyConsent", false));

        // the home screen asked for consent at login; opened again, it no longer does
        AppTestHelper.navigate(main, R.id.navigation_home, null);
        // With the privacyConsent flag now set, returning home creates no new consent dialog.
        AppTestHelper.settle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyFragment"));
    }
}
