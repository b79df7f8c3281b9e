/*
 * Supplies a ViewPager with one ImageView page per ImagesItem, loading each src with Glide and
 * using the noimage drawable as fallback. instantiateItem returns the page view itself as the key
 * object. That is why isViewFromObject compares by identity and destroyItem casts the object back
 * to a View to remove it.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import wellefen.com.merchant.Models.ImagesItem;
import wellefen.com.merchant.R;

import java.util.List;

/**
 * One page per image, loaded from the image's src.
 */
public class SliderViewPagerAdapter extends PagerAdapter {

    private Context mCtx;
    private List<ImagesItem> images;

    public SliderViewPagerAdapter(Context mCtx, List<ImagesItem> images) {
        this.mCtx = mCtx;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This holds because instantiateItem returns the same ImageView it adds to the container.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mCtx);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String src = images.get(position).getSrc();
        // Only a null src skips Glide and shows noimage directly; any non-null src, even an empty
        // one, goes through Glide with noimage as placeholder.
        if (src != null) {
            Glide.with(mCtx).load(src).placeholder(R.drawable.noimage).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.noimage);
        }
        // The page must be added to the container here, because a PagerAdapter is responsible for
        // attaching its own page views.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
