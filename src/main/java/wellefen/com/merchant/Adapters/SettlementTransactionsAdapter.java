/*
 * Lists settled transactions as item_settlement_transaction rows showing transaction id, the udf3
 * field as name, amount, creation date and status. A tap stores the chosen TxnList through
 * Sattlement_FullDetails_Activity's static setList, then starts that activity with the udf50 value
 * as the "settlementPart" extra. clear() empties the list object shared with the caller and
 * redraws.
 */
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
import wellefen.com.merchant.home.fragment.Sattlement_FullDetails_Activity;

/**
 * One settled transaction a row; a tapped row is handed to Sattlement_FullDetails_Activity.
 */
public class SettlementTransactionsAdapter extends RecyclerView.Adapter<SettlementTransactionsAdapter.ViewHolder> {
    private final Context context;
    private final List<TxnList> list;

    public SettlementTransactionsAdapter(Context context, List<TxnList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_settlement_transaction, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The item is captured by the click lambda, so each listener refers to the transaction
        // bound at that time.
        final TxnList item = list.get(position);
        holder.transactionIdTV.setText(item.getTransactionId());
        holder.nameTV.setText(item.getUdf3());
        holder.amountTV.setText("\u20B9 " + item.getTxnAmount());
        holder.dateTV.setText(item.getCreatedDate());
        holder.statusTV.setText(item.getStatus());
        holder.itemView.setOnClickListener(v -> {
            // setList runs before startActivity, so the static value is in place before the
            // activity launches. The TxnList itself is not put in the Intent.
            Sattlement_FullDetails_Activity.setList(item);
            Intent intent = new Intent(context, Sattlement_FullDetails_Activity.class);
            // Only udf50 travels in the Intent, under the key "settlementPart".
            intent.putExtra("settlementPart", item.getUdf50());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The list cleared here is the same object the constructor received, so the caller's reference
     * is emptied too. notifyDataSetChanged then removes every row.
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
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
