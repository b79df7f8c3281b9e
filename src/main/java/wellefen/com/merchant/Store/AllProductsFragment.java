/*
 * Shows a product list for one category, paged and searchable, where a tap on a row deletes that
 * product. onCreateView reads credentials from the "MyPref" preferences, takes categoryId from the
 * fragment arguments, shows a blocking progress dialog and asks loadMoreData for page 1. After
 * that, EndlessScrollListener asks for later pages, and each page is appended to the categories
 * list that the adapter also holds. A row tap arrives through itemClick3 and goes to
 * deleteProductData, which on success discards the list and adapter, builds new ones and reloads
 * page 1. Both network paths close the same progressDialog and answer status 103 or 401 with a
 * logout dialog.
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
 * Implements OnItemClick3 so the adapter can report which row was tapped, and itemClick3 treats
 * that report as a delete request.
 */
public class AllProductsFragment  extends Fragment implements AllProductsAdapter.OnItemClick3 {
    /**
     * These are set once in onCreateView. mid and password feed every request signature, and
     * username is read but not used in this class.
     */
    private String mid, password, roleName, username;
    SharedPreferences sharedpreferences;
    private RecyclerView recyclerView;
    FloatingActionButton floatingActionButton;
    /**
     * This list is shared with the adapter. Page loads append to it, and a successful delete
     * replaces it with a new list.
     */
    List<ProductListItem> categories;
    ProgressDialog progressDialog;
    int categoryId;
    /**
     * This is the page sent on the first load and after a delete. Nothing here changes it, so both
     * use page 1, and later pages come from the scroll listener's page argument.
     */
    int pageNo = 1;
    /**
     * Holds the status code of the latest list response. Only loadMoreData writes it.
     */
    int status;
    private AllProductsNewAdapter adapter;
    EndlessScrollListener scrollListener;
    EditText searchProduct;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.productlist_recycler, container, false);
        ButterKnife.bind(this, root);
        Log.e("File Running ==>","" + this.getClass());

        this.recyclerView = root.findViewById(R.id.recycler_product_list);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.recyclerView.setHasFixedSize(true);

        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");

        // Merchant users sign with the stored signatureKey and send merchantId, while other roles
        // use password and mid. Because password is still null at this point, a missing key leaves
        // it null.
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");

        } else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }
        username = sharedpreferences.getString("username", "");

        searchProduct = (EditText) root.findViewById(R.id.searchProduct);

        // getArguments() must be non-null, so the caller has to pass a bundle. If the categoryId
        // key is missing, the value is 0.
        categoryId = getArguments().getInt("categoryId", 0);

        // The dialog cannot be cancelled and stays up until the first page's callback dismisses
        // it, which blocks input while it waits.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.show();

        categories = new ArrayList<>();

        // The adapter and the fragment share one list object, so addAll followed by
        // notifyDataSetChanged is enough to show new rows.
        adapter = new AllProductsNewAdapter(getActivity(), categories);
        recyclerView.setAdapter(adapter);

        loadMoreData(pageNo);

        floatingActionButton = root.findViewById(R.id.add_Product1);
        floatingActionButton.setOnClickListener((View view) -> {
            Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_AddProductActivity);
        });
        // This manager replaces the one set earlier. It has to be the installed one, because the
        // scroll listener is built on it.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // When the listener asks for more, it supplies the page number, and loadMoreData appends
        // that page to the same list.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadMoreData(page);
            }
        };

        recyclerView.addOnScrollListener(scrollListener);

        searchProduct.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charsequence, int i, int i1, int i2) {
                // The adapter field is read at each keystroke, so after a delete the filter runs
                // on the new adapter, not the discarded one.
                adapter.getFilter().filter(charsequence.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        return root;
    }


    /**
     * Requests one page of the current category and appends its items. The signature covers
     * password, categoryId and mid but not the page. For example, category 7 gives the same
     * signature for page 1 and page 3, and only pageNo in the body differs.
     */
    private void loadMoreData(int page) {

        String hashValue = Common.signatureGeneration(password, String.valueOf(categoryId), mid);
        ProductListRequest productListRequest = new ProductListRequest();
        productListRequest.setMid(mid);
        productListRequest.setPageNo(page);
        productListRequest.setCategoryId(String.valueOf(categoryId));
        productListRequest.setSignature(hashValue);

        Call<ProductListNew> callproductList = AllApiCall.getProductListt(getActivity(), productListRequest);
        callproductList.enqueue(new Callback<ProductListNew>() {
            @Override
            public void onResponse(final Call<ProductListNew> call, final Response<ProductListNew> response) {
                // The fragment was detached before the reply arrived. Only the dialog is closed,
                // because the alert dialog and Toast below need an attached activity.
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
                        // A missing or empty product list adds nothing, so the rows already loaded
                        // stay as they are.
                        if (productRespInformation.getProductList() != null && !productRespInformation.getProductList().isEmpty()) {
                            categories.addAll(productRespInformation.getProductList());
                            // The tap handler is attached only after a non-empty page arrives, and
                            // it is set again on each later page.
                            adapter.setOiItemClick3(AllProductsFragment.this::itemClick3);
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

    /**
     * Deletes one product by id, signing password, mid and productId in that order. The mid
     * parameter hides the field of the same name, and itemClick3 passes the field, so the two
     * match.
     */
    private void deleteProductData(String mid, String productId) {
        // The same dialog is reused. It is shown again here because the first load's callback
        // already dismissed it.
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
                        // Clearing the list and then replacing both list and adapter drops every
                        // loaded page. After a delete, the list therefore starts again from page
                        // 1.
                        categories.clear();
                        categories = new ArrayList<>();
                        adapter = new AllProductsNewAdapter(getActivity(), categories);
                        recyclerView.setAdapter(adapter);

                        // The dialog was dismissed above and this reload does not show it again,
                        // so the reload does not block input.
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
        // position indexes categories directly, so a position outside the list throws
        // IndexOutOfBoundsException.
        ProductListItem productRespModelResponse = categories.get(position);
        deleteProductData(mid, String.valueOf(productRespModelResponse.getId()));
    }
}
