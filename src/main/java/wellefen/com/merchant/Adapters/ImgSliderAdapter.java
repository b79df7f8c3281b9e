/*
 * Serves slider images in one of two modes, chosen by type at construction. getItemCount and
 * onBindViewHolder branch on the same test. In "static" mode positions index sliderImageId, and in
 * any other mode they index slides. Only the server-slide branch sets a click listener.
 * leaderboard turns a slide's cashback offer into the arguments for the leaderboard screen.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.DetailsModel;
import wellefen.com.merchant.Models.SlideImageVoListItem;
import wellefen.com.merchant.Models.cashback.CashBackItem;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.Common;

import java.util.List;

/**
 * The dashboard's image slider. "dynamic" shows the server's slides (encrypted image paths);
 * "static" shows the bundled drawables in sliderImageId. A cashback offer's slide opens the
 * offer's leaderboard.
 */
public class ImgSliderAdapter extends RecyclerView.Adapter<ImgSliderAdapter.ViewHolder> {

    Context context;
    List<SlideImageVoListItem> slides;
    int[] sliderImageId;
    /**
     * Compared with equals, so it must not be null. Any value other than "static" selects slides,
     * which must then be non-null.
     */
    String type;

    public ImgSliderAdapter(Context context, List<SlideImageVoListItem> slides, int[] sliderImageId, String type) {
        this.context = context;
        this.slides = slides;
        this.sliderImageId = sliderImageId;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_slider, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (type.equals("static")) {
            // Loads the bundled drawable by resource id with the app context and sets no click
            // listener.
            Glide.with(GetePayApplication.getAppContext()).load(sliderImageId[position]).into(holder.image);
        } else {
            Common.loadImageEncrypted(GetePayApplication.getAppContext(), holder.image, slides.get(position).getImagePath());
            CashBackItem offer = slides.get(position).getCashBackItem();
            // Passing null when a slide has no offer clears any listener left from an earlier bind
            // of the recycled view. findNavController(view) finds the controller through the view
            // hierarchy, so no Activity cast is needed.
            holder.image.setOnClickListener(offer == null ? null : view -> Navigation.findNavController(view)
                    .navigate(R.id.navigation_LeaderboardFragment, leaderboard(offer)));
        }
    }

    /** The arguments LeaderboardFragment reads: the offer's id, its minimums and reward slabs. */
    private static Bundle leaderboard(CashBackItem offer) {
        Bundle bundle = new Bundle();
        bundle.putString("offerId", String.valueOf(offer.getOfferId()));
        bundle.putString("totalamount", String.valueOf(offer.getMinTotalAmt()));
        // The key maxAmount carries the offer's minimum transaction count.
        bundle.putString("maxAmount", String.valueOf(offer.getMinTxnCount()));
        List<DetailsModel> slabs = offer.getSlabs();
        // Slab keys are numbered from 1, so two slabs give count1, amount1, count2 and amount2.
        // Null slabs add none, because the null check is part of the loop condition.
        for (int i = 0; slabs != null && i < slabs.size(); i++) {
            bundle.putString("count" + (i + 1), slabs.get(i).getTxnCount());
            bundle.putString("amount" + (i + 1), slabs.get(i).getCashBackAmt());
        }
        return bundle;
    }

    @Override
    public int getItemCount() {
        // Must match the branch in onBindViewHolder, or a position could index past the array or
        // list in use.
        return type.equals("static") ? sliderImageId.length : slides.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.sliderIMG);
        }
    }
}
