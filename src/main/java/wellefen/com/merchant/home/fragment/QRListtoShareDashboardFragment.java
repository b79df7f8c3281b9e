/*
 * Loads the merchant's QR codes into a vertical list for sharing. onCreateView reads the stored
 * password and username, shows a progress dialog, sets an empty placeholder QRShareListAdapter and
 * calls fetchMerchantProfile. That method re-reads the role, key, merchant id and username from
 * the "MyPref" preferences into locals. It signs the id and username, posts a
 * MerchantProfileRequest through Retrofit, appends the returned QR entries to dashboardQrList and
 * swaps in a new adapter over that list.
 */
package wellefen.com.merchant.home.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import wellefen.com.merchant.Adapters.QRShareListAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.Dashboard.DashboardQrList;
import wellefen.com.merchant.Models.Dashboard.DashboardResponse;
import wellefen.com.merchant.Models.Dashboard.MerchantProfileRequest;
import wellefen.com.merchant.Models.Dashboard.MerchantProfileResponse;
import wellefen.com.merchant.Models.TransactionReportFilter;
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

public class QRListtoShareDashboardFragment extends Fragment {

    private QRShareListAdapter adapter;
    public TextView total_trans, total_customer, totalsuccess_ratio, merchantName, merchant_profile_dashboard_amount, new_customer, new_invoice;
    public CircleImageView profileImage;
    CardView successfultrans, newcustomer, customer, invoice;
    SimpleDateFormat df;
    String formattedDate, ru, createdDate;
    Calendar calendar;
    DatePickerDialog datePickerDialog;
    CalendarView calendarView;
    TextView monthpick, fromdatetransaction, todate_transaction;
    ImageView qr, filters;
    Bundle bundle;
    Dialog slideDialog;
    ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    private TransactionReportFilter filter;
    FloatingActionButton fab;
    private DashboardResponse dashboardResponse;
    SharedPreferences sharedpreferences;
    String mid;
    /**
     * Holds the "password" preference; fetchMerchantProfile reads it through this.password only as
     * the fallback when its chosen key is missing.
     */
    private String password;
    List<DashboardQrList> dashboardQrList;
    private String mId;
    String username;
    String appliedCoupen, bid, message, agentName, agentId, merchantOrderNo, orderNumber, txnAmount, status, paymentType, transactionId, txnDatetime, surcharge, txnDiscount, udf1, udf2, udf3, udf4, udf5;
    String udf6, udf7, udf8, udf9, udf10, udf11, udf12, udf13, udf14, udf15, udf16, udf17, udf18, udf19, udf20, udf21, udf22, udf23, udf24, udf25;
    String udf26, udf27, udf28, udf29, udf30, udf31, udf32, udf33, udf34, udf35, udf36, udf37, udf38, udf39, udf40, udf41, udf42, udf43, udf44, udf45;
    String udf46, udf47, udf48, udf49, udf50, settlementStatus, settlementDate, settlementAmount, settlementAtomTxnId, reconStatus;
    String modifiedDate;
    protected Typeface tfRegular;
    protected Typeface tfLight;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qr_list_recycler, container, false);
        ButterKnife.bind(this, view);

        recyclerView = view.findViewById(R.id.qr_list);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(lm);
        filter = new TransactionReportFilter();
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        // The default is the field itself, still null at this point, so an absent "password" key
        // leaves it null.
        password = sharedpreferences.getString("password", password);
        mId = Common.MID;

        username = sharedpreferences.getString("username", "");

        // A fresh list is built on each onCreateView, so the append in the response handler starts
        // from empty for each created view.
        dashboardQrList = new ArrayList<>();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        // The dialog is closed by whichever callback branch runs; each branch calls dismiss.
        progressDialog.show();
        // The placeholder adapter gives the RecyclerView an adapter over the still-empty list
        // until the reply arrives.
        adapter = new QRShareListAdapter(getActivity(),dashboardQrList);
        recyclerView.setAdapter(adapter);
        fetchMerchantProfile();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * Unlike onCreateView, this method picks the key and merchant id by role on every call, so
     * preference changes made after the view was created are used.
     */
    private void fetchMerchantProfile() {

        // These locals shadow the fields of the same names; the fields are reached only through
        // this.password as a fallback.
        String password;
        String mId;

        String roleName = sharedpreferences.getString("roleName", "");
        // Only the exact role "ROLE_MERCHANT_USER" uses signatureKey and merchantId; any other
        // role, including "" when none is stored, uses password and mid.
        if(roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", this.password);
            mId = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", this.password);
            mId = sharedpreferences.getString("mid", "");
        }

        String username = sharedpreferences.getString("username", "");

        API_Interface apiInterface = Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class);
        // The signature covers [mId, username] in that order, and the same two values travel in
        // the request with it.
        String[] param = {mId, username};
        String signature = Common.signatureGeneration(password, param);
        apiInterface.getStringScalar(new MerchantProfileRequest(username,mId,signature)).enqueue(new Callback<MerchantProfileResponse>() {
            @Override
            public void onResponse(Call<MerchantProfileResponse> call, Response<MerchantProfileResponse> response) {
                // body() is null on a non-2xx response, so the check below tests it first.
                MerchantProfileResponse dashboardResponse = response.body();
                // The list is not cleared first, so entries are appended to whatever the list
                // already holds.
                if (dashboardResponse != null && dashboardResponse.getQrList() != null) {
                    progressDialog.dismiss();
                    dashboardQrList.addAll(dashboardResponse.getQrList());
                    // With an empty QR list in the reply, the size stays 0, so the user sees "Not
                    // found" and the placeholder adapter remains.
                    if(dashboardQrList.size() == 0){
                        progressDialog.dismiss();
                        Toast.makeText(GetePayApplication.getAppContext(), "Not found", Toast.LENGTH_SHORT).show();
                    }else {
                        progressDialog.dismiss();
                        // The new adapter wraps the same list instance and replaces the
                        // placeholder; no click listener is attached to it here.
                        adapter = new QRShareListAdapter(getActivity(), dashboardQrList);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    // A null body (non-2xx reply) or a null QR list only closes the dialog,
                    // without a message.
                    progressDialog.dismiss();
                }
            }

            // On a network or conversion failure the error is printed and the dialog closed; the
            // list and adapter are left as they were.
            @Override
            public void onFailure(Call<MerchantProfileResponse> call, Throwable t) {
                System.out.println("result negetive=>" + t.getMessage());
                t.printStackTrace();
                progressDialog.dismiss();
            }
        });
    }
}
