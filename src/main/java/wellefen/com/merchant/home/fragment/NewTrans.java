/*
 * Hosts a transaction report with two tabs and header totals that the current tab fills in. Each
 * tab switch resets the header to "0", then swaps in a new child report in the container. The
 * child gets a back-reference and is committed synchronously before its callApi runs. The child
 * reports its totals through setAmount and setCount. onStart shows the first tab only when the
 * container is empty.
 */
package wellefen.com.merchant.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import wellefen.com.merchant.R;
import wellefen.com.merchant.home.TransactionReport;

/**
 * Transaction report with two tabs: a picked date range (TransactionReport) and this month
 * (TransactionThisMonthReportFrag). The tab's fragment pushes its total amount and count here.
 */
public class NewTrans extends Fragment {

    /**
     * Header views, set in onCreateView before any tab is shown, which setAmount and setCount
     * need.
     */
    private TextView amount, count;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_trans, container, false);
        amount = view.findViewById(R.id.newTransAmount);
        count = view.findViewById(R.id.newTransCount);
        TabLayout tabs = view.findViewById(R.id.newTransTabs);
        tabs.addTab(tabs.newTab().setText(R.string.txn_date_range));
        tabs.addTab(tabs.newTab().setText(R.string.txn_this_month));
        // Only a new selection reloads. Reselecting the current tab does nothing.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // the tab's fragment loads only once its view exists, which needs this fragment started
        if (getChildFragmentManager().findFragmentById(R.id.newTransContainer) == null) {
            // When the child manager already holds a report, for instance after a stop and
            // restart, it is kept rather than reloaded.
            showTab(0);
        }
    }

    private void showTab(int position) {
        // The old tab's figures are cleared so they don't linger while the new report loads.
        setAmount("0");
        setCount("0");
        if (position == 0) {
            TransactionReport report = new TransactionReport();
            report.setParent(this);
            // the merchant transaction report's search hands its range and filter on
            report.setArguments(getArguments());
            // commitNow attaches the child synchronously, so its view exists when callApi runs on
            // the next line.
            getChildFragmentManager().beginTransaction().replace(R.id.newTransContainer, report).commitNow();
            report.callApi();
        } else {
            TransactionThisMonthReportFrag report = new TransactionThisMonthReportFrag();
            report.setParent(this);
            // The this-month report gets no arguments, unlike the date-range tab.
            getChildFragmentManager().beginTransaction().replace(R.id.newTransContainer, report).commitNow();
            report.callApi();
        }
    }

    public void setAmount(String totalAmt) {
        // The child sends the amount as text, and only the rupee sign is added here.
        amount.setText("₹ " + totalAmt);
    }

    public void setCount(String txnCount) {
        count.setText(txnCount);
    }
}
