/*
 * Shows a merchant's paid invoices in a scrolling list, loaded page by page from the invoice-list
 * API. onCreateView reads the credentials from the MyPref preferences, requests page 1 and
 * attaches a scroll listener that requests later pages. Each response is filtered in
 * RetrofitHitUrl so that only invoices whose pay status is "true" are appended to productlistPaid,
 * which a single adapter displays. The zeroPaidLL empty view and its "notNull" tag carry state
 * from one response to the next. updateData empties the list and loads the first page again.
 */
package wellefen.com.merchant.home.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import wellefen.com.merchant.Adapters.InvoiceListAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.InvoiceListPojo;
import wellefen.com.merchant.Models.InvoiceListRequest;
import wellefen.com.merchant.Models.InvoiceVo;
import wellefen.com.merchant.Models.Invoice_Generation_Response;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvoiceListPaidFragment extends Fragment {

    List<InvoiceListPojo> productlist;
    InvoiceListAdapter adapter;
    RecyclerView recyclerView;
    String roleName;
    SharedPreferences sharedpreferences;
    /**
     * password holds the key used to sign each request: the stored signature key for merchant
     * users, or the stored password for every other role.
     */
    String password,merchantName,mid,username,signature,finalHashtext,hashtext,token;
    public static final String mypreference = "MyPref";
    ProgressBar progressBar;
    String id,customerName,merchantOrderNumber,currency,customerEmailId,customerMobileNo,expireTime,createdDate ,productType,paymentStatus,txnId,
            invoiceNotes,invoiceDescription,itemName,itemOrderNumber,commissionAmount,totalAmount,itemGst,commissionType,itemSerialNo,couponCode,discount,dueCharges,customerGstNo,recursiveDate,isEMail,isSMS,invoiceType;
    Boolean isScrolling = false;
    int currentItems, totalItems, scrollOutItems,totalpage,previoustotal=0;
    LinearLayoutManager manager;
    /**
     * Start page for the first load and for updateData; RetrofitHitUrl's parameter shadows this
     * field, and the shown code never changes it.
     */
    int pageNo=1;
    FloatingActionButton floatingActionButton;
    /**
     * Empty-state view shown when a response lists unpaid invoices and no paid invoice has been
     * seen yet.
     */
    private LinearLayout zeroPaidLL;
    EndlessScrollListener scrollListner;
    /**
     * Grows across pages and is the same list the adapter is given, so appending here and
     * notifying the adapter extends what is shown.
     */
    List<InvoiceListPojo> productlistPaid;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_invoicelist, container, false);
        Log.e("File Running",""+getClass());

        sharedpreferences = getActivity().getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");
        // The role decides which preference keys hold the credentials, so mid and password must
        // come from the same branch for the signature to match the account.
        if (roleName.equals("ROLE_MERCHANT_USER"))
        {
            // The default is the field's current value, which is null on a first creation, not an
            // empty string.
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");
        }
        else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }
        username = sharedpreferences.getString("username", "");
        productlist = new ArrayList<>();
        productlistPaid = new ArrayList<>();
        progressBar =root. findViewById(R.id.loadinvoice);
       manager = new LinearLayoutManager(getActivity());
        recyclerView = root.findViewById(R.id.recyclerView);
        zeroPaidLL=root.findViewById(R.id.zeroPaidLL);
        floatingActionButton= root.findViewById(R.id.add_invoice);
        recyclerView.setLayoutManager(manager);
        progressBar.setVisibility(View.VISIBLE);
        zeroPaidLL.setVisibility(View.GONE);

        // Page 1 is requested directly, and the scroll listener only triggers the pages after it.
        RetrofitHitUrl(pageNo);

        scrollListner=new EndlessScrollListener(manager){
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The page number from the listener is sent unchanged as the request page.
                RetrofitHitUrl(page);
            }
        };
        recyclerView.addOnScrollListener(scrollListner);


        floatingActionButton.setOnClickListener(v -> Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_invoice_tab));


        return root;
    }

    /**
     * Builds a signed request for one page, sends it asynchronously, and on success appends that
     * page's paid invoices to productlistPaid. It returns at once, so callers must not expect the
     * list to be updated when it returns.
     */
    public void RetrofitHitUrl(int pageNo) {
        finalHashtext = hashtext;
        String[] arr = {
                username,

                mid
        };
        // The array passed to the signature is username then mid, and the same mid and username
        // are sent in the request that carries it.
        signature = Common.signatureGeneration(password, arr);


        InvoiceListRequest request = new InvoiceListRequest(mid, username,pageNo,
                signature);
        Call<Invoice_Generation_Response> call = Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class).getStringScalar(request);
        call.enqueue(new Callback<Invoice_Generation_Response>() {
            @Override
            public void onResponse(Call<Invoice_Generation_Response> call, Response<Invoice_Generation_Response> response) {
                // The callback can arrive after the fragment has been detached. Returning here
                // avoids using a null activity for toasts and adapters, but it also leaves the
                // spinner as it was.
                if (getActivity() == null) {
                    return;
                }

                Invoice_Generation_Response invoice_generation_response=   response.body();
                // A null body, for example from a non-2xx response, skips all handling and only
                // hides the spinner.
                if (invoice_generation_response != null) {
                    String status = invoice_generation_response.getStatus();
                    String message = invoice_generation_response.getMessage();
                    if (status.equals("true")) {

                        totalpage = invoice_generation_response.getTotalPage();

                        if (response.body().getInvoiceVo() != null && !response.body().getInvoiceVo().isEmpty()) {

                            List<InvoiceVo> invoiceVoList = response.body().getInvoiceVo();


                            // The per-invoice values are written into the fragment's fields, so
                            // after the loop they hold the last invoice's values. Fields this loop
                            // never sets are passed to InvoiceListPojo with whatever they already
                            // hold.
                            for (InvoiceVo invoiceVo : invoiceVoList) {
                                if (invoiceVo != null) {

                                    String invoiceNo = invoiceVo.getInvoiceNo();


                                    String paymentMode = invoiceVo.getPaymentMode();
                                    String amount = invoiceVo.getAmount();
                                    customerName = invoiceVo.getCustomerName();

                                    String status_str = response.body().getStatus();

                                    String token = invoiceVo.getToken();
                                    merchantOrderNumber = invoiceVo.getMerchantOrderNumber();
                                    customerEmailId = invoiceVo.getCustomerEmailId();
                                    customerMobileNo = invoiceVo.getCustomerMobileNo();
                                    expireTime = invoiceVo.getExpireTime();
                                    createdDate = invoiceVo.getCreatedDate();
                                    txnId = invoiceVo.getTxnId();
                                    itemName = invoiceVo.getItemName();
                                    itemOrderNumber = invoiceVo.getItemOrderNumber();
                                    commissionAmount=invoiceVo.getCommissionAmount();
                                    totalAmount=invoiceVo.getTotalAmount();
                                    recursiveDate=invoiceVo.getRecursiveDate();
                                    couponCode = invoiceVo.getCouponCode();
                                    discount = invoiceVo.getDiscount();
                                    dueCharges = invoiceVo.getDueCharges();
                                    invoiceNotes=invoiceVo.getInvoiceNotes();
                                    invoiceDescription=invoiceVo.getInvoiceDescription();
                                    paymentStatus=invoiceVo.getPaymentStatus();
                                    id=invoiceVo.getId();
                                    String igst = invoiceVo.getIgst();
                                    String pay_status=invoiceVo.getPayStatus();
                                    String downloadurl=invoiceVo.getDownloadUrl();

                                    // the empty view stays hidden once a paid invoice has been listed
                                    if (pay_status !=null && pay_status.equalsIgnoreCase("true")){
                                        zeroPaidLL.setVisibility(View.GONE);
                                        zeroPaidLL.setTag("notNull");
                                        // The boolean argument is always true here, and pay_status
                                        // is passed as well.
                                        productlistPaid.add(new InvoiceListPojo(id,mid,invoiceNo,paymentMode,username,merchantOrderNumber,amount,currency,customerName,customerEmailId,customerMobileNo,token,
                                                expireTime,
                                                productType,createdDate,true,pay_status,txnId,isSMS,isEMail,itemName,itemOrderNumber,commissionAmount,itemGst,totalAmount,commissionType,itemSerialNo,invoiceType,recursiveDate,couponCode,discount,dueCharges,customerGstNo,invoiceNotes,invoiceDescription,paymentStatus,igst,downloadurl));
                                    }else if (zeroPaidLL.getTag()=="notNull"){
                                        zeroPaidLL.setVisibility(View.GONE);
                                    }else  zeroPaidLL.setVisibility(View.VISIBLE);


                                } else {
                                    // A null entry shows the response message instead of being
                                    // listed, and the loop carries on with the next entry.
                                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                }
                            }



                            // The adapter over the whole accumulated list is attached once and
                            // then refreshed after each page, so the view is extended rather than
                            // rebuilt.
                            if (productlistPaid != null && !productlistPaid.isEmpty()) {
                                if (recyclerView.getAdapter() == null) {
                                    adapter = new InvoiceListAdapter(getActivity(), productlistPaid);
                                    recyclerView.setAdapter(adapter);
                                }
                                adapter.setProductList(productlistPaid);
                                adapter.notifyDataSetChanged();

                            }

                        }

                    } else if (response.body().getStatus().equals("103")) {
                        // Status "103" is treated as an expired session.
                        AlertDialog.Builder builder;

                        builder = new AlertDialog.Builder(getContext());


                        builder.setMessage(R.string.session_timeout_please_login_again)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        Common.logout(GetePayApplication.getAppContext());

                                    }
                                });
                        // Because the dialog cannot be cancelled, the Ok button is the only way to
                        // close it, and pressing it logs the user out.
                        builder.setCancelable(false);
                        builder.show();

                    }
                }
                // Reached for success, for other status values and for a null body, but not when
                // the fragment was detached.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Invoice_Generation_Response> call, Throwable t) {
                // On a network or parse failure the list is left as it was; the error is only
                // logged.
                progressBar.setVisibility(View.GONE);

                System.out.println("result negetive=>" + t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /**
     * Reloads the paid list from the first page and discards what was shown before.
     */
    public void updateData() {

        // The list is cleared in place rather than replaced, so the adapter, which holds this same
        // list, sees it empty once notified.
        productlistPaid.clear();
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }

        // Uses the pageNo field, which is still 1, so the reload starts again at the first page.
        RetrofitHitUrl(pageNo);
    }


}
