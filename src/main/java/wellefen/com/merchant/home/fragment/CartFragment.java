/*
 * Loads one order by id and shows its customer, table, total and KOT groups, and lets the user
 * change the status of the whole order or of single items. onCreateView reads the role, key,
 * merchant id and username from shared preferences and the order id from the arguments, then calls
 * MerchantOrder. The place-order button sets isCompleted before reloading, so MerchantOrder's
 * success continues into obvserverCheckout. That shows a bill dialog whose OK calls payNow, whose
 * success dialog can call getDownLoadInvoice and then downloadPdf. Fields such as orderid,
 * totalamt, tipStr, donationAmt, isSpinner and isCompleted carry state between these asynchronous
 * callbacks.
 */
package wellefen.com.merchant.home.fragment;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;

import wellefen.com.merchant.Adapters.CartKotAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.ItemsItem;
import wellefen.com.merchant.Models.KotListModel;
import wellefen.com.merchant.Models.OrderByIdRequest;
import wellefen.com.merchant.Models.OrderByIdResponse;
import wellefen.com.merchant.Models.StarterModel;
import wellefen.com.merchant.Models.checkout.CheckoutRequest;
import wellefen.com.merchant.Models.checkout.CheckoutResponse;
import wellefen.com.merchant.Models.donation.DonationRequest;
import wellefen.com.merchant.Models.donation.DonationResponse;
import wellefen.com.merchant.Models.download_invoice.DownloadInvoiceRequest;
import wellefen.com.merchant.Models.download_invoice.DownloadInvoiceResponse;
import wellefen.com.merchant.Models.occasion.OccasionDetailsResponse;
import wellefen.com.merchant.Models.payNow.PayNowRequest;
import wellefen.com.merchant.Models.payNow.PaymentStatusRequest;
import wellefen.com.merchant.Models.store_qr.StoreQrListResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.SharePrefrancClass;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartFragment extends Fragment implements CartKotAdapter.OnItemClick, CartKotAdapter.OnItemClick2, CartKotAdapter.OnItemClick3, EasyPermissions.PermissionCallbacks {
    /**
     * Request code handed to EasyPermissions when location access is requested, so the grant or
     * denial callbacks can be matched to that request.
     */
    private static final int LOCATION_REQUEST_CODE = 109;
    private SharedPreferences sharedpreferences;
    /**
     * Name of the private preferences file that onCreateView reads for roleName, the signing key,
     * the merchant id and the username.
     */
    public static final String mypreference = "MyPref";
    /**
     * One dialog shared by every request in this class. Each request shows it first and its
     * callbacks dismiss it, so overlapping requests share the same dialog.
     */
    ProgressDialog progressDialog;
    /**
     * password is the key that MerchantOrder and payNow pass to Common.signatureGeneration. mId is
     * the merchant id sent with every request. id is the order id from the fragment arguments and
     * is reused for every reload.
     */
    String roleName, username, password, mId, id;
    RecyclerView recyclerView;
    TextView order_number, totalAmt, tableNo, customerNamer;
    /**
     * orderid is the order id as returned by the server, used by the status spinner and payNow.
     * totalamt is the final amount text from checkout, which tip and donation edits rewrite.
     * totalamtStr is only the amount shown on screen.
     */
    String orderid, tableNoStr, customerNamerStr, paymentType, totalamt, totalamtStr;
    ArrayList<StarterModel> list;
    ArrayList<ItemsItem> items;
    /**
     * The KOT groups from the last non-empty load. The three item click handlers index into it by
     * group and then by item position, so it must match what the adapter shows.
     */
    ArrayList<KotListModel> kotList;
    ArrayAdapter<String> paymentMethodAdapter;
    ArrayAdapter<String> adapter;
    Button btn_placeorder;
    private static final int REQUEST_CODE_CHECK_SETTINGS = 123;
    /**
     * While false, the status spinner listener skips the next selection instead of sending it to
     * the server. The listener sets it to true after each call, and MerchantOrder sets it to false
     * before a programmatic setSelection.
     */
    boolean isSpinner = false;
    /**
     * tipStr starts as "0" and is replaced by the server's tip or the user's entry. An empty
     * paymentMethodStr blocks the place-order button until the payment spinner reports a choice.
     */
    String tipStr = "0", paymentMethodStr = "", remarkStr = "";
    /**
     * Filled from SharePrefrancClass in onCreateView. Checkout only starts when both values are
     * non-null and non-empty.
     */
    String lat="" ,lon="";
    @BindView(R.id.paymentmethodspinner)
    Spinner paymentMethodSpinner;
    @BindView(R.id.statusSpinner)
    Spinner statusSpinner;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.remark)
    EditText remark;
    @BindView(R.id.remarkLayout)
    TextInputLayout remarkLayout;

    private Runnable runnable;
    /**
     * Callbacks posted for runnable on this handler are removed in onPause, onStop and onDestroy.
     */
    private Handler handler = new Handler();
    private int delay = 15000; //15 seconds

    private int donationType;
    /**
     * Donation amount parsed from the checkout response. The donation checkbox adds it to totalamt
     * or subtracts it, and payNow receives it only while the box is ticked.
     */
    private double donationAmt = 0.0;
    private String[] paymentTypeArray = new String[]{
            "online",
            "cash",
    };
    /**
     * Labels for the status spinner. The order must stay in step with the text checks in its
     * listener and with the codes 1 to 3 that MerchantOrder maps back to these labels.
     */
    private String[] statusTypeArray = new String[]{
            "Accept",
            "Reject",
            "Waiting kitchen confirmation",
    };

    /**
     * Binds the views, loads credentials and location, wires the place-order button, the status
     * and payment spinners and pull-to-refresh, then starts the first order load. getActivity()
     * and getArguments() must both be non-null here, because their results are used without
     * checks.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        Log.e("File Running ==>", "" + getClass());
        // ButterKnife must bind before the @BindView fields such as statusSpinner, remark and
        // refresh are used below, or they stay null.
        ButterKnife.bind(this, view);
        sharedpreferences = getActivity().getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_invoice);
        order_number = (TextView) view.findViewById(R.id.order_number);
        totalAmt = (TextView) view.findViewById(R.id.totalAmt);
        tableNo = (TextView) view.findViewById(R.id.tableNo);
        customerNamer = (TextView) view.findViewById(R.id.customerNamer);
        btn_placeorder = (Button) view.findViewById(R.id.btn_placeorder);
        progressDialog = new ProgressDialog(getActivity());
        // Every request shows this dialog, and it cannot be cancelled, so only the request
        // callbacks can close it.
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        kotList = new ArrayList<>();
        String[] paymentMethodStrArray = getActivity().getResources().getStringArray(R.array.paymentmethodarray);

        roleName = sharedpreferences.getString("roleName", "");
        // Merchant users sign with the stored "signatureKey" and the "merchantId" id. Every other
        // role uses "password" and "mid". The fallback passed for the key is the still-unset
        // password field, so a missing entry yields null.
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", password);
            mId = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", password);
            mId = sharedpreferences.getString("mid", "");
        }

        username = sharedpreferences.getString("username", "");
        // Location is read once here and is not refreshed later, so the place-order check below
        // uses whatever was stored when the view was created.
        lat= SharePrefrancClass.getInstance(getActivity()).getPref("lat");
         lon= SharePrefrancClass.getInstance(getActivity()).getPref("lon");
        Log.e("currentLocation cart", lat +" "+lon);

        // tableNoStr and customerNamerStr are read but not shown. The table and customer texts on
        // screen come from the server response in MerchantOrder.
        id = getArguments().getString("id");
        tableNoStr = getArguments().getString("tableNo");
        customerNamerStr = getArguments().getString("name");

        // Place order needs a payment method and a stored location. It then reloads the order with
        // isCompleted set, so checkout runs against fresh server data instead of starting here
        // directly.
        btn_placeorder.setOnClickListener(v -> {
            remarkStr = remark.getText().toString();
            if (paymentMethodStr.isEmpty()) {
                paymentMethodSpinner.requestFocus();
                Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.please_select_payment_method), Toast.LENGTH_SHORT).show();
            } else {
                if (lat != null && lon != null) {
                    if (!lat.equalsIgnoreCase("") && !lon.equalsIgnoreCase("")) {
                        // Set before MerchantOrder so that its success branch knows to chain into
                        // obvserverCheckout. The flag is cleared there and on failure.
                        isCompleted = true;
                MerchantOrder(this.getActivity(), mId, id, username);
                    } else {
                        Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.please_provide_location_permission), Toast.LENGTH_SHORT).show();

                    }

                } else {
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.please_provide_location_permission), Toast.LENGTH_SHORT).show();

                }
            }
        });

        // Sends the chosen order status to the server. The selection that follows attaching the
        // adapter, and any selection made by MerchantOrder, arrive while isSpinner is false and
        // are skipped.
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // You can get the selected item text like this
                String selectedItem = parent.getItemAtPosition(position).toString();

                // Check if the selected item is one of your predefined options
                if (isSpinner) {
                    // Labels map to server codes: Reject is 3, Accept is 2 and Waiting kitchen
                    // confirmation is 1. Any other text would send 4.
                    if (selectedItem.equalsIgnoreCase("Reject")) {
                        // orderid is only set after the first successful load, and changeStatus
                        // parses it as an integer, so a user selection before then would throw
                        // NumberFormatException.
                        changeStatus(mId, username, orderid, "updateOrderStatus", "3", true);

                    } else if (selectedItem.equalsIgnoreCase("Accept")) {
                        changeStatus(mId, username, orderid, "updateOrderStatus", "2", true);

                    } else if (selectedItem.equalsIgnoreCase("Waiting kitchen confirmation")) {
                        changeStatus(mId, username, orderid, "updateOrderStatus", "1", true);

                    } else {
                        changeStatus(mId, username, orderid, "updateOrderStatus", "4", true);

                    }
                }
                // Re-armed after every callback, including the skipped ones, so only the single
                // selection after a reset is ignored.
                isSpinner = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Handle when nothing is selected if needed
            }
        });
        // The labels come from statusTypeArray, so adapter.getPosition in MerchantOrder can find
        // the same strings.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, statusTypeArray);
        statusSpinner.setAdapter(adapter);
        // Payment methods come from the R.array.paymentmethodarray resource, not from
        // paymentTypeArray. The selected text is sent as paymentType in payNow and in its
        // signature.
        paymentMethodAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, paymentMethodStrArray);
        paymentMethodSpinner.setAdapter(paymentMethodAdapter);
        paymentMethodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every selection, including the first one after the adapter is attached, stores
                // the label, so paymentMethodStr is usually non-empty once the spinner has laid
                // out.
                paymentMethodStr = parent.getItemAtPosition(position).toString();
                // Only these five labels show the remark field and set its hint. Other labels
                // leave its visibility as it was, so a field shown for one method stays visible
                // after switching away.
                if (paymentMethodStr.equals("Cheque/DD")) {
                    remarkLayout.setVisibility(View.VISIBLE);
                    remarkLayout.setHint("Cheque/DD Number");
                } else if (paymentMethodStr.equals("POS")) {
                    remarkLayout.setVisibility(View.VISIBLE);
                    remarkLayout.setHint("POS Number");
                } else if (paymentMethodStr.equals("NEFT")) {
                    remarkLayout.setVisibility(View.VISIBLE);
                    remarkLayout.setHint("NEFT Number");
                } else if (paymentMethodStr.equals("QR")) {
                    remarkLayout.setVisibility(View.VISIBLE);
                    remarkLayout.setHint("QR Number");
                } else if (paymentMethodStr.equals("Other")) {
                    remarkLayout.setVisibility(View.VISIBLE);
                    remarkLayout.setHint("Other Number");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // A pull reloads the order without setting isCompleted, so it only refreshes the screen
        // and never starts checkout.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MerchantOrder(getActivity(), mId, id, username);
            }
        });

        // Initial load. It runs before the view is returned, and its callback fills the views
        // created above.
        MerchantOrder(getActivity(), mId, id, username);
        return view;
    }

    /**
     * Fetches the order, fills the header views, syncs the status spinner and rebuilds the KOT
     * list. When isCompleted is set, the callback continues into checkout. The request is signed
     * over orderId, mid and username, in that order, with password as the key.
     */
    public void MerchantOrder(final Context context, String mid, String orderId, String username) {
        progressDialog.show();
        String[] myStringArray = {orderId, mid, username};
        String mySignature = Common.signatureGeneration(password, myStringArray);
        OrderByIdRequest model = new OrderByIdRequest();
        model.setId(orderId);
        model.setMid(mid);
        model.setusername(username);
        model.setSignature(mySignature);
        // The call runs asynchronously, and Retrofit on Android delivers these callbacks on the
        // main thread, so the views can be changed directly inside them.
        Call<OrderByIdResponse> call = AllApiCall.getOrderById(getActivity(), model);
        call.enqueue(new Callback<OrderByIdResponse>() {
            @Override
            public void onResponse(@NonNull Call<OrderByIdResponse> call, @NonNull Response<OrderByIdResponse> response) {
                final OrderByIdResponse orderByIdResponse = response.body();
                if (orderByIdResponse != null) {
                    Integer status = orderByIdResponse.getStatus();
                    String message = orderByIdResponse.getMessage();
                    // status is an Integer, so a body without a status would throw
                    // NullPointerException when it is unboxed for this comparison.
                    if (status == 200) {
                        customerNamer.setText(orderByIdResponse.getCustomerName());
                        tableNo.setText(orderByIdResponse.getTableNumber());
                        refresh.setRefreshing(false);
                        String orderStatus ;
                        // Server codes 1, 2 and 3 map back to the spinner labels. Any other code
                        // gives "Order Completed", which is not in statusTypeArray, so
                        // adapter.getPosition returns -1 for it.
                        if(orderByIdResponse.getOrderStatus() == 1)
                        {
                            orderStatus = "Waiting kitchen confirmation";
                        }
                        else if(orderByIdResponse.getOrderStatus() == 2)
                        {
                            orderStatus = "Accept";
                        }
                        else if(orderByIdResponse.getOrderStatus() == 3)
                        {
                            orderStatus = "Reject";
                        }
                        else
                        {
                            orderStatus = "Order Completed";
                        }
                        if (! TextUtils.isEmpty(orderStatus))
                        {
                            int spinnerPostion = adapter.getPosition(orderStatus);
                            // the listener must skip this selection, or it sends the loaded status back
                            if (statusSpinner.getSelectedItemPosition() != spinnerPostion) {
                                // The reset only happens when the position changes. If the spinner
                                // already shows the loaded status, isSpinner stays true and the
                                // user's next pick is sent.
                                isSpinner = false;
                                statusSpinner.setSelection(spinnerPostion);
                            }
                        }
                        // The adapter is only replaced when the list has groups. An empty or
                        // missing list leaves the previous adapter and kotList in place.
                        if (orderByIdResponse.getKotList() != null && ! orderByIdResponse.getKotList().isEmpty()) {

                            kotList = orderByIdResponse.getKotList();
                            CartKotAdapter itemsListAdapter = new CartKotAdapter(getActivity(), kotList, orderByIdResponse);
                            // The view cache is sized to the number of groups, so every group row
                            // keeps its view instead of being rebound while scrolling.
                            recyclerView.setItemViewCacheSize(orderByIdResponse.getKotList().size());
                            recyclerView.setAdapter(itemsListAdapter);
                            progressDialog.dismiss();
                            // The casts pick which of the three click interfaces each method
                            // reference implements. Each one routes to a different item status
                            // code.
                            itemsListAdapter.setOniItemClick((CartKotAdapter.OnItemClick) CartFragment.this::itemClick);
                            itemsListAdapter.setOniItemClick2((CartKotAdapter.OnItemClick2) CartFragment.this::itemClick2);
                            itemsListAdapter.setOniItemClick3((CartKotAdapter.OnItemClick3) CartFragment.this::itemClick3);

                            itemsListAdapter.notifyDataSetChanged();
                        }
                        // Both values come from the server. orderid is later parsed as an integer
                        // by changeStatus and also sent to payNow.
                        totalamtStr = String.valueOf(orderByIdResponse.getAmount());
                        orderid = String.valueOf(orderByIdResponse.getId());
                        // A null tip leaves tipStr as it was, which is "0" on the first load.
                        if (orderByIdResponse.getTip() != null) {
                            tipStr = String.valueOf(orderByIdResponse.getTip());
                        }
                        totalAmt.setText("₹ " + totalamtStr);
                        order_number.setText(orderid);
                        String customerId = orderByIdResponse.getCustomerId();
                        // The flag is cleared before checkout starts, so a later refresh with the
                        // same response does not open a second checkout.
                        if (isCompleted) {
                            isCompleted = false;
                            // customerId is passed in the username position, so the checkout
                            // request's username field becomes customerId|mId.
                            obvserverCheckout(mId, customerId, orderid, lat, lon, tipStr);
                        }
                    } else {

                        // A non-200 status shows the server message and leaves this screen through
                        // the activity's back handling.
                        refresh.setRefreshing(false);
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        getActivity().onBackPressed();
                    }
                    progressDialog.dismiss();
                } else {
                    refresh.setRefreshing(false);
                    progressDialog.dismiss();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<OrderByIdResponse> call, @NonNull Throwable t) {
                refresh.setRefreshing(false);
                progressDialog.dismiss();
                // Clearing the flag here stops a later pull-to-refresh from unexpectedly starting
                // checkout after a failed place-order attempt.
                isCompleted = false;

                t.printStackTrace();
            }
        });

    }

    /**
     * Submits payment for the order with the chosen method, the final amount text, tip, remark and
     * donation. The signature covers orderId and paymentType with password as the key. On success
     * the user can finish and go home, or fetch the invoice.
     */
    private void payNow(String mid, String username, String orderId, String paymentType, String totalamt, String remarkStr, Double donationAmt, String tipStr) {
        progressDialog.show();
        String[] myStringArray = {orderId, paymentType};
        String mySignature = Common.signatureGeneration(password, myStringArray);
        PayNowRequest model = new PayNowRequest();
        model.setMid(mid);
        model.setOrderId(orderId);
        model.setPaymentType(paymentType);
        // totalamt is the text built in obvserverCheckout, including any tip or donation changes
        // made in the bill dialog.
        model.setAmount(totalamt);
        model.setTip(tipStr);
        model.setRemark(remarkStr);
        model.setDonationAmt(donationAmt);
        model.setusername(username);
        model.setSignature(mySignature);
        Call<OccasionDetailsResponse> call = AllApiCall.payNow(getActivity(), model);
        call.enqueue(new Callback<OccasionDetailsResponse>() {
            @Override
            public void onResponse(@NonNull Call<OccasionDetailsResponse> call, @NonNull Response<OccasionDetailsResponse> response) {
                if (response != null && response.body() != null) {

                    String status = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    if (status.equals("200")) {
                        progressDialog.dismiss();
                        // The success dialog only appears when the message text is exactly
                        // "Payment Success". Any other message with status 200 is only shown as a
                        // toast.
                        if (response.body().getMessage().equals("Payment Success")) {
                            final Dialog dialog = new Dialog(getActivity());
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_spinner);
                            final Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
                            final Button okButton = (Button) dialog.findViewById(R.id.okButton);
                            dialog.setCancelable(false);
                            cancelButton.setOnClickListener(v -> {
                                dialog.dismiss();
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                // Cancel still counts as a finished payment. It shows the server
                                // message and navigates to the home destination.
                                Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_home);
                            });
                            okButton.setOnClickListener(v -> {
                                dialog.dismiss();
                                // The invoice request passes orderId as txnId and username as
                                // mobileNo, with user type "All", slip type "STOREORDER" and
                                // format "POS". The empty strings are for the invoice number and
                                // the vpa.
                                getDownLoadInvoice(mid, orderId, username, "", "All", "", "STOREORDER", "POS");

                            });

                            dialog.show();

                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

                        }
                    } else {

                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }


                } else {
                    progressDialog.dismiss();

                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<OccasionDetailsResponse> call, @NonNull Throwable t) {
                // A transport failure only closes the progress dialog. The user sees no message,
                // and the bill dialog is already gone.
                progressDialog.dismiss();
                System.out.println("resuult negative");
                t.getCause();
                t.getStackTrace();
            }
        });

    }

    /**
     * Updates either a whole order or a single item, chosen by requestType, and reloads the order
     * on success. isOrder only selects which toast texts apply. orderId and status must be
     * numeric, because Integer.parseInt throws NumberFormatException otherwise.
     */
    private void changeStatus(String mid, String username, String orderId, String requestType, String status, boolean isOrder) {
        progressDialog.show();
        String[] myStringArray = {orderId, mid, username};
        // The signature covers orderId, mid and username, keyed by the literal given here instead
        // of password.
        String mySignature = Common.signatureGeneration("SIGNATURE_KEY_PLACEHOLDER", myStringArray);
        PaymentStatusRequest model = new PaymentStatusRequest();
        model.setMid(mid);
        model.setId(Integer.parseInt(orderId));
        model.setRequestType(requestType);
        model.setStatus(Integer.parseInt(status));
        model.setusername(username);
        model.setSignature(mySignature);
        Call<StoreQrListResponse> call = AllApiCall.changeStatus(getActivity(), model);
        call.enqueue(new Callback<StoreQrListResponse>() {
            @Override
            public void onResponse(@NonNull Call<StoreQrListResponse> call, @NonNull Response<StoreQrListResponse> response) {
                if (response != null && response.body() != null) {

                    String responseStatus = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    if (responseStatus.equals("200")) {
                        progressDialog.dismiss();
                        // The reload brings the status spinner, the item list and the totals back
                        // in step with the server after every successful change.
                        MerchantOrder(getActivity(), mId, id, username);
                        if (isOrder) {
                            // Order codes: 1 is in process, 2 is accepted and 3 is rejected. A
                            // rejection also moves to the order list destination.
                            if (status.equals("1")) {
                                Toast.makeText(getActivity(), "Order is in process", Toast.LENGTH_SHORT).show();
                            }
                            if (status.equals("2")) {
                                Toast.makeText(getActivity(), "Order has been accepted", Toast.LENGTH_SHORT).show();
                            }
                            if (status.equals("3")) {
                                Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_order);
                                Toast.makeText(getActivity(), "Order has been rejected", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Item codes follow a different scale from order codes: 0 is in
                            // process, 1 is accepted and 2 is rejected. They match itemClick,
                            // itemClick2 and itemClick3.
                            if (status.equals("0")) {
                                Toast.makeText(getActivity(), "Item is in process", Toast.LENGTH_SHORT).show();
                            }
                            if (status.equals("1")) {
                                Toast.makeText(getActivity(), "Item has been accepted", Toast.LENGTH_SHORT).show();
                            }
                            if (status.equals("2")) {
                                Toast.makeText(getActivity(), "Item has been rejected", Toast.LENGTH_SHORT).show();
                            }

                        }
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
            public void onFailure(@NonNull Call<StoreQrListResponse> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                System.out.println("resuult negative");
                t.getCause();
                t.getStackTrace();
            }
        });

    }

    /**
     * Requests donation details for the merchant, signed over mid alone with the literal key
     * shown. The response message is only shown as a toast and no field is updated.
     */
    private void getDonation(String mid, String username) {
        progressDialog.show();
        String[] myStringArray = {mid};
        String mySignature = Common.signatureGeneration("ONBOARD_KEY_PLACEHOLDER", myStringArray);
        DonationRequest model = new DonationRequest();
        model.setMid(mid);
        model.setusername(username);
        model.setSignature(mySignature);
        Call<DonationResponse> call = AllApiCall.getDonation(getActivity(), model);
        call.enqueue(new Callback<DonationResponse>() {
            @Override
            public void onResponse(@NonNull Call<DonationResponse> call, @NonNull Response<DonationResponse> response) {
                if (response != null && response.body() != null) {

                    String status = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    if (status.equals("200")) {
                        progressDialog.dismiss();

                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    } else {

                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }


                } else {
                    progressDialog.dismiss();

                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<DonationResponse> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                System.out.println("resuult negative");
                t.getCause();
                t.getStackTrace();
            }
        });

    }

    /**
     * Asks the server for an invoice file and passes its location to downloadPdf. The signature
     * covers mid and userType with the literal key shown. The full URL is Common.pdfPath followed
     * by the returned filePath.
     */
    private void getDownLoadInvoice(String mid, String txnId, String mobileNo, String invoiceNo, String userType, String vpa, String slipType, String fileFormat) {
        progressDialog.show();
        String[] myStringArray = {mid, userType};
        String mySignature = Common.signatureGeneration("SIGNATURE_KEY_PLACEHOLDER", myStringArray);
        DownloadInvoiceRequest model = new DownloadInvoiceRequest();
        model.setMid(mid);
        model.setMobileNo(mobileNo);
        model.setTxnId(txnId);
        model.setInvoiceNo(invoiceNo);
        model.setUserType(userType);
        model.setVpa(vpa);
        model.setSlipType(slipType);
        model.setFileFormat(fileFormat);
        model.setSignature(mySignature);
        Call<DownloadInvoiceResponse> call = AllApiCall.getDownloadInvoice(getActivity(), model);
        call.enqueue(new Callback<DownloadInvoiceResponse>() {
            @Override
            public void onResponse(@NonNull Call<DownloadInvoiceResponse> call, @NonNull Response<DownloadInvoiceResponse> response) {
                if (response != null && response.body() != null) {

                    String status = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    if (status.equals("200")) {
                        progressDialog.dismiss();
                        // The download is started before the toast. downloadPdf itself navigates
                        // home, so the toast shows over the next screen.
                        downloadPdf(Common.pdfPath + response.body().getFilePath());

                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    } else {

                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }


                } else {
                    progressDialog.dismiss();

                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<DownloadInvoiceResponse> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                System.out.println("resuult negative");
                t.getCause();
                t.getStackTrace();
            }
        });

    }

    /**
     * Starts checkout for the order with the merchant id, location and tip, and shows a bill
     * dialog with amount, donation, packing, discount, tip, GST and total. The dialog's OK hands
     * the possibly edited total to payNow.
     */
    void obvserverCheckout(String mId, String username, String orderId, String latitude, String longitude, String tip) {
        progressDialog.show();
        // The combined value is the username followed by "|" and mId. For example, "C1" and "M9"
        // give "C1|M9". It is both signed and sent as the request's username.
        String[] myStringArray = {mId, username + "|" + mId};
        String mySignature = Common.signatureGeneration("SIGNATURE_KEY_PLACEHOLDER", myStringArray);
        CheckoutRequest checkoutRequest = new CheckoutRequest();
        checkoutRequest.setMid(mId);
        checkoutRequest.setLatitude(latitude);
        checkoutRequest.setSignature(mySignature);
        checkoutRequest.setLongitude(longitude);
        checkoutRequest.setTip(tip);
        checkoutRequest.setId(orderId);
        checkoutRequest.setusername(username + "|" + mId);
        Call<CheckoutResponse> call = AllApiCall.checkout(getActivity(), checkoutRequest);
        call.enqueue(new Callback<CheckoutResponse>() {
            @Override
            public void onResponse(@NonNull Call<CheckoutResponse> call, @NonNull Response<CheckoutResponse> response) {
                final CheckoutResponse checkoutResponse = response.body();
                if (checkoutResponse != null) {
                    int status = checkoutResponse.getStatus();
                    if(status == 200)
                    {
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.paynow_dialog);
                        final Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
                        final Button okButton = (Button) dialog.findViewById(R.id.okButton);
                        final TextView amountval = (TextView) dialog.findViewById(R.id.amountval);
                        final TextView donationval = (TextView) dialog.findViewById(R.id.donationval);
                        final TextView packagingval = (TextView) dialog.findViewById(R.id.packagingchargesval);
                        final TextView discountval = (TextView) dialog.findViewById(R.id.discountval);
                        final TextView tipval = (TextView) dialog.findViewById(R.id.tipval);
                        final CheckBox donationCheck = (CheckBox) dialog.findViewById(R.id.donationCheck);
                        final TextView totalamountval = (TextView) dialog.findViewById(R.id.totalamountval);
                        final TextView gstval = (TextView) dialog.findViewById(R.id.gstval);
                        // Each figure is only written when the server sends it. Missing ones keep
                        // whatever text the paynow_dialog layout defines.
                        if (checkoutResponse.getOrderAmount() != null) {
                            amountval.setText("₹ " + checkoutResponse.getOrderAmount());
                        }
                        if (checkoutResponse.getDonationAmt() != null) {

                            // donationAmt is parsed from the server's text and is later sent to
                            // payNow only when the box is ticked. A value that is not a
                            // number throws NumberFormatException.
                            donationAmt = Double.parseDouble(response.body().getDonationAmt());
                            donationval.setText("₹ " + response.body().getDonationAmt());
                        } else {
                            donationAmt = 0.0;
                            // With no donation from the server the checkbox cannot be ticked, so
                            // donationAmt stays 0.0 and payNow receives 0.0.
                            donationCheck.setEnabled(false);
                            donationval.setText("₹ 0");
                        }

                        if (checkoutResponse.getPackingCharges() != null) {
                            packagingval.setText("₹ " + checkoutResponse.getPackingCharges());
                        }
                        if (checkoutResponse.getTotalDiscount() != null) {
                            discountval.setText("₹ " + checkoutResponse.getTotalDiscount());
                        }
                        // A server tip replaces tipStr. Tipping through the dialog stays possible
                        // only when that tip is exactly "0.0". Any other value, such as "0" or
                        // "10.0", disables it.
                        if (response.body().getTip() != null) {
                            tipval.setEnabled(false);
                            tipStr = String.valueOf(response.body().getTip());

                            tipval.setText("₹ " + response.body().getTip() + " Add more");
                            if (!response.body().getTip().equals("0.0"))
                                tipval.setEnabled(false);
                            else
                                tipval.setEnabled(true);
                        } else {
                            tipval.setEnabled(true);
                            tipval.setText("₹ 0.0 Add more");
                        }

                        if (checkoutResponse.getTotalGST() != null) {
                            gstval.setText("₹ " + checkoutResponse.getTotalGST());
                        }
                        if (checkoutResponse.getFinalAmount() != null) {
                            // totalamt is only replaced when a final amount is present. Otherwise
                            // it keeps its previous value, which the tip and donation handlers
                            // then parse.
                            totalamt = checkoutResponse.getFinalAmount();
                            totalamountval.setText("₹ " + checkoutResponse.getFinalAmount());
                        }

                        // A one-element array lets the click lambdas below update the running tip,
                        // because captured locals must be effectively final.
                        final double[] addedTip = {0.0};
                        tipval.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final Dialog dialog1 = new Dialog(getActivity(), R.style.AlertDialogCustom);
                                dialog1.setContentView(R.layout.add_tip_dialog);
                                final Button cancelButton = (Button) dialog1.findViewById(R.id.cancelButton);
                                final Button okButton = (Button) dialog1.findViewById(R.id.okButton);
                                final EditText addTipText = (EditText) dialog1.findViewById(R.id.addTipText);
                                cancelButton.setOnClickListener(v1 -> {

                                    dialog1.dismiss();
                                });
                                // The OK handler recomputes totalamt from its current text. Each
                                // dialog entry replaces the last tip added here instead of adding
                                // to it.
                                okButton.setOnClickListener(v12 -> {
                                    if (addTipText.getText().toString().isEmpty()) {
                                        tipval.setText("Add tip");
                                        tipStr = "0";
                                        // An empty tip resets tipStr to "0" and removes any tip
                                        // added here, which turns totalamt into its double text
                                        // form, for example "100" becomes "100.0".
                                        totalamt = String.valueOf(Double.parseDouble(totalamt) - addedTip[0]);
                                        addedTip[0] = 0.0;
                                        totalamountval.setText("₹" + totalamt);
                                    } else {
                                        tipval.setText("₹" + addTipText.getText().toString() + " Add tip");
                                        tipStr = addTipText.getText().toString();
                                        // The tip replaces an earlier tip added here. With a
                                        // total of 100 and a tip of 20, the total becomes
                                        // "120.0". Entering 30 afterwards gives "130.0", and
                                        // tipStr holds "30". Text that is not a number throws
                                        // NumberFormatException here.
                                        double newTip = Double.parseDouble(addTipText.getText().toString());
                                        totalamt = String.valueOf(Double.parseDouble(totalamt) - addedTip[0] + newTip);
                                        addedTip[0] = newTip;
                                        totalamountval.setText("₹" + totalamt);

                                    }
                                    // The tip dialog closes on both branches. A parse failure
                                    // above throws before reaching this call.
                                    dialog1.dismiss();
                                });
                                dialog1.show();
                            }
                        });

                        // Each toggle adds or removes donationAmt from the current total text.
                        // With a total of "150.0" and a donation of 10, ticking gives "160.0" and
                        // unticking gives "150.0" again.
                        donationCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            if (!isChecked) {
                                totalamt = String.valueOf(Double.parseDouble(totalamt) - donationAmt);
                                totalamountval.setText("₹" + totalamt);
                            } else {
                                totalamt = String.valueOf(Double.parseDouble(totalamt) + donationAmt);
                                totalamountval.setText("₹" + totalamt);
                            }
                        });


                        dialog.setCancelable(false);
                        // Cancel only closes the bill dialog. Tip and donation changes already
                        // written into totalamt stay until the next checkout sets it again.
                        cancelButton.setOnClickListener(v -> {

                            dialog.dismiss();
                        });
                        okButton.setOnClickListener(v -> {
                            dialog.dismiss();
                            // The values are read when OK is pressed: the current payment method,
                            // the orderid field, the edited total and the tip. The donation is
                            // sent only while the box is ticked.
                            payNow(CartFragment.this.mId, username, orderid, paymentMethodStr, totalamt, remarkStr, donationCheck.isChecked() ? donationAmt : 0.0, tipStr);

                        });

                        dialog.show();


                    }
                    else
                    {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "" + checkoutResponse.getMessage(), Toast.LENGTH_SHORT).show();

                    }


                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<CheckoutResponse> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                // The failure toast uses Common.context1 instead of getActivity(), so it does not
                // depend on this fragment still being attached.
                Toast.makeText(Common.context1, GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * True only when both fine and coarse location are already granted.
     */
    public boolean hasPermissions() {
        return EasyPermissions.hasPermissions(
                getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Returns at once when both permissions are held. Otherwise EasyPermissions shows the
     * rationale text and requests both under LOCATION_REQUEST_CODE.
     */
    public void requestPermissions() {
        if (hasPermissions()) {
            return;
        }
        EasyPermissions.requestPermissions(
                this, "you need to give location permission to use this feature.", LOCATION_REQUEST_CODE, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Only the GPS provider is checked. Network-based location alone still returns false.
     */
    public boolean checkLocationEnabled() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return false;
        } else {
            return true;
        }
    }

    //Location Permission
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * A permanent denial sends the user to the app settings screen through AppSettingsDialog. Any
     * other denial asks again, so repeated refusals keep the prompt coming back.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(getActivity()).build().show();
        } else {
            requestPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding is required for EasyPermissions to deliver the grant and denial callbacks of
        // this class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Queues a system download of the file into the public Downloads folder. The file name is the
     * text after the last '/', so ".../inv/123.pdf" is saved as "123.pdf".
     */
    void downloadPdf(String pathUrl) {
        DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        System.out.println("download File " + pathUrl);

        Uri downloadUri = Uri.parse(pathUrl);
        String filename = pathUrl.substring(pathUrl.lastIndexOf('/') + 1);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        // getMimeType also dismisses the shared progress dialog as a side effect.
        request.setMimeType(getMimeType(downloadUri.toString()));
        request.setDescription("Downloading attachment..");
        // Navigation to the home destination and the success toast happen before the download is
        // queued, so the message appears whether or not the download later succeeds.
        Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_home);

        Toast.makeText(getActivity(), "Report Downloaded Successfully", Toast.LENGTH_SHORT).show();
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The notification stays visible after completion, so the user can open the file from it.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }


    //Set mimeType
    private String getMimeType(String url) {
        // Returns null when the URL has no recognised extension, or when the lookup throws. The
        // exception is only printed.
        String type = null;
        try {
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            if (extension != null) {
                progressDialog.dismiss();
                type = MimeTypeMap
                        .getSingleton()
                        .getMimeTypeFromExtension(extension);
            }
        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
        return type;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Callbacks for runnable are removed in onPause, onStop and here, so nothing posted on
        // this handler outlives the fragment.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
    }

    /**
     * Marks the tapped item as in process with item code 0. The positions index kotList, so the
     * list must still match the adapter's data.
     */
    @Override
    public void itemClick(int groupPosition, int position) {
        ItemsItem clickedItem = kotList.get(groupPosition).getItems().get(position);
        // The item id goes in changeStatus's orderId slot, and "updateItemOrderStatus" makes the
        // server treat it as an item.
        changeStatus(mId, username, String.valueOf(clickedItem.getId()), "updateItemOrderStatus", "0", false);
    }

    @Override
    public void itemClick2(int groupPosition, int position) {
        // Marks the tapped item as accepted with item code 1, using the same kotList lookup as
        // itemClick.
        ItemsItem clickedItem = kotList.get(groupPosition).getItems().get(position);
        changeStatus(mId, username, String.valueOf(clickedItem.getId()), "updateItemOrderStatus", "1", false);
    }

    @Override
    public void itemClick3(int groupPosition, int position) {
        // Marks the tapped item as rejected with item code 2, using the same kotList lookup as
        // itemClick.
        ItemsItem clickedItem = kotList.get(groupPosition).getItems().get(position);
        changeStatus(mId, username, String.valueOf(clickedItem.getId()), "updateItemOrderStatus", "2", false);
    }

    /**
     * Set only by the place-order button, and cleared by MerchantOrder when it starts checkout or
     * its call fails. While set, the next successful order load opens checkout.
     */
    private boolean isCompleted = false;
}
