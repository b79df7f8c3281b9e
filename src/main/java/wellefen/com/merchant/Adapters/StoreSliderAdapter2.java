/*
 * Shows store slider images in a RecyclerView, one store_slider_item row per SliderData, loaded by
 * Glide with noimage as placeholder and error image. Clicks are optional. An OnItemClick set later
 * through setOnItemClick receives the tapped row's current position. Unlike StoreSliderAdapter, an
 * empty list produces no rows and no default pictures.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import wellefen.com.merchant.Models.StoreDetailsModel.SliderData;
import wellefen.com.merchant.R;

import java.util.ArrayList;

/**
 * The store's slider images in a row; a tapped image is reported to OnItemClick by position.
 */
public class StoreSliderAdapter2 extends RecyclerView.Adapter<StoreSliderAdapter2.ViewHolder> {
    private Context mContext;
    private ArrayList<SliderData> sliderList;
    /**
     * Null until setOnItemClick is called; taps made before then are ignored.
     */
    private OnItemClick onItemClick;

    public StoreSliderAdapter2(Context mContext, ArrayList<SliderData> sliderList) {
        this.mContext = mContext;
        this.sliderList = sliderList;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.store_slider_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(mContext).load(sliderList.get(position).getSlideImgUrl())
                .placeholder(R.drawable.noimage)
                .error(R.drawable.noimage)
                .into(holder.image);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so it reflects any moves since binding.
            int pos = holder.getAdapterPosition();
            // Skips the tap when no listener is set or when the row has no position
            // (RecyclerView.NO_POSITION, e.g. during removal).
            if (onItemClick != null && pos != RecyclerView.NO_POSITION) {
                onItemClick.itemClick(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sliderList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.sliderImage);
        }
    }

    /**
     * Callback for a tapped image, given its adapter position.
     */
    public interface OnItemClick {
        void itemClick(int position);
    }
}
