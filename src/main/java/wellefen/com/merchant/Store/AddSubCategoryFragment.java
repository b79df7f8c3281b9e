/*
 * A screen for creating a sub-category under an existing parent category. On creation it reads the
 * role-dependent merchant id and signing secret from shared preferences, then fetches the parent
 * categories into a spinner whose selection sets categoryId. Tapping the image area checks storage
 * permissions and opens a cropper; the cropped image is shown and turned into a Base64 JPEG
 * string. Submitting validates the inputs, then sends a signed add-category request with the name,
 * description, parent id and image, and opens the category list on status 200. Status 103 or 401
 * from the server shows a session-timeout dialog whose OK button logs out.
 */
package wellefen.com.merchant.Store;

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
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.AddCategoryRequest;
import wellefen.com.merchant.Models.AddCategoryResponse;
import wellefen.com.merchant.Models.Category;
import wellefen.com.merchant.Models.CategoryRequest;
import wellefen.com.merchant.Models.CategoryResponse;
import wellefen.com.merchant.Models.UploadImageRequest;
import wellefen.com.merchant.Models.UploadImageResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.app.Activity.RESULT_OK;

/**
 * A fragment whose fields carry state between its callbacks: preference values from onCreateView,
 * the image from onActivityResult, the parent id from the spinner listener, and the text fields
 * read on submit.
 */
