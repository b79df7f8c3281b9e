/*
 * On each broadcast, builds a full-screen dialog, reads the connectivity status from NetworkUtil
 * and shows the dialog only when that status means there is no connection. The dialog's Retry
 * button reads the status again. When Wi-Fi or mobile data is reported, it finishes the receiving
 * context as an Activity and starts MerchantMainActivity. The context passed to onReceive must
 * therefore be an Activity, or the cast in the Retry click fails.
 */
package wellefen.com.merchant.home.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.internet.NetworkUtil;
import wellefen.com.merchant.home.MerchantMainActivity;

public class InternetReceiver extends BroadcastReceiver {

    Dialog dialog;
    TextView nettext;
    String status;

    @Override
    public void onReceive(final Context context, Intent intent) {

        // A new dialog is built on every broadcast, and this field then refers only to the latest
        // one.
        dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.activity_internet_receiver);
        Button retryInternet = (Button) dialog.findViewById(R.id.retryInternet);
        ImageView noInternetIMG = (ImageView) dialog.findViewById(R.id.noInternetIMG);
        status = NetworkUtil.getConnectivityStatusString(context);
        Glide.with(context).load(R.drawable.ic_no_iternet_or_slow).into(noInternetIMG);
        // An empty status and both no-connection strings are all treated as offline and stored
        // under one wording. Any other status leaves the dialog unshown, though the Retry listener
        // is still attached.
        if (status.isEmpty() || status.equals("No internet is available") || status.equals("No Internet Connection")) {
            status = "No Internet Connection";
            dialog.show();
        }

        retryInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("clickedbutton", "yes");
                // The status is read again at click time because the network may have changed
                // since the broadcast. This also overwrites the shared status field.
                status = NetworkUtil.getConnectivityStatusString(context);
                // Retry restarts the main screen only when Wi-Fi or mobile data is on.
                if (status.equals("Wifi enabled") || status.equals("Mobile data enabled")) {
                    ((Activity) context).finish();
                    Intent main_menu_activity = new Intent(context, MerchantMainActivity.class);
                    context.startActivity(main_menu_activity);
                }
            }
        });
    }
}
