/*
 * Shows the settlement transaction count and total amount for one of four date ranges. The range
 * is chosen by swiping a four-page ViewPager, by tapping one of four cards, or by setting either
 * end with a date picker. onCreateView works out the range strings once, in MM/dd/yyyy form. Each
 * page change or date pick writes the shared fromdate and toDate fields and then calls
 * loadMoreData, which signs and sends the request, so both fields must be set before each call.
 * The asynchronous answer writes the count into paay and the total into amount, and keeps the
 * total in amo.
 */
package wellefen.com.merchant.home.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import wellefen.com.merchant.Adapters.SummaryReportViewPagerAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.MerchantTransactionPost;
import wellefen.com.merchant.Models.MerchantTransactionResponse;
import wellefen.com.merchant.Models.SettlementSummaryList;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.SharePrefrancClass;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Url;

public class SummayNewViewPagerFragment extends Fragment {

    /**
     * amo holds the total amount from the last accepted answer, and status holds the status string
     * of the last answer that had a body.
     */
    String mobileNo, amo, merchantOrderNo, txnDatetime, txnAmount, status, type, mid,
            paymentType, ru, transactionId, reconStatus, settlementDate, txnDiscount, appliedCoupen,
            message, orderNumber, modifiedDate, createdDate, settlementAtomTxnId, settlementStatus, settlementAmount;
    String udf1, udf2, udf3, udf4, udf5, udf6, udf7, udf8, udf9, udf10,
            udf11, udf12, udf13, udf14, udf15, udf16, udf17, udf18, udf19, udf20,
            udf21, udf22, udf23, udf24, udf25, udf26, udf27, udf28, udf29, udf30,
            udf31, udf32, udf33, udf34, udf35, udf36, udf37, udf38, udf39, udf40,
            udf41, udf42, udf43, udf44, udf45, udf46, udf47, udf48, udf49, udf50;
    DatePickerDialog datePickerDialog;
    int mYear, mMonth, mDay;
    /**
     * fromdate and toDate are the range start and end that the next loadMoreData call sends and
     * signs, both in MM/dd/yyyy form.
     */
    String fromdate;
    String toDate;
    /**
     * Read from preferences in onCreateView and sent as the merchant id of each request.
     */
    private String mId;
    List<SettlementSummaryList> transactions;
    String surcharge;
    FloatingActionButton download, search_data;
    ProgressDialog progressDialog;
    Url url;
    TextView fromdatetransaction, todate_transaction, amount, paay;
    TextView imageH_newArticle, imageIcon_newArt, imageIcon_newArticle, imageT_newArticle;
    ImageView filters;
    String path_url;
    SharedPreferences sharedpreferences;
    String userType;
    /**
     * dateString is today, date1 and date7 are the Monday and Sunday of this week, and dateM1 and
     * dateM30 are the first and last days of this month, all fixed when the view is created.
     */
    private String dateString, date1, date7, dateM1, dateM30;
    CardView cardView47, cardView51, cardView52, cardView53;
    /**
     * These four markers are also looked up by findViewById below; ButterKnife.bind then assigns
     * the same views again.
     */
    @BindView(R.id.firstimage)
    ImageView firstimage;
    @BindView(R.id.secondimage)
    ImageView secondimage;
    @BindView(R.id.thirdimage)
    ImageView thirdimage;
    @BindView(R.id.fourthimage)
    ImageView fourthimage;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    TextView t1, t2, t3, t4;
    Dialog slideDialog;
    String agentName, agentId;
    String bid;

    /**
     * Left empty here, but it is still part of both the signature hash and the request, so the
     * server sees the same value in each.
     */
    String selectData = "";

    /**
     * Key used by Common.signatureGeneration to sign every request this fragment sends.
     */
    private String password;

