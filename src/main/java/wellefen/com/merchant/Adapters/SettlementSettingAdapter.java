/*
 * Renders each settlement timing option as a RadioButton labelled with its title and settlement
 * time, and keeps at most one checked through the shared posSelected index. The constructor's
 * index marks the initially checked row. A tap stores the new index, rebinds every row so the old
 * choice unchecks, and then reports the position to the OnItemSelect listener, if setOnItemSelect
 * supplied one.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import wellefen.com.merchant.Models.SettlementSettings.SettlementSettingList;
import wellefen.com.merchant.R;

/**
 * The settlement timing parts, one radio row each; the saved part starts checked and a tapped row
 * becomes the only checked one and is reported to the listener.
 */
public class SettlementSettingAdapter extends RecyclerView.Adapter<SettlementSettingAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<SettlementSettingList> list;
    /**
     * Index of the checked row. A value outside 0..size-1 leaves every row unchecked, because
     * checked is set only where the bound position equals it.
     */
    private int posSelected;
    private OnItemSelect onItemSelect;

    public interface OnItemSelect {
        void itemSelect(int position);
    }

    public SettlementSettingAdapter(Context context, ArrayList<SettlementSettingList> list, int posSelected) {
        this.context = context;
        this.list = list;
        this.posSelected = posSelected;
    }

    public void setOnItemSelect(OnItemSelect onItemSelect) {
        this.onItemSelect = onItemSelect;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_settlement_setting, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SettlementSettingList item = list.get(position);
        // The label reads e.g. "Instant by 5 PM" for title "Instant" and time "5 PM".
        holder.settingRB.setText(item.getTitle() + " by " + item.getSettlementTime());
        holder.settingRB.setChecked(position == posSelected);
        holder.settingRB.setOnClickListener(v -> {
            // The position is read at click time rather than taken from the bind argument, so it
            // stays right if rows moved after binding. During removal it can be
            // RecyclerView.NO_POSITION (-1), and that value is stored and reported as it is.
            int pos = holder.getAdapterPosition();
            posSelected = pos;
            // A full rebind is needed because the previously checked button lives in another
            // holder. The rows are not in a RadioGroup, so nothing else would uncheck it.
            notifyDataSetChanged();
            // The listener is optional; without one, a tap only changes the checked row.
            if (onItemSelect != null) {
                onItemSelect.itemSelect(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton settingRB;

        ViewHolder(View itemView) {
            super(itemView);
            settingRB = itemView.findViewById(R.id.settingRB);
        }
    }
}
