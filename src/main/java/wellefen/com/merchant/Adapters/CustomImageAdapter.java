/*
 * Supplies spinner rows, each pairing a drawable resource id from the first array with a label
 * from the second array at the same index. The count comes from the first array, so the second
 * must be at least as long.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import wellefen.com.merchant.R;

public class CustomImageAdapter extends BaseAdapter {

    int[] iconNames;
    String[] iconImages;
    Context context;
    LayoutInflater inflter;

    public CustomImageAdapter(Context applicationContext, int[] iconNames, String[] iconImages) {
        this.context = applicationContext;
        this.iconNames = iconNames;
        this.iconImages = iconImages;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return iconNames.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns no item object, so row data can't be fetched through getItem.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a new row on every call, and the view passed in is not reused.
        view = inflter.inflate(R.layout.spinner_custom_layout, null);
        ImageView icon = (ImageView) view.findViewById(R.id.imageView);
        TextView textIty = (TextView) view.findViewById(R.id.textView);

        icon.setImageResource(iconNames[i]);
        textIty.setText(iconImages[i]);
        return view;
    }
}
