/*
 * Shows a merchant's tip report for a chosen date range as a list. onCreateView reads the
 * credentials and merchant id from the "MyPref" preferences, sets both date labels to today and
 * requests the report for today to today. Tapping either date row opens a picker capped at today.
 * The chosen date replaces that end of the range in dateString1 or dateString2, and the report is
 * requested again as "from - to". userList signs and enqueues the request; on status 200 it
 * refills the shared item list behind a new adapter, session-timeout statuses offer a logout, and
 * other failures show a toast. deleteUser sends a request to enable or disable a user, with the
 * same signing and error handling.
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
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import wellefen.com.merchant.Adapters.DonationTip_List_Adapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.DonationTipReport.DonationTipRequest;
import wellefen.com.merchant.Models.DonationTipReport.DonationTipResponse;
import wellefen.com.merchant.Models.DonationTipReport.ResponseListVoItem;
import wellefen.com.merchant.Models.addUser.AddUserRequest;
import wellefen.com.merchant.Models.addUser.UserListResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TipReport_Fragment extends Fragment {

    @BindView(R.id.employee_list)
    RecyclerView recyclerView;
    @BindView(R.id.fromdate_transction)
    TextView fromdate_transction;
    @BindView(R.id.todat_transaction)
    TextView todat_transaction;
    @BindView(R.id.froomDateLin)
    LinearLayout froomDateLin;
    @BindView(R.id.toDateLin)
    LinearLayout toDateLin;
    @BindView(R.id.pageTitleTV)
    TextView pageTitle;
    /**
     * One list reused by every request: each status-200 response clears it and refills it before
     * it is handed to a new adapter.
     */
    ArrayList<ResponseListVoItem> responseListVoItems;
    String userId;
    /**
     * From and to ends of the range as MM/dd/yyyy text. Both start as today, and each picker
     * writes one end while reading the other, so a request always pairs the latest choice for each
     * end.
     */
    String dateString1,dateString2;
    ImageView close1;
    private DatePickerDialog datePickerDialog;
    /**
     * Today's year, month and day, refreshed each time a picker opens and used as its starting
     * date; mMonth is zero-based, as Calendar gives it.
     */
    private int mYear, mMonth, mDay;

    /**
     * One dialog is shared by all requests: it is shown before each call and dismissed by that
     * call's callbacks.
     */
    ProgressDialog progressDialog;
    SharedPreferences sharedpreferences;
    /**
     * password is the key passed to Common.signatureGeneration, and mid identifies the merchant in
     * every request.
     */
    private String password,username, roleName, mid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.employee_list_fragment, container, false);
        ButterKnife.bind(this, v);
        Log.e("File Running",""+getClass());
        pageTitle.setText("Tip Report");
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");
        // Merchant users sign with the stored "signatureKey" and use "merchantId"; every other
        // role uses "password" and "mid". The fallback for password is the field's current value.
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }
        username = sharedpreferences.getString("username", "");

        progressDialog = new ProgressDialog(getActivity());
        // Not cancelable, so it stays up until a callback dismisses it.
        progressDialog.setCancelable(false);
        responseListVoItems = new ArrayList<>();
        long date = System.currentTimeMillis();
        // The initial range uses MM/dd/yyyy, as the pickers write it.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String dateString = sdf.format(date);
        dateString1=dateString;
        dateString2=dateString;
        fromdate_transction.setText(dateString);
        todat_transaction.setText(dateString);
        // The request takes the range as "from - to"; on first load both ends are today.
        String dateRange = dateString+" - "+dateString;
        // The first request sends empty search and select values, so it is unfiltered, and the
        // type "tip" is both sent and signed.
        String selectData = "",searchData="";
        String type = "tip";

        froomDateLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the from-date picker; choosing a date triggers a new request.
                from_date();

            }
        });
        toDateLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to_date();


            }
        });


        // The first load runs as soon as the view is built, before any date is picked.
        userList(mid,dateRange,type,searchData,selectData);
        return v;
    }

    /**
     * Requests the report for one range: it builds and signs a DonationTipRequest, enqueues it,
     * and renders the result in the callback. mid, dateRange and type are final so the callback
     * can read them, and type is also passed to each adapter.
     */
    private void userList(final String mid, final String dateRange, final String type, String searchData, String selectData) {

        progressDialog.show();
        // Only password, dateRange, mid and type are signed, in that order; searchData and
        // selectData are sent without being signed.
        String signature = Common.signatureGeneration(password, dateRange, mid, type);
        DonationTipRequest userListRequest =new DonationTipRequest();
        userListRequest.setMid(mid);
        userListRequest.setDateRange(dateRange);
        userListRequest.setSelectData(selectData);
        userListRequest.setSearchData(searchData);
        userListRequest.setType(type);
        userListRequest.setSignature(signature);
        // The call is asynchronous, so the dialog stays up until one of the callbacks below
        // dismisses it.
        AllApiCall.getDonationTipReport(getActivity(), userListRequest).enqueue(new Callback<DonationTipResponse>() {
            @Override
            public void onResponse(Call<DonationTipResponse> call, Response<DonationTipResponse> response) {
                // The fragment may be detached by the time the response arrives. With no activity
                // there is no context for views or toasts, so only the dialog is closed.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                if (response != null && response.body() != null) {

                    // The numeric status is compared as text, so success requires exactly 200.
                    String statusVal = String.valueOf(response.body().getStatus());
                    String messageResult = response.body().getMessage();
                    if (statusVal.equals("200")) {
                        progressDialog.dismiss();
                        // On an empty or null list the old items are cleared and an empty
                        // adapter is shown, so no rows from the previous range remain.
                        // Replace the previous range's items with the new result
                        responseListVoItems.clear();
                        if (response.body().getResponseListVo() != null && !response.body().getResponseListVo().isEmpty()) {
                            responseListVoItems.addAll(response.body().getResponseListVo());


                            // Each success sets a new adapter over the same list, so the screen
                            // shows only the latest range.
                            DonationTip_List_Adapter donationTip_list_adapter = new DonationTip_List_Adapter(getActivity(), responseListVoItems,type);
                            recyclerView.setAdapter(donationTip_list_adapter);
                            // The view cache is sized to the item count, so every row that has
                            // been built stays cached while scrolling.
                            recyclerView.setItemViewCacheSize(responseListVoItems.size());
                            donationTip_list_adapter.notifyDataSetChanged();

                        } else {
                            recyclerView.setAdapter(new DonationTip_List_Adapter(getActivity(), responseListVoItems, type));
                        }

                    } else {
                        // Statuses 103 and 401 both show a non-cancelable session-timeout dialog
                        // whose Ok button logs out through the application context.
                        if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {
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
                        } else {
                            // Any other status shows the server's own message.
                            Toast.makeText(getActivity(), messageResult, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    }
                } else {
                    // A missing body gets the generic try-again message.
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DonationTipResponse> call, Throwable t) {
                // The dialog is dismissed before the detach check, so it is closed even when the
                // fragment is gone.
                progressDialog.dismiss();
                if (getActivity() == null) {
                    return;
                }
                System.out.println("resuult negative");
                Throwable cause = t.getCause();
                Toast.makeText(getContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.getStackTrace();
            }
        });
    }

    /**
     * Enables or disables a user, depending on isEnable, through the deleteUser call. The
     * signature covers password, mid and userId in that order; isEnable is sent but not signed.
     */
    private void deleteUser(String userId, final boolean isEnable) {

        progressDialog.show();
        String signature = Common.signatureGeneration(password, mid, userId);
        AddUserRequest addUserRequest =new AddUserRequest();
        addUserRequest.setMid(mid);
        addUserRequest.setUserId(userId);
        addUserRequest.setEnabled(isEnable);
        addUserRequest.setSignature(signature);
        AllApiCall.deleteUser(getActivity(), addUserRequest).enqueue(new Callback<UserListResponse>() {
            @Override
            public void onResponse(Call<UserListResponse> call, Response<UserListResponse> response) {
                if (response != null && response.body() != null) {

                    String statusVal = String.valueOf(response.body().getStatus());
                    String messageResult = response.body().getMessage();
                    // On success the toast text depends on isEnable, not on anything in the
                    // response.
                    if (statusVal.equals("200")) {
                        progressDialog.dismiss();

                        if (isEnable)
                            Toast.makeText(getActivity(), "User enabled successfully", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(getActivity(), "User disabled successfully", Toast.LENGTH_SHORT).show();

                    } else {
                        // Same session-timeout handling as the report, except that the progress
                        // dialog is closed first and the builder uses getContext.
                        if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {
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
                            Toast.makeText(getActivity(), messageResult, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserListResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("resuult negative");
                Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                Throwable cause = t.getCause();
                t.getStackTrace();
            }
        });
    }

    /**
     * Opens a picker for the start of the range, starting on today and barred from later days. A
     * chosen date updates dateString1 and requests the report again with the current dateString2.
     */
    public void from_date() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);


        datePickerDialog = new DatePickerDialog(getActivity(),R.style.MyDialogTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, hence the +1; for example, monthOfYear
                        // 0 and dayOfMonth 7 give "01/07/" followed by the four-digit year.
                        dateString1 = String.format("%02d/%02d/%d", monthOfYear + 1, dayOfMonth, year);
                        String dateRange=dateString1+" - "+dateString2;
                        fromdate_transction.setText(dateString1);
                        progressDialog.show();
                        // Uses the same fixed "tip" type and empty filters as the first load.
                        userList(mid,dateRange,"tip","","");

                    }
                }, mYear, mMonth, mDay);

        // No future date can be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        datePickerDialog.show();
    }

    /**
     * Mirrors from_date for the end of the range: a chosen date updates dateString2 and requests
     * the report again with the current dateString1.
     */
    public void to_date() {

        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);


        datePickerDialog = new DatePickerDialog(getActivity(),R.style.MyDialogTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        dateString2 = String.format("%02d/%02d/%d", monthOfYear + 1, dayOfMonth, year);
                        // The stored start date is reused, so the range keeps whatever from_date
                        // last set, or today.
                        String dateRangenow=dateString1+" - "+dateString2;

                        todat_transaction.setText(dateString2);

                        progressDialog.show();

                        userList(mid,dateRangenow,"tip","","");
                    }
                }, mYear, mMonth, mDay);
        long date = System.currentTimeMillis();

        // Caps the end date at the moment the picker opens.
        datePickerDialog.getDatePicker().setMaxDate(date);
        datePickerDialog.show();

    }

}
