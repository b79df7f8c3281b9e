/*
 * Fetches the khata report with a signed request and shows every entry in one list with the summed
 * balance. Role picks the signing key and merchant id once, in onCreateView. The first load passes
 * an empty mobile number, and the search button reloads with the trimmed input. A 103 or 401
 * status opens a forced logout dialog. Otherwise the per-customer groups are flattened into one
 * list, and their totals are added into the balance shown above it.
 */
package wellefen.com.merchant.home.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import wellefen.com.merchant.Adapters.PaymentUdhaarRequestAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.UdhaarKhataSales.KhataBookRespList;
import wellefen.com.merchant.Models.UdhaarKhataSales.KhataBookVo;
import wellefen.com.merchant.Models.UdhaarKhataSales.KhataReportRequest;
import wellefen.com.merchant.Models.UdhaarKhataSales.KhataTransactionReportResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

/**
 * The khata report: every credit/debit entry, per customer, optionally of one mobile number, with
 * the balance (credits less debits); a tap on an entry opens it in GaveMoney for editing.
 */
public class KhataReportFragment extends Fragment {
    String mid, password, roleName;
    EditText mobileNoET;
    Button searchBTN;
    TextView totalTV;
    RecyclerView reportList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_khata_report, container, false);
        Log.e("File Running ==>", String.valueOf(this.getClass()) + "");
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");
        // A ROLE_MERCHANT_USER signs with signatureKey and merchantId. Any other role signs with
        // password and mid.
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", "");
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", "");
            mid = sharedpreferences.getString("mid", "");
        }
        mobileNoET = v.findViewById(R.id.mobileNoET);
        searchBTN = v.findViewById(R.id.searchBTN);
        totalTV = v.findViewById(R.id.totalTV);
        reportList = v.findViewById(R.id.reportList);
        reportList.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed, so "  98 " is sent as "98". An empty box sends "", the
                // same as the first load.
                getReport(mobileNoET.getText().toString().trim());
            }
        });
        getReport("");
        return v;
    }

    private void getReport(String mobileNo) {
        // Only mid is signed. The mobile number, date range and page are sent but not covered by
        // the signature.
        String[] values = {mid};
        String signature = Common.signatureGeneration(password, values);
        KhataReportRequest khataReportRequest = new KhataReportRequest();
        khataReportRequest.setMid(mid);
        // An empty date range is sent, and only page 1 is requested.
        khataReportRequest.setDateRange("");
        khataReportRequest.setMobileNo(mobileNo);
        khataReportRequest.setSignature(signature);
        khataReportRequest.setPageNo(1);

        AllApiCall.getKhataReport(getActivity(), khataReportRequest).enqueue(new Callback<KhataTransactionReportResponse>() {
            @Override
            public void onResponse(Call<KhataTransactionReportResponse> call, Response<KhataTransactionReportResponse> response) {
                KhataTransactionReportResponse body = response.body();
                if (body == null || getActivity() == null) {
                    return;
                }
                // Status 103 or 401 counts as an expired session. The dialog cannot be cancelled,
                // so dismissing it means pressing Ok, which logs out.
                if (body.getStatus() == 103 || body.getStatus() == 401) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(R.string.session_timeout_please_login_again)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Common.logout(GetePayApplication.getAppContext());
                                }
                            });
                    builder.setCancelable(false);
                    builder.show();
                    return;
                }
                // Each customer group adds its entries to one list and its totalAmt to the
                // balance. Groups totalling 150.0 and -40.5 give 109.5, shown as "₹ 109.50".
                List<KhataBookVo> khataBookVo = new ArrayList<>();
                Double totalAmt = 0.0;
                if (body.getKhataBookRespList() != null) {
                    for (KhataBookRespList khataBookRespList : body.getKhataBookRespList()) {
                        khataBookVo.addAll(khataBookRespList.getKhataBookVo());
                        totalAmt += khataBookRespList.getTotalAmt();
                    }
                }
                // String.format uses the device's default locale, so the decimal separator can
                // differ from ".".
                totalTV.setText("\u20B9 " + String.format("%.2f", totalAmt));
                // The adapter gets the same total that the header shows.
                reportList.setAdapter(new PaymentUdhaarRequestAdapter(getActivity(), khataBookVo, totalAmt));
            }

            @Override
            public void onFailure(Call<KhataTransactionReportResponse> call, Throwable t) {
                // A failed call is only printed, and the screen keeps whatever it showed before.
                System.out.println("No response " + t.getMessage());
            }
        });
    }
}
