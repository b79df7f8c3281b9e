/*
 * Shows one row per transaction: a display name, the amount, the status colored by outcome, and
 * the creation date. Rows have no click handling, and the caller's list is held by reference.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.TxnList;
import wellefen.com.merchant.R;

import java.util.List;

/**
 * Today's transactions on the dashboard: payer name, amount, status and time of each.
 */
public class DashTransAdapter extends RecyclerView.Adapter<DashTransAdapter.ViewHolder> {

    Context context;
    List<TxnList> transactions;
    boolean isReport;

    public DashTransAdapter(Context context, List<TxnList> transactions, boolean isReport) {
        this.context = context;
        this.transactions = transactions;
        this.isReport = isReport;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dash_trans, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TxnList txn = transactions.get(position);
        // udf3 is shown when it is non-empty. A null or empty udf3 falls back to the transaction
        // id.
        holder.name.setText(txn.getUdf3() != null && !txn.getUdf3().isEmpty() ? txn.getUdf3() : txn.getTransactionId());
        holder.amount.setText("\u20B9 " + txn.getTxnAmount());
        holder.status.setText(txn.getStatus());
        // Only a status equal to "SUCCESS", in any letter case, gets the success color. Every
        // other status, null included, gets the failed color. The constant is the receiver, so a
        // null status does not throw.
        holder.status.setTextColor(ContextCompat.getColor(context,
                "SUCCESS".equalsIgnoreCase(txn.getStatus()) ? R.color.txnSuccess : R.color.txnFailed));
        // The date is shown as the model returns it, without parsing or formatting.
        holder.date.setText(txn.getCreatedDate());
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, amount, status, date;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txnName);
            amount = itemView.findViewById(R.id.txnAmount);
            status = itemView.findViewById(R.id.txnStatus);
            date = itemView.findViewById(R.id.txnDate);
        }
    }
}
