/*
 * Collects a customer's name, mobile number and email and signs them. It then posts them as a
 * CustomerCreationPost. Credentials are read when Save is pressed, not when the view is built. The
 * server's message is shown for any parsed reply. A "200" status also pops the navigation back
 * stack to the screen that opened the form.
 */
package wellefen.com.merchant.home.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.CustomerCreationPost;
import wellefen.com.merchant.Models.CustomerCreationResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.Common;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a customer (name, mobile number, email) and goes back to the customer report.
 */
public class CustomerCreationFragment extends Fragment {
    EditText customerName, mobileNumber, email;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_creation, container, false);
        customerName = view.findViewById(R.id.customerNameET);
        mobileNumber = view.findViewById(R.id.customerMobileET);
        email = view.findViewById(R.id.customerEmailET);
        Button save = view.findViewById(R.id.saveCustomerBtn);
        save.setOnClickListener(v -> {
            // Name and mobile are required and email may be left empty; text is not trimmed, so
            // spaces alone pass.
            if (customerName.getText().toString().isEmpty() || mobileNumber.getText().toString().isEmpty()) {
                Toast.makeText(getActivity(), "please fill details", Toast.LENGTH_SHORT).show();
            } else {
                addCustomer();
            }
        });
        return view;
    }

    private void addCustomer() {
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String password, mid;
        // Same role rule as elsewhere: merchant users sign with signatureKey and merchantId, other
        // roles with password and mid.
        if (sharedpreferences.getString("roleName", "").equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", "");
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", "");
            mid = sharedpreferences.getString("mid", "");
        }
        String name = customerName.getText().toString();
        String mobile = mobileNumber.getText().toString();
        String mail = email.getText().toString();
        // Signed values are mid, mobile and name in that order; the email is sent but is not among
        // them.
        String signature = Common.signatureGeneration(password, mid, mobile, name);
        Common.getRetrofitClient(getActivity()).create(API_Interface.class)
                .getStringScalar(new CustomerCreationPost(mid, name, mobile, mail, signature))
                .enqueue(new Callback<CustomerCreationResponse>() {
                    @Override
                    public void onResponse(Call<CustomerCreationResponse> call, Response<CustomerCreationResponse> response) {
                        // The reply can arrive after the fragment has left its activity; the Toast
                        // and the NavController lookup both need a live activity, so the reply is
                        // dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        CustomerCreationResponse body = response.body();
                        if (body != null) {
                            Toast.makeText(getActivity(), body.getMessage(), Toast.LENGTH_SHORT).show();
                            // The status is a string; comparing from the literal side also handles
                            // a null status without throwing.
                            if ("200".equals(body.getStatus())) {
                                Navigation.findNavController(getActivity(), R.id.nav_host_fragment).popBackStack();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CustomerCreationResponse> call, Throwable t) {
                        // Uses the application context because the fragment may already be
                        // detached when the call fails.
                        Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
