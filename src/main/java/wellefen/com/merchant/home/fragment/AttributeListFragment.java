/*
 * Shows a merchant's products in a spinner and lists the attributes of the picked product, and
 * lets the user submit an attribute name through a dialog. On creation it reads the merchant id
 * and signing key from preferences. loadMoreData then fetches page one of the products and fills
 * the spinner, and each pick calls attributeList for that product id. Each request is signed over
 * its own fields with the stored key and sent through AllApiCall; status 103 or 401 brings up a
 * logout prompt. The attribute list field is replaced by a new list on every pick or successful
 * save, and a list reply is dropped once the field no longer matches the list it captured.
 */
package wellefen.com.merchant.home.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import wellefen.com.merchant.Adapters.AllProductsAdapter;
import wellefen.com.merchant.Adapters.AttributeListAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.Attendence.AttendenceListResponse;
import wellefen.com.merchant.Models.ProductListRequest;
import wellefen.com.merchant.Models.ProductNew1.ProductListItem;
import wellefen.com.merchant.Models.ProductNew1.ProductListNew;
import wellefen.com.merchant.Models.attribute.AddAttributeRequest;
import wellefen.com.merchant.Models.attribute.GetAttributeResponse;
import wellefen.com.merchant.Models.attribute.ProductAttributesListItem;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttributeListFragment extends Fragment implements AttributeListAdapter.OnItemClick3 {
    /**
     * Collects every product item from product list replies; the spinner is built from the names
     * and ids of each reply, not from this list.
     */
    List<ProductListItem> categories;
    private AllProductsAdapter adapter;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    SharedPreferences sharedpreferences;
    wellefen.com.merchant.Utils.EndlessScrollListener scrollListener;
    FloatingActionButton add_attribute;
    /**
     * The rows shown in the recycler; the current adapter holds this same list object, so clearing
     * it and calling notifyDataSetChanged empties the screen.
     */
    List<ProductAttributesListItem> productAttributesListItems;
    /**
     * Only page 1 is ever requested, because nothing here changes this value and loadMoreData gets
     * it as a parameter.
     */
    int pageNo = 1;
    private String roleName;
    private String mid;
    private String password;
    private String username;
    Spinner productSpinner;
    /**
     * Id of the product picked in the spinner, read later by the dialog's OK button when it saves
     * a name.
     */
    String productId;


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup viewGroup,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_attribute_list, viewGroup, false);
        Log.e("File Running ==>", "" + getClass());

        recyclerView = v.findViewById(R.id.attributeListRecycler);
        // Shown once per view creation and dismissed by the product list reply or failure, so the
        // screen stays blocked until the products arrive.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext()
                .getString(R.string.please_wait));
        progressDialog.show();

        productSpinner = v.findViewById(R.id.productSpinner);
        add_attribute = v.findViewById(R.id.add_attribute);

        // Opens the add-attribute destination through the activity's nav host.
        add_attribute.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            String myValue = "add";
            bundle.putString("type", myValue);
            Navigation
                    .findNavController(getActivity(), R.id.nav_host_fragment)
                    .navigate(R.id.navigation_addAttributeFragment);
        });

        sharedpreferences =
                getActivity().getSharedPreferences("MyPref", getActivity().MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");

        // Merchant users sign with signatureKey under merchantId, and every other role signs with
        // password under mid; both values feed every signature built here.
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            // The fallback is whatever the field already holds, which is null the first time this
            // instance creates its view.
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");

        } else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");

        }

        username = sharedpreferences.getString("username", "");

        productAttributesListItems = new ArrayList<>();
        categories = new ArrayList<>();
        // Starts the chain: the product reply fills the spinner, and the spinner's selection loads
        // the attributes.
        loadMoreData(pageNo);

        return v;
    }

    private void loadMoreData(int pageNo) {
        // The signature covers mid and then the page number as text, e.g. mid M1 and page 1 sign
        // the list ["M1", "1"].
        final String[] textList = new String[]{mid, String.valueOf(pageNo)};

        String signature = Common.signatureGeneration(password, textList);
        ProductListRequest productListRequest = new ProductListRequest();
        productListRequest.setMid(mid);
        productListRequest.setPageNo(pageNo);
        productListRequest.setSignature(signature);
        final Call<ProductListNew> call =
                AllApiCall.getProductList(getActivity(), productListRequest);
        call.enqueue(new Callback<ProductListNew>() {
            @Override
            public void onResponse(Call<ProductListNew> call, Response<ProductListNew> response) {
                // The fragment is no longer attached, so only the dialog is closed and no view is
                // touched.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                ProductListNew result = response.body();

                if (result != null) {
                    int statusCode = response.body().getStatus();
                    String message = response.body().getMessage();
                    progressDialog.dismiss();

                    if (statusCode == 200) {
                        // A null or empty product list leaves the spinner without adapter or
                        // listener, so no attribute request is ever made.
                        if (result.getProductList() != null && !result.getProductList().isEmpty()) {
                            categories.addAll(result.getProductList());

                            ArrayList<String> category = new ArrayList<>();
                            ArrayList<String> orderId = new ArrayList<>();

                            // Builds two parallel lists where index i of the names matches index i
                            // of the ids, e.g. products A (id 7) and B (id 9) give ["A","B"] and
                            // ["7","9"].
                            for (ProductListItem item : result.getProductList()) {
                                category.add(item.getName());
                                orderId.add(String.valueOf(item.getId()));
                            }
                            getProductListSpinner(category, orderId);

                        }

                        progressDialog.dismiss();
                    } else if (response.body().getStatus() == 103 ||
                            response.body().getStatus() == 401) { // session expired
                        progressDialog.dismiss();

                        // A session error shows a dialog that cannot be cancelled, so the only way
                        // on is the OK button that logs out.
                        AlertDialog.Builder alertDialog =
                                new AlertDialog.Builder(getActivity());
                        alertDialog.setMessage(R.string.session_timeout_please_login_again);
                        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                    } else {
                        progressDialog.dismiss();

                    }
                } else {
                    progressDialog.dismiss();
                    // A reply with no parsable body, such as an HTTP error, lands here and shows a
                    // generic retry message.
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext()
                            .getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ProductListNew> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext()
                        .getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();
            }
        });
    }


    /**
     * Fetches the attributes of one product, signed over mid and then productId.
     */
    private void attributeList(String mid, String productId) {

        final String[] textList = new String[]{mid, productId};

        String signature = Common.signatureGeneration(password, textList);
        AddAttributeRequest addAttributeRequest = new AddAttributeRequest();
        addAttributeRequest.setMid(mid);
        addAttributeRequest.setProductId(productId);
        addAttributeRequest.setSignature(signature);

        final Call<GetAttributeResponse> call =
                AllApiCall.getAttributeList(getActivity(), addAttributeRequest);
        // The list of the product picked for this request; a later pick replaces the field.
        final List<ProductAttributesListItem> pickedList = productAttributesListItems;
        call.enqueue(new Callback<GetAttributeResponse>() {
            @Override
            public void onResponse(Call<GetAttributeResponse> call,
                                   Response<GetAttributeResponse> response) {
                // A reply for a product that is no longer the picked one shows nothing.
                if (getActivity() == null || pickedList != productAttributesListItems) {
                    return;
                }
                GetAttributeResponse result = response.body();

                if (result != null) {
                    int statusCode = response.body().getStatus();
                    String message = response.body().getMessage();
                    progressDialog.dismiss();

                    if (statusCode == 200) {
                        // an empty list is shown too, so the previous product's rows go
                        if (result.getProductAttributesList() != null) {
                            progressDialog.dismiss();

                            // pickedList and the field are the same object at this point, so the
                            // rows go into the list that this reply's adapter and later clears
                            // share.
                            productAttributesListItems.addAll(result.getProductAttributesList());
                            // A new adapter per reply, bound to this productId and to the current
                            // list object, so row taps and later notifies reach the rows just
                            // loaded.
                            final AttributeListAdapter adapter =
                                    new AttributeListAdapter(
                                            getActivity(), productAttributesListItems, productId);
                            // A tapped row opens this screen's edit dialog (itemClick3).
                            adapter.setOiItemClick3(AttributeListFragment.this);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                        }


                    } else if (response.body().getStatus() == 103 ||
                            response.body().getStatus() == 401) { // session expired

                        progressDialog.dismiss();
                        AlertDialog.Builder alertDialog =
                                new AlertDialog.Builder(getActivity());
                        alertDialog.setMessage(R.string.session_timeout_please_login_again);
                        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                    } else {
                        progressDialog.dismiss();

                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext()
                            .getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetAttributeResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext()
                        .getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();
            }
        });
    }


    /**
     * Takes the product names shown in the spinner (first list) and the product ids at the same
     * positions (second list).
     */
    public void getProductListSpinner(ArrayList<String> arraylist,
                                      ArrayList<String> arrayList) {

        // The listener is set before the adapter, so the spinner's report of its first selection
        // already reaches it and the first product's attributes load without a tap.
        productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                String item = arg0.getItemAtPosition(position).toString();
                // The id comes from the ids list at the picked position, not from the label, so
                // both lists must stay in the same order.
                productId = arrayList.get(position);
                // Clears the list the current adapter shows before it is replaced, so the old
                // product's rows vanish while the new request is in flight.
                productAttributesListItems.clear();
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                // A fresh list object makes the identity check in attributeList drop any reply
                // still pending for the previously picked product.
                productAttributesListItems = new ArrayList<>();
                attributeList(mid,productId);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Uses the platform's plain spinner layouts for the closed view and the drop-down rows.
        ArrayAdapter<String> dataAdapter =
                new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
                        arraylist);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        productSpinner.setAdapter(dataAdapter);
    }



    /**
     * Saves an attribute name for a product and, on status 200, reloads that product's attribute
     * list.
     */
    private void addAttribute(String mid, String productId,
                                                String attributeName) {

        // Signed over mid, productId and attributeName in that order; reordering these changes the
        // signature.
        final String[] textList = new String[]{mid, productId, attributeName};

        String signature = Common.signatureGeneration(password, textList);
        AddAttributeRequest addAttributeRequest = new AddAttributeRequest();

        // This request fills setMId and setPId, not the setMid and setProductId that attributeList
        // uses.
        addAttributeRequest.setMId(mid);
        addAttributeRequest.setAttributeName(attributeName);
        addAttributeRequest.setPId(productId);
        // Attribute id and slug go out as empty strings, so the request carries only the merchant,
        // product and typed name.
        addAttributeRequest.setAttributesId("");
        addAttributeRequest.setSlug("");
        addAttributeRequest.setSignature(signature);

        final Call<AttendenceListResponse> call =
                AllApiCall.addAttribute(getActivity(), addAttributeRequest);
        call.enqueue(new Callback<AttendenceListResponse>() {
            @Override
            public void onResponse(Call<AttendenceListResponse> call,
                                   Response<AttendenceListResponse> response) {
                if (getActivity() == null) {
                    return;
                }
                AttendenceListResponse result = response.body();

                if (result != null) {
                    int statusCode = response.body().getStatus();
                    String message = response.body().getMessage();
                    progressDialog.dismiss();

                    if (statusCode == 200) {
                        // Shows the server's own message for the save.
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        // Same clear-then-replace steps as a spinner pick, so a list reply that is
                        // still pending for the old list object is ignored.
                        productAttributesListItems.clear();
                        if (recyclerView.getAdapter() != null) {
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                        productAttributesListItems = new ArrayList<>();
                        // Reloads using the productId passed in, which is the one the dialog read
                        // from the field when OK was pressed.
                        attributeList(mid,productId);
                    } else if (response.body().getStatus() == 103 ||
                            response.body().getStatus() == 401) { // session expired

                        progressDialog.dismiss();
                        AlertDialog.Builder alertDialog =
                                new AlertDialog.Builder(getActivity());
                        alertDialog.setMessage(R.string.session_timeout_please_login_again);
                        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                    } else {
                        progressDialog.dismiss();

                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), GetePayApplication.getAppContext()
                            .getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AttendenceListResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext()
                        .getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();
            }
        });
    }

    @Override
    public void itemClick3(int position) {
        // The position indexes the current field, which matches the adapter on screen because that
        // adapter was built from this same list object.
        dialogBox(productAttributesListItems.get(position).getAttributeName());
    }

    /**
     * Opens a dialog with a text field prefilled with the given attribute name; OK sends the text
     * through addAttribute for the picked product.
     */
    void dialogBox(String attributeName) {
        final Dialog dialog = new Dialog(getActivity(), R.style.AlertDialogCustom);
        dialog.setContentView(R.layout.attribute_dialog);


        Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
        Button okButton = (Button) dialog.findViewById(R.id.okButton);
        EditText addTipText = dialog.findViewById(R.id.addTipText);
        addTipText.setText(attributeName);

        cancelButton.setOnClickListener(v -> {
            dialog.dismiss();

        });

        okButton.setOnClickListener(v -> {
            String name = addTipText.getText().toString();

            // TextUtils.isEmpty only rejects zero length, so a name of only spaces passes and is
            // sent.
            if (TextUtils.isEmpty(addTipText.getText().toString())) {
                // keep the dialog open so the error is visible
                addTipText.setError(("Enter name"));
                addTipText.requestFocus();
            } else {
                // Uses the productId field, the spinner's current pick; the dialog closes right
                // away while the save runs, and its result shows as a toast and a reloaded list.
                addAttribute(mid,productId, name);
                dialog.dismiss();
            }
        });

        dialog.show();

    }
}
