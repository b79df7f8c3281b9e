/*
 * Shows the privacy policy as a dialog together with the merchant's charges, and records whether
 * the merchant accepts it. On view creation it reads the merchant id and signing secret from the
 * "MyPref" preferences, choosing the keys by Common.roleName, and hides the checkbox and accept
 * button once a consent flag is stored. The accept button sends the checkbox state to the server
 * through savePrivacyConcent and stores the flag locally; on acceptance it also closes the dialog
 * and navigates home. Meanwhile the stored VPA ids are joined into one string for
 * loadRecoveryCharges, whose callback fills three charge lists and binds each to its own
 * RecyclerView.
 */
package wellefen.com.merchant.home.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Adapters.RecoveryChargesAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.ChargesModel.CommissionChargeModel;
import wellefen.com.merchant.Models.ChargesModel.ConvinianceChargesModel;
import wellefen.com.merchant.Models.ChargesModel.RecoveryServiceChargeModel;
import wellefen.com.merchant.Models.ChargesModel.RootChargesModel;
import wellefen.com.merchant.Models.PrivacyConsentRequest;
import wellefen.com.merchant.Models.PrivacyConsentResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.SharePrefrancClass;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivacyPolicyFragment extends DialogFragment {

    private RecyclerView recyclerView1 ,recyclerView2, recyclerView3;
    private ArrayList<RecoveryServiceChargeModel> recoveryServiceChargeList;
    private ArrayList<CommissionChargeModel> commissionChargeList;
    private ArrayList<ConvinianceChargesModel> convinianceChargesList;
    private ArrayList<RootChargesModel> rootChargesList;
    private ArrayList<String> vpaIDList;
    /**
     * Reassigned for each non-empty charge section in the callback, so it ends up holding the last
     * adapter built.
     */
    private RecoveryChargesAdapter recoveryChargesAdapter;
    private LinearLayout ll1, ll2, ll3;
    /**
     * Filled in onCreateView and used by savePrivacyConcent, mid as the request's merchant id and
     * password as the key for its signature.
     */
    private String mid;
    private String password;
    private CheckBox checkBoxTC;
    private Button btn_accept;
    private SharedPreferences sharedpreferences;
    /**
     * Comma-joined VPA ids built in onCreateView; it stays empty when no ids are stored.
     */
    private String vpaList = "";
    /**
     * Mirrors the checkbox and is read by the accept button; it starts false, so pressing accept
     * before ticking counts as a refusal.
     */
    private boolean consentChecked = false;

    //===========================================================================================
    //on create view
    //===========================================================================================
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_privacy_policy, container, false);
        //Showing the current file name in LogCat
        Log.e("File Running ==>", "" + getClass());

        recyclerView1 = view.findViewById(R.id.recyclerCharges1);
        recyclerView2 = view.findViewById(R.id.recyclerCharges2);
        recyclerView3 = view.findViewById(R.id.recyclerCharges3);

        ll1 = view.findViewById(R.id.ll1);
        ll2 = view.findViewById(R.id.ll2);
        ll3 = view.findViewById(R.id.ll3);
        checkBoxTC = view.findViewById(R.id.checkBoxTermsConditions);
        btn_accept = view.findViewById(R.id.acceptTcBTN);
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        // Merchant users keep their id and secret under other keys than other roles. In both cases
        // a missing password falls back to the field's current value and a missing id to an empty
        // string.
        if(Common.roleName.equals("ROLE_MERCHANT_USER")){
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");
        }else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }

        boolean isConsentSaved = sharedpreferences.getBoolean("privacyConsent", false);
        Log.e("privacyConsent ","PP00 "+isConsentSaved);
        // Once consent is stored the dialog becomes read-only: without the checkbox and button
        // nothing here can send consent again.
        if(!isConsentSaved){
            checkBoxTC.setVisibility(View.VISIBLE);
            btn_accept.setVisibility(View.VISIBLE);

        }else {
            checkBoxTC.setVisibility(View.GONE);
            btn_accept.setVisibility(View.GONE);
        }

        boolean privacyConsent = Common.privacyConsent;

        checkBoxTC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag follows every toggle, so unchecking after checking sets it back to
                // false.
                if (buttonView.isChecked()){
                    consentChecked = true;
                }else {
                    consentChecked = false;
                }
            }
        });

        btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (consentChecked){
                    Log.e("privacyConsent ",
                            " PP if "+consentChecked);
                    // The server call runs asynchronously. The local flag, the dismissal and the
                    // navigation below do not wait for its answer, so they happen even if the
                    // request later fails.
                    savePrivacyConcent(consentChecked, mid);
                    SharePrefrancClass.getInstance(GetePayApplication.getAppContext())
                            .setPrefrance("privacyConsent",true);
                    if (getDialog() != null){
                        getDialog().dismiss();
                    }
                    // Requires the host activity to hold R.id.nav_host_fragment with a navigation
                    // graph that can reach navigation_home, or the lookup or navigate call throws.
                    Navigation.findNavController(getActivity(),R.id.nav_host_fragment)
                            .navigate(R.id.navigation_home);
                    Log.e("privacyConsent ",
                            "PP_1 "+Common.sharedPreferences.getBoolean("privacyConsent",false));
                }else {
                    // A refusal is still sent to the server with policy false, and the stored flag
                    // is reset so the checkbox and button show again next time.
                    savePrivacyConcent(consentChecked, mid);
                    Log.e("privacyConsent ",
                            "PP else "+consentChecked);
                    Common.showToast(GetePayApplication.getAppContext(),
                            "Please select terms & conditions to proceed further!");
                    SharePrefrancClass.getInstance(GetePayApplication.getAppContext()).setPrefrance("privacyConsent",false);
                }
            }
        });

            // The lists must exist before loadRecoveryCharges is called, because its callback
            // appends to them; creating them here gives each new view empty lists.
            rootChargesList = new ArrayList<>();
            vpaIDList = new ArrayList<>();
            //for RecoveryServiceCharge
            recoveryServiceChargeList = new ArrayList<>();
            //for Merchant
            commissionChargeList = new ArrayList<>();
            //for ConvinienceCharge
            convinianceChargesList = new ArrayList<>();

            // The result is tested for null below, so a missing preference just skips the charge
            // request.
            vpaIDList = SharePrefrancClass.getInstance(getActivity())
                    .getArrayListPref("vpaIdList");
            if (null != vpaIDList) {
                Log.e("vpaIdList & Size: ", vpaIDList.size() + " " + vpaIDList);
            }

            if (null != vpaIDList && !vpaIDList.isEmpty()) {
                //joining the VPA ids into one comma separated string
                for (int i = 0; i < vpaIDList.size(); i++) {
                    Log.e("vpaIDs: ", +i + " " + vpaIDList.get(i));
                    if (i == 0) {
                        vpaList = vpaIDList.get(i);
                    } else {
                        vpaList = vpaList + "," + vpaIDList.get(i);
                    }
                }
                // Only reached with at least one id; with none, no request is made and all three
                // lists stay empty.
                loadRecoveryCharges(vpaList);
            }else {
                Log.e("vpaIdList is empty","");
            }

            // Set after the request is enqueued. Retrofit delivers the callback on the main thread
            // after onCreateView returns, so the layout managers are in place before any adapter
            // is attached.
            LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView1.setLayoutManager(gridLayoutManager);

            LinearLayoutManager gridLayoutManager1 = new LinearLayoutManager(getActivity());
            recyclerView2.setLayoutManager(gridLayoutManager1);

            LinearLayoutManager gridLayoutManager2 = new LinearLayoutManager(getActivity());
            recyclerView3.setLayoutManager(gridLayoutManager2);


        return view;
    }

    /**
     * Fetches the charges for all VPA ids in one request, passing them as the comma-joined string.
     */
    private void loadRecoveryCharges(String vpaID) {
        Log.e("vpaIdList ZZ",vpaID);
        API_Interface api = Common
                .getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class);

        final Call<RootChargesModel> loadCharges = api.getRecoveryCharges(vpaID);

        //loading the charges for the VPA ids
        loadCharges.enqueue(new Callback<RootChargesModel>() {
            @Override
            public void onResponse(@NonNull Call<RootChargesModel> call,
                                   @NonNull Response<RootChargesModel> response) {

                RootChargesModel chargesModel = response.body();

                // A null body, as Retrofit gives on a non-2xx response, only shows a toast and
                // changes no list or view.
                if (null != chargesModel) {

                    // Each section is handled on its own: convenience charges go to recyclerView3,
                    // commission charges to recyclerView2 and recovery service charges to
                    // recyclerView1. An absent or empty section leaves its RecyclerView without an
                    // adapter while the others are still bound.
                    if(null!=chargesModel.getConvinianceCharges() && !chargesModel.getConvinianceCharges().isEmpty()) {
                        // addAll appends, so the list grows with every response this view
                        // receives.
                        convinianceChargesList.addAll(chargesModel.getConvinianceCharges());

                        //creating an adapter object and displaying the Charges of chargesList View.
                        recoveryChargesAdapter = new RecoveryChargesAdapter(getActivity(), convinianceChargesList, "convinianceChargesList",3);
                        recyclerView3.setItemViewCacheSize(commissionChargeList.size());
                        recyclerView3.setAdapter(recoveryChargesAdapter);
                    }

                    if(null!=chargesModel.getMerchantCommissionCharges() && !chargesModel.getMerchantCommissionCharges().isEmpty()) {
                        commissionChargeList.addAll(chargesModel.getMerchantCommissionCharges());

                        //creating an adapter object and displaying the Charges of chargesList View.
                        recoveryChargesAdapter = new RecoveryChargesAdapter(getActivity(), commissionChargeList, "commissionChargeList","3");
                        recyclerView2.setItemViewCacheSize(commissionChargeList.size());
                        recyclerView2.setAdapter(recoveryChargesAdapter);
                    }

                    if(null!=chargesModel.getMerchantRecoveryServiceCharge() && !chargesModel.getMerchantRecoveryServiceCharge().isEmpty()) {
                        recoveryServiceChargeList.addAll(chargesModel.getMerchantRecoveryServiceCharge());

                        //creating an adapter object and displaying the Charges of chargesList View.
                        recoveryChargesAdapter = new RecoveryChargesAdapter(getActivity(), recoveryServiceChargeList, "recoveryServiceChargeList");
                        recyclerView1.setItemViewCacheSize(commissionChargeList.size());
                        recyclerView1.setAdapter(recoveryChargesAdapter);
                    }

                } else
                    Toast.makeText(GetePayApplication.getAppContext(), "RootChargesModel List Null", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(@NonNull Call<RootChargesModel> call, Throwable t) {
                // On failure all three lists stay empty and the user only sees the connection
                // error.
                System.out.println("result negetive=>" + t.getMessage());
                Common.showToast(Common.context1, Common.context1
                        .getString(R.string.unable_to_connect_with_server));
                t.printStackTrace();
            }
        });

    }

    //===========================================================================================
    //saving privacy concent
    //===========================================================================================
    private void savePrivacyConcent(boolean concent, String merchantID) {
        // Every response and failure path below dismisses this progress dialog.
        Common.showProgressDialog(GetePayApplication.getAppContext());
        // The signature covers only the merchant id, keyed with the password read in onCreateView.
        String parameters[] = {merchantID};
        String signatureKey = Common.signatureGeneration(password, parameters);

        PrivacyConsentRequest privacyConsentRequest = new PrivacyConsentRequest();
        privacyConsentRequest.setMid(merchantID);
        privacyConsentRequest.setPolicy(concent);
        privacyConsentRequest.setSignature(signatureKey);

        Call<PrivacyConsentResponse> call = AllApiCall.savePrivacyConcent(getActivity(), privacyConsentRequest);
        call.enqueue(new Callback<PrivacyConsentResponse>() {
            @Override
            public void onResponse(Call<PrivacyConsentResponse> call, Response<PrivacyConsentResponse> response) {
                PrivacyConsentResponse privacyConsentResponse = response.body();

                if (null != privacyConsentResponse) {
                    // String.valueOf lets the checks below compare the status as text, whatever
                    // type getStatus returns.
                    String status = String.valueOf(privacyConsentResponse.getStatus());
                    String message = privacyConsentResponse.getMessage();
                    // 200 only closes the progress dialog, because the caller has already updated
                    // the flag and the screen.
                    if (status.equals("200")) {
                        Common.dismissProgressDialog();
                    } else if (status.equals("103")) {
                        Common.dismissProgressDialog();
                        // No dialog can be built without a context, so logout happens at once.
                        // This happens when the fragment is detached, for instance after the
                        // accept path has already dismissed the dialog.
                        if (getContext() == null) {
                            Common.logout(GetePayApplication.getAppContext());
                            return;
                        }
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(R.string.session_timeout_please_login_again);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        // Not cancelable, so pressing Ok, and with it logout, is the only way out.
                        builder.setCancelable(false);
                        builder.show();
                    } else {
                        // Any other status is only logged; the local consent flag the caller set
                        // stays as it is.
                        Log.e("privacyConsent", message);
                        Common.dismissProgressDialog();
                    }
                } else {
                    Common.dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<PrivacyConsentResponse> call, Throwable t) {
                // A failed request is not reported to the user; only the progress dialog is
                // closed.
                Common.dismissProgressDialog();
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();
            }
        });
    }
}
