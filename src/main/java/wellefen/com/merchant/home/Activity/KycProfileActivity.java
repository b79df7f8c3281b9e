/*
 * Shows a merchant's KYC profile form, fills it from the server, and saves edits together with a
 * drawn signature and two shop photos before offering the minimum or full KYC document flow.
 * onCreate reads role-specific values from the "MyPref" preferences, decrypts the merchant id, and
 * starts two Retrofit calls: getMerchantByPortalId fills the fields, image previews, upload flags
 * and isCompleteProfile, while getState fills the state spinner, whose selection drives getCity
 * and the city spinner. Picked or captured images come back through onActivityResult as Base64
 * strings held in fields. The submit and update buttons run validate, check the three upload flags
 * and call editMerchant, whose success queues uploadDocuments for every image held in memory and
 * then reaches dialogSubmit, which opens DocumentUploadActivity. Submit reads isCompleteProfile,
 * which only the merchant lookup assigns, so it depends on that reply having arrived with a
 * merchant record.
 */
package wellefen.com.merchant.home.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.city_state.CityListItem;
import wellefen.com.merchant.Models.city_state.CityRequest;
import wellefen.com.merchant.Models.city_state.CityResponse;
import wellefen.com.merchant.Models.city_state.StateListItem;
import wellefen.com.merchant.Models.city_state.StateRequest;
import wellefen.com.merchant.Models.city_state.StateResponse;
import wellefen.com.merchant.Models.merchantReport.AddMerchantRequest;
import wellefen.com.merchant.Models.merchantReport.MerchantReportResponse;
import wellefen.com.merchant.Models.merchantReport.MerchcantVo;
import wellefen.com.merchant.Models.registerUser.UserRegisterRequest;
import wellefen.com.merchant.Models.verifyDocs.VerifyDocumentsRequest;
import wellefen.com.merchant.Models.verifyDocs.VerifyDocumentsResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AesEncryption;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.ImageUtil;
import wellefen.com.merchant.Utils.SharePrefrancClass;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps all form, upload and spinner state in fields, because the network callbacks and dialogs
 * below read and write it between requests.
 */
public class KycProfileActivity extends AppCompatActivity {

    /**
     * Created in onCreate; the loaded merchant record itself is stored in preferences under
     * "merchantVo" rather than in this list.
     */
    private ArrayList<MerchcantVo> merchcantVoArrayList;
    private MerchcantVo merchcantVo;
    EditText merchantbusinessname;
    /**
     * soId and onBoradMid come from the merchant record and are sent as soId and mid by
     * editMerchant; mid is the decrypted id from preferences, used for the lookup, state and city
     * requests and document uploads; typeOfEntityStr follows the server value until the entity
     * spinner changes it.
     */
    private String soId, mid, onBoradMid, typeOfEntityStr;
    private String roleName, password, username;

    /**
     * Server-relative image paths from the merchant lookup; the previews prepend Common.ImageURL
     * to them.
     */
    private String signaturePath, shop1Path, shop2Path;
    EditText qrdeploymentaddress;
    EditText pinCode;
    Spinner stateSpinner, citySpinner;
    private ProgressDialog progressDialog;
    private ImageView signatureUploadImageView, shop1UploadImageView, shop2UploadImageView;
    FloatingActionButton editFAB;
    /**
     * Becomes true once a signature stroke starts with a non-move event; the Done button refuses
     * to save until it is set.
     */
    private boolean gestureTouch;
    /**
     * JPEG bytes of the drawn signature in Base64, also saved to preferences; when non-empty,
     * editMerchant uploads it as the "Signature" document.
     */
    private String encodedCustomerSignature;
    private String mImagePath, mImageName;
    private Button submit, update;
    /**
     * The "true" or "false" text of the lookup's complete-profile flag; it stays null until a
     * lookup reply carrying a merchant record arrives.
     */
    private String isCompleteProfile;

    /**
     * Each upload flag becomes true either when the lookup returns a stored path for that image or
     * when a new image is captured; both buttons refuse to save while any of the three is false.
     */
    boolean isSignatureUpoaded = false;
    boolean isShop1Uploade = false;
    boolean isShop2Uploaded = false;
    /**
     * Set when editMerchant queues at least one upload; nothing in this class sets it back to
     * false, so once set it stays true for the rest of the activity's life.
     */
    boolean isDocUploaded = false;
    /**
     * Set after editMerchant has queued its uploads; the first upload reply with status 200 that
     * sees it clears it and opens dialogSubmit, so only one KYC dialog appears per save.
     */
    private boolean isAllDocUploaded = false;
    /**
     * Display names of the chosen city and state, taken from the lookup or from the spinners;
     * validate requires both, and the spinners use them to preselect entries by name.
     */
    private String cityStr, stateStr;
    /**
     * Ids of the spinner selections, sent as city and state by editMerchant; only the spinner
     * listeners assign them.
     */
    String cityIdStr, stateIdStr;
    /**
     * Parallel lists: the name at index i belongs to the id at index i, which is how a spinner
     * position is mapped to its id.
     */
    ArrayList<String> cityName, cityId;
    ArrayList<String> stateName, stateId;
    Spinner spinnermerchantbusinesscategory;
    private SharedPreferences sharedpreferences;
    private String activeMerchanrFlag;
    /**
     * Shop image file names and Base64 payloads filled by onActivityResult; a non-empty payload is
     * uploaded by editMerchant. signatureimageName comes from the signature file.
     */
    private String shop1Name, shop2Name, encodedShop1, encodedShop2, signatureimageName;
    /**
     * Text forms of the lookup's min and full KYC flags, passed on as the "minFlag" and "fullFlag"
     * extras.
     */
    private String isMinKyc, isFullKyc;
    /**
     * Entity type choices from the type_of_business_entity2 array resource, shown in the category
     * spinner.
     */
    private String[] entityArray;

