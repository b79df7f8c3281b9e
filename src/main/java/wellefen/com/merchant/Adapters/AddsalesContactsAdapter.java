/*
 * Supplies the pages of a tabbed pager: position 0 gets a new ContactListAddOfllineSalesFragment,
 * position 1 a new AddsalesContactsListFragment, and any other position gets null.
 */
package wellefen.com.merchant.Adapters;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import wellefen.com.merchant.home.AddsalesContactsListFragment;
import wellefen.com.merchant.home.fragment.ContactListAddOfllineSalesFragment;

public class AddsalesContactsAdapter extends FragmentStatePagerAdapter {
    /**
     * Page count reported to the pager, set once in the constructor; values above 2 reach
     * getItem's default branch.
     */
    int mNumOfTabs;


    public AddsalesContactsAdapter(FragmentManager fm, int NumOftabs) {
        super(fm);
        this.mNumOfTabs = NumOftabs;
        Log.e("File Running ==>", "" + this.getClass());
    }

    @Override
    public Fragment getItem(int position) {

        // Each call builds a fresh fragment, because FragmentStatePagerAdapter asks for a page
        // again after it has dropped that page.
        switch (position) {
            case 0:
                ContactListAddOfllineSalesFragment contactListAddOllineSalesFragment=new ContactListAddOfllineSalesFragment();
                return  contactListAddOllineSalesFragment;
            case 1:
                AddsalesContactsListFragment addsalesContactsListFragment = new AddsalesContactsListFragment();
                return addsalesContactsListFragment;

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
