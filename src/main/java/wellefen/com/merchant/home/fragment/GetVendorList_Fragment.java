/*
 * Shows the merchant's vendors in a scrolling list, fetched page by page. onCreateView reads mid,
 * password and username from "MyPref", attaches a GetVendorListAdapter over productlist, shows the
 * progress dialog and requests page 1. InfiniteScrollListner then calls getVendorList with further
 * page numbers as the user scrolls. For every vendor in a 200 reply, its fields are copied into
 * the fragment's fields, turned into a GetVendorList_View and appended to productlist, which the
 * adapter displays.
 */
package wellefen.com.merchant.home.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Adapters.GetVendorListAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.GetVendorListRequest;
import wellefen.com.merchant.Models.GetVendorListResponse;
import wellefen.com.merchant.Models.GetVendorList_View;
import wellefen.com.merchant.Models.Item;
import wellefen.com.merchant.Models.Vendor;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.InfiniteScrollListner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetVendorList_Fragment extends Fragment {
    ProgressDialog progressDialog;
    RecyclerView recyclerView;
    String mId,merchantName,password;
    SharedPreferences sharedpreferences;
    /**
     * Shared with the adapter and only ever appended to, so rows from every loaded page stay in
     * order.
     */
    List<GetVendorList_View> productlist;
    GetVendorListAdapter adapter;
    /**
     * Scratch fields refilled for each vendor in the loop; after a reply they hold the last
     * vendor's values, and status and message hold the last reply's.
     */
    String  status,id,name,email,mobileNo,firmName,gstNo,tinNo,address,city,state,country,pincode,bankName,branchName,accountName,ifscCode,pancardNo,
            aadharCardNo,createdBy,modifyBy,createDate,modifyDate,message,accountNumber;

    /**
     * Item names of the vendor being copied; a fresh list is made per vendor, so each row keeps
     * its own names.
     */
    List<String> itemName = new ArrayList<>();
    InfiniteScrollListner scrollListner;

    public GetVendorList_Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.getvendorlist_fragment, container, false);
        recyclerView = view.findViewById(R.id.getvendorlist);
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        progressDialog = new ProgressDialog(getActivity());

        // No role check is done here: the key always comes from "password" and the id from "mid".
        mId = sharedpreferences.getString("mid", "");
        password = sharedpreferences.getString("password", password);
        merchantName = sharedpreferences.getString("username", "");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        progressDialog= new ProgressDialog(getActivity());
        productlist=new ArrayList<>();
        adapter=new GetVendorListAdapter(getActivity(),productlist);
        recyclerView.setAdapter(adapter);
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));

        // The dialog is closed in both callbacks, whichever way the request ends.
        progressDialog.show();
        getVendorList(1);

        scrollListner=new InfiniteScrollListner(mLayoutManager){
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Triggered only when new data needs to be appended to the list
                // Add whatever code is needed to append new items to the bottom of the list
                getVendorList(page);

            }
        };

        recyclerView.addOnScrollListener(scrollListner);
        return view;
    }

    /**
     * Fetches one page of vendors. The signed data is {merchantName, mId} in that order; the page
     * number goes into the request as a string.
     */
    private void getVendorList(int PageNo) {
        API_Interface apii = Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class);
        String[] data = {merchantName, mId};
        String signature = Common.signatureGeneration(password, data);

        Call<GetVendorListResponse> call = apii.getStringScalar(new GetVendorListRequest(merchantName, mId,String.valueOf(PageNo), signature));
        call.enqueue(new Callback<GetVendorListResponse>() {
            @Override
            public void onResponse(Call<GetVendorListResponse> call, Response<GetVendorListResponse> response) {
                GetVendorListResponse apiResponse = response.body();
                // Dismissed before the body is checked, so every reply closes the dialog.
                progressDialog.dismiss();
                if (apiResponse != null) {
                    progressDialog.dismiss();
                    status = apiResponse.getStatus();
                    message = apiResponse.getMessage();
                    // The status arrives as a string here, so it is compared with "200" as text.
                    if (status.equals("200")) {
                    for(Vendor data: apiResponse.getVendor()){
                        name = data.getName();
                        email = data.getEmail();
                        mobileNo = data.getMobileNo();
                        id = data.getId();
                        firmName = data.getFirmName();
                        gstNo = data.getGstNo();
                        tinNo = data.getTinNo();
                        address = data.getAddress();

                        city = data.getCity();
                        state = data.getState();
                        country = data.getCountry();
                        pincode = data.getPincode();
                        bankName = data.getBankName();
                        branchName = data.getBranchName();
                        accountName = data.getAccountName();
                        accountNumber = data.getAccountNumber();
                        ifscCode = data.getIfscCode();
                        pancardNo = data.getPancardNo();
                        aadharCardNo = data.getAadharCardNo();
                        createDate = data.getCreateDate();
                        modifyDate = data.getModifyDate();
                        createdBy = data.getCreatedBy();
                        modifyBy = data.getModifyBy();
                        // Each vendor gets its own item list
                        itemName = new ArrayList<>();
                        // A vendor without items gets an empty name list rather than null.
                        if (data.getItems() !=null){
                            for (Item item : data.getItems()){
                                String items = item.getItemName();
                                item.getId();
                                item.getQuantity();
                                itemName.add(items);
                            }
                        }
                        // The constructor takes the fields in this exact order; items sit between
                        // tinNo and address.
                        productlist.add(new GetVendorList_View(id,name,mobileNo,email,firmName,gstNo,tinNo,itemName,address,city,state,country,pincode,bankName,branchName,accountName,accountNumber,ifscCode,pancardNo,aadharCardNo,createDate,modifyDate,createdBy,modifyBy));
                        // The adapter is notified after each vendor, so rows appear as they are
                        // added.
                        adapter.setProductList(productlist);
                        adapter.notifyDataSetChanged();
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                    } else {
                        // The guard is needed because the reply can arrive after the fragment has
                        // detached.
                        if (getActivity() != null) Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.dismiss();
                    if (getActivity() != null) Toast.makeText(getActivity(), "Something went wrong..", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetVendorListResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("result negetive=>"+t.getMessage());
                t.printStackTrace();
            }
        });
    }
}
