/*
 * Lists credit-book entries as rows showing the customer's initial and name, the creation date
 * reformatted, the remark and a coloured amount marked as debit or credit. Tapping a row opens
 * GaveMoney with that entry's details and an "Update" marker. Each created ViewHolder also stores
 * its row layout into the adapter field contactnamelayout, which enableButton reads.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.UdhaarKhataSales.KhataBookVo;
import wellefen.com.merchant.R;
import wellefen.com.merchant.home.Activity.GaveMoney;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PaymentUdhaarRequestAdapter extends RecyclerView.Adapter<PaymentUdhaarRequestAdapter.ViewHolder> {


    /**
     * Overwritten by every ViewHolder constructor, so it holds the row layout of the most recently
     * created holder, not of any particular entry.
     */
    LinearLayout contactnamelayout;

    Context context;
    List<KhataBookVo> khataBookVo;
    Double totalAmt;

    String payDate;

    public PaymentUdhaarRequestAdapter(Context context, List<KhataBookVo> khataBookVo, Double totalAmt) {
        this.context = context;
        this.khataBookVo = khataBookVo;
        this.totalAmt = totalAmt;
    }

    @NonNull
    @Override
    public PaymentUdhaarRequestAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.padymentrequestadapter, parent, false);

        return new PaymentUdhaarRequestAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentUdhaarRequestAdapter.ViewHolder holder, int position) {

        final KhataBookVo khataBookVo1 = khataBookVo.get(position);
        holder.name.setText(khataBookVo1.getCustomerName());
        // A null or empty customer name shows no initial, since substring(0, 1) needs at least
        // one character.
        String customerName = khataBookVo1.getCustomerName();
        holder.startingtext.setText(customerName == null || customerName.isEmpty() ? "" : customerName.substring(0, 1).toUpperCase());

        // Dates arrive as day-month-year separated by dashes and are shown as abbreviated month,
        // two-digit day and full weekday name in the device's default locale; a null date leaves
        // the date view untouched.
        String date = khataBookVo1.getCreateDate();
        if (date != null) {
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
            try {
                Date date1 = inputFormat.parse(date);
                SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd EEEE");
                payDate = outputFormat.format(date1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.date.setText(payDate);

        }
        final Double amt = khataBookVo1.getAmount();
        // Status 1 marks a debit in red, any other value a credit in blue; an amount of 250.0 with
        // status 1 reads " ₹ 250.0 Dr.".
        if (khataBookVo1.getStatus() == 1) {
            holder.amount.setTextColor(Color.RED);
            holder.amount.setText(" ₹ " + amt + " Dr.");
        } else {
            holder.amount.setTextColor(Color.BLUE);
            holder.amount.setText(" ₹ " + amt + " Cr.");
        }
        holder.detailsfor.setText(khataBookVo1.getRemark());
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // position is the one captured at bind time, and each value is re-read from the
                // list at tap time; status travels as text, e.g. "1", while amount and id keep the
                // getters' types.
                String stat = String.valueOf(khataBookVo.get(position).getStatus());
                Intent intent = new Intent(context, GaveMoney.class);
                intent.putExtra("Name", khataBookVo.get(position).getCustomerName());
                intent.putExtra("Number", khataBookVo.get(position).getCustomerMobileNo());
                intent.putExtra("Remark", khataBookVo.get(position).getRemark());
                intent.putExtra("DueDate", khataBookVo.get(position).getDueDate());
                intent.putExtra("CreditAmt", khataBookVo.get(position).getAmount());
                intent.putExtra("id", khataBookVo.get(position).getId());
                intent.putExtra("status", stat);
                intent.putExtra("Update", "Update");
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return khataBookVo.size();
    }

    /**
     * Enables only the layout held in contactnamelayout, that is the row of the last created
     * holder.
     */
    public void enableButton() {
        contactnamelayout.setEnabled(true);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView startingtext, name, detailsfor, date, amount;
        LinearLayout rowLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rowLayout = itemView.findViewById(R.id.contactnamelayout);
            contactnamelayout = rowLayout;
            startingtext = itemView.findViewById(R.id.startingtext);
            name = itemView.findViewById(R.id.name);
            detailsfor = itemView.findViewById(R.id.detailsfor);
            date = itemView.findViewById(R.id.date);
            amount = itemView.findViewById(R.id.amount);


        }
    }
}
