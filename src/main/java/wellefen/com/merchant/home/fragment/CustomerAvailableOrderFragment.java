/*
 * Shows a merchant's store QR entries whose table status is 0, and lets the user scan a QR for a
 * new entry, re-scan one for an existing row, or change a row's status. onCreateView reads the
 * signing key and merchant id from the "MyPref" preferences, wires the two buttons and calls
 * fetchQrList for page 0. Its callback fills two lists and builds an adapter over the filtered
 * one, and that adapter's four click callbacks land in itemClick through itemClick4. Scans run in
 * QrCodeActivity and return through onActivityResult, which turns the decrypted payload into a
 * handle and passes it, with any stored row fields, to the add-QR destination through the shared
 * bundle. Status changes go through insertUpdateQr, which fetches the list again when the server
 * accepts the change.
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
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blikoon.qrcodescanner.QrCodeActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.jetbrains.annotations.NotNull;

import wellefen.com.merchant.Adapters.CustomerQRListAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.store_qr.InsertUpdateQrRequest;
import wellefen.com.merchant.Models.store_qr.StoreQrListItem;
import wellefen.com.merchant.Models.store_qr.StoreQrListRequest;
import wellefen.com.merchant.Models.store_qr.StoreQrListResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AesEncryption;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's four click interfaces so that the adapter can route each kind of row
 * press back to the matching itemClick method below.
 */
