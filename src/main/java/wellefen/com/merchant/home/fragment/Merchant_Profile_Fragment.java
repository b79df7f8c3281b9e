/*
 * Shows and edits the signed-in merchant's profile. onCreateView reads the role and credentials
 * from the "MyPref" preferences, wires each card to a navigation destination, share intent or
 * dialog, creates the shared progress dialog and then calls fetchMerchantProfile, whose Retrofit
 * callback fills the views and caches profile values in SharePrefrancClass. The fields mid,
 * password, merchantname, address and mobile are shared state: requests are signed with them, and
 * the edit dialog starts from them, so until a fetch succeeds the last three are null. A logo
 * change runs selectImage, then the permission check, then a camera or gallery intent, then
 * onActivityResult, which Base64-encodes a JPEG for updateProfileLogo. Name and address edits run
 * from dialogShow2 to updateProfile, and each callback treats status 103, or also 401, as a
 * session timeout ending in logout.
 */
package wellefen.com.merchant.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.Dashboard.MerchantProfileRequest;
import wellefen.com.merchant.Models.Dashboard.MerchantProfileResponse;
import wellefen.com.merchant.Models.GST.UpdateGstRequest;
import wellefen.com.merchant.Models.cashback_score.CashBackResponse;
import wellefen.com.merchant.Models.profile.ProfileLogoRequest;
import wellefen.com.merchant.Models.services.ServiceResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.AesEncryption;
import wellefen.com.merchant.Utils.AesEncryptionDecyrption;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.SharePrefrancClass;
import wellefen.com.merchant.home.Activity.DocumentUploadActivity;
import wellefen.com.merchant.home.Activity.KycProfileActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.app.Activity.RESULT_OK;

public class Merchant_Profile_Fragment extends Fragment {

    TextView merchant_profile_name, merchant_profile_name1, merchant_profile_address;
    TextView merchant_profile_emailid, merchant_profile_amount;
    TextView merchant_mobileno;
    Bundle bundle;
    /**
     * Request code passed with the permission request in checkAndRequestPermissions and matched in
     * onRequestPermissionsResult, where a match with everything granted reopens the picker.
     */
    public static final int REQUEST_CODE = 2021;
    String username, status, mobile, address;
    CardView cardView, orderHistory, logout, ServiceInvoice;
    String shopUrl;
    /**
     * Position last chosen in the GST dialog's VPA spinner. Being a field, it outlives each
     * dialog, so a new dialog's dropdown shades the row picked in the previous one until the
     * spinner reports a new selection.
     */
    private int mSelectedIndex = 0;
    CardView changepassword, privacyPolicy;
    CardView shareInfo, updateGST, merchantSetting, shareStoreLink;
    /**
     * mid comes from "merchantId" for ROLE_MERCHANT_USER and from "mid" otherwise. It is signed
     * into the profile, logo and profile-update requests, and is decrypted with AesEncryption and
     * parsed as a long for the document upload screen.
     */
    String mid, merchantname;
    RecyclerView recyclerView;
    CircleImageView profileImage;
    TextView num_of_merchant;
    /**
     * progressDialog is shared by the profile fetch, the GST update, the logo upload and the
     * profile update, so it must exist before any of them runs; each callback branch dismisses it.
     */
    ProgressDialog progressDialog, progressDialogs;
    ImageView editProfile, editProfileData;
    SharedPreferences sharedpreferences;
    /**
     * password is the key handed to Common.signatureGeneration for the fetch, logo and profile
     * requests. It is the "signatureKey" preference for merchant users and the "password"
     * preference for every other role; the GST update uses Common.password1 instead.
     */
    String password, roleName;
    TextView name_of_merchant;
    Button activateNow;
    String activeStatus;
    String storeEnabled;
    CardView generateVisitingCard;
    CardView uploadDocsCard,uploadDocsCard2;

    TextView email_merchant;
    String signature, hashtext, finalHashtext;
    CardView greetings;
    /**
     * VPA id picked in the GST dialog after normalising, for example "All" becomes "all". As a
     * field it keeps the previous dialog's value until the spinner reports a selection.
     */
    String item;
    /**
     * VPA ids loaded from preferences. The GST dialog's adapter is built over this same list, and
     * "All" is inserted at its front.
     */
    private ArrayList<String> vpaIDList;

