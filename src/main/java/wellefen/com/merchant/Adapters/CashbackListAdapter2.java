/*
 * Lists cashback winners as numbered rows showing the VPA, the transaction count and the total
 * amount, in the order of the list passed in. Row taps go to the addOnClick listener with the
 * row's current adapter position. With no listener set, taps do nothing.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.cashback_score.MerchantCashBackItem;
import wellefen.com.merchant.R;

import java.util.ArrayList;

/**
 * The cashback leaderboard's winners, one numbered row each; a tap goes to addOnClick.
 */
public class CashbackListAdapter2 extends RecyclerView.Adapter<CashbackListAdapter2.WinnerViewHolder> {
    private Context ctx;
    private ArrayList<MerchantCashBackItem> items;
    /**
     * Set through setAddOnItemClick and null until then.
     */
    addOnClick addOnClick;

    public CashbackListAdapter2(Context ctx, ArrayList<MerchantCashBackItem> items) {
        this.ctx = ctx;
        this.items = items;
    }

    public void setAddOnItemClick(addOnClick onItemClick) {
        this.addOnClick = onItemClick;
    }

    /**
     * Receives the tapped row's position, an index into items.
     */
    public interface addOnClick {
        void addItemOnClick(int position);
    }

    @NonNull
    @Override
    public WinnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cash_details_layout, parent, false);
        return new WinnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WinnerViewHolder holder, int position) {
        MerchantCashBackItem item = items.get(position);
        // The rank is the position plus one, so the first item shows "1", and the number follows
        // list order only. Joining with "" makes text, so setText(int) does not take the number as
        // a string resource id.
        holder.tvNum.setText("" + (position + 1));
        holder.textStart.setText(item.getVpa());
        // The transaction count goes to the view whose id is vpa.
        holder.count.setText("" + item.getTxnCount());
        holder.textEnd.setText("₹ " + item.getTotalAmt());
        holder.lin.setOnClickListener(view -> {
            // Read at tap time so it matches the current list. NO_POSITION, which occurs during
            // removal, is skipped.
            int pos = holder.getAdapterPosition();
            if (addOnClick != null && pos != RecyclerView.NO_POSITION) {
                addOnClick.addItemOnClick(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class WinnerViewHolder extends RecyclerView.ViewHolder {
        TextView tvNum, textStart, textEnd, count;
        LinearLayout lin;

        public WinnerViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNum = itemView.findViewById(R.id.tvNum);
            textStart = itemView.findViewById(R.id.textStart);
            textEnd = itemView.findViewById(R.id.textEnd);
            count = itemView.findViewById(R.id.vpa);
            lin = itemView.findViewById(R.id.lin);
        }
    }
}
