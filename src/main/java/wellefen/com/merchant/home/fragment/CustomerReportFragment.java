/*
 * Shows a merchant's customer report for a chosen date range, optionally narrowed to one
 * customer's mobile number. onCreateView puts today's date in both date labels, starts paging
 * customer mobile numbers into a spinner, and links the date labels and cards to date pickers.
 * Selecting a spinner entry or picking either date clears the shown rows, shows a blocking
 * progress dialog and calls getCustomerReport. That method builds its request from the two labels,
 * the selected number and role-dependent credentials read from the "MyPref" preferences. Each
 * successful response appends rows to the shared customerReport list and binds a new adapter to
 * the RecyclerView.
 */
package wellefen.com.merchant.home.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import wellefen.com.merchant.Adapters.CustomerReportAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.CustomerList.AddedCustomerList;
import wellefen.com.merchant.Models.CustomerList.AddedCustomerListPost;
import wellefen.com.merchant.Models.CustomerList.AddedCustomerListResponse;
import wellefen.com.merchant.Models.CustomerReport.CustomerReport;
import wellefen.com.merchant.Models.CustomerReport.CustomerReportRequest;
import wellefen.com.merchant.Models.CustomerReport.CustomerReportResponse;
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

public class CustomerReportFragment extends Fragment {
   /**
    * Both handles open the same "MyPref" preferences file in private mode; the request methods
    * read credentials from sharedpreferences12 each time they run.
    */
   SharedPreferences sharedPreferences,sharedpreferences12;
    RecyclerView recyclerView;
    /**
     * Backing list for the report adapter; rows from every successful response are appended here,
     * and a new adapter is built over it each time.
     */
    ArrayList<CustomerReport> customerReport;
    CustomerReportAdapter adapter;
    Spinner customermobileno ;
    /**
     * Spinner entries: index 0 is the "Select Customer" placeholder, followed by customer mobile
     * numbers in the order their pages arrive.
     */
    List<String> mobileno;
    /**
     * selectData names the search field sent with every report request and is fixed to
     * "mobileNumber"; searchData is the chosen number, or empty when the placeholder is selected.
     */
    String mid,password,selectData,searchData;
    FloatingActionButton addCustomerFBTN;

    DatePickerDialog datePickerDialog;
    int mYear;
    int mMonth;
    int mDay;
    String daterange;
    ProgressDialog progressDialog;
    TextView fromdatetransaction;
    TextView todate_transaction;
    CardView fromCard,toCard;

