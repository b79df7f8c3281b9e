/*
 * Lists the current month's merchant transactions page by page. onCreateView reads the password
 * and mid from the "MyPref" preferences, sets up the list and progress dialog, and computes the
 * month's first and last day into dateM1 and dateM30, but sends no request. callApi starts
 * loading: it clears any rows already shown, fetches page 1 and attaches an endless-scroll
 * listener that fetches each further page. Each status-200 page is appended to transactions, which
 * the adapter shares. The response's total amount and count go to the parent fragment, which must
 * be set through setParent as a NewTrans before a response arrives.
 */
package wellefen.com.merchant.home.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import wellefen.com.merchant.Adapters.TransactionsAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.MerchantTransactionPost;
import wellefen.com.merchant.Models.MerchantTransactionResponse;
import wellefen.com.merchant.Models.TransactionReportFilter;
import wellefen.com.merchant.Models.TxnList;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.EndlessScrollListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionThisMonthReportFrag extends Fragment {

    private RecyclerView recyclerView;
    TextView fromdatetransaction, todate_transaction;
    /**
     * Shared with the adapter: pages are appended here, and initData swaps in a fresh list for
     * both.
     */
    List<TxnList> transactions;
    String mid, txnDatetime, paymentType, txnAmount, udf1, udf2, udf3, udf4, udf5, udf6, udf7, udf8, udf9, udf10, udf11, udf12, udf13, udf14, udf15, udf16, udf17, udf18, udf19, udf20,
            udf21, udf22, udf23, udf24, udf25, udf26, udf27, udf28, udf29, udf30, udf31, udf32, udf33, udf34, udf35, udf36, udf37, udf38, udf39, udf40, udf41, udf42, udf43, udf44, udf45, udf46, udf47, udf48, udf49, udf50, status, reconStatus, settlementDate, settlementAtomTxnId, settlementStatus,
            settlementAmount, modifiedDate, orderNumber, transactionId, createdDate, surcharge, txnDiscount;
    FloatingActionButton search_data;
    String ru;
    private String mId;
    int pos;
    DatePickerDialog datePickerDialog;
    int mYear, mMonth, mDay;
    ProgressDialog progressDialog;
    private String password;
    /**
     * dateM1 and dateM30 hold the month's first and last day as MM/dd/yyyy and bound every page
     * request.
     */
    private String date1, date7, dateM1, dateM30;
    String type, merchantOrderNo, appliedCoupen;
    Dialog slideDialog;
    private TransactionReportFilter filter;
    private TransactionsAdapter adapter;

    /**
     * Empty filters, sent in each request and included in its signature.
     */
    String selectData = "",searchData="";

    private EndlessScrollListener scrollListener;

    /**
     * The page to request next; the scroll listener increments it and initData resets it to 1.
     */
    int pageNo = 1;
    private boolean isInfiniteScrollLoaded = false;
    String agentId, agentName;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    ImageView filters;
    String message;
    SharedPreferences sharedpreferences;
    /**
     * Receives the report totals; each response casts it to NewTrans.
     */
    private Fragment parent;

    public TransactionThisMonthReportFrag() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.transaction_this_month_report, container, false);
        Log.e("File Running",""+getClass());
        recyclerView = v.findViewById(R.id.transaction_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        filter = new TransactionReportFilter();
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The fallback is the field's current value.
        password = sharedpreferences.getString("password", password);
        mId = sharedpreferences.getString("mid", mId);


        transactions = new ArrayList<>();
        search_data = v.findViewById(R.id.search_data);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));

        fromdatetransaction = v.findViewById(R.id.fromdate_transction);
        todate_transaction = v.findViewById(R.id.todat_transaction);

        // Sent as the request type on every page.
        type = "txnReport";

        long date = System.currentTimeMillis();

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String dateString = sdf.format(date);

        final Calendar c = Calendar.getInstance();
        // Moving the same Calendar to day 1 gives the first of the current month; Calendar months
        // are zero-based, so one is added for the text.
        c.set(Calendar.DATE, 1);
        int firstDayYear = c.get(Calendar.YEAR);
        int firstDayMonth = c.get(Calendar.MONTH) + 1;
        int firstDayDate = c.get(Calendar.DATE);
        dateM1 = String.format("%02d/%02d/%d", firstDayMonth, firstDayDate, firstDayYear);

        // The month's last day, so short months stay in the current month and long ones keep the
        // 31st
        c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
        int thirtyDayYear = c.get(Calendar.YEAR);
        int thirtyDayMonth = c.get(Calendar.MONTH) + 1;
        int thirtyDayDate = c.get(Calendar.DATE);
        // For example, in April dateM1 is "04/01/" and dateM30 is "04/30/", each followed by the
        // year.
        dateM30 = String.format("%02d/%02d/%d", thirtyDayMonth, thirtyDayDate, thirtyDayYear);


        // Nothing is loaded here; the host has to call callApi.
        return v;
    }


    /**
     * Installs a new layout manager so that the scroll listener watches the manager that is
     * actually attached. onLoadMore ignores its page argument and advances pageNo instead.
     */
    private void addInfiniteScroll() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        scrollListener = new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                pageNo++;
                loadMoreData(pageNo);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Acts only once an adapter exists: it gives the adapter a new empty list and restarts at page
     * 1, so a reload does not append to old rows. Afterwards transactions and the adapter share
     * the new list.
     */
    private void initData() {
        if (adapter != null) {
            transactions = new ArrayList<>();
            pageNo = 1;
            adapter.setProductList(transactions);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * progressDialog is set in onCreateView, so calling this before the view exists does nothing.
     * The list is reset before page 1 is requested, and the scroll listener is added after that
     * request to load later pages.
     */
    public void callApi() {
        if(progressDialog !=null) {
            initData();
            progressDialog.show();
            loadMoreData(pageNo);
            addInfiniteScroll();
            isInfiniteScrollLoaded = true;
        }
    }

    /**
     * Fetches one page of the month's transactions and appends it. The signature covers password,
     * dateM1, mId, the page number as text, searchData, selectData and dateM30, in that order.
     */
    private void loadMoreData(final int pgN) {

        String dateString1 = dateM1;
        String dateString2 = dateM30;
        final String levelID = mId;


        String signature = Common.signatureGeneration(password, dateString1, mId, String.valueOf(pgN), searchData, selectData, dateString2);

        // Calling Retrofit Client
        Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class).
                getStringScalar(new MerchantTransactionPost(dateString1, selectData, signature, dateString2, levelID, searchData, type, pgN,
                "", ""))
                .enqueue(new Callback<MerchantTransactionResponse>() {
                    @Override
                    public void onResponse(Call<MerchantTransactionResponse> call, Response<MerchantTransactionResponse> response) {
                        // If the fragment is detached there is no activity to build an adapter or
                        // reach views, so only the dialog is closed.
                        if (getActivity() == null) {
                            progressDialog.dismiss();
                            return;
                        }

                        if (response != null && response.body() != null) {

                            status = response.body().getStatus();
                            message = response.body().getMessage();
                            // status holds the response's status text; only "200" counts as
                            // success.
                            if (status.equals("200")) {
                                // Pages are appended, not replaced. The adapter is built once and
                                // then refreshed, so the list keeps its scroll position.
                                transactions.addAll(response.body().getTxnList());
                                int itemlength = transactions.size();

                                if (recyclerView.getAdapter() == null) {
                                    adapter = new TransactionsAdapter(getActivity(),
                                            transactions, getChildFragmentManager());
                                    recyclerView.setAdapter(adapter);
                                }
                                adapter.notifyDataSetChanged();

                                // The totals come from the response, not from the items loaded so
                                // far.
                                NewTrans newTrans = (NewTrans) parent;
                                newTrans.setAmount(response.body().getTotalAmt());
                                newTrans.setCount(response.body().getTxnCount());
                                progressDialog.dismiss();
                            } else {
                                // On any other status the parent shows zero amount and count,
                                // while rows already loaded stay in the list.
                                NewTrans newTrans = (NewTrans) parent;
                                newTrans.setAmount("0");
                                newTrans.setCount("0");
                                progressDialog.dismiss();
                            }
                        } else {
                            // A missing body only closes the dialog, with no message.
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<MerchantTransactionResponse> call, Throwable t) {
                        // A failed call also ends without a message after the dialog is closed.
                        progressDialog.dismiss();

                        System.out.println("resuult negarive");
                        Throwable cause = t.getCause();
                        t.getStackTrace();

                    }
                });

    }

    public Fragment getParent() {
        return parent;
    }

    public void setParent(Fragment parent) {
        this.parent = parent;
    }

    /**
     * Clears the listener's paging state; addInfiniteScroll must have run first, since it creates
     * scrollListener.
     */
    private void resetScroll() {
        scrollListener.resetState();
    }
}
