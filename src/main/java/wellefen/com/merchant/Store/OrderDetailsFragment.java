/*
 * Shows one order fetched by id from the server and lets the merchant change its status.
 * onCreateView reads the order id argument and the merchant credentials from shared preferences,
 * then getProductDetails requests the order, fills the text views and line-item list, and calls
 * getOrderStatus to bind the status spinner. Picking a spinner entry stores it in orderStockString
 * and reveals the submit button, whose click sends that value through changeStatus. Both requests
 * are signed with the credential held in password and share one non-cancelable progress dialog
 * that each callback path dismisses.
 */
package wellefen.com.merchant.Store;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.Adapters.OrderListDetailAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.LineItemItem;
import wellefen.com.merchant.Models.MerchantOrderResponse;
import wellefen.com.merchant.Models.OrderListDetailsResponse;
import wellefen.com.merchant.Models.OrderListReq;
import wellefen.com.merchant.Models.orders.OrderStatusReq;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailsFragment extends Fragment {

    TextView orderName,customerName,orderDes,orderAmount,orderId,orderStatusText,
            order_CGST_Tax,order_SGST_Tax,orderShippingTotal,orderTotalTax,order_CGST_Amt,order_SGST_Amt,
            orderTotalAmount,orderShortDes,orderCouponCode,orderPaymentMethod;
    String title, des, price, stock;


    private RecyclerView recyclerView;
    private OrderListDetailAdapter adapter;

    Button submit;
    ProgressDialog progressDialog;
    /**
     * order_Id is the id received from the caller's arguments; orderStockString holds the current
     * status, first as loaded from the server and then as picked in the spinner, and is the value
     * that submit sends.
     */
    private String username, password, orderStockString, order_Id, orderAmountString,
            orderNameString, orderIdString, orderDesString,orderShortDesString,
            CGST_AmtString,SGST_AmtString,order_CGST_TaxString,order_SGST_TaxString,
            orderShippingTotalString,orderTotalTaxString,orderTotalAmountString,orderCouponCodeString,
            orderPaymentMethodString,roleName,mId;
    private Spinner orderStock;
    /**
     * Status values offered in the spinner; the server's status string is matched against these
     * exactly to preselect a row, and the chosen entry is sent unchanged to changeStatus.
     */
    String [] stockName = {
            "processing", "pending", "driver-assigned", "out-for-delivery",
            "order-returned", "on-hold", "completed", "cancelled", "refunded",
            "failed"
    };
    SharedPreferences sharedpreferences;
    /**
     * Backing list for the line-item adapter, filled only once the order response arrives.
     */
    private ArrayList<LineItemItem> lineItemItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.order_detail_fragment, container, false);

        Log.e("File Running ==>",""+String.valueOf(getClass()));

        // Made non-cancelable so the user cannot close it while a request is in flight; the
        // response and failure callbacks dismiss it instead.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        lineItemItem=new ArrayList<>();

        orderName=(TextView) root.findViewById(R.id.orderName);
        customerName=(TextView)root.findViewById(R.id.customerName);
        submit=(Button)root.findViewById(R.id.submit);
        orderStatusText=(TextView)root.findViewById(R.id.orderStatusText);
        orderDes=(TextView)root.findViewById(R.id.orderDescription);
        orderId=(TextView)root.findViewById(R.id.orderId);
        orderAmount=(TextView)root.findViewById(R.id.orderAmount);
        orderStock=(Spinner)root.findViewById(R.id.orderStatus);
        orderCouponCode=(TextView)root.findViewById(R.id.couponCode);
        orderPaymentMethod=(TextView)root.findViewById(R.id.paymentMethod);
        orderShippingTotal=(TextView)root.findViewById(R.id.shipping);
        order_CGST_Tax=(TextView)root.findViewById(R.id.tv_CGST_tax);
        order_SGST_Tax=(TextView)root.findViewById(R.id.tv_SGST_tax);
        order_CGST_Amt=(TextView)root.findViewById(R.id.cgst_AmtTV);
        order_SGST_Amt=(TextView)root.findViewById(R.id.sgst_AmtTV);
        orderTotalTax=(TextView)root.findViewById(R.id.tax);
        orderTotalAmount=(TextView)root.findViewById(R.id.totalAmount);
        recyclerView = (RecyclerView)root.findViewById(R.id.recycler_product_list);
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        Bundle bundle = getArguments();
        // getArguments is used without a null check, so the fragment must be opened with a bundle
        // holding "orderId"; without one this line throws a NullPointerException.
        order_Id = bundle.getString("orderId");

        roleName = sharedpreferences.getString("roleName", "");

        // Merchant users sign with the stored signatureKey and identify by merchantId, other roles
        // with password and mid; the default passed for password is the field itself, still null
        // at this point, so a missing key leaves password null.
        if (roleName.equals("ROLE_MERCHANT_USER")){
            password = sharedpreferences.getString("signatureKey", password);
            mId = sharedpreferences.getString("merchantId", "");
        }else {
            password = sharedpreferences.getString("password", password);
            mId = sharedpreferences.getString("mid", "");
        }

        username = sharedpreferences.getString("username","");


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only once a status is known, either from the loaded order or from a
                // spinner selection.
                if (orderStockString!=null){
                    changeStatus(mId,username,order_Id, orderStockString);
                }
            }
        });

        // The request is asynchronous, so the views stay empty until its callback fills them.
        getProductDetails(order_Id);

        return root;


    }


    private void getProductDetails(String order_id) {

        progressDialog.show();
        // The signature input is the order id followed by the merchant id, with password as the
        // key argument; reordering these values changes the signature.
        String[] data = {order_id, mId};
        String signature = Common.signatureGeneration(password,data);
        OrderListReq mData = new OrderListReq();
        mData.setMid(mId);
        mData.setId(order_id);
        mData.setSignature(signature);
        Call<OrderListDetailsResponse> result = AllApiCall.getOrderDetails(getActivity(),mData);
        result.enqueue(new Callback<OrderListDetailsResponse>() {
            @Override
            public void onResponse(Call<OrderListDetailsResponse> call, Response<OrderListDetailsResponse> response) {
                // Retrofit gives a null body for an unsuccessful HTTP response, which lands in the
                // generic error toast further down.
                OrderListDetailsResponse model_class = response.body();
                if (model_class != null) {
                    progressDialog.dismiss();
                    int status = response.body().getStatus();
                    String message = response.body().getMessage();

                    if (status == 200) {
                        // The callback can arrive after the fragment has left its activity;
                        // returning here avoids touching views and the activity context then, and
                        // the dialog has already been dismissed just above.
                        if (getActivity() == null) {
                            return;
                        }

                        if (model_class.getOrder()!=null) {

                            orderNameString = model_class.getOrder().getBilling().getFirstName()+" "+model_class.getOrder().getBilling().getLastName();
                            orderAmountString = model_class.getOrder().getTotal();
                            orderIdString = String.valueOf(model_class.getOrder().getId());
                            // Stored before getOrderStatus runs so the spinner can preselect the
                            // order's current status.
                            orderStockString = model_class.getOrder().getStatus();
                            orderShippingTotalString = model_class.getOrder().getShippingTotal();
                            orderTotalTaxString = model_class.getOrder().getTotalTax();
                            orderTotalAmountString = model_class.getOrder().getTotal();
                            orderPaymentMethodString = model_class.getOrder().getPaymentMethod();

                            Log.e("TAG Total","Shipping  "+orderShippingTotalString+" , TAX "+orderTotalTaxString+" , PaymentMethod "+ model_class.getOrder().getPaymentMethod() + orderPaymentMethodString);

                            // Bound only after orderStockString is set, so the preselection lookup
                            // inside getOrderStatus has the server's value.
                            getOrderStatus(stockName);
                            orderName.setText(orderNameString);
                            orderId.setText(orderIdString);
                            orderAmount.setText(orderAmountString);
                            orderStatusText.setText(orderStockString);
                            orderPaymentMethod.setText(orderPaymentMethodString);
                            // Amounts arrive as strings and are shown unformatted behind a rupee
                            // sign, e.g. "40.00" is shown as "₹ 40.00".
                            orderShippingTotal.setText("₹ "+orderShippingTotalString);
                            orderTotalTax.setText("₹ "+orderTotalTaxString);
                            orderTotalAmount.setText("₹ "+orderTotalAmountString);
                            Log.e("orderStockString OLD", orderStockString);

                            if (model_class.getOrder().getLineItem()!=null && !model_class.getOrder().getLineItem().isEmpty()){

                                // Items are appended to lineItemItem and a new adapter is built
                                // around that same list; the view cache is sized to the item
                                // count, e.g. 3 items keep 3 row views cached.
                                lineItemItem.addAll(model_class.getOrder().getLineItem());
                                adapter = new OrderListDetailAdapter(getActivity(), lineItemItem);
                                recyclerView.setItemViewCacheSize(lineItemItem.size());
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();

                            }

                        }

                    } else {
                        // A parsed body with any status other than 200 shows the server's own
                        // message.
                        progressDialog.dismiss();
                        Toast.makeText(GetePayApplication.getAppContext(),message , Toast.LENGTH_SHORT).show();
                    }

                } else {
                    progressDialog.dismiss();
                    Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<OrderListDetailsResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("result negative");
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                Throwable cause = t.getCause();

                StackTraceElement[] stackTrace = t.getStackTrace();
            }
        });


    }


    /**
     * Binds the status spinner to statusList and preselects orderStockString when it is non-empty.
     * Each selection the spinner reports updates orderStockString and the status text and makes
     * submit visible, so the value later sent by changeStatus is whatever row is currently
     * selected.
     */
    public void getOrderStatus(final String[] statusList) {

        // One-element array so the anonymous listener can update the selected index and the
        // adapter's getDropDownView can read it to shade the current row.
        final int[] mSelectedIndex = {0};

        orderStock.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSelectedIndex[0] = position;
                submit.setVisibility(View.VISIBLE);
                String value = parent.getItemAtPosition(position).toString();
                orderStockString = value;
                orderStatusText.setText(orderStockString);
                if (orderStockString != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, statusList) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Passing null instead of convertView builds a fresh row each time, so a reused
                // view never keeps the previous row's background color.
                View mView = super.getDropDownView(position, null, parent);
                if (position == mSelectedIndex[0]) {
                    mView.setBackgroundColor(Color.LTGRAY);
                } else {
                    mView.setBackgroundColor(Color.WHITE);
                }
                return mView;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        orderStock.setAdapter(adapter);
        if (!TextUtils.isEmpty(orderStockString) && orderStockString != null) {
            // Matching is exact string equality against statusList, e.g. "completed" gives
            // position 6 in stockName.
            int spinnerPosition = adapter.getPosition(orderStockString);
            orderStock.setSelection(spinnerPosition);
        }

    }


    /**
     * Sends the new status for the order; the signature input is mid, order id, status and
     * username in that order, keyed by password.
     */
    private void changeStatus(String mid, String username, String order_id, String status) {

        progressDialog.show();
        String[] data = {mid, order_id, status,username};
        String signature = Common.signatureGeneration(password,data);

        OrderStatusReq mData = new OrderStatusReq();
        mData.setMid(mid);
        // Integer.parseInt throws NumberFormatException for a non-numeric id; the value here is
        // the "orderId" argument read in onCreateView.
        mData.setOrderId(Integer.parseInt(order_id));
        mData.setOrderstatus(status);
        mData.setusername(username);
        mData.setSignature(signature);
        Call<MerchantOrderResponse> result = AllApiCall.changeOrderStatus(getActivity(),mData);
        result.enqueue(new Callback<MerchantOrderResponse>() {
            @Override
            public void onResponse(Call<MerchantOrderResponse> call, Response<MerchantOrderResponse> response) {
                if (response!=null && response.body()!=null) {

                    String status = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    Log.e("TAG",status+" and "+message);
                    // The numeric status is compared as text: status 2 just closes the dialog with
                    // no message, while any other value, e.g. 400 giving "400", shows the server's
                    // message as a toast.
                    if (status.equals("2")) {
                        progressDialog.dismiss();
                    } else {
                        Toast.makeText(GetePayApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }else {
                    progressDialog.dismiss();
                    Toast.makeText(GetePayApplication.getAppContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<MerchantOrderResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("resuult negative");
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                Throwable cause = t.getCause();
                StackTraceElement[] stackTrace = t.getStackTrace();
            }
        });


    }

}
