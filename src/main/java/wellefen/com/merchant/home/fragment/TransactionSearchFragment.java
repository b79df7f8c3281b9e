/*
 * Shows the transaction search screen by inflating fragment_transaction_search without attaching
 * it to the container; it holds no state, listeners or network logic.
 */
package wellefen.com.merchant.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import wellefen.com.merchant.R;

public class TransactionSearchFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transaction_search, container, false);
    }
}
