/*
 * Shows a merchant's paged transactions for today, the last 7 days, the last 30 days or a picked
 * date range, with the total amount and count the server returns, and can fetch a report file for
 * the picked range. onCreate reads credentials from the "MyPref" preferences, fills the VPA
 * spinner through fetchMerchantProfile and loads page 1 of today's transactions. Each range card
 * sets one of four flags, drops the adapter, then calls addScrollListener and loadMoreData; the
 * scroll listener reads those flags to choose the dates for later pages. loadMoreData signs its
 * fields with Common.signatureGeneration and either builds a fresh adapter when adapter is null or
 * appends to the shared transactions list. The download button checks storage permission, asks the
 * server to generate a report, and hands the returned path to DownloadManager.
 */
package wellefen.com.merchant;

import android.Manifest;
import android.app.DatePickerDialog;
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
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import wellefen.com.merchant.Adapters.TransactionsReportAdapter;
import wellefen.com.merchant.Models.Dashboard.DashboardQrList;
import wellefen.com.merchant.Models.Dashboard.MerchantProfileRequest;
import wellefen.com.merchant.Models.Dashboard.MerchantProfileResponse;
import wellefen.com.merchant.Models.MerchantTransactionPost;
import wellefen.com.merchant.Models.MerchantTransactionResponse;
import wellefen.com.merchant.Models.TranGenerateRequest;
import wellefen.com.merchant.Models.TranGenerateResponse;
import wellefen.com.merchant.Models.TxnList;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.EndlessScrollListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionReportActivity extends AppCompatActivity {

    @BindView(R.id.transaction_view)
    RecyclerView recyclerView;
    /**
     * Null means the next successful non-empty page starts a new list and adapter; non-null means
     * that page is appended. Every range card and the show button set it to null before loading.
     */
    private TransactionsReportAdapter adapter;
    SimpleDateFormat simpleDateFormat;
    /**
     * Computed once in onCreate, all in MM/dd/yyyy: date1 is seven days back, dateM1 is thirty
     * days back, dateString is today.
     */
    private String date1, dateM1, dateString;
    /**
     * Backing list for the adapter; several handlers replace it with a new empty list, and
     * loadMoreData builds or appends to it.
     */
    private List<TxnList> transactions;
    /**
     * Spinner labels; index 0 holds the placeholder, so spinner position p matches
     * dashboardQrLists2.get(p - 1), the raw VPA ID kept in the second list.
     */
    private ArrayList<String> dashboardQrLists;
    private ArrayList<String> dashboardQrLists2;
    private EndlessScrollListener scrollListener;
    /**
     * False during onCreate's first loadMoreData, when fetchMerchantProfile has already shown the
     * dialog; set true afterwards so every later load shows it.
     */
    boolean showOrNot = false;
    String username,  mid, roleName;
    private SharedPreferences sharedpreferences;
    /**
     * searchData and selectData are sent with every list request and are part of its signature.
     */
    private String searchData = "Success";
    private String selectData = "status";
    private ProgressDialog progressDialog;
    /**
     * Only ever 1 in this code; later pages come from the scroll listener's page argument instead.
     */
    private int pageNo = 1;
    /**
     * Today's date, used as the first selection in both date pickers.
     */
    private int mYear, mMonth, mDay;

    @BindView(R.id.fromdate_transction)
    TextView fromdate_transction;

    @BindView(R.id.todat_transaction)
    TextView todat_transaction;

    @BindView(R.id.firstimage)
    ImageView firstimage;

    @BindView(R.id.secondimage)
    ImageView secondimage;

    @BindView(R.id.thirdimage)
    ImageView thirdimage;

    @BindView(R.id.fourthimage)
    ImageView fourthimage;

    @BindView(R.id.paay)
    TextView count;

    @BindView(R.id.amount)
    TextView amount;

    @BindView(R.id.cardView53)
    CardView customCard;

    @BindView(R.id.cardView51)
    CardView weekCard;

    @BindView(R.id.cardView47)
    CardView todayCard;

    @BindView(R.id.cardView52)
    CardView monthCard;

    @BindView(R.id.dateLin)
    LinearLayout dateLin;

    @BindView(R.id.toDateLin)
    LinearLayout toDateLin;

    @BindView(R.id.froomDateLin)
    LinearLayout froomDateLin;

    @BindView(R.id.download)
    FloatingActionButton download;
    private DatePickerDialog datePickerDialog;
    private Calendar calendar;
    /**
     * Set to "txnReport" in onCreate and sent with every list request.
     */
    private String type;
    /**
     * Set from the report response; downloadPdf reads this field for the URI and its parameter for
     * the file name, and pdf passes this field, so both match.
     */
    private String path_url;

    @BindView(R.id.showTrxBTN)
    Button showTrxBTN;
    /**
     * Raw VPA ID chosen in the spinner, or an empty string for the placeholder; sent only with the
     * picked-range loads.
     */
    private String item;
    @BindView(R.id.vpaSpinner)
    Spinner vpaSpin;

    /**
     * Each card tap sets exactly one flag; all start false, so before any tap onLoadMore takes the
     * picked-range branch, whose text fields onCreate filled with today's date.
     */
    private boolean isToday = false, isWeek = false, isMonth = false, isCustom = false;
    /**
     * Signing key for every request signature; merchant users read it from "signatureKey", others
     * from "password".
     */
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_report2);
        Log.e("File Running", ""+this.getClass());

        ButterKnife.bind(this);
        transactions = new ArrayList<>();
        dashboardQrLists = new ArrayList<>();
        dashboardQrLists2 = new ArrayList<>();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        // MODE_PRIVATE store holding the role, identifiers and signing key written elsewhere.
        sharedpreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");

        // The role picks both the key and the merchant ID source, so the two always come from the
        // same pair of entries.
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }


        // Passing the launch intent through onNewIntent means a notification extra is logged on
        // first start as well as on later intents.
        onNewIntent(getIntent());
        username = sharedpreferences.getString("username", "");

        // Same MM/dd/yyyy shape as the date pickers' "%02d/%02d/%d" output, so preset and picked
        // dates look alike when sent.
        simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        calendar = Calendar.getInstance();


        // The placeholder goes in before the profile entries arrive, which keeps the offset of one
        // between the two VPA lists.
        dashboardQrLists.add(GetePayApplication.getAppContext().getString(R.string.select_vpa));
        fetchMerchantProfile();

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, dashboardQrLists);
        vpaSpin.setAdapter(arrayAdapter);
        vpaSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 leaves s null; any other position takes the matching raw VPA ID, e.g.
                // position 2 gives dashboardQrLists2.get(1), the second kept profile entry.
                item = parent.getItemAtPosition(position).toString();
                String s = null;
                if (position > 0) {
                    s = dashboardQrLists2.get(position - 1);
                }
                if (item.equalsIgnoreCase("Select VPA")) {
                    item = "";
                } else {
                    item = s;
                }

                // Both branches zero the totals and replace the list with an empty one; nothing
                // reloads until showTrxBTN is pressed.
                if (!item.equals("Select VPA")) {
                    transactions.clear();
                    transactions = new ArrayList<>();
                    amount.setText("₹ 0.0");
                    count.setText("0");
                } else {
                    transactions.clear();
                    transactions = new ArrayList<>();
                    amount.setText("₹ 0.0");
                    count.setText("0");

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        type = "txnReport";

        // Today's date for the Today range and the default text of both date fields.
        Long tsLong = System.currentTimeMillis();
        dateString = new SimpleDateFormat("MM/dd/yyyy").format(tsLong);
        fromdate_transction.setText(dateString);
        todat_transaction.setText(dateString);
        calendar.setTime(new Date());
        // Adding a negative day count rolls back across month and year ends, so seven days before
        // the 3rd lands in the previous month.
        calendar.add(Calendar.DAY_OF_YEAR, -7);  //number of days to add
        Date date1dd = calendar.getTime();  // converting calendar to date
        date1 = simpleDateFormat.format(date1dd);

        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_YEAR, -30);  //number of days to add
        Date dateM1dd = calendar.getTime();  // converting calendar to date
        dateM1 = simpleDateFormat.format(dateM1dd);


        System.out.println("=============>" + date1);
        // firstimage marks Today as the selected range at start.
        firstimage.setVisibility(View.VISIBLE);
        transactions = new ArrayList<>();
        adapter = null;
        // Same dates as the Today card, with no VPA filter; addScrollListener afterwards attaches
        // paging to the new layout manager.
        loadMoreData(pageNo, dateString, dateString, "");
        addScrollListener();
        showOrNot = true;


        // Today range: sets the flags, hides the date row and download button, re-enables the
        // custom card, zeroes the totals and reloads page 1 for today to today.
        todayCard.setOnClickListener(v -> {
            adapter = null;
            isToday = true;
            isWeek = false;
            isMonth = false;
            isCustom = false;
            customCard.setEnabled(true);
            download.setVisibility(View.GONE);
            dateLin.setVisibility(View.GONE);
            firstimage.setVisibility(View.VISIBLE);
            secondimage.setVisibility(View.INVISIBLE);
            thirdimage.setVisibility(View.INVISIBLE);
            fourthimage.setVisibility(View.INVISIBLE);
            amount.setText("₹ 0.0");
            count.setText("0");
            transactions.clear();
            transactions = new ArrayList<>();
            addScrollListener();
            loadMoreData(pageNo, dateString, dateString, "");
        });

        // Last-seven-days range: same reset as Today, then loads page 1 from date1 to today.
        weekCard.setOnClickListener(v -> {
            adapter = null;
            isToday = false;
            isWeek = true;
            isMonth = false;
            isCustom = false;
            customCard.setEnabled(true);
            download.setVisibility(View.GONE);
            dateLin.setVisibility(View.GONE);
            firstimage.setVisibility(View.INVISIBLE);
            secondimage.setVisibility(View.VISIBLE);
            thirdimage.setVisibility(View.INVISIBLE);
            fourthimage.setVisibility(View.INVISIBLE);
            amount.setText("₹ 0.0");
            count.setText("0");
            transactions.clear();
            transactions = new ArrayList<>();
            addScrollListener();
            loadMoreData(pageNo, date1, dateString, "");
        });

        // Last-thirty-days range: same reset, then loads page 1 from dateM1 to today.
        monthCard.setOnClickListener(v -> {
            adapter = null;
            isToday = false;
            isWeek = false;
            isMonth = true;
            isCustom = false;
            customCard.setEnabled(true);
            download.setVisibility(View.GONE);
            dateLin.setVisibility(View.GONE);
            firstimage.setVisibility(View.INVISIBLE);
            secondimage.setVisibility(View.INVISIBLE);
            thirdimage.setVisibility(View.VISIBLE);
            fourthimage.setVisibility(View.INVISIBLE);
            amount.setText("₹ 0.0");
            count.setText("0");
            transactions.clear();
            transactions = new ArrayList<>();
            addScrollListener();

            loadMoreData(pageNo, dateM1, dateString, "");

        });

        // Picked range: shows the date row and download button and marks the fourth tab; it first
        // loads today only, not the picked fields, which are used by showTrxBTN and later pages.
        customCard.setOnClickListener(v -> {
            adapter = null;
            isToday = false;
            isWeek = false;
            isMonth = false;
            isCustom = true;
            download.setVisibility(View.VISIBLE);
            dateLin.setVisibility(View.VISIBLE);
            firstimage.setVisibility(View.INVISIBLE);
            secondimage.setVisibility(View.INVISIBLE);
            thirdimage.setVisibility(View.INVISIBLE);
            fourthimage.setVisibility(View.VISIBLE);

            amount.setText("₹ 0.0");
            count.setText("0");
            transactions.clear();
            transactions = new ArrayList<>();

            // Disabled so repeated taps don't reload; any other range card enables it again.
            customCard.setEnabled(false);
            addScrollListener();

            loadMoreData(pageNo, dateString, dateString, "");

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


        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Without permission, haveStoragePermission starts the permission request and
                    // returns false, so no report is fetched on this tap.
                    if (haveStoragePermission()) {
                        pdf();
                    }

            }
        });

        // Uses the picked dates and selected VPA; the adapter is cleared here, so each press
        // rebuilds the list from the first page.
        showTrxBTN.setOnClickListener(v -> {
            adapter = null;
            addScrollListener();
            loadMoreData(pageNo, fromdate_transction.getText().toString(), todat_transaction.getText().toString(), item);
        });


    }


    /**
     * Only logs the "NotificationMessage" extra when present; onCreate also calls it with the
     * launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.containsKey("NotificationMessage")) {
                Log.e("TAG", "onNewIntent: ------------->"+extras.getString("NotificationMessage"));
            }
        }
    }


    /**
     * Returns true when writing to external storage is allowed; below API 23 permissions are
     * granted at install, so it returns true without checking. Request code 1 is used when asking.
     */
    public boolean haveStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.e("Permission error","You have permission");
                return true;
            } else {

                Log.e("Permission error","You have asked for permission");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {

            Log.e("Permission error","You already have the permission");
            return true;
        }
    }


    /**
     * Loads the merchant's VPA entries into both spinner lists. The signature covers mid and
     * username in that order; status 200 appends entries, 103 or 401 shows the session-timeout
     * dialog.
     */
    private void fetchMerchantProfile() {
        progressDialog.show();
        Call<MerchantProfileResponse> call;
        API_Interface apii = Common.getRetrofitClient(this).create(API_Interface.class);
        String hash = Common.signatureGeneration(password, new String[]{mid, username});
        call = apii.getStringScalar(new MerchantProfileRequest(username, mid, hash));
        call.enqueue(new Callback<MerchantProfileResponse>() {


            @Override
            public void onResponse(Call<MerchantProfileResponse> call, Response<MerchantProfileResponse> response) {
                // The progress dialog shown above is dismissed before the body is examined.
                progressDialog.dismiss();
                MerchantProfileResponse merchantProfileResponse = response.body();
                if (merchantProfileResponse == null) {
                    return;
                }
                // body() was already checked for null above, so reading it again here is fine.
                String status = response.body().getStatus();
                if (status.equals("200")) {
                    if (merchantProfileResponse.getQrList() != null && !merchantProfileResponse.getQrList().isEmpty()) {
                        List<DashboardQrList> qrList = merchantProfileResponse.getQrList();


                        for (DashboardQrList dashboardQrList : qrList) {
                            // Entries whose display form from excludeIcici is null or empty are
                            // skipped in both lists, so label and ID indexes stay in step.
                            String s = Common.excludeIcici(dashboardQrList.getVpaId());
                            if (s == null || s.isEmpty()) {
                                continue;
                            }
                            if (dashboardQrList.getTitle() != null && !dashboardQrList.getTitle().isEmpty()) {
                                // The label shows title, a line break and the display form, while
                                // the second list keeps the unaltered getVpaId for requests.
                                dashboardQrLists.add(dashboardQrList.getTitle() + "\n(" + s + ")");
                                dashboardQrLists2.add(dashboardQrList.getVpaId());
                            } else {
                                dashboardQrLists.add(s);
                                dashboardQrLists2.add(dashboardQrList.getVpaId());
                            }

                        }
                    }
                } else if(status.equals("103") || status.equals("401")){
                    progressDialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(TransactionReportActivity.this);
                    builder.setMessage(R.string.session_timeout_please_login_again);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {

                            // The dialog can't be cancelled, so pressing Ok and logging out is the
                            // only way past it.
                            Common.logout(GetePayApplication.getAppContext());

                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<MerchantProfileResponse> call, Throwable t) {
                progressDialog.dismiss();
                // A network failure only dismisses the dialog and logs; the spinner keeps just its
                // placeholder.
                System.out.println("result negetive=>" + t.getMessage());
                t.printStackTrace();
            }
        });
    }


    /**
     * Each call replaces the earlier listener on the RecyclerView, so the page count starts again.
     */
    private void addScrollListener() {
        // A fresh LinearLayoutManager is set each time because the new EndlessScrollListener is
        // built around it.
        LinearLayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new EndlessScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The flags choose the dates for each further page; the final branch covers the
                // picked range and the state before any card tap.
                if (isToday) {
                    loadMoreData(page, dateString, dateString, "");

                } else if (isWeek) {
                    loadMoreData(page, date1, dateString, "");

                } else if (isMonth) {
                    loadMoreData(page, dateM1, dateString, "");

                } else {
                    loadMoreData(page, fromdate_transction.getText().toString(), todat_transaction.getText().toString(), item);

                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }


    /**
     * dateString and dateString1 here are the from and to dates of the request and hide the fields
     * of the same names; item is the VPA filter, empty for the preset ranges.
     */
    private void loadMoreData(int pageNo, String dateString, String dateString1, String item) {
        Call<MerchantTransactionResponse> call;
        if (showOrNot) {
            progressDialog.show();
        }
        // Signs from-date, mid, page, searchData, selectData and to-date in that order; type and
        // item are sent but not signed.
        String hash = Common.signatureGeneration(password, new String[]{dateString, mid, String.valueOf(pageNo), searchData, selectData, dateString1});

        API_Interface apii = Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class);

        call = apii.getStringScalar(new MerchantTransactionPost(dateString, selectData, hash, dateString1, mid, searchData, type, pageNo, item, ""));
        call.enqueue(new Callback<MerchantTransactionResponse>() {


            @Override
            public void onResponse(Call<MerchantTransactionResponse> call, Response<MerchantTransactionResponse> response) {
                if (response.body() != null) {
                    progressDialog.dismiss();
                    String status = response.body().getStatus();
                    String message = response.body().getMessage();

                    if (status.equals("200")) {
                        // "##.##" rounds to at most two decimals and drops trailing zeros, so a
                        // total of 1250.50 shows "₹ 1250.5" and 100.0 shows "₹ 100".
                        Double txn_Amt = Double.valueOf(response.body().getTotalAmt());
                        DecimalFormat df = new DecimalFormat("##.##");
                        String txn_Amount = df.format(txn_Amt);

                        // Totals are set from every 200 response, so each page overwrites them
                        // with the server's figures for the whole range.
                        amount.setText("₹ " + txn_Amount);
                        count.setText(response.body().getTxnCount());

                        if (response.body().getTxnList() != null) {
                            if (!response.body().getTxnList().isEmpty()) {


                                // Example: if a page holds ten entries, page 1 after a card tap
                                // builds a new adapter with ten rows, and page 2 appends ten more
                                // for twenty.
                                if (adapter == null) {

                                    transactions = new ArrayList<>();
                                    transactions.addAll(response.body().getTxnList());

                                    adapter = new TransactionsReportAdapter(TransactionReportActivity.this, transactions);
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    progressDialog.dismiss();

                                } else {
                                    transactions.addAll(response.body().getTxnList());
                                    // The adapter is handed the same list it already shows, now
                                    // longer, before the redraw.
                                    adapter.setProductList(transactions);
                                    adapter.notifyDataSetChanged();

                                    progressDialog.dismiss();

                                }
                            } else {
                                // An empty or missing page leaves the list and adapter unchanged;
                                // only the dialog is closed.
                                progressDialog.dismiss();
                            }

                        } else {
                            progressDialog.dismiss();
                        }


                    } else if(status.equals("103") || status.equals("401")){
                        progressDialog.dismiss();

                        AlertDialog.Builder builder = new AlertDialog.Builder(TransactionReportActivity.this);
                        builder.setMessage(R.string.session_timeout_please_login_again);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {

                                Common.logout(GetePayApplication.getAppContext());

                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    } else if (status.equals("619")) {
                        progressDialog.dismiss();
                        Toast.makeText(TransactionReportActivity.this, message, Toast.LENGTH_LONG).show();

                    } else if (status.equals("205")) {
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
                // A failed call only closes the dialog; the list and totals stay as they were.
                progressDialog.dismiss();
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();
            }
        });
    }


    /**
     * Opens a picker starting on today, with later dates blocked, and writes the choice into the
     * from field.
     */
    public void from_date() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(TransactionReportActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // DatePicker months start at 0, so month + 1 is written: the 5th day of the third
                // month becomes "03/05/" plus the year.
                String dateStr = String.format("%02d/%02d/%d", month + 1, dayOfMonth, year);
                fromdate_transction.setText(dateStr);
                if (item.equals("Select VPA")) {
                    item = "";
                }
                // The totals and list are reset, but the new range is only loaded when showTrxBTN
                // is pressed.
                pageNo = 1;

                transactions.clear();
                transactions = new ArrayList<>();
                amount.setText("₹ 0.0");
                count.setText("0");

            }
        }, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }


    /**
     * Same as from_date, but writes the chosen date into the to field.
     */
    public void to_date() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(TransactionReportActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                String dateStr = String.format("%02d/%02d/%d", month + 1, dayOfMonth, year);
                todat_transaction.setText(dateStr);

                if (item.equals("Select VPA")) {
                    item = "";
                }
                pageNo = 1;
                transactions.clear();
                transactions = new ArrayList<>();
                amount.setText("₹ 0.0");
                count.setText("0");


            }
        }, mYear, mMonth, mDay);

        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }


    /**
     * Requests a report for the picked from and to fields. The range is sent as "from-to", e.g.
     * two MM/dd/yyyy dates joined by a hyphen, and signed together with mid.
     */
    private void pdf() {
        String fromDate = fromdate_transction.getText().toString();
        String toDate = todat_transaction.getText().toString();

        if (selectData == null) {
            selectData = "";
        }
        String dateRange = (fromDate+"-"+toDate);
        String hash = Common.signatureGeneration(password, new String[]{dateRange, mid});

        TranGenerateRequest tranGenerateRequest = new TranGenerateRequest();
        tranGenerateRequest.setMid(mid);
        tranGenerateRequest.setMobileNo("");
        tranGenerateRequest.setDaterange((fromDate+"-"+toDate));
        tranGenerateRequest.setUserType("merchant");
        tranGenerateRequest.setReportType("transactionReport");
        tranGenerateRequest.setSignature(hash);

        AllApiCall.pdff(TransactionReportActivity.this, tranGenerateRequest).enqueue(new Callback<TranGenerateResponse>() {
            @Override
            public void onResponse(Call<TranGenerateResponse> call, Response<TranGenerateResponse> response) {
                if (response != null && response.body() != null) {
                    String status = response.body().getStatus();
                    if (status.equals("200")) {
                        // The server's file path is joined to Common.xlsPath to form the download
                        // URL; other statuses close the dialog with no message.
                        path_url = Common.xlsPath + response.body().getFilePath();
                        downloadPdf(path_url);
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    // A missing response or body shows a short error toast.
                    Toast.makeText(TransactionReportActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();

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
     * Queues a download of the report URL into the public Downloads folder, named after the text
     * following the last '/', with a notification on completion.
     */
    void downloadPdf(String path_url) {
        String filename2 = null;

        DownloadManager downloadmanager = (DownloadManager) this.getSystemService(DOWNLOAD_SERVICE);
        System.out.println("download File " + this.path_url);
        Uri uri = Uri.parse(this.path_url);

        filename2 = path_url.substring(path_url.lastIndexOf('/') + 1);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setMimeType(getMimeType(uri.toString()));
        request.setDescription("Downloading attachment..");
        // The toast appears when the request is queued, before the file has arrived.
        Toast.makeText(TransactionReportActivity.this, "Report Downloaded Successfully", Toast.LENGTH_SHORT).show();
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename2);
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }

    /**
     * Finds the MIME type from the URL's extension using MimeTypeMap; an unknown or absent
     * extension gives null. It also closes the progress dialog.
     */
    private String getMimeType(String url) {
        String mineType = null;
        try {
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            if (extension != null) {
                progressDialog.dismiss();

                mineType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
        return mineType;
    }

}
