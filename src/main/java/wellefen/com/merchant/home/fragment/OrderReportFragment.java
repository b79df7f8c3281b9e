/*
 * Shows a merchant's order items for a date range and lets the user request a report file for that
 * same range. On creation it reads the role-dependent merchant id and signing key from the
 * "MyPref" preferences, fills both date fields with today's date, and loads page 1 of the order
 * history. Picking a date in either picker reloads the history with a range built as "from-to"
 * from the two text fields, so those fields are the state shared by the pickers, the loader and
 * the report request. The download button signs the same range, asks the server for a file path,
 * and queues that file with the system DownloadManager into the public Downloads directory.
 */
package wellefen.com.merchant.home.fragment;

import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import wellefen.com.merchant.Adapters.OrderReportAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.ItemsItem;
import wellefen.com.merchant.Models.OrderHistoryRequest;
import wellefen.com.merchant.Models.OrderHistoryResponse;
import wellefen.com.merchant.Models.OrderListItem;
import wellefen.com.merchant.Models.TranGenerateRequest;
import wellefen.com.merchant.Models.TranGenerateResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.EndlessScrollListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderReportFragment extends Fragment {
    private SharedPreferences sharedpreferences;
    private RecyclerView recyclerView;
    private int pageNo = 1;
    String mid;
    String roleName;
    ProgressDialog progressDialog;
    ArrayList<OrderListItem> orderList;
    ArrayList<ItemsItem> itemList;
    private EndlessScrollListener scrollListener;
    TextView fromdatetransaction, todate_transaction;
    FloatingActionButton download, search_data;
    /**
     * The orderHistory parameters with these same names shadow these fields, and each call in this
     * fragment passes empty strings for both.
     */
    private String searchData = "Success";
    private String selectData = "status";
    String status, path_url;
    private int mDay;
    private DatePickerDialog datePickerDialog;
    private int mYear, mMonth;
    private String dateString;
    private String date1, type, dateM1;
    private boolean isToday = false;
    private boolean isWeek = false;
    private boolean isMonth = false;
    private boolean isCustom = false;
    /**
     * Key used to sign every request. It is set in onCreateView from the stored signatureKey for
     * merchant users, and from the stored password for other roles.
     */
    String password;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_history, container, false);
        Log.e("File Running ==>", getClass() + "");
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        recyclerView = view.findViewById(R.id.orderHistoryRecycler);
        download = view.findViewById(R.id.download);
        fromdatetransaction = view.findViewById(R.id.fromdate_transction);
        todate_transaction = view.findViewById(R.id.todat_transaction);
        roleName = sharedpreferences.getString("roleName", "");
        // Merchant users are identified by merchantId. Every other role uses the mid entry,
        // including an empty roleName when nothing is stored. The fallback given for the key is
        // this field, which is still null on first creation, so a missing entry leaves the key
        // null.
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }
        long date = System.currentTimeMillis();
        // The format uses the device's default locale and time zone. MM/dd/yyyy is the same
        // zero-padded form the pickers write, so the range sent always has the shape
        // MM/dd/yyyy-MM/dd/yyyy.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        dateString = sdf.format(date);
        fromdatetransaction.setText(dateString);
        todate_transaction.setText(dateString);

        // The report request reads the two date fields at click time, so it uses whatever range
        // the pickers last set.
        download.setOnClickListener(view1 -> pdf());
        // One non-cancelable dialog is shared by both network calls. Each callback path dismisses
        // it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        orderList = new ArrayList<>();
        itemList = new ArrayList<>();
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
        // First load, with from and to both set to today.
        orderHistory(mid, fromdatetransaction.getText().toString().trim() + "-"
                + todate_transaction.getText().toString().trim(), "", "");
        return view;
    }
    /**
     * Sends one request for page "1" and rebuilds the item list from the reply. The signature
     * covers only the merchant id and "1", in that order; the range and search fields are not part
     * of it. The call is asynchronous, and Retrofit delivers its callbacks on Android's main
     * thread, so the list and adapter are only touched there.
     */
    private void orderHistory(String mId, String dateRange, String searchData, String selectData) {
        progressDialog.show();
        String[] parameters = {mId, "1"};
        String signatureValue = Common.signatureGeneration(password, parameters);
        OrderHistoryRequest request = new OrderHistoryRequest();
        request.setSignature(signatureValue);
        request.setPageNo("1");
        request.setDaterange(dateRange);
        request.setSearchData(searchData);
        request.setSelectData(selectData);
        request.setmId(mId);
        Call<OrderHistoryResponse> orderHistoryCall = AllApiCall.orderHistory(getActivity(), request);
        orderHistoryCall.enqueue(new Callback<OrderHistoryResponse>() {
            @Override
            public void onResponse(Call<OrderHistoryResponse> call, Response<OrderHistoryResponse> response) {
                // If the fragment was detached while the call was in flight, there is no activity
                // for toasts or an adapter, so only the dialog is closed.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                OrderHistoryResponse response1 = response.body();
                if (response1 != null) {
                    // String.valueOf lets this text comparison work whatever type getStatus
                    // returns. A null object status becomes "null" and takes the error branch
                    // below.
                    String status = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    if (status.equals("200")) {
                        // Both lists are emptied before refilling, and the list shown is told, so
                        // picking a new date replaces the rows, also by none.
                        itemList.clear();
                        orderList.clear();
                        if (recyclerView.getAdapter() != null) {
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                        if (response1.getOrderList() != null) {
                            orderList.addAll(response1.getOrderList());
                            // An empty order list shows "Not found". A null list instead shows the
                            // server message in the else branch.
                            if (orderList.size() == 0) {
                                Toast.makeText(getActivity(), "Not found", Toast.LENGTH_SHORT).show();
                            } else {
                                // Flatten the items of every order, copying the order details onto each item
                                for (OrderListItem orderListItem : orderList) {
                                    List<ItemsItem> items = orderListItem.getItems();
                                    for (ItemsItem item : items) {
                                        item.setOrderDate(orderListItem.getOrderDate());
                                        if (orderListItem.getPaymentMode() != null) {
                                            item.setPaymentMode(orderListItem.getPaymentMode());
                                        } else {
                                            // Each item of an order that has no payment mode is
                                            // labelled as not completed.
                                            item.setPaymentMode("Order not completed");
                                        }
                                        item.setCustomerName(orderListItem.getCustomerName());
                                        item.setContactNo(orderListItem.getContactNo());
                                        item.setTableNumber(String.valueOf(orderListItem.getTableNumber()));
                                        // Items are collected across all orders in order. For
                                        // example, two orders with three and two items give five
                                        // rows, each row carrying its own order's date, customer,
                                        // contact and table.
                                        itemList.add(item);
                                    }
                                }
                                // The adapter is only replaced when at least one item exists; the
                                // one shown was told of the cleared lists above.
                                if (itemList != null && !itemList.isEmpty()) {
                                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                    // A new adapter is built on every successful load, but it
                                    // wraps the same itemList instance, which is cleared and
                                    // refilled each time.
                                    OrderReportAdapter orderMenuAdapter = new OrderReportAdapter(getActivity(), itemList);
                                    recyclerView.setAdapter(orderMenuAdapter);
                                    orderMenuAdapter.notifyDataSetChanged();
                                    progressDialog.dismiss();
                                }

                            }
                        } else {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                        // Runs after every branch of a 200 reply. This closes the dialog even when
                        // orders exist but none of them has items, where the branch above does not
                        // dismiss it.
                        progressDialog.dismiss();
                    } else {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OrderHistoryResponse> call, Throwable t) {
                // On a network failure the previous rows stay on screen. No toast is shown; the
                // message only goes to standard output.
                progressDialog.dismiss();
                System.out.println("result negative" + "--------------" + t.getMessage());
                t.getCause();
                t.getStackTrace();
            }
        });
    }
    /**
     * Requests a transaction report for the shown range. The signature covers the range and then
     * the merchant id, a different order and content from orderHistory. On a 200 reply, the
     * returned file path is appended to Common.xlsPath and handed to downloadPdf. A non-200 status
     * only closes the dialog, with no message.
     */
    private void pdf() {
        String date = fromdatetransaction.getText().toString();
        String date1 = todate_transaction.getText().toString();
        if (selectData == null) {
            selectData = "";
        }
        String dateRange = date + "-" + date1;
        String[] parameters = {dateRange, mid};
        String signatureValue = Common.signatureGeneration(password, parameters);
        TranGenerateRequest request = new TranGenerateRequest();
        request.setMid(mid);
        request.setMobileNo("");
        request.setDaterange(dateRange);
        request.setUserType("merchant");
        request.setReportType("transactionReport");
        request.setSignature(signatureValue);
        Call<TranGenerateResponse> excelCall = AllApiCall.pdff(getActivity(), request);
        excelCall.enqueue(new Callback<TranGenerateResponse>() {
            @Override
            public void onResponse(Call<TranGenerateResponse> call, Response<TranGenerateResponse> response) {
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }

                if (response != null && response.body() != null) {
                    status = response.body().getStatus();
                    if (status.equals("200")) {
                        // The field is set here as well as passed, because downloadPdf builds its
                        // Uri from this field and its file name from the parameter. Both hold the
                        // same string.
                        path_url = Common.xlsPath + response.body().getFilePath();
                        downloadPdf(path_url);
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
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
     * Looks up a MIME type from the URL's file extension through the platform's MimeTypeMap. An
     * empty or unregistered extension yields null, which is then set on the request as is. This
     * method also closes the shared progress dialog.
     */
    private String getMimeType(String url) {
        String type = null;
        try {
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            if (extension != null) {
                progressDialog.dismiss();
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
        return type;
    }

    /**
     * Queues the report URL with the system DownloadManager, with a completion notification,
     * saving it into the public Downloads directory. The progress dialog is already closed on the
     * path that reaches here, through getMimeType.
     */
    void downloadPdf(String path_url) {
        DownloadManager downloadManager2 = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        System.out.println("download File " + this.path_url);
        Uri downloadUri2 = Uri.parse(this.path_url);
        String imageNameToSave2 = path_url;
        // The saved file name is the text after the last '/'. For example, ".../reports/r1.xls"
        // saves as "r1.xls". A path with no slash gives index -1 + 1 = 0, so the whole string is
        // used.
        String imageName2 = imageNameToSave2.substring(imageNameToSave2.lastIndexOf('/') + 1);
        DownloadManager.Request request2 = new DownloadManager.Request(downloadUri2);
        String mimetype = getMimeType(downloadUri2.toString());
        request2.setMimeType(mimetype);
        request2.setDescription("Downloading attachment..");
        // The toast appears as soon as the request is built, before any data arrives. The finished
        // download is reported by the system notification instead.
        Toast.makeText(getActivity(), "Report Downloaded Successfully", Toast.LENGTH_SHORT).show();
        request2.allowScanningByMediaScanner();
        request2.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request2.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, imageName2);
        DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request2);
    }

    /**
     * Gives the list a LinearLayoutManager and attaches an EndlessScrollListener built on that
     * manager. Its onLoadMore checks the period flags but takes no action in either case.
     */
    private void addScrollListener() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        scrollListener = new EndlessScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (isToday || isWeek || isMonth) {
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Opens a date picker that starts on today and cannot go past the current time. Choosing a day
     * writes it into the from field and reloads the history with the current to field.
     */
    public void from_date() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(getActivity(),
                (view, year, monthOfYear, dayOfMonth) -> {
                    // DatePicker months are zero-based, hence the +1. For example, monthOfYear 2
                    // with dayOfMonth 9 is written as "03/09/" followed by the year, matching the
                    // format set in onCreateView.
                    String date = String.format("%02d/%02d/%d", monthOfYear + 1, dayOfMonth, year);
                    fromdatetransaction.setText(date);
                    orderHistory(mid, fromdatetransaction.getText().toString().trim()
                            + "-" + todate_transaction.getText().toString().trim(), "", "");
                }, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Same flow as from_date, but it writes the to field and reloads with the current from field.
     * Nothing here checks that the from date is not later than the to date.
     */
    public void to_date() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(getActivity(),
                (view, year, monthOfYear, dayOfMonth) -> {
                    String date = String.format("%02d/%02d/%d", monthOfYear + 1, dayOfMonth, year);
                    todate_transaction.setText(date);
                    orderHistory(mid, fromdatetransaction.getText().toString().trim()
                            + "-" + todate_transaction.getText().toString().trim(), "", "");
                }, mYear, mMonth, mDay);
        long nextDate = System.currentTimeMillis();
        // The maximum is taken at the moment the dialog opens, so days after today cannot be
        // picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }
}
