/*
 * Lets a merchant view and edit the store's contact details and slider images. onCreateView wires
 * the views and starts getStoreDetails, which fetches phone, email, address and the slider list,
 * then fills three text fields and a horizontal RecyclerView. Swipe refresh and each successful
 * slider upload call it again. Saving contact details runs validate and then updateContactDetails,
 * which navigates to navigation_ManageStoreFragment on success. Picking an image goes through a
 * camera-or-gallery dialog and a permission check to onActivityResult; the codes stored beforehand
 * in galleryCode1/camCode1 decide whether the image becomes a new slide (3001/3002) or replaces
 * the tapped slide (2001/2002, using sliderID).
 */
package wellefen.com.merchant.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import wellefen.com.merchant.Adapters.StoreSliderAdapter2;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.StoreDetailsModel.SliderData;
import wellefen.com.merchant.Models.StoreDetailsModel.StoreDetailsRequest;
import wellefen.com.merchant.Models.StoreDetailsModel.StoreDetailsResponse;
import wellefen.com.merchant.Models.StoreDetailsModel.StoreQrList;
import wellefen.com.merchant.Models.StoreDetailsModel.UpdateStoreDetails.ContactUsReq;
import wellefen.com.merchant.Models.StoreDetailsModel.UpdateStoreDetails.UpdateStoreContactRequest;
import wellefen.com.merchant.Models.StoreDetailsModel.UpdateStoreDetails.UpdateStoreContactResponse;
import wellefen.com.merchant.Models.StoreDetailsModel.UpdateStoreSlider.UpdateSliderRequest;
import wellefen.com.merchant.Models.StoreDetailsModel.UpdateStoreSlider.UpdateSliderResponse;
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

/**
 * Implements the adapter's click callback so a tap on a slide reaches itemClick, which starts the
 * replace flow for that slide.
 */
public class ManageStoreUpdateFragment extends Fragment implements StoreSliderAdapter2.OnItemClick {
    SwipeRefreshLayout refresh;

    private LinearLayout uploadStroreQR;
    private CardView shareStore, storeQRcode;
    private FloatingActionButton editStoreDetails;
    private ViewPager mViewPager;
    /**
     * Permission request code, used by checkAndRequestPermissions and matched in
     * onRequestPermissionsResult; it is separate from the activity-result codes 1001 to 3002 used
     * for image picks.
     */
    public static final int REQUEST_CODE = 2022;
    private File file;
    /**
     * Hold the latest picked image's encoded text and file name. addSliderImage and
     * uploadSliderImage read imageNameSlider from this field, so onActivityResult must set it
     * before calling either of them.
     */
    private String encodedImageSlider, imageNameSlider;
    private RecyclerView recycStoreSlider;
    private TextView mobileNo_store, email_store, address_store, store_name;
    private Spinner storeSlider_spinner;

    /**
     * Sent as the title array in every store-details request.
     */
    private String[] titleList = {"email", "phone", "address"};

    private int[] sliderImageId = new int[]{
            R.drawable.store1, R.drawable.store2, R.drawable.store3
    };

    private StoreDetailsResponse storeDetailsResponse;

    /**
     * The single list instance handed to the slider adapter. getStoreDetails clears and refills it
     * in place, and itemClick looks up slide ids in it by adapter position.
     */
    private ArrayList<SliderData> sliderListStore;
    /**
     * Reused on every save: it is cleared and then refilled with exactly three entries.
     */
    private ArrayList<ContactUsReq> contactUsList;

    private ProgressDialog progressDialog;
    private SharedPreferences sharedpreferences;

    private Button submitEdit, addNewSliderBTN;
    /**
     * phone, email and address keep the last non-empty values parsed from a details response.
     */
    private String phone, email, address, shopUrl, tableName, qrCodePath;
    private ArrayList<StoreQrList> qrListStore;

