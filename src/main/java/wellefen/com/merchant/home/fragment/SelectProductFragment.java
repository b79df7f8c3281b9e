/*
 * Lists the merchant's products in a paged, searchable list. onCreateView reads the signing key
 * and merchant id from shared preferences, shows a blocking progress dialog and requests page 1.
 * An endless scroll listener then asks for later pages as the user scrolls. Each page goes through
 * loadMoreData, which builds a signed request, and getProductList1, which sends it and appends the
 * returned items to the list the adapter shares with this fragment. Text typed in the search box
 * is passed to the adapter's filter on every change, and a floating button navigates to the
 * add-product destination.
 */
package wellefen.com.merchant.home.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import wellefen.com.merchant.Adapters.ProductListInvoiceAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.ProductListRequest;
import wellefen.com.merchant.Models.ProductNew1.ProductListItem;
import wellefen.com.merchant.Models.ProductNew1.ProductListNew;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectProductFragment extends Fragment implements ProductListInvoiceAdapter.OnItemClick3 {
    /**
     * Only the first request uses this value; later page numbers come from the scroll listener.
     */
    int pageNo = 1;
    /**
     * Backing list shared with the adapter. Pages are appended in arrival order and never removed
     * here. A recreated view starts from a new empty list.
     */
    List<ProductListItem> categories;
    private RecyclerView recyclerView;
    FloatingActionButton floatingActionButton;
    private ProductListInvoiceAdapter adapter;
    private String mid;
    ProgressDialog progressDialog;
    EndlessScrollListener scrollListener;
    private String password;
    private String username;
    /**
     * Status code of the most recent product-list response.
     */
    int status;
    SharedPreferences sharedpreferences;
    private String roleName;
    EditText searchProduct;
    int categoryId;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_select_product, container, false);
        ButterKnife.bind(this, view);

        Log.e("File Running ==>", "" + String.valueOf(this.getClass()));
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_product_list);
        searchProduct = (EditText) view.findViewById(R.id.searchProduct);


        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");
        // Merchant users sign with the stored signatureKey and use merchantId; other roles use
        // password and mid. The default passed for password is the field's current value, which is
        // null on first creation.
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }
        username = sharedpreferences.getString("username", "");


        floatingActionButton = view.findViewById(R.id.add_Product1);
        floatingActionButton.setOnClickListener(v ->
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                        .navigate(R.id.navigation_AddProductActivity));


        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        // The dialog cannot be cancelled, so the screen stays blocked until a response or failure
        // path in getProductList1 dismisses it.
        progressDialog.show();


        categories = new ArrayList<>();
        adapter = new ProductListInvoiceAdapter(getActivity(), categories);
        recyclerView.setAdapter(adapter);
        // The first page is requested after the adapter is attached, so items arriving in the
        // callback land in the list the adapter is already showing.
        loadMoreData(pageNo);


        // The scroll listener reads positions from this layout manager, so it replaces the one set
        // earlier. The listener and the RecyclerView must use the same instance for load-more to
        // trigger.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                // page is the next page number tracked by the listener and is passed straight into
                // the request.
                loadMoreData(page);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        searchProduct.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every keystroke over the adapter's data; clearing the box
                // passes an empty string.
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }

    /**
     * Builds the signed request for one page. The signature is computed from the key over the page
     * number and merchant id, the same two values set on the request. For example, page 3 signs
     * the strings "3" and mid.
     */
    private void loadMoreData(int page) {

        String pageString = String.valueOf(page);
        String signature = Common.signatureGeneration(password, new String[]{pageString, mid});
        ProductListRequest productListRequest = new ProductListRequest();
        productListRequest.setMid(mid);
        productListRequest.setPageNo(page);
        productListRequest.setSignature(signature);
        getProductList1(productListRequest);

    }


    private void getProductList1(ProductListRequest productListRequest) {

        AllApiCall.getProductList1(getActivity(), productListRequest).enqueue(new Callback<ProductListNew>() {
            @Override
            public void onResponse(@NonNull Call<ProductListNew> call, @NonNull Response<ProductListNew> response) {
                // If the fragment was detached while the call was in flight, there is nothing to
                // update, so only the dialog is closed.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }

                ProductListNew productList = response.body();

                if (null != productList) {

                    status = response.body().getStatus();
                    String messageString = response.body().getMessage();
                    progressDialog.dismiss();
                    if (status == 200) {
                        // On status 200 a non-empty list is appended and the adapter refreshed. A
                        // missing or empty list adds nothing and leaves the earlier pages as they
                        // are.
                        if (productList.getProductList() != null) {
                            if (!productList.getProductList().isEmpty()) {
                                categories.addAll(productList.getProductList());
                                // The click handler is set again on each successful page and
                                // points back to itemClick3.
                                adapter.setOiItemClick3((ProductListInvoiceAdapter.OnItemClick3) SelectProductFragment.this::itemClick3);
                                adapter.notifyDataSetChanged();

                            }
                        }
                        progressDialog.dismiss();
                    } else if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {
                        progressDialog.dismiss();
                        AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(getContext());
                        alertDialog1.setMessage(R.string.session_timeout_please_login_again);
                        alertDialog1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });

                        alertDialog1.setCancelable(false);
                        alertDialog1.show();
                    } else {
                        // Any other status only closes the dialog; the message from the response
                        // is not shown.
                        progressDialog.dismiss();

                    }


                } else {
                    // A null body, as Retrofit returns for a non-2xx HTTP response, gets a generic
                    // error toast.
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(@NonNull Call<ProductListNew> call, @NonNull Throwable t) {
                // Network or conversion failures only close the dialog; nothing is shown to the
                // user.
                progressDialog.dismiss();


                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();
            }

        });
    }

    @Override
    public void itemClick3(int position) {
        // Looks up the clicked item by adapter position in the shared list.
        ProductListItem str = categories.get(position);
    }


}
