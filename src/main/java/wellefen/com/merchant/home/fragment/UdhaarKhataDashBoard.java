/*
 * Fragment behind a ledger dashboard. On view creation it reads the merchant id and signing key
 * from the "MyPref" preferences and requests this month's sale, credit and debit totals. It also
 * requests the latest credit, debit and sale entries and fills two RecyclerViews with them. The
 * mid and password fields must be set before any request is built, because every request method
 * signs its values with them. Responses arrive asynchronously, write into fields and bound views,
 * and a session-expiry status shows a non-cancelable dialog whose button logs the user out. The
 * click handlers navigate to other destinations of the nav host.
 */
package wellefen.com.merchant.home.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import wellefen.com.merchant.Adapters.CrediListDashboardAdapter;
import wellefen.com.merchant.Adapters.PaymentUdhaarRequestAdapter;
import wellefen.com.merchant.Adapters.SalesListAdapterDashboard;
import wellefen.com.merchant.Adapters.UdhaarKhataCustomerLIstAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.CommonRequest;
import wellefen.com.merchant.Models.CustomerList.AddedCustomerList;
import wellefen.com.merchant.Models.CustomerList.AddedCustomerListPost;
import wellefen.com.merchant.Models.CustomerList.AddedCustomerListResponse;
import wellefen.com.merchant.Models.Dashboard.DashboardModel;
import wellefen.com.merchant.Models.Dashboard.DashboardResponse;
import wellefen.com.merchant.Models.ImageDummyItemsCard;
import wellefen.com.merchant.Models.SearchCustomerUdharaKhata.SearchRequest;
import wellefen.com.merchant.Models.SearchCustomerUdharaKhata.SearchResponse;
import wellefen.com.merchant.Models.UdhaarKhataSales.CrediDebitListDashboard;
import wellefen.com.merchant.Models.UdhaarKhataSales.KhataBookCrList;
import wellefen.com.merchant.Models.UdhaarKhataSales.KhataBookDrList;
import wellefen.com.merchant.Models.UdhaarKhataSales.KhataBookRespList;
import wellefen.com.merchant.Models.UdhaarKhataSales.KhataBookSaleList;
import wellefen.com.merchant.Models.UdhaarKhataSales.KhataReportRequest;
import wellefen.com.merchant.Models.UdhaarKhataSales.KhataTransactionReportResponse;
import wellefen.com.merchant.Models.UdhaarKhataSales.LastTenTransactionKhataBookResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Views are bound with ButterKnife in onCreateView, so the bound fields are null until that call
 * has run.
 */
public class UdhaarKhataDashBoard extends Fragment {
    /**
     * Three drawable ids, one per placeholder card that onCreateView adds to the static list.
     */
    private static final Integer[] icons = { R.drawable.credit_card_icon,
            R.drawable.debit_card_icon, R.drawable.sales_icon };
    /**
     * Filled in onCreateView from preferences; mid and password feed every signature and request
     * below.
     */
    String mid, password, roleName;
    UdhaarKhataCustomerLIstAdapter customerLIstAdapter;
    @BindView(R.id.total_credited_amount)
    TextView total_credited_amount;
    @BindView(R.id.total_debited_amount)
    TextView total_debited_amount;
    Toolbar toolbar;

    private SharedPreferences sharedpreferences;
    List<KhataBookRespList> respLists;
    /**
     * debitAmt and creditAmt are set to null in onCreateView and reused by getLastTransaction as
     * carriers while rows are built; totalAmt is written by getKhataBookTrasanctioReport.
     */
    Double totalAmt, debitAmt, creditAmt;
    String customername;
    String daterange, pageNo;
    /**
     * Static, so one list is shared by all instances of the fragment; onCreateView replaces it
     * with a new list each time a view is created.
     */
    private static ArrayList list;
    @BindView(R.id.creditList)
    RecyclerView creditList;
    List<AddedCustomerList> productlist;
    CrediListDashboardAdapter crediListDashboardAdapter;
    /**
     * Created in onCreateView and only appended to and sorted by getLastTransaction, so rows from
     * repeated calls in the same view accumulate.
     */
    List<CrediDebitListDashboard> creditDebitList;

    @BindView(R.id.salesList)
    RecyclerView salesList;

    @BindView(R.id.totalsaleamount)
    TextView totalsaleamount;
    @BindView(R.id.tv_taxType)
    TextView textView6;
    @BindView(R.id.debitamt)
    TextView debitamt;
    @BindView(R.id.salamt)
    TextView salamt;

