/*
 * Binds SubscriptionListVo records into subscription_report_row rows, each with two actions. A row
 * tap converts the record with toModel into a Parcelable SubscriptionListAdapterModel and
 * navigates to navigation_subscription_detail with it under "data". The QR button instead gives
 * the raw record to a new SubscriptionQRFragment and swaps that fragment into nav_host_fragment by
 * a fragment transaction. Both handlers cast the context to AppCompatActivity, so the adapter must
 * be built with one.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.SubscriptionListAdapterModel;
import wellefen.com.merchant.Models.SubscriptionReport.SubscriptionListVo;
import wellefen.com.merchant.R;
import wellefen.com.merchant.home.fragment.SubscriptionQRFragment;

import java.util.List;

/**
 * Rows of the subscription report. A tap on a row opens its details, the QR button its invoice QR.
 */
public class SubscriptionReportAdapter extends RecyclerView.Adapter<SubscriptionReportAdapter.Holder> {
    private Context context;
    private List<SubscriptionListVo> list;

    public SubscriptionReportAdapter(Context context, List<SubscriptionListVo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Holds the row's text views and the QR button, looked up once per inflated row.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView packName, mobile, amount, dates;
        Button qr;

        public Holder(@NonNull View itemView) {
            super(itemView);
            packName = itemView.findViewById(R.id.sub_packname);
            mobile = itemView.findViewById(R.id.sub_mobile);
            amount = itemView.findViewById(R.id.sub_amount);
            dates = itemView.findViewById(R.id.sub_dates);
            qr = itemView.findViewById(R.id.sub_qr);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.subscription_report_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final SubscriptionListVo item = list.get(position);
        holder.packName.setText(item.getSubscriptionpackName());
        holder.mobile.setText(item.getMobileNumber());
        // The amount is shown exactly as returned, with no currency sign, unlike the order and
        // settlement adapters.
        holder.amount.setText(item.getSubscriptionpackageAmount());
        // Created and expiry dates share one view, joined by " / ", created date first.
        holder.dates.setText(item.getCreatedDate() + " / " + item.getExpiryDate());

        // This listener and the QR listener both capture this bind's item, so a recycled holder
        // gets fresh listeners for its new record.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // toModel runs at tap time, so the Bundle holds a copy made from the record as it
                // is when tapped.
                bundle.putParcelable("data", toModel(item));
                // The detail screen is reached through the NavController of the activity's
                // nav_host_fragment.
                Navigation.findNavController((AppCompatActivity) context, R.id.nav_host_fragment).navigate(R.id.navigation_subscription_detail, bundle);
            }
        });
        holder.qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast gives access to getSupportFragmentManager, which the transaction below
                // needs.
                AppCompatActivity activity = (AppCompatActivity) context;
                SubscriptionQRFragment qrFragment = new SubscriptionQRFragment();
                // The record is handed over through setProduct, not through a Bundle, so it is not
                // part of the fragment's arguments.
                qrFragment.setProduct(item);
                // replace swaps the fragment currently in nav_host_fragment for the QR fragment
                // without going through the NavController. addToBackStack(null) lets Back return
                // to the report.
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, qrFragment).addToBackStack(null).commit();
            }
        });
    }

    /**
     * Builds the Parcelable model the detail screen receives, mapping subscriptionId to the
     * model's id and copying the package, discount, expiry flag, display and audit fields one to
     * one. Mobile number, created date and expiry date are not copied.
     */
    private static SubscriptionListAdapterModel toModel(SubscriptionListVo item) {
        SubscriptionListAdapterModel model = new SubscriptionListAdapterModel();
        model.setId(item.getSubscriptionId());
        model.setSubscriptionpackName(item.getSubscriptionpackName());
        model.setSubscriptionpackageAmount(item.getSubscriptionpackageAmount());
        model.setSubscriptionpackageValidity(item.getSubscriptionpackageValidity());
        model.setDiscount(item.getDiscount());
        model.setDiscountBeforeValidity(item.getDiscountBeforeValidity());
        model.setExpired(item.getExpired());
        model.setIcon(item.getIcon());
        model.setColorCode(item.getColorCode());
        model.setDetail1(item.getDetail1());
        model.setDetail2(item.getDetail2());
        model.setDetail3(item.getDetail3());
        model.setDetail4(item.getDetail4());
        model.setDetail5(item.getDetail5());
        model.setCreatedBy(item.getCreatedBy());
        model.setModifiedBy(item.getModifiedBy());
        return model;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void clear() {
        // The size is read before clearing because notifyItemRangeRemoved needs the count of rows
        // that were there, e.g. 7 rows give notifyItemRangeRemoved(0, 7).
        int size = list.size();
        // This is the list object the constructor received, so the caller's list is emptied too.
        list.clear();
        notifyItemRangeRemoved(0, size);
    }
}
