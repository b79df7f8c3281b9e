/*
 * Lets the user fill in a business card across three tabbed input sections and see each basic
 * field copied live into three identical card previews. A logo comes from the camera or the
 * gallery behind a runtime permission check; onActivityResult shows it in all three previews and
 * keeps its name and a Base64 JPEG copy in fields that the save step reads later. Pressing save
 * reads every input again, validates them, and then starts two asynchronous Retrofit calls back to
 * back: one asks the server for a QR image, the other stores the card. Both calls share one
 * progress dialog and the same signature scheme, and both handle session timeout the same way.
 */
package wellefen.com.merchant.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.DigitalCard.DigitalCardRequest;
import wellefen.com.merchant.Models.DigitalCard.DigitalCardResponse;
import wellefen.com.merchant.Models.DigitalCard.GenerateQRCardRequest;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DigitalCardFragment extends Fragment {
    /**
     * The vc1_, vc2_ and vc3_ views are three parallel sets, and every text watcher below writes
     * the same string into all three at once.
     */
    private TextView tabBasicDetailsTV, tabCompanyDetailsTV, tabSocialDetailsTV, vc1_nameTV, vc1_designationTV, vc1_phoneTV, vc1_whatsappTV,
            vc1_emailTV, vc1_locationTV, vc2_nameTV, vc2_designationTV, vc2_phoneTV, vc2_whatsappTV, vc2_emailTV, vc2_locationTV, vc3_nameTV, vc3_designationTV, vc3_phoneTV, vc3_whatsappTV,
            vc3_emailTV, vc3_locationTV, saveTV;
    private LinearLayout basicDetailsDC, companyDetailsDC, socialDetailsDC, tabLinearDC;
    private EditText basicNameED, basicDesignationED, basicPhoneED, basicWorkPhoneNoED, basicEmailED, basicAddressED,
            companyNameED, companyWebsiteED, companyAddressED, companyDescriptionED, socialFacebookED, socialTwitterED,
            socialInstagramED, socialWhatsappED, socialLinkdinED;
    /**
     * logoVC1..3 act as both image pickers and image targets. Only qrcodeVC1 is ever filled, in
     * getQRcode; vc1..vc3 are looked up but not used afterwards in this class.
     */
    private ImageView qrcodeVC1, qrcodeVC2, qrcodeVC3, logoVC1, logoVC2, logoVC3, vc1, vc2, vc3;
    /**
     * result is scratch space shared by all six watchers and holds only the latest edit. The *S
     * fields are snapshots taken when save is pressed. imgPathEncoded stays null until a picture
     * has been loaded in onActivityResult.
     */
    private String result, nameS, designationS, phoneS, whatsappS, emailS, businessAddressS, imgPathEncoded;
    /**
     * imgName is set from the picked or stored image URI in onActivityResult. It stays null if
     * save runs before any image is chosen, and the null is passed through to the save request.
     */
    private String companyNameS, websiteS, companyAddressS, descriptionS, imgName, vpaS;
    /**
     * Shared by getQRcode and saveCardDetails. Each call shows it, and the first callback to run
     * hides it, even if the other request is still pending.
     */
    ProgressDialog progressDialog;
    /**
     * Passed to ActivityCompat.requestPermissions and checked again in onRequestPermissionsResult
     * to recognise this fragment's permission request.
     */
    public static final int REQUEST_CODE = 2022;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_digital_card, container, false);
        tabBasicDetailsTV = view.findViewById(R.id.tabBasicDetailsTV);
        tabCompanyDetailsTV = view.findViewById(R.id.tabCompanyDetailsTV);
        tabSocialDetailsTV = view.findViewById(R.id.tabSocialDetailsTV);

        basicDetailsDC = view.findViewById(R.id.basicDetailsDC);
        companyDetailsDC = view.findViewById(R.id.companyDetailsDC);
        socialDetailsDC = view.findViewById(R.id.socialDetailsDC);
        tabLinearDC = view.findViewById(R.id.tabLinearDC);
        qrcodeVC1 = view.findViewById(R.id.vc1_qrcodeIMG);
        qrcodeVC2 = view.findViewById(R.id.vc2_qrcodeIMG);
        qrcodeVC3 = view.findViewById(R.id.vc3_qrcodeIMG);
        logoVC1 = view.findViewById(R.id.vc1_getepayIMG);
        logoVC2 = view.findViewById(R.id.vc2_getepayIMG);
        logoVC3 = view.findViewById(R.id.vc3_getepayIMG);
        vc1 = view.findViewById(R.id.vc1);
        vc2 = view.findViewById(R.id.vc2);
        vc3 = view.findViewById(R.id.vc3);

        basicNameED = view.findViewById(R.id.basicNameED);
        basicDesignationED = view.findViewById(R.id.basicDesignationED);
        basicPhoneED = view.findViewById(R.id.basicPhoneED);
        basicWorkPhoneNoED = view.findViewById(R.id.basicWorkPhoneNoED);
        basicEmailED = view.findViewById(R.id.basicEmailED);
        basicAddressED = view.findViewById(R.id.basicAddressED);

        companyNameED = view.findViewById(R.id.companyNameED);
        companyWebsiteED = view.findViewById(R.id.companyWebsiteED);
        companyAddressED = view.findViewById(R.id.companyAddressED);
        companyDescriptionED = view.findViewById(R.id.companyDescriptionED);

        socialFacebookED = view.findViewById(R.id.socialFacebookED);
        socialTwitterED = view.findViewById(R.id.socialTwitterED);
        socialInstagramED = view.findViewById(R.id.socialInstagramED);
        socialWhatsappED = view.findViewById(R.id.socialWhatsappED);
        socialLinkdinED = view.findViewById(R.id.socialLinkdinED);

        vc1_nameTV = view.findViewById(R.id.vc1_nameTV);
        vc1_designationTV = view.findViewById(R.id.vc1_designationTV);
        vc1_phoneTV = view.findViewById(R.id.vc1_phoneTV);
        vc1_whatsappTV = view.findViewById(R.id.vc1_whatsappTV);
        vc1_emailTV = view.findViewById(R.id.vc1_emailTV);
        vc1_locationTV = view.findViewById(R.id.vc1_locationTV);

        vc2_nameTV = view.findViewById(R.id.vc2_nameTV);
        vc2_designationTV = view.findViewById(R.id.vc2_designationTV);
        vc2_phoneTV = view.findViewById(R.id.vc2_phoneTV);
        vc2_whatsappTV = view.findViewById(R.id.vc2_whatsappTV);
        vc2_emailTV = view.findViewById(R.id.vc2_emailTV);
        vc2_locationTV = view.findViewById(R.id.vc2_locationTV);

        vc3_nameTV = view.findViewById(R.id.vc3_nameTV);
        vc3_designationTV = view.findViewById(R.id.vc3_designationTV);
        vc3_phoneTV = view.findViewById(R.id.vc3_phoneTV);
        vc3_whatsappTV = view.findViewById(R.id.vc3_whatsappTV);
        vc3_emailTV = view.findViewById(R.id.vc3_emailTV);
        vc3_locationTV = view.findViewById(R.id.vc3_locationTV);

        saveTV = view.findViewById(R.id.saveTV);

        // The dialog is non-cancelable, so it stays up until a callback dismisses it and the user
        // cannot close it by tapping outside or pressing back.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.setCancelable(false);


        // Only the basic tab is highlighted at start. Each tab handler below shows its own
        // section, hides the other two, and colours its own label blue and the other two gray, so
        // one tab stays marked as selected.
        tabBasicDetailsTV.setTextColor(Color.BLUE);
        tabBasicDetailsTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                basicDetailsDC.setVisibility(View.VISIBLE);
                companyDetailsDC.setVisibility(View.GONE);
                socialDetailsDC.setVisibility(View.GONE);
                tabBasicDetailsTV.setTextColor(Color.BLUE);
                tabSocialDetailsTV.setTextColor(Color.GRAY);
                tabCompanyDetailsTV.setTextColor(Color.GRAY);
            }
        });
        tabCompanyDetailsTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                companyDetailsDC.setVisibility(View.VISIBLE);
                basicDetailsDC.setVisibility(View.GONE);
                socialDetailsDC.setVisibility(View.GONE);
                tabCompanyDetailsTV.setTextColor(Color.BLUE);
                tabBasicDetailsTV.setTextColor(Color.GRAY);
                tabSocialDetailsTV.setTextColor(Color.GRAY);
            }
        });
        tabSocialDetailsTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                socialDetailsDC.setVisibility(View.VISIBLE);
                basicDetailsDC.setVisibility(View.GONE);
                companyDetailsDC.setVisibility(View.GONE);
                tabSocialDetailsTV.setTextColor(Color.BLUE);
                tabCompanyDetailsTV.setTextColor(Color.GRAY);
                tabBasicDetailsTV.setTextColor(Color.GRAY);
            }
        });
        // Each watcher ignores the CharSequence range arguments and reads the whole field again.
        // Typing "Ann" one letter at a time sets all three name previews to "A", then "An", then
        // "Ann".
        basicNameED.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                result = basicNameED.getText().toString();
                vc1_nameTV.setText(result);
                vc2_nameTV.setText(result);
                vc3_nameTV.setText(result);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        basicDesignationED.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                result = basicDesignationED.getText().toString();
                vc1_designationTV.setText(result);
                vc2_designationTV.setText(result);
                vc3_designationTV.setText(result);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        basicPhoneED.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                result = basicPhoneED.getText().toString();
                vc1_phoneTV.setText(result);
                vc2_phoneTV.setText(result);
                vc3_phoneTV.setText(result);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The work-phone input feeds the whatsapp previews. At save time the same value is sent as
        // the work phone in the QR request and as the whatsapp link in the save request.
        basicWorkPhoneNoED.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                result = basicWorkPhoneNoED.getText().toString();
                vc1_whatsappTV.setText(result);
                vc2_whatsappTV.setText(result);
                vc3_whatsappTV.setText(result);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        basicEmailED.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                result = basicEmailED.getText().toString();
                vc1_emailTV.setText(result);
                vc2_emailTV.setText(result);
                vc3_emailTV.setText(result);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The address input fills the location previews and is later sent as the address in both
        // requests, separate from the company address field.
        basicAddressED.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                result = basicAddressED.getText().toString();
                vc1_locationTV.setText(result);
                vc2_locationTV.setText(result);
                vc3_locationTV.setText(result);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // All three logos open the same chooser. Whatever image comes back is drawn into all three
        // logos, so it does not matter which one was tapped.
        logoVC1.setOnClickListener(v -> {
                selectImage();
        });
        logoVC2.setOnClickListener(v -> {
                selectImage();
        });
        logoVC3.setOnClickListener(v -> {
                selectImage();
        });

        // Values are read fresh from the inputs at save time, not taken from the watchers. Of the
        // social tab only the facebook link is sent, the one the save request has a field for.
        saveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameS = basicNameED.getText().toString();
                designationS = basicDesignationED.getText().toString();
                phoneS = basicPhoneED.getText().toString();
                whatsappS = basicWorkPhoneNoED.getText().toString();
                emailS = basicEmailED.getText().toString();
                businessAddressS = basicAddressED.getText().toString();

                companyNameS = companyNameED.getText().toString();
                websiteS = companyWebsiteED.getText().toString();
                companyAddressS = companyAddressED.getText().toString();
                descriptionS = companyDescriptionED.getText().toString();

               // Nothing is sent unless every required field passes. The QR request is started
               // first, but both calls are enqueued, so their responses can arrive in either
               // order.
               if (isValidate(nameS, phoneS, whatsappS, businessAddressS, designationS, companyNameS)) {
                        // imgName and imgPathEncoded are handed on as they stand, and may be null
                        // if no picture was chosen. getQRcode accepts them but does not put them
                        // in its request.
                        getQRcode(nameS, designationS, phoneS, whatsappS, emailS,
                                businessAddressS, companyNameS, descriptionS, companyAddressS, websiteS, imgName, imgPathEncoded);
                        saveCardDetails(nameS, designationS, phoneS, whatsappS, emailS,
                                businessAddressS, companyNameS, descriptionS, companyAddressS, websiteS, imgName, imgPathEncoded);
                }
            }
        });

        return view;
    }
    /**
     * Builds the camera-or-gallery chooser from dialog_capture_image_layout. The dialog is
     * cancelable, so tapping outside closes it without choosing anything.
     */
    private void selectImage(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View Dialog_Layout = getLayoutInflater().inflate(R.layout.dialog_capture_image_layout, null);
        builder.setCancelable(true);
        builder.setView(Dialog_Layout);
        LinearLayout camera = Dialog_Layout.findViewById(R.id.LL_Camera);
        LinearLayout filesgallery = Dialog_Layout.findViewById(R.id.LL_FilesGallery);
        final AlertDialog alertDialogPicture = builder.create();
        alertDialogPicture.show();
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // When permissions are missing, the check starts a permission request and returns
                // false. The chooser then stays open and nothing is launched until the user taps
                // again.
                if (checkAndRequestPermissions(getActivity())) {
                    takePicFromCam();
                    alertDialogPicture.dismiss();
                }
            }
        });

        filesgallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkAndRequestPermissions(getActivity())) {
                    takePicFromFilesGallery();
                    alertDialogPicture.dismiss();
                }
            }
        });
    }
    private void takePicFromFilesGallery() {
        try {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, 101);
        } catch (Exception ex) {
            // Any failure to start the picker is reported as a toast and a log entry, not thrown,
            // so the chooser has already been dismissed with nothing launched.
            Toast.makeText(getActivity(), ex + " @ takePicFromCam", Toast.LENGTH_SHORT).show();
            Log.e("Tag takePicFromCam", ex.getMessage());
        }
    }

    private void takePicFromCam() {
        try {
            // resolveActivity returns null when no app can take pictures. In that case the method
            // does nothing at all, not even showing a message.
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivityForResult(takePictureIntent, 202);
            }
        } catch (Exception ex) {
            Toast.makeText(getActivity(), ex + " @ takePicFromCam", Toast.LENGTH_SHORT).show();
            Log.e("Tag takePicFromCam", ex.getMessage());
        }
    }
    /**
     * Returns true only when camera, and below Android 13 (which never grants them) write-storage
     * and read-storage access, are all granted. Otherwise it asks for just the missing ones and
     * returns false, so the caller must retry after the result comes back.
     */
    public static boolean checkAndRequestPermissions(final Activity context) {
        int WExtstorePermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int ReadExternalStorage = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA);

        // Only the missing permissions are collected, so the system prompt asks for exactly those.
        // If none are missing, the method returns true without prompting.
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (WExtstorePermission != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            listPermissionsNeeded
                    .add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ReadExternalStorage != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            listPermissionsNeeded
                    .add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // The array is sized to the list, so toArray fills it directly without allocating a
            // new one.
            ActivityCompat.requestPermissions(context,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded
                            .size()]), REQUEST_CODE);
            return false;
        }
        return true;
    }

    /**
     * Reads the current grant state through checkSelfPermission instead of the grantResults array.
     * Camera is checked first, then write storage below Android 13. When both are granted, the
     * chooser opens again so the user does not have to tap the logo a second time.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            if (ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), "It Requires Access to Camara.", Toast.LENGTH_SHORT).show();
            } else if (ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                Toast.makeText(getContext(), "It Requires Access to Your Storage.", Toast.LENGTH_SHORT).show();
            } else {
                selectImage();
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {

            // Results that are not RESULT_OK fall through without changes, so a cancelled pick
            // keeps the previous image, name and encoded data.
            switch (requestCode) {
                case 101:
                    if (resultCode == Activity.RESULT_OK) {
                        Uri uri = data.getData();
                        // The name is the last path segment of the returned URI. A path such as
                        // /external/images/media/42 gives the name "42", with no file extension.
                        imgName = new File(uri.getPath()).getName();
                        Glide.with(getActivity()).load(uri).into(logoVC1);
                        Glide.with(getActivity()).load(uri).into(logoVC2);
                        Glide.with(getActivity()).load(uri).into(logoVC3);

                        // The image is decoded again at full size from the content resolver and
                        // compressed at JPEG quality 100. Base64.DEFAULT wraps the output with
                        // line breaks, and that text is what the save request sends as the image
                        // path.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                        byte[] byteArrayImage = bytes.toByteArray();
                        imgPathEncoded = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);

                    }

                    break;

                case 202:
                    if (resultCode == Activity.RESULT_OK) {
                        // Without an output URI, the camera app returns only a small thumbnail
                        // bitmap in the "data" extra, so that thumbnail is the image used from
                        // here on.
                        Bitmap photo = (Bitmap) data.getExtras().get("data");
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                        // insertImage writes the thumbnail into the shared image store and returns
                        // its content URI as a string. The title is "IMG_" followed by the current
                        // Date's toString text.
                        String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), photo, "IMG_" + Calendar.getInstance().getTime(), null);
                        Uri uri = Uri.parse(path);
                        // As in the gallery case, the name is taken from the last segment of the
                        // stored image's URI.
                        imgName = new File(uri.getPath()).getName();
                        Glide.with(getActivity()).load(uri).into(logoVC1);
                        Glide.with(getActivity()).load(uri).into(logoVC2);
                        Glide.with(getActivity()).load(uri).into(logoVC3);

                         // The bitmap is read back from the stored URI before encoding, so the
                         // camera case gives the same kind of Base64 JPEG as the gallery case.
                         Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                        ByteArrayOutputStream bytes2 = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes2);
                        byte[] byteArrayImage = bytes2.toByteArray();
                        imgPathEncoded = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);

                    }
                    break;

                default:
                    break;
            }

        } catch (Exception x) {
            x.printStackTrace();

        }
    }

    /**
     * Checks fields in a fixed order: name, designation, phone, work phone, address, company name.
     * It stops at the first failure, marks and focuses that field, and returns false. Email,
     * website, company address, description and the social links are optional. The checks compare
     * against the empty string, so text made only of spaces passes.
     */
    boolean isValidate(String nameS, String phoneS,String whatsappS, String businessAddressS,
                       String designationS,String companyNameS ){
        if(nameS.equalsIgnoreCase("")){
            basicNameED.setError(Common.context1.getString(R.string.required));
            // Only the name check also replaces the hint; the other branches set an error alone.
            basicNameED.setHint(Common.context1.getString(R.string.enter_name));
            basicNameED.requestFocus();
            return false;
        }
        else if(designationS.equalsIgnoreCase("")){
            basicDesignationED.setError(Common.context1.getString(R.string.required));
            // The second setError replaces the first, so the field shows the specific message and
            // not the generic required one.
            basicDesignationED.setError(Common.context1.getString(R.string.please_enter_designation));
            basicDesignationED.requestFocus();
            return false;
        }
        else if(phoneS.equalsIgnoreCase("") || phoneS.length() < 10) {
            basicPhoneED.setError(Common.context1.getString(R.string.required));
            basicPhoneED.setError(Common.context1.getString(R.string.please_enter_valid_10_digit_mobile_no));
            basicPhoneED.requestFocus();
            return false;
        }
        else if(whatsappS.equalsIgnoreCase("") || whatsappS.length() < 10) {
            basicWorkPhoneNoED.setError(Common.context1.getString(R.string.required));
            basicWorkPhoneNoED.setError(Common.context1.getString(R.string.please_enter_valid_10_digit_mobile_no));
            basicWorkPhoneNoED.requestFocus();
            return false;
        }
        else if(businessAddressS.equalsIgnoreCase("") ) {
            basicAddressED.setError(Common.context1.getString(R.string.required));
            basicAddressED.setError(Common.context1.getString(R.string.please_enter_working_address));
            basicAddressED.requestFocus();
            return false;
        }
        else if(companyNameS.equalsIgnoreCase("") ){
            companyNameED.setError(Common.context1.getString(R.string.required));
            companyNameED.setError(Common.context1.getString(R.string.please_enter_company_name));
            companyNameED.requestFocus();
            return false;
        }

            return true;
    }
    /**
     * Saves the card fields. The vpa is always sent empty, and the description is accepted but not
     * placed in the request.
     */
    private void saveCardDetails(String nameS, String designationS, String phoneS, String whatsappS, String emailS,
                                 String businessAddressS, String companyNameS, String descriptionS, String companyAddressS,
                                 String websiteS, String imgName, String imgPathEncoded) {
        // The signature is derived by Common.signatureGeneration from the merchant id and
        // username, keyed with the stored password. getQRcode builds the same signature the same
        // way.
        progressDialog.show();
        String[] confData = new String[]{Common.MID1, Common.username};
        String Signature = Common.signatureGeneration(Common.password1, confData);
        DigitalCardRequest request = new DigitalCardRequest();
        request.setMid(Common.MID1);
        request.setSignature(Signature);
        request.setEmail(emailS);
        request.setMobileNumber(phoneS);
        request.setAddress(businessAddressS);
        request.setUsername(nameS);
        request.setCompanyName(companyNameS);
        request.setDesignation(designationS);
        request.setCompanyAddress(companyAddressS);
        // The facebook link is read straight from its input here, unlike the other values, which
        // arrive as parameters from the save handler.
        request.setFacebookLink(socialFacebookED.getText().toString());
        request.setWebsiteLink(websiteS);
        // The whatsapp link field carries the work-phone number as typed, not a link built from
        // it.
        request.setWhatsappLink(whatsappS);
        request.setImageName(imgName);
        request.setImagePath(imgPathEncoded);
        request.setVpa("");
        // enqueue returns at once and Retrofit delivers the callbacks on the main thread later.
        // That is why the dialog and toasts can be touched inside them.
        AllApiCall.saveDigitalCardDetails(getActivity(), request).enqueue(new Callback<DigitalCardResponse>() {
            @Override
            public void onResponse(Call<DigitalCardResponse> call, Response<DigitalCardResponse> response) {
                // The fragment may have been detached while the request was running. In that case
                // only the dialog is closed and no toast or alert is built on a missing activity.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                DigitalCardResponse result = response.body();
                if (result != null) {
                    // The status is turned into text and compared to "200" for success, then
                    // compared as a number against 103 and 401 for session timeout. Any other
                    // status shows the server's message.
                    String status = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    if (status.equals("200")) {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                    }
                    else if(response.body().getStatus() == 103 || response.body().getStatus() == 401){
                        progressDialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(R.string.session_timeout_please_login_again);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    }
                    else {
                        Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DigitalCardResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("result negative");
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.getCause();
                t.getStackTrace();

            }

        });
    }
    /**
     * Builds the QR request from a subset of the card: name, both phones, designation as title,
     * company name, email, an empty fax, the business address and the website. The description,
     * company address and image arguments are accepted but not sent.
     */
    private void getQRcode(String nameS, String designationS, String phoneS, String whatsappS, String emailS,
                           String businessAddressS, String companyNameS, String descriptionS, String companyAddressS,
                           String websiteS, String imgName, String imgPathEncoded) {
        progressDialog.show();
        String[] confData = new String[]{Common.MID1, Common.username};
        String Signature = Common.signatureGeneration(Common.password1, confData);
        GenerateQRCardRequest request = new GenerateQRCardRequest();
        request.setMid(Common.MID1);
        request.setSignature(Signature);
        request.setName(nameS);
        request.setPhoneNoHome(phoneS);
        request.setPhoneNoWork(whatsappS);
        request.setTitle(designationS);
        request.setOrganzation(companyNameS);
        request.setEmail(emailS);
        request.setFax("");
        request.setAddress(businessAddressS);
        request.setUrl(websiteS);
        // Uses the same response type and the same status handling as saveCardDetails. Only the
        // success branch differs, because it draws the returned QR path.
        AllApiCall.generateDigitalQrCode(getActivity(), request).enqueue(new Callback<DigitalCardResponse>() {
            @Override
            public void onResponse(Call<DigitalCardResponse> call, Response<DigitalCardResponse> response) {
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                DigitalCardResponse codeResponse = response.body();
                if (codeResponse != null) {
                    String status = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    if (status.equals("200")) {
                        progressDialog.dismiss();
                        // The server message is added directly after the "QR CODE" prefix with no
                        // separator.
                        Toast.makeText(getActivity(), "QR CODE" + message, Toast.LENGTH_SHORT).show();
                        // Only the first card's QR view is updated; qrcodeVC2 and qrcodeVC3 are
                        // not touched here. A null or empty path is passed on as an empty string.
                        if (codeResponse.getQrPath() != null && !codeResponse.getQrPath().isEmpty()) {
                            Common.loadImageEncrypted(Common.context1, qrcodeVC1, codeResponse.getQrPath());
                        } else {
                            Common.loadImageEncrypted(Common.context1, qrcodeVC1, "");
                        }
                    }
                    else if(response.body().getStatus() == 103 || response.body().getStatus() == 401){
                        progressDialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(R.string.session_timeout_please_login_again);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    }
                    else {
                        // Unlike the save call, this branch passes the message to the toast
                        // without prefixing it with an empty string.
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DigitalCardResponse> call, Throwable t) {
                // Failure handling matches saveCardDetails. Since both calls share one dialog, a
                // failure here hides it even if the save request is still running.
                progressDialog.dismiss();
                System.out.println("result negative");
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.getCause();
                t.getStackTrace();

            }

        });
    }


}
