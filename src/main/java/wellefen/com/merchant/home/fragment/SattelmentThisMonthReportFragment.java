/*
 * Shows a paged list of settlement transactions for a date range and an optional status, fetched
 * from a remote report endpoint. onCreateView reads the merchant id and password from shared
 * preferences and sets the default range to the first and last day of the current month. It then
 * wires the two date pickers and the status dialog, requests the first page and attaches infinite
 * scroll. Each request in loadMoreData signs its parameters with the stored password, enqueues a
 * Retrofit call, and on a "200" status appends the rows to the list the adapter shows. The pickers
 * and the status dialog change the shared fields date1, date7, searchData and selectData before
 * requesting again, and loadMoreData reads them when it builds each request.
 */
package wellefen.com.merchant.home.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import wellefen.com.merchant.Adapters.SettlementTransactionsAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.MerchantTransactionPost;
import wellefen.com.merchant.Models.MerchantTransactionResponse;
import wellefen.com.merchant.Models.TransactionReportFilter;
import wellefen.com.merchant.Models.TxnList;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.InfiniteScrollListner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import static android.content.Context.MODE_PRIVATE;

public class SattelmentThisMonthReportFragment extends Fragment {
	
	String agentName, agentId;
	TextView fromdatetransaction, todate_transaction;
	ImageView filters;