    public Merchant_Profile_Fragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.merchant_profile, container, false);
        Log.e("File Running ==>", "" + getClass());
        changepassword = (CardView) view.findViewById(R.id.changepassword);
        merchantSetting = (CardView) view.findViewById(R.id.merchantSettingCV);
        generateVisitingCard = (CardView) view.findViewById(R.id.generateVisitingCard);
        shareStoreLink = (CardView) view.findViewById(R.id.shareStoreLink);
        privacyPolicy = (CardView) view.findViewById(R.id.cvPrivacyPolicy);
        updateGST = (CardView) view.findViewById(R.id.updateGST_CV);

        ServiceInvoice = (CardView) view.findViewById(R.id.ServiceInvoice_CV);
        // add vpaId List
        vpaIDList = new ArrayList<>();
        vpaIDList = SharePrefrancClass.getInstance(getActivity()).
                getArrayListPref("vpaIdList");


        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");

        // Merchant users get no change-password card, and their signing key and merchant id are
        // read from different preference keys than other roles use.
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            changepassword.setVisibility(View.GONE);
            // The default is the field's current value, so a missing key leaves password
            // unchanged, which is null on a fresh fragment.
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }

        username = sharedpreferences.getString("username", "");
        shopUrl = sharedpreferences.getString("d_storeUrl", "");
        // "store" defaults to "false" when absent, which hides the share-store-link card further
        // down.
        storeEnabled = sharedpreferences.getString("store", "false");

        uploadDocsCard = (CardView) view.findViewById(R.id.uploaddocuments);
        uploadDocsCard2 = (CardView) view.findViewById(R.id.uploaddocuments2);
        activateNow = (Button) view.findViewById(R.id.activateNow);
        // Opens the KYC screen. Any exception from starting the activity is swallowed, so a
        // failure shows nothing to the user.
        activateNow.setOnClickListener(view12 -> {
            Intent intent = new Intent(getActivity(), KycProfileActivity.class);
            try {
                startActivity(intent);
            } catch (Exception e) {

            }
        });

        // fetchMerchantProfile writes "activestatus", so this button reflects the flag saved by
        // the previous fetch, not the one now starting. A null value, or one other than "true" or
        // "false", leaves the layout's own visibility.
        activeStatus = SharePrefrancClass.getInstance(getActivity()).getPref("activestatus");
        if (activeStatus != null) {
            if (activeStatus.equalsIgnoreCase("true")) {
                activateNow.setVisibility(View.GONE);
            } else if (activeStatus.equalsIgnoreCase("false")) {
                activateNow.setVisibility(View.VISIBLE);
            }
        }

        // If decrypting or parsing mid throws, the bundle stays without "mid" and
        // DocumentUploadActivity is still started.
        uploadDocsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle= new Bundle();
                try {
                    bundle.putLong("mid", Long.valueOf(AesEncryption.decrypt(mid)));
                } catch (Exception e) {

                }

                Intent intent= new Intent(getActivity(), DocumentUploadActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Same as the first upload card: decrypt and parse mid as a long, otherwise start the
        // activity without it.
        uploadDocsCard2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle= new Bundle();
                try {
                    bundle.putLong("mid", Long.valueOf(AesEncryption.decrypt(mid)));
                } catch (Exception e) {

                }

                Intent intent= new Intent(getActivity(), DocumentUploadActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        if (storeEnabled.equalsIgnoreCase("false")) {
            shareStoreLink.setVisibility(View.GONE);
        }

        logout = (CardView) view.findViewById(R.id.logout);
        logout.setOnClickListener(view15 -> Common.logout(GetePayApplication.getAppContext()));


        editProfile = (ImageView) view.findViewById(R.id.editProfile);
        editProfileData = (ImageView) view.findViewById(R.id.editProfileData);

        // Opens the edit dialog with the values stored by the last successful fetch; before one
        // succeeds all three are null and the fields start empty.
        editProfileData.setOnClickListener(view1 -> {
            dialogShow2(merchantname, address, mobile);
        });

        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = Common.privacyPolicyURL;
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                        .navigate(R.id.navigation_PrivacyPolicyFragment);
            }
        });

        updateGST.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                updateGSTNumber();
            }
        });

        ServiceInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                        .navigate(R.id.navigation_MerchantInvoicePdfFragment);
            }
        });
        shareInfo = (CardView) view.findViewById(R.id.shareInfo);

        shareInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                        .navigate(R.id.navigation_Sharinginfofragment);
            }
        });

        changepassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                        .navigate(R.id.navigation_changepasswordmerchant);
            }
        });

        merchantSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                        .navigate(R.id.navigation_MerchantSettingFragment);
            }
        });

        // Passes Common.visitingCardURL to the digital card screen under the key
        // "urlVisitingCard".
        generateVisitingCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("urlVisitingCard", Common.visitingCardURL);
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                        .navigate(R.id.navigation_DigitalCardFragment, bundle);
            }
        });

        shareStoreLink.setOnClickListener(view13 -> {
            // shopUrl was read from "d_storeUrl" when the view was created. A fetch later saves a
            // fresh URL under that key but does not update this field, so the link uses the
            // earlier value; a stored "abc" is shared as "abc/shop", and an empty one as "/shop".
            share(shopUrl + "/shop");
        });

        // This bundle receives "qrcode" when the fetch succeeds and is handed to the QR list
        // screen by showQrCodee; a tap before then sends it without a code.
        bundle = new Bundle();
        merchant_profile_name = (TextView) view.findViewById(R.id.merchant_profile_name);

        merchant_profile_name1 = (TextView) view.findViewById(R.id.merchant_profile_name1);

        greetings = (CardView) view.findViewById(R.id.shareGreetings);
        greetings.setOnClickListener(view14 -> {
            Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                    .navigate(R.id.navigation_greeting);
        });

        merchant_profile_emailid = (TextView) view.findViewById(R.id.merchant_profile_emailid);
        merchant_mobileno = (TextView) view.findViewById(R.id.merchant_mobileno);
        merchant_profile_address = (TextView) view.findViewById(R.id.merchant_profile_address);
        merchant_profile_amount = (TextView) view.findViewById(R.id.merchant_profile_amount);
        profileImage = (CircleImageView) view.findViewById(R.id.merchant_image);
        cardView = (CardView) view.findViewById(R.id.show_qr);
        orderHistory = (CardView) view.findViewById(R.id.orderHistory);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showQrCodee();
            }
        });
        orderHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                        .navigate(R.id.navigation_orderhistory_fragment);
            }
        });

        // Created before fetchMerchantProfile because that method shows it at once; calling the
        // fetch before this point would meet a null dialog.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        fetchMerchantProfile();
        editProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogSubmit();
            }
        });
        return view;
    }

    /**
     * Shows a non-cancelable dialog holding a VPA spinner and a GST number field; OK sends the
     * normalised VPA id and the typed number through saveUpdateMerchantsGst.
     */
    private void updateGSTNumber() {
        final Dialog dialog = new Dialog(getActivity(), R.style.MyCustomTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_spinner_gst);
        Button cancelButton = dialog.findViewById(R.id.cancelButton);
        Button okButton = dialog.findViewById(R.id.okButton);
        EditText gstNumber = dialog.findViewById(R.id.et_gst_merchant);
        Spinner vpaSpinner = dialog.findViewById(R.id.vpaSpinner);
        dialog.setCancelable(false);

        // the list is kept between dialogs, so the "All" entry is only added once
        if (!vpaIDList.contains("All")) {
            // With "All" at index 0 it is the spinner's initial selection, and the spinner reports
            // that initial selection, so item becomes "all" unless the user picks another entry.
            vpaIDList.add(0, "All");
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, vpaIDList) {
            @Override
            public View getDropDownView(int position, android.view.View convertView, android.view.ViewGroup parent) {
                View v = null;
                // Passing null instead of convertView makes every dropdown row a new view, so each
                // row gets the background chosen for its own position.
                v = super.getDropDownView(position, null, parent);
                // highlight the currently selected entry
                if (position == mSelectedIndex) {
                    v.setBackgroundColor(Color.LTGRAY);
                } else {
                    v.setBackgroundColor(Color.WHITE);
                }
                return v;
            }
        };

        arrayAdapter.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
        vpaSpinner.setAdapter(arrayAdapter);
        vpaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mSelectedIndex = i;
                item = adapterView.getItemAtPosition(i).toString();
                if (item.equalsIgnoreCase("All")) {
                    item = "all";
                }
                // Entries with a space keep only the text before the first space; for example
                // "abc@bank Store" becomes "abc@bank".
                if (item.contains(" ")) {
                    String[] splitVpa = item.split(" ");
                    item = splitVpa[0];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        cancelButton.setOnClickListener(view -> {
            dialog.dismiss();

        });

        okButton.setOnClickListener(view -> {
            // Both a VPA id and a non-empty GST number are required; the number is not otherwise
            // checked. item may still hold a value from an earlier dialog.
            if (!TextUtils.isEmpty(item) && !gstNumber.getText().toString().isEmpty()) {
                // The dialog closes as soon as the request is queued; the result is shown later as
                // a toast from the callback.
                saveUpdateMerchantsGst(item, gstNumber.getText().toString());
                dialog.dismiss();
            } else {
                gstNumber.requestFocus();
                gstNumber.setError(getString(R.string.enter_gst_number));
                Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.enter_gst_number), Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    /**
     * Sends a GST update signed over Common.MID1 with Common.password1, not with this fragment's
     * mid and password, and uses Common.MID1 as the merchant id as well.
     */
    private void saveUpdateMerchantsGst(String item, String GST_Number) {
        progressDialog.show();
        String words1 = Common.MID1;
        String[] keywords = {words1};
        String signature = Common.signatureGeneration(Common.password1, keywords);

        UpdateGstRequest updateGstRequest = new UpdateGstRequest();
        updateGstRequest.setMerchantId(words1);
        updateGstRequest.setSignature(signature);
        updateGstRequest.setVpaId(item);
        updateGstRequest.setGstNo(GST_Number);

        AllApiCall.saveAndUpdateMerchantsGst(getActivity(), updateGstRequest).enqueue(new Callback<ServiceResponse>() {
            @Override
            public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> response) {
                // If the fragment has been detached, the response is dropped after hiding the
                // progress dialog, because the toasts and alerts below need an activity.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }

                if (response != null && response.body() != null) {
                    // Success is tested on the status turned into a string ("200"), while session
                    // timeout is tested on the numeric status 103 or 401; any other status shows
                    // the server's message.
                    String responseCode = String.valueOf(response.body().getStatus());
                    String responseMessage = response.body().getMessage();

                    if (responseCode.equals("200")) {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), responseMessage, Toast.LENGTH_SHORT).show();
                    } else if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {
                        // Non-cancelable session-timeout alert: its only button logs out through
                        // the application context.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.session_timeout_please_login_again);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    } else {
                        Toast.makeText(getActivity(), responseMessage, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ServiceResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("resuult negative");

                t.getCause();

                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();

                t.getStackTrace();


            }
        });
    }


    /**
     * Small chooser dialog reusing the KYC layout. The button labelled address opens dialogShow2
     * and the one labelled brand logo opens selectImage; each closes the chooser first.
     */
    void dialogSubmit() {

        final Dialog dialog = new Dialog(getActivity(), R.style.MyCustomTheme);
        dialog.setContentView(R.layout.dialog_kyc);
        Button cancelButton = dialog.findViewById(R.id.cancelButton);
        TextView detailsText = dialog.findViewById(R.id.detailsText);

        Button fullKyc = dialog.findViewById(R.id.fullKyc);
        Button minKyc = dialog.findViewById(R.id.minKyc);

        // Labels come from Common.context1 resources, so they follow that context's locale, not
        // this fragment's.
        detailsText.setText(Common.context1.getString(R.string.choose_to_edit_colon));
        minKyc.setText(Common.context1.getString(R.string.brand_logo));
        fullKyc.setText(Common.context1.getString(R.string.address));

        fullKyc.setOnClickListener(v -> {
            dialog.dismiss();
            dialogShow2(merchantname, address, mobile);
        });

        minKyc.setOnClickListener(v -> {
            dialog.dismiss();
            selectImage();
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Shares the store URL as plain text behind a fixed prefix through the system chooser.
     */
    private void share(String urlStore) {
        String shareBody = urlStore;
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Get Your Store Link here : " + shareBody);
        sharingIntent.setType("text/plain");
        getActivity().startActivity(Intent.createChooser(sharingIntent, "Send To"));
    }

    /**
     * Navigates to the QR list screen with the shared bundle, which carries "qrcode" only after a
     * successful fetch.
     */
    void showQrCodee() {

        Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                .navigate(R.id.navigation_qrlistdashboardfragment, bundle);
    }

    /**
     * Loads the profile, caches parts of it in preferences and fills the screen. The signature
     * covers mid then username, keyed by password, so all three must come from the preferences
     * read in onCreateView.
     */
    private void fetchMerchantProfile() {
        progressDialog.show();
        API_Interface apiService = Common.getRetrofitClient(getActivity()).create(API_Interface.class);
        String[] keywords = {mid, username};
        String signature = Common.signatureGeneration(password, keywords);

        apiService.getStringScalar(new MerchantProfileRequest(username, mid, signature)).enqueue(new Callback<MerchantProfileResponse>() {
            @Override
            public void onResponse(Call<MerchantProfileResponse> call, Response<MerchantProfileResponse> response) {
                // A null body skips every branch; only the final dismiss below runs.
                MerchantProfileResponse currentResponse = response.body();
                if (currentResponse != null) {
                    progressDialog.dismiss();
                    // When detached, it stops after dismissing, since the preference writes and
                    // view updates need an activity.
                    if (getActivity() == null) {
                        return;
                    }
                    // Status is compared as a string here: "200" fills the screen, "103" forces
                    // login, and any other value only dismisses the dialog.
                    if (response.body().getStatus().equals("200")) {

                        // Kept in fields so the edit dialog can start from them.
                        merchantname = currentResponse.getMerchantName();
                        address = currentResponse.getAddress();
                        mobile = currentResponse.getMobileNo();

                        SharePrefrancClass.getInstance(getActivity()).savePref("MerchantName", merchantname);
                        SharePrefrancClass.getInstance(getActivity()).savePref("Merchantphone", currentResponse.getMobileNo());

                        // The merchant flag is stored as its string form, and null is stored as
                        // "false"; onCreateView reads this key to show or hide the activate button
                        // next time.
                        if (currentResponse.getMerchantFlag() != null) {
                            SharePrefrancClass.getInstance(getActivity()).savePref("activestatus", String.valueOf(currentResponse.getMerchantFlag()));
                        } else {
                            SharePrefrancClass.getInstance(getActivity()).savePref("activestatus", "false");
                        }

                        if (currentResponse.getGeneralSetting() != null) {
                            // The shop URL arrives encrypted and is stored decrypted under
                            // "d_storeUrl", which onCreateView reads as shopUrl on the next
                            // creation.
                            String url = AesEncryptionDecyrption.decrypt(currentResponse.getGeneralSetting().getShopUrl()); //shop store url
                            SharePrefrancClass.getInstance(getActivity()).savePref("d_storeUrl", url);
                            SharePrefrancClass.getInstance(getActivity()).savePref("consumerKey", response.body().getGeneralSetting().getConsumerKey());
                        }

                        if (currentResponse.getEnableRest() != null) {
                            // enableRest is stored as a boolean preference and falls back to false
                            // when the response omits it.
                            SharePrefrancClass.getInstance(getActivity()).setPrefrance("enableRest", currentResponse.getEnableRest());
                        } else {
                            SharePrefrancClass.getInstance(getActivity()).setPrefrance("enableRest", false);
                        }

                        final String qrCode = currentResponse.getQrCode();
                        // Put in the shared bundle so the QR screen receives the code.
                        bundle.putString("qrcode", qrCode);

                        final String manageLang = currentResponse.getManageLanguage();
                        SharePrefrancClass.getInstance(getActivity()).savePref("lang", currentResponse.getManageLanguage());

                        if (getActivity() != null) {
                            // A server image path is loaded through Common.loadImageEncrypted;
                            // without one, the bundled default logo is shown.
                            if (currentResponse.getImagePath() != null) {
                                Common.loadImageEncrypted(Common.context1, profileImage, currentResponse.getImagePath());
                            } else {
                                Glide.with(getActivity())
                                        .load(R.drawable.ic_getepay_logo)
                                        .into(profileImage);
                            }
                        }

                        if (currentResponse.getAddress() != null) {
                            merchant_profile_address.setText(currentResponse.getAddress());
                        }
                        if (currentResponse.getMobileNo() != null) {
                            merchant_mobileno.setText(currentResponse.getMobileNo());
                        }
                        // The mobile number is saved even when null, while the label above is
                        // updated only for a non-null value.
                        SharePrefrancClass.getInstance(getActivity()).savePref("mobileNo", currentResponse.getMobileNo());
                        if (currentResponse.getEmailId() != null) {
                            merchant_profile_emailid.setText(currentResponse.getEmailId());
                        }
                        merchant_profile_amount.setText(currentResponse.getAmount());

                        SharePrefrancClass.getInstance(getActivity()).savePref("MerchantName", merchantname);
                        // An empty or null name leaves the label as it was.
                        if (merchantname != null && !merchantname.isEmpty()) {
                            merchant_profile_name1.setText(merchantname);
                        }

                    } else if (response.body().getStatus().equals("103")) {
                        // Session timeout here is status "103" only; the alert cannot be dismissed
                        // except by its button, which logs out.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(R.string.session_timeout_please_login_again);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    }
                }
                // Runs for every outcome, including a null body; dismissing a dialog that is
                // already hidden has no effect.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<MerchantProfileResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                System.out.println("result negetive=>" + t.getMessage());
                t.printStackTrace();

            }
        });

    }

    /**
     * Uploads a Base64 logo and its file name, signed over the merchant id alone with password;
     * success shows the server message, since the new image is already on screen.
     */
    private void updateProfileLogo(String merchantId, String merchantLogo, String merchantLogoName) {
        progressDialog.show();
        String[] keywords = {merchantId};
        String signature = Common.signatureGeneration(password, keywords);

        ProfileLogoRequest request = new ProfileLogoRequest();
        request.setMid(merchantId);
        request.setMerchantLogo(merchantLogo);
        request.setMerchantLogoName(merchantLogoName);
        request.setSignature(signature);


        AllApiCall.updateProfileLogo(getActivity(), request).enqueue(new Callback<CashBackResponse>() {
            @Override
            public void onResponse(Call<CashBackResponse> call, Response<CashBackResponse> response) {
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }

                if (response.body() != null) {
                    String responseCode = String.valueOf(response.body().getStatus());
                    String responseMessage = response.body().getMessage();

                    // Status 200 only toasts; 103 or 401 log out after an alert; any other status
                    // shows the server's message.
                    if (responseCode.equals("200")) {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), responseMessage, Toast.LENGTH_SHORT).show();
                    } else if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {
                        progressDialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(R.string.session_timeout_please_login_again);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    } else {
                        Toast.makeText(getActivity(), responseMessage, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<CashBackResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("result negative");
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();

                t.getCause();
                t.getStackTrace();

            }
        });
    }

    /**
     * Sends the new name and address, signed over the merchant id with password. The address
     * EditText is passed in so success can copy its text to the address label; the name label is
     * left as it was.
     */
    private void updateProfile(String merchantId, String merchantName, String merchantAddress, EditText address) {
        progressDialog.show();
        String[] keywords = {merchantId};
        String signature = Common.signatureGeneration(password, keywords);

        ProfileLogoRequest request = new ProfileLogoRequest();
        request.setMid(merchantId);
        request.setName(merchantName);
        request.setAddress(merchantAddress);
        request.setSignature(signature);


        AllApiCall.updateProfile(getActivity(), request).enqueue(new Callback<CashBackResponse>() {
            @Override
            public void onResponse(Call<CashBackResponse> call, Response<CashBackResponse> response) {
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }

                if (response.body() != null) {
                    String responseCode = String.valueOf(response.body().getStatus());
                    String responseMessage = response.body().getMessage();

                    if (responseCode.equals("200")) {
                        progressDialog.dismiss();
                        // The label is updated only after the server accepts, and is read from the
                        // dialog's field, which still holds the submitted text.
                        merchant_profile_address.setText(address.getText().toString());
                        Toast.makeText(getActivity(), responseMessage, Toast.LENGTH_SHORT).show();
                    } else if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {
                        progressDialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(R.string.session_timeout_please_login_again);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    } else {
                        Toast.makeText(getActivity(), responseMessage, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<CashBackResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                System.out.println("result negative");

                t.getCause();
                t.getStackTrace();

            }
        });
    }

    /**
     * Requests write-storage access with request code 0 and returns true at once, before the user
     * answers.
     */
    boolean permission() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{WRITE_EXTERNAL_STORAGE}, 0);
        return true;
    }

    /**
     * Captures the activity window as a PNG named SCREENSHOT.png in the public Downloads folder,
     * replacing any earlier file of that name, then offers it for sharing.
     */
    private void captureScreen() {
        View v = getActivity().getWindow().getDecorView().getRootView();
        v.setDrawingCacheEnabled(true);

        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "SCREENSHOT.png";
        // The bitmap is taken while the drawing cache is enabled, and the cache is turned off
        // right after.
        Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(new File(path));
            // PNG is lossless, so the quality value is ignored for this format.
            b.compress(Bitmap.CompressFormat.PNG, 100, fos);

            fos.flush();
            // The stream is flushed and closed before sharing, so the receiving app reads a
            // complete file.
            fos.close();

            File file = new File(path);
            file.getPath();
            openScreenshot(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void openScreenshot(File file) {
        // FileProvider only hands out URIs for an authority and path declared as a provider in the
        // manifest; otherwise it throws.
        Uri uri = FileProvider.getUriForFile(getActivity(), "com.example.homefolder.example.provider", file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        //intent file type depend on what are you sharing
        intent.setType("image/png");
        startActivity(Intent.createChooser(intent, "Send To"));
    }

    /**
     * Offers camera or gallery. A choice dismisses the dialog only when the permissions are
     * already granted; otherwise the dialog stays open while the system prompt shows.
     */
    private void selectImage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getLayoutInflater().inflate(R.layout.dialog_capture_image_layout, null);
        builder.setCancelable(true);
        builder.setView(view);

        LinearLayout LL_Camera = (LinearLayout) view.findViewById(R.id.LL_Camera);
        LinearLayout LL_FilesGallery = (LinearLayout) view.findViewById(R.id.LL_FilesGallery);
        AlertDialog alertDialogPicture = builder.create();
        alertDialogPicture.show();

        LL_Camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //check permissions
                if (checkAndRequestPermissions(getActivity())) {
                    takePicFromCam();
                    alertDialogPicture.dismiss();
                }
            }
        });
        LL_FilesGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //check permissions
                if (checkAndRequestPermissions(getActivity())) {
                    takePicFromFilesGallery();
                    alertDialogPicture.dismiss();
                }
            }
        });
    }

    private void takePicFromFilesGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // Result code 101 is handled in onActivityResult as a gallery pick.
            startActivityForResult(intent, 101);
        } catch (Exception e) {
            Toast.makeText(getActivity(), e + " @ takePicFromCam", Toast.LENGTH_SHORT).show();
            Log.e("Tag takePicFromCam", e.getMessage());
        }
    }

    /**
     * Without an output URI, the camera app returns only a thumbnail bitmap in the "data" extra,
     * which case 202 reads. When no activity can handle the intent, nothing happens.
     */
    private void takePicFromCam() {
        try {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivityForResult(cameraIntent, 202);
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), e + " @ takePicFromCam", Toast.LENGTH_SHORT).show();
            Log.e("Tag takePicFromCam", e.getMessage());
        }
    }

    /**
     * Returns true only when camera, and below Android 13 (which never grants them) write and read
     * storage, are all granted. Otherwise it requests the missing ones with REQUEST_CODE and
     * returns false.
     */
    public static boolean checkAndRequestPermissions(Activity context) {
        int WExtstorePermission = ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE);
        int ReadExtstorePermission = ContextCompat.checkSelfPermission(context, READ_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (WExtstorePermission != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            listPermissionsNeeded.add(WRITE_EXTERNAL_STORAGE);
        }

        if (ReadExtstorePermission != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            listPermissionsNeeded.add(READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(context, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_CODE);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE:
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getContext(), "It Requires Access to Camara.", Toast.LENGTH_SHORT).show();
                } else if (ContextCompat.checkSelfPermission(getContext(),
                        WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    Toast.makeText(getContext(), "It Requires Access to Your Storage.", Toast.LENGTH_SHORT).show();
                } else {
                    selectImage();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // Cancelled picks leave the current image untouched.
                if (resultCode == RESULT_OK) {
                    try {
                        Uri uri = data.getData();

                        // The name sent with the logo is the last segment of the content URI's
                        // path.
                        String imageName = new File(uri.getPath()).getName();

                        // The picked image is shown at once as a preview, before and regardless of
                        // the upload's outcome.
                        Glide.with(getActivity()).load(uri).into(profileImage);
                        Bitmap bm;
                        bm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // The full image is re-encoded as JPEG at quality 100 whatever its
                        // original format; Base64.DEFAULT wraps the output into lines.
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] bytes = baos.toByteArray();

                        String encodedImage = Base64.encodeToString(bytes, Base64.DEFAULT);

                        updateProfileLogo(mid,encodedImage,imageName);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Camera result: the thumbnail is written to the media store, read back, re-encoded as
            // JPEG and uploaded.
            case 202:
                try {
                    Bitmap bitmap = null;
                    if (resultCode == RESULT_OK) {
                        Bundle extras = data.getExtras();
                        bitmap = (Bitmap) extras.get("data");
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                        // insertImage returns the new entry's URI string, titled "IMG_" plus the
                        // current time; if the insert fails and returns null, Uri.parse throws and
                        // the catch skips the upload.
                        final Uri selectedImage = Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "IMG_" + Calendar.getInstance().getTime(), null));
                        String imageName = new File(selectedImage.getPath()).getName();
                        Glide.with(getActivity()).load(selectedImage).into(profileImage);
                        // The image is read back from the store so the upload and the preview use
                        // the same stored copy.
                        Bitmap finalBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                        ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
                        finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos2);
                        String encodedImage = Base64.encodeToString(baos2.toByteArray(), Base64.DEFAULT);
                        Log.e("TAG switch case", "mid " + mid + "\n encodedImage :" + encodedImage+ "\nimageName: " + imageName);
                        updateProfileLogo(mid,encodedImage,imageName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            // Case 202 has no break of its own and falls through to here, which only breaks.
            default:
                break;
        }
    }

    /**
     * Edit dialog: the field with the email id holds the address, and the mobile number is shown
     * read-only. Saving calls updateProfile with mid and the current text and closes the dialog
     * without waiting; empty values are sent as they are.
     */
    void dialogShow2(String merchantname, String address, String mobile) {

        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.edit_profile);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        Button edit_btn = dialog.findViewById(R.id.edit_btn);
        EditText editnamemerchant = dialog.findViewById(R.id.edit_name1);
        EditText editemail = dialog.findViewById(R.id.edit_emailid);
        TextView mobilnumber = dialog.findViewById(R.id.mobileno);


        editnamemerchant.setText(merchantname);
        editemail.setText(address);
        mobilnumber.setText(mobile);


        edit_btn.setOnClickListener(view -> {
            updateProfile(mid, editnamemerchant.getText().toString(), editemail.getText().toString(), editemail);
            dialog.dismiss();
        });
        dialog.show();

    }
}
