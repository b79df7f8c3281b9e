/*
 * Inflates the product detail layout and fills it from one of two sources: the fragment arguments
 * when they contain "name", otherwise the saved preferences. Values are first gathered into
 * locals, then written to the views in a single pass, so both sources follow the same display
 * rules. Those rules cover the rupee prefix on prices, the struck-through regular price when a
 * sale price exists, HTML descriptions, and the image or its placeholder.
 */
package wellefen.com.merchant.Store;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.SharePrefrancClass;

/**
 * Shows the product its caller hands over: the list cards pass it in the arguments; the simpler
 * list (AllProductsListAdapter) opens it without arguments after saving the product in the
 * preferences "title", "desc", "price" and "short".
 */
public class ProductListDetailsFragment extends Fragment {

    TextView nameT, priceT, salePriceT, stockT, shortDescT, descT, categoryT;
    ImageView imageView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_list_details, container, false);
        nameT = view.findViewById(R.id.detailName);
        priceT = view.findViewById(R.id.detailPrice);
        salePriceT = view.findViewById(R.id.detailSalePrice);
        stockT = view.findViewById(R.id.detailStock);
        shortDescT = view.findViewById(R.id.detailShortDesc);
        descT = view.findViewById(R.id.detailDesc);
        categoryT = view.findViewById(R.id.detailCategory);
        imageView = view.findViewById(R.id.detailImage);

        // salePrice, stock, category and url start null because the preference branch never sets
        // them; on that path the sale price is hidden, stock and category stay blank and the
        // placeholder image is shown.
        String name, price, salePrice = null, stock = null, shortDesc, desc, category = null, url = null;
        Bundle bundle = getArguments();
        // Only the "name" key selects the argument branch; a bundle without it falls back to the
        // preferences even if it holds other keys.
        if (bundle != null && bundle.containsKey("name")) {
            name = bundle.getString("name");
            price = bundle.getString("price");
            salePrice = bundle.getString("salePrice");
            stock = bundle.getString("stock");
            shortDesc = bundle.getString("descriptionShort");
            desc = bundle.getString("description");
            category = bundle.getString("categoryName");
            url = bundle.getString("url");
        } else {
            SharePrefrancClass pref = SharePrefrancClass.getInstance(getActivity());
            name = pref.getPref("title");
            price = pref.getPref("price");
            shortDesc = pref.getPref("short");
            desc = pref.getPref("desc");
        }

        nameT.setText(name);
        priceT.setText("\u20b9 " + price);
        // TextUtils.isEmpty treats both null and "" as no sale price. With price "500" and
        // salePrice "450", "₹ 500" is struck through and "₹ 450" is shown beside it.
        if (!TextUtils.isEmpty(salePrice)) {
            salePriceT.setText("\u20b9 " + salePrice);
            // OR-ing the flag keeps the paint flags the view already has.
            priceT.setPaintFlags(priceT.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // GONE also frees the space the sale price would take.
            salePriceT.setVisibility(View.GONE);
        }
        stockT.setText(stock);
        categoryT.setText(category);
        // fromHtml turns markup into styled text; a null description leaves the view's layout text
        // unchanged.
        if (shortDesc != null) {
            shortDescT.setText(HtmlCompat.fromHtml(shortDesc, HtmlCompat.FROM_HTML_MODE_LEGACY));
        }
        if (desc != null) {
            descT.setText(HtmlCompat.fromHtml(desc, HtmlCompat.FROM_HTML_MODE_LEGACY));
        }
        if (url != null) {
            // Glide.with(this) ties the load to the fragment's lifecycle; the placeholder shows
            // until the image arrives.
            Glide.with(this).load(url).placeholder(R.drawable.noimage).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.noimage);
        }
        return view;
    }
}
