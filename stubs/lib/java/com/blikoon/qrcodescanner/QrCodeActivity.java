// Stand-in for QrCodeActivity of the QR code scanner library (com.blikoon.qrcodescanner), which
// no registry serves here. A camera can't scan here, so the scanned text is taken from the
// starting Intent's "com.blikoon.qrcodescanner.got_qr_scan_relult" extra and returned in the same
// result extra the callers read. Without that extra it returns RESULT_CANCELED.
package com.blikoon.qrcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class QrCodeActivity extends Activity {

    private static final String GOT_RESULT = "com.blikoon.qrcodescanner.got_qr_scan_relult";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra(GOT_RESULT);
        if (text != null) {
            Intent result = new Intent();
            result.putExtra(GOT_RESULT, text);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
