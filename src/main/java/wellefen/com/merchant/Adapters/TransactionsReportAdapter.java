package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import wellefen.com.merchant.Models.TxnList;
import wellefen.com.merchant.R;
import wellefen.com.merchant.home.Activity.Transaction_FullDetails_Activity;

/**
 * One row per transaction (amount, payer, date, status); a tapped row opens
 * Transaction_FullDetails_Activity with the transaction as the "list" extra.
 */
public class TransactionsReportAdapter extends RecyclerView.Adapter<TransactionsReportAdapter.ViewHolder> {

    protected Context context;
    protected List<TxnList> transactions;

    public TransactionsReportAdapter(Context context, List<TxnList> transactions) {
        this.context = context;
        this.transactions = transactions;
    }

    public void setProductList(List<TxnList> transactions) {
        this.transactions = transactions;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TxnList txn = transactions.get(position);
        holder.txnAmount.setText("₹ " + txn.getTxnAmount());
        holder.txnName.setText(txn.getUdf3());
        // the created date ends in fractions of a second on some records, e.g. "2024-03-05 10:15:30.0"
        String date = txn.getCreatedDate();
        holder.txnDate.setText(date == null ? "" : date.split("\\.")[0]);
        holder.txnStatus.setText(txn.getStatus());
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, Transaction_FullDetails_Activity.class);
            intent.putExtra("list", txn);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return transactions == null ? 0 : transactions.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txnAmount, txnName, txnDate, txnStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txnAmount = itemView.findViewById(R.id.txnAmountTV);
            txnName = itemView.findViewById(R.id.txnNameTV);
            txnDate = itemView.findViewById(R.id.txnDateTV);
            txnStatus = itemView.findViewById(R.id.txnStatusTV);
        }
    }
}
