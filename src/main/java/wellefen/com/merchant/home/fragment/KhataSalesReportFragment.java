/*
 * Loads the offline sales report with one signed request when the view is created and shows the
 * sales list with its total. Role picks the signing key and merchant id. A 200 status fills the
 * total and the list. A 103 or 401 status forces a logout dialog. Any other status leaves the
 * screen as it is.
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import wellefen.com.merchant.Adapters.SalesListAdapterDashboard;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.SalesKhataReport.KhataSalesRequest;
import wellefen.com.merchant.Models.SalesKhataReport.KhataSalesResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

/**
 * The sales report: the offline sales, newest first, with their total.
 */
public class KhataSalesReportFragment extends Fragment {
    String mid, password, roleName;
    TextView totalTV;
    RecyclerView salesList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_khata_sales_report, container, false);
        Log.e("File Running ==>", String.valueOf(this.getClass()) + "");
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");
        // A ROLE_MERCHANT_USER signs with signatureKey and merchantId. Any other role signs with
        // password and mid, and missing keys give "".
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", "");
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", "");
            mid = sharedpreferences.getString("mid", "");
        }
        totalTV = v.findViewById(R.id.totalTV);
        salesList = v.findViewById(R.id.salesList);
        salesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        getSalesReport();
        return v;
    }

    private void getSalesReport() {
        // Only mid is signed. The empty date range and page 1 travel unsigned.
        String[] values = {mid};
        KhataSalesRequest khataSalesRequest = new KhataSalesRequest();
        khataSalesRequest.setMid(mid);
        khataSalesRequest.setDateRange("");
        khataSalesRequest.setPageNo(1);
        khataSalesRequest.setSignature(Common.signatureGeneration(password, values));

        AllApiCall.getKhataSalesReport(getActivity(), khataSalesRequest).enqueue(new Callback<KhataSalesResponse>() {
            @Override
            public void onResponse(Call<KhataSalesResponse> call, Response<KhataSalesResponse> response) {
                KhataSalesResponse body = response.body();
                if (body == null || getActivity() == null) {
                    return;
                }
                // Status is an int here. Values other than 200, 103 and 401 are ignored silently.
                if (body.getStatus() == 200) {
                    // A total of 1234.5 shows as "₹ 1234.50". The separator follows the default
                    // locale.
                    totalTV.setText("\u20B9 " + String.format("%.2f", body.getTotalAmt()));
                    salesList.setAdapter(new SalesListAdapterDashboard(getActivity(), body.getSalesList()));
                } else if (body.getStatus() == 103 || body.getStatus() == 401) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(R.string.session_timeout_please_login_again)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Common.logout(GetePayApplication.getAppContext());
                                }
                            });
                    // Not cancellable, so the only way out is Ok, which logs out.
                    builder.setCancelable(false);
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<KhataSalesResponse> call, Throwable t) {
                // A failed call is only printed, and the total and list stay empty.
                System.out.println("Sales No Response" + t.getMessage());
            }
        });
    }
}
