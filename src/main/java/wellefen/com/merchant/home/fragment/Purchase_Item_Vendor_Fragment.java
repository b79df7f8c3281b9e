/*
 * Lets a merchant pick a vendor and order that vendor's items. On view creation it reads the
 * merchant id, password, name and mobile number from "MyPref" and requests the vendor list, whose
 * callback fills the vendors field and the spinner entries in the same order. Choosing a vendor
 * looks that vendor up by spinner position and lists its items through PurchaseItemListAdapter,
 * which also gets this fragment as the listener whose selection sets itemId. Submit sends itemId,
 * merchant id, mobile number and the listed items, and on status 200 replaces the screen with the
 * dashboard.
 */
package wellefen.com.merchant.home.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Adapters.PurchaseItemListAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.GetVendorListRequest;
import wellefen.com.merchant.Models.GetVendorListResponse;
import wellefen.com.merchant.Models.Item;
import wellefen.com.merchant.Models.PurchaseItemRequest;
import wellefen.com.merchant.Models.PurchaseItemResponse;
import wellefen.com.merchant.Models.PurchaseItemVendor.VendorSelectSpinner;
import wellefen.com.merchant.Models.Vendor;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.Common;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Purchase_Item_Vendor_Fragment extends Fragment implements AdapterView.OnItemSelectedListener {

    RecyclerView recyclerViewvendor;
    Button submit;
    /**
     * status and message are overwritten by each response, and itemId by the last item spinner
     * choice; merchantName and mobileNo come from preferences.
     */
    String itemname, itemId, message, status, key, merchantName, mobileNo, name, vendorid, vendorname;
    String mId;
    String password;
    SharedPreferences sharedpreferences;

    PurchaseItemListAdapter adapteritems;

    /**
     * Filled in the same order as vendors, so one spinner position indexes both lists.
     */
    List<VendorSelectSpinner> vendorspinnerList;
    Spinner select_vendors;
    ProgressDialog progressDialog;

    List<Item> itemrequest;
    List<Vendor> vendors;


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View PurchaseItemVendor = inflater.inflate(R.layout.purchase_item_vendor, container, false);

        select_vendors = PurchaseItemVendor.findViewById(R.id.select_vendor);
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // mId and password fall back to the fields' current value when the key is missing, name
        // and mobile number to an empty string.
        mId = sharedpreferences.getString("mid", mId);
        password = sharedpreferences.getString("password", password);
        merchantName = sharedpreferences.getString("username", "");
        mobileNo = sharedpreferences.getString("mobileNo", "");

        vendorspinnerList = new ArrayList<>();
        // Called before the views below are set up. Retrofit delivers its callback on the main
        // thread after onCreateView returns, so progressDialog and the spinner exist by then.
        getVendorList();


        recyclerViewvendor = (RecyclerView) PurchaseItemVendor.findViewById(R.id.getvendoritemlist);
        recyclerViewvendor.setLayoutManager(new LinearLayoutManager(getActivity()));
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));

        submit = PurchaseItemVendor.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseItemVendor();
            }
        });

        // This anonymous listener is what the vendor spinner uses; the fragment's own
        // onItemSelected serves the item spinners of the order's lines.
        select_vendors.setOnItemSelectedListener(new
                                                         AdapterView.OnItemSelectedListener() {

                                                             @Override
                                                             public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                                 // Also fires once the adapter is set, since Spinner
                                                                 // reports its first entry as the initial selection.
                                                                 VendorSelectSpinner userSpinner = (VendorSelectSpinner) select_vendors.getSelectedItem();
                                                                 displayUserData(userSpinner);
                                                                 getSelectedUser(view);
                                                             }

                                                             public void onNothingSelected(AdapterView<?> arg0) {
                                                             }

                                                         });

        return PurchaseItemVendor;
    }

    public void getSelectedUser(View view) {

        VendorSelectSpinner vendorName = (VendorSelectSpinner) select_vendors.getSelectedItem();
        displayUserData(vendorName);
    }

    /**
     * Lists the selected vendor's items as the order's lines.
     */
    private void displayUserData(VendorSelectSpinner VendorName) {

        String vendornametv = VendorName.getVendorName();
        int vendoridint = VendorName.getVendorId();
        // Indexing vendors by spinner position only works because getVendorList adds spinner
        // entries in the order of vendors. This list is also what purchaseItemVendor sends.
        itemrequest = vendors.get(select_vendors.getSelectedItemPosition()).getItems();
        adapteritems = new PurchaseItemListAdapter(getActivity(), itemrequest, this);
        recyclerViewvendor.setAdapter(adapteritems);

    }

    private void getVendorList() {


        API_Interface apii = Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class);
        // The signature covers the merchant name, then the merchant id, in that order.
        String parameters[] = new String[]{merchantName, mId};
        String signatureKey = Common.signatureGeneration(password, parameters);


        // Only the first page of vendors is requested.
        final String page = "1";


        GetVendorListRequest getVendorListRequest = new GetVendorListRequest(merchantName, mId, page, signatureKey);

        apii.getStringScalar(getVendorListRequest).enqueue(new Callback<GetVendorListResponse>() {
            @Override
            public void onResponse(@NonNull Call<GetVendorListResponse> call, @NonNull Response<GetVendorListResponse> response) {
                // A detached fragment has no activity to build the spinner adapter with, so the
                // result is dropped.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }


                GetVendorListResponse loginResponse = response.body();
                // A null body leaves the spinner empty, so no vendor can be chosen and itemrequest
                // stays null.
                if (null != loginResponse) {
                    status = loginResponse.getStatus();
                    message = loginResponse.getMessage();
                    List<Vendor> something = loginResponse.getVendor();
                    vendors = something;
                    for (Vendor vendor : something) {
                        name = vendor.getName();
                        vendorid = vendor.getId();
                        // Vendor ids must be numeric text; otherwise Integer.parseInt throws
                        // NumberFormatException and the spinner is never filled.
                        int vendoridint = Integer.parseInt(vendorid);
                        vendorspinnerList.add(new VendorSelectSpinner(name, vendoridint));


                    }
                    ArrayAdapter<VendorSelectSpinner> dataAdapter = new ArrayAdapter<VendorSelectSpinner>(getActivity(),
                            android.R.layout.simple_spinner_dropdown_item, vendorspinnerList);
                    select_vendors.setAdapter(dataAdapter);

                    progressDialog.dismiss();


                }


            }

            @Override
            public void onFailure(@NonNull Call<GetVendorListResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("result negetive=>" + t.getMessage());
                t.printStackTrace();
            }
        });

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long l) {

        // Skipped when no view is passed; otherwise the id text of the chosen row becomes the
        // itemId sent on submit.
        if (view != null) {
            TextView idTxtView = view.findViewById(R.id.vendor_spinnerid);
            itemId = idTxtView.getText().toString();

            int spinnerid = parent.getId();

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void purchaseItemVendor() {

        API_Interface apii = Common.getRetrofitClient(getActivity()).create(API_Interface.class);
        // No request field is put into the signature here, unlike getVendorList.
        String parameters[] = new String[0];
        String signatureKey = Common.signatureGeneration(password, parameters);

        // itemId stays null until an item spinner reports a selection, and itemrequest stays null
        // until a vendor is shown.
        PurchaseItemRequest purchaseItemRequest = new PurchaseItemRequest(itemId, mId, mobileNo, itemrequest, signatureKey);

        apii.getStringScalar(purchaseItemRequest).enqueue(new Callback<PurchaseItemResponse>() {
            @Override
            public void onResponse(@NonNull Call<PurchaseItemResponse> call, @NonNull Response<PurchaseItemResponse> response) {

                PurchaseItemResponse loginResponse = response.body();

                progressDialog.dismiss();
                // Results that arrive after the fragment is detached are ignored.
                if (getActivity() == null) {
                    return;
                }
                if (loginResponse != null) {
                    status = loginResponse.getStatus();
                    message = loginResponse.getMessage();
                    // On status 200 the dashboard replaces the current screen, also when the
                    // answer comes while the app is in the background. The message toast is shown
                    // twice on that path and on failure statuses.
                    if (status.equals("200")) {

                        DashboardFragment2 dash = new DashboardFragment2();

                        // commitAllowingStateLoss lets the replace run even after the activity's
                        // state has been saved, at the cost that the change can be lost if the
                        // activity is restored.
                        getFragmentManager()
                                .beginTransaction()
                                .replace(R.id.nav_host_fragment, dash)
                                .commitAllowingStateLoss();

                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

                    }
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                } else {
                    // With no body, message still holds the text of the last earlier response, or
                    // null if there was none.
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(@NonNull Call<PurchaseItemResponse> call, Throwable t) {
                // On failure the user sees no message; the error is only printed.
                progressDialog.dismiss();
                System.out.println("result negetive=>" + t.getMessage());
                t.printStackTrace();
            }
        });


    }


}
