/*
 * Collects a trimmed block name and posts it as an AddBlockRequest. The progress dialog is shown
 * for the duration of the call, and the field is cleared only when the server returns status 200.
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

import androidx.fragment.app.Fragment;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.colonyworld.AddBlockRequest;
import wellefen.com.merchant.Models.colonyworld.AddBlockResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This fragment adds a block by name under the merchant's mid, signed with the merchant's password,
 * both read from "MyPref".
 */
public class AddBlockFragment extends Fragment {

    EditText blockNameEditText;
    Button blockSubmitBtn;
    String blockName;
    int id;
    ProgressDialog progressDialog;
    View root;
    SharedPreferences sharedpreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_addblock, container, false);
        Log.e("File Running ==>", "" + String.valueOf(this.getClass()));

        blockNameEditText = root.findViewById(R.id.blockname);
        blockSubmitBtn = root.findViewById(R.id.blocksubmitbtn);
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        // The dialog cannot be dismissed by the user, so it stays up until a callback dismisses
        // it.
        progressDialog.setCancelable(false);

        blockSubmitBtn.setOnClickListener(view -> {
            // Trimming before the check rejects input made only of spaces, and the trimmed value
            // is what gets sent.
            if (TextUtils.isEmpty(blockNameEditText.getText().toString().trim())) {
                blockNameEditText.setError("Please enter block name");
                blockNameEditText.requestFocus();
            } else {
                blockName = blockNameEditText.getText().toString().trim();
                // The third argument is not used by submitBlock.
                submitBlock(blockName, sharedpreferences.getString("mid", ""), 0);
            }
        });
        return root;
    }

    private void submitBlock(String blockName, String mid, int i) {
        progressDialog.show();

        // Block name comes first and mid second. The server-side check presumably uses the same
        // order, so swapping them would produce a different signature.
        String signatureGenerate[] = new String[]{blockName, mid};
        String signature = Common.signatureGeneration(sharedpreferences.getString("password", ""), signatureGenerate);

        final AddBlockRequest addBlockRequest = new AddBlockRequest();
        addBlockRequest.setBlockName(blockName);
        addBlockRequest.setMid(mid);
        addBlockRequest.setSignature(signature);

        Call<AddBlockResponse> call = AllApiCall.addBlock(getActivity(), addBlockRequest);
        call.enqueue(new Callback<AddBlockResponse>() {
            @Override
            public void onResponse(Call<AddBlockResponse> call, Response<AddBlockResponse> response) {
                // Dismissed before any branching, so every response path hides the dialog.
                progressDialog.dismiss();
                AddBlockResponse body = response.body();

                if (body != null) {
                    if (body.getStatus() == 200) {
                        // The "" + prefix turns a null message into the text "null" rather than
                        // passing null to Toast.
                        Toast.makeText(GetePayApplication.getAppContext(), "" + body.getMessage(), Toast.LENGTH_SHORT).show();
                        // Clearing only on success keeps a rejected name in the field so the user
                        // can edit and resubmit it.
                        clearFields();
                    } else {
                        Toast.makeText(GetePayApplication.getAppContext(), "" + body.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddBlockResponse> call, Throwable t) {
                // The failure callback also hides the dialog, so a network error does not leave
                // the screen blocked.
                progressDialog.dismiss();
                Toast.makeText(GetePayApplication.getAppContext(), "unable to connect", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void clearFields() {
        blockNameEditText.setText("");
    }
}
