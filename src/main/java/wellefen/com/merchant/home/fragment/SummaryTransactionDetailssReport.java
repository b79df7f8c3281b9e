/*
 * Shows a paged list of settlement transactions for the VPA and settlement part passed in the
 * launching intent, with a total amount and a count, and can fetch the same range as a
 * downloadable report file. onCreate reads a role-dependent merchant id and signing key from the
 * "MyPref" preferences, wires the date pickers, the status filter dialog and the download button,
 * then requests the first page. Every list request goes through loadMoreData, which signs its
 * parameters and appends the returned rows to the shared transactions list behind the adapter. The
 * report path runs pdf, then downloadPdf, which hands the returned file URL to the system
 * DownloadManager.
 */
package wellefen.com.merchant.home.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import wellefen.com.merchant.Adapters.SettlementTransactionsAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.MerchantTransactionPost;
import wellefen.com.merchant.Models.MerchantTransactionResponse;
import wellefen.com.merchant.Models.TranGenerateRequest;
import wellefen.com.merchant.Models.TranGenerateResponse;
import wellefen.com.merchant.Models.TransactionReportFilter;
import wellefen.com.merchant.Models.TxnList;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.InfiniteScrollListner;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SummaryTransactionDetailssReport  extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * Rows from every page accumulate here; the adapter is built over this same list object, so
     * rows appended by a response show up once notifyDataSetChanged is called.
     */
    List<TxnList> transactions;
    ImageView filters;
    FloatingActionButton search_data, download;

    TextView summ, countt;

    private SettlementTransactionsAdapter adapter;

    String merchantOrderNo, paymentType, createdDate, settlementAtomTxnId, udf1, udf2, udf3, udf4, udf5, udf6,
            udf7, udf8, udf9, udf10, udf11, udf12, udf13, udf14, udf15, udf16, udf17, udf18, udf19, udf20,
            udf21, udf22, udf23, udf24, udf25, udf26, udf27, udf28, udf29, udf30, udf31, udf32, udf33, udf34,
            udf35, udf36, udf37, udf38, udf39, udf40, udf41, udf42, udf43, udf44,udf45,udf46,udf47,udf48,udf49,udf50;
    String ru, message, type, bid, agentName, roleName, reconStatus, settlementAmount, settlementStatus,
            appliedCoupen, orderNumber, modifiedDate, txnDatetime, txnDiscount, txnAmount, surcharge,
            transactionId, settlementDate, agentId, vpaId, settlementPart, status;

    String path_url;

    private String mId, password;
    /**
     * Filter key and value sent with each list request. Both start empty, meaning no status
     * filter; choosing a status other than All sets the key to "status", while choosing All resets
     * only searchData.
     */
    String selectData="";
    SharedPreferences sharedpreferences;
    String searchData="";
    // The range that the list and the report file ask for: the settlement's "set_date" until a
    // date is picked.
    String rangeFrom, rangeTo;

    TextView fromdatetransaction, todate_transaction;
    int mYear, mMonth, mDay;
    DatePickerDialog datePickerDialog;
    ProgressDialog progressDialog;

/**
 * Page used by date and filter reloads. The date pickers set it back to 1, and the infinite scroll
 * adds the listener's page to it, so with pageNo 1 a listener page of 1 requests page 2.
 */
