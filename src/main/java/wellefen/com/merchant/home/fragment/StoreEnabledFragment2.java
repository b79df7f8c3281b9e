/*
 * Shows the templates of one store category, named by the "catId" and "catName" arguments, in a
 * cover-flow carousel and lets the merchant preview one or start a store from it. onCreateView
 * reads credentials from "MyPref", calls storeCategories, and wires listeners that share eidStr,
 * webUrl and templateTYPE. The response handler seeds those three fields from the first item, the
 * carousel's selection listener overwrites them, and the "create now" and "demo" buttons read
 * them. "Create now" navigates by template type, and "demo" opens the template's web page, trying
 * Chrome first. The avail layout is shown and notAvail hidden only when the response has items.
 */
package wellefen.com.merchant.home.fragment;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import wellefen.com.merchant.Adapters.StoreEnabledAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.store_category.StoreCatListItem;
import wellefen.com.merchant.Models.store_category.StoreRequest;
import wellefen.com.merchant.Models.store_category.StoreResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import java.util.ArrayList;

import recycler.coverflow.RecyclerCoverFlow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreEnabledFragment2 extends Fragment implements StoreEnabledAdapter.onItemClick{
    /**
     * eidStr, webUrl and templateTYPE describe the template currently in focus; they stay null
     * until the first response with items or a selection, and the buttons ignore taps while they
     * are null.
     */
    String password, mid, roleName, catId, username, catName, eidStr, webUrl,templateTYPE;
    private SharedPreferences sharedpreferences;
    ArrayList<StoreCatListItem> storeCatListItems;
    private StoreEnabledAdapter store_imageSliderAdapter;
    private ProgressDialog progressDialog;
    /**
     * Carousel whose positions match indexes in storeCatListItems, since that same list is given
     * to its adapter.
     */
    private RecyclerCoverFlow viewPager_main;
    private LinearLayout indicatorlay,notAvail,avail;
    private TextView pageTitle;
    private Button demo;
    private Button createNow;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.store_enabled_fragment2, container, false);
        Log.e("File Running ==>>","" + String.valueOf(getClass()));
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        // Not cancelable, so only the callback paths close it.
        progressDialog.setCancelable(false);
        viewPager_main = v.findViewById(R.id.viewPager_main);
        indicatorlay = v.findViewById(R.id.lay_indicator);
        createNow = v.findViewById(R.id.createNow);
        notAvail = v.findViewById(R.id.notAvail);
        avail = v.findViewById(R.id.avail);
        pageTitle = v.findViewById(R.id.pagetitleTV);
        storeCatListItems = new ArrayList<>();
        demo = v.findViewById(R.id.demo);
        // Both keys must be in the arguments Bundle; without a Bundle getArguments() returns null
        // and this line throws.
        catId = getArguments().getString("catId");
        catName = getArguments().getString("catName");
        pageTitle.setText(catName);
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");
        // Merchant users keep their secret and id under "signatureKey"/"merchantId"; every other
        // role, including an unset one, uses "password"/"mid".
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }
        username = sharedpreferences.getString("username", "");
        storeCategories(mid, username, catId);

        // Selection replaces the values seeded from item 0, so both buttons act on whichever card
        // is in focus.
        viewPager_main.setOnItemSelectedListener(position -> {
            // The position indexes the list given to the adapter, so it stays in range only while
            // that list is not changed after setAdapter.
            StoreCatListItem storeCatListItem = storeCatListItems.get(position);
            eidStr = String.valueOf(storeCatListItem.getId());
            webUrl =  String.valueOf(storeCatListItem.getWebURL());
            templateTYPE =  String.valueOf(storeCatListItem.getType());
        });

        createNow.setOnClickListener(view -> {
            // A null id means no response with items has arrived yet, so the tap is ignored.
            if (eidStr != null){
                Bundle bundle = new Bundle();
                bundle.putString("catId", eidStr);

                // Both destinations get the same CreateShopURL; only the navigation target depends
                // on the template type.
                bundle.putString("url", wellefen.com.merchant.Utils.Common.CreateShopURL);
                // Free templates go to the store form, everything else to shop creation
                if (templateTYPE!=null){
                    // Compared ignoring case, so "FREE" and "Free" also lead to the store form.
                    if (templateTYPE.equalsIgnoreCase("free")){
                        Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_AddStoreFragment, bundle);
                    }else {
                        Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_CreateShopFragment, bundle);
                    }
                }else {
                    // A template with no type is treated like a non-free one.
                    Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_CreateShopFragment, bundle);
                }

            }

        });

        demo.setOnClickListener(view -> {
            // webUrl is null until the first item or a selection supplies it.
            if (webUrl != null) {
                openUrlInChrome(webUrl);
            }
        });
        return v;
    }

    /*--------Open Chrome Browser ----------*/
    void openUrlInChrome(String webUrl) {
        // Any other failure, including no app for the plain URL, is caught by the outer block and
        // the tap does nothing.
        try {
            try {
                Uri uri = Uri.parse("googlechrome://navigate?url=" + webUrl);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK starts the browser in its own task, not on top of this activity's
                // stack.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } catch (ActivityNotFoundException ex) {
                //chrome browser not installed.
                Uri uri = Uri.parse(webUrl);
                // Fallback plain VIEW intent for the raw URL, which any installed browser can
                // take.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Required by StoreEnabledAdapter.onItemClick; it is empty, so taps on a card do nothing and
     * selection comes only from the carousel listener.
     */
    @Override
    public void clickItem(int position) {

    }


    /**
     * Builds and signs the same category request as StoreEnabledFragment, with the signature over
     * mid and username only, then fills the carousel from the callback.
     */
    private void storeCategories(String mid, String username, String eid) {
        progressDialog.show();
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
                // The fragment has left its activity, so no views, toasts or navigation are
                // touched; only the dialog is closed.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                StoreResponse storeResponse = response.body();
                if (storeResponse != null) {
                    // String.valueOf makes the status comparable as text, so 200 becomes "200".
                    String statusCode = String.valueOf(response.body().getStatus());
                    String statusMessage = response.body().getMessage();
                    if (statusCode.equals("200")) {
                        progressDialog.dismiss();

                        if (storeResponse.getStoreCatList() != null && !storeResponse.getStoreCatList().isEmpty()) {
                            // Visibility is switched only here; on an empty list or an error the
                            // layout keeps its initial visibility.
                            avail.setVisibility(View.VISIBLE);
                            notAvail.setVisibility(View.GONE);
                            storeCatListItems.addAll(storeResponse.getStoreCatList());
                            // Seeds the selection from the first card so the buttons work before
                            // any swipe; a first item with id 7 gives eidStr "7".
                            eidStr = String.valueOf(storeCatListItems.get(0).getId());
                            webUrl =  storeCatListItems.get(0).getWebURL();
                            templateTYPE =  storeCatListItems.get(0).getType();
                            // This fragment is passed as the adapter's click listener, which
                            // routes to the empty clickItem.
                            store_imageSliderAdapter = new StoreEnabledAdapter(getActivity(),StoreEnabledFragment2.this, false, storeCatListItems);
                            viewPager_main.setAdapter(store_imageSliderAdapter);
                            store_imageSliderAdapter.notifyDataSetChanged();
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
                        // Other statuses close the dialog without telling the user anything.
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
