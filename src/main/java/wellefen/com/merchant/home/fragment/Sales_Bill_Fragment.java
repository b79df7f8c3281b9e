/*
 * Loads one page of sales bills for the signed-in merchant and shows them in a vertical list.
 * onCreateView reads mid, password and username from the "MyPref" preferences, shows a progress
 * dialog, and starts getSalesBill. getSalesBill signs the username and mid with the password and
 * posts page pageNo. Its callback closes the dialog, appends the returned bills to productlist,
 * and sets a fresh adapter over that list; a failure is only logged.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Adapters.Sales_Bill_Adapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.SalesBill;
import wellefen.com.merchant.Models.SalesBillRequest;
import wellefen.com.merchant.Models.SalesBillResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.Common;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Sales_Bill_Fragment extends Fragment {

    RecyclerView recyclerView;
    SharedPreferences sharedpreferences;
    ProgressDialog progressDialog;
    /**
     * Page number sent with the request; nothing in this fragment advances it, so page 1 is the
     * one fetched.
     */
    int pageNo = 1;
    Sales_Bill_Adapter adapter;
    List<SalesBill> productlist;
    String message;
    int vendorId;

    String currentUser;
    String itemId;
    int totalAmount;
    String itemCost;
    String createdBy;
    String modifyBy;
    String createdDate;
    String modifyDate;
    String status;
    String stockId;
    String txnId;
    String password;
    String quantity;
    int id;
    String mid;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.sales_bill_fragment, container, false);

        recyclerView = view.findViewById(R.id.sales_bill_list);
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        progressDialog = new ProgressDialog(getActivity());
        mid = sharedpreferences.getString("mid", "");
        password = sharedpreferences.getString("password", "");
        currentUser = sharedpreferences.getString("username", "");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        // This second dialog replaces the one created above; it is the instance shown below and
        // later dismissed by the callback.
        progressDialog = new ProgressDialog(getActivity());
        productlist = new ArrayList<>();
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.show();
        getSalesBill();

        return view;
    }

    private void getSalesBill() {
        API_Interface apii = Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class);
        // Signature order is username then mid, keyed with the stored password; the request itself
        // carries mid, page, username and the signature.
        String[] parameters = new String[]{currentUser, mid};
        String signature = Common.signatureGeneration(password, parameters);
        SalesBillRequest salesBillRequest = new SalesBillRequest(mid, pageNo, currentUser, signature);
        Call<SalesBillResponse> pdfCallback = apii.getStringScalar(salesBillRequest);
        pdfCallback.enqueue(new Callback<SalesBillResponse>() {
            @Override
            public void onResponse(@NonNull Call<SalesBillResponse> call, Response<SalesBillResponse> response) {
                SalesBillResponse pdfResponse = response.body();
                progressDialog.dismiss();
                if (pdfResponse != null) {
                    status = pdfResponse.getStatus();
                    message = pdfResponse.getMessage();
                    // Bills are appended to the existing list rather than replacing it, so another
                    // call on the same fragment would keep the earlier rows.
                    productlist.addAll(pdfResponse.getSalesBill());
                    // An empty result still installs an adapter after the toast, so the list shows
                    // no rows.
                    if (productlist.size() == 0) {
                        Toast.makeText(GetePayApplication.getAppContext(), "No Data Found", Toast.LENGTH_SHORT).show();

                    }
                    adapter = new Sales_Bill_Adapter(getActivity(), productlist);
                    recyclerView.setAdapter(adapter);
                } else {
                    progressDialog.dismiss();
                    // message holds the text from the last response that had a body; if none has
                    // arrived yet, it is still unset.
                    Toast.makeText(GetePayApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();

                }


            }

            @Override
            public void onFailure(Call<SalesBillResponse> call, Throwable t) {
                System.out.println("result negetive=>" + t.getMessage());
                t.printStackTrace();
                progressDialog.dismiss();

            }
        });
    }
}
