/*
 * Shows the merchant's product categories in a three-column grid and opens the add-category screen
 * from a floating button. onCreateView reads the role, key, merchant id and username from the
 * "MyPref" preferences, then calls loadMoreData, which shows a blocking progress dialog and sends
 * a signed category request through Retrofit. On status 200 the callback appends the returned
 * parent categories to the shared categories list and attaches a new adapter over it. Status 103
 * or 401 opens a session-timeout dialog that logs out, and other failures show a toast.
 */
package wellefen.com.merchant.Store;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import wellefen.com.merchant.Adapters.CategoryListAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.Category;
import wellefen.com.merchant.Models.CategoryRequest;
import wellefen.com.merchant.Models.CategoryResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryListFragment extends Fragment {
    private CategoryListAdapter adapter;
    ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    int status;
    private String password, username, roleName;
    private String mid;
    SharedPreferences sharedpreferences;
    FloatingActionButton floatingActionButton;
    int pageNo = 1;

    List<Category> categories;

    public CategoryListFragment() {
    }


    @Override

    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.product_category_recycler, container, false);
        Log.e("File Running ==>", String.valueOf(getClass()) + "");
        ButterKnife.bind(this, view);
        recyclerView = view.findViewById(R.id.recycler_product_list);
        floatingActionButton = view.findViewById(R.id.add_category);
        // Three columns, scrolling vertically, so categories fill rows of three from the top.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");
        // Merchant users sign requests with their signature key and merchant id
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            // The fallback is the password field's current value, which is null on a freshly
            // created fragment, so a missing key leaves password null for signing.
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }
        username = sharedpreferences.getString("username", "");

        // The dialog and the list must exist before loadMoreData runs, because it shows the dialog
        // at once and the callback appends to the list.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        categories = new ArrayList<>();
        loadMoreData(pageNo);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Fragment fragment = new AddProductCategoryFragment();
                // The new fragment takes over nav_host_fragment, and the transaction is not added
                // to the back stack, so Back does not return to this grid.
                getFragmentManager().beginTransaction()
                        .replace(R.id.nav_host_fragment, fragment).commit();
            }
        });

        return view;
    }

    private void loadMoreData(int pageNo) {
        progressDialog.show();
        // The signature covers one value, the merchant id, keyed with the signature key or
        // password chosen above by role.
        String[] strings = {mid};
        String signature = Common.signatureGeneration(password, strings);
        final CategoryRequest categoryRequest = new CategoryRequest();
        categoryRequest.setMid(mid);
        categoryRequest.setSignature(signature);
        AllApiCall.getCategoryProducts(getActivity(), categoryRequest).enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                // If the fragment is detached when the reply arrives there is no Activity for
                // toasts or the adapter, so only the dialog is closed.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                CategoryResponse data = response.body();

                if (null != data) {

                    status = response.body().getStatus();
                    String message = response.body().getMessage();

                    progressDialog.dismiss();
                    if (status == 200) {
                        // A 200 reply with a null or empty parent list leaves the grid as it was
                        // and shows no message.
                        if (data.getParentCategoryList() != null && !data.getParentCategoryList().isEmpty()) {
                            // Results are appended, so a second call adds to earlier results
                            // rather than replacing them.
                            categories.addAll(data.getParentCategoryList());
                            if (categories.size() == 0) {
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            } else {
                                // Each successful load builds a new adapter over the same
                                // categories list and swaps it into the RecyclerView.
                                adapter = new CategoryListAdapter(getActivity(), categories);

                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {
                        progressDialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(R.string.session_timeout_please_login_again);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("result negative");
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.getCause();
                t.getStackTrace();
            }
        });
    }


}
