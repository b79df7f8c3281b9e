/*
 * Fetches the store categories under one parent category, whose id arrives in the "catId"
 * argument, and lists them in a RecyclerView. onCreateView reads the role, signing key, merchant
 * id and username from the "MyPref" preferences and then calls storeCategories. storeCategories
 * signs the request, sends it through AllApiCall, and fills storeCatListItems from the
 * asynchronous Retrofit callback. A blocking progress dialog is shown before the request and
 * closed in the callback. Status 200 fills the list, 103 or 401 asks the user to log in again, and
 * other statuses or an empty body show a toast.
 */
package wellefen.com.merchant.home.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Adapters.StoreCatListAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.store_category.StoreCatListItem;
import wellefen.com.merchant.Models.store_category.StoreRequest;
import wellefen.com.merchant.Models.store_category.StoreResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreEnabledFragment extends Fragment {
    /**
     * Filled once in onCreateView and read by storeCategories; password holds whichever signing
     * secret the role selects, not always a login password.
     */
    String password, mid, roleName, eid, username;
    private SharedPreferences sharedpreferences;
    /**
     * Backing list for the adapter, created empty on every onCreateView so a recreated view starts
     * without earlier items.
     */
    ArrayList<StoreCatListItem> storeCatListItems;
    private ProgressDialog progressDialog;
    RecyclerView storeRecycler;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.store_enabled_fragment, container, false);
        Log.e("File Running ==>>","" + String.valueOf(getClass()));
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        // Not cancelable, so the user cannot close it by tapping outside; only the callback paths
        // close it.
        progressDialog.setCancelable(false);
        // The fragment must be created with an arguments Bundle; getArguments() returns null
        // otherwise and this line throws.
        eid = getArguments().getString("catId");
        storeCatListItems = new ArrayList<>();
        storeRecycler = v.findViewById(R.id.storeRecycler);

        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");
        // Merchant users keep their secret and id under "signatureKey"/"merchantId"; any other
        // role, including the empty default when nothing is stored, uses "password"/"mid".
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }
        username = sharedpreferences.getString("username", "");
        // Runs on every view creation, so coming back to this fragment fetches the list again.
        storeCategories(mid, username, eid);
        return v;
    }

    private void storeCategories(String mid, String username, String eid) {
        progressDialog.show();
        // The signature covers only mid and username, in that order; eid is sent but not signed.
        String[] signaturePass = {mid, username};
        String checkSumResponseStr = Common.signatureGeneration(password, signaturePass);
        StoreRequest storeRequest = new StoreRequest();
        storeRequest.setMid(mid);
        storeRequest.setEid(eid);
        storeRequest.setusername(username);
        storeRequest.setSignature(checkSumResponseStr);

        Call<StoreResponse> mgStoreCall = AllApiCall.getStoreCategory(getActivity(), storeRequest);
        mgStoreCall.enqueue(new Callback<StoreResponse>() {
            @Override
            public void onResponse(Call<StoreResponse> call, Response<StoreResponse> response) {
                // The fragment has left its activity, so there is no context for adapters, toasts
                // or dialogs; only the progress dialog is closed.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                StoreResponse storeResponse = response.body();
                if (storeResponse != null) {
                    // Converting with String.valueOf lets the checks below compare text, so a
                    // status of 200 becomes "200".
                    String statusCode = String.valueOf(response.body().getStatus());
                    String statusMessage = response.body().getMessage();
                    if (statusCode.equals("200")) {
                        progressDialog.dismiss();

                        // A null or empty list leaves the RecyclerView as it was and shows no
                        // message.
                        if (storeResponse.getStoreCatList() != null && !storeResponse.getStoreCatList().isEmpty()) {
                            storeCatListItems.addAll(storeResponse.getStoreCatList());
                            StoreCatListAdapter storeCatListAdapter = new StoreCatListAdapter(getActivity(), storeCatListItems);
                            storeRecycler.setAdapter(storeCatListAdapter);
                            storeCatListAdapter.notifyDataSetChanged();
                        }
                    } else if (statusCode.equals("103") || statusCode.equals("401")) {
                        // 103 and 401 both mean the session ended; the alert cannot be dismissed,
                        // so its only exit is OK, which logs out through the application context.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.session_timeout_please_login_again);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    } else {
                        Toast.makeText(getActivity(), statusMessage, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StoreResponse> call, Throwable t) {
                // Network errors and unreadable responses only close the dialog; the user sees no
                // message.
                progressDialog.dismiss();
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();
            }
        });
    }
}
