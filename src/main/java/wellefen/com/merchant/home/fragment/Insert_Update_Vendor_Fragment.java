/*
 * Collects vendor details from a form and sends them to a server to create or update a vendor,
 * reusing one layout for both modes. onCreateView binds the inputs and, when the arguments carry
 * isEdit, fills them with editVendor. The submit click validates the fields, shows a progress
 * dialog and calls insertUpdate, which signs part of the data with the stored password and
 * enqueues the request. The response callback closes the dialog, toasts the server message and, on
 * status "200", swaps this screen for the dashboard. Field values are kept in instance fields so
 * the click handler and insertUpdate share them.
 */
package wellefen.com.merchant.home.fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.InsertUpdateVendorRequest;
import wellefen.com.merchant.Models.InsertUpdateVendorResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.Common;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Insert_Update_Vendor_Fragment extends Fragment {
    /**
     * Form inputs, assigned in onCreateView; editVendor and the click handler use them, so both
     * need onCreateView to have run first.
     */
    EditText accountNameInput, otpCodeInput, gstNoInput, tinNoInput,
            addressInput, cityInput, stateInput, countryInput, pincodeInput, branchNameInput,
            pancardNoInput, accountNumberInput, aadharCardNoInput, assignItemsInput, bankNameInput,
            emailInput, firmNameInput, ifscCodeInput, mobileNoInput, nameInput;

    /**
     * Snapshot of the form text taken on each submit, plus password and mId read from preferences
     * and status and message copied from the last server response.
     */
    String accountName, accountNumber, assignItems, bankName, email, firmName, ifscCode,
            mobileNo, name, otpCode, gstNo, tinNo, address, city, state, country, pincode,
            branchName, pancardNo, aadharCardNo, password, mId, status, message, signature;

     /**
      * Shared between the click handler, which shows it, and the network callbacks, which dismiss
      * it on every outcome.
      */
     ProgressDialog progressDialog;

    Button submitvendor;

    /**
     * Title view, only looked up in edit mode; it stays null when adding a vendor.
     */
    TextView updatevendor;
    SharedPreferences sharedpreferences;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.insert_update_vendor, container, false);

        sharedpreferences = getActivity().getSharedPreferences("MyPref", 0);

        sharedpreferences = getActivity().getSharedPreferences("MyPref", 0);

        // Both values fall back to an empty string when nothing was stored under the key; they are
        // read once here and reused for every submit.
        password = sharedpreferences.getString("password", "");

        mId = sharedpreferences.getString("mid", "");

        progressDialog = new ProgressDialog(getActivity());

        // The ids must exist in the insert_update_vendor layout; a missing id leaves the field
        // null and the later getText or setText calls would throw.
        accountNameInput = view.findViewById(R.id.accountName);
        accountNumberInput = view.findViewById(R.id.accountNumber);
        assignItemsInput = view.findViewById(R.id.assignItems);
        bankNameInput = view.findViewById(R.id.bankName);
        emailInput = view.findViewById(R.id.email);
        firmNameInput = view.findViewById(R.id.firmName);
        ifscCodeInput = view.findViewById(R.id.ifscCode);
        mobileNoInput = view.findViewById(R.id.mobileNo);
        nameInput = view.findViewById(R.id.name);
        otpCodeInput = view.findViewById(R.id.otpCode);
        gstNoInput = view.findViewById(R.id.gstNo);
        tinNoInput = view.findViewById(R.id.tinNo);
        addressInput = view.findViewById(R.id.address);
        cityInput = view.findViewById(R.id.city);
        stateInput = view.findViewById(R.id.state);
        countryInput = view.findViewById(R.id.country);
        pincodeInput = view.findViewById(R.id.pincode);
        branchNameInput = view.findViewById(R.id.branchName);
        pancardNoInput = view.findViewById(R.id.pancardNo);
        aadharCardNoInput = view.findViewById(R.id.aadharCardNo);

        submitvendor = view.findViewById(R.id.submitvendor);
        // On each tap the current text of every input is read again, so edits made after a failed
        // check are picked up.
        submitvendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                accountName = accountNameInput.getText().toString();
                accountNumber = accountNumberInput.getText().toString();
                assignItems = assignItemsInput.getText().toString();
                bankName = bankNameInput.getText().toString();
                email = emailInput.getText().toString();
                firmName = firmNameInput.getText().toString();
                ifscCode = ifscCodeInput.getText().toString();
                mobileNo = mobileNoInput.getText().toString();
                name = nameInput.getText().toString();
                otpCode = otpCodeInput.getText().toString();
                gstNo = gstNoInput.getText().toString();
                tinNo = tinNoInput.getText().toString();
                address = addressInput.getText().toString();
                city = cityInput.getText().toString();
                state = stateInput.getText().toString();
                country = countryInput.getText().toString();
                pincode = pincodeInput.getText().toString();
                branchName = branchNameInput.getText().toString();
                pancardNo = pancardNoInput.getText().toString();
                aadharCardNo = aadharCardNoInput.getText().toString();

                // The OTP code is the only optional field
                if (accountName.equals("") || accountNumber.equals("") || assignItems.equals("") || bankName.equals("") || email.equals("") || firmName.equals("") || ifscCode.equals("") || mobileNo.equals("") || name.equals("") || gstNo.equals("") || tinNo.equals("") || address.equals("") || city.equals("") || state.equals("") || country.equals("") || pincode.equals("") || branchName.equals("") || pancardNo.equals("") || aadharCardNo.equals("")) {

                    // Nothing is sent and the progress dialog is not shown, so the user can
                    // correct the form and tap again.
                    Toast.makeText(getActivity(), "please fill all details", Toast.LENGTH_SHORT).show();

                }
                else {
                    // Fires the Done editor action on the last input, as if the user had pressed
                    // Done on the keyboard, before the dialog appears.
                    aadharCardNoInput.onEditorAction(EditorInfo.IME_ACTION_DONE);

                    // The message comes from the application context, so it can be looked up even
                    // though the dialog belongs to the activity.
                    progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
                    progressDialog.show();

                    accountName = accountNameInput.getText().toString();
                    accountNumber = accountNumberInput.getText().toString();
                    assignItems = assignItemsInput.getText().toString();
                    bankName = bankNameInput.getText().toString();
                    email = emailInput.getText().toString();
                    firmName = firmNameInput.getText().toString();
                    ifscCode = ifscCodeInput.getText().toString();
                    mobileNo = mobileNoInput.getText().toString();
                    name = nameInput.getText().toString();
                    otpCode = otpCodeInput.getText().toString();
                    gstNo = gstNoInput.getText().toString();
                    tinNo = tinNoInput.getText().toString();
                    address = addressInput.getText().toString();
                    city = cityInput.getText().toString();
                    state = stateInput.getText().toString();
                    country = countryInput.getText().toString();
                    pincode = pincodeInput.getText().toString();
                    branchName = branchNameInput.getText().toString();
                    pancardNo = pancardNoInput.getText().toString();
                    aadharCardNo = aadharCardNoInput.getText().toString();

                    // Runs only after validation passed, so every required field in the request is
                    // non-empty.
                    insertUpdate();

                }
            }

        });


        // Edit mode is chosen only when arguments exist and isEdit is true; with no arguments or
        // isEdit false the form stays blank for a new vendor.
        if (getArguments() != null && getArguments().getBoolean("isEdit", false)) {

            updatevendor = view.findViewById(R.id.updatevendor);
            updatevendor.setText("Update Vendor");

            // Called after all inputs are bound above, which editVendor needs.
            editVendor();
        }
        return view;
    }

    /**
     * Fills the form from string arguments keyed e1 to e24; the inputs take e2 to e20, and the OTP
     * input is left empty. It expects getArguments to be non-null, which the isEdit check in
     * onCreateView ensures. A missing key yields null, which setText shows as an empty field.
     */
    public void editVendor() {

        String id = getArguments().getString("e1");
        String name = getArguments().getString("e2");
        String mobile = getArguments().getString("e3");
        String email = getArguments().getString("e4");
        String firmName = getArguments().getString("e5");
        String gstNo = getArguments().getString("e6");
        String tinNo = getArguments().getString("e7");
        String assignedItems = getArguments().getString("e8");
        String address = getArguments().getString("e9");
        String city = getArguments().getString("e10");
        String state = getArguments().getString("e11");
        String country = getArguments().getString("e12");
        String pincode = getArguments().getString("e13");
        String bankName = getArguments().getString("e14");
        String branchName = getArguments().getString("e15");
        String accountName = getArguments().getString("e16");
        String accountNumber = getArguments().getString("e17");
        String ifsc = getArguments().getString("e18");
        String pancardNo = getArguments().getString("e19");
        String aadharCardNo = getArguments().getString("e20");
        String postedBy = getArguments().getString("e21");
        String remark = getArguments().getString("e22");
        String vendorSince = getArguments().getString("e23");
        String image = getArguments().getString("e24");


        mobileNoInput.setText(mobile);
        emailInput.setText(email);
        firmNameInput.setText(firmName);
        gstNoInput.setText(gstNo);
        tinNoInput.setText(tinNo);
        assignItemsInput.setText(assignedItems);
        addressInput.setText(address);
        cityInput.setText(city);
        stateInput.setText(state);
        countryInput.setText(country);
        pincodeInput.setText(pincode);
        bankNameInput.setText(bankName);
        branchNameInput.setText(branchName);
        accountNameInput.setText(accountName);
        accountNumberInput.setText(accountNumber);
        ifscCodeInput.setText(ifsc);
        pancardNoInput.setText(pancardNo);
        aadharCardNoInput.setText(aadharCardNo);
        nameInput.setText(name);
    }

    public  void insertUpdate(){
        // The ten values are in alphabetical order of their names (accountName ... mId, mobileNo,
        // name); the signature covers only these, not the OTP, tax, address, bank branch or
        // identity numbers, so adding, removing or reordering entries changes the signature sent.
        String[] reqParams ={accountName,accountNumber,assignItems,bankName,email,firmName,ifscCode,mId,mobileNo,name};
        // The client is built from the application context, so creating it does not depend on this
        // fragment still being attached.
        API_Interface insertUpdateVendor= Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class);

        // Common.signatureGeneration combines the stored password with the ten values; when no
        // password was saved it receives an empty string.
        String signature=Common.signatureGeneration(password,reqParams);

        // The constructor takes 22 positional strings, and the signature goes last; swapping two
        // arguments of the same type would still compile but send the wrong fields.
        InsertUpdateVendorRequest insertUpdateVendorRequest = new InsertUpdateVendorRequest(accountName,accountNumber,assignItems,bankName,email,firmName,ifscCode,mId,mobileNo,name,otpCode,gstNo,tinNo,address,city,state,country,pincode,branchName,pancardNo,aadharCardNo,signature);

        Call<InsertUpdateVendorResponse> call =  insertUpdateVendor.getStringScalar(insertUpdateVendorRequest);
        // enqueue runs the call in the background, and Retrofit on Android delivers these
        // callbacks on the main thread, so the dialog and toasts can be touched directly.
        call.enqueue(new Callback<InsertUpdateVendorResponse>() {
            @Override
            public void onResponse(Call<InsertUpdateVendorResponse> call, Response<InsertUpdateVendorResponse> response) {
                // If the fragment was detached while waiting, getActivity is null and the toast
                // and fragment transaction below would fail, so only the dialog is closed.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                // Retrofit gives a null body for non-2xx replies or a body that could not be
                // converted, which falls to the last else branch.
                InsertUpdateVendorResponse insertUpdateVendorResponse = response.body();

                if (insertUpdateVendorResponse!=null){
                    progressDialog.dismiss();

                    status = insertUpdateVendorResponse.getStatus();
                    message = insertUpdateVendorResponse.getMessage();

                    // Status is compared as the string "200", not as a number, so "200" succeeds
                    // and any other text, such as "201", is treated as a failure.
                    if (status.equals("200")) {

                        // On success the form is replaced by the dashboard in nav_host_fragment,
                        // so a second submit cannot come from this screen. The answer may come
                        // while the app is in the background, after its state was saved.
                        DashboardFragment2 fragment = new DashboardFragment2();
                        getFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, fragment).commitAllowingStateLoss();

                        // Dismissing here, after the replace, keeps the dialog from staying on
                        // screen over the dashboard.
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }

                    else {
                        // The form stays on screen with its values, so the user can change them
                        // and submit again.
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    // Reached when the body is null; the toast shows whatever message holds from
                    // an earlier response.
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<InsertUpdateVendorResponse> call, Throwable t) {
                // Covers network errors and exceptions while building or reading the call; the
                // user sees the dialog close but gets no toast, only the log lines below.
                progressDialog.dismiss();

                System.out.println("result negetive=>" + t.getMessage());
                t.printStackTrace();
            }
        });
    }
}
