/*
 * Binds a list of invoice line items to cards in a RecyclerView. The list comes from the
 * constructor or addData. onCreateViewHolder inflates a card and caches its text views in
 * ProductViewHolder, and onBindViewHolder fills those views from the item at the given position.
 * Amounts are shown as the strings the model already carries, and no arithmetic is done here.
 * clear empties the same list object the adapter holds and then tells the view about the removal.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.invoice.itemInvoice.ProductListInvoice;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the line items of one invoice, one card per item with serial number, amounts, discount and
 * tax. Each field is written when its value is non-null and non-empty and cleared otherwise, so a
 * recycled card shows no text left from the item it showed before.
 */
public class InvoiceDashItemsAdapter extends RecyclerView.Adapter<InvoiceDashItemsAdapter.ProductViewHolder> {

    /**
     * Used to inflate each card. Navigation and strings do not go through it, because the currency
     * and percent strings below come from Common.context1.
     */
    private Context mCtx;
    /**
     * The caller's list is kept by reference, not copied, so the caller's later changes to it show
     * up here once the adapter is notified.
     */
    private List<ProductListInvoice> productList;

    OnItemClick3 onItemClick3;
    SharedPreferences sharedpreferences;
    String parentId, shopUrl;

    public final void setOiItemClick3(OnItemClick3 oIItemClick3) {
        this.onItemClick3 = oIItemClick3;
    }

    public InvoiceDashItemsAdapter(Context mCtx, List<ProductListInvoice> productList) {
        this.mCtx = mCtx;
        this.productList = productList;
        Log.e("File Running ==>",""+getClass());
    }

    /**
     * Appends to the current list, and first creates an empty one if the constructor was given
     * null. It sends no change notification, so the caller must notify the adapter after adding. A
     * null argument makes addAll throw.
     */
    public void addData(List<ProductListInvoice> productList ) {
        if (this.productList==null ){
            this.productList= new ArrayList<>();
        }
        this.productList.addAll(productList);
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.design_items_invoice, parent, false);
        sharedpreferences = mCtx.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, int position) {
        ProductListInvoice product = productList.get(position);

        // The serial number is the holder's adapter position plus one, so the card in position 2
        // shows "#3".
        holder.slNO.setText("#"+(holder.getAdapterPosition()+1));
        Log.e("Position",""+(holder.getAdapterPosition()+1));

        if (product.getItemName()!=null && !product.getItemName().isEmpty()){
            holder.itemName.setText("" + product.getItemName());
        } else {
            holder.itemName.setText("");
        }

        if (product.getTotalAmount()!=null && !product.getTotalAmount().isEmpty()){
            holder.totalAmt.setText(product.getTotalAmount());
        } else {
            holder.totalAmt.setText("");
        }
        // The subtotal line needs all four values, for example "2 kg x 50 = ₹ 100". If any one of
        // them is missing the whole line is left blank.
        if (product.getQuantity()!=null && !product.getQuantity().isEmpty() && product.getUnit()!=null && !product.getUnit().isEmpty()
                && product.getRate()!=null && !product.getRate().isEmpty() && product.getSuBTotalAmount()!=null &&
                !product.getSuBTotalAmount().isEmpty()){
            // The currency sign is read through Common.context1, not mCtx, so that context must be
            // set before any card with a full subtotal is bound.
            String strSubTotal = product.getQuantity()+" "+product.getUnit() +" x "+product.getRate()+
                    " = "+Common.context1.getString(R.string.rupee_hindi) +" "+product.getSuBTotalAmount();
            holder.subtotalAmt.setText(strSubTotal);
        } else {
            holder.subtotalAmt.setText("");
        }

        if (product.getDiscountPercent()!=null && !product.getDiscountPercent().isEmpty()){
            // A discount percent of "10" shows as "10" followed by the percent-sign string
            // resource. The tax percent below is shown with no such suffix.
            String strDisPercent = product.getDiscountPercent()+ Common.context1.getString(R.string.percent_symbol);
            holder.discountPercent.setText(strDisPercent);
        } else {
            holder.discountPercent.setText("");
        }
        if (product.getDiscountAmount()!=null && !product.getDiscountAmount().isEmpty()){
            holder.discountAmt.setText(product.getDiscountAmount());
        } else {
            holder.discountAmt.setText("");
        }

        if (product.getTaxPercent()!=null && !product.getTaxPercent().isEmpty()){
            holder.taxPercent.setText(product.getTaxPercent());
        } else {
            holder.taxPercent.setText("");
        }

        if (product.getTaxAmount()!=null && !product.getTaxAmount().isEmpty()){
            holder.taxAmt.setText(product.getTaxAmount());
        } else {
            holder.taxAmt.setText("");
        }

    }

    private void share(String shopUrl, String productName) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, productName + "\n" + "Get Your Product link here : " + (shopUrl));
        sendIntent.setType("text/plain");
        mCtx.startActivity(Intent.createChooser(sendIntent, "Send To"));
    }

    @Override
    public int getItemCount() {
        // A null list throws here. A null list is only safe if addData has replaced it before the
        // view first asks for a count.
        return productList.size();
    }

    /**
     * The size is read before clearing so the range notification covers every card that was
     * removed. The full notifyDataSetChanged that follows then asks the view to redraw everything.
     */
    public void clear() {
        int size= productList.size();
        productList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    /**
     * Looks each view up once per created card, so binding a recycled card needs no further
     * findViewById calls.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView itemName,subtotalAmt,totalAmt, discountPercent,discountAmt,taxPercent,taxAmt,taxType,slNO;
        LinearLayout itemLL;
        ImageView imgProduct;

        public ProductViewHolder(View itemView) {
            super(itemView);
            slNO=itemView.findViewById(R.id.tv_slNo);
            itemName=itemView.findViewById(R.id.tv_itemName);
            subtotalAmt=itemView.findViewById(R.id.tv_subTotal);
            totalAmt=itemView.findViewById(R.id.tv_totalAmtItem);
            discountPercent=itemView.findViewById(R.id.tv_discountPercent);
            discountAmt=itemView.findViewById(R.id.tv_discAmt);
            taxPercent=itemView.findViewById(R.id.tv_taxPercent);
            taxAmt=itemView.findViewById(R.id.tv_taxAmt);
            taxType=itemView.findViewById(R.id.tv_taxType);
        }
    }

    public interface OnItemClick3 {
        void itemClick3( int pos);
    }
}
