/*
 * Shows cashback detail rows, each with a one-based serial number, the transaction count after
 * "Count" and the cashback amount after the rupee sign. The list passed at construction is read
 * directly by onBindViewHolder and getItemCount. Rows have no click handling.
 */
package wellefen.com.merchant.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Models.DetailsModel;
import wellefen.com.merchant.R;

import java.util.ArrayList;
import java.util.Random;

public class CashbacDetailskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<DetailsModel> items;
    private Context ctx;
    ProgressDialog progressDialog;

    public CashbacDetailskListAdapter(Context ctx, ArrayList<DetailsModel> items) {
        this.items = items;
        this.ctx = ctx;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.cash_details_layout, parent, false);
        return new OriginalViewHolder(inflate);


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof OriginalViewHolder) {
            final OriginalViewHolder originalViewHolder = (OriginalViewHolder) holder;
            Bundle bundle = new Bundle();

            DetailsModel orderByIdResponse = items.get(position);
            // The serial is position plus one, so the first row shows "1".
            originalViewHolder.tvNum.setText("" + (position + 1));
            originalViewHolder.textStart.setText("Count "+orderByIdResponse.getTxnCount());
            // The amount is appended as returned by the model, with no number formatting.
            originalViewHolder.textEnd.setText("₹ " + orderByIdResponse.getCashBackAmt());


        }


    }

    /**
     * Builds a fully opaque color, drawing each of red, green and blue uniformly from 0 to 255. A
     * new Random is created on every call.
     */
    public int getRandomColorCode() {
        Random random = new Random();
        return Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the serial, count and amount views once per inflated row.
     */
    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNum, textStart, textEnd;
        private ProgressBar activeProgress;

        public OriginalViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNum = itemView.findViewById(R.id.tvNum);
            textEnd = itemView.findViewById(R.id.textEnd);
            textStart = itemView.findViewById(R.id.textStart);

        }


    }
}
