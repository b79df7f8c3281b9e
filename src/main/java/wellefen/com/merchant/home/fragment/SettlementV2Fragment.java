/*
 * Shows a merchant's settlement report for a date range and one VPA or all of them, and lets the
 * merchant view and change the settlement timing. onCreateView starts three requests:
 * fetchMerchantProfile fills the VPA spinner, loadSettlementSettings fills the timing options and
 * setSettlementSettings reads the current timing. Picking a spinner entry or a date calls
 * loadMoreData, which rebuilds the report list. The change link opens a bottom sheet; itemSelect
 * records the picked part and submit sends it through saveSettlementSettings. Every request shares
 * one blocking progress dialog.
 */
package wellefen.com.merchant.home.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import wellefen.com.merchant.Adapters.SettlementSettingAdapter;
import wellefen.com.merchant.Adapters.SummaryTransactionsV2Adapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.Dashboard.DashboardQrList;
import wellefen.com.merchant.Models.Dashboard.MerchantProfileRequest;
import wellefen.com.merchant.Models.Dashboard.MerchantProfileResponse;
import wellefen.com.merchant.Models.Mids;
import wellefen.com.merchant.Models.SettlementRequestV2.DataItem;
import wellefen.com.merchant.Models.SettlementRequestV2.SettlementRequestV2;
import wellefen.com.merchant.Models.SettlementRequestV2.SettlementResponseV2;
import wellefen.com.merchant.Models.SettlementSettings.SettlementSettingList;
import wellefen.com.merchant.Models.SettlementSettings.SettlementSettingResponse;
import wellefen.com.merchant.Models.services.ServiceRequest;
import wellefen.com.merchant.Models.services.ServiceResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.EndlessScrollListener;
import wellefen.com.merchant.Utils.SharePrefrancClass;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the selection listener of the timing sheet's adapter, so the adapter's choice lands in
 * itemSelect.
 */
public class SettlementV2Fragment extends Fragment implements SettlementSettingAdapter.OnItemSelect{

    @BindView(R.id.transaction_view)
    RecyclerView recyclerView;
    @BindView(R.id.todat_transaction)
    TextView todat_transaction;
    @BindView(R.id.fromdate_transction)
    TextView fromdate_transction;
    @BindView(R.id.toDateLin)
    LinearLayout toDateLin;
    @BindView(R.id.vpaSpinner)
    Spinner vpaSpin;
    @BindView(R.id.froomDateLin)
    LinearLayout froomDateLin;
    /**
     * A new dialog is created on each from or to click and stored here, so this field holds only
     * the most recent picker.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * Today's year, zero-based month and day, refreshed before each picker opens so the picker
     * starts on the current date.
     */
    private int mYear, mMonth, mDay;
    /**
     * Holds the spinner's label, or "ALL" for every VPA, or the VPA id that replaced the label. It
     * stays null until the spinner first reports a selection, and the date handlers test for that.
     */
    private String item;
    private SummaryTransactionsV2Adapter adapter;
    /**
     * Holds the signing key read from preferences. dateString is today's yyyy-MM-dd text and
     * dateString2 is the last to-date picked.
     */
    private String password,path_url,dateString,dateString2;

    public static final int progress_bar_type = 0;
    private ProgressDialog pDialog;
    /**
     * Replaced by a new list on every report response, so only the latest result is kept.
     */
    private List<DataItem> transactions;
    @BindView(R.id.dateLin)
    LinearLayout dateLin;
    private ProgressDialog progressDialog;
    private SharedPreferences sharedpreferences;
    /**
     * ids is the comma-joined list of every VPA from the profile and is sent when "ALL" is
     * selected.
     */
    String mid,ids,midProfile,username, roleName;
    /**
     * The spinner's labels: "ALL" at position 0, then one display form per VPA, so each VPA sits
     * one place after its index in the other lists.
     */
    private ArrayList<String> dashboardQrLists;

    private final String searchData="";
    private String selectData="";
    private final int pageNo = 1;
    @BindView(R.id.settlementTimeTV)
    TextView settlementTime;
    @BindView(R.id.changeSettlementSettingTV)
    TextView settingSettlement;

    /**
     * Timing options from the server, filled once by loadSettlementSettings. Both the sheet's
     * adapter and the label lookup index into it.
     */
    ArrayList<SettlementSettingList> settlementSettingLists;

