/*
 * Binds ProductList items to product cards in a RecyclerView with name, prices, stock text and raw
 * short description. Tapping a card saves the product's fields through SharePrefrancClass and then
 * swaps a new ProductListDetailsFragment into nav_host_fragment with a back-stack entry, so the
 * details screen reads the product from those saved values and Back returns to the list.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.ProductList;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Store.ProductListDetailsFragment;
import wellefen.com.merchant.Utils.SharePrefrancClass;

import java.util.ArrayList;
import java.util.List;

public class AllProductsListAdapter extends RecyclerView.Adapter<AllProductsListAdapter.ProductViewHolder> {

    private Context mCtx;
    private List<ProductList> productList;
    String url;
    String parentId;
    /**
     * Filled in onCreateViewHolder but not read by this adapter.
     */
    SharedPreferences sharedpreferences;

    public AllProductsListAdapter(Context mCtx, List<ProductList> productList) {
        this.mCtx = mCtx;
        this.productList = productList;
    }

    /**
     * Appends to the shown list and creates it when it is null; it sends no notify call, so the
     * caller must refresh the RecyclerView.
     */
    public void addData(List<ProductList> listData) {
        if (this.productList == null) {
            this.productList = new ArrayList<ProductList>();
        }
        this.productList.addAll(listData);
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // Inflates without a parent, so layout params from the item's root element are not applied
        // to the row.
        View view = inflater.inflate(R.layout.all_products_adapter, null);
        sharedpreferences = mCtx.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return new ProductViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        ProductList product = productList.get(position);

        //binding the data with the viewholder views
        holder.title.setText(product.getName());
        // A null sale price becomes the text "null" here, but the branch below hides the view in
        // that case.
        holder.salePrice.setText(product.getSalePrice()+"");
        // Null or empty sale price shows only the plain regular price; otherwise the regular price
        // is struck through and the sale view is shown, and each branch resets the flag and
        // visibility for recycled holders.
        if (product.getSalePrice() == null || product.getSalePrice().isEmpty()) {
            holder.price.setText("\u20b9 " + product.getRegularPrice());
            holder.salePrice.setVisibility(View.GONE);
            holder.price.setPaintFlags(holder.price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.price.setText("\u20b9 " + product.getRegularPrice());
            holder.salePrice.setVisibility(View.VISIBLE);
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        if (product.getStockStatus() != null) {
            String status = product.getStockStatus();
            // Upper-cases only the first letter, so "outofstock" is shown as "Outofstock".
            String s = status.substring(0, 1).toUpperCase() + status.substring(1);
            holder.stock.setText(s);

        }
        String html3 = product.getShortDescription();

        String desc = html3;
        holder.desp.setText(desc);

        String id = product.getId();


        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared prefs are written on click, so they hold the product that was clicked.
                SharePrefrancClass.getInstance(mCtx).savePref("title", product.getName());
                SharePrefrancClass.getInstance(mCtx).savePref("desc", product.getDescription());
                SharePrefrancClass.getInstance(mCtx).savePref("price", product.getRegularPrice());
                SharePrefrancClass.getInstance(mCtx).savePref("short", product.getShortDescription());
                SharePrefrancClass.getInstance(mCtx).savePref("productId", id);
                // The view's context must be an AppCompatActivity whose layout holds
                // nav_host_fragment.
                AppCompatActivity activity = (AppCompatActivity) v.getContext();
                ProductListDetailsFragment productlistDetails = new ProductListDetailsFragment();
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, productlistDetails).addToBackStack(null).commit();
            }
        });

    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView title, desp, stock, price, salePrice;
        ImageView imageView;
        CardView cardView;

        public ProductViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            desp = itemView.findViewById(R.id.desp);
            stock = itemView.findViewById(R.id.stock);
            price = itemView.findViewById(R.id.price);
            salePrice = itemView.findViewById(R.id.salePrice);
            imageView = itemView.findViewById(R.id.img);
            cardView = itemView.findViewById(R.id.card);
        }
    }

    /**
     * Empties the list in place and then notifies the removed range plus a full refresh; the size
     * is read first because it is zero after clear.
     */
    public void clear() {
        final int size = productList.size();
        productList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }


}
