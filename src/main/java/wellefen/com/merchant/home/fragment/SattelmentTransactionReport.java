/*
 * Shows the logged-in merchant's settlement transactions as a paged list fetched over Retrofit.
 * The merchant id and password come from the "MyPref" shared preferences. Each request sends the
 * dates shown in the two date text views, a page number, a status filter and a signature built
 * from those values with the password. Successful pages are appended to one transactions list,
 * which backs an adapter created on the first successful response. Choosing a date or a status
 * clears the adapter and requests again, and scrolling the list asks for further pages through the
 * infinite scroll listener.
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

public class SattelmentTransactionReport extends Fragment {
    private RecyclerView recyclerView;
    private SettlementTransactionsAdapter adapter;
    SharedPreferences sharedpreferences;
    ProgressDialog progressDialog;
    private InfiniteScrollListner scrollListener;
    List<TxnList> transactions;
    private TransactionReportFilter filter;

    /**
     * The password is only the key for the request signature and is never sent itself; mId is both
     * signed and sent as the merchant id.
     */
    private String password,mId;

    /**
     * Of these fields, only status and message are written, once per response, in loadMoreData's
     * callback.
     */
    String createdDate,modifiedDate,transactionId,reconStatus,txnAmount,surcharge,settlementAmount,orderNumber,agentName,settlementStatus,settlementAtomTxnId,settlementDate,paymentType,txnDiscount,appliedCoupen,mid,agentId,txnDatetime,message,ru,merchantOrderNo,status,udf1,udf2,udf3,udf4,udf5,
            udf6,udf7,udf8,udf9,udf10,udf11,udf12,udf13,udf14,udf15,udf16,udf17,udf18,udf19,udf20,udf21,udf22,udf23,udf24,udf25,udf26,udf27,udf28,udf29,udf30,
            udf31,udf32,udf33,udf34,udf35,udf36,udf37,udf38,udf39,udf40,udf41,udf42,udf43,udf44,udf45,udf46,udf47,udf48,udf49,udf50,bid;

    FloatingActionButton search_data;

    /**
     * selectData names the filtered field ("status" once a specific status is picked) and
     * searchData holds its value. Both are signed and posted. Choosing "All" empties searchData
     * but leaves selectData as it was.
     */
    String selectData="";
    String searchData="";
    String type;
    /**
     * Request page shared by the dialogs and the scroll listener. Only the date handlers set it
     * back to 1, and loadMoreData's parameter of the same name hides it inside that method.
     */
    int pageNo=1;
    TextView fromdatetransaction,todate_transaction;
    ImageView filters;
    /**
     * Refilled with today's date each time a picker opens, so every picker starts on today rather
     * than on the date last chosen.
     */
    int mYear,mMonth,mDay;
    Dialog slideDialog;
    DatePickerDialog datePickerDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.settlement_transaction_report,container,false);
        Log.e("File Running" , ""+getClass());
        recyclerView = (RecyclerView) v.findViewById(R.id.transaction_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        filter = new TransactionReportFilter();
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        // The default argument is the field's current value, which is still null here, so a
        // missing key leaves the field null.
        password=sharedpreferences.getString("password",password);
        mId=sharedpreferences.getString("mid",mId);

        transactions = new ArrayList<>();

        search_data=v.findViewById(R.id.search_data);

        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));

        fromdatetransaction=v.findViewById(R.id.fromdate_transction);
        todate_transaction=v.findViewById(R.id.todat_transaction);

        // Constant report type sent in every request body.
        type="settelmentTxnReport";

        long timeMil = System.currentTimeMillis();

        // Same month/day/year layout that the pickers write at their format calls, so both date
        // fields always hold one format whichever way they were filled.
        String todaysdate = new SimpleDateFormat("MM/dd/yyyy").format(timeMil);

        // Both ends default to today, so the first load covers a single day.
        fromdatetransaction.setText(todaysdate);
        todate_transaction.setText(todaysdate);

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

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View dialogView = getLayoutInflater().inflate(R.layout.search_data_dialog, null);

                Spinner selectdata=(Spinner) dialogView.findViewById(R.id.selectdata);

                // The chosen label is sent as the search value exactly as written here, except
                // "All", which means no status filter.
                List<String> categories = new ArrayList<String>();
                categories.add("All");
                categories.add("Success");
                categories.add("Failed");
                categories.add("Pending");
                categories.add("Refund");

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categories);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                selectdata.setAdapter(dataAdapter);

                dialogBuilder.setTitle("Select Status");
                dialogBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        if(selectdata.getSelectedItem().toString().equals("All"))
                        {
                            searchData="";

                            // No adapter exists until a response has succeeded, so there is
                            // nothing to clear yet.
                            if(recyclerView.getAdapter()==null)
                            {
                                String fromdatetransactions=fromdatetransaction.getText().toString();
                                String todate_transaction1=todate_transaction.getText().toString();
                                progressDialog.show();
                                // Uses the pageNo field as it stands. Unlike the date handlers,
                                // this path does not reset it to 1.
                                loadMoreData(pageNo);
                            }
                            else
                            {
                                // Empties the adapter before the new status's rows are appended,
                                // so old and new results do not mix.
                                adapter.clear();
                                String fromdatetransactions=fromdatetransaction.getText().toString();
                                String todate_transaction1=todate_transaction.getText().toString();
                                progressDialog.show();
                                loadMoreData(pageNo);
                            }

                            dialog.dismiss();
                        }
                        else
                        {
                            selectData="status";
                            searchData=selectdata.getSelectedItem().toString();

                            if(recyclerView.getAdapter()==null)
                            {
                                String fromdatetransactions=fromdatetransaction.getText().toString();
                                String todate_transaction1=todate_transaction.getText().toString();
                                progressDialog.show();
                                loadMoreData(pageNo);
                            }
                            else
                            {
                                adapter.clear();
                                String fromdatetransactions=fromdatetransaction.getText().toString();
                                String todate_transaction1=todate_transaction.getText().toString();
                                progressDialog.show();
                                loadMoreData(pageNo);
                            }

                            dialog.dismiss();
                        }


                    }
                })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                dialog.dismiss();
                            }

                        });
                dialogBuilder.setView(dialogView);

                dialogBuilder.create().show();
            }
        });

        // Initial load with today's dates, no status filter and page 1, shown behind the progress
        // dialog.
        progressDialog.show();
        loadMoreData(pageNo);
        // Runs after the first request is queued. It replaces the layout manager set earlier with
        // one that the scroll listener can watch.
        addInfiniteScroll();
        return v;
    }

    /**
     * Attaches a scroll listener whose onLoadMore callback fetches the next page into the same
     * list.
     */
    private void addInfiniteScroll() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        scrollListener = new InfiniteScrollListner(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The listener's page count is offset by the pageNo field. With pageNo at 1, a
                // listener page of 1 requests page 2.
                int new_page = page+pageNo;
                loadMoreData(new_page);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Reads both dates from the text views at call time, so it always sends what is currently
     * shown. The response is handled asynchronously on the callback below.
     */
    private void loadMoreData(int pageNo) {
        String getFromDate=fromdatetransaction.getText().toString();
        String getToDate=todate_transaction.getText().toString();
        // The signature input is these six values in this order: from date, merchant id, page,
        // search value, field name, to date. Changing the order or any value changes the
        // signature.
        String signatureArray[] = new String[]{getFromDate, mId,String.valueOf(pageNo),searchData, selectData,getToDate};

        String signature = Common.signatureGeneration(password, signatureArray);

        Retrofit retrofit_merchant = Common.getRetrofitClient(GetePayApplication.getAppContext());
        API_Interface retrofitInterface_merchant = retrofit_merchant.create(API_Interface.class);
        // The body carries the same values as the signature, in a different argument order, plus
        // the report type, with the last two arguments passed empty.
        Call<MerchantTransactionResponse> call_merchant =
                retrofitInterface_merchant.getsattelmentReport(
                        new MerchantTransactionPost(getFromDate, selectData, signature, getToDate,  mId, searchData,type, pageNo,  "", ""));

        call_merchant.enqueue(new Callback<MerchantTransactionResponse>() {
            @Override
            public void onResponse(Call<MerchantTransactionResponse> call_merchant, Response<MerchantTransactionResponse> response) {

                // A response with no body only dismisses the progress dialog and leaves the list
                // unchanged.
                if (response != null && response.body() != null) {
                    status = response.body().getStatus();
                    message = response.body().getMessage();
                    // Only a "200" status appends rows. Any other status just hides the progress
                    // dialog, and the message is stored but not shown.
                    if (status.equals("200")) {
                        // Appends rather than replaces, so successive pages accumulate in one
                        // list, and filter changes rely on the adapter being cleared first.
                        transactions.addAll(response.body().getTxnList());
                        int featureList = transactions.size();

                        // The adapter is built once over the same list for this view, so the
                        // adapter field always refers to the one holding transactions.
                        if (recyclerView.getAdapter() == null) {
                            adapter = new SettlementTransactionsAdapter(getActivity(),transactions);
                            recyclerView.setAdapter(adapter);
                        }
                        // Runs on both paths, so a freshly created adapter and an existing one
                        // both redraw with the appended rows.
                        adapter.notifyDataSetChanged();
                        progressDialog.dismiss();

                    } else {
                        progressDialog.dismiss();

                    }
                } else
                {
                    progressDialog.dismiss();

                }

            }

            @Override
            public void onFailure(Call<MerchantTransactionResponse> call_merchant, Throwable t) {
                // Network or conversion failures only hide the progress dialog. The list keeps
                // whatever it already showed.
                progressDialog.dismiss();
                System.out.println("resuult negarive");
                t.getCause();
                t.getStackTrace();
            }
        });

    }

    private void resetScroll() {
        scrollListener.resetState();
    }
    /**
     * Opens a picker preset to today for the start date. A chosen date replaces the from field and
     * reloads from page 1.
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
                        // The picker's month is zero-based, hence the +1. Month index 2 with day 5
                        // becomes "03/05/" followed by the four-digit year.
                        String selectedDate = String.format("%02d/%02d/%d", monthOfYear + 1, dayOfMonth, year);

                        fromdatetransaction.setText(selectedDate);

                        // With no adapter yet, page 1 is requested directly without touching the
                        // pageNo field.
                        if(recyclerView.getAdapter()==null)
                        {
                            progressDialog.show();
                            loadMoreData(1);
                        }
                        else
                        {
                            // Clears shown rows and restarts paging at 1 before requesting, so the
                            // new range starts from its first page.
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
     * Same flow as from_date, but the chosen date replaces the to field.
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
                        String selectedDate = String.format("%02d/%02d/%d", monthOfYear + 1, dayOfMonth, year);
                        todate_transaction.setText(selectedDate);

                        if(recyclerView.getAdapter()==null)
                        {
                            progressDialog.show();
                            // Unlike from_date, this branch passes the pageNo field rather than a
                            // literal 1.
                            loadMoreData(pageNo);
                        }
                        else
                        {
                            adapter.clear();
                            progressDialog.show();
                            pageNo=1;
                            loadMoreData(pageNo);
                            adapter.notifyDataSetChanged();
                        }
                    }

                }, mYear, mMonth, mDay);

        long timeMil = System.currentTimeMillis();
        // As for the start date, nothing after the current moment can be chosen as the end of the
        // range.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        datePickerDialog.show();
    }
}
