/*
 * Shows each vendor's name, mobile number and email in a list. Tapping a row's more-info image
 * replaces nav_host_fragment with a Vendor_List_Detail_Fragment for that vendor, and adds the
 * change to the back stack so Back returns to the list. The list is held by reference and can be
 * swapped through setProductList.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.GetVendorList_View;
import wellefen.com.merchant.R;
import wellefen.com.merchant.home.fragment.Vendor_List_Detail_Fragment;

import java.util.List;

public class GetVendorListAdapter extends RecyclerView.Adapter<GetVendorListAdapter.ProductViewHolder>{
    private Context mCtx;
    private List<GetVendorList_View> productList;
    private SharedPreferences sharedpreferences;

    public GetVendorListAdapter(Context mCtx, List<GetVendorList_View> productList) {
        this.mCtx = mCtx;
        this.productList = productList;
    }

    public List<GetVendorList_View> getProductList() {
        return productList;
    }

    /**
     * Only replaces the reference, with no notification. The caller must call a notify method,
     * such as notifyDataSetChanged, for the rows to redraw.
     */
    public void setProductList(List<GetVendorList_View> productList) {
        this.productList = productList;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        sharedpreferences = mCtx.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.getvendorlist_adapter, null);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, final int position) {
        GetVendorList_View product = productList.get(position);
        holder.name.setText(product.getName());
        holder.mobileno.setText(product.getMobileNo());
        holder.email.setText(product.getEmail());

        holder.vendor_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the rows to sit inside an AppCompatActivity. Any other host
                // context throws ClassCastException on tap.
                AppCompatActivity activity = (AppCompatActivity) view.getContext();
                Vendor_List_Detail_Fragment vendorListDetailFragment=new Vendor_List_Detail_Fragment();
                // The detail fragment gets the object found at the position captured at bind time.
                // If the list changes without a rebind, it can receive a different vendor.
                vendorListDetailFragment.setProduct(productList.get(position));
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, vendorListDetailFragment).addToBackStack(null).commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor or setter makes this throw NullPointerException.
        return productList.size();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView mobileno;
        TextView email;
        ImageView vendor_details;

        public ProductViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.namevendor);
            mobileno = itemView.findViewById(R.id.mobileNovendor);
            email = itemView.findViewById(R.id.emailvendor);
            vendor_details = itemView.findViewById(R.id.moreinfo);


        }
    }
}
