/*
 * Loads the merchant's bank account once when the view is created and shows its five fields. The
 * edit button becomes visible only after a 200 reply with details. It then hands the loaded
 * account to BankAddUpdateFragment through a static setter and navigates there.
 */
package wellefen.com.merchant.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.BankDetailsModel.BankDetailsList;
import wellefen.com.merchant.Models.BankDetailsModel.BankDetailsRequest;
import wellefen.com.merchant.Models.BankDetailsModel.BankDetailsResonse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The merchant's bank account as the server keeps it. The edit button hands it to
 * BankAddUpdateFragment, which comes back here after a save.
 */
public class BankDetailsFragment extends Fragment {
    private TextView accHolderName, bankName, accountNumb, ifscCode, bankBranch;
    private Button editBank;
    /**
     * Null until a 200 reply with details fills it; that same reply is what shows the edit button.
     */
    private BankDetailsList bankDetailsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_bank_details, container, false);
        accHolderName = root.findViewById(R.id.accHolderNameTV);
        bankName = root.findViewById(R.id.bankNameTV);
        accountNumb = root.findViewById(R.id.accNumbTV);
        ifscCode = root.findViewById(R.id.ifscCodeTV);
        bankBranch = root.findViewById(R.id.branchNameTV);
        editBank = root.findViewById(R.id.editBankBTN);

        // shown once the account has arrived, since the form sends the merchant's fields from it
        editBank.setOnClickListener(v -> {
            // Set before the navigate call, so the account is in place by the time the next screen
            // is created.
            BankAddUpdateFragment.setBank(bankDetailsList);
            Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_BankAddUpdateFragment);
        });

        BankDetailsRequest request = new BankDetailsRequest();
        request.setMid(Common.MID);
        // Uses the mid and password held in Common rather than MyPref, so Common must already hold
        // the login; the signature is built by checkAppVersion from those two.
        request.setSignature(Common.checkAppVersion(Common.PASSWORD, Common.MID));
        AllApiCall.getBankDetails(getActivity(), request).enqueue(new Callback<BankDetailsResonse>() {
            @Override
            public void onResponse(Call<BankDetailsResonse> call, Response<BankDetailsResonse> response) {
                BankDetailsResonse body = response.body();
                // No body or a detached fragment: nothing is shown and the button stays as it was.
                if (body == null || getActivity() == null) {
                    return;
                }
                // A 200 without details is handled like any other status and shows the server's
                // message.
                if (body.getStatus() == 200 && body.getBankDetails() != null) {
                    bankDetailsList = body.getBankDetails();
                    accHolderName.setText(bankDetailsList.getAccountName());
                    bankName.setText(bankDetailsList.getBankName());
                    accountNumb.setText(bankDetailsList.getAccountNumber());
                    ifscCode.setText(bankDetailsList.getIfscCode());
                    bankBranch.setText(bankDetailsList.getBranchName());
                    editBank.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getActivity(), "" + body.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BankDetailsResonse> call, Throwable t) {
                // The application context is used since the fragment may no longer be attached.
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
            }
        });
        return root;
    }
}
