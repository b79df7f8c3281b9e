/*
 * Shows products in a searchable list for building an invoice: each row has name, the price to
 * charge, stock status and first image, and tapping it navigates to the invoice fragment with the
 * product's id, name, price and tax class. Two list fields drive it: productList is what rows
 * bind, while searchProductList keeps the full set that name-prefix filtering reads. Both start as
 * the same list object, so additions through addData reach the search set too until a filter
 * result replaces productList.
 */
package wellefen.com.merchant.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import wellefen.com.merchant.Models.ProductNew1.ImagesItem;
import wellefen.com.merchant.Models.ProductNew1.ProductListItem;
import wellefen.com.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class ProductListInvoiceAdapter extends RecyclerView.Adapter<ProductListInvoiceAdapter.ProductViewHolder> implements Filterable {

    public interface OnItemClick3 {
        void itemClick3(int pos);
    }

    OnItemClick3 onItemClick3;

    public final void setOiItemClick3(OnItemClick3 onItemClick3) {
        this.onItemClick3 = onItemClick3;
    }


    private Context mCtx;

    private List<ProductListItem> productList;
    private List<ProductListItem> searchProductList;

    String parentId, shopUrl;
    SharedPreferences sharedpreferences;


    /**
     * The list is kept by reference in both fields, so the caller's list is what addData and clear
     * change.
     */
    public ProductListInvoiceAdapter(Context mCtx, List<ProductListItem> productList) {
        this.mCtx = mCtx;
        this.productList = productList;
        this.searchProductList = productList;
        Log.e("File Running ==>", "" + this.getClass());

    }

    /**
     * Appends to productList without sending a change notification, so new rows show after the
     * caller's next notify call; a null list is replaced by a new one first.
     */
    public void addData(List<ProductListItem> listItems) {
        if (productList == null) {
            productList = new ArrayList<>();
        }
        productList.addAll(listItems);
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.design_product_item, parent, false);
        sharedpreferences = mCtx.getSharedPreferences("MyPref", Context.MODE_PRIVATE);


        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        final ProductListItem product = productList.get(position);

        // The sale price wins when it is non-null and non-empty; sale "90" and price "100" show "₹
        // 90", while an empty sale price shows "₹ 100".
        if (product.getSalePrice() != null && !product.getSalePrice().isEmpty()) {
            holder.price.setText("₹ " + product.getSalePrice());
        } else {
            holder.price.setText("₹ " + product.getPrice());
        }

        if (product.getStockStatus() != null) {
            holder.stockStatus.setText(product.getStockStatus() + "");
        }




        if (product.getName() != null) {
            holder.title.setText(product.getName());
        }

        // The first image's src is loaded when the list exists, is non-empty and that src is
        // non-null; every other case loads the noimage drawable, so a recycled row never keeps a
        // previous product's picture.
        if (product.getImages() != null) {
            if (!product.getImages().isEmpty()) {
                if (product.getImages().get(0).getSrc() != null) {
                    Glide.with(mCtx).load(product.getImages().get(0).getSrc()).into(holder.imgProduct);
                } else {
                    Glide.with(mCtx).load(R.drawable.noimage).into(holder.imgProduct);
                }
            } else {
                Glide.with(mCtx).load(R.drawable.noimage).into(holder.imgProduct);
            }
        } else {
            Glide.with(mCtx).load(R.drawable.noimage).into(holder.imgProduct);
        }


        holder.itemLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("productId", String.valueOf(product.getId()));
                bundle.putString("productName", product.getName());
                // Sends the same price the row shows: the sale price when non-empty, otherwise the
                // regular price.
                bundle.putString("productPrice", (product.getSalePrice() != null && !product.getSalePrice().isEmpty()) ? product.getSalePrice() : product.getPrice());
                bundle.putString("productTax",product.getTaxClass());
                // mCtx must be an Activity whose layout holds nav_host_fragment; the cast and the
                // lookup fail otherwise.
                Navigation.findNavController((Activity) mCtx, R.id.nav_host_fragment).navigate(R.id.navigation_GenerateInvoiceNewFragm, bundle);
            }

        });

    }


    private void share(String shop_permalink, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + "Get Your Product link here : " + shop_permalink);
        intent.setType("text/plain");
        mCtx.startActivity(Intent.createChooser(intent, "Send To"));

    }


    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * Clearing productList also empties searchProductList while both refer to the same list, so a
     * later empty search then returns nothing.
     */
    public void clear() {
        int size = productList.size();
        productList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }


    @Override
    public Filter getFilter() {
        // Filter runs performFiltering on a worker thread and publishResults on the main thread,
        // so the productList field is replaced only on the main thread.
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The results replace productList itself; an empty query hands back
                // searchProductList, so the two fields share one list again.
                productList = (ArrayList<ProductListItem>) filterResults.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                FilterResults filterResults = new FilterResults();

                List<ProductListItem> filtereddata = new ArrayList<>();

                // A null search set is rebuilt from the current rows, which happens when the
                // adapter was built with a null list.
                if (searchProductList == null) {
                    searchProductList = new ArrayList<>(productList);
                }

                if (charSequence == null || charSequence.length() == 0) {
                    filterResults.count = searchProductList.size();
                    filterResults.values = searchProductList;
                } else {
                    // Matching is a case-insensitive prefix test in the default locale: the query
                    // "pa" matches "Paneer" and "PASTA" but not "Soya pav".
                    String prefix = charSequence.toString().toLowerCase();
                    for (int i = 0; i < searchProductList.size(); i++) {
                        // A product with a null name never matches a search.
                        if (searchProductList.get(i).getName() != null && searchProductList.get(i).getName().toLowerCase().startsWith(prefix.toString())) {
                            // The copy passes the listed fields and the tax class read on click.
                            ProductListItem product = new ProductListItem(searchProductList.get(i).getId(),
                                    searchProductList.get(i).getName(),
                                    searchProductList.get(i).getSlug(),
                                    searchProductList.get(i).getShortDescription(),
                                    searchProductList.get(i).getDescription(),
                                    searchProductList.get(i).getRegularPrice(),
                                    searchProductList.get(i).getSalePrice(),
                                    searchProductList.get(i).getStockStatus(),
                                    searchProductList.get(i).getImages());
                            product.setTaxClass(searchProductList.get(i).getTaxClass());
                            filtereddata.add(product);
                        }
                    }
                    // The count is the number of copies, so a query matching nothing yields an
                    // empty list and zero rows.
                    filterResults.count = filtereddata.size();
                    filterResults.values = filtereddata;
                }

                return filterResults;
            }
        };
    }


    class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView title, price, stockStatus;
        LinearLayout itemLL;
        ImageView imgProduct;


        public ProductViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.titleTV);
            price = itemView.findViewById(R.id.subTitleTV);
            stockStatus = itemView.findViewById(R.id.subTitle2TV);
            itemLL = itemView.findViewById(R.id.itemLL);
            imgProduct = itemView.findViewById(R.id.imgProduct);


        }
    }

}
