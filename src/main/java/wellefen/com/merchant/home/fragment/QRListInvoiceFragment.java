/*
 * Loads the merchant's QR codes into a vertical list and shows the tapped QR image in a dialog.
 * onCreateView reads the role, signing key and merchant id from the "MyPref" preferences and
 * invoiceId and customerMobile from the fragment arguments. It then shows a progress dialog and
 * calls fetchMerchantProfile. That method signs the merchant id and username, posts a
 * MerchantProfileRequest through Retrofit and, on reply, refills dashboardQrList and installs a
 * new adapter with this fragment as its click listener. onItemClick reads the same
 * dashboardQrList, so adapter positions index it directly.
 */
package wellefen.com.merchant.home.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import wellefen.com.merchant.Adapters.QRInvoiceListAdapter;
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

/**
 * Item taps reach onItemClick only through the adapter built in the response handler, because only
 * that adapter gets setInvoiceOnClick; the placeholder adapter from onCreateView has no listener.
 */
public class QRListInvoiceFragment extends Fragment implements QRInvoiceListAdapter.invoiceOnClick {

    private QRInvoiceListAdapter adapter;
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
    private String roleName;
    private String customerMobile;
    /**
     * password holds the signing key, taken from "signatureKey" for merchant users and from
     * "password" otherwise, and mid holds the matching merchant id.
     */
    private String invoiceId, password, mid;
    /**
     * The list shared by the adapter, the network callback and onItemClick; the callback mutates
     * it in place rather than replacing it.
     */
    List<DashboardQrList> dashboardQrList;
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
        Log.e("File Running", "" + getClass());
        recyclerView = view.findViewById(R.id.qr_list);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(lm);
        filter = new TransactionReportFilter();
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");

        // Only the exact role "ROLE_MERCHANT_USER" uses signatureKey and merchantId; any other
        // role, including "" when no role is stored, uses password and mid.
        if(roleName.equals("ROLE_MERCHANT_USER")) {
            // The default is the password field itself, which is still null here, so a missing key
            // leaves password null.
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");
        }else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }

        // getArguments() must return a bundle; missing keys fall back to "".
        invoiceId = getArguments().getString("invoiceId","");
        customerMobile = getArguments().getString("customerMobile","");

        username = sharedpreferences.getString("username", "");

        // The list is created before the adapter so both the placeholder adapter and the later
        // fetch work on the same instance.
        dashboardQrList = new ArrayList<>();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        // The dialog stays up until a callback dismisses it; every response and failure branch
        // calls dismiss.
        progressDialog.show();
        adapter = new QRInvoiceListAdapter(getActivity(),dashboardQrList);
        recyclerView.setAdapter(adapter);
        fetchMerchantProfile();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * The signature is computed from the key and the values [mid, username] in that order, and the
     * same mid and username are sent in the request alongside it.
     */
    private void fetchMerchantProfile() {
        API_Interface apiInterface = Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class);
        String[] param = {mid, username};
        String signature = Common.signatureGeneration(password, param);
        // enqueue runs the call asynchronously and, with Retrofit on Android, delivers onResponse
        // or onFailure on the main thread, so the view updates below run on the UI thread.
        apiInterface.getStringScalar(new MerchantProfileRequest(username,mid,signature)).enqueue(new Callback<MerchantProfileResponse>() {
            @Override
            public void onResponse(Call<MerchantProfileResponse> call, Response<MerchantProfileResponse> response) {
                // body() is null on a non-2xx response, so it is checked before the next
                // dereference.
                MerchantProfileResponse dashboardResponse = response.body();
                // Clearing at the start of every response makes a repeated fetch replace the
                // entries instead of appending to them.
                dashboardQrList.clear();;
                if (dashboardResponse != null && dashboardResponse.getQrList() != null) {
                    // When the QR list is empty, the else branch below dismisses the progress
                    // dialog and shows a "Not found" toast.
                    if (!dashboardResponse.getQrList().isEmpty()) {

                        progressDialog.dismiss();
                        dashboardQrList.addAll(dashboardResponse.getQrList());
                        if(dashboardQrList.size() == 0){
                            progressDialog.dismiss();
                            Toast.makeText(GetePayApplication.getAppContext(), "Not found", Toast.LENGTH_SHORT).show();
                        }else {
                            progressDialog.dismiss();
                            // A fresh adapter is built over the filled list with this fragment as
                            // its listener and then set on the RecyclerView, replacing the
                            // listener-less placeholder.
                            adapter = new QRInvoiceListAdapter(getActivity(), dashboardQrList);
                            adapter.setInvoiceOnClick(QRListInvoiceFragment.this);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(GetePayApplication.getAppContext(), "Not found", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // A null body or a null QR list only closes the dialog, with no message, and
                    // leaves the list empty.
                    progressDialog.dismiss();

                }
            }

            // On a network or conversion failure the error is printed, the dialog is closed and
            // the list keeps whatever it held before.
            @Override
            public void onFailure(Call<MerchantProfileResponse> call, Throwable t) {
                System.out.println("result negetive=>" + t.getMessage());
                t.printStackTrace();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * position indexes dashboardQrList, which matches the adapter's list because both share the
     * instance filled in the response handler.
     */
    @Override
    public void onItemClick(int position) {
        DashboardQrList list = dashboardQrList.get(position);

        // The caller's customerMobile and invoiceId, together with the selected entry's QR path,
        // merchant name, title and VPA id, are collected into the bundle field.
        bundle = new Bundle();
        bundle.putString("customerMobile", customerMobile);
        bundle.putString("invoiceId", invoiceId);

        bundle.putString("qrcodee", list.getQrPath());
        bundle.putString("mname", list.getMerchantName());
        bundle.putString("title", list.getTitle());
        bundle.putString("vpa", list.getVpaId());

        Dialog dialog = new Dialog(getContext(), R.style.MyCustomTheme);
        // requestFeature has to run before setContentView; Android throws if a window feature is
        // requested after content is added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_qr_image);
        ImageView qrImage = dialog.findViewById(R.id.qr_image);
        // The entry's QR path is handed to Common.setImageQRLoading, which fills the dialog's
        // qr_image view.
        Common.setImageQRLoading(getActivity(), qrImage, list.getQrPath());

        dialog.show();
    }
}
