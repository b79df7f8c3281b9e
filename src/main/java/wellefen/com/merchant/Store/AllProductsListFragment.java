/*
 * Shows the merchant's products as a paged, searchable list with no category filter, and a tap on
 * a row deletes that product. onCreateView reads credentials from the "MyPref" preferences, shows
 * a blocking progress dialog and asks loadMoreData for page 1. After that, EndlessScrollListener
 * supplies later page numbers, and each page is appended to the categories list that the adapter
 * also holds. A tap routed through itemClick3 goes to deleteProductData, which on success rebuilds
 * the list and adapter and reloads page 1. Both network paths share one progressDialog and turn
 * status 103 or 401 into a logout dialog.
 */
package wellefen.com.merchant.Store;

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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import wellefen.com.merchant.Adapters.AllProductsAdapter;
import wellefen.com.merchant.Adapters.AllProductsNewAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.AddProductDataReq;
import wellefen.com.merchant.Models.AddProductResponse;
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

/**
 * Implements OnItemClick3 so the adapter can pass back a tapped row position, and itemClick3 turns
 * that position into a delete call.
 */
public class AllProductsListFragment extends Fragment implements AllProductsAdapter.OnItemClick3 {

    /**
     * These are filled once in onCreateView. mid and password go into every request signature, and
     * username is read but not used here.
     */
    private String mid, password, roleName, username;
    SharedPreferences sharedpreferences;
    private RecyclerView recyclerView;
    private AllProductsNewAdapter adapter;
    EditText searchProduct;
    /**
     * This list is owned jointly with the adapter. Loads append to it, and a successful delete
     * swaps in a new list.
     */
    List<ProductListItem> categories;
    ProgressDialog progressDialog;
    /**
     * pageNo is only ever 1. It is used for the first load and for the reload after a delete, and
     * later pages come from the scroll listener.
     */
    int status, pageNo = 1;
    FloatingActionButton floatingActionButton;
    EndlessScrollListener scrollListener;
    /**
     * Nothing in this class assigns categoryId, so it stays 0 and is not sent in any request.
     */
    int categoryId;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.productlist_recycler, container, false);

        ButterKnife.bind(this, view);
        Log.e("File Running ==>","" + this.getClass());

        recyclerView = view.findViewById(R.id.recycler_product_list);
        searchProduct = view.findViewById(R.id.searchProduct);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");

        // Merchant users sign with signatureKey and send merchantId, while other roles use
        // password and mid. password is still null here, so a missing key leaves it null.
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");

        } else {

            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }
        username = sharedpreferences.getString("username", "");

        floatingActionButton = view.findViewById(R.id.add_Product1);
        floatingActionButton.setOnClickListener((View view1) -> {
            Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_AddProductActivity);
        });

        // The dialog cannot be cancelled, and it blocks input until the first page's callback
        // dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.show();

        categories = new ArrayList<>();
        // The adapter gets the same list object, so later additions appear after
        // notifyDataSetChanged without building a new adapter.
        adapter = new AllProductsNewAdapter(getActivity(), categories);
        recyclerView.setAdapter(adapter);

        loadMoreData(pageNo);

        // This replaces the manager set earlier. The scroll listener is built on it, so it must
        // stay the installed manager.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // When the listener asks for more, loadMoreData fetches the given page and appends it.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadMoreData(page);
            }
        };

        recyclerView.addOnScrollListener(scrollListener);

        searchProduct.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charsequence, int i, int i1, int i2) {
                // The adapter field is read on every keystroke, so after a delete the search
                // filters the rebuilt adapter.
                adapter.getFilter().filter(charsequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return view;
    }

    /**
     * Requests one page of all products and appends it. The signature covers password, the page
     * number and mid. For example, page 3 signs "3", so each page gets a different signature, and
     * no category is sent.
     */
    private void loadMoreData(int page) {

        String hashValue = Common.signatureGeneration(password, String.valueOf(page), mid);
        ProductListRequest productListRequest = new ProductListRequest();
        productListRequest.setMid(mid);
        productListRequest.setPageNo(page);
        productListRequest.setSignature(hashValue);

        Call<ProductListNew> callproductList = AllApiCall.getProductList1(getActivity(), productListRequest);
        callproductList.enqueue(new Callback<ProductListNew>() {
            @Override
            public void onResponse(final Call<ProductListNew> call, final Response<ProductListNew> response) {
                // The fragment is no longer attached. Only the dialog is dismissed, because the
                // alert dialog and Toast below need an attached activity.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                ProductListNew productRespInformation = response.body();
                if (productRespInformation != null) {
                    status = response.body().getStatus();
                    response.body().getMessage();
                    progressDialog.dismiss();
                    if (status == 200) {
                        // A missing or empty page adds nothing, so the rows already loaded stay
                        // unchanged.
                        if (productRespInformation.getProductList() != null && !productRespInformation.getProductList().isEmpty()) {
                            categories.addAll(productRespInformation.getProductList());
                            // The tap handler is attached only after a non-empty page arrives, and
                            // it is set again on each later one.
                            adapter.setOiItemClick3(AllProductsListFragment.this::itemClick3);
                            adapter.notifyDataSetChanged();
                        }
                        progressDialog.dismiss();
                    } else if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {
                        // session is no longer valid
                        progressDialog.dismiss();
                        // Status 103 or 401 leads here. The dialog cannot be cancelled, so the
                        // only way out is Ok, which calls Common.logout.
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                        alertDialog.setMessage(R.string.session_timeout_please_login_again);
                        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }

                        });
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                    } else {
                        // Any other status closes the dialog and shows no message.
                        progressDialog.dismiss();
                    }
                } else {
                    // There is no parsed body, which Retrofit also reports for non-2xx replies. A
                    // generic error toast is shown.
                    progressDialog.dismiss();
                    Toast.makeText(getActivity()
                            , GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(final Call<ProductListNew> call, final Throwable t) {
                // On failure this path only closes the dialog and logs the message, so unlike the
                // delete path the user sees no toast.
                progressDialog.dismiss();
                Log.e("TAG", "onFailure------->: " + t.getMessage());
                System.out.println("result negative");

                t.getCause();
                t.getStackTrace();
            }
        });
    }

    /**
     * Deletes one product by id, signing password, mid and productId in that order. The mid
     * parameter shadows the field, and itemClick3 passes the field value.
     */
    private void deleteProductData(String mid, String productId) {
        // The dialog is shown again because the first load's callback already dismissed it.
        progressDialog.show();
        AddProductDataReq productRequest;
        String hashValue = Common.signatureGeneration(password, mid, productId);
        productRequest = new AddProductDataReq();
        productRequest.setMid(mid);
        productRequest.setProductId(productId);
        productRequest.setSignature(hashValue);

        Call<AddProductResponse> callCreateProduct = AllApiCall.deleteProduct(getActivity(), productRequest);
        callCreateProduct.enqueue(new Callback<AddProductResponse>() {
            @Override
            public void onResponse(Call<AddProductResponse> call, final Response<AddProductResponse> response) {
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                AddProductResponse addPRoductResponses = response.body();
                if (addPRoductResponses != null) {
                    progressDialog.dismiss();
                    int status = response.body().getStatus();
                    String message = response.body().getMessage();
                    if (status == 200) {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity()
                                , message, Toast.LENGTH_SHORT).show();
                        // Replacing both list and adapter drops every loaded page, so the list
                        // starts again from page 1 after a delete.
                        categories.clear();
                        categories = new ArrayList<>();
                        adapter = new AllProductsNewAdapter(getActivity(), categories);
                        recyclerView.setAdapter(adapter);

                        // This reload does not show the dialog again, because it was dismissed
                        // above, so it runs without blocking.
                        loadMoreData(pageNo);


                    } else if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {
                        // session is no longer valid
                        progressDialog.dismiss();
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                        alertDialog.setMessage(R.string.session_timeout_please_login_again);

                        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });

                        alertDialog.setCancelable(false);
                        alertDialog.show();
                    } else {
                        // Any other status shows the server's own message text.
                        progressDialog.dismiss();
                        Toast.makeText(getActivity()
                                , message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity()
                            , GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddProductResponse> call, Throwable t) {
                // Covers network or conversion failures: the dialog closes and a connection toast
                // appears. The Throwable getters change nothing.
                progressDialog.dismiss();
                System.out.println("result negative");
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();

                t.getCause();
                t.getStackTrace();
            }
        });
    }

    @Override
    public void itemClick3(int position) {
        // position indexes categories directly, so a position beyond the list throws
        // IndexOutOfBoundsException.
        ProductListItem productRespModelResponse = categories.get(position);
        deleteProductData(mid, String.valueOf(productRespModelResponse.getId()));
    }
}
