/*
 * Builds the merchant home dashboard. onCreateView binds the views and reads the role, merchant id
 * and signing password from the "MyPref" preferences and the app's preference helper. It sets
 * tile, KYC and update-card state from stored flags, then starts independent Retrofit calls for
 * the profile, today's transactions, occasions and today's orders, each signed through
 * Common.signatureGeneration with that password. The profile reply fills vpaIdList and qrStrings,
 * fetches the gateway iv and KEY for the first VPA, then calls checkEnableCashback and getOffers,
 * which ends in getImageSlider and loadSliderImage except on status 103 or a detached fragment.
 * The quick-invoice buttons depend on vpaIdList, qrStrings, iv and KEY, so they only act after
 * those replies have arrived. Location goes through GPS and permission checks, a fused fix cached
 * in the lat/lon preferences, and saveCurrentLocation, while many calls share one progressDialog.
 */
package wellefen.com.merchant.home.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import wellefen.com.merchant.Adapters.DashOrderAdapter;
import wellefen.com.merchant.Adapters.DashTransAdapter;
import wellefen.com.merchant.Adapters.GreetingsAdapter;
import wellefen.com.merchant.Adapters.ImgSliderAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.CheckServices.CheckServicesResponse;
import wellefen.com.merchant.Models.Dashboard.DashboardQrList;
import wellefen.com.merchant.Models.Dashboard.MerchantProfileRequest;
import wellefen.com.merchant.Models.Dashboard.MerchantProfileResponse;
import wellefen.com.merchant.Models.FetchKeys.PgFetchKeysResponse;
import wellefen.com.merchant.Models.Invoice_Generation_Request;
import wellefen.com.merchant.Models.LocationsRequest;
import wellefen.com.merchant.Models.LocationsResponse;
import wellefen.com.merchant.Models.MerchantTransactionPost;
import wellefen.com.merchant.Models.MerchantTransactionResponse;
import wellefen.com.merchant.Models.OrderListReq;
import wellefen.com.merchant.Models.OrderListResponse;
import wellefen.com.merchant.Models.OrdersItem;
import wellefen.com.merchant.Models.PgGenerateInvoice.PgGenerateInvoiceRequest;
import wellefen.com.merchant.Models.PgGenerateInvoice.PgGenerateInvoiceRequestDec;
import wellefen.com.merchant.Models.PgGenerateInvoice.PgGenerateInvoiceResponseEnc;
import wellefen.com.merchant.Models.QuickInvoiceResponse;
import wellefen.com.merchant.Models.SlideImageVoListItem;
import wellefen.com.merchant.Models.SliderImageRequest;
import wellefen.com.merchant.Models.SliderImageResponse;
import wellefen.com.merchant.Models.TxnList;
import wellefen.com.merchant.Models.cashback.CashBackItem;
import wellefen.com.merchant.Models.cashback.CashbackRequest;
import wellefen.com.merchant.Models.cashback.CashbackResponse;
import wellefen.com.merchant.Models.occasion.OccasionDetailsResponse;
import wellefen.com.merchant.Models.occasion.OccasionRequest;
import wellefen.com.merchant.Models.occasion.OccasionResponse;
import wellefen.com.merchant.Models.occasion.OccasionTemplateVoListItem;
import wellefen.com.merchant.Models.store_category.VerifyStoreRequest;
import wellefen.com.merchant.Models.store_category.VerifyStoreResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.SettlementAdminReportActivity;
import wellefen.com.merchant.SettlementReportActivity;
import wellefen.com.merchant.TransactionAdminReportActivity;
import wellefen.com.merchant.TransactionReportActivity;
import wellefen.com.merchant.Utils.AesEncryption;
import wellefen.com.merchant.Utils.AesEncryptionDecyrption;
import wellefen.com.merchant.Utils.AesEncryptionv2;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.SharePrefrancClass;
import wellefen.com.merchant.base.BaseActivity;
import wellefen.com.merchant.home.Activity.KycProfileActivity;
import wellefen.com.merchant.home.MerchantMainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All dashboard state is kept in fields because the Retrofit callbacks and click lambdas created
 * in onCreateView read it later, after their replies arrive. Most onResponse handlers return early
 * when getActivity() is null, because a reply can land after the fragment is detached and would
 * otherwise touch views or a null activity.
 */
public class DashboardFragment2 extends Fragment {
    private TextView laterAppUpdate;
    private Button appUpdateBTN;
    private CardView appUpdateCard;
    private RecyclerView recyclerView, recyclerTodayOrder;
    private ViewPager mViewPager;
    private SharedPreferences sharedpreferences;
    /**
     * mid is the merchant id exactly as stored in preferences; the gateway paths pass it through
     * AesEncryption.decrypt before sending, while the dashboard calls send it unchanged and sign
     * it with the password field.
     */
    String mid, unique_id, token, catName;
    private ConstraintLayout transactionLin, settlementLin, linkPayLin, couponLin, greetings, salesKhataLin, customerLin, employeeLin, customer_order, allServicesLin,
            subscriptionLin, userList, settlementLinV2;
    /**
     * activeMerchanrFlag is the "true"/"false" activation string that gates most tiles; it starts
     * from the "activestatus" preference and is overwritten by the profile reply. reviewStatus is
     * read only when the flag is "false" at view creation, so it stays null in every other case.
     */
    private String activeMerchanrFlag, reviewStatus, midProfile, firstTime, password, username, shopUrl, storeEnabled, roleName, typeImgSlider;
    private CardView kycCard, enableStoreCard;
    private TextView kycText, seeAllTrans, seeAllOrderTV, enableStoreTV, greetingsTV, serviceText;
    private ProgressDialog progressDialog;
    private ProgressBar progressBarOrder;
    /**
     * slideImageVoListItems collects cashback offers first and then server slider images;
     * imageSliderList is the copy actually handed to the slider adapter.
     */
    private ArrayList<SlideImageVoListItem> slideImageVoListItems, imageSliderList;
    private ArrayList<OrdersItem> todayOrdersList;
    private LinearLayout manageStoreLin, noGreetings, orderLin, nodataTrx, nodataOrder, cashbackLin, categoryLin, soundBoxLin, productLin;
    private ConstraintLayout greetingsDashCL;
    private RecyclerView greetingsImageRecycler, imgSliderRecyc;
    private ArrayList<OccasionTemplateVoListItem> occasionTemplateVoListItems;
    private Button viewAllGreetingsBTN;
    private ImageView cashbackIMG, submitInvoice;
    private EditText editName, editMobile, editAmount;

    /**
     * Counts denied location-permission results for this fragment instance; once it passes 2, the
     * app details settings screen is opened instead of only showing a toast.
     */
    int count;
    private int mSelectedIndex = 0;
    /**
     * qrStrings holds the spinner labels: index 0 is the "select VPA" hint and each later entry
     * lines up with vpaIdList one position earlier, so spinner position i maps to vpaIdList.get(i
     * - 1).
     */
    private ArrayList<String> qrStrings;
    /**
     * selectData and searchData are sent as empty filters by loadMoreData. iv and KEY stay null
     * until getEncryptionKey succeeds, and both invoice OK paths return silently while either is
     * null. vpaIDSlider holds the first VPA of the latest profile reply.
     */
    private String selectData = "", searchData = "", vpaIDSlider, iv, KEY, miDDDDDD;
    private DashTransAdapter adapter;
    private DashOrderAdapter adapterOrder;
    private List<TxnList> transactions;
    /**
     * Three bundled drawables shown by loadSliderImage in "static" mode whenever no offer or
     * server slide is available.
     */
    private int[] sliderImageId = new int[]{R.drawable.bhaikhata, R.drawable.slidertwo, R.drawable.dynamic_qr_slider};
    private Bundle bundle;
    private Criteria criteria;
    private LocationManager locationManager;
    String provider;
    /**
     * Chooses both the label on serviceText and the destination of allServicesLin; read once in
     * onCreateView from the "services" preference.
     */
    private boolean isService = false;
    private FloatingActionButton fBtnQuickInvoice;
    /**
     * Request code handed to startResolutionForResult when the location-settings check can be
     * resolved by a system dialog; the result goes to the host activity.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    String categoryId;
    /**
     * Trimmed VPA ids from the profile's QR list, in reply order; empty until the profile reply
     * arrives, and both invoice buttons do nothing after closing their dialog while it is empty.
     */
    ArrayList<String> vpaIdList;
    /**
     * Spinner selections for the two invoice flows: vpaItem for the plain-invoice path and
     * vpaItem2 for the gateway path. An empty string means the hint row is selected, and the OK
     * handler then shows a toast and stops.
     */
    String vpaItem, vpaItem2;
    private CheckBox checkBoxTC;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The order below matters: views are bound first, then preferences are read, then
        // listeners that read those fields are attached, and the network calls start last so their
        // callbacks find every view and field in place.
        View layout = inflater.inflate(R.layout.new_dashboard, container, false);
        Log.e("File Running ==>", "" + getClass());
        laterAppUpdate = layout.findViewById(R.id.laterAppUpdateTV);
        appUpdateBTN = layout.findViewById(R.id.btnUpdateApp);
        appUpdateCard = layout.findViewById(R.id.cv_UpdateCard);
        recyclerView = layout.findViewById(R.id.recyclerView);
        fBtnQuickInvoice = layout.findViewById(R.id.fBtnQuickInvoice);
        // The quick-invoice button starts hidden, so its navigation listener set further down
        // fires only if something else makes it visible.
        fBtnQuickInvoice.setVisibility(View.GONE);
        recyclerTodayOrder = layout.findViewById(R.id.recentOrderRecycler);
        greetingsImageRecycler = layout.findViewById(R.id.imageGrid);
        nodataTrx = layout.findViewById(R.id.noarticletext);
        nodataOrder = layout.findViewById(R.id.noArticleOrderLL);
        noGreetings = layout.findViewById(R.id.noGreetingsLL);
        greetingsDashCL = layout.findViewById(R.id.greetingsDashCL);
        mViewPager = layout.findViewById(R.id.viewPager_Slider);
        imgSliderRecyc = layout.findViewById(R.id.recycImgSlider);
        enableStoreTV = layout.findViewById(R.id.enableStoreText);
        enableStoreCard = layout.findViewById(R.id.enableStore);
        transactionLin = layout.findViewById(R.id.transactionLin);
        settlementLin = layout.findViewById(R.id.settlementLin);
        settlementLinV2 = layout.findViewById(R.id.settlementLin2);
        linkPayLin = layout.findViewById(R.id.linkPayLin);
        userList = layout.findViewById(R.id.userList);
        manageStoreLin = layout.findViewById(R.id.manageStoreLin);
        customer_order = layout.findViewById(R.id.customer_order);
        couponLin = layout.findViewById(R.id.couponLin);
        greetings = layout.findViewById(R.id.greetings);
        salesKhataLin = layout.findViewById(R.id.salesKhataLin);
        customerLin = layout.findViewById(R.id.customerLin);
        employeeLin = layout.findViewById(R.id.employeeLin);
        subscriptionLin = layout.findViewById(R.id.subscriptionLin);
        allServicesLin = layout.findViewById(R.id.allServicesLin);
        kycCard = layout.findViewById(R.id.kycCard);
        kycText = layout.findViewById(R.id.kycText);
        seeAllTrans = layout.findViewById(R.id.seeAllTransTV);
        seeAllOrderTV = layout.findViewById(R.id.seeAllOrderTV);
        viewAllGreetingsBTN = layout.findViewById(R.id.viewAllGreetingsBTN);
        greetingsTV = layout.findViewById(R.id.greetingsTV);
        serviceText = layout.findViewById(R.id.serviceText);

