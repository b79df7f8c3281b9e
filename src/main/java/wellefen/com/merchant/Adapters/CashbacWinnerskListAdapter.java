/*
 * Shows two lists in one RecyclerView, merchant cashback entries first and user entries after
 * them, both with the same row layout. getItemViewType picks a row's list from its position, and
 * onCreateViewHolder builds the matching holder. onBindViewHolder then maps the position back into
 * that list. A tap on a merchant row reports through addOnClick and a tap on a user row through
 * removeOnClick, both with positions in the combined list.
 */
package wellefen.com.merchant.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.cashback_score.MerchantCashBackItem;
import wellefen.com.merchant.Models.cashback_score.UserListItem;
import wellefen.com.merchant.R;

import java.util.ArrayList;
import java.util.Random;

public class CashbacWinnerskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<MerchantCashBackItem> items;
    private ArrayList<UserListItem> userListItems;
    private Context ctx;
    ProgressDialog progressDialog;
    /**
     * View type constants returned by getItemViewType and used by onCreateViewHolder to choose the
     * holder.
     */
    final int VIEW_TYPE_MerchantList = 0;
    final int VIEW_TYPE_UserList = 1;


    public CashbacWinnerskListAdapter(ArrayList<MerchantCashBackItem> merchantCashBackItems, ArrayList<UserListItem> userListItems, Context ctx) {
        this.items = merchantCashBackItems;
        this.userListItems = userListItems;
        this.ctx = ctx;
    }

    addOnClick addOnClick;
    removeOnClick removeOnClick;

    /**
     * Listener for taps on merchant rows; while it is unset, those taps do nothing.
     */
    public void setAddOnItemClick(addOnClick onItemClick1) {
        this.addOnClick = onItemClick1;
    }

    /**
     * Listener for taps on user rows; while it is unset, those taps do nothing.
     */
    public void setremoveOnItemClick(removeOnClick onItemClick2) {
        this.removeOnClick = onItemClick2;
    }

    public interface addOnClick {
        public void addItemOnClick(int pos);
    }

    public interface removeOnClick {
        public void removeItemOnClick(int pos);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both types inflate the same layout; they differ only in which list is bound and which
        // callback fires.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.cash_details_layout, parent, false);
        if (viewType == VIEW_TYPE_MerchantList) {
            return new MerchantViewHolder(inflate);
        } else if (viewType == VIEW_TYPE_UserList) {
            return new UserViewHolder(inflate);
        }
        return null;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MerchantViewHolder) {
            final MerchantViewHolder originalViewHolder = (MerchantViewHolder) holder;
            Bundle bundle = new Bundle();

            MerchantCashBackItem merchantListItem = items.get(position);
            // The transaction count goes into the view with id vpa.
            originalViewHolder.count.setText(""+merchantListItem.getTxnCount());
            originalViewHolder.tvNum.setText("" + (position + 1));
            // Splits where a non-digit is followed by a digit and keeps the second piece; for
            // "pay9876.x@y" it shows "9876". A VPA with no such boundary is shown up to its
            // first dot.
            String[] vpaParts = merchantListItem.getVpa().split("(?<=\\D)(?=\\d)");
            // With several digit boundaries only the second piece is kept: "ab12cd34.x" splits
            // into "ab", "12cd" and "34.x", and the row shows "12cd".
            String vpaStart = vpaParts.length > 1 ? vpaParts[1] : vpaParts[0];
            String[] strs = vpaStart.split("\\.");
            originalViewHolder.textStart.setText(strs[0]);
            originalViewHolder.textEnd.setText("₹ " + merchantListItem.getTotalAmt());
            originalViewHolder.lin.setOnClickListener(view -> {
                if (addOnClick != null) {
                    // Reports the position in the combined list, which for merchant rows equals
                    // the index into items.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        addOnClick.addItemOnClick(pos);
                    }
                }
            });
            // setBackgroundTintList exists only from API 21, so older devices keep the layout's
            // own amount background. Only merchant rows get the grey tint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                originalViewHolder.textEnd.setBackgroundTintList(ctx.getResources().getColorStateList(R.color.grey_dash));
            }
        }

        if (holder instanceof UserViewHolder) {
            final UserViewHolder originalViewHolder = (UserViewHolder) holder;
            Bundle bundle = new Bundle();

            // User rows come after all merchant rows, so their index is position minus the
            // merchant count. With 3 merchants, position 4 reads user index 1 and shows serial
            // "5".
            UserListItem userListItem = userListItems.get(position - items.size());
            originalViewHolder.tvNum.setText("" + (position + 1));
            originalViewHolder.count.setText(""+userListItem.getTxnCount());
            // Same VPA trimming as for merchant rows.
            String[] vpaParts = userListItem.getVpa().split("(?<=\\D)(?=\\d)");
            String vpaStart = vpaParts.length > 1 ? vpaParts[1] : vpaParts[0];
            String[] strs = vpaStart.split("\\.");
            originalViewHolder.textStart.setText(strs[0]);
            originalViewHolder.textEnd.setText("₹ " + userListItem.getTotalAmt());
            originalViewHolder.lin.setOnClickListener(view -> {
                if (removeOnClick != null) {
                    // The position sent to removeItemOnClick counts the merchant rows too;
                    // subtract items.size() to get the user index.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        removeOnClick.removeItemOnClick(pos);
                    }
                }
            });
        }

    }

    /**
     * Opaque random color, each channel drawn from 0 to 255 with a new Random per call.
     */
    public int getRandomColorCode() {
        Random random = new Random();
        return Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));

    }


    @Override
    public int getItemCount() {
        // Row count is the sum of both lists: 3 merchants plus 2 users gives 5 rows.
        return items.size() + userListItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below items.size() are merchant rows, and the next userListItems.size()
        // positions are user rows. Anything beyond that gets -1.
        if (position < items.size()) {

            return VIEW_TYPE_MerchantList;
        } else if (position - items.size() < userListItems.size()) {

            return VIEW_TYPE_UserList;
        }

        return -1;
    }

    /**
     * Looks up the serial, name, amount, count and clickable container views of a merchant row
     * once per inflation.
     */
    public class MerchantViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNum, textStart, textEnd,count;
        private LinearLayout lin;

        public MerchantViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNum = itemView.findViewById(R.id.tvNum);
            textEnd = itemView.findViewById(R.id.textEnd);
            textStart = itemView.findViewById(R.id.textStart);
            lin = itemView.findViewById(R.id.lin);
            count = itemView.findViewById(R.id.vpa);

        }


    }

    /**
     * Same lookups as the merchant holder, used for user rows.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNum, textStart, textEnd,count;
        private LinearLayout lin;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNum = itemView.findViewById(R.id.tvNum);
            textEnd = itemView.findViewById(R.id.textEnd);
            textStart = itemView.findViewById(R.id.textStart);
            lin = itemView.findViewById(R.id.lin);
            count=itemView.findViewById(R.id.vpa);

        }


    }
}
