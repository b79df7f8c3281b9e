/*
 * Shows the occasions of one greeting category as a three-column grid. onCreateView reads the
 * signing key and merchant id from the "MyPref" preferences, picking the keys by role, and takes
 * the category id and title from the fragment arguments. It then shows a blocking progress dialog
 * and calls getOccasions. getOccasions sends a signed request and, in the Retrofit callback, fills
 * the grid on status 200, shows a session-timeout dialog that logs out on 103 or 401, and
 * otherwise just closes the dialog or shows a toast.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import wellefen.com.merchant.Adapters.GreetingOccasionCategoryAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.occasion.OccasionRequest;
import wellefen.com.merchant.Models.occasion.OccasionResponse;
import wellefen.com.merchant.Models.occasion.OccasionVoItem;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GreetingsListFragment extends Fragment {
    RecyclerView occasionsCategoryRecycler;

    private ArrayList<String> greetingsList;

    /**
     * Gathers every occasion returned for this view; it is rebuilt in onCreateView, so a recreated
     * view starts empty.
     */
    private ArrayList<OccasionVoItem> occasionVoItems;

    /**
     * List given to the adapter. Its initial "ALL" entry is thrown away once any response body
     * arrives, because the callback clears and replaces this list before copying in the server
     * items.
     */
    private ArrayList<OccasionVoItem> occasionVoItemsTemp;

    private ArrayList<String> greetingsId;
    private ProgressDialog progressDialog;
    /**
     * password holds whichever preference value is used as the signing key, not always a login
     * password.
     */
    private String password, roleName, mId, catId, midProfile;
    String categoryName;
    TextView greetingTitleTV,greetingDetailsTV;
    private SharedPreferences sharedpreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_greetings_occasion_categorylist_new, container, false);
        Log.e("File Running",""+String.valueOf(getClass()));
        ButterKnife.bind(this, rootView);

        occasionsCategoryRecycler = rootView.findViewById(R.id.occasionCategoryRecycler);
        greetingTitleTV = rootView.findViewById(R.id.tv_greetingTitle);
        greetingDetailsTV = rootView.findViewById(R.id.tv_greetingDetails);

  GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        occasionsCategoryRecycler.setLayoutManager(manager);
        occasionsCategoryRecycler.setHasFixedSize(true);


        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        roleName = sharedpreferences.getString("roleName", "");
        // Merchant users sign with the stored signatureKey and merchantId; every other role uses
        // password and mid. The fallback for the key is the field's current value, which is null
        // on first creation.
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", password);
            mId = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", password);
            mId = sharedpreferences.getString("mid", "");
        }
        // The fragment must be created with arguments holding "catId", and it must be numeric.
        // getOccasions passes it to Long.valueOf, which throws NumberFormatException on null or
        // non-numeric text.
        catId = getArguments().getString("catId");
        categoryName = getArguments().getString("CategoryName");
        greetingTitleTV.setText(categoryName);
        greetingsList = new ArrayList<>();
        greetingsId = new ArrayList<>();
        occasionVoItems = new ArrayList<>();
        occasionVoItemsTemp = new ArrayList<>();
        occasionVoItemsTemp.add(new OccasionVoItem("ALL", 0));

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        // Because the dialog can't be cancelled, the user stays blocked until a callback branch
        // dismisses it; each branch of onResponse and onFailure does so.
        progressDialog.setCancelable(false);
        getOccasions(mId, catId);

        return rootView;
    }

    private void getOccasions(String mid, String categoryId) {
        progressDialog.show();
        String signatureKey = password;
        // Only the merchant id is signed; the category id travels unsigned in the same request.
        String[] plainText = new String[]{mid};
        String signature = Common.signatureGeneration(signatureKey, plainText);
        OccasionRequest occasionRequest = new OccasionRequest();
        occasionRequest.setMid(mid);
        occasionRequest.setCatId(Long.valueOf(categoryId));
        occasionRequest.setSignature(signature);

        Call<OccasionResponse> call = AllApiCall.getOccasion(getActivity(), occasionRequest);
        call.enqueue(new Callback<OccasionResponse>() {
            @Override
            public void onResponse(Call<OccasionResponse> call, Response<OccasionResponse> response) {
                // If the fragment has been detached by the time the reply arrives, there is no
                // activity for toasts or the adapter, so it only closes the dialog.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                if (response != null && response.body() != null) {
                    // Status is compared as text here ("200") but as a number in the
                    // session-expiry branch.
                    String status = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    occasionVoItemsTemp.clear();
                    occasionVoItemsTemp = new ArrayList<>();
                    if (status.equals("200")) {
                        progressDialog.dismiss();
                        // A null or empty occasion list leaves the grid as it was and shows no
                        // message.
                        if (response.body().getOccasionVo() != null && !response.body().getOccasionVo().isEmpty()) {
                            occasionVoItems.addAll(response.body().getOccasionVo());
                            occasionVoItemsTemp.addAll(occasionVoItems);
                            if (occasionVoItemsTemp.size() == 0) {
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            } else {
                                // A new adapter is attached for each successful reply, bound to
                                // the freshly built temp list.
                                GreetingOccasionCategoryAdapter adapter = new GreetingOccasionCategoryAdapter(getActivity(), occasionVoItemsTemp);
                                occasionsCategoryRecycler.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else if(response.body().getStatus()==103 || response.body().getStatus()==401){
                        progressDialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(R.string.session_timeout_please_login_again);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Uses the application context, so logout doesn't depend on this
                                // fragment still being attached.
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    } else {
                        progressDialog.dismiss();
                    }
                } else {
                    // Reached when the reply has no body, for example on a non-2xx HTTP response.
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OccasionResponse> call, Throwable t) {
                // Network or parsing failure: closes the dialog and shows a connection toast
                // through the application context, which stays valid after the fragment detaches.
                progressDialog.dismiss();
                System.out.println("resuult negative");
                Toast.makeText(GetePayApplication.getAppContext(),GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server),Toast.LENGTH_SHORT).show();
                t.getCause();
                t.getStackTrace();
            }
        });
    }
}
