package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.variation.ProductVariationsListItem;
import wellefen.com.merchant.R;

import java.util.List;

/**
 * The variations of one product: name, price (the sale price when there is one) and stock.
 */
public class VariationListAdapter extends RecyclerView.Adapter<VariationListAdapter.VariationViewHolder> {

    private Context mCtx;
    private List<ProductVariationsListItem> variations;

    public VariationListAdapter(Context mCtx, List<ProductVariationsListItem> variations) {
        this.mCtx = mCtx;
        this.variations = variations;
    }

    @NonNull
    @Override
    public VariationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.variation_list_item, parent, false);
        return new VariationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VariationViewHolder holder, int position) {
        ProductVariationsListItem variation = variations.get(position);
        holder.name.setText(variation.getName());
        String price = TextUtils.isEmpty(variation.getSalePrice()) ? variation.getRegularPrice() : variation.getSalePrice();
        holder.price.setText("\u20b9 " + price);
        holder.stock.setText(variation.getStockStatus());
    }

    @Override
    public int getItemCount() {
        return variations.size();
    }

    class VariationViewHolder extends RecyclerView.ViewHolder {
        TextView name, price, stock;

        VariationViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.variationName);
            price = itemView.findViewById(R.id.variationPrice);
            stock = itemView.findViewById(R.id.variationStock);
        }
    }
}
