/*
 * Loads the orders of the merchant for one VPA id, passed in the fragment arguments, and lists
 * them in a RecyclerView in reverse of the order received. onCreateView picks the signing key and
 * merchant id by role and then calls MerchantOrder. MerchantOrder signs the merchant id and VPA
 * id, sends the request, and fills the list from the callback. A blocking progress dialog is shown
 * for the whole request and dismissed on every outcome.
 */
package wellefen.com.merchant.home.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Adapters.TableMenuAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.ListItem;
import wellefen.com.merchant.Models.MerchantOrderRequest;
import wellefen.com.merchant.Models.MerchantOrderResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TableOrderFragment extends Fragment {

    String vpaId,amount,totalAmount,orderNum,itemName,itemQuantity,tableno,roleName;
    ProgressDialog progressDialog;
    TextView order_number,totalAmt;
    RecyclerView recyclerView;
    ArrayList<ListItem> listItems;
    private SharedPreferences sharedpreferences;
    /**
     * Name of the preferences file holding the role, the key and the merchant id.
     */
    public static final String mypreference = "MyPref";
    String password;
    String mId;

    public TableOrderFragment(){
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_table_order_list, container, false);

        Log.e("File Running ==>", ""+String.valueOf(getClass()));

        sharedpreferences = getActivity().getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);

        recyclerView = view.findViewById(R.id.recycler_invoiceorder_list);

        roleName = sharedpreferences.getString("roleName", "");

        // Merchant users sign with signatureKey and send merchantId, while every other role uses
        // password and mid.
        if(roleName.equals("ROLE_MERCHANT_USER")){
            password = sharedpreferences.getString("signatureKey", password);
            mId = sharedpreferences.getString("merchantId", "");
        }else {
            password = sharedpreferences.getString("password", password);
            mId = sharedpreferences.getString("mid", "");
        }

        // The fragment needs arguments holding "vpa"; without arguments, getArguments returns null
        // and this line throws.
        vpaId= getArguments().getString("vpa");

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        // Not cancelable, so the screen stays blocked until one of the callbacks dismisses the
        // dialog.
        progressDialog.setCancelable(false);

        MerchantOrder(getActivity(),mId);
        return view;
    }

    /**
     * Sends the order request for the given merchant id and the vpaId field. It uses the password
     * field as the signing key, so onCreateView must set both fields first.
     */
    public void MerchantOrder(Context context, String mId) {
        progressDialog.show();


        String signature;

        // The hash is over the merchant id and then the VPA id; the request carries the same two
        // values.
        String[] hashList = {mId, vpaId};

        signature = Common.signatureGeneration(password, hashList);

        MerchantOrderRequest m = new MerchantOrderRequest();
        m.setVpaId(vpaId);
        m.setmId(mId);
        m.setSignature(signature);

        Call<MerchantOrderResponse> hh = AllApiCall.getMerchantOrder(getActivity(), m);

        hh.enqueue(new Callback<MerchantOrderResponse>() {
            @Override
            public void onResponse(Call<MerchantOrderResponse> call, Response<MerchantOrderResponse> response) {
                // When the fragment is no longer attached, only the dialog is closed and the views
                // are not touched.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                if (response.body() != null) {
                    int Status = response.body().getStatus();
                    String msgstatus = response.body().getMessage();
                    if (Status == 200) {
                        progressDialog.dismiss();

                            // A null or empty list leaves the RecyclerView as it was, with no
                            // adapter set on a first load.
                            if(response.body().getList() !=null && !response.body().getList().isEmpty()){

                            listItems = response.body().getList();

                            // The list is reversed in place before the adapter gets it, so row 0
                            // shows the last order received.
                            Collections.reverse(listItems);
                            TableMenuAdapter tableMenuAdapter = new TableMenuAdapter(getActivity(), listItems);
                            recyclerView.setAdapter(tableMenuAdapter);
                            tableMenuAdapter.notifyDataSetChanged();
                        }

                    } else {
                        progressDialog.dismiss();
                        // Any non-200 status shows the server's message in a toast.
                        Toast.makeText(getActivity(), msgstatus, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<MerchantOrderResponse> call, Throwable t) {
                // A network failure only dismisses the dialog and logs the stack trace; the list
                // is not changed.
                progressDialog.dismiss();
                t.printStackTrace();
            }
        });
    }
}
