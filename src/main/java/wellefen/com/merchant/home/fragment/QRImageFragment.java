/*
 * Shows a merchant's QR image in the customdialog_layout view, loaded from the QR path of the
 * FormListModel passed in through setFormListModel. On creation it reads the credentials saved in
 * the "MyPref" preferences, starts the image load, wires the share and download buttons and
 * requests the merchant profile to fill the name label. The share button saves a capture of the
 * whole window to external storage and offers it through a send chooser. The download button
 * prints the bitmap currently shown. DownloadTask streams a URL into a fixed file on external
 * storage behind a progress dialog, then shows that file in the image view.
 */
package wellefen.com.merchant.home.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.print.PrintHelper;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.Dashboard.MerchantProfileRequest;
import wellefen.com.merchant.Models.Dashboard.MerchantProfileResponse;
import wellefen.com.merchant.Models.FormListModel;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.ImageLoadTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class QRImageFragment extends Fragment {
    ImageView imageViewQr;
    private FormListModel formListModel;
    TextView merchant_name;
    TextView share,download;
    private SharedPreferences sharedpreferences;
    String password;

    String mid;
    /**
     * Used as the default in the preferences read in onCreateView, so this value is sent to the
     * server only when no "username" entry has been saved.
     */
    String username="demo_user01";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.customdialog_layout, container, false);
        // The credentials must be loaded before fetchMerchantProfile runs at the end of this
        // method, because it builds its request and signature from these three fields. A missing
        // password or mid entry becomes an empty string.
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        password=sharedpreferences.getString("password","");
        mid=sharedpreferences.getString("mid","");
        username=sharedpreferences.getString("username",username);

        imageViewQr = view.findViewById(R.id.imgItem);
        share=view.findViewById(R.id.share);
        // formListModel is dereferenced here, so setFormListModel must be called before the
        // fragment's view is created; otherwise this throws a NullPointerException.
        new ImageLoadTask(formListModel.getQrCodePath(),imageViewQr).execute();
        merchant_name=view.findViewById(R.id.merchaname_qr);
        download=view.findViewById(R.id.dwn);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DownloadTask().execute(formListModel.getQrCodePath());
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (permission()) {
                    captureScreen();
                } else {
                    Toast.makeText(getActivity(),"no permission",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Replaces the download listener above: the button prints the QR image instead
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This cast assumes the ImageView holds a BitmapDrawable. If it is tapped before
                // ImageLoadTask finishes, getDrawable() may return null and nothing is printed.
                BitmapDrawable drawable = (BitmapDrawable) imageViewQr.getDrawable();
                if (drawable == null) {
                    return;
                }
                Bitmap bitmap = drawable.getBitmap();
                PrintHelper photoPrinter = new PrintHelper(getActivity());
                // SCALE_MODE_FIT scales the whole QR image to fit the page without cropping it.
                photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                photoPrinter.printBitmap("Print", bitmap);
            }
        });
        fetchMerchantProfile();
        return view;
    }




    public FormListModel getFormListModel() {
        return formListModel;
    }

    public void setFormListModel(FormListModel formListModel) {
        this.formListModel = formListModel;
    }

    /**
     * Follows the AsyncTask stages. onPreExecute shows a horizontal progress dialog on the UI
     * thread, doInBackground copies the URL to external storage and publishes percentages, and
     * onPostExecute hides the dialog and loads the saved file into imageViewQr. Only the first
     * string passed to execute is used.
     */
    class DownloadTask extends AsyncTask<String, Integer, String> {
        ProgressDialog progressDialog;


        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle( GetePayApplication.getAppContext().getString(R.string.download_inprogress));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // A maximum of 100 matches the percentage computed in doInBackground, so each
            // published value maps directly onto the bar.
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... path) {

            int count;
            String path_url=path[0];
            Log.i("Info: path",path_url);
            try {
                URL url = new URL(path_url);
                URLConnection conexion = url.openConnection();
                conexion.connect();

                // This is the Content-Length header value, and it is -1 when the server does not
                // send one.
                int lenghtOfFile = conexion.getContentLength();

                // The folder and file name here must stay identical to those rebuilt in
                // onPostExecute, which reopens the file by path rather than receiving it as the
                // result. A failed mkdir is only logged; opening the output stream then fails and
                // lands in the IOException handler.
                File direct = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "myfolder");
                if(!direct.exists()) {
                    if(direct.mkdir()) {
                        Log.i("Info", "Folder succesfully created"); //Folder created
                    } else {
                        Log.i("Info", "Failed to create folder"); //Problem creating folder
                    }
                } else {
                    Log.i("Info", "Folder already exists"); //Folder already exists
                }

                // Every download writes to the same name, so a later download overwrites the
                // earlier file.
                File file = new File(direct, "downloaded_image" + ".jpg");

                OutputStream output = new FileOutputStream(file);

                // url.openStream opens a second connection to read the data; the connection above
                // only supplies the length.
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                byte data[] = new byte[1024];

                int total = 0;
                int progress;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    output.write(data, 0, count);
                    // Integer percentage of the bytes written so far. For example, 3072 bytes of a
                    // 4096-byte file gives 3072 * 100 / 4096 = 75. total * 100 is computed in int,
                    // which stays in range for files up to about 21 MB.
                    progress = total * 100 / lenghtOfFile;
                    publishProgress(progress);
                    Log.i("Info", "Progress: " + progress);
                }

                input.close();
                output.close();
                Log.i("Info", "file_length: " + lenghtOfFile);

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The same message is returned whether the try block finished or an exception was
            // printed above, so onPostExecute runs identically in both cases.
            return "Download complete.";
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            progressDialog.setProgress(progress[0]);
        }


        @Override
        protected void onPostExecute(String result) {
            progressDialog.hide();

            Toast.makeText(getActivity(),result,Toast.LENGTH_LONG).show(); //Download complete toast

            File direct = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "myfolder");
            File file = new File(direct, "downloaded_image"  + ".jpg");
            String path = file.toString();

            // Drawable.createFromPath returns null when the file is missing or cannot be decoded,
            // and setting null clears the image view.
            imageViewQr.setImageDrawable(Drawable.createFromPath(path)); //Set image after downloaded
            Log.i("Info", "Path: " + path);
        }


    }
    /**
     * Builds a signed profile request and sends it asynchronously; the reply is used only for the
     * merchant name label. requestParam passes mid before username to Common.signatureGeneration,
     * while the request constructor takes username first.
     */
    private void fetchMerchantProfile() {
        Retrofit retrofitClient = Common.getRetrofitClient(GetePayApplication.getAppContext());
        API_Interface apii = retrofitClient.create(API_Interface.class);

        String requestParam[]={mid,username};
        String signature= Common.signatureGeneration(password,requestParam);
        MerchantProfileRequest profileRequest=new MerchantProfileRequest(username, mid,signature);
        Call<MerchantProfileResponse> call = apii.getStringScalar(profileRequest);

        call.enqueue(new Callback<MerchantProfileResponse>() {
            @Override
            public void onResponse(Call<MerchantProfileResponse> call, Response<MerchantProfileResponse> response) {
                MerchantProfileResponse profileResponse = response.body();
                // Retrofit gives a null body for non-2xx responses, and in that case the name
                // label keeps its layout text.
                if (profileResponse != null) {

                    merchant_name.setText(profileResponse.getMerchantName());


                }



            }
            @Override
            public void onFailure(Call<MerchantProfileResponse> call, Throwable t) {
                // Failures are only logged, so the label is left unchanged.
                System.out.println("result negetive=>" + t.getMessage());
                t.printStackTrace();

            }
        });


    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE with request code 0 and returns true at once without waiting
     * for the user's answer, so the share listener goes straight on to captureScreen.
     */
    boolean permission()
    {
        {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
            return true;
        }
    }

    /**
     * Captures the activity's entire window, not only this fragment, into a PNG on external
     * storage and then hands that file to openScreenshot.
     */
    private void captureScreen()
    {

        View v = getActivity().getWindow().getDecorView().getRootView();
        v.setDrawingCacheEnabled(true);
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"SCREENSHOT.png";

        // createBitmap copies the cache before it is turned off on the next line, because
        // disabling the drawing cache discards the bitmap that getDrawingCache returned.
        Bitmap b = Bitmap.createBitmap(v.getDrawingCache());

        v.setDrawingCacheEnabled(false);

        FileOutputStream outputStream=null;
        try {
            outputStream=new FileOutputStream(new File(path));
            // The quality argument of 100 has no effect for PNG, which is lossless.
            b.compress(Bitmap.CompressFormat.PNG,100,outputStream);
            outputStream.flush();
            outputStream.close();
            File file=new File(path);
            String filepath=file.getPath();
            openScreenshot(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void openScreenshot(File file)
    {
        // getUriForFile needs this authority to match a FileProvider declared in the app manifest,
        // with the file lying under one of its configured paths. Otherwise it throws
        // IllegalArgumentException, which nothing here catches.
        Uri uri = FileProvider.getUriForFile(getActivity(), "com.example.homefolder.example.provider", file);

        Intent intentshare=new Intent();
        intentshare.setAction(Intent.ACTION_SEND);
        intentshare.putExtra(Intent.EXTRA_STREAM,uri);
        intentshare.setType("image/png");
        // The chooser offers every app that accepts an image/png stream.
        startActivity(Intent.createChooser(intentshare,"Send To"));
    }
}
