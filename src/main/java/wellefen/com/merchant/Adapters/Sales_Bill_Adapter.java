/*
 * Shows sales bill lines as text: vendor id, item id, quantity, item cost and total amount, each
 * converted with String.valueOf. The backing list can be read or replaced through its getter and
 * setter. Replacing it does not notify the adapter, so the caller must trigger a refresh.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.SalesBill;
import wellefen.com.merchant.R;

import java.util.List;

public class Sales_Bill_Adapter extends RecyclerView.Adapter<Sales_Bill_Adapter.ProductViewHolder> {
    private SharedPreferences sharedpreferences;
    private Context mCtx;
    private List<SalesBill> productList;




    public Sales_Bill_Adapter(Context mCtx, List<SalesBill> productList) {
        this.mCtx = mCtx;
        this.productList = productList;
    }

    public List<SalesBill> getProductList() {
        return productList;
    }

    /**
     * Only swaps the reference; call a notify method afterwards or the view keeps drawing from
     * stale counts.
     */
    public void setProductList(List<SalesBill> productList) {
        this.productList = productList;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Fetched from the private "MyPref" file every time a row view is created.
        sharedpreferences = mCtx.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        // Inflated with a null parent, so the layout parameters set on the root of
        // sales_bill_adapter are not applied against the RecyclerView.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.sales_bill_adapter, null);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, int position) {
        final SalesBill product = productList.get(position);
        // String.valueOf converts each field to text; an object-typed field that is null would
        // appear as the word "null".
        holder.vendorId.setText(String.valueOf(product.getVendorId()));
        holder.itemId.setText(String.valueOf(product.getItemId()));
        holder.quantity.setText(String.valueOf(product.getQuantity()));
        holder.totalamount_salesbill.setText(String.valueOf(product.getTotalAmount()));
        holder.itemCost.setText(String.valueOf(product.getItemCost()));

    }


    @Override
    public int getItemCount() {
        return productList.size();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView vendorId,itemId,quantity,totalamount_salesbill,itemCost;
        CardView employee_detail_list;

        public ProductViewHolder(View itemView) {
            super(itemView);
            vendorId = itemView.findViewById(R.id.vendorId);
            itemId = itemView.findViewById(R.id.itemId);
            quantity = itemView.findViewById(R.id.quantity);
            itemCost = itemView.findViewById(R.id.itemCost);
            totalamount_salesbill = itemView.findViewById(R.id.totalamount_salesbill);

        }
    }
}
