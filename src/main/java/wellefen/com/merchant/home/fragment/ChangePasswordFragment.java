/*
 * Lets the user change the login password. The button checks the old, new and confirm fields in
 * turn and, when they pass, changePassword sends a request signed with the typed old password and
 * the stored username. On status 200 the new password replaces the one in MyPref and in Common's
 * static fields, then the screen goes back. 103 or 401 leads to a logout dialog.
 */
package wellefen.com.merchant.home.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.ChangePasswordRequest;
import wellefen.com.merchant.Models.ChangePasswordResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.Common;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Change password (navigation_changepasswordmerchant): old, new and confirm password, sent to
 * merchant/changePassword2; on success the new password is kept in MyPref for later signatures.
 */
public class ChangePasswordFragment extends Fragment {

    private EditText oldPasswordET, newPasswordET, confirmPasswordET;
    /**
     * Kept as a field so the response callback can save the new password after the click handler
     * has returned.
     */
    private SharedPreferences sharedpreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        oldPasswordET = view.findViewById(R.id.oldPasswordET);
        newPasswordET = view.findViewById(R.id.newPasswordET);
        confirmPasswordET = view.findViewById(R.id.confirmPasswordET);
        Button changeBTN = view.findViewById(R.id.changePasswordBTN);
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        changeBTN.setOnClickListener(v -> {
            // Passwords are taken untrimmed, so spaces count; the checks run in order and only the
            // first failing field gets an error.
            String oldPassword = oldPasswordET.getText().toString();
            String newPassword = newPasswordET.getText().toString();
            String confirmPassword = confirmPasswordET.getText().toString();
            if (TextUtils.isEmpty(oldPassword)) {
                oldPasswordET.setError(getString(R.string.enter_password));
            } else if (TextUtils.isEmpty(newPassword)) {
                newPasswordET.setError(getString(R.string.enter_password));
            } else if (!newPassword.equals(confirmPassword)) {
                confirmPasswordET.setError(getString(R.string.passwords_do_not_match));
            } else {
                changePassword(oldPassword, newPassword);
            }
        });
        return view;
    }

    private void changePassword(String oldPassword, String newPassword) {
        // Opened through Common and closed through Common on both callback paths, so every request
        // ends with the dialog dismissed.
        Common.showProgressDialog(getActivity());
        String username = sharedpreferences.getString("username", "");
        // Signed with the old password as typed, not the stored one, together with the username
        // from MyPref, which is "" when none is saved.
        String signature = Common.signatureGeneration(oldPassword, username);
        API_Interface api = Common.getRetrofitClient(getActivity()).create(API_Interface.class);
        api.getPassword(new ChangePasswordRequest(username, oldPassword, newPassword, signature))
                .enqueue(new Callback<ChangePasswordResponse>() {
                    @Override
                    public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                        Common.dismissProgressDialog();
                        ChangePasswordResponse body = response.body();
                        // With the fragment detached, only a 200 reply goes on, so a password
                        // already changed on the server is still saved locally; other replies are
                        // dropped.
                        if (getActivity() == null && (body == null || body.getStatus() != 200)) return;
                        if (body == null) {
                            Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        } else if (body.getStatus() == 200) {
                            // The new password goes to MyPref for later sessions and to both
                            // Common fields for the running process, so values read later match
                            // what the server now holds.
                            sharedpreferences.edit().putString("password", newPassword).apply();
                            Common.PASSWORD = newPassword;
                            Common.password1 = newPassword;
                            // Only the toast and the navigation below need the activity; the save
                            // above has already happened.
                            if (getActivity() == null) return;
                            Toast.makeText(getActivity(), body.getMessage(), Toast.LENGTH_SHORT).show();
                            Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigateUp();
                        } else if (body.getStatus() == 103 || body.getStatus() == 401) {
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
                            Toast.makeText(getActivity(), body.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                        Common.dismissProgressDialog();
                        // The application context keeps the toast working if the fragment has been
                        // detached; the form keeps its input for another try.
                        Toast.makeText(GetePayApplication.getAppContext(), R.string.unable_to_connect_with_server, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
