package wellefen.com.merchant.home;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import wellefen.com.merchant.Models.CommonResponse;
import wellefen.com.merchant.Models.NotificationRequest;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.SharePrefrancClass;
import wellefen.com.merchant.base.BaseActivity;
import wellefen.com.merchant.home.Activity.InternetReceiver;

/**
 * Main screen: hosts every fragment in one navigation graph, with a drawer that opens the screens
 * no other screen opens.
 */
public class MerchantMainActivity extends BaseActivity {
    private static final String TAG = "MerchantMainActivity";
    NavController navController;
    // shows the offline dialog over this screen; its retry restarts this activity
    private final InternetReceiver internetReceiver = new InternetReceiver();
    // the listener is first told of the destination already shown, which a list's screen may
    // cover after the screen is recreated; only a later navigation gives the nav host its place back
    private boolean destinationReported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loads the saved login (also after a restart) into the values every screen reads
        Common.loggedIn(this);
        setContentView(R.layout.activity_merchant_main);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // by tag: after a recreation a list's screen may stand in the nav host's place
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentByTag("nav_host");
        navController = navHostFragment.getNavController();
        // the screens find it on the container, which a nav host without a view leaves unset
        Navigation.setViewNavController(findViewById(R.id.nav_host_fragment), navController);
        // a recreated nav host makes itself primary even under a list's screen; as before the
        // recreation it is not, so that back and the pop below take this activity's back stack
        if (getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) != navHostFragment) {
            getSupportFragmentManager().beginTransaction().setPrimaryNavigationFragment(null).commit();
        }
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(navController.getGraph())
                .setOpenableLayout(drawer).build();
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);
        // a list that put a screen in the nav host's place gives the place back on the next navigation
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            if (destinationReported && getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) != navHostFragment) {
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, navHostFragment)
                        .setPrimaryNavigationFragment(navHostFragment).commit();
            }
            destinationReported = true;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(internetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(internetReceiver);
    }

    @Override
    public boolean onSupportNavigateUp() {
        return navController.navigateUp() || super.onSupportNavigateUp();
    }

    /**
     * Fetches a new push token, saves it under "token" and registers it.
     */
    public void onNewToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }
                        String token = task.getResult().getToken();
                        SharePrefrancClass.getInstance(MerchantMainActivity.this).savePref("token", token);
                        String mid = getSharedPreferences("MyPref", MODE_PRIVATE).getString("mid", "");
                        if (getSharedPreferences("MyPref", MODE_PRIVATE).getString("roleName", "").equals("ROLE_MERCHANT_USER")) {
                            mid = getSharedPreferences("MyPref", MODE_PRIVATE).getString("merchantId", "");
                        }
                        pushNotification(android.provider.Settings.Secure.getString(getContentResolver(),
                                android.provider.Settings.Secure.ANDROID_ID), token, mid);
                    }
                });
    }

    /**
     * Registers this device's push token for the merchant.
     */
    public void pushNotification(String deviceId, String token, String mid) {
        AllApiCall.pushNotification(this, new NotificationRequest(deviceId, token, mid)).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                Log.e(TAG, "pushNotification: " + response.code());
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                Log.e(TAG, "pushNotification failed", t);
            }
        });
    }
}
