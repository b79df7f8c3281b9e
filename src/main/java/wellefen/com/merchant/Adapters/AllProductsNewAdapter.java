/*
 * Binds store products to cards and lets a search narrow them. Two lists are kept.
 * searchProductList holds every product given to the constructor. productList holds the rows on
 * screen, and the filter's publishResults replaces it. Binding fills the price, stock, description
 * and image of a card and wires three taps. The card opens the details screen with a Bundle of the
 * product's fields. The share icon builds a link from the stored shop URL and the slug. The delete
 * icon hands the listener the product's index in the full list.
 */
package wellefen.com.merchant.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.text.HtmlCompat;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import wellefen.com.merchant.Models.ProductNew1.ProductListItem;
import wellefen.com.merchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Product cards of the store lists: a tap opens the product's details, the share icon sends the
 * product's link, the delete icon reports the row's place in the full list to the screen, and the
 * filter keeps the names starting with the search text.
 */
public class AllProductsNewAdapter extends RecyclerView.Adapter<AllProductsNewAdapter.ProductViewHolder> implements Filterable {

    /**
     * Delete listener. It is null until setOiItemClick3 is called, and delete taps are ignored
     * while it is null.
     */
    AllProductsAdapter.OnItemClick3 onItemClick3;

    public final void setOiItemClick3(AllProductsAdapter.OnItemClick3 onItemClick3) {
        this.onItemClick3 = onItemClick3;
    }

    private Context mCtx;
    /**
     * Rows on screen. It starts as the same list object as searchProductList, and filter results
     * replace it.
     */
    private List<ProductListItem> productList;
    /**
     * Every product. The filter always searches this list, and delete positions are reported
     * against it.
     */
    private List<ProductListItem> searchProductList;
    private String shopUrl;

    public AllProductsNewAdapter(Context mCtx, List<ProductListItem> productList) {
        this.mCtx = mCtx;
        this.productList = productList;
        this.searchProductList = productList;
        // Read once at construction, so a store URL saved later is not seen by this adapter.
        this.shopUrl = mCtx.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("d_storeUrl", "");
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.all_products_adapter, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        ProductListItem product = productList.get(position);

        holder.title.setText(product.getName());
        // Views are recycled, so both branches set the strike-through flag and the sale view's
        // visibility explicitly. Otherwise a row that once showed a sale would keep a
        // struck-through price. OR with the flag adds the strike, and AND with its complement
        // removes it.
        if (!TextUtils.isEmpty(product.getSalePrice())) {
            holder.salePrice.setVisibility(View.VISIBLE);
            holder.salePrice.setText("\u20b9 " + product.getSalePrice());
            holder.price.setText("\u20b9 " + product.getRegularPrice());
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.price.setText("\u20b9 " + product.getRegularPrice());
            holder.price.setPaintFlags(holder.price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.salePrice.setVisibility(View.GONE);
        }
        holder.stock.setText(product.getStockStatus());
        if (product.getShortDescription() != null) {
            holder.desp.setText(HtmlCompat.fromHtml(product.getShortDescription(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            holder.desp.setText("");
        }

        String imgUrl = null;
        // Only the first image is used. A missing list, an empty list or a null src loads the
        // bundled placeholder, and imgUrl then stays null in the bundle.
        if (product.getImages() != null && !product.getImages().isEmpty() && product.getImages().get(0).getSrc() != null) {
            imgUrl = product.getImages().get(0).getSrc();
            Glide.with(mCtx).load(imgUrl).into(holder.imageView);
        } else {
            Glide.with(mCtx).load(R.drawable.noimage).into(holder.imageView);
        }

        // Built at bind time and captured by the card's click listener, so it carries this row's
        // product as of this bind.
        Bundle bundle = new Bundle();
        bundle.putString("productId", String.valueOf(product.getId()));
        bundle.putString("url", imgUrl);
        bundle.putString("name", product.getName());
        bundle.putString("price", product.getRegularPrice());
        bundle.putString("salePrice", product.getSalePrice());
        bundle.putString("description", product.getDescription());
        bundle.putString("stock", product.getStockStatus());
        bundle.putString("descriptionShort", product.getShortDescription());
        bundle.putString("categoryName", product.getCategories() != null && !product.getCategories().isEmpty()
                ? product.getCategories().get(0).getName() : "");

        // Paragraph tags are removed before parsing so the shared text does not gain the blank
        // lines that fromHtml puts around paragraphs. For example, "<p>Fresh</p>" becomes "Fresh".
        String shortDescription = product.getShortDescription() != null
                ? product.getShortDescription().replace("<p>", "").replace("</p>", "") : "";
        holder.share.setOnClickListener(view -> AllProductsAdapter.share(mCtx, shopUrl + "/product/" + product.getSlug(),
                String.valueOf(HtmlCompat.fromHtml(shortDescription, HtmlCompat.FROM_HTML_MODE_LEGACY))));

        holder.deleteProduct.setOnClickListener(view -> {
            if (onItemClick3 != null) {
                // The position is read at tap time, because the bound position can be stale after
                // the list changes. NO_POSITION means the row is being removed.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    // Maps the shown row onto the full list. If a search shows a product at row 0
                    // that sits at index 4 of searchProductList, 4 is reported. indexOf returns
                    // the first match, or -1 when the item is not in the full list.
                    onItemClick3.itemClick3(searchProductList.indexOf(productList.get(adapterPosition)));
                }
            }
        });

        // Requires the adapter to be built with an Activity that hosts nav_host_fragment, or the
        // cast throws.
        holder.cardView.setOnClickListener(view -> Navigation.findNavController((Activity) mCtx, R.id.nav_host_fragment)
                .navigate(R.id.navigation_ProductListDetailsFragment, bundle));
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is made on each call. Filter runs performFiltering on a worker thread and
        // publishResults on the main thread, so only publishResults swaps productList and
        // notifies.
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                productList = (List<ProductListItem>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (constraint == null || constraint.length() == 0) {
                    results.count = searchProductList.size();
                    results.values = searchProductList;
                } else {
                    // The prefix match ignores letter case and uses the default locale. For
                    // example, "ca" keeps "Carrot" and "Cake" but not "Oatcake". A null constraint
                    // or an empty one restores the full list, and products with a null name are
                    // never kept.
                    String prefix = constraint.toString().toLowerCase();
                    List<ProductListItem> filtered = new ArrayList<>();
                    for (ProductListItem item : searchProductList) {
                        if (item.getName() != null && item.getName().toLowerCase().startsWith(prefix)) {
                            filtered.add(item);
                        }
                    }
                    results.count = filtered.size();
                    results.values = filtered;
                }
                return results;
            }
        };
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView title, desp, stock, salePrice, price;
        ImageView imageView, share, deleteProduct;
        CardView cardView;

        public ProductViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            desp = itemView.findViewById(R.id.desp);
            stock = itemView.findViewById(R.id.stock);
            salePrice = itemView.findViewById(R.id.salePrice);
            price = itemView.findViewById(R.id.price);
            imageView = itemView.findViewById(R.id.img);
            cardView = itemView.findViewById(R.id.card);
            share = itemView.findViewById(R.id.share);
            deleteProduct = itemView.findViewById(R.id.deleteProduct);
        }
    }
}
