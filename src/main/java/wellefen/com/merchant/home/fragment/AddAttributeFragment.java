/*
 * Lets a merchant add a named attribute to one of their products. Creating the view shows a
 * progress dialog, picks the signing key and merchant id according to the stored role, and
 * requests the first page of products. When that page arrives, the product names fill a spinner.
 * Each selection stores the matching product id in productId. The add button checks that the name
 * is not empty, then sends a signed request pairing mid, productId and the name, and shows the
 * server's reply as a toast or a session-timeout dialog.
 */
package wellefen.com.merchant.home.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import wellefen.com.merchant.Adapters.AllProductsAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.Attendence.AttendenceListResponse;
import wellefen.com.merchant.Models.ProductListRequest;
import wellefen.com.merchant.Models.ProductNew1.ProductListItem;
import wellefen.com.merchant.Models.ProductNew1.ProductListNew;
import wellefen.com.merchant.Models.attribute.AddAttributeRequest;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddAttributeFragment extends Fragment {

    EditText attributeText;
    Button addButton;
    SharedPreferences sharedpreferences;
    String productId;
    /**
     * Grows with every successful product-list response, because items are appended and never
     * cleared.
     */
    List<ProductListItem> categories;
    private AllProductsAdapter adapter;
    /**
     * One dialog is shared by both requests. It is shown only in onCreateView and dismissed by the
     * callbacks.
     */
    ProgressDialog progressDialog;
    Spinner productSpinner;

    private String roleName, password, mid, username;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_attribute, container, false);
        Log.e("File Running ==>", "" + String.valueOf(this.getClass()));

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        // Shown before the product list is requested, so it covers the wait until loadMoreData's
        // callback dismisses it.
        progressDialog.show();

        productSpinner = root.findViewById(R.id.productSpinner);
        attributeText = root.findViewById(R.id.attributeText);
        addButton = root.findViewById(R.id.addButton);

        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");
        // Merchant users sign with "signatureKey" and identify as "merchantId". Every other role
        // uses "password" and "mid". The fallback for both keys is the field's current value,
        // which is null on first creation.
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");

        } else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");

        }
        username = sharedpreferences.getString("username", "");

        categories = new ArrayList<>();

        // Only page 1 is requested here, so the spinner offers just the products the server
        // returns on that page.
        loadMoreData(1);

        addButton.setOnClickListener(view -> {

            String attributeName = attributeText.getText().toString();

            // Only a completely empty field is rejected. Whitespace-only text passes, because it
            // is not trimmed here, unlike in AddBlockFragment.
            if (TextUtils.isEmpty(attributeText.getText().toString())) {
                attributeText.setError("Please enter attribute name");
                attributeText.requestFocus();
                return;
            }

            // productId holds whatever the spinner listener last stored. It is not checked here.
            addAttribute(mid, productId, attributeName);
        });

        return root;
    }

    /**
     * The signature covers mid followed by the page number, in that order, keyed with the
     * role-dependent password. For example, mid "M1" and page 1 sign the array ["M1", "1"].
     */
    private void loadMoreData(int pno) {
        String signatureGenerate[] = new String[]{mid, String.valueOf(pno)};
        String signature = Common.signatureGeneration(password, signatureGenerate);

        ProductListRequest productListRequest = new ProductListRequest();
        productListRequest.setMid(mid);
        productListRequest.setPageNo(pno);
        productListRequest.setSignature(signature);
        Call<ProductListNew> call = AllApiCall.getProductList(getActivity(), productListRequest);
        call.enqueue(new Callback<ProductListNew>() {
            @Override
            public void onResponse(Call<ProductListNew> call, Response<ProductListNew> response) {
                ProductListNew body = response.body();
                // If the fragment is no longer attached to an activity, the callback only hides
                // the dialog and stops. It builds no toast or dialog, since those need the
                // activity.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                if (body != null) {
                    int status = response.body().getStatus();
                    String message = response.body().getMessage();
                    progressDialog.dismiss();
                    if (status == 200) {
                        // An empty or missing product list leaves the spinner without an adapter.
                        // productId then stays null.
                        if (body.getProductList() != null && !body.getProductList().isEmpty()) {
                            categories.addAll(body.getProductList());

                            final ArrayList<String> list = new ArrayList<String>();
                            final ArrayList<String> listId = new ArrayList<String>();
                            // Builds two parallel lists: names for display and ids as strings.
                            // Index i in one matches index i in the other, which the spinner
                            // listener relies on.
                            for (ProductListItem dataItem : body.getProductList()) {
                                list.add(dataItem.getName());
                                listId.add(String.valueOf(dataItem.getId()));
                            }

                            getProductListSpinner(list,listId);

                        }
                        progressDialog.dismiss();
                    } else if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {
                        progressDialog.dismiss();

                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.session_timeout_please_login_again);
                        builder.setPositiveButton("Ok", (dialog, witch) -> Common.logout(GetePayApplication.getAppContext()));
                        builder.setCancelable(false);
                        builder.show();
                    } else {
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ProductListNew> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();

            }
        });
    }

    /**
     * Signs mid, productId and attributeName in that order. attributesId and slug are sent as
     * empty strings.
     */
    private void addAttribute(String mid, String productId, String attributeName) {

        String signatureGenerate[] = new String[]{mid, productId, attributeName};
        String signature = Common.signatureGeneration(password, signatureGenerate);

        AddAttributeRequest addAttributeRequest = new AddAttributeRequest();
        addAttributeRequest.setMId(mid);
        addAttributeRequest.setAttributeName(attributeName);
        addAttributeRequest.setPId(productId);
        addAttributeRequest.setAttributesId("");
        addAttributeRequest.setSlug("");
        addAttributeRequest.setSignature(signature);

        Call<AttendenceListResponse> call = AllApiCall.addAttribute(getActivity(), addAttributeRequest);
        call.enqueue(new Callback<AttendenceListResponse>() {
            @Override
            public void onResponse(Call<AttendenceListResponse> call, Response<AttendenceListResponse> response) {
                AttendenceListResponse body = response.body();
                // Unlike loadMoreData, this path returns without dismissing the dialog.
                if (getActivity() == null) {
                    return;
                }
                if (body != null) {
                    int status = response.body().getStatus();
                    String message = response.body().getMessage();
                    progressDialog.dismiss();
                    if (status == 200) {
                       Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    } else if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {
                        progressDialog.dismiss();

                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.session_timeout_please_login_again);
                        builder.setPositiveButton("Ok", (dialog, witch) -> Common.logout(GetePayApplication.getAppContext()));
                        builder.setCancelable(false);
                        builder.show();
                    } else {
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<AttendenceListResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();

            }
        });
    }

    /**
     * Replaces the spinner's adapter with the given names. Selecting position p copies
     * listId.get(p) into productId. For example, names ["Tea", "Coffee"] with ids ["5", "9"] set
     * productId to "9" when "Coffee" is chosen. Android normally selects position 0 after a new
     * adapter is set, so the first product's id is usually stored without any user action.
     */
    public void getProductListSpinner(final ArrayList<String> list , final ArrayList<String> listId) {

        productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {

                String item = parent.getItemAtPosition(position).toString();
                productId = listId.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        productSpinner.setAdapter(dataAdapter);
    }


}
