package wellefen.com.merchant.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Set;

/**
 * App settings, kept in the "MyPref" file with the login: the callers write keys here that they
 * read back from "MyPref" directly (privacyConsent, mid, d_storeUrl, ...).
 */
public class SharePrefrancClass {
    private static final String PREF_NAME = "MyPref";
    /**
     * A single instance, shared by every caller that passes the same application context.
     */
    private static SharePrefrancClass instance;

    private final Context appContext;
    private final SharedPreferences sharedPreferences;

    private SharePrefrancClass(Context appContext) {
        this.appContext = appContext;
        this.sharedPreferences = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharePrefrancClass getInstance(Context context) {
        // Prefers the application context, so the instance does not hold on to an activity.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A different application context replaces the instance; otherwise every caller gets the
        // same one.
        if (instance == null || instance.appContext != appContext) {
            instance = new SharePrefrancClass(appContext);
        }
        return instance;
    }

    /**
     * The saved text, or null when nothing is saved under key.
     */
    public String getPref(String key) {
        return sharedPreferences.getString(key, null);
    }

    public void savePref(String key, String value) {
        // apply writes to disk in the background, and a read right after it already sees the new
        // value.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void clearPref(String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    /**
     * The saved flag, false when nothing is saved under key.
     */
    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public void saveBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Same as saveBoolean, under another name.
     */
    public void setPrefrance(String key, boolean value) {
        saveBoolean(key, value);
    }

    /**
     * Saves the object as its Gson JSON text.
     */
    public void saveObj(String key, Object value) {
        // A null value is saved as the text "null".
        savePref(key, new Gson().toJson(value));
    }

    /**
     * Saves the list as JSON, so its order is kept.
     */
    public void saveArrayListPref(String key, ArrayList<String> list) {
        savePref(key, new Gson().toJson(list));
    }

    /**
     * The list saved by saveArrayListPref, or an empty list when nothing is saved.
     */
    public ArrayList<String> getArrayListPref(String key) {
        String json = getPref(key);
        // Saved text "null" gives a null list, which becomes an empty list below; text that is not
        // valid JSON makes Gson throw.
        ArrayList<String> list = json == null ? null
                : new Gson().<ArrayList<String>>fromJson(json, new TypeToken<ArrayList<String>>() {
                }.getType());
        return list != null ? list : new ArrayList<>();
    }

    public void setListPrefrance(String key, Set<String> values) {
        // Stored as a set, so order and duplicates are not kept, unlike saveArrayListPref.
        sharedPreferences.edit().putStringSet(key, values).apply();
    }
}
