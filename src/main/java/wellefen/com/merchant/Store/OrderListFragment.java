/*
 * Shows the merchant's orders as a list that grows page by page as the user scrolls. onCreateView
 * reads role-dependent credentials from shared preferences, requests page 1 through loadMoreData,
 * and wires a RecyclerView whose adapter wraps the shared orders list. The EndlessScrollListener
 * requests later pages, and each non-empty page is appended to orders before the adapter is
 * notified. updateData clears the list and reloads the first page, and the floating button
 * navigates to the add-category screen.
 */
package wellefen.com.merchant.Store;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import wellefen.com.merchant.Adapters.OrderListAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.OrderListReq;
import wellefen.com.merchant.Models.OrderListResponse;
import wellefen.com.merchant.Models.OrdersItem;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderListFragment extends Fragment  {

    FloatingActionButton floatingActionButton;
    /**
     * Shared by the adapter and loadMoreData, so appending to this list and calling
     * notifyDataSetChanged is how new rows appear.
     */
    List<OrdersItem> orders;
    private RecyclerView recyclerView;
    private OrderListAdapter adapter;
    String password,username,roleName;
    String mId,mobileNo;
    SharedPreferences sharedpreferences;
    EndlessScrollListener scrollListener;
    ProgressDialog progressDialog;
    /**
     * Stays 1; it drives only the initial load and updateData, while later page numbers come from
     * the scroll listener.
     */
    int pageNo = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.order_list_fragment, container, false);


        ButterKnife.bind(this, inflate);

        Log.e("File Running ==>",""+String.valueOf(getClass()));

        recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_product_list);

        floatingActionButton = (FloatingActionButton) inflate.findViewById(R.id.add_category);


        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");

        // Merchant users sign with signatureKey and use merchantId, other roles use password and
        // mid; the password default is the still-null field, so a missing key leaves it null.
        if (roleName.equals("ROLE_MERCHANT_USER")){
            password = sharedpreferences.getString("signatureKey", password);
            mId = sharedpreferences.getString("merchantId", "");
        }else {
            password = sharedpreferences.getString("password", password);
            mId = sharedpreferences.getString("mid", "");
        }

        username = sharedpreferences.getString("username","");
        mobileNo = sharedpreferences.getString("mobileNo","");


        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        orders = new ArrayList<>();
        // Called before the adapter is created; Retrofit's enqueue delivers the callback later on
        // the main thread, so adapter is already assigned when onResponse notifies it.
        loadMoreData(pageNo, username);


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new OrderListAdapter(getActivity(), orders);
        // orders is still empty here, so this sets a view cache size of zero.
        recyclerView.setItemViewCacheSize(orders.size());
        recyclerView.setAdapter(adapter);
        scrollListener = new EndlessScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Page 1 is already requested in onCreateView, so only later scroll pages trigger
                // a load.
                if(page>1) {
                    loadMoreData(page, username);
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);


        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                NavController navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
                navController.navigate(R.id.navigation_AddProductCategoryFragment);


            }
        });


        return inflate;
    }



    private void loadMoreData(int page, String username){


        progressDialog.show();
        // The signature input is the merchant id, username and page number as text in that order,
        // e.g. page 2 contributes "2".
        String[] data = {mId,username, String.valueOf(page)};
        String signature = Common.signatureGeneration(password,data);

        OrderListReq mData = new OrderListReq();
        // The mobile number field carries username, the same value that goes into the signature.
        mData.setMobileNo(username);
        mData.setPageNo(page);
        mData.setMid(mId);
        mData.setSignature(signature);
        Call<OrderListResponse> result = AllApiCall.getOrderList(getActivity(),mData);
        result.enqueue(new Callback<OrderListResponse>() {
            @Override
            public void onResponse(Call<OrderListResponse> call, Response<OrderListResponse> response) {
                OrderListResponse model_class = response.body();
                if (model_class != null) {
                    int status = response.body().getStatus();
                    String message = response.body().getMessage();
                    // Dismissed for every parsed body before the status check, so the dialog
                    // closes whether the page has rows, is empty, or carries an error status.
                    progressDialog.dismiss();
                    if (status == 200) {

                        if (model_class.getOrders()!=null){
                            if (!model_class.getOrders().isEmpty()) {
                                // page has data, append it
                                orders.addAll(model_class.getOrders());
                                adapter.notifyDataSetChanged();
                            } else {
                                // page fetch completed
                                progressDialog.dismiss();
                            }
                        }else {
                            progressDialog.dismiss();
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(GetePayApplication.getAppContext(),message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<OrderListResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                System.out.println("result negative");
                Throwable cause = t.getCause();
                StackTraceElement[] stackTrace = t.getStackTrace();
            }
        });

    }




    /**
     * Clears the list and notifies first so old rows disappear before the fresh first page
     * arrives; the null check covers a call made before onCreateView has built the adapter.
     */
    public void updateData() {

        orders.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadMoreData(pageNo, username);
    }

}
