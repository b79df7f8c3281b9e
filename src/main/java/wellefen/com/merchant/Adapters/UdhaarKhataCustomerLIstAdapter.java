package wellefen.com.merchant.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import wellefen.com.merchant.Models.CustomerList.AddedCustomerList;
import wellefen.com.merchant.R;
import wellefen.com.merchant.home.Activity.GaveMoney;

/**
 * The merchant's khata customers; a tap opens GaveMoney for an offline sale to that customer.
 */
public class UdhaarKhataCustomerLIstAdapter extends RecyclerView.Adapter<UdhaarKhataCustomerLIstAdapter.ViewHolder> {

    Context context;
    List<AddedCustomerList> customerList;

    public UdhaarKhataCustomerLIstAdapter(Context context, List<AddedCustomerList> customerList) {
        this.context = context;
        this.customerList = customerList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AddedCustomerList customer = customerList.get(position);
        String name = customer.getCustomerName() != null ? customer.getCustomerName() : "";
        holder.name.setText(name);
        holder.number.setText(customer.getMobileNumber());
        holder.startingtext.setText(name.isEmpty() ? "" : name.substring(0, 1).toUpperCase());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GaveMoney.class);
                intent.putExtra("Name", customer.getCustomerName());
                intent.putExtra("Number", customer.getMobileNumber());
                intent.putExtra("type", "Sales");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return customerList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, number, startingtext;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            number = itemView.findViewById(R.id.number);
            startingtext = itemView.findViewById(R.id.startingtext);
        }
    }
}
