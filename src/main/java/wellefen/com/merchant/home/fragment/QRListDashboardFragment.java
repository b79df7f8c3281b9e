/*
 * Shows the merchant's QR codes as a RecyclerView list in the qr_list_recycler layout. On view
 * creation it chooses which saved credentials to use from the role stored in the "MyPref"
 * preferences, shows a wait dialog and sends one signed profile request. The reply's QR entries,
 * mobile number and image path go into a new QRListAdapter. A "103" status instead shows a session
 * timeout alert that logs out when confirmed. The wait dialog is dismissed on every reply and on
 * failure.
 */
package wellefen.com.merchant.home.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import wellefen.com.merchant.Adapters.QRListAdapter;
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
import retrofit2.Retrofit;

public class QRListDashboardFragment extends Fragment {
    String txnDiscount;
    String createdDate;
    String modifiedDate;
    String reconStatus;
    String agentId;
    String agentName;
    String bid;
    String merchantOrderNo;
    String message;
    String orderNumber;
    String roleName;
    private String mId;

    String udf2;
    String udf1;
    String udf3;
    String udf4;
    String udf5;
    String udf6;
    String udf7;
    String udf8;
    String udf9;
    String udf10;
    String udf11;
    String udf49;
    String udf48;
    String udf47;
    String udf50;
    String udf44;
    String udf43;
    String udf42;
    String udf20;
    String udf21;
    String udf22;
    String udf12;
    String udf13;
    String udf14;
    String udf15;
    String udf16;
    String udf17;
    String udf18;
    String udf19;
    String udf28;
    String udf27;
    String udf26;

    String udf29;
    String udf23;
    String udf24;
    String udf25;
    String udf33;
    String udf34;
    String udf35;
    String udf30;
    String udf36;
    String udf31;
    String udf37;
    String udf32;
    String udf38;
    String udf39;
    String udf40;
    String udf45;
    String udf41;
    String udf46;
    Calendar calendar;
    DatePickerDialog datePickerDialog;
    TextView fromdatetransaction;
    TextView todate_transaction;
    SimpleDateFormat df;
    String formattedDate;
    TextView monthpick;
    CalendarView calendarView;
    /**
     * Backing list handed to QRListAdapter; it is created empty in onCreateView and filled with
     * addAll in the profile callback.
     */
    List<DashboardQrList> dashboardQrList;
    Dialog slideDialog;
    Bundle bundle;
    String username;
    String ru;
    String paymentType;
    String  status;
    String settlementDate;
    String settlementAtomTxnId;
    String settlementStatus;
    String settlementAmount;
    String txnAmount;
    private String password;
    String txnDatetime;
    String transactionId;
    String surcharge;
    String appliedCoupen;
    CardView customer,invoice,newcustomer,successfultrans;
    private DashboardResponse dashboardResponse;
    ImageView qr;

