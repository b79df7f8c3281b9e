/*
 * Shows one QR's VPA (passed through Common.excludeIcici) and its current title, both taken from
 * the arguments. The user can change the title, which is posted as a signed EditMerchantRequest. A
 * progress dialog covers the call, and both callbacks dismiss it. Status "200" navigates up. "103"
 * or "401" opens a session-timeout dialog that can't be cancelled and logs out on OK. Any other
 * status shows the server's message.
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.EditMerchantRequest;
import wellefen.com.merchant.Models.EditMerchantResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.Common;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the title of one QR (QRListAdapter's edit button: "title" and "vpa_share" arguments).
 */
public class EditQrDetailFragment extends Fragment {
    TextView vpa;
    EditText title;
    Button save;
    ProgressDialog progressDialog;
    /**
     * Raw VPA from the "vpa_share" argument; it stays null when no arguments were given and is
     * then passed on as is.
     */
    String vpaId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_qr_detail, container, false);
        vpa = view.findViewById(R.id.edit_qr_vpa);
        title = view.findViewById(R.id.edit_qr_title);
        save = view.findViewById(R.id.edit_qr_save);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));

        // Without arguments the title field starts empty.
        if (getArguments() != null) {
            vpaId = getArguments().getString("vpa_share");
            title.setText(getArguments().getString("title"));
        }
        vpa.setText(Common.excludeIcici(vpaId));

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before the check, so a title of only spaces is rejected with a field
                // error and no request is sent.
                String newTitle = title.getText().toString().trim();
                if (newTitle.equals("")) {
                    title.setError(getString(R.string.required));
                    return;
                }
                updateTitle(newTitle);
            }
        });
        return view;
    }

    private void updateTitle(String newTitle) {
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Signs with the password and mid preference keys.
        String password = sharedpreferences.getString("password", "");
        String mid = sharedpreferences.getString("mid", "");
        // Signed values follow mid with the VPA and then the new title, the same values the
        // request carries.
        String signature = Common.signatureGeneration(password, mid, vpaId, newTitle);
        progressDialog.show();
        API_Interface apii = Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class);
        apii.getStringEdit(new EditMerchantRequest(mid, vpaId, newTitle, signature)).enqueue(new Callback<EditMerchantResponse>() {
            @Override
            public void onResponse(Call<EditMerchantResponse> call, Response<EditMerchantResponse> response) {
                // Dismissed before the activity check so the dialog is closed on every reply path,
                // including a detached fragment.
                progressDialog.dismiss();
                if (getActivity() == null) {
                    return;
                }
                EditMerchantResponse result = response.body();
                // A null body, for example from an HTTP error code, gets the generic error text.
                if (result == null) {
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                } else if (result.getStatus().equals("200")) {
                    Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                    // On success the screen returns to the one that opened it.
                    Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigateUp();
                } else if (result.getStatus().equals("103") || result.getStatus().equals("401")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(R.string.session_timeout_please_login_again);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Common.logout(GetePayApplication.getAppContext());
                        }
                    });
                    // Not cancelable, so the only way out is OK, which logs the user out.
                    builder.setCancelable(false);
                    builder.show();
                } else {
                    Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<EditMerchantResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