    /**
     * pageNo is the next customer page to request, starting at 1; page holds the total customer
     * count from the last list response and is compared with pageNo*10 to decide whether to fetch
     * another page.
     */
    int pageNo=1;
    int page;
    ArrayAdapter<String> mobileadapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_customer_report_new, container, false);
        Log.e("File Running",""+getClass());
        sharedPreferences = getActivity().getSharedPreferences("MyPref",  Context.MODE_PRIVATE);
        sharedpreferences12 = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        // Only these two fields are read here; the request methods read their credentials from
        // preferences again when they run.
        mid = sharedPreferences.getString("mid", "");
        password = sharedPreferences.getString("password", "");
        fromdatetransaction = (TextView) root.findViewById(R.id.fromdate_transction);
        todate_transaction = (TextView) root.findViewById(R.id.todat_transaction);
        addCustomerFBTN=root.findViewById(R.id.add_customerFloat);
        fromCard=root.findViewById(R.id.cv2);
        toCard=root.findViewById(R.id.cv3);

        recyclerView=(RecyclerView)root.findViewById(R.id.customerreport);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        final long date = System.currentTimeMillis();
        // Same MM/dd/yyyy pattern the pickers write, so the labels keep one format whichever
        // source set them.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String dateString = sdf.format(date);
        fromdatetransaction.setText(dateString);
        todate_transaction.setText(dateString);

        mobileno =new ArrayList<>();

        // Each label and its surrounding card open the same picker, so a tap on either area works.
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

        fromCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                from_date();
            }
        });

        toCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                to_date();
            }
        });



        progressDialog = new ProgressDialog(getActivity());
        // Not cancelable, so it can be closed only by the request callbacks calling dismiss.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));

        mobileno.add("Select Customer");
        selectData="mobileNumber";

        customerReport=new ArrayList<>();

        customermobileno=root.findViewById(R.id.customermobileno);


        // The adapter wraps mobileno itself, so numbers appended later show once
        // notifyDataSetChanged runs.
        mobileadapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, mobileno);

        customermobileno.setAdapter(mobileadapter);
        // Requests the first page; any further pages are chained from this call's callback.
        getCustomerMobileNo(pageNo);

        // A Spinner reports its initial selection once it is laid out; that requests the first
        // report.
        customermobileno.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                try {
                    searchData = customermobileno.getItemAtPosition(customermobileno.getSelectedItemPosition()).toString();

                    // The placeholder turns into an empty search term, so the request carries no
                    // mobile number.
                    if(searchData.equals("Select Customer")) {
                        searchData="";

                        // Before the first non-empty response no adapter is bound and nothing
                        // needs clearing; otherwise the current adapter is cleared first, because
                        // each response appends to customerReport rather than replacing it.
                        if (recyclerView.getAdapter() == null) {
                                progressDialog.show();
                                getCustomerReport();
                            } else {
                                adapter.clear();
                                progressDialog.show();
                                getCustomerReport();

                            }
                    } else {
                        if (recyclerView.getAdapter() == null) {
                            progressDialog.show();
                            getCustomerReport();
                        } else {
                            adapter.clear();
                            progressDialog.show();
                            getCustomerReport();

                        }
                    }
                }catch (Exception e){

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        addCustomerFBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the customer creation destination through the activity's nav host.
                NavController navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
                navController.navigate(R.id.navigation_CustomerCreation);
            }
        });


        return root;
    }


    private void getCustomerReport() {

        String signatureKey,merchantId;

        // Merchant users sign with their stored signatureKey and merchantId; any other role signs
        // with the stored password and uses mid as the merchant id.
        if (sharedpreferences12.getString("roleName", "").equals("ROLE_MERCHANT_USER")) {

            signatureKey = sharedpreferences12.getString("signatureKey", "");
            merchantId = sharedpreferences12.getString("merchantId", "");

        } else {

            signatureKey = sharedpreferences12.getString("password", "");
            merchantId = sharedpreferences12.getString("mid", "");
        }

        String userName = sharedpreferences12.getString("username", "");

        // The label text is sent as displayed, joined by a hyphen in the form
        // MM/dd/yyyy-MM/dd/yyyy, with the from date first.
        daterange=fromdatetransaction.getText().toString()+"-"+todate_transaction.getText().toString();

        API_Interface api = Common.getRetrofitClient(getActivity()).create(API_Interface.class);

        // The signature covers the date range and then the merchant id, in that order, so the
        // values placed in the request must match these exactly.
        String signature = Common.signatureGeneration(signatureKey,new String[]{daterange,merchantId});

        CustomerReportRequest customerReportRequest = new CustomerReportRequest(merchantId,daterange,selectData,searchData,signature);

        api.getStringScalar(customerReportRequest).enqueue(new Callback<CustomerReportResponse>() {
            @Override
            public void onResponse(Call<CustomerReportResponse> call, Response<CustomerReportResponse> response) {

                CustomerReportResponse details = response.body();
                if (details != null) {
                    int status = details.getStatus();
                    String message = details.getMessage();
                    // Rows are added only when the status is 200 and the list is non-empty; any
                    // other status, a null body or an empty list only dismisses the dialog,
                    // leaving whatever the clear left behind.
                    if (status == 200) {
                        progressDialog.dismiss();

                        if (details.getCustomerReport() != null) {
                            if (!details.getCustomerReport().isEmpty()) {
                                try {

                                    // New rows are appended to any rows already in the list, and a
                                    // new adapter is bound over the whole list.
                                    customerReport.addAll(details.getCustomerReport());

                                    adapter = new CustomerReportAdapter(getActivity(),customerReport);

                                    recyclerView.setAdapter(adapter);
                                } catch (Exception e) {

                                }

                                try{

                                    adapter.notifyDataSetChanged();

                                }catch (Exception r){

                                }

                                progressDialog.dismiss();
                            }
                            if (customerReport.size() == 0) {
                                progressDialog.dismiss();
                            }
                        } else {
                            progressDialog.dismiss();
                        }
                    }
                    else {
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<CustomerReportResponse> call, Throwable t) {
                // On a network failure the dialog is closed and a short toast tells the user the
                // server could not be reached.
                progressDialog.dismiss();
                System.out.println("no result");
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.getStackTrace();
            }
        });
    }

    /**
     * Requests one page of the merchant's customers, using the pageNo field as the page number,
     * and adds each returned mobile number to the spinner list.
     */
    private void getCustomerMobileNo(int pageNos) {

        String signatureKey,merchantId;

        if (sharedpreferences12.getString("roleName", "").equals("ROLE_MERCHANT_USER")) {

            signatureKey = sharedpreferences12.getString("signatureKey", "");
            merchantId = sharedpreferences12.getString("merchantId", "");

        } else {

            signatureKey = sharedpreferences12.getString("password", "");
            merchantId = sharedpreferences12.getString("mid", "");
        }

        String userName = sharedpreferences12.getString("username", "");

        Retrofit retrofitClient = Common.getRetrofitClient(getActivity());
        // Unlike the report request, this signature covers only the merchant id.
        String signature= Common.signatureGeneration(signatureKey, new String[]{merchantId});

        AddedCustomerListPost addedCustomerListPost = new AddedCustomerListPost(merchantId,pageNo,signature);
        retrofitClient.create(API_Interface.class).getStringScalar(addedCustomerListPost).enqueue(new Callback<AddedCustomerListResponse>() {
            @Override
            public void onResponse(Call<AddedCustomerListResponse> call, Response<AddedCustomerListResponse> response) {

                AddedCustomerListResponse details = response.body();

                if (details != null) {
                    String status = details.getStatus();
                    String message=details.getMessage();
                    // Status arrives here as a String and is compared with "200", whereas the
                    // report response carries an int status.
                    if(status.equals("200")){
                        page=details.getTotalCustomerCount();
                        if(details.getCustomerList()!=null) {
                            if(!details.getCustomerList().isEmpty()) {

                                for(AddedCustomerList addedCustomerList : details.getCustomerList()){

                                    String mobNo=addedCustomerList.getMobileNumber();

                                    // Null or empty numbers are skipped so the spinner shows no
                                    // blank entries; the adapter is notified after each addition.
                                    if(mobNo!=null){
                                        if(!mobNo.isEmpty()) {
                                            mobileno.add(mobNo);
                                            mobileadapter.notifyDataSetChanged();
                                        }
                                    }

                                }

                            }
                        }
                        // more customers than one page holds: request the next page
                        if(page>pageNo*10) {
                            // Example: with a total of 25, page 1 gives 25 > 10, so page 2 is
                            // requested; 25 > 20 requests page 3; 25 > 30 fails and paging stops.
                            // A total of exactly 20 stops after page 2.
                            pageNo+=1;
                            getCustomerMobileNo(pageNo);



                        }


                    }
                    else if(response.body().getStatus().equals("103") && getActivity()!=null){
                        // Status 103 means the session has ended: a dialog the user cannot cancel
                        // is shown, and its OK button logs out; the getActivity check keeps a
                        // detached fragment from building the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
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

                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<AddedCustomerListResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("result negetive=>" + t.getMessage());
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.printStackTrace();

            }
        });
    }


    /**
     * The picker always opens on today's date rather than the label's current value; choosing a
     * date writes the from label and reloads the report.
     */
    public void from_date() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so 1 is added; for example monthOfYear 2 and
                        // dayOfMonth 7 give "03/07/" followed by the four-digit year, matching the
                        // initial label format.
                        String dobDate = String.format("%02d/%02d/%d", monthOfYear + 1,dayOfMonth,year);
                        fromdatetransaction.setText(dobDate);

                        // Same clear-and-reload step as the spinner handler; notifyDataSetChanged
                        // after clear runs before the response arrives, so the emptied list is
                        // shown while loading.
                        if (recyclerView.getAdapter() == null) {

                            progressDialog.show();
                            getCustomerReport();
                        } else {

                            adapter.clear();
                            progressDialog.show();
                            getCustomerReport();

                            try{

                                adapter.notifyDataSetChanged();

                            }catch (Exception r){

                            }
                        }
                    }
                }, mYear, mMonth, mDay);
        // Dates after the current moment cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }


    /**
     * Mirrors from_date but writes the to label, so a new end date reloads the report with the
     * current from date.
     */
    public void to_date() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        String dobDate = String.format("%02d/%02d/%d", monthOfYear + 1,dayOfMonth,year);
                        todate_transaction.setText(dobDate);

                        // With no adapter bound yet there is nothing to clear, so only the request
                        // is sent.
                        if (recyclerView.getAdapter() == null) {

                            progressDialog.show();
                            getCustomerReport();
                        } else {

                            adapter.clear();
                            progressDialog.show();
                            getCustomerReport();

                            try{

                                adapter.notifyDataSetChanged();

                            }catch (Exception r){

                            }
                        }
                    }
                }, mYear, mMonth, mDay);
        long currentTime = System.currentTimeMillis();
        // The end date is likewise limited to today or earlier.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }


}
