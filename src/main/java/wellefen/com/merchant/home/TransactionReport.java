/*
 * A fragment that lists a merchant's transactions for a date range one page at a time, reports the
 * server's totals to its parent, and can fetch a generated report file for the same range.
 * onCreateView reads the signing key and merchant id from shared preferences, fills the two date
 * fields, and wires the date pickers, the status search dialog and the download button. Each list
 * request goes through loadMoreData, which signs the current range, page and filter and appends
 * the returned page to the shared transactions list behind a single adapter. pdf asks the server
 * to build a report and hands the returned path to downloadPdf, which queues it with
 * DownloadManager. The response handlers cast parent to NewTrans, so setParent must be given a
 * NewTrans before any list response arrives.
 */
package wellefen.com.merchant.home;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import wellefen.com.merchant.Adapters.TransactionsAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.MerchantTransactionPost;
import wellefen.com.merchant.Models.MerchantTransactionResponse;
import wellefen.com.merchant.Models.TranGenerateRequest;
import wellefen.com.merchant.Models.TranGenerateResponse;
import wellefen.com.merchant.Models.TransactionReportFilter;
import wellefen.com.merchant.Models.TxnList;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.InfiniteScrollListner;
import wellefen.com.merchant.home.fragment.NewTrans;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Url;

public class TransactionReport extends Fragment {

    /**
     * Date fields holding text as two-digit month, two-digit day and four-digit year; loadMoreData
     * and pdf read the range from here on every request, so this text is the only record of the
     * chosen dates.
     */
    TextView todate_transaction, fromdatetransaction;
    Dialog slideDialog;
    private RecyclerView recyclerView;
    private TransactionReportFilter filter;

    private TransactionsAdapter adapter;
    /**
     * Accumulates every page received since the last reset; the adapter is built over this list,
     * so appending here and notifying the adapter is how new rows appear.
     */
    ArrayList<TxnList> transactions;
    FloatingActionButton search_data, download;
    DatePickerDialog datePickerDialog;
    ImageView filters;
    SharedPreferences sharedpreferences;
    /**
     * Overwritten with today's date each time a picker opens, so both pickers always start on
     * today rather than on the date already shown.
     */
    int mYear;
    int mMonth;
    int mDay;
    ProgressDialog progressDialog;
    /**
     * password is the key passed to Common.signatureGeneration and mid the merchant id sent and
     * signed with every request; which preference keys fill them depends on roleName.
     */
    private String roleName, password, mid;
    Url url;
    String mobileNo, settlementAmount, userType, type, orderNumber, bid, reconStatus, agentId, agentName,
            paymentType, merchantOrderNo, settlementDate, settlementAtomTxnId, settlementStatus, surcharge,
            status, message, path_url, ru;
    /**
     * selectData names the field to filter on ("status" after a status search) and searchData its
     * value; both empty means no filter, and both are part of the list signature.
     */
    String selectData = "";
    String searchData = "";
    /**
     * One-based page counter; new searches and date picks set it back to 1 and the scroll listener
     * advances it by one for each further page.
     */
    int pageNo = 1;

    String transactionId;
    String txnAmount;
    String txnDatetime;
    String txnDiscount;
    String createdDate;
    String appliedCoupen;
    String modifiedDate;

    String udf1;
    String udf2;
    String udf3;
    String udf4;
    String udf5;
    String udf6;
    String udf7;
    String udf8;
    String udf9;
    String udf10;
    String udf11;
    String udf12;
    String udf13;
    String udf14;
    String udf15;
    String udf16;
    String udf17;
    String udf18;
    String udf19;

    String udf20;
    String udf21;
    String udf22;
    String udf23;
    String udf24;
    String udf25;
    String udf26;
    String udf27;
    String udf28;
    String udf29;

    String udf30;
    String udf31;
    String udf32;
    String udf33;
    String udf34;
    String udf35;
    String udf36;
    String udf37;
    String udf38;
    String udf39;

    String udf40;
    String udf41;
    String udf42;
    String udf43;
    String udf44;
    String udf45;
    String udf46;
    String udf47;
    String udf48;
    String udf49;

    String udf50;


    /**
     * Set through setParent; the list callbacks cast it to NewTrans to push the total amount and
     * count.
     */
    private Fragment parent;

