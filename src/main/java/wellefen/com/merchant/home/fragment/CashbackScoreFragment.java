package wellefen.com.merchant.home.fragment;

import androidx.fragment.app.Fragment;

import wellefen.com.merchant.Models.cashback.CashBackItem;

import java.util.ArrayList;

/**
 * Holds the merchant's cashback offers, shared with the dashboard, which resets and fills the
 * list.
 */
public class CashbackScoreFragment extends Fragment {
    /**
     * Static, so every instance and caller shares this one list for as long as the process lives.
     */
    public static ArrayList<CashBackItem> cashBackItems = new ArrayList<>();
}
