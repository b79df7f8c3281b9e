/*
 * Lets a merchant create a product category from a name, a description and a picture taken with
 * the camera or picked from the gallery, then sends them in a signed request. On success it
 * navigates to the category list. The picture goes from selectImage through a permission check to
 * a camera or gallery activity. onActivityResult then stores its encoded form, a file name and a
 * preview, and validate later checks that the preview exists. onCreateView reads credentials from
 * shared preferences into fields, and loadMoreData uses them to sign the request. A body status of
 * 103 or 401 is treated as an expired session and ends in a logout prompt.
 */
package wellefen.com.merchant.Store;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.AddCategoryRequest;
import wellefen.com.merchant.Models.AddCategoryResponse;
import wellefen.com.merchant.Models.UploadImageRequest;
import wellefen.com.merchant.Models.UploadImageResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddProductCategoryFragment extends Fragment {

    /**
     * Built from the path of the picked or captured image URI; only its last segment is used, as
     * imageName.
     */
    File file;
    Uri uri;
    /**
     * Last segment of the chosen image's URI path; requests append ".png" to it, so a path ending
     * in "/1234" is sent as "1234.png".
     */
    String imageName;
    /**
     * Created once per view and not cancelable by the user, so every response and failure branch
     * has to dismiss it.
     */
    ProgressDialog progressDialog;
    ImageView imageView;

    EditText nameText, desText,categoryIdText;
    Button addBtn;
    FloatingActionButton add_category;
    /**
     * The name and description are read at submit time; encodedImage is set in onActivityResult
     * and holds the string produced by ImageUtil for the last picture.
     */
    String categoryName,categoryDesc, categoryId, encodedImage;
    SharedPreferences sharedpreferences;

    /**
     * The role chosen here decides which preference keys supply the signing password and the mid.
     */
    private String roleName;
    private String username;
    private String password;
    private String mid;

    LinearLayout uploadImage;
    /**
     * Tags the runtime permission request so onRequestPermissionsResult reacts only to this batch.
     */
    public static final int REQUEST_CODE = 2021;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.add_product_category_new, container, false);
        Log.e("File Running ==>", String.valueOf(getClass()));

        ButterKnife.bind(this,view);

        nameText= view.findViewById(R.id.add_title);
        desText= view.findViewById(R.id.add_desc);
        uploadImage = view.findViewById(R.id.uploadImage);
        imageView = view.findViewById(R.id.addimage);

        addBtn= view.findViewById(R.id.submitCateg);
        add_category = view.findViewById(R.id.add_category);

        // Tapping the upload area opens the camera/gallery choice dialog.
        uploadImage.setOnClickListener(view12 -> selectImage());

        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");
        // Merchant users sign with signatureKey and merchantId; any other role, including an empty
        // one, uses password and mid. The default passed is the password field itself, which is
        // still null here, so a missing key leaves password null.
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");

        }
        username = sharedpreferences.getString("username", "");
        // The message is taken from the application context, so it doesn't depend on the fragment
        // being attached.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.setCancelable(false);


        // Inputs are read on each click so the request reflects the current text, and nothing is
        // sent unless validate passes.
        addBtn.setOnClickListener(view1 -> {
            categoryName=nameText.getText().toString();
            categoryDesc=desText.getText().toString();
            categoryId = "";
            if (validate()) {

                loadMoreData(mid,password);


            }
        });

        // Navigates through the activity's nav host to the sub-category screen.
        add_category.setOnClickListener(view13 -> {

            NavController navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
            navController.navigate(R.id.navigation_sub_category);


        });
        return view;
    }

    /**
     * Builds and sends the add-category request. The signature input is mid followed by
     * categoryName, in that order, keyed by the password; the description and image are sent but
     * not part of the signed data. The call runs asynchronously, and Retrofit delivers its
     * callbacks on the main thread.
     */
    private void loadMoreData(String mid, String password) {

        progressDialog.show();

        String[] SignatureData = {mid, categoryName};
        String signature = Common.signatureGeneration(password, SignatureData);
        AddCategoryRequest addCategoryRequest = new AddCategoryRequest();
        addCategoryRequest.setMid(mid);
        addCategoryRequest.setCategoryName(categoryName);
        addCategoryRequest.setDescriptionName(categoryDesc);
        addCategoryRequest.setId("0");
        // The ".png" suffix is added whatever the source format, so a captured image whose name is
        // "5" is sent as "5.png".
        addCategoryRequest.setOrginalFileName(imageName + ".png");
        addCategoryRequest.setProductFileImage(encodedImage);
        addCategoryRequest.setSlug("");
        addCategoryRequest.setSignature(signature);

        Call<AddCategoryResponse> allBrandResponseCall = AllApiCall.addProductCategory(getActivity(), addCategoryRequest);
        allBrandResponseCall.enqueue(new Callback<AddCategoryResponse>() {
            @Override
            public void onResponse(Call<AddCategoryResponse> call, Response<AddCategoryResponse> response) {
                // The fragment may be detached by the time the reply arrives; then only the dialog
                // is dismissed, and no toast or navigation runs without an activity.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }

                if (response.body() != null) {
                    progressDialog.dismiss();
                        int status=response.body().getStatus();
                        String message = response.body().getMessage();
                        // The status is read from the response body, not from the HTTP code; 200
                        // shows the server message and moves to the category list.
                        if (status == 200) {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            NavController navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
                            navController.navigate(R.id.navigation_CategoryListFragment);

                        } else if ((response.body().getStatus() == 103) || (response.body().getStatus() == 401)) {

                            progressDialog.dismiss();

                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage(R.string.session_timeout_please_login_again);
                            builder.setPositiveButton("Ok", (dialog, which) -> {
                                Common.logout(GetePayApplication.getAppContext());
                            });
                            builder.setCancelable(false);
                            builder.show();
                        } else {

                            progressDialog.dismiss();
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();


                        }
                    } else {
                    progressDialog.dismiss();

                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddCategoryResponse> call, Throwable t) {
                 // Called for network or conversion failures; the toast uses the application
                 // context because the fragment may already be detached.
                 progressDialog.dismiss();
                System.out.println("result negative");
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();

                t.getCause();
                t.getStackTrace();
            }
        });

    }

    /**
     * Checks run in order and stop at the first failure, so only one error shows at a time.
     * Whitespace-only text counts as filled, and the image check relies on the preview that
     * onActivityResult sets.
     */
    boolean validate() {
        if (nameText.getText().toString().equals("")) {
            nameText.setError("Enter category name please");
            nameText.requestFocus();
            return false;
        }
        if (desText.getText().toString().equals("")) {
            desText.setError("Enter description please");
            desText.requestFocus();
            return false;
        }

        if (imageView.getDrawable() == null) {
            Toast.makeText(getActivity(), "please upload image", Toast.LENGTH_SHORT).show();
            uploadImage.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Shows a custom dialog with camera and gallery options. Each option first checks permissions;
     * if some are missing, a request is fired and the dialog stays open. Otherwise the activity is
     * launched and then the dialog is dismissed.
     */
    private void selectImage() {
        AlertDialog.Builder builderPicture = new AlertDialog.Builder(getActivity());
        View layoutView = getLayoutInflater().inflate(R.layout.dialog_capture_image_layout, null);
        builderPicture.setCancelable(true);
        builderPicture.setView(layoutView);
        LinearLayout llCamera = (LinearLayout) layoutView.findViewById(R.id.LL_Camera);
        LinearLayout llFileGallery = (LinearLayout) layoutView.findViewById(R.id.LL_FilesGallery);
        final AlertDialog alertDialogPicture = builderPicture.create();
        alertDialogPicture.show();
        llCamera.setOnClickListener(v -> {
            if (checkAndRequestPermissions(getActivity())) {
                takePicFromCam();
                alertDialogPicture.dismiss();
            }

        });

        llFileGallery.setOnClickListener(v -> {
            if (checkAndRequestPermissions(getActivity())) {
                takePicFromFilesGallery();
                alertDialogPicture.dismiss();
            }
        });

    }

    /**
     * Request code 101 must match the gallery case in onActivityResult; the chooser lets the user
     * pick any app that handles image picks.
     */
    private void takePicFromFilesGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Select Image"), 101);

        } catch (Exception e) {

            Toast.makeText(getActivity(), e + " @ takePicFromCam", Toast.LENGTH_SHORT).show();
            Log.e("Tag takePicFromCam", e.getMessage());
        }
    }


    /**
     * Request code 202 matches the camera case in onActivityResult. Without EXTRA_OUTPUT, the
     * camera app returns only a small bitmap in the "data" extra, which onActivityResult reads. If
     * no app can handle the intent, nothing happens and no message is shown.
     */
    private void takePicFromCam() {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivityForResult(takePictureIntent, 202);
            }

        } catch (Exception e) {

            Toast.makeText(getActivity(), e + " @ takePicFromCam", Toast.LENGTH_SHORT).show();
            Log.e("Tag takePicFromCam", e.getMessage());
        }
    }

    // Method for Runtime Permission Of Multiple permissions; Android 13 and later never grant the
    // storage ones, so they are asked for only below it.
    public static boolean checkAndRequestPermissions(final Activity context) {
        // Camera permission is required for both options, gallery included; below API 33 both
        // storage permissions are required as well. Everything missing is requested in one batch
        // and false is returned, so the caller must try again once the user answers.
        int WExtstorePermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int READExtstorePermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        // Below API 33 the storage permission is added only if not granted; on 33 and later it is
        // never added.
        if (WExtstorePermission != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (READExtstorePermission != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(context,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_CODE);
            return false;
        }
        return true;
    }

    /**
     * Rechecks the current permission state instead of reading grantResults. It checks the camera
     * first, then write storage below API 33; read storage is not rechecked. When those pass, it
     * reopens the picker dialog so the user can choose again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE) {
            if (ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), "It Requires Access to Camara.", Toast.LENGTH_SHORT).show();
            } else if (ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                Toast.makeText(getContext(), "It Requires Access to Your Storage.", Toast.LENGTH_SHORT).show();
            } else {
                selectImage();
            }

        }
    }//onRequestPermissionsResult

    /**
     * Handles the results of both image sources. In each case the encoded string is decoded back
     * for the preview, so what is shown is what would be sent. A cancelled result, or an exception
     * that is caught and only logged, leaves the earlier image fields as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // gallery pick
            case 101:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        // getBitmap loads the full image through the content resolver; the name
                        // comes from the last segment of the URI path, not from the file on disk.
                        Uri selectedImage = data.getData();
                        try {
                            Bitmap bitmapVal = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                            file = new File(selectedImage.getPath());
                            imageName = file.getName();
                            encodedImage = ImageUtil.encodeImage64(bitmapVal);
                            Bitmap bitmap = ImageUtil.decodeImage64(encodedImage);
                            imageView.setImageBitmap(bitmap);

                            Log.e("encoded Img ", encodedImage);
                        } catch (Exception e) {
                            Log.e("Category exception ", " Image upload:  " + e.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // camera capture
            case 202:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        try {

                            // The thumbnail from the "data" extra is encoded and previewed before
                            // it is saved. If the MediaStore insert below fails, encodedImage is
                            // already updated but imageName keeps its earlier value.
                            final Bitmap photo = (Bitmap) data.getExtras().get("data");
                            encodedImage = ImageUtil.encodeImage64(photo);
                            Bitmap bitmap = ImageUtil.decodeImage64(encodedImage);
                            imageView.setImageBitmap(bitmap);

                            // insertImage saves the bitmap to the shared image store with a title
                            // of "IMG_" plus the current date string, and returns the new content
                            // URI; that URI's last segment becomes imageName.
                            uri = Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), photo, "IMG_" + Calendar.getInstance().getTime(), null));
                            file = new File(uri.getPath());
                            imageName = file.getName();

                        } catch (Exception e) {
                            Log.e("Category C Image upload", e.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

    /**
     * Sends an image on its own, signed over Common.MID alone with Common.PASSWORD as the key,
     * rather than with the preference credentials used by loadMoreData. Only a body status of 200
     * counts as success; any other status, or a null body, shows a failure toast.
     */
    private void uploadImage(String imageFile) {
        String[] SignatureData = {Common.MID};
        String signature = Common.signatureGeneration(Common.PASSWORD, SignatureData);
        UploadImageRequest uploadImageRequest = new UploadImageRequest();
        uploadImageRequest.setMid(Common.MID);
        uploadImageRequest.setProductFileImage(imageFile);
        uploadImageRequest.setOrginalFileName(imageName + ".png");
        uploadImageRequest.setSignature(signature);


        Call<UploadImageResponse> call = AllApiCall.uploadImage(getActivity(), uploadImageRequest);
        call.enqueue(new Callback<UploadImageResponse>() {
            @Override
            public void onResponse(Call<UploadImageResponse> call, Response<UploadImageResponse> response) {
                // Toasts use the application context so they don't depend on the fragment still
                // being attached.
                if (response.body() != null) {
                    progressDialog.dismiss();
                    int status = response.body().getStatus();
                    Log.e("Category Image upload", "Status: " + status + "  message" + response.body().getMessage());

                    if (status == 200) {
                        Toast.makeText(GetePayApplication.getAppContext(), "Added successfully", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(GetePayApplication.getAppContext(), "no data add", Toast.LENGTH_SHORT).show();
                    }

                } else {

                    progressDialog.dismiss();
                    Toast.makeText(GetePayApplication.getAppContext(), "resopnse is null", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<UploadImageResponse> call, Throwable t) {
                // Network or conversion failure: the dialog is dismissed and a generic connection
                // message is shown.
                progressDialog.dismiss();
                System.out.println("result negative");
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();

                t.getCause();
                t.getStackTrace();
            }
        });

    }
}
