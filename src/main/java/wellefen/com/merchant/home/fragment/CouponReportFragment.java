/*
 * Shows a usage report for one coupon code over a date range. onCreateView reads mid, username and
 * password from "MyPref" and sets both date fields to today. It seeds the spinner with a "Select
 * Coupon" placeholder and fetches page 1 of the coupon list, whose codes are appended to that
 * spinner's list. Picking a code or a date calls getCouponReport, which sends a signed "from-to"
 * range with the code. The response is appended to countReportVos and shown through a fresh
 * CouponReportAdapter.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Adapters.CouponReportAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.Coupen;
import wellefen.com.merchant.Models.CouponListPost;
import wellefen.com.merchant.Models.CouponListResponse;
import wellefen.com.merchant.Models.CouponReport.CountReportVo;
import wellefen.com.merchant.Models.CouponReport.CouponReportRequest;
import wellefen.com.merchant.Models.CouponReport.CouponReportResponse;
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

public class CouponReportFragment extends Fragment {
    CouponReportAdapter adapter;
    RecyclerView recyclerView;
    Spinner couponCodeList;
    TextView fromdatetransaction, todate_transaction;
    /**
     * searchData names the field the report filters on, and selectData holds the spinner text
     * currently chosen.
     */
    String mid,currentUser,daterange,searchData,selectData,password;
    DatePickerDialog datePickerDialog;
    int mYear,mMonth,mDay;
    SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;
    List<String>couponcodes;
    /**
     * Each report response appends to this same list, which every new CouponReportAdapter is built
     * over.
     */
    List<CountReportVo>countReportVos;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_coupon_report, container, false);
        Log.e("File Running ==>", "" + getClass());
        recyclerView=view.findViewById(R.id.couponreportrecyclerview);
        RecyclerView.LayoutManager manager= new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        couponCodeList=view.findViewById(R.id.couponcodeslist);
        // from datepicker
        fromdatetransaction=view.findViewById(R.id.fromdate_transction);
        // to datepicker
        todate_transaction=view.findViewById(R.id.todat_transaction);
        sharedPreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        mid=sharedPreferences.getString("mid","");
        currentUser=sharedPreferences.getString("username","");
        password=sharedPreferences.getString("password","");

