/*
 * Shows service items as cards with a title and an image, the image loaded through
 * Common.loadImageEncrypted. A tap on a card reports the card's current adapter position to the
 * listener registered with setOiItemClick. When no listener is registered, taps are ignored.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.services.ServicesItem;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.Common;

import java.util.ArrayList;

public class ServicesAllListAdapter extends RecyclerView.Adapter<ServicesAllListAdapter.ViewHolder> {


    private Context mContext;
    private ArrayList<ServicesItem> items;
    /**
     * Package-visible and optional; a null value turns card taps into no-ops.
     */
    ServicesAllListAdapter.OnItemClick onItemClick;

    public final void setOiItemClick(ServicesAllListAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public ServicesAllListAdapter(Context mContext, ArrayList<ServicesItem> items) {
        this.mContext = mContext;
        this.items = items;
    }


    @Override
    public ServicesAllListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.greetings_category_design, parent, false);
        return new ServicesAllListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ServicesAllListAdapter.ViewHolder holder, int position) {
        ServicesItem occasionData = items.get(position);
        // Concatenating with "" makes a null title display as the word "null" instead of throwing.
        holder.title.setText("" + occasionData.getTitle());

        // The image is loaded only when a URL exists. Otherwise the recycled ImageView keeps
        // whatever image it last showed.
        if (occasionData.getImageURL() != null) {
            String imageUrl = occasionData.getImageURL();
            // Passes the application context from GetePayApplication, not mContext, to the loader.
            Common.loadImageEncrypted(GetePayApplication.getAppContext(), holder.image, imageUrl);
        }

        holder.card.setOnClickListener(view -> {
            if (onItemClick != null) {
                // Position is resolved at tap time, and NO_POSITION taps (item being removed or
                // layout pending) are dropped.
                int position1 = holder.getAdapterPosition();
                if (position1 != RecyclerView.NO_POSITION) {
                    onItemClick.itemClick(position1);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        CardView card;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageOccasion);
            title = itemView.findViewById(R.id.titleOccasion);
            card = itemView.findViewById(R.id.cardOccasion);

        }
    }

    /**
     * Callback receiving the tapped card's adapter position; the implementer maps it back to
     * items.
     */
    public interface OnItemClick {

        void itemClick(int position);
    }
}
