/*
 * Shows a paged settlement summary report for a date range and an optional transaction status.
 * onCreateView reads the role-specific key and merchant id from preferences, sets both date fields
 * to today, wires the date pickers and the status dialog, then fetches the first page and attaches
 * infinite scrolling. Each fetch goes through loadMoreData, which signs the current dates and
 * filter, posts them through Retrofit and, on status 200, appends rows to the shared transactions
 * list behind the adapter. Date changes and status choices clear the adapter, when one exists,
 * before reloading, while scrolling only appends further pages.
 */
package wellefen.com.merchant.home.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import wellefen.com.merchant.Adapters.SummaryTransactionsAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.MerchantTransactionPost;
import wellefen.com.merchant.Models.Mid;
import wellefen.com.merchant.Models.SettlementSummaryList;
import wellefen.com.merchant.Models.SummaryResponse;
import wellefen.com.merchant.Models.TransactionReportFilter;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.InfiniteScrollListner;
import wellefen.com.merchant.Utils.SharePrefrancClass;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SummaryTransactionReport extends Fragment {


    /*---
    * Variable declaration*/
    private RecyclerView recyclerView;
    /**
     * Created on the first successful response, not in onCreateView, so it stays null until data
     * arrives; the handlers below check recyclerView.getAdapter() rather than this field before
     * using it.
     */
    private SummaryTransactionsAdapter adapter;
    private TransactionReportFilter filter;
    FloatingActionButton search_data;
    String type;
    TextView fromdatetransaction;
    TextView todate_transaction;
    /**
     * Backing list handed to the adapter; every successful page is appended here, so it grows
     * across scroll loads.
     */
    List<SettlementSummaryList> transactions;
    ProgressDialog progressDialog;
    DatePickerDialog datePickerDialog;
    int mYear, mMonth, mDay;

    /*--preference manager*/
    SharedPreferences sharedpreferences;
    private String roleName;
    Dialog slideDialog;
    /**
     * Signing key and merchant id, chosen by role in onCreateView and read by loadMoreData on
     * every request.
     */
    private String password, mid;
    List<Mid> mids = new ArrayList<>();
    Mid midss;
    ImageView filters;
    String ru;
    String status;
    String message;
    /**
     * Filter pair sent and signed with each request: selectData names the field ("status" once a
     * status is chosen) and searchData holds its value; both start empty.
     */
    String selectData = "";
    String searchData = "";
    /**
     * Page used by the initial load, the filter dialog and the date pickers; the date pickers set
     * it back to 1, and the scroll listener adds it to the listener's own count.
     */
    int pageNo = 1;
    private InfiniteScrollListner scrollListener;

    String agentId;
    String agentName;
    String appliedCoupen;
    String bid;
    String createdDate;
    String modifiedDate;
    String orderNumber;
    String paymentType;
    String reconStatus;
    String settlementAmount;
    String settlementAtomTxnId;
    String settlementDate;
    String settlementStatus;
    String surcharge;
    String transactionId;
    String txnAmount;
    String txnDatetime;
    String txnDiscount;
    String udf1;
    String udf2;
    String udf3;
    String udf4;
    String udf5;
    String udf6;
    String udf7;
    String udf8;
    String udf9;
    String udf10;
    String udf11;
    String udf12;
    String udf13;
    String udf14;
    String udf15;
    String udf16;
    String udf17;
    String udf18;
    String udf19;
    String udf20;
    String udf21;
    String udf22;
    String udf23;
    String udf24;
    String udf25;
    String udf26;
    String udf27;
    String udf28;
    String udf29;
    String udf30;
    String udf31;
    String udf32;
    String udf33;
    String udf34;
    String udf35;
    String udf36;
    String udf37;
    String udf38;
    String udf39;
    String udf40;
    String udf41;
    String udf42;
    String udf43;
    String udf44;
    String udf45;
    String udf46;
    String udf47;
    String udf48;
    String udf49;
    String udf50;
    String  merchantOrderNo;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        /*-----------Fragment Layout set in Fragment--------*/

        View view = inflater.inflate(R.layout.settlement_transaction_report, container, false);
        Log.e("File Running", "" + this.getClass());

      /*-------------RecyclerView Layout Mangager------------*/

        recyclerView = (RecyclerView) view.findViewById(R.id.transaction_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        filter = new TransactionReportFilter();
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        roleName = sharedpreferences.getString("roleName","");

        // Merchant users sign with signatureKey and query by merchantId; every other role,
        // including an empty roleName when none is stored, uses password and mid. The fallback for
        // either key is the current password field, which is still null on first creation.
        if(roleName.equals("ROLE_MERCHANT_USER")){
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId","");
        }
        else{
            password = sharedpreferences.getString("password",password);
            mid = sharedpreferences.getString("mid","");
        }




        transactions = new ArrayList<>();
        search_data = view.findViewById(R.id.search_data);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        fromdatetransaction = view.findViewById(R.id.fromdate_transction);
        todate_transaction = view.findViewById(R.id.todat_transaction);



        // Fixed report type sent in the body of every request from this screen.
        type = "settelmentTxnReport";


        long millisecond = System.currentTimeMillis();

        // Both fields start on today in month/day/year, the same layout the pickers write, so the
        // first request sends today as both from and to date.
        String today2 = new SimpleDateFormat("MM/dd/yyyy").format(millisecond);

        fromdatetransaction.setText(today2);
        todate_transaction.setText(today2);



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



        /*--------------code for search data in dialog-----------*/

        search_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder  = new AlertDialog.Builder(getActivity());
                getActivity().getLayoutInflater();
                View customView = getLayoutInflater().inflate(R.layout.search_data_dialog,null);

                final Spinner selectdata = customView.findViewById(R.id.selectdata);
                List<String> spnr = new ArrayList<>();

                // These labels are also the searchData value sent when a status is chosen, so
                // their spelling is exactly what the request carries.
                spnr.add("All");
                spnr.add("Success");
                spnr.add("Failed");
                spnr.add("Pending");
                spnr.add("Refund");

                //setting adapter to spinner
                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, spnr);
                spinnerAdapter
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                selectdata.setAdapter(spinnerAdapter);

                builder.setTitle("Select Status");

                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Any choice other than All sets a status filter; All clears only
                        // searchData, leaving selectData as it was.
                        if (!selectdata.getSelectedItem().toString().equals("All")){

                            selectData = "status";
                            searchData = selectdata.getSelectedItem().toString();


                            // Clearing only when an adapter exists avoids calling clear on the
                            // adapter field before the first successful response has created it;
                            // both branches then reload pageNo, with the dates read inside
                            // loadMoreData.
                            if (recyclerView.getAdapter() != null){
                                adapter.clear();
                                String fromdate = fromdatetransaction.getText().toString();
                                String todate = todate_transaction.getText().toString();
                                progressDialog.show();
                                loadMoreData(pageNo);

                            }

                            else {
                                String fromdate = fromdatetransaction.getText().toString();
                                String todate = todate_transaction.getText().toString();
                                progressDialog.show();
                                loadMoreData(pageNo);
                            }
                            dialogInterface.dismiss();

                        }

                        else {

                            searchData = "";
                            if (recyclerView.getAdapter() != null){
                                adapter.clear();
                                String fromdate = fromdatetransaction.getText().toString();
                                String todate = todate_transaction.getText().toString();
                                progressDialog.show();
                                loadMoreData(pageNo);

                            }

                            else {
                                String fromdate = fromdatetransaction.getText().toString();
                                String todate = todate_transaction.getText().toString();
                                progressDialog.show();
                                loadMoreData(pageNo);
                            }
                            dialogInterface.dismiss();

                        }
                    }
                }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

                builder.setView(customView);
                builder.create().show();
            }
        });




        // Initial fetch runs before the scroll listener is attached, using pageNo, which is 1 on a
        // fresh fragment.
        progressDialog.show();

        loadMoreData(pageNo);

        addInfiniteScroll();
        return view;
    }



    /*--------Add Pagination for page scroll-------*/

    private void addInfiniteScroll() {
        //init the loading listner
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // The listener is given this same manager, so it is installed on the list here, replacing
        // the one set in onCreateView.
        recyclerView.setLayoutManager(linearLayoutManager);
        scrollListener = new InfiniteScrollListner(linearLayoutManager) {
            @Override
            public void onLoadMore(int i, int perpage, RecyclerView recyclerView) {
                // Requested page is the listener's i plus pageNo; with pageNo at 1, an i of 1 asks
                // for page 2. No progress dialog is shown for these loads.
                perpage = i+pageNo;
                loadMoreData(perpage);

            }
        };

        recyclerView.addOnScrollListener(scrollListener);
    }


