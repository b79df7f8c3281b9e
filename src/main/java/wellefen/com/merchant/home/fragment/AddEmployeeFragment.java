/*
 * Collects an employee's name, mobile number, email and salary, validates them, and posts them as
 * a signed InsertEmployeeRequest. The merchant id and signing key come from the "MyPref"
 * preferences, chosen by role in the same way as the coupon form. The submit click copies the
 * inputs into fields and runs validate; only a passing form reaches addEmployee. The server's
 * message is shown as a toast whatever the status.
 */
package wellefen.com.merchant.home.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.InsertEmployeeRequest;
import wellefen.com.merchant.Models.InsertEmployeeResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.home.other.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddEmployeeFragment extends BaseFragment {
    private Button submit;
    private EditText employeeName,merchantSalary,merchantemail,merchantmobileno;
    private ProgressDialog progressDialog;
    private String employeeNameStr;
    private String merchantSalaryStr;
    private String merchantemailStr;
    private String merchantmobilenoStr;
    private SharedPreferences sharedpreferences;
    String mid;
    String password;
    String catId;
    String roleName;
    String username;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup  container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_employee, container,false);
        Log.e("File Running ==>", "" + getClass());
        employeeName =  view.findViewById(R.id.employeeName);
        merchantmobileno = view.findViewById(R.id.merchantmobileno);
        merchantemail =  view.findViewById(R.id.merchantemail);
        merchantSalary = view.findViewById(R.id.merchantSalary);
        submit = view.findViewById(R.id.submit);
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");
        // Merchant users sign with "signatureKey" and use "merchantId"; other roles use "password"
        // and "mid".
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }
        username = sharedpreferences.getString("username", "");

        // validate re-reads the views rather than these copied strings. Both read the same text at
        // click time, so the results agree.
        submit.setOnClickListener(v -> {
            employeeNameStr = employeeName.getText().toString();
            merchantmobilenoStr = merchantmobileno.getText().toString();
            merchantemailStr = merchantemail.getText().toString();
            merchantSalaryStr = merchantSalary.getText().toString();
            if (validate()) {
                addEmployee(mid,employeeNameStr,merchantmobilenoStr,merchantemailStr,merchantSalaryStr);
            }
        });

        // Created before any click can run addEmployee; non-cancelable, so it stays up until the
        // callback dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        return view;
    }

    /**
     * Checks the fields in form order and stops at the first failure, setting its error and focus.
     * The mobile number must be exactly 10 characters, so a 9-digit entry fails. Email and salary
     * only need to be non-empty.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(employeeName.getText().toString())) {
            employeeName.setError("Please Enter Employee Name");
            employeeName.requestFocus();
            return false;
        }else if (TextUtils.isEmpty(merchantmobileno.getText().toString())||merchantmobileno.getText().length()!=10) {
            merchantmobileno.setError("Please Enter Mobile number");
            merchantmobileno.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(merchantemail.getText().toString())) {
            merchantemail.setError("Please Enter Email address");
            merchantemail.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(merchantSalary.getText().toString())) {
            merchantSalary.setError("Please Enter salary");
            merchantSalary.requestFocus();
            return false;
        } else {

            return true;
        }
    }


    /**
     * Signs email, name, mid and mobile in that order; salary is sent in the request but is not
     * part of the signature input.
     */
    private void addEmployee(String mid, String employeeName, String merchantmobileno, String merchantemail, String merchantSalary) {
        progressDialog.show();
        String signatureString[] = {merchantemail,employeeName,mid,merchantmobileno};
        String   signature = Common.signatureGeneration(password, signatureString);
         InsertEmployeeRequest request = new InsertEmployeeRequest();
        request.setMId(mid);
        request.setEmployeeName(employeeName);
        request.setMobileNo(merchantmobileno);
        request.setEmail(merchantemail);
        request.setSalary(merchantSalary);
        request.setSignature(signature);

        // The request goes through AllApiCall rather than building the Retrofit client here.
        AllApiCall.addEmployee(getActivity(), request).enqueue(new Callback<InsertEmployeeResponse>() {
            @Override
            public void onResponse(Call<InsertEmployeeResponse> call, Response<InsertEmployeeResponse> response) {
                // Dismissed before the body is inspected, so every response path clears the
                // dialog.
                progressDialog.dismiss();
                InsertEmployeeResponse model = response.body();

                if (model != null) {
                    // Both branches show the server's message; the "" + prefix turns a null
                    // message into the text "null" rather than throwing.
                    if(model.getStatus() .equals("200")){
                        Toast.makeText(GetePayApplication.getAppContext(), ""+model.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(GetePayApplication.getAppContext(), ""+model.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null body, which Retrofit gives for non-2xx responses, gets a generic
                    // retry message.
                    Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<InsertEmployeeResponse> call, Throwable t) {
                // Transport failures show a fixed "unable to connect" text.
                progressDialog.dismiss();
                Toast.makeText(GetePayApplication.getAppContext(), "unable to connect", Toast.LENGTH_SHORT).show();
            }
        });
    }



}
