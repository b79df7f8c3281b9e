/*
 * Shows each attribute's name in a list row and reports taps to a listener set through
 * setOiItemClick3. The listener receives the row's current adapter position, which is an index
 * into the same attributes list the adapter was given.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.attribute.ProductAttributesListItem;
import wellefen.com.merchant.R;

import java.util.List;

/**
 * The attributes of one product; a tap reports the row's position.
 */
public class AttributeListAdapter extends RecyclerView.Adapter<AttributeListAdapter.AttributeViewHolder> {

    /**
     * Callback for row taps. The argument indexes the attributes list.
     */
    public interface OnItemClick3 {
        void itemClick3(int position);
    }

    /**
     * Null until set, and taps are ignored while it is null.
     */
    OnItemClick3 onItemClick3;

    public final void setOiItemClick3(OnItemClick3 onItemClick3) {
        this.onItemClick3 = onItemClick3;
    }

    private Context mCtx;
    private List<ProductAttributesListItem> attributes;
    private String productId;

    public AttributeListAdapter(Context mCtx, List<ProductAttributesListItem> attributes, String productId) {
        this.mCtx = mCtx;
        this.attributes = attributes;
        this.productId = productId;
    }

    @NonNull
    @Override
    public AttributeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.attribute_list_item, parent, false);
        return new AttributeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AttributeViewHolder holder, int position) {
        holder.name.setText(attributes.get(position).getAttributeName());
        holder.itemView.setOnClickListener(view -> {
            // Read at tap time rather than taken from the bound position, so the index stays right
            // after rows are inserted or removed without a rebind. NO_POSITION, which occurs
            // during removal, is skipped.
            int adapterPosition = holder.getAdapterPosition();
            if (onItemClick3 != null && adapterPosition != RecyclerView.NO_POSITION) {
                onItemClick3.itemClick3(adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return attributes.size();
    }

    class AttributeViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        AttributeViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.attributeName);
        }
    }
}
