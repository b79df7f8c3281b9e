/*
 * Collects a date range and an optional search field for a merchant transaction report, then hands
 * them to the report screen as navigation arguments. Two date pickers fill the from and to text
 * views in MM/dd/yyyy form. A spinner records which field name the typed search text applies to.
 * The search button reads the current text of every input and rejects an empty date or a range
 * whose end comes before its start. Otherwise it navigates with the four values in a Bundle, and
 * the progress dialog it shows is dismissed on every branch before the handler returns.
 */
package wellefen.com.merchant.home.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The fragment listens to its own spinner, so onItemSelected is where the chosen field name lands
 * in item.
 */
public class MerchantTransactionReportFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    View view;
    TextView txtDate1;
    TextView txtDate2,search,txtTime;
    EditText txtView1;
    /**
     * Each picker refills these with today's date when it opens, so they carry nothing from one
     * opening to the next.
     */
    private int mDay, mHour, mMinute,mMonth, mYear;
    String fromDate,selectData,searchData;
    ProgressDialog progressDialog;
    String data;
    DatePickerDialog datePickerDialog;
    String password,mId;
    SharedPreferences sharedpreferences;
    public static final String mypreference = "MyPref";
    String item;
    String toDate;

    /**
     * Binds the views, loads the stored credentials and wires the pickers, spinner and search
     * button; nothing is requested until search is pressed.
     */
    @Nullable
    @Override

    public View onCreateView(@NonNull  LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_merchanttransaction, container, false);
        progressDialog = new ProgressDialog(getActivity());
        txtView1=(EditText)view.findViewById(R.id.txt1);
        txtDate1 = (TextView)view.findViewById(R.id.from_btn_date);
        search = (TextView)view.findViewById(R.id.search_btn);
        txtDate2 = (TextView)view.findViewById(R.id.to_btn_date);
        sharedpreferences = getActivity().getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        // The default passed is the field's current value, which is null on a new fragment, so a
        // missing key leaves password and mId null.
        password= sharedpreferences.getString("password", password);
        mId = sharedpreferences.getString("mid", mId);

        txtDate1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                from_date();
            }
        });

        txtDate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to_date();
            }
        });

        //Spinner//
        Spinner spinner = (Spinner)view.findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(this);
        List<String> categories = new ArrayList<String>();
        // The empty first entry gives the spinner a blank choice at position 0, which is the entry
        // shown at start.
        categories.add("");
        categories.add("merchantOrderNo");
        categories.add("status");
        categories.add("appliedCoupen");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item, categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
                progressDialog.show();
                fromDate=txtDate1.getText().toString();
                toDate=txtDate2.getText().toString();
                data=txtView1.getText().toString();

                // Only the two date fields must be non-empty; the search text and spinner choice
                // may be blank and pass through as they are.
                if (!txtDate1.getText().toString().equals("") && !txtDate2.getText().toString().equals("")) {
                    int i= toDate.compareTo(fromDate);
                    try {
                        // compare as calendar dates, since MM/dd/yyyy text does not sort by date
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                        // Both dates come from the pickers as MM/dd/yyyy, so parsing gives a true
                        // calendar order. For example, 01/05/2024 is after 12/20/2023 as a date,
                        // though it sorts before it as text.
                        i = dateFormat.parse(toDate).compareTo(dateFormat.parse(fromDate));
                    } catch (ParseException e) {
                        // keep the text comparison
                    }
                    // Equal dates give 0 and pass, so a range of a single day is accepted.
                    if(i <0){
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "please enter the correct dates", Toast.LENGTH_SHORT).show();
                    }else {
                        // the transaction report (TransactionReport in NewTrans) takes the form's values
                        Bundle bundle = new Bundle();
                        bundle.putString("fromDate", fromDate);
                        bundle.putString("toDate", toDate);
                        // item is null if the spinner has not yet reported a selection, and the
                        // Bundle stores that null as it is.
                        bundle.putString("select data",item);
                        bundle.putString("search data", data);
                        Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_NewTrans, bundle);
                        progressDialog.dismiss();
                    }
                }
                else{
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "enter the dates first...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }
    /**
     * Stores the text of the chosen entry, so picking the blank entry stores an empty string.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // On selecting a spinner item
        item = parent.getItemAtPosition(position).toString();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    /**
     * Opens a picker on today's date for the end of the range and writes the chosen day into
     * txtDate2.
     */
    public void to_date(){
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        datePickerDialog=new DatePickerDialog(getActivity(),new DatePickerDialog.OnDateSetListener() {

            // DatePicker months are zero-based, hence the +1: month index 2 and day 5 give 03/05/
            // followed by the four-digit year, matching the MM/dd/yyyy pattern the search handler
            // parses.
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // Display Selected date in text box
                String birthString = String.format("%02d/%02d/%d", (monthOfYear + 1), dayOfMonth, year);
                txtDate2.setText(birthString);

            }
        }, mYear, mMonth, mDay);
        long millis = System.currentTimeMillis();

        // Caps the picker at the current moment, so no future day can be chosen.
        datePickerDialog.getDatePicker().setMaxDate(millis);
        datePickerDialog.show();
    }
    /**
     * Works like to_date but for the start of the range, writing into txtDate1; both share
     * datePickerDialog, so only the most recently opened dialog is held.
     */
    public void from_date(){
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        datePickerDialog=new DatePickerDialog(getActivity(),new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // Uses the same format as the end date, so both parse with one pattern in the
                // search handler.
                String birthString = String.format("%02d/%02d/%d", (monthOfYear + 1), dayOfMonth, year);
                txtDate1.setText(birthString);

            }
        }, mYear, mMonth, mDay);
        long millis = System.currentTimeMillis();
        datePickerDialog.getDatePicker().setMaxDate(millis);
        datePickerDialog.show();
    }
}