        editName = layout.findViewById(R.id.editName);
        editMobile = layout.findViewById(R.id.editMobile);
        editAmount = layout.findViewById(R.id.editAmount);
        submitInvoice = layout.findViewById(R.id.submitInvoice);

        cashbackLin = layout.findViewById(R.id.cashbackLin);
        soundBoxLin = layout.findViewById(R.id.soundBoxLin);
        productLin = layout.findViewById(R.id.productLin);
        categoryLin = layout.findViewById(R.id.categoryLin);
        orderLin = layout.findViewById(R.id.orderLin);
        cashbackIMG = layout.findViewById(R.id.cashbackIMG);

        // One non-cancelable dialog is shared by every call in this fragment. Showing it twice
        // does not stack, and the first dismiss hides it for every call still running, so any path
        // that shows it needs a matching dismiss or it blocks touches.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressBarOrder = layout.findViewById(R.id.progressBarOrder);

        qrStrings = new ArrayList<>();
        vpaIdList = new ArrayList<>();
        // Puts the hint at index 0 before the profile reply appends the VPA labels, which keeps
        // the spinner-position-minus-one mapping to vpaIdList valid.
        qrStrings.add(GetePayApplication.getAppContext().getString(R.string.select_vpa));
        transactions = new ArrayList<>();
        slideImageVoListItems = new ArrayList<>();
        // Resets the static offers list shared with CashbackScoreFragment, so getOffers on this
        // view appends only to an empty list and turns just this reply's offers into slides.
        CashbackScoreFragment.cashBackItems = new ArrayList<>();
        imageSliderList = new ArrayList<>();
        // Glide loads the bundled cashback image into the tile off the main thread.
        Glide.with(getActivity()).load(R.drawable.cashback_img4).into(cashbackIMG);
        bundle = new Bundle();

        typeImgSlider = GetePayApplication.getAppContext().getString(R.string.typeImgSlider);

        System.out.println("mid--------------->" + AesEncryption.decrypt("uWcCpKqoskt1xon7HvDLGw=="));
        System.out.println("mid--------------->" + AesEncryption.encrypt("66439"));

        Common.loggedIn(getActivity());
        long date = System.currentTimeMillis();
        // Two formats of the same moment: month/day/year is sent as both ends of today's
        // transaction range in loadMoreData, and year/month/day becomes the transaction date of
        // gateway invoice requests.
        SimpleDateFormat sdf3 = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat getYearMonthDate = new SimpleDateFormat("yyyy/MM/dd");
        String datee3 = sdf3.format(date);
        String getYrMonthDate = getYearMonthDate.format(date);

        // "MyPref" is the same store that getCurrentLocationValue rereads, so the role and
        // credential keys read here must keep the same names in both places.
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");
        storeEnabled = sharedpreferences.getString("store", "false");

        // The services flag picks the label text here and also the destination that allServicesLin
        // opens later.
        isService = SharePrefrancClass.getInstance(getActivity()).getBoolean("services");
        Log.e("isServices", "" + isService);
        if (isService) {
            serviceText.setText(Common.context1.getString(R.string.services1));
        } else {
            serviceText.setText(GetePayApplication.getAppContext().getString(R.string.reports1));
        }

