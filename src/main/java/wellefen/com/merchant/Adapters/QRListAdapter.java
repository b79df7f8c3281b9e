/*
 * Shows dashboard QR entries with a title (falling back to merchant name), the VPA after
 * Common.excludeIcici, and a GST line. A tap on the QR image navigates to the show-QR destination
 * with a bundle holding the QR path, names, the displayed VPA and the adapter-wide mobile and
 * image path. A tap on the edit button navigates to the edit destination with the title and the
 * raw VPA. Both navigations go through the nav host fragment of the hosting activity.
 */
package wellefen.com.merchant.Adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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

public class QRListAdapter extends RecyclerView.Adapter<QRListAdapter.ProductViewHolder> {

    /**
     * mobile and imagePath are fixed at construction and added to every row's QR bundle. qr, mname
     * and vpa only hold the values from the most recent bind.
     */
    String qr, payDate, mname, vpa, mobile, imagePath;
    private Context mCtx;
    private List<DashboardQrList> dashboardQrLists;
    Bundle bundle;

    public QRListAdapter(Context mCtx, List<DashboardQrList> dashboardQrLists, String mobile, String imagePath) {
        this.mCtx = mCtx;
        this.dashboardQrLists = dashboardQrLists;
        this.mobile = mobile;
        this.imagePath = imagePath;

        Log.e("File Running", "" + getClass());
    }

    public void addData(List<DashboardQrList> itemList) {
        if (dashboardQrLists == null) {
            dashboardQrLists = new ArrayList<>();
        }
        dashboardQrLists.addAll(itemList);
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.customer_qr_list_layout, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        DashboardQrList product = dashboardQrLists.get(position);

        if (product.getTitle() != null && !product.getTitle().isEmpty()) {
            holder.title.setText(product.getTitle());
        } else {
            holder.title.setText(product.getMerchantName());
        }

        // A null VPA disables both the QR image and the edit button, and the else branch enables
        // them again, because holders are reused between rows.
        if (product.getVpaId() == null) {
            holder.vpa.setText("Sorry vpa is not assigned yet");
            holder.qr_image.setEnabled(false);
            holder.edit.setEnabled(false);

        } else {
            holder.qr_image.setEnabled(true);
            holder.edit.setEnabled(true);
            String vpaIdShare=product.getVpaId();
            if(vpaIdShare!=null){
                // The text view gets the excludeIcici form of the VPA. The QR bundle later reads
                // this text view, so the show-QR screen receives the displayed form, not
                // getVpaId().
                holder.vpa.setText(Common.excludeIcici(vpaIdShare));
            }
        }


        if (product.getGstNo() != null) {
            holder.gstNo.setText("GST No : " + product.getGstNo());
        } else {
            // Setting an empty string, rather than skipping, keeps a recycled holder from showing
            // the GST number of an earlier row.
            holder.gstNo.setText("");
        }
        qr = product.getQrPath();
        mname = product.getMerchantName();
        vpa = product.getVpaId();

        holder.qr_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QR bundle is filled from the product captured in this bind and from the
                // holder's current VPA text.
                DashboardQrList object = dashboardQrLists.get(position);
                bundle = new Bundle();
                bundle.putString("qrcodee", product.getQrPath());
                bundle.putString("mname", product.getMerchantName());
                bundle.putString("title", product.getTitle());
                bundle.putString("mobile", mobile);
                bundle.putString("imagePath", imagePath);
                bundle.putString("vpa", holder.vpa.getText().toString());
                Log.e("qrCode 11", product.getQrPath());
                // Requires mCtx to be an Activity whose layout holds R.id.nav_host_fragment;
                // otherwise the cast or the controller lookup throws.
                Navigation.findNavController((Activity) mCtx, R.id.nav_host_fragment).navigate(R.id.navigation_showqrcodefragment, bundle);

            }
        });

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bundle field is replaced on every tap, so it only ever holds the arguments
                // of the last navigation.
                bundle = new Bundle();
                bundle.putString("title", product.getTitle());
                // The edit screen gets the raw VPA under "vpa_share", unlike the QR bundle, which
                // gets the displayed text.
                bundle.putString("vpa_share", product.getVpaId());
                // Here the activity comes from the tapped view's context, not from mCtx, and must
                // be an AppCompatActivity.
                Navigation.findNavController((AppCompatActivity) v.getContext(), R.id.nav_host_fragment).navigate(R.id.navigation_editqedetailfragment, bundle);

            }
        });
    }

    @Override
    public int getItemCount() {
        return dashboardQrLists.size();
    }

    public void clear() {
        // The count is taken before clear(), since the removal range needs the old size.
        int size = dashboardQrLists.size();
        dashboardQrLists.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView title, vpa, gstNo;
        ImageView qr_image;
        Button edit;

        public ProductViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            vpa = itemView.findViewById(R.id.vpa);
            qr_image = itemView.findViewById(R.id.qr_image);
            // The layout's editVpa button serves as the edit control, and unlike in
            // QRInvoiceListAdapter it stays visible.
            edit = itemView.findViewById(R.id.editVpa);
            gstNo = itemView.findViewById(R.id.gstNo);


        }
    }
}
