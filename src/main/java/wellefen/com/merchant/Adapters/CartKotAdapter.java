/*
 * Lists the kitchen order tickets of one order; each row shows the ticket number, a formatted time
 * and a nested list of its items drawn by CartAdapter. Binding a row creates a fresh CartAdapter,
 * using the row position as the parent index. That adapter's three status callbacks route into
 * this class, which forwards the same parent and item indices to whatever listeners the screen
 * registered here. The row's download icon starts KotPdfGenerateActivity with the ticket and order
 * details.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.ItemsItem;
import wellefen.com.merchant.Models.KotListModel;
import wellefen.com.merchant.Models.OrderByIdResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.SharePrefrancClass;
import wellefen.com.merchant.home.Activity.KotPdfGenerateActivity;

import java.util.ArrayList;

public class CartKotAdapter extends RecyclerView.Adapter<CartKotAdapter.KotCartViewHolder> implements CartAdapter.OnItemClick, CartAdapter.OnItemClick2, CartAdapter.OnItemClick3 {

    OnItemClick onItemClick;
    OnItemClick2 onItemClick2;
    OnItemClick3 onItemClick3;

    private OrderByIdResponse orderByIdResponse;
    /**
     * One entry per ticket. Both the row position and the parent index in callbacks are indexes
     * into this list.
     */
    private ArrayList<KotListModel> kotItemsList;
    private Context mCtx;
    /**
     * Reassigned by each bind that has items, so it holds the items of the most recently bound
     * ticket, not of any particular row.
     */
    private ArrayList<ItemsItem> items;
    /**
     * Shared by all binds and cleared at the start of each, so a ticket without a time does not
     * inherit the previous ticket's text.
     */
    private String date = "";

    public CartKotAdapter(Context mCtx, ArrayList<KotListModel> kotItemsList, OrderByIdResponse orderByIdResponse) {
        this.mCtx = mCtx;
        this.kotItemsList = kotItemsList;
        this.orderByIdResponse = orderByIdResponse;
        Log.e("File Running ==>", "" + CartKotAdapter.this.getClass());
    }

    public final void setOniItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public final void setOniItemClick2(OnItemClick2 onItemClick) {
        this.onItemClick2 = onItemClick;
    }

    public final void setOniItemClick3(OnItemClick3 onItemClick) {
        this.onItemClick3 = onItemClick;
    }

    @NonNull
    @Override
    public KotCartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.design_layout_kot_cart, parent, false);
        return new KotCartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull KotCartViewHolder holder, int position) {
        KotListModel kotListModel = kotItemsList.get(position);

        holder.kotNumb.setText("KOT No: " + kotListModel.getKotNo());

        date = "";
        // A missing, empty or literal "null" (any case) time leaves the date view untouched. Only
        // the first 19 characters are parsed with "yyyy-MM-dd'T'HH:mm:ss", which drops any
        // fractional seconds or zone suffix, so the value must be at least 19 characters long. The
        // output reads day, short month name, year, a comma, then hour, minutes and the AM/PM
        // marker.
        if (kotListModel.getKotDateTime() != null && !kotListModel.getKotDateTime().isEmpty() && !kotListModel.getKotDateTime().equalsIgnoreCase("Null")) {
            String date_ = kotListModel.getKotDateTime();
            if (date_ != null && !date_.isEmpty()) {
                date = Common.getConvertDate("yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy ',' HH:mm aa", date_.substring(0, 19));
                Log.e("Date KOT", date);
                holder.dateKot.setText("" + date);
            }
        }
        // Date of this KOT, kept for its own download button
        final String kotDate = date;

        // With using Recycler for Item in Our Case
        if (kotListModel.getItems() != null && !kotListModel.getItems().isEmpty()) {
            items = kotListModel.getItems();

            // A new nested adapter is built on every bind. Its parent index is this row's
            // position, so item callbacks can find the ticket in kotItemsList.
            CartAdapter cartAdapter = new CartAdapter(mCtx, items, position);
            // Keeps as many off-screen item views cached as the ticket has items.
            holder.recyclerViewItems.setItemViewCacheSize(kotListModel.getItems().size());
            holder.recyclerViewItems.setAdapter(cartAdapter);

            // Method references route the nested adapter's callbacks into this class's itemClick
            // methods, which pass them on.
            cartAdapter.setOiItemClick(CartKotAdapter.this::itemClick);
            cartAdapter.setOiItemClick2(CartKotAdapter.this::itemClick2);
            cartAdapter.setOiItemClick3(CartKotAdapter.this::itemClick3);
            cartAdapter.notifyDataSetChanged();

            // Writes the order's GST number to shared preferences under "gstNumb" on every bind of
            // a ticket that has items.
            SharePrefrancClass.getInstance(GetePayApplication.getAppContext()).savePref("gstNumb", orderByIdResponse.getGstNo());
        }

        // The lambda captures kotListModel, kotDate and the order, so each icon opens the PDF
        // screen for its own ticket. The items travel as a parcelable list extra.
        holder.downloadKOT.setOnClickListener(view -> {
            Intent intent = new Intent(mCtx, KotPdfGenerateActivity.class);
            intent.putExtra("kotNumber", kotListModel.getKotNo());
            intent.putExtra("kotDate", kotDate);
            intent.putExtra("kotTableNum", orderByIdResponse.getTableNumber());
            intent.putExtra("customerName", orderByIdResponse.getCustomerName());
            intent.putExtra("kotGSTNumber", orderByIdResponse.getGstNo());
            intent.putParcelableArrayListExtra("kotItemsList", kotListModel.getItems());
            mCtx.startActivity(intent);
        });
    }

    /**
     * Each of the three handlers looks up the ticket and item at the given indices. It then
     * forwards the same two indices to the matching listener registered here, if one is set.
     */
    @Override
    public void itemClick(int parent, int position) {
        KotListModel kot = kotItemsList.get(parent);
        ItemsItem kot_ = kot.getItems().get(position);
        if (onItemClick != null) {
            onItemClick.itemClick(parent, position);
        }
    }

    @Override
    public void itemClick2(int parent, int position) {
        KotListModel kot = kotItemsList.get(parent);
        ItemsItem kot_ = kot.getItems().get(position);
        if (onItemClick2 != null) {
            onItemClick2.itemClick2(parent, position);
        }
    }

    @Override
    public void itemClick3(int parent, int position) {
        KotListModel kot = kotItemsList.get(parent);
        ItemsItem kot_ = kot.getItems().get(position);
        if (onItemClick3 != null) {
            onItemClick3.itemClick3(parent, position);
        }
    }


    /**
     * Outward-facing counterparts of CartAdapter's callbacks; parent indexes kotItemsList and
     * position indexes that ticket's items.
     */
    public interface OnItemClick {
        public void itemClick(int parent, int position);
    }

    public interface OnItemClick2 {
        public void itemClick2(int parent, int position);
    }

    public interface OnItemClick3 {
        public void itemClick3(int parent, int position);
    }

    @Override
    public int getItemCount() {
        return kotItemsList.size();
    }


    /**
     * Holds the ticket number, date text, nested item list and download icon of one row.
     */
    public class KotCartViewHolder extends RecyclerView.ViewHolder {

        TextView kotNumb;
        TextView dateKot;
        RecyclerView recyclerViewItems;

        ImageView downloadKOT;

        public KotCartViewHolder(@NonNull View itemView) {
            super(itemView);

            kotNumb = itemView.findViewById(R.id.kotNumbTV);
            dateKot = itemView.findViewById(R.id.dateCartKotTV);
            recyclerViewItems = itemView.findViewById(R.id.recycler_cartKotItem);
            downloadKOT = itemView.findViewById(R.id.downloadKotCartIMG);

        }
    }
}
