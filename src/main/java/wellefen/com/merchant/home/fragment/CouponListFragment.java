/*
 * Loads the signed-in merchant's coupons from the server and shows them in a two-column grid.
 * onCreateView reads credentials from the "MyPref" preferences, choosing the keys by role, wires
 * CouponListAdapter to productlist and requests page 1. The asynchronous callback appends one
 * couponlistadaptermodel per coupon to that shared list and refreshes the adapter. A status of
 * "103" opens a session-timeout dialog that logs out. The static helpers compute an HMAC-SHA512
 * over concatenated strings and hex-encode the digest.
 */
package wellefen.com.merchant.home.fragment;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import wellefen.com.merchant.Adapters.CouponListAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.Coupen;
import wellefen.com.merchant.Models.CouponListPost;
import wellefen.com.merchant.Models.CouponListResponse;
import wellefen.com.merchant.Models.couponlistadaptermodel;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.InfiniteScrollListner;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CouponListFragment extends Fragment {
    RecyclerView recyclerView;
    FloatingActionButton fab;
    CouponListAdapter adapter;
    /**
     * The same list instance is handed to CouponListAdapter, so appending here and calling
     * notifyDataSetChanged is how rows appear.
     */
    List<couponlistadaptermodel> productlist;
    ProgressDialog progressDialog;
    String daterange, message;
    InfiniteScrollListner scrollListner;
    SharedPreferences sharedpreferences;
    String mid,roleName,createDate,createdDate,createdDate1,createdDate2,createdDate3, dateTo1; String dateTo;
    /**
     * These String fields hold the values of the coupon most recently parsed; each loop pass
     * overwrites them before building a row.
     */
    String dateTo3,maxTxnAmt,minTxnAmt,couponbased,coupenCode,coupenFor,coupenMaxValue,coupenType,coupenUsablityCount,coupenValue1,coupenValue2,coupenValue3, coupenValueChnageOnCount,coupenValueChnageOnCount1;
    String dateTo2,signature,username,password,validFrom,validTo,dateFrom,dateFrom1,dateFrom2,dateFrom3, hashtext,finalHashtext;

    public static String signatureGeneration(String merchantKey, String[] key) {
        // The array becomes the varargs of getEncodedValueWithSha2, so elements are joined in
        // array order with no separator: {"M1","u"} signs "M1u". The result is null if hashing
        // fails.
        String signVal = getEncodedValueWithSha2(merchantKey, key);
        return signVal;
    }

    // HMAC-SHA512 of the concatenated inputs, as lowercase hex; null on failure
    public static String getEncodedValueWithSha2(String merchantKey, String... inputStrings) {
        StringBuilder sb = new StringBuilder();
        String strEncoded = null;
        for (String inputString : inputStrings) {
            sb.append(inputString);
        }
        try {
            System.out.println("[getEncodedValueWithSha2]String to Encode =" + sb.toString());
            byte[] digest = encodeWithHMACSHA2(sb.toString(), merchantKey);
            strEncoded = byteToHexString(digest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strEncoded;
    }

    public static byte[] encodeWithHMACSHA2(String data, String key)
            throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException {
        // Key bytes are taken as UTF-8, and Mac.getInstance matches the algorithm name
        // case-insensitively.
        Key sk = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HMACSHA512");
        Mac mac = Mac.getInstance(sk.getAlgorithm());
        mac.init(sk);
        // HMAC-SHA512 yields 64 bytes, which byteToHexString turns into 128 hex characters.
        return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
    }
    public static String byteToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Java bytes are signed, so masking maps them to 0..255; byte -1 becomes 255, giving
            // "ff".
            int v = bytes[i] & 0xff;
            // Values below 16 print as one hex digit, so a zero is prepended to keep two
            // characters per byte: 10 gives "0a".
            if (v < 16)
                sb.append('0');
            sb.append(Integer.toHexString(v));
        }
        return sb.toString();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_couponlist, container, false);

        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        Log.e("File Running ==>", "" + getClass());
        roleName = sharedpreferences.getString("roleName", "");
        // Merchant users sign with "signatureKey" and send "merchantId"; other roles use
        // "password" and "mid". The default is the field's current value, null on first creation,
        // so a missing key leaves password null.
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");
        }else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }
        username = sharedpreferences.getString("username", "");

        progressDialog = new ProgressDialog(getActivity());

        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        // The dialog cannot be dismissed by the user; only the callbacks below close it.
        progressDialog.setCancelable(false);


        recyclerView = view.findViewById(R.id.coupon_list);

        productlist = new ArrayList<>();


        // Two columns, laid out vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext() , 2);

        layoutManager.setOrientation(GridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new CouponListAdapter(getActivity(), productlist);
        recyclerView.setAdapter(adapter);
        // md5 calls password.getBytes, so a null password throws a NullPointerException here,
        // before any request is sent.
        md5();

        // Only the first page is requested; the page number is sent in the request body.
        RetrofitHitUrl(1);
        return view;
    }

    /**
     * Shows the dialog, signs mid followed by username with password, and posts asynchronously.
     * Results are appended to productlist, so calling this again with a later page adds rows
     * instead of replacing them.
     */
    public void RetrofitHitUrl(int currentPage) {
        progressDialog.show();
        String[] signatureHashKeys = {mid, username};
        signature = Common.signatureGeneration(password, signatureHashKeys);
        Retrofit retrofit = Common.getRetrofitClient(GetePayApplication.getAppContext());
        API_Interface apiinterface = retrofit.create(API_Interface.class);
        // Retrofit on Android delivers these callbacks on the main thread, so the views and
        // adapter can be touched directly.
        apiinterface.getStringScalar(new CouponListPost(mid, username, currentPage, signature)).enqueue(new Callback<CouponListResponse>() {
            @Override
            public void onResponse(@NonNull Call<CouponListResponse> call, @NonNull Response<CouponListResponse> response) {

                CouponListResponse listResponse = response.body();
                // Retrofit gives a null body for non-2xx responses, and in that case only the
                // dialog is dismissed.
                if (listResponse != null) {
                    String status = listResponse.getStatus();
                    message = listResponse.getMessage();
                    progressDialog.dismiss();
                    // Statuses are compared as strings; a null status would throw here.
                    if (status.equals("200")) {
                        if (listResponse.getCoupen() != null) {
                            for (Coupen coupen : response.body().getCoupen()) {
                                couponbased = coupen.getCoupenBasedOn();
                                coupenCode = coupen.getCoupenCode();
                                coupenFor = coupen.getCoupenFor();
                                coupenMaxValue = coupen.getCoupenMaxValue();
                                coupenType = coupen.getCoupenType();
                                coupenUsablityCount = coupen.getCoupenUsablityCount();
                                coupenValue1 = coupen.getCoupenValue1();
                                coupenValue2 = coupen.getCoupenValue2();
                                coupenValue3 = coupen.getCoupenValue3();
                                coupenValueChnageOnCount = coupen.getCoupenValueChnageOnCount();
                                coupenValueChnageOnCount1 = coupen.getCoupenValueChnageOnCount1();
                                maxTxnAmt = coupen.getMaxTxnAmt();
                                minTxnAmt = coupen.getMinTxnAmt();
                                validTo = coupen.getValidTo();
                                createDate = coupen.getCreateDate();
                                validFrom = coupen.getValidFrom();
                                // Arguments are positional, so this order must match
                                // couponlistadaptermodel's constructor, not the order of the
                                // getters above.
                                productlist.add(new couponlistadaptermodel(coupenValueChnageOnCount,minTxnAmt,createDate,coupenCode,maxTxnAmt,coupenMaxValue,coupenFor,coupenUsablityCount,coupenValueChnageOnCount1,coupenType,coupenValue1,couponbased,coupenValue2,coupenValue3,validFrom,validTo));
                                // The adapter is notified once per coupon, so a page of n coupons
                                // causes n full refreshes.
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            progressDialog.dismiss();
                        }
                        progressDialog.dismiss();
                    } else if (response.body().getStatus().equals("103")) {
                        progressDialog.dismiss();
                        // The callback can arrive after the fragment has detached; with no
                        // context, no dialog is built.
                        if (getContext() == null) {
                            return;
                        }
                        AlertDialog.Builder alertDialog123 = new AlertDialog.Builder(getContext());
                        alertDialog123.setMessage(R.string.session_timeout_please_login_again);
                        alertDialog123.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The application context is used so logout still works if the
                                // fragment has detached by the time OK is pressed.
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        alertDialog123.setCancelable(false);
                        alertDialog123.show();
                    } else {
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<CouponListResponse> call, @NonNull Throwable t) {
                System.out.println("result negetive=>" + t.getMessage());
                // The dialog is always dismissed on failure, and the toast appears only while a
                // context exists.
                progressDialog.dismiss();
                if (getContext() != null) {
                    Toast.makeText(getContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                }

                t.printStackTrace();
            }
        });

    }

    // Stores the zero-padded hex MD5 of the password in hashtext
    public void md5() {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] messageDigest = md.digest(password.getBytes());
            // Signum 1 reads the digest as positive. toString(16) drops leading zeros, so a digest
            // starting 0x0f yields 31 characters and the loop prepends one "0".
            BigInteger no = new BigInteger(1, messageDigest);
            hashtext = no.toString(16);
            while (hashtext.length() < 32) {
                hashtext = "0" + hashtext;
            }
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this unchecked wrapper is not expected to
            // fire.
            throw new RuntimeException(e);
        }
    }
}
