/*
 * Shows one invoice's header fields and its product lines. The header comes from the static
 * invoice that setProduct stored before this fragment was created. The product lines come from a
 * signed invoice-list request carrying that invoice's id. The response is searched for the entry
 * with the same id, and that entry's products are bound to the recycler. If setProduct was not
 * called beforehand, the fields keep their layout defaults and no request is sent.
 */
package wellefen.com.merchant.home.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Adapters.InvoiceDashItemsAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.InvoiceListPojo;
import wellefen.com.merchant.Models.InvoiceListRequest;
import wellefen.com.merchant.Models.InvoiceVo;
import wellefen.com.merchant.Models.Invoice_Generation_Response;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.Common;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the invoice that the invoice list hands over through setProduct before navigating here,
 * and its items, asked of the invoice list by the invoice's id.
 */
public class Invoice_Detail_Fragment extends Fragment {
    /**
     * Static, so every instance reads the last invoice handed over, and it is never cleared here.
     * Opening this screen again without a new setProduct shows the previous invoice.
     */
    private static InvoiceListPojo product;
    private RecyclerView itemsRecycler;

    public static void setProduct(InvoiceListPojo invoice) {
        product = invoice;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice_detail, container, false);
        itemsRecycler = view.findViewById(R.id.invoiceItemsRecycler);
        // Pay status counts as paid only when it equals "true", ignoring case. Any other value,
        // including null, shows as unpaid.
        if (product != null) {
            ((TextView) view.findViewById(R.id.invoiceNoTV)).setText(getString(R.string.invoice_no, product.getInvoiceNo()));
            ((TextView) view.findViewById(R.id.customerNameTV)).setText(product.getCustomerName());
            ((TextView) view.findViewById(R.id.customerMobileTV)).setText(product.getCustomerMobileNo());
            ((TextView) view.findViewById(R.id.invoiceDateTV)).setText(product.getCreatedDate());
            ((TextView) view.findViewById(R.id.invoiceAmountTV)).setText(getString(R.string.amount_rupees, product.getTotalAmount()));
            ((TextView) view.findViewById(R.id.invoiceStatusTV)).setText("true".equalsIgnoreCase(product.getPayStatus())
                    ? R.string.paid : R.string.unpaid);
            loadItems(product.getId());
        }
        return view;
    }

    private void loadItems(String invoiceId) {
        // Role decides the signing key and merchant id. A ROLE_MERCHANT_USER signs with
        // signatureKey and merchantId, and any other role uses password and mid. Missing keys fall
        // back to "".
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String password, mid;
        if (sharedpreferences.getString("roleName", "").equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", "");
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", "");
            mid = sharedpreferences.getString("mid", "");
        }
        String username = sharedpreferences.getString("username", "");
        // Signed over username then mid, in that order. The invoice id is set on the request
        // afterwards, so it is not part of the signature.
        String signature = Common.signatureGeneration(password, new String[]{username, mid});
        InvoiceListRequest request = new InvoiceListRequest(mid, username, 1, signature);
        request.setId(invoiceId);
        Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class).getStringScalar(request)
                .enqueue(new Callback<Invoice_Generation_Response>() {
                    @Override
                    public void onResponse(Call<Invoice_Generation_Response> call, Response<Invoice_Generation_Response> response) {
                        Invoice_Generation_Response body = response.body();
                        // The reply can arrive after the fragment is detached. The isAdded check
                        // stops it from touching getActivity or the recycler then.
                        if (body == null || body.getInvoiceVo() == null || !isAdded()) {
                            return;
                        }
                        for (InvoiceVo invoiceVo : body.getInvoiceVo()) {
                            // Every entry whose id matches replaces the adapter, so with
                            // duplicates the last one wins. If no entry matches, or its product
                            // list is null, the recycler stays empty.
                            if (invoiceId.equals(invoiceVo.getId()) && invoiceVo.getProdLists() != null) {
                                itemsRecycler.setAdapter(new InvoiceDashItemsAdapter(getActivity(), invoiceVo.getProdLists()));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Invoice_Generation_Response> call, Throwable t) {
                        // A failed call is only printed, and the items area stays empty.
                        System.out.println("result negetive=>" + t.getMessage());
                    }
                });
    }
}
