/*
 * Shows a merchant's transactions for a chosen date range and payment address, with running
 * totals, paged loading as the list scrolls, and a downloadable report for custom ranges. onCreate
 * reads stored credentials, requests the merchant profile to fill the address spinner, loads
 * today's first page, and wires up the range cards, date pickers and buttons. Each request is
 * signed by Common.signatureGeneration over selected request fields and the stored password, then
 * sent through Retrofit asynchronously. The range flags, the selected item, the date strings, the
 * adapter and the transactions list are shared by every handler and callback. A null adapter means
 * the next non-empty page replaces the shown rows, while a non-null adapter means the page is
 * appended.
 */
package wellefen.com.merchant;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.annotation.NonNull;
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

public class TransactionAdminReportActivity extends AppCompatActivity {
    @BindView(R.id.amount)
    TextView amount;
    /**
     * Holds the transaction count text from the server response, not a payment action.
     */
    @BindView(R.id.paay)
    TextView count;
    /**
     * Visible only while the custom range card is active; tapping it requests a generated report
     * file for the chosen dates.
     */
    @BindView(R.id.download)
    FloatingActionButton download;
    @BindView(R.id.todat_transaction)
    TextView todat_transaction;
    @BindView(R.id.fromdate_transction)
    TextView fromdate_transction;
    @BindView(R.id.transaction_view)
    RecyclerView recyclerView;
    @BindView(R.id.dateLin)
    LinearLayout dateLin;
    @BindView(R.id.showTrxBTN)
    Button showTrxBTN;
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
    /**
     * The four range cards set the isToday, isWeek, isMonth and isCustom flags and show the
     * matching marker image from firstimage to fourthimage.
     */
    @BindView(R.id.cardView47)
    CardView todayCard;
    @BindView(R.id.cardView51)
    CardView weekCard;
    @BindView(R.id.cardView52)
    CardView monthCard;
    @BindView(R.id.cardView53)
    CardView customCard;
    /**
     * Its first entry is "ALL"; further entries are appended from the merchant profile response.
     */
    @BindView(R.id.vpaSpinner)
    Spinner vpaSpin;
    /**
     * Both are read from the "MyPref" preferences in onCreate; mid goes into every transaction
     * request and its signature.
     */
    String mid, username;
    SimpleDateFormat simpleDateFormat;
    private Calendar calendar;
    /**
     * Backing list of the spinner adapter; entries take the form "title\n(vpa)" or a bare vpa,
     * after the leading "ALL".
     */
    private ArrayList<String> dashboardQrLists;
    private TransactionsReportAdapter adapter;
    /**
     * Rows given to the adapter. Reset handlers replace this reference with a new list, so code
     * still holding the old list will not see later rows.
     */
    private List<TxnList> transactions;
    private int mYear, mMonth, mDay;
    /**
     * item holds the current spinner selection after its parentheses are stripped, and stays null
     * until the spinner reports its first selection; password is the signing key for every
     * request.
     */
    private String type, item, password;
    /**
     * Sent unchanged with every transaction request and included in its signature.
     */
    private String searchData = "Success";
    private String selectData = "status";
    /**
     * dateString is today, date1 is seven days back and dateM1 is thirty days back, all in
     * MM/dd/yyyy and computed once in onCreate, so they stay fixed while the screen remains open.
     */
    private String dateString, date1, dateM1, path_url;
    /**
     * Stays 1 within this class; later pages use the page number EndlessScrollListener passes to
     * onLoadMore.
     */
    private int pageNo = 1;
    private SharedPreferences sharedpreferences;
    private ProgressDialog progressDialog;
    private DatePickerDialog datePickerDialog;
    private EndlessScrollListener scrollListener;
    /**
     * A card tap leaves exactly one flag true. All four start false, so until a card is tapped,
     * onLoadMore takes the custom branch and reads the date fields.
     */
    private boolean isToday = false, isWeek = false, isMonth = false, isCustom = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_report2);
        Log.e("File Running", "" + getClass());
        // Binding has to come before any @BindView field is touched below.
        ButterKnife.bind(TransactionAdminReportActivity.this);
        transactions = new ArrayList<>();
        dashboardQrLists = new ArrayList<>();
        // Non-cancelable dialog; each fetch calls show again, and the transaction callbacks
        // dismiss it when their request ends.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        sharedpreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The default passed is the field's current value, null at this point, so a missing entry
        // leaves password null.
        password = sharedpreferences.getString("password", password);
        mid = sharedpreferences.getString("mid", "");
        username = sharedpreferences.getString("username", "");
        // Added first so "ALL" sits at position 0, the spinner's initial selection.
        dashboardQrLists.add("ALL");

        // Runs asynchronously; its callback appends to dashboardQrLists, the same list the spinner
        // adapter below wraps.
        fetchMerchantProfile();
        // MM/dd/yyyy is the format used for dates in the fields and in every request.
        simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        calendar = Calendar.getInstance();

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, dashboardQrLists);
        vpaSpin.setAdapter(arrayAdapter);
        vpaSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Kept so a real change can be told apart from the spinner's first selection
                // callback, when item is still null.
                String previous = item;
                item = parent.getItemAtPosition(position).toString();
                try {
                    // Cuts out the vpa between the parentheses, so "Shop\n(a@b)" becomes "a@b".
                    // "ALL" or a bare vpa has no parentheses, so substring(0, -1) throws and the
                    // empty catch keeps the full text.
                    item = item.substring(item.indexOf("(") + 1, item.lastIndexOf(")"));
                } catch (Exception e) {
                }
                // Both branches reset the list and totals the same way.
                if (!item.equals("ALL")) {
                    transactions.clear();
                    transactions = new ArrayList<>();
                    amount.setText("₹ " + 0.0);
                    count.setText(0 + "");
                } else {
                    transactions.clear();
                    transactions = new ArrayList<>();
                    amount.setText("₹ " + 0.0);
                    count.setText(0 + "");
                }
                // Reloads only when the selection really changed. The first callback after
                // setAdapter has previous null, so it does not repeat the load started in
                // onCreate.
                if (previous != null && !previous.equals(item)) {
                    adapter = null;
                    addScrollListener();
                    // Requests page 1 through the listener's handler, which chooses dates from the
                    // range flags; only its custom branch passes the selected vpa, and the preset
                    // ranges still request "ALL".
                    scrollListener.onLoadMore(1, 0, recyclerView);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Report type sent in every transaction request.
        type = "txnReport";
        long date = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        dateString = sdf.format(date);
        fromdate_transction.setText(dateString);
        todat_transaction.setText(dateString);

        calendar.setTime(new Date());
        // calendar is reset to now before each offset, so the thirty-day offset below is not
        // stacked on the seven-day one.
        calendar.add(Calendar.DATE, -7);
        Date currentDatePlusOne = calendar.getTime();
        date1 = simpleDateFormat.format(currentDatePlusOne);

        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, -30);

        Date currentDatePlus = calendar.getTime();
        dateM1 = simpleDateFormat.format(currentDatePlus);

        // Today is the default range, so its marker is shown. isToday stays false, though, so
        // scroll loads before any card tap go through the custom branch, which reads the date
        // fields set to today above.
        firstimage.setVisibility(View.VISIBLE);
        transactions = new ArrayList<>();
        adapter = null;
        // The first page is requested before the scroll listener exists, so this call does not
        // depend on it.
        loadMoreData(pageNo, dateString, dateString, "ALL");
        addScrollListener();

        // Choosing a preset range nulls the adapter so the first response builds a new one, and
        // zeroes the totals until that response arrives.
        todayCard.setOnClickListener(v -> {
            adapter = null;
            isToday = true;
            isWeek = false;
            isMonth = false;
            isCustom = false;
            // The date row and the download button are hidden because the report is offered only
            // for a custom range.
            download.setVisibility(View.GONE);
            dateLin.setVisibility(View.GONE);
            firstimage.setVisibility(View.VISIBLE);
            secondimage.setVisibility(View.INVISIBLE);
            thirdimage.setVisibility(View.INVISIBLE);
            fourthimage.setVisibility(View.INVISIBLE);
            amount.setText("₹ " + 0.0);
            count.setText(0 + "");
            transactions.clear();
            transactions = new ArrayList<>();
            // The layout manager and listener are recreated so the endless-scroll counters start
            // again for the new range. The earlier listener is removed from the RecyclerView.
            addScrollListener();
            loadMoreData(pageNo, dateString, dateString, "ALL");
        });
        weekCard.setOnClickListener(v -> {
            adapter = null;
            isToday = false;
            isWeek = true;
            isMonth = false;
            isCustom = false;
            download.setVisibility(View.GONE);
            dateLin.setVisibility(View.GONE);
            firstimage.setVisibility(View.INVISIBLE);
            secondimage.setVisibility(View.VISIBLE);
            thirdimage.setVisibility(View.INVISIBLE);
            fourthimage.setVisibility(View.INVISIBLE);
            amount.setText("₹ " + 0.0);
            count.setText(0 + "");
            transactions.clear();
            transactions = new ArrayList<>();
            addScrollListener();
            loadMoreData(pageNo, date1, dateString, "ALL");
        });
        monthCard.setOnClickListener(v -> {
            adapter = null;
            isToday = false;
            isWeek = false;
            isMonth = true;
            isCustom = false;
            download.setVisibility(View.GONE);
            dateLin.setVisibility(View.GONE);
            firstimage.setVisibility(View.INVISIBLE);
            secondimage.setVisibility(View.INVISIBLE);
            thirdimage.setVisibility(View.VISIBLE);
            fourthimage.setVisibility(View.INVISIBLE);
            amount.setText("₹ " + 0.0);
            count.setText(0 + "");
            transactions.clear();
            transactions = new ArrayList<>();
            addScrollListener();
            loadMoreData(pageNo, dateM1, dateString, "ALL");
        });
        // Only reveals the date row and download button and zeroes the totals. Nothing loads until
        // a date is picked or showTrxBTN is tapped, so the earlier rows stay in the RecyclerView
        // until then.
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
            amount.setText("₹ " + 0.0);
            count.setText(0 + "");
            transactions.clear();
            transactions = new ArrayList<>();
        });
        froomDateLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                from_date();
            }
        });
        toDateLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                to_date();
            }
        });

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If permission is missing it is requested and this tap does nothing; the user has
                // to tap again after granting.
                if (haveStoragePermission()) {
                    // item is the stripped vpa or "ALL", and is sent as the report's vpa.
                    pdf(item);
                }
            }
        });

        showTrxBTN.setOnClickListener(v -> {
            // The adapter is reset, so the rows fetched here replace whatever the list already
            // shows.
            adapter = null;
            addScrollListener();
            // Calls loadMoreData whatever item holds, whereas scrolling and the date pickers
            // choose loadMoreData2 when a specific vpa is selected.
            loadMoreData(pageNo, fromdate_transction.getText().toString(), todat_transaction.getText().toString(), item);
        });
    }

    /**
     * Below API 23, storage permission is granted at install, so true is returned without a check.
     */
    public boolean haveStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.e("Permission error", "You have permission");
                return true;
            } else {
                Log.e("Permission error", "You have asked for permission");
                // Request code 1; the outcome arrives asynchronously, which is why false is
                // returned here.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //you dont need to worry about these stuff below api level 23
            Log.e("Permission error", "You already have the permission");
            return true;
        }
    }

    /**
     * Fetches the merchant profile to add each payment address to the spinner. The signature
     * covers mid and then username.
     */
    private void fetchMerchantProfile() {
        progressDialog.show();
        API_Interface apiInterface = Common.getRetrofitClient(TransactionAdminReportActivity.this).create(API_Interface.class);
        String[] hashSequence = {mid, username};
        String hash = Common.signatureGeneration(password, hashSequence);
        apiInterface.getStringScalar(new MerchantProfileRequest(username, mid,hash)).enqueue(new Callback<MerchantProfileResponse>() {
            @Override
            public void onResponse(@NonNull Call<MerchantProfileResponse> call, @NonNull Response<MerchantProfileResponse> response) {
                MerchantProfileResponse singleResponse = response.body();
                if (singleResponse != null) {
                    String status = response.body().getStatus();
                    // Status arrives as a string: "200" is success, and "103" or "401" is handled
                    // as an expired session.
                    if (status.equals("200")) {
                        if (singleResponse.getQrList() != null && !singleResponse.getQrList().isEmpty()) {
                            for (DashboardQrList list : singleResponse.getQrList()) {
                                String vpaId = list.getVpaId();
                                // Entries without a vpa are skipped. Titled entries get the
                                // "title\n(vpa)" form that onItemSelected relies on to cut out the
                                // vpa.
                                if (vpaId != null && !vpaId.isEmpty()) {
                                    if (list.getTitle() != null && !list.getTitle().isEmpty()) {
                                        String title = list.getTitle();
                                        dashboardQrLists.add(title + "\n(" + vpaId + ")");
                                    } else {
                                        dashboardQrLists.add(vpaId);
                                    }
                                }
                            }
                        }
                    } else if (status.equals("103") || status.equals("401")) {
                        // Non-cancelable, so the only way out is OK, which logs the user out.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TransactionAdminReportActivity.this);
                        alertDialogBuilder.setMessage(R.string.session_timeout_please_login_again);
                        alertDialogBuilder.setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface arg0, int arg1) {
                                        Common.logout(GetePayApplication.getAppContext());
                                    }
                                });
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<MerchantProfileResponse> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                System.out.println("result negetive=>" + t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /**
     * Replaces the layout manager and the EndlessScrollListener on every call.
     * onLoadMore re-derives the range from the tab flags, and when in custom mode it reads the
     * date fields as they are at scroll time.
     */
    private void addScrollListener() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Removing the old listener first keeps two listeners from both calling onLoadMore for one
        // scroll.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Preset ranges use the dates computed in onCreate and always request "ALL".
                if (isToday) {
                    loadMoreData(page, dateString, dateString, "ALL");
                } else if (isWeek) {
                    loadMoreData(page, date1, dateString, "ALL");
                } else if (isMonth) {
                    loadMoreData(page, dateM1, dateString, "ALL");
                } else {
                    // In custom mode, "ALL" goes to loadMoreData and any other value to
                    // loadMoreData2; a null item, before the spinner has reported, also takes the
                    // loadMoreData2 path with a null vpa.
                    if (item != null && item.equals("ALL")) {
                        loadMoreData(page, fromdate_transction.getText().toString(), todat_transaction.getText().toString(), item);
                    } else {
                        loadMoreData2(page, fromdate_transction.getText().toString(), todat_transaction.getText().toString(), item);
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Fetches one page of transactions for the given range. vpa is sent only as the last request
     * argument, and the argument before it is empty.
     */
    private void loadMoreData(int pageNo, String fromDate, String toDate, String vpa) {
        progressDialog.show();
        // The order of this array fixes the signature; vpa is not part of it, so changing the vpa
        // alone leaves the hash the same.
        String[] hashSequence = {fromDate, mid, String.valueOf(pageNo), searchData, selectData, toDate};
        String hash = Common.signatureGeneration(password, hashSequence);
        API_Interface apiInterface = Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class);
        apiInterface.getStringScalar(new MerchantTransactionPost(fromDate, selectData, hash, toDate, mid, searchData, type, pageNo, "", vpa)).enqueue(new Callback<MerchantTransactionResponse>() {
            @Override
            public void onResponse(@NonNull Call<MerchantTransactionResponse> call, @NonNull Response<MerchantTransactionResponse> response) {
                MerchantTransactionResponse transactionResponse = response.body();
                if (transactionResponse != null) {
                    String status = response.body().getStatus();
                    String message = response.body().getMessage();
                    if (status.equals("200")) {
                        // The server's total for the whole range, shown with at most two decimals:
                        // 1234.567 becomes "₹ 1234.57" and 10.0 becomes "₹ 10".
                        Double myDouble = Double.valueOf(response.body().getTotalAmt());
                        DecimalFormat decim = new DecimalFormat("##.##");
                        amount.setText("₹ " + decim.format(myDouble));
                        // Shown exactly as the server sends it, with no parsing.
                        String txnCount = response.body().getTxnCount();
                        count.setText(txnCount);
                        if (response.body().getTxnList() != null) {
                            if (!response.body().getTxnList().isEmpty()) {
                                // A null adapter marks a fresh range: a new list and adapter
                                // replace the old rows. Otherwise the page is appended and the
                                // list is handed to the adapter again.
                                if (adapter == null) {
                                    transactions = new ArrayList<>();
                                    transactions.addAll(response.body().getTxnList());
                                    adapter = new TransactionsReportAdapter(TransactionAdminReportActivity.this, transactions);
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    progressDialog.dismiss();
                                } else {
                                    transactions.addAll(response.body().getTxnList());
                                    adapter.setProductList(transactions);
                                    adapter.notifyDataSetChanged();
                                    progressDialog.dismiss();
                                }
                            } else {
                                // An empty page changes no rows, though the totals above are
                                // already updated, so scrolling past the last page adds nothing.
                                progressDialog.dismiss();
                            }
                        } else {
                            progressDialog.dismiss();
                        }
                    } else if (status.equals("103") || status.equals("401")) {
                        // The progress dialog is not dismissed in this branch, so it stays behind
                        // the session-timeout dialog until logout.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TransactionAdminReportActivity.this);
                        alertDialogBuilder.setMessage(R.string.session_timeout_please_login_again);
                        alertDialogBuilder.setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        Common.logout(GetePayApplication.getAppContext());
                                    }
                                });
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.show();
                    } else {
                        // Any other status dismisses the dialog; the message read above is not
                        // shown.
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<MerchantTransactionResponse> call, @NonNull Throwable t) {
                // On a network or parsing failure, the list and totals stay as they were.
                progressDialog.dismiss();
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();
            }
        });
    }

    /**
     * Same flow as loadMoreData, except the vpa is also sent in the argument that loadMoreData
     * leaves empty; it is used when a specific vpa is selected.
     */
    private void loadMoreData2(int pageNo, String fromDate, String toDate, String vpa) {
        progressDialog.show();

        String[] hashSequence = {fromDate, mid, String.valueOf(pageNo), searchData, selectData, toDate};
        String hash = Common.signatureGeneration(password, hashSequence);
        API_Interface apiInterface = Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class);
        apiInterface.getStringScalar(new MerchantTransactionPost(fromDate, selectData, hash, toDate, mid, searchData, type, pageNo, vpa, vpa)).enqueue(new Callback<MerchantTransactionResponse>() {
            @Override
            public void onResponse(@NonNull Call<MerchantTransactionResponse> call, @NonNull Response<MerchantTransactionResponse> response) {
                MerchantTransactionResponse transactionResponse = response.body();
                if (transactionResponse != null) {
                    String status = response.body().getStatus();
                    String message = response.body().getMessage();
                    if (status.equals("200")) {
                        Double myDouble = Double.valueOf(response.body().getTotalAmt());
                        DecimalFormat decim = new DecimalFormat("##.##");
                        amount.setText("₹ " + decim.format(myDouble));
                        String txnCount = response.body().getTxnCount();
                        count.setText(txnCount);
                        if (response.body().getTxnList() != null) {
                            if (!response.body().getTxnList().isEmpty()) {
                                if (adapter == null) {
                                    transactions = new ArrayList<>();
                                    transactions.addAll(response.body().getTxnList());
                                    adapter = new TransactionsReportAdapter(TransactionAdminReportActivity.this, transactions);
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    progressDialog.dismiss();
                                } else {
                                    transactions.addAll(response.body().getTxnList());
                                    adapter.setProductList(transactions);
                                    adapter.notifyDataSetChanged();
                                    progressDialog.dismiss();
                                }
                            } else {
                                progressDialog.dismiss();
                            }
                        } else {
                            progressDialog.dismiss();
                        }
                    } else if (status.equals("103") || status.equals("401")) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TransactionAdminReportActivity.this);
                        alertDialogBuilder.setMessage(R.string.session_timeout_please_login_again);
                        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.show();
                    } else {
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<MerchantTransactionResponse> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();
            }
        });
    }

    /**
     * Opens a date picker that starts at today, and the chosen date becomes the range start.
     * Picking a date always starts a fresh first-page load for the current item.
     */
    public void from_date() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months start at zero, hence the +1: monthOfYear 2 with day 5 gives
                // "03/05/" followed by the year.
                String date = String.format("%02d/%02d/%d", (monthOfYear + 1), dayOfMonth, year);
                fromdate_transction.setText(date);
                // item is dereferenced here; the two branches differ only in which loader runs.
                if (item.equals("ALL")) {
                    pageNo = 1;
                    // The adapter is kept, so the first response takes the append path onto this
                    // new empty list, and setProductList then swaps it in, dropping the old rows.
                    transactions.clear();
                    transactions = new ArrayList<>();
                    amount.setText("₹ " + 0.0);
                    count.setText(0 + "");
                    addScrollListener();
                    progressDialog.show();
                    loadMoreData(pageNo, fromdate_transction.getText().toString(), todat_transaction.getText().toString(), item);
                } else {
                    pageNo = 1;
                    transactions.clear();
                    transactions = new ArrayList<>();
                    amount.setText("₹ " + 0.0);
                    count.setText(0 + "");
                    addScrollListener();
                    progressDialog.show();
                    loadMoreData2(pageNo, fromdate_transction.getText().toString(), todat_transaction.getText().toString(), item);
                }
            }
        }, mYear, mMonth, mDay);
        // A max date of now keeps future dates out of the picker.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Same as from_date, but the chosen date becomes the range end.
     */
    public void to_date() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String date = String.format("%02d/%02d/%d", (monthOfYear + 1), dayOfMonth, year);
                todat_transaction.setText(date);
                if (item.equals("ALL")) {
                    pageNo = 1;
                    transactions.clear();
                    transactions = new ArrayList<>();
                    amount.setText("₹ " + 0.0);
                    count.setText(0 + "");
                    addScrollListener();
                    progressDialog.show();
                    loadMoreData(pageNo, fromdate_transction.getText().toString(), todat_transaction.getText().toString(), item);
                } else {
                    pageNo = 1;
                    transactions.clear();
                    transactions = new ArrayList<>();
                    amount.setText("₹ " + 0.0);
                    count.setText(0 + "");
                    addScrollListener();
                    progressDialog.show();
                    loadMoreData2(pageNo, fromdate_transction.getText().toString(), todat_transaction.getText().toString(), item);
                }
            }
        }, mYear, mMonth, mDay);
        long date = System.currentTimeMillis();
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Asks the server to generate a report file for the dates in the fields and the given vpa,
     * then downloads it.
     */
    private void pdf(String vpa) {
        String fromdate = fromdate_transction.getText().toString();
        String todate = todat_transaction.getText().toString();
        if (selectData == null)
            selectData = "";

        // The two field strings joined by a hyphen; this same string is both sent and signed, so
        // they must stay in step.
        String date_rang_pdf = fromdate + "-" + todate;

        // Signed with Common.MID, which is also the mid sent in this request, not the mid field
        // read from preferences.
        String[] hashSequence = {date_rang_pdf, Common.MID};
        String hash = Common.signatureGeneration(password, hashSequence);
        String userType = "merchant";
        String reportType = "transactionReport";
        TranGenerateRequest tranGenerateRequest = new TranGenerateRequest();
        tranGenerateRequest.setMid(Common.MID);
        tranGenerateRequest.setMobileNo("");
        tranGenerateRequest.setDaterange(date_rang_pdf);
        tranGenerateRequest.setVpa(vpa);
        tranGenerateRequest.setUserType(userType);
        tranGenerateRequest.setReportType(reportType);
        tranGenerateRequest.setSignature(hash);

        Call<TranGenerateResponse> call = AllApiCall.pdff(TransactionAdminReportActivity.this, tranGenerateRequest);
        call.enqueue(new Callback<TranGenerateResponse>() {
            @Override
            public void onResponse(Call<TranGenerateResponse> call, Response<TranGenerateResponse> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getStatus().equals("200")) {
                        String filepath = response.body().getFilePath();
                        // The server returns a path that is prefixed with Common.xlsPath to form
                        // the download URL. path_url must be set before downloadPdf, which reads
                        // the field.
                        path_url = Common.xlsPath + filepath;
                        downloadPdf(path_url);
                        progressDialog.dismiss();

                    } else {
                        // A non-200 status ends the request with no message to the user.
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(TransactionAdminReportActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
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
     * Queues the file with the system DownloadManager into the public Downloads folder, with a
     * visible notification. The URI comes from the path_url field and the file name from the
     * parameter; pdf sets both to the same value.
     */
    void downloadPdf(String path_url) {
        DownloadManager downloadmanager;
        downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        System.out.println("download File " + this.path_url);
        Uri uri = Uri.parse(this.path_url);

        // The file name is the text after the last slash, so ".../reports/r1.xlsx" gives
        // "r1.xlsx".
        String fileName = path_url.substring(path_url.lastIndexOf('/') + 1);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setMimeType(getMimeType(uri.toString()));
        request.setDescription("Downloading attachment..");
        // Shown while the request is being built, before it is queued, so it does not wait for the
        // download to finish.
        Toast.makeText(TransactionAdminReportActivity.this, "Report Downloaded Successfully", Toast.LENGTH_SHORT).show();
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        dm.enqueue(request);
    }


    /**
     * Guesses the MIME type from the URL's extension and returns null when none is known; it also
     * dismisses the progress dialog.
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
