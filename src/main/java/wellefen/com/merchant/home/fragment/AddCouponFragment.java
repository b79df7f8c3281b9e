/*
 * Builds the coupon-creation form and submits it as a signed request. onCreateView wires the text
 * inputs, two spinners and two date pickers, and loads the merchant id and signing key from the
 * "MyPref" preferences. The submit handler copies every input into the coupon* fields and checks
 * that five of them are filled before calling RetrofitHitUrl. RetrofitHitUrl reads those same
 * fields to build the signature and the request body. The spinner selections reach the submit
 * handler only through item and item1, which onItemSelected writes.
 */
package wellefen.com.merchant.home.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import butterknife.ButterKnife;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.AddCouponPostModel;
import wellefen.com.merchant.Models.AddCouponResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.Common;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddCouponFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    EditText valueChangeOnCount1Input;
    EditText couponField1;
    EditText couponField12;
    EditText couponCodeInput;
    EditText couponForInput;
    EditText maxValueInput;
    Spinner spinner;
    Spinner spinner1;
    EditText couponField5;
    EditText usabilityCountInput;
    EditText value1Input;
    EditText value2Input;
    EditText value3Input;
    EditText valueChangeOnCountInput;
    EditText maxTxnAmtInput;
    EditText minTxnAmtInput;
    /**
     * Last entry picked on the coupon-type spinner ("fixed" or "variable"), read by submit as the
     * coupon type.
     */
    String item;
    /**
     * Last entry picked on the second spinner ("email" or "mobile"), read by submit as the coupon
     * basis.
     */
    String item1;
    ImageView to_btnDatePicker;
    ImageView from_btnDatePicker;
    /**
     * The date fields hold today's date and are used only as the starting selection of the date
     * pickers.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    DatePickerDialog datePickerDialog;
    TextView txtDate1;
    TextView txtDate2;
    Button submitButton;
    ProgressDialog progressDialog;

    String coupenMaxValue;
    String coupenType;
    String coupenValue1;
    String coupenValue2;
    String coupenValue3;
    String coupenValueChnageOnCount;
    String coupenValueChnageOnCount1;
    String coupenUsablityCount;
    String coupenFor;
    String coupenCode;
    String couponbased;
    String date1;
    /**
     * The two date labels joined as "from - to", sent both in the request body and in the
     * signature input.
     */
    String date2;
    String daterange;

    String maxTxnAmt;
    String minTxnAmt;

    String message;
    String mid;
    String roleName;
    String username;

    /**
     * Not read by the request code; RetrofitHitUrl builds its own local signature instead.
     */
    String signature;
    SharedPreferences sharedpreferences;
    /**
     * Signing key passed to Common.signatureGeneration; which preference it comes from depends on
     * roleName.
     */
    String password;


    String hashtext;
    String finalHashtext;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_add_coupon_new, container, false);
        ButterKnife.bind(this, view);
        Log.e("File Running ==>", "" + getClass());

        couponField1 = (EditText) view.findViewById(R.id.e1);
        couponCodeInput = (EditText) view.findViewById(R.id.e2);
        couponForInput = (EditText) view.findViewById(R.id.e3);
        maxValueInput = (EditText) view.findViewById(R.id.e4);

        usabilityCountInput = (EditText) view.findViewById(R.id.e6);
        value1Input = (EditText) view.findViewById(R.id.e7);
        value2Input = (EditText) view.findViewById(R.id.e8);
        value3Input = (EditText) view.findViewById(R.id.e9);
        valueChangeOnCountInput = (EditText) view.findViewById(R.id.e10);
        valueChangeOnCount1Input = (EditText) view.findViewById(R.id.e11);

        maxTxnAmtInput = (EditText) view.findViewById(R.id.e13);
        minTxnAmtInput = (EditText) view.findViewById(R.id.e14);

        submitButton = (Button) view.findViewById(R.id.submit);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        // The role, keys and ids all come from the same "MyPref" store.
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        roleName = sharedpreferences.getString("roleName", "");
        // Merchant users sign with "signatureKey" and use "merchantId". Every other role signs
        // with "password" and uses "mid". The fallback value is the field's current value, which
        // is null on a fresh fragment.
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }
        username = sharedpreferences.getString("username", "");

        to_btnDatePicker = (ImageView) view.findViewById(R.id.to_btn_date);
        from_btnDatePicker = (ImageView) view.findViewById(R.id.from_btn_date);
        txtDate1 = (TextView) view.findViewById(R.id.from_date);
        txtDate2 = (TextView) view.findViewById(R.id.to_date);

        spinner = (Spinner) view.findViewById(R.id.spinner);
        // Both spinners share this fragment as their listener, so onItemSelected tells them apart
        // by view id.
        spinner.setOnItemSelectedListener(this);
        List<String> arrayList = new ArrayList<String>();
        arrayList.add("fixed");
        arrayList.add("variable");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);

        spinner1 = (Spinner) view.findViewById(R.id.spinner1);
        spinner1.setOnItemSelectedListener(this);
        List<String> arrayList1 = new ArrayList<String>();
        arrayList1.add("email");
        arrayList1.add("mobile");
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayList1);
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(dataAdapter1);

        // The "from" picker fills txtDate1 and the "to" picker fills txtDate2; together they make
        // up daterange.
        from_btnDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                from_date();
            }
        });

        to_btnDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to_date();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Snapshots every input into fields at click time, because RetrofitHitUrl takes no
                // arguments and reads these fields.
                couponbased = item1;
                coupenCode = couponCodeInput.getText().toString();
                coupenFor = couponForInput.getText().toString();

                coupenMaxValue = maxValueInput.getText().toString();

                coupenType = item;
                coupenUsablityCount = usabilityCountInput.getText().toString();

                coupenValue1 = value1Input.getText().toString();
                coupenValue2 = value2Input.getText().toString();
                coupenValue3 = value3Input.getText().toString();
                coupenValueChnageOnCount = valueChangeOnCountInput.getText().toString();
                coupenValueChnageOnCount1 = valueChangeOnCount1Input.getText().toString();
                date1 = txtDate1.getText().toString();
                date2 = txtDate2.getText().toString();
                // If no date was picked, whatever text the date labels already show goes into the
                // range.
                daterange = date1 + " - " + date2;

                maxTxnAmt = maxTxnAmtInput.getText().toString();
                minTxnAmt = minTxnAmtInput.getText().toString();

                // Only code, "for", value 1, and min and max transaction amount are required. The
                // other text inputs can be sent as empty strings.
                if (coupenCode.equals("") || coupenFor.equals("") || coupenValue1.equals("") || minTxnAmt.equals("") || maxTxnAmt.equals("")) {

                    Toast.makeText(getActivity(), "please fill details", Toast.LENGTH_SHORT).show();
                } else {

                    RetrofitHitUrl();
                }
            }
        });
        return view;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The ids are checked separately, so each selection updates only the field that belongs to
        // its spinner.
        if (parent.getId() == R.id.spinner) {
            item = parent.getItemAtPosition(position).toString();
        }
        if (parent.getId() == R.id.spinner1) {
            item1 = parent.getItemAtPosition(position).toString();
        }
    }

    /**
     * Left empty, so item and item1 keep their last selected values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Opens a picker preset to today and writes the chosen date into txtDate2, the end of the
     * range.
     */
    public void to_date() {

        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);


        datePickerDialog = new DatePickerDialog(getActivity(), R.style.Theme_MaterialComponents_Light_Dialog,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // DatePicker months are zero-based, hence the +1. Month index 0 and day 7
                        // give "01/07/" followed by the four-digit year, in month/day/year order.
                        String txtDate = String.format("%02d/%02d/%d", (monthOfYear + 1), dayOfMonth, year);
                        txtDate2.setText(txtDate);
                    }
                }, mYear, mMonth, mDay);
        long now = System.currentTimeMillis();
        datePickerDialog.show();
    }

    /**
     * Same as to_date, but writes into txtDate1, the start of the range.
     */
    public void from_date() {

        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);


        datePickerDialog = new DatePickerDialog(getActivity(), R.style.Theme_MaterialComponents_Light_Dialog,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        String txtDate = String.format("%02d/%02d/%d", (monthOfYear + 1), dayOfMonth, year);
                        txtDate1.setText(txtDate);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }


    /**
     * Signs the values captured by the submit handler, posts them as an AddCouponPostModel, and
     * handles the result on the callback. The progress dialog stays up until the callback
     * dismisses it.
     */
    public void RetrofitHitUrl() {

        progressDialog.show();

        // The signature is computed over these values in exactly this order. Reordering or adding
        // entries changes the input given to signatureGeneration.
        String signatureString[] = {couponbased, coupenCode, coupenFor, coupenMaxValue, coupenType, coupenUsablityCount, coupenValue1, coupenValue2, coupenValue3, coupenValueChnageOnCount, coupenValueChnageOnCount1, daterange, maxTxnAmt, minTxnAmt, mid};
        String signature = Common.signatureGeneration(password, signatureString);

        // The constructor arguments are positional and ordered differently from the signature
        // array, so each value must stay in its own slot.
        Common.getRetrofitClient(getActivity()).create(API_Interface.class)
                .getStringScalar(new AddCouponPostModel(coupenValueChnageOnCount, minTxnAmt, daterange, coupenCode, maxTxnAmt, signature, coupenMaxValue, mid, coupenFor, coupenUsablityCount, coupenValueChnageOnCount1, coupenType, coupenValue1, couponbased, coupenValue2, coupenValue3))
                .enqueue(new Callback<AddCouponResponse>() {
                    @Override
                    public void onResponse(Call<AddCouponResponse> call, Response<AddCouponResponse> response) {

                        progressDialog.dismiss();
                        // The dialog is dismissed first. The code then stops if the fragment has
                        // detached, because navigation, toasts and dialogs below need an activity.
                        if (getActivity() == null) {
                            return;
                        }
                        if (response.body() != null) {
                            String status = response.body().getStatus();
                            message = response.body().getMessage();

                            if (response.body() != null) {

                                // Status codes are compared as strings; status is assumed non-null
                                // once a body is present.
                                if (status.equals("200")) {
                                    // On success, navigates to the coupon destination and shows
                                    // the server's message.
                                    Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_CouponNew);
                                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

                                } else if (response.body().getStatus().equals("103")) {
                                    progressDialog.dismiss();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    builder.setMessage(R.string.session_timeout_please_login_again);
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Common.logout(GetePayApplication.getAppContext());
                                        }
                                    });
                                    builder.setCancelable(false);
                                    builder.show();

                                } else {
                                    progressDialog.dismiss();
                                }
                            } else {
                                progressDialog.dismiss();
                            }
                        } else {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<AddCouponResponse> call, Throwable t) {
                        // Network or conversion failures show a generic connection error, using
                        // the application context so no attached activity is needed.
                        progressDialog.dismiss();
                        Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                        t.printStackTrace();
                    }
                });
    }

}
