package wellefen.com.merchant.Adapters;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import wellefen.com.merchant.Models.TxnList;

/**
 * The rows of TransactionsReportAdapter for the report fragments, which hand in their child
 * fragment manager and clear the rows before loading another range.
 */
public class TransactionsAdapter extends TransactionsReportAdapter {

    public TransactionsAdapter(Context context, List<TxnList> transactions, FragmentManager fragmentManager) {
        super(context, transactions);
    }

    public void clear() {
        transactions.clear();
        notifyDataSetChanged();
    }
}
