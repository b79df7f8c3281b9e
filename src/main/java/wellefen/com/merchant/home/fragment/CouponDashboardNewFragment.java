/*
 * Loads the merchant's coupon list from the server and shows it as a two-column grid. onCreateView
 * reads the role, credentials and username from the "MyPref" preferences, builds the progress
 * dialog and adapter, hashes the password with md5 and then requests page 1. RetrofitHitUrl signs
 * mid and username, posts the request, and appends each returned coupon to productlist, the list
 * the adapter also holds. Status "103" shows a session-timeout dialog that logs the user out. The
 * static helpers build a hex HMAC-SHA512 signature over concatenated strings.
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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

public class CouponDashboardNewFragment extends Fragment {

    /**
     * Read once in onCreateView to pick the role-dependent credentials and the username used for
     * every request signature.
     */
    SharedPreferences sharedpreferences;
    ProgressDialog progressDialog;
    /**
     * message holds the last server message, mid and password are chosen by role, signature is
     * recomputed on each request, and hashtext is filled by md5.
     */
    String message, mid, signature, password, hashtext,
            finalHashtext, validTo, dateFrom, dateFrom1, dateFrom2, dateFrom3, dateTo, dateTo1, dateTo2, dateTo3, roleName, createdDate,
            minTxnAmt, maxTxnAmt,createDate,validFrom;


    RecyclerView recyclerView;
    /**
     * The same list instance is handed to the adapter, so RetrofitHitUrl appends to it in place;
     * replacing the list object would leave the adapter showing the old one.
     */
    List<couponlistadaptermodel> productlist;
    CouponListAdapter adapter;
    FloatingActionButton add_CouponFBTN;
    /**
     * Scratch fields that are overwritten for each coupon while the response is copied into
     * adapter models.
     */
    String couponbased, coupenCode, coupenFor, coupenMaxValue, coupenType,
            coupenUsablityCount, coupenValue1, coupenValue2, coupenValue3,
            coupenValueChnageOnCount, daterange, username, coupenValueChnageOnCount1, createdDate1, createdDate2, createdDate3;
    InfiniteScrollListner scrollListner;

    public CouponDashboardNewFragment() {
    }

    /**
     * Returns the lowercase hex HMAC-SHA512 of the values joined in array order, keyed by
     * password; for example {"M1","u"} signs "M1u". Returns null if hashing fails.
     */
    public static String signatureGeneration(String password, String[] values) {

        String message = "";
        message = getEncodedValueWithSha2(password, values);
        return message;
    }



    /**
     * Values are appended with no separator, so the order of data fixes the signed string. Any
     * exception is caught and printed, and the method then returns null instead of throwing.
     */
    public static String getEncodedValueWithSha2(String key, String... data) {
        StringBuilder concatenatedData = new StringBuilder();
        for (String value : data) {
            concatenatedData.append(value);
        }
        String digest = null;
        try {
            System.out.println("[getEncodedValueWithSha2]String to Encode =" + concatenatedData.toString());
            byte[] hmac = encodeWithHMACSHA2(concatenatedData.toString(), key);
            digest = byteToHexString(hmac);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return digest;
    }

    /**
     * The key is the UTF-8 bytes of keyString, and the Mac algorithm is taken from the key spec,
     * so both use HMACSHA512; the result is 64 bytes.
     */
    public static byte[] encodeWithHMACSHA2(String text, String keyString) throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException {
        final Key sk = new SecretKeySpec(keyString.getBytes(StandardCharsets.UTF_8), "HMACSHA512");
        Mac mac = Mac.getInstance(sk.getAlgorithm());
        mac.init(sk);
        final byte[] hmac = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return hmac;
    }


    /**
     * Masking with 0xFF keeps negative bytes from sign-extending (byte -1 would otherwise give
     * "ffffffff"), and the padding makes every byte exactly two characters (0x0A gives "a", then
     * "0a"), so a 64-byte HMAC yields 128 characters.
     */
    public static String byteToHexString(byte[] bytes) {
        StringBuilder hexString = new StringBuilder(2 * bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            String h = Integer.toHexString(0xFF & bytes[i]);
            if (h.length() < 2) {
                hexString.append(0);
            }
            hexString.append(h);
        }
        return hexString.toString();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View root = inflater.inflate(R.layout.fragment_coupon_dashboard_new, container, false);
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        Log.e("File Running ==>", "" + String.valueOf((getClass())));
        roleName = sharedpreferences.getString("roleName", "");
        // Merchant users sign with signatureKey and merchantId, while every other role uses
        // password and mid. The password default is the field's current value, which is null on a
        // fresh fragment.
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", password);
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", password);
            mid = sharedpreferences.getString("mid", "");
        }
        username = sharedpreferences.getString("username", "");


        // Non-cancelable, so the user waits for each request; every callback branch dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        recyclerView = root.findViewById(R.id.recyclerViewCoupon);
        add_CouponFBTN = root.findViewById(R.id.add_CouponFBTN);
        productlist = new ArrayList<>();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CouponListAdapter(getActivity(), productlist);
        recyclerView.setAdapter(adapter);
        // md5 runs before the first request; RetrofitHitUrl(1) loads the first page into the empty
        // list.
        md5();
        RetrofitHitUrl(1);

        add_CouponFBTN.setOnClickListener(v -> Navigation.findNavController(getActivity(), R.id.nav_host_fragment).
                navigate(R.id.navigation_dashboard));

        return root;
    }



    /**
     * Builds the signed request for one page and enqueues it, so results arrive later on the
     * callback, not when this method returns.
     */
    public void RetrofitHitUrl(int page) {

        progressDialog.show();
        // Only mid then username are signed, in that order; the page number is not part of the
        // signature.
        String[] values = {mid, username};
        signature = Common.signatureGeneration(password, values);
        API_Interface apiInterface = Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class);

        Call<CouponListResponse> call = apiInterface.getStringScalar(new CouponListPost(mid, username, page, signature));
        call.enqueue(new Callback<CouponListResponse>() {
            @Override
            public void onResponse(Call<CouponListResponse> call, Response<CouponListResponse> response) {
                // Retrofit gives a null body when the response is unsuccessful or empty, and that
                // case only dismisses the dialog.
                CouponListResponse couponListResponse = response.body();
                if (couponListResponse != null) {
                    String status = couponListResponse.getStatus();
                    message = couponListResponse.getMessage();
                    progressDialog.dismiss();
                    // The status is compared as a string, so "200" must match exactly.
                    if (status.equals("200")) {

                            List<Coupen> res = response.body().getCoupen();
                            if (couponListResponse.getCoupen() != null) {

                                // Each coupon becomes a new adapter model that is appended, so a
                                // later call for another page adds rows after the existing ones
                                // rather than replacing them.
                                for (Coupen c1 : res) {

                                    couponbased = c1.getCoupenBasedOn();
                                    coupenCode = c1.getCoupenCode();
                                    coupenFor = c1.getCoupenFor();
                                    coupenMaxValue = c1.getCoupenMaxValue();
                                    coupenType = c1.getCoupenType();
                                    coupenUsablityCount = c1.getCoupenUsablityCount();
                                    coupenValue1 = c1.getCoupenValue1();
                                    coupenValue2 = c1.getCoupenValue2();
                                    coupenValue3 = c1.getCoupenValue3();
                                    coupenValueChnageOnCount = c1.getCoupenValueChnageOnCount();
                                    coupenValueChnageOnCount1 = c1.getCoupenValueChnageOnCount1();
                                    maxTxnAmt = c1.getMaxTxnAmt();
                                    minTxnAmt = c1.getMinTxnAmt();
                                    validTo = c1.getValidTo();
                                    createDate = c1.getCreateDate();
                                    validFrom = c1.getValidFrom();




                                    productlist.add(new couponlistadaptermodel(coupenValueChnageOnCount,  minTxnAmt,createDate, coupenCode, maxTxnAmt, coupenMaxValue, coupenFor, coupenUsablityCount,  coupenValueChnageOnCount1,  coupenType, coupenValue1, couponbased, coupenValue2, coupenValue3, validFrom, validTo));
                                    // Refreshes the whole grid once per appended coupon, inside
                                    // the loop.
                                    adapter.notifyDataSetChanged();

                                }
                            }else {
                                progressDialog.dismiss();
                            }
                        progressDialog.dismiss();
                    } else if (response.body().getStatus().equals("103")) {
                        progressDialog.dismiss();
                        // The response can arrive after the fragment has detached, and in that
                        // case there is no activity to build the dialog with.
                        if (getActivity() == null) {
                            return;
                        }
                        // session expired: log the user out once the dialog is confirmed
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.session_timeout_please_login_again);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        // With cancel disabled, the Ok button is the only way to close the dialog,
                        // and it always logs the user out.
                        builder.setCancelable(false);
                        builder.show();

                    } else {
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<CouponListResponse> call, Throwable t) {
                // Called for network errors or unreadable responses; the dialog is dismissed
                // before the message is shown.
                progressDialog.dismiss();
                System.out.println("result negetive=>" + t.getMessage());
                // getContext() is null if the fragment has detached by the time the call fails, so
                // the toast takes the application context.
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.printStackTrace();

            }
        });
    }





    /**
     * Hashes the password's bytes in the platform default charset with MD5 and stores the
     * lowercase hex in hashtext. BigInteger drops leading zeros, so a digest starting 0x0F gives
     * "f..." and the loop pads the result back to 32 characters.
     */
    public void md5() {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(password.getBytes());
            BigInteger bigInt = new BigInteger(1, digest);
            hashtext = bigInt.toString(16);

            while (hashtext.length() < 32) {
                hashtext = "0" + hashtext;
            }

        } catch (NoSuchAlgorithmException e) {
            // MD5 is always available on the platform, so the checked exception is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }

    }


}
