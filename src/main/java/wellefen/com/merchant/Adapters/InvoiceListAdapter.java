/*
 * Shows a merchant's invoices, one row each, and lets the user act on a row. A spinner records how
 * an invoice was paid, and the share icon either downloads the invoice PDF or shares a payment
 * link. The detail icon opens a detail screen, the token icon asks the server to mail the invoice,
 * and the pay button opens a QR screen. Both server calls sign their request through
 * Common.signatureGeneration, and the class also carries its own static HMAC-SHA512 helpers. A
 * spinner pick reaches the server only while the adapter-wide isSelect flag, set by a touch and
 * cleared on each bind, is true. Navigation needs mCtx to be the Activity hosting
 * nav_host_fragment.
 */
package wellefen.com.merchant.Adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.InvoiceListPojo;
import wellefen.com.merchant.Models.MailResponse;
import wellefen.com.merchant.Models.SendMailRequest;
import wellefen.com.merchant.Models.invoice.itemInvoice.GenerateInvoiceResponse;
import wellefen.com.merchant.Models.invoice.itemInvoice.InvoicePaymentModeReq;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.home.fragment.Invoice_Detail_Fragment;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvoiceListAdapter extends RecyclerView.Adapter<InvoiceListAdapter.ProductViewHolder> {

    private Context mCtx;
    private List<InvoiceListPojo> productList;
    private SharedPreferences sharedpreferences;
    ProgressDialog progressDialog;
    /**
     * Index 0 is the placeholder. The other entries are the modes that can be picked, and each
     * invoice's stored mode is matched against them by exact text when its row is preselected.
     */
    private String[] paymentModeName = {"Select Payment Mode", "Cash", "QR", "Cheque"};
    String paymentMode, paymentStatus;
    /**
     * One flag for the whole adapter. A touch on any row's spinner sets it, and it is read by the
     * selection listener of whichever spinner fires next.
     */
    boolean isSelect = false;
    String roleName, password, mid, username, hashtext;

    /**
     * Leaves mCtx null, so rows can only be created and bound after an adapter built with the
     * two-argument constructor is used.
     */
    public InvoiceListAdapter() {
        productList = new ArrayList<>();
    }

    public InvoiceListAdapter(Context mCtx, List<InvoiceListPojo> productList) {
        this.mCtx = mCtx;
        this.productList = productList;
        Log.e("File Running",""+getClass());
    }

    /**
     * Passes the key first and the array as the varargs values, so the signed text follows the
     * array's order.
     */
    public static String signatureGeneration(String stringInput, String[] hashData) {
        return getEncodedValueWithSha2(stringInput, hashData);
    }

    /**
     * Joins the hash values in order with no separator, so mid "M1" and token "T9" become the text
     * "M1T9". A null value is appended as the word null. The HMAC of that text, keyed by secret,
     * is returned as lowercase hex. Any exception, such as one from a null secret, is printed, and
     * null is returned in its place.
     */
    public static String getEncodedValueWithSha2(String secret, String... hashData) {
        StringBuilder hasDataStr = new StringBuilder();
        for (String hashValue : hashData) {
            hasDataStr.append(hashValue);
        }
        String encodedStr = null;
        try {
            System.out.println("[getEncodedValueWithSha2]String to Encode =" + hasDataStr.toString());
            encodedStr = byteToHexString(encodeWithHMACSHA2(hasDataStr.toString(), secret));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodedStr;
    }

    public static byte[] encodeWithHMACSHA2(String text, String keyString) throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException {
        // The key is the UTF-8 bytes of keyString used with HMAC-SHA512. That gives a 64-byte
        // result, which byteToHexString turns into 128 hex characters.
        SecretKeySpec sk = new SecretKeySpec(keyString.getBytes(StandardCharsets.UTF_8), "HMACSHA512");
        Mac mac = Mac.getInstance(sk.getAlgorithm());
        mac.init(sk);
        final byte[] hmac = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return hmac;
    }

    public static String byteToHexString(final byte[] byteCode) {
        StringBuilder result = new StringBuilder(2 * byteCode.length);

        for (int i = 0; i < byteCode.length; i++) {
            // Masking with 0xff turns a negative byte such as -1 into 255. Values below 16 get a
            // leading zero so each byte is exactly two digits, for example 10 becomes "0a".
            int ch = byteCode[i] & 0xff;
            if (ch < 16)
                result.append('0');
            result.append(Integer.toHexString(ch));
        }
        return result.toString();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.new_invoice_list, null);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, int position) {
        InvoiceListPojo product = productList.get(position);


        holder.name.setText(product.getCustomerName());
        holder.invoice.setText(String.valueOf(product.getInvoiceNo()));

        // The server's timestamp in year-month-day plus time form is rewritten by
        // Common.getConvertDate. The new form is day, short month name and year, then hour, minute
        // and an AM/PM marker. The quoted comma is printed with a space on each side.
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
        String outputPattern = "dd-MMM-yyyy ',' HH:mm aa";
        String str = Common.getConvertDate(inputPattern, outputPattern, product.getCreatedDate());
        holder.createdDate.setText(str);


        // Each row preselects its own invoice's payment mode. Binding is no pick, so a touch that
        // picked nothing (placeholder or dismissed) sends no update for the row bound next.
        isSelect = false;
        // The listener and the spinner adapter are installed again on every bind, so a recycled
        // spinner always acts for the invoice it now shows. The invoice's own stored mode decides
        // which entry is preselected.
        getPaymentStatus(paymentModeName, holder, position, product.getId(), paymentStatus, product.getPaymentMode());

        // Returning false leaves the touch to the spinner, so its dropdown still opens. The flag
        // only marks that the next selection comes from the user.
        holder.paymentModeSpinner.setOnTouchListener((view, motionEvent) -> {
            isSelect = true;

            return false;
        });

        String paystaus = product.getPayStatus();

        // A pay status of "true" in any letter case counts as paid: the icon becomes a download
        // icon and the pay button is hidden. Null or any other text is treated as unpaid.
        if (paystaus != null) {
            if (paystaus.equalsIgnoreCase("true")) {
                Glide.with(mCtx).load(R.drawable.ic_download_round_bg).into(holder.share);
                holder.pay_invoice.setVisibility(View.GONE);
            } else {
                Glide.with(mCtx).load(R.drawable.share).into(holder.share);
                holder.pay_invoice.setVisibility(View.VISIBLE);
            }
        } else {
            Glide.with(mCtx).load(R.drawable.share).into(holder.share);
            holder.pay_invoice.setVisibility(View.VISIBLE);
        }

        holder.amt.setText(String.valueOf(product.getTotalAmount()));

        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A download URL takes priority over the pay status. Without one, a paid invoice
                // only shows a toast, while an unpaid or unknown one shares the payment link.
                if (product.getDownloadUrl() != null) {
                    Common.downloadPdf(product.getDownloadUrl());
                } else if (paystaus != null) {
                    if (paystaus.equalsIgnoreCase("true")) {
                        Common.showToast(mCtx, "Download report is not available!");
                    } else {
                        shareUrl(product);
                    }
                } else {
                    shareUrl(product);
                }
            }
        });

        holder.API_Interface_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The invoice is handed to the detail screen through a static setter, which must
                // be called before navigating because the fragment reads it from there.
                Invoice_Detail_Fragment.setProduct(productList.get(position));

                // The cast requires that the adapter was built with the hosting Activity as its
                // context.
                Navigation.findNavController((Activity) mCtx, R.id.nav_host_fragment)
                        .navigate(R.id.navigation_Invoice_DetailFragment);


            }
        });

        holder.token.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = product.getToken();

                //check Role of user
                sharedpreferences = mCtx.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

                // Merchant users sign with the stored signatureKey and merchantId, and every other
                // role uses the stored password and mid. If the key is absent, the field's
                // previous value is kept as the default.
                roleName = sharedpreferences.getString("roleName", "");
                if (roleName.equals("ROLE_MERCHANT_USER")) {
                    password = sharedpreferences.getString("signatureKey", password);
                    mid = sharedpreferences.getString("merchantId", "");
                } else {
                    password = sharedpreferences.getString("password", password);
                    mid = sharedpreferences.getString("mid", "");

                }
                username = sharedpreferences.getString("username", "");

                // The signed text is mid followed directly by the invoice token, the same two
                // values sent in SendMailRequest.
                String[] hashData = new String[]{mid, token};

                String signature = Common.signatureGeneration(password, hashData);

                Call<MailResponse> call1 = Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class).getStringScalar(new SendMailRequest(mid, token, signature));
                call1.enqueue(new Callback<MailResponse>() {
                    @Override
                    public void onResponse(Call<MailResponse> call, Response<MailResponse> response) {
                        // Only a response with a body shows the server's status text. An empty
                        // body or a network failure leaves the user with no message.
                        if (response.body() != null) {
                            Toast.makeText(mCtx, response.body().getStatus(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<MailResponse> call, Throwable t) {
                        System.out.println("result negetive=>" + t.getMessage());
                        t.printStackTrace();
                    }
                });
            }
        });

        holder.pay_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppCompatActivity activity = (AppCompatActivity) v.getContext();

                Bundle bundle = new Bundle();
                // The QR screen receives the invoice id and the customer's mobile number as bundle
                // strings under these keys.
                bundle.putString("invoiceId", product.getId());
                bundle.putString("customerMobile", product.getCustomerMobileNo());

                Navigation.findNavController((Activity) mCtx, R.id.nav_host_fragment)
                        .navigate(R.id.navigation_QRListInvoiceFragment, bundle);
            }
        });

    }

    //share intent
    private void shareUrl(InvoiceListPojo product) {

        Intent sendIntent = new Intent();
        // Builds the payment request from the invoice total, the merchant name held in Common, and
        // the invoice link base joined directly to the token, so the token ends the URL.
        String shareMessage = "Please pay the amount of INR ₹ " + product.getTotalAmount()
                +" to "+ Common.merchantName
                + ", from the below link "
                + Common.INVOICELINK + product.getToken();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        sendIntent.setType("text/plain");
        mCtx.startActivity(Intent.createChooser(sendIntent, "Send To"));
    }

    //Password md5 conversion from String
    public void md5() {
        try {

            // Create MessageDigest instance for MD5
            MessageDigest md = MessageDigest.getInstance("MD5");

            //Add password bytes to digest
            md.update(password.getBytes());

            //Get the hash's bytes
            byte[] bytes = md.digest();

            //Convert it to hexadecimal format
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                sb.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
            }

            //Get complete hashed password in hex format
            hashtext = sb.toString();

            while (hashtext.length() < 32) {
                hashtext = "0" + hashtext;
            }

        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }


    //Getting Payment Mode Status
    private void getPaymentStatus(String[] paymentModeName, ProductViewHolder holder, int position, String invoiceId, String currentPaymentStatus, String currentPaymentMode) {

        // A one-element array, so that the listener and the dropdown adapter, both inner classes,
        // read and update the same index. It starts at 0, the placeholder, and follows every
        // selection the listener sees.
        final int[] mSelectedIndex = {0};

        //Change payment status on spinner selection
        holder.paymentModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int mposition, long id) {
                mSelectedIndex[0] = mposition;
                String value = parent.getItemAtPosition(mposition).toString();
                // Only a touch-driven pick of a real mode triggers a paid update. "Select Payment
                // Mode" only resets the local fields and leaves isSelect true until the next bind.
                if (isSelect){
                    if (value.equalsIgnoreCase("Select Payment Mode")) {
                        paymentMode = "";
                        paymentStatus = "unPaid";
                    } else {
                        paymentMode = value;
                        paymentStatus = "Paid";
                        // the row keeps the picked mode when it is bound again
                        productList.get(position).setPaymentMode(value);
                        if (paymentMode != null) {
                            changeStatus(invoiceId, paymentMode, paymentStatus);
                            progressDialog.dismiss();
                        }
                        // Clearing the flag after a real pick means a later programmatic selection
                        // on this row sends nothing until the next touch.
                        isSelect = false;
                    }
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ArrayAdapter<String> content = new ArrayAdapter<String>(mCtx, android.R.layout.simple_spinner_item, paymentModeName) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Passing null instead of convertView gives every dropdown row a fresh view before
                // its background is set.
                View mView = super.getDropDownView(position, null, parent);
                // The row matching the current pick is shaded light grey, and every other row is
                // white.
                if (position == mSelectedIndex[0]) {
                    mView.setBackgroundColor(Color.LTGRAY);
                } else {
                    // White background for other rows
                    mView.setBackgroundColor(Color.WHITE);
                }
                return mView;
            }
        };
        content.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.paymentModeSpinner.setAdapter(content);
        // The match uses exact, case-sensitive text, so a stored mode must equal one of the
        // entries as written. An empty or null mode preselects nothing here.
        if (!TextUtils.isEmpty(currentPaymentMode) && currentPaymentMode != null) {
            int spinnerPosition = content.getPosition(currentPaymentMode);
            holder.paymentModeSpinner.setSelection(spinnerPosition);
        }
    }


    //updating status API call from Services
    private void changeStatus(String invoiceId, String paymentMode, String paymentStatus) {
        // Each call creates a new, non-cancelable dialog and stores it in the shared field that
        // the callbacks dismiss.
        progressDialog = new ProgressDialog(mCtx);
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Signs Common.MID1 followed by the payment mode, keyed with Common.password1, so those
        // values must be set before any pick. The invoice id and the paid status travel in the
        // request without being part of the signed text.
        String[] arrey = new String[]{Common.MID1, paymentMode};
        String signature = Common.signatureGeneration(Common.password1, arrey);
        InvoicePaymentModeReq req = new InvoicePaymentModeReq();
        req.setMid(Common.MID1);
        req.setId(invoiceId);
        req.setPaymentMode(paymentMode);
        req.setPaymentStatus(paymentStatus);
        req.setSignature(signature);

        Call<GenerateInvoiceResponse> call1 = AllApiCall.saveUpdateInvoicePaymentMode(mCtx, req);
        call1.enqueue(new Callback<GenerateInvoiceResponse>() {
            @Override
            public void onResponse(Call<GenerateInvoiceResponse> call, Response<GenerateInvoiceResponse> response) {
                String responseCode;
                if (response != null && response.body() != null) {
                    // The body's status is compared as text, so a numeric 200 matches "200". Both
                    // outcomes dismiss the dialog and show the server's message.
                    responseCode = String.valueOf(response.body().getStatus());
                    String status = response.body().getMessage();
                    if (responseCode.equals("200")) {
                        progressDialog.dismiss();
                        Toast.makeText(mCtx, status, Toast.LENGTH_SHORT).show();
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(mCtx, status, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(mCtx, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GenerateInvoiceResponse> call, Throwable t) {
                // On a network failure the dialog is closed and a generic cannot-connect message
                // is shown.
                progressDialog.dismiss();
                Toast.makeText(mCtx, GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                System.out.println("result negative");
                t.getCause();
                t.getStackTrace();
            }
        });
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView name, status, invoice, amt, createdDate;
        ImageView token, share;
        ImageView API_Interface_detail;
        Button pay_invoice;

        Spinner paymentModeSpinner;

        public ProductViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            status = itemView.findViewById(R.id.status);
            invoice = itemView.findViewById(R.id.txnid);
            amt = itemView.findViewById(R.id.textViewPrice);
            createdDate = itemView.findViewById(R.id.createdDateTV);
            token = itemView.findViewById(R.id.token);
            share = itemView.findViewById(R.id.share);
            API_Interface_detail = itemView.findViewById(R.id.moreinfo);
            pay_invoice = itemView.findViewById(R.id.pay_invoice);
            paymentModeSpinner = itemView.findViewById(R.id.paymentModeStatus);
        }
    }

    public List<InvoiceListPojo> getProductList() {
        return productList;
    }

    /**
     * Replaces the list reference without notifying, so the caller must refresh the view
     * afterwards.
     */
    public void setProductList(List<InvoiceListPojo> productList) {
        this.productList = productList;
    }
}
