/*
 * Loads the top-level store categories and lists them in a RecyclerView through
 * StoreParentCatListAdapter. onCreateView reads the role-dependent secret, merchant id and
 * username from "MyPref" and then starts storeCategories. The request built by
 * AllApiCall.getStoreParentCategory takes only the activity, so this fragment adds no signature,
 * ids or filter to it. A blocking progress dialog covers the call. The Retrofit callback fills
 * storeCatListItems on status 200, asks the user to log in again on 103 or 401, and shows a toast
 * for other statuses or an empty body.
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

import wellefen.com.merchant.Adapters.StoreParentCatListAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.store_category.StoreCatListItem;
import wellefen.com.merchant.Models.store_category.StoreResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreEnabledParentFragment extends Fragment {
    /**
     * Read once in onCreateView; the parent-category request built here does not use them.
     */
    String password, mid, roleName, username;
    private SharedPreferences sharedpreferences;
    /**
     * Backing list for the adapter, created empty on each onCreateView so a recreated view does
     * not keep earlier items.
     */
    ArrayList<StoreCatListItem> storeCatListItems;
    private ProgressDialog progressDialog;
    RecyclerView storeRecycler;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.store_parent_enabled_fragment, container, false);
        Log.e("File Running ==>>","" + String.valueOf(getClass()));
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        // Not cancelable, so only the callback paths below close it.
        progressDialog.setCancelable(false);
        storeCatListItems = new ArrayList<>();
        storeRecycler = v.findViewById(R.id.storeRecycler);

        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");
        // Merchant users read "signatureKey"/"merchantId"; every other role, including an empty
        // one when nothing is stored, reads "password"/"mid".
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }
        username = sharedpreferences.getString("username", "");
        // Runs on every view creation, so returning to this screen fetches the categories again.
        storeCategories(mid, username);
        return v;
    }

    /**
     * Sends the unfiltered parent-category request; mid and username are accepted but not placed
     * in the request.
     */
    private void storeCategories(String mid, String username) {
        progressDialog.show();

        Call<StoreResponse> mgStoreCall = AllApiCall.getStoreParentCategory(getActivity());
        mgStoreCall.enqueue(new Callback<StoreResponse>() {
            @Override
            public void onResponse(Call<StoreResponse> call, Response<StoreResponse> response) {
                // The fragment has left its activity, so there is no context for the adapter or
                // toasts; only the dialog is closed.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                StoreResponse storeResponse = response.body();
                if (storeResponse != null) {
                    // String.valueOf turns the status into text for the comparisons below, so 200
                    // becomes "200".
                    String statusCode = String.valueOf(response.body().getStatus());
                    String statusMessage = response.body().getMessage();
                    if (statusCode.equals("200")) {
                        progressDialog.dismiss();

                        // A null or empty list leaves the RecyclerView unchanged and shows no
                        // message.
                        if (storeResponse.getStoreCatList() != null && !storeResponse.getStoreCatList().isEmpty()) {
                            storeCatListItems.addAll(storeResponse.getStoreCatList());
                            // A new adapter is built for each response, wrapping the same list
                            // that was just filled.
                            StoreParentCatListAdapter storeCatListAdapter = new StoreParentCatListAdapter(getActivity(), storeCatListItems);
                            storeRecycler.setAdapter(storeCatListAdapter);
                            storeCatListAdapter.notifyDataSetChanged();
                        }
                    } else if (statusCode.equals("103") || statusCode.equals("401")) {
                        // 103 and 401 mean the session ended; the alert cannot be dismissed, and
                        // OK logs out through the application context.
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
                        // Shows the server's own message for any status other than 200, 103 or
                        // 401.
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
                // Network errors and unreadable responses only close the dialog; nothing is shown
                // to the user.
                progressDialog.dismiss();
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();
            }
        });
    }
}
