/*
 * Lets a merchant pick a date range and a report type, then asks the server to generate that
 * report and hands the returned file path to the system DownloadManager. onCreateView fills both
 * date fields with today's date, reads credentials from the "MyPref" preferences according to the
 * stored role, and wires the Add button. The button handler checks the dates, the report type and
 * storage permission before calling pdf. pdf signs the date range and merchant id and enqueues the
 * request. On a "200" status it builds the download URL in the shared path_url field, which
 * downloadPdf then reads to queue the file into the public Downloads folder.
 */
package wellefen.com.merchant.home.fragment;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import wellefen.com.merchant.Adapters.AllProductsAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.ProductList;
import wellefen.com.merchant.Models.TranGenerateRequest;
import wellefen.com.merchant.Models.TranGenerateResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportsFragment extends Fragment {
    Spinner productSpinner;
    List<ProductList> categories;
    SharedPreferences sharedpreferences;
    EditText attributeText;
    Button addButton;
    /**
     * selectData is only defaulted to an empty string inside pdf; path_url holds the last download
     * URL built by pdf and is the value downloadPdf actually parses.
     */
    String selectData, path_url;
    ProgressDialog progressDialog;
    private TextView todat_transaction, fromdate_transction;
    private DatePickerDialog datePickerDialog;
    private String username, roleName, mid, password;
    private AllProductsAdapter adapter;
    private RadioButton transactionR, settlementR, orderR;
    /**
     * Calendar fields from the most recent picker opening; from_date and to_date both overwrite
     * them with the current date each time.
     */
    private int mYear, mMonth, mDay;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reports, container, false);
        Log.e("File Running", "" + getClass());

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        addButton = view.findViewById(R.id.addButton);
        todat_transaction = view.findViewById(R.id.todat_transaction);
        fromdate_transction = view.findViewById(R.id.fromdate_transction);
        transactionR = view.findViewById(R.id.transactionR);
        settlementR = view.findViewById(R.id.settlementR);
        orderR = view.findViewById(R.id.orderR);
        // The order report option is disabled here, so only the transaction or settlement report
        // can be requested.
        orderR.setEnabled(false);
        Long tsLong = System.currentTimeMillis();
        // Uses the same MM/dd/yyyy shape that the date pickers write, so default and picked values
        // combine into the range string the same way.
        SimpleDateFormat dt1 = new SimpleDateFormat("MM/dd/yyyy");
        String today = dt1.format(tsLong);
        fromdate_transction.setText(today);
        todat_transaction.setText(today);
        fromdate_transction.setOnClickListener(view1 -> {
            from_date();
        });
        todat_transaction.setOnClickListener(view1 -> {
            to_date();
        });
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");
        // Merchant users sign with the stored signatureKey and identify by merchantId; every other
        // role signs with the stored password and uses mid. The fallback passed to getString is
        // the field's current value, which is null on a freshly created fragment.
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }
        username = sharedpreferences.getString("username", "");

        categories = new ArrayList<>();

        addButton.setOnClickListener(v -> {
            // Both fields start with today's date and the pickers only replace it, so in this
            // fragment the empty check only matters if the text is otherwise cleared.
            if (!TextUtils.isEmpty(fromdate_transction.getText().toString()) && !TextUtils.isEmpty(todat_transaction.getText().toString())) {
                if (transactionR.isChecked() || settlementR.isChecked()) {
                    // haveStoragePermission returns false right after launching the permission
                    // request, so a tap without the grant generates nothing and must be repeated.
                    if (haveStoragePermission()) {
                        // The transaction button maps to "transactionReport"; otherwise the
                        // checked settlement button maps to "settlementDetails".
                        if (transactionR.isChecked())
                            pdf("transactionReport");
                        else
                            pdf("settlementDetails");
                    }
                } else {
                    Toast.makeText(getActivity(), "Please Select Report Type", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "Please select date", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    /**
     * Opens a picker preset to today and writes the chosen date into the from field; the max date
     * blocks any day after the current moment.
     */
    public void from_date() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {

                // monthOfYear is zero-based, so a picker month of 2 with day 5 is written as
                // "03/05/" followed by the four-digit year.
                String date = String.format("%02d/%02d/%d", monthOfYear + 1, dayOfMonth, year);
                fromdate_transction.setText(date);
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }


    /**
     * Mirrors from_date for the to field, also capped at the current time.
     */
    public void to_date() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {

                String date = String.format("%02d/%02d/%d", monthOfYear + 1, dayOfMonth, year);
                todat_transaction.setText(date);
            }
        }, mYear, mMonth, mDay);
        Long tsLong = System.currentTimeMillis();
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();

    }


    /**
     * On API 23 and above, returns true only when WRITE_EXTERNAL_STORAGE is already granted;
     * otherwise it requests it with request code 1 and returns false at once, without waiting for
     * the answer. Below API 23 it returns true.
     */
    public boolean haveStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (getActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.e("Permission error", "You have permission");
                return true;
            } else {
                Log.e("Permission error", "You have asked for permission");
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { // runtime permissions only exist from API level 23
            Log.e("Permission error", "You already have the permission");
            return true;
        }
    }

    /**
     * reportType is sent to the server exactly as chosen by the button handler.
     */
    private void pdf(String reportType) {
        String from_date11 = fromdate_transction.getText().toString();
        String to_date11 = todat_transaction.getText().toString();
        if (selectData == null) {
            selectData = "";
        }
        // The range is the two field texts joined by a hyphen, giving the shape
        // "MM/dd/yyyy-MM/dd/yyyy".
        String daterange = from_date11+"-"+to_date11;
        // The signature covers only the range and the merchant id, in that order, keyed with the
        // role-dependent password; mobile number, user type and report type are not part of it.
        String[] parameters = new String[]{daterange, mid};
        String signature = Common.signatureGeneration(password, parameters);
        TranGenerateRequest generateRequest=new TranGenerateRequest();


        generateRequest.setMid(mid);
        generateRequest.setMobileNo("");
        generateRequest.setDaterange(daterange);
        generateRequest.setUserType("merchant");
        generateRequest.setReportType(reportType);
        generateRequest.setSignature(signature);
        AllApiCall.pdff(getActivity(),generateRequest).enqueue(new Callback<TranGenerateResponse>() {
            @Override
            public void onResponse(@NonNull Call<TranGenerateResponse> call, @NonNull Response<TranGenerateResponse> response1) {
                if (response1 != null && response1.body() != null) {
                    // Only a status string of exactly "200" leads to a download; any other status
                    // just closes the dialog without a message.
                    if (response1.body().getStatus().equals("200")) {
                        // The server returns a path relative to Common.xlsPath. The joined URL is
                        // stored in the field because downloadPdf parses path_url rather than its
                        // argument.
                        path_url = Common.xlsPath + response1.body().getFilePath();
                        downloadPdf(path_url);
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();

                }
            }
            @Override
            public void onFailure(Call<TranGenerateResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("resuult negative");
                t.getCause();
                t.getStackTrace();
            }
        });
    }


    /**
     * Queues the report URL with the system DownloadManager and names the saved file after the
     * last path segment. For example, a URL ending in "/reports/abc.pdf" is saved as "abc.pdf" in
     * public Downloads, and a notification is shown when it completes.
     */
    void downloadPdf(String path) {
        DownloadManager downloadmanager = (DownloadManager) GetePayApplication.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
        System.out.println("download File " + path_url);
        Uri uri = Uri.parse(path_url);

        String url = path;
        String foldername = url.substring(url.lastIndexOf('/') + 1);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setMimeType(getMimeType(uri.toString()));
        request.setDescription("Downloading attachment..");
        // This toast is shown as soon as the request is built, before the download has been
        // enqueued or any bytes fetched.
        Toast.makeText(GetePayApplication.getAppContext(), "Report Downloaded Successfully", Toast.LENGTH_SHORT).show();
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, foldername);

        DownloadManager manager = (DownloadManager) GetePayApplication.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }

    /**
     * Looks up the MIME type from the URL's file extension; returns null when no type is known or
     * when the lookup throws. As a side effect it also closes the progress dialog.
     */
    private String getMimeType(String url) {
        String type = null;
        try {
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            if (extension != null) {
                progressDialog.dismiss();
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                type = mime.getMimeTypeFromExtension(extension);
            }
        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
        return type;

    }
}
