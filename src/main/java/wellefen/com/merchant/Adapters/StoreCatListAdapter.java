/*
 * Shows the stores of one category as store_category_item rows, each with its name. A tap puts the
 * id, as a String, and the name in a Bundle, then navigates to navigation_StoreEnabledFragment2
 * through the activity's nav_host_fragment NavController. The context given to the constructor
 * must therefore be an Activity.
 */
package wellefen.com.merchant.Adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.store_category.StoreCatListItem;
import wellefen.com.merchant.R;

import java.util.ArrayList;

/**
 * The stores of a category; a tapped row opens its templates with its id as "catId" and its name
 * as "catName".
 */
public class StoreCatListAdapter extends RecyclerView.Adapter<StoreCatListAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<StoreCatListItem> items;

    public StoreCatListAdapter(Context mContext, ArrayList<StoreCatListItem> items) {
        this.mContext = mContext;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.store_category_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StoreCatListItem item = items.get(position);
        holder.name.setText(item.getName());
        holder.itemView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The id is converted with String.valueOf, e.g. 12 becomes "12", so it must be read
            // from the Bundle as a String.
            bundle.putString("catId", String.valueOf(item.getId()));
            bundle.putString("catName", item.getName());
            // The cast is needed because findNavController(Activity, int) searches that activity's
            // views for nav_host_fragment.
            Navigation.findNavController((Activity) mContext, R.id.nav_host_fragment)
                    .navigate(R.id.navigation_StoreEnabledFragment2, bundle);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.storeCatName);
        }
    }
}
