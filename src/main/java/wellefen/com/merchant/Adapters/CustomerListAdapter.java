/*
 * Binds a list of customer records to a RecyclerView, with one row per record showing first name,
 * last name, mobile number and email in four text views. The list is held by reference, so the row
 * count follows whatever that list holds whenever RecyclerView asks.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.CustomerListpojo;
import wellefen.com.merchant.R;

import java.util.List;

public class CustomerListAdapter extends RecyclerView.Adapter<CustomerListAdapter.ProductViewHolder>{

    private Context mCtx;
    private List<CustomerListpojo> productList;

    public CustomerListAdapter(Context mCtx, List<CustomerListpojo> productList) {
        this.mCtx = mCtx;
        this.productList = productList;

    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null root, so layout params declared on the row's root are not resolved
        // against a parent.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.customelist_layout, null);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        // Reads the record at the bound position, and the four getters feed t1 to t4 in order.
        final CustomerListpojo categoryDashbordMini = productList.get(position);
        holder.t1.setText(categoryDashbordMini.getFirst_name());
        holder.t2.setText(categoryDashbordMini.getLast_name());
        holder.t3.setText(categoryDashbordMini.getMobile_Number());
        holder.t4.setText(categoryDashbordMini.getEmail());
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView t1,t2,t3,t4;
        ImageView imageView;
        RelativeLayout relativeLayout;
        /**
         * Finds the four text views once per holder, so each bind only sets their text.
         */
        public ProductViewHolder(View itemView) {
            super(itemView);
            t1 = itemView.findViewById(R.id.title);
            t2 = itemView.findViewById(R.id.title2);
            t3 = itemView.findViewById(R.id.title3);
            t4 = itemView.findViewById(R.id.title4);

        }
    }
}
