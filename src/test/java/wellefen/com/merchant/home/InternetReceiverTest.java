/*
 * Tests that the connectivity receiver registered by the main activity shows an offline dialog
 * when no network is active, and that pressing retry once a network is reported finishes the
 * activity and starts a new main activity. setUp logs in itself and keeps the ConnectivityManager
 * whose shadow sets the network state each step reads.
 */
package wellefen.com.merchant.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import wellefen.com.merchant.AppTestHelper;
import wellefen.com.merchant.R;
import wellefen.com.merchant.home.Activity.InternetReceiver;

@RunWith(RobolectricTestRunner.class)
public class InternetReceiverTest {
    private MerchantMainActivity main;
    private ConnectivityManager cm;

    @Before
    public void setUp() {
        main = AppTestHelper.loginToMain();
        cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Delivers the connectivity broadcast to the receiver the activity registered. Android hands a
     * receiver registered by an activity that activity as its context (Robolectric would hand the
     * base context), so it is delivered here with the activity.
     */
    private void broadcast() {
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        BroadcastReceiver receiver = null;
        // Finds the InternetReceiver among the receivers registered for the connectivity action;
        // if several match, the last one is used.
        for (BroadcastReceiver r : shadowOf(main.getApplication()).getReceiversForIntent(intent)) {
            if (r instanceof InternetReceiver) {
                receiver = r;
            }
        }
        // Fails here if the activity never registered the receiver.
        assertNotNull(receiver);
        receiver.onReceive(main, intent);
        AppTestHelper.idle();
    }

    private void online() {
        // Reports a connected Wi-Fi network as the active one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void offlineBroadcastShowsDialogAndRetryOnlineRestartsMain() {
        // No active network info is the offline state.
        shadowOf(cm).setActiveNetworkInfo(null);
        broadcast();
        Dialog offline = ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());

        online();
        offline.findViewById(R.id.retryInternet).performClick();
        // Retry with a network finishes this activity and starts a fresh MerchantMainActivity.
        assertTrue(main.isFinishing());
        assertEquals(MerchantMainActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
