/*
 * Lists dashboard QR entries for sharing, using the same row layout as the other QR adapters. Each
 * row shows the title as given and the VPA after Common.excludeIcici, or a placeholder when the
 * VPA is null. The layout's edit button is hidden on every bind. A tap on the QR image navigates
 * to the sharing-info destination with the QR path, the merchant name and the displayed VPA text.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.Dashboard.DashboardQrList;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.Common;

import java.util.ArrayList;
import java.util.List;

public class QRShareListAdapter extends RecyclerView.Adapter<QRShareListAdapter.ProductViewHolder> {

    String qr, payDate, mname, vpa;
    private Context mCtx;
    private List<DashboardQrList> productList;
    Bundle bundle;

    public QRShareListAdapter(Context mCtx, List<DashboardQrList> productList) {
        this.mCtx = mCtx;
        // The caller's list reference is kept; addData and clear act on that same list.
        this.productList = productList;
    }

    /**
     * Appends without notifying; the caller must notify the adapter so the new rows appear.
     */
    public void addData(List<DashboardQrList> itemList) {
        if (productList == null) {
            productList = new ArrayList<>();
        }
        productList.addAll(itemList);
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.customer_qr_list_layout, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, final int position) {
        final DashboardQrList product = productList.get(position);
        // No fallback here: an entry with a null title leaves the title view empty.
        holder.title.setText(product.getTitle());
        // A null VPA disables the QR image and the button. The else branch re-enables only the
        // image, because the button is hidden for every row anyway.
        if (product.getVpaId() == null) {
            holder.vpa.setText("Sorry vpa is not assigned yet");
            holder.qr_image.setEnabled(false);
            holder.button.setEnabled(false);

        } else {
            holder.qr_image.setEnabled(true);
            String vpaIDShare = product.getVpaId();
            if (vpaIDShare != null)
                holder.vpa.setText(Common.excludeIcici(vpaIDShare));
        }
        // Hidden on every bind, whatever the VPA state, so the edit control never shows in this
        // list.
        holder.button.setVisibility(View.GONE);

        qr = product.getQrPath();
        mname = product.getMerchantName();
        vpa = product.getVpaId();

        holder.qr_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DashboardQrList object = productList.get(position);
                bundle = new Bundle();
                bundle.putString("qrcode_share", product.getQrPath());
                bundle.putString("mname", product.getMerchantName());
                // Sends the text the user sees (the excludeIcici form), not the raw VPA.
                bundle.putString("vpa_share", holder.vpa.getText().toString());
                // The activity is taken from the tapped view's context and must be an
                // AppCompatActivity that hosts R.id.nav_host_fragment.
                Navigation.findNavController((AppCompatActivity) v.getContext(), R.id.nav_host_fragment).navigate(R.id.navigation_Sharinginfofragment, bundle);

            }
        });
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    public void clear() {
        // The size is captured before clearing so the removal range covers every old row.
        int size = productList.size();
        productList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView title, vpa;
        ImageView qr_image;
        Button button;

        public ProductViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            vpa = itemView.findViewById(R.id.vpa);
            qr_image = itemView.findViewById(R.id.qr_image);
            button = itemView.findViewById(R.id.editVpa);


        }
    }
}
