/*
 * Collects a new store's details from a form, signs them with a key read from shared preferences
 * and sends an add-store request. On success it briefly shows a done panel and then restarts the
 * merchant main screen. onCreateView loads the role-dependent key and merchant id and the category
 * id from the fragment arguments, then wires the submit button to validate followed by addStore.
 * addStore shows the progress dialog, builds the signature and request, and enqueues the call. Its
 * callback picks a success, session-timeout, other-status or empty-body path.
 */
package wellefen.com.merchant.home.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.TranGenerateResponse;
import wellefen.com.merchant.Models.store_category.AddStoreRequest;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.SharePrefrancClass;
import wellefen.com.merchant.home.MerchantMainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddStoreFragment extends Fragment {

    @BindView(R.id.merchantName)
    EditText merchantName;
    @BindView(R.id.password)
    EditText passwordEdit;
    @BindView(R.id.emailId)
    EditText emailId;
    @BindView(R.id.siteName)
    EditText siteName;
    @BindView(R.id.siteDomain)
    EditText siteDomain;
    @BindView(R.id.targetName)
    EditText targetName;
    @BindView(R.id.domainName)
    EditText domainName;
    @BindView(R.id.submit_user)
    Button submit_user;
    /**
     * password holds the signing key, not the form's password field, and mid holds the merchant
     * id; onCreateView sets both according to the stored role.
     */
    String password, mid;
    String roleName;
    ProgressDialog progressDialog;
    private SharedPreferences sharedpreferences;
    String username;
    private Handler handler;
    boolean enableMess = false;
    boolean notificationFlag = false;
    /**
     * Category id taken from the fragment arguments; it goes into both the request and the
     * signature.
     */
    String catId;
    
    @BindView(R.id.viewStore)
    Button viewStore;
    @BindView(R.id.storeDone)
    LinearLayout storeDone;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_store_fragment, container, false);
        Log.e("File Running ==>", "" + this.getClass());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        // Binding fills the @BindView fields from the inflated view, so it must run before the
        // listeners below touch submit_user and viewStore.
        ButterKnife.bind(this, view);
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        
        roleName = sharedpreferences.getString("roleName", "");
        // Merchant users sign with "signatureKey" and send "merchantId"; every other role uses
        // "password" and "mid". The fallback for the key is the field's current value, which is
        // null on a fresh instance.
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }
        Bundle bundle = getArguments();
        // The fragment must be created with an arguments bundle holding "catId", because
        // getArguments returns null when none was set.
        catId = bundle.getString("catId");
        username = sharedpreferences.getString("username", "");
        // Created on the main thread, so this Handler runs the delayed success runnable on the UI
        // thread.
        handler = new Handler();
        
        
        submit_user.setOnClickListener(view1 -> {
            if (validate()) {
                String merchantNameStr = merchantName.getText().toString();
                String passwordStr = passwordEdit.getText().toString();
                String emailIdStr = emailId.getText().toString();
                String siteNameStr = siteName.getText().toString();
                String siteDoaminStr = siteDomain.getText().toString();
                String targetNameStr = targetName.getText().toString();
                String domainNameStr = domainName.getText().toString();
                addStore(mid, catId, emailIdStr, siteNameStr, siteDoaminStr, targetNameStr, domainNameStr);
            }
        });
        
        // Navigates to the home destination of nav_host_fragment; the button sits in the storeDone
        // panel that appears after a successful add.
        viewStore.setOnClickListener(view1 -> {
            NavController navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
            navController.navigate(R.id.navigation_home);
        });
        
        
        return view;
    }
    
    /**
     * Checks email first and then domain, stopping at the first empty one with an error and focus.
     * Comparing with "" only tests for emptiness, so input made only of spaces passes.
     */
    boolean validate() {
        if (emailId.getText().toString().equalsIgnoreCase("")) {
            emailId.setError("Please enter email id");
            emailId.requestFocus();
            return false;
        }
        if (domainName.getText().toString().equalsIgnoreCase("")) {
            domainName.setError("Please enter Domain Name");
            domainName.requestFocus();
            return false;
        }
        return true;
    }
    
    private void addStore(String mid, String catId, String emailIdStr, String siteNameStr, String siteDoaminStr, String targetNameStr, String domainNameStr) {
        progressDialog.show();
        // Signature covers category id, email id and merchant id, in that order
        String[] values = new String[]{catId, emailIdStr, mid};
        // Site name, site domain, target name and domain name go into the request but are not
        // covered by the signature.
        String signature = Common.signatureGeneration(password, values);
        
        
        AddStoreRequest addStoreRequest = new AddStoreRequest();
        addStoreRequest.setMid(mid);
        addStoreRequest.setCategoryId(catId);
        addStoreRequest.setDomainName(domainNameStr);
        addStoreRequest.setEmailId(emailIdStr);
        addStoreRequest.setSiteDomain(siteDoaminStr);
        addStoreRequest.setTargetName(targetNameStr);
        addStoreRequest.setSitename(siteNameStr);
        
        addStoreRequest.setSignature(signature);
        
        // Retrofit's enqueue runs the request off the main thread and delivers onResponse or
        // onFailure back on the Android main thread.
        Call<TranGenerateResponse> call = AllApiCall.addStore(getActivity(), addStoreRequest);
        call.enqueue(new Callback<TranGenerateResponse>() {
            @Override
            public void onResponse(Call<TranGenerateResponse> call, Response<TranGenerateResponse> response) {
                // The fragment may be detached by the time the reply arrives, and getActivity is
                // then null, so the callback only closes the dialog.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                // Retrofit gives a null body for non-2xx HTTP codes or an empty reply, and that
                // case shows the generic retry message.
                if (response != null && response.body() != null) {
                    String status = response.body().getStatus();
                    String message = response.body().getMessage();
                    if (status.equals("200")) {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        // Revealing storeDone lets the user tap viewStore during the three-second
                        // wait before the restart.
                        storeDone.setVisibility(View.VISIBLE);
                        // After 3000 ms, if still attached, the runnable sets enableRest and
                        // addStore to true and isStore to "false". It then starts
                        // MerchantMainActivity with NEW_TASK|CLEAR_TASK, so the existing back
                        // stack, including this fragment, is dropped.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The fragment can be detached during the delay, and starting an
                                // activity without one would fail, so the runnable checks again.
                                if (getActivity() == null) {
                                    return;
                                }
                                Intent i = new Intent(getActivity(), MerchantMainActivity.class);
                                SharePrefrancClass.getInstance(getActivity()).setPrefrance("enableRest", true);
                                SharePrefrancClass.getInstance(getActivity()).setPrefrance("addStore", true);
                                SharePrefrancClass.getInstance(getActivity()).savePref("isStore", "false");
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                            }
                        }, 3000);
                    } else if (status.equals("103") || status.equals("401")) {
                        final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                        alert.setMessage(R.string.session_timeout_please_login_again);
                        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        alert.setCancelable(false);
                        alert.show();
                    } else {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }
            
            @Override
            public void onFailure(Call<TranGenerateResponse> call, Throwable t) {
                // On a network or parsing failure only the progress dialog is closed, and nothing
                // is shown to the user.
                progressDialog.dismiss();
                System.out.println("resuult negative");
                t.getCause();
                t.getStackTrace();
            }
        });
    }
    
    
}
