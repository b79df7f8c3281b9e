package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.SettlementSettings.SettlementSettingList;
import wellefen.com.merchant.R;

import java.util.ArrayList;

/**
 * The settlement timing parts as single-choice rows; a tap selects the row and reports its
 * position through OnItemSelect.
 */
public class SettlementSettingAdapter extends RecyclerView.Adapter<SettlementSettingAdapter.ViewHolder> {

    public interface OnItemSelect {
        void itemSelect(int i);
    }

    private Context mCtx;
    private ArrayList<SettlementSettingList> settlementSettingLists;
    private int posSelected;
    private OnItemSelect onItemSelect;

    public SettlementSettingAdapter(Context mCtx, ArrayList<SettlementSettingList> settlementSettingLists, int posSelected) {
        this.mCtx = mCtx;
        this.settlementSettingLists = settlementSettingLists;
        this.posSelected = posSelected;
    }

    public void setOnItemSelect(OnItemSelect onItemSelect) {
        this.onItemSelect = onItemSelect;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_settlement_setting, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SettlementSettingList setting = settlementSettingLists.get(position);
        holder.title.setText(setting.getTitle());
        holder.time.setText(setting.getSettlementTime());
        holder.radioButton.setChecked(position == posSelected);
        View.OnClickListener select = v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            posSelected = pos;
            notifyDataSetChanged();
            if (onItemSelect != null) {
                onItemSelect.itemSelect(pos);
            }
        };
        holder.itemView.setOnClickListener(select);
        holder.radioButton.setOnClickListener(select);
    }

    @Override
    public int getItemCount() {
        return settlementSettingLists.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;
        TextView title, time;

        ViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.settlementRadio);
            title = itemView.findViewById(R.id.settlementTitle);
            time = itemView.findViewById(R.id.settlementTime);
        }
    }
}
