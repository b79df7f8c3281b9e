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

import wellefen.com.merchant.Models.ListItem;
import wellefen.com.merchant.R;

import java.util.ArrayList;

/**
 * Orders of one table VPA. A tap opens the order's cart with its id, table number and customer
 * name.
 */
public class TableMenuAdapter extends RecyclerView.Adapter<TableMenuAdapter.OrderViewHolder> {

    private Context mCtx;
    private ArrayList<ListItem> listItems;

    public TableMenuAdapter(Context mCtx, ArrayList<ListItem> listItems) {
        this.mCtx = mCtx;
        this.listItems = listItems;
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.table_menu_item_layout, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        ListItem item = listItems.get(position);
        holder.orderId.setText("Order No: " + item.getId());
        holder.customerName.setText(item.getCustomerName() + ", Table no." + item.getTableNumber());
        holder.amount.setText("₹ " + item.getAmount());
        holder.date.setText(item.getOrderDate());
        // same codes as CartFragment's status spinner
        if (item.getOrderStatus() == 1) {
            holder.status.setText("Waiting kitchen confirmation");
        } else if (item.getOrderStatus() == 2) {
            holder.status.setText("Accept");
        } else if (item.getOrderStatus() == 3) {
            holder.status.setText("Reject");
        } else {
            holder.status.setText("Order Completed");
        }
        holder.itemView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(item.getId()));
            bundle.putString("tableNo", item.getTableNumber());
            bundle.putString("name", item.getCustomerName());
            Navigation.findNavController((Activity) mCtx, R.id.nav_host_fragment).navigate(R.id.navigation_cart, bundle);
        });
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView orderId, customerName, amount, status, date;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            orderId = itemView.findViewById(R.id.orderIdTV);
            customerName = itemView.findViewById(R.id.orderCustomerTV);
            amount = itemView.findViewById(R.id.orderAmountTV);
            status = itemView.findViewById(R.id.orderStatusTV);
            date = itemView.findViewById(R.id.orderDateTV);
        }
    }
}
