/*
 * Binds each ItemsItem of a KOT slip into one kot_pdf_item_layout row. The display name is built
 * from the item, its variation and its add-on, and the quantity is shown as text. The list given
 * to the constructor is held by reference and read on every bind and count.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.ItemsItem;
import wellefen.com.merchant.R;

import java.util.ArrayList;

/**
 * Rows of one KOT slip: item name (with variation and add-on) and quantity.
 */
public class KotPdfAdapter extends RecyclerView.Adapter<KotPdfAdapter.KotViewHolder> {

    private Context mCtx;
    private ArrayList<ItemsItem> items;

    public KotPdfAdapter(Context mCtx, ArrayList<ItemsItem> items) {
        this.mCtx = mCtx;
        this.items = items;
    }

    @NonNull
    @Override
    public KotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.kot_pdf_item_layout, parent, false);
        return new KotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull KotViewHolder holder, int position) {
        // The position always falls in 0..size-1, because getItemCount reports the size of this
        // same list.
        ItemsItem item = items.get(position);
        String name = item.getItems();
        // A variation is appended in parentheses only when it is non-null and non-empty, e.g.
        // "Pizza" with "Large" becomes "Pizza (Large)".
        if (item.getVariationType() != null && !item.getVariationType().isEmpty()) {
            name = name + " (" + item.getVariationType() + ")";
        }
        // The add-on goes on a new line with a "+ " prefix, so "Pizza (Large)" plus "Cheese" shows
        // "Pizza (Large)" above "+ Cheese".
        if (item.getAddonName() != null && !item.getAddonName().isEmpty()) {
            name = name + "\n+ " + item.getAddonName();
        }
        holder.itemName.setText(name);
        // String.valueOf turns the quantity into a String, so setText always receives text and
        // never an int that would be read as a resource id.
        holder.quantity.setText(String.valueOf(item.getQuantity()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class KotViewHolder extends RecyclerView.ViewHolder {
        TextView itemName, quantity;

        public KotViewHolder(@NonNull View itemView) {
            super(itemView);
            itemName = itemView.findViewById(R.id.kotItemNameTV);
            quantity = itemView.findViewById(R.id.kotItemQtyTV);
        }
    }
}
