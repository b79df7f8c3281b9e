package wellefen.com.merchant.Utils.internet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity state as the offline dialog shows it.
 */
public class NetworkUtil {

    /**
     * "Wifi enabled", "Mobile data enabled", or "No internet is available" when no network is
     * connected.
     */
    public static String getConnectivityStatusString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as having no connection.
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            return "No internet is available";
        }
        // Any connected type other than mobile, such as ethernet, reports "Wifi enabled".
        if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "Mobile data enabled";
        }
        return "Wifi enabled";
    }
}
