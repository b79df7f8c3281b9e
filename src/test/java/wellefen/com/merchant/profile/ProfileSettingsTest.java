/*
 * Robolectric tests for the profile screen, merchant settings (GST and settlement timing),
 * password change and logout, each run from a signed-in state. Actions go through real views and
 * dialogs, and results are read from the fake backend's tables, from toasts and from the MyPref
 * shared preferences. profile() reads the stored merchant row fresh on each call, so assertions
 * see writes made after the action. png() builds a small decodable image, which BankKycPrivacyTest
 * also uses for its upload.
 */
package wellefen.com.merchant.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wellefen.com.merchant.AppTestHelper.idle;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import wellefen.com.merchant.AppTestHelper;
import wellefen.com.merchant.LoggedInTest;
import wellefen.com.merchant.Login.LoginActivity;
import wellefen.com.merchant.R;

@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest extends LoggedInTest {

    /**
     * Returns the first merchantProfile row. It reads again on each call, so a condition polled by
     * idleUntil sees fields that the backend adds later.
     */
    private JsonObject profile() {
        return backend.store().table("merchantProfile").get(0);
    }

    @Test
    public void profileShowsMerchantAndUpdatesTitleAndLogo() {
        AppTestHelper.navigate(main, R.id.navigation_profile, null);
        View view = current().getView();
        TextView name = view.findViewById(R.id.merchant_profile_name1);
        // The merchant's name arrives asynchronously, so the test waits for it before reading the
        // e-mail view.
        assertTrue(AppTestHelper.idleUntil(() -> "Sharma General Store".contentEquals(name.getText())));
        assertEquals("sharma.store@example.com", ((TextView) view.findViewById(R.id.merchant_profile_emailid)).getText().toString());

        // title and address through the edit dialog
        view.findViewById(R.id.editProfileData).performClick();
        idle();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edit_name1)).setText("Sharma Super Store");
        ((EditText) edit.findViewById(R.id.edit_emailid)).setText("14 Station Road, Pune");
        edit.findViewById(R.id.edit_btn).performClick();
        TextView address = view.findViewById(R.id.merchant_profile_address);
        assertTrue(AppTestHelper.idleUntil(() -> "14 Station Road, Pune".contentEquals(address.getText())));
        // The new title reaches the backend row, not only the screen.
        assertEquals("Sharma Super Store", profile().get("merchantName").getAsString());

        // logo: edit -> brand logo -> gallery, the picked image is sent; Android 13 and later grant
        // the camera but never the storage permissions
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The logo goes through three steps: the edit control, then the minKyc option of the first
        // dialog, then the gallery entry of the second dialog.
        view.findViewById(R.id.editProfile).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.minKyc).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.LL_FilesGallery).performClick();
        idle();
        // The gallery request is started for a result on main, which receives the picked URI
        // below.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://media/external/images/media/logo.png");
        shadowOf(main.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png()));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // The upload is done when the profile row gains imagePath. The stored logo name matches
        // the last segment of the picked URI.
        assertTrue(AppTestHelper.idleUntil(() -> profile().has("imagePath")));
        assertEquals("logo.png", profile().get("merchantLogoName").getAsString());
    }

    @Test
    public void settingsChangeGstAndSettlementTiming() {
        AppTestHelper.navigate(main, R.id.navigation_MerchantSettingFragment, null);
        View view = current().getView();
        // Both settlement requests must have answered before the dialogs open, or the timing sheet
        // could open with no options.
        assertTrue(AppTestHelper.idleUntil(() -> backend.lastBody("apis/getSettlementPart") != null
                && backend.lastBody("apis/findMerchantSettlementPart") != null));
        idle();

        view.findViewById(R.id.updateGST_CV).performClick();
        idle();
        Dialog gst = ShadowDialog.getLatestDialog();
        ((EditText) gst.findViewById(R.id.et_gst_merchant)).setText("27ABCDE1234F1Z5");
        gst.findViewById(R.id.okButton).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> "GST number updated successfully".equals(ShadowToast.getTextOfLatestToast())));
        // "All" is the spinner's first entry: every VPA gets the number
        List<JsonObject> rows = backend.store().table("merchantGst");
        // Two rows are stored, one for each VPA, and the first one carries the entered number.
        assertEquals(2, rows.size());
        assertEquals("27ABCDE1234F1Z5", rows.get(0).get("gstNo").getAsString());

        view.findViewById(R.id.changeSettlementSetting_CV).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Choosing the second option of the two-entry sheet stores the choice "PART2".
        list.getChildAt(1).findViewById(R.id.settingRB).performClick();
        sheet.findViewById(R.id.submit).performClick();
        List<JsonObject> choice = backend.store().table("settlementPartChoice");
        assertTrue(AppTestHelper.idleUntil(() -> "PART2".equals(choice.get(0).get("part").getAsString())));
    }

    @Test
    public void invalidGstIsRefusedAndNothingStored() {
        AppTestHelper.navigate(main, R.id.navigation_MerchantSettingFragment, null);
        current().getView().findViewById(R.id.updateGST_CV).performClick();
        idle();
        Dialog gst = ShadowDialog.getLatestDialog();
        ((EditText) gst.findViewById(R.id.et_gst_merchant)).setText("12345");
        gst.findViewById(R.id.okButton).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> "Please enter a valid GST number".equals(ShadowToast.getTextOfLatestToast())));
        // The refusal happens before any write, so the merchantGst table stays empty.
        assertTrue(backend.store().table("merchantGst").isEmpty());
    }

    @Test
    public void changePasswordStoresTheNewOneAndRefusesWrongOld() {
        AppTestHelper.navigate(main, R.id.navigation_changepasswordmerchant, null);
        View view = current().getView();
        ((EditText) view.findViewById(R.id.oldPasswordET)).setText("wrong");
        ((EditText) view.findViewById(R.id.newPasswordET)).setText("NewSecret@1");
        ((EditText) view.findViewById(R.id.confirmPasswordET)).setText("NewSecret@1");
        view.findViewById(R.id.changePasswordBTN).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> "Old password is not correct".equals(ShadowToast.getTextOfLatestToast())));
        // A wrong old password leaves the stored password at the login value.
        assertEquals(AppTestHelper.PASSWORD, backend.store().account().get("password").getAsString());

        ((EditText) view.findViewById(R.id.oldPasswordET)).setText(AppTestHelper.PASSWORD);
        view.findViewById(R.id.changePasswordBTN).performClick();
        assertTrue(AppTestHelper.idleUntil(() -> "Password changed successfully".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("NewSecret@1", backend.store().account().get("password").getAsString());
        // On success the new password is also written to the MyPref preferences, which the app
        // reads elsewhere.
        assertEquals("NewSecret@1", main.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("password", ""));
    }

    @Test
    public void logoutForgetsTheLoginAndOpensLogin() {
        AppTestHelper.navigate(main, R.id.navigation_profile, null);
        current().getView().findViewById(R.id.logout).performClick();
        idle();
        // Logout starts LoginActivity through the application and clears the stored mid, so an
        // empty string comes back as the default.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", main.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("mid", ""));
    }

    /**
     * Draws an 8×8 ARGB bitmap and compresses it to PNG, so the bytes decode as a real image
     * wherever an upload reads them. PNG is lossless, so the quality value of 100 has no effect.
     */
    static byte[] png() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
