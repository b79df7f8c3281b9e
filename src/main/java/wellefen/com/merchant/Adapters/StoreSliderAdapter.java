/*
 * Feeds a ViewPager with store_slider_item pages, loading each SliderData image URL with Glide.
 * When the list is empty it shows three bundled default pictures instead. getCount and
 * instantiateItem branch on the same isEmpty test, so each position indexes the source that
 * produced the count.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import wellefen.com.merchant.Models.StoreDetailsModel.SliderData;
import wellefen.com.merchant.R;

import java.util.ArrayList;

/**
 * Pages of the store's slider images. With no slides the three default store pictures are shown.
 */
public class StoreSliderAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<SliderData> sliderList;
    /**
     * Fallback pages used only while sliderList is empty, in this order.
     */
    private int[] defaultImages = {R.drawable.store1, R.drawable.store2, R.drawable.store3};

    public StoreSliderAdapter(Context mContext, ArrayList<SliderData> sliderList) {
        this.mContext = mContext;
        this.sliderList = sliderList;
    }

    @Override
    public int getCount() {
        // An empty list gives 3 pages from defaultImages; otherwise there is one page per slide,
        // e.g. 5 slides give 5 pages.
        return sliderList.isEmpty() ? defaultImages.length : sliderList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.store_slider_item, container, false);
        ImageView image = view.findViewById(R.id.sliderImage);
        if (sliderList.isEmpty()) {
            // While the list stays empty, position is 0..2 here, because getCount returned
            // defaultImages.length.
            image.setImageResource(defaultImages[position]);
        } else {
            // noimage is shown both while the URL loads and if it fails to load.
            Glide.with(mContext).load(sliderList.get(position).getSlideImgUrl())
                    .placeholder(R.drawable.noimage)
                    .error(R.drawable.noimage)
                    .into(image);
        }
        // The page is attached here and also returned as the key, matching the identity check in
        // isViewFromObject.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