int pageNo=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settlement_transaction_details_report);
        Log.e("File Running", "" + this.getClass());


        recyclerView = (RecyclerView) findViewById(R.id.transaction_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        filter = new TransactionReportFilter();

        sharedpreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");
        // Both range ends start from the same stored settlement date; the date pickers overwrite
        // them one at a time.
        rangeFrom = rangeTo = sharedpreferences.getString("set_date", "");

        // Merchant users sign with "signatureKey" and are identified by "merchantId"; every other
        // role uses "password" and "mid". The fallback passed is the password field, which is
        // still null here, so a missing key yields null.
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", password);
            mId = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", password);
            mId = sharedpreferences.getString("mid", "");
        }

        transactions = new ArrayList<>();

        search_data = (FloatingActionButton) findViewById(R.id.search_data);
        summ = (TextView)findViewById(R.id.amount_s);
        countt = (TextView) findViewById(R.id.count);
        download = (FloatingActionButton) findViewById(R.id.download);

        progressDialog = new ProgressDialog(SummaryTransactionDetailssReport.this);
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        fromdatetransaction = (TextView) findViewById(R.id.fromdate_transction);
        todate_transaction = (TextView) findViewById(R.id.todat_transaction);

        // Request type sent in every MerchantTransactionPost built by loadMoreData.
        type="settelmentTxnReport";
        long date = System.currentTimeMillis();
        Intent intent=getIntent();
        // Both extras are forwarded unchanged to the list request and the report request; they are
        // null if the launching intent did not set them.
        vpaId=intent.getStringExtra("vpaId");
        settlementPart=intent.getStringExtra("settlementPart");

        // The labels show today's date, but rangeFrom and rangeTo still hold the stored settlement
        // date, so the shown dates and the requested range can differ until a date is picked.
        SimpleDateFormat sdfss = new SimpleDateFormat("MM/dd/yyyy");
        String dates = sdfss.format(date);
        fromdatetransaction.setText(dates);
        todate_transaction.setText(dates);


        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdf(vpaId,settlementPart);
            }
        });
        fromdatetransaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                from_date();
            }
        });

        todate_transaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                to_date();

            }
        });

        search_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The status dialog is built anew on each tap, so the spinner always opens on its
                // first entry, "All".
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SummaryTransactionDetailssReport.this);
                LayoutInflater inflate = SummaryTransactionDetailssReport.this.getLayoutInflater();
                View dialogview = inflate.inflate(R.layout.search_data_dialog, null);

                final Spinner spin_acco = (Spinner) dialogview.findViewById(R.id.selectdata);

                List<String> acco = new ArrayList<String>();
                acco.add("All");
                acco.add("Success");
                acco.add("Failed");
                acco.add("Pending");
                acco.add("Refund");


                ArrayAdapter<String> adapter = new ArrayAdapter<String>(SummaryTransactionDetailssReport.this, android.R.layout.simple_spinner_item, acco);

                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spin_acco.setAdapter(adapter);

                dialogBuilder.setTitle("Select Status");


                dialogBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                       // "All" drops the status value, empties the displayed rows if an adapter
                       // exists, and reloads the current pageNo with the range kept in rangeFrom
                       // and rangeTo.
                       if (spin_acco.getSelectedItem().toString().equals("All")) {

                           searchData="";

                            if (recyclerView.getAdapter() != null) {
                                SummaryTransactionDetailssReport.this.adapter.clear();
                            }
                            String fromdate = fromdatetransaction.getText().toString();
                            String todate = todate_transaction.getText().toString();


                            progressDialog.show();
                            loadMoreData(pageNo);
                            dialog.dismiss();
                        } else {
                           selectData = "status";
                           searchData = spin_acco.getSelectedItem().toString();


                   // Before the first successful response there is no adapter and nothing to
                   // clear, so the request is sent directly.
                   if (recyclerView.getAdapter() == null) {


                               String fromdate = fromdatetransaction.getText().toString();
                               String todate = todate_transaction.getText().toString();
                       progressDialog.show();

                       loadMoreData(pageNo);


                   } else {
                       SummaryTransactionDetailssReport.this.adapter.clear();
                       String fromdate = fromdatetransaction.getText().toString();
                       String todate = todate_transaction.getText().toString();
                       progressDialog.show();
                       loadMoreData(pageNo);


                           }


                            dialog.dismiss();
                   }

                    }
                }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
                dialogBuilder.setView(dialogview);
                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();

            }
        });

        String sum=sharedpreferences.getString("sum_amo", "");
        String set=sharedpreferences.getString("set_count", "");


        // The first page is requested before the scroll listener is attached, so scrolling can
        // only ask for later pages.
        progressDialog.show();
        loadMoreData(pageNo);


        addInfiniteScroll();
    }

    /**
     * Replaces the layout manager set in onCreate with a new one, because the scroll listener must
     * observe the same manager the RecyclerView uses.
     */
    private void addInfiniteScroll() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        scrollListener = new InfiniteScrollListner(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                loadMoreData(page + pageNo);
            }
        };

        recyclerView.addOnScrollListener(scrollListener);
    }

    private InfiniteScrollListner scrollListener;

    /**
     * Both ends of the range start at the "set_date" preference, so the request covers that single
     * date until a picked date replaces an end.
     */
    private void loadMoreData(int pageNo) {

        String from_date=rangeFrom;
        String to_date=rangeTo;

        // The signature is computed over these values in this order, so the array must match the
        // fields placed in the post below.
        String[] param={from_date,mId,String.valueOf(pageNo),searchData,selectData,to_date};

       String signature = Common.signatureGeneration(password, param);

        API_Interface api_interface = Common.getRetrofitClient(GetePayApplication.getAppContext())
                .create(API_Interface.class);

        // vpaId, an empty string and settlementPart travel with the post but are not part of the
        // signed values.
        MerchantTransactionPost transactionPost = new MerchantTransactionPost(from_date,selectData,signature,to_date,mId,searchData,type,pageNo,vpaId,"",settlementPart);

        Call<MerchantTransactionResponse> call = api_interface.getsattelmentReport(transactionPost);

        call.enqueue(new Callback<MerchantTransactionResponse>() {

            @Override
            public void onResponse(Call<MerchantTransactionResponse> call, Response<MerchantTransactionResponse> response) {
                // A missing response or body only closes the progress dialog; the list and totals
                // keep their previous contents.
                if (response != null  && response.body() != null ) {

                    status = response.body().getStatus();
                    message = response.body().getMessage();

                    if (status.equals("200")) {
                        // Rows are appended, not replaced, so any reload for a new range or status
                        // must clear the adapter first.
                        transactions.addAll(response.body().getTxnList());
                        countt.setText(response.body().getTxnCount());
                        // The total arrives as text and is shown with at most two decimals, for
                        // example "1234.567" shows as "1234.57" and "10.00" shows as "10".
                        Double vals = Double.valueOf(response.body().getTotalAmt());
                        DecimalFormat format = new DecimalFormat("##.##");
                        summ.setText("\u20B9 " +format.format(vals));
                        // The download button becomes visible only once at least one row is held.
                        if(transactions.size()!=0) {
                            download.setVisibility(View.VISIBLE);
                        }
                        int listSize = transactions.size();
                        // The adapter is created once on the first successful response and then
                        // reused by later pages and reloads.
                        if (adapter == null) {
                            adapter = new SettlementTransactionsAdapter(SummaryTransactionDetailssReport.this, transactions);
                            recyclerView.setAdapter(adapter);
                        }
                        adapter.notifyDataSetChanged();
                       progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                    }

                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<MerchantTransactionResponse> call, Throwable t) {
               progressDialog.dismiss();
                System.out.println("resuult negarive");
                Throwable fail = t.getCause();
                StackTraceElement[] stackTrace = t.getStackTrace();
            }
        });
    }

    /**
     * Clears the infinite scroll listener's paging state.
     */
    private void resetScroll(){ scrollListener.resetState();}

    /**
     * Opens a date picker on today's date, capped at the present; a picked date becomes the range
     * start and reloads the list from page 1.
     */
    public void from_date() {

        final Calendar cldr = Calendar.getInstance();
        mYear = cldr.get(Calendar.YEAR);
        mMonth = cldr.get(Calendar.MONTH);
        mDay = cldr.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(SummaryTransactionDetailssReport.this,R.style.MyDialogTheme, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {

                // The picker's month is zero-based, so monthOfYear 2 with day 5 becomes "03/05/"
                // followed by the four-digit year, the same MM/dd/yyyy shape as the labels.
                String date = String.format("%02d/%02d/%d", monthOfYear + 1, dayOfMonth, year);
                fromdatetransaction.setText(date);
                rangeFrom = date;
                if (recyclerView.getAdapter() == null) {
                    progressDialog.show();
                    loadMoreData(1);
                } else {
                    // The rows are cleared and pageNo reset before the request;
                    // notifyDataSetChanged runs right away, before the asynchronous response
                    // arrives, so the emptied list is shown while loading.
                    adapter.clear();
                    progressDialog.show();
                    pageNo=1;
                    loadMoreData(pageNo);
                    adapter.notifyDataSetChanged();

                }
            }
        }, mYear, mMonth, mDay);
        // Dates after the current moment cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Mirrors from_date but sets the range end; without an adapter it reloads the current pageNo.
     */
    public void to_date() {
        final Calendar cldr = Calendar.getInstance();
        mYear = cldr.get(Calendar.YEAR);
        mMonth = cldr.get(Calendar.MONTH);
        mDay = cldr.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(SummaryTransactionDetailssReport.this,R.style.MyDialogTheme, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {

                String date = String.format("%02d/%02d/%d", monthOfYear + 1, dayOfMonth, year);
                todate_transaction.setText(date);
                rangeTo = date;
                if (recyclerView.getAdapter() == null) {
                  progressDialog.show();
                    loadMoreData(pageNo);
                } else {
                    adapter.clear();
                    progressDialog.show();
                    pageNo=1;
                    loadMoreData(pageNo);
                    adapter.notifyDataSetChanged();

                }
            }
        }, mYear, mMonth, mDay);
        long date=System.currentTimeMillis();

        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());


        datePickerDialog.show();
    }

    TransactionReportFilter filter;

    Dialog slideDialog;


    /**
     * Requests a settlement details report for the same range as the list and, on success, starts
     * downloading the file it names.
     */
    private void pdf(String vpa, String part) {

        String fromDate = rangeFrom;
        String toDate = rangeTo;

        if(selectData==null){
            selectData="";
        }

        // The range is sent as "from-to", the same range as the list.
        String date=fromDate+"-"+toDate;

        // Only the joined range and the merchant id are signed; the VPA, part and fixed type
        // fields are sent unsigned.
        String[] param = {date,mId};
        String signature = Common.signatureGeneration(password, param);

        final TranGenerateRequest request = new TranGenerateRequest();
        request.setMid(mId);
        request.setMobileNo("");
        request.setDaterange(date);
        request.setVpa(vpa);
        request.setSettlementPart(part);
        // The user type and report type are fixed, so this screen always asks for the merchant
        // settlement details report.
        request.setUserType("merchant");
        request.setReportType("settlementDetails");
        request.setSignature(signature);

        Call<TranGenerateResponse> call = AllApiCall.pdff(SummaryTransactionDetailssReport.this, request);
        call.enqueue(new Callback<TranGenerateResponse>() {

            public void onResponse(Call<TranGenerateResponse> call, final Response<TranGenerateResponse> response) {

                if (response != null && response.body() != null) {
                    status = response.body().getStatus();
                    if (status.equals("200")) {

                        // The response holds a relative file path, which is joined onto the base
                        // prefix in Common.xlsPath to form the download URL.
                        path_url = Common.xlsPath+response.body().getFilePath();
                        downloadPdf(path_url);

                        progressDialog.dismiss();

                    } else {
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();

                        Toast.makeText(SummaryTransactionDetailssReport.this, GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TranGenerateResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("resuult negative");
                Throwable fail = t.getCause();
                StackTraceElement[] stackTrace = t.getStackTrace();
            }
        });
    }

    /**
     * On API 23 and above, returns true only when write access is already granted; otherwise it
     * starts the permission request and returns false at once, without waiting for the answer, so
     * the caller's download does not run on that call.
     */
    public boolean haveStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.e("Permission error","You have permission");
                return true;
            } else {

                Log.e("Permission error","You have asked for permission");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.e("Permission error","You already have the permission");
            return true;
        }
    }

    /**
     * Hands the report URL to the system DownloadManager, saving it under its last path segment,
     * so ".../reports/abc.xlsx" is saved as "abc.xlsx".
     */
    void downloadPdf(String pathurl) {

        System.out.println("Downloaded File " + pathurl);

        Uri uri = Uri.parse(pathurl);

        String fileName = pathurl.substring(pathurl.lastIndexOf('/') + 1);

        // Below Android 10 (Q) the download needs storage write permission; if it is not already
        // granted the dialog is closed and nothing is queued.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !haveStoragePermission()) {
            progressDialog.dismiss();
            return;
        }

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setMimeType(getMimeType(uri.toString()));
        request.setDescription("Downloading attachment..");
        Toast.makeText(SummaryTransactionDetailssReport.this, "Report Downloaded Successfully", Toast.LENGTH_SHORT).show();
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file goes into the public Downloads directory and a notification is shown when the
        // download completes.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager mManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        mManager.enqueue(request);
    }

    /**
     * Looks up the MIME type from the URL's file extension; the result is null when the type is
     * not known. It also closes the progress dialog, both on a found extension and on an
     * exception.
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
