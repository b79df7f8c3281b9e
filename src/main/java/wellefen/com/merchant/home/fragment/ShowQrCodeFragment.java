/*
 * Shows a merchant's payment QR code with its name and VPA, and lets the user share or save a
 * snapshot of the whole screen. onCreateView reads the merchant details from the fragment
 * arguments, puts them into the views, and loads the QR image after a two-second delay while a
 * progress bar spins. Both the share and download buttons hide themselves, capture the root view
 * into a bitmap, insert it into the MediaStore image collection and then reappear. Share hands the
 * resulting content URI to a send chooser, while download records the saved path and shows a
 * toast.
 */
package wellefen.com.merchant.home.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.ImageUtil;

import java.io.File;
import java.util.Date;

public class ShowQrCodeFragment extends Fragment {
    /**
     * Filled from the fragment arguments in onCreateView, except merchant_phone_no, which comes
     * from the "MyPref" preferences.
     */
    String qrCode, merchantname, merchantTitle, mobile, imagePath, vpa, merchant_phone_no;
    SharedPreferences sharedpreferences;
    /**
     * Holds "no" until takeScreenshot stores the path of a saved image.
     */
    private String sharePath = "no";
    /**
     * Decoded copy of the last image saved by takeScreenshot.
     */
    private Bitmap ssbitmap;
    @BindView(R.id.merchant_name)
    TextView merchant_name;
    @BindView(R.id.vpaId)
    TextView vpaId;
    @BindView(R.id.qr_image)
    ImageView qr_image;

    @BindView(R.id.download)
    ImageView download;
    @BindView(R.id.loadinvoice)
    ProgressBar progressBar;
    /**
     * Not bound by ButterKnife: shareQr is looked up by id in onCreateView.
     */
    ImageView shareQr, qrDP_IMG;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_show_qr_new, container, false);
        // Binding must happen before progressBar, download and the other annotated views are
        // touched below, or they are still null.
        ButterKnife.bind(this, view);
        progressBar.setVisibility(View.VISIBLE);
        Log.e("File Running", getClass()+"");

        shareQr = view.findViewById(R.id.shareqr);
        shareQr.setVisibility(View.VISIBLE);
        download.setVisibility(View.VISIBLE);
        shareQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons are hidden only while the capture runs, so they are left out of the
                // saved image and come back right after.
                shareQr.setVisibility(View.GONE);
                download.setVisibility(View.GONE);
                captureScreen(view);
                shareQr.setVisibility(View.VISIBLE);
                download.setVisibility(View.VISIBLE);
            }
        });

        // A missing "Merchantphone" entry gives an empty string rather than null.
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        merchant_phone_no = sharedpreferences.getString("Merchantphone", "");

        if (getArguments() != null) {
            qrCode = getArguments().getString("qrcodee");
            merchantname = getArguments().getString("mname");
            merchantTitle = getArguments().getString("title");
            mobile = getArguments().getString("mobile");
            imagePath = getArguments().getString("imagePath");
            vpa = getArguments().getString("vpa");

            Log.e("qrCode22", String.valueOf(qrCode));

            // Only a non-empty code schedules the image load; without one the spinner is hidden at
            // once so it does not spin forever.
            if (qrCode != null && !qrCode.equalsIgnoreCase("") && !qrCode.isEmpty()) {
                // A Handler created here posts back to the main thread, so the runnable may touch
                // the views; it runs 2000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached during the delay, and then there is
                        // no activity to load the image with.
                        if (getActivity() != null) {
                            Common.setImageQRLoading(getActivity(), qr_image, qrCode);
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }, 2000);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }



        // A non-empty title takes precedence, and the plain merchant name is the fallback.
        if (merchantTitle != null && !merchantTitle.isEmpty()) {
            merchant_name.setText(merchantTitle);
        } else {
            merchant_name.setText(merchantname);
        }

        vpaId.setText("VPA : " + vpa);

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {

                // permission() returns true on every call, so the capture runs right after the
                // request is sent, without waiting for the user's answer.
                if (permission()) {
                    shareQr.setVisibility(View.GONE);
                    download.setVisibility(View.GONE);
                    takeScreenshot(view);
                    shareQr.setVisibility(View.VISIBLE);
                    download.setVisibility(View.VISIBLE);


                } else
                    Toast.makeText(getActivity(), "no permission", Toast.LENGTH_SHORT).show();

            }
        });
        return view;
    }

    /**
     * Sends the request with request code 0; the result is not handled in this fragment.
     */
    boolean permission() {

        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        return true;
    }


    private void captureScreen(View view) {

        // createBitmap copies the cache, so the bitmap stays valid after the cache is switched off
        // and released on the next line.
        view.setDrawingCacheEnabled(true);
        Bitmap b = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        try {

            // The snapshot goes through ImageUtil's encode and then decode before it is stored,
            // and the stored image is the decoded result.
            Bitmap mutableBitmap = ImageUtil.decodeImage64(ImageUtil.encodeImage64(b));
            Uri path;
            // Returns a content URI string for the new gallery entry titled "QRImage". Any
            // exception here or while sharing is only printed, so the chooser does not open.
            String pathofBitmap = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), mutableBitmap, "QRImage", null);
            path = Uri.parse(pathofBitmap);
            Toast.makeText(getActivity(), "Share QR Image", Toast.LENGTH_SHORT).show();
            shareScreenshot(path);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void shareScreenshot(Uri pathofBitmap) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_STREAM, pathofBitmap);
        emailIntent.setType("image/*");
        startActivity(Intent.createChooser(emailIntent, "Send To"));

    }

    /**
     * Saves the same kind of screen snapshot as captureScreen to the gallery, but does not share
     * it. Throwable is caught, so failures only print a stack trace and skip the success toast.
     */
    private void takeScreenshot(final View view1) {
        Date now = new Date();
        android.text.format.DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);
        try {
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + now + ".jpeg";
            view1.setDrawingCacheEnabled(true);
            Bitmap b = Bitmap.createBitmap(view1.getDrawingCache());
            view1.setDrawingCacheEnabled(false);
            Bitmap mutableBitmap = ImageUtil.decodeImage64(ImageUtil.encodeImage64(b));
            Uri path;
            String pathofBitmap = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), mutableBitmap, "QRImage", null);
            path = Uri.parse(pathofBitmap);
            // The File is built from the path part of the content URI, and that path is what is
            // decoded into ssbitmap and kept in sharePath.
            File file = new File(path.getPath());
            String picturePath = file.getPath();
            ssbitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            sharePath = picturePath;
            Toast.makeText(getActivity(), "QR Code Downloaded successfully!!!\n Please check your gallery", Toast.LENGTH_LONG).show();
        } catch (Throwable e) {
            // Several errors may come out with file handling
            e.printStackTrace();
        }
    }

    /**
     * Shares a text link built from Common.VPAQR followed by the QR code, rather than the saved
     * image.
     */
    private void share() {
        Log.e("path", sharePath);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, "Get Your QR CODE here : " + Common.VPAQR + qrCode);
        share.setType("text/plain");
        getActivity().startActivity(Intent.createChooser(share, "Send To"));
    }
}
