/*
 * Shows one row per coupon report entry: the mobile number, the use count and the total amount.
 * clear() empties the rows and redraws the list.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.CouponReport.CountReportVo;
import wellefen.com.merchant.R;

import java.util.List;

/**
 * Rows of the coupon report: how often each customer used the coupon, and for how much.
 */
public class CouponReportAdapter extends RecyclerView.Adapter<CouponReportAdapter.Holder> {
    private Context context;
    /**
     * Held by reference, so clear() also empties the list object the caller passed in. Changes the
     * caller makes appear only after a notify.
     */
    private List<CountReportVo> reports;

    public CouponReportAdapter(Context context, List<CountReportVo> reports) {
        this.context = context;
        this.reports = reports;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.coupon_report_item, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CountReportVo report = reports.get(position);
        holder.mobileNumber.setText(report.getMobileNumber());
        // String.valueOf turns the count into text, because setText with an int would look up a
        // string resource instead.
        holder.usedCount.setText(String.valueOf(report.getUsedCount()));
        holder.totalAmount.setText("₹ " + report.getTotalAmount());
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    /**
     * notifyDataSetChanged is needed after clearing. Without it the RecyclerView keeps its old
     * item count and may bind positions that no longer exist.
     */
    public void clear() {
        reports.clear();
        notifyDataSetChanged();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView mobileNumber, usedCount, totalAmount;

        public Holder(@NonNull View itemView) {
            super(itemView);
            mobileNumber = itemView.findViewById(R.id.reportMobileNumber);
            usedCount = itemView.findViewById(R.id.reportUsedCount);
            totalAmount = itemView.findViewById(R.id.reportTotalAmount);
        }
    }
}