    /**
     * galleryCode1/camCode1 are the result codes of the current pick flow, kept in fields so
     * onRequestPermissionsResult can reopen the chooser with the same pair. sliderID names the
     * slide that the 2001/2002 flow replaces.
     */
    private int galleryCode1, camCode1, pos1, sliderID;
    private File fileSlider;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_manage_store_update, container, false);
        Log.e("File Running ==>", "" + getClass());

        refresh = view.findViewById(R.id.refresh);

        uploadStroreQR = (LinearLayout) view.findViewById(R.id.uploadStroreQR);
        shareStore = (CardView) view.findViewById(R.id.shareStoreCV);
        storeQRcode = (CardView) view.findViewById(R.id.storeQRcodeCV);

        mobileNo_store = (TextView) view.findViewById(R.id.mobileNo_storeTV);
        email_store = (TextView) view.findViewById(R.id.email_storeTV);
        address_store = (TextView) view.findViewById(R.id.address_storeTV);

        editStoreDetails = (FloatingActionButton) view.findViewById(R.id.editStoreDetails);
        submitEdit = (Button) view.findViewById(R.id.submit_storeEditBTN);
        addNewSliderBTN = view.findViewById(R.id.addNewSliderBTN);

        recycStoreSlider = (RecyclerView) view.findViewById(R.id.recycStoreSlider);
        // Horizontal orientation makes the slides scroll sideways.
        LinearLayoutManager HorizontalLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recycStoreSlider.setLayoutManager(HorizontalLayout);

        // One progress dialog is shared by every network call. Because it is not cancelable, the
        // user waits until a callback dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.loading));
        progressDialog.setCancelable(false);
        contactUsList = new ArrayList<>();

        sliderListStore = new ArrayList<>();

        // Initial load; the callback fills the fields and slider once the response arrives.
        getStoreDetails();

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // getStoreDetails only enqueues the call, so the refresh indicator is cleared
                // right away. The progress dialog then marks the load until the response arrives.
                refresh.setRefreshing(true);
                getStoreDetails();
                refresh.setRefreshing(false);
            }
        });

        addNewSliderBTN.setOnClickListener(v -> {
            addNewSliderImage();
        });

        submitEdit.setOnClickListener(v -> {
            // Trimming makes whitespace-only input count as empty in validate.
            String mobile = mobileNo_store.getText().toString().trim();
            String emailId = email_store.getText().toString().trim();
            String storeAddress = address_store.getText().toString().trim();

            if (validate(mobile, emailId, storeAddress)) {
                updateContactDetails(mobile, emailId, storeAddress);
            }
        });

        uploadStroreQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tile sets its own code pair before opening the chooser, because both the
                // dialog and a later permission callback pass these fields to
                // startActivityForResult.
                galleryCode1 = 1001;
                camCode1 = 1002;
                selectImageSlider(camCode1, galleryCode1);
            }
        });

        return view;
    }


    /**
     * The codes 3001 (gallery) and 3002 (camera) route the result to addSliderImage, which creates
     * a new slide without a slide id.
     */
    private void addNewSliderImage() {
        galleryCode1 = 3001;
        camCode1 = 3002;
        selectImageSlider(camCode1, galleryCode1);
    }

    /**
     * Shows the dialog, signs MID1 with password1 and asks for page "1" of the details for
     * titleList. A status of 200 refills sliderListStore, sets the three text fields and rebuilds
     * the slider adapter. Every outcome closes the dialog. A network failure also rebuilds the
     * adapter from the list as it already stands and shows a toast.
     */
    public void getStoreDetails() {
        progressDialog.show();
        String[] me = new String[]{Common.MID1};
        String signature = Common.signatureGeneration(Common.password1, me);

        StoreDetailsRequest storeDetailsRequest = new StoreDetailsRequest();
        storeDetailsRequest.setPageNo("1");
        storeDetailsRequest.setMid(Common.MID1);
        storeDetailsRequest.setSignature(signature);
        storeDetailsRequest.setTitle(titleList);

        Call<StoreDetailsResponse> storeResponseCall = AllApiCall.getStoreDetails(getActivity(), storeDetailsRequest);
        storeResponseCall.enqueue(new Callback<StoreDetailsResponse>() {
            @Override
            public void onResponse(Call<StoreDetailsResponse> call, retrofit2.Response<StoreDetailsResponse> response) {
                // Only a body with status 200 changes the screen. A different status or an empty
                // body just closes the dialog and leaves the earlier fields and slides in place.
                if (response != null && response.body() != null) {
                    StoreDetailsResponse storeDetailsResponse = response.body();
                    // The status is compared as text: String.valueOf turns a numeric 200 into
                    // "200" for the equals check.
                    String status = String.valueOf(response.body().getStatus());
                    String msg = storeDetailsResponse.getMessage();
                    if (status.equals("200")) {
                        // Clearing and adding in place keeps the same list object that the adapter
                        // and itemClick hold.
                        sliderListStore.clear();
                        sliderListStore.addAll(storeDetailsResponse.getSliderListStore());

                        // Each field is assigned only when the response carries a non-empty value,
                        // so a value from an earlier load survives a later response that omits it.
                        // Html.fromHtml turns markup and entities into plain text; for example,
                        // "a&amp;b" becomes "a&b".
                        if (storeDetailsResponse.getPhone() != null && !storeDetailsResponse.getPhone().isEmpty()) {
                            phone = Html.fromHtml(storeDetailsResponse.getPhone()).toString();
                        }
                        if (storeDetailsResponse.getEmail() != null && !storeDetailsResponse.getEmail().isEmpty()) {
                            email = Html.fromHtml(storeDetailsResponse.getEmail()).toString();
                        }

                        if (storeDetailsResponse.getAddress() != null && !storeDetailsResponse.getAddress().isEmpty()) {
                            address = Html.fromHtml(storeDetailsResponse.getAddress()).toString();
                        }

                        // A missing value leaves its field empty, so validate asks for it.
                        if (phone != null && !phone.isEmpty()) {
                            mobileNo_store.setText(phone);
                        } else {
                            mobileNo_store.setText("");
                        }

                        if (email != null && !email.isEmpty()) {
                            email_store.setText(email);
                        } else {
                            email_store.setText("");
                        }

                        if (address != null && !address.isEmpty()) {
                            address_store.setText(address);
                        } else {
                            address_store.setText("");
                        }

                        Log.e("Slider Store list size1", "" + sliderListStore.size());
                        // Runs after the fields are set, so it builds a new adapter from the
                        // refilled list.
                        loadSliderImage(sliderListStore);

                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<StoreDetailsResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();
                // Re-shows whatever slides the list already holds, which is none before the first
                // successful load.
                loadSliderImage(sliderListStore);
                Common.showToast(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you));
            }
        });

    }


    /**
     * Sends the three values as ContactUsReq entries, each marked "publish", in the order Email,
     * Phone, Address, and signs them like the read. Status 200 shows a toast and navigates away.
     * Any other status shows the server's message, and a network failure shows a generic toast.
     */
    private void updateContactDetails(String phone, String email, String address) {
        progressDialog.show();

        contactUsList.clear();
        contactUsList.add(new ContactUsReq("publish", "Email", email));
        contactUsList.add(new ContactUsReq("publish", "Phone", phone));
        contactUsList.add(new ContactUsReq("publish", "Address", address));

        String[] me = new String[]{Common.MID1};
        String signature = Common.signatureGeneration(Common.password1, me);
        UpdateStoreContactRequest updateStoreContactRequest = new UpdateStoreContactRequest();
        updateStoreContactRequest.setMid(Common.MID1);
        updateStoreContactRequest.setSignature(signature);
        updateStoreContactRequest.setCotactUsReq(contactUsList);

        Call<UpdateStoreContactResponse> storeUpdateCall = AllApiCall.updateStoreContactUs(getActivity(), updateStoreContactRequest);
        storeUpdateCall.enqueue(new Callback<UpdateStoreContactResponse>() {
            @Override
            public void onResponse(Call<UpdateStoreContactResponse> call, retrofit2.Response<UpdateStoreContactResponse> response) {
                if (response != null && response.body() != null) {
                    UpdateStoreContactResponse updateStoreResponse = response.body();
                    String status = String.valueOf(response.body().getStatus());
                    String msg = updateStoreResponse.getMessage();
                    if (status.equals("200")) {
                        Common.showToast(GetePayApplication.getAppContext(), "Contact details updated successfully!");
                        progressDialog.dismiss();
                        // The callback can arrive after the fragment has been detached, when
                        // getActivity returns null, so it returns before looking up the
                        // NavController.
                        if (getActivity() == null) {
                            return;
                        }

                        NavController navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
                        navController.navigate(R.id.navigation_ManageStoreFragment);
                    } else {
                        progressDialog.dismiss();
                        Common.showToast(GetePayApplication.getAppContext(), msg);      //API response failed
                    }
                } else {
                    progressDialog.dismiss();     //Null response
                }
            }

            @Override
            public void onFailure(Call<UpdateStoreContactResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();
                Common.showToast(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you));
            }
        });

    }


    /**
     * Checks phone, then email, then address, and stops at the first empty one. Only that view
     * gets an error, a hint and focus, so at most one error appears per tap. Only emptiness is
     * tested, not format. Example: a filled phone with an empty email flags email, and address is
     * never checked.
     */
    boolean validate(String mobile, String email, String address) {

        if (mobile.isEmpty()) {
            mobileNo_store.setError("Please enter contact number");
            mobileNo_store.setHint("Please enter contact number for your store");
            mobileNo_store.requestFocus();
            return false;
        } else if (email.isEmpty()) {
            email_store.setError("Please enter email id");
            email_store.setHint("Please enter email id for your store");
            email_store.requestFocus();
            return false;
        } else if (address.isEmpty()) {
            address_store.setError("Please enter address");
            address_store.setHint("Please enter address of your store");
            address_store.requestFocus();
            return false;
        } else {
            return true;
        }

    }

    StoreSliderAdapter2 adapter2;

    /**
     * Builds a new adapter on every call instead of notifying the old one. The cache size is set
     * to the list size, so up to that many off-screen item views are retained. Registering this
     * fragment as the click handler is what routes taps to itemClick.
     */
    private void loadSliderImage(ArrayList<SliderData> sliderList) {
        Log.e("Slider store list size2", "" + sliderList.size());
        adapter2 = new StoreSliderAdapter2(GetePayApplication.getAppContext(), sliderList);
        recycStoreSlider.setAdapter(adapter2);
        recycStoreSlider.setItemViewCacheSize(sliderList.size());
        adapter2.setOnItemClick(this);
        adapter2.notifyDataSetChanged();

        Common.sliderImageEnable(recycStoreSlider, adapter2);
    }


    /**
     * Shows a cancelable dialog with camera and gallery choices. Each choice first calls
     * checkAndRequestPermissions. If anything is missing, the dialog stays open while the system
     * prompt appears. The intent starts and the dialog closes only when the permissions are
     * already granted.
     */
    private void selectImageSlider(int camCODE, int galleryCODE) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getLayoutInflater().inflate(R.layout.dialog_capture_image_layout, null);
        builder.setCancelable(true);
        builder.setView(view);
        LinearLayout LV_Camera = (LinearLayout) view.findViewById(R.id.LL_Camera);
        LinearLayout LV_FilesGallery = (LinearLayout) view.findViewById(R.id.LL_FilesGallery);
        final AlertDialog alertDialogPicture = builder.create();
        alertDialogPicture.show();
        LV_Camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAndRequestPermissions(getActivity())) {
                    takePicFromCamSlider(camCODE);
                    alertDialogPicture.dismiss();
                }
            }
        });
        LV_FilesGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAndRequestPermissions(getActivity())) {
                    takePicFromFilesGallerySlider(galleryCODE);
                    alertDialogPicture.dismiss();
                }
            }
        });

    }


    private void takePicFromFilesGallerySlider(int galleryCODE) {
        Intent pickPhoto;
        try {
            pickPhoto = new Intent(Intent.ACTION_PICK);
            pickPhoto.setType("image/*");
            startActivityForResult(pickPhoto, galleryCODE);
        } catch (Exception e) {
            Toast.makeText(getActivity(), e + " @ takePicFromCam", Toast.LENGTH_SHORT).show();
            Log.e("Tag takePicFromCam", e.getMessage());
        }
    }


    /**
     * If no app can handle image capture, resolveActivity returns null and nothing starts, with no
     * message. Since no output URI is set, the result carries only a small bitmap in the "data"
     * extra.
     */
    private void takePicFromCamSlider(int camCode) {
        Intent takePicture;
        try {
            takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePicture.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivityForResult(takePicture, camCode);
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), e + " @ takePicFromCam", Toast.LENGTH_SHORT).show();
            Log.e("Tag takePicFromCam", e.getMessage());
        }
    }

    /**
     * Returns true only when camera, and below Android 13 (which never grants them) read and write
     * storage, are all granted; otherwise it asks for the missing ones under REQUEST_CODE and
     * returns false.
     */
    public static boolean checkAndRequestPermissions(final Activity context) {
        // All three permissions are checked up front and only the missing ones are collected, so a
        // single prompt asks for all of them.
        int WExstorePermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int RdExstorePermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        int cameraPermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        // Storage permissions are only requested below API level 33 (TIRAMISU); from that level
        // on, only the camera can be missing.
        if (WExstorePermission != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (RdExstorePermission != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // Example: on API 30 with camera granted and read storage missing, only
        // READ_EXTERNAL_STORAGE is requested and the method returns false.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(context, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_CODE);
            return false;
        }

        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), "It Requires Access to Camara.", Toast.LENGTH_SHORT).show();
            } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                Toast.makeText(getContext(), "It Requires Access to Your Storage.", Toast.LENGTH_SHORT).show();
            } else {
                selectImageSlider(camCode1, galleryCode1);
            }
        }
    }

    // Image Upload
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes by request code. 3002 (camera) and 3001 (gallery) go to addSliderImage; 2002
        // (camera) and 2001 (gallery) go to uploadSliderImage for sliderID. Any other code, or a
        // result other than RESULT_OK, does nothing. An exception inside a branch is logged, and
        // no request is sent.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 3002) {     //when User select image from Camera
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The camera result carries only the bitmap in the "data" extra, which is
                        // read here.
                        Bitmap captureImage = (Bitmap) data.getExtras().get("data");
                        encodedImageSlider = ImageUtil.encodeImage64(captureImage);
                        Log.e("encodedImg ", encodedImageSlider);
                        // The decoded value is not kept; only the encoded string is sent.
                        ImageUtil.decodeImage64(encodedImageSlider);
                        // insertImage saves the bitmap to the device's image store and returns its
                        // content URI as a string. The slide name is the last path segment of that
                        // URI, so ".../images/media/42" gives "42", which is sent as "42.png". A
                        // null return makes Uri.parse throw, and the catch then skips the upload.
                        Uri tempUri = Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), captureImage, "IMG_" + Calendar.getInstance().getTime(), null));
                        fileSlider = new File(tempUri.getPath());
                        imageNameSlider = fileSlider.getName();

                        addSliderImage(encodedImageSlider);
                    } catch (Exception c) {
                        Log.e("StoreSliderImageUpload", " Exception: Camera Image upload:  " + c.getMessage());
                    }
                }
            } else if (requestCode == 3001) {     //When User select image from Gallery
                if (resultCode == Activity.RESULT_OK) {
                    Uri returnUri = data.getData();
                    try {
                        // The full image is loaded from the returned content URI.
                        Bitmap imageBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), returnUri);
                        encodedImageSlider = ImageUtil.encodeImage64(imageBitmap);
                        ImageUtil.decodeImage64(encodedImageSlider);
                        // The name comes from the last segment of the picked URI's path, the same
                        // rule as for the camera. A path ending in "/media/57" gives "57".
                        fileSlider = new File(returnUri.getPath());
                        imageNameSlider = fileSlider.getName();

                        Log.e("encodedImg ", encodedImageSlider);


                        addSliderImage(encodedImageSlider);
                    } catch (Exception g) {
                        Log.e("StoreSliderImageUpload", " Exception: Gallery Image upload:  " + g.getMessage());
                    }
                }
            } else if (requestCode == 2002) {     //when User select image from Camera
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // Same camera handling as the 3002 branch, but the result goes to
                        // uploadSliderImage so the image replaces slide sliderID.
                        Bitmap captureImage = (Bitmap) data.getExtras().get("data");
                        encodedImageSlider = ImageUtil.encodeImage64(captureImage);
                        Log.e("encodedImg ", encodedImageSlider);
                        ImageUtil.decodeImage64(encodedImageSlider);
                        Uri tempUri = Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), captureImage, "IMG_" + Calendar.getInstance().getTime(), null));
                        fileSlider = new File(tempUri.getPath());
                        imageNameSlider = fileSlider.getName();

                        uploadSliderImage(encodedImageSlider);
                    } catch (Exception c) {
                        Log.e("StoreSliderImageUpload", " Exception: Camera Image upload:  " + c.getMessage());
                    }
                }
            } else if (requestCode == 2001) {     //When User select image from Gallery
                if (resultCode == Activity.RESULT_OK) {
                    Uri returnUri = data.getData();
                    try {
                        // Same gallery handling as the 3001 branch, but the image replaces slide
                        // sliderID instead of being added.
                        Bitmap imageBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), returnUri);
                        encodedImageSlider = ImageUtil.encodeImage64(imageBitmap);
                        ImageUtil.decodeImage64(encodedImageSlider);

                        fileSlider = new File(returnUri.getPath());
                        imageNameSlider = fileSlider.getName();

                        Log.e("encodedImg ", encodedImageSlider);


                        uploadSliderImage(encodedImageSlider);
                    } catch (Exception g) {
                        Log.e("StoreSliderImageUpload", " Exception: Gallery Image upload:  " + g.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the encoded image with no slide id and an empty categories id. The file name is
     * imageNameSlider plus ".png", whatever the source format. The dialog closes on any body.
     * Status 200 reloads the details, and getStoreDetails shows the dialog again.
     */
    private void addSliderImage(String encodedImage) {
        progressDialog.show();

        String[] me = new String[]{Common.MID1};
        String signature = Common.signatureGeneration(Common.password1, me);
        UpdateSliderRequest updateSliderRequest = new UpdateSliderRequest();
        updateSliderRequest.setSignature(signature);
        updateSliderRequest.setCategoriesId("");
        updateSliderRequest.setMid(Common.MID1);
        updateSliderRequest.setProductFileImage(encodedImage);
        updateSliderRequest.setOrginalFileName(imageNameSlider + ".png");

        Call<UpdateSliderResponse> responseCall = AllApiCall.addSlideImage(getActivity(), updateSliderRequest);

        responseCall.enqueue(new Callback<UpdateSliderResponse>() {
            @Override
            public void onResponse(@NonNull Call<UpdateSliderResponse> call, @NonNull retrofit2.Response<UpdateSliderResponse> response) {
                if (response.body() != null) {
                    progressDialog.dismiss();
                    int status = response.body().getStatus();
                    String message = response.body().getMessage();
                    // Status is an int here, unlike the string comparison in getStoreDetails. A
                    // non-200 status shows a fixed toast rather than the server message.
                    if (status == 200) {
                        getStoreDetails();
                        Toast.makeText(GetePayApplication.getAppContext(), "Slider Added successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(GetePayApplication.getAppContext(), "no data add", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(GetePayApplication.getAppContext(), "resopnse is null", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<UpdateSliderResponse> call, Throwable t) {
                Log.e("uploadSliderImage", "FAILED");
                progressDialog.dismiss();
                System.out.println("result negative");
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.getCause();
                t.getStackTrace();

            }
        });
    }


    /**
     * Same request as addSliderImage plus sliderID as text, sent to a different endpoint so the
     * server updates that slide. sliderID must be set by itemClick before the pick.
     */
    private void uploadSliderImage(String encodedImage) {
        progressDialog.show();

        String[] me = new String[]{Common.MID1};
        String signature = Common.signatureGeneration(Common.password1, me);
        UpdateSliderRequest updateSliderRequest = new UpdateSliderRequest();
        updateSliderRequest.setSlideId(String.valueOf(sliderID));
        updateSliderRequest.setSignature(signature);
        updateSliderRequest.setCategoriesId("");
        updateSliderRequest.setMid(Common.MID1);
        updateSliderRequest.setProductFileImage(encodedImage);
        updateSliderRequest.setOrginalFileName(imageNameSlider + ".png");

        Call<UpdateSliderResponse> responseCall = AllApiCall.uploadSliderImage(getActivity(), updateSliderRequest);

        responseCall.enqueue(new Callback<UpdateSliderResponse>() {
            @Override
            public void onResponse(@NonNull Call<UpdateSliderResponse> call, @NonNull retrofit2.Response<UpdateSliderResponse> response) {
                if (response.body() != null) {
                    progressDialog.dismiss();
                    int status = response.body().getStatus();
                    String message = response.body().getMessage();
                    if (status == 200) {
                        getStoreDetails();
                        Toast.makeText(GetePayApplication.getAppContext(), "Slider updated successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(GetePayApplication.getAppContext(), "no data add", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(GetePayApplication.getAppContext(), "resopnse is null", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<UpdateSliderResponse> call, Throwable t) {
                Log.e("uploadSliderImage", "FAILED");
                progressDialog.dismiss();
                System.out.println("result negative");
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.getCause();
                t.getStackTrace();
            }
        });
    }


    @Override
    public void itemClick(int position) {
        pos1 = position;
        galleryCode1 = 2001;
        camCode1 = 2002;
        if (sliderListStore != null) {
            sliderID = sliderListStore.get(position).getSlideId();
            selectImageSlider(camCode1, galleryCode1);
        } else {
            sliderID = 0;
            selectImageSlider(camCode1, galleryCode1);
        }
    }
}