// get current date
        long date = System.currentTimeMillis();
        // This pattern matches the picker output, two-digit month and day then the year, so both
        // sources give the same text.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String dateString = sdf.format(date);
        fromdatetransaction.setText(dateString);
        todate_transaction.setText(dateString);
        searchData="coupenCode";
        couponcodes=new ArrayList<>();
        // there countReportvo list is defined
     countReportVos= new ArrayList<>();
        // progdialog loader defined
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        // The placeholder sits at index 0 before any codes arrive; the listener and
        // getCouponReport treat it as "nothing chosen".
        couponcodes.add("Select Coupon");
        // This is asynchronous. The spinner adapter below wraps this same couponcodes list, so the
        // callback appends codes into the list it shows.
        RetrofitHitUrl(1);
        // now set list into adapter
        couponCodeList.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item,couponcodes));
        // set on click listener to from date picker
        fromdatetransaction.setOnClickListener(v -> from_date());
        // set on click listener to to date picker
        todate_transaction.setOnClickListener(v -> to_date());
        couponCodeList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectData= couponCodeList.getItemAtPosition(couponCodeList.getSelectedItemPosition()).toString();
                // Choosing the placeholder clears any report already shown.
                if (selectData.equals("Select Coupon")){
                    if (recyclerView.getAdapter()!=null){
                        Toast.makeText(getActivity(), "please select coupon", Toast.LENGTH_SHORT).show();
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                    }
                }else if (recyclerView.getAdapter()==null){
                    getCouponReport();
                }else {
                    adapter.clear();
                    getCouponReport();
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;
    }

    private void getCouponReport() {
        // The range is the two field texts joined by a hyphen, in MM/dd/yyyy-MM/dd/yyyy form.
        daterange=fromdatetransaction.getText()+"-"+todate_transaction.getText();
        Retrofit retrofit = Common.getRetrofitClient(GetePayApplication.getAppContext());
        // Only mid is signed here, while the coupon-list request signs mid and username.
        String[] signatureHashKeys = {mid};
        String signature = Common.signatureGeneration(password, signatureHashKeys);
        API_Interface apiInterface = retrofit.create(API_Interface.class);
        // The date pickers can reach this before any code is chosen; the placeholder then gives a
        // toast and no request.
        if (selectData.equals("Select Coupon")){
            Toast.makeText(getActivity(), "please Select Coupon", Toast.LENGTH_SHORT).show();
        }else {
            progressDialog.show();
            Call<CouponReportResponse> responseCall = apiInterface.getStringScalar(new CouponReportRequest(mid, daterange,searchData,selectData,signature));
            responseCall.enqueue(new Callback<CouponReportResponse>() {
                @Override
                public void onResponse(@NonNull Call<CouponReportResponse> call, @NonNull Response<CouponReportResponse> response) {
                    CouponReportResponse reportResponse= response.body();
                    if (reportResponse !=null){
                        String status=reportResponse.getStatus();
                        String message=reportResponse.getMessage();
                          // addAll needs a non-null list; the rows are appended to whatever the
                          // list already holds.
                          countReportVos.addAll(reportResponse.getCountReportVos());
                        // setting adapter to recyclerview
                        adapter= new CouponReportAdapter(getActivity(), countReportVos);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                    } else {
                        // The progress dialog is dismissed on this path and in onFailure too.
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "No  coupon code found", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CouponReportResponse> call, @NonNull Throwable t) {
                    progressDialog.dismiss();
                    System.out.println("result negative===");
                    t.getStackTrace();
                }
            });
        }
    }

    /**
     * Fills the spinner only. Just the codes are taken from the response, and no progress dialog
     * is shown.
     */
    public void RetrofitHitUrl(int currentPage) {
        String[] signatureHashKeys = {mid, currentUser};
        String signature = Common.signatureGeneration(password, signatureHashKeys);
        Retrofit retrofit = Common.getRetrofitClient(GetePayApplication.getAppContext());
        API_Interface apiinterface = retrofit.create(API_Interface.class);
        apiinterface.getStringScalar(new CouponListPost(mid, currentUser, currentPage, signature)).enqueue(new Callback<CouponListResponse>() {
            @Override
            public void onResponse(@NonNull Call<CouponListResponse> call, @NonNull Response<CouponListResponse> response) {

                CouponListResponse listResponse = response.body();
                if (listResponse != null) {
                    String status = listResponse.getStatus();
                        String message = listResponse.getMessage();
                        if (listResponse.getCoupen() != null) {
                            for (Coupen coupen : response.body().getCoupen()) {
                                String coupenCode = coupen.getCoupenCode();
                                couponcodes.add(coupenCode);
                            }
                        }
                }else {
                    // A null body, such as from a non-2xx response, shows only this toast.
                    Toast.makeText(getActivity(), "oops!!No Data found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<CouponListResponse> call, @NonNull Throwable t) {
                System.out.println("result negetive=>" + t.getMessage());
                t.printStackTrace();
            }
        });

    }

    // datepicker from dialog
    public void from_date() {
        // The picker opens on today's date.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(
                getActivity(), R.style.MyDialogTheme,
                (view, year, monthOfYear, dayOfMonth) -> {
                    // monthOfYear is zero-based, so 1 is added: month 0 becomes "01".
                    String date = String.format("%02d/%02d/%d", (monthOfYear + 1), dayOfMonth, year);
                    fromdatetransaction.setText(date);
                    // The first pick before any report has no adapter to clear; later picks clear
                    // it, then reload with the new range.
                    if (recyclerView.getAdapter() == null) {
                        getCouponReport();
                    } else {
                        adapter.clear();
                        getCouponReport();
                    }
                }, mYear, mMonth, mDay);
        // Dates after today cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    public void to_date() {

        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(
                getActivity(), R.style.MyDialogTheme,
                (view, year, monthOfYear, dayOfMonth) -> {

                    String date = String.format("%02d/%02d/%d", (monthOfYear + 1), dayOfMonth, year);
                    todate_transaction.setText(date);

                    // The row views are removed from the layout before the report is reloaded for
                    // the new end date.
                    recyclerView.removeAllViewsInLayout();
                    if (recyclerView.getAdapter() == null) {
                        getCouponReport();
                    } else {
                        adapter.clear();
                        getCouponReport();
                    }
                }, mYear, mMonth, mDay);
        long l = System.currentTimeMillis();
        // As with the start date, the end date cannot be set after today.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }


}
