/*
 * Offers a spinner of five report fields and a search box. Apply builds a new PayOutReportFragment
 * whose arguments carry the chosen field key and the trimmed text. It swaps that report into
 * nav_host_fragment with a back-stack entry, so Back returns to this filter. The text is not
 * checked, so an empty search is sent as is.
 */
package wellefen.com.merchant.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import wellefen.com.merchant.R;

/**
 * Filter of the payout report: the field to filter on and the text to look for. Apply opens the
 * report again with "data" true, "selectdata" (the field) and "searchdata" (the text).
 */
public class FilterDataFragment extends Fragment {
    // labels shown and the report field each one filters on
    private static final String[] LABELS = {"Mobile No", "Customer Name", "Transaction ID", "Transaction Status", "PayOut Type"};
    /**
     * FIELDS[i] is the key for LABELS[i], because the spinner position indexes FIELDS directly;
     * both arrays must keep the same length and order. For example, "Transaction Status" at index
     * 3 sends "remarks".
     */
    private static final String[] FIELDS = {"mobileNo", "customerName", "txnId", "remarks", "orderDescription"};

    Spinner selectData;
    EditText searchData;
    Button apply;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_data, container, false);
        selectData = view.findViewById(R.id.filter_select);
        searchData = view.findViewById(R.id.filter_search);
        apply = view.findViewById(R.id.filter_apply);

        // Position 0 is selected by default, so pressing Apply without choosing a field sends
        // "mobileNo".
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, LABELS);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        selectData.setAdapter(adapter);

        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("data", true);
                bundle.putString("selectdata", FIELDS[selectData.getSelectedItemPosition()]);
                bundle.putString("searchdata", searchData.getText().toString().trim());
                PayOutReportFragment report = new PayOutReportFragment();
                report.setArguments(bundle);
                // Replaces the nav host's contents through the fragment manager directly rather
                // than through a NavController.
                getFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, report).addToBackStack(null).commit();
            }
        });
        return view;
    }
}
