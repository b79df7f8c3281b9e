/*
 * Shows a merchant's settlement summary for a chosen date range and an optional VPA, lets the
 * merchant change the settlement timing, and downloads a report file. onCreate reads credentials
 * from the "MyPref" preferences, wires four range cards (today, last 7 days, last 30 days,
 * custom), two date pickers and the VPA spinner, and starts the profile, timing-list and
 * current-timing requests. Every range, date or VPA change goes through loadMoreData, which posts
 * a signed summary request and binds its reply to the RecyclerView. The timing list filled by
 * loadSettlementSettings is shared with setSettlementSettings, the bottom sheet and itemSelect.
 * All requests run asynchronously through Retrofit and share one non-cancelable progress dialog.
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
import android.view.LayoutInflater;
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import wellefen.com.merchant.Adapters.SettlementSettingAdapter;
import wellefen.com.merchant.Adapters.SummaryTransactionsAdapter;
import wellefen.com.merchant.Models.Dashboard.DashboardQrList;
import wellefen.com.merchant.Models.Dashboard.MerchantProfileRequest;
import wellefen.com.merchant.Models.Dashboard.MerchantProfileResponse;
import wellefen.com.merchant.Models.MerchantTransactionPost2;
import wellefen.com.merchant.Models.Mids;
import wellefen.com.merchant.Models.SettlementSettings.SettlementSettingList;
import wellefen.com.merchant.Models.SettlementSettings.SettlementSettingResponse;
import wellefen.com.merchant.Models.SettlementSummaryList;
import wellefen.com.merchant.Models.SummaryResponse;
import wellefen.com.merchant.Models.TranGenerateRequest;
import wellefen.com.merchant.Models.TranGenerateResponse;
import wellefen.com.merchant.Models.services.ServiceRequest;
import wellefen.com.merchant.Models.services.ServiceResponse;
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

/**
 * Implements the timing adapter's OnItemSelect, so a tap in the settlement bottom sheet reaches
 * itemSelect, which records the chosen part that saveSettlementSettings later sends.
 */
public class SettlementReportActivity extends AppCompatActivity implements SettlementSettingAdapter.OnItemSelect {

