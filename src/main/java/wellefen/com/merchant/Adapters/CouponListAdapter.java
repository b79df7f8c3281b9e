/*
 * Fills one card per coupon with its code, its target, its value and its end date. A tap opens the
 * coupon details screen. The whole coupon model goes to that screen as a Parcelable under "data",
 * so only the tap builds navigation arguments.
 */
package wellefen.com.merchant.Adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.couponlistadaptermodel;
import wellefen.com.merchant.R;

import java.util.List;

/**
 * Coupon cards of the coupon list and coupon dashboard; a tap opens the coupon's details.
 */
public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.CouponViewHolder> {
    private Context mCtx;
    private List<couponlistadaptermodel> couponList;

    public CouponListAdapter(Context mCtx, List<couponlistadaptermodel> couponList) {
        this.mCtx = mCtx;
        this.couponList = couponList;
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.coupon_list_item, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, int position) {
        // Captured by the click listener, so each card opens the coupon it was last bound to.
        final couponlistadaptermodel coupon = couponList.get(position);
        holder.couponCode.setText(coupon.getCoupenCode());
        holder.couponFor.setText(coupon.getCoupenFor());
        holder.couponValue.setText(coupon.getCoupenValue1());
        // Only the end date of the validity is shown on the card.
        holder.validTo.setText(coupon.getDateTo());
        holder.cardView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // putParcelable compiles only because couponlistadaptermodel is Parcelable. Any screen
            // reading it must use the same "data" key.
            bundle.putParcelable("data", coupon);
            // Requires the context to be an Activity that hosts nav_host_fragment, or the cast
            // throws.
            Navigation.findNavController((Activity) mCtx, R.id.nav_host_fragment).navigate(R.id.navigation_CouponListDetailsFragment, bundle);
        });
    }

    @Override
    public int getItemCount() {
        return couponList.size();
    }

    public class CouponViewHolder extends RecyclerView.ViewHolder {
        TextView couponCode, couponFor, couponValue, validTo;
        CardView cardView;

        public CouponViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.couponCard);
            couponCode = itemView.findViewById(R.id.couponCode);
            couponFor = itemView.findViewById(R.id.couponFor);
            couponValue = itemView.findViewById(R.id.couponValue);
            validTo = itemView.findViewById(R.id.couponValidTo);
        }
    }
}
