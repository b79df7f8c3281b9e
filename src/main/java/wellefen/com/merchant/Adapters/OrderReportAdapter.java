/*
 * Shows one row per order from a list of ItemsItem held by reference, filling order number, date,
 * payment mode, contact number, customer and table, items and total into the
 * order_report_adapter_new layout. onCreateViewHolder inflates every row as an OriginalViewHolder,
 * and onBindViewHolder copies the item at the bound position into it, so getItemCount and the list
 * must stay in step. Two click callbacks can be registered through the setters and are kept in
 * fields.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.ItemsItem;
import wellefen.com.merchant.R;

import java.util.ArrayList;

public class OrderReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public interface OnItemClick {
        void itemClick(int pos);
    }

    CartAdapter.OnItemClick onItemClick;

    public final void setOiItemClick(CartAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


    public interface OnItemClick2 {
        void itemClick2(int pos);
    }

    CartAdapter.OnItemClick2 onItemClick2;

    public final void setOiItemClick2(CartAdapter.OnItemClick2 onItemClick2) {
        this.onItemClick2 = onItemClick2;
    }

    private ArrayList<ItemsItem> items;
    private Context ctx;

    /**
     * The list is kept, not copied, so later changes the caller makes to it change what rows bind;
     * construction logs the class name at error level.
     */
    public OrderReportAdapter(Context ctx, ArrayList<ItemsItem> items) {
        this.items = items;
        this.ctx = ctx;

        Log.e("File Running ==>", "" + this.getClass());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false lets the row take layout parameters
        // from the RecyclerView while leaving attachment to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_report_adapter_new, parent, false);
        return new OriginalViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mainHolder, final int position) {

        if (mainHolder instanceof OriginalViewHolder) {
            OriginalViewHolder holder = (OriginalViewHolder) mainHolder;


            // position must lie within the list; an index past its end throws
            // IndexOutOfBoundsException.
            ItemsItem item = items.get(position);

            if (String.valueOf(item.getId()) != null && !String.valueOf(item.getId()).isEmpty()) {
                holder.orderId.setText(String.valueOf(item.getId()));
            }

            if (String.valueOf(item.getOrderDate()) != null && !String.valueOf(item.getOrderDate()).isEmpty()) {
                holder.orderedOn.setText(String.valueOf(item.getOrderDate()));
            }

            if (String.valueOf(item.getPaymentMode()) != null && !String.valueOf(item.getPaymentMode()).isEmpty()) {
                holder.paymentMode.setText(String.valueOf(item.getPaymentMode()));
            }

            if (String.valueOf(item.getContactNo()) != null && !String.valueOf(item.getContactNo()).isEmpty()) {
                holder.contactNo.setText(String.valueOf(item.getContactNo()));
            }

            // Joins name and table into one label, e.g. customer name X with table number 4 gives
            // "X, Table no.4".
            holder.tableName.setText(item.getCustomerName() + ", Table no." + item.getTableNumber());

            // The empty-string prefix turns each value into text, so setText receives a String
            // rather than a resource id; an exception from either getter is caught and dropped,
            // leaving any view not yet written unchanged.
            try {
                holder.items.setText("" + item.getItems());
                holder.amount.setText("" + item.getTotalAmount());
            } catch (Exception e) {

            }


        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        private TextView dishName;
        private TextView dishPrice;
        ImageView starterImage;
        TextView quantity;
        private TextView status;
        SwitchCompat switchButton;
        TextView items, orderId, contactNo, paymentMode, amount, orderedOn, tableName;

        /**
         * Views missing from the inflated layout come back null from findViewById;
         * onBindViewHolder writes only the seven text views from items through tableName.
         */
        public OriginalViewHolder(View itemView) {
            super(itemView);
            dishName = itemView.findViewById(R.id.dishName);
            dishPrice = itemView.findViewById(R.id.dishPrice);
            starterImage = itemView.findViewById(R.id.starterImage);
            quantity = itemView.findViewById(R.id.prnumber);
            status = itemView.findViewById(R.id.status);
            switchButton = itemView.findViewById(R.id.switchButton);
            items = itemView.findViewById(R.id.items);
            orderId = itemView.findViewById(R.id.orderId);
            contactNo = itemView.findViewById(R.id.contactNo);
            paymentMode = itemView.findViewById(R.id.paymentMode);
            amount = itemView.findViewById(R.id.amount);
            orderedOn = itemView.findViewById(R.id.orderedOn);
            tableName = itemView.findViewById(R.id.tableName);
        }
    }

}