	/**
	 * Start and end of the report range in MM/dd/yyyy, read by loadMoreData each time it builds a
	 * request; the date pickers overwrite them.
	 */
	private String date1, date7;
	DatePickerDialog datePickerDialog;
	int mYear, mMonth, mDay;
	/**
	 * Merchant id and password loaded from the "MyPref" preferences; the password is used only as
	 * the key for the request signature.
	 */
	private String mId, password;
	private InfiniteScrollListner scrollListener;
	SharedPreferences sharedpreferences;
	private RecyclerView recyclerView;
	/**
	 * Collects every page returned; the adapter is built over this same list, so appending here
	 * and notifying the adapter is what shows new rows.
	 */
	List<TxnList> transactions;
	private SettlementTransactionsAdapter adapter;
	private TransactionReportFilter filter;
	FloatingActionButton search_data;
	/**
	 * Status value sent with each request; empty when "All" is chosen.
	 */
	String searchData = "";
	/**
	 * Name of the filtered field; set to "status" once a specific status is picked, and not
	 * cleared when "All" is picked later.
	 */
	String selectData = "";
	/**
	 * Base page number; the shown code only ever sets it to 1, and the scroll listener adds it to
	 * its own page count.
	 */
	int pageNo = 1;
	String status, message;
	Dialog slideDialog;
	ProgressDialog progressDialog;
	String bid, txnAmount, surcharge, type, txnDiscount, txnDatetime, appliedCoupen,
			orderNumber, transactionId, udf1, udf2, udf3,
			udf4, udf5, udf6, udf7, udf8, udf9, udf10, udf11, udf12, udf13, udf14, udf15, udf16, udf17,
			udf18, udf19, udf20, udf21, udf22, udf23, udf24, udf25, udf26, udf27, udf28, udf29, udf30, udf31,
			udf32, udf33, udf34, udf35, udf36, udf37, udf38, udf39, udf40, udf41, udf42, udf43, udf44, udf45,
			udf46, udf47, udf48, udf49, udf50, mid, paymentType, createdDate, modifiedDate, merchantOrderNo,
			ru ,settlementDate, settlementAmount,settlementAtomTxnId,settlementStatus,reconStatus ;
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.settlement_this_month_report, container, false);
		Log.e("File Running", "" + getClass());
		recyclerView = view.findViewById(R.id.transaction_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setHasFixedSize(true);
		
		filter = new TransactionReportFilter();
		sharedpreferences = getActivity().getSharedPreferences("MyPref", MODE_PRIVATE);
		// The default passed to getString is the field's current value, which is null on a new
		// fragment, so a missing key leaves the password (and the mid below) null.
		password = sharedpreferences.getString("password", password);
		mId = sharedpreferences.getString("mid", mId);
		transactions = new ArrayList<>();

		search_data = view.findViewById(R.id.search_data);
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
		fromdatetransaction = view.findViewById(R.id.fromdate_transction);
		todate_transaction = view.findViewById(R.id.todat_transaction);
		// Report type name sent in every request body.
		type = "settelmentTxnReport";
		//Fetching first day of the month
		long yourmilliseconds = System.currentTimeMillis();
		// Same MM/dd/yyyy layout as date1, date7 and the picker output; month index 2 and day 5
		// give 03/05/ followed by the year.
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		String CurrentDate = sdf.format(yourmilliseconds);

		Calendar calendar = Calendar.getInstance();        // gets a calendar using the default time zone and locale.
		// Moving to day 1 first means the later getActualMaximum reads the length of this same
		// month; for February it yields 28 or 29.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1; // 0-based, so add 1
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		date1 = String.format("%02d/%02d/%d", month, day, year);

		// The last day of the month chosen above is set, so every day of the month is covered.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		int year7 = calendar.get(Calendar.YEAR);
		int month7 = calendar.get(Calendar.MONTH) + 1; // 0-based, so add 1
		int day7 = calendar.get(Calendar.DAY_OF_MONTH);
		date7 = String.format("%02d/%02d/%d", month7, day7, year7);
		// Both labels show today's date, while the first request uses date1 and date7, the bounds
		// of the month.
		fromdatetransaction.setText(CurrentDate);
		todate_transaction.setText(CurrentDate);

		fromdatetransaction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				from_date();
			}
		});
		todate_transaction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				to_date();
			}
		});

		search_data.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				getActivity().getLayoutInflater();
				View dialogView = getLayoutInflater().inflate(R.layout.search_data_dialog, null);

				final Spinner selectdata = dialogView.findViewById(R.id.selectdata);
				List<String> categoriesdata = new ArrayList<String>();
				categoriesdata.add("All");
				categoriesdata.add("Success");
				categoriesdata.add("Failed");
				categoriesdata.add("Pending");
				categoriesdata.add("Refund");

				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categoriesdata);
				dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				// attaching data adapter to spinner
				selectdata.setAdapter(dataAdapter);
				builder.setTitle("Select Status");
				// Add the buttons
				builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Choosing "All" empties searchData but keeps selectData as it was, so
						// after a status was once picked the request still names the status field
						// with an empty value.
						if (selectdata.getSelectedItem().toString().equals("All")) {
							searchData = "";
							// The adapter field is set only after a successful response attaches
							// it, so checking the RecyclerView's adapter guards the clear() call.
							if (recyclerView.getAdapter() != null) {
								adapter.clear();
							}
							fromdatetransaction.getText().toString();
							todate_transaction.getText().toString();
							progressDialog.show();
							loadMoreData(pageNo);
							dialog.dismiss();
						} else {
							selectData = "status";
							searchData = selectdata.getSelectedItem().toString();
							if (recyclerView.getAdapter() == null) {
								fromdatetransaction.getText().toString();
								todate_transaction.getText().toString();
								progressDialog.show();
								loadMoreData(pageNo);
								dialog.dismiss();
							} else {
								adapter.clear();
								fromdatetransaction.getText().toString();
								todate_transaction.getText().toString();
								progressDialog.show();
								loadMoreData(pageNo);
								dialog.dismiss();

							}
						}
					}
				});
				builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
				builder.setView(dialogView);
				AlertDialog filter = builder.create();
				filter.show();
			}
		});

		// The first page loads right away with the month range and no status filter; whichever
		// callback ends the call dismisses the progress dialog.
		progressDialog.show();
		loadMoreData(pageNo);
		addInfiniteScroll();

		getFragmentManager().popBackStack();
	
		return view;
	}
	
	
	private void addInfiniteScroll() {
		// The listener is given the same manager that is installed here, so the two stay paired.
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(mLayoutManager);
		scrollListener = new InfiniteScrollListner(mLayoutManager) {
			@Override
			public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
				//Add the page number to page start
				page += pageNo;
				loadMoreData(page);
			}
		};
		// Adds the scroll listener to RecyclerView
		recyclerView.addOnScrollListener(scrollListener);
	}
	
	
	private void loadMoreData(int page) {
		// Built from the same fields the request body carries, read at call time, so a change to a
		// date or filter between calls changes the signature and the body together.
		String[] signarray = {date1, mId, String.valueOf(page), searchData, selectData, date7};
		String signature = Common.signatureGeneration(password, signarray);
		Retrofit retrofit = Common.getRetrofitClient(GetePayApplication.getAppContext());
		API_Interface apiInterface = retrofit.create(API_Interface.class);
		// date1 and date7 start at this month's first and last day; a picked date replaces its end.
		Call<MerchantTransactionResponse> call = apiInterface.getsattelmentReport(new MerchantTransactionPost(date1,selectData,signature,date7,mId,searchData,type,page,"",""));
		
		call.enqueue(new Callback<MerchantTransactionResponse>() {
			@Override
			public void onResponse(Call<MerchantTransactionResponse> call, Response<MerchantTransactionResponse> response) {
				// status is a string field in the response body, separate from the HTTP code; any
				// other value, or a missing body, only hides the progress dialog and leaves the
				// list as it was.
				if (response != null && response.body() != null) {
					status = response.body().getStatus();
					message = response.body().getMessage();
					if (status.equals("200")) {
						// Each successful page is appended to the same list, and the adapter is
						// built once over the accumulated list and then refreshed.
						transactions.addAll(response.body().getTxnList());
						transactions.size();
						if (recyclerView.getAdapter() == null) {
							adapter = new SettlementTransactionsAdapter(getActivity(), transactions);
							recyclerView.setAdapter(adapter);
						}
						adapter.notifyDataSetChanged();
						progressDialog.dismiss();
					} else {
						progressDialog.dismiss();
					}
				} else {
					progressDialog.dismiss();
				
				}
				
			}
			
			@Override
			public void onFailure(Call<MerchantTransactionResponse> call, Throwable t) {
				progressDialog.dismiss();
				System.out.println("resuult negarive");
				t.getCause();
				t.getStackTrace();
			}
		});
		
	}
	
	/**
	 * This method is used to reset the scroll listener to its initial page value,
	 * This must be called explicitly if adapter is refreshed with a new data
	 */
	private void resetScroll() {
		scrollListener.resetState();
	}

	public void from_date(){
		// The picker opens on today's date each time, not on the date already chosen.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		// date picker dialog
		datePickerDialog = new DatePickerDialog(getActivity(), R.style.MyDialogTheme,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
						fromdatetransaction.setText(String.format("%02d/%02d/%d", monthOfYear+1, dayOfMonth, year));
						date1 = fromdatetransaction.getText().toString();
						// A new start date requests page 1; when an adapter exists it is cleared
						// first and the page base is reset to 1 before the request.
						if (recyclerView.getAdapter() == null) {

							progressDialog.show();
							loadMoreData(1);
						} else {

							adapter.clear();
							progressDialog.show();
							pageNo = 1;
							loadMoreData(pageNo);
							adapter.notifyDataSetChanged();
						}
					}
				}, mYear, mMonth, mDay);
		// Caps the picker at the current moment, so no future start date can be chosen; earlier
		// dates are not limited, and nothing compares the choice with date7.
		datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() );
		datePickerDialog.show();
	}
	public void to_date(){
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		// date picker dialog
		datePickerDialog = new DatePickerDialog(getActivity(), R.style.MyDialogTheme,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
										  int monthOfYear, int dayOfMonth) {
						// monthOfYear is 0-based, so 0 with day 9 becomes 01/09/ followed by the
						// year, matching the MM/dd/yyyy layout of date1.
						todate_transaction.setText(String.format("%02d/%02d/%d", monthOfYear+1, dayOfMonth, year));
						date7 = todate_transaction.getText().toString();
						// pageNo is 1 on every path the shown code takes, so both branches request
						// the first page of the new range.
						if (recyclerView.getAdapter() == null) {

							progressDialog.show();
							loadMoreData(pageNo);
						} else {

							adapter.clear();
							progressDialog.show();
							pageNo=1;
							loadMoreData(pageNo);
							adapter.notifyDataSetChanged();

						}
					}
				}, mYear, mMonth, mDay);

		System.currentTimeMillis();
		datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

		datePickerDialog.show();
	}
	
}
