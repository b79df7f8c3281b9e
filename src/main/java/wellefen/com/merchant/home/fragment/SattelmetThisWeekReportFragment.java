/*
 * Shows a paged list of settlement transactions for a date range, starting with the
 * Monday-to-Sunday week that contains today. onCreateView reads credentials from preferences and
 * computes the week bounds into date1 and date7. It then wires the date labels and the
 * status-search button, loads page 1 and attaches the scroll listener. Every load goes through
 * loadMoreData, which signs the current range, status filter and page, posts them, and appends the
 * returned rows to the shared transactions list behind one adapter. Picking a date or a status
 * clears the adapter on screen and reloads from page 1 with the new values.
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

import wellefen.com.merchant.Adapters.SettlementTransactionsAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.MerchantTransactionPost;
import wellefen.com.merchant.Models.MerchantTransactionResponse;
import wellefen.com.merchant.Models.TransactionReportFilter;
import wellefen.com.merchant.Models.TxnList;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.InfiniteScrollListner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SattelmetThisWeekReportFragment extends Fragment {
    SharedPreferences sharedpreferences;
    private InfiniteScrollListner scrollListener;
    FloatingActionButton search_data;
    ProgressDialog progressDialog;
    private SettlementTransactionsAdapter adapter;
    /**
     * Shared list that every successful page is appended to; the adapter is built over this same
     * list, so adding rows here and notifying the adapter is how new pages appear.
     */
    List<TxnList> transactions;
    /**
     * date1 and date7 are the start and end of the requested range in MM/dd/yyyy; they start as
     * this week's Monday and Sunday, and each date picker overwrites one of them.
     */
    private String password,mId,date1,date7;
    private TransactionReportFilter filter;
    String type, status, message, mid;
    /**
     * selectData and searchData are the filter name and value sent with each request and included
     * in its signature; both start empty, and a status search sets them to "status" and the chosen
     * label.
     */
    String selectData = "";
    String searchData = "";
    /**
     * Base page number; the shown code only ever sets it to 1, so first loads and reloads ask for
     * page 1 and scroll loads add it to the listener's page.
     */
    int pageNo = 1;
    int mYear, mMonth, mDay;
    DatePickerDialog datePickerDialog;
    Dialog slideDialog;
    ImageView filters;
    TextView fromdatetransaction, todate_transaction;
    private RecyclerView recyclerView;
    String agentId, agentName, appliedCoupen, bid, createdDate, merchantOrderNo, modifiedDate, orderNumber,
            paymentType, reconStatus, ru, settlementAmount, settlementAtomTxnId, settlementDate, settlementStatus,
            surcharge, transactionId, txnAmount, txnDatetime, txnDiscount;
    String udf1, udf2, udf3, udf4, udf5, udf6, udf7, udf8, udf9, udf10,
            udf11, udf12, udf13, udf14, udf15, udf16, udf17, udf18, udf19, udf20,
            udf21, udf22, udf23, udf24, udf25, udf26, udf27, udf28, udf29, udf30,
            udf31, udf32, udf33, udf34, udf35, udf36, udf37, udf38, udf39, udf40,
            udf41, udf42, udf43, udf44, udf45, udf46, udf47, udf48, udf49, udf50;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settlement_this_week_report, container, false);
        Log.e("File Running", String.valueOf(getClass()));
        recyclerView = (RecyclerView) view.findViewById(R.id.transaction_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        filter = new TransactionReportFilter();
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Both reads fall back to the fields themselves, which are still null here, so a missing
        // key leaves password or mId null for the signature and the request.
        password = sharedpreferences.getString("password", password);
        mId = sharedpreferences.getString("mid", mId);
        transactions = new ArrayList<>();
        // search Data on the basis of status
        search_data = view.findViewById(R.id.search_data);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        fromdatetransaction = (TextView) view.findViewById(R.id.fromdate_transction);
        todate_transaction = (TextView) view.findViewById(R.id.todat_transaction);
        type = "settelmentTxnReport";
        long date = System.currentTimeMillis();
        // Today's label uses the same MM/dd/yyyy layout that the date pickers produce with
        // "%02d/%02d/%d".
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        final String today = sdf.format(date);
        Calendar calendar = Calendar.getInstance();
        // first day of the current week (Monday), a week that starts on Monday
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1 before formatting.
        int month = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DATE);
        // For example, on a Wednesday date1 becomes the Monday two days earlier and, below, date7
        // the Sunday four days later, so the end of the range can lie after today.
        date1 = String.format("%02d/%02d/%d", month,day, year);
        // Sunday of the current week
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH)+1;
        day = calendar.get(Calendar.DATE);
        date7 = String.format("%02d/%02d/%d", month,day, year);
        // The labels show today, but loadMoreData sends date1 and date7, which a picked date
        // replaces.
        fromdatetransaction.setText(today);
        todate_transaction.setText(today);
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
                getActivity().getLayoutInflater();
                View dialogView = getLayoutInflater().inflate(R.layout.search_data_dialog, null);
                final Spinner spinner = (Spinner) dialogView.findViewById(R.id.selectdata);
                List<String> categories = new ArrayList<>();
                categories.add("All");
                categories.add("Success");
                categories.add("Failed");
                categories.add("Pending");
                categories.add("Refund");
                // Creating adapter for spinner
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categories);
                // Drop down layout style - list view with radio button
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                spinner.setAdapter(dataAdapter);

                builder.setTitle("Select Status");
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing All empties searchData only; selectData keeps whatever the last
                        // status search set.
                        if (spinner.getSelectedItem().toString().equals("All")) {
                            searchData = "";
                            // adapter is only assigned once the first successful response puts it
                            // on the RecyclerView, so checking getAdapter() keeps clear() from
                            // running on a null adapter.
                            if (recyclerView.getAdapter() != null) {
                                adapter.clear();
                            }
                            String tr1 = fromdatetransaction.getText().toString();
                            String tr2 = todate_transaction.getText().toString();
                            progressDialog.show();
                            // Reloads page 1 with the unchanged date range; the response appends
                            // to transactions.
                            loadMoreData(pageNo);
                            dialog.dismiss();
                        } else {

                            selectData = "status";
                            searchData = spinner.getSelectedItem().toString();
                            // Both branches load page 1 with the new status; the second first
                            // clears the adapter already on screen.
                            if (recyclerView.getAdapter() == null) {
                                String tr1 = fromdatetransaction.getText().toString();
                                String tr2 = todate_transaction.getText().toString();
                                progressDialog.show();
                                loadMoreData(pageNo);
                            } else {
                                adapter.clear();
                                String tr1 = fromdatetransaction.getText().toString();
                                String tr2 = todate_transaction.getText().toString();
                                progressDialog.show();
                                loadMoreData(pageNo);
                            }
                            dialog.dismiss();
                        }
                    }
                }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setView(dialogView);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
        // First load: page 1 of this week's range with empty filter values.
        progressDialog.show();
        loadMoreData(pageNo);
        // Installed after the first load is queued; it replaces the layout manager set above with
        // the one the listener is given.
        addInfiniteScroll();
        // FragmentManager pops asynchronously, so the pop is only queued here and the view is
        // still returned and attached.
        getFragmentManager().popBackStack();
        return view;
    }

    private void addInfiniteScroll() {
        // The same manager is set on the RecyclerView and handed to the listener, replacing the
        // one created in onCreateView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        scrollListener = new InfiniteScrollListner(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Triggered only when new data needs to be appended to the list
                int s = page + pageNo;
                // With pageNo at 1, a page value of 1 from the listener requests page 2, and a
                // value of 2 requests page 3.
                loadMoreData(s);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }


    private void loadMoreData(int pageno) {
        // The signature covers these six values in this order together with password; changing the
        // order or the set of values changes what is signed.
        final String[] str = new String[]{date1,mId, String.valueOf(pageno),searchData,selectData,date7};
        String signature = Common.signatureGeneration(password, str);
        API_Interface anInterface = Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class);
        // date1 and date7 fill the date fields of the request, so the query covers the current
        // week computed at creation until a date is picked.
        MerchantTransactionPost request = new MerchantTransactionPost(date1, selectData, signature, date7, mId, searchData, type, pageno, "", "");
        // enqueue runs the call asynchronously; on Android, Retrofit delivers onResponse and
        // onFailure on the main thread, so the views can be touched there.
        Call<MerchantTransactionResponse> call = anInterface.getsattelmentReport(request);
        call.enqueue(new Callback<MerchantTransactionResponse>() {
            @Override
            public void onResponse(Call<MerchantTransactionResponse> call, Response<MerchantTransactionResponse> response) {
                // A null body, as on an HTTP error, or a status other than "200" only closes the
                // dialog; the list and adapter stay as they were.
                if (response != null && response.body() != null) {
                    status = response.body().getStatus();
                    message = response.body().getMessage();
                    if (status.equals("200")) {
                        // Rows are appended, not replaced, so each page adds to the list; the
                        // reload paths clear the adapter before calling here.
                        transactions.addAll(response.body().getTxnList());
                        transactions.size();
                        // One adapter is built over the shared list for this view and kept for
                        // later pages, so clear() always acts on the one shown.
                        if (recyclerView.getAdapter() == null) {
                            adapter = new SettlementTransactionsAdapter(getActivity(), transactions);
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
                // Network or conversion failures only close the dialog; the user sees no message.
                progressDialog.dismiss();
                System.out.println("resuult negarive");
                Throwable throwable = t.getCause();
                StackTraceElement[] e = t.getStackTrace();
            }
        });
    }

    private void resetScroll() {
        scrollListener.resetState();
    }

    public void from_date() {
        // The picker opens on today's date, and setMaxDate below stops any later date from being
        // chosen.
        final Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(getActivity(), R.style.MyDialogTheme, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so monthOfYear 2 with dayOfMonth 7 gives
                // "03/07/" followed by the four-digit year.
                String today = String.format("%02d/%02d/%d", (monthOfYear + 1),dayOfMonth, year);
                fromdatetransaction.setText(today);
                date1 = today;
                // Before the first successful response there is no adapter to clear, so only page
                // 1 is loaded.
                if (recyclerView.getAdapter() == null) {
                    progressDialog.show();
                    loadMoreData(1);
                } else {
                    adapter.clear();
                    progressDialog.show();
                    pageNo=1;
                    loadMoreData(pageNo);
                    // This runs right after the request is queued, before any rows arrive; the
                    // response handler notifies again once the new page is appended.
                    adapter.notifyDataSetChanged();
                }
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();

    }

    public void to_date() {
        final Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(getActivity(), R.style.MyDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                String today = String.format("%02d/%02d/%d", (monthOfYear + 1),dayOfMonth, year);
                todate_transaction.setText(today);
                // The picked date becomes the range end, while date1 keeps its current value.
                date7 = today;
                if (recyclerView.getAdapter() == null) {
                    progressDialog.show();
                    // pageNo is 1 here as well, so this is the same page 1 load as the other
                    // branch.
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

        long date = System.currentTimeMillis();
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }
}