    /**
     * Request codes for the permission prompts raised in onCreate and by the shop image taps;
     * onRequestPermissionsResult acts only on REQUEST_CODE, so a prompt raised with one of these
     * ends without opening a chooser.
     */
    private static final int SHOP1_PERMISSION_CODE = 101;
    private static final int SHOP2_PERMISSION_CODE = 102;
    private static final int CAMERA_PERMISSION_CODE = 103;
    private static final int STORAGE_PERMISSION_CODE = 104;

    HashMap<Integer, String> dataList1;
    HashMap<Integer, Bitmap> dataList;
    HashMap<Integer, Uri> newDataList;
    /**
     * Request number recorded by imagePicker before the cropper starts.
     */
    public int currentRequest = 0;
    /**
     * Set to 1 or 2 by the shop image taps.
     */
    int pos;
    /**
     * Code used by checkAndRequestPermissions; a result carrying it reopens the shop 1 chooser in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE = 2021;


    /**
     * Wires the views, reads stored credentials, starts the merchant and state requests and
     * attaches every click handler. Retrofit callbacks come back on the main thread only after
     * this method returns, so fields assigned further down, such as progressDialog and the spinner
     * lists, already exist when they run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kyc_profile);

        Log.e("File Running ==>", "" + KycProfileActivity.this.getClass());

        signatureUploadImageView = findViewById(R.id.signatureUploadImageView);
        shop1UploadImageView = findViewById(R.id.shop1UploadImageView);
        shop2UploadImageView = findViewById(R.id.shop2UploadImageView);

        spinnermerchantbusinesscategory = findViewById(R.id.spinnermerchantbusinesscategory);

        pinCode = findViewById(R.id.pinCode);
        stateSpinner = findViewById(R.id.stateText);
        citySpinner = findViewById(R.id.cityText);
        editFAB = findViewById(R.id.editFAB);
        qrdeploymentaddress = findViewById(R.id.qrdeploymentaddress);
        merchantbusinessname = findViewById(R.id.merchantbusinessname);
        merchcantVoArrayList = new ArrayList<>();
        // All stored values are read from the private "MyPref" file; roleName decides below which
        // keys hold the password and merchant id.
        sharedpreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");

        // A VM policy built with no detections replaces any earlier one, so no VM-level StrictMode
        // checks apply from here on.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // On first launch only the camera prompt is shown; storage is asked for only when the
        // camera is already granted, and from Android 13 on hasExternalStoragePermission is
        // already true, so nothing more is asked.
        if (hasCameraPermission()) {
            if (!hasExternalStoragePermission()) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_CODE);
        }

        // Merchant users keep their values under "signatureKey" and "merchantId"; every other role
        // uses "password" and "mid". The current field value is the fallback when a key is
        // missing.
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", password); // merchantSignatureKey
            mid = sharedpreferences.getString("merchantId", "");

        } else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }
        entityArray = getResources().getStringArray(R.array.type_of_business_entity2);
        // Both keys hold the id in encrypted form, so it is decrypted once here after the branch;
        // every later request uses the plain value.
        mid = AesEncryption.decrypt(mid);
        username = sharedpreferences.getString("username", "");
        activeMerchanrFlag = SharePrefrancClass.getInstance(KycProfileActivity.this).getPref("activestatus");

        dataList = new HashMap<>();
        dataList1 = new HashMap<>();
        newDataList = new HashMap<>();

        // Started before the buttons are wired, but its reply cannot be handled until onCreate
        // returns.
        getMerchantByPortalId(mid);

        update = findViewById(R.id.update);
        // Update, shown by the edit button, always saves: it validates, insists on all three
        // images and calls editMerchant, whatever isCompleteProfile says.
        update.setOnClickListener(v -> {


            String merchantbusinessname1 = merchantbusinessname.getText().toString();
            String qrdeploymentaddress1 = qrdeploymentaddress.getText().toString();
            String pinCode1 = pinCode.getText().toString();
            if (validate()) {
                if (!isSignatureUpoaded) {
                    Toast.makeText(this, "Please Uplaod Signature", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isShop1Uploade) {
                    Toast.makeText(this, "Please Uplaod shop image 1", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isShop2Uploaded) {
                    Toast.makeText(this, "Please Uplaod shop image 2", Toast.LENGTH_SHORT).show();
                    return;
                }
                // username is passed as the mobile argument, so it becomes the mobile number in
                // the request and part of its signature.
                editMerchant(KycProfileActivity.this, soId, mid, onBoradMid, qrdeploymentaddress1, merchantbusinessname1, username, typeOfEntityStr, pinCode1, cityIdStr, stateIdStr);

            }
        });

        submit = findViewById(R.id.submit);
        submit.setOnClickListener(view -> {


            String merchantbusinessname1 = merchantbusinessname.getText().toString();
            String qrdeploymentaddress1 = qrdeploymentaddress.getText().toString();
            String pinCode1 = pinCode.getText().toString();

            if (validate()) {
                // A complete profile skips saving and goes straight to the KYC choice; otherwise
                // the same checks as update run before editMerchant. isCompleteProfile must
                // already have been set by the lookup at this point.
                if (isCompleteProfile.equalsIgnoreCase("true")) {
                    dialogSubmit();
                } else {
                    if (!isSignatureUpoaded) {
                        Toast.makeText(KycProfileActivity.this, "Please Uplaod Signature", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!isShop1Uploade) {
                        Toast.makeText(this, "Please Uplaod shop image 1", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!isShop2Uploaded) {
                        Toast.makeText(this, "Please Uplaod shop image 2", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    editMerchant(KycProfileActivity.this, soId, mid, onBoradMid, qrdeploymentaddress1, merchantbusinessname1, username, typeOfEntityStr, pinCode1, cityIdStr, stateIdStr);
                }
            }

        });

        cityId = new ArrayList<>();
        cityName = new ArrayList<>();
        stateId = new ArrayList<>();
        stateName = new ArrayList<>();
        // One shared progress dialog serves the save and upload calls; it cannot be cancelled, so
        // only a callback dismissing it frees the screen.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        //signature image upload
        signatureUploadImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new full-screen dialog with a gesture pad each time the signature image
                // is tapped.
                final Dialog dialog = new Dialog(KycProfileActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.fragment_signature);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                final Button Clear_Button = dialog.findViewById(R.id.ClearButton);
                final Button Done_Button = dialog.findViewById(R.id.DoneButton);
                // The signature is written to signature.png at the external storage root; any old
                // file is deleted first, so a dialog closed without saving leaves no stale image
                // there.
                String path = (Environment.getExternalStorageDirectory() + "/" + "signature.png");
                final File file = new File(path);
                file.delete();

                // A one-element holder lets the lambdas below reach the pad.
                final GestureOverlayView[] mSignaturePad = {dialog.findViewById(R.id.signaturePad)};
                // The drawing cache must be on so that getDrawingCache can return the pad's pixels
                // when Done is pressed.
                mSignaturePad[0].setDrawingCacheEnabled(true);
                mSignaturePad[0].setAlwaysDrawnWithCacheEnabled(true);
                mSignaturePad[0].setHapticFeedbackEnabled(false);
                mSignaturePad[0].cancelLongPress();
                mSignaturePad[0].cancelClearAnimation();


                mSignaturePad[0].addOnGestureListener(new GestureOverlayView.OnGestureListener() {
                    @Override
                    public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
                        // ACTION_DOWN or any other non-move action marks a real stroke; a gesture
                        // reported as starting with ACTION_MOVE leaves the flag false.
                        gestureTouch = event.getAction() != MotionEvent.ACTION_MOVE;
                    }

                    @Override
                    public void onGesture(GestureOverlayView overlay, MotionEvent event) {
                    }

                    @Override
                    public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {
                    }

                    @Override
                    public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
                    }
                });

                // Clear wipes the pad and closes the dialog; the upload flag and any earlier
                // signature stay as they were.
                Clear_Button.setOnClickListener(view -> {
                    mSignaturePad[0].invalidate();
                    mSignaturePad[0].clear(true);
                    mSignaturePad[0].clearAnimation();
                    mSignaturePad[0].cancelClearAnimation();
                    dialog.dismiss();
                });
                Done_Button.setOnClickListener(view -> {
                    // Without a stroke only a toast is shown, and the dialog still closes below.
                    if (!gestureTouch) {
                        Toast.makeText(KycProfileActivity.this, "Please draw signature", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            // Copies the cached pixels into a new bitmap before it is compressed.
                            Bitmap bitmap = Bitmap.createBitmap(mSignaturePad[0].getDrawingCache());
                            // The name sent later with the upload is the file's name,
                            // signature.png, while the bytes written are JPEG at quality 100.
                            signatureimageName = file.getName();
                            file.createNewFile();
                            FileOutputStream mFileOutStream = new FileOutputStream(file);
                            FileOutputStream mFileOutStream1 = new FileOutputStream(file);
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream); //edit quality to get different image sizes
                            byte[] by = byteArrayOutputStream.toByteArray();
                            mFileOutStream.write(by);
                            // The flag is set before the preview and encoding, so an exception
                            // after this point still counts the signature as uploaded.
                            isSignatureUpoaded = true;
                            Glide.with(getApplicationContext()).load(bitmap).into(signatureUploadImageView);
                            // Base64.DEFAULT wraps lines every 76 characters; the same string is
                            // saved under "encodedCustomerSignature" and uploaded by editMerchant.
                            encodedCustomerSignature = Base64.encodeToString(by, Base64.DEFAULT);
                            SharePrefrancClass.getInstance(KycProfileActivity.this).savePref("encodedCustomerSignature", encodedCustomerSignature);
                            mFileOutStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(KycProfileActivity.this, "Unable to save signature, please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The activity's result becomes RESULT_FIRST_USER when a stroke exists and
                    // RESULT_CANCELED otherwise; it only matters if this activity was started for
                    // a result.
                    if (!gestureTouch) {
                        setResult(Activity.RESULT_CANCELED);
                    } else {
                        setResult(Activity.RESULT_FIRST_USER);
                    }
                    dialog.dismiss();
                });
                dialog.show();
            }
        });
        // Unlocks every field and image for editing and swaps the edit button for the update
        // button.
        editFAB.setOnClickListener(view -> {
            profileStatus(true);
            update.setVisibility(View.VISIBLE);
            editFAB.setVisibility(View.GONE);
        });

        // imageOne upload
        shop1UploadImageView.setOnClickListener(v -> {
            // Opens the chooser only when the camera and, below Android 13, storage permissions
            // are both held; otherwise it prompts, and after granting the user has to tap again.
            pos = 1;
            if (hasCameraPermission()) {
                if (hasExternalStoragePermission()) {
                    selectImageShop1();
                } else
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, SHOP1_PERMISSION_CODE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, SHOP1_PERMISSION_CODE);
            }
        });

        // imageTwo upload
        shop2UploadImageView.setOnClickListener(v -> {
            // Same as shop 1, with pos 2 and the shop 2 chooser.
            pos = 2;
            if (hasCameraPermission()) {
                if (hasExternalStoragePermission()) {
                    selectImageShop2();
                } else
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, SHOP1_PERMISSION_CODE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, SHOP2_PERMISSION_CODE);
            }
        });


        // get stateList
        getState();
    }

    //shop1Start

    private void selectImageShop1() {

        // Shows a cancelable dialog with a camera row and a gallery row; each row rechecks
        // permissions and, when any are missing, leaves this dialog open while the prompt is
        // shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(KycProfileActivity.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_capture_image_layout, null);
        builder.setCancelable(true);
        builder.setView(view);
        LinearLayout LL_Camera = view.findViewById(R.id.LL_Camera);
        LinearLayout LL_FilesGallery = view.findViewById(R.id.LL_FilesGallery);

        final AlertDialog alertDialogPicture = builder.create();
        alertDialogPicture.show();

        LL_Camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAndRequestPermissions(KycProfileActivity.this)) {
                    takeCamPicShop1();
                    alertDialogPicture.dismiss();
                }
            }
        });

        LL_FilesGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAndRequestPermissions(KycProfileActivity.this)) {
                    takeGalleryPicShop1();
                    alertDialogPicture.dismiss();
                }
            }
        });

    }

    /**
     * The picked image's content URI comes back in onActivityResult under request 1001.
     */
    private void takeGalleryPicShop1() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 1001);
        } catch (Exception e) {
            Toast.makeText(this, e + " @ takePicFromCam", Toast.LENGTH_SHORT).show();
            Log.e("Tag takePicFromCam", e.getMessage());
        }
    }

    /**
     * Without EXTRA_OUTPUT the camera app returns only a small thumbnail bitmap in the "data"
     * extra, handled under 1002; nothing starts if no app can take the picture.
     */
    private void takeCamPicShop1() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(this.getPackageManager()) != null) {
                startActivityForResult(intent, 1002);
            }
        } catch (Exception e) {
            Toast.makeText(this, e + " @ takePicFromCam", Toast.LENGTH_SHORT).show();
            Log.e("Tag takePicFromCam", e.getMessage());
        }
    }

    //shopOneEnd


    //ShopTwoStart


    private void selectImageShop2() {

        // Same chooser as shop 1, but its rows start requests 2002 and 2001.
        AlertDialog.Builder builder = new AlertDialog.Builder(KycProfileActivity.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_capture_image_layout, null);
        builder.setCancelable(true);
        builder.setView(view);
        LinearLayout LL_Camera = view.findViewById(R.id.LL_Camera);
        LinearLayout LL_FilesGallery = view.findViewById(R.id.LL_FilesGallery);

        final AlertDialog alertDialogPicture = builder.create();
        alertDialogPicture.show();

        // takePicFromCamShop2

        LL_Camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAndRequestPermissions(KycProfileActivity.this)) {
                    takePicFromCamShop2();
                    alertDialogPicture.dismiss();
                }
            }
        });

        // takePicFromFilesGallery

        LL_FilesGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAndRequestPermissions(KycProfileActivity.this)) {
                    takePicFromFilesGalleryShop2();
                    alertDialogPicture.dismiss();
                }
            }
        });

    }

    private void takePicFromFilesGalleryShop2() {
        // Gallery pick for shop 2, answered under request 2001.
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 2001);
        } catch (Exception e) {
            Toast.makeText(this, e + " @ takePicFromCam", Toast.LENGTH_SHORT).show();
            Log.e("Tag takePicFromCam", e.getMessage());
        }
    }

    private void takePicFromCamShop2() {

        // Camera capture for shop 2, answered under 2002 with a thumbnail in the "data" extra.
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(this.getPackageManager()) != null) {
                startActivityForResult(intent, 2002);
            }
        } catch (Exception e) {
            Toast.makeText(this, e + " @ takePicFromCam", Toast.LENGTH_SHORT).show();
            Log.e("Tag takePicFromCam", e.getMessage());
        }
    }

    //ShopTwoEnd

    //Common Permission; Android 13 and later never grant the storage ones, so they are asked for
    //only below it
    public static boolean checkAndRequestPermissions(final Activity context) {
        // Collects every missing permission into one request with REQUEST_CODE and returns false;
        // it returns true only when nothing is missing, and skips storage from Android 13 on. On
        // Android 14 with the camera granted it returns true at once; on Android 11 with the
        // camera granted but neither storage permission, it asks for both and returns false.
        int WExtstorePermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int RExtstorePermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        int cameraPermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (WExtstorePermission != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (RExtstorePermission != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(context, listPermissionsNeeded.toArray
                    (new String[listPermissionsNeeded.size()]), REQUEST_CODE);
            return false;
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the prompt from checkAndRequestPermissions is handled. It rechecks the live
        // permission state rather than grantResults, shows a toast for the first missing one, and
        // otherwise opens the shop 1 chooser, whichever chooser made the request.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(), "It Requires Access to Camara.", Toast.LENGTH_SHORT).show();
            } else if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                Toast.makeText(getApplicationContext(), "It Requires Access to Your Storage.", Toast.LENGTH_SHORT).show();
            } else {
                selectImageShop1();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any failure inside is logged and dropped without a message to the user; a flag already
        // set before the failure stays set.
        try {
            switch (requestCode) {
                // Gallery Shop1
                case 1001:
                    try {

                        // A cancelled pick leaves the previous shop 1 image and flag untouched.
                        if (resultCode == Activity.RESULT_OK) {
                            //data.getData return the content URI for the selected Image
                            Uri selectedImage = data.getData();
                            // The name is the last segment of the URI path, which for a content
                            // URI is whatever the provider puts there.
                            shop1Name = new File(selectedImage.getPath()).getName();

                            Glide.with(KycProfileActivity.this)
                                    .load(selectedImage)
                                    .into(shop1UploadImageView);
                            // The full-size image is read back and re-encoded as JPEG at quality
                            // 100, so large photos give large payloads.
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                            isShop1Uploade = true;
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            byte[] b = baos.toByteArray();
                            encodedShop1 = Base64.encodeToString(b, Base64.DEFAULT);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Camera Shop1

                case 1002:
                    try {
                        if (resultCode == Activity.RESULT_OK) {
                            // The thumbnail is inserted into MediaStore's image collection, titled
                            // "IMG_" plus the current date, to get a URI; the last segment of that
                            // URI becomes the name.
                            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                            Uri tempUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "IMG_" + Calendar.getInstance().getTime(), null));
                            shop1Name = new File(tempUri.getPath()).getName();

                            Glide.with(KycProfileActivity.this).load(tempUri).into(shop1UploadImageView);
                            // The inserted image is read back and encoded at quality 40, lower
                            // than the gallery path's 100.
                            Bitmap selectedImage = MediaStore.Images.Media.getBitmap(this.getContentResolver(), tempUri);
                            isShop1Uploade = true;
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            selectedImage.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                            byte[] b = baos.toByteArray();
                            encodedShop1 = Base64.encodeToString(b, Base64.DEFAULT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Gallery Shop2
                case 2001:
                    try {
                        if (resultCode == Activity.RESULT_OK) {
                            Uri selectedImage = data.getData();
                            try {
                                // Encoding goes through ImageUtil, and the preview is decoded from
                                // that string rather than from the bitmap, so it shows the data
                                // that will be uploaded.
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                                encodedShop2 = ImageUtil.encodeImage64(bitmap);
                                Bitmap decodedBitmap = ImageUtil.decodeImage64(encodedShop2);
                                shop2UploadImageView.setImageBitmap(decodedBitmap);
                                // The flag is set before the name is derived, so an error in that
                                // step still counts the image as uploaded.
                                isShop2Uploaded = true;
                                shop2Name = new File(selectedImage.getPath()).getName();
                                Log.e("encoded Img ", encodedShop2);
                            } catch (Exception e) {
                                Log.e("Category exception ", " Gallery Image upload:  " + e.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


                // ShopTwo Camera
                case 2002:
                    try {
                        if (resultCode == Activity.RESULT_OK) {

                            // Encodes the thumbnail, previews it and sets the flag before
                            // inserting it into MediaStore, which is done only to obtain a name.
                            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                            //For Documents upload
                            encodedShop2 = ImageUtil.encodeImage64(bitmap);

                            Bitmap decodedBitmap = ImageUtil.decodeImage64(encodedShop2);
                            shop2UploadImageView.setImageBitmap(decodedBitmap);
                            isShop2Uploaded = true;
                            Uri tempUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "IMG_" + Calendar.getInstance().getTime(), null));
                            shop2Name = new File(tempUri.getPath()).getName();
                        }

                    } catch (Exception e) {
                        Log.e("Shop2 kyc Image upload", e.getMessage());
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //multipleImage Upload

    public void imagePicker(int requestUpload, Activity activity) {
        // Stores the request number and starts the cropper with guidelines shown, launched from
        // the given activity.
        currentRequest = requestUpload;
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(activity);
    }

    /**
     * Checks fields in screen order and stops at the first gap, focusing it; text fields also get
     * an error message, while spinner-backed values only get focus. typeOfEntityStr, cityStr and
     * stateStr come from the lookup or the spinners, so they can be empty before those replies
     * arrive.
     */
    boolean validate() {
        if (TextUtils.isEmpty(merchantbusinessname.getText().toString())) {
            merchantbusinessname.setError("Please enter Merchant business Name");
            merchantbusinessname.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(typeOfEntityStr)) {
            spinnermerchantbusinesscategory.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(qrdeploymentaddress.getText().toString())) {
            qrdeploymentaddress.setError("Please enter Qr Deployment address");
            qrdeploymentaddress.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(pinCode.getText().toString())) {
            pinCode.setError("Please enter Pincode");
            pinCode.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(cityStr)) {
            citySpinner.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(stateStr)) {
            stateSpinner.requestFocus();
            return false;
        }
        return true;
    }


    //Api CallSection

    /**
     * method to get Merchant by portal id
     */
    private void getMerchantByPortalId(String mId) {
        // The request carries the mid and a signature generated by Common from remodeStr1 and the
        // mid.
        String remodeStr1 = "YOUR_SIGNATURE_KEY";
        String signature = Common.signatureGeneration(remodeStr1, mId);
        UserRegisterRequest requestModel = new UserRegisterRequest();
        requestModel.setMid(mId);
        requestModel.setSignature(signature);
        Call<MerchantReportResponse> responseCall = AllApiCall.findMerchantByPortalId(getApplicationContext(), requestModel);
        responseCall.enqueue(new Callback<MerchantReportResponse>() {
            @Override
            public void onResponse(Call<MerchantReportResponse> call, Response<MerchantReportResponse> response) {
                MerchantReportResponse responseData = response.body();
                if (responseData != null) {
                    // Dismissed on every reply path, although this call does not show the dialog
                    // itself.
                    progressDialog.dismiss();
                    int status = response.body().getStatus();
                    String message = response.body().getMessage();
                    if (status == 200) {
                        if (responseData.getMerchcantVo() != null) {
                            // The whole merchant record is kept in preferences under "merchantVo".
                            SharePrefrancClass.getInstance(KycProfileActivity.this).saveObj("merchantVo", responseData.getMerchcantVo());
                            soId = String.valueOf(responseData.getMerchcantVo().getUserId());
                            onBoradMid = String.valueOf(responseData.getMerchcantVo().getMid());
                            String merchantname = responseData.getMerchcantVo().getMerchantName();
                            typeOfEntityStr = responseData.getMerchcantVo().getMerchantType();
                            String address = responseData.getMerchcantVo().getAddress();
                            String pin = responseData.getMerchcantVo().getPincode();
                            // district holds the city name and city holds the state name; they
                            // feed cityStr and stateStr below.
                            String district = responseData.getMerchcantVo().getCityName();

                            String city = responseData.getMerchcantVo().getStateName();
                            String signatureImage, document1Image, document2Image;
                            signatureImage = responseData.getMerchcantVo().getDocument7Path();
                            document1Image = responseData.getMerchcantVo().getFrontShopImagePath();
                            document2Image = responseData.getMerchcantVo().getQrMerchantShopImagePthe();
                            signaturePath = responseData.getMerchcantVo().getDocument7Path();
                            shop1Path = responseData.getMerchcantVo().getFrontShopImagePath();
                            shop2Path = responseData.getMerchcantVo().getQrMerchantShopImagePthe();

                            // A stored path counts as an uploaded image, so an existing profile
                            // passes the upload checks without new captures, and since the Base64
                            // fields stay empty editMerchant does not resend it.
                            if (signatureImage != null) {
                                isSignatureUpoaded = true;
                                Glide.with(KycProfileActivity.this).load(Common.ImageURL + signatureImage).into(signatureUploadImageView);
                            }

                            if (document1Image != null) {
                                isShop1Uploade = true;
                                Glide.with(KycProfileActivity.this).load(Common.ImageURL + document1Image).into(shop1UploadImageView);
                            }

                            if (document2Image != null) {
                                isShop2Uploaded = true;
                                Glide.with(KycProfileActivity.this).load(Common.ImageURL + document2Image).into(shop2UploadImageView);
                            }

                            // Built after typeOfEntityStr is assigned so the spinner can preselect
                            // the server's value.
                            getTypeOfEntitySpinner(entityArray);
                            if (merchantname != null) {
                                merchantbusinessname.setText(merchantname);
                            }

                            if (address != null) {
                                qrdeploymentaddress.setText(address);
                            }

                            if (pin != null) {
                                pinCode.setText(pin);
                            }
                            // These names are matched against the spinner lists; the state spinner
                            // uses stateStr only if the state list arrives after this point.
                            if (district != null) {
                                cityStr = (district);
                            }

                            if (city != null) {
                                stateStr = (city);
                            }
                            // A complete profile is locked read-only with the edit button shown;
                            // otherwise every field is open and the edit button hidden.
                            isCompleteProfile = String.valueOf(responseData.isCompleteProfileFlag());

                            if (isCompleteProfile.equalsIgnoreCase("true")) {
                                profileStatus(false);
                                editFAB.setVisibility(View.VISIBLE);
                            } else {
                                profileStatus(true);
                                editFAB.setVisibility(View.GONE);
                            }
                            isMinKyc = String.valueOf(responseData.isMinKycFlag());
                            isFullKyc = String.valueOf(responseData.isFullKycFlag());
                        }
                    } else {
                        // A non-200 status shows the server message; a 200 reply without a
                        // merchant record changes nothing on screen.
                        Toast.makeText(KycProfileActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(KycProfileActivity.this, "No response from server", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MerchantReportResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(KycProfileActivity.this, "Unable to connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Saves the form, then uploads any images captured in this session. userId goes out as soId
     * and sbmId as mid, while the mid parameter is used only for the uploads.
     */
    public void editMerchant(Context mContext, String userId, final String mid, String sbmId, String qrdeploymentaddress, String merchantbusinessname, final String mobile, String typeOfEntityStr, String pinCode, String cityIdStr, String stateIdStr) {
        String remodeStr1 = "YOUR_SIGNATURE_KEY";
        progressDialog.show();
        // The signature covers the address, business name and mobile value, in that order.
        String signature = Common.signatureGeneration(remodeStr1, qrdeploymentaddress, merchantbusinessname, mobile);

        AddMerchantRequest requestModel = new AddMerchantRequest();
        requestModel.setSoId(userId);
        requestModel.setMid(sbmId);
        requestModel.setMerchantType(typeOfEntityStr);
        requestModel.setMerchantName(merchantbusinessname);
        requestModel.setMobileNumber(mobile);
        requestModel.setAddress(qrdeploymentaddress);
        requestModel.setState(stateIdStr);
        requestModel.setCity(cityIdStr);
        requestModel.setPincode(pinCode);
        requestModel.setSignature(signature);

        Call<MerchantReportResponse> call = AllApiCall.addMerchant(mContext, requestModel);
        call.enqueue(new Callback<MerchantReportResponse>() {
            @Override
            public void onResponse(Call<MerchantReportResponse> call, Response<MerchantReportResponse> response) {

                if (response.body() != null) {
                    final String status = String.valueOf(response.body().getStatus());
                    final String message = response.body().getMessage();

                    if (status.equals("200")) {

                        // Each non-empty Base64 field starts its own upload. With shop 2 empty,
                        // the else branch opens the KYC dialog directly only if no upload was
                        // started in this or an earlier save.
                        if (!TextUtils.isEmpty(encodedCustomerSignature)) {
                            isDocUploaded = true;
                            uploadDocuments(encodedCustomerSignature, mid, "Signature", signatureimageName, "Signature", "", "");
                        }

                        if (!TextUtils.isEmpty(encodedShop1)) {
                            isDocUploaded = true;
                            uploadDocuments(encodedShop1, mid, "frontShopImage", shop1Name, "frontShopImage", "", "");
                        }

                        if (!TextUtils.isEmpty(encodedShop2)) {
                            isDocUploaded = true;
                            uploadDocuments(encodedShop2, mid, "qrMerchantShopImage", shop2Name, "qrMerchantShopImage", "", "");

                        } else if (!isDocUploaded) {
                            progressDialog.dismiss();
                            dialogSubmit();
                        }
                        // Set after all uploads are queued; their replies run later on the main
                        // thread, so the first successful one sees it and opens dialogSubmit. With
                        // a new signature and shop 1 image, two uploads start, the first 200 reply
                        // opens the dialog and the second only toasts. The Base64 fields are kept,
                        // so saving again uploads them again.
                        isAllDocUploaded = true;

                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(KycProfileActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    progressDialog.dismiss();
                    Toast.makeText(KycProfileActivity.this, "Data not found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MerchantReportResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(KycProfileActivity.this, "Unable to connect", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends one Base64 image; documentName is also used as the type, and the id number and holder
     * name are passed empty. mid is parsed with Long.valueOf, so it must be a decimal number or a
     * NumberFormatException is thrown before any request.
     */
    private void uploadDocuments(String upiQrCopy, String mid, final String documentName, String fileName, String much, String documentIdNumber, String idHolderName) {
        progressDialog.show();
        String remodeStr1 = "YOUR_SIGNATURE_KEY";
        // The signature covers the document name and the mid.
        String signature = Common.signatureGeneration(remodeStr1, documentName, String.valueOf(mid));

        VerifyDocumentsRequest requestModel = new VerifyDocumentsRequest();
        requestModel.setDocument(upiQrCopy);
        requestModel.setMid(Long.valueOf(mid));
        requestModel.setDocumentName(documentName);
        requestModel.setFileName(fileName);
        requestModel.setType(much);
        requestModel.setDocumentIdNumber(documentIdNumber);
        requestModel.setIdHolderName(idHolderName);

        requestModel.setSignature(signature);
        Call<VerifyDocumentsResponse> responseCall = AllApiCall.uploadDocuments(KycProfileActivity.this, requestModel);
        responseCall.enqueue(new Callback<VerifyDocumentsResponse>() {
            @Override
            public void onResponse(Call<VerifyDocumentsResponse> call, Response<VerifyDocumentsResponse> response) {
                VerifyDocumentsResponse responseData = response.body();
                // Every reply dismisses the shared dialog, even while other uploads from the same
                // save are still in flight.
                progressDialog.dismiss();
                if (responseData != null) {
                    int status = response.body().getStatus();
                    String message = response.body().getMessage();
                    if (status == 200) {

                        Toast.makeText(KycProfileActivity.this, "" + documentName + " uploaded successfully", Toast.LENGTH_SHORT).show();

                        // Only the first success per save opens the KYC choice.
                        if (isAllDocUploaded) {
                            isAllDocUploaded = false;
                            progressDialog.dismiss();
                            dialogSubmit();
                        }

                    } else {

                        Toast.makeText(KycProfileActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else {

                    Toast.makeText(KycProfileActivity.this, "No response from server", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<VerifyDocumentsResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(KycProfileActivity.this, "Unable to connect to server", Toast.LENGTH_SHORT).show();
            }
        });
    }

    void dialogSubmit() {
        // Offers min KYC, full KYC or cancel; both KYC choices open DocumentUploadActivity with
        // the kind, its flag and the entity type as extras.
        final Dialog dialog = new Dialog(this, R.style.MyCustomTheme);
        dialog.setContentView(R.layout.dialog_kyc);

        Button cancelUpload = dialog.findViewById(R.id.cancelButton);
        Button fullKyc = dialog.findViewById(R.id.fullKyc);
        Button minKyc = dialog.findViewById(R.id.minKyc);
        fullKyc.setOnClickListener(v -> {
            // Full KYC is refused for the entity type "Individuals", compared without case, and
            // the dialog stays open.
            if (typeOfEntityStr.equalsIgnoreCase("Individuals")) {
                Toast.makeText(KycProfileActivity.this, "(PG Not Applicable for Individuals)", Toast.LENGTH_SHORT).show();
            } else {
                dialog.dismiss();
                Intent intent = new Intent(KycProfileActivity.this, DocumentUploadActivity.class);
                intent.putExtra("kyc", "full");
                intent.putExtra("fullFlag", isFullKyc);
                intent.putExtra("item", typeOfEntityStr);
                startActivity(intent);
            }
        });
        minKyc.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(KycProfileActivity.this, DocumentUploadActivity.class);
            intent.putExtra("kyc", "min");
            intent.putExtra("minFlag", isMinKyc);
            intent.putExtra("item", typeOfEntityStr);
            startActivity(intent);
        });

        cancelUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * true enables and false disables every input and image picker; the edit and update buttons
     * are switched by the callers.
     */
    void profileStatus(boolean flag) {

        merchantbusinessname.setEnabled(flag);
        spinnermerchantbusinesscategory.setEnabled(flag);
        qrdeploymentaddress.setEnabled(flag);
        pinCode.setEnabled(flag);
        stateSpinner.setEnabled(flag);
        citySpinner.setEnabled(flag);

        signatureUploadImageView.setEnabled(flag);
        shop1UploadImageView.setEnabled(flag);
        shop2UploadImageView.setEnabled(flag);

    }


    public void getTypeOfEntitySpinner(String[] itemList) {

        // The listener is attached before the adapter so the selection made below is reported,
        // which stores the chosen type in the field and in preferences under "typeOfEntityStr".
        spinnermerchantbusinesscategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String string = parent.getItemAtPosition(position).toString();
                typeOfEntityStr = string;
                SharePrefrancClass.getInstance(KycProfileActivity.this).savePref("typeOfEntityStr", typeOfEntityStr);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, itemList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnermerchantbusinesscategory.setAdapter(dataAdapter);

        if (typeOfEntityStr != null) {

            // getPosition returns -1 when the server value is not one of the array entries; any
            // exception from setSelection is ignored.
            int spinnerPosition = dataAdapter.getPosition(typeOfEntityStr);
            try {
                spinnermerchantbusinesscategory.setSelection(spinnerPosition);
            } catch (Exception ignored) {

            }

        }
    }


    private boolean hasExternalStoragePermission() {
        // From Android 13 on this returns true regardless of the two checks; below it both read
        // and write must be granted.
        int read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Android 13 and later never grant these two; the pickers need neither there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                || read == PackageManager.PERMISSION_GRANTED && write == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasCameraPermission() {
        // Only the camera grant is checked.
        int write = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return write == PackageManager.PERMISSION_GRANTED;
    }


    private void getState() {

        // Lists all states for the signed mid and username; the constructor and the setters below
        // put in the same values, with country, name and state code empty.
        String remodeStr1 = "YOUR_SIGNATURE_KEY";
        String signature = Common.signatureGeneration(remodeStr1, mid);
        StateRequest stateRequest = new StateRequest(signature, "", "", "", username);
        stateRequest.setSignature(signature);
        stateRequest.setCountryCode("");
        stateRequest.setMid(mid);
        stateRequest.setName("");
        stateRequest.setStateCode("");
        stateRequest.setusername(username);

        Call<StateResponse> stateCall = AllApiCall.getState(KycProfileActivity.this, stateRequest);
        stateCall.enqueue(new Callback<StateResponse>() {
            @Override
            public void onResponse(Call<StateResponse> call, Response<StateResponse> response) {
                StateResponse myResult = response.body();
                if (myResult != null) {
                    int status = response.body().getStatus();
                    String message = response.body().getMessage();
                    if (status == 200) {
                        if (myResult.getStateList() != null) {
                            // Appends to the lists created in onCreate; ids and titles are added
                            // in pairs so their indexes match. Non-200 replies and failures are
                            // ignored without a message.
                            for (StateListItem stateListItem : myResult.getStateList()) {
                                stateId.add(String.valueOf(stateListItem.getId()));
                                stateName.add(stateListItem.getTitle());
                            }

                            getStateSpinner(stateName, stateId);

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<StateResponse> call, Throwable t) {
            }
        });
    }


    private void getCity(String countryStateId) {
        // Fetches the cities of the given state id, signed over the mid; non-200 replies and
        // failures leave the current city list in place.
        String remodeStr1 = "YOUR_SIGNATURE_KEY";
        String signature = Common.signatureGeneration(remodeStr1, mid);

        CityRequest cityRequest = new CityRequest();
        cityRequest.setusername(username);
        cityRequest.setState(countryStateId);
        cityRequest.setCountry("");
        cityRequest.setMid(mid);
        cityRequest.setName("");
        cityRequest.setSignature(signature);
        Call<CityResponse> stateCall = AllApiCall.getCity(KycProfileActivity.this, cityRequest);
        stateCall.enqueue(new Callback<CityResponse>() {
            @Override
            public void onResponse(Call<CityResponse> call, Response<CityResponse> response) {
                CityResponse myResult = response.body();
                if (myResult != null) {
                    int status = response.body().getStatus();
                    String message = response.body().getMessage();
                    if (status == 200) {
                        if (myResult.getCityList() != null) {
                            // Fresh lists replace the old ones and are handed to the city spinner,
                            // whose listener maps positions through them.
                            cityId.clear();
                            cityId = new ArrayList<>();
                            cityName.clear();
                            cityName = new ArrayList<>();

                            for (CityListItem cityListItem : myResult.getCityList()) {
                                cityId.add(String.valueOf(cityListItem.getId()));
                                cityName.add(cityListItem.getName());
                            }

                            getCitySpinner(cityName, cityId);

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CityResponse> call, Throwable t) {
            }
        });
    }


    public void getStateSpinner(ArrayList<String> itemList, ArrayList<String> orderid) {

        // Selecting a state fetches its cities and records its name and id; position i maps to
        // orderid entry i.
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String string = parent.getItemAtPosition(position).toString();
                String ids = orderid.get(position);
                getCity(ids);
                stateStr = string;
                stateIdStr = ids;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, itemList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(dataAdapter);

        // Preselects the state by name. With names ["A","B"], ids ["5","9"] and stateStr "B", the
        // position is 1 and the listener calls getCity("9"), whose reply fills the city spinner.
        int spinnerPosition = dataAdapter.getPosition(stateStr);
        stateSpinner.setSelection(spinnerPosition);

    }

    public void getCitySpinner(ArrayList<String> itemList, ArrayList<String> orderid) {

        // Selecting a city records its name and the matching id that editMerchant sends.
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String string = parent.getItemAtPosition(position).toString();
                String ids = orderid.get(position);
                cityStr = string;
                cityIdStr = ids;


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, itemList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        citySpinner.setAdapter(dataAdapter);

        // Preselects the city named by cityStr, which sets cityIdStr through the listener.
        int spinnerPosition = dataAdapter.getPosition(cityStr);
        citySpinner.setSelection(spinnerPosition);

    }

    public void createFile() {
        // Points mImagePath at a "mypp" folder under the external storage root and creates it if
        // absent; mkdir makes only that last level.
        String storage = Environment.getExternalStorageDirectory() + "";
        String dir_path = storage + "/mypp/";
        mImagePath = dir_path;
        File dir = new File(dir_path);
        if (!dir.exists()) {
            dir.mkdir();
        }
    }

    /**
     * Reads the whole content behind the URI and returns it as Base64 with line wrapping; read
     * errors propagate as IOException.
     */
    public String Attachfile(Uri filePath) throws IOException {
        String encodedFile = "";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        InputStream in = this.getContentResolver().openInputStream(filePath);
        byte[] buffer = getBytes(in);

        encodedFile = Base64.encodeToString(buffer, Base64.DEFAULT);

        return encodedFile;
    }

    /**
     * Reads in 1024-byte chunks until read returns -1 and copies only len bytes each time, so
     * leftovers from an earlier, fuller read are never appended; a 2,500-byte stream could arrive
     * as 1024, 1024 and 452 bytes.
     */
    public byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    private String getBase64String(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // JPEG at quality 40, encoded as Base64 with default line wrapping.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, byteArrayOutputStream); //edit quality to get different image sizes
        byte[] imageBytes = byteArrayOutputStream.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;

    }

    private String getRealPathFromURI(Uri contentUri) {
        String imagePath;
        // Falls back to the URI's own path when the resolver returns no cursor; otherwise reads
        // the DATA column of the first row and closes the cursor.
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            imagePath = contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            imagePath = cursor.getString(idx);
            cursor.close();
        }
        return imagePath;
    }
}
