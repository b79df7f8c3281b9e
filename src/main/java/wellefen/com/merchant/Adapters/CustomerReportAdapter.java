/*
 * Shows one card per customer report, filling eight text views with the name, mobile number and
 * counts per payment or usage type, read from the report getters. The list passed in is kept as
 * is, so clear() also empties the caller's list.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.CustomerReport.CustomerReport;
import wellefen.com.merchant.R;

import java.util.List;

public class CustomerReportAdapter extends RecyclerView.Adapter<CustomerReportAdapter.Holder> {

    private List<CustomerReport> product;
    private Context context;

    public CustomerReportAdapter(Context context, List<CustomerReport> product) {
        this.context = context;
        this.product = product;
        Log.e("File Running", String.valueOf(getClass())+"");
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root means layout params declared on the row's root element are
        // not applied.
        View v = LayoutInflater.from(this.context).inflate(R.layout.customerreportadapter, null);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Each getter result goes straight to setText, without formatting.
        CustomerReport invoiceEnquiry = product.get(position);
        holder.customername.setText(invoiceEnquiry.getName());
        holder.customermobileno.setText(invoiceEnquiry.getMobileNumber());
        holder.couponused.setText(invoiceEnquiry.getCouponUsedCount());
        holder.billpayment.setText(invoiceEnquiry.getBillPaymentCount());
        holder.formpayment.setText(invoiceEnquiry.getFormPaymentCount());
        holder.transactioncount.setText(invoiceEnquiry.getTxnCount());
        holder.subscripitonpurchsase.setText(invoiceEnquiry.getSubscriptionPurchaseCount());
        holder.invoicepayment.setText(invoiceEnquiry.getInvoicePaymentCount());

    }

    @Override
    public int getItemCount() {
        // The list must be non-null.
        return product.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView customername,customermobileno,transactioncount,couponused,subscripitonpurchsase,invoicepayment,formpayment,billpayment;

        public Holder(@NonNull View itemView) {
            super(itemView);
            customername=itemView.findViewById(R.id.customername);
            customermobileno=itemView.findViewById(R.id.customermobileno);
            transactioncount=itemView.findViewById(R.id.transactioncount);
            couponused=itemView.findViewById(R.id.couponused);
            subscripitonpurchsase=itemView.findViewById(R.id.subscripitonpurchsase);
            invoicepayment=itemView.findViewById(R.id.invoicepayment);
            formpayment=itemView.findViewById(R.id.formpayment);
            billpayment=itemView.findViewById(R.id.billpayment);
        }
    }

    /**
     * The count is taken before clearing so the removal notice covers every old row, and a full
     * refresh follows.
     */
    public void clear() {
        final int size = product.size();
        product.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }
}
