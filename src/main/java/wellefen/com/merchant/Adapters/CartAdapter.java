/*
 * Displays the line items of one kitchen order ticket as rows showing name, quantity, price,
 * add-ons, variation, a veg or non-veg icon and a three-way status radio group. The owner builds
 * it with the item list and the ticket's index in its parent list, then registers up to three
 * callbacks. RecyclerView then drives onCreateViewHolder, onBindViewHolder and getItemCount. Each
 * bind fills the row from its item and attaches a radio listener. That listener reports a status
 * pick as the ticket index plus the row's current adapter position.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.ItemsItem;
import wellefen.com.merchant.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    String rs = String.valueOf(R.string.Rs);
    private Context ctx;
    OnItemClick onItemClick;
    OnItemClick2 onItemClick2;
    OnItemClick3 onItemClick3;
    /**
     * Index of the owning ticket in the outer list. It is passed unchanged as the parent argument
     * of every callback, so the listener can find both the ticket and the item.
     */
    private int pos_parent;
    private List<ItemsItem> items;

    public CartAdapter() {
    }

    public CartAdapter(Context ctx, ArrayList<ItemsItem> items, int pos_parent) {
        this.items = items;
        this.ctx = ctx;
        this.pos_parent = pos_parent;
    }

    public final void setOiItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public final void setOiItemClick2(OnItemClick2 onItemClick) {
        this.onItemClick2 = onItemClick;
    }

    public final void setOiItemClick3(OnItemClick3 onItemClick) {
        this.onItemClick3 = onItemClick;
    }

    /**
     * Called when the radio button whose text is "P" becomes checked.
     */
    public interface OnItemClick {
        public void itemClick(int parent, int position);
    }

    /**
     * Called when a radio button whose text is neither "P" nor "R" becomes checked.
     */
    public interface OnItemClick2 {
        public void itemClick2(int parent, int position);
    }

    /**
     * Called when the radio button whose text is "R" becomes checked.
     */
    public interface OnItemClick3 {
        public void itemClick3(int parent, int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.design_layout_cart, parent, false);
        return new OriginalViewHolder(inflate);

    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof OriginalViewHolder) {
            OriginalViewHolder originalViewHolder = (OriginalViewHolder) holder;
            ItemsItem items_ = items.get(position);

            originalViewHolder.dishName.setText(items_.getItems());
            originalViewHolder.quantity.setText("" + items.get(position).getQuantity());

            // An exception here, such as a non-numeric amount, is logged and stops the rest of
            // this block. The add-on, variation, icon and status steps after the failing one are
            // then left unchanged for this bind.
            try {
                // Add-on prices arrive as one comma-separated string and are summed onto the
                // total: add-ons "10,20.5" with total "100" give 30.5 and show "₹130.5". An empty
                // entry, as in "10,,5", fails parseDouble and lands in the catch.
                if (items_.getAddonAmt() != null && !items_.getAddonAmt().isEmpty()) {
                    double add_on = 0;
                    List<String> addOn = Arrays.asList(items_.getAddonAmt().split(","));
                    for (String adn : addOn) {
                        add_on += Double.parseDouble(adn);
                    }

                    originalViewHolder.dishPrice.setText("\u20b9" + (Double.parseDouble(items_.getTotalAmount()) + add_on));
                } else {
                    // Without add-ons the total string is shown as received, not parsed, so it
                    // keeps its original formatting.
                    originalViewHolder.dishPrice.setText("\u20b9" + items_.getTotalAmount());
                }


                // When there is no add-on name the view is hidden but keeps its space (INVISIBLE),
                // unlike the variation below, which collapses (GONE).
                if (items_.getAddonName() != null && !items_.getAddonName().isEmpty())
                    originalViewHolder.addOn.setText(items_.getAddonName());
                else
                    originalViewHolder.addOn.setVisibility(View.INVISIBLE);

                // A variation such as "Large" is shown as "(Large)".
                if (items_.getVariationType() != null && !items_.getVariationType().isEmpty())
                    originalViewHolder.variation.setText("(" + items_.getVariationType() + ")");
                else
                    originalViewHolder.variation.setVisibility(View.GONE);

                // Only a case-insensitive "veg" gets the veg icon; any other non-empty type, for
                // example "egg", gets the non-veg icon.
                if (items_.getProductType() != null && !items_.getProductType().isEmpty()) {
                    if (items.get(position).getProductType().equalsIgnoreCase("veg")) {
                        originalViewHolder.type.setImageResource(R.drawable.ic_veg);
                    } else {
                        originalViewHolder.type.setImageResource(R.drawable.ic_non_veg);
                    }
                } else {
                    originalViewHolder.type.setVisibility(View.INVISIBLE);
                }

                // Status 0 maps to pending, 1 to approved, and every other value, negatives
                // included, to reject. Checking one button in the RadioGroup unchecks the others.
                int statusSwitch = items_.getStatus();
                if (statusSwitch == 0) {
                    originalViewHolder.pending.setChecked(true);
                } else if (statusSwitch == 1) {
                    originalViewHolder.approved.setChecked(true);
                } else {
                    originalViewHolder.reject.setChecked(true);
                }
            } catch (Exception e) {
                Log.e("Try", "error->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>  " + e.toString());
            }


            // A new listener replaces any set by an earlier bind of this holder. The checked
            // button's text, not its id, decides which callback fires.
            originalViewHolder.switchButton.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton rb = group.findViewById(checkedId);
                    if (rb.isChecked()) {
                        String statusS = rb.getText().toString();
                        if (statusS.equalsIgnoreCase("P")) {
                            if (onItemClick != null) {
                                // The position is read at click time rather than captured from the
                                // bind, so the callback gets the row's current index after inserts
                                // or removals. NO_POSITION means the row is no longer laid out,
                                // and the event is dropped.
                                int pos = holder.getAdapterPosition();
                                if (pos != RecyclerView.NO_POSITION) {
                                    onItemClick.itemClick(pos_parent, pos);
                                }
                            }
                        } else if (statusS.equalsIgnoreCase("R")) {
                            if (onItemClick3 != null) {
                                int pos = holder.getAdapterPosition();
                                if (pos != RecyclerView.NO_POSITION) {
                                    onItemClick3.itemClick3(pos_parent, pos);
                                }
                            }
                        } else {
                            if (onItemClick2 != null) {
                                int pos = holder.getAdapterPosition();
                                if (pos != RecyclerView.NO_POSITION) {
                                    onItemClick2.itemClick2(pos_parent, pos);
                                }
                            }
                        }
                    }
                }
            });

        }
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once per inflated layout so binds skip repeated findViewById calls.
     * Quantity is read into the view with id prnumber.
     */
    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        private TextView dishName, dishPrice, status, variation, addOn;
        TextView quantity;
        ImageView starterImage, type;

        RadioGroup switchButton;
        RadioButton approved, pending, reject;
        public OriginalViewHolder(@NonNull View itemView) {
            super(itemView);

            dishName = itemView.findViewById(R.id.dishName);
            dishPrice = itemView.findViewById(R.id.dishPrice);
            starterImage = (ImageView) itemView.findViewById(R.id.starterImage);
            quantity = itemView.findViewById(R.id.prnumber);
            status = itemView.findViewById(R.id.status);
            type = itemView.findViewById(R.id.type);
            switchButton = itemView.findViewById(R.id.switchButton);
            reject = itemView.findViewById(R.id.reject);
            pending = itemView.findViewById(R.id.pending);
            approved = itemView.findViewById(R.id.approved);
            variation = itemView.findViewById(R.id.variation);
            addOn = itemView.findViewById(R.id.addOn);
        }


    }
}
