/*
 * One adapter serves three kinds of charge lists: recovery service, commission and convenience.
 * The constructor that is called stores one list together with a type string. onBindViewHolder and
 * getItemCount compare that string, ignoring case, to choose the list to read. Each row shows only
 * the entry's VPA, passed through Common.excludeIcici, or "Empty" when the VPA is missing.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.ChargesModel.CommissionChargeModel;
import wellefen.com.merchant.Models.ChargesModel.ConvinianceChargesModel;
import wellefen.com.merchant.Models.ChargesModel.RecoveryServiceChargeModel;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.Common;

import java.util.ArrayList;

public class RecoveryChargesAdapter extends RecyclerView.Adapter<RecoveryChargesAdapter.RecoveryChargesViewHolder> {
    private Context mCtx;
    /**
     * Only the list matching the constructor that was used is set; the other two stay null.
     */
    private ArrayList<RecoveryServiceChargeModel> recoveryServiceChargeList;
    private ArrayList<ConvinianceChargesModel> convinianceChargesList;
    private ArrayList<CommissionChargeModel> commissionChargeList;

    /**
     * "recoveryServiceChargeList" and "commissionChargeList" select those lists; any other value,
     * including null-free empty text, falls through to the convenience list.
     */
    private String type = "";

    public RecoveryChargesAdapter(Context mCtx, ArrayList<RecoveryServiceChargeModel> recoveryServiceChargeList, String type) {
        this.mCtx = mCtx;
        this.recoveryServiceChargeList = recoveryServiceChargeList;
        this.type = type;
    }

    /**
     * The three lists erase to the same ArrayList type, so without the extra int and String
     * parameters the constructors would share one signature. Their values are ignored; they only
     * pick the overload.
     */
    public RecoveryChargesAdapter(Context mCtx, ArrayList<ConvinianceChargesModel> convinianceChargesList, String type, int i) {
        this.mCtx = mCtx;
        this.convinianceChargesList = convinianceChargesList;
        this.type = type;
    }

    public RecoveryChargesAdapter(Context mCtx, ArrayList<CommissionChargeModel> commissionChargeList, String type, String string) {
        this.mCtx = mCtx;
        this.commissionChargeList = commissionChargeList;
        this.type = type;
    }

    @Override
    public RecoveryChargesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.design_layout_charges, parent, false);
        return new RecoveryChargesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecoveryChargesViewHolder holder, int position) {
        // The type must match the list that was passed in. A commission-built adapter given
        // "recoveryServiceChargeList" would read a null list and throw.
        if (type.equalsIgnoreCase("recoveryServiceChargeList")) {
            RecoveryServiceChargeModel product = recoveryServiceChargeList.get(position);
            // A VPA that is null or empty shows the literal text "Empty" instead of calling
            // excludeIcici.
            if (product.getVpa() != null && !product.getVpa().isEmpty()) {
                holder.vpaID.setText(Common.excludeIcici(product.getVpa()));
            } else {
                holder.vpaID.setText("Empty");
            }
        } else if (type.equalsIgnoreCase("commissionChargeList")) {
            CommissionChargeModel product = commissionChargeList.get(position);
            if (product.getVpa() != null && !product.getVpa().isEmpty()) {
                holder.vpaID.setText(Common.excludeIcici(product.getVpa()));
            } else {
                holder.vpaID.setText("Empty");
            }
        } else {
            ConvinianceChargesModel product = convinianceChargesList.get(position);
            if (product.getVpa() != null && !product.getVpa().isEmpty()) {
                holder.vpaID.setText(Common.excludeIcici(product.getVpa()));
            } else {
                holder.vpaID.setText("Empty");
            }
        }

    }

    @Override
    public int getItemCount() {
        // Must choose the list by the same rules as onBindViewHolder, so the count and the bound
        // rows come from the same list.
        if (type.equalsIgnoreCase("recoveryServiceChargeList")) {
            return recoveryServiceChargeList.size();
        } else if (type.equalsIgnoreCase("commissionChargeList")) {
            return commissionChargeList.size();

        } else {
            return convinianceChargesList.size();
        }
    }


    class RecoveryChargesViewHolder extends RecyclerView.ViewHolder {
        TextView vpaID;

        public RecoveryChargesViewHolder(View itemView) {
            super(itemView);
            vpaID = itemView.findViewById(R.id.vpaIdCharges);
        }
    }
}
