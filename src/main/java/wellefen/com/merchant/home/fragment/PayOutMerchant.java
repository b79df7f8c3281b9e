/*
 * Runs a two-step merchant payout screen. First, the mobile number and payout type are sent in a
 * signed lookup request (payOut). When that request returns status "200", the bank details from
 * the reply fill the hidden form, which is then shown, and the submit button is swapped for the
 * pay button. The pay button then sends every form field in a second signed request (payNow) and
 * swaps this fragment for the dashboard. The two steps share state through the String fields,
 * which the click handlers fill before each network call reads them.
 */
package wellefen.com.merchant.home.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.PayNowRequest;
import wellefen.com.merchant.Models.PayNowResponse;
import wellefen.com.merchant.Models.PayOutRequest;
import wellefen.com.merchant.Models.PayOutResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.Common;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class PayOutMerchant extends Fragment {

    /**
     * paynow starts the lookup and paybill sends the payment; only one of the two is visible at a
     * time.
     */
    Button paynow,paybill;
    Spinner payout_type;
    EditText beneficiaryNames,bankNames,branchNames,accountNames,accountNumbers,ifscCodes,currencyTypes,mobilenos,amounts;
    TextView mobilepay;
    ProgressDialog progressDialog;
    LinearLayout hidedetails;
    SharedPreferences sharedpreferences;
    /**
     * Written by the click handlers and by the response callbacks, then read by payOut and payNow;
     * mobileNo and payoutType carry over from the lookup into the payment request.
     */
    String mobileno,mId,password,message,status,mobileNo,payoutType,accountName,amount,bankName,beneficiaryName,branchName,
            currencyType,ifscCode,accountNumber;
    /**
     * Created once with this fragment and reused by both outcomes of payNow.
     */
    DashboardFragment2 dashboardFragment = new DashboardFragment2();
    public PayOutMerchant() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.payout_merchant, container, false);
        // mId and password are read once per view creation; payOut and payNow use them as the
        // merchant id and as the signing key, and a missing key yields "".
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        mId = sharedpreferences.getString("mid","");
        password = sharedpreferences.getString("password","");
        payout_type = v.findViewById(R.id.payouttype);
        mobilenos = v.findViewById(R.id.pay_mobile_no);
        String mobile = mobilenos.getText().toString();
        mobilepay = v.findViewById(R.id.mobilepay);
        paynow = v.findViewById(R.id.paynowsubmit);
        beneficiaryNames = v.findViewById(R.id.beneficiaryName);
        bankNames = v.findViewById(R.id.bankName);
        branchNames = v.findViewById(R.id.branchName);
        accountNames = v.findViewById(R.id.accountName);
        accountNumbers =  v.findViewById(R.id.accountNumber);
        ifscCodes =  v.findViewById(R.id.ifscCode);
        currencyTypes = v.findViewById(R.id.currencyType);
        // The currency field is filled from the lookup reply and stays read-only.
        currencyTypes.setEnabled(false);
        hidedetails = v.findViewById(R.id.hidedetails);
        // The bank details block and the pay button stay hidden until a lookup returns status
        // "200".
        hidedetails.setVisibility(View.GONE);
        progressDialog = new ProgressDialog(getActivity());
        paybill = v.findViewById(R.id.paybill);
        paybill.setVisibility(View.GONE);
        amounts = v.findViewById(R.id.amount_pay);

        // The display labels must match the strings compared in both click handlers exactly,
        // spelling included, or no branch assigns payoutType.
        List<String> list = new ArrayList<String>();
        list.add("Select");
        list.add("Customer Refund");
        list.add("Genral Expenses");
        list.add("Office Expenses");
        list.add("Travel Expenses");
        list.add("Vendor Payments");
        list.add("Salary");
        list.add("Reimbursement");
        list.add("Other");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        payout_type.setAdapter(dataAdapter);

        // Checks run in order, mobile number first and then payout type, so only the first problem
        // is reported and no request is sent until both pass.
        paynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileNo = mobilenos.getText().toString();
                // Only an exactly empty string is rejected; a number made of spaces passes on to
                // the request.
                if (mobileNo.equals("")){
                    mobilenos.onEditorAction(EditorInfo.IME_ACTION_DONE);
                    Toast.makeText(getActivity(), "Please provide mobile no", Toast.LENGTH_SHORT).show();
                } else if (payout_type.getSelectedItem().toString().equals("Select")){
                    mobilenos.onEditorAction(EditorInfo.IME_ACTION_DONE);
                    Toast.makeText(getActivity(), "Please Select Payout Type", Toast.LENGTH_SHORT).show();
                } else {
                    // Sends the done action to the mobile field in every branch, so the field gets
                    // it even when validation fails.
                    mobilenos.onEditorAction(EditorInfo.IME_ACTION_DONE);
                    progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
                    progressDialog.show();
                    mobileNo = mobilenos.getText().toString();

                    // Turns the label into the code sent to the server; for example, "Travel
                    // Expenses" becomes "travelExpenses".
                    if (payout_type.getSelectedItem().toString().equals("Select")){
                        payoutType = "";
                    } else if (payout_type.getSelectedItem().toString().equals("Customer Refund")){
                        payoutType = "customerRefund";
                    } else if (payout_type.getSelectedItem().toString().equals("Genral Expenses")){
                        payoutType = "generalExpenses";
                    } else if (payout_type.getSelectedItem().toString().equals("Office Expenses")){
                        payoutType = "officeExpenses";
                    } else if (payout_type.getSelectedItem().toString().equals("Travel Expenses")){
                        payoutType = "travelExpenses";
                    } else if (payout_type.getSelectedItem().toString().equals("Vendor Payments")){
                        payoutType = "vendorPayments";
                    } else if (payout_type.getSelectedItem().toString().equals("Salary")){
                        payoutType = "salary";
                    } else if (payout_type.getSelectedItem().toString().equals("Reimbursement")){
                        payoutType = "reimbursement";
                    } else if (payout_type.getSelectedItem().toString().equals("Other")){
                        payoutType = "other";
                    }
                    // The progress dialog shown above stays up until a callback in payOut
                    // dismisses it.
                    payOut();
                }



            }
        });


        // Reachable only after a successful lookup, since that is what makes paybill visible; the
        // fields are read again at click time, so edits made after the lookup are what gets sent.
        paybill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
                progressDialog.show();
                beneficiaryName = beneficiaryNames.getText().toString();
                bankName = bankNames.getText().toString();
                branchName = branchNames.getText().toString();
                accountName = accountNames.getText().toString();
                accountNumber = accountNumbers.getText().toString();
                ifscCode = ifscCodes.getText().toString();
                currencyTypes.setEnabled(false);
                currencyType = currencyTypes.getText().toString();
                currencyTypes.onEditorAction(EditorInfo.IME_ACTION_DONE);
                amount = amounts.getText().toString();
                // Mapped again because the spinner can change after the lookup; if the user picks
                // "Select" again, payoutType becomes "" here, since this handler has no
                // validation.
                if (payout_type.getSelectedItem().toString().equals("Select")){
                    payoutType = "";
                } else if (payout_type.getSelectedItem().toString().equals("Customer Refund")){
                    payoutType = "customerRefund";
                } else if (payout_type.getSelectedItem().toString().equals("Genral Expenses")){
                    payoutType = "generalExpenses";
                } else if (payout_type.getSelectedItem().toString().equals("Office Expenses")){
                    payoutType = "officeExpenses";
                } else if (payout_type.getSelectedItem().toString().equals("Travel Expenses")){
                    payoutType = "travelExpenses";
                } else if (payout_type.getSelectedItem().toString().equals("Vendor Payments")){
                    payoutType = "vendorPayments";
                } else if (payout_type.getSelectedItem().toString().equals("Salary")){
                    payoutType = "salary";
                } else if (payout_type.getSelectedItem().toString().equals("Reimbursement")){
                    payoutType = "reimbursement";
                } else if (payout_type.getSelectedItem().toString().equals("Other")){
                    payoutType = "other";
                }
                // mobileNo is not re-read here; payNow sends the value captured when the lookup
                // was submitted.
                payNow();
            }
        });
        return v;
    }
    public void payOut(){
        // Builds a fresh API client for each call, using the application context rather than the
        // fragment's.
        API_Interface retrofitInterface = Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class);
        // The signed values are listed in alphabetical order of their names and match the values
        // passed to PayOutRequest.
        String[] hashMapsetGet = {mId,mobileNo,payoutType};
        String signature = Common.signatureGeneration(password,hashMapsetGet);
        retrofitInterface.getStringScalar(new PayOutRequest(mId,mobileNo,payoutType,signature)).enqueue(new Callback<PayOutResponse>() {
            @Override
            public void onResponse(Call<PayOutResponse> call, Response<PayOutResponse> response) {
                PayOutResponse result = response.body();
                // A null body (for example an HTTP error, which leaves response.body() null) is
                // treated as bad input, not as a network failure.
                if (result != null){
                    progressDialog.dismiss();
                    status = result.getStatus();
                    message = result.getMessage();

                    // Status is compared as the string "200"; any other value leaves the form
                    // hidden and the submit button visible, so the user can retry.
                    if (status.equals("200")){
                        hidedetails.setVisibility(View.VISIBLE);
                        paynow.setVisibility(View.GONE);
                        paybill.setVisibility(View.VISIBLE);
                        beneficiaryNames.setText(result.getBeneficiaryName());
                        bankNames.setText(result.getBankName());
                        branchNames.setText(result.getBranchName());
                        accountNames.setText(result.getAccountName());
                        accountNumbers.setText(result.getAccountNumber());
                        ifscCodes.setText(result.getIfscCode());
                        // Whatever the server returns here fills the read-only currency field,
                        // which payNow later sends as currencyType.
                        currencyTypes.setText(result.getCurrencyType());
                        progressDialog.dismiss();
                        Toast.makeText(GetePayApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(GetePayApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
                    }
                    Toast.makeText(GetePayApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog must be dismissed in every path, or it stays on screen over the
                    // form.
                    progressDialog.dismiss();
                    Toast.makeText(GetePayApplication.getAppContext(), "Please provide correct details..", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PayOutResponse> call, Throwable t) {
                // A transport failure gives the user no message; it is only logged to stdout and
                // the stack trace.
                progressDialog.dismiss();
                System.out.println("result negetive=>"+t.getMessage());
                t.printStackTrace();
            }
        });
    }
    /**
     * Sends the payment using the field values captured by the paybill handler.
     */
    public void payNow(){
        API_Interface retrofitInterface = Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class);
        // Same alphabetical ordering as in payOut, here over all eleven request values.
        String[] hashMapsetGet = {accountName,accountNumber,amount,bankName,beneficiaryName,branchName,currencyType,ifscCode,mId,mobileNo,payoutType};
        String signature = Common.signatureGeneration(password,hashMapsetGet);
        retrofitInterface.getStringScalar(new PayNowRequest(accountName,accountNumber,amount,bankName,beneficiaryName,branchName,currencyType,ifscCode,mId,mobileNo,payoutType,signature)).enqueue(new Callback<PayNowResponse>() {
            @Override
            public void onResponse(Call<PayNowResponse> call, Response<PayNowResponse> response) {
                PayNowResponse result = response.body();
                // The reply can arrive after the fragment has been detached; getActivity() is then
                // null, so only the dialog is closed, and no toast or fragment transaction is
                // attempted.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                if (result != null){
                    status = result.getStatus();
                    message = result.getMessage();

                    // For example, with amount "500" the success toast reads "Transaction
                    // Succsefull of Rs: 500"; amount is the raw text from the field, not a parsed
                    // number.
                    if (status.equals("200")){
                        Toast.makeText(getActivity(), "Transaction Succsefull of Rs: "+amount, Toast.LENGTH_SHORT).show();
                        FragmentManager fm = getFragmentManager();
                        // Success and failure both return to the dashboard, also when the answer
                        // comes while the app is in the background. Both use the single
                        // dashboardFragment instance created with this fragment.
                        fm.beginTransaction().replace(R.id.nav_host_fragment, dashboardFragment)
                                .commitAllowingStateLoss();

                        progressDialog.dismiss();
                    } else {
                        // Same navigation as the success branch, so the user leaves this screen
                        // whatever the outcome.
                        FragmentManager fm = getFragmentManager();
                        fm.beginTransaction().replace(R.id.nav_host_fragment, dashboardFragment)
                                .commitAllowingStateLoss();

                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "Transaction Failed..", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    // A null body dismisses the dialog but shows nothing and does not navigate, so
                    // the filled form stays for another attempt.
                    progressDialog.dismiss();
                }
            }

            // On failure the fragment stays open with the form filled, and the toast asks the user
            // to check the status before retrying, since the payment may or may not have gone
            // through.
            @Override
            public void onFailure(Call<PayNowResponse> call, Throwable t) {
                progressDialog.dismiss();
                // Uses the application context, so this toast can still be shown after the
                // fragment has been detached.
                Toast.makeText(GetePayApplication.getAppContext(), "Could not confirm the transaction. Please check its status before trying again.", Toast.LENGTH_LONG).show();
                System.out.println("result negetive=>"+t.getMessage());
                t.printStackTrace();
            }
        });
    }
}
