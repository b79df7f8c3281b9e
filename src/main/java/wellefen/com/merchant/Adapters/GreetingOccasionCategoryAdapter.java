/*
 * Shows greeting occasion categories as cards, each with a name and an image. Images with a path
 * load through Common.loadImageEncrypted, and the rest show the noimage drawable through Glide.
 * Tapping a card uses the Navigation component to open navigation_ShareGreetingsFragment, passing
 * the category id and name in a Bundle. The adapter's context must be the Activity that hosts
 * nav_host_fragment.
 */
package wellefen.com.merchant.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.occasion.OccasionVoItem;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.Common;

import java.util.List;

public class GreetingOccasionCategoryAdapter extends RecyclerView.Adapter<GreetingOccasionCategoryAdapter.OccasionViewHolder> {
    private Context mCtx;
    private List<OccasionVoItem> occasionsList;
    SharedPreferences sharedpreferences;

    public GreetingOccasionCategoryAdapter(Context mCtx, List<OccasionVoItem> occasionsList) {
        this.mCtx = mCtx;
        this.occasionsList = occasionsList;
        // Logs the class name at error level each time an adapter is built.
        Log.e("File Running", String.valueOf(this.getClass()));
    }

    @Override
    public OccasionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.greetings_category_design, null);
        sharedpreferences = mCtx.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        return new OccasionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OccasionViewHolder holder, int position) {
        // The holder's adapter position is captured once and used both to fill the card and,
        // later, in its click handler.
        final int currentPosition = holder.getAdapterPosition();
        final OccasionVoItem occasionVoItem = occasionsList.get(currentPosition);
        // A null or empty name leaves the title view's text unchanged.
        if (occasionsList.get(currentPosition).getName() != null && !occasionsList.get(currentPosition).getName().isEmpty()) {
            holder.occasionTitle.setText(occasionsList.get(currentPosition).getName());
        }
        if (occasionsList.get(currentPosition).getPath() != null) {
            String paths = occasionsList.get(currentPosition).getPath();
            // The path is passed unchanged to the shared loader, with the application context
            // rather than the adapter's context.
            Common.loadImageEncrypted(GetePayApplication.getAppContext(), holder.occasionImage, paths);
        } else {
            Glide.with(mCtx).load(R.drawable.noimage).into(holder.occasionImage);
        }
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle positionBundle = new Bundle();
                // The numeric id is sent as a string under "categoryid", so the destination must
                // read it with getString.
                positionBundle.putString("categoryid", String.valueOf(occasionsList.get(currentPosition).getId()));
                positionBundle.putString("categoryName", occasionsList.get(currentPosition).getName());
                // mCtx is cast to Activity to find the nav controller, so building the adapter
                // with any other context type throws ClassCastException on tap.
                Navigation.findNavController((Activity) mCtx, R.id.nav_host_fragment).navigate(R.id.navigation_ShareGreetingsFragment, positionBundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return occasionsList.size();
    }

    public class OccasionViewHolder extends RecyclerView.ViewHolder {
        ImageView occasionImage;
        TextView occasionTitle;
        CardView cardView;

        public OccasionViewHolder(View itemView) {
            super(itemView);
            occasionImage = itemView.findViewById(R.id.imageOccasion);
            occasionTitle = itemView.findViewById(R.id.titleOccasion);
            cardView = itemView.findViewById(R.id.cardOccasion);

        }
    }
}
