package wellefen.com.merchant.Adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import wellefen.com.merchant.home.fragment.SattelmentThisMonthReportFragment;
import wellefen.com.merchant.home.fragment.SattelmentTodayReportFragment;
import wellefen.com.merchant.home.fragment.SattelmentTransactionReport;
import wellefen.com.merchant.home.fragment.SattelmetThisWeekReportFragment;

/**
 * The four pages of the settlement summary: today, this week, this month and a chosen range.
 */
public class SummaryReportViewPagerAdapter extends FragmentStatePagerAdapter {

    public SummaryReportViewPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return new SattelmetThisWeekReportFragment();
            case 2:
                return new SattelmentThisMonthReportFragment();
            case 3:
                return new SattelmentTransactionReport();
            default:
                return new SattelmentTodayReportFragment();
        }
    }

    @Override
    public int getCount() {
        return 4;
    }
}
