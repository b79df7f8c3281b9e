package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.Item;
import wellefen.com.merchant.R;
import wellefen.com.merchant.home.fragment.Purchase_Item_Vendor_Fragment;

import java.util.List;

/**
 * Lists vendor purchase lines, each row holding a Spinner of items.
 */
public class PurchaseItemListAdapter extends RecyclerView.Adapter<PurchaseItemListAdapter.ProductViewHolder> {


    private Context mCtx;

    private  List<Item> product;
    public PurchaseItemListAdapter(Context mCtx, List<Item> product) {
        this.mCtx = mCtx;
        this.product = product;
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
    public void setProduct( List<Item> product)
    {
        this.product=product;

    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null root loses the row's layout parameters from the XML.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.purchaseitemlistadapter,null);

        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        // Creates a new fragment instance for every bind and uses it only as the listener; it is
        // never attached to an activity.
        holder.itemlist.setOnItemSelectedListener( new Purchase_Item_Vendor_Fragment());

    }

    @Override
    public int getItemCount() {
        return product.size() ;
    }
    /**
     * Empties the list that is held by reference from index 0, and then sends one range
     * notification.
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
