/*
 * Binds a list of dashboard QR entries to rows, showing each entry's title (or merchant name when
 * the title is empty) and its VPA, or a placeholder when none is assigned. A tap on a row's QR
 * image is passed to an optional click listener as the row's current adapter position. The
 * listener does its own work with that position, so navigation is left to the caller. The list can
 * be extended with addData or emptied with clear. replaceFragment1 swaps fragments in the hosting
 * activity.
 */
package wellefen.com.merchant.Adapters;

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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.Dashboard.DashboardQrList;
import wellefen.com.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class QRInvoiceListAdapter extends RecyclerView.Adapter<QRInvoiceListAdapter.ProductViewHolder> {

    /**
     * qr, mname and vpa are overwritten on every bind, so they hold the values of whichever row
     * was bound last, not of any particular row.
     */
    String qr, payDate, mname, vpa;
    private Context mCtx;
    private List<DashboardQrList> productList;
    /**
     * Optional callback; while it is null, taps on the QR image do nothing.
     */
    private invoiceOnClick invoiceOnClick;
    Bundle bundle;

    public void setInvoiceOnClick(QRInvoiceListAdapter.invoiceOnClick invoiceOnClick) {
        this.invoiceOnClick = invoiceOnClick;
    }


    /**
     * Only the list reference is stored, so later changes the caller makes to the same list appear
     * after the adapter is notified.
     */
    public QRInvoiceListAdapter(Context mCtx, List<DashboardQrList> productList) {
        this.mCtx = mCtx;
        this.productList = productList;

        Log.e("File Running", "" + getClass());
    }

    /**
     * Creates the backing list when it is null and then appends. No notify method is called here,
     * so the caller must notify before the new rows are drawn.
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
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        DashboardQrList product = productList.get(position);
        // A null or empty title falls back to the merchant name, so every row shows some heading.
        if (product.getTitle() != null && !product.getTitle().isEmpty()) {
            holder.title.setText(product.getTitle());
        } else {
            holder.title.setText(product.getMerchantName());
        }
        // Holders are recycled, so the enabled state is set in both branches. Without the else
        // branch, a row reused after showing an entry with no VPA would keep its QR image
        // disabled.
        if (product.getVpaId() == null) {
            holder.vpa.setText("Sorry vpa is not assigned yet");
            holder.qr_image.setEnabled(false);
            holder.editVpa.setEnabled(false);
        } else {
            holder.vpa.setText(product.getVpaId());
            holder.qr_image.setEnabled(true);
            holder.editVpa.setEnabled(true);
        }

        qr = product.getQrPath();
        mname = product.getMerchantName();
        vpa = product.getVpaId();

        holder.qr_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invoiceOnClick != null) {
                    // The position is read when the tap happens, not captured at bind time, so it
                    // stays right after items move. NO_POSITION appears while the item is being
                    // removed or the layout is out of date, and such taps are dropped.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        invoiceOnClick.onItemClick(position);
                    }
                }
            }
        });



    }





    @Override
    public int getItemCount() {
        // Requires productList to be non-null. A list passed as null only becomes usable after
        // addData creates one.
        return productList.size();
    }


    /**
     * Needs mCtx to be an AppCompatActivity; otherwise the cast throws. With back stack enabled,
     * both the fragment tag and the back-stack entry use the fragment's simple class name, so the
     * entry can later be found or popped by that name. A null Boolean throws when it is unboxed.
     */
    public void replaceFragment1(int containerId, Fragment fragment, Boolean
            addToBackStack) {
        FragmentTransaction transaction = ((AppCompatActivity)
                mCtx).getSupportFragmentManager().beginTransaction();
        if (addToBackStack) {
            transaction.replace(containerId, fragment,
                    fragment.getClass().getSimpleName());
            transaction.addToBackStack(fragment.getClass().getSimpleName());
            transaction.commit();
        } else {
            transaction.replace(containerId, fragment).commit();
        }

    }

    public void clear() {
        // The size must be read before clearing; afterwards it is 0. For example, with 5 rows this
        // reports items 0 to 4 as removed.
        int size = productList.size();
        productList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }


    class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView title, vpa;
        ImageView qr_image;
        Button editVpa;

        public ProductViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            vpa = itemView.findViewById(R.id.vpa);
            qr_image = itemView.findViewById(R.id.qr_image);
            editVpa = itemView.findViewById(R.id.editVpa);
            // The edit button is hidden once per holder, so the enable and disable calls in
            // onBindViewHolder only change the state of a button nobody sees.
            editVpa.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the adapter position at the moment of the tap; the implementer looks up the entry
     * itself.
     */
    public interface invoiceOnClick {
        void onItemClick(int position);

    }
}
