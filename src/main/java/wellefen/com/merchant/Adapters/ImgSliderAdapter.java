package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.SlideImageVoListItem;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.Common;

import java.util.List;

/**
 * The dashboard's image slider. "dynamic" shows the server's slides (encrypted image paths);
 * "static" shows the bundled drawables in sliderImageId.
 */
public class ImgSliderAdapter extends RecyclerView.Adapter<ImgSliderAdapter.ViewHolder> {

    Context context;
    List<SlideImageVoListItem> slides;
    int[] sliderImageId;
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
            Glide.with(GetePayApplication.getAppContext()).load(sliderImageId[position]).into(holder.image);
        } else {
            Common.loadImageEncrypted(GetePayApplication.getAppContext(), holder.image, slides.get(position).getImagePath());
        }
    }

    @Override
    public int getItemCount() {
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