public class AddSubCategoryFragment extends Fragment {
    Button addBtn;
    EditText nameText, desText;
    ImageView imageView;
    Spinner spinner_order_id;
    LinearLayout uploadImage;
    ProgressDialog progressDialog;
    /**
     * Set only after a successful crop, together with file, imageName and encodedImage.
     */
    Uri uri;
    File file;
    /**
     * encodedImage and imageName stay null until a crop succeeds, categoryId until the spinner
     * reports a selection, and categoryName and categoryDesc until the submit button is tapped.
     */
    String encodedImage, categoryName, categoryDesc, imageName, categoryId;
    private String username,mid,password,roleName;
    /**
     * Parent ids as strings, in the same order as the spinner labels, so spinner position i maps
     * to orderid.get(i).
     */
    ArrayList<String> orderid;
    SharedPreferences sharedpreferences;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.add_sub_product_category, container, false);
        ButterKnife.bind(this,v);
        imageView = v.findViewById(R.id.addimage);
        addBtn = v.findViewById(R.id.submit);
        nameText = v.findViewById(R.id.add_title);
        desText = v.findViewById(R.id.add_desc);
        spinner_order_id = v.findViewById(R.id.spinner_order_id);
        uploadImage = v.findViewById(R.id.uploadImage);
        uploadImage.setOnClickListener(view -> checkIfAlreadyhavePermission());

        // The role decides which preference keys hold the credentials: ROLE_MERCHANT_USER reads
        // signatureKey and merchantId, and any other role reads password and mid. If a key is
        // absent, password keeps its current field value.
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }
        username = sharedpreferences.getString("username","");

        // The dialog cannot be cancelled, so while a request runs it blocks input until a callback
        // dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        // The fields are read at tap time, and the request uses whatever categoryId the spinner
        // last reported.
        addBtn.setOnClickListener(view -> {
            categoryName = nameText.getText().toString();
            categoryDesc = desText.getText().toString();
            if (validate() == true) {
                loadMoreData(mid, categoryId,password);
            }
        });
        // Must run after the credentials are loaded and the progress dialog is built, because it
        // signs with mid and password and calls progressDialog.show().
        getCategory();

        return v;

    }
    /**
     * Sends the new sub-category. The signature covers only mid and categoryName, in that order;
     * description, parent id and image are not among the signed values. The categoryId parameter
     * shadows the field but receives the same value from the click handler.
     */
    private void loadMoreData(String mid, String categoryId, String password) {
        progressDialog.show();
        String[] values = new String[]{mid, categoryName};

        String signature = Common.signatureGeneration(password, values);

        AddCategoryRequest addCategoryRequest = new AddCategoryRequest();
        addCategoryRequest.setMid(mid);
        addCategoryRequest.setCategoryName(categoryName);
        addCategoryRequest.setDescriptionName(categoryDesc);
        // The id of the parent category chosen in the spinner.
        addCategoryRequest.setId(categoryId);
        addCategoryRequest.setOrginalFileName(imageName);
        addCategoryRequest.setProductFileImage(encodedImage);
        addCategoryRequest.setSlug("");
        addCategoryRequest.setSignature(signature);

        Call<AddCategoryResponse> registrationRequestCall = AllApiCall.addProductCategory(getActivity(), addCategoryRequest);

        // enqueue runs the call off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so the UI can be touched here.
        registrationRequestCall.enqueue(new Callback<AddCategoryResponse>() {
            @Override
            public void onResponse(Call<AddCategoryResponse> call, Response<AddCategoryResponse> response) {
                AddCategoryResponse addCategoryResponse = response.body();
                // Retrofit leaves body() null for non-2xx HTTP codes, so those fall into the
                // generic error toast below.
                if (addCategoryResponse != null) {
                    progressDialog.dismiss();
                    // The fragment may have been detached while the request ran; stopping here
                    // avoids using a null activity for the toast and navigation.
                    if (getActivity() == null) {
                        return;
                    }
                    int status = response.body().getStatus();
                    String message = response.body().getMessage();

                    // 200 means created: show the server message and move to the category list.
                    // 103 or 401 means the session expired. Any other status just shows the server
                    // message.
                    if (status == 200) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_CategoryListFragment);
                    } else {
                        if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {
                            progressDialog.dismiss();
                            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage(R.string.session_timeout_please_login_again);
                            // The application context is used because the fragment may be gone by
                            // the time the user taps OK.
                            builder.setPositiveButton("Ok", (dialog, which) -> {
                                Common.logout(GetePayApplication.getAppContext());
                            });
                            builder.setCancelable(false);
                            builder.show();

                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddCategoryResponse> call, Throwable t) {
                // Called for connection or conversion failures. Dismissing the dialog here is what
                // unblocks the screen.
                progressDialog.dismiss();
                System.out.println("result negative");
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.getCause();
                t.getStackTrace();
            }
        });

    }


    /**
     * Checks name, then description, then image, and stops at the first failure, so only one
     * problem is reported per tap. For example, name "Shoes" with an empty description marks
     * desText and returns false. The image check passes only once Glide has put the cropped image
     * into imageView.
     */
    boolean validate() {
        if (nameText.getText().toString().equals("")) {
            nameText.setError("Enter category name please");
            nameText.requestFocus();
            return false;
        } else if (desText.getText().toString().equals("")) {
            desText.setError("Enter description please");
            desText.requestFocus();
            return false;
        } else if (imageView.getDrawable() == null) {
            Toast.makeText(getActivity(), "please upload image", Toast.LENGTH_SHORT).show();
            uploadImage.requestFocus();
            return false;
        } else {
            return true;
        }


    }

    /**
     * The runtime check applies only from API 23 up to API 32. Both permissions must already be
     * granted for the picker to open directly; otherwise both are requested.
     */
    private void checkIfAlreadyhavePermission() {
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            int result = ContextCompat.checkSelfPermission(getActivity(), READ_EXTERNAL_STORAGE);
            int result1 = ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE);
            if (result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED) {
                imagePicker();
            } else {
                requestForSpecificPermission();
            }
        } else {
            // pre 23 needs no runtime permissions, and 13 and later never grant these two
            imagePicker();
        }
    }

    /**
     * Request code 101. Because the activity overload is used, the result is delivered to the
     * hosting activity's permission callback.
     */
    private void requestForSpecificPermission() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, 101);

    }


    /**
     * Passing the fragment to start() sends the crop result to this fragment's onActivityResult
     * with CROP_IMAGE_ACTIVITY_REQUEST_CODE. Guidelines ON draws a grid over the crop area.
     */
    void imagePicker() {

        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(requireActivity(), this);
    }

    /**
     * Posts an image on its own, signed over Common.MID with Common.PASSWORD rather than the
     * preference values. It dismisses the shared progress dialog in every callback branch and
     * reports the outcome with a toast.
     */
    private void uploadImage(String encodedImage) {
        String[] values = new String[]{Common.MID};//for signature Generate Key
        String signature = Common.signatureGeneration(Common.PASSWORD, values);

        UploadImageRequest uploadImageRequest = new UploadImageRequest();
        uploadImageRequest.setMid(Common.MID);
        uploadImageRequest.setProductFileImage(encodedImage);
        uploadImageRequest.setOrginalFileName(imageName);
        uploadImageRequest.setSignature(signature);

        Call<UploadImageResponse> registrationRequestCall = AllApiCall.uploadImage(getActivity(), uploadImageRequest);

        registrationRequestCall.enqueue(new Callback<UploadImageResponse>() {
            @Override
            public void onResponse(Call<UploadImageResponse> call, Response<UploadImageResponse> response) {
                UploadImageResponse uploadImageResponse = response.body();
                if (uploadImageResponse != null) {
                    progressDialog.dismiss();
                    int status = response.body().getStatus();
                    String message = response.body().getMessage();

                    if (status == 200) {
                        Toast.makeText(getActivity(), "Added successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "no data add", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "resopnse is null", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UploadImageResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("result negative");
                Toast.makeText(getContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.getCause();
                t.getStackTrace();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only crop results are handled here; any other request code gets the default handling
        // from super.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            try {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    // The name of the file behind the cropped uri is sent as the original file
                    // name with the category.
                    uri = result.getUri();

                    file = new File(uri.getPath());
                    imageName = file.getName();


                    String u = String.valueOf(uri);

                    // Glide loads asynchronously, so imageView gets its drawable shortly after
                    // this call; validate depends on that drawable.
                    Glide.with(getActivity()).load(uri).into(imageView);


                    // The image is decoded in full and recompressed as JPEG at quality 40 whatever
                    // its source format. Flag 0 is Base64.DEFAULT, which wraps the output with
                    // newline characters.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 40, byteArrayOutputStream);

                    byte[] byte_arr = byteArrayOutputStream.toByteArray();
                    encodedImage = Base64.encodeToString(byte_arr, 0);

                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception R = result.getError();
                }
            } catch (Exception e) {
                Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Loads the parent categories for the spinner. It is signed over mid alone and runs once, from
     * onCreateView.
     */
    private void getCategory() {
        progressDialog.show();
        String[] values = new String[]{mid};//for signature Generate Key
        String signature = Common.signatureGeneration(password, values);

        CategoryRequest categoryRequest = new CategoryRequest();

        categoryRequest.setMid(mid);
        categoryRequest.setSignature(signature);


        Call<CategoryResponse> registrationRequestCall = AllApiCall.getCategoryProducts(getActivity(), categoryRequest);

        registrationRequestCall.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                CategoryResponse categoryResponse = response.body();

                if (categoryResponse != null) {
                    int status = response.body().getStatus();
                    String message = response.body().getMessage();
                    progressDialog.dismiss();
                    if (getActivity() == null) {
                        return;
                    }

                    if (status == 200) {

                        // Builds two parallel lists, names and ids at matching indexes. For
                        // example, parents {7, "Food"} and {9, "Toys"} give dataList ["Food",
                        // "Toys"] and orderid ["7", "9"], so picking "Toys" sets categoryId to
                        // "9".
                        if (categoryResponse.getParentCategoryList() != null) {

                            ArrayList<String> dataList;
                            orderid = new ArrayList<>();
                            dataList = new ArrayList<>();

                            for (Category category : categoryResponse.getParentCategoryList()) {
                                dataList.add(category.getCatgeoryName());
                                orderid.add(String.valueOf(category.getId()));

                            }
                            getCategoryListSpinner(dataList, orderid);

                        } else {

                            // A 200 status with no parent list shows the server message and leaves
                            // the spinner empty, so no parent id is ever chosen.
                            progressDialog.dismiss();
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // The same session-timeout handling as in loadMoreData: a non-cancellable
                        // dialog whose OK button logs out.
                        if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {
                            progressDialog.dismiss();
                            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage(R.string.session_timeout_please_login_again);
                            builder.setPositiveButton("Ok", (dialog, which) -> {
                                Common.logout(GetePayApplication.getAppContext());
                            });
                            builder.setCancelable(false);
                            builder.show();

                        } else {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                // On failure the spinner stays unfilled, but the dialog is still dismissed so the
                // form can be used.
                progressDialog.dismiss();
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Binds the labels to the spinner and keeps categoryId in step with the selection. The two
     * lists must have the same length and order, because the selected position indexes directly
     * into orderid1. Once the adapter is set, the spinner reports its first selection, so
     * categoryId normally takes the first parent's id without any user action.
     */
    public void getCategoryListSpinner(ArrayList<String> list, ArrayList<String> orderid1) {
        spinner_order_id.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String text = adapterView.getItemAtPosition(i).toString();
                categoryId = orderid1.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // getContext is used here because this method is only called from the category callback
        // after it has checked that the fragment is still attached.
        ArrayAdapter<String> res = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, list);
        res.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        spinner_order_id.setAdapter(res);

    }

}
