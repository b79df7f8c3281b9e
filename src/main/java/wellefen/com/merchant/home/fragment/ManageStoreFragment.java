/*
 * Shows a merchant's store screen: it fetches the store's contact details and slider images from
 * the server, puts phone, email and address into read-only fields, and cycles an image pager on a
 * timer. The store URL saved in shared preferences under "d_storeUrl" drives both the QR bitmap
 * built when the view is created and the link offered by the share card. loadSliderImage creates
 * the slide Timer once the details call returns or fails, and onDestroyView cancels it. Each timer
 * tick moves to the UI thread before touching the pager.
 */
package wellefen.com.merchant.home.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidmads.library.qrgenearator.QRGEncoder;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.zxing.WriterException;

import wellefen.com.merchant.Adapters.StoreSliderAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.StoreDetailsModel.SliderData;
import wellefen.com.merchant.Models.StoreDetailsModel.StoreDetailsRequest;
import wellefen.com.merchant.Models.StoreDetailsModel.StoreDetailsResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManageStoreFragment extends Fragment {
    StoreDetailsResponse storeDetailsResponse1;
    private ArrayList<SliderData> sliderListStore;
    private Bitmap storeQRbitmap;
    FloatingActionButton editStoreDetails;
    /**
     * Sent as the request's title array so the server returns these three contact fields.
     */
    private String[] titleList = {"email", "phone", "address"};
    private ViewPager mViewPager;
    /**
     * Only the length of this array is used: it bounds the pager's wrap when the slider list is
     * null or empty.
     */
    private int[] sliderImageId = { R.drawable.store1, R.drawable.store2, R.drawable.store3};
    private CardView manageStoreCV, shareStore, storeQRcode;
    /**
     * phone, email and address keep the HTML-stripped values from the last successful response; a
     * later response that lacks one of them leaves the earlier value in place.
     */
    private String qrCodePath, shopUrl, qrCodeStore, phone, email, address;
    private SharedPreferences sharedpreferences;
    private ProgressDialog progressDialog;
    private QRGEncoder qrgEncoder;
    private TextView mobileNo_store, email_store, address_store, store_name;
    private Button submitEdit;
    private Spinner storeQR_spinner;
    private String tableName;
    private Timer timerStore;
    public 	 ManageStoreFragment(){}

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_manage_store, container, false);
        Log.e("File Running ==>",String.valueOf(getClass())+"");

        mViewPager = view.findViewById(R.id.viewPager_Slider);
        shareStore = view.findViewById(R.id.shareStoreCV);
        manageStoreCV = view.findViewById(R.id.manageStoreCV);
        storeQRcode = view.findViewById(R.id.storeQRcodeCV);

        mobileNo_store = view.findViewById(R.id.mobileNo_storeTV);
        email_store = view.findViewById(R.id.email_storeTV);
        address_store = view.findViewById(R.id.address_storeTV);

        editStoreDetails = view.findViewById(R.id.editStoreDetails);
        submitEdit = view.findViewById(R.id.submit_storeEditBTN);
        // The contact fields start read-only with the submit button hidden; the submit listener
        // puts the screen back into this same state.
        mobileNo_store.setEnabled(false);
        email_store.setEnabled(false);
        address_store.setEnabled(false);
        submitEdit.setVisibility(View.GONE);

        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.loading));
        progressDialog.setCancelable(false);
        sliderListStore = new ArrayList<>();
        // getStoreDetails shows progressDialog at once, so the dialog must be built above before
        // this call.
        getStoreDetails();

        shopUrl = sharedpreferences.getString("d_storeUrl", "");

        // With no saved URL, storeQRbitmap stays null and the QR dialog falls back to the noimage
        // drawable.
        if (shopUrl != null && !shopUrl.isEmpty()) {
            generateQRcode(shopUrl);
        } else {
            Common.showSnackBar(view, "Please enable store from dashboard");

        }

        editStoreDetails.setOnClickListener(v -> {

            Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                    .navigate(R.id.navigation_ManageStoreUpdateFragment);

        });


        // Only locks the fields again and brings back the edit button; nothing is sent to the
        // server here.
        submitEdit.setOnClickListener(v -> {
            mobileNo_store.setEnabled(false);
            email_store.setEnabled(false);
            address_store.setEnabled(false);
            submitEdit.setVisibility(View.GONE);
            editStoreDetails.setVisibility(View.VISIBLE);
        });

        // The saved URL gets "/shop" appended, so a URL "abc" is shared as "abc/shop"; an empty
        // URL shares just "/shop".
        shareStore.setOnClickListener(v -> share(shopUrl + "/shop"));

        manageStoreCV.setOnClickListener(v -> {

            Bundle bundle = new Bundle();
            // The "method" = "store" argument travels with the navigation to the web service
            // destination.
            bundle.putString("method", "store");

            Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                    .navigate(R.id.navigation_web_service, bundle);

        });

        storeQRcode.setOnClickListener(v -> {

            Dialog dialog = new Dialog(getContext(),R.style.MyCustomTheme);
            // Android needs requestFeature before setContentView, so the title bar is removed
            // before the layout is set.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_qr_image);
            ImageView imageView = dialog.findViewById(R.id.qr_image);
            if (storeQRbitmap != null) {
                Glide.with(v).load(storeQRbitmap).into(imageView);
            } else {
                Glide.with(v).load(R.drawable.noimage).into(imageView);
            }
            dialog.show();
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops further ticks from moving mViewPager after the view is gone;
        // nulling the field leaves nothing for a later cancel.
        if (timerStore != null) {
            timerStore.cancel();
            timerStore = null;
        }
        super.onDestroyView();
    }

    /**
     * Builds a square QR bitmap whose side is three quarters of the smaller screen dimension. For
     * example, a 1080 x 2340 display gives 1080 * 3 / 4 = 810 px, with the multiply done before
     * the integer divide. On a WriterException the failure is only logged and storeQRbitmap keeps
     * its previous value.
     */
    private void generateQRcode(String shopUrl) {

        Display display = ((WindowManager)GetePayApplication.getAppContext()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        int smallerDimension = width < height ? width : height;
        smallerDimension = smallerDimension * 3 / 4;
        qrgEncoder = new QRGEncoder(shopUrl, null,
                "TEXT_TYPE", smallerDimension);
        try {
            storeQRbitmap = qrgEncoder.encodeAsBitmap();
        } catch (WriterException e) {
            Log.e("storeQRbitmap",e.toString());

        }
    }

    /**
     * Asks for page "1" of the store details for Common.MID1, signed with a signature built from
     * Common.password1 and the MID list. Retrofit runs the callback on the main thread, so the
     * views can be updated directly. Every path through the callback dismisses the progress
     * dialog.
     */
    public void getStoreDetails() {
        progressDialog.show();

        @SuppressLint("HardwareIds") String[] mids = {Common.MID1};
        String signature = Common.signatureGeneration(Common.password1, mids);
        StoreDetailsRequest request = new StoreDetailsRequest();
        request.setPageNo("1");
        request.setMid(Common.MID1);
        request.setSignature(signature);
        request.setTitle(titleList);


        AllApiCall.getStoreDetails(getActivity(), request).enqueue(new Callback<StoreDetailsResponse>() {


            @SuppressLint({"StaticFieldLeak", "SetTextI18n"})
            @Override
            public void onResponse(Call<StoreDetailsResponse> call, Response<StoreDetailsResponse> response) {

                if (response != null && response.body() != null) {
                    StoreDetailsResponse storeDetailsResponse = response.body();
                    @SuppressLint("StaticFieldLeak")
                    String status = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    if (status.equals("200")) {

                        storeDetailsResponse1 = response.body();
                        // The shared list is cleared and refilled in place rather than replaced,
                        // so an old slide timer that holds this list sees the new contents.
                        sliderListStore.clear();

                        sliderListStore.addAll(storeDetailsResponse.getSliderListStore());

                        if (storeDetailsResponse.getPhone() != null && !storeDetailsResponse.getPhone().isEmpty()){
                            // Html.fromHtml turns markup and entities into plain text, for example
                            // "&amp;" becomes "&".
                            phone = Html.fromHtml(storeDetailsResponse.getPhone()).toString();
                        }
                        if (storeDetailsResponse.getEmail() != null && !storeDetailsResponse.getEmail().isEmpty()){
                            email = Html.fromHtml(storeDetailsResponse.getEmail()).toString();
                        }
                        if (storeDetailsResponse.getAddress() != null && !storeDetailsResponse.getAddress().isEmpty()){
                            address = Html.fromHtml(storeDetailsResponse.getAddress()).toString();
                        }


                        if (phone != null && !phone.isEmpty()) {
                            mobileNo_store.setText(phone);
                        }else {
                            // An empty or missing value is shown as the literal text "Null".
                            mobileNo_store.setText("Null");
                        }

                        if (email != null && !email.isEmpty()) {
                            email_store.setText(email);
                        }else {
                            email_store.setText("Null");
                        }
                        if (address != null && !address.isEmpty()) {
                            address_store.setText(address);
                        }else {
                            address_store.setText("Null");
                        }

                        Log.e("Slider Store list size1", sliderListStore.size() + "");

                        // Installs a fresh adapter and restarts the slide timer for the new list.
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
            public void onFailure(@NonNull Call<StoreDetailsResponse> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                System.out.println("result negative");

                Throwable cause = t.getCause();
                StackTraceElement[] trace = t.getStackTrace();

                // The slider is still loaded on failure, using whatever the list holds. On a first
                // call the list is empty, so ticks wrap at sliderImageId's length.
                loadSliderImage(sliderListStore);

                Common.showToast(GetePayApplication.getAppContext(),GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you));
            }
        });
    }

    /**
     * Each call sets a new adapter and replaces any running Timer with a new one on its own
     * background thread. The first tick comes after 5 s, then one every 5 s.
     */
    private void loadSliderImage(ArrayList<SliderData> imageSliderList) {

        Log.e("Slider store list size2", imageSliderList.size() + "");

        StoreSliderAdapter storeSliderAdapter = new StoreSliderAdapter(getActivity(), imageSliderList);

        mViewPager.setAdapter(storeSliderAdapter);
        mViewPager.setCurrentItem(0);
        // The old timer is cancelled before a new one is made, so at most one timer moves the
        // pager.
        if (timerStore != null) {
            timerStore.cancel();
        }
        timerStore = new Timer();
        timerStore.scheduleAtFixedRate(new The_slide_timer(imageSliderList), 5000, 5000);
    }

    private void share(String sharedLink) {
        Intent sendIntent = new Intent();

        // A plain-text ACTION_SEND, wrapped in a chooser titled "Send To" so the user picks the
        // app.
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Get Your Store Link here : "+sharedLink);
        sendIntent.setType("text/plain");
        Intent shareIntent = Intent.createChooser(sendIntent, "Send To");
        getActivity().startActivity(shareIntent);
    }

    /**
     * Runs on the Timer's background thread. Each tick posts to the UI thread because the
     * ViewPager may only be changed there. A tick does nothing when the fragment has no activity.
     */
    public class The_slide_timer extends TimerTask {
        private ArrayList<SliderData> imageSliderList;

        public The_slide_timer(ArrayList<SliderData> imageSliderList) {
            this.imageSliderList = imageSliderList;
        }

        @Override
        public void run() {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (imageSliderList == null || imageSliderList.isEmpty()) {
                            // With three drawables the pager steps 0 → 1 → 2 → 0.
                            if (mViewPager.getCurrentItem() < sliderImageId.length - 1) {
                                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                            } else {
                               mViewPager.setCurrentItem(0);
                            }

                        } else {
                            // The pager is stepped once per tick, using the first list element
                            // to choose the wrap bound.
                            for (int i = 0; i < imageSliderList.size(); i++) {

                                // If the first element has an image URL, the bound is the list
                                // size: with 4 entries the pager steps 0, 1, 2, 3, 0. Otherwise
                                // the bound is that element's image ID array length.
                                if (imageSliderList.get(i).getSlideImgUrl() != null && !imageSliderList.get(i).getSlideImgUrl().isEmpty()) {
                                    if (mViewPager.getCurrentItem() < imageSliderList.size() - 1) {
                                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                                    } else {
                                        mViewPager.setCurrentItem(0);
                                    }

                                } else {
                                    if (mViewPager.getCurrentItem() < imageSliderList.get(i).getSliderImagesID().length - 1) {
                                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                                    } else {
                                        mViewPager.setCurrentItem(0);
                                    }

                                }
                                break;
                            }

                        }
                    }
                });
            }
        }
    }

}
