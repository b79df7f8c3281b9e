/*
 * Lists payout transactions, one row per TransactionLog, showing customer name, account name,
 * mobile number and amount. The list is shared by reference with the caller, and clear empties
 * that same list before telling the RecyclerView which rows went.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.PayOutReport.TransactionLog;
import wellefen.com.merchant.R;

import java.util.List;

public class PayOutReportAdapter extends RecyclerView.Adapter<PayOutReportAdapter.Holder> {
    private Context context;

    private  List<TransactionLog> product;

    public PayOutReportAdapter(Context context, List<TransactionLog> product) {
        this.context = context;

        this.product = product;

    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView cusname,cusacount,cusmobile,cusamt;

        public Holder(@NonNull View itemView) {
            super(itemView);

            cusname = itemView.findViewById(R.id.cusname);
            cusacount = itemView.findViewById(R.id.cusacc);
            cusmobile = itemView.findViewById(R.id.cusmobile);
            cusamt = itemView.findViewById(R.id.cusamt);

        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root the inflater has no parent to build layout parameters from, so the row
        // root's layout attributes are not applied here.
        View view = LayoutInflater.from(context).inflate(R.layout.payoutreprtadapter,null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final TransactionLog list = product.get(position);
        holder.cusname.setText(list.getCustomerName());
        holder.cusacount.setText(list.getAccountName());
        holder.cusamt.setText(list.getAmount());
        holder.cusmobile.setText(list.getMobileNo());



    }

    @Override
    public int getItemCount() {
        return product.size();
    }
    /**
     * Removing index 0 once per original element empties the list; a single range notification
     * covering 0 to size follows, and an already empty list sends none.
     */
    public void clear() {
        int size = product.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                product.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }
    }
}