public class CustomerAvailableOrderFragment extends Fragment implements
        CustomerQRListAdapter.OnItemClick,
        CustomerQRListAdapter.OnItemClick2,
        CustomerQRListAdapter.OnItemClick3,
        CustomerQRListAdapter.OnItemClick4 {
    private RecyclerView recyclerView;

    private CustomerQRListAdapter adapter;

    SharedPreferences sharedpreferences;

    /**
     * storeQrListItems holds every row from the last successful fetch. storeQrListItems2 holds
     * only the rows with table status 0, and it is the list given to the adapter, so every click
     * position indexes into it.
     */
    ArrayList<StoreQrListItem> storeQrListItems;
    ArrayList<StoreQrListItem> storeQrListItems2;

    String username;
    String roleName;
    /**
     * titleStr, seatsStr and idStr keep the tapped row's values across the trip to the scanner
     * activity, because itemClick sets them and onActivityResult reads them only later, for
     * REQUEST_CODE_QR_SCAN2.
     */
    String vpaStr, titleStr, seatsStr,idStr;

    /**
     * password is the key passed to Common.signatureGeneration and mId is the merchant id sent in
     * every request. Which preference keys fill them depends on the stored role.
     */
    private String password, mId;
    EditText edit;
    /**
     * Code 101 marks a scan for a new entry started by the floating button, and code 102 marks a
     * re-scan for an existing row started by itemClick. onActivityResult tells the two apart by
     * these codes.
     */
    private static final int REQUEST_CODE_QR_SCAN = 101;
    private static final int REQUEST_CODE_QR_SCAN2 = 102;
    private static final int REQUEST_CAMERA_PERMISSION = 201;

    ProgressDialog progressDialog;
     FloatingActionButton floatingActionButton,notification;
    /**
     * A single Bundle, reused for every navigation to the add-QR destination. Both scan paths put
     * all four keys each time, so values from an earlier scan are overwritten rather than carried
     * over.
     */
    Bundle bundle;

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_customer_order, container,false);
        Log.e("File Running ==>", "" + getClass());
        recyclerView = root.findViewById(R.id.customer_recycle);
        floatingActionButton=root.findViewById(R.id.add_Qr);
        notification=root.findViewById(R.id.notification);

        bundle = new Bundle();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // A ROLE_MERCHANT_USER role reads signatureKey and merchantId, and any other role,
        // including a missing one, reads password and mid. If the key is absent, password falls
        // back to its current field value, which is null on a fresh fragment.
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", password);
            mId = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", password);
            mId = sharedpreferences.getString("mid", "");
        }
        username = sharedpreferences.getString("username", "");
        storeQrListItems = new ArrayList<>();
        storeQrListItems2 = new ArrayList<>();

        // The same dialog instance is shown here and again at the start of each request; the
        // request callbacks dismiss it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.show();



        notification.setOnClickListener(view -> {
            Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                    .navigate(R.id.navigation_notificationFragment);
        });


        // With camera permission already granted the scanner opens for a new entry. Otherwise this
        // tap only asks for the permission and does not start a scan.
        floatingActionButton.setOnClickListener(view -> {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                Intent i = new Intent(getActivity(), QrCodeActivity.class);
                startActivityForResult(i, REQUEST_CODE_QR_SCAN);
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            }
        });

        // Pages are numbered from "0", and only that first page is ever requested in this class.
        fetchQrList(mId, "0");

        return root;
    }

    // call api to fetch qr List
    private void fetchQrList(String mid, String pageNo) {
        // Only the merchant id is signed for a list request. pageNo arrives as a string and is
        // parsed with Integer.parseInt, so a non-numeric value would throw before the call is
        // enqueued.
        progressDialog.show();
        // Generate Signature
        String signatureNew = Common.signatureGeneration(password, new String[]{mid});

        StoreQrListRequest request = new StoreQrListRequest();
        request.setMid(mid);
        request.setPageNo(Integer.parseInt(pageNo));
        request.setSignature(signatureNew);
        Call<StoreQrListResponse> call = AllApiCall.getQrList(getActivity(), request);
        call.enqueue(new Callback<StoreQrListResponse>() {
            @Override
            public void onResponse(@NotNull Call<StoreQrListResponse> call, @NotNull Response<StoreQrListResponse> response) {
                // The callback runs asynchronously and may arrive after the fragment has been
                // detached. Returning early here avoids building toasts or dialogs with a null
                // activity.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }

                StoreQrListResponse result = response.body();
                if (result != null) {
                    // The status is compared as text, so a numeric 200 from the body becomes "200"
                    // before the checks below.
                    String status = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();

                    if (status.equals("200")) {
                        progressDialog.dismiss();
                        if (result.getStoreQrList() != null) {
                            // Both lists are cleared before they are refilled so that repeated
                            // fetches do not pile up duplicate rows. When getStoreQrList returns
                            // null, the lists are left as they were.
                            storeQrListItems.clear();
                            storeQrListItems2.clear();
                            if (!result.getStoreQrList().isEmpty()){
                                storeQrListItems.addAll(result.getStoreQrList());

                                // only tables with status 0 are shown as available
                                for (StoreQrListItem item : result.getStoreQrList()) {
                                    // Example: if the server returns rows with statuses 0, 1, 0
                                    // and 2, storeQrListItems gets all four rows and
                                    // storeQrListItems2 gets only the two rows with status 0, in
                                    // server order.
                                    if (item.getTableStatus() == 0) {
                                        storeQrListItems2.add(item);
                                    }
                                }

                                // A new adapter is built only when at least one row has status 0.
                                // If none do, the RecyclerView keeps whatever adapter it already
                                // had.
                                if (storeQrListItems2 != null && !storeQrListItems2.isEmpty()) {
                                    adapter = new CustomerQRListAdapter(getActivity(), storeQrListItems2, "available");
                                    recyclerView.setAdapter(adapter);
                                    // Setting the cache size to the row count lets the
                                    // RecyclerView keep a view for every shown row instead of
                                    // rebinding rows as they scroll back into view.
                                    recyclerView.setItemViewCacheSize(storeQrListItems2.size());
                                    adapter.setOiItemClick(CustomerAvailableOrderFragment.this::itemClick);
                                    adapter.setOiItemClick2(CustomerAvailableOrderFragment.this::itemClick2);
                                    adapter.setOiItemClick3(CustomerAvailableOrderFragment.this::itemClick3);
                                    adapter.setOiItemClick4(CustomerAvailableOrderFragment.this::itemClick4);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }

                    } else if (status.equals("103") || status.equals("401")) {
                        // Codes 103 and 401 are treated as an expired session. The dialog cannot
                        // be cancelled, so Ok, which logs out through the application context, is
                        // the only way to close it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.session_timeout_please_login_again);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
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
            public void onFailure(@NotNull Call<StoreQrListResponse> call, @NotNull Throwable t) {
                progressDialog.dismiss();
                // A network failure only dismisses the dialog and prints to standard output; the
                // user sees no message.
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();
            }
        });
    }

    //api call insert_update_qr
    private void insertUpdateQr(String mid, String title, String vpa, String sheets, String qId, String table_status) {
        // The signature covers mid, title and vpa in that order, while sheets, table status and id
        // travel unsigned. The three numeric arguments are parsed with Integer.parseInt, and the
        // click handlers pass String.valueOf of ints or the literals "0", "1" and "2".
        progressDialog.show();
        // Generate Signature
        String signatureNew = Common.signatureGeneration(password, new String[]{mid, title, vpa});

        InsertUpdateQrRequest insertUpdateQrRequest = new InsertUpdateQrRequest();
        insertUpdateQrRequest.setMid(mid);
        insertUpdateQrRequest.setSheets(Integer.parseInt(sheets));
        insertUpdateQrRequest.setTitle(title);
        insertUpdateQrRequest.setVpa(vpa);
        insertUpdateQrRequest.setTableStatus(Integer.parseInt(table_status));
        insertUpdateQrRequest.setId(Integer.parseInt(qId));
        insertUpdateQrRequest.setSignature(signatureNew);

        Call<StoreQrListResponse> call = AllApiCall.insertUpdateQr(getActivity(), insertUpdateQrRequest);

        call.enqueue(new Callback<StoreQrListResponse>() {
            @Override
            public void onResponse(@NotNull Call<StoreQrListResponse> call, @NotNull Response<StoreQrListResponse> response) {
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }

                StoreQrListResponse result = response.body();
                if (result != null) {

                    String status = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    if (status.equals("200")) {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        // On success both lists are emptied and the adapter is notified so the old
                        // rows disappear at once. The list is then fetched again from page 0 to
                        // rebuild the view with the server's new statuses.
                        storeQrListItems.clear();
                        storeQrListItems2.clear();
                        adapter.notifyDataSetChanged();
                        fetchQrList(mid, "0");
                    } else if (status.equals("103") || status.equals("401")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.session_timeout_please_login_again);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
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
            public void onFailure(@NotNull Call<StoreQrListResponse> call, @NotNull Throwable t) {
                progressDialog.dismiss();
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reaches the decoding paths. In both paths res[1] ends at a second "q=" if
        // the scanned text has one, because split cuts at every match. Example: a payload that
        // decrypts to "p|shop" splits into ["p", "shop"] and sends "shop" unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_QR_SCAN) {
                if (data == null)
                    return;
                //Getting the passed result
                String result = data.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult");
                // The encrypted payload is whatever follows the first "q=" in the scanned text. A
                // scan without "q=", or whose payload does not decrypt to two fields, falls to the
                // invalid-QR toast.
                String[] res = result.split("q=");
                String plain = res.length > 1 ? AesEncryption.decrypt(res[1]) : null;
                String[] vpa = plain != null ? plain.split("\\|") : new String[0];
                if (vpa.length > 1) {
                    // The first field picks how the handle is built. "r" and "i", compared
                    // case-insensitively, each append their own fixed suffix and "p" uses the
                    // field as is. Any other prefix, including an empty one, falls to the last
                    // branch and gets yet another suffix.
                    if (vpa[0].equalsIgnoreCase("r")) {
                        bundle.putString("vpa", vpa[1] + ".getepay@rbl");
                        // The row fields are set to empty strings because this scan, started by
                        // the floating button, starts a new entry with no existing row behind it.
                        bundle.putString("title", "");
                        bundle.putString("seats", "");
                        bundle.putString("id", "");
                        Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                                .navigate(R.id.navigation_AddQrFragment, bundle);
                        Toast.makeText(getActivity(), ".getepay@rbl", Toast.LENGTH_SHORT).show();
                    } else if (vpa[0].equalsIgnoreCase("i")) {
                        bundle.putString("vpa", vpa[1] + "@icici");
                        bundle.putString("title", "");
                        bundle.putString("seats", "");
                        bundle.putString("id", "");
                        Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                                .navigate(R.id.navigation_AddQrFragment, bundle);
                        Toast.makeText(getActivity(), "@icici", Toast.LENGTH_SHORT).show();
                    } else if (vpa[0].equalsIgnoreCase("p")) {
                        bundle.putString("vpa", vpa[1]);
                        bundle.putString("title", "");
                        bundle.putString("seats", "");
                        bundle.putString("id", "");
                        Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                                .navigate(R.id.navigation_AddQrFragment, bundle);
                        Toast.makeText(getActivity(), "@icici", Toast.LENGTH_SHORT).show();

                    } else {
                        bundle.putString("vpa", vpa[1] + ".augp@aubank");
                        bundle.putString("title", "");
                        bundle.putString("seats", "");
                        bundle.putString("id", "");
                        Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                                .navigate(R.id.navigation_AddQrFragment, bundle);
                        Toast.makeText(getActivity(), ".augp@aubank", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(getActivity(), "Please scan a valid QR", Toast.LENGTH_SHORT).show();
                }

                Log.d("Constraints","Have scan result in your app activity :"+ result);
            }
            // This path decodes the scan the same way as the one above. It differs in passing the
            // title, seats and id stored by itemClick, so the destination receives the tapped
            // row's values instead of empty strings.
            if (requestCode == REQUEST_CODE_QR_SCAN2) {
                if (data == null)
                    return;
                //Getting the passed result
                String result = data.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult");
                String[] res = result.split("q=");
                String plain = res.length > 1 ? AesEncryption.decrypt(res[1]) : null;
                String[] vpa = plain != null ? plain.split("\\|") : new String[0];
                if (vpa.length > 1) {

                    if (vpa[0].equalsIgnoreCase("r")) {
                        bundle.putString("vpa", vpa[1] + ".getepay@rbl");
                        bundle.putString("title", titleStr);
                        bundle.putString("seats", seatsStr);
                        bundle.putString("id", idStr);
                        Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                                .navigate(R.id.navigation_AddQrFragment, bundle);
                    } else if (vpa[0].equalsIgnoreCase("i")) {
                        bundle.putString("vpa", vpa[1] + "@icici");
                        bundle.putString("title", titleStr);
                        bundle.putString("seats", seatsStr);
                        bundle.putString("id", idStr);
                        Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                                .navigate(R.id.navigation_AddQrFragment, bundle);
                    } else if (vpa[0].equalsIgnoreCase("p")) {
                        bundle.putString("vpa", vpa[1]);
                        bundle.putString("title", titleStr);
                        bundle.putString("seats", seatsStr);
                        bundle.putString("id", idStr);
                        Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                                .navigate(R.id.navigation_AddQrFragment, bundle);
                    } else {
                        bundle.putString("vpa", vpa[1] + ".augp@aubank");
                        bundle.putString("title", titleStr);
                        bundle.putString("seats", seatsStr);
                        bundle.putString("id", idStr);
                        Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                                .navigate(R.id.navigation_AddQrFragment, bundle);
                    }
                } else {
                    Toast.makeText(getActivity(), "Please scan a valid QR", Toast.LENGTH_SHORT).show();
                }

                Log.d("Constraints","Have scan result in your app activity :"+ result);
            }
        }else {
            // Any result other than RESULT_OK lands here. The error dialog appears only when the
            // scanner put a decoding-error extra in the result; a result with no data, or without
            // that extra, is only logged.
            Log.d("Constraints","COULD NOT GET A GOOD RESULT.");
            if (data==null)
                return;
            //Getting the passed result
            String error = data.getStringExtra("com.blikoon.qrcodescanner.error_decoding_image");
            if (error !=null)
            {
                android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getActivity()).create();
                alertDialog.setTitle("Scan Error");
                alertDialog.setMessage("QR Code could not be scanned");
                alertDialog.setButton(Dialog.BUTTON_NEUTRAL,"OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }
    }

    @Override
    public void itemClick(int pos) {
        // pos comes from the adapter, so it indexes the filtered storeQrListItems2 and not the
        // full list. The row's values are copied into fields because the scan result only arrives
        // later, in onActivityResult.
        StoreQrListItem item=storeQrListItems2.get(pos);
        vpaStr=item.getVpa();
        titleStr=item.getTitle();
        seatsStr=String.valueOf(item.getSheets());
        idStr=String.valueOf(item.getId());
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            Intent i = new Intent(getActivity(), QrCodeActivity.class);
            startActivityForResult(i, REQUEST_CODE_QR_SCAN2);
        } else {
            // Without camera permission no scan starts, but the row fields set above stay in place
            // until the next tap overwrites them.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    public void itemClick2(int pos) {
        // itemClick2, itemClick3 and itemClick4 differ only in the table status they send: "0",
        // "1" and "2". Each one resends the row's title, vpa, sheets and id unchanged. After the
        // re-fetch, a row whose status is no longer 0 drops out of the shown list.
        StoreQrListItem item=storeQrListItems2.get(pos);
        insertUpdateQr(mId,item.getTitle(),item.getVpa(),String.valueOf(item.getSheets()),
                String.valueOf(item.getId()),"0");
    }

    @Override
    public void itemClick3(int pos) {
        StoreQrListItem item=storeQrListItems2.get(pos);
        insertUpdateQr(mId,item.getTitle(),item.getVpa(),String.valueOf(item.getSheets()),
                String.valueOf(item.getId()),"1");
    }

    @Override
    public void itemClick4(int pos) {
        StoreQrListItem item=storeQrListItems2.get(pos);
        insertUpdateQr(mId,item.getTitle(),item.getVpa(),String.valueOf(item.getSheets()),
                String.valueOf(item.getId()),"2");
    }

    /**
     * Public refresh that empties both lists and fetches page 0 again. The null check is needed
     * because an adapter exists only after a fetch has returned at least one row with status 0.
     */
    public void updateData(){
        storeQrListItems.clear();
        storeQrListItems2.clear();
        if (adapter!=null)
            adapter.notifyDataSetChanged();
        fetchQrList(mId, "0");
    }
}
