/*
 * Shows a cover-flow carousel of store templates for the logged-in merchant and lets the user
 * preview a template's web page or start creating a shop from it. On view creation it reads
 * credentials from the "MyPref" preferences and chains two asynchronous calls: storeFreeCategories
 * fetches parent categories and passes the first one's id to storeCategories, which fetches that
 * category's templates into storeCatListItems and binds them to the carousel. The chosen
 * template's id, web URL and type live in eidStr, webUrl and templateTYPE. These are seeded from
 * the first item when the list loads and updated by the carousel's selection listener, and the
 * Create Now and demo buttons read only these fields. A 103 or 401 status from either call shows a
 * session-timeout dialog whose OK button logs out.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class StoreFreeEnableFragment extends Fragment implements StoreEnabledAdapter.onItemClick {
    private RecyclerCoverFlow viewPager_main;
    private LinearLayout indicatorlay;
    private Button createNow;
    private StoreEnabledAdapter store_imageSliderAdapter;
    String eidStr;
    private LinearLayout notAvail, avail;
    private TextView pageTitle;
    ArrayList<StoreCatListItem> storeCatListItems;
    String mid, username, password, roleName, catId;
    private SharedPreferences sharedpreferences;
    private ProgressDialog progressDialog;
    private Button demo,viewPremiumTemplate;

    String webUrl, templateTYPE,catName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_free_enable, container, false);
        Log.e("File Running ==>>", "" + getClass());
        // One non-cancelable progress dialog is shared by both network calls, so the user cannot
        // act on the screen while either request is running.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        viewPager_main = (RecyclerCoverFlow) view.findViewById(R.id.viewPager_main);
        indicatorlay = view.findViewById(R.id.lay_indicator);
        createNow = (Button) view.findViewById(R.id.createNow);

        notAvail = (LinearLayout) view.findViewById(R.id.notAvail);
        avail = (LinearLayout) view.findViewById(R.id.avail);
        pageTitle = (TextView) view.findViewById(R.id.pagetitleTV);
        storeCatListItems = new ArrayList<>();
        demo=(Button)view.findViewById(R.id.demo);
        viewPremiumTemplate=view.findViewById(R.id.btnPremiumTemplate);

        pageTitle.setText(GetePayApplication.getAppContext().getString(R.string.free_templates));
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");
        // Merchant users sign with "signatureKey" and are identified by "merchantId", while other
        // roles use "password" and "mid". If the key is absent, the password default is the
        // field's current value, which is still unset on a fresh instance.
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }
        username = sharedpreferences.getString("username", "");
        // Loading starts immediately, so storeCatListItems stays empty and the buttons stay inert
        // until both callbacks have succeeded.
        storeFreeCategories(mid, username);

        // The position indexes storeCatListItems directly, which works because the adapter is
        // built on this same list instance.
        viewPager_main.setOnItemSelectedListener(position -> {
            StoreCatListItem freeCatModel = storeCatListItems.get(position);
            // When a getter yields null, String.valueOf turns it into the text "null", so after
            // any selection these three fields are non-null even if the item lacks that value.
            eidStr = String.valueOf(freeCatModel.getId());
            webUrl = String.valueOf(freeCatModel.getWebURL());
            templateTYPE = String.valueOf(freeCatModel.getType());
        });
        // Does nothing until eidStr is set, i.e. until the template list has loaded or an item was
        // selected.
        createNow.setOnClickListener(view12 -> {
            if (eidStr != null) {
                Bundle bundle = new Bundle();
                bundle.putString("catId", eidStr);
                bundle.putString("url", Common.CreateShopURL);
                if (templateTYPE != null) {
                    // The type is matched case-insensitively: "FREE" opens AddStoreFragment, while
                    // "premium" or a null type opens CreateShopFragment. Both receive the same
                    // catId and Common.CreateShopURL arguments.
                    if (templateTYPE.equalsIgnoreCase("free")) {
                        Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                                .navigate(R.id.navigation_AddStoreFragment, bundle);
                    } else {
                        Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                                .navigate(R.id.navigation_CreateShopFragment, bundle);
                    }
                } else {
                    Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                            .navigate(R.id.navigation_CreateShopFragment, bundle);
                }
            }
        });
        demo.setOnClickListener(view1 -> {
            // webUrl stays null before the list loads and can be null after loading if the first
            // item has no URL; either way the button does nothing.
            if (webUrl != null) {
                openUrlInChrome(webUrl);
            }
        });

        // Opens the parent-category screen without arguments, independent of the current carousel
        // selection.
        viewPremiumTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                        .navigate(R.id.navigation_StoreParentCategory);
            }
        });
        return view;
    }

    @Override
    public void clickItem(int pos) {

    }

    /**
     * Tries the Chrome-specific navigate scheme first. If no app handles it, it falls back to a
     * plain ACTION_VIEW so any browser can open the URL. NEW_TASK starts the browser in its own
     * task.
     */
    void openUrlInChrome(String mUrl) {
        try {
            try {
                // The URL is appended as-is after "url=", without encoding.
                Uri uri = Uri.parse("googlechrome://navigate?url=" + mUrl);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                // Chrome is probably not installed
                // Try with the default browser
                Uri uri = Uri.parse(mUrl);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Second step of the load chain, called only from storeFreeCategories with the first parent
     * category id as eid.
     */
    private void storeCategories(String mid, String userName, String eid) {
        progressDialog.show();
        // The signature covers mid and userName in that order, keyed by the stored password; eid
        // is sent but not signed.
        String hash = Common.signatureGeneration(password, new String[]{mid, userName});
        StoreRequest storeRequest = new StoreRequest();
        storeRequest.setMid(mid);
        storeRequest.setEid(eid);
        storeRequest.setusername(userName);
        storeRequest.setSignature(hash);
        Call<StoreResponse> storeCatResponseCall = AllApiCall.getStoreCategory(getActivity(), storeRequest);
        storeCatResponseCall.enqueue(new Callback<StoreResponse>() {
            @Override
            public void onResponse(Call<StoreResponse> call, Response<StoreResponse> response) {
                // Once the fragment is detached, getActivity() is null and the dialogs, toasts and
                // adapter below would have no context, so only the progress dialog is closed.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                // Retrofit returns a null body for non-2xx HTTP responses or when nothing could be
                // parsed, which lands in the generic error toast below.
                StoreResponse storeCatResponse = response.body();
                if (storeCatResponse != null) {
                    // The status is compared as text, so a numeric 200 becomes "200" before the
                    // checks.
                    String code = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    if (code.equals("200")) {
                        progressDialog.dismiss();
                        // A null or empty list leaves the avail/notAvail visibility exactly as the
                        // layout declares it.
                        if ((storeCatResponse.getStoreCatList() != null) && (!storeCatResponse.getStoreCatList().isEmpty())) {
                            avail.setVisibility(View.VISIBLE);
                            notAvail.setVisibility(View.GONE);
                            // Items are appended rather than replaced; the list only starts empty
                            // because onCreateView creates a new one.
                            storeCatListItems.addAll(storeCatResponse.getStoreCatList());
                            // Seeds the selection with the first template so Create Now and demo
                            // work before the user scrolls.
                            eidStr = String.valueOf(storeCatListItems.get(0).getId());
                            webUrl = storeCatListItems.get(0).getWebURL();
                            templateTYPE = storeCatListItems.get(0).getType();
                            store_imageSliderAdapter = new StoreEnabledAdapter(getActivity(), StoreFreeEnableFragment.this, false, storeCatListItems);
                            viewPager_main.setAdapter(store_imageSliderAdapter);
                            store_imageSliderAdapter.notifyDataSetChanged();
                        }
                    } else if (code.equals("103") || code.equals("401")) {
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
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
                        // Other statuses close the dialog silently here, unlike the
                        // parent-category call, which toasts the server message.
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StoreResponse> call, Throwable t) {
                // Network or parsing failures only close the dialog; no message is shown.
                progressDialog.dismiss();
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();
            }
        });
    }

    /**
     * First step of the load chain. It uses an unsigned parent-category request, and only the
     * first category returned is followed.
     */
    private void storeFreeCategories(String mid, String userName) {
        progressDialog.show();
        Call<StoreResponse> storeCatResponseCall = AllApiCall.getStoreParentCategory(getActivity());
        storeCatResponseCall.enqueue(new Callback<StoreResponse>() {
            @Override
            public void onResponse(Call<StoreResponse> call, Response<StoreResponse> response) {
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                StoreResponse storeCatResponse = response.body();
                if (storeCatResponse != null) {
                    String code = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    if (code.equals("200")) {
                        // The dialog is closed here and reopened by storeCategories for the second
                        // request.
                        progressDialog.dismiss();
                        if ((storeCatResponse.getStoreCatList() != null) && (!storeCatResponse.getStoreCatList().isEmpty())) {
                            // For example, if the first category's id is 7, catId becomes "7" and
                            // storeCategories(mid, userName, "7") runs. String.valueOf never
                            // returns null, so only the emptiness test can stop the call.
                            catId = String.valueOf(storeCatResponse.getStoreCatList().get(0).getId());
                            if ((catId != null) && (!catId.isEmpty())) {
                                storeCategories(mid, userName, catId);
                            }
                        }
                    } else if (code.equals("103") || code.equals("401")) {
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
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
                        // Unrecognised statuses surface the server's message to the user.
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StoreResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();
            }
        });
    }
}