    public SummayNewViewPagerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.summ_veiw_pager, container, false);

        Log.e("File Running", ""+ String.valueOf(getClass()));
        firstimage = view.findViewById(R.id.firstimage);
        secondimage = view.findViewById(R.id.secondimage);
        thirdimage = view.findViewById(R.id.thirdimage);
        fourthimage = view.findViewById(R.id.fourthimage);
        cardView47 = view.findViewById(R.id.cardView47);
        cardView51 = view.findViewById(R.id.cardView51);
        cardView52 = view.findViewById(R.id.cardView52);
        cardView53 = view.findViewById(R.id.cardView53);
        t1 = view.findViewById(R.id.imageH_newArticle);
        t2 = view.findViewById(R.id.imageT_newArticle);
        t3 = view.findViewById(R.id.imageIcon_newArticle);
        t4 = view.findViewById(R.id.imageIcon_newArt);
        fromdatetransaction = view.findViewById(R.id.from_date);
        todate_transaction = view.findViewById(R.id.to_date);
        viewPager = view.findViewById(R.id.viewPager);
        amount = view.findViewById(R.id.amount);
        paay = view.findViewById(R.id.paay);
        // Binding also attaches the click handlers of the four cards, through the generated
        // binding class; without it the cards would not switch pages.
        ButterKnife.bind(this, view);

        sharedpreferences = getActivity().getSharedPreferences("MyPref",
                Context.MODE_PRIVATE);
        // The fallback is the field's current value, which is null on first creation, so a missing
        // key leaves password and mId null.
        password = sharedpreferences.getString("password", password);
        mId = sharedpreferences.getString("mid", mId);

        transactions = new ArrayList<>();
        type = "txnReport";

        Calendar calendar = Calendar.getInstance();

        // Moving the day-of-week field keeps the week, so in a week that starts on Monday this
        // gives the Monday of the current week.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

        int year = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, so the +1 gives the usual month number; month index 2 with
        // day 5 formats as 03/05 followed by the four-digit year.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        date1 = String.format("%02d/%02d/%d", month, day, year);

        // The calendar is reused from the Monday step, so this lands on the following Sunday.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

        int y = calendar.get(Calendar.YEAR);
        int mS = calendar.get(Calendar.MONTH) + 1;
        int d = calendar.get(Calendar.DAY_OF_MONTH);

        date7 = String.format("%02d/%02d/%d", mS, d, y);

        // The month is today's, not the Sunday's, which can lie in the next month.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        int yy = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH) + 1;
        int dd = calendar.get(Calendar.DAY_OF_MONTH);

        dateM1 = String.format("%02d/%02d/%d", mm, dd, yy);

        // The day is the month's actual last day, so February and 31-day months end correctly.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

        int yyy = calendar.get(Calendar.YEAR);
        int mmm = calendar.get(Calendar.MONTH) + 1;
        int ddd = calendar.get(Calendar.DAY_OF_MONTH);

        dateM30 = String.format("%02d/%02d/%d", mmm, ddd, yyy);

        // Today, the range of the first and fourth pages.
        dateString = new SimpleDateFormat("MM/dd/yyyy").format(System.currentTimeMillis());
        // Both pickers start out showing today, which matches the range of page 0 loaded at the
        // end of this method.
        fromdatetransaction.setText(dateString);
        todate_transaction.setText(dateString);

        fromdatetransaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                from_date();
            }
        });

        todate_transaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to_date();
            }
        });

        /*
        * ViewPager Adapter
        * */
        SummaryReportViewPagerAdapter adapter = new SummaryReportViewPagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(adapter);

        // Each selected page shows only its own marker image, sets the shared range fields for
        // that page, and asks for its totals again.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages 0 and 3 query the same range. The amount is shown again when the answer
                // for the page arrives.
                if (position == 0) {
                    firstimage.setVisibility(View.VISIBLE);
                    secondimage.setVisibility(View.INVISIBLE);
                    thirdimage.setVisibility(View.INVISIBLE);
                    fourthimage.setVisibility(View.INVISIBLE);
                    fromdate= dateString;
                    toDate= dateString;
                    // pageNo is a field initialised to 1 before the constructor body runs, so it
                    // is already set when pages change.
                    loadMoreData(pageNo);
                    amount.setText(amo);
                } else if (position == 1) {
                    firstimage.setVisibility(View.INVISIBLE);
                    secondimage.setVisibility(View.VISIBLE);
                    thirdimage.setVisibility(View.INVISIBLE);
                    fourthimage.setVisibility(View.INVISIBLE);

                    fromdate = date1;
                    toDate = date7;
                    loadMoreData(pageNo);
                    amount.setText(amo);
                } else if (position == 2) {
                    firstimage.setVisibility(View.INVISIBLE);
                    secondimage.setVisibility(View.INVISIBLE);
                    thirdimage.setVisibility(View.VISIBLE);
                    fourthimage.setVisibility(View.INVISIBLE);

                    fromdate = dateM1;
                    toDate = dateM30;
                    loadMoreData(pageNo);
                    amount.setText(amo);
                } else if (position == 3) {
                    firstimage.setVisibility(View.INVISIBLE);
                    secondimage.setVisibility(View.INVISIBLE);
                    thirdimage.setVisibility(View.INVISIBLE);
                    fourthimage.setVisibility(View.VISIBLE);
                    fromdate = dateString;
                    toDate = dateString;
                    loadMoreData(pageNo);
                    amount.setText(amo);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Initial load for page 0, today's range.
        fromdate = dateString;
        toDate = dateString;
        // The listener is attached after the adapter and fires only on later page changes, so the
        // first page's totals are asked for here.
        loadMoreData(pageNo);

        return view;
    }

    /**
     * Stays 1 in this code; every loadMoreData call passes it.
     */
    int pageNo = 1;
    String searchData  = "";

    /*
     * Load More API Calling
     * */
    private void loadMoreData(int pageNumber) {
        // The range of each query is written to preferences under the keys fd and td before the
        // request is sent.
        SharePrefrancClass.getInstance(getActivity()).savePref("fd", this.fromdate);
        SharePrefrancClass.getInstance(getActivity()).savePref("td", this.toDate);

        String signature;
        // The order fromdate, page, searchData, selectData, toDate is the order that is hashed.
        // The page entry here is the fixed 1, which equals pageNo, the only value passed in the
        // shown code.
        String[] hashList = {fromdate, String.valueOf(1), searchData, selectData, toDate};

        signature = Common.signatureGeneration(password, hashList);

        // The request carries the same range, search and select values that went into the hash,
        // with "settelmentTxnReport" as the report kind.
        Call<MerchantTransactionResponse> hh = Common.getRetrofitClient(GetePayApplication.getAppContext())
                .create(API_Interface.class)
                .getStringScalar(new MerchantTransactionPost(fromdate, selectData, signature, toDate,
                        mId, searchData, "settelmentTxnReport", pageNumber, "", ""));

        hh.enqueue(new Callback<MerchantTransactionResponse>() {
            @Override
            public void onResponse(Call<MerchantTransactionResponse> call, Response<MerchantTransactionResponse> response) {
                // A missing body returns early and leaves the previously shown count and amount on
                // screen.
                if (response == null || response.body() == null) {
                    return;
                }
                status = response.body().getStatus();
                // Only status "200" updates the view; any other status keeps the earlier figures.
                if(status.equals("200")){
                    paay.setText(response.body().getTxnCount());
                    // Stored so that onPageSelected can show the latest total again.
                    amo = response.body().getTotalAmt();
                    amount.setText(amo);
                    transactions.size();
                }


            }

            @Override
            public void onFailure(Call<MerchantTransactionResponse> call, Throwable t) {
                System.out.println("resuult negarive");
                t.getCause();
                t.getStackTrace();
            }
        });
    }



    /**
     * Opens a date picker on today and capped at today, so a future start cannot be picked. Only
     * fromdate changes, and toDate keeps whatever the current page or an earlier pick set.
     */
    public void from_date() {

        final Calendar calender = Calendar.getInstance();
        mYear = calender.get(Calendar.YEAR);
        mMonth = calender.get(Calendar.MONTH);
        mDay = calender.get(Calendar.DAY_OF_MONTH);

        // The picked date becomes fromdate, and the count and amount are asked for again.
        datePickerDialog = new DatePickerDialog(getActivity(), R.style.MyDialogTheme,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // The picked date is formatted like the range fields, with the zero-based
                        // month raised by 1, so the server always gets MM/dd/yyyy.
                        String dateString = String.format("%02d/%02d/%d", monthOfYear + 1, dayOfMonth, year);
                        fromdatetransaction.setText(dateString);
                        fromdate = dateString;
                        loadMoreData(pageNo);

                    }
                }, mYear, mMonth, mDay);

        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();

    }

    /* To Date Method Start*/
    public void to_date() {
        final Calendar calender = Calendar.getInstance();
        mYear = calender.get(Calendar.YEAR);
        mMonth = calender.get(Calendar.MONTH);
        mDay = calender.get(Calendar.DAY_OF_MONTH);

        // Like from_date, the pick becomes toDate and the count and amount are asked for again.
        datePickerDialog = new DatePickerDialog(getActivity(), R.style.MyDialogTheme, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {

                String todate_text = String.format("%02d/%02d/%d", monthOfYear + 1, dayOfMonth, year);
                todate_transaction.setText(todate_text);
                toDate = todate_text;
                loadMoreData(pageNo);

            }
        }, mYear, mMonth, mDay);
        System.currentTimeMillis();
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Each card moves the pager to its page, and the page listener in onCreateView then sets the
     * range and loads the totals.
     */
    @OnClick(R.id.cardView47)
    public void firstPage() {
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.cardView51)
    public void secondPage() {
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.cardView52)
    public void thirdPage() {
        viewPager.setCurrentItem(2);
    }

    @OnClick(R.id.cardView53)
    public void fourthPage() {
        viewPager.setCurrentItem(3);
    }
}
