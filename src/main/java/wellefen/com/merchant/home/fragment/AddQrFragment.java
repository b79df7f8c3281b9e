/*
 * Adds or edits one table QR entry. onCreateView picks the signing key and merchant id by role,
 * fills the form from the fragment's arguments and checks both fields on save. insertUpdateQr then
 * sends the entry with a signature and, on status 200, returns to the previous screen. Status 103
 * or 401 leads to a logout dialog; other statuses show the server's message.
 */
package wellefen.com.merchant.home.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.store_qr.InsertUpdateQrRequest;
import wellefen.com.merchant.Models.store_qr.StoreQrListResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a table QR entry (empty "id") or edits one, from the scanned "vpa" and the "title",
 * "seats" and "id" that CustomerAvailableOrderFragment and CustomerBusyOrderFragment hand over.
 */
public class AddQrFragment extends Fragment {
    TextView vpaText;
    EditText titleText, seatsText;
    Button save;
    /**
     * vpa and id come only from the arguments and cannot be edited here; password is the signing
     * key, chosen by role like mId.
     */
    String vpa, id, password, mId;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_qr, container, false);
        vpaText = root.findViewById(R.id.qr_vpa);
        titleText = root.findViewById(R.id.qr_title);
        seatsText = root.findViewById(R.id.qr_seats);
        save = root.findViewById(R.id.qr_save);

        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        if (sharedpreferences.getString("roleName", "").equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", "");
            mId = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", "");
            mId = sharedpreferences.getString("mid", "");
        }
        // Created once and reused: shown when a save starts and dismissed on each response or
        // failure.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));

        // getArguments() must not be null here, so every navigation to this screen has to pass a
        // bundle; a missing "id" is later treated as a new entry.
        vpa = getArguments().getString("vpa");
        id = getArguments().getString("id");
        vpaText.setText(vpa);
        titleText.setText(getArguments().getString("title"));
        seatsText.setText(getArguments().getString("seats"));

        save.setOnClickListener(v -> {
            String title = titleText.getText().toString().trim();
            String seats = seatsText.getText().toString().trim();
            // Both values are trimmed first, so blank input is refused before any request.
            if (title.isEmpty() || seats.isEmpty()) {
                Toast.makeText(getActivity(), R.string.please_enter_table_and_seats, Toast.LENGTH_SHORT).show();
            } else {
                insertUpdateQr(title, seats);
            }
        });
        return root;
    }

    private void insertUpdateQr(String title, String seats) {
        progressDialog.show();
        // The signature covers only mId, title and vpa, in that order; seats, id and table status
        // are not part of it.
        String signatureNew = Common.signatureGeneration(password, new String[]{mId, title, vpa});
        InsertUpdateQrRequest request = new InsertUpdateQrRequest();
        request.setMid(mId);
        request.setTitle(title);
        request.setVpa(vpa);
        request.setSheets(Integer.parseInt(seats));
        // Every save, add or edit, sends table status 0.
        request.setTableStatus(0);
        // an empty id makes a new entry
        request.setId(id == null || id.isEmpty() ? 0 : Integer.parseInt(id));
        request.setSignature(signatureNew);
        AllApiCall.insertUpdateQr(getActivity(), request).enqueue(new Callback<StoreQrListResponse>() {
            @Override
            public void onResponse(Call<StoreQrListResponse> call, Response<StoreQrListResponse> response) {
                // Dismissed before the detach check so the dialog does not stay up after a reply.
                progressDialog.dismiss();
                if (getActivity() == null) {
                    return;
                }
                StoreQrListResponse result = response.body();
                if (result == null) {
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                } else if (result.getStatus() == 200) {
                    Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                    Navigation.findNavController(getActivity(), R.id.nav_host_fragment).popBackStack();
                } else if (result.getStatus() == 103 || result.getStatus() == 401) {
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
                    Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StoreQrListResponse> call, Throwable t) {
                // Only the progress dialog is closed; the form stays filled so the user can save
                // again.
                progressDialog.dismiss();
                t.printStackTrace();
            }
        });
    }
}