    private InfiniteScrollListner scrollListener;
    private boolean isInfiniteScrollLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.transaction_report, container, false);
        Log.e("File Running ==>", "" + this.getClass());
        recyclerView = (RecyclerView) view.findViewById(R.id.transaction_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        filter = new TransactionReportFilter();

        // Merchant users sign with the stored signature key and are identified by merchantId; any
        // other role uses the stored password and mid instead.
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            // The default passed is the field's current value, which is null the first time the
            // view is created.
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }


        transactions = new ArrayList<>();

        search_data = (FloatingActionButton) view.findViewById(R.id.search_data);
        download = (FloatingActionButton) view.findViewById(R.id.download);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));

        fromdatetransaction = (TextView) view.findViewById(R.id.fromdate_transction);
        todate_transaction = (TextView) view.findViewById(R.id.todat_transaction);

        type = "txnReport";

        long millis = System.currentTimeMillis();
        String currentDate = new SimpleDateFormat("MM/dd/yyyy").format(millis);

        // a search from the merchant transaction report opens it on its range and filter
        Bundle form = getArguments() == null ? new Bundle() : getArguments();
        // Missing argument keys fall back to today for both dates and to an empty filter, which
        // means all transactions for today.
        fromdatetransaction.setText(form.getString("fromDate", currentDate));
        todate_transaction.setText(form.getString("toDate", currentDate));
        selectData = form.getString("select data", "");
        searchData = form.getString("search data", "");

        fromdatetransaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                from_date();
            }
        });
        todate_transaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                to_date();
            }
        });

        // Runs at view creation so the storage permission is requested before any report download
        // is queued; the returned flag is not used here.
        haveStoragePermission();


        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Requests a report file for whatever range the date fields show when tapped.
                pdf();
            }
        });


        // Opens a dialog with a status spinner; on OK the list restarts from page 1 with the
        // chosen status and a report is requested for the range.
        search_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = getActivity().getLayoutInflater();
                LayoutInflater inflator = getLayoutInflater();

                final View dialogView = inflator.inflate(R.layout.search_data_dialog, null);
                final Spinner selectdata = dialogView.findViewById(R.id.selectdata);

                List<String> list = new ArrayList<>();
                list.add("All");
                list.add("Success");
                list.add("Failed");
                list.add("Pending");
                list.add("Refund");
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, list);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                selectdata.setAdapter(adapter);
                alertDialog.setTitle("Select Status");
                alertDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // A new filter always starts from the first page, otherwise the next
                        // request would continue the old filter's page count.
                        pageNo = 1;

                        // "All" clears only searchData, so selectData keeps whatever value it
                        // already held and is still sent and signed.
                        if (selectdata.getSelectedItem().toString().equals("All")) {
                            searchData = "";
                            if (recyclerView.getAdapter() == null) {
                                String fromdate = fromdatetransaction.getText().toString();
                                String todate = todate_transaction.getText().toString();
                                progressDialog.show();
                                loadMoreData(pageNo);
                                pdf();


                                dialog.dismiss();

                            } else {
                                // Emptying the adapter first keeps rows of the previous filter
                                // from staying above the new results, since loadMoreData only
                                // appends.
                                if (recyclerView.getAdapter() != null) {
                                    TransactionReport.this.adapter.clear();
                                }
                                String fromdate = fromdatetransaction.getText().toString();
                                String todate = todate_transaction.getText().toString();
                                progressDialog.show();
                                loadMoreData(pageNo);
                                pdf();


                                dialog.dismiss();
                            }
                        } else {
                            // Picking "Failed", for example, sends selectData "status" and
                            // searchData "Failed" with page 1.
                            selectData = "status";
                            searchData = selectdata.getSelectedItem().toString();


                            if (recyclerView.getAdapter() == null) {
                                String fromdate = fromdatetransaction.getText().toString();
                                String todate = todate_transaction.getText().toString();
                                progressDialog.show();
                                loadMoreData(pageNo);
                                pdf();


                                dialog.dismiss();

                            } else {

                                TransactionReport.this.adapter.clear();
                                String fromdate = fromdatetransaction.getText().toString();
                                String todate = todate_transaction.getText().toString();
                                progressDialog.show();
                                loadMoreData(pageNo);
                                pdf();


                                dialog.dismiss();
                            }
                        }

                    }
                })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        });
                alertDialog.setView(dialogView);
                AlertDialog alert = alertDialog.create();
                alert.show();


            }
        });
        return view;
    }

    /**
     * Installs a new layout manager that the scroll listener can watch; each onLoadMore advances
     * the field pageNo and fetches that page, so the page number handed in by the listener is not
     * used.
     */
    private void addInfiniteScroll() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        scrollListener = new InfiniteScrollListner(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                pageNo = pageNo + 1;
                loadMoreData(pageNo);
            }
        };

        recyclerView.addOnScrollListener(scrollListener);
    }


    /**
     * Only acts once an adapter exists: hands it a fresh empty list and resets to page 1, so later
     * pages are appended to that new list.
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
     * Public entry that resets and reloads from page 1 and enables scroll paging; it does nothing
     * until onCreateView has created progressDialog.
     */
    public void callApi() {

        if (progressDialog != null) {
            initData();
            progressDialog.show();
            loadMoreData(pageNo);
            addInfiniteScroll();
        }


    }

    /**
     * The parameter shadows the field; callers pass the page to fetch, and the field is changed
     * only by the callers themselves.
     */
    private void loadMoreData(int pageNo) {

        String fromdate = fromdatetransaction.getText().toString();
        String todate = todate_transaction.getText().toString();

        // The values and their order form the signed input, so adding, removing or reordering any
        // of them changes the signature.
        String[] allSignatureParams = new String[]{fromdate, mid, String.valueOf(pageNo), searchData, selectData, todate};
        String signature = Common.signatureGeneration(password, allSignatureParams);
        API_Interface api = Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class);

        // The request carries the fixed type "txnReport" and two empty trailing strings alongside
        // the signed values.
        Call<MerchantTransactionResponse> result = api.getStringScalar(new MerchantTransactionPost(fromdate, selectData, signature, todate, mid, searchData, type, pageNo, "", ""));

        result.enqueue(new Callback<MerchantTransactionResponse>() {

            @Override
            public void onResponse(Call<MerchantTransactionResponse> call, Response<MerchantTransactionResponse> response) {
                // If the fragment has left its activity the views and parent can't be used, so
                // only the dialog is dismissed.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                if (response != null && response
                        .body() != null) {
                    status = response.body().getStatus();
                    if (!response.body().equals("")) {

                        if (status.equals("200")) {
                            // Appends this page to the rows already shown; nothing here removes
                            // earlier pages.
                            transactions.addAll(response.body().getTxnList());


                            // The download button becomes visible once any row exists and is not
                            // hidden again by this method.
                            if (transactions.size() != 0) {
                                download.setVisibility(View.VISIBLE);
                            }
                            // With no rows the parent shows zero, though the totals set further
                            // down overwrite these values for the same response.
                            if (transactions.size() == 0) {
                                NewTrans newTrans = (NewTrans) parent;
                                newTrans.setAmount("0");
                                newTrans.setCount("0");
                            }

                            // The adapter is built once over the accumulated list and then
                            // refreshed, so the list keeps its scroll position as pages arrive.
                            if (recyclerView.getAdapter() == null) {
                                adapter = new TransactionsAdapter(getActivity(), transactions, getChildFragmentManager());
                                recyclerView.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();

                            // Amount and count come from the server's totals for the whole query,
                            // not from the rows loaded so far.
                            NewTrans newTrans = (NewTrans) parent;
                            newTrans.setAmount(response.body().getTotalAmt());
                            newTrans.setCount(response.body().getTxnCount());

                            progressDialog.dismiss();

                        } else {

                            // A non-200 status zeroes the parent's totals but leaves any rows
                            // already in the list.
                            NewTrans newTrans = (NewTrans) parent;
                            newTrans.setAmount("0");
                            newTrans.setCount("0");
                            progressDialog.dismiss();
                        }

                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();

                    }

                } else {
                    progressDialog.dismiss();

                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();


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


    public Fragment getParent() {
        return parent;
    }

    public void setParent(Fragment parent) {
        this.parent = parent;
    }

    /**
     * Needs addInfiniteScroll to have run first, otherwise scrollListener is still null.
     */
    private void resetScroll() {
        scrollListener.resetState();
    }


    /**
     * Opens a date picker that cannot go past the current time; choosing a date rewrites the start
     * date and reloads from the first page.
     */
    public void from_date() {

        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(getActivity(), R.style.MyDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based, hence the +1: month index 2 with day 9 gives
                // "03/09/" followed by the year.
                String nn = String.format("%02d/%02d/%d", (monthOfYear + 1), dayOfMonth, year);
                fromdatetransaction.setText(nn.toString());
                if (recyclerView.getAdapter() == null) {
                    progressDialog.show();
                    loadMoreData(1);
                } else {

                    // Clearing before the request and notifying right away shows an empty list
                    // while the first page of the new range is loading.
                    adapter.clear();
                    progressDialog.show();
                    pageNo = 1;
                    loadMoreData(pageNo);
                    adapter.notifyDataSetChanged();

                }
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();

    }

    /**
     * Same as from_date but sets the end date; when no adapter exists yet it loads the current
     * pageNo instead of resetting to 1.
     */
    public void to_date() {
        final Calendar c = Calendar.getInstance();

        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(getActivity(), R.style.MyDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                String nn = String.format("%02d/%02d/%d", (monthOfYear + 1), dayOfMonth, year);
                todate_transaction.setText(nn.toString());

                if (recyclerView.getAdapter() == null) {
                    progressDialog.show();
                    loadMoreData(pageNo);
                } else {

                    adapter.clear();
                    progressDialog.show();
                    pageNo = 1;
                    loadMoreData(pageNo);
                    adapter.notifyDataSetChanged();
                }

            }
        }, mYear, mMonth, mDay);
        long now = System.currentTimeMillis();
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }


    /**
     * Signs the string "from-to" together with mid, for example "a" and "b" give "a-b", and asks
     * for a merchant transaction report over that range; on status 200 the returned file path is
     * joined to Common.xlsPath and downloaded.
     */
    private void pdf() {
        String fromdate = fromdatetransaction.getText().toString();
        String todate = todate_transaction.getText().toString();
        if (selectData == null) {
            selectData = "";
        }
        String daterange = fromdate + "-" + todate;
        String[] stringArray = new String[]{daterange, mid};
        String signature = Common.signatureGeneration(password, stringArray);
        TranGenerateRequest tranGenerateRequest = new TranGenerateRequest();
        tranGenerateRequest.setMid(mid);
        tranGenerateRequest.setMobileNo("");
        tranGenerateRequest.setDaterange(daterange);
        tranGenerateRequest.setUserType("merchant");
        tranGenerateRequest.setReportType("transactionReport");
        tranGenerateRequest.setSignature(signature);
        AllApiCall.pdff(getActivity(), tranGenerateRequest).enqueue(new Callback<TranGenerateResponse>() {
            @Override
            public void onResponse(Call<TranGenerateResponse> call, Response<TranGenerateResponse> response) {
                // A detached fragment has no activity for DownloadManager or toasts, so only the
                // dialog is closed.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                if (response != null && response.body() != null) {
                    status = response.body().getStatus();
                    if (status.equals("200")) {
                        // path_url is stored in the field because downloadPdf reads the URI from
                        // it.
                        path_url = Common.xlsPath + response.body().getFilePath();
                        downloadPdf(path_url);
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                    }


                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<TranGenerateResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("resuult negative");
                t.getCause();
                t.getStackTrace();
            }
        });
    }

    /**
     * On API 23 and above checks the runtime grant and, if missing, starts a request with code 1
     * and returns false while the user decides; the answer goes to the activity's permission
     * callback, and older versions grant at install time.
     */
    public boolean haveStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.e("Permission error", "You have permission");
                return true;
            } else {

                Log.e("Permission error", "You have asked for permission");
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //you dont need to worry about these stuff below api level 23
            Log.e("Permission error", "You already have the permission");
            return true;
        }
    }


    /**
     * The download URI comes from the field path_url while the file name comes from the url
     * argument; the only caller passes path_url, so both refer to the same file.
     */
    void downloadPdf(String url) {
        DownloadManager.Request request;
        DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        System.out.println("Downloaded File " + path_url);
        Uri resource = Uri.parse(path_url);
        // Keeps the text after the last slash, so ".../reports/summary.xls" is saved as
        // "summary.xls".
        String f = url.substring(url.lastIndexOf('/') + 1);
        request = new DownloadManager.Request(resource);
        request.setMimeType(getMimeType(resource.toString()));
        request.setDescription("Downloading attachment..");
        // The toast appears as soon as the request is queued; DownloadManager's notification
        // reports when the file has actually finished.
        Toast.makeText(getActivity(), "Report Downloaded Successfully", Toast.LENGTH_SHORT).show();
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file goes to the public Downloads folder under the name taken from the URL.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, f);
        downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
    }

    /**
     * Maps the URL's extension to a MIME type through MimeTypeMap and returns null when the
     * extension has no known mapping; it also closes the progress dialog on either path.
     */
    private String getMimeType(String url) {
        String type = null;
        try {
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            if (extension != null) {
                progressDialog.dismiss();
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                type = mime.getMimeTypeFromExtension(extension);
            }
        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();

        }
        return type;
    }


}
