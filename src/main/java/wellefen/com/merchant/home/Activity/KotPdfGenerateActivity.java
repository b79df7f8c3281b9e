/*
 * Shows a KOT sheet built entirely from the launching intent. It reads a parcelable list of
 * ItemsItem and five strings from the extras, puts the strings into labelled header views, and
 * binds the items to a RecyclerView through KotPdfAdapter. When the item list is missing or empty,
 * nothing is filled in and the views keep their layout defaults.
 */
package wellefen.com.merchant.home.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Adapters.KotPdfAdapter;
import wellefen.com.merchant.Models.ItemsItem;
import wellefen.com.merchant.R;
import wellefen.com.merchant.base.BaseActivity;

import java.util.ArrayList;

public class KotPdfGenerateActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TextView customerNameTV, kotNumbTV, gstNumbTV, tableNumbTV, dateTV;
    private ArrayList<ItemsItem> kotItemsList;
    private String kotNumber, kotGSTNumber, kotTableNum, kotDate;
    private String  customerName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kot_pdf_fragment);

        recyclerView = findViewById(R.id.kotItemsRecycler);
        customerNameTV = findViewById(R.id.kotPdfTitleTV);
        kotNumbTV = findViewById(R.id.kotNumbPdfTV);
        gstNumbTV = findViewById(R.id.gstKotPdfTV);
        tableNumbTV = findViewById(R.id.tableNumKotPdfTV);
        dateTV = findViewById(R.id.kotPdf_dateTV);

        // The list created here is replaced two lines later by the intent extra, so after that
        // line it is null if no "kotItemsList" extra was sent.
        kotItemsList = new ArrayList<>();
        kotItemsList.clear();
        kotItemsList = getIntent().getParcelableArrayListExtra("kotItemsList");
        kotNumber = getIntent().getStringExtra("kotNumber");
        kotGSTNumber = getIntent().getStringExtra("kotGSTNumber");
        customerName = getIntent().getStringExtra("customerName");
        kotTableNum = getIntent().getStringExtra("kotTableNum");
        kotDate = getIntent().getStringExtra("kotDate");


        // The header and rows are filled only when items exist. A missing string extra still shows
        // up as text through concatenation, for example "Table : null".
        if (kotItemsList != null && !kotItemsList.isEmpty()) {

            // Concatenating with "" turns a null customer name into the literal text "null"
            // instead of failing.
            customerNameTV.setText(""+customerName);
            kotNumbTV.setText("KOT - " + kotNumber);
            gstNumbTV.setText("GST No : " + kotGSTNumber);
            tableNumbTV.setText("Table : " + kotTableNum);
            dateTV.setText("Date : " + kotDate);

            if (kotItemsList!= null && !kotItemsList.isEmpty()) {
                KotPdfAdapter kotPdfAdapter = new KotPdfAdapter(this, kotItemsList);
                // The item view cache is sized to the list so every row's view is kept once built
                // instead of being recycled. For example, 12 items keep 12 cached views.
                recyclerView.setItemViewCacheSize(kotItemsList.size());
                recyclerView.setAdapter(kotPdfAdapter);
                kotPdfAdapter.notifyDataSetChanged();
            }

        }

    }
}
