/*
 * Builds a menu of six report tiles from fragment_all_report and makes each tile open one report
 * screen. A click replaces whatever fragment currently sits in nav_host_fragment with a new
 * instance of that tile's report fragment. The transactions are committed without addToBackStack,
 * so this menu is not kept on the fragment back stack. No data is loaded here, and no state is
 * shared between the tiles.
 */
package wellefen.com.merchant.home.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import wellefen.com.merchant.R;

/**
 * Screen listing six report tiles; each tile shows its report by swapping the fragment in the
 * navigation host.
 */
public class AllReportFragment extends Fragment {

    /**
     * These six fields are assigned only in onCreateView, so they are null until the view has been
     * inflated.
     */
    public RelativeLayout transReport1;
    public RelativeLayout transReport2;
    public RelativeLayout transReport3;
    public RelativeLayout transReport4;
    public RelativeLayout transReport5;
    public RelativeLayout transReport6;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_all_report, container, false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        // Logs the concrete class name at error level each time the view is created.
        Log.e("File Running ==>", "" + getClass());
        // Each id must exist in fragment_all_report. If one is missing, findViewById returns null
        // and the following setOnClickListener call throws.
        transReport1 = root.findViewById(R.id.transReport1);
        transReport2 = root.findViewById(R.id.transReport2);
        transReport3 = root.findViewById(R.id.transReport3);
        transReport4 = root.findViewById(R.id.transReport4);
        transReport5 = root.findViewById(R.id.transReport5);
        transReport6 = root.findViewById(R.id.transReport6);

        transReport1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new report fragment, so nothing carries over from an earlier
                // visit to the same report.
                getFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new NewTrans()).commit();
            }
        });
        transReport2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new SummayNewViewPagerFragment()).commit();

            }
        });
        transReport3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new Sales_Bill_Fragment()).commit();
            }
        });
        transReport4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new PayOutReportFragment()).commit();
            }
        });
        transReport5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new SubscriptionReportFragment()).commit();
            }
        });
        transReport6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new CouponReportFragment()).commit();
            }
        });
        return root;
    }
}
