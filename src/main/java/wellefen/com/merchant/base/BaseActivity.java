/*
 * Holds the location-permission helpers for subclasses. checkPermissions tests both grants.
 * permissionDialog explains the need in a dialog that can only be left through OK, which then
 * calls requestPermission. The system delivers the user's answer to the activity's
 * onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
 */
package wellefen.com.merchant.base;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import wellefen.com.merchant.R;

/**
 * Parent of the main activity: asks for the location permission the home screen needs.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Public so a subclass can match it against the request code it receives with the permission
     * result.
     */
    public static final int PERMISSION_REQUEST_CODE = 200;

    public boolean checkPermissions() {
        // Both grants are needed, so with only coarse location granted this returns false.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public void permissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.permission_required)
                .setMessage(R.string.location_permission_message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> requestPermission())
                .show();
    }

    public void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE);
    }
}
