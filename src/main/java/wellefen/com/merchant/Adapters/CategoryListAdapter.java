/*
 * Shows each category's name and image and opens the all-products screen for a tapped category.
 * The tap passes the category id under "categoryId" as an int, while the model holds it as a
 * string.
 */
package wellefen.com.merchant.Adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import wellefen.com.merchant.Models.Category;
import wellefen.com.merchant.R;

import java.util.List;

/**
 * Category tiles; a tap opens the category's products.
 */
public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryViewHolder> {

    private Context mCtx;
    private List<Category> categoryList;

    public CategoryListAdapter(Context mCtx, List<Category> categoryList) {
        this.mCtx = mCtx;
        this.categoryList = categoryList;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.category_list_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        Category category = categoryList.get(position);
        holder.name.setText(category.getCatgeoryName());
        // A null image URL loads the bundled placeholder instead. In either case Glide replaces
        // any earlier load on the recycled view.
        if (category.getImage() != null) {
            Glide.with(mCtx).load(category.getImage()).into(holder.image);
        } else {
            Glide.with(mCtx).load(R.drawable.noimage).into(holder.image);
        }
        // The bundle is built at tap time from the category captured when the row was bound.
        holder.itemView.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // getId must hold a decimal number. "12" becomes 12, while a non-numeric or null id
            // makes parseInt throw on tap.
            bundle.putInt("categoryId", Integer.parseInt(category.getId()));
            // Requires the context to be an Activity that hosts nav_host_fragment, or the cast
            // throws.
            Navigation.findNavController((Activity) mCtx, R.id.nav_host_fragment).navigate(R.id.navigation_AllProductsFragment, bundle);
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView image;

        CategoryViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.categoryName);
            image = itemView.findViewById(R.id.categoryImage);
        }
    }
}
