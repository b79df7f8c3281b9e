/*
 * Shows a merchant's payout transactions for a date range in a RecyclerView, optionally narrowed
 * by a filter field and value. onCreateView reads the merchant id and password from shared
 * preferences and sets both date labels to today. It then applies any filter passed in the
 * fragment arguments and sends the first request. Every request goes through getPayOutReport,
 * which reads the label texts and filter strings at call time, so each date pick or filter clear
 * updates that state first and then re-requests. Results arrive asynchronously in the Retrofit
 * callback, which fills the shared list, installs a new adapter and dismisses the progress dialog.
 */
package wellefen.com.merchant.home.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Adapters.PayOutReportAdapter;
import wellefen.com.merchant.Models.PayOutReport.PayOutReportRequest;
import wellefen.com.merchant.Models.PayOutReport.PayOutReportResponse;
import wellefen.com.merchant.Models.PayOutReport.TransactionLog;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.Common;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PayOutReportFragment extends Fragment {

    /**
     * Shared by from_date and to_date; each call builds a new dialog and overwrites this
     * reference.
     */
    DatePickerDialog datePickerDialog;
    /**
     * Today's year, zero-based month and day, refreshed each time a picker opens and used as its
     * starting date.
     */
    int mYear;
    int mMonth;
    int mDay;
    TextView fromdatetransaction, todate_transaction, filterby, choosedfilter, clearfilter;
    /**
     * dateRange is rebuilt from the two labels on each request. searchData and selectData start
     * empty and are sent as the filter value and field name.
     */
    String mId, password, dateRange, searchData, selectData;
    RecyclerView payoutreportrecyclerview;
    PayOutReportAdapter adapter;
    SharedPreferences sharedPreferences;
    /**
     * Backing list handed to every new adapter; successful responses append to it with addAll
     * rather than replacing it.
     */
    List<TransactionLog> transactionLogs;
    ProgressDialog progressDialog;
    LinearLayout filterdata, filterview;
    TextView titlefilter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_pay_out_report, container, false);
        // The mid and password read below fall back to empty strings when absent, and both feed
        // the request signature.
        sharedPreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        //getting values from sharedpreferences useing keys
        payoutreportrecyclerview = root.findViewById(R.id.payoutreportrecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        payoutreportrecyclerview.setLayoutManager(layoutManager);
        mId = sharedPreferences.getString("mid", "");
        password = sharedPreferences.getString("password", "");

        //set textview to fromdate and todate
        fromdatetransaction = root.findViewById(R.id.fromdate_transction);
        todate_transaction = root.findViewById(R.id.todat_transaction);

        //get the current date
        long date = System.currentTimeMillis();
        // Both labels start at today in MM/dd/yyyy, the same pattern the pickers write, so the
        // date range string keeps one format.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String dateString = sdf.format(date);
        fromdatetransaction.setText(dateString);
        todate_transaction.setText(dateString);
        //onclick for picking date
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
        filterdata = root.findViewById(R.id.filterdata);
        //intialize the variable
        searchData = "";
        selectData = "";
        filterview = root.findViewById(R.id.filterview);
        // Hidden until a filter from the arguments is shown; clearing the filter hides it again.
        filterview.setVisibility(View.GONE);
        titlefilter = root.findViewById(R.id.titlefilter);
        filterby = root.findViewById(R.id.filterbyselectdata);
        choosedfilter = root.findViewById(R.id.choosedfilter);
        clearfilter = root.findViewById(R.id.clearfilter);
        transactionLogs = new ArrayList<>();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("pleasw wait..");

        filterdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFilterData();
            }
        });

        // Arguments with data set to true carry a filter. Without them, or with data false, the
        // unfiltered report for today is requested.
        if (getArguments() != null && getArguments().getBoolean("data", false)) {
            selectData = getArguments().getString("selectdata");
            searchData = getArguments().getString("searchdata");
            filterview.setVisibility(View.VISIBLE);
            // Field names map to labels: txnId shows Transaction ID, remarks shows Transaction
            // Status, and any other name is shown with its first letter capitalised, so status
            // becomes Status.
            if (selectData.equalsIgnoreCase("txnId")) {
                filterby.setText("Transaction ID : ");
            } else if (selectData.equalsIgnoreCase("remarks")) {
                filterby.setText("Transaction Status : ");
            } else {
                filterby.setText(selectData.substring(0, 1).toUpperCase() + selectData.substring(1));
            }
            // orderDescription also sets the title label, while its field label comes from the
            // capitalising branch above, giving OrderDescription.
            if (selectData.equalsIgnoreCase("orderDescription")) {
                titlefilter.setText("PayOut Type : ");
            }
            // An empty search value drops the filter: the field name and labels are reset and the
            // report is requested with both filter strings empty.
            if (searchData.equals("")) {
                Toast.makeText(getActivity(), "No filter selected", Toast.LENGTH_SHORT).show();
                selectData = "";
                filterview.setVisibility(View.GONE);
                filterby.setText("");
                titlefilter.setText("");
                choosedfilter.setText("");
                // Until the first successful response no adapter is attached, so only the request
                // is sent. After that, clear is called on the existing adapter first. The request
                // is enqueued, so notifyDataSetChanged here runs before the response arrives, and
                // the response later installs a new adapter.
                if (payoutreportrecyclerview.getAdapter() == null) {
                    progressDialog.show();
                    getPayOutReport();
                } else {
                    progressDialog.show();
                    adapter.clear();
                    getPayOutReport();
                    adapter.notifyDataSetChanged();
                }
            } else {
                // The value is shown with its first letter capitalised, and both filter strings
                // stay set for the request.
                choosedfilter.setText(searchData.substring(0, 1).toUpperCase() + searchData.substring(1));
                progressDialog.show();
                getPayOutReport();
            }

        } else {
            progressDialog.show();
            getPayOutReport();
        }
        clearfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets both filter strings and re-requests. The chosen dates are kept because
                // getPayOutReport reads them from the labels.
                selectData = "";
                searchData = "";
                filterview.setVisibility(View.GONE);
                filterby.setText("");
                titlefilter.setText("");
                choosedfilter.setText("");
                if (payoutreportrecyclerview.getAdapter() == null) {
                    progressDialog.show();
                    getPayOutReport();
                } else {
                    progressDialog.show();
                    adapter.clear();
                    getPayOutReport();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        return root;
    }

    //get PayOutReport according From date and To date Transaction list
    private void getPayOutReport() {
        // Joins the label texts with a hyphen, so two MM/dd/yyyy dates become
        // MM/dd/yyyy-MM/dd/yyyy.
        dateRange = fromdatetransaction.getText() + "-" + todate_transaction.getText();
        // Each request builds a new Retrofit client and service from Common.BASE_URL, with Gson
        // converting the JSON.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Common.BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
        // The signature comes from Common.signatureGeneration using the stored password and the
        // merchant id only; the dates and filter are not inputs to it.
        String signature = Common.signatureGeneration(password, new String[]{mId});
        API_Interface apii = retrofit.create(API_Interface.class);
        PayOutReportRequest payOutReportRequest = new PayOutReportRequest();
        payOutReportRequest.setMId(mId);
        payOutReportRequest.setDateRange(dateRange);
        payOutReportRequest.setSearchData(searchData);
        payOutReportRequest.setSelectData(selectData);
        payOutReportRequest.setSignature(signature);
        Call<PayOutReportResponse> call = apii.getStringScalar(payOutReportRequest);
        call.enqueue(new Callback<PayOutReportResponse>() {
            @Override
            public void onResponse(Call<PayOutReportResponse> call, Response<PayOutReportResponse> response) {
                // A null body, as for an unsuccessful HTTP code, only dismisses the dialog.
                PayOutReportResponse payOutReportResponse = response.body();
                if (payOutReportResponse != null) {
                    int status = payOutReportResponse.getStatus();
                    String message = payOutReportResponse.getMessage();
                    // Success is judged by the status field inside the body, not the HTTP code.
                    // Any other status shows the body's message as a toast, but only while the
                    // fragment is still attached to an activity.
                    if (status == 200) {
                        // Appends to the same list and wraps it in a new adapter, which replaces
                        // the one previously attached.
                        transactionLogs.addAll(payOutReportResponse.getTransactionLog());
                        adapter = new PayOutReportAdapter(getActivity(), transactionLogs);
                        payoutreportrecyclerview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<PayOutReportResponse> call, Throwable t) {
                // Network or conversion errors just close the dialog and print a line to standard
                // output; the list and adapter are left as they were.
                progressDialog.dismiss();
                System.out.println("result negative");
                t.getStackTrace();
            }
        });
    }

    //get Filter fragment on filter text click
    private void getFilterData() {
        FilterDataFragment filterDataFragment = new FilterDataFragment();
        // Swaps the filter screen into the nav host container and adds the change to the back
        // stack, so Back returns to this report.
        getFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, filterDataFragment).addToBackStack(null).commit();
    }

    public void from_date() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(getActivity(), R.style.MyDialogTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // The picker's month is zero-based, so it is incremented: monthOfYear 2
                        // and day 7 give 03/07 followed by the year, matching the MM/dd/yyyy start
                        // values.
                        String myFormat = String.format("%02d/%02d/%d", (monthOfYear + 1), dayOfMonth, year);
                        fromdatetransaction.setText(myFormat);
                        // Picking a from date re-requests at once with the new date, the current
                        // to date and the current filter.
                        if (payoutreportrecyclerview.getAdapter() == null) {
                            progressDialog.show();
                            getPayOutReport();
                        } else {
                            progressDialog.show();
                            adapter.clear();
                            getPayOutReport();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    public void to_date() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(getActivity(),R.style.MyDialogTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Same zero-based month correction as the from date, so both ends of the
                        // range share one format.
                        String myFormat = String.format("%02d/%02d/%d", (monthOfYear + 1), dayOfMonth, year);
                        todate_transaction.setText(myFormat);
                        // Picking a to date re-requests at once with the current from date and the
                        // current filter.
                        if (payoutreportrecyclerview.getAdapter() == null) {
                            progressDialog.show();
                            getPayOutReport();
                        } else {
                            progressDialog.show();
                            adapter.clear();
                            getPayOutReport();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, mYear, mMonth, mDay);
        long date = System.currentTimeMillis();
        // Limits the selectable to date to no later than the moment the dialog is built.
        datePickerDialog.getDatePicker().setMaxDate(date);
        datePickerDialog.show();
    }
}
