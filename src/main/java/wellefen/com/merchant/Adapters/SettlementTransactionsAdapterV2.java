/*
 * Lists the transactions of one settlement in item_settlement_transaction rows, the layout
 * SettlementTransactionsAdapter also uses. Each row shows transaction id, payer name, amount,
 * creation date and status. The settlement part is given once to the constructor and added to
 * every row's status, not read per transaction. Rows have no click handling.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import wellefen.com.merchant.Models.SettlementRequestV2.settlementV2.TransactionSettleV2_response;
import wellefen.com.merchant.R;

/**
 * The transactions of one settlement, a row each, with the settlement part they were settled in.
 */
public class SettlementTransactionsAdapterV2 extends RecyclerView.Adapter<SettlementTransactionsAdapterV2.ViewHolder> {
    private final Context context;
    private final List<TransactionSettleV2_response> list;
    /**
     * Fixed for the adapter's lifetime and shared by all rows, so showing another part needs a new
     * adapter.
     */
    private final String settlementPart;

    public SettlementTransactionsAdapterV2(Context context, List<TransactionSettleV2_response> list, String settlementPart) {
        this.context = context;
        this.list = list;
        this.settlementPart = settlementPart;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_settlement_transaction, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TransactionSettleV2_response item = list.get(position);
        holder.transactionIdTV.setText(item.getTransactionId());
        holder.nameTV.setText(item.getPayerName());
        // The rupee sign and a space come before the amount exactly as returned.
        holder.amountTV.setText("\u20B9 " + item.getTxnAmount());
        holder.dateTV.setText(item.getCreatedDate());
        // Status and part are combined, e.g. "SUCCESS" and "Part 1" give "SUCCESS (Part 1)". A
        // null part shows as "(null)".
        holder.statusTV.setText(item.getStatus() + " (" + settlementPart + ")");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView transactionIdTV, nameTV, amountTV, dateTV, statusTV;

        ViewHolder(View itemView) {
            super(itemView);
            transactionIdTV = itemView.findViewById(R.id.transactionIdTV);
            nameTV = itemView.findViewById(R.id.nameTV);
            amountTV = itemView.findViewById(R.id.amountTV);
            dateTV = itemView.findViewById(R.id.dateTV);
            statusTV = itemView.findViewById(R.id.statusTV);
        }
    }
}
