/*
 * Lists invoice PDFs for a date range. When the view is created, both date fields show today's
 * date and the list loads for the range "from_to". Picking either date in a picker re-sends the
 * request with the updated range. Each successful response refills the shared invoicePdfList and
 * attaches a new adapter. Errors show a toast and always dismiss the progress dialog.
 */
package wellefen.com.merchant.home.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Adapters.InvoicePdfAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.invoice.InvoicePdfListModel;
import wellefen.com.merchant.Models.invoice.InvoicePdfRequest;
import wellefen.com.merchant.Models.invoice.InvoicePdfResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MerchantInvoicePdfFragment extends Fragment {
    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;
    private ArrayList<InvoicePdfListModel> invoicePdfList;

    /**
     * Overwritten with today's date each time a picker opens; that date is where the picker
     * starts.
     */
    private int mYear, mMonth, mDay;
    private DatePickerDialog datePickerDialog;
    private TextView fromdatetransaction, todate_transaction;
    private  String dateString;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_merchant_invoice_pdf, container, false);
        Log.e("File Running ==>",String.valueOf(getClass())+"");

        recyclerView = view.findViewById(R.id.invoicePdfRecycler);
        fromdatetransaction = view.findViewById(R.id.fromdate_transction);
        todate_transaction = view.findViewById(R.id.todat_transaction);

        long date = System.currentTimeMillis();

        // Two-digit month and day with a four-digit year; the pickers write the same shape through
        // "%02d/%02d/%d".
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
         dateString = sdf.format(date);
        fromdatetransaction.setText(dateString);
        todate_transaction.setText(dateString);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.loading));
        progressDialog.setCancelable(false);

        invoicePdfList= new ArrayList<>();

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
        // The range is the trimmed from-text, an underscore, then the trimmed to-text; on first
        // load both halves are today's date.
        loadInvoicePdf(fromdatetransaction.getText().toString().trim()+"_"+
                todate_transaction.getText().toString().trim(),  "",
                "");
        return view;
    }

    /**
     * Builds a request signed from Common.password1 and the MID list, with Common.MID1, an empty
     * vpa and the range string, and enqueues it. The progress dialog stays up until the callback
     * dismisses it on any outcome.
     */
    private void loadInvoicePdf(String fromdateto, String pageNo, String mId) {
        progressDialog.show();

        @SuppressLint("HardwareIds") String[] mids = {Common.MID1};
        String signature = Common.signatureGeneration(Common.password1, mids);

        InvoicePdfRequest request = new InvoicePdfRequest();
        request.setSignature(signature);
        request.setmId(Common.MID1);
        request.setVpa("");
        request.setDaterange(fromdateto);
        AllApiCall.getInvoicePdf(getActivity(), request).enqueue(new Callback<InvoicePdfResponse>() {

            @SuppressLint("StaticFieldLeak")
            @Override
            public void onResponse(@NonNull Call<InvoicePdfResponse> call, @NonNull Response<InvoicePdfResponse> response) {

                InvoicePdfResponse invoicePdfResponse = response.body();
                // A null body means an unparsable or empty reply and gets the generic error toast
                // rather than the no-data one.
                if (invoicePdfResponse != null) {
                    String status = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    if (status.equals("200")) {

                        // A null list leaves the rows already on screen untouched and only shows
                        // the no-data toast.
                        if (invoicePdfResponse.getInvoicePdfList() != null) {

                            invoicePdfList.clear();
                            invoicePdfList.addAll(invoicePdfResponse.getInvoicePdfList());
                            // A new adapter is made for each response over the same invoicePdfList
                            // instance.
                            InvoicePdfAdapter invoicePdfAdapter = new InvoicePdfAdapter(getActivity(), invoicePdfList);
                            recyclerView.setAdapter(invoicePdfAdapter);
                            invoicePdfAdapter.notifyDataSetChanged();

                            progressDialog.dismiss();
                        } else {
                            Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                        progressDialog.dismiss();
                    } else {
                        // Any status other than "200" is reported as no data, and the previous
                        // rows stay on screen.
                        Toast.makeText(GetePayApplication.getAppContext(),
                                GetePayApplication.getAppContext().getString(R.string.no_data_found),Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<InvoicePdfResponse> call,  @NonNull Throwable t) {
                // A network failure dismisses the dialog, clears the previous list and shows the
                // generic error message.
                progressDialog.dismiss();
                // The cleared list is only reflected on screen when an adapter is already
                // attached; before the first success there is none to notify.
                invoicePdfList.clear();
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                System.out.println("result negative--------------"+t.getMessage());
                Throwable cause = t.getCause();
                StackTraceElement[] trace = t.getStackTrace();
            }
        });
    }

    /**
     * Opens a date picker set to today, with the maximum date set to now so future days cannot be
     * chosen. Confirming a date replaces the from-text and reloads the list at once with the
     * existing to-date.
     */
    public void from_date() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so month 0 and day 5 print as "01/05/"
                // followed by the year.
                String date = String.format("%02d/%02d/%d", monthOfYear + 1, dayOfMonth, year);
                fromdatetransaction.setText(date);
                loadInvoicePdf(fromdatetransaction.getText().toString().trim()+"_"+
                        todate_transaction.getText().toString().trim(),  "",
                        "");

            }
        }, mYear, mMonth, mDay);
        long dateNow = System.currentTimeMillis();
        datePickerDialog.getDatePicker().setMaxDate(dateNow);
        datePickerDialog.show();

    }

    /**
     * Mirrors from_date for the end of the range: the picker starts at today, rejects future days,
     * and reloads with the current from-date once a day is picked.
     */
    public void to_date() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // The month gets the same +1 as in from_date, so both halves of the range share
                // the MM/dd/yyyy shape.
                String date = String.format("%02d/%02d/%d", monthOfYear + 1, dayOfMonth, year);

                todate_transaction.setText(date);
                loadInvoicePdf(fromdatetransaction.getText().toString().trim()+"_"+
                        todate_transaction.getText().toString().trim(),  "",
                        "");

            }
        }, mYear, mMonth, mDay);
        long dateNow = System.currentTimeMillis();
        datePickerDialog.getDatePicker().setMaxDate(dateNow);
        datePickerDialog.show();

    }

}
