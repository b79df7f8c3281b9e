/*
 * Activity that shows the settlement transactions and deductions for one VPA and settlement part,
 * and lets the user download a settlement-details report. onCreate reads role-dependent
 * credentials from shared preferences and the intent extras, shows the progress dialog, then calls
 * loadMoreData, which posts a signed request and fills a single RecyclerView from the reply. The
 * download button calls pdf, which posts a second signed request and, on status "200", hands the
 * returned file path to downloadPdf for the system DownloadManager. The shared progress dialog is
 * dismissed by the network callbacks and also by getMimeType.
 */
package wellefen.com.merchant.home.fragment;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import wellefen.com.merchant.Adapters.SettlementDeductionAdapterV2;
import wellefen.com.merchant.Adapters.SettlementTransactionsAdapterV2;
import wellefen.com.merchant.Models.SettlementRequestV2.SettlementDeductionRequestV2;
import wellefen.com.merchant.Models.SettlementRequestV2.settlementV2.DataItem2;
import wellefen.com.merchant.Models.SettlementRequestV2.settlementV2.SettlementDeductionResponseV2;
import wellefen.com.merchant.Models.SettlementRequestV2.settlementV2.TransactionSettleV2_response;
import wellefen.com.merchant.Models.TranGenerateRequest;
import wellefen.com.merchant.Models.TranGenerateResponse;
import wellefen.com.merchant.Models.TransactionReportFilter;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.AesEncryption;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.InfiniteScrollListner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SummaryTransactionDetailssReportV2 extends AppCompatActivity {

    private InfiniteScrollListner scrollListener;
    String createdDate;
    String modifiedDate;
    String ru;
    String appliedCoupen;
    String merchantOrderNo;
    String surcharge;
    String orderNumber;
    String txnDatetime;
    String udf1;
    String udf2;
    String udf3;
    String udf4;
    String udf5;
    String udf6;
    String udf7;
    String udf8;
    String udf9;
    /**
     * Filled by addAll in loadMoreData, so a second successful call would append to the entries
     * already held rather than replace them.
     */
    List<TransactionSettleV2_response> transactionsV2;
    List<DataItem2> deductionListItem;
    private SettlementTransactionsAdapterV2 settlementTransactionsAdapterV2;
    ProgressDialog progressDialog;
    SharedPreferences sharedpreferences;

    private RecyclerView recyclerView;
    FloatingActionButton search_data;
    DatePickerDialog datePickerDialog;
    TextView fromdatetransaction, todate_transaction, summ, titlePage, countt;
    String fromDate, agentId,agentName,vpaId;
    private TransactionReportFilter filter;
    private String mId, password;
    ImageView filters;
    String type;
    String status, message,roleName;
    String selectData = "";
    String searchData = "";
    FloatingActionButton download;
    String path_url,settlementDate,txnAmount, paymentType,reconStatus,txnDiscount
            ,transactionId,settlementPartStr,settlementAmount,settlementAtomTxnId,settlementStatus;
    int mYear, mMonth, mDay;

    String udf10,udf11,udf12,udf13,
            udf14,udf15,udf16,udf17,udf18,udf19,udf20,udf21,udf22,udf23,
            udf24,udf25,udf26,udf27,udf28,udf29,udf30,udf31,udf32,udf33,udf34,udf35,
            udf36,udf37,udf38,udf39,udf40,udf41,udf42,udf43,udf44,udf45,udf46,udf47,
            udf48,udf49,udf50;
    /**
     * Starts at page one.
     */
    int pageNo=1;
    Dialog slideDialog;
    private SettlementDeductionAdapterV2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settlement_transaction_details_report_v2);
        // Logs the running class at error level each time the activity is created.
        android.util.Log.e("File Running ==>", String.valueOf(getClass()));
        recyclerView = findViewById(R.id.transaction_view);
        titlePage = findViewById(R.id.titlePage);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setHasFixedSize(true);
        filter = new TransactionReportFilter();
        // The "MyPref" file supplies the role, the credentials and the "set_date" value that pdf
        // reads later.
        sharedpreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");

        // A merchant user signs with "signatureKey" and identifies by "merchantId"; any other role
        // uses "password" and "mid". The default passed for password is the field itself, which is
        // still null here, so a missing key leaves password null.
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", password);
            mId = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", password);
            mId = sharedpreferences.getString("mid", "");
        }

        transactionsV2=new ArrayList<>();
        deductionListItem=new ArrayList<>();
        search_data=findViewById(R.id.search_data);
        summ=findViewById(R.id.amount_s);
        countt=findViewById(R.id.count);
        download = findViewById(R.id.download);
        // One dialog is shared by both requests; it is shown only once in onCreate, before the
        // first load.
        progressDialog=new ProgressDialog(SummaryTransactionDetailssReportV2.this);
        progressDialog.setMessage("please wait...");

        fromdatetransaction = findViewById(R.id.fromdate_transction);
        todate_transaction = findViewById(R.id.todat_transaction);

        // The same "type" extra is the page title and is also sent as the request type in
        // loadMoreData.
        type = getIntent().getStringExtra("type");
        if (type != null) {
            titlePage.setText("" + type);
        }

        long today = System.currentTimeMillis();
        vpaId=getIntent().getStringExtra("vpaId");
        settlementPartStr=getIntent().getStringExtra("settlementPart");
        fromDate = getIntent().getStringExtra("fromDate");

        // Both date views start at today's date in month/day/year form, for example month 3 and
        // day 7 give "03/07/" followed by the four-digit year; the requests do not read these
        // views.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String curTime = sdf.format(today);

        fromdatetransaction.setText(curTime);
        todate_transaction.setText(curTime);


        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Above API 28 the download starts without any check; at 28 or lower
                // haveStoragePermission must return true. When it has to ask for permission it
                // returns false, so nothing is downloaded until the user taps again.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || haveStoragePermission()) {
                    pdf(vpaId);
                }
            }
        });
        // Every branch of the loadMoreData callback dismisses this dialog, so it is not left on
        // screen after a reply or a failure.
        progressDialog.show();
        loadMoreData( fromDate,type);

    }

    private void loadMoreData(final String fromDate,String type) {
        // The signature covers the decrypted merchant id followed by vpaId, signed with password,
        // while the request body carries mId in its stored form.
        String[] parameter = {AesEncryption.decrypt(mId),vpaId};
        final String sig = Common.signatureGeneration(password, parameter);
        API_Interface apiInterface = Common.getRetrofitClient(this).create(API_Interface.class);
        SettlementDeductionRequestV2 settlementDeductionRequest = new SettlementDeductionRequestV2();
        settlementDeductionRequest.setFromDate(fromDate);
        settlementDeductionRequest.setMid(mId);
        settlementDeductionRequest.setPart(settlementPartStr);
        settlementDeductionRequest.setType(type);
        settlementDeductionRequest.setVpa(vpaId);
        settlementDeductionRequest.setSignature(sig);

        Call<SettlementDeductionResponseV2> getCall = apiInterface.settlementTransDeductionReportV2(settlementDeductionRequest);

        getCall.enqueue(new Callback<SettlementDeductionResponseV2>() {
            @Override
            public void onResponse(Call<SettlementDeductionResponseV2> call, Response<SettlementDeductionResponseV2> response) {
                if (response != null && response.body() != null) {
                    status = String.valueOf(response.body().getStatus());
                    message = response.body().getMessage();
                    // getStatus is passed through String.valueOf so that the comparison is made
                    // against the text "200".
                    if (status.equals("200")) {
                        progressDialog.dismiss();
                        transactionsV2.addAll(response.body().getData().getTransactionList());
                        deductionListItem.addAll(response.body().getData().getDeductionList());


                        // Both adapters are set on the same RecyclerView. When both lists have
                        // entries, the transaction adapter is set second and replaces the
                        // deduction adapter, so deductions appear only when there are no
                        // transactions.
                        if (deductionListItem != null && !deductionListItem.isEmpty()) {
                            adapter = new SettlementDeductionAdapterV2(SummaryTransactionDetailssReportV2.this, deductionListItem);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        if (transactionsV2 != null && !transactionsV2.isEmpty()) {
                            settlementTransactionsAdapterV2 = new SettlementTransactionsAdapterV2(SummaryTransactionDetailssReportV2.this,
                                    transactionsV2,settlementPartStr);
                            recyclerView.setAdapter(settlementTransactionsAdapterV2);
                            settlementTransactionsAdapterV2.notifyDataSetChanged();
                        }

                    } else {

                        // A non-200 status only hides the dialog; the message read above is not
                        // shown.
                        progressDialog.dismiss();

                    }
                } else {

                    progressDialog.dismiss();

                }
            }

            @Override
            public void onFailure(Call<SettlementDeductionResponseV2> call, Throwable t) {
                progressDialog.dismiss();
                // On a network failure the user sees nothing beyond the dialog closing; only a
                // fixed line is printed.
                System.out.println("resuult negarive");
                t.getCause();
                t.getStackTrace();
                t.getMessage();
            }
        });
    }

    private void pdf(String vpaId) {
        // Both ends of the range come from the same "set_date" key, so daterange is that one value
        // twice joined by '-', for example "X-X". If the key is absent, the range is just "-".
        String fromDate = sharedpreferences.getString("set_date", "");
        String todate = sharedpreferences.getString("set_date", "");

        if (selectData == null)

            selectData = "";

        String daterange = fromDate + "-" +todate;

        // Unlike loadMoreData, this signature is built over the range and mId as stored, not over
        // the decrypted id.
        String[] parameter = new String[]{daterange, mId};

        String sig = Common.signatureGeneration(password, parameter);

        TranGenerateRequest tranGenerateRequest = new TranGenerateRequest();
        tranGenerateRequest.setMid(mId);
        tranGenerateRequest.setMobileNo("");
        tranGenerateRequest.setDaterange(daterange);
        tranGenerateRequest.setVpa(vpaId);
        // The fixed user type and report type, together with the settlement part, select the
        // settlement-details report on the server.
        tranGenerateRequest.setUserType("merchant");
         tranGenerateRequest.setReportType("settlementDetails");
        tranGenerateRequest.setSettlementPart(settlementPartStr);
        tranGenerateRequest.setSignature(sig);

        Call<TranGenerateResponse> getCall = AllApiCall.pdff(SummaryTransactionDetailssReportV2.this, tranGenerateRequest);
        getCall.enqueue(new Callback<TranGenerateResponse>() {
            @Override
            public void onResponse(Call<TranGenerateResponse> call, Response<TranGenerateResponse> response) {



                if (response != null && response.body() != null) {

                    // Here the status is taken directly as a string, with no String.valueOf
                    // conversion.
                    status = response.body().getStatus();

                    if (status.equals("200")) {

                        // The server returns a relative path; prefixing Common.xlsPath gives the
                        // full URL that downloadPdf fetches.
                        path_url = Common.xlsPath + response.body().getFilePath();
                        downloadPdf(path_url);
                        progressDialog.dismiss();

                    } else {

                        progressDialog.dismiss();

                    }

                } else {

                    progressDialog.dismiss();
                    // Only a missing body shows a toast; a reply with a non-200 status just closes
                    // the dialog.
                    Toast.makeText(SummaryTransactionDetailssReportV2.this, "Something went wrong", Toast.LENGTH_SHORT).show();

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
     * Returns true below API 23 or when write access is already granted. Otherwise it requests
     * WRITE_EXTERNAL_STORAGE with request code 1 and returns false, and the caller then does
     * nothing further.
     */
    public boolean haveStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.e("Permission error", "You have permission");
                return true;
            } else {
                Log.e("Permission error", "You have asked for permission");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);                return false;
            }
        } else { //you dont need to worry about these stuff below api level 23
            Log.e("Permission error", "You already have the permission");
            return true;
        }
    }

    /**
     * Hands the URL to DownloadManager, which downloads it in the background into the public
     * Downloads directory and posts a notification when it finishes.
     */
    void downloadPdf(String url) {

        System.out.println("download File " + url);

        Uri uri = Uri.parse(url);
        // The file name is everything after the last '/', so ".../reports/abc.xlsx" becomes
        // "abc.xlsx". A URL with no '/' gives index -1 and uses the whole string.
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setMimeType(getMimeType(uri.toString()));
        request.setDescription("Downloading attachment..");
        // This toast appears as soon as the request is queued, before the file has actually
        // downloaded.
        Toast.makeText(this, "Report Downloaded Successfully", Toast.LENGTH_SHORT).show();
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);

    }

    /**
     * Derives the MIME type from the URL's extension through MimeTypeMap and returns null when no
     * type is found or an exception is thrown. As a side effect it dismisses the shared progress
     * dialog on both of those paths.
     */
    private String getMimeType(String url) {
        String type = null;
        try {
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            if (extension != null) {

                progressDialog.dismiss();
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
        return type;
    }

}
