package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import wellefen.com.merchant.Models.SettlementRequestV2.DataItem;
import wellefen.com.merchant.R;
import wellefen.com.merchant.home.fragment.SummaryTransactionDetailssReportV2;

/**
 * One settlement a row (day, VPA, count, amount, deductions, settled amount); its two buttons open
 * the settlement's transactions or deductions.
 */
public class SummaryTransactionsV2Adapter extends RecyclerView.Adapter<SummaryTransactionsV2Adapter.ViewHolder> {
    private final Context context;
    private final String fromDate;
    private final List<DataItem> list;

    public SummaryTransactionsV2Adapter(Context context, String fromDate, List<DataItem> list) {
        this.context = context;
        this.fromDate = fromDate;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_settlement_summary_v2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final DataItem item = list.get(position);
        holder.dateTV.setText(item.getSettlementDate());
        holder.vpaTV.setText(item.getVpaId());
        holder.countTV.setText(item.getTxnCount());
        holder.amountTV.setText("\u20B9 " + item.getTotalAmount());
        holder.deductionTV.setText("\u20B9 " + item.getDeductionAmount());
        holder.settlementAmountTV.setText("\u20B9 " + item.getSettlementAmount());
        holder.statusTV.setText(item.getStatus());
        holder.transactionsBTN.setOnClickListener(v -> open(item, "Transactions"));
        holder.deductionsBTN.setOnClickListener(v -> open(item, "Deductions"));
    }

    private void open(DataItem item, String type) {
        Intent intent = new Intent(context, SummaryTransactionDetailssReportV2.class);
        intent.putExtra("type", type);
        intent.putExtra("vpaId", item.getVpaId());
        intent.putExtra("settlementPart", item.getSettlementPart());
        intent.putExtra("fromDate", item.getSettlementDate() != null ? item.getSettlementDate() : fromDate);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView dateTV, vpaTV, countTV, amountTV, deductionTV, settlementAmountTV, statusTV;
        Button transactionsBTN, deductionsBTN;

        ViewHolder(View itemView) {
            super(itemView);
            dateTV = itemView.findViewById(R.id.dateTV);
            vpaTV = itemView.findViewById(R.id.vpaTV);
            countTV = itemView.findViewById(R.id.countTV);
            amountTV = itemView.findViewById(R.id.amountTV);
            deductionTV = itemView.findViewById(R.id.deductionTV);
            settlementAmountTV = itemView.findViewById(R.id.settlementAmountTV);
            statusTV = itemView.findViewById(R.id.statusTV);
            transactionsBTN = itemView.findViewById(R.id.transactionsBTN);
            deductionsBTN = itemView.findViewById(R.id.deductionsBTN);
        }
    }
}
