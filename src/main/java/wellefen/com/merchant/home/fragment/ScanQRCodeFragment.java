/*
 * Shows a live camera preview and reads QR codes from it with the Play Services vision API.
 * onCreateView builds a barcode detector limited to QR codes and a camera source that feeds it
 * frames. It then ties the camera to the preview surface: the camera starts when the surface is
 * created and stops when it is destroyed. The detector's processor posts the first decoded value
 * to a text view and vibrates the device. onDestroyView releases both objects, so they are built
 * again each time the view is created.
 */
package wellefen.com.merchant.home.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.zxing.integration.android.IntentIntegrator;

import wellefen.com.merchant.R;

import java.io.IOException;

public class ScanQRCodeFragment extends Fragment {
    TextView textqr;
    SurfaceView surfaceView;
    BarcodeDetector barcodeDetector;
    CameraSource cameraSource;
    private IntentIntegrator qrScan;
    private Button buttonScan;
    private TextView textViewName, textViewAddress;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_blank, container, false);
        surfaceView = view.findViewById(R.id.surfaceview);
        textqr = view.findViewById(R.id.text_qr);

        barcodeDetector = new BarcodeDetector.Builder(getActivity()).setBarcodeFormats(Barcode.QR_CODE).build();
        // 640 by 400 is only the requested preview size; the camera source picks the closest size
        // the device supports.
        cameraSource = new CameraSource.Builder(getActivity(), barcodeDetector).setRequestedPreviewSize(640, 400).build();
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Without the CAMERA permission the camera is not started and the preview stays
                // blank; no permission request is made here.
                if (ActivityCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                try {
                    // start needs a holder whose surface already exists, which is why it is called
                    // from this callback rather than from onCreateView.
                    cameraSource.start(holder);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

            }



            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }


            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Stopping here pairs with the start above, so the camera is not held while the
                // surface is gone.
                cameraSource.stop();
            }
        });

        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {

            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                final SparseArray<Barcode> qrcode = detections.getDetectedItems();

                // A frame with no QR code gives an empty array and is ignored. When several codes
                // are seen, only the one at index 0 is shown.
                if(qrcode.size()!=0) {
                    // Detections are delivered off the main thread, so the vibration and text
                    // update are posted to the view to run on the UI thread. Every frame that
                    // still holds a code repeats the 1000 ms vibration.
                    textqr.post(new Runnable() {
                        @Override
                        public void run() {
                            //Create vibrate
                            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(1000);
                            textqr.setText(qrcode.valueAt(0).displayValue);
                        }
                    });
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing here matches creation in onCreateView; a released camera source or detector
        // cannot be started again.
        cameraSource.release();
        barcodeDetector.release();
    }
}