/*--------------load a page of the summary for the selected dates and status-------*/

    private void loadMoreData(int page) {

        // Dates are read from the text fields at call time, so each request uses whatever the
        // pickers last wrote, and they are also stored under fd and td through SharePrefrancClass.
        String fromDate = (fromdatetransaction.getText().toString());
        SharePrefrancClass.getInstance(getActivity()).savePref("fd",fromDate);

        String toDates = todate_transaction.getText().toString();
        SharePrefrancClass.getInstance(getActivity()).savePref("td",toDates);

        // The signed values are from date, the constant 1, searchData, selectData and to date, in
        // that order; page is not among them, though it is sent in the body.
        String[] params = new String[]{fromDate, String.valueOf(1), searchData, selectData, toDates};
        String signature = Common.signatureGeneration(password, params);
        // enqueue runs the call asynchronously, so loadMoreData returns before any rows arrive,
        // and callers that notify the adapter right afterwards only redraw what is already in the
        // list.
        Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class).summary(
                new MerchantTransactionPost(fromDate, selectData, signature, toDates,mid, searchData,type,page ,"","")).enqueue(new Callback<SummaryResponse>() {
            @Override
            public void onResponse(Call<SummaryResponse> call, Response<SummaryResponse> response) {
                // A missing body or any status other than "200" only dismisses the dialog, leaving
                // earlier rows in place.
                if (response != null && response.body() != null ) {
                    status = response.body().getStatus();
                    message = response.body().getMessage();
                    if (status.equals("200")) {
                        // Results are appended to the shared list and the adapter is built over
                        // it once per view, so earlier pages stay visible and the scroll position
                        // is kept after each load.
                        transactions.addAll(response.body().getSettlementSummaryList());
                        int count = transactions.size();
                        if (recyclerView.getAdapter() == null) {
                            adapter = new SummaryTransactionsAdapter(getActivity(), transactions);
                            recyclerView.setAdapter(adapter);
                        }
                        adapter.notifyDataSetChanged();
                        progressDialog.dismiss();

                    } else {
                        progressDialog.dismiss();
                    }
                }

                else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<SummaryResponse> call, Throwable t) {
                // A failed call dismisses the dialog and prints a line; the list and adapter are
                // left unchanged.
                progressDialog.dismiss();
                System.out.println("resuult negative");
                t.getCause();
                t.getStackTrace();
            }
        });
    }




  /*
    for pagination */


    private void resetScroll() {
        // scrollListener is assigned in addInfiniteScroll, so this may only run after onCreateView
        // has reached that step.
        scrollListener.resetState();
    }


