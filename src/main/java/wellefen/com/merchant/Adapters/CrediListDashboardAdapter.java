/*
 * Feeds a RecyclerView with customer credit and debit entries from a list the caller supplies.
 * Each row shows the entry's amount, the customer name with its upper-cased initial, the remark
 * and the created time. The list is held by reference, so getItemCount, binding, the click handler
 * and clear all work on that same list object. Tapping a row opens GaveMoney with the entry's
 * fields as extras.
 */
package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.UdhaarKhataSales.CrediDebitListDashboard;
import wellefen.com.merchant.R;
import wellefen.com.merchant.home.Activity.GaveMoney;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CrediListDashboardAdapter extends RecyclerView.Adapter<CrediListDashboardAdapter.ViewHolder> {

    Context context;
    /**
     * Shared with the caller rather than copied, so clear() empties the caller's list too.
     */
    List<CrediDebitListDashboard> creditDebitList;
    /**
     * Set by onBindViewHolder whenever the created time parses, and then shown in that row's date
     * view.
     */
    String payDates;

    public CrediListDashboardAdapter(Context context, List<CrediDebitListDashboard> creditDebitList) {
        this.context = context;
        this.creditDebitList = creditDebitList;
        Log.e("File Running ==>", "" + this.getClass());
    }

    @NonNull
    @Override
    public CrediListDashboardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the row gets the parent's layout
        // params while RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.credit_debit_listadapter, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.getAdapterPosition();
        CrediDebitListDashboard mOrderEntry = creditDebitList.get(position);
        Double creditAmt = mOrderEntry.getCreditAmt();
        Double debitAmt = mOrderEntry.getDebitAmt();
        String customer_name = mOrderEntry.getCustomerName();
        mOrderEntry.getId();
        String  createddate = mOrderEntry.getCreatedDate();
        mOrderEntry.getDueDate();
        String remark = mOrderEntry.getRemark();


        if(creditDebitList != null) {

            // Debit is written first and credit second, so when both amounts are non-null the
            // credit amount shows and the debit view is blanked. Each amount is formatted to two
            // decimals, for example 1250.5 becomes "₹ 1250.50".
            if (debitAmt != null) {
                if (!debitAmt.equals("")) {
                    holder.debitamt.setText("₹ " + String.format("%.2f", debitAmt));
                    holder.credit_amt.setText("");
                }
            }
            if (creditAmt != null) {
                if (!creditAmt.equals("")) {
                    holder.credit_amt.setText("₹ " + String.format("%.2f", creditAmt));
                    holder.debitamt.setText("");
                }
            }
            holder.customer_name.setText(customer_name);
            // A null or empty customer name shows no initial, since substring(0, 1) needs at least
            // one character.
            String firstLetterShifts1 = customer_name == null || customer_name.isEmpty() ? "" : (customer_name.substring(0, 1)).toUpperCase();
            holder.startingtext.setText(firstLetterShifts1);
            holder.remarks.setText(remark);

            if(createddate !=null){
                SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Replacing a T between date and time with a space lets the yyyy-MM-dd HH:mm:ss
                // pattern parse the value. The result is re-formatted as month abbreviation, day
                // and 12-hour time with AM/PM.
                createddate = createddate.replace("T"," ");
                Date newDate = null;
                try {
                    newDate = spf.parse(createddate);
                    spf = new SimpleDateFormat("MMM dd hh:mm a");
                    payDates = spf.format(newDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                holder.date.setText(payDates);
            }

        }

        // The listener reads the list again using the position captured at bind time, so the
        // extras come from whatever entry sits at that index when the row is tapped.
        holder.contactnamelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GaveMoney.class);
                intent.putExtra("Name", creditDebitList.get(position).getCustomerName());
                intent.putExtra("Number", creditDebitList.get(position).getCustomerMobileNo());
                intent.putExtra("Remark", creditDebitList.get(position).getRemark());
                intent.putExtra("DueDate", creditDebitList.get(position).getDueDate());
                intent.putExtra("CreditAmt", creditDebitList.get(position).getCreditAmt());
                intent.putExtra("DebitAmt", creditDebitList.get(position).getDebitAmt());
                intent.putExtra("id", creditDebitList.get(position).getId());
                // GaveMoney gets the entry's id and a fixed "Update" extra here. The launch from
                // CustomAdapter passes "type" instead.
                intent.putExtra("Update", "Update");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return creditDebitList.size();
    }

    /**
     * The size is recorded before clearing because the list reports zero afterwards, which would
     * make the removal range empty. A full data-set change is signalled after the range removal.
     */
    public void clear() {
        final int size = creditDebitList.size();
        creditDebitList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per holder, so binding only has to set text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView credit_amt,date,debitamt,remarks,startingtext,customer_name;
        LinearLayout contactnamelayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            contactnamelayout= itemView.findViewById(R.id.contactnamelayout);
            date= itemView.findViewById(R.id.date);
            credit_amt= itemView.findViewById(R.id.credit_amt);
            debitamt= itemView.findViewById(R.id.debitamt);
            remarks= itemView.findViewById(R.id.remarks);
            startingtext= itemView.findViewById(R.id.startingtext);
            customer_name= itemView.findViewById(R.id.customer_name);
        }
    }
}
