/*
 * Binds store table entries to table cards in a RecyclerView, in a mode set by the fragment string
 * passed to the constructor. In the "reserved" and "busy" modes it keeps request flags for each
 * table in a map keyed by table name. loadData restores that map from SharedPreferences, and
 * saveData rewrites it after every change. changeStates parses an incoming message into a table
 * name and flags, then refreshes all rows. onBindViewHolder turns set flags into enabled icons and
 * clears a flag when its icon is tapped. Status radio changes and edit taps go out through four
 * position-based callback interfaces, and info taps go through navigation.
 */
package wellefen.com.merchant.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.store_qr.StoreQrListItem;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.helper.TableStateHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerQRListAdapter extends RecyclerView.Adapter<CustomerQRListAdapter.ProductViewHolder> {

    private Context mCtx;
    private List<StoreQrListItem> productList;
    /**
     * Mode string, compared case-insensitively against "reserved" and "busy". Any other value
     * leaves both maps null and skips the flag handling in onBindViewHolder.
     */
    public String currentFragment;
    /**
     * Table name last parsed by changeStates, kept between calls. A message without both markers
     * therefore reuses the previous name as its key.
     */
    String extractedTableName;

    /**
     * Request flags for each table, keyed by table name. Created only in reserved or busy mode,
     * and replaced as a whole by loadData when saved JSON exists.
     */
    HashMap<String, TableStateHolder> hashMap;
    /**
     * Tables that received a message containing "order". Held only in memory, so it starts empty
     * for every new adapter; in reserved mode a true entry tints that row's card.
     */
    HashMap<String, Boolean> tableHashMap;

    boolean drinkCheck;
    boolean dishCheck;
    boolean cardCheck;

    String data;


    /**
     * Each mode creates empty maps before loadData, so the maps exist even when nothing was saved
     * or parsing fails. changeStates and the mode branches of onBindViewHolder read them.
     */
    public CustomerQRListAdapter(Context mCtx, List<StoreQrListItem> productList, String currentFragment) {
        Log.e("File Running", String.valueOf(getClass())+"");
        this.mCtx = mCtx;
        this.productList = productList;
        this.currentFragment = currentFragment;
        if(currentFragment.equalsIgnoreCase("reserved")){
            hashMap = new HashMap<>();
            tableHashMap = new HashMap<>();
            loadData();
        }
        if(currentFragment.equalsIgnoreCase("busy")){
            hashMap = new HashMap<>();
            tableHashMap = new HashMap<>();
            loadData();
        }

    }
    /**
     * Appends without notifying the adapter, so the caller must issue a notify call for the new
     * rows to be drawn. A null list is replaced by a new one first.
     */
    public void addData(@NonNull List<StoreQrListItem> newData) {
        if (productList == null) {
            productList = new ArrayList<>();
        }
        this.productList.addAll(newData);
    }



    /**
     * Receives the adapter position when a row's edit area is tapped.
     */
    OnItemClick oiItemClick;
    public interface OnItemClick {
        public void itemClick(int pos);
    }
    public final void setOiItemClick(OnItemClick oiItemClick) {
        this.oiItemClick = oiItemClick;
    }

    /**
     * Receives the position when the "available" radio button becomes checked.
     */
    OnItemClick2 oiItemClick2;
    public interface OnItemClick2 {
        public void itemClick2(int pos);
    }
    public final void setOiItemClick2(OnItemClick2 oiItemClick2) {
        this.oiItemClick2 = oiItemClick2;
    }

    /**
     * Receives the position when the "busy" radio button becomes checked.
     */
    OnItemClick3 oiItemClick3;

    public interface OnItemClick3 {
        public void itemClick3(int pos);
    }

    public final void setOiItemClick3(OnItemClick3 oiItemClick3) {
        this.oiItemClick3 = oiItemClick3;
    }
    /**
     * Receives the position for any other checked button, which in this layout is "reserved".
     */
    OnItemClick4 oiItemClick4;
    public interface OnItemClick4 {
        public void itemClick4(int pos);
    }

    public final void setOiItemClick4(OnItemClick4 oiItemClick4) {
        this.oiItemClick4 = oiItemClick4;
    }

    /**
     * The size is read before clearing because notifyItemRangeRemoved needs the old row count. For
     * example, 5 rows give a removal of positions 0 to 4, followed by a full refresh.
     */
    public void clear() {
        final int size = productList.size();
        productList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    @Override
    public CustomerQRListAdapter.ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // Inflates against the parent without attaching, so the row gets the parent's layout
        // params while RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.table_order_item_design_layout, parent, false);
        return new CustomerQRListAdapter.ProductViewHolder(view);

    }

    @Override
    public void onBindViewHolder(CustomerQRListAdapter.ProductViewHolder holder, int position) {
        // Flags are looked up by product title. A row shows request icons only when changeStates
        // parsed a table name that exactly equals that title, case included.
        StoreQrListItem product = productList.get(position);
        // Reserved mode wires all seven icons. Each tap clears the matching flag if the table has
        // a holder, saves the whole map and shows the disabled drawable at once, without waiting
        // for a rebind.
        if(currentFragment.equalsIgnoreCase("reserved")) {
            holder.drinkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(hashMap.get(product.getTitle())!=null){
                        hashMap.get(product.getTitle()).setDrinkCheck(false);
                        saveData(hashMap);
                    }

                    Glide.with(mCtx).load(R.drawable.drinkimagedisabled).into(holder.drinkImage);

                }
            });
            holder.dishImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(hashMap.get(product.getTitle())!=null){
                        hashMap.get(product.getTitle()).setDishCheck(false);
                        saveData(hashMap);
                    }
                    Glide.with(mCtx).load(R.drawable.dishimagedisabled).into(holder.dishImage);

                }
            });
            holder.cardImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(hashMap.get(product.getTitle())!=null){
                        hashMap.get(product.getTitle()).setCardCheck(false);
                        saveData(hashMap);
                    }
                    Glide.with(mCtx).load(R.drawable.cardimagedisabled).into(holder.cardImage);

                }
            });
            holder.drinkImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(hashMap.get(product.getTitle())!=null){
                        hashMap.get(product.getTitle()).setDrinkCheck1(false);
                        saveData(hashMap);
                    }
                    Glide.with(mCtx).load(R.drawable.sauces_disable).into(holder.drinkImage1);

                }
            });
            holder.dishImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(hashMap.get(product.getTitle())!=null){
                        hashMap.get(product.getTitle()).setDishCheck1(false);
                        saveData(hashMap);
                    }
                    Glide.with(mCtx).load(R.drawable.cuttlery_disable).into(holder.dishImage1);

                }
            });
            holder.cardImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(hashMap.get(product.getTitle())!=null){
                        hashMap.get(product.getTitle()).setCardCheck1(false);
                        saveData(hashMap);
                    }
                    Glide.with(mCtx).load(R.drawable.clean_table_disable).into(holder.cardImage1);

                }
            });
            holder.paymentImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(hashMap.get(product.getTitle())!=null){
                        hashMap.get(product.getTitle()).setOrderCheck1(false);
                        saveData(hashMap);
                    }
                    Glide.with(mCtx).load(R.drawable.cheque_disable).into(holder.paymentImage1);

                }
            });
        }

        // The mode test comes first, so tableHashMap is read only in reserved mode. The card is
        // tinted here but never reset to another color.
        if(currentFragment.equalsIgnoreCase("reserved") && tableHashMap.get(product.getTitle())!=null){
            if(tableHashMap.get(product.getTitle())){
                holder.tableCard.setBackgroundColor(mCtx.getResources().getColor(R.color.ye));
            }
        }
        // Busy mode wires only the second row of four icons; the first-row icons get no listener
        // in this mode.
        if(currentFragment.equalsIgnoreCase("busy")) {
            holder.drinkImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(hashMap.get(product.getTitle())!=null){
                        hashMap.get(product.getTitle()).setDrinkCheck1(false);
                        saveData(hashMap);
                    }
                    Glide.with(mCtx).load(R.drawable.sauces_disable).into(holder.drinkImage1);

                }
            });
            holder.dishImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(hashMap.get(product.getTitle())!=null){
                        hashMap.get(product.getTitle()).setDishCheck1(false);
                        saveData(hashMap);
                    }
                    Glide.with(mCtx).load(R.drawable.cuttlery_disable).into(holder.dishImage1);

                }
            });
            holder.cardImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(hashMap.get(product.getTitle())!=null){
                        hashMap.get(product.getTitle()).setCardCheck1(false);
                        saveData(hashMap);
                    }
                    Glide.with(mCtx).load(R.drawable.clean_table_disable).into(holder.cardImage1);

                }
            });
            holder.paymentImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(hashMap.get(product.getTitle())!=null){
                        hashMap.get(product.getTitle()).setOrderCheck1(false);
                        saveData(hashMap);
                    }
                    Glide.with(mCtx).load(R.drawable.cheque_disable).into(holder.paymentImage1);

                }
            });
        }
        // Only set flags load the enabled drawable, and a cleared flag leaves whatever the icon
        // already shows. That is why each tap handler loads the disabled drawable itself.
        if(currentFragment.equalsIgnoreCase("reserved") && hashMap.get(product.getTitle())!=null){
            if(hashMap.get(product.getTitle()).isDrinkCheck()){
                Glide.with(mCtx).load(R.drawable.drinkimage).into(holder.drinkImage);
            }
            if(hashMap.get(product.getTitle()).isDishCheck()){
                Glide.with(mCtx).load(R.drawable.dishimage).into(holder.dishImage);
            }
            if(hashMap.get(product.getTitle()).isCardCheck()){
                Glide.with(mCtx).load(R.drawable.cardimage).into(holder.cardImage);
            }
            if(hashMap.get(product.getTitle()).isDrinkCheck1()){
                Glide.with(mCtx).load(R.drawable.souces_enable).into(holder.drinkImage1);
            }
            if(hashMap.get(product.getTitle()).isDishCheck1()){
                Glide.with(mCtx).load(R.drawable.cuttlery_enable).into(holder.dishImage1);
            }
            if(hashMap.get(product.getTitle()).isCardCheck1()){
                Glide.with(mCtx).load(R.drawable.clean_table_enable).into(holder.cardImage1);
            }
            if(hashMap.get(product.getTitle()).isOrderCheck1()){
                Glide.with(mCtx).load(R.drawable.cheque_enable).into(holder.paymentImage1);
            }
        }
        // In busy mode the second-row flags drive the second-row icons.
        if(currentFragment.equalsIgnoreCase("busy") && hashMap.get(product.getTitle())!=null){
            if(hashMap.get(product.getTitle()).isDrinkCheck1()){
                Glide.with(mCtx).load(R.drawable.souces_enable).into(holder.drinkImage1);
            }
            if(hashMap.get(product.getTitle()).isDishCheck1()){
                Glide.with(mCtx).load(R.drawable.cuttlery_enable).into(holder.dishImage1);
            }
            if(hashMap.get(product.getTitle()).isCardCheck1()){
                Glide.with(mCtx).load(R.drawable.clean_table_enable).into(holder.cardImage1);
            }
            if(hashMap.get(product.getTitle()).isOrderCheck1()){
                Glide.with(mCtx).load(R.drawable.cheque_enable).into(holder.paymentImage1);
            }
        }

        holder.title.setText(product.getTitle());
        holder.vpa.setText(product.getVpa());
        // The label joins the app's seats string, " : " and the seat value; for example, a string
        // "Seats" and 4 seats give "Seats : 4".
        holder.seats_text.setText(GetePayApplication.getAppContext().getString(R.string.seats)+" : "+product.getSheets());

        product.getMerchantName();
        product.getVpa();

        // Opens the invoice-order destination with the row's VPA in the bundle. The cast requires
        // mCtx to be an Activity that hosts nav_host_fragment.
        holder.info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("vpa",String.valueOf(product.getVpa()));
                Navigation.findNavController((Activity) mCtx, R.id.nav_host_fragment).navigate(R.id.navigation_invoice_order,bundle);

            }
        });

        // Status 0 maps to available, 1 to busy, and any other value, negatives included, to
        // reserved. The check is set before this bind's listener is attached, so this programmatic
        // selection is not reported through it.
        if(product.getTableStatus() == 0){
            holder.status.check(R.id.available);
        }
        else if(product.getTableStatus() == 1){
            holder.status.check(R.id.busy);
        }
        else{
            holder.status.check(R.id.reserved);
        }

        holder.status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                final RadioButton radioButton = (RadioButton) group.findViewById(checkedId);

                // The checked button is compared by identity with each known child, and anything
                // else falls through to the reserved callback.
                if(group.findViewById(R.id.available) == radioButton){
                    if (oiItemClick2 != null) {
                        // The position is read at event time rather than captured at bind, since
                        // the row may have moved. NO_POSITION, meaning the row was removed or a
                        // layout is pending, drops the event.
                        final int pos = holder.getAdapterPosition();
                        if(pos != RecyclerView.NO_POSITION){
                            oiItemClick2.itemClick2(pos);
                        }
                    }
                }
                else if(group.findViewById(R.id.busy) == radioButton){
                    if (oiItemClick3 != null) {
                        final int pos = holder.getAdapterPosition();
                        if(pos != RecyclerView.NO_POSITION){
                            oiItemClick3.itemClick3(pos);
                        }
                    }
                }
                else{
                    if (oiItemClick4 != null) {
                        final int pos = holder.getAdapterPosition();
                        if(pos != RecyclerView.NO_POSITION){
                            oiItemClick4.itemClick4(pos);
                        }
                    }
                }
            }
        });

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oiItemClick != null) {
                    final int pos = holder.getAdapterPosition();
                    if(pos != RecyclerView.NO_POSITION){
                        oiItemClick.itemClick(pos);
                    }
                }
            }
        });
    }

    /**
     * Expects text like "... number <table> has ..."; the table name is the text between the end
     * of "number" and the first "has". For "Table number 5 has requested water", the indexes are 6
     * and 15, substring(12, 15) is " 5 ", trimmed to "5", and the water flag is set. A message
     * starting with "number" (index 0) fails the > 0 test.
     */
    public void changeStates(String message){
        if(message!=null) {

            int firstIndex = message.indexOf("number");
            int nextIndex = message.indexOf("has");

            if(firstIndex>0 && nextIndex>0) {
                extractedTableName = message.substring(firstIndex + 6, nextIndex).trim();
            }
            // An "order" message only marks the table in tableHashMap and skips every keyword
            // flag, even if other keywords appear.
            if(message.contains("order")){
                tableHashMap.put(extractedTableName,true);
            }
            else {

                // Keywords match case-sensitively and only ever set flags to true; flags are
                // cleared only by icon taps. "cheque" sets two flags at once, one for each icon
                // row.
                if (hashMap.get(extractedTableName) != null) {
                    TableStateHolder tableStates = hashMap.get(extractedTableName);

                    if (message.contains("water")) {
                        tableStates.setDrinkCheck(true);
                    }
                    if (message.contains("waiter")) {
                        tableStates.setDishCheck(true);
                    }
                    if (message.contains("cheque")) {
                        tableStates.setCardCheck(true);
                    }
                    if (message.contains("Sauces")) {
                        tableStates.setDrinkCheck1(true);
                    }
                    if (message.contains("Cutlery")) {
                        tableStates.setDishCheck1(true);
                    }
                    if (message.contains("Clean table")) {
                        tableStates.setCardCheck1(true);
                    }
                    if (message.contains("cheque")) {
                        tableStates.setOrderCheck1(true);
                    }
                    saveData(hashMap);
                } else {


                    // A new holder starts from TableStateHolder's defaults and takes the parsed
                    // name as its table number. It is stored under that name before the map is
                    // saved.
                    TableStateHolder tableStates = new TableStateHolder();
                    tableStates.setTableNo(extractedTableName);

                    if (message.contains("water")) {
                        tableStates.setDrinkCheck(true);

                    }
                    if (message.contains("waiter")) {
                        tableStates.setDishCheck(true);
                    }
                    if (message.contains("cheque")) {
                        tableStates.setCardCheck(true);
                    }

                    if (message.contains("Sauces")) {
                        tableStates.setDrinkCheck1(true);
                    }
                    if (message.contains("Cutlery")) {
                        tableStates.setDishCheck1(true);
                    }
                    if (message.contains("Clean table")) {
                        tableStates.setCardCheck1(true);
                    }
                    if (message.contains("cheque")) {
                        tableStates.setOrderCheck1(true);
                    }
                    hashMap.put(extractedTableName, tableStates);
                    saveData(hashMap);
                }
            }
        }
        // Runs even for a null message, rebinding every row so that new flags appear.
        this.notifyDataSetChanged();
    }

    /**
     * Writes the whole map as JSON under "datalist" in the private "mypref" file, replacing the
     * previous copy. apply updates the in-memory preferences at once and writes to disk in the
     * background.
     */
    public void saveData(HashMap<String,TableStateHolder> hashMap){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences("mypref", Context
                .MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        Gson gson = new Gson();
        String json = gson.toJson(hashMap);

        editor.putString("datalist",json);
        editor.apply();
    }
    /**
     * Reads the key that saveData writes. Gson returns null for a null string, so with no saved
     * data the existing empty map is kept; bad JSON is logged and also leaves the map unchanged.
     */
    public void loadData(){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences("mypref", Context
                .MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("datalist",null);
        Type type = new TypeToken<HashMap<String,TableStateHolder>>() {}.getType();
        try {
            if (gson.fromJson(json, type) != null) {
                hashMap = gson.fromJson(json, type);
                this.notifyDataSetChanged();
            }
        }
        catch (Exception e){
            Log.e("ContentValues", "loadData: " + e.getMessage());
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return productList == null ? 0 : productList.size();
    }



    /**
     * Finds every row view once per holder. The first icon row (drinkimage, dishimage, cardimage)
     * is used only in reserved mode, while the second row, whose ids end in 2, is used in both
     * modes.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView title,vpa;
        TextView seats_text;
        LinearLayout edit;
        RadioGroup status;
        LinearLayout vpaCard,card_seats,tableCard;
        ImageView paymentImage,cardImage,drinkImage,dishImage,paymentImage1,cardImage1,drinkImage1,dishImage1;
        CardView info;
        public ProductViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.table_text);
            vpa = itemView.findViewById(R.id.order_id_text);
            edit = itemView.findViewById(R.id.card_table_edit);
            status = itemView.findViewById(R.id.status);
            card_seats=itemView.findViewById(R.id.card_seats);
            seats_text=itemView.findViewById(R.id.seats_text);
            info = itemView.findViewById(R.id.cardView);
            paymentImage=itemView.findViewById(R.id.paymentimage);
            cardImage=itemView.findViewById(R.id.cardimage);
            drinkImage=itemView.findViewById(R.id.drinkimage);
            dishImage=itemView.findViewById(R.id.dishimage);
            paymentImage1=itemView.findViewById(R.id.paymentimage2);
            cardImage1=itemView.findViewById(R.id.cardimage2);
            drinkImage1=itemView.findViewById(R.id.drinkimage2);
            dishImage1=itemView.findViewById(R.id.dishimage2);
            tableCard=itemView.findViewById(R.id.card_table);
        }
    }

    @Override
    public long getItemId(int position) {
        // The ID is the position itself, so it follows the row's place in the list rather than the
        // item.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so a holder can be reused only for the same
        // position, never for another row. Icon drawables left by an earlier bind therefore stay
        // with that row.
        return position;
    }
}
