/*
 * Shows two tabs, phone contacts and khata customers, over a pager whose pages come from
 * AddsalesContactsAdapter, and keeps tab and page selection in step.
 */
package wellefen.com.merchant.home.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import wellefen.com.merchant.Adapters.AddsalesContactsAdapter;
import wellefen.com.merchant.R;

/**
 * Picks the customer of an offline sale: the phone's contacts, or the khata customers found by
 * search (the two tabs of AddsalesContactsAdapter).
 */
public class AddOfflineSalesFragment extends Fragment {
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_offline_sales, container, false);
        Log.e("File Running ==>", String.valueOf(this.getClass()) + "");
        tabLayout = v.findViewById(R.id.salesTabs);
        viewPager = v.findViewById(R.id.salesPager);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.khata_contacts));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.khata_customers));
        // The page count is taken from the tabs just added, two here; the child fragment manager
        // ties the pages to this fragment's lifecycle.
        viewPager.setAdapter(new AddsalesContactsAdapter(getChildFragmentManager(), tabLayout.getTabCount()));
        // This listener and the one below sync both ways: swiping moves the tab indicator, and
        // tapping a tab turns the page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        return v;
    }
}
