/*
 * Builds one row per vendor item, and each row holds a spinner offering every item in the list,
 * with the screen's fragment handling all selections. With three items there are three rows, each
 * spinner listing the same three entries.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.Item;
import wellefen.com.merchant.R;
import wellefen.com.merchant.home.fragment.Purchase_Item_Vendor_Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseItemListAdapter extends RecyclerView.Adapter<PurchaseItemListAdapter.ProductViewHolder> {


    private Context mCtx;

    private  List<Item> product;
    private Purchase_Item_Vendor_Fragment fragment;
    /**
     * The fragment supplies the selection listener, so it must implement Spinner's
     * OnItemSelectedListener for setOnItemSelectedListener to accept it.
     */
    public PurchaseItemListAdapter(Context mCtx, List<Item> product, Purchase_Item_Vendor_Fragment fragment) {
        this.mCtx = mCtx;
        this.product = product;
        this.fragment = fragment;
    }

    public Context getmCtx() {
        return mCtx;
    }

    public void setmCtx(Context mCtx) {
        this.mCtx = mCtx;
    }

    public List<Item> getProduct()
    {
        return product;

    }
    /**
     * Replaces the list without notifying, so the rows change only after the caller's notify call.
     */
    public void setProduct( List<Item> product)
    {
        this.product=product;

    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.purchaseitemlistadapter,null);

        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        // Each line offers the vendor's items; the screen takes the picked item's id.
        List<Map<String, String>> items = new ArrayList<>();
        for (Item item : product) {
            Map<String, String> row = new HashMap<>();
            row.put("id", item.getId());
            row.put("itemName", item.getItemName());
            items.add(row);
        }
        // Keys map by position to the two text views: "id" fills vendor_spinnerid and "itemName"
        // fills itemName in each spinner row.
        holder.itemlist.setAdapter(new SimpleAdapter(mCtx, items, R.layout.purchase_item_spinner_row,
                new String[]{"id", "itemName"}, new int[]{R.id.vendor_spinnerid, R.id.itemName}));
        holder.itemlist.setOnItemSelectedListener(fragment);

    }

    @Override
    public int getItemCount() {
        return product.size() ;
    }
    /**
     * Empties the shared list by removing index 0 once per element, then sends one range removal;
     * an empty list sends nothing.
     */
    public void clear() {
        int size = product.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                product.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }
    }


    class ProductViewHolder extends RecyclerView.ViewHolder {

        Spinner itemlist ;
        public ProductViewHolder(View itemView) {
            super(itemView);
            itemlist = itemView.findViewById(R.id.vendoritems);
        }


    }
}
