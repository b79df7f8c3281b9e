/*
 * Shows a settlement summary report for a chosen date range and VPA, and can also fetch a
 * generated report file and hand it to the system download service. On create it restores stored
 * credentials and requests the merchant profile. The profile reply fills the VPA list and the mid
 * list, then starts the first summary load for today. Later loads come from the preset cards, the
 * date pickers and the spinner. Each one sends the mid list gathered earlier and replaces the
 * shown list with a new adapter. The progress dialog, the transaction list, the selected VPA in
 * item and the two date text views are shared by all these paths, so a load reads whatever dates
 * and VPA are on screen at that moment.
 */
package wellefen.com.merchant;

import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import wellefen.com.merchant.Adapters.SummaryTransactionsAdapter;
import wellefen.com.merchant.Models.Dashboard.DashboardQrList;
import wellefen.com.merchant.Models.Dashboard.MerchantProfileRequest;
import wellefen.com.merchant.Models.Dashboard.MerchantProfileResponse;
import wellefen.com.merchant.Models.MerchantTransactionPost2;
import wellefen.com.merchant.Models.Mids;
import wellefen.com.merchant.Models.SettlementSummaryList;
import wellefen.com.merchant.Models.SummaryResponse;
import wellefen.com.merchant.Models.TranGenerateRequest;
import wellefen.com.merchant.Models.TranGenerateResponse;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.EndlessScrollListener;
import wellefen.com.merchant.Utils.SharePrefrancClass;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettlementAdminReportActivity extends AppCompatActivity {


    @BindView(R.id.todat_transaction)
    TextView todat_transaction;
    @BindView(R.id.fromdate_transction)
    TextView fromdate_transction;
    @BindView(R.id.transaction_view)
    RecyclerView recyclerView;
    @BindView(R.id.download)
    FloatingActionButton download;
    /**
     * Holds the login values read in onCreate; password, mid and username feed every request
     * signature built here.
     */
    SharedPreferences sharedpreferences;
    String password, mid,username;
    private ProgressDialog progressDialog;
    @BindView(R.id.cardView52)
    CardView monthCard;
    @BindView(R.id.cardView51)
    CardView weekCard;
    @BindView(R.id.cardView47)
    CardView todayCard;
    @BindView(R.id.cardView53)
    CardView customCard;
    /**
     * Starts with the "ALL" entry and grows with each non-empty VPA from the profile reply, kept
     * in step with midsArrayList.
     */
    private ArrayList<String> dashboardQrLists;
    @BindView(R.id.vpaSpinner)
    Spinner vpaSpin;
    private List<SettlementSummaryList> transactions;
    private EndlessScrollListener scrollListener;
    @BindView(R.id.firstimage)
    ImageView firstimage;
    @BindView(R.id.secondimage)
    ImageView secondimage;
    @BindView(R.id.thirdimage)
    ImageView thirdimage;
    @BindView(R.id.fourthimage)
    ImageView fourthimage;
    @BindView(R.id.toDateLin)
    LinearLayout toDateLin;
    @BindView(R.id.froomDateLin)
    LinearLayout froomDateLin;
    @BindView(R.id.dateLin)
    LinearLayout dateLin;
    /**
     * Both stay empty strings in this class, but they are still passed into the summary signature
     * and the request body, so their order in the signature matters.
     */
    private String selectData = "", searchData = "";
    /**
     * Every load in this class passes this value unchanged, so each summary request asks for page
     * 1.
     */
    private int pageNo = 1;
    private DatePickerDialog datePickerDialog;
    private int mYear, mMonth, mDay;
    /**
     * dateString is today, date1 is seven days back and dateM1 is thirty days back, all as
     * MM/dd/yyyy; the week and month cards use them as the from date with today as the to date.
     */
    private String date1, dateM1, date7, dateM30, dateString, type;
    Calendar calendar;
    SimpleDateFormat simpleDateFormat;
    /**
     * Exactly one of these is set to true by whichever preset or custom card was tapped last.
     */
    private boolean isToday = false, isWeek = false, isMonth = false, isCustom = false;
    private SummaryTransactionsAdapter adapter;
    /**
     * item is the VPA filter sent with loads and downloads: an empty string for the spinner
     * placeholder, "ALL" after a preset card, or a VPA id from the spinner.
     */
    private String path_url,item;
    String midProfile;
    /**
     * Filled only from the profile reply and sent whole with every summary request, so loads made
     * before that reply arrives send an empty list.
     */
    ArrayList<Mids> midsArrayList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary_report);
        ButterKnife.bind(this);
        Log.e("File Running",""+SettlementAdminReportActivity.this.getClass());
        midProfile= SharePrefrancClass.getInstance(SettlementAdminReportActivity.this).getPref("midProfile");
        midsArrayList =new ArrayList<>();
        transactions = new ArrayList<>();
        dashboardQrLists = new ArrayList<>();

        progressDialog = new ProgressDialog(SettlementAdminReportActivity.this);
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait)); // Setting Message
        progressDialog.setCancelable(false);

        sharedpreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The fallback is the field's own current value, which is still null here, so a missing
        // key yields null rather than an empty string.
        password = sharedpreferences.getString("password", password);
        mid = sharedpreferences.getString("mid", "");
        username = sharedpreferences.getString("username", "");
        dashboardQrLists.add("ALL");
        // The call is asynchronous; the first summary load happens from its callback, not from
        // onCreate.
        fetchMerchantProfile();

        simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        calendar = Calendar.getInstance();

        // The spinner shows the shared Common.qrStringsFiltered list, not dashboardQrLists.
        ArrayAdapter adapter = new ArrayAdapter(SettlementAdminReportActivity.this, android.R.layout.simple_spinner_dropdown_item, Common.qrStringsFiltered);
        vpaSpin.setAdapter(adapter);
        // Android normally reports the initial selection as well, so this listener can start a
        // load as soon as the spinner is laid out, alongside the load from the profile callback.
        vpaSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                item = parent.getItemAtPosition(position).toString();
                if (item.equalsIgnoreCase("Select VPA")) {
                    item = "";
                } else {
                    // Spinner position is shifted by one to skip the placeholder row, so position
                    // 2 reads index 1 of Common.vpaIDAllList; the two lists must line up for this
                    // to pick the right VPA.
                    item = Common.vpaIDAllList.get(position - 1);
                }
                // Clearing first empties any adapter still holding the old list, and the new list
                // keeps later adds separate from it.
                transactions.clear();
                transactions = new ArrayList<>();
                loadMoreData(pageNo, fromdate_transction.getText().toString(), todat_transaction.getText().toString(), item,mid);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the placeholder label to an empty VPA before building the report request.
                if (item.equals("Select VPA")){
                    item = "";
                }
                pdf(item);
            }
        });

        // Sent as the report type on every summary request.
        type = "settelmentTxnReport";
        long date = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        dateString = sdf.format(date).replace('-', '/');
        fromdate_transction.setText(dateString);
        todat_transaction.setText(dateString);

        calendar.setTime(new Date()); // Now use today date.
        // Calendar carries across month and year boundaries, so seven days before the 3rd of a
        // month falls in the previous month.
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        Date date7 = calendar.getTime();
        date1 = simpleDateFormat.format(date7);

        calendar.setTime(new Date()); // Now use today date.
        calendar.add(Calendar.DAY_OF_YEAR, -30);
        Date dateM7 = calendar.getTime();
        dateM1 = simpleDateFormat.format(dateM7);

        firstimage.setVisibility(View.VISIBLE);
        transactions = new ArrayList<>();
        // Dropping the adapter here and on each card tap means the next load always installs a
        // fresh one.
        this.adapter = null;

        // Today card: from and to are both today, and the filter is reset to "ALL" whatever the
        // spinner shows.
        todayCard.setOnClickListener(view -> {
            this.adapter = null;
            isToday = true;
            isWeek = false;
            isMonth = false;
            isCustom = false;
            dateLin.setVisibility(View.GONE);
            firstimage.setVisibility(View.VISIBLE);
            secondimage.setVisibility(View.INVISIBLE);
            thirdimage.setVisibility(View.INVISIBLE);
            fourthimage.setVisibility(View.INVISIBLE);
            transactions.clear();
            transactions = new ArrayList<>();
            fromdate_transction.setText(dateString);
            todat_transaction.setText(dateString);
            item = "ALL";
            loadMoreData(pageNo, dateString, dateString, "ALL",mid);
        });
        // Week card: loads from seven days back to today with the "ALL" filter.
        weekCard.setOnClickListener(view -> {
            this.adapter = null;
            isToday = false;
            isWeek = true;
            isMonth = false;
            isCustom = false;
            dateLin.setVisibility(View.GONE);
            firstimage.setVisibility(View.INVISIBLE);
            secondimage.setVisibility(View.VISIBLE);
            thirdimage.setVisibility(View.INVISIBLE);
            fourthimage.setVisibility(View.INVISIBLE);
            transactions.clear();
            transactions = new ArrayList<>();
            fromdate_transction.setText(date1);
            todat_transaction.setText(dateString);
            item = "ALL";
            loadMoreData(pageNo, date1, dateString, "ALL",mid);
        });
        // Month card: loads from thirty days back to today with the "ALL" filter.
        monthCard.setOnClickListener(view -> {
            this.adapter = null;
            isToday = false;
            isWeek = false;
            isMonth = true;
            isCustom = false;
            dateLin.setVisibility(View.GONE);
            firstimage.setVisibility(View.INVISIBLE);
            secondimage.setVisibility(View.INVISIBLE);
            thirdimage.setVisibility(View.VISIBLE);
            fourthimage.setVisibility(View.INVISIBLE);
            transactions.clear();
            transactions = new ArrayList<>();
            fromdate_transction.setText(dateM1);
            todat_transaction.setText(dateString);
            item = "ALL";
            loadMoreData(pageNo, dateM1, dateString, "ALL",mid);
        });
        // The custom card reveals the date fields and the download button. Loading waits until a
        // from or to date is picked.
        customCard.setOnClickListener(view -> {
            this.adapter = null;
            isToday = false;
            isWeek = false;
            isMonth = false;
            isCustom = true;
            dateLin.setVisibility(View.VISIBLE);
            download.setVisibility(View.VISIBLE);
            firstimage.setVisibility(View.INVISIBLE);
            secondimage.setVisibility(View.INVISIBLE);
            thirdimage.setVisibility(View.INVISIBLE);
            fourthimage.setVisibility(View.VISIBLE);
            // The old rows stay on screen, because the adapter still holds the cleared list but is
            // not notified until the next load sets a new adapter.
            transactions.clear();
            transactions = new ArrayList<>();
        });

        froomDateLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                from_date();
            }
        });

        toDateLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to_date();
            }
        });

    }

    // fetch merchant profile.........
    private void fetchMerchantProfile(){
        API_Interface service = Common.getRetrofitClient(SettlementAdminReportActivity.this).create(API_Interface.class);
        String signature = Common.signatureGeneration(password, mid, username);
        MerchantProfileRequest merchantProfileRequest = new MerchantProfileRequest(username, mid,signature);
        service.getStringScalar(merchantProfileRequest).enqueue(new Callback<MerchantProfileResponse>() {
            @Override
            public void onResponse(Call<MerchantProfileResponse> call, Response<MerchantProfileResponse> response) {
                MerchantProfileResponse merchantProfileResponseBody = response.body();
                if (merchantProfileResponseBody != null) {
                    String status = response.body().getStatus();
                    if (status.equals("200")) {
                        if (merchantProfileResponseBody.getQrList() != null && !merchantProfileResponseBody.getQrList().isEmpty()) {
                            for (DashboardQrList dashboardQrList : merchantProfileResponseBody.getQrList()) {
                                String vpa = dashboardQrList.getVpaId();
                                // Entries without a VPA are skipped for both lists, so a QR whose
                                // VPA is missing contributes no mid either.
                                if (vpa != null && !vpa.isEmpty()) {
                                    dashboardQrLists.add(vpa);
                                    midsArrayList.add(new Mids(dashboardQrList.getMid()));
                                }
                            }
                            loadMoreData(pageNo, dateString, dateString, "ALL",mid);
                        }
                    }else if (status.equals("103") || status.equals("401")){
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SettlementAdminReportActivity.this);
                        alertDialogBuilder.setMessage(R.string.session_timeout_please_login_again);
                        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.show();
                    }
                }
                    // This runs for every non-null and null body alike, although this method never
                    // showed the dialog itself.
                    progressDialog.dismiss();
            }
            @Override
            public void onFailure(Call<MerchantProfileResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("result negetive=>" + t.getMessage());
                t.printStackTrace();
            }
        });
    }


    /**
     * Loads one page of the settlement summary and replaces the on-screen list. The signature
     * covers password, fromDate, page, searchData, selectData and toDate in that order, while vpa
     * and mid go only in the body. With status 200 and rows, a new list and adapter are shown.
     * With no rows, a null list or another status, an adapter over the current, usually
     * just-cleared, list is shown, so the screen goes empty.
     */
    private void loadMoreData(int page, String fromDate, String toDate, String vpa,String mid) {
        progressDialog.show();
        String signaturefromString = Common.signatureGeneration(password, fromDate, String.valueOf(page), searchData, selectData, toDate);
        Mids mids = new Mids();
        mids.setMid(midProfile);
        MerchantTransactionPost2 merchantTransactionPost = new MerchantTransactionPost2(fromDate, selectData, signaturefromString, toDate, searchData,type,page,midsArrayList,mid,vpa);
        Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class)
                .summary2(merchantTransactionPost).enqueue(new Callback<SummaryResponse>() {
            @Override
            public void onResponse(Call<SummaryResponse> call, Response<SummaryResponse> response) {
                if (response.body() != null) {
                    String status = response.body().getStatus();
                    String message = response.body().getMessage();
                    if (status.equals("200")) {
                        if (response.body().getSettlementSummaryList() != null) {
                            if (!response.body().getSettlementSummaryList().isEmpty()) {
                                // A new list is used so the adapter does not share the one callers
                                // cleared.
                                transactions =new ArrayList<>();
                                transactions.addAll(response.body().getSettlementSummaryList());
                                adapter = new SummaryTransactionsAdapter(SettlementAdminReportActivity.this, transactions);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                progressDialog.dismiss();
                            } else {
                                adapter = new SummaryTransactionsAdapter(SettlementAdminReportActivity.this, transactions);
                                recyclerView.setAdapter(adapter);
                                progressDialog.dismiss();
                            }
                        } else {
                            adapter = new SummaryTransactionsAdapter(SettlementAdminReportActivity.this, transactions);
                            recyclerView.setAdapter(adapter);
                            progressDialog.dismiss();
                        }
                    } else if (status.equals("103") || status.equals("401")) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SettlementAdminReportActivity.this);
                        alertDialogBuilder.setMessage(R.string.session_timeout_please_login_again);
                        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.show();
                    } else {
                        adapter = new SummaryTransactionsAdapter(SettlementAdminReportActivity.this, transactions);
                        recyclerView.setAdapter(adapter);
                        progressDialog.dismiss();
                    }
                }else {
                    progressDialog.dismiss();
                }
            }

            // Network or parse failures only close the dialog; the previous list stays on screen.
            @Override
            public void onFailure(Call<SummaryResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();
            }
        });
    }

    /**
     * Opens a date picker on today's date that cannot go past now. A picked date becomes the from
     * date and reloads at once, using the current to date and VPA filter.
     */
    public void from_date() {
      final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(SettlementAdminReportActivity.this, R.style.MyDialogTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so month 0, day 5 gives "01/05/" plus the
                        // year, which matches the MM/dd/yyyy format used elsewhere.
                        String date = String.format("%02d/%02d/%d", (monthOfYear + 1), dayOfMonth, year);
                        fromdate_transction.setText(date);
                        progressDialog.show();
                        transactions.clear();
                        transactions = new ArrayList<>();
                        loadMoreData(pageNo,fromdate_transction.getText().toString(), todat_transaction.getText().toString() , item,mid);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Same as from_date but sets the to date; neither picker checks that the from date comes
     * before the to date.
     */
    public void to_date() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(SettlementAdminReportActivity.this, R.style.MyDialogTheme,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String date = String.format("%02d/%02d/%d", (monthOfYear + 1), dayOfMonth, year);
                        todat_transaction.setText(date);
                        progressDialog.show();
                        transactions.clear();
                        transactions = new ArrayList<>();
                        loadMoreData(pageNo,fromdate_transction.getText().toString(), todat_transaction.getText().toString() , item,mid);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Asks the server to build a settlement details report for the dates on screen and the given
     * VPA, then downloads it. The date range is sent as "from-to", for example
     * "MM/dd/yyyy-MM/dd/yyyy". The signature covers password, that range and mid. Only a status of
     * 200 leads to a download; a null response or body shows a toast.
     */
    private void pdf(String vpa) {
        String fromDate = fromdate_transction.getText().toString();
        String toDate = todat_transaction.getText().toString();
        if (selectData == null) {
            selectData = "";
        }
        String data = fromDate + "-" + toDate;
        String signatureGene = Common.signatureGeneration(password, data, mid);
        TranGenerateRequest request = new TranGenerateRequest();
        request.setMid(mid);
        request.setMobileNo("");
        request.setDaterange(data);
        request.setVpa(vpa);
        request.setUserType("merchant");
        request.setReportType("settlementDetails");
        request.setSignature(signatureGene);
        AllApiCall.pdff(SettlementAdminReportActivity.this, request).enqueue(new Callback<TranGenerateResponse>() {
            @Override
            public void onResponse(Call<TranGenerateResponse> call, Response<TranGenerateResponse> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getStatus().equals("200")) {
                        // The returned file path is appended directly to Common.xlsPath, so it
                        // must form a full URL by plain concatenation.
                        path_url = Common.xlsPath + response.body().getFilePath();
                        downloadPdf(path_url);
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(SettlementAdminReportActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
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
     * Queues the file with DownloadManager into the public Downloads folder, with a notification
     * on completion. The saved name is the text after the last slash, so ".../reports/abc.xlsx" is
     * saved as "abc.xlsx". The toast is shown when the request is queued, before the download has
     * finished.
     */
    void downloadPdf(String s) {
        System.out.println("download File " + s);
        Uri uri = Uri.parse(s);
        String filename = s.substring(s.lastIndexOf('/') + 1);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The MIME type may come back null when the extension is unknown, and it is passed to the
        // request as is.
        String mimeString = getMimeType(uri.toString());
        request.setMimeType(mimeString);
        request.setDescription("Downloading attachment..");
        Toast.makeText(this, "Report Downloaded Successfully", Toast.LENGTH_SHORT).show();
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename + "");
        DownloadManager manager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }

    /**
     * Derives a MIME type from the URL's file extension and returns null when no type is known or
     * a lookup throws. It also closes the progress dialog on both paths.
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
