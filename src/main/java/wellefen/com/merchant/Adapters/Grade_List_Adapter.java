/*
 * Shows grade slabs as plain text rows, each with a slab, a slab type and a label name, and no
 * click handling. The backing list is held by reference. clear empties that same list in place and
 * tells the RecyclerView about the whole removed range at once.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.Grade_List_View;
import wellefen.com.merchant.R;

import java.util.List;

public class Grade_List_Adapter extends RecyclerView.Adapter<Grade_List_Adapter.ProductViewHolder> {
    private Context mCtx;
    private List<Grade_List_View> productList;



    public Grade_List_Adapter(Context mCtx, List<Grade_List_View> productList) {
        this.mCtx = mCtx;
        this.productList = productList;
    }

    public List<Grade_List_View> getProductList() {
        return productList;
    }

    public void setProductList(List<Grade_List_View> productList) {
        this.productList = productList;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.grade_list_adapter, null);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, final int position) {
        Grade_List_View product = productList.get(position);
        holder.slab.setText( product.getSlab());
        holder.slabtype.setText( product.getSlabtype());
        holder.labelname.setText(product.getLabelname());

    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * The size is read before the loop because remove(0) shrinks the list on each pass. For
     * example, three items give three remove(0) calls, then notifyItemRangeRemoved(0, 3). An empty
     * list sends no notification. The caller's list is emptied too.
     */
    public void clear() {
        final int size = productList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                productList.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView gradename;
        TextView slab;
        TextView slabtype;
        TextView labelname;

        public ProductViewHolder(View itemView) {
            super(itemView);
            slab = itemView.findViewById(R.id.slab);
            slabtype = itemView.findViewById(R.id.slab_type);
            labelname = itemView.findViewById(R.id.label_name);
        }
    }
}