        // Merchant users sign with "signatureKey" and identify by "merchantId"; every other role
        // uses "password" and "mid". The fallback for password is the field itself, which is still
        // null here, so a missing key leaves it null.
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }

        shopUrl = sharedpreferences.getString("d_storeUrl", "");
        username = sharedpreferences.getString("username", "");
        // Read from the preference helper rather than MyPref; the profile reply later writes the
        // same key, so the next view creation sees the server's value.
        activeMerchanrFlag = SharePrefrancClass.getInstance(getActivity()).getPref("activestatus");

        // Defaults the notification-sound setting to "On" only when it was never stored or was
        // stored empty, so a saved user choice is kept.
        if(SharePrefrancClass.getInstance(getActivity()).getPref("manageNotifSound") == null
                || SharePrefrancClass.getInstance(getActivity()).getPref("manageNotifSound").isEmpty()){
            SharePrefrancClass.getInstance(getActivity()).savePref("manageNotifSound", "On");
        }

        // Only logged here; the privacy dialog decision in fetchMerchantProfile reads
        // Common.privacyConsent instead.
        boolean privacyCcnsent = sharedpreferences.getBoolean("privacyConsent", false);
        Log.e("privacyConsent ", "DASHBOARD "+ privacyCcnsent);

        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        criteria = new Criteria();
        // With enabledOnly set to false, getBestProvider can return a provider even if it is
        // switched off.
        provider = locationManager.getBestProvider(criteria, false);

        // Three outcomes: GPS off shows the explanation dialog that leads to turnOnGPS; GPS on
        // without permission shows the host's permission dialog; GPS on with permission requests a
        // fix and posts any cached one.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            askForLocationPermission();
        } else {
            if (!((BaseActivity) getActivity()).checkPermissions()) {
                ((BaseActivity) getActivity()).permissionDialog();
            } else {
                // getCurrentLocationValue is asynchronous, so the lat/lon read right after it come
                // from a fix saved earlier, not from this request. When nothing is cached, both
                // are null and the else branch asks for another fix.
                getCurrentLocationValue(getActivity());
                String presentLat = SharePrefrancClass.getInstance(getActivity()).getPref("lat");
                String presentLon = SharePrefrancClass.getInstance(getActivity()).getPref("lon");

                // A cached fix is posted and then cleared, so the next start never reposts the
                // same coordinates and relies on the fix whose success handler saves and posts
                // again.
                if(presentLat != null && presentLon != null){
                    saveCurrentLocation(mid, presentLat, presentLon, password);
                    SharePrefrancClass.getInstance(getActivity()).clearPref("address");
                    SharePrefrancClass.getInstance(getActivity()).clearPref("lat");
                    SharePrefrancClass.getInstance(getActivity()).clearPref("lon");
                }
                else {
                    getCurrentLocationValue(getActivity());
                }
            }
        }

        String updateApp = SharePrefrancClass.getInstance(getActivity()).getPref("updateApp");
        // The update card is shown only when the "updateApp" preference equals "updateApp",
        // ignoring case; any other value, null or empty keeps it hidden.
        if(updateApp != null && !updateApp.isEmpty() && updateApp.equalsIgnoreCase("updateApp")){
            Log.e("updateApp1", ""+updateApp);
            appUpdateCard.setVisibility(View.VISIBLE);
            appUpdateBTN.setOnClickListener(view -> {
                // Opens the app's store listing through the market URI scheme; startActivity
                // throws if no app on the device handles that scheme.
                Intent appStoreIntent = new Intent("android.intent.action.VIEW",
                        Uri.parse("market://details?id=com.getepay.merchant"));
                startActivity(appStoreIntent);
            });

            // "Later" only hides the card for this view; the preference is unchanged, so the card
            // returns on the next view creation.
            laterAppUpdate.setOnClickListener(view -> {
                appUpdateCard.setVisibility(View.GONE);
                Common.showToast(Common.context1, Common.context1.
                        getString(R.string.please_update_your_app_to_avail_the_latest_features_and_enhancement));
            });
        }else {
            Log.e("updateApp1", ""+updateApp);
            appUpdateCard.setVisibility(View.GONE);
        }

        // KYC card states: flag "true" with firsttime "true" shows a one-time congratulations
        // card, "false" shows either an under-review notice or a KYC prompt, and any other flag
        // value leaves the card as laid out.
        if (activeMerchanrFlag != null) {
            if (activeMerchanrFlag.equalsIgnoreCase("true")) {
                firstTime = SharePrefrancClass.getInstance(getActivity()).getPref("firsttime");
                if (firstTime != null) {
                    if (firstTime.equalsIgnoreCase("true")) {
                        kycCard.setVisibility(View.VISIBLE);
                        kycText.setText(GetePayApplication.getAppContext().getString(R.string.congratulations_getepay_services));
                        // Tapping the congratulations card stores firsttime "false", so the card
                        // does not return on later views.
                        kycCard.setOnClickListener(view -> {
                            kycCard.setVisibility(View.GONE);
                            seeAllTrans.setVisibility(View.VISIBLE);
                            SharePrefrancClass.getInstance(getActivity()).savePref("firsttime", "false");
                        });
                    } else {
                        kycCard.setVisibility(View.GONE);
                        seeAllTrans.setVisibility(View.VISIBLE);
                    }
                } else {
                    kycCard.setVisibility(View.GONE);
                }
            } else if (activeMerchanrFlag.equalsIgnoreCase("false")) {
                // Marking firsttime "true" while the merchant is inactive makes the
                // congratulations card appear once after activation.
                SharePrefrancClass.getInstance(getActivity()).savePref("firsttime", "true");
                nodataTrx.setVisibility(View.GONE);
                reviewStatus = SharePrefrancClass.getInstance(getActivity()).getPref("reviewstatus");
                if (reviewStatus != null) {
                    // A review status other than "underreview" changes nothing on the card here;
                    // the tiles still send such merchants to the KYC screen through their own
                    // checks.
                    if (reviewStatus.equalsIgnoreCase("underreview")) {
                        kycCard.setVisibility(View.VISIBLE);
                        nodataTrx.setVisibility(View.GONE);
                        seeAllTrans.setEnabled(false);
                        kycText.setText(GetePayApplication.getAppContext().getString(R.string.thank_you_for_providing_the_details_we_will_activate_your_getepay_services_soon));
                    }
                } else {
                    kycCard.setVisibility(View.VISIBLE);
                    kycText.setText(GetePayApplication.getAppContext().getString(R.string.please_complete_your_kyc_to_activate_getepay_services));
                    nodataTrx.setVisibility(View.GONE);
                    seeAllTrans.setEnabled(false);
                    // Only the no-review-status prompt is clickable and opens KycProfileActivity;
                    // any exception from startActivity is swallowed.
                    kycCard.setOnClickListener(view -> {
                        Intent intent = new Intent(getActivity(), KycProfileActivity.class);
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                    });
                }
            }
        }

        // Enabled/Disabled Functionality When Store is true/false
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            userList.setVisibility(View.GONE);
            customer_order.setEnabled(true);
        } else {
            if (storeEnabled.equalsIgnoreCase("true")) {
                customer_order.setEnabled(true);
            } else if (storeEnabled.equalsIgnoreCase("true") && roleName.equals("ROLE_MERCHANT_USER")) {
                customer_order.setEnabled(true);
            } else {
                customer_order.setEnabled(false);
            }
        }

        fBtnQuickInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigates through the host's nav_host_fragment controller, as every tile below
                // does, so the host layout must contain that container.
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_TransactionSearchFragment);
            }
        });

        // The three fields are read when the button is tapped and captured by the dialog lambdas,
        // so edits made while a dialog is open are not used.
        submitInvoice.setOnClickListener(view -> {
            // validate() stops at the first empty field, which is marked with an error; the choice
            // dialog opens only when all three fields are filled.
            if (validate()) {
                String name = editName.getText().toString();
                String mobile = editMobile.getText().toString();
                String amount = editAmount.getText().toString();

try {

    // The choice dialog has two buttons: cancel posts a plain invoice and shares its link, OK
    // builds an encrypted gateway request that leads to the payment QR screen.
    Dialog dialog = new Dialog(getActivity(), R.style.MyCustomTheme);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_dynamic_invoice);

    Button cancelCB = dialog.findViewById(R.id.cancelButton);
    Button okBTNCB = dialog.findViewById(R.id.okButton);

    // Plain-invoice path: a single VPA is used directly, while several VPAs open a spinner dialog.
    // With vpaIdList empty, because the profile has not replied or had no QR list, nothing happens
    // after the dismiss.
    cancelCB.setOnClickListener(view1 -> {
        dialog.dismiss();
        if (vpaIdList != null && !vpaIdList.isEmpty()) {
            if (vpaIdList.size() == 1) {
                // Maps the form to generateInvoice: the name becomes the customer id, the mid
                // becomes the user id, notify and ext are false, and description, expiry and
                // validity are empty.
                generateInvoice(amount, "", mobile, name, false,
                        mid, false, "", "", vpaIdList.get(0));
            } else {

                Dialog vpaDialog = new Dialog(getActivity(), R.style.MyCustomTheme);
                vpaDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                vpaDialog.setContentView(R.layout.dialog_spinner2);
                Button cancelVPA = vpaDialog.findViewById(R.id.cancelButton);
                Button okBTNVPA = vpaDialog.findViewById(R.id.okButton);
                final Spinner vpaSpinner = vpaDialog.findViewById(R.id.vpaSpinner);
                vpaDialog.setCancelable(false);

                // The adapter is built over qrStrings, so position 0 is the hint and position 1 is
                // the first VPA.
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, qrStrings);
                dataAdapter.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
                vpaSpinner.setAdapter(dataAdapter);
                vpaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // position 0 is the "select VPA" hint
                        vpaItem = i > 0 && i <= vpaIdList.size() ? vpaIdList.get(i - 1) : "";
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                cancelVPA.setOnClickListener(view2 -> {
                    vpaDialog.dismiss();
                });

                okBTNVPA.setOnClickListener(view2 -> {
                    vpaDialog.dismiss();
                    // Example: picking spinner position 2 sets vpaItem to vpaIdList.get(1);
                    // leaving the hint selected leaves it empty, so only the toast appears.
                    if (TextUtils.isEmpty(vpaItem)) {
                        Toast.makeText(getActivity(), ""+GetePayApplication.getAppContext().getString(R.string.please_select_vpa), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        generateInvoice(amount, "", mobile, name, false,
                                mid, false, "", "", vpaItem);
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                });
                vpaDialog.show();
            }
        }
    });

    // Gateway path: needs iv and KEY from getEncryptionKey, and returns silently after closing the
    // dialog when either is still null.
    okBTNCB.setOnClickListener(view1 -> {
        dialog.dismiss();
        if (vpaIdList != null && !vpaIdList.isEmpty()) {
            if (vpaIdList.size() == 1) {
                if (iv == null || KEY == null) {
                    return;
                }
                // The plain mid, amount, customer details and VPA as terminal id go into one JSON
                // request that is encrypted whole with iv and KEY before sending.
                PgGenerateInvoiceRequestDec pgInv = new PgGenerateInvoiceRequestDec();
                pgInv.setAmount(amount);
                pgInv.setMid(AesEncryption.decrypt(mid));
                // Like the multi-VPA path, this uses the current time in milliseconds as the
                // merchant transaction id and "Dynamic QR" as the note.
                pgInv.setMerchantTransactionId(String.valueOf(System.currentTimeMillis()));
                pgInv.setPaymentMode("ALL");
                pgInv.setProductType("IPG");
                pgInv.setTerminalId(vpaIdList.get(0));
                pgInv.setTxnType("single");
                pgInv.setTxnNote("Dynamic QR");
                pgInv.setTransactionDate(getYrMonthDate);
                pgInv.setCurrency("INR");
                pgInv.setUdf1(mobile);
                pgInv.setUdf2("NA");
                pgInv.setUdf3(name);
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                String finalString = gson.toJson(pgInv);
                Log.e("TAG", "onCreateView: PG Generate Invoice Request : " + finalString);
                // The customer name fills both the name and title slots, and the VPA fills both
                // the vpa and terminal-id slots; the last argument is the encrypted request body.
                pgGenerateInvoice(name, name, vpaIdList.get(0), AesEncryption.decrypt(mid), vpaIdList.get(0), AesEncryptionv2.encrypt2(iv, KEY, finalString));
            } else {

                // Several VPAs: the merchant picks one in a spinner dialog, and that choice
                // becomes the terminal id of the encrypted request.
                Dialog vpaDialog = new Dialog(getActivity(), R.style.MyCustomTheme);
                vpaDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                vpaDialog.setContentView(R.layout.dialog_spinner2);
                Button cancelVPA = vpaDialog.findViewById(R.id.cancelButton);
                Button okBTNVPA = vpaDialog.findViewById(R.id.okButton);
                final Spinner vpaSpinner = vpaDialog.findViewById(R.id.vpaSpinner);
                vpaDialog.setCancelable(false);

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, qrStrings);
                dataAdapter.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
                vpaSpinner.setAdapter(dataAdapter);
                vpaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // position 0 is the "select VPA" hint
                        vpaItem2 = i > 0 && i <= vpaIdList.size() ? vpaIdList.get(i - 1) : "";
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                cancelVPA.setOnClickListener(view2 -> {
                    vpaDialog.dismiss();
                });

                okBTNVPA.setOnClickListener(view2 -> {
                    vpaDialog.dismiss();
                    // Example: with three VPAs, spinner position 3 gives vpaItem2 =
                    // vpaIdList.get(2); the hint row leaves it empty and stops here with a toast.
                    if (TextUtils.isEmpty(vpaItem2)) {
                        Toast.makeText(getActivity(), ""+GetePayApplication.getAppContext().getString(R.string.please_select_vpa), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        // iv and KEY, fetched with vpaIdList.get(0), are the merchant's keys and
                        // encrypt the request for whichever VPA was picked.
                        if (iv == null || KEY == null) {
                            return;
                        }
                        PgGenerateInvoiceRequestDec pgInv2 = new PgGenerateInvoiceRequestDec();
                        pgInv2.setAmount(amount);
                        pgInv2.setMid(AesEncryption.decrypt(mid));
                        pgInv2.setMerchantTransactionId(String.valueOf(System.currentTimeMillis()));
                        pgInv2.setPaymentMode("ALL");
                        pgInv2.setProductType("IPG");
                        // Unlike the single-VPA path, the terminal id here is the chosen VPA and
                        // not the first entry.
                        pgInv2.setTerminalId(vpaItem2);
                        pgInv2.setTxnType("single");
                        pgInv2.setTxnNote("Dynamic QR");
                        pgInv2.setTransactionDate(getYrMonthDate);
                        pgInv2.setCurrency("INR");
                        pgInv2.setUdf1(mobile);
                        pgInv2.setUdf2("NA");
                        pgInv2.setUdf3(name);
                        Gson gson2 = new GsonBuilder().disableHtmlEscaping().create();
                        String finalString2 = gson2.toJson(pgInv2);
                        Log.e("TAG", "onCreateView: PG Generate Invoice Request : " + finalString2);
                        pgGenerateInvoice(name, name, vpaItem2, AesEncryption.decrypt(mid), vpaItem2, AesEncryptionv2.encrypt2(iv, KEY, finalString2));
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                });
                vpaDialog.show();
            }
        }
    });

    dialog.show();
}catch (Exception e){
    Toast.makeText(getActivity(), ""+e.getMessage(), Toast.LENGTH_SHORT).show();
    e.printStackTrace();
}
            }
        });

        // Report access for active merchants: group merchants get the admin report, every other
        // role the single-merchant report. Inactive merchants under review get a toast, others are
        // sent to KYC, and a null flag also opens the KYC screen.
        transactionLin.setOnClickListener(view -> {
            if (activeMerchanrFlag != null) {
                if (activeMerchanrFlag.equalsIgnoreCase("true")) {
                    if (roleName.equals("ROLE_GROUP_MERCHANT")) {
                        startActivity(new Intent(getActivity(), TransactionAdminReportActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), TransactionReportActivity.class));
                    }
                } else if (reviewStatus != null) {
                    if (reviewStatus.equalsIgnoreCase("underreview")) {
                        Toast.makeText(getActivity(), "" + GetePayApplication.getAppContext().getString(R.string.your_documents_are_under_review), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "" + GetePayApplication.getAppContext().getString(R.string.please_complete_your_kyc_first), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getActivity(), KycProfileActivity.class));
                    }
                } else {
                    Toast.makeText(getActivity(), "" + GetePayApplication.getAppContext().getString(R.string.please_complete_your_kyc_first), Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), KycProfileActivity.class));
                }
            } else {
                Toast.makeText(getActivity(), ""+GetePayApplication.getAppContext().getString(R.string.please_complete_your_kyc_first), Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getActivity(), KycProfileActivity.class));
            }
        });

        // No activation check here; inactive merchants are kept out because the KYC branches in
        // onCreateView disable this view.
        seeAllTrans.setOnClickListener(view -> {
            if (roleName.equals("ROLE_GROUP_MERCHANT")) {
                startActivity(new Intent(getActivity(), TransactionAdminReportActivity.class));
            } else {
                startActivity(new Intent(getActivity(), TransactionReportActivity.class));


            }
        });

        seeAllOrderTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Goes through the shared activation check, so the order list opens only for
                // active merchants.
                checkConditionMigrateFragment(R.id.navigation_orderlistAllfragment);

            }
        });

        // Same gate as the transaction tile, but it opens the settlement reports.
        settlementLin.setOnClickListener(view -> {
            if (activeMerchanrFlag != null) {
                if (activeMerchanrFlag.equalsIgnoreCase("true")) {
                    if (roleName.equals("ROLE_GROUP_MERCHANT")) {
                        startActivity(new Intent(getActivity(), SettlementAdminReportActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), SettlementReportActivity.class));
                    }

                } else if (reviewStatus != null) {
                    if (reviewStatus.equalsIgnoreCase("underreview")) {
                        Toast.makeText(getActivity(), "" + GetePayApplication.getAppContext().getString(R.string.your_documents_are_under_review), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "" + GetePayApplication.getAppContext().getString(R.string.please_complete_your_kyc_first), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getActivity(), KycProfileActivity.class));
                    }
                } else {
                    Toast.makeText(getActivity(), "" + GetePayApplication.getAppContext().getString(R.string.please_complete_your_kyc_first), Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), KycProfileActivity.class));
                }
            } else {
                Toast.makeText(getActivity(), ""+GetePayApplication.getAppContext().getString(R.string.please_complete_your_kyc_first), Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getActivity(), KycProfileActivity.class));
            }
        });

        settlementLinV2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the second settlement screen without an activation check;
                // checkEnableCashback decides which of the two settlement tiles is visible.
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_SettlementV2Fragment);

            }
        });
        viewAllGreetingsBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // categoryId and catName come from the first occasion in getOccasionsGreetings, so
                // both are null in the bundle if the button is tapped before that reply.
                Bundle bundle = new Bundle();
                bundle.putString("categoryid", categoryId);
                bundle.putString("categoryName", catName);
                // Casts getContext() to Activity, so the host context must be an activity.
                Navigation.findNavController((Activity) getContext(), R.id.nav_host_fragment).navigate(R.id.navigation_ShareGreetingsFragment, bundle);

            }
        });


        // These tiles share checkConditionMigrateFragment; greetings, sales book, customers and
        // employees below navigate without an activation check.
        linkPayLin.setOnClickListener(view -> {
            checkConditionMigrateFragment(R.id.navigation_InvoiceListNewFragment);
        });

        userList.setOnClickListener(view -> {
            checkConditionMigrateFragment(R.id.navigation_userList);
        });

        customer_order.setOnClickListener(view -> {
            checkConditionMigrateFragment(R.id.navigation_order);
        });

        couponLin.setOnClickListener(view -> {
            checkConditionMigrateFragment(R.id.navigation_CouponNew);
        });

        greetings.setOnClickListener(view -> {
            Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_greetingdashboard);
        });

        salesKhataLin.setOnClickListener(view -> {
            Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_UdhaarKhataDashBoard);
        });

        customerLin.setOnClickListener(view -> {
            Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_CustomerReportFragment);
        });

        employeeLin.setOnClickListener(view -> {
            Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_employeeListFragment);
        });

        subscriptionLin.setOnClickListener(view -> {
            checkConditionMigrateFragment(R.id.navigation_subscription_list);
        });

        allServicesLin.setOnClickListener(view -> {
            // Destination depends on the services flag read in onCreateView: all services when
            // true, the order report when false.
            checkConditionMigrateFragment(isService ? R.id.navigation_AllServicesFragment : R.id.navigation_orderReport);
        });

        productLin.setOnClickListener(view -> {
            checkConditionMigrateFragment(R.id.navigation_AllProductsListFragment);
        });

        cashbackLin.setOnClickListener(view -> {
            // The cashback tile passes a fixed report address under "urlCashback", while the
            // sound-box tile passes Common.soundBoxURL under "urlSoundbox"; both open the same
            // web-view fragment.
            String urlCashback = "https://reports.merchant-portal.example/cashback?mid=";
            Bundle bundle = new Bundle();
            bundle.putString("urlCashback",urlCashback);
            Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_SliderWebViewFragment,bundle);
        });

        soundBoxLin.setOnClickListener(view -> {

            String urlsundbox = Common.soundBoxURL;
            Bundle bundle = new Bundle();
            bundle.putString("urlSoundbox",urlsundbox);
            Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_SliderWebViewFragment,bundle);

        });

        orderLin.setOnClickListener(view -> {
            checkConditionMigrateFragment(R.id.navigation_orderlistAllfragment);
        });

        categoryLin.setOnClickListener(view -> {
            checkConditionMigrateFragment(R.id.navigation_CategoryListFragment);
        });

        enableStoreTV.setOnClickListener(view -> {
            // The profile reply sets this text from R.string.your_store when enableRest is true,
            // so this branch is taken only when that resource reads "Your Store" ignoring case;
            // any other text, including translations, goes to the enable-store screen.
            if (enableStoreTV.getText().toString().equalsIgnoreCase("Your Store")) {
                verifyStore(mid, username);
            } else {
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_StoreFreeEnableFragment);
            }
        });

        manageStoreLin.setOnClickListener(view -> {
            // share() opens the manage-store screen.
            share(shopUrl + "/shop");
        });

        // The horizontal layout manager must be set before loadSliderImage attaches an adapter,
        // since a RecyclerView without one lays out nothing.
        LinearLayoutManager layoutManagerOrderBanner = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        imgSliderRecyc.setLayoutManager(layoutManagerOrderBanner);

        // These calls run in parallel and may finish in any order; several of them show the shared
        // progressDialog, and the first one to dismiss it hides it for the rest.
        fetchMerchantProfile();
        // Page 1 of "txnReport" with today's month/day/year date as both ends of the range, which
        // limits the list to today's transactions.
        loadMoreData(1, "txnReport", datee3);

        getOccasionsGreetings(mid);

        // The username is sent as the mobile number of the order-list request.
        loadTodayOrderList(mid, 1, username);

        storeEnabled = sharedpreferences.getString("store", "false");

        //Push notification
        unique_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        token = SharePrefrancClass.getInstance(getActivity()).getPref("token");
        if (token == null) {
            MerchantMainActivity ma = (MerchantMainActivity) getActivity();
            ma.onNewToken();
        } else {
            MerchantMainActivity ma = (MerchantMainActivity) getActivity();
            ma.pushNotification(unique_id, token, mid);
        }

        Common.loggedIn(getActivity());

        return layout;
    }

    /**
     * Shows a cancelable explanation; only its OK button goes on to turnOnGPS, so dismissing it
     * leaves GPS off and skips location entirely.
     */
    public void askForLocationPermission(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setTitle("Location permission required");
        builder.setMessage(GetePayApplication.getAppContext().getString(R.string.app_name) + " collects location data to enable location tracking when the app is in use.");
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                turnOnGPS();
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * The 10-second interval and 5-second fastest interval only describe the request to the
     * settings check; no location updates are subscribed here.
     */
    public void turnOnGPS(){
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        // setAlwaysShow(true) asks for the settings dialog to be shown when the check finds
        // location settings unsatisfied.
        builder.setAlwaysShow(true);

        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(getActivity()).checkLocationSettings(builder.build());

        // Registering with the activity ties the listener to its lifecycle, yet the null check is
        // still needed before the BaseActivity cast because the fragment can be detached.
        task.addOnSuccessListener(getActivity(), new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                Log.i("GPS ", "Location settings (GPS) is ON.");
                if (getActivity() == null) {
                    return;
                }

                // When GPS is on, the same permission-then-fetch sequence as onCreateView runs,
                // but a missing permission triggers requestPermission instead of the explanatory
                // dialog.
                if (!((BaseActivity) getActivity()).checkPermissions()) {
                    ((BaseActivity) getActivity()).requestPermission();
                } else {
                    getCurrentLocationValue(getActivity());
                    String presentLat = SharePrefrancClass.getInstance(getActivity()).getPref("lat");
                    String presentLon = SharePrefrancClass.getInstance(getActivity()).getPref("lon");

                    if(presentLat != null && presentLon != null){
                        saveCurrentLocation(mid, presentLat, presentLon, password);
                        SharePrefrancClass.getInstance(getActivity()).clearPref("address");
                        SharePrefrancClass.getInstance(getActivity()).clearPref("lat");
                        SharePrefrancClass.getInstance(getActivity()).clearPref("lon");
                    }
                    else {
                        getCurrentLocationValue(getActivity());
                    }
                }
            }
        });

        task.addOnFailureListener(getActivity(), new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.i("GPS ", "Location settings (GPS) is OFF.");
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "Please ENABLE GPS!", Toast.LENGTH_SHORT).show();

                // Only a ResolvableApiException can open the system dialog to turn location on;
                // any other failure just leaves the toast.
                if (e instanceof ResolvableApiException) {
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    try {
                        resolvable.startResolutionForResult(getActivity(), DashboardFragment2.REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Also repeats the push registration each time it runs. With neither fine nor coarse
     * permission it requests both under code 110, which onRequestPermissionsResult retries here;
     * otherwise it asks the fused provider for one current fix.
     */
    @SuppressLint("MissingPermission")
    public void getCurrentLocationValue(Context context){
        unique_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        token = SharePrefrancClass.getInstance(getActivity()).getPref("token");
        if (token == null) {
            MerchantMainActivity ma = (MerchantMainActivity) getActivity();
            ma.onNewToken();
        } else {
            MerchantMainActivity ma = (MerchantMainActivity) getActivity();
            ma.pushNotification(unique_id, token, mid);
        }

        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Location is not enabled for the app
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 110);
            Toast.makeText(context, "Please provide Location permission", Toast.LENGTH_SHORT).show();
        } else {
            // Location is enabled for the app
            fusedLocationClient.getCurrentLocation(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY, new CancellationToken() {
                @Override
                public boolean isCancellationRequested() {
                    return false;
                }

                @NonNull
                @Override
                public CancellationToken onCanceledRequested(@NonNull OnTokenCanceledListener onTokenCanceledListener) {
                    Log.e("currentLocation", "CancellationToken onCanceledRequested");
                    return null;
                }
            }).addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        // Role, mid and password are read again from MyPref with empty-string
                        // defaults, using the same role rule as onCreateView, rather than taken
                        // from the fields.
                        SharedPreferences sharedpreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                        String mid, password;

                        if (sharedpreferences.getString("roleName", "").equals("ROLE_MERCHANT_USER")) {
                            password = sharedpreferences.getString("signatureKey", "");
                            mid = sharedpreferences.getString("merchantId", "");
                        } else {
                            password = sharedpreferences.getString("password", "");
                            mid = sharedpreferences.getString("mid", "");
                        }

                        Log.i("Location ", "" + location);
                        Log.i("Location lat lon ", location.getLatitude() + ", " + location.getLongitude());

                        // The fix is cached in the lat/lon preferences and posted at once, so the
                        // next view creation finds it cached, posts it again and then clears it.
                        SharePrefrancClass.getInstance(context).savePref("lat", String.valueOf(location.getLatitude()));
                        SharePrefrancClass.getInstance(context).savePref("lon", String.valueOf(location.getLongitude()));
                        Log.e("currentLocation", location.getLatitude() + ", " + location.getLongitude());

                        saveCurrentLocation(mid, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), password);

                    } else {
                        Log.e("currentLocation", "" + location);
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Log.i("Check: ", "OnFailure");
                }
            });
        }
    }

    /**
     * Gate for most tiles: flag "true" navigates, "underreview" shows a toast, any other or null
     * review status shows a toast and opens KYC. With a null flag there is only a toast, unlike
     * the report tiles, which also open KYC.
     */
    private void checkConditionMigrateFragment(int fragment){
        if (activeMerchanrFlag != null){
            if (activeMerchanrFlag.equalsIgnoreCase("true")) {
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(fragment);
            } else if (reviewStatus != null){
                if (reviewStatus.equalsIgnoreCase("underreview")){
                    Toast.makeText(getActivity(), ""+GetePayApplication.getAppContext().getString(R.string.your_documents_are_under_review), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), ""+GetePayApplication.getAppContext().getString(R.string.please_complete_your_kyc_first), Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), KycProfileActivity.class));
                }
            }
            else {
                Toast.makeText(getActivity(), ""+GetePayApplication.getAppContext().getString(R.string.please_complete_your_kyc_first), Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getActivity(), KycProfileActivity.class));
            }
        } else {
            Toast.makeText(getActivity(), ""+GetePayApplication.getAppContext().getString(R.string.please_complete_your_kyc_first), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares the invoice link through a chooser as plain text, then clears the form so the next
     * invoice starts empty.
     */
    private void shareInvoice(String url) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Get Your Invoice! Link here : " + url);
        sharingIntent.setType("text/plain");
        getActivity().startActivity(Intent.createChooser(sharingIntent, "Send To"));

        editName.setText("");
        editMobile.setText("");
        editAmount.setText("");


    }

    private void share(String url) {
        Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_ManageStoreFragment);
    }

    /**
     * Uses the fragment's bundle, which fetchMerchantProfile fills with "qrcode" and "mname", so
     * before that reply the QR screen gets an empty bundle.
     */
    void showQrCodee() {
        Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_qrlistdashboardfragment, bundle);
    }

    /**
     * Checks name, then mobile, then amount; the first empty field gets the error and focus. Only
     * emptiness is checked, so an amount such as "0" passes.
     */
    boolean validate() {
        if (TextUtils.isEmpty(editName.getText().toString())) {
            editName.setError("Please enter Name");
            editName.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(editMobile.getText().toString())) {
            editMobile.setError("Please enter Mobile");
            editMobile.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(editAmount.getText().toString())) {
            editAmount.setError("Please enter Amount");
            editAmount.requestFocus();
            return false;
        }
        return true;
    }

    //Verify Store
    public void verifyStore(String mid, String username) {
        progressDialog.show();

        String[] allPrams = {mid, username};
        String requestAllPramsString = Common.signatureGeneration(password, allPrams);

        VerifyStoreRequest requestParams = new VerifyStoreRequest();
        requestParams.setMid(mid);
        requestParams.setusername(username);
        requestParams.setSignature(requestAllPramsString);

        AllApiCall.verifyStore(getActivity(), requestParams).enqueue(new Callback<VerifyStoreResponse>() {
            @Override
            public void onResponse(Call<VerifyStoreResponse> call, Response<VerifyStoreResponse> response) {
                // Dismisses the shared dialog before returning, so a detached fragment does not
                // leave it on screen.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                if (response != null && response.body() != null) {
                    String statusCode = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    if (statusCode.equals("200")) {
                        progressDialog.dismiss();
                        if (!TextUtils.isEmpty(shopUrl)) {
                            openUrlInChrome(shopUrl);
                        }
                    } else {
                        Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.we_have_receivedyourequest), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<VerifyStoreResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();
            }
        });
    }

    /**
     * Tries a browser-specific navigate URI first; if no app handles it, the same intent is
     * retried with the plain URL, and any other failure is ignored.
     */
    void openUrlInChrome(String url) {
        try {
            Uri uri = Uri.parse("googlechrome://navigate?url=" + url);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        } catch (Exception e) {
        }
    }

    //Profile method
    private void fetchMerchantProfile() {

        API_Interface apii = Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class);

        // The profile request is signed over [mid, username] in that order; the signed values and
        // their order must match what the server checks.
        String[] allPrams = {mid, username};
        String requestAllPramsString = Common.signatureGeneration(password, allPrams);
        MerchantProfileRequest requestAllTransaction = new MerchantProfileRequest(username, mid, requestAllPramsString);

        apii.getStringScalar(requestAllTransaction).enqueue(new Callback<MerchantProfileResponse>() {
            @Override
            public void onResponse(Call<MerchantProfileResponse> call, Response<MerchantProfileResponse> response) {
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                // With no parsed body, only an HTTP 401 is handled, with the logout dialog; any
                // other empty reply changes nothing.
                MerchantProfileResponse eMeraProfile = response.body();

                if (eMeraProfile != null) {
                    String statusCode = response.body().getStatus();
                    if (statusCode.equals("200")) {
                        String qrcode = eMeraProfile.getQrCode();
                        // Stores the QR code and merchant name in the bundle that showQrCodee
                        // passes to the QR list screen.
                        bundle.putString("qrcode", qrcode);

                        bundle.putString("mname", eMeraProfile.getMerchantName());
                        String language = eMeraProfile.getManageLanguage();

                        if (eMeraProfile.getQrList() != null && !eMeraProfile.getQrList().isEmpty()) {
                            vpaIdList.clear();
                            vpaIdList = new ArrayList<>();
                            // For each QR entry the label is the cleaned VPA plus its title, or
                            // the merchant name when the title is blank. vpaIDSlider always
                            // becomes the first entry's VPA, and midProfile ends as the last
                            // entry's mid; with entries A, B and C, vpaIDSlider is A's VPA and
                            // midProfile is C's mid.
                            for (DashboardQrList list : eMeraProfile.getQrList()) {
                                String vpaId = list.getVpaId();
                                // The label uses the trimmed id after a Common helper, while
                                // vpaIdList keeps only the trimmed raw id sent to the server.
                                vpaId = Common.excludeIcici(vpaId.trim());
                                vpaIDSlider = eMeraProfile.getQrList().get(0).getVpaId();

                                midProfile = list.getMid();

                                if (list.getTitle() != null && !TextUtils.isEmpty(list.getTitle())) {
                                    qrStrings.add(vpaId + " (" + list.getTitle() + ")");
                                } else {
                                    qrStrings.add(vpaId + " (" + list.getMerchantName() + ")");
                                }
                                vpaIdList.add(list.getVpaId().trim());

                                // Runs only when the first id is added, so one key fetch per reply
                                // is made, for the first VPA. The request holds only the plain mid
                                // and terminal id, encrypted with AesEncryption and not with the
                                // gateway keys.
                                if (vpaIdList.size() == 1) {
                                    try {
                                        PgGenerateInvoiceRequestDec pgKey = new PgGenerateInvoiceRequestDec();
                                        pgKey.setMid(AesEncryption.decrypt(mid));
                                        pgKey.setTerminalId(vpaIdList.get(0));
                                        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                                        String finalString = gson.toJson(pgKey);
                                        Log.e("TAG", "onCreateView: PG Generate Invoice Request : " + finalString);
                                        getEncryptionKey(AesEncryption.decrypt(mid), vpaIdList.get(0), AesEncryption.encrypt(finalString));
                                    } catch (Exception e) {
                                        Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                    }
                                }

                                SharePrefrancClass.getInstance(getContext()).savePref("vpaIDSlider", vpaIDSlider);
                            }
                            // Persists the VPA ids and labels for other screens; the labels keep
                            // the hint at index 0.
                            SharePrefrancClass.getInstance(getContext()).saveArrayListPref("vpaIdList", vpaIdList);
                            SharePrefrancClass.getInstance(getContext()).saveArrayListPref("qrStringsFiltered", qrStrings);
                            Common.loggedIn(getActivity());
                            // Until privacy consent is stored as true, the policy dialog is shown
                            // each time the VPA list its charge tables read has been saved; if the
                            // app is in the background then, it shows when the app comes back.
                            if (!Common.privacyConsent) {
                                PrivacyPolicyFragment dialogPP = new PrivacyPolicyFragment();
                                getActivity().getSupportFragmentManager().beginTransaction()
                                        .add(dialogPP, "PrivacyPolicyFragment").commitAllowingStateLoss();
                            }
                            Log.e("vpaIDAllList: ", Common.vpaIDAllList + " & size : " + Common.vpaIDAllList.size());
                            Log.e("qrStringsFiltered: ", Common.qrStringsFiltered + " & size : " + Common.qrStringsFiltered.size());

                            // A HashSet drops duplicate labels and any order, so the stored
                            // "dashboardQrLists" set does not keep the hint-first order of
                            // qrStrings.
                            if (qrStrings != null && !qrStrings.isEmpty()) {
                                Set<String> setQr = new HashSet<>();
                                setQr.addAll(qrStrings);
                                SharePrefrancClass.getInstance(getActivity()).setListPrefrance("dashboardQrLists", setQr);
                            }
                        }

                        SharePrefrancClass.getInstance(getActivity()).savePref("mer_name", eMeraProfile.getMerchantName());
                        SharePrefrancClass.getInstance(getActivity()).savePref("lang", eMeraProfile.getManageLanguage());
                        // midProfile is null here when the reply has no QR list, and
                        // checkEnableCashback below then signs with that null.
                        SharePrefrancClass.getInstance(getActivity()).savePref("midProfile", midProfile);
                        SharePrefrancClass.getInstance(getActivity()).savePref("profileImage", eMeraProfile.getImagePath());
                        SharePrefrancClass.getInstance(getActivity()).savePref("profileAddress", eMeraProfile.getAddress());
                        SharePrefrancClass.getInstance(getActivity()).savePref("MerchantName", eMeraProfile.getMerchantName());
                        // The next view creation reads this value as its activation flag; a
                        // missing merchant flag is stored as "false".
                        if (eMeraProfile.getMerchantFlag() != null) {
                            SharePrefrancClass.getInstance(getActivity()).savePref("activestatus", String.valueOf(eMeraProfile.getMerchantFlag()));
                        } else {
                            SharePrefrancClass.getInstance(getActivity()).savePref("activestatus", "false");
                        }

                        // The field is updated only when the flag is present, so tiles tapped
                        // later use the server's value; without it the KYC card is hidden and the
                        // field keeps its earlier value.
                        if (eMeraProfile.getMerchantFlag() != null) {
                            activeMerchanrFlag = String.valueOf(eMeraProfile.getMerchantFlag());
                        } else {
                            kycCard.setVisibility(View.GONE);
                        }

                        if (eMeraProfile.getGeneralSetting() != null) {
                            // The decrypted store address is saved as "d_storeUrl". This local
                            // shopUrl shadows the field, so verifyStore keeps using the value read
                            // in onCreateView until the view is created again.
                            String shopUrl = eMeraProfile.getGeneralSetting().getShopUrl();
                            String dShopUrl = AesEncryptionDecyrption.decrypt(shopUrl);
                            SharePrefrancClass.getInstance(getActivity()).savePref("d_storeUrl", dShopUrl);

                            SharePrefrancClass.getInstance(getActivity()).savePref("consumerKey", response.body().getGeneralSetting().getConsumerKey());
                        }
                        // Because this reply arrives after onCreateView, enableRest overrides the
                        // role-based customer-order setting and also controls the product,
                        // category, order and see-all-orders tiles, the store label and
                        // manage-store visibility.
                        if (eMeraProfile.getEnableRest() != null) {

                            if (eMeraProfile.getEnableRest()) {
                                productLin.setEnabled(true);
                                customer_order.setEnabled(true);
                                categoryLin.setEnabled(true);
                                orderLin.setEnabled(true);
                                seeAllOrderTV.setEnabled(true);
                                enableStoreTV.setText(Common.context1.getString(R.string.your_store));
                                manageStoreLin.setVisibility(View.VISIBLE);
                            } else {
                                productLin.setEnabled(false);
                                categoryLin.setEnabled(false);
                                orderLin.setEnabled(false);
                                customer_order.setEnabled(false);
                                seeAllOrderTV.setEnabled(false);
                                enableStoreTV.setText(Common.context1.getString(R.string.enable_store));
                                manageStoreLin.setVisibility(View.GONE);
                            }
                            SharePrefrancClass.getInstance(getActivity()).setPrefrance("enableRest", eMeraProfile.getEnableRest());
                        } else {
                            SharePrefrancClass.getInstance(getActivity()).setPrefrance("enableRest", false);
                            productLin.setEnabled(false);
                            categoryLin.setEnabled(false);
                            orderLin.setEnabled(false);
                            customer_order.setEnabled(false);
                            seeAllOrderTV.setEnabled(false);
                            enableStoreTV.setText(Common.context1.getString(R.string.enable_store));
                            Toast.makeText(getContext(), "" + GetePayApplication.getAppContext().getString(R.string.please_enable_your_store), Toast.LENGTH_SHORT).show();
                        }

                        // The enable-store card is shown when the merchant flag is false or
                        // missing; nothing here hides it once visible.
                        if (eMeraProfile.getMerchantFlag() != null) {
                            if (!eMeraProfile.getMerchantFlag()) {
                                enableStoreCard.setVisibility(View.VISIBLE);
                            }
                        } else {
                            enableStoreCard.setVisibility(View.VISIBLE);
                        }
                        // Must run after the QR loop, because checkEnableCashback signs with
                        // midProfile, which that loop sets.
                        checkEnableCashback(mid);

                        // The offers, and after them the slider, are requested only after a 200
                        // profile reply. On other replies the slider section keeps whatever adapter
                        // it had.
                        getOffers(mid, username);

                    } else if (response.body().getStatus().equals("103") || response.body().getStatus().equals("401")) {
                        progressDialog.dismiss();
                        AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
                        adb.setMessage(R.string.session_timeout_please_login_again);
                        adb.setPositiveButton(GetePayApplication.getAppContext().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });

                        adb.setCancelable(false);
                        adb.show();
                    }
                } else if (response.code() == 401) {
                    progressDialog.dismiss();
                    AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
                    adb.setMessage(R.string.session_timeout_please_login_again);
                    adb.setPositiveButton(GetePayApplication.getAppContext().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Common.logout(GetePayApplication.getAppContext());
                        }
                    });

                    adb.setCancelable(false);
                    adb.show();
                }
            }

            @Override
            public void onFailure(Call<MerchantProfileResponse> call, Throwable t) {
                System.out.println("result negetive=>" + t.getMessage());

                Toast.makeText(Common.context1,
                        GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();

                t.printStackTrace();

            }
        });
    }

    //Generate Invoice method
    public void generateInvoice(String amount, String desc, String customerMobile, String yourCustomerId, boolean notify,
                                String yourUserId, boolean ext, String expiryInMinutes, String validInMinutes, String vpaIdPAssword) {

        progressDialog.show();

        String[] allPrams = {amount, desc, customerMobile, yourCustomerId, String.valueOf(notify), yourUserId, String.valueOf(ext), expiryInMinutes};
        String signature = Common.signatureGeneration(password, allPrams);

        API_Interface invoice = Common.getRetrofitClient(getActivity()).create(API_Interface.class);

        Invoice_Generation_Request requestInvoice = new Invoice_Generation_Request(signature, amount, desc, customerMobile, yourCustomerId, yourUserId, notify, validInMinutes, ext, expiryInMinutes, vpaIdPAssword);

        invoice.getStringScalar(requestInvoice).enqueue(new Callback<QuickInvoiceResponse>() {
            @Override
            public void onResponse(Call<QuickInvoiceResponse> call, Response<QuickInvoiceResponse> response) {
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                QuickInvoiceResponse quickInvoice5 = response.body();
                // Only status 200 with a non-empty invoice URL reaches shareInvoice; a 200 without
                // a URL shows a toast and keeps the form filled.
                if (quickInvoice5 != null) {
                    String statusCode = quickInvoice5.getStatus();
                    String responseMessage = quickInvoice5.getMessage();
                    if (statusCode.equals("200")) {
                        progressDialog.dismiss();
                        String invoiceURL = quickInvoice5.getInvoiceUrl();
                        if (invoiceURL != null && !invoiceURL.isEmpty()) {
                            shareInvoice(invoiceURL);
                            Toast.makeText(getActivity(), responseMessage, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "" + GetePayApplication.getAppContext().getString(R.string.no_invoice_url_available), Toast.LENGTH_SHORT).show();
                        }
                    } else if (statusCode.equals("103") || statusCode.equals("401")) {
                        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                        adb.setMessage(R.string.session_timeout_please_login_again);
                        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });

                        adb.setCancelable(false);
                        adb.show();
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), responseMessage, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "" + GetePayApplication.getAppContext().getString(R.string.invoice_not_created), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<QuickInvoiceResponse> call, Throwable t) {
                System.out.println("result negetive=>" + t.getMessage());
                progressDialog.dismiss();
                t.printStackTrace();
            }
        });
    }

    /**
     * Tints each non-null compound drawable (left, top, right, bottom) with SRC_IN, which keeps
     * each drawable's shape and replaces its colour. The color argument is a colour resource id
     * resolved through ContextCompat.
     */
    private void setTextViewDrawableColor(TextView textView, int color) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(textView.getContext(), color), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    //Transaction List of Merchant
    private void loadMoreData(final int page, final String mode, String date) {

        // The signed array is [date, mid, "1", searchData, selectData, date]: the third value is
        // always "1", while the request carries page, so the two agree only for page 1, the only
        // page called here.
        String parse[] = {date, mid, String.valueOf(1), searchData, selectData, date};
        String signature = Common.signatureGeneration(password, parse);

        API_Interface apii = Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class);
        MerchantTransactionPost requestAllOrdersList = new MerchantTransactionPost(date, selectData, signature, date, mid, searchData, mode, page, "", "");
        apii.getStringScalar(requestAllOrdersList).enqueue(new Callback<MerchantTransactionResponse>() {
            @Override
            public void onResponse(Call<MerchantTransactionResponse> call, Response<MerchantTransactionResponse> response) {
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }

                if (response != null && response.body() != null) {
                    String statusCode = response.body().getStatus();
                    if (statusCode.equals("200")) {
                        progressDialog.dismiss();
                        if (response.body().getTxnList() != null) {

                            // The list is replaced instead of appended, so each call shows only
                            // the latest page.
                            if (!response.body().getTxnList().isEmpty()) {
                                progressDialog.dismiss();
                                transactions.clear();
                                transactions = new ArrayList<>();
                                transactions.addAll(response.body().getTxnList());
                                // More than three rows fixes the list at 350 pixels so it scrolls
                                // inside the dashboard; three or fewer keep the layout's own
                                // height. For example, five transactions give a 350-pixel box.
                                if (transactions.size() > 3) {
                                    final ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                                    layoutParams.height = 350;
                                    recyclerView.setLayoutParams(layoutParams);
                                }

                                adapter = new DashTransAdapter(getActivity(), transactions, false);
                                recyclerView.setAdapter(adapter);
                                recyclerView.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();

                                nodataTrx.setVisibility(View.GONE);

                            } else {
                                // An empty list, missing list, failed status or empty body all end
                                // the same way: the list is hidden and the no-data view shown.
                                recyclerView.setVisibility(View.GONE);
                                nodataTrx.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            }
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            nodataTrx.setVisibility(View.VISIBLE);
                            progressDialog.dismiss();
                        }
                    } else if (statusCode.equals("103") || statusCode.equals("401")) {
                        AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
                        adb.setMessage(R.string.session_timeout_please_login_again);
                        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });

                        adb.setCancelable(false);
                        adb.show();
                    } else {

                        recyclerView.setVisibility(View.GONE);
                        nodataTrx.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    nodataTrx.setVisibility(View.VISIBLE);
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<MerchantTransactionResponse> call, Throwable t) {
                progressDialog.dismiss();
                recyclerView.setVisibility(View.GONE);
                nodataTrx.setVisibility(View.VISIBLE);
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();
            }
        });
    }

    private void getImageSlider() {
        // The request is built from Common.vpaIDAllList.get(0), not from this stored value, so
        // that list must hold at least one entry here or get(0) throws.
        String vpaId = SharePrefrancClass.getInstance(getContext()).getPref("vpaIDSlider");

                API_Interface apii = Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class);
                SliderImageRequest imageSlider = new SliderImageRequest(typeImgSlider, Common.vpaIDAllList.get(0), username);
                apii.getImageSlider(imageSlider).enqueue(new Callback<SliderImageResponse>() {
                    @Override
                    public void onResponse(Call<SliderImageResponse> call, Response<SliderImageResponse> response) {

                        // Every outcome ends in loadSliderImage, which falls back to the bundled
                        // images when nothing was collected.
                        if (response != null && response.body() != null) {
                            int statusCode = response.body().getStatus();
                            String message = response.body().getMessage();
                            if (statusCode == 200) {
                                if (response.body().getSlideImageVoList() != null && !response.body().getSlideImageVoList().isEmpty()) {
                                    if (slideImageVoListItems == null) {
                                        slideImageVoListItems = new ArrayList<>();
                                    }
                                    // Server slides are appended after any offers getOffers
                                    // already added, so offers come first; two offers and three
                                    // images give five slides in that order.
                                    slideImageVoListItems.addAll(response.body().getSlideImageVoList());
                                    Log.e("Slider Image list size1", "" + slideImageVoListItems.size());
                                    loadSliderImage(slideImageVoListItems);
                                } else {
                                    loadSliderImage(slideImageVoListItems);
                                }
                                progressDialog.dismiss();
                            } else {
                                progressDialog.dismiss();
                                int sizeItem = slideImageVoListItems.size();
                                loadSliderImage(slideImageVoListItems);
                            }
                        } else {
                            loadSliderImage(slideImageVoListItems);
                        }
                    }

                    @Override
                    public void onFailure(Call<SliderImageResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        loadSliderImage(slideImageVoListItems);
                        System.out.println("resuult negarive");
                        t.getCause();
                        t.getStackTrace();
                    }
                });



    }

    /**
     * Signs only [mid], although the username is also sent. Every outcome except status 103 or a
     * detached fragment leads to getImageSlider, so the slider depends on this call finishing.
     */
    private void getOffers(String mid, String username) {
        progressDialog.show();
        String[] allPrams = {mid};
        String requestAllPramsString = Common.signatureGeneration(password, allPrams);

        CashbackRequest requestParams = new CashbackRequest();
        requestParams.setMid(mid);
        requestParams.setUsername(username);
        requestParams.setSignature(requestAllPramsString);

        AllApiCall.getOffers(getActivity(), requestParams).enqueue(new Callback<CashbackResponse>() {
            @Override
            public void onResponse(Call<CashbackResponse> call, Response<CashbackResponse> response) {
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                CashbackResponse merchantCashback = response.body();
                if (merchantCashback != null) {
                    String statusCode = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    progressDialog.dismiss();
                    if (statusCode.equals("200")) {
                        if (merchantCashback.getCashBack() != null) {
                            if (!merchantCashback.getCashBack().isEmpty()) {
                                // Appends this reply's offers to the shared static list, then
                                // converts every item in that list into a slide. Since
                                // onCreateView empties the list, two offers here become two
                                // slides.
                                CashbackScoreFragment.cashBackItems.addAll(merchantCashback.getCashBack());
                                if (slideImageVoListItems == null) {
                                    slideImageVoListItems = new ArrayList<>();
                                }
                                for (CashBackItem item : CashbackScoreFragment.cashBackItems) {
                                    slideImageVoListItems.add(new SlideImageVoListItem(item));
                                }
                                getImageSlider();
                            } else {
                                progressDialog.dismiss();
                                getImageSlider();
                            }
                        } else {
                            progressDialog.dismiss();
                            getImageSlider();
                        }
                        progressDialog.dismiss();
                    } else if (statusCode.equals("103")) {
                        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                        adb.setMessage("Session tiomeout!! Please login again");
                        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });

                        adb.setCancelable(false);
                        adb.show();
                    } else {
                        getImageSlider();
                        progressDialog.dismiss();
                    }
                } else {
                    getImageSlider();
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CashbackResponse> call, Throwable t) {
                progressDialog.dismiss();
                if (getActivity() == null) {
                    return;
                }
                getImageSlider();
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();
            }
        });
    }

    /**
     * Logs the argument's size first, so it must not be null; every caller passes
     * slideImageVoListItems, which onCreateView initialises. A non-empty list gives a "dynamic"
     * adapter; an empty one gives a "static" adapter over the three bundled drawables.
     */
    private void loadSliderImage(ArrayList<SlideImageVoListItem> sliderImageVoList) {
        Log.e("Slider Image list size2", "" + sliderImageVoList.size());
        imageSliderList.clear();
        imageSliderList = new ArrayList<>();
        if (sliderImageVoList != null && !sliderImageVoList.isEmpty()) {
            imageSliderList.addAll(sliderImageVoList);
            ImgSliderAdapter adapterImgSlider = new ImgSliderAdapter(getActivity(), imageSliderList, null, "dynamic");
            imgSliderRecyc.setAdapter(adapterImgSlider);
            // Sets the view cache to the item count so rows scrolled away are reused without
            // rebinding.
            imgSliderRecyc.setItemViewCacheSize(imageSliderList.size());
            adapterImgSlider.notifyDataSetChanged();
            // Common.sliderImageEnable receives the newly built adapter, so each reload sets up
            // the slider again with its own adapter.
            Common.sliderImageEnable(imgSliderRecyc, adapterImgSlider);
        } else {
            ImgSliderAdapter adapterImgSlider = new ImgSliderAdapter(getActivity(), imageSliderList, sliderImageId, "static");
            imgSliderRecyc.setAdapter(adapterImgSlider);
            imgSliderRecyc.setItemViewCacheSize(imageSliderList.size());
            adapterImgSlider.notifyDataSetChanged();
            Common.sliderImageEnable(imgSliderRecyc, adapterImgSlider);
        }
    }

    private void loadTodayOrderList(String mid, int pageNo, String username) {
        progressBarOrder.setVisibility(View.VISIBLE);

        // Signs [mid, username, pageNo] in that order; the username is sent as the mobile number
        // of the request.
        String parse[] = {mid, username, String.valueOf(pageNo)};
        String signature = Common.signatureGeneration(password, parse);

        OrderListReq requestToday = new OrderListReq();
        requestToday.setMobileNo(username);
        requestToday.setPageNo(pageNo);
        requestToday.setMid(mid);
        requestToday.setSignature(signature);

        AllApiCall.getOrderList(getActivity(), requestToday).enqueue(new Callback<OrderListResponse>() {
            @Override
            public void onResponse(Call<OrderListResponse> call, Response<OrderListResponse> response) {
                // Unlike most callbacks here, this one does not touch the shared progress dialog;
                // it uses its own progressBarOrder.
                if (getActivity() == null) {
                    return;
                }
                OrderListResponse todayOrderResponse = response.body();
                if (todayOrderResponse != null) {
                    int statusCode = response.body().getStatus();
                    String message = response.body().getMessage();
                    if (statusCode == 200) {
                        if (todayOrderResponse.getTodayOrderList() != null) {

                            if (!todayOrderResponse.getTodayOrderList().isEmpty()) {
                                todayOrdersList = new ArrayList<>();

                                todayOrdersList.clear();
                                todayOrdersList.addAll(todayOrderResponse.getTodayOrderList());

                                // More than three orders fixes the list at 200 pixels so it
                                // scrolls in place; for example, four orders give a 200-pixel box.
                                if (todayOrdersList.size() > 3) {
                                    final ViewGroup.LayoutParams layoutParams = recyclerTodayOrder.getLayoutParams();
                                    layoutParams.height = 200;
                                    recyclerTodayOrder.setLayoutParams(layoutParams);
                                }
                                adapterOrder = new DashOrderAdapter(getActivity(), todayOrdersList);
                                // Caching every row lets the short list scroll without rebinding.
                                recyclerTodayOrder.setItemViewCacheSize(todayOrdersList.size());
                                recyclerTodayOrder.setVisibility(View.VISIBLE);
                                recyclerTodayOrder.setAdapter(adapterOrder);
                                adapterOrder.notifyDataSetChanged();
                                nodataOrder.setVisibility(View.GONE);

                                progressBarOrder.setVisibility(View.GONE);
                            } else {
                                recyclerTodayOrder.setVisibility(View.GONE);
                                nodataOrder.setVisibility(View.VISIBLE);
                                progressBarOrder.setVisibility(View.GONE);
                            }
                        } else {
                            recyclerTodayOrder.setVisibility(View.GONE);
                            nodataOrder.setVisibility(View.VISIBLE);
                            progressBarOrder.setVisibility(View.GONE);
                        }
                    } else {
                        recyclerTodayOrder.setVisibility(View.GONE);
                        nodataOrder.setVisibility(View.VISIBLE);
                        progressBarOrder.setVisibility(View.GONE);
                    }
                } else {
                    recyclerTodayOrder.setVisibility(View.GONE);
                    nodataOrder.setVisibility(View.VISIBLE);
                    progressBarOrder.setVisibility(View.GONE);
                    // Resolves the toast text through getActivity(), which the null check above
                    // keeps non-null here.
                    Toast.makeText(getActivity(), getActivity().getString(R.string.something_went_wrong_in_today_orders_please_try), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OrderListResponse> call, Throwable t) {
                recyclerTodayOrder.setVisibility(View.GONE);
                nodataOrder.setVisibility(View.VISIBLE);
                progressBarOrder.setVisibility(View.GONE);
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();
            }
        });
    }

    private void getOccasionsGreetings(String mid) {
        progressDialog.show();
        // Signs only [mid] and asks for occasion category 1; the first occasion returned supplies
        // the header text and the id used by the view-all button.
        String[] allPrams = {mid};
        String requestAllPramsString = Common.signatureGeneration(password, allPrams);

        OccasionRequest requestOccasion = new OccasionRequest();
        requestOccasion.setMid(mid);
        requestOccasion.setCatId(Long.valueOf("1"));
        requestOccasion.setSignature(requestAllPramsString);

        AllApiCall.getOccasion(getActivity(), requestOccasion).enqueue(new Callback<OccasionResponse>() {
            @Override
            public void onResponse(Call<OccasionResponse> call, Response<OccasionResponse> response) {
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                if (response != null && response.body() != null) {
                    String statusCode = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    if (statusCode.equals("200")) {
                        progressDialog.dismiss();
                        if (response.body().getOccasionVo() != null) {

                            if (!response.body().getOccasionVo().isEmpty()) {

                                categoryId = String.valueOf(response.body().getOccasionVo().get(0).getId());
                                catName = response.body().getOccasionVo().get(0).getName();

                                // Builds the header as the "send" string, the occasion name and
                                // the "greetings" string, separated by spaces.
                                greetingsTV.setText(GetePayApplication.getAppContext()
                                .getString(R.string.send) + " " + catName + " " + GetePayApplication.getAppContext()
                                        .getString(R.string.greetings));

                                // categoryId comes from String.valueOf, which never returns null,
                                // so this test fails only when the id's text is empty.
                                if (categoryId != null && !categoryId.isEmpty()) {
                                    greetingsDashCL.setVisibility(View.VISIBLE);
                                    noGreetings.setVisibility(View.GONE);


                                    // Asks for templates of type "0" with an empty "all" value for
                                    // the chosen occasion.
                                    getOccasionDetails(mid, categoryId, "0", "");
                                } else {
                                    greetingsDashCL.setVisibility(View.GONE);
                                    noGreetings.setVisibility(View.VISIBLE);
                                }

                            } else {
                                greetingsDashCL.setVisibility(View.GONE);
                                noGreetings.setVisibility(View.VISIBLE);
                            }
                        } else {
                            greetingsDashCL.setVisibility(View.GONE);
                            noGreetings.setVisibility(View.VISIBLE);
                        }
                    } else if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {

                        progressDialog.dismiss();
                        greetingsDashCL.setVisibility(View.GONE);
                        noGreetings.setVisibility(View.VISIBLE);
                        AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
                        adb.setMessage(R.string.session_timeout_please_login_again);
                        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });

                        adb.setCancelable(false);
                        adb.show();
                    } else {
                        greetingsDashCL.setVisibility(View.GONE);
                        noGreetings.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();
                    }
                } else {
                    greetingsDashCL.setVisibility(View.GONE);
                    noGreetings.setVisibility(View.VISIBLE);
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<OccasionResponse> call, Throwable t) {
                progressDialog.dismiss();
                greetingsDashCL.setVisibility(View.GONE);
                noGreetings.setVisibility(View.VISIBLE);
                System.out.println("resuult negative");
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.getCause();
                t.getStackTrace();
            }
        });
    }

    /**
     * cat_id and type must be decimal integer strings, because Integer.parseInt throws on anything
     * else before the request is sent. Only [mid, type] is signed.
     */
    private void getOccasionDetails(String mid, String cat_id, String type, String all) {
        progressDialog.show();

        String[] allPrams = {mid, type};
        String requestAllPramsString = Common.signatureGeneration(password, allPrams);

        OccasionRequest requestOccasion = new OccasionRequest();
        requestOccasion.setMid(mid);
        requestOccasion.setOccasionId(Integer.parseInt(cat_id));
        requestOccasion.setTemplateType(Integer.parseInt(type));
        requestOccasion.setAll(all);
        requestOccasion.setSignature(requestAllPramsString);

        AllApiCall.getOccasionDetails(getActivity(), requestOccasion).enqueue(new Callback<OccasionDetailsResponse>() {
            @Override
            public void onResponse(Call<OccasionDetailsResponse> call, Response<OccasionDetailsResponse> response) {
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                if (response != null && response.body() != null) {
                    String statusCode = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();

                    occasionTemplateVoListItems = new ArrayList<>();
                    if (statusCode.equals("200")) {
                        progressDialog.dismiss();
                        if (response.body().getOccasionTemplateVoList() != null) {


                            if (!response.body().getOccasionTemplateVoList().isEmpty()) {
                                occasionTemplateVoListItems.clear();
                                int sizeGreetings = response.body().getOccasionTemplateVoList().size();
                                // Long lists are cut to a preview: the loop runs i from 0 to 4
                                // inclusive, so 7 templates give the first 5, while 3 templates
                                // are all kept.
                                if (sizeGreetings > 4) {
                                    for (int i = 0; i <= 4; i++) {
                                        occasionTemplateVoListItems.add(response.body().getOccasionTemplateVoList().get(i));
                                    }
                                } else {
                                    for (int k = 0; k < sizeGreetings; k++) {
                                        occasionTemplateVoListItems.add(response.body().getOccasionTemplateVoList().get(k));
                                    }
                                }

                                // The adapter is attached only when the preview list is non-empty;
                                // otherwise the no-greetings view is shown.
                                GreetingsAdapter greetings = new GreetingsAdapter(getContext(), occasionTemplateVoListItems);

                                if (occasionTemplateVoListItems != null && !occasionTemplateVoListItems.isEmpty()) {
                                    greetingsDashCL.setVisibility(View.VISIBLE);
                                    noGreetings.setVisibility(View.GONE);
                                    greetingsImageRecycler.setAdapter(greetings);
                                    greetings.notifyDataSetChanged();
                                } else {
                                    greetingsDashCL.setVisibility(View.GONE);
                                    noGreetings.setVisibility(View.VISIBLE);
                                }

                            } else {
                                greetingsDashCL.setVisibility(View.GONE);
                                noGreetings.setVisibility(View.VISIBLE);
                            }
                        } else {
                            greetingsDashCL.setVisibility(View.GONE);
                            noGreetings.setVisibility(View.VISIBLE);
                        }
                    } else if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {
                        progressDialog.dismiss();
                        AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
                        adb.setMessage(R.string.session_timeout_please_login_again);
                        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });

                        adb.setCancelable(false);
                        adb.show();
                    } else {
                        greetingsDashCL.setVisibility(View.GONE);
                        noGreetings.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    greetingsDashCL.setVisibility(View.GONE);
                    noGreetings.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<OccasionDetailsResponse> call, Throwable t) {
                progressDialog.dismiss();

                greetingsDashCL.setVisibility(View.GONE);
                noGreetings.setVisibility(View.VISIBLE);
                System.out.println("resuult negative");
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.getCause();
                t.getStackTrace();
            }
        });
    }

    /**
     * Opens this app's details page in system settings, where location permission can be granted
     * by hand; any failure is ignored.
     */
    public void openLocationSetting() {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result decides success, so with two permissions requested, granting
        // just the first one counts as granted.
        boolean permissionStatus = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (permissionStatus) {
            // Permission Granted
            switch (requestCode) {
                // Codes 110, 1 and 1101 all retry getCurrentLocationValue; 110 is the code this
                // fragment uses when it requests location itself.
                case 110:
                    getCurrentLocationValue(getActivity());
                    break;
                case 1:
                    getCurrentLocationValue(getActivity());
                    break;
                case 1101:
                    getCurrentLocationValue(getActivity());
                    break;
                default:
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    break;
            }
        } else {
            // && binds tighter than ||, so this reads as "first result denied, or second result
            // denied". On the third such denial count reaches 3 and settings open; the first two
            // only show the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED || grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_DENIED) {
                count++;
                if (count > 2) {

                    Toast.makeText(getActivity(), "Please provide Location Permission form setting", Toast.LENGTH_SHORT).show();
                    openLocationSetting();
                } else {
                    Toast.makeText(getActivity(), "Please provide Location Permission form setting", Toast.LENGTH_SHORT).show();
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }

            }
        }
    }

    private void saveCurrentLocation(String midN, String latN, String lonN, String pswdN) {
        // Signs [lat, lon, midN] with the given password; the request's m_id comes from the mid
        // field rather than midN.
        String[] allPrams = {latN, lonN, midN};
        String requestParamString = Common.signatureGeneration(pswdN, allPrams);

        LocationsRequest lrr = new LocationsRequest();
        lrr.setM_id(mid);
        lrr.setLatitude(latN);
        lrr.setLongitude(lonN);
        lrr.setSignature(requestParamString);

        AllApiCall.saveCurrentLocation(getActivity(), lrr).enqueue(new Callback<LocationsResponse>() {
            @Override
            public void onResponse(Call<LocationsResponse> call, Response<LocationsResponse> response) {
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                if (response != null && response.body() != null) {
                    String statusCode = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    // The test reduces to status 103 or 401, which opens the logout dialog; 200
                    // and every other status are silent.
                    if (!statusCode.equals("200") && (statusCode.equals("103") || statusCode.equals("401"))) {
                        progressDialog.dismiss();
                        AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
                        adb.setMessage(R.string.session_timeout_please_login_again);
                        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });

                        adb.setCancelable(false);
                        adb.show();
                    }
                } else {
                    Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LocationsResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("result negative");
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.getCause();
                t.getStackTrace();
            }
        });
    }

    //PG Get Encryption Key
    public void getEncryptionKey(String mid, String vpaId, String req) {
        // Fetches the merchant's gateway iv and KEY for one terminal. The reply is an encrypted
        // string that is decrypted with AesEncryption and parsed as JSON; status 1 with keys
        // stores them and enables the submit button.
        progressDialog.show();
        PgGenerateInvoiceRequest pgGetKey = new PgGenerateInvoiceRequest();
        pgGetKey.setMid(mid);
        pgGetKey.setTerminalId(vpaId);
        pgGetKey.setReq(req);

        Common.getRetrofitClient_noRest(getActivity())
                .create(API_Interface.class)
                .getEncryptionKey(pgGetKey)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        String responseStr = response.body();
                        // The shared dialog is dismissed before the detached check, so it never
                        // stays up after this reply.
                        progressDialog.dismiss();
                        if (getActivity() == null) {
                            return;
                        }
                        if (responseStr != null) {
                            try {
                                responseStr = AesEncryption.decrypt(responseStr);
                                PgFetchKeysResponse pgFetchKeysResponse = new Gson().fromJson(responseStr, PgFetchKeysResponse.class);
                                if (pgFetchKeysResponse != null) {
                                    if (pgFetchKeysResponse.getStatus() == 1 && pgFetchKeysResponse.getMerchantKeys() != null) {
                                        iv = pgFetchKeysResponse.getMerchantKeys().getIv();
                                        KEY = pgFetchKeysResponse.getMerchantKeys().getKey();
                                        submitInvoice.setEnabled(true);
                                    } else {
                                        submitInvoice.setEnabled(false);
                                        Toast.makeText(getActivity(), "" + pgFetchKeysResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // the decrypted response carries the merchant keys, so it is not logged
                                Log.e("TAG", "onCreateView: PG Generate Invoice Response received");
                            } catch (Throwable tx) {
                                Log.e("JSON Object", "Could not parse malformed JSON");
                            }
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(getActivity(), "" + GetePayApplication.getAppContext().getString(R.string.invoice_not_created), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        System.out.println("result negetive=>" + t.getMessage());
                        progressDialog.dismiss();
                        t.printStackTrace();
                    }
                });
    }

    //PG Generate Invoice
    public void pgGenerateInvoice(String custName, String title, String vpaId, String mid, String terminalId, String req) {
        progressDialog.show();
        PgGenerateInvoiceRequest pgInvoice = new PgGenerateInvoiceRequest();
        pgInvoice.setMid(mid);
        pgInvoice.setTerminalId(terminalId);
        pgInvoice.setReq(req);

        Common.getRetrofitClient_noRest(getActivity())
                .create(API_Interface.class)
                .pgGenerateInvoice(pgInvoice)
                .enqueue(new Callback<PgGenerateInvoiceResponseEnc>() {
                    @Override
                    public void onResponse(Call<PgGenerateInvoiceResponseEnc> call, Response<PgGenerateInvoiceResponseEnc> response) {
                        if (getActivity() == null) {
                            progressDialog.dismiss();
                            return;
                        }
                        PgGenerateInvoiceResponseEnc responseEnc = response.body();
                        if (responseEnc != null) {
                            String statusCode = responseEnc.getStatus();
                            String responseMessage = responseEnc.getMessage();
                            if (statusCode.equals("SUCCESS")) {
                                progressDialog.dismiss();
                                Toast.makeText(getActivity(), "" + responseMessage, Toast.LENGTH_SHORT).show();
                                String responseStr = responseEnc.getResponse();
                                try {
                                    responseStr = AesEncryptionv2.decrypt2(iv, KEY, responseStr);
                                    PgGenerateInvoiceResponseEnc pgGenerateInvoiceResponseEnc = new Gson().fromJson(responseStr, PgGenerateInvoiceResponseEnc.class);
                                    // Navigates only when the decrypted JSON parses to a non-null
                                    // object; a parse failure is logged and the merchant stays on
                                    // the dashboard after the success toast.
                                    if (pgGenerateInvoiceResponseEnc != null) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("qrcodee", pgGenerateInvoiceResponseEnc.getQr());
                                        bundle.putString("mname", custName);
                                        bundle.putString("title", title);
                                        bundle.putString("vpa", vpaId);
                                        bundle.putString("paymentId", pgGenerateInvoiceResponseEnc.getPaymentId());
                                        bundle.putString("iv", iv);
                                        bundle.putString("KEY", KEY);
                                        Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_GeneratePaymentQrFragment, bundle);
                                    }
                                    Log.e("TAG", "onCreateView: PG Generate Invoice Response : " + responseStr);
                                } catch (Throwable tx) {
                                    Log.e("JSON Object", "Could not parse malformed JSON: \"" + responseStr + "\"");
                                }
                            } else if (statusCode.equals("103") || statusCode.equals("401")) {
                                AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                                adb.setMessage(R.string.session_timeout_please_login_again);
                                adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Common.logout(GetePayApplication.getAppContext());
                                    }
                                });

                                adb.setCancelable(false);
                                adb.show();
                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(getActivity(), responseMessage, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(getActivity(), "" + GetePayApplication.getAppContext().getString(R.string.invoice_not_created), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<PgGenerateInvoiceResponseEnc> call, Throwable t) {
                        System.out.println("result negetive=>" + t.getMessage());
                        progressDialog.dismiss();
                        t.printStackTrace();
                    }
                });
    }

    //Check Enable-Disable Cashback functionality
    public void checkEnableCashback(String mid) {
        progressDialog.show();

        String appV = "YOUR_APP_VERSION_SECRET";
        String requestAllPramsString = Common.checkAppVersion(appV, midProfile);

        VerifyStoreRequest servicesRequest = new VerifyStoreRequest();
        servicesRequest.setMid(mid);
        servicesRequest.setSignature(requestAllPramsString);

        AllApiCall.checkEnableCashback(getActivity(), servicesRequest).enqueue(new Callback<CheckServicesResponse>() {
            @Override
            public void onResponse(Call<CheckServicesResponse> call, Response<CheckServicesResponse> response) {
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                if (response != null && response.body() != null) {
                    String statusCode = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();

                    if (statusCode.equals("200")) {
                        progressDialog.dismiss();

                        if (response.body().getData() != null) {
                            String manageStoreStr = response.body().getData().getMANAGESTORE();
                            String cashbackStr = response.body().getData().getMANAGECashback();
                            String soundboxStr = response.body().getData().getMANAGESOUNDBOX();
                            String settlement_v2 = response.body().getData().getSETTLEMENT_V2();

                            // Each flag must be non-null, because equalsIgnoreCase is called on
                            // it. Example: all three "true" shows manage store, cashback and sound
                            // box and hides product, category and order tiles.
                            if (manageStoreStr.equalsIgnoreCase("true") && cashbackStr.equalsIgnoreCase("true") && soundboxStr.equalsIgnoreCase("true")) {
                                manageStoreLin.setVisibility(View.VISIBLE);
                                cashbackLin.setVisibility(View.VISIBLE);
                                soundBoxLin.setVisibility(View.VISIBLE);
                                productLin.setVisibility(View.GONE);
                                categoryLin.setVisibility(View.GONE);
                                orderLin.setVisibility(View.GONE);
                            } else if (manageStoreStr.equalsIgnoreCase("false") && cashbackStr.equalsIgnoreCase("false") && soundboxStr.equalsIgnoreCase("false")) {
                                manageStoreLin.setVisibility(View.GONE);
                                cashbackLin.setVisibility(View.GONE);
                                soundBoxLin.setVisibility(View.GONE);
                                productLin.setVisibility(View.VISIBLE);
                                categoryLin.setVisibility(View.VISIBLE);
                                orderLin.setVisibility(View.VISIBLE);
                            } else if (manageStoreStr.equalsIgnoreCase("true") && cashbackStr.equalsIgnoreCase("false") && soundboxStr.equalsIgnoreCase("false")) {
                                manageStoreLin.setVisibility(View.VISIBLE);
                                cashbackLin.setVisibility(View.GONE);
                                soundBoxLin.setVisibility(View.GONE);
                                productLin.setVisibility(View.GONE);
                                categoryLin.setVisibility(View.GONE);
                                orderLin.setVisibility(View.GONE);
                            } else if (manageStoreStr.equalsIgnoreCase("false") && cashbackStr.equalsIgnoreCase("true") && soundboxStr.equalsIgnoreCase("false")) {
                                manageStoreLin.setVisibility(View.GONE);
                                cashbackLin.setVisibility(View.VISIBLE);
                                soundBoxLin.setVisibility(View.GONE);
                                productLin.setVisibility(View.VISIBLE);
                                categoryLin.setVisibility(View.VISIBLE);
                                orderLin.setVisibility(View.VISIBLE);
                            } else if (manageStoreStr.equalsIgnoreCase("false") && cashbackStr.equalsIgnoreCase("false") && soundboxStr.equalsIgnoreCase("true")) {
                                manageStoreLin.setVisibility(View.GONE);
                                cashbackLin.setVisibility(View.GONE);
                                soundBoxLin.setVisibility(View.VISIBLE);
                                productLin.setVisibility(View.VISIBLE);
                                categoryLin.setVisibility(View.VISIBLE);
                                orderLin.setVisibility(View.VISIBLE);
                            } else {
                                productLin.setVisibility(View.GONE);
                                categoryLin.setVisibility(View.GONE);
                                orderLin.setVisibility(View.GONE);
                            }

                            // Exactly one settlement tile is visible after this: the second
                            // version when SETTLEMENT_V2 is "true", the original otherwise.
                            if (settlement_v2.equalsIgnoreCase("true")){
                                settlementLinV2.setVisibility(View.VISIBLE);
                                settlementLin.setVisibility(View.GONE);
                            } else {
                                settlementLinV2.setVisibility(View.GONE);
                                settlementLin.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Any non-200 status falls back to defaults: service tiles hidden, store
                        // tiles shown, with the settlement tiles left untouched.
                        manageStoreLin.setVisibility(View.GONE);
                        cashbackLin.setVisibility(View.GONE);
                        soundBoxLin.setVisibility(View.GONE);
                        productLin.setVisibility(View.VISIBLE);
                        categoryLin.setVisibility(View.VISIBLE);
                        orderLin.setVisibility(View.VISIBLE);

                        Toast.makeText(getActivity(), "" + GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "" + GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CheckServicesResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();
            }
        });
    }
}
