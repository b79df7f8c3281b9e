/*
 * Shows each charge deducted from a settlement as one item_settlement_deduction row. Each row
 * pairs a label of charge name and percent with the charged amount. It is display only, with no
 * clicks, and its final list reference is read on every bind.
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

import wellefen.com.merchant.Models.SettlementRequestV2.settlementV2.DataItem2;
import wellefen.com.merchant.R;

/**
 * The charges deducted from one settlement, a row each.
 */
public class SettlementDeductionAdapterV2 extends RecyclerView.Adapter<SettlementDeductionAdapterV2.ViewHolder> {
    private final Context context;
    private final List<DataItem2> list;

    public SettlementDeductionAdapterV2(Context context, List<DataItem2> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_settlement_deduction, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DataItem2 item = list.get(position);
        // The label joins name and percent, e.g. "MDR" and 1.5 give "MDR (1.5%)". Because plain
        // string concatenation is used, a getter returning null appears as the text "null".
        holder.chargeNameTV.setText(item.getChargeName() + " (" + item.getChargePercent() + "%)");
        // The amount is shown as returned after the rupee sign and a space, e.g. 12.5 shows "₹
        // 12.5".
        holder.chargeAmountTV.setText("\u20B9 " + item.getChargeAmount());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView chargeNameTV, chargeAmountTV;

        ViewHolder(View itemView) {
            super(itemView);
            chargeNameTV = itemView.findViewById(R.id.chargeNameTV);
            chargeAmountTV = itemView.findViewById(R.id.chargeAmountTV);
        }
    }
}
