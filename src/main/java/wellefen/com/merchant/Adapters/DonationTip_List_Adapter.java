/*
 * Shows one row per report entry with the user name, the date, the count and the rupee total. The
 * type string passed in labels every count the same way, so one adapter serves both tip and
 * donation reports.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.DonationTipReport.ResponseListVoItem;
import wellefen.com.merchant.R;

import java.util.ArrayList;

/**
 * Rows of the tip (or donation) report: one per user and date, with the count and the total.
 */
public class DonationTip_List_Adapter extends RecyclerView.Adapter<DonationTip_List_Adapter.Holder> {
    private Context context;
    private ArrayList<ResponseListVoItem> items;
    /**
     * Appended after each count, and the same for all rows.
     */
    private String type;

    public DonationTip_List_Adapter(Context context, ArrayList<ResponseListVoItem> items, String type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.tip_report_item, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ResponseListVoItem item = items.get(position);
        holder.userName.setText(item.getUserName());
        holder.date.setText(item.getDate());
        // Count 3 with type "tips" shows "3 tips". Joining with strings turns the count into text,
        // so it is never read as a resource id.
        holder.count.setText(item.getCount() + " " + type);
        // The total follows the rupee sign as returned, with no formatting.
        holder.amount.setText("₹ " + item.getTotalAmount());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView userName, date, count, amount;

        public Holder(@NonNull View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.tipUserName);
            date = itemView.findViewById(R.id.tipDate);
            count = itemView.findViewById(R.id.tipCount);
            amount = itemView.findViewById(R.id.tipAmount);
        }
    }
}
