/*
 * Lists online orders, binding each OrdersItem into an order_list_item row with its id, billing
 * name, total, status and creation date. A tap navigates through the activity's nav_host_fragment
 * NavController to the order details destination, carrying the order id as a String argument. The
 * constructor's context must be an Activity, because the click handler casts it to find the
 * NavController.
 */
package wellefen.com.merchant.Adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.OrdersItem;
import wellefen.com.merchant.R;

import java.util.List;

/**
 * The store's online orders; a tap opens the order's details.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> {

    private Context mCtx;
    private List<OrdersItem> orders;

    public OrderListAdapter(Context mCtx, List<OrdersItem> orders) {
        this.mCtx = mCtx;
        this.orders = orders;
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.order_list_item, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        OrdersItem order = orders.get(position);
        // The order id is shown after a hash, e.g. id 1042 becomes "#1042".
        holder.orderId.setText("#" + order.getId());
        // When billing is null the name view is not set in this bind. Otherwise first and last
        // name are joined by one space, e.g. first name F and last name L give "F L".
        if (order.getBilling() != null) {
            holder.customerName.setText(order.getBilling().getFirstName() + " " + order.getBilling().getLastName());
        }
        // The rupee sign (U+20B9) and a space come before the total exactly as returned, e.g.
        // "499.00" shows "₹ 499.00".
        holder.amount.setText("\u20b9 " + order.getTotal());
        holder.status.setText(order.getStatus());
        holder.date.setText(order.getDateCreated());
        // The lambda captures this bind's order, so rebinding a recycled holder replaces the
        // listener with one for the new order.
        holder.itemView.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // The id goes in under "orderId" as a String, so reading it back from the Bundle as an
            // int would not find it.
            bundle.putString("orderId", String.valueOf(order.getId()));
            // The Activity cast is needed because Navigation.findNavController(Activity, int)
            // looks up the nav_host_fragment view in that activity.
            Navigation.findNavController((Activity) mCtx, R.id.nav_host_fragment).navigate(R.id.navigation_OrderDetailsFragment, bundle);
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView orderId, customerName, amount, status, date;

        OrderViewHolder(View itemView) {
            super(itemView);
            orderId = itemView.findViewById(R.id.orderNumber);
            customerName = itemView.findViewById(R.id.orderCustomer);
            amount = itemView.findViewById(R.id.orderTotal);
            status = itemView.findViewById(R.id.orderState);
            date = itemView.findViewById(R.id.orderDate);
        }
    }
}