    @BindView(R.id.todat_transaction)
    TextView todat_transaction;
    @BindView(R.id.fromdate_transction)
    TextView fromdate_transction;
    @BindView(R.id.changeSettlementSettingTV)
    TextView settingSettlement;
    @BindView(R.id.settlementTimeTV)
    TextView settlementTime;
    @BindView(R.id.transaction_view)
    RecyclerView recyclerView;
    @BindView(R.id.download)
    FloatingActionButton download;
    @BindView(R.id.froomDateLin)
    LinearLayout froomDateLin;
    @BindView(R.id.toDateLin)
    LinearLayout toDateLin;
    @BindView(R.id.dateLin)
    LinearLayout dateLin;
    @BindView(R.id.cardView51)
    CardView weekCard;
    @BindView(R.id.cardView47)
    CardView todayCard;
    @BindView(R.id.cardView52)
    CardView monthCard;
    @BindView(R.id.cardView53)
    CardView customCard;
    @BindView(R.id.firstimage)
    ImageView firstimage;
    @BindView(R.id.secondimage)
    ImageView secondimage;
    @BindView(R.id.thirdimage)
    ImageView thirdimage;
    @BindView(R.id.fourthimage)
    ImageView fourthimage;
    @BindView(R.id.vpaSpinner)
    Spinner vpaSpin;
    /**
     * Rebuilt on each from_date or to_date call, so only the most recent picker is referenced
     * here.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * mYear, mMonth and mDay hold today's date as the picker's starting value; mMonth is
     * zero-based, as Calendar returns it.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private Calendar calendar;
    /**
     * Start of the week range: seven days before onCreate ran, in MM/dd/yyyy.
     */
    private String date1;
    /**
     * Start of the month range: thirty days before onCreate ran, in MM/dd/yyyy.
     */
    private String dateM1;
    /**
     * Today's date in MM/dd/yyyy. It is both ends of the today range and the end of the week and
     * month ranges.
     */
    private String dateString;
    /**
     * Mid read from the shared preference helper. loadMoreData sends it as the only entry of its
     * mids list.
     */
    String midProfile;
    /**
     * Replaced with a new list before most reloads and again in each summary reply. Code must not
     * keep an old reference and expect it to track the displayed rows.
     */
    private List<SettlementSummaryList> transactions;
    private SummaryTransactionsAdapter adapter;
    /**
     * searchData and selectData start empty. They are sent in each summary request and are also
     * part of its signature fields.
     */
    private String searchData = "";
    private String selectData = "";
    private EndlessScrollListener scrollListener;
    /**
     * Nothing shown here changes it, so every summary request asks for page 1.
     */
    private int pageNo = 1;
    private SharedPreferences sharedpreferences;
    /**
     * Key used to sign the profile and report requests. It comes from "signatureKey" for merchant
     * users and from "password" for every other role.
     */
    private String password;
    /**
     * Report type sent with each summary request. It is set once in onCreate.
     */
    private String type;
    String roleName;
    SimpleDateFormat simpleDateFormat;
    /**
     * Exactly one of these four flags is true after any range card is tapped.
     */
    private boolean isToday = false;
    private boolean isWeek = false;
    private boolean isMonth = false;
    private boolean isCustom = false;
    String username, mid;
    /**
     * Shared by every request in this screen. A reply path that never calls dismiss leaves it
     * showing, and it cannot be cancelled by the user.
     */
    private ProgressDialog progressDialog;
    /**
     * dashboardQrLists holds a "select VPA" label at index 0 followed by the filtered VPA names.
     * dashboardQrLists2 holds the raw VPA ids in the same order, so name k+1 pairs with id k.
     */
    private ArrayList<String> dashboardQrLists, dashboardQrLists2;
    /**
     * VPA id used to filter the summary and the report; an empty string means no VPA filter. It
     * stays null until the spinner reports a selection.
     */
    private String item;
    private String path_url;
    /**
     * Timing options. loadSettlementSettings appends to this list, and the bottom sheet adapter
     * and itemSelect index into it.
     */
    ArrayList<SettlementSettingList> settlementSettingLists;
    /**
     * Index in settlementSettingLists of the server's current timing part. -1 means no match has
     * been found yet.
     */
    int posSelected = -1;
    /**
     * Mids taken from the profile's QR list. loadMoreData builds its own local list and does not
     * read this one.
     */
    ArrayList<Mids> midsArrayList;
    /**
     * settlementTimePart is the part last tapped in the sheet and is what gets saved.
     * settlementPartSelected is the part the server reports as current.
     */
    private String settlementTimePart, settlementPartSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary_report);
        ButterKnife.bind(this);
        Log.e("File Running", "" + getClass());
        // Read before any request starts, because loadMoreData signs and sends it.
        midProfile = SharePrefrancClass.getInstance(this).getPref("midProfile");
        midsArrayList = new ArrayList<>();
        settlementSettingLists = new ArrayList<>();
        transactions = new ArrayList<>();
        dashboardQrLists = new ArrayList<>();
        dashboardQrLists2 = new ArrayList<>();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        sharedpreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        // The role picks which preference keys hold the signing key and the mid.
        roleName = sharedpreferences.getString("roleName", "");
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            // The fallback argument is the field's current value, which is still null here, so a
            // missing key leaves password null.
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }
        username = sharedpreferences.getString("username", "");
        // This pattern matches the pickers' "%02d/%02d/%d" output. A picker month index of 2 and
        // day 7 gives "03/07/" followed by the year, so every date field keeps one format.
        simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        calendar = Calendar.getInstance();
        // Label entry at index 0. The profile reply appends VPA names after it.
        dashboardQrLists.add(GetePayApplication.getAppContext().getString(R.string.select_vpa));
        // The profile call is asynchronous. The spinner below is set up without waiting for it.
        fetchMerchantProfile();
        // The spinner shows Common.qrStringsFiltered, not the lists that fetchMerchantProfile
        // fills.
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, Common.qrStringsFiltered);
        vpaSpin.setAdapter(arrayAdapter);
        vpaSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the label and maps to "" (no filter). Any other position i maps to
                // Common.vpaIDAllList index i-1, so position 2 selects vpaIDAllList.get(1). This
                // requires that list to line up with the spinner entries after the label.
                item = adapterView.getItemAtPosition(i).toString();
                if (item.equalsIgnoreCase("Select VPA")) {
                    item = "";
                } else {
                    item = Common.vpaIDAllList.get(i - 1);
                }
                // Both branches clear the rows and reload, using the current date fields and the
                // mapped VPA. Android also delivers an initial selection once the spinner is laid
                // out, so a load with no VPA filter happens here too.
                if (!item.equals("Select VPA")) {
                    transactions.clear();
                    transactions = new ArrayList<>();
                    loadMoreData(pageNo, fromdate_transction.getText().toString(), todat_transaction.getText().toString(), item);
                } else {
                    transactions.clear();
                    transactions = new ArrayList<>();
                    loadMoreData(pageNo, fromdate_transction.getText().toString(), todat_transaction.getText().toString(), item);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the label to "" so the report covers every VPA. item must already have been
                // set by the spinner before this click.
                if (item.equals("Select VPA")) {
                    item = "";
                }
                // Only the custom card makes this button visible; every other card hides it again.
                pdf(item);
            }
        });
        type = "settelmentTxnReport";
        long date = System.currentTimeMillis();
        // Both date fields start at today, so the custom range and the pickers default to a single
        // day.
        SimpleDateFormat sdfn = new SimpleDateFormat("MM/dd/yyyy");
        dateString = sdfn.format(date);
        fromdate_transction.setText(dateString);
        todat_transaction.setText(dateString);
        // The calendar is reset to now before each subtraction. Without the reset, the 30-day
        // offset would be applied on top of the 7-day one and give 37 days.
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_YEAR, -7); // Subtracting 7 days
        Date sevenDaysAgo = calendar.getTime();
        date1 = simpleDateFormat.format(sevenDaysAgo);
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_YEAR, -30); // Subtracting 30 days
        Date oneMonthAgo = calendar.getTime();
        dateM1 = simpleDateFormat.format(oneMonthAgo);
        // The today marker is shown first, matching the initial today load that
        // fetchMerchantProfile starts.
        firstimage.setVisibility(View.VISIBLE);
        transactions = new ArrayList<>();
        // The adapter stays null until the first reply is bound.
        adapter = null;
        // Each range card sets its flag, shows only its own marker image and reloads. The preset
        // cards hide the date row and download button and pass "" as the VPA, so they ignore the
        // spinner's selection.
        todayCard.setOnClickListener(v -> {
            isToday = true;
            isWeek = false;
            isMonth = false;
            isCustom = false;
            dateLin.setVisibility(View.GONE);
            firstimage.setVisibility(View.VISIBLE);
            secondimage.setVisibility(View.INVISIBLE);
            thirdimage.setVisibility(View.INVISIBLE);
            fourthimage.setVisibility(View.INVISIBLE);
            download.setVisibility(View.GONE);
            transactions.clear();
            transactions = new ArrayList<>();
            // The today range uses today as both ends.
            loadMoreData(pageNo, dateString, dateString, "");
        });
        weekCard.setOnClickListener(v -> {
            isToday = false;
            isWeek = true;
            isMonth = false;
            isCustom = false;
            dateLin.setVisibility(View.GONE);
            firstimage.setVisibility(View.INVISIBLE);
            secondimage.setVisibility(View.VISIBLE);
            thirdimage.setVisibility(View.INVISIBLE);
            fourthimage.setVisibility(View.INVISIBLE);
            download.setVisibility(View.GONE);
            transactions.clear();
            transactions = new ArrayList<>();
            // The week range runs from date1 to today.
            loadMoreData(pageNo, date1, dateString, "");
        });
        monthCard.setOnClickListener(v -> {
            isToday = false;
            isWeek = false;
            isMonth = true;
            isCustom = false;
            dateLin.setVisibility(View.GONE);
            firstimage.setVisibility(View.INVISIBLE);
            secondimage.setVisibility(View.INVISIBLE);
            thirdimage.setVisibility(View.VISIBLE);
            fourthimage.setVisibility(View.INVISIBLE);
            download.setVisibility(View.GONE);
            transactions.clear();
            transactions = new ArrayList<>();
            // The month range runs from dateM1 to today.
            loadMoreData(pageNo, dateM1, dateString, "");
        });
        // The custom card shows the date row and download button and reloads with whatever the two
        // date fields hold, still without a VPA filter.
        customCard.setOnClickListener(v -> {
            download.setVisibility(View.VISIBLE);
            isToday = false;
            isWeek = false;
            isMonth = false;
            isCustom = true;
            dateLin.setVisibility(View.VISIBLE);
            firstimage.setVisibility(View.INVISIBLE);
            secondimage.setVisibility(View.INVISIBLE);
            thirdimage.setVisibility(View.INVISIBLE);
            fourthimage.setVisibility(View.VISIBLE);
            transactions.clear();
            transactions = new ArrayList<>();
            loadMoreData(pageNo, fromdate_transction.getText().toString(), todat_transaction.getText().toString(), "");
        });
        // The date rows open pickers. Each pick reloads immediately with the current VPA.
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
        // The two calls run independently. setSettlementSettings matches its reply against
        // settlementSettingLists, so if its reply arrives before that list is filled, no timing
        // label is set here. Opening the sheet asks again.
        loadSettlementSettings();
        setSettlementSettings();
        settingSettlement.setOnClickListener(v -> {
            // The sheet opens only after the timing options have arrived; otherwise a toast is
            // shown.
            if (settlementSettingLists != null && !settlementSettingLists.isEmpty()) {
                BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
                View bottomsheetlayout = LayoutInflater.from(this).inflate(R.layout.dialog_settlement_setting, null);
                RecyclerView recyclerView = bottomsheetlayout.findViewById(R.id.recyclerView);
                Button submitBTN = bottomsheetlayout.findViewById(R.id.submit);
                // Asks the server for the current part again, so posSelected and the label can be
                // matched now that the list exists. The adapter below is built with posSelected as
                // it stands at this moment.
                setSettlementSettings();
                // The adapter gets the shared list and the preselected index, and reports taps
                // back through itemSelect.
                SettlementSettingAdapter settlementSettingAdapter = new SettlementSettingAdapter(this, settlementSettingLists, posSelected);
                recyclerView.setAdapter(settlementSettingAdapter);
                settlementSettingAdapter.setOnItemSelect(this);
                // A cache size equal to the item count keeps every row's view bound instead of
                // recycling it.
                recyclerView.setItemViewCacheSize(settlementSettingLists.size());
                settlementSettingAdapter.notifyDataSetChanged();
                submitBTN.setOnClickListener(v1 -> {
                    // settlementTimePart is set only by itemSelect, so the merchant must tap an
                    // option first. A tap from an earlier opening of the sheet still counts.
                    if (settlementTimePart != null && !settlementTimePart.isEmpty()) {
                        saveSettlementSettings(dialog);
                    } else {
                        Common.showToast(this, Common.context1.getString(R.string.please_select_settlement_timing_part));
                    }
                });
                dialog.setContentView(bottomsheetlayout);
                dialog.show();
            } else {
                Common.showToast(this, "No Such facilities available for you");
            }
        });
    }

    /**
     * Signs mid then username with the stored key and requests the merchant profile. On status
     * "200" with a non-empty QR list it records each usable VPA and starts the first today summary
     * load. Status "103" or "401" shows a session-timeout dialog whose button logs out.
     */
    private void fetchMerchantProfile() {
        progressDialog.show();
        API_Interface apiService = Common.getRetrofitClient(this).create(API_Interface.class);
        // The field order is part of the signature; swapping mid and username yields a different
        // signature.
        String[] fields = {mid, username};
        String signature = Common.signatureGeneration(password, fields);
        Call<MerchantProfileResponse> call = apiService.getStringScalar(new MerchantProfileRequest(username, mid, signature));
        call.enqueue(new Callback<MerchantProfileResponse>() {
            @Override
            public void onResponse(Call<MerchantProfileResponse> call, Response<MerchantProfileResponse> response) {
                MerchantProfileResponse status = response.body();
                if (status != null) {
                    String messages = response.body().getStatus();
                    // The status arrives as a string and is compared as text.
                    if (messages.equals("200")) {
                        if (status.getQrList() != null && !status.getQrList().isEmpty()) {
                            for (DashboardQrList qrList : status.getQrList()) {
                                // An entry whose filtered name is null or empty is skipped in all
                                // three lists, which keeps them index-aligned.
                                String name = Common.excludeIcici(qrList.getVpaId());
                                if (name != null && !name.isEmpty()) {
                                    dashboardQrLists.add(name);
                                    dashboardQrLists2.add(qrList.getVpaId());
                                    midsArrayList.add(new Mids(qrList.getMid()));
                                }
                            }
                            // The initial summary load runs only on this path. An empty or missing
                            // QR list leaves the screen without rows.
                            loadMoreData(pageNo, dateString, dateString, "");
                        }
                    } else if (messages.equals("103") || messages.equals("401")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SettlementReportActivity.this);
                        builder.setMessage(R.string.session_timeout_please_login_again);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<MerchantProfileResponse> call, Throwable t) {
                // Only the failure path dismisses the dialog here. Successful paths leave it to
                // the summary load they start.
                progressDialog.dismiss();
                System.out.println("result negetive=>" + t.getMessage());
                t.printStackTrace();
            }
        });
    }


    /**
     * Posts one summary request for a date range and VPA, then rebinds the RecyclerView from the
     * reply. The from and to dates are sent exactly as given, in MM/dd/yyyy.
     */
    private void loadMoreData(int pageNo, String fromDate, String toDate, String vpaId) {
        progressDialog.show();
        // The signature covers fromDate, page, search text, select text and toDate, in this order.
        // Reordering or adding a field changes the signature.
        String[] fields = {fromDate, String.valueOf(pageNo), searchData, selectData, toDate};
        // This request is signed with the fixed key argument shown, not with the stored password.
        String signatureString = Common.signatureGeneration("SIGNATURE_KEY_PLACEHOLDER", fields);
        // A local single-entry mids list built from midProfile. It hides the field of the same
        // name, which is not sent here.
        Mids mids = new Mids();
        mids.setMid(midProfile);
        ArrayList<Mids> midsArrayList = new ArrayList<>();
        midsArrayList.add(mids);
        API_Interface apiService = Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class);
        // The arguments are positional. The last two are always sent as empty strings.
        Call<SummaryResponse> call = apiService.summary2(new MerchantTransactionPost2(
                fromDate,
                selectData,
                signatureString,
                toDate,
                searchData,
                type,
                pageNo,
                midsArrayList,
                vpaId,
                "",
                ""));
        call.enqueue(new Callback<SummaryResponse>() {
            @Override
            public void onResponse(Call<SummaryResponse> call, Response<SummaryResponse> response) {
                SummaryResponse merchantTransactionResponse = response.body();
                // An empty or null summary list binds an empty list, so rows from an earlier
                // request are cleared. A non-200 status other than the session codes also binds
                // an empty list.
                transactions = new ArrayList<>();
                if (merchantTransactionResponse != null) {
                    String status = response.body().getStatus();
                    String message = response.body().getMessage();
                    if (status.equals("200")) {
                        // The adapter is built on the fresh empty list. Summary rows are appended
                        // to it next, and notifyDataSetChanged redraws them.
                        adapter = new SummaryTransactionsAdapter(SettlementReportActivity.this, transactions);
                        recyclerView.setAdapter(adapter);
                        // A null or empty summary list leaves the fresh adapter with no rows.
                        if (response.body().getSettlementSummaryList() != null) {
                            if (!response.body().getSettlementSummaryList().isEmpty()) {
                                transactions.addAll(response.body().getSettlementSummaryList());
                                adapter.notifyDataSetChanged();
                                progressDialog.dismiss();
                            } else {
                                progressDialog.dismiss();
                            }
                        } else {
                            progressDialog.dismiss();
                        }
                    } else if (status.equals("103") || status.equals("401")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SettlementReportActivity.this);
                        builder.setMessage(R.string.session_timeout_please_login_again);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    } else {
                        adapter = new SummaryTransactionsAdapter(SettlementReportActivity.this, transactions);
                        recyclerView.setAdapter(adapter);
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<SummaryResponse> call, Throwable t) {
                // A failed call only dismisses the dialog and prints a line; the rows already
                // shown stay on screen.
                progressDialog.dismiss();
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();
            }
        });
    }

    /**
     * Opens a picker at today's date with future dates blocked. The picked date is written into
     * the from field, and the summary reloads with both fields and the current VPA. The from and
     * to dates are not checked against each other.
     */
    public void from_date() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, hence +1. Index 0 and day 5 give "01/05/" followed by
                // the year, which matches simpleDateFormat's pattern.
                String date = String.format("%02d/%02d/%d", monthOfYear + 1, dayOfMonth, year);
                fromdate_transction.setText(date);
                // The label is mapped to "" so the reload covers every VPA.
                if (item.equals("Select VPA")) {
                    item = "";
                }
                progressDialog.show();
                loadMoreData(pageNo, fromdate_transction.getText().toString(), todat_transaction.getText().toString(), item);
            }
        }, mYear, mMonth, mDay);
        // The maximum is now, so the picker cannot select a day after today.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Same flow as from_date, but the picked date is written into the to field. Each picker
     * updates only its own end of the range.
     */
    public void to_date() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Zero-based month plus one, padded to two digits, in the same MM/dd/yyyy form as
                // the from field.
                String date = String.format("%02d/%02d/%d", monthOfYear + 1, dayOfMonth, year);
                todat_transaction.setText(date);
                if (item.equals("Select VPA")) {
                    item = "";
                }
                progressDialog.show();
                loadMoreData(pageNo, fromdate_transction.getText().toString(), todat_transaction.getText().toString(), item);
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Asks the server to generate a settlement-details report for the custom date range and the
     * given VPA, then downloads it. The range is "from-to": fields holding A and B give "A-B".
     * That string and the mid are signed with the stored key, in that order.
     */
    private void pdf(String vpaName) {
        String startDate = fromdate_transction.getText().toString();
        String stopDate = todat_transaction.getText().toString();
        // selectData is normalised to "" here, although this request does not send it.
        if (selectData == null) {
            selectData = "";
        }
        String date = startDate + "-" + stopDate;
        String[] fields = {date, mid};
        String signatureText = Common.signatureGeneration(password, fields);
        TranGenerateRequest tranGenerateRequest = new TranGenerateRequest();
        tranGenerateRequest.setMid(mid);
        tranGenerateRequest.setMobileNo("");
        tranGenerateRequest.setDaterange(date);
        // An empty vpaName asks for the report across every VPA.
        tranGenerateRequest.setVpa(vpaName);
        tranGenerateRequest.setUserType("merchant");
        tranGenerateRequest.setReportType("settlementDetails");
        tranGenerateRequest.setSignature(signatureText);
        Call<TranGenerateResponse> call = AllApiCall.pdff(this, tranGenerateRequest);
        call.enqueue(new Callback<TranGenerateResponse>() {
            @Override
            public void onResponse(Call<TranGenerateResponse> call, Response<TranGenerateResponse> response) {
                if (response != null && response.body() != null) {
                    String status = response.body().getStatus();
                    if (status.equals("200")) {
                        // The returned path is appended to Common.xlsPath to form the download
                        // URL.
                        path_url = Common.xlsPath + response.body().getFilePath();
                        // The dialog is dismissed after the download is queued, not after the file
                        // arrives.
                        downloadPdf(path_url);
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(SettlementReportActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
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
     * Queues fileURL with the system DownloadManager into the public Downloads folder, with a
     * notification on completion. The file name is the text after the last '/', so
     * ".../reports/abc.xlsx" is saved as "abc.xlsx".
     */
    void downloadPdf(String fileURL) {
        System.out.println("download File " + fileURL);
        Uri uri = Uri.parse(fileURL);
        String filename = fileURL.substring(fileURL.lastIndexOf('/') + 1);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The MIME type is derived from the URL's extension. getMimeType may return null when the
        // extension is not recognised.
        request.setMimeType(getMimeType(uri.toString()));
        request.setDescription("Downloading attachment..");
        // The toast appears as soon as the request is built, before DownloadManager has fetched
        // anything.
        Toast.makeText(SettlementReportActivity.this, "Report Downloaded Successfully", Toast.LENGTH_SHORT).show();
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }

    /**
     * Maps the URL's file extension to a MIME type through MimeTypeMap. It returns null when
     * nothing matches or an exception is caught. As a side effect it dismisses the shared progress
     * dialog.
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

    /**
     * Signs Common.MID1 with Common.password1 and asks for the current settlement part. On status
     * 200 with data, it finds that part in settlementSettingLists (ignoring case), sets
     * posSelected and shows a label such as "Morning by 10 AM", built from the title and the
     * settlement time.
     */
    private void setSettlementSettings() {
        progressDialog.show();
        String[] fields1 = {Common.MID1};
        String signature = Common.signatureGeneration(Common.password1, fields1);
        ServiceRequest serviceRequest = new ServiceRequest();
        serviceRequest.setMid(Common.MID1);
        serviceRequest.setSignature(signature);
        Call<ServiceResponse> call = AllApiCall.getSettlementPart(this, serviceRequest);
        call.enqueue(new Callback<ServiceResponse>() {
            @Override
            public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> response) {
                if (response != null && response.body() != null) {
                    // The status is compared as a string for 200 but as an int for the session
                    // codes 103 and 401.
                    String status = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    if (status.equals("200")) {
                        progressDialog.dismiss();
                        if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                            // Matching happens only when data is non-empty; otherwise posSelected
                            // and the label keep their earlier values.
                            settlementPartSelected = response.body().getData();
                            if (settlementSettingLists != null) {
                                // The loop does not stop at the first match, so if parts repeat,
                                // the last matching index wins.
                                for (int j = 0; j < settlementSettingLists.size(); j++) {
                                    if (settlementSettingLists.get(j).getPart() != null && settlementPartSelected != null) {
                                        if (settlementSettingLists.get(j).getPart().equalsIgnoreCase(settlementPartSelected)) {
                                            posSelected = j;
                                            String title = settlementSettingLists.get(posSelected).getTitle();
                                            String part = settlementSettingLists.get(posSelected).getPart();
                                            String settlementTimeValue = settlementSettingLists.get(posSelected).getSettlementTime();
                                            // When the title or the time is empty, the label falls
                                            // back to the raw part code in place of the title.
                                            if (title != null && !title.isEmpty() && settlementTimeValue != null && !settlementTimeValue.isEmpty()) {
                                                settlementTime.setText(title + " by " + settlementTimeValue);
                                            } else {
                                                settlementTime.setText(part + " by " + settlementTimeValue);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SettlementReportActivity.this);
                        builder.setMessage(R.string.session_timeout_please_login_again);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    } else {
                        // Other statuses show the server's message through Common.context1 and
                        // close the dialog.
                        Toast.makeText(Common.context1, message, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(Common.context1, GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ServiceResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("resuult negative");
                t.getCause();
                Toast.makeText(Common.context1, GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.getStackTrace();
            }
        });
    }

    /**
     * Fetches the timing options with the same signed MID1 request and appends them to
     * settlementSettingLists. It appends rather than replaces, so calling it again would duplicate
     * the options. onCreate calls it once.
     */
    private void loadSettlementSettings() {
        progressDialog.show();
        String[] fields1 = {Common.MID1};
        String signature = Common.signatureGeneration(Common.password1, fields1);
        ServiceRequest serviceRequest = new ServiceRequest();
        serviceRequest.setMid(Common.MID1);
        serviceRequest.setSignature(signature);
        Call<SettlementSettingResponse> call = AllApiCall.getSettlementSettings(this, serviceRequest);
        call.enqueue(new Callback<SettlementSettingResponse>() {
            @Override
            public void onResponse(Call<SettlementSettingResponse> call, Response<SettlementSettingResponse> response) {
                if (response != null && response.body() != null) {
                    String status = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    if (status.equals("200")) {
                        progressDialog.dismiss();
                        // A null or empty option list leaves settlementSettingLists unchanged. The
                        // sheet then refuses to open.
                        if (response.body().getSettlementSettingLists() != null && !response.body().getSettlementSettingLists().isEmpty()) {
                            settlementSettingLists.addAll(response.body().getSettlementSettingLists());
                        }
                    } else if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SettlementReportActivity.this);
                        builder.setMessage(R.string.session_timeout_please_login_again);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    } else {
                        Toast.makeText(Common.context1, message, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(Common.context1, GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SettlementSettingResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("resuult negative");
                t.getCause();
                Toast.makeText(Common.context1, GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.getStackTrace();
            }
        });
    }

    /**
     * Saves settlementTimePart as the new timing, sending it in the request's fileType field with
     * the signed MID1. On status 200 it refreshes the label through setSettlementSettings, shows
     * the server message and closes the sheet. On any other result the sheet stays open.
     */
    private void saveSettlementSettings(BottomSheetDialog dialog) {
        progressDialog.show();
        String[] fields1 = {Common.MID1};
        String signature = Common.signatureGeneration(Common.password1, fields1);
        ServiceRequest serviceRequest = new ServiceRequest();
        serviceRequest.setMid(Common.MID1);
        serviceRequest.setFileType(settlementTimePart);
        serviceRequest.setSignature(signature);
        Call<ServiceResponse> call = AllApiCall.saveAndUpdateSettlementTime(this, serviceRequest);
        call.enqueue(new Callback<ServiceResponse>() {
            @Override
            public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> response) {
                if (response != null && response.body() != null) {
                    String status = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    if (status.equals("200")) {
                        // The refresh is a separate asynchronous call, so the label updates when
                        // its reply arrives. posSelected is re-matched then.
                        setSettlementSettings();
                        progressDialog.dismiss();
                        Toast.makeText(Common.context1, "" + message, Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {
                        // This dialog is built from Common.context1, not from the activity as in
                        // the other session checks.
                        AlertDialog.Builder builder = new AlertDialog.Builder(Common.context1);
                        builder.setMessage(R.string.session_timeout_please_login_again);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    } else {
                        Toast.makeText(Common.context1, "" + message, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(Common.context1, GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ServiceResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("resuult negative");
                t.getCause();
                Toast.makeText(Common.context1, GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.getStackTrace();
            }
        });
    }

    /**
     * position indexes settlementSettingLists, the same list the sheet's adapter was built with.
     * The chosen part waits here until Submit sends it.
     */
    @Override
    public void itemSelect(int position) {
        settlementTimePart = settlementSettingLists.get(position).getPart();
        Log.e("settlementTimePart", settlementTimePart);
    }
}
