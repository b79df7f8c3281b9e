/*
 * Shows khata sale entries as payment-history rows. Each row has the customer name and its
 * initial, the amount with a rupee sign and two decimals, and the creation date as abbreviated
 * month and day. The date comes from the first ten characters of the stored date string, read as
 * year-month-day. The formatted date passes through a field that persists between binds.
 */
package wellefen.com.merchant.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.UdhaarKhataSales.KhataBookSaleList;
import wellefen.com.merchant.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SalesListAdapterDashboard extends RecyclerView.Adapter<SalesListAdapterDashboard.ViewHolder> {

    Context context;
    List<KhataBookSaleList> khataBookSaleLists;
    /**
     * Holds the last successfully formatted date. When parsing fails, the value from an earlier
     * bind stays here and is shown for the current row.
     */
    String payDates;

    public SalesListAdapterDashboard(Context context, List<KhataBookSaleList> khataBookSaleLists) {
        this.context = context;
        this.khataBookSaleLists = khataBookSaleLists;
    }

    @NonNull
    @Override
    public SalesListAdapterDashboard.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.paymenthistoryadapter, parent, false);
        return new SalesListAdapterDashboard.ViewHolder(v);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull SalesListAdapterDashboard.ViewHolder holder, int position) {
        final KhataBookSaleList salesListObject = khataBookSaleLists.get(position);

        // A null name shows "Unknown" with the initial "U". An empty name shows no initial, since
        // substring(0,1) needs at least one character.
        String custName = salesListObject.getCustomerName();
        if (custName != null) {
            holder.name.setText(custName);
            holder.startingtext.setText(custName.isEmpty() ? "" : custName.substring(0,1).toUpperCase());
        }else {
            holder.name.setText("Unknown");
            holder.startingtext.setText("U".toUpperCase());
        }

        // Uses the default locale, which the annotation acknowledges; the decimal separator can
        // therefore vary by device. For example, 1250.5 shows as "₹ 1250.50".
        holder.amount.setText("\u20B9 " + String.format("%.2f",salesListObject.getAmount()));

        String createdDate = salesListObject.getCreateDate();
        if (createdDate != null) {
            // The date string must have at least ten characters, or substring throws; only the
            // year-month-day part is parsed.
            String subDate = createdDate.substring(0, 10);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = formatter.parse(subDate);
                // "MMM dd" gives the abbreviated month name and a two-digit day, separated by a
                // space.
                SimpleDateFormat dayWithMonth = new SimpleDateFormat("MMM dd");
                payDates = dayWithMonth.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // With a null creation date the date view is left unchanged, so a recycled holder
            // keeps the earlier row's date.
            holder.date.setText(payDates);
        }

    }

    @Override
    public int getItemCount() {
        return khataBookSaleLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, amount, detailsfor, date, startingtext;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            startingtext = itemView.findViewById(R.id.startingtext);
            name = itemView.findViewById(R.id.name);
            detailsfor = itemView.findViewById(R.id.detailsfor);
            date = itemView.findViewById(R.id.date);
            amount= itemView.findViewById(R.id.amount);

        }
    }
}
