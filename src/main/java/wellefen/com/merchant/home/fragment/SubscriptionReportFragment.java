/*
 * Lists subscription report entries for a date range and a date field the user chooses.
 * onCreateView reads mid and password from shared preferences, sets both date fields to today,
 * fills the filter spinner and sends a first request. Later changes to either date or to the
 * spinner clear the adapter if one exists and call getSubscriptionReport again. That method joins
 * the two date texts into a range, signs with the stored password and mid, and posts the request.
 * A 200 reply appends its entries to reportlist and attaches a new adapter. The listeners and the
 * callback share selectData, reportlist and adapter, and a progress dialog is shown for each
 * request.
 */
package wellefen.com.merchant.home.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Adapters.SubscriptionReportAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.SubscriptionReport.SubscriptionListVo;
import wellefen.com.merchant.Models.SubscriptionReport.SubscriptionReportRequest;
import wellefen.com.merchant.Models.SubscriptionReport.SubscriptionReportResponse;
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

public class SubscriptionReportFragment extends Fragment{

    RecyclerView recyclerView;
    /**
     * Assigned only in the success branch of getSubscriptionReport, the same place the
     * RecyclerView gets its adapter. The listeners therefore use recyclerView.getAdapter() != null
     * to tell that adapter is set before they call clear().
     */
    SubscriptionReportAdapter adapter;

    int mYear, mDay, mMonth;
    Spinner subscriptionfilter;
    TextView fromdatetransaction, todate_transaction ;
    DatePickerDialog datePickerDialog;

    ProgressDialog progressDialog;
    /**
     * Created once in onCreateView and only appended to by successful responses. Each new adapter
     * is built over this same list.
     */
    List<SubscriptionListVo> reportlist;
    /**
     * selectData holds the date field the server filters on: createdDate, expiryDate or
     * activationDate for the three spinner choices, or an empty string for the placeholder. It
     * stays null until the spinner first reports a selection.
     */
    String mid,password,daterange,selectData;

    SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_subscription_report, container, false);
        Log.e("File Running", "" + this.getClass());

        sharedPreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Both values default to an empty string when the keys are missing.
        mid = sharedPreferences.getString("mid","");
        password = sharedPreferences.getString("password","");

        fromdatetransaction = rootView.findViewById(R.id.fromdate_transction);
        todate_transaction = rootView.findViewById(R.id.todat_transaction);

        recyclerView = rootView.findViewById(R.id.subscriptionreportrecycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        subscriptionfilter = rootView.findViewById(R.id.subscriptionfilter);

        long date = System.currentTimeMillis();
        // MM/dd/yyyy is the same shape the date pickers write, so the range string has one format
        // whether the text came from today's date or from a picker.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String dateString = sdf.format(date);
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

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));

        reportlist = new ArrayList<>();
        List<String>selectSubscription = new ArrayList<>();

        // onItemSelected compares the spinner text with these exact strings, so renaming an item
        // here needs the same change there.
        selectSubscription.add("Select Subscription");
        selectSubscription.add("Subscription Purchased");
        selectSubscription.add("Subscription Expired");
        selectSubscription.add("Subscription Activated");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, selectSubscription);
        subscriptionfilter.setAdapter(dataAdapter);
        subscriptionfilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                // Reads the label of the current selection and maps it to selectData. The
                // placeholder only clears and shows a toast. Each of the other three clears any
                // existing adapter, shows the dialog and fetches again.
                String SubFilter = subscriptionfilter.getItemAtPosition(subscriptionfilter.getSelectedItemPosition()).toString();
                if (SubFilter.equals("Select Subscription"))
                {
                    selectData = "";
                    if (recyclerView.getAdapter() != null) {
                        adapter.clear();
                        Toast.makeText(getActivity(), "Please select Subscription Type", Toast.LENGTH_SHORT).show();
                    }

                }
                else if (SubFilter.equals("Subscription Purchased")) {
                    selectData = "createdDate";
                    if (recyclerView.getAdapter() == null) {
                        progressDialog.show();
                        getSubscriptionReport();

                    } else {
                        adapter.clear();
                        progressDialog.show();
                        getSubscriptionReport();
                    }
                }
                else if(SubFilter.equals("Subscription Expired"))
                {
                    selectData = "expiryDate";
                    if (recyclerView.getAdapter() == null) {
                        progressDialog.show();
                        getSubscriptionReport();

                    } else {
                        adapter.clear();
                        progressDialog.show();
                        getSubscriptionReport();
                    }

                }
                else if(SubFilter.equals("Subscription Activated")) {
                    selectData = "activationDate";
                    if (recyclerView.getAdapter() == null) {
                        progressDialog.show();
                        getSubscriptionReport();

                    } else {
                        adapter.clear();
                        progressDialog.show();
                        getSubscriptionReport();
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // This first request goes out before the spinner has reported a selection, so selectData
        // is still unassigned when it is sent.
        progressDialog.show();
        getSubscriptionReport();

        return rootView;
    }

    private void getSubscriptionReport()
    {
          // Built from the two text views at call time. For example, two "MM/dd/yyyy" texts join
          // as "MM/dd/yyyy-MM/dd/yyyy", with a single hyphen and no spaces.
          daterange =  fromdatetransaction.getText() +"-" + todate_transaction.getText();

        // A new Retrofit instance with a Gson converter is built against Common.BASE_URL for every
        // request.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Common.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        String sign = password;

        // The signature covers only the stored password and mid. daterange and selectData travel
        // in the request without being part of it.
        String signature = Common.signatureGeneration(sign,mid);
        SubscriptionReportRequest subrepotrequest = new SubscriptionReportRequest();
        subrepotrequest.setMid(mid);
        subrepotrequest.setDaterange(daterange);
        subrepotrequest.setSelectData(selectData);
        subrepotrequest.setSignature(signature);

        API_Interface API_Interface = retrofit.create(API_Interface.class);

        Call<SubscriptionReportResponse> call = API_Interface.getStringScalar(subrepotrequest);
        call.enqueue(new Callback<SubscriptionReportResponse>() {
            @Override
            public void onResponse(Call<SubscriptionReportResponse> call, Response<SubscriptionReportResponse> response) {
                // If the fragment has left its activity, the dialog is still dismissed so it does
                // not stay on screen, and nothing else is touched.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
              SubscriptionReportResponse ans =response.body();
                if(ans!=null) {
                    String message = ans.getMessage();

                    if (ans.getStatus() == 200)
                    {
                        // Entries are appended to reportlist rather than replacing it. The new
                        // adapter gets that whole list, and the "No Data Found" check uses the
                        // list's total size after the append.
                        reportlist.addAll(ans.getSubscriptionListVo());
                        adapter = new SubscriptionReportAdapter(getActivity(),
                                reportlist);

                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                        if(reportlist.size()==0) {
                            Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        // Any status other than 200 just closes the dialog without touching the
                        // list or the adapter.
                        progressDialog.dismiss();
                    }

                }

                else
                {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<SubscriptionReportResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("result negative");
                t.getStackTrace();

            }
        });


    }

    public void from_date()
    {
        // The picker opens on today's date each time, not on the date already shown in the field.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(getActivity(),R.style.MyDialogTheme,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so monthOfYear 0 becomes "01". A day of 5
                // becomes "05" through %02d, which gives the MM/dd/yyyy shape used elsewhere.
                int selectedMonth = monthOfYear + 1;
                String selectedDay = String.format("%02d", dayOfMonth);
                String selectedMonth1 = String.format("%02d", selectedMonth);
                String selectedYear = String.valueOf(year);
                String date = selectedMonth1 + "/" + selectedDay + "/" + selectedYear ;
                fromdatetransaction.setText(date);
		
		// Picking a from date refetches at once with the current to date and selectData, clearing
		// the existing adapter first if there is one.
		if (recyclerView.getAdapter() == null) {
                    progressDialog.show();
                    getSubscriptionReport();

                }
                else {
                    adapter.clear();
                    progressDialog.show();
                    getSubscriptionReport();
                }
            }
        }, mYear, mMonth, mDay);
        // Days after the current moment cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();

    }

    /**
     * Works like from_date but writes the to field. The picker also opens on today and is capped
     * at the current time.
     */
    public void to_date()
    {

        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(getActivity(),R.style.MyDialogTheme,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                int selectedMonth = monthOfYear + 1;
                String selectedDay = String.format("%02d", dayOfMonth);
                String selectedMonth1 = String.format("%02d", selectedMonth);
                String selectedYear = String.valueOf(year);

                String date = selectedMonth1 + "/" + selectedDay + "/" + selectedYear ;
                // The text has to be set before the fetch, because getSubscriptionReport reads
                // both fields when it builds daterange.
                todate_transaction.setText(date);
		
		if (recyclerView.getAdapter() == null) {
                    progressDialog.show();
		    getSubscriptionReport();

                }
                else {
                    adapter.clear();
                    progressDialog.show();
                    getSubscriptionReport();
                }
            }
        }, mYear, mMonth, mDay);
        long date = System.currentTimeMillis();
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();

    }



}
