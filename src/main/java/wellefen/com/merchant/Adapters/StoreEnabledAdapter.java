/*
 * Binds store templates to store_template_item rows for the carousel, showing each template's name
 * and type. Taps are forwarded to the onItemClick callback given to the constructor. The adapter
 * keeps no selection of its own. The callback receives only a position, which indexes the same
 * list passed to the constructor.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.store_category.StoreCatListItem;
import wellefen.com.merchant.R;

import java.util.ArrayList;

/**
 * The store templates in the cover-flow carousel: name and type (free or premium) of each. A tap
 * is reported to onItemClick by position.
 */
public class StoreEnabledAdapter extends RecyclerView.Adapter<StoreEnabledAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Must be non-null: it is invoked on every tap with no null check.
     */
    private onItemClick clickListener;
    private ArrayList<StoreCatListItem> items;

    // Both callers pass false for isClick; taps are always reported.
    public StoreEnabledAdapter(Context mContext, onItemClick clickListener, boolean isClick, ArrayList<StoreCatListItem> items) {
        // The isClick argument is neither stored nor read anywhere in the class.
        this.mContext = mContext;
        this.clickListener = clickListener;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.store_template_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StoreCatListItem item = items.get(position);
        holder.name.setText(item.getName());
        holder.type.setText(item.getType());
        // The position is read at tap time and passed on unchecked, so during removal it can be
        // RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener(v -> clickListener.clickItem(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, type;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.templateName);
            type = itemView.findViewById(R.id.templateType);
        }
    }

    /**
     * Callback for a tapped template, given its adapter position.
     */
    public interface onItemClick {
        void clickItem(int position);
    }
}
