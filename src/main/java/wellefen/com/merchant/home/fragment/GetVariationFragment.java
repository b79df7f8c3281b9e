/*
 * Lets a merchant pick a product from a spinner and shows that product's variations in a list.
 * onCreateView reads the signing key and merchant id from the "MyPref" preferences and requests
 * page 1 of the product list. loadMoreData fills the spinner through getProductListSpinner. Each
 * pick resets the shared variation list and calls getVariations, whose callback fills the list
 * only if that pick is still the current one. Every request is signed by
 * Common.signatureGeneration over ordered fields, and status 103 or 401 shows a session-timeout
 * dialog whose Ok logs out.
 */
package wellefen.com.merchant.home.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Adapters.AllProductsAdapter;
import wellefen.com.merchant.Adapters.VariationListAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.ProductListRequest;
import wellefen.com.merchant.Models.ProductNew1.ProductListItem;
import wellefen.com.merchant.Models.ProductNew1.ProductListNew;
import wellefen.com.merchant.Models.UploadImageRequest;
import wellefen.com.merchant.Models.UploadImageResponse;
import wellefen.com.merchant.Models.attribute.AddAttributeRequest;
import wellefen.com.merchant.Models.variation.GetVariationResponse;
import wellefen.com.merchant.Models.variation.ProductVariationsListItem;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetVariationFragment extends Fragment {

    private RecyclerView variationRecucler;

ProgressDialog progressDialog;
    List<ProductListItem> categories;
    /**
     * Backs the variation adapter and is swapped for a new list on every spinner pick, so its
     * identity tells a callback whether its pick is still current.
     */
    ArrayList<ProductVariationsListItem> productVariationsListItems;
    /**
     * Id string of the last product picked in the spinner, taken from the parallel id list built
     * in loadMoreData.
     */
    String productId;
    SharedPreferences sharedpreferences;

    Spinner productSpinner;
    private String mid, username, roleName;
    /**
     * Signing key for every request except uploadImages; it stays null when the chosen preference
     * key is absent, because null is passed as the default.
     */
    private String password = null;
    private AllProductsAdapter adapter;

    public GetVariationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_get_variation, container, false);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));

        variationRecucler = root.findViewById(R.id.variationRecucler);
        productSpinner = root.findViewById(R.id.productSpinner);

        // getActivity() is non-null here because onCreateView runs only while the fragment is
        // attached.
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName","");
        // Merchant users sign with "signatureKey" and identify with "merchantId"; every other
        // role, including an empty role, uses "password" and "mid".
        if(roleName.equals("ROLE_MERCHANT_USER")){
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");
        }else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }
        username = sharedpreferences.getString("username", "");

        categories = new ArrayList<>();
        productVariationsListItems = new ArrayList<>();
        // Only page 1 is requested; its products become the spinner entries.
        loadMoreData(1);
        return root;
    }


    /**
     * Fetches the variations of one product and shows them in variationRecucler; it is called from
     * the spinner's selection listener after the list has been reset.
     */
    private void getVariations(String productId, String mid) {


        // The field order is part of the signature: mid first, then productId.
        String[] data = {mid, productId};

        String signature = Common.signatureGeneration(password, data);
        AddAttributeRequest mAddVariatioRequest = new AddAttributeRequest();
        mAddVariatioRequest.setMid(mid);
        mAddVariatioRequest.setProductId(productId);
        mAddVariatioRequest.setSignature(signature);

        // AllApiCall builds the call and enqueue runs it off the main thread, so the callbacks
        // below may arrive after the fragment has detached.
        Call<GetVariationResponse> resultCall = AllApiCall.getVariation(getActivity(), mAddVariatioRequest);
        // The list of the product picked for this request; a later pick replaces the field.
        final ArrayList<ProductVariationsListItem> pickedList = productVariationsListItems;
//when we will call this function we get the data in the onresponse and onfailure function.
        resultCall.enqueue(new Callback<GetVariationResponse>() {
            @Override
            public void onResponse(Call<GetVariationResponse> call, Response<GetVariationResponse> response) {
                // A reply for a product that is no longer the picked one shows nothing.
                if (getActivity() == null || pickedList != productVariationsListItems) {
                    progressDialog.dismiss();
                    return;
                }


                // Retrofit gives a null body when the HTTP status is not successful, which ends in
                // the "something went wrong" toast below.
                GetVariationResponse apiResponse = response.body();

                if (apiResponse != null) {
                    int status = response.body().getStatus();
                    String message = response.body().getMessage();
                    progressDialog.dismiss();
                    // Status is the server's code inside the body, not the HTTP status; only 200
                    // updates the list.
                    if (status == 200) {
                            // An empty list gets its (empty) adapter too, so the previous
                            // product's variations leave the screen.
                            if (apiResponse.getProductVariationsList() != null) {
                                // This list was replaced with a fresh one on selection. A new
                                // adapter is built around it each time.
                                productVariationsListItems.addAll(apiResponse.getProductVariationsList());
                                VariationListAdapter adapter = new VariationListAdapter(getActivity(), productVariationsListItems);
                                variationRecucler.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                            progressDialog.dismiss();
                    } else if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {
                        progressDialog.dismiss();
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                        builder1.setMessage(R.string.session_timeout_please_login_again);
                        builder1.setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Common.logout(GetePayApplication.getAppContext());
                                    }
                                });
                        builder1.setCancelable(false);
                        builder1.show();
                    } else {
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), String.valueOf(GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you)), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetVariationResponse> call, Throwable t) {
                // If an error occurs in connecting to server
                progressDialog.dismiss();
                // After the dialog is dismissed, a detached fragment has no context for the toast,
                // so it returns without one.
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();
            }

        });
    }

    /**
     * Requests one page of the merchant's products. For page 1 the signed data is {mid, "1"}, the
     * number being turned into a string for the signature but sent as an int.
     */
    private void loadMoreData(int pageNo) {
        String[] data = {mid, String.valueOf(pageNo)};

        String signature = Common.signatureGeneration(password, data);

        ProductListRequest mProductListRequest = new ProductListRequest();
        mProductListRequest.setMid(mid);
        mProductListRequest.setPageNo(pageNo);
        mProductListRequest.setSignature(signature);
        Call<ProductListNew> resultCall = AllApiCall.getProductList(getActivity(), mProductListRequest);

        //when we will call this function we get the data in the onresponse and onfailure function.
        resultCall.enqueue(new Callback<ProductListNew>() {
            @Override
            public void onResponse(Call<ProductListNew> call, Response<ProductListNew> response) {
                // A reply that arrives after the fragment has detached only closes the dialog.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }

                ProductListNew apiResponse = response.body();
                if (apiResponse != null) {
                    int status = response.body().getStatus();
                    String message = response.body().getMessage();

                    progressDialog.dismiss();
                    if (status == 200) {

                            // An empty or missing product list leaves the spinner as it was.
                            if(apiResponse.getProductList() != null && !apiResponse.getProductList().isEmpty()) {
                                // categories grows with every page received and is not cleared
                                // between calls.
                                categories.addAll(apiResponse.getProductList());
                                ArrayList<String> productName = new ArrayList<String>();
                                ArrayList<String> productId = new ArrayList<String>();

                                // Names and ids are added in the same order, so index i of
                                // productName and index i of productId describe the same product;
                                // the spinner position relies on this.
                                for (ProductListItem productListItem : apiResponse.getProductList()) {
                                    productName.add(productListItem.getName());
                                    productId.add(String.valueOf(productListItem.getId()));
                                }
                                // Each call replaces the spinner's listener and entries with this
                                // page's products only.
                                getProductListSpinner(productName, productId);
                            }
                            progressDialog.dismiss();

                    } else if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {
                        progressDialog.dismiss();
                        // Unlike getVariations, the dialog here is built on getContext().
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
                        builder1.setMessage(R.string.session_timeout_please_login_again);
                        builder1.setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Common.logout(GetePayApplication.getAppContext());
                                    }
                                });
                        builder1.setCancelable(false);
                        builder1.show();
                    } else {
                        progressDialog.dismiss();

                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), String.valueOf(GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you)), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ProductListNew> call, Throwable t) {
                // If an error occurs in connecting to server
                progressDialog.dismiss();
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();
            }
        });
    }

    /**
     * Binds the product names to the spinner and maps each selected position back to an id. The
     * listener is set before the adapter, so the spinner's first reported selection, position 0,
     * already triggers a variation request.
     */
    public void getProductListSpinner(ArrayList<String> productName, ArrayList<String> productId) {

        productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                parent.getItemAtPosition(position).toString();
                // position indexes productId directly, which holds because both lists have the
                // same length and order.
                GetVariationFragment.this.productId = productId.get(position);
                // Clearing the list, and telling the adapter that shows it, drops the earlier
                // product's variations before the new request. A new list is used so that an
                // adapter still holding the old list is not altered by later addAll calls.
                productVariationsListItems.clear();
                // The adapter is null until the first variation reply has set one.
                if (variationRecucler.getAdapter() != null) {
                    variationRecucler.getAdapter().notifyDataSetChanged();
                }
                productVariationsListItems = new ArrayList<>();
                // The new list is already in the field before the request starts, so the callback
                // captures it as the current pick.
                getVariations(GetVariationFragment.this.productId,mid);

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Only names are shown; ids stay in the listener's captured list.
        ArrayAdapter<String> productListArrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, productName);
        productListArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        productSpinner.setAdapter(productListArrayAdapter);
    }

    /**
     * Sends one product image with its file name. The signature covers {orginalFileName, mid} in
     * that order and is keyed with the local algorithm string, not password.
     */
    private void uploadImages(String mid, String orginalFileName, String productFileImage){
        String algorithm = "YOUR_SIGNATURE_KEY";
        String[] data = {orginalFileName,mid};

        String signature = Common.signatureGeneration(algorithm, data);
        UploadImageRequest uploadimageRequest = new UploadImageRequest();
        uploadimageRequest.setMid(mid);
        uploadimageRequest.setOrginalFileName(orginalFileName);
        uploadimageRequest.setProductFileImage(productFileImage);
        uploadimageRequest.setSignature(signature);

        Call<UploadImageResponse> resultCall = AllApiCall.uploadImages(getActivity(), uploadimageRequest);
        //when we will call this function we get the data in the onresponse and onfailure function.
        resultCall.enqueue(new Callback<UploadImageResponse>() {
            @Override
            public void onResponse(Call<UploadImageResponse> call, Response<UploadImageResponse> response) {
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }


                UploadImageResponse apiResponse = response.body();
                if (apiResponse != null) {
                    int status = response.body().getStatus();
                    String message = response.body().getMessage();
                    progressDialog.dismiss();
                    if (status == 200) {
                        // On success the server's own message is shown to the user.
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    } else if (response.body().getStatus() == 103 || response.body().getStatus() == 401) {
                        progressDialog.dismiss();
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
                        builder1.setMessage(R.string.session_timeout_please_login_again);
                        builder1.setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Common.logout(GetePayApplication.getAppContext());
                                    }
                                });
                        builder1.setCancelable(false);
                        builder1.show();
                    } else {
                        progressDialog.dismiss();

                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), String.valueOf(GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you)), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UploadImageResponse> call, Throwable t) {
                // If an error occurs in connecting to server
                progressDialog.dismiss();
                // The application context is used, so the toast does not depend on the fragment
                // still being attached.
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();
            }

        });
    }
}
