/*
 * A fragment that fetches this week's merchant settlement summary from the server, one page at a
 * time, into a scrolling list. onCreateView reads the stored password and merchant id, works out
 * Monday-to-Sunday bounds for the current week in date1 and date7, and requests the first page.
 * Later requests come from the infinite scroll listener, the status dialog or the two date
 * pickers, and all of them go through loadMoreData. loadMoreData reads the shared date1, date7,
 * selectData and searchData fields, so those must be set before it is called. Each successful page
 * is appended to the shared transactions list, which the adapter displays.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import wellefen.com.merchant.Adapters.SummaryTransactionsAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.MerchantTransactionPost;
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

/**
 * Every network result ends by dismissing progressDialog, so any code that starts a request shows
 * that dialog first.
 */
public class SummaryThisWeekReportFragment extends Fragment {
    private RecyclerView recyclerView;
    /**
     * These labels show the chosen dates, but requests read date1 and date7 rather than the label
     * text.
     */
    TextView  fromdatetransaction,todate_transaction;
    private SummaryTransactionsAdapter adapter;

    ProgressDialog progressDialog;
    FloatingActionButton search_data;
    ImageView filters;
    private InfiniteScrollListner scrollListener;
    Dialog slideDialog;
    private TransactionReportFilter filter;
    /**
     * The one list the adapter wraps: pages are appended here, and the adapter is notified rather
     * than replaced.
     */
    List<SettlementSummaryList> transactions;
    /**
     * password is the key passed to Common.signatureGeneration; mId is sent as the merchant id in
     * every request.
     */
    private String password, mId;
    String mid, ru;
    DatePickerDialog datePickerDialog;
    /**
     * Of these fields, only type, status and message are assigned in this class: type names the
     * report sent to the server, and status and message hold the last response.
     */
    String surcharge, reconStatus,modifiedDate,settlementDate,txnDiscount,settlementAtomTxnId,txnAmount,udf41,udf42,udf43,udf44,udf45,udf46,udf47,udf48,udf49,udf50,
            udf21,udf22,udf23,udf24,udf25,udf26,udf27,udf28,udf29,udf30,udf31,udf32,udf33,udf34,udf35,udf36,udf37,udf38,udf39,udf40,createdDate,
            udf1,udf2,udf3,udf4,udf10,udf11,udf12,udf13,udf5,udf6,udf7,udf8,udf9,udf14,udf15,udf16,udf17,udf18,udf19,udf20,orderNumber,settlementAmount,settlementStatus,type,
            merchantOrderNo,txnDatetime,appliedCoupen,bid,message,status,agentId,agentName,transactionId, paymentType;
    /**
     * The date pickers fill these from the current date as each one opens.
     */
    int mYear, mMonth, mDay;
    SharedPreferences sharedpreferences;
    /**
     * selectData names the filter field ("status" or empty) and searchData its value; both are
     * sent in the request and are part of the signature.
     */
    String selectData = "";
    String searchData = "";
    /**
     * MM/dd/yyyy bounds of the requested range: set to the current week at creation, then replaced
     * by the date pickers.
     */
    private String date1,date7;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout inflation, preference reads and the first request all happen here, so the list
        // loads each time the view is created.
        View v = inflater.inflate(R.layout.settlement_this_week_report, container, false);
        String className = String.valueOf(getClass());
        Log.e("File Running",""+className);
        recyclerView = v.findViewById(R.id.transaction_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        filter = new TransactionReportFilter();
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The fallback values are the fields themselves, which are still null at this point, so a
        // missing preference leaves them null.
        password = sharedpreferences.getString("password", password);
        mId = sharedpreferences.getString("mid", mId);
        transactions = new ArrayList<>();
        search_data = v.findViewById(R.id.search_data);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));


        fromdatetransaction = (TextView) v.findViewById(R.id.fromdate_transction);
        todate_transaction = (TextView) v.findViewById(R.id.todat_transaction);

        // Fixed report type sent with every summary request from this fragment.
        type = "settelmentTxnReport";

        long currentDate = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String date = sdf.format(currentDate);
        Calendar c = Calendar.getInstance();

        // Monday of the current week, a week that starts on Monday
        c.setFirstDayOfWeek(Calendar.MONDAY);
        // DAY_OF_WEEK 2 is Monday; if today is a Wednesday, the calendar moves back two days.
        c.set(Calendar.DAY_OF_WEEK, 2);
        int dueDateYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1 before formatting as MM/dd/yyyy.
        int dueDateMonth = c.get(Calendar.MONTH)+1;
        int dueDateDate = c.get(Calendar.DATE);
        date1 = String.format("%02d/%02d/%d", dueDateMonth, dueDateDate , dueDateYear);

        // Sunday of the current week
        c.set(Calendar.DAY_OF_WEEK, 1);
        int dueDateYear1 = c.get(Calendar.YEAR);
        int dueDateMonth1 = c.get(Calendar.MONTH)+1;
        int dueDateDate1 = c.get(Calendar.DATE);
        date7 = String.format("%02d/%02d/%d", dueDateMonth1, dueDateDate1 , dueDateYear1);

        // Both labels start on today's date even though the first request uses the week bounds
        // computed above.
        fromdatetransaction.setText(date);
        todate_transaction.setText(date);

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

        search_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View dialogView = getLayoutInflater().inflate(R.layout.search_data_dialog, null);

                final Spinner selectdata = (Spinner) dialogView.findViewById(R.id.selectdata);
                List<String> categoriesdata = new ArrayList<String>();
                categoriesdata.add("All");
                categoriesdata.add("Success");
                categoriesdata.add("Failed");
                categoriesdata.add("Pending");
                categoriesdata.add("Refund");
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categoriesdata);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                selectdata.setAdapter(dataAdapter);

                builder.setTitle("Select Status");
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "All" clears searchData but leaves selectData as it was, then reloads
                        // from pageNo after emptying the list.
                        if (selectdata.getSelectedItem().toString().equals("All")) {
                            searchData = "";
                            if (recyclerView.getAdapter() != null) {
                                adapter.clear();
                            }
                            String fd=fromdatetransaction.getText().toString();
                            String td=todate_transaction.getText().toString();
                            progressDialog.show();
                            loadMoreData(pageNo);

                            dialog.dismiss();

                        } else {

                            // Any other choice filters by status, sending the spinner's label
                            // text, such as "Pending", as the value.
                            selectData = "status";
                            searchData = selectdata.getSelectedItem().toString();
                            // Without an adapter there is nothing to clear; otherwise the old rows
                            // are cleared before the reload fills the list again.
                            if (recyclerView.getAdapter() == null) {
                                String fd=fromdatetransaction.getText().toString();
                                String td=todate_transaction.getText().toString();
                                progressDialog.show();

                                loadMoreData(pageNo);
                            } else {
                                adapter.clear();
                                String fd=fromdatetransaction.getText().toString();
                                String td=todate_transaction.getText().toString();
                                progressDialog.show();

                                loadMoreData(pageNo);
                            }
                            dialog.dismiss();
                        }
                    }
                }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setView(dialogView);

                AlertDialog b = builder.create();
                b.show();
            }
        });


        progressDialog.show();

        // The first page is requested before the scroll listener is attached; the listener later
        // asks for the pages after it.
        loadMoreData(pageNo);
        addInfiniteScroll();
        return v;
    }

    /**
     * Sets up paging: replaces the layout manager set in onCreateView with a new one and hands
     * that same instance to the listener, so the listener reads positions from the manager the
     * view really uses.
     */
    private void addInfiniteScroll() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);

        scrollListener = new InfiniteScrollListner(llm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                // The listener's page is offset by pageNo: with pageNo 1, a reported page 2
                // requests page 3.
                page = page + pageNo;
                loadMoreData(page);

            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }


    int pageNo = 1;

    /**
     * Posts one signed summary request for the given page, using the current date range and
     * filter; on a "200" status the rows are appended to transactions.
     */
    private void loadMoreData(int page) {
        String fromdate = date1;
        // The range is also saved under "fd" and "td" through SharePrefrancClass, outside this
        // fragment's own state.
        SharePrefrancClass.getInstance(getActivity()).savePref("fd", fromdate);
        String todate = date7;
        SharePrefrancClass.getInstance(getActivity()).savePref("td", todate);
        // The signed values are fromdate, the literal "1", searchData, selectData and todate, in
        // that order; the page argument is not among them.
        String[] textArray = new String[]{fromdate, String.valueOf(1), searchData,selectData, todate};
        String signature = Common.signatureGeneration(password, textArray);

        Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class).
                summary(new MerchantTransactionPost(fromdate, selectData, signature,todate , mId, searchData,type, page,"","")).enqueue(new Callback<SummaryResponse>() {
            @Override
            public void onResponse(Call<SummaryResponse> call, Response<SummaryResponse> response) {
                // A missing response body, or any status other than "200", only dismisses the
                // progress dialog and leaves the list unchanged.
                if (response != null && response.body() != null) {
                    status = response.body().getStatus();
                    message = response.body().getMessage();
                    // status is compared as a string, so the server's code must come back exactly
                    // as "200".
                    if (status.equals("200")) {
                        // getSettlementSummaryList is passed straight to addAll, so it must not be
                        // null on a "200" response.
                        transactions.addAll(response.body().getSettlementSummaryList());
                        int i=transactions.size();

                        // One adapter over the whole list is attached on the first successful
                        // page; later pages only notify it, keeping the scroll position.
                        if (recyclerView.getAdapter() == null) {
                            adapter = new SummaryTransactionsAdapter(getActivity(), transactions);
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
            public void onFailure(Call<SummaryResponse> call, Throwable t) {
                // A network or conversion failure only dismisses the dialog and prints a message;
                // the list stays as it was.
                progressDialog.dismiss();
                System.out.println("resuult negative");
                t.getCause();
                t.getStackTrace();

            }
        });
    }


    /**
     * Relies on addInfiniteScroll having set scrollListener first; it lets paging start again from
     * the listener's initial page after the list is emptied.
     */
    private void resetScroll() {
        scrollListener.resetState();
    }


    /**
     * Opens a date picker that starts on today and cannot go past it; the chosen date becomes the
     * range start and triggers a reload.
     */
    public void from_date() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(getActivity(),R.style.MyDialogTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based: month index 0 with day 5 becomes
                        // "01/05" followed by the year, matching the MM/dd/yyyy format of date1.
                        int Input_Month = monthOfYear + 1;
                        String d = String.format("%02d", Input_Month);
                        String da = String.format("%02d", dayOfMonth);
                        String from_date = d + "/" + da + "/" + year;
                        fromdatetransaction.setText(from_date);
                        // Stored before the reload, because loadMoreData reads date1 rather than
                        // the label.
                        date1 = from_date;
                        // Before any adapter exists, page 1 is requested directly; otherwise the
                        // list is cleared and pageNo is set back to 1.
                        if (recyclerView.getAdapter() == null) {

                            progressDialog.show();
                            loadMoreData(1);

                        } else {
                            adapter.clear();

                            progressDialog.show();
                            pageNo=1;
                            loadMoreData(pageNo);
                            adapter.notifyDataSetChanged();
                        }

                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();

    }


    /**
     * Same flow as from_date, but the chosen date becomes the range end in date7.
     */
    public void to_date() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(getActivity(),R.style.MyDialogTheme,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        int Input_Month = monthOfYear + 1;
                        String d = String.format("%02d", Input_Month);
                        String da = String.format("%02d", dayOfMonth);
                        String to_date = d + "/" + da + "/" + year;
                        todate_transaction.setText(to_date);
                        // Must be set before loadMoreData runs, since the request reads date7.
                        date7 = to_date;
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

        long todate = System.currentTimeMillis();

        // The end date is capped at today; nothing here stops it from coming before the start
        // date.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }
}