/*-----Dialog fregment for select data------*/


    public void from_date(){


        // The picker opens on today's date, and its max date is set to now below, so later days
        // cannot be chosen.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR); // current year
        mMonth = c.get(Calendar.MONTH); // current month
        mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        // date picker dialog
        datePickerDialog = new DatePickerDialog(getActivity(), R.style.MyDialogTheme,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // set day of month , month and year value in the edit text
                        String date = (String.format("%02d/%02d/%d",monthOfYear+1, dayOfMonth, year));
                        fromdatetransaction.setText(date);
                        // With no adapter yet there are no rows to clear and page 1 is fetched
                        // directly; otherwise the list is cleared, pageNo reset to 1 and reloaded,
                        // and the notify after the asynchronous call redraws the cleared list at
                        // once.
                        if (recyclerView.getAdapter() == null){

                            progressDialog.show();
                            loadMoreData(1);

                        }
                        else {
                            adapter.clear();
                            progressDialog.show();
                            pageNo = 1;
                            loadMoreData(pageNo);
                            adapter.notifyDataSetChanged();

                        }

                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();


    }


    public void to_date(){


        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR); // current year
        mMonth = c.get(Calendar.MONTH); // current month
        mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        // date picker dialog
        datePickerDialog = new DatePickerDialog(getActivity(), R.style.MyDialogTheme,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // set day of month , month and year value in the edit text
                        String date = (String.format("%02d/%02d/%d",monthOfYear+1, dayOfMonth, year));
                        todate_transaction.setText(date);
                        // Same reload as from_date, except the no-adapter branch fetches pageNo
                        // without resetting it first.
                        if (recyclerView.getAdapter() == null){
                            progressDialog.show();
                            loadMoreData(pageNo);

                        }
                        else {
                            adapter.clear();
                            progressDialog.show();
                            pageNo = 1;
                            loadMoreData(pageNo);
                            adapter.notifyDataSetChanged();

                        }

                    }

                }, mYear, mMonth, mDay);
        long millisecond = System.currentTimeMillis();
        // As in from_date, the picker blocks any day after the current moment.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();


    }


}