    CountDownTimer mCountDownTimer;
    int max = 20000;
    int slab1 = 10000;
    int slab2 = 20000;
    int slab3 = 30000;
    int slab4 = 40000;
    int slab5 = 50000;
    int slab6 = 100000;
    String searchText;
    /**
     * getSearchCall sends this value as the search text and uses it to pick the search type; its
     * text argument only decides whether a request is sent.
     */
    private String character = "";
    /**
     * Page number that getSearchCall sends, converted to a string.
     */
    private int mCurrentPage = 1;
    int type;
    PaymentUdhaarRequestAdapter payamentAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.udhaarkhata_dashboard_new, container, false);

        // Binding must happen before salesList is used a few lines below, or the view fields are
        // still null.
        ButterKnife.bind(this, v);
        Log.e("File Running ==>", String.valueOf(this.getClass()) + "");

        toolbar = getActivity().findViewById(R.id.toolbar);
        respLists = new ArrayList<>();
        list = new ArrayList<ImageDummyItemsCard>();
        productlist = new ArrayList<>();
        creditDebitList = new ArrayList<>();
        debitAmt = null;
        creditAmt = null;

        // Credentials come from the private "MyPref" store; which keys are read depends on the
        // stored role.
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");

        // A merchant user signs with "signatureKey" and is identified by "merchantId"; any other
        // role uses "password" and "mid". The password default is the field's current value, which
        // is null on first creation.
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }

        salesList.setLayoutManager(new LinearLayoutManager(getActivity()));

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        // Gives a seven-character string: two-digit month, a dash, then four-digit year, which
        // setData splits at fixed offsets.
        String date = new SimpleDateFormat("MM-yyyy").format(new Date());
        String firstStartdate = "";

        for (int i = 0; i < icons.length; i++)
            list.add(new ImageDummyItemsCard("Item " + i, icons[i]));


        if (date != null && !date.isEmpty()) {
            firstStartdate = date;
            setData(firstStartdate);
        }

        List<String> firstValue = new ArrayList<>();
        List<String> value = new ArrayList<>();
        List<String> value2 = new ArrayList<>();
        String addCredit = "Add Credit";
        String gave = "";
        String addDebit = "Add Debit";
        String got = "";
        String addSales = "Add Sales";
        String addsles = "";

        firstValue.add(addCredit);
        value2.add(gave);
        firstValue.add(addDebit);
        value.add(got);
        value2.add(got);
        value.add(addsles);
        firstValue.add(addSales);
        value2.add(addsles);
        value.add(addsles);

        // Both setData and this call are asynchronous, so either response may arrive first; they
        // update separate views.
        getLastTransaction();


        return v;
    }

    /**
     * addCredit and addDebit open two different destinations and pass the "type" extra as "Got" or
     * "Gave" so the target knows which kind of entry to record.
     */
    @OnClick(R.id.addLn)
    public void addCredit() {
        Bundle extras       = new Bundle();
        extras.putString("type", "Got");
        Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_KhataManagementFragment, extras );
    }

    @OnClick(R.id.addDn)
    public void addDebit() {

        Bundle extras       = new Bundle();
        extras.putString("type", "Gave");
        Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_KhataManagementFragment1, extras );
    }

    /**
     * Opens the offline sales screen with no arguments.
     */
    @OnClick(R.id.addSales)
    public void addSalesCardClick() {
        Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_AddOfflineSalesFragment);
    }

    /**
     * Replaces whatever is in container id with frg; the fadeAnim flag only decides whether the
     * transaction goes on the back stack, and no animation is set.
     */
    void replaceFrag(int id, Fragment frg, Boolean fadeAnim) {
        // begin a transaction to swap the fragment
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(id, frg);
        if (fadeAnim) {
            // Adding fragment into the backstack
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }

    /**
     * Signs only mid and asks for page 1 with empty date range and mobile number. On a non-null
     * body it gathers every entry's records into a local list; totalAmt and customername end up
     * holding the values of the last entry, and stay unchanged if there are none.
     */
    public void getKhataBookTrasanctioReport() {
        String[] values = {mid};
        String signature = Common.signatureGeneration(password, values);
        KhataReportRequest khataReportRequest = new KhataReportRequest();
        khataReportRequest.setMid(mid);
        khataReportRequest.setDateRange("");
        khataReportRequest.setMobileNo("");
        khataReportRequest.setSignature(signature);
        khataReportRequest.setPageNo(1);

        Call<KhataTransactionReportResponse> khataTransactionReportResponseCall
                = AllApiCall.getKhataReport(getActivity(), khataReportRequest);

        khataTransactionReportResponseCall.enqueue(new Callback<KhataTransactionReportResponse>() {
            @Override
            public void onResponse(Call<KhataTransactionReportResponse> call, Response<KhataTransactionReportResponse> response) {

                KhataTransactionReportResponse khataTransactionReportResponse = response.body();

                if (khataTransactionReportResponse != null) {
                    List khataBookVO = new ArrayList<>();
                    for (KhataBookRespList khataBookRespList : khataTransactionReportResponse.getKhataBookRespList()) {
                        khataBookVO.addAll(khataBookRespList.getKhataBookVo());
                        totalAmt = khataBookRespList.getTotalAmt();
                        customername = khataBookRespList.getCustomerName();
                    }


                }
            }

            @Override
            public void onFailure(Call<KhataTransactionReportResponse> call, Throwable t) {
                System.out.println("No response " + t.getMessage());
            }
        });
    }

    /**
     * Signs only mid, although pageCount is also sent. Each successful page is appended to
     * productlist, so pages accumulate, and a new adapter is built over the whole list; a null
     * body shows "No Customer", and a failure is only logged.
     */
    public void getCustomer(int pageCount) {

        Retrofit retrofit = Common.getRetrofitClient(getActivity());

        String[] values = {mid};

        String signature = Common.signatureGeneration(password, values);

        API_Interface apiService = retrofit.create(API_Interface.class);

        Call<AddedCustomerListResponse> responseCall = apiService.getStringScalar(new AddedCustomerListPost(mid, pageCount, signature));

        responseCall.enqueue(new Callback<AddedCustomerListResponse>() {
            @Override
            public void onResponse(Call<AddedCustomerListResponse> call, Response<AddedCustomerListResponse> response) {
                AddedCustomerListResponse addedCustomerListResponse = response.body();

                if (addedCustomerListResponse != null) {
                    addedCustomerListResponse.getTotalCustomerCount();

                    productlist.addAll(addedCustomerListResponse.getCustomerList());
                    customerLIstAdapter = new UdhaarKhataCustomerLIstAdapter(getActivity(), productlist);
                    customerLIstAdapter.notifyDataSetChanged();


                } else {
                    Toast.makeText(getActivity(), "No Customer", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddedCustomerListResponse> call, Throwable t) {
                System.out.println("result negetive=>" + t.getMessage());
                t.printStackTrace();
            }
        });

    }

    /**
     * Expects "MM-yyyy": characters 0–1 are the month and 3–6 the year, and a string shorter than
     * seven characters makes substring throw. Month and year are sent as strings and signed
     * together with mid in the order mid, month, year.
     */
    private void setData(String date) {

        String year = date.substring(3, 7);
        String month = date.substring(0, 2);
        String[] oldSigantureArray = {mid, month, year};
        String signature = Common.signatureGeneration(password, oldSigantureArray);

        Retrofit retrofit = Common.getRetrofitClient(getActivity());
        API_Interface apiService = retrofit.create(API_Interface.class);


        Call<DashboardResponse> responseBody = apiService.getStringScalar(new DashboardModel(mid, month, year, signature));
        responseBody.enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                DashboardResponse appDataDashboardResponse = response.body();

                if (appDataDashboardResponse != null) {

                    // Status is compared as a string here; only "200" and "103" are handled, and
                    // any other status leaves the views as they were.
                    if (response.body().getStatus().equals("200")) {
                        Double totalsale = 0.0;
                        Double totalSalesAmt = appDataDashboardResponse.getTotalSaleAmt();
                        Double totalCreditAmt = appDataDashboardResponse.getTotalCrKhataBook();
                        Double totalDebitAmt = appDataDashboardResponse.getTotalDrKhataBook();

                        // Each total is shown as the rupee sign plus two decimals, e.g. 1234.5
                        // becomes "₹ 1234.50". When a total is null only the second view gets "₹
                        // 0"; the first view keeps its layout text.
                        if (totalSalesAmt != null) {
                            totalsaleamount.setText("\u20B9 " + String.format("%.2f", totalSalesAmt));
                            salamt.setText("\u20B9 " + String.format("%.2f", totalSalesAmt));
                            Math.round(totalSalesAmt);
                        } else {
                            salamt.setText("\u20B9 0");
                        }

                        if (totalCreditAmt != null) {
                            total_credited_amount.setText("\u20B9 " + String.format("%.2f", totalCreditAmt));
                            textView6.setText("\u20B9 " + String.format("%.2f", totalCreditAmt));

                            Math.round(totalCreditAmt);
                        } else {
                            textView6.setText("\u20B9 0");
                        }

                        if (totalDebitAmt != null) {
                            total_debited_amount.setText("\u20B9 " + String.format("%.2f", totalDebitAmt));
                            debitamt.setText("\u20B9 " + String.format("%.2f", totalDebitAmt));

                            Math.round(totalDebitAmt);
                        } else {
                            debitamt.setText("\u20B9 0");
                        }


                    } else if (response.body().getStatus().equals("103")) {
                        AlertDialog.Builder builder;

                        builder = new AlertDialog.Builder(getActivity());

                        // The dialog cannot be dismissed without pressing Ok, and logout is called
                        // with the application context rather than the fragment's.
                        builder.setMessage(R.string.session_timeout_please_login_again)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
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
            public void onFailure(Call<DashboardResponse> call, Throwable t) {
                System.out.println("result negetive=>" + t.getMessage());
                t.printStackTrace();
            }
        });

    }

    @OnClick(R.id.shareLink)
    public void shareLink() {
        Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_paymentlinkfragment);
    }

    @OnClick(R.id.viewMore)
    public void morePaymentData() {
        Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_khatareportfragment);
    }

    @OnClick(R.id.add_sales)
    public void addSales() {

        Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_KhataSaleseReportActivity);
    }

    /**
     * Signs only mid. On status 200 it merges debit and credit rows into creditDebitList, sorts
     * them and rebinds creditList, then shows the sale entries in salesList in server order.
     * Status 103 or 401 shows the logout dialog; a failure is only printed.
     */
    public void getLastTransaction() {

        String[] values = {mid};
        String signature = Common.signatureGeneration(password, values);

        CommonRequest commonRequest = new CommonRequest();

        commonRequest.setMid(mid);
        commonRequest.setSignature(signature);

        Call<LastTenTransactionKhataBookResponse> lastTenTransactionKhataBookResponseCall = AllApiCall.lastTransactionsData(getActivity(), commonRequest);

        lastTenTransactionKhataBookResponseCall.enqueue(new Callback<LastTenTransactionKhataBookResponse>() {
            @Override
            public void onResponse(Call<LastTenTransactionKhataBookResponse> call, Response<LastTenTransactionKhataBookResponse> response) {
                LastTenTransactionKhataBookResponse khataBookLastTenResponse = response.body();

                if (khataBookLastTenResponse != null) {
                    // Status is an integer in this response, unlike the string status checked in
                    // setData and getSearchCall.
                    if (response.body().getStatus() == 200) {

                        List<KhataBookCrList> crList = new ArrayList<>();
                        List<KhataBookDrList> drList = new ArrayList<>();
                        List<KhataBookSaleList> slList = new ArrayList<>();

                        // Debit entries are added before credit entries. A debit row gets the
                        // creditAmt value held at that moment, because both amounts come from the
                        // shared fields; a credit row carries no debit amount.
                        if (khataBookLastTenResponse.getKhataBookDrList() != null && khataBookLastTenResponse.getKhataBookDrList().size() > 0) {
                            for (KhataBookDrList list : khataBookLastTenResponse.getKhataBookDrList()) {
                                debitAmt = list.getAmount();
                                // Entries with an empty customer name are left out of the
                                // dashboard list.
                                if (!list.getCustomerName().isEmpty()) {
                                    creditDebitList.add(new CrediDebitListDashboard(list.getCustomerName(), creditAmt, debitAmt, list.getId(), list.getCreateDate(), list.getDueDate(), list.getRemark(), list.getCustomerMobileNo()));
                                }
                            }

                        }


                        if (khataBookLastTenResponse.getKhataBookCrList() != null && khataBookLastTenResponse.getKhataBookCrList().size() > 0) {
                            // Cleared so that credit rows are built with a null debit amount.
                            debitAmt = null;
                            for (KhataBookCrList list : khataBookLastTenResponse.getKhataBookCrList()) {
                                creditAmt = list.getAmount();
                                if (!list.getCustomerName().isEmpty()) {
                                    creditDebitList.add(new CrediDebitListDashboard(list.getCustomerName(), creditAmt, debitAmt, list.getId(), list.getCreateDate(), list.getDueDate(), list.getRemark(), list.getCustomerMobileNo()));
                                }
                            }

                        }


                        if (khataBookLastTenResponse.getKhataBookSaleList() != null && khataBookLastTenResponse.getKhataBookSaleList().size() > 0) {
                            slList.addAll(khataBookLastTenResponse.getKhataBookSaleList());
                        }

                        // newest entries first
                        final DateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Collections.sort(creditDebitList, new Comparator<CrediDebitListDashboard>() {
                            @Override
                            public int compare(CrediDebitListDashboard o1, CrediDebitListDashboard o2) {
                                try{
                                    final String dateA = o1.getCreatedDate().replace("T", " ");
                                    final String dateB = o2.getCreatedDate().replace("T", " ");
                                    return f.parse(dateB).compareTo(f.parse(dateA));
                                }catch (final ParseException e){
                                    throw new IllegalArgumentException(e);
                                }
                            }
                        });
                        System.out.println(" Creditdebitlist ==> "+creditDebitList.size());
                        // A new adapter is built on each call and set on creditList;
                        // notifyDataSetChanged then redraws it.
                        crediListDashboardAdapter = new CrediListDashboardAdapter(getActivity(), creditDebitList);
                        creditList.setAdapter(crediListDashboardAdapter);
                        crediListDashboardAdapter.notifyDataSetChanged();


                        SalesListAdapterDashboard salesListAdapterDashboard = new SalesListAdapterDashboard(getActivity(), slList);
                        salesList.setAdapter(salesListAdapterDashboard);
                        salesListAdapterDashboard.notifyDataSetChanged();

                    } else if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {

                        AlertDialog.Builder builder;

                        builder = new AlertDialog.Builder(getContext());

                        builder.setMessage(R.string.session_timeout_please_login_again)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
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
            public void onFailure(Call<LastTenTransactionKhataBookResponse> call, Throwable t) {
                System.out.println("Sales No Response" + t.getMessage());
            }
        });
    }

    /**
     * Empty text only resets productlist to a new empty list and sends nothing.
     */
    private void getSearchCall(String text, int page) {

        if (text.equalsIgnoreCase("")) {

            productlist = new ArrayList<>();

        } else {
            SearchRequest searchRequest = new SearchRequest();
            pageNo = String.valueOf(mCurrentPage);
            searchRequest.setPageNo(pageNo);
            searchText = character;
            // numeric text searches by mobile number, anything else by name
            if (searchText.matches("-?(0|[1-9]\\d*)"))
                type = 0;
            else
                type = 1;
            searchRequest.setMid(mid);
            searchRequest.setPageNo(pageNo);
            searchRequest.setText(searchText);
            searchRequest.setType(type);
            // Signed values follow the order mid, page number, text, type, so changing what is
            // sent means changing this array in step.
            String[] values = {String.valueOf(mid), String.valueOf(pageNo), String.valueOf(searchText), String.valueOf(type)};

            String signature = Common.signatureGeneration(password, values);

            searchRequest.setSignature(signature);

            Call<SearchResponse> call = AllApiCall.serachContact(getActivity(), searchRequest);

            call.enqueue(new Callback<SearchResponse>() {
                @Override
                public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                    // A 200 body replaces productlist with the server's list, and an adapter is
                    // built only when that list is non-empty.
                    if (response != null && response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {

                        String status = response.body().getStatus();
                        response.body().getMessage();

                        if (status.equalsIgnoreCase("200")) {

                            productlist = response.body().getCustomerList();
                            if (productlist.size() > 0) {
                                customerLIstAdapter = new UdhaarKhataCustomerLIstAdapter(getActivity(), productlist);


                            }
                        }
                    } else if (response.body().getStatus().equals("103")) {
                        AlertDialog.Builder builder;

                        builder = new AlertDialog.Builder(getContext());

                        builder.setMessage(R.string.session_timeout_please_login_again)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Common.logout(GetePayApplication.getAppContext());
                                    }
                                });

                        builder.setCancelable(false);
                        builder.show();
                    } else {
                        Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();

                    }

                }

                @Override
                public void onFailure(Call<SearchResponse> call, Throwable t) {
                    // A network failure shows the same "No Data Found" message as an unknown
                    // status.
                    Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();

                }
            });
        }

    }


}
