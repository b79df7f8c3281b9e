package wellefen.com.merchant.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import wellefen.com.merchant.Models.InvoiceListPojo;
import wellefen.com.merchant.R;

/**
 * Shows the invoice that the invoice list hands over through setProduct before navigating here.
 */
public class Invoice_Detail_Fragment extends Fragment {
    private static InvoiceListPojo product;

    public static void setProduct(InvoiceListPojo invoice) {
        product = invoice;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice_detail, container, false);
        if (product != null) {
            ((TextView) view.findViewById(R.id.invoiceNoTV)).setText(getString(R.string.invoice_no, product.getInvoiceNo()));
            ((TextView) view.findViewById(R.id.customerNameTV)).setText(product.getCustomerName());
            ((TextView) view.findViewById(R.id.customerMobileTV)).setText(product.getCustomerMobileNo());
            ((TextView) view.findViewById(R.id.invoiceDateTV)).setText(product.getCreatedDate());
            ((TextView) view.findViewById(R.id.invoiceAmountTV)).setText(getString(R.string.amount_rupees, product.getTotalAmount()));
            ((TextView) view.findViewById(R.id.invoiceStatusTV)).setText("true".equalsIgnoreCase(product.getPayStatus())
                    ? R.string.paid : R.string.unpaid);
        }
        return view;
    }
}
