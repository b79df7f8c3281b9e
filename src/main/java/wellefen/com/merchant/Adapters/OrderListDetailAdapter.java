/*
 * Shows the line items of one order as order_line_item rows, each with product name, quantity and
 * line total. Rows have no click handling, and the list given to the constructor is read directly
 * for both binding and row count.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.LineItemItem;
import wellefen.com.merchant.R;

import java.util.List;

/**
 * The lines of one order: product name, quantity and line total.
 */
public class OrderListDetailAdapter extends RecyclerView.Adapter<OrderListDetailAdapter.LineViewHolder> {

    private Context mCtx;
    private List<LineItemItem> lines;

    public OrderListDetailAdapter(Context mCtx, List<LineItemItem> lines) {
        this.mCtx = mCtx;
        this.lines = lines;
    }

    @NonNull
    @Override
    public LineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.order_line_item, parent, false);
        return new LineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LineViewHolder holder, int position) {
        LineItemItem line = lines.get(position);
        holder.name.setText(line.getName());
        // The quantity gets an "x " prefix, e.g. 2 shows "x 2".
        holder.quantity.setText("x " + line.getQuantity());
        // The line total is shown after the rupee sign exactly as returned, with no formatting or
        // rounding here, so "150.5" stays "₹ 150.5".
        holder.total.setText("\u20b9 " + line.getTotal());
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }

    class LineViewHolder extends RecyclerView.ViewHolder {
        TextView name, quantity, total;

        LineViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.lineName);
            quantity = itemView.findViewById(R.id.lineQuantity);
            total = itemView.findViewById(R.id.lineTotal);
        }
    }
}
