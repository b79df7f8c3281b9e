/*
 * Shows a merchant's saved bank account in read-only fields and lets the user unlock, verify and
 * resubmit it. The static record passed in through setBank fills the form and supplies the
 * merchant name, mobile number, address and email for the update request, while the VPA spinner
 * maps its choice back to the shared VPA list. Tapping verify runs a signed penny check whose
 * response can fill holder name, bank and branch, and which is remembered together with the
 * account number and IFSC it covered. After three failed checks the screen switches to a document
 * upload frame fed by a system file picker. Submit validates the form and posts a signed update,
 * returning to the bank details screen on success.
 */
package wellefen.com.merchant.home.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.BankDetailsModel.BankDetailsList;
import wellefen.com.merchant.Models.BankDetailsModel.BankIfscDetailsModel;
import wellefen.com.merchant.Models.BankDetailsModel.BankUpdateRequest;
import wellefen.com.merchant.Models.BankDetailsModel.BankUpdateResponse;
import wellefen.com.merchant.Models.BankDetailsModel.PennyItemResponse;
import wellefen.com.merchant.Models.BankDetailsModel.PennyRequest;
import wellefen.com.merchant.Models.BankDetailsModel.PennyResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.FileUtil;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankAddUpdateFragment extends Fragment {
    // Key used to sign the account number / IFSC requests
    private static final String key = "SIGNATURE_KEY_PLACEHOLDER";

    private Spinner vpaSpinner;
    /**
     * VPA value sent on submit: "all" for the first spinner entry, otherwise the raw entry from
     * Common.vpaIDAllList rather than the trimmed display text. It stays null until a selection
     * event fires, and isValidate rejects an empty value with a toast.
     */
    private String item;
    /**
     * Display list for the spinner: "All" at index 0, followed by each shared VPA trimmed and
     * passed through Common.excludeIcici. Because of that leading entry, spinner position n maps
     * to Common.vpaIDAllList entry n-1.
     */
    private ArrayList<String> vpaIDList2;
    /**
     * Spinner position of the current choice, updated by the selection listener and read by the
     * adapter to highlight that dropdown row.
     */
    private int mSelectedIndex = 0;
    private TextView doctText;
    private ImageView uploadDocIMG, docImg;
    private FrameLayout frameUploadDocs;
    private EditText accHolderName;
    private EditText bankName;
    private EditText accountNumb;
    private EditText ifscCode;
    private EditText bankBranch;
    private TextView verifyIFSC, pageTitle;
    private Button submit;
    private ImageView backemployee;
    private FloatingActionButton editDetails;
    /**
     * ccPathS is set from the picked file in onActivityResult and sent as the cancelled cheque
     * path on submit; it is null until a file is picked.
     */
    private String ccNameS, ccPathS;
    /**
     * Holds the server message from the last penny check and is sent as the penny status on submit
     * while the account number and IFSC still match that check. It stays empty if verification was
     * never run.
     */
    private String pennyStatusS = "";
    /**
     * Account number and IFSC that the last penny response covered; submit compares the current
     * fields against them before sending pennyStatusS.
     */
    private String pennyAccS, pennyIfscS;
    /**
     * Set through setBank before this fragment is shown; the form, the saved-VPA match and the
     * submit request all read from it.
     */
    static BankDetailsList bankDetailsList;
    /**
     * File built from the picked URI by FileUtil.from; its string form becomes ccPathS.
     */
    private File selectedFile = null;
    private String displayName = "";
    /**
     * One non-cancelable dialog shared by both network calls and shown at the start of each
     * request.
     */
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_bank_add_update, container, false);
        Log.e("File Running ==>", "" + getClass());

        frameUploadDocs = root.findViewById(R.id.frame7);
        doctText = root.findViewById(R.id.uploadDocET);
        uploadDocIMG = root.findViewById(R.id.uploadDocIMG);
        docImg = root.findViewById(R.id.docImg);
        vpaSpinner = root.findViewById(R.id.vpaSpinner);
        accHolderName = root.findViewById(R.id.accHolderNameET);
        bankName = root.findViewById(R.id.bankNameET);
        accountNumb = root.findViewById(R.id.accNumbET);
        ifscCode = root.findViewById(R.id.ifscCodeET);
        bankBranch = root.findViewById(R.id.branchNameET);

        backemployee = root.findViewById(R.id.backemployee);
        submit = root.findViewById(R.id.saveBTN);
        pageTitle = root.findViewById(R.id.textView19);
        verifyIFSC = root.findViewById(R.id.verifyIFSCTV);
        editDetails = root.findViewById(R.id.edit);

        pageTitle.setText(GetePayApplication.getAppContext().getString(R.string.update_bank_details));

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        // Fields start read-only with submit hidden and verify removed; only the edit button
        // unlocks them.
        accHolderName.setEnabled(false);
        bankName.setEnabled(false);
        accountNumb.setEnabled(false);
        ifscCode.setEnabled(false);
        bankBranch.setEnabled(false);
        submit.setVisibility(View.INVISIBLE);
        verifyIFSC.setVisibility(View.GONE);

        if (bankDetailsList != null) {
            accHolderName.setText("" + bankDetailsList.getAccountName());
            bankName.setText("" + bankDetailsList.getBankName());
            accountNumb.setText("" + bankDetailsList.getAccountNumber());
            ifscCode.setText("" + bankDetailsList.getIfscCode());
            bankBranch.setText("" + bankDetailsList.getBranchName());
        }


        // Unlocks every field, shows submit and verify, and hides the edit button, so editing mode
        // cannot be turned back off on this view.
        editDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accHolderName.setEnabled(true);
                bankName.setEnabled(true);
                accountNumb.setEnabled(true);
                ifscCode.setEnabled(true);
                bankBranch.setEnabled(true);
                submit.setVisibility(View.VISIBLE);
                verifyIFSC.setVisibility(View.VISIBLE);
                editDetails.setVisibility(View.GONE);
            }
        });

        // Stays 0, which selects "All", when the shared list is null or no entry matches the saved
        // VPA.
        int selectedVpaIndex = 0;
        vpaIDList2 = new ArrayList<>();
        if (Common.vpaIDAllList != null) {
            vpaIDList2.clear();
            for (String s : Common.vpaIDAllList) {
                // For example, a shared entry " abc@bank " is trimmed to "abc@bank" before
                // excludeIcici, so matching and display use the processed text.
                vpaIDList2.add(Common.excludeIcici(s.trim()));
            }
            if (bankDetailsList.getVpa() != null && !bankDetailsList.getVpa().isEmpty()) {
                String selectedVpa = bankDetailsList.getVpa();
                for (int i = 0; i < vpaIDList2.size(); i++) {
                    if (vpaIDList2.get(i).equalsIgnoreCase(selectedVpa)) {
                        // Offset by one because "All" is inserted at index 0 below. With processed
                        // list ["a@x", "b@y"] and saved VPA "B@Y", i = 1 matches and the selection
                        // becomes 2. If several entries match, the last one wins.
                        selectedVpaIndex = i + 1;
                    }
                }
            }
        }


        vpaIDList2.add(0, "All");
        // Adapter that paints the currently selected dropdown row light gray and every other row
        // white.
        final ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, vpaIDList2) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Passing null instead of convertView inflates a fresh row on each call, and each
                // row then gets its own color.
                View mView = super.getDropDownView(position, null, parent);
                if (position == mSelectedIndex) {
                    mView.setBackgroundColor(Color.LTGRAY);
                } else {
                    mView.setBackgroundColor(Color.WHITE);
                }
                return mView;
            }
        };
        spinnerAdapter.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
        vpaSpinner.setAdapter(spinnerAdapter);
        vpaSpinner.setSelection(selectedVpaIndex);
        vpaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                mSelectedIndex = position;
                item = adapterView.getItemAtPosition(position).toString();

                // The "All" label is sent as lowercase "all".
                if (item.equalsIgnoreCase("All")){
                    item="all";
                }else{
                    // position-1 undoes the "All" offset, so position 2 reads
                    // Common.vpaIDAllList.get(1), the unprocessed string.
                    item = Common.vpaIDAllList.get(position-1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        backemployee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes to the bank details destination through the activity's nav host without
                // sending anything.
                NavController navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
                navController.navigate(R.id.navigation_BankDetailsFragment);
            }
        });

        // count is an instance field, so if this same fragment instance rebuilds its view after
        // three failed checks, the upload frame is shown at once and verify stays hidden.
        if (count != 3) {
            frameUploadDocs.setVisibility(View.GONE);
        } else {
            verifyIFSC.setVisibility(View.GONE);
            frameUploadDocs.setVisibility(View.VISIBLE);
        }

        uploadDocIMG.setOnClickListener(v -> {
            selectFileChooser();
        });

        // Verify checks the account number and IFSC format first. While fewer than three checks
        // have failed it calls the penny service; otherwise it swaps verify for the upload frame
        // and makes no request.
        verifyIFSC.setOnClickListener(v -> {
            final String accNumbS = accountNumb.getText().toString();
            final String ifscCodeS = ifscCode.getText().toString();

            if (isValidatePenny(accNumbS, ifscCodeS)) {
                if (count != 3) {
                    frameUploadDocs.setVisibility(View.GONE);
                    checkPenny(accNumbS, ifscCodeS);
                } else {
                    verifyIFSC.setVisibility(View.GONE);
                    frameUploadDocs.setVisibility(View.VISIBLE);
                }
            }
        });

        submit.setOnClickListener(v -> {
            String bankNameS = bankName.getText().toString();
            String bankBranchS = bankBranch.getText().toString();
            String holderNameS = accHolderName.getText().toString();
            String accNumS = accountNumb.getText().toString();
            String ifscCodeS = ifscCode.getText().toString();
            String merchantNameS = bankDetailsList.getMerchantName();
            String mobileNumberS = bankDetailsList.getMobileNumber();
            String vpaS = item;
            String cancelledChequeNameS = doctText.getText().toString();
            String ccPathS2 = ccPathS;
            String addressS = bankDetailsList.getAddress();
            String emailS = bankDetailsList.getEmail();
            // The penny result is only attached while both fields still equal the pair it was
            // obtained for. For example, checking "12345678" with "ABCD0123456" stores message M;
            // editing the account to "12345679" before submit sends "" instead of M.
            String pennyStatus = accNumS.equals(pennyAccS) && ifscCodeS.equals(pennyIfscS) ? pennyStatusS : "";

            // Full-form validation runs only on submit; verification is not required before
            // saving.
            if (isValidate(bankNameS, bankBranchS, holderNameS, accNumS, ifscCodeS)) {
                saveCardDetails(vpaS, bankNameS, bankBranchS, holderNameS, accNumS, ifscCodeS, merchantNameS, mobileNumberS, cancelledChequeNameS, ccPathS2, addressS, emailS, pennyStatus);
            }

        });

        return root;
    }

    /**
     * Format check before a penny call. The value passed as bankNameS is the account number and
     * needs at least 5 characters, and the IFSC must be exactly 11 characters. The first failing
     * field gets an error and focus, and false is returned. For example, IFSC "ABC123" has length
     * 6 and fails.
     */
    boolean isValidatePenny(String bankNameS, String ifscCodeS) {
        if (bankNameS.equalsIgnoreCase("") || bankNameS.length() < 5) {
            accountNumb.setError(Common.context1.getString(R.string.please_enter_valid_ac_no));
            accountNumb.setHint(Common.context1.getString(R.string.please_enter_ac_no));
            accountNumb.requestFocus();
            return false;
        } else if (ifscCodeS.equalsIgnoreCase("") || ifscCodeS.length() != 11) {
            ifscCode.setError(Common.context1.getString(R.string.please_enter_valid_ifsc));
            ifscCode.setError(Common.context1.getString(R.string.please_enter_ifsc));
            ifscCode.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Checks fields in a fixed order (bank name, branch, holder name, account number of at least 5
     * characters, IFSC of exactly 11 characters, then VPA choice). It stops at the first failure,
     * marks that field or shows a toast, and returns false. It returns true only when every check
     * passes.
     */
    boolean isValidate(String bankNameS, String bankBranchS, String holderNameS, String accNumS, String ifscCodeS) {
        if (bankNameS.equalsIgnoreCase("")) {
            bankName.setError(Common.context1.getString(R.string.required));
            bankName.setHint(Common.context1.getString(R.string.please_enter_bank_name));
            bankName.requestFocus();
            return false;
        } else if (bankBranchS.equalsIgnoreCase("")) {
            bankBranch.setError(Common.context1.getString(R.string.required));
            bankBranch.setError(Common.context1.getString(R.string.please_enter_branch_name));
            bankBranch.requestFocus();
            return false;
        } else if (holderNameS.equalsIgnoreCase("")) {
            accHolderName.setError(Common.context1.getString(R.string.required));
            accHolderName.setError(Common.context1.getString(R.string.account_name));
            accHolderName.requestFocus();
            return false;
        } else if (accNumS.equalsIgnoreCase("") || accNumS.length() < 5) {
            accountNumb.setError(Common.context1.getString(R.string.required));
            accountNumb.setError(Common.context1.getString(R.string.please_enter_valid_ac_no));
            accountNumb.requestFocus();
            return false;
        } else if (ifscCodeS.equalsIgnoreCase("") || ifscCodeS.length() != 11) {
            ifscCode.setError(Common.context1.getString(R.string.required));
            ifscCode.setError(Common.context1.getString(R.string.please_enter_valid_ifsc));
            ifscCode.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(item)) {
            Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.please_select_vpa), Toast.LENGTH_SHORT).show();
            vpaSpinner.requestFocus();
            return false;
        } else {

            return true;
        }

    }

    /**
     * Number of failed penny checks on this fragment instance. A 200 response whose item message
     * is not the verified text, or a non-200 status other than 103 or 401, each add one. Network
     * failures and empty bodies do not count.
     */
    private int count = 0;

    /**
     * Sends a signed penny verification request for the account number and IFSC and updates the
     * form, the stored penny result and count from the asynchronous response.
     */
    private void checkPenny(String bankAcc, String ifscCode) {
        progressDialog.show();
        // The signature is derived from the key, account number and IFSC, the same inputs
        // saveCardDetails uses.
        String encryptedSign = Common.checkAppVersion(key, bankAcc, ifscCode);
        PennyRequest login = new PennyRequest();

        login.setAccountNumber(bankAcc);
        login.setIfscCode(ifscCode);
        login.setSignature(encryptedSign);

        AllApiCall.getPennyVerification(getActivity(), login).enqueue(new Callback<PennyResponse>() {
            @Override
            public void onResponse(Call<PennyResponse> call, Response<PennyResponse> response) {
                if (response != null && response.body() != null) {
                    String status = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    // Stored before the status is inspected, so any response with a body,
                    // including non-200 ones, records its message against this account and IFSC
                    // pair.
                    pennyStatusS = message;
                    pennyAccS = bankAcc;
                    pennyIfscS = ifscCode;
                    if ((status).equals("200")) {
                        progressDialog.dismiss();
                        if (response.body().getPennyItem() != null) {
                            PennyItemResponse item = response.body().getPennyItem();
                            // Only this exact message, compared without regard to case, marks the
                            // field as verified and fills the holder name from the response data.
                            // Bank name and branch are filled too when IFSC details are present;
                            // any other message counts as a failure.
                            if (item.getMessage().equalsIgnoreCase("ACCOUNT SUCCESSFULLY VERIFIED")) {
                                verifyIFSC.setText(Common.context1.getString(R.string.verified));
                                verifyIFSC.setTextColor(Common.context1.getResources().getColor(R.color.green_800));
                                accHolderName.setText("" + item.getResponseData());
                                if (response.body().getBankIfscDetails() != null) {
                                    BankIfscDetailsModel ifscDetails = response.body().getBankIfscDetails();
                                    bankName.setText("" + ifscDetails.getBankName());
                                    bankBranch.setText("" + ifscDetails.getBranchName());
                                }

                            } else {
                                count++;
                            }
                        }
                    } else if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.session_timeout_please_login_again);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    } else {
                        count++;
                        // The server message is shown followed by the localized hint to correct
                        // the account number and IFSC.
                        Toast.makeText(getActivity(), "" + message + Common.context1.getString(R.string.please_enter_correct_accounnt_ifsc), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "" + GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PennyResponse> call, Throwable t) {

                // A transport failure only dismisses the dialog and shows a connection toast;
                // count and the stored penny result are unchanged.
                progressDialog.dismiss();
                System.out.println("resuult negative");
                t.getCause();
                Toast.makeText(getContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.getStackTrace();

            }
        });
    }


    /**
     * Posts the update request, signed from the account number and IFSC. The merchant name, mobile
     * number, address and email come from bankDetailsList; the VPA, cheque name and path, and
     * penny status come from the caller.
     */
    private void saveCardDetails(String vpaS, String bankNameS, String bankBranchS, String holderNameS, String accNumS, String ifscCodeS, String merchantNameS, String mobileNumberS, String cancelledChequeNameS, String ccPathS2, String addressS, String emailS, String pennyStatus) {
        progressDialog.show();
        String encryptedSign = Common.checkAppVersion(key, accNumS, ifscCodeS);
        BankUpdateRequest login = new BankUpdateRequest();
        login.setSignature(encryptedSign);
        login.setVpa(vpaS);
        login.setBankName(bankNameS);
        login.setBranchName(bankBranchS);
        login.setAccountName(holderNameS);
        login.setAccountNumber(accNumS);
        login.setMerchantName(merchantNameS);
        login.setMobileNumber(mobileNumberS);
        login.setIfscCode(ifscCodeS);
        login.setCancelledChequeName(cancelledChequeNameS);
        login.setCancelledChequePath(ccPathS2);
        login.setAddress(addressS);
        login.setEmail(emailS);
        login.setPennyStatus(pennyStatus);

        AllApiCall.saveAccountDetails(getActivity(), login).enqueue(new Callback<BankUpdateResponse>() {
            @Override
            public void onResponse(Call<BankUpdateResponse> call, Response<BankUpdateResponse> response) {
                if (response != null && response.body() != null) {
                    String status = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();

                    // On success the server message is shown and the user is sent back to the bank
                    // details screen.
                    if ((status).equals("200")) {
                        progressDialog.dismiss();
                        Toast.makeText(getContext(), "" + message, Toast.LENGTH_LONG).show();
                        NavController navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
                        navController.navigate(R.id.navigation_BankDetailsFragment);
                    } else if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.session_timeout_please_login_again);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    } else {
                        // Any other status shows the server message and leaves the form as it is,
                        // so the user can retry.
                        Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "" + GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BankUpdateResponse> call, Throwable t) {

                // Network failure leaves the form untouched so the same submit can be retried.
                progressDialog.dismiss();
                System.out.println("resuult negative");
                t.getCause();
                Toast.makeText(getContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.getStackTrace();

            }
        });

    }

    /**
     * Must be called before the fragment's view is created, since onCreateView and submit read
     * this static field.
     */
    public static void setBank(BankDetailsList list) {
        bankDetailsList = list;
    }

    /**
     * Opens a system chooser for any openable file type. Request code 510 must match the check in
     * onActivityResult. If no app can handle the intent, the exception is caught and nothing
     * happens.
     */
    private void selectFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 510);
        } catch (ActivityNotFoundException ex) {
            // No app available to pick a file; nothing to do
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful result for the file picker's request code; cancelled picks
        // leave the previous document in place.
        if (requestCode == 510 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            docImg.setVisibility(View.VISIBLE);
            docImg.setImageURI(uri);
            String uriString = uri.toString();
            File myFile = FileUtil.from(getActivity(), uri);
            // Cleared on each pick so a name from an earlier file is not reused when the new URI
            // yields none.
            displayName = "";
            selectedFile = myFile;
            // For content URIs the display name comes from the provider's
            // OpenableColumns.DISPLAY_NAME on the first cursor row.
            if (uri.toString().startsWith("content://")) {
                Cursor cursor = null;
                try {
                    cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    // The cursor is closed in finally so it is released even if the query or read
                    // throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (uriString.startsWith("file://")) {
                displayName = selectedFile.getName();
            }
            // The shown name is what submit later sends as the cancelled cheque name, since it
            // reads doctText.
            doctText.setText(displayName + "");
            ccNameS = displayName;
            ccPathS = String.valueOf(selectedFile);
        }
    }
}
