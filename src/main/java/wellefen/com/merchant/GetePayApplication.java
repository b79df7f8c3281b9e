package wellefen.com.merchant;

import android.app.Application;
import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

public class GetePayApplication extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Push tokens come from Firebase; the app names no outside project, so token requests
        // fail and the callers' failure path runs. The key only has the form Firebase checks
        // ("A" and 38 more characters); it is no real key.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1")
                    .setProjectId("merchant-local")
                    .setApiKey("AIzaLocalMerchantKey0000000000000000000")
                    .build());
        }
    }

    public static Context getAppContext() {
        return appContext;
    }
}
