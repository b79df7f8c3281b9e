package wellefen.com.merchant.Login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import wellefen.com.merchant.Models.PostClass;
import wellefen.com.merchant.Models.ResponseClass;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.SharePrefrancClass;
import wellefen.com.merchant.home.MerchantMainActivity;

/**
 * Signs the merchant in and saves the login where the rest of the app reads it.
 */
public class LoginActivity extends AppCompatActivity {
    EditText usernameET, passwordET;
    Button loginBTN;
    ProgressDialog progressDialog;
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        sharedpreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        usernameET = findViewById(R.id.usernameET);
        passwordET = findViewById(R.id.passwordET);
        loginBTN = findViewById(R.id.loginBTN);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        loginBTN.setOnClickListener(v -> {
            String username = usernameET.getText().toString().trim();
            String password = passwordET.getText().toString();
            if (username.isEmpty()) {
                usernameET.setError(getString(R.string.enter_username));
            } else if (password.isEmpty()) {
                passwordET.setError(getString(R.string.enter_password));
            } else {
                login(username, password);
            }
        });
    }

    private void login(String username, String password) {
        progressDialog.show();
        String deviceToken = SharePrefrancClass.getInstance(this).getPref("token");
        AllApiCall.login(this, new PostClass(username, password, deviceToken)).enqueue(new Callback<ResponseClass>() {
            @Override
            public void onResponse(Call<ResponseClass> call, Response<ResponseClass> response) {
                progressDialog.dismiss();
                ResponseClass body = response.body();
                if (body != null && body.getStatus() == 200 && body.getData() != null) {
                    saveLogin(username, password, body.getData());
                    Intent i = new Intent(LoginActivity.this, MerchantMainActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, body != null && body.getMessage() != null
                            ? body.getMessage() : getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseClass> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(LoginActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void saveLogin(String username, String password, ResponseClass.Data data) {
        sharedpreferences.edit()
                .putString("username", username)
                .putString("password", password)
                .putString("mid", data.getMid())
                .putString("roleName", data.getRoleName())
                .putString("signatureKey", data.getSignatureKey())
                .putString("merchantId", data.getMerchantId())
                .putString("mobileNo", data.getMobileNo())
                .putString("store", data.getStore())
                .apply();
        SharePrefrancClass pref = SharePrefrancClass.getInstance(this);
        pref.savePref("tokenLogin", data.getToken());
        pref.savePref("MerchantName", data.getMerchantName());
        // Transaction_FullDetails_Activity signs its remark update with the password kept here
        pref.savePref("password", password);
        pref.saveBoolean("isLogin", true);
        pref.saveBoolean("services", data.isServices());
        Common.username = username;
        Common.tokenLogin = data.getToken();
    }
}
