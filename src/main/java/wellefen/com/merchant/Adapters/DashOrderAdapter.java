/*
 * Shows one row per order with its number, billing name, total and status, read straight from each
 * OrdersItem. The adapter holds the caller's list by reference and has no click handling.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.OrdersItem;
import wellefen.com.merchant.R;

import java.util.List;

/**
 * Today's store orders on the dashboard: order number, customer, total and status of each.
 */
public class DashOrderAdapter extends RecyclerView.Adapter<DashOrderAdapter.ViewHolder> {

    Context context;
    List<OrdersItem> orders;

    public DashOrderAdapter(Context context, List<OrdersItem> orders) {
        this.context = context;
        this.orders = orders;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dash_order, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrdersItem order = orders.get(position);
        // Ids are prefixed with "#", so id 1042 shows "#1042".
        holder.orderId.setText("#" + order.getId());
        // Billing can be null, and the name is written only when it exists. The first and last
        // names are joined by one space, so "A" and "B" give "A B".
        if (order.getBilling() != null) {
            holder.name.setText(order.getBilling().getFirstName() + " " + order.getBilling().getLastName());
        }
        // The total follows the rupee sign exactly as the model returns it, with no number
        // formatting.
        holder.amount.setText("\u20B9 " + order.getTotal());
        holder.status.setText(order.getStatus());
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView orderId, name, amount, status;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            orderId = itemView.findViewById(R.id.orderIdTV);
            name = itemView.findViewById(R.id.orderNameTV);
            amount = itemView.findViewById(R.id.orderAmountTV);
            status = itemView.findViewById(R.id.orderStatusTV);
        }
    }
}
