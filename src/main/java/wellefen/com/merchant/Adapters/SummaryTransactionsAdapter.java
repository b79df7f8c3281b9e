package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import wellefen.com.merchant.Models.SettlementSummaryList;
import wellefen.com.merchant.R;
import wellefen.com.merchant.home.fragment.SummaryTransactionDetailssReport;

/**
 * One settlement summary a row (day, VPA, count, amount, status). A tapped row keeps its day,
 * amount and count in MyPref ("set_date", "sum_amo", "set_count") and opens its transactions.
 */
public class SummaryTransactionsAdapter extends RecyclerView.Adapter<SummaryTransactionsAdapter.ViewHolder> {
    private final Context context;
    private final List<SettlementSummaryList> list;

    public SummaryTransactionsAdapter(Context context, List<SettlementSummaryList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_settlement_summary, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SettlementSummaryList item = list.get(position);
        holder.dateTV.setText(item.getSettlementDate());
        holder.vpaTV.setText(item.getVpaId());
        holder.countTV.setText(item.getTxnCount());
        holder.amountTV.setText("\u20B9 " + item.getTotalAmount());
        holder.statusTV.setText(item.getStatus());
        holder.itemView.setOnClickListener(v -> {
            SharedPreferences.Editor editor = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
            editor.putString("set_date", item.getSettlementDate());
            editor.putString("sum_amo", item.getTotalAmount());
            editor.putString("set_count", item.getTxnCount());
            editor.apply();
            Intent intent = new Intent(context, SummaryTransactionDetailssReport.class);
            intent.putExtra("vpaId", item.getVpaId());
            intent.putExtra("settlementPart", item.getSettlementPart());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView dateTV, vpaTV, countTV, amountTV, statusTV;

        ViewHolder(View itemView) {
            super(itemView);
            dateTV = itemView.findViewById(R.id.dateTV);
            vpaTV = itemView.findViewById(R.id.vpaTV);
            countTV = itemView.findViewById(R.id.countTV);
            amountTV = itemView.findViewById(R.id.amountTV);
            statusTV = itemView.findViewById(R.id.statusTV);
        }
    }
}
