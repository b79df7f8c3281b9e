/*
 * Shows the merchant's store QR entries whose table status is 1, lets the user change an entry's
 * table status, and turns a scanned QR code into a prefilled add-QR screen. onCreateView reads the
 * merchant id and signing key from shared preferences, and fetchQrList then loads page 0 from the
 * server and keeps only the status-1 items for display. The adapter's four click callbacks index
 * into that filtered list: one starts a rescan for the tapped entry, and three call insertUpdateQr
 * with a new status, after which a successful update reloads the list. Scan results come back
 * through onActivityResult, which decrypts the payload, builds a VPA and navigates with a shared
 * bundle.
 */
package wellefen.com.merchant.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blikoon.qrcodescanner.QrCodeActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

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
 * Acts as the listener for all four adapter callbacks, which are handed to the adapter as method
 * references each time a fetch builds a new adapter.
 */
public class CustomerBusyOrderFragment extends Fragment implements CustomerQRListAdapter.OnItemClick, CustomerQRListAdapter.OnItemClick4, CustomerQRListAdapter.OnItemClick3, CustomerQRListAdapter.OnItemClick2 {
    private RecyclerView recyclerView;
    private CustomerQRListAdapter adapter;
    /**
     * Request codes tell onActivityResult which scan started: 101 is the add button's scan for a
     * new entry, and 102 is a rescan tied to a tapped list entry.
     */
    private static final int REQUEST_CODE_QR_SCAN = 101;
    private static final int REQUEST_CODE_QR_SCAN2 = 102;
    /**
     * Used for every camera permission request here; the request does not launch the scanner, so
     * the user taps again after granting.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 201;
    /**
     * Merchant id and signing key; which preference keys fill them depends on the role, as read in
     * onCreateView.
     */
    private String mId;
    private String password;
    /**
     * storeQrListItems holds every item of the last successful fetch, and storeQrListItems2 holds
     * only those with table status 1, which is the list handed to the adapter, so click positions
     * index into it.
     */
    ArrayList<StoreQrListItem> storeQrListItems;
    ArrayList<StoreQrListItem> storeQrListItems2;
    SharedPreferences sharedpreferences;
    FloatingActionButton notification;
    String roleName, username;
    ProgressDialog progressDialog;
    FloatingActionButton floatingActionButton;
    EditText edit;
    /**
     * One bundle reused across scans; each navigation writes all four keys (vpa, title, seats,
     * id), so values from an earlier scan are overwritten rather than carried over.
     */
    Bundle bundle;
    LocalBroadcastManager bm;
    /**
     * Filled by itemClick from the tapped entry and read when the REQUEST_CODE_QR_SCAN2 result
     * arrives, so they must be set before that scan starts.
     */
    String vpaStr, titleStr, seatsStr, idStr;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_customer_order, container, false);
        Log.e("File Running ==>", String.valueOf(this.getClass()) + "");
        recyclerView = root.findViewById(R.id.customer_recycle);
        floatingActionButton=root.findViewById(R.id.add_Qr);
        bundle=new Bundle();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName=sharedpreferences.getString("roleName","");
        // The role decides the preference keys: a merchant user signs with signatureKey and uses
        // merchantId, and any other role uses password and mid.
        if ((roleName).equals("ROLE_MERCHANT_USER")){
            // The current field value is the default, so a missing key leaves password as it was.
            password=sharedpreferences.getString("signatureKey",password);
            mId=sharedpreferences.getString("merchantId","");
        }
        else {
            password=sharedpreferences.getString("password",password);
            mId=sharedpreferences.getString("mid","");
        }
        username=sharedpreferences.getString("username","");

        storeQrListItems=new ArrayList<>();
        storeQrListItems2=new ArrayList<>();

        notification=root.findViewById(R.id.notification);
        // Opens the notification screen through the activity's nav host.
        notification.setOnClickListener(v->{
            NavController navController= Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
            navController.navigate(R.id.navigation_notificationFragment);
        });

        // One dialog instance is shared by both network calls, which show it again before each
        // request.
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.show();

        // With camera permission granted this opens the scanner for a new entry under
        // REQUEST_CODE_QR_SCAN; otherwise it only asks for permission.
        floatingActionButton.setOnClickListener(view -> {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(getActivity(), QrCodeActivity.class), REQUEST_CODE_QR_SCAN);
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            }
        });
        // Page 0 is the only page this class requests, here and after every reload.
        fetchQrList(mId,"0");
        return root;
    }

    /**
     * Signs only the merchant id with the key chosen in onCreateView, then queues the request;
     * results arrive in the callback below.
     */
    private void fetchQrList(String MId,String pageNo) {
        progressDialog.show();
        String[] hashSequence = new String[]{MId};
        String signature = Common.signatureGeneration(password, hashSequence);
        StoreQrListRequest storeQrListRequest=new StoreQrListRequest();
        storeQrListRequest.setMid(MId);
        // pageNo must be a decimal integer string, since it is parsed before any request is built.
        storeQrListRequest.setPageNo(Integer.parseInt(pageNo));
        storeQrListRequest.setSignature(signature);

        Call<StoreQrListResponse> call = AllApiCall.getQrList(getActivity(),
                storeQrListRequest);
        call.enqueue(new Callback<StoreQrListResponse>() {
            @Override
            public void onResponse(Call<StoreQrListResponse> call, Response<StoreQrListResponse> response) {
                // If the fragment lost its activity while the call was in flight there is nothing
                // to update, so only the dialog is closed.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                StoreQrListResponse storeQrListResponse = response.body();
                if (storeQrListResponse != null) {
                    // Status is compared as its string form: 200 is success, 103 and 401 are
                    // handled as an expired session, and anything else shows the server message.
                    String status = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    if (status.equals("200")) {
                        progressDialog.dismiss();
                        // Both lists are cleared before refilling so repeated fetches do not
                        // duplicate entries. Example: items with table status 1, 0 and 1 leave
                        // three entries in storeQrListItems and two in storeQrListItems2.
                        storeQrListItems.clear();
                        storeQrListItems2.clear();
                        if (storeQrListResponse.getStoreQrList() != null && !storeQrListResponse.getStoreQrList().isEmpty()) {
                            storeQrListItems.addAll(storeQrListResponse.getStoreQrList());
                            for (StoreQrListItem item : storeQrListResponse.getStoreQrList()) {
                                if (item.getTableStatus()==1) {
                                    storeQrListItems2.add(item);
                                }
                            }
                            if (storeQrListItems2 != null && !storeQrListItems2.isEmpty()) {
                                // A new adapter is built on each successful fetch that has
                                // status-1 items, and the four click handlers are wired to it
                                // again each time; with no status-1 items no new adapter is set.
                                adapter = new CustomerQRListAdapter(getActivity(), storeQrListItems2,"busy");
                                recyclerView.setAdapter(adapter);
                                // Setting the cache size to the item count lets RecyclerView keep
                                // every row's view off screen instead of rebinding it.
                                recyclerView.setItemViewCacheSize(storeQrListItems2.size());
                                adapter.setOiItemClick(CustomerBusyOrderFragment.this::itemClick);
                                adapter.setOiItemClick2(CustomerBusyOrderFragment.this::itemClick2);
                                adapter.setOiItemClick3(CustomerBusyOrderFragment.this::itemClick3);
                                adapter.setOiItemClick4(CustomerBusyOrderFragment.this::itemClick4);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    else if(status.equals("103") || status.equals("401"))
                    {
                        // Not cancelable, so the only way out is Ok, which logs the user out
                        // through Common.logout.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.session_timeout_please_login_again);
                        builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());

                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    }
                    else {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }
                else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<StoreQrListResponse> call, Throwable t) {
                // On a network or conversion failure only the dialog is closed; no message reaches
                // the user.
                progressDialog.dismiss();
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();
            }
        });
    }

    /**
     * Sends one entry back with the given table status. The signature is computed over merchant
     * id, title and VPA in that order, while Sheets, id and Status must be integer strings because
     * they are parsed before the call.
     */
    private void insertUpdateQr(String MId,String Title,String Vpa,String Sheets,String id,String Status) {
        progressDialog.show();
        String[] hashSequence = new String[]{MId, Title, Vpa};
        String signature = Common.signatureGeneration(password, hashSequence);
        InsertUpdateQrRequest insertUpdateQrRequest=new InsertUpdateQrRequest();
        insertUpdateQrRequest.setMid(MId);
        insertUpdateQrRequest.setSheets(Integer.parseInt(Sheets));
        insertUpdateQrRequest.setTitle(Title);
        insertUpdateQrRequest.setVpa(Vpa);
        insertUpdateQrRequest.setTableStatus(Integer.parseInt(Status));
        insertUpdateQrRequest.setId(Integer.parseInt(id));
        insertUpdateQrRequest.setSignature(signature);

        Call<StoreQrListResponse> call = AllApiCall.insertUpdateQr(getActivity(),
                insertUpdateQrRequest);
        call.enqueue(new Callback<StoreQrListResponse>() {
            @Override
            public void onResponse(Call<StoreQrListResponse> call, Response<StoreQrListResponse> response) {
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                StoreQrListResponse storeQrListResponse = response.body();
                if (storeQrListResponse != null) {
                    String status = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    // The adapter exists here because updates are triggered only from its rows;
                    // the lists are emptied, then refetched, so the changed entry stays or drops
                    // out according to its new status.
                    if (status.equals("200")) {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                       storeQrListItems.clear();
                       storeQrListItems2.clear();
                       adapter.notifyDataSetChanged();
                       fetchQrList(MId,"0");
                    }
                    else if(status.equals("103") || status.equals("401"))
                    {
                        // Same session-expired handling as in fetchQrList: a non-cancelable dialog
                        // whose Ok logs the user out.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.session_timeout_please_login_again);
                        builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());

                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    }
                    else {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }
                else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<StoreQrListResponse> call, Throwable t) {
                // Failure handling matches fetchQrList: the dialog closes and the list is not
                // reloaded.
                progressDialog.dismiss();
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();
            }
        });
    }


    /**
     * Handles both scan request codes. Any non-OK result returns early, showing an error dialog
     * only when the scanner put a decoding-error extra in the intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode != Activity.RESULT_OK)
        {
            Log.d("Constraints", "COULD NOT GET A GOOD RESULT.");
            if(data==null)
                return;
            //Getting the passed result
            String result = data.getStringExtra("com.blikoon.qrcodescanner.error_decoding_image");
            if( result!=null)
            {
                // The platform AlertDialog is used here, unlike the androidx builder in the
                // network callbacks.
                android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getActivity()).create();
                alertDialog.setTitle("Scan Error");
                alertDialog.setMessage("QR Code could not be scanned");
                alertDialog.setButton(android.app.AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
            return;
        }
        if(requestCode == REQUEST_CODE_QR_SCAN)
        {
            if(data==null)
                return;
            //Getting the passed result
            String result = data.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult");
            // The scanned text is expected to contain "q=". Everything after the first "q=" is
            // treated as an encrypted payload, and anything without it, or whose payload does not
            // decrypt to two fields, is rejected as an invalid QR.
            String[] parts = result.split("q=");
            // split on q= puts the text between the first q= and any later q= in parts[1]; for
            // example a?q=ABC gives parts a? and ABC, and only ABC is decrypted.
            String vpa1 = parts.length > 1 ? AesEncryption.decrypt(parts[1]) : null;
            if (vpa1 != null && vpa1.split("\\|").length > 1) {
                // After decryption the payload is read as pipe-separated fields. The first field
                // selects which suffix is appended to the second field to build the VPA.
                String vpa2=vpa1.split("\\|")[0];
                // Matching is case-insensitive: r and i append their fixed suffixes, p uses the
                // second field unchanged, and any other prefix gets a third suffix. Example: a
                // payload r|shop1 yields vpa shop1 followed by the r suffix.
                if (vpa2.equalsIgnoreCase("r")) {
                    bundle.putString("vpa", vpa1.split("\\|")[1] + ".getepay@rbl");
                    // Title, seats and id are blank because this scan creates a new entry.
                    bundle.putString("title", "");
                    bundle.putString("seats", "");
                    bundle.putString("id", "");
                    NavController navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
                    navController.navigate(R.id.navigation_AddQrFragment
                            , bundle);
                    Toast.makeText(getActivity(),".getepay@rbl",Toast.LENGTH_SHORT).show();
                }else if (vpa2.equalsIgnoreCase("i")) {
                    bundle.putString("vpa", vpa1.split("\\|")[1] + "@icici");
                    bundle.putString("title", "");
                    bundle.putString("seats", "");
                    bundle.putString("id", "");
                    NavController navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
                    navController.navigate(R.id.navigation_AddQrFragment
                            , bundle);
                    Toast.makeText(getActivity(),"@icici",Toast.LENGTH_SHORT).show();
                } else if (vpa2.equalsIgnoreCase("p")) {
                    bundle.putString("vpa", vpa1.split("\\|")[1]);
                    bundle.putString("title", "");
                    bundle.putString("seats", "");
                    bundle.putString("id", "");
                    NavController navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
                    navController.navigate(R.id.navigation_AddQrFragment
                            , bundle);
                    Toast.makeText(getActivity(),"@icici",Toast.LENGTH_SHORT).show();
                }
                else {
                    bundle.putString("vpa", vpa1.split("\\|")[1] + ".augp@aubank");
                    bundle.putString("title", "");
                    bundle.putString("seats", "");
                    bundle.putString("id", "");
                    NavController navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
                    navController.navigate(R.id.navigation_AddQrFragment
                            , bundle);
                    Toast.makeText(getActivity(),".augp@aubank",Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(),"Please scan a valid QR",Toast.LENGTH_SHORT).show();
            }

            // The raw scanned text is logged whether or not it was accepted.
            Log.d("Constraints", "Have scan result in your app activity :"+ result);
        }

        // Rescan for an existing entry: the VPA is rebuilt by the same prefix rules, but title,
        // seats and id come from the entry captured in itemClick, so the add screen opens
        // prefilled for that entry.
        if(requestCode == REQUEST_CODE_QR_SCAN2)
        {
            if(data==null)
                return;
            //Getting the passed result
            String result = data.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult");
            // Same parsing as the first scan: only the text after the first q= and before any
            // second one is decrypted.
            String[] parts = result.split("q=");
            String vpa1 = parts.length > 1 ? AesEncryption.decrypt(parts[1]) : null;
            if (vpa1 != null && vpa1.split("\\|").length > 1) {
                String vpa2=vpa1.split("\\|")[0];
                if (vpa2.equalsIgnoreCase("r")) {
                    bundle.putString("vpa", vpa1.split("\\|")[1] + ".getepay@rbl");
                    bundle.putString("title", titleStr);
                    bundle.putString("seats", seatsStr);
                    bundle.putString("id", idStr);
                    NavController navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
                    navController.navigate(R.id.navigation_AddQrFragment
                            , bundle);
                } else if (vpa2.equalsIgnoreCase("i")) {
                    bundle.putString("vpa", vpa1.split("\\|")[1] + "@icici");

                    bundle.putString("title", titleStr);
                    bundle.putString("seats", seatsStr);
                    bundle.putString("id", idStr);
                    NavController navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
                    navController.navigate(R.id.navigation_AddQrFragment
                            , bundle);
                }

                else if (vpa2.equalsIgnoreCase("p")) {
                    bundle.putString("vpa", vpa1.split("\\|")[1]);

                    bundle.putString("title", titleStr);
                    bundle.putString("seats", seatsStr);
                    bundle.putString("id", idStr);
                    NavController navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
                    navController.navigate(R.id.navigation_AddQrFragment
                            , bundle);
                }
                else {
                    // Prefixes other than r, i and p fall through to this suffix, as in the first
                    // scan.
                    bundle.putString("vpa", vpa1.split("\\|")[1] + ".augp@aubank");

                    bundle.putString("title", titleStr);
                    bundle.putString("seats", seatsStr);
                    bundle.putString("id", idStr);
                    NavController navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
                    navController.navigate(R.id.navigation_AddQrFragment
                            , bundle);
                }
            } else {
                Toast.makeText(getActivity(),"Please scan a valid QR",Toast.LENGTH_SHORT).show();
            }
            Log.d("Constraints", "Have scan result in your app activity :"+ result);
        }

    }
    /**
     * Remembers the tapped entry's fields in the string fields, then starts the scanner under
     * REQUEST_CODE_QR_SCAN2 or asks for camera permission.
     */
    @Override
    public void itemClick(int position) {
        // the adapter shows storeQrListItems2, so positions refer to that list
        StoreQrListItem storeQrListItem = storeQrListItems2.get(position);
        vpaStr=storeQrListItem.getVpa();
        titleStr=storeQrListItem.getTitle();
        // Seats and id are stored as text so they can go straight into the bundle.
        seatsStr= String.valueOf(storeQrListItem.getSheets());
        idStr= String.valueOf(storeQrListItem.getId());
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(getActivity(), QrCodeActivity.class), REQUEST_CODE_QR_SCAN2);
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    /**
     * Resends the tapped entry unchanged except for table status 2; since only status-1 entries
     * are listed, the entry leaves this list on reload.
     */
    @Override
    public void itemClick4(int position) {
        StoreQrListItem storeQrListItem = storeQrListItems2.get(position);
        insertUpdateQr(mId,storeQrListItem.getTitle(),storeQrListItem.getVpa(),String.valueOf(storeQrListItem.getSheets()),String.valueOf(storeQrListItem.getId()),"2");

    }

    /**
     * Resends the tapped entry with table status 1, the status this list shows, so it stays listed
     * after the reload.
     */
    @Override
    public void itemClick3(int position) {
        StoreQrListItem storeQrListItem = storeQrListItems2.get(position);
        insertUpdateQr(mId,storeQrListItem.getTitle(),storeQrListItem.getVpa(),String.valueOf(storeQrListItem.getSheets()),String.valueOf(storeQrListItem.getId()),"1");
    }

    /**
     * Resends the tapped entry with table status 0, so it leaves this list on reload.
     */
    @Override
    public void itemClick2(int position) {
        StoreQrListItem storeQrListItem = storeQrListItems2.get(position);
        insertUpdateQr(mId,storeQrListItem.getTitle(),storeQrListItem.getVpa(),String.valueOf(storeQrListItem.getSheets()),String.valueOf(storeQrListItem.getId()),"0");
    }
    /**
     * Registers the receiver for orderaction broadcasts while attached; onDetach unregisters the
     * same instance through bm, so the two must stay paired.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //initialize the manager
        bm = LocalBroadcastManager.getInstance(getActivity());

        //set filters
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("orderaction");

        //register the receiver
        bm.registerReceiver(onJsonReceived, intentFilter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        bm.unregisterReceiver(onJsonReceived); //important!
    }

    private BroadcastReceiver onJsonReceived = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent != null){
                intent.getExtras().getString("json");

            }
        }
    };

    /**
     * Refresh entry point for callers outside: empties both lists, notifies the adapter only if
     * one was created, and fetches page 0 again.
     */
    public void updateData() {
        storeQrListItems.clear();
        storeQrListItems2.clear();
        if (adapter!=null)
            adapter.notifyDataSetChanged();
        fetchQrList(mId,"0");
    }
}
