/*
 * Builds the invoice screen from two parts. One is a RecyclerView of unpaid invoices that this
 * fragment pages in itself; the other is an InvoiceListPaidFragment added as a child into
 * paidInvoicesContainer. Page 1 is requested when the view is created, and EndlessScrollListener
 * asks for the pages it computes as the user scrolls. From each reply, the invoices whose
 * payStatus is not "true" become InvoiceListPojo rows appended to unpaidList, which the adapter
 * shares. Credentials are chosen by role once in onCreateView and reused for every page.
 */
package wellefen.com.merchant.home.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Adapters.InvoiceListAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.InvoiceListPojo;
import wellefen.com.merchant.Models.InvoiceListRequest;
import wellefen.com.merchant.Models.InvoiceVo;
import wellefen.com.merchant.Models.Invoice_Generation_Response;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The invoice list the dashboard opens: the unpaid invoices on top (pay, mail, share, mark paid),
 * and InvoiceListPaidFragment below with the paid ones and the button that generates a new one.
 */
public class InvoiceListNewFragment extends Fragment {

    private RecyclerView recyclerView;
    private TextView zeroUnpaidTV;
    private InvoiceListAdapter adapter;
    /**
     * Shared with the adapter and only appended to by loadUnpaid; it is emptied only in
     * onCreateView.
     */
    private final List<InvoiceListPojo> unpaidList = new ArrayList<>();
    private String password, mid, username;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_invoice_list_new, container, false);
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        if (sharedpreferences.getString("roleName", "").equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", "");
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", "");
            mid = sharedpreferences.getString("mid", "");
        }
        username = sharedpreferences.getString("username", "");

        zeroUnpaidTV = root.findViewById(R.id.zeroUnpaidTV);
        recyclerView = root.findViewById(R.id.unpaidRecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // The fragment instance, and with it this list, outlives a recreated view (for example on
        // return from the back stack); clearing stops old rows from repeating when page 1 loads
        // again.
        unpaidList.clear();
        adapter = new InvoiceListAdapter(getActivity(), unpaidList);
        recyclerView.setAdapter(adapter);
        // The page number comes from the listener; loadUnpaid appends whatever that page returns.
        recyclerView.addOnScrollListener(new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadUnpaid(page);
            }
        });
        // Pages are numbered from 1.
        loadUnpaid(1);

        // Adds the child only on first creation; after a configuration change the child fragment
        // manager restores the paid list itself, and replacing again would build a second one.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.paidInvoicesContainer, new InvoiceListPaidFragment())
                    .commit();
        }
        return root;
    }

    private void loadUnpaid(int pageNo) {
        // Signed values are the username and then the mid; the page number is sent but not signed.
        String signature = Common.signatureGeneration(password, new String[]{username, mid});
        InvoiceListRequest request = new InvoiceListRequest(mid, username, pageNo, signature);
        Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class).getStringScalar(request)
                .enqueue(new Callback<Invoice_Generation_Response>() {
                    @Override
                    public void onResponse(Call<Invoice_Generation_Response> call, Response<Invoice_Generation_Response> response) {
                        Invoice_Generation_Response body = response.body();
                        // A null body or a detached fragment drops this page silently.
                        if (body == null || getActivity() == null) {
                            return;
                        }
                        // Status "103" stops here without adding rows and forces a logout through
                        // a dialog that can't be cancelled.
                        if ("103".equals(body.getStatus())) {
                            new AlertDialog.Builder(getActivity())
                                    .setMessage(R.string.session_timeout_please_login_again)
                                    .setPositiveButton("Ok", (DialogInterface dialog, int id) ->
                                            Common.logout(GetePayApplication.getAppContext()))
                                    .setCancelable(false)
                                    .show();
                            return;
                        }
                        // A null invoice list adds nothing, but the adapter and the empty label
                        // are still updated below.
                        if (body.getInvoiceVo() != null) {
                            for (InvoiceVo vo : body.getInvoiceVo()) {
                                // Any casing of "true" counts as paid and is skipped; "false",
                                // other values and null are listed as unpaid.
                                if (!"true".equalsIgnoreCase(vo.getPayStatus())) {
                                    // The constructor is positional: each null and the false fill
                                    // slots this list leaves without a value, so the argument
                                    // order must follow InvoiceListPojo's constructor exactly.
                                    unpaidList.add(new InvoiceListPojo(vo.getId(), mid, vo.getInvoiceNo(), vo.getPaymentMode(), username,
                                            vo.getMerchantOrderNumber(), vo.getAmount(), null, vo.getCustomerName(), vo.getCustomerEmailId(),
                                            vo.getCustomerMobileNo(), vo.getToken(), vo.getExpireTime(), null, vo.getCreatedDate(), false,
                                            vo.getPayStatus(), vo.getTxnId(), null, null, vo.getItemName(), vo.getItemOrderNumber(),
                                            vo.getCommissionAmount(), null, vo.getTotalAmount(), null, null, null, vo.getRecursiveDate(),
                                            vo.getCouponCode(), vo.getDiscount(), vo.getDueCharges(), null, vo.getInvoiceNotes(),
                                            vo.getInvoiceDescription(), vo.getPaymentStatus(), vo.getIgst(), vo.getDownloadUrl()));
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // The empty label reflects every page loaded so far, not just this reply.
                        zeroUnpaidTV.setVisibility(unpaidList.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<Invoice_Generation_Response> call, Throwable t) {
                        // A failure is only printed; the page is not retried and the list keeps
                        // its earlier rows.
                        System.out.println("result negetive=>" + t.getMessage());
                    }
                });
    }
}
