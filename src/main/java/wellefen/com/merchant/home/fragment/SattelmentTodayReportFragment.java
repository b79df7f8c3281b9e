/*
 * Shows a paged list of settlement transactions for one merchant between two dates, fetched
 * through a signed Retrofit call. onCreateView reads the merchant id and password from shared
 * preferences, sets both date fields to today and starts the first load. The date pickers, the
 * status filter dialog and the infinite scroll listener all lead back into loadMoreData. That
 * method builds each request from the two date text views and the selectData and searchData
 * fields, so those views and fields are the state every request shares. Each successful response
 * appends to one transactions list, and the adapter is created over that list only once.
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
import retrofit2.Retrofit;

public class SattelmentTodayReportFragment extends Fragment {
    ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    private SettlementTransactionsAdapter adapter;
    /**
     * The single list that every successful page is appended to, and that the adapter is built
     * over; this class only ever adds to it, and the filter and date handlers call adapter.clear()
     * before reloading.
     */
    List<TxnList> transactions;
    String mid, txnAmount, txnDatetime, txnDiscount, status, surcharge, merchantOrderNo;
    String  createdDate, paymentType, transactionId, modifiedDate, message, type;
    String settlementAmount, settlementStatus,settlementDate, orderNumber, settlementAtomTxnId, reconStatus;
    /**
     * Read from shared preferences in onCreateView; mId goes into both the request and the
     * signature, and password is passed as the first argument to signatureGeneration.
     */
    private String mId, password;
    String bid, ru;
    Dialog slideDialog;
    private TransactionReportFilter filter;
    FloatingActionButton search_data;
    String appliedCoupen, agentId, agentName;
    private InfiniteScrollListner scrollListener;
    TextView fromdatetransaction, todate_transaction;
    int mYear;
    int mMonth;
    int mDay;
    DatePickerDialog datePickerDialog;
    SharedPreferences sharedpreferences;
    String udf1,udf2,udf3,udf4,udf5,udf6,udf7,udf8,udf9,udf10,udf11,udf12,udf13,udf14,udf15,udf16,udf17,udf18,udf19,udf20,udf21,udf22,udf23,udf24,udf25,udf26,udf27,udf28,udf29,udf30;
    String udf31,udf32,udf33,udf34,udf35,udf36,udf37,udf38,udf39,udf40,udf41,udf42,udf43,udf44,udf45,udf46,udf47,udf48,udf49,udf50;
    /**
     * Filter pair sent with every request: a status choice sets selectData to "status" and
     * searchData to the chosen label, while "All" only empties searchData.
     */
    String selectData = "", searchData = "";
    /**
     * Starts at 1 and is set back to 1 only in the date handlers; the filter dialog and the scroll
     * listener read it but never change it.
     */
    int pageNo = 1;
    ImageView filters;
    private String date7, date1;
    private String dateString;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.settlement_this_today_report, container, false);

        Log.e("File Running", "" + String.valueOf(getClass()));
        recyclerView = (RecyclerView) rootView.findViewById(R.id.transaction_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        filter = new TransactionReportFilter();

        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The current field value is the fallback, so a missing key keeps what the field held,
        // which is null on a fresh instance.
        password = sharedpreferences.getString("password", password);
        mId = sharedpreferences.getString("mid", mId);

        //Variables
        transactions = new ArrayList<>();
        search_data = rootView.findViewById(R.id.search_data);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        fromdatetransaction = rootView.findViewById(R.id.fromdate_transction);
        todate_transaction = rootView.findViewById(R.id.todat_transaction);
        type = "settelmentTxnReport";
        long unixTime = System.currentTimeMillis();
        // The pattern has no explicit locale, so the digits follow the device's default locale;
        // this string is the date both ends of the range start at.
        SimpleDateFormat df_date = new SimpleDateFormat("MM/dd/yyyy");
        dateString = df_date.format(unixTime);

        fromdatetransaction.setText(dateString);
        todate_transaction.setText(dateString);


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
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater1 = getActivity().getLayoutInflater();
                View dialogView = getLayoutInflater().inflate(R.layout.search_data_dialog, null);
                final Spinner selectdata = (Spinner) dialogView.findViewById(R.id.selectdata);

                // The labels shown in the spinner are sent unchanged as searchData, so the
                // spelling of each label is also the filter value in the request.
                List<String> categories = new ArrayList<String>();
                categories.add("All");
                categories.add("Success");
                categories.add("Failed");
                categories.add("Pending");
                categories.add("Refund");
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categories);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                selectdata.setAdapter(dataAdapter);
                builder.setTitle("Select Status");

                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing "All" empties searchData but leaves selectData untouched, so
                        // after an earlier status choice the request carries selectData "status"
                        // with an empty searchData.
                        if (selectdata.getSelectedItem().toString().equals("All")) {
                            searchData = "";

                            // A null adapter means no page has loaded successfully yet, so there
                            // are no rows to clear; otherwise the rows are cleared first because
                            // onResponse appends with addAll instead of replacing.
                            if (recyclerView.getAdapter() == null) {
                                String fromdatetranaction = fromdatetransaction.getText().toString();
                                String todatetranaction = todate_transaction.getText().toString();

                                progressDialog.show();
                                // pageNo is not reset here, so this reload asks for whatever page
                                // pageNo currently holds.
                                loadMoreData(pageNo);

                            } else {
                                adapter.clear();
                                String fromdatetranaction = fromdatetransaction.getText().toString();
                                String todatetranaction = todate_transaction.getText().toString();
                                progressDialog.show();
                                loadMoreData(pageNo);
                            }


                            dialog.dismiss();
                        } else {
                            selectData = "status";
                            searchData = selectdata.getSelectedItem().toString();

                            if (recyclerView.getAdapter() == null) {
                                String fromdatetranaction = fromdatetransaction.getText().toString();
                                String todatetranaction = todate_transaction.getText().toString();
                                progressDialog.show();
                                loadMoreData(pageNo);

                            } else {
                                adapter.clear();
                                String fromdatetranaction = fromdatetransaction.getText().toString();
                                String todatetranaction = todate_transaction.getText().toString();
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
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }
        });

        // The first request goes out before the scroll listener is added, using the dates from the
        // text views.
        progressDialog.show();
        loadMoreData(pageNo);
        // addInfiniteScroll installs a new LinearLayoutManager in place of the one set earlier in
        // this method, and the scroll listener is bound to that new manager.
        addInfiniteScroll();
        getFragmentManager().popBackStack();


        return rootView;
    }

    //Adding infinite scroll to recycler view
    private void addInfiniteScroll() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        scrollListener = new InfiniteScrollListner(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The requested page is the listener's page count offset by pageNo; for example,
                // page 2 with pageNo 1 asks the server for page 3.
                int pageNumber = page + pageNo;
                loadMoreData(pageNumber);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    //Load more data from server
    private void loadMoreData(final int pageNumber) {
        // Both ends of the range come from the text views, which start at today's date and
        // follow whatever is picked in either picker.
        String fromdatetranaction = fromdatetransaction.getText().toString();
        String todatetranaction = todate_transaction.getText().toString();

        // The signature covers to-date, merchant id, page, searchData, selectData and from-date in
        // this array order, with the page converted to text; every value here also goes into the
        // request body below.
        String signature = Common.signatureGeneration(password, new String[]{todatetranaction, mId, String.valueOf(pageNumber), searchData, selectData, fromdatetranaction});
        Retrofit retrofit = Common.getRetrofitClient(GetePayApplication.getAppContext());
        API_Interface apiInterface = retrofit.create(API_Interface.class);
        // The request carries the same dates, filter, merchant id and page as the signature, plus
        // the signature itself, the fixed report type set in onCreateView, and two empty strings.
        Call<MerchantTransactionResponse> call = apiInterface.getsattelmentReport(new MerchantTransactionPost(fromdatetranaction,selectData,signature,todatetranaction,mId,searchData,type,pageNumber,"",""));
        call.enqueue(new Callback<MerchantTransactionResponse>() {
            @Override
            public void onResponse(Call<MerchantTransactionResponse> call, Response<MerchantTransactionResponse> response) {

                if (response != null && response.body() != null) {
                    status = response.body().getStatus();
                    message = response.body().getMessage();

                    // Only status "200" appends rows; any other status, or a missing body, just
                    // dismisses the progress dialog and leaves the list and adapter as they were.
                    if (status.equals("200")) {
                        transactions.addAll(response.body().getTxnList());
                        int position = transactions.size();
                        // The adapter is built over the same list on the first successful page,
                        // which also makes getAdapter() non-null for the filter and date handlers
                        // after the first success.
                        if (recyclerView.getAdapter() == null) {
                            adapter = new SettlementTransactionsAdapter(getActivity(), transactions);
                            recyclerView.setAdapter(adapter);
                        }
                        // Refreshes the whole adapter after each append, whether or not the
                        // adapter was created in this call.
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
                // A failed call closes the progress dialog and changes neither the list nor the
                // adapter.
                progressDialog.dismiss();

                System.out.println("resuult negarive");
                t.getCause();
                t.getStackTrace();
            }
        });
    }

    //Reset infinite scroll listener
    private void resetScroll() {
        // Needs addInfiniteScroll to have run first, since that is where scrollListener is
        // assigned.
        scrollListener.resetState();
    }


    /**
     * Opens a picker for the start of the range and reloads from page 1 once a date is chosen.
     */
    public void from_date() {

        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);


        datePickerDialog = new DatePickerDialog(getActivity(), R.style.MyDialogTheme,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // DatePicker months are zero-based, hence the +1; for example monthOfYear
                        // 0 and dayOfMonth 5 give "01/05/" followed by the four-digit year,
                        // matching the MM/dd/yyyy text set in onCreateView.
                        String datefrom = String.format("%02d/%02d/%d", monthOfYear + 1, dayOfMonth, year);
                        fromdatetransaction.setText(datefrom);
                        // With no adapter yet there are no rows to clear, so this branch asks for
                        // page 1 directly without touching pageNo.
                        if (recyclerView.getAdapter() == null) {
                            progressDialog.show();
                            loadMoreData(1);
                        } else {
                            adapter.clear();
                            progressDialog.show();
                            // pageNo is set back to 1 before the reload, so later scroll loads are
                            // offset from page 1.
                            pageNo = 1;
                            loadMoreData(pageNo);
                            adapter.notifyDataSetChanged();
                        }

                    }
                }, mYear, mMonth, mDay);
        // Blocks dates later than now, so neither end of the range can lie in the future.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        datePickerDialog.show();
    }


    /**
     * Same flow as from_date, but it writes the end of the range; the reload reads both ends from
     * the text views.
     */
    public void to_date() {

        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);


        datePickerDialog = new DatePickerDialog(getActivity(), R.style.MyDialogTheme,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Uses the same zero-based month correction and pattern as from_date, so
                        // both fields stay in the MM/dd/yyyy text form that loadMoreData sends.
                        String dateto = String.format("%02d/%02d/%d", monthOfYear + 1, dayOfMonth, year);
                        todate_transaction.setText(dateto);
                        if (recyclerView.getAdapter() == null) {
                            progressDialog.show();
                            // Unlike from_date, this branch sends the current pageNo instead of a
                            // literal 1.
                            loadMoreData(pageNo);
                        } else {
                            adapter.clear();
                            progressDialog.show();
                            pageNo = 1;
                            loadMoreData(pageNo);
                            adapter.notifyDataSetChanged();
                        }

                    }
                }, mYear, mMonth, mDay);

        long unixTime = System.currentTimeMillis();
        // Uses the current time as the upper limit, the same as from_date.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        datePickerDialog.show();

    }


}
