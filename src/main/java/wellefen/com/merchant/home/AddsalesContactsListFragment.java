/*
 * Searches the merchant's khata customers by the typed text and lists the matches. onCreateView
 * reads the signing key and merchant id for the user's role from MyPref. It attaches an adapter
 * over a list kept for the fragment's life, and passes non-empty input to search. search sends a
 * signed request for page 1. Its callback refills that list, answers status 103 with a logout
 * dialog, and otherwise shows a no-data toast.
 */
package wellefen.com.merchant.home;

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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import wellefen.com.merchant.Adapters.UdhaarKhataCustomerLIstAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.CustomerList.AddedCustomerList;
import wellefen.com.merchant.Models.SearchCustomerUdharaKhata.SearchRequest;
import wellefen.com.merchant.Models.SearchCustomerUdharaKhata.SearchResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

/**
 * Searches the merchant's khata customers by number (digits) or name; a tap on a found customer
 * opens GaveMoney for an offline sale.
 */
public class AddsalesContactsListFragment extends Fragment {
    /**
     * Set once in onCreateView by role; search reads mid and password for every request, so they
     * are loaded before the button can be pressed.
     */
    String mid, password, roleName;
    EditText searchCustomer;
    Button searchBTN;
    RecyclerView customerList;
    /**
     * Given to the adapter once; each response clears and refills this same list and then notifies
     * the adapter, instead of setting a new one.
     */
    List<AddedCustomerList> productlist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_added_customers, container, false);
        Log.e("File Running ==>", String.valueOf(this.getClass()) + "");
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");
        // A merchant user signs with signatureKey and merchantId; any other role, including an
        // empty roleName, uses password and mid.
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", "");
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", "");
            mid = sharedpreferences.getString("mid", "");
        }
        searchCustomer = v.findViewById(R.id.searchCustomer);
        searchBTN = v.findViewById(R.id.searchBTN);
        customerList = v.findViewById(R.id.customerList);
        customerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        productlist = new ArrayList<>();
        customerList.setAdapter(new UdhaarKhataCustomerLIstAdapter(getActivity(), productlist));

        searchBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so input of only spaces counts as empty and sends no request.
                String text = searchCustomer.getText().toString().trim();
                if (text.isEmpty()) {
                    searchCustomer.setError(getString(R.string.khata_enter_name_or_number));
                    return;
                }
                search(text);
            }
        });
        return v;
    }

    private void search(String text) {
        SearchRequest searchRequest = new SearchRequest();
        // Only the first page is asked for. The type check below allows an optional minus and no
        // leading zero: "9876543210" gives type 0, while "09876" and "Ravi" give type 1.
        String pageNo = "1";
        // numeric text searches by mobile number, anything else by name
        int type = text.matches("-?(0|[1-9]\\d*)") ? 0 : 1;
        searchRequest.setMid(mid);
        searchRequest.setPageNo(pageNo);
        searchRequest.setText(text);
        searchRequest.setType(type);
        // The signature covers these four values in this order, matching the fields set above; a
        // field added to or changed in the request needs the same change here.
        String[] values = {String.valueOf(mid), pageNo, text, String.valueOf(type)};
        searchRequest.setSignature(Common.signatureGeneration(password, values));

        AllApiCall.serachContact(getActivity(), searchRequest).enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                SearchResponse body = response.body();
                // A missing body or a detached fragment leaves the shown list as it was.
                if (body == null || getActivity() == null) {
                    return;
                }
                // Cleared before the status check, so a session timeout or any other status also
                // empties the list.
                productlist.clear();
                // The status is compared as a string; a 200 with no customer list falls through to
                // the no-data toast.
                if ("200".equals(body.getStatus()) && body.getCustomerList() != null) {
                    productlist.addAll(body.getCustomerList());
                } else if ("103".equals(body.getStatus())) {
                    // The dialog cannot be dismissed; its Ok logs out through the application
                    // context, which outlives this fragment.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(R.string.session_timeout_please_login_again)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Common.logout(GetePayApplication.getAppContext());
                                }
                            });
                    builder.setCancelable(false);
                    builder.show();
                } else {
                    Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                }
                customerList.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                // Uses the application context because the fragment may be detached; the earlier
                // results stay on screen.
                Toast.makeText(GetePayApplication.getAppContext(), "No Data Found", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