    ProgressDialog progressDialog;
    private TransactionReportFilter filter;
    protected Typeface tfLight;
    protected Typeface tfRegular;
    private RecyclerView recyclerView;
    public TextView merchantName;
    private QRListAdapter adapter;
    public CircleImageView profileImage;
    FloatingActionButton fab;
    ImageView filters;
    SharedPreferences sharedpreferences;
    public TextView total_trans, new_customer, total_customer, totalsuccess_ratio, merchant_profile_dashboard_amount, new_invoice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qr_list_recycler, container, false);
        Log.e("File Running", "" + String.valueOf(this.getClass()));
        ButterKnife.bind(this, view);

        recyclerView = view.findViewById(R.id.qr_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        filter = new TransactionReportFilter();

        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");
        // Merchant users sign with the stored signatureKey and identify with merchantId. Every
        // other role, including an empty roleName when none is saved, uses the password and mid
        // entries. fetchMerchantProfile signs with password over mId and username, so these keys
        // decide which pair reaches the server.
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            // The default is the field's current value, which is null on a fresh fragment, so a
            // missing entry leaves password null rather than empty.
            password = sharedpreferences.getString("signatureKey", password);
            mId = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", password);
            mId = sharedpreferences.getString("mid", "");
        }
        username = sharedpreferences.getString("username", "");
        // A new list on each view creation keeps entries from an earlier view out of the
        // callback's addAll.
        dashboardQrList = new ArrayList<>();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        // This dialog is shown before the request starts and dismissed once any response or
        // failure arrives.
        progressDialog.show();
        // This must run after the credentials above are loaded and after progressDialog exists,
        // because the callbacks dismiss the dialog.
        fetchMerchantProfile();
        return view;


    }





    @Override
    public void onResume() {
        super.onResume();
    }




    /**
     * Retrofit on Android delivers enqueue callbacks on the main thread, so the dialog, toast and
     * adapter calls inside them can touch views directly.
     */
    private void fetchMerchantProfile() {
        Retrofit retrofitClient = Common.getRetrofitClient(GetePayApplication.getAppContext());
        API_Interface apii = retrofitClient.create(API_Interface.class);

        // The signed values are mId then username, the same order the QR image screen uses for
        // this request.
        String requestParam[]={mId,username};
        String signature= Common.signatureGeneration(password,requestParam);
        MerchantProfileRequest profileRequest=new MerchantProfileRequest(username, mId,signature);
        Call<MerchantProfileResponse> call = apii.getStringScalar(profileRequest);

        call.enqueue(new Callback<MerchantProfileResponse>() {
            @Override
            public void onResponse(Call<MerchantProfileResponse> call, Response<MerchantProfileResponse> response) {
                MerchantProfileResponse profileResponse = response.body();
                // The dialog is dismissed before any status check, so it also closes for a null
                // body or an unrecognized status.
                progressDialog.dismiss();
                if (profileResponse != null) {
                    // Status is compared as a string. "200" fills the list, "103" raises the
                    // session alert, and any other value leaves the screen as it is.
                    if(response.body().getStatus().equals("200")){
                        progressDialog.dismiss();
                        if(profileResponse.getQrList()!=null){
                            // An empty list leaves the recycler without an adapter, so the screen
                            // stays blank and no message is shown.
                            if(profileResponse.getQrList().isEmpty()){

                            }else {

                                progressDialog.dismiss();
                                dashboardQrList.addAll(profileResponse.getQrList());
                            if (dashboardQrList.size() == 0) {
                                progressDialog.dismiss();
                                Toast.makeText(getActivity(), "Not found", Toast.LENGTH_SHORT).show();
                            } else {
                                progressDialog.dismiss();
                                // A new adapter is built from this reply, with the profile's
                                // mobile number and image path, and attached to the recycler
                                // before notifyDataSetChanged redraws the rows.
                                adapter = new QRListAdapter(getActivity(), dashboardQrList, profileResponse.getMobileNo(), profileResponse.getImagePath());
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }

                        }
                        }else{
                            progressDialog.dismiss();
                        }



                    }else if (response.body().getStatus().equals("103") && getActivity() != null){
                        // The getActivity() check in the condition above keeps the builder from
                        // getting a null context if the fragment has detached before the reply
                        // arrives.
                        final AlertDialog.Builder settledAlertDialog = new AlertDialog.Builder(getActivity());
                        settledAlertDialog.setMessage(R.string.session_timeout_please_login_again);
                        settledAlertDialog.setPositiveButton(
                                "Ok",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Logout receives the application context, so it does not
                                        // depend on this fragment still being attached.
                                        Common.logout(GetePayApplication.getAppContext());

                                    }
                                });
                        // Because the alert is not cancelable, back or an outside tap cannot close
                        // it; the only way out is the Ok button and its logout.
                        settledAlertDialog.setCancelable(false);
                        settledAlertDialog.show();

                    }
                }

            }
            @Override
            public void onFailure(Call<MerchantProfileResponse> call, Throwable t) {
                System.out.println("result negetive=>" + t.getMessage());
                // The toast is shown only while the fragment is attached, because getActivity()
                // returns null after it detaches. The dialog is dismissed either way.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                }
                t.printStackTrace();
                progressDialog.dismiss();

            }
        });

    }

}