    /**
     * The part code the server reports as current, matched case-insensitively against each
     * option's part.
     */
    private String settlementPartSelected;
    ArrayList<Mids> midsArrayList;
    /**
     * Index of the current option in settlementSettingLists, or -1 while no option matches. It is
     * handed to the sheet's adapter as the preselected row.
     */
    int posSelected=-1;

    private EndlessScrollListener scrollListener;
    /**
     * Raw VPA strings in server order, used only to build ids.
     */
    private ArrayList<String> qrList;


    public SettlementV2Fragment() {
        // Required empty public constructor
    }


    /**
     * Reads the role from preferences to choose where the key and merchant id come from, shows
     * today in both date fields and starts the profile and settings requests.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_settlement_v2, container, false);
        ButterKnife.bind(this,rootView);

        Log.e("File Running ==>", "" + String.valueOf(getClass()));

        midProfile = SharePrefrancClass.getInstance(getActivity()).getPref("midProfile");

        midsArrayList = new ArrayList<>();

        transactions = new ArrayList<DataItem>();
        dashboardQrLists = new ArrayList<>();
        qrList = new ArrayList<>();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("please wait...");
        progressDialog.setCancelable(false);
        sharedpreferences = getActivity().getSharedPreferences("MyPref", getActivity().MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");
        // A merchant user signs with the stored signature key and the merchantId entry. Any other
        // role uses the stored password and the mid entry.
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }
        username = sharedpreferences.getString("username", "");
        // Added before the profile arrives so "ALL" is always the spinner's first entry.
        dashboardQrLists.add("ALL");
        long date = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Both fields start on today in yyyy-MM-dd, the same pattern the pickers write, so the
        // first report covers only today.
        dateString = sdf.format(date);

        fromdate_transction.setText(dateString);
        todat_transaction.setText(dateString);

        froomDateLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                from_date();
            }
        });

        toDateLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to_date();
            }
        });
        // These requests are asynchronous and their responses arrive in any order. No report loads
        // here: the first one starts when the profile response attaches the spinner and it reports
        // its first selection.
        fetchMerchantProfile();
        settlementSettingLists = new ArrayList<>();
        loadSettlementSettings();
        // Runs alongside loadSettlementSettings. If the current part arrives before the options
        // list, the loop finds no match and the label stays blank until the next call.
        setSettlementSettings();

        // Opens the sheet only when timing options have loaded. Otherwise a toast says the
        // facility is not available.
        settingSettlement.setOnClickListener((View.OnClickListener) view -> {
            if (null != settlementSettingLists && !settlementSettingLists.isEmpty()) {
                final BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialogTheme);
                @SuppressLint("InflateParams")
                View sheetView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_settlement_setting, null);
                RecyclerView recyclerView1 = sheetView.findViewById(R.id.recyclerView);
                Button submit = sheetView.findViewById(R.id.submit);
                // Asks for the current part again, so the label and posSelected catch up once the
                // options list is in place. The adapter below still gets the posSelected known
                // now, before this response.
                setSettlementSettings();
                SettlementSettingAdapter settlementSettingAdapter = new SettlementSettingAdapter(getActivity(), settlementSettingLists,posSelected);
                recyclerView1.setAdapter(settlementSettingAdapter);
                // Passes the fragment so a tap in the sheet reaches itemSelect and sets
                // settlementTimePart.
                settlementSettingAdapter.setOnItemSelect(this);
                // Caches every row, so the rows are not recycled and rebound while the sheet is
                // open.
                recyclerView1.setItemViewCacheSize(settlementSettingLists.size());
                settlementSettingAdapter.notifyDataSetChanged();

                submit.setOnClickListener((View.OnClickListener) view1 -> {
                    // settlementTimePart stays null until a row is tapped, so submitting with no
                    // choice only shows the prompt and sends nothing.
                    if (null != settlementTimePart && !settlementTimePart.isEmpty()){
                        saveSettlementSettings(dialog);
                    }else {
                        Common.showToast(getActivity(), Common.context1.getString(R.string.please_select_settlement_timing_part));
                    }
                });

                dialog.setContentView(sheetView);
                dialog.show();
            }else {
                Common.showToast(getActivity(), "No Such facilities available for you");
            }
        });
        return rootView;
    }

    /**
     * Requests the merchant profile, signed over mid and username, and turns its QR list into the
     * spinner entries and the ids string. Status 103 or 401 shows a dialog that cannot be
     * cancelled and logs out from its button.
     */
    private void fetchMerchantProfile() {
        progressDialog.show();
        API_Interface apiInterface = Common.getRetrofitClient(getActivity()).create(API_Interface.class);
        String[] array = {mid, username};
        String sign = Common.signatureGeneration(password, array);
        apiInterface.getStringScalar(new MerchantProfileRequest(username, mid, sign)).enqueue(new Callback<MerchantProfileResponse>() {
            @Override
            public void onResponse(Call<MerchantProfileResponse> call, Response<MerchantProfileResponse> response) {
                MerchantProfileResponse merchantProfileResponse = response.body();
                if (merchantProfileResponse != null) {
                    String status = response.body().getStatus();
                    if (status.equals("200")) {
                        // Only entries with a non-empty VPA are added, so dashboardQrLists, qrList
                        // and midsArrayList keep the same order and one entry per usable QR code.
                        if (null != merchantProfileResponse.getQrList() && !merchantProfileResponse.getQrList().isEmpty()) {
                            for (DashboardQrList qList : merchantProfileResponse.getQrList()) {
                                String vpa = qList.getVpaId();
                                if (null != vpa && !vpa.isEmpty()) {
                                    // The spinner shows the trimmed VPA after Common.excludeIcici,
                                    // while qrList keeps the raw value for the request.
                                    dashboardQrLists.add(Common.excludeIcici(qList.getVpaId().trim()));
                                    qrList.add(vpa);
                                    midsArrayList.add(new Mids(qList.getMid()));
                                }
                            }

                            if (null != qrList && !qrList.isEmpty()) {
                                // With VPAs "a" and "b" the join gives "a,b", which is what "ALL"
                                // sends as its VPA.
                                ids = String.join(",", qrList);
                            }
                            // Called only when the profile returned a non-empty QR list, so with
                            // no QR codes the spinner is never attached and no report loads.
                            vpaSpinner(dashboardQrLists);
                        }
                    } else if (status.equals("103") || status.equals("401")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Session tiomeout!! Please login again");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<MerchantProfileResponse> call, Throwable t) {
                // Only the failure path closes the dialog here. On success it is closed by the
                // report request that the spinner's first selection starts.
                progressDialog.dismiss();
                System.out.println("result negetive=>" + t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /**
     * Fetches the settlement report for d1 to d2 and one VPA, or several joined by commas. The
     * signature covers only the two dates, while mid and vpa are sent unsigned. A non-empty result
     * builds a new adapter. Other outcomes leave the list as it was.
     */
    private void loadMoreData(String d1, String d2, String vpaid) {

        progressDialog.show();
        API_Interface apiInterface = Common.getRetrofitClient(getActivity()).create(API_Interface.class);
        String[] array = {d1,d2};
        String sign =Common.signatureGeneration(password, array);

        SettlementRequestV2 requestV2 = new SettlementRequestV2();
        requestV2.setFromDate(d1);
        requestV2.setToDate(d2);
        requestV2.setMid(mid);
        requestV2.setSignature(sign);
        // vpaid is either one VPA or the comma-joined ids string, depending on the spinner.
        requestV2.setVpa(vpaid);

        apiInterface.settlementReportV2(requestV2).enqueue(new Callback<SettlementResponseV2>() {
            @Override
            public void onResponse(Call<SettlementResponseV2> call, Response<SettlementResponseV2> response) {
                SettlementResponseV2 settlementResponseV2 = response.body();
                // The old list is dropped at once, but the adapter is replaced only on a non-empty
                // 200 response. An empty result or an error therefore leaves the last report on
                // screen.
                transactions = new ArrayList<>();

                if (settlementResponseV2 != null){
                    String status = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    if (status.equals("200")){
                        if (response.body().getData() != null){
                            if (!response.body().getData().isEmpty()){
                                transactions = new ArrayList<>();
                                transactions.addAll(response.body().getData());

                                // d1, the from-date text, is passed to the adapter along with the
                                // rows.
                                adapter = new SummaryTransactionsV2Adapter(getActivity(),d1,transactions);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                progressDialog.dismiss();
                            }else {
                                progressDialog.dismiss();
                            }
                        }else {
                            progressDialog.dismiss();
                        }
                    }else if (status.equals("103") || status.equals("401")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Session tiomeout!! Please login again");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    }else {
                        progressDialog.dismiss();
                    }
                }else {
                    progressDialog.dismiss();
                }


            }

            @Override
            public void onFailure(Call<SettlementResponseV2> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();
            }
        });
    }

    /**
     * Attaches the selection listener before the adapter. Setting the adapter then makes the
     * spinner report position 0, "ALL", which loads the first report for all VPAs.
     */
    void vpaSpinner(ArrayList<String> vpaSpinner){
        vpaSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 0 gives "ALL". Any other position i gives the label that is swapped
                // below for a VPA id.
                item = adapterView.getItemAtPosition(i).toString();


                    if (!item.equals("ALL")) {
                        transactions.clear();
                        transactions = new ArrayList<>();
                        // The label is replaced by entry i-1 of Common.vpaIDAllList, since
                        // position 0 is "ALL". For position 2 that is index 1, the second VPA.
                        item = Common.vpaIDAllList.get(i - 1);
                        loadMoreData(fromdate_transction.getText().toString(), todat_transaction.getText().toString(), item);
                    } else {
                        // "ALL" sends ids, so a profile with VPAs a and b requests "a,b".
                        loadMoreData(fromdate_transction.getText().toString(),todat_transaction.getText().toString(),ids);

                    }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Built from the field dashboardQrLists, the same list that was passed in as the
        // parameter.
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, dashboardQrLists);
        vpaSpin.setAdapter(stringArrayAdapter);
    }


    /**
     * Opens a picker on today and writes the chosen day into the from field. Once the spinner has
     * a selection, it reloads the report for the new range.
     */
    public void from_date() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so index 2 becomes "03". %02d only pads, so
                        // the year prints in full and the text matches the yyyy-MM-dd pattern set
                        // at start.
                        String d = String.format("%02d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
                        fromdate_transction.setText(d);
                        // item is set only by the spinner listener. If a date is picked before the
                        // profile response fills the spinner, item is still null, and the spinner's
                        // first selection later loads the report with the dates shown.
                        if (item == null) return;
                        if (item.equals("ALL")) {
                            progressDialog.show();
                            loadMoreData(fromdate_transction.getText().toString(), todat_transaction.getText().toString(), ids);
                        } else {
                            progressDialog.show();
                            loadMoreData(fromdate_transction.getText().toString(), todat_transaction.getText().toString(), item);
                        }

                    }
                }, mYear, mMonth, mDay);
        // Days after today are disabled. Nothing stops a from-date later than the to-date, and
        // such a range is sent to the server as it is.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Same as from_date but for the to field. The non-ALL branch sends dateString2, which holds
     * the same text just written to the field.
     */
    public void to_date() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);


        datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        String d = String.format("%02d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
                        // Kept in a field as well, so the later call reads the same value the view
                        // shows.
                        dateString2 = String.format("%02d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
                        todat_transaction.setText(d);
                        if (item == null) return;
                        if (item.equals("ALL")) {
                            progressDialog.show();
                            loadMoreData(fromdate_transction.getText().toString(), todat_transaction.getText().toString(), ids);
                        } else {
                            progressDialog.show();
                            loadMoreData(fromdate_transction.getText().toString(), dateString2, item);
                        }

                    }
                }, mYear, mMonth, mDay);
        System.currentTimeMillis();
        // As in from_date, future days cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Asks the server for the merchant's current timing part, signed over Common.MID1 with
     * Common.password1, not the mid and key used for the report. It then finds that part in
     * settlementSettingLists to set posSelected and the label.
     */
    private void setSettlementSettings() {
        progressDialog.show();
        String array[] = {Common.MID1};
        String sign = Common.signatureGeneration(Common.password1, array);
        ServiceRequest request = new ServiceRequest();
        request.setMid(Common.MID1);
        request.setSignature(sign);

        AllApiCall.getSettlementPart(getActivity(), request).enqueue(new Callback<ServiceResponse>() {
            @Override
            public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> response) {
                if (response != null && response.body() != null) {
                    String status = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    if (status.equals("200")) {
                        progressDialog.dismiss();
                      // A null or empty part leaves posSelected and the label unchanged.
                      if (null != response.body().getData() && !response.body().getData().isEmpty()){
                          settlementPartSelected = response.body().getData();
                          if (settlementSettingLists != null){
                              for(int i=0; i<settlementSettingLists.size(); i++){

                                  // Every option is checked, so if several share the part the last
                                  // one wins. If none match, posSelected keeps its earlier value.
                                  if ((settlementSettingLists.get(i).getPart() != null) && (settlementPartSelected != null) && settlementSettingLists.get(i).getPart().equalsIgnoreCase(settlementPartSelected)){

                                      posSelected = i;

                                      String title = settlementSettingLists.get(posSelected).getTitle();
                                      String part = settlementSettingLists.get(posSelected).getPart();
                                      String time = settlementSettingLists.get(posSelected).getSettlementTime();

                                      // An option with title "Morning" and time "10:00" shows
                                      // "Morning by 10:00". Without both, it shows the part code,
                                      // such as "P1 by " plus whatever the time is.
                                      if (title != null && !title.isEmpty() && time != null && !time.isEmpty()){
                                          settlementTime.setText(title + " by " + time);
                                      }else {
                                          settlementTime.setText(part + " by " + time);
                                      }
                                  }
                              }
                          }
                      }
                    } else if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.session_timeout_please_login_again);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    }else{
                        // Any other status shows the server's message as a toast.
                        Toast.makeText(Common.context1, message, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(Common.context1, GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ServiceResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("resuult negative");
                t.getCause();
                Toast.makeText(Common.context1, GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.getStackTrace();
            }
        });
    }

    /**
     * Fetches the list of timing options, signed the same way as setSettlementSettings, and
     * appends it to settlementSettingLists. Options the sheet shows and the label lookup both
     * depend on this list.
     */
    private void loadSettlementSettings() {
        progressDialog.show();
        String array[] = {Common.MID1};
        String sign = Common.signatureGeneration(Common.password1, array);
        ServiceRequest request = new ServiceRequest();
        request.setMid(Common.MID1);
        request.setSignature(sign);

        AllApiCall.getSettlementSettings(getActivity(), request).enqueue(new Callback<SettlementSettingResponse>() {
            @Override
            public void onResponse(Call<SettlementSettingResponse> call, Response<SettlementSettingResponse> response) {
                if (response != null && response.body() != null) {
                    String status = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    if (status.equals("200")) {
                        progressDialog.dismiss();
                        if (null != response.body().getSettlementSettingLists() && !response.body().getSettlementSettingLists().isEmpty()){
                            // Items are appended, not replaced. The method runs only from
                            // onCreateView, where the list has just been created empty.
                            settlementSettingLists.addAll(response.body().getSettlementSettingLists());
                        }
                    } else if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.session_timeout_please_login_again);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    }else{
                        Toast.makeText(Common.context1, message, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(Common.context1, GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SettlementSettingResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("resuult negative");
                t.getCause();
                Toast.makeText(Common.context1, GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.getStackTrace();
            }
        });
    }

    /**
     * Sends the part chosen in the sheet, signed over Common.MID1 only. On success it refreshes
     * the label and closes the sheet. On other statuses the sheet stays open so the merchant can
     * retry.
     */
    private void saveSettlementSettings(BottomSheetDialog dialog) {
        progressDialog.show();
        String array[] = {Common.MID1};
        String sign = Common.signatureGeneration(Common.password1, array);
        ServiceRequest request = new ServiceRequest();
        request.setMid(Common.MID1);
        // The chosen part travels in the request's file-type field.
        request.setFileType(settlementTimePart);
        request.setSignature(sign);

        AllApiCall.saveAndUpdateSettlementTime(getActivity(), request).enqueue(new Callback<ServiceResponse>() {
            @Override
            public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> response) {
                if (response != null && response.body() != null) {
                    String status = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    if (status.equals("200")) {
                        // Asks for the current part again so the label shows the saved timing. The
                        // dismiss just after closes the dialog that this call has shown.
                        setSettlementSettings();
                        progressDialog.dismiss();
                        Toast.makeText(Common.context1,""+message,Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {
                        // Built on Common.context1, not the fragment's activity as in the other
                        // requests.
                        AlertDialog.Builder builder = new AlertDialog.Builder(Common.context1);
                        builder.setMessage(R.string.session_timeout_please_login_again);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    }else{
                        Toast.makeText(Common.context1,""+message,Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(Common.context1, GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ServiceResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("resuult negative");
                t.getCause();
                Toast.makeText(Common.context1, GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.getStackTrace();
            }
        });
    }

    /**
     * Set only by itemSelect and checked before saving. It keeps the last tap even after the sheet
     * closes.
     */
    private String settlementTimePart;

    /**
     * Called by the sheet's adapter with the tapped row's index into settlementSettingLists. It
     * stores only that option's part code.
     */
    @Override
    public void itemSelect(int pos) {
        settlementTimePart = settlementSettingLists.get(pos).getPart();
        Log.e("settlementTimePart", settlementTimePart);
    }
}
