/*
 * Shows a full-screen splash screen and applies the app language saved in shared preferences.
 * After a short delay it opens either the merchant home screen or the login screen, chosen by the
 * stored "isLogin" flag. The launching intent is passed through onNewIntent so any notification
 * text it carries gets logged. onNewToken separately fetches a Firebase instance ID token and
 * saves it under the "token" preference.
 */
package wellefen.com.merchant.home.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import wellefen.com.merchant.Login.LoginActivity;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Sql.DBHelper;
import wellefen.com.merchant.Utils.SharePrefrancClass;
import wellefen.com.merchant.Utils.helper.LocaleHelper;
import wellefen.com.merchant.home.MerchantMainActivity;

public class SplashActivity extends AppCompatActivity {
    private static final String TAG = "Splash Avtivity";
    String token,manageAppLanguage;
    /**
     * Delay in seconds before leaving the splash. The handler multiplies it by 1000, so 1 gives
     * 1000 ms.
     */
    int secondsDelayed = 1;
    String regId, unique_id;
    TelephonyManager telephonyManager;
    BroadcastReceiver mRegistrationBroadcastReceiver;
    DBHelper db;
    public static String baseUrl = "";
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature and the full-screen flag are both set before setContentView,
        // because window features must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // restoring the saved app language before the layout is shown
        String app_lan = SharePrefrancClass.getInstance(getApplicationContext()).getPref("lang");
        // When no language was saved, the device locale is left as it is.
        if (app_lan != null && !app_lan.isEmpty()) {
            manageAppLanguage = app_lan;
            // English and Bengali are matched case-sensitively and the other languages ignoring
            // case. Any other non-empty value falls back to "hi", so "tamil" gives "ta" but
            // "english" gives "hi".
            if (manageAppLanguage.equals("English")) {
                LocaleHelper.setAppLocale(SplashActivity.this, "en");
            } else if (manageAppLanguage.equals("Bengali")) {
                LocaleHelper.setAppLocale(SplashActivity.this, "bn");
            } else if (manageAppLanguage.equalsIgnoreCase("Gujarati")) {
                LocaleHelper.setAppLocale(SplashActivity.this, "gu");
            } else if (manageAppLanguage.equalsIgnoreCase("Kannada")) {
                LocaleHelper.setAppLocale(SplashActivity.this, "kn");
            } else if (manageAppLanguage.equalsIgnoreCase("Marathi")) {
                LocaleHelper.setAppLocale(SplashActivity.this, "mr");
            } else if (manageAppLanguage.equalsIgnoreCase("Malayalam")) {
                LocaleHelper.setAppLocale(SplashActivity.this, "ml");
            } else if (manageAppLanguage.equalsIgnoreCase("Punjabi")) {
                LocaleHelper.setAppLocale(SplashActivity.this, "pa");
            } else if (manageAppLanguage.equalsIgnoreCase("Odia")) {
                LocaleHelper.setAppLocale(SplashActivity.this, "or");
            } else if (manageAppLanguage.equalsIgnoreCase("Tamil")) {
                LocaleHelper.setAppLocale(SplashActivity.this, "ta");
            } else if (manageAppLanguage.equalsIgnoreCase("Telugu")) {
                LocaleHelper.setAppLocale(SplashActivity.this, "te");
            }  else {
                LocaleHelper.setAppLocale(SplashActivity.this, "hi");
            }
        }
        setContentView(R.layout.activity_splash);
        db = new DBHelper(SplashActivity.this);
        getResources();



        // Runs the notification-extras check on the intent that started this activity, since the
        // system calls onNewIntent only for intents delivered later.
        onNewIntent(getIntent());



        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The flag is read when the delay ends, not at creation. The finish() in each
                // branch removes the splash from the back stack, so Back does not return to it.
                if(SharePrefrancClass.getInstance(getBaseContext()).getBoolean("isLogin")) {
                Intent  i = new Intent(SplashActivity.this, MerchantMainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
            } else {
                    Intent  i = new Intent(SplashActivity.this, LoginActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    finish();
                }
            }
        }, secondsDelayed * 1000);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("NotificationMessage")) {
                // Only logs the message; nothing in this class acts on the extra.
                Log.e(TAG, "onNewIntent: ------------->" + bundle.getString("NotificationMessage"));
            }
        }
    }

    public void onNewToken() {
        // The token arrives asynchronously in the completion listener. On failure the error is
        // logged and nothing is saved, so any token stored earlier stays in place.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w("NEW_TOKEN", "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        token = task.getResult().getToken();
                        Log.e("TokenFirebase", "token received");
                        // Saving the token under "token" in shared preferences lets it outlive
                        // this activity; the field keeps its own copy too.
                        SharePrefrancClass.getInstance(SplashActivity.this).savePref("token", token);
                    }
                });
    }
}
