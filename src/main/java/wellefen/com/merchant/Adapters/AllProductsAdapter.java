/*
 * Binds ProductList items to product cards in a RecyclerView, showing name, prices, stock text,
 * HTML short description and the first image through Glide. Each card has three actions: share
 * sends a plain-text intent, delete reports the row's current position to an OnItemClick3 listener
 * set through setOiItemClick3, and a tap on the card navigates to the details screen with a Bundle
 * of the product's fields. A name-prefix filter replaces productList with a filtered copy drawn
 * from searchProductList, which starts out as the same list object that was passed to the
 * constructor.
 */
package wellefen.com.merchant.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import wellefen.com.merchant.Models.ProductList;
import wellefen.com.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class AllProductsAdapter extends RecyclerView.Adapter<AllProductsAdapter.ProductViewHolder> implements Filterable {

    /**
     * Receiver for delete taps; while it is null, taps on the delete icon do nothing.
     */
    OnItemClick3 onItemClick3;

    public final void setOiItemClick3(OnItemClick3 onItemClick3) {
        this.onItemClick3 = onItemClick3;
    }

    private Context mCtx;
    private List<ProductList> productList;
    /**
     * Source list for the filter; it is the same object as productList until a filter result
     * replaces productList, so addData and clear change it too.
     */
    private List<ProductList> searchProductList;
    /**
     * Store base URL used to build share links; it is filled in onCreateViewHolder, so it is set
     * before any row is bound.
     */
    String shopUrl;
    String parentId;
    SharedPreferences sharedpreferences;

    public AllProductsAdapter(Context mCtx, List<ProductList> productList) {
        this.mCtx = mCtx;
        this.productList = productList;
        this.searchProductList=productList;
        Log.e("File Running ==>", "" + this.getClass());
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
        View view = inflater.inflate(R.layout.all_products_adapter, parent, false);
        // Reads "d_storeUrl" from the "MyPref" preferences each time a holder is created, falling
        // back to an empty string, which leaves share links as "/product/<slug>".
        sharedpreferences = mCtx.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        shopUrl = sharedpreferences.getString("d_storeUrl", "");
        return new ProductViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        ProductList product = productList.get(position);
        String productName = "";
        String imgUrl = null;

        //binding the data with the viewholder views
        holder.title.setText(product.getName());
        // A non-empty sale price shows both prices and strikes through the regular one; the else
        // branch clears that flag so a recycled holder does not keep the strike.
        if (!TextUtils.isEmpty(product.getSalePrice())) {
            holder.salePrice.setText("\u20b9 " + product.getSalePrice());
            holder.salePrice.setVisibility(View.VISIBLE);
            holder.price.setText("\u20b9 " + product.getRegularPrice());
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.price.setText("\u20b9 " + product.getRegularPrice());
            holder.price.setPaintFlags(holder.price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            // The view is hidden here and made visible again in the sale branch when a recycled
            // holder is reused for a sale item.
            holder.salePrice.setVisibility(View.GONE);
        }

        if (product.getStockStatus() != null) {
            String status = product.getStockStatus();
            // Upper-cases only the first letter, so a status of "instock" is shown as "Instock".
            String s = status.substring(0, 1).toUpperCase() + status.substring(1);
            holder.stock.setText(s);
        }

        if (product.getShortDescription() != null) {
            String html3 = product.getShortDescription();
            holder.desp.setText(HtmlCompat.fromHtml(html3, HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            holder.desp.setText("");
        }
        // The first image is loaded when it has a source; a null list, an empty list or a null
        // source all fall back to the noimage drawable.
        if (product.getImages() != null){
            if (!product.getImages().isEmpty()){
                if (product.getImages().get(0).getSrc() != null){
                    productName = product.getImages().get(0).getName();
                    imgUrl = product.getImages().get(0).getSrc();
                    Glide.with(mCtx).load(product.getImages().get(0).getSrc()).into(holder.imageView);
                }else{
                    Glide.with(mCtx).load(R.drawable.noimage).into(holder.imageView);
                }

            }else{
                Glide.with(mCtx).load(R.drawable.noimage).into(holder.imageView);
            }

        }else{
            Glide.with(mCtx).load(R.drawable.noimage).into(holder.imageView);
        }

        // Name and URL of the first image, or "" and null when no image was loaded; both go into
        // the details Bundle.
        String finalProductName = productName;
        String finalImgUrl = imgUrl;
        Bundle bundle = new Bundle();
        bundle.putString("productId",product.getId());
        bundle.putString("url",finalImgUrl);
        bundle.putString("productName",finalProductName);
        bundle.putString("name",product.getName());
        bundle.putString("price",product.getRegularPrice());
        bundle.putString("salePrice",product.getSalePrice());
        bundle.putString("description",product.getDescription());
        bundle.putString("stock",product.getStockStatus());
        bundle.putString("descriptionShort",product.getShortDescription());

        // Strips paragraph tags for the share text, so "<p>Soft cotton</p>" becomes "Soft cotton"
        // before fromHtml converts any remaining markup.
        String html3 = product.getShortDescription() != null ? product.getShortDescription() : "";
        html3 = html3.replace("<p>","");
        String shortDescription = html3.replace("</p>" , "");

        // The details screen gets the first category's name, or "" when the category list is null
        // or empty.
        if (product.getCategories() != null){
            if (!product.getCategories().isEmpty()){
                bundle.putString("categoryName",product.getCategories().get(0).getName());
            }else{
                bundle.putString("categoryName","");
            }
        }else{
            bundle.putString("categoryName","");
        }

        String finalShortDescription = shortDescription;
        // Shares the description followed by the product link, built as shopUrl + "/product/" +
        // slug.
        holder.share.setOnClickListener(view -> {
            share(mCtx, shopUrl+"/product/"+product.getSlug(), String.valueOf(HtmlCompat.fromHtml(finalShortDescription, HtmlCompat.FROM_HTML_MODE_LEGACY)));
        });

        /// delete product
        holder.deleteProduct.setOnClickListener(view -> {
            if (onItemClick3 != null) {
                // Reads the position at tap time rather than the bound position, so the listener
                // gets the row's current index after earlier rows move; NO_POSITION, seen while
                // the row is being removed or laid out, is skipped.
                int adapterPosition = holder.getAdapterPosition();

                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClick3.itemClick3(adapterPosition);
                }
            }
        });

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Casts the adapter's context to Activity, so the adapter must be built with an
                // Activity whose layout holds nav_host_fragment.
                NavController navController = Navigation.findNavController((Activity) mCtx, R.id.nav_host_fragment);
                navController.navigate(R.id.navigation_ProductListDetailsFragment, bundle);
            }
        });

    }
    /**
     * Builds the shared text as the explanation, a new line, then the link label and URL, and lets
     * the user choose the target app.
     */
    static void share(Context mCtx, String text, String exmplainText) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        exmplainText = exmplainText  +"\nGet Your Product link here : "+ text ;
        sharingIntent.putExtra(Intent.EXTRA_TEXT, exmplainText);
        sharingIntent.setType("text/plain");
        mCtx.startActivity(Intent.createChooser(sharingIntent, "Send To"));
    }


    @Override
    public int getItemCount() {
        return productList.size();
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

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The results come from performFiltering, which always stores an ArrayList, so
                // this cast holds.
                productList = (ArrayList<ProductList>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<ProductList> filtered_data = new ArrayList<>();
                // Builds the search source from the current list when it has been set to null.
                if (searchProductList == null)
                    searchProductList = new ArrayList<ProductList>(productList);

                // An empty or null query restores the full source list.
                if (constraint == null || constraint.length() == 0) {
                    results.count = searchProductList.size();
                    results.values = searchProductList;
                } else {
                    // Case-insensitive prefix match on the name: the query "sh" keeps "Shirt" but
                    // not "T-Shirt".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < searchProductList.size(); i++) {
                        String data = searchProductList.get(i).getName();
                        if (data.toLowerCase().startsWith(constraint.toString())) {
                            filtered_data.add(new ProductList(
                                    searchProductList.get(i).getId(),
                                    searchProductList.get(i).getName(),
                                    searchProductList.get(i).getSlug(),
                                    searchProductList.get(i).getShortDescription(),
                                    searchProductList.get(i).getDescription(),
                                    searchProductList.get(i).getRegularPrice(),
                                    searchProductList.get(i).getSalePrice(),
                                    searchProductList.get(i).getStockStatus(),
                                    searchProductList.get(i).getImages()
                                    ));
                        }
                    }
                    results.count = filtered_data.size();
                    results.values = filtered_data;
                }
                return results;
            }
        };
    }

    public interface OnItemClick3{
        void itemClick3(int position);
    }


    /**
     * Holds the card's views, looked up once per created holder and reused on every bind.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView title, desp, stock, salePrice, price;
        ImageView imageView;
        CardView cardView;
        ImageView share, deleteProduct;

        public ProductViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            desp = itemView.findViewById(R.id.desp);
            stock = itemView.findViewById(R.id.stock);
            salePrice = itemView.findViewById(R.id.salePrice);
            price = itemView.findViewById(R.id.price);
            imageView = itemView.findViewById(R.id.img);
            share = itemView.findViewById(R.id.share);
            cardView = itemView.findViewById(R.id.card);
            deleteProduct = itemView.findViewById(R.id.deleteProduct);
        }
    }

}
