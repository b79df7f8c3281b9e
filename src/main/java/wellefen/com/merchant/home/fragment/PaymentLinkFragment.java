/*
 * Lets a merchant request a payment link: the submit button checks that the mobile number, name
 * and amount are filled in, with the number at least 10 characters long. It then hashes the stored
 * password with MD5 and sends a signed PaymentRequest through Retrofit, reporting the reply by
 * toast or by a session-timeout dialog. The two date cards open pickers that write month/day/year
 * text into the from and to views, and both request methods join those texts into a "from - to"
 * range. The contact icon opens a picker activity whose result fills the number and name fields.
 * The submit listener stores mobileNo, name and mAmount in fields that the request methods read
 * later.
 */
package wellefen.com.merchant.home.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import wellefen.com.merchant.Adapters.KhataTransactionAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.LinkSharePayment.PaymentRequest;
import wellefen.com.merchant.Models.LinkSharePayment.PaymentResponse;
import wellefen.com.merchant.Models.TransactionReportFilter;
import wellefen.com.merchant.Models.UdhaarKhataSales.KhataBookRespList;
import wellefen.com.merchant.Models.UdhaarKhataSales.KhataBookVo;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.home.Activity.ChooseContactQuickPayment;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentLinkFragment extends Fragment {

    /**
     * Merchant id and password are read from the "MyPref" preferences in onCreateView; password is
     * also the MD5 input and the fallback signing key.
     */
    private String mId,password;
    private RecyclerView recyclerView;
    List<KhataBookRespList> transactions;
    List<KhataBookVo> khataBookVo;
    private KhataTransactionAdapter adapter;
    FloatingActionButton search_data;
    SharedPreferences sharedpreferences;
    TextView fromdatetransaction, todate_transaction;
    int mYear, mMonth, mDay;
    DatePickerDialog datePickerDialog ;
    private TransactionReportFilter filter;
    String selectData = "", searchData = "";
    int pageNo = 1;

    Button submit;
    EditText mobile_no;
    EditText username;
    EditText amount;
    String phonenumber =null;
    ImageView contact;
    ImageView filters;
    Dialog slideDialog;
    /**
     * Request code given to startActivityForResult so that onActivityResult can recognise the
     * contact picker's reply.
     */
    public final int PICK_contact=1;
    ProgressDialog progressDialog;
    /**
     * Set by the submit listener and by the response callbacks; the request methods read mobileNo,
     * name and mAmount from these fields rather than from the EditTexts.
     */
    String mobileNo, name, signature,mAmount,status, message;
    String mid;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View transactions_Fragment = layoutInflater.inflate(R.layout.payment_link_fragment,viewGroup,false);
        Log.e("File Running ==>", "" +  this.getClass());
        // Binding runs after inflation so the @OnClick handlers for the two date cards attach to
        // this view tree.
        ButterKnife.bind(this, transactions_Fragment);
        filter = new TransactionReportFilter();


        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The field is still null at this point, so a missing "password" key leaves it null; the
        // same holds for mId on the next line.
        password = sharedpreferences.getString("password", password);
        mId = sharedpreferences.getString("mid", mId);
        transactions = new ArrayList<>();
        khataBookVo = new ArrayList<>();

        search_data = transactions_Fragment.findViewById(R.id.search_data);
        // The floating button sends the date-range query in paymentlinks, not the submit request.
        search_data.setOnClickListener(view -> paymentlinks());
        submit=transactions_Fragment.findViewById(R.id.submit);
        mobile_no=transactions_Fragment.findViewById(R.id.p_mobile);
        username=transactions_Fragment.findViewById(R.id.p_name);
        amount=transactions_Fragment.findViewById(R.id.p_amount);
        contact=transactions_Fragment.findViewById(R.id.contact);
        // The dialog is not cancelable, so it stays on screen until a callback dismisses it.
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        fromdatetransaction = transactions_Fragment.findViewById(R.id.fromdate_transction);
        todate_transaction = transactions_Fragment.findViewById(R.id.todat_transaction);

        // Both date fields start as today in the same two-digit month/day and four-digit year
        // layout that the pickers write.
        long date = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String dateString = sdf.format(date);
        fromdatetransaction.setText(dateString);
        todate_transaction.setText(dateString);

        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callContacts(v);
            }
        });


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobileNo = mobile_no.getText().toString();
                name=username.getText().toString();
                mAmount=amount.getText().toString();
                // Empty strings are rejected and the number must have at least 10 characters; the
                // amount is not parsed, so any non-empty text passes this check.
                if (!mobileNo.equals("") && mobileNo.length()>=10 && !name.equals("") && !mAmount.equals(""))
                {
                    // md5 has to run first because RetrofitHitUrl copies the hash it leaves in
                    // hashtext.
                    md5();
                    RetrofitHitUrl();
                }
                else {
                    Toast.makeText(getActivity(),"Please enter Valid details", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return transactions_Fragment;
    }

   @OnClick(R.id.fromdatcard)
    public void fromDate(){
        from_date();
   }

    @OnClick(R.id.todatecard)
    public void toDate(){
        to_date();
    }




    /**
     * Sends the date range with the fixed Common.MID and the mobileNo stored by the last submit
     * tap, so mobileNo is null if submit has not been pressed yet. The signature covers range, mid
     * and number in that order. This method does not show the progress dialog, and a non-null body
     * only toasts its message.
     */
    private void paymentlinks() {

        // The range is the two texts joined by " - ", and that exact string is both signed and
        // sent.
        String dateRang=fromdatetransaction.getText().toString() + " - " + todate_transaction.getText().toString();

        String[] paramsList = {dateRang, Common.MID,mobileNo};

        String signature = Common.signatureGeneration(Common.PASSWORD, paramsList);

        PaymentRequest request = new PaymentRequest();
        request.setMid(Common.MID);
        request.setMobileNo(mobileNo);
        request.setDateRange(dateRang);
        request.setSignature(signature);

        Call<PaymentResponse> call = AllApiCall.paymentLink(getActivity(), request);
        call.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                if (response.body() != null) {
                    status =  response.body().getStatus();
                   message = response.body().getMessage();
                   Toast.makeText(GetePayApplication.getAppContext(),message,Toast.LENGTH_LONG).show();

                } else {
                    progressDialog.dismiss();
                    Toast.makeText(GetePayApplication.getAppContext(),GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you),Toast
                            .LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.getCause();
                t.getStackTrace();
            }
        });

    }

    /**
     * Signs params with seed as the key by delegating to getEncodedValueWithSha2; the request
     * methods in this class call Common.signatureGeneration instead.
     */
    public  static String signatureGeneration(String seed, String[] params) {
        return getEncodedValueWithSha2(seed, params);

    }

    /**
     * Joins params in order with no separator, so {"a","bc"} and {"ab","c"} produce the same
     * signature. Returns the lowercase hex HMAC, or null if hashing throws, because the exception
     * is only printed.
     */
    public static String getEncodedValueWithSha2(String seed, String... params) {
        StringBuilder paramsStringBuilder = new StringBuilder();
        for (String param : params) {
            paramsStringBuilder.append(param);
        }
        String hashedVal = null;
        try {
            System.out.println("[getEncodedValueWithSha2]String to Encode ="+paramsStringBuilder.toString());
            hashedVal = byteToHexString(encodeWithHMACSHA2(paramsStringBuilder.toString(), seed));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashedVal;
    }

    public static byte[] encodeWithHMACSHA2(String text, String keyString)
            throws java.security.NoSuchAlgorithmException,
            InvalidKeyException, UnsupportedEncodingException {
        // The UTF-8 bytes of keyString are used as-is as the HMAC-SHA512 key, and the resulting
        // MAC is 64 bytes long.
        Key sk = new SecretKeySpec(
                keyString.getBytes(StandardCharsets.UTF_8),
                "HMACSHA512");
        Mac mac = Mac.getInstance(sk.getAlgorithm());
        mac.init(sk);
        byte[] hmac = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return hmac;
    }

    /**
     * Writes two lowercase hex digits per byte. The padding keeps a byte such as 0x0a as "0a"
     * rather than "a", so 64 bytes always give 128 characters.
     */
    public static String byteToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xff;
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString();
    }


    /**
     * Builds and sends the submit request. Users with the role ROLE_MERCHANT_USER sign with the
     * stored signatureKey and merchantId, and every other role uses password and mid. The
     * signature covers range, mid and mobile number only, while amount and name are sent without
     * being signed.
     */
    public void RetrofitHitUrl() {
        progressDialog.show();
        String dateRang = fromdatetransaction.getText().toString() + " - " + todate_transaction.getText().toString();
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String passKey ,mid;
        String roleName = sharedPreferences.getString("roleName", "");
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            // If signatureKey is absent, the password field loaded in onCreateView is used
            // instead.
            passKey = sharedPreferences.getString("signatureKey", password);
            mid = sharedPreferences.getString("merchantId", "");
        }
        else {
            passKey = sharedPreferences.getString("password", password);
            mid = sharedPreferences.getString("mid", "");
        }

        String username = sharedPreferences.getString("username", "");
        // This depends on md5 having run just before, which the submit listener ensures.
        finalHashtext = hashtext;

        String[] paramsList = {dateRang,mid,mobileNo};
        signature = Common.signatureGeneration(passKey, paramsList);
        PaymentRequest paymentRequest =new PaymentRequest(dateRang,mid,mobileNo,signature,mAmount,name);
        API_Interface cr = Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class);
        Call<PaymentResponse> call = cr.paymentlink(paymentRequest);
        call.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                progressDialog.dismiss();
                // The fragment may be detached while the call is running; without this check, the
                // toasts and dialog below would receive a null context.
                if (getActivity() == null) {
                    return;
                }
                if (response.body() != null) {
                    status =  response.body().getStatus();
                    message = response.body().getMessage();
                    // Status arrives as a string code. "200" shows the server message, "103"
                    // forces a logout prompt, and any other code only has the progress dialog
                    // dismissed with no further feedback.
                    if (response.body().getStatus().equals("200")){
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(),message,Toast.LENGTH_LONG).show();


                    }
                    else if (response.body().getStatus().equals("103")) {
                        progressDialog.dismiss();
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

                        // Setting Dialog Message
                        alertDialog.setMessage(R.string.session_timeout_please_login_again);

                        // Setting Positive "Ok" Button
                        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });

                        // Without this, tapping outside would close the dialog and skip the
                        // logout, so the Ok button is the only way out.
                        alertDialog.setCancelable(false);
                        // Showing Alert Message
                        alertDialog.show();
                    }
                }
                else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(),GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you),Toast
                            .LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                progressDialog.dismiss();
                System.out.println("result negetive=>"+t.getMessage());
                Toast.makeText(GetePayApplication.getAppContext(), GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }

    String finalHashtext;
    String hashtext;
    /**
     * Produces the hex MD5 of the stored password using the platform default charset, left-padded
     * with zeros to 32 characters. The padding is needed because BigInteger.toString(16) drops
     * leading zeros, so a digest starting with 0x0f would otherwise begin with "f". Signum 1 makes
     * the digest read as unsigned.
     */
    public void md5(){
        try{
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] messageDigest = md.digest(password.getBytes());
            BigInteger no = new BigInteger(1, messageDigest);
            hashtext = no.toString(16);
            while (hashtext.length() < 32) {
                hashtext = "0" + hashtext;
            }
        } catch(NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Opens a picker set to today and limited to today or earlier. The chosen date replaces the
     * from text, with one added to the zero-based month, so day 5 of month index 2 becomes
     * "03/05/" followed by the year.
     */
    public void from_date(){
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        datePickerDialog=new DatePickerDialog(getActivity(),R.style.Theme_MaterialComponents_Light_Dialog,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String date_from = String.format( "%02d/%02d/%d", (monthOfYear+1),dayOfMonth, year);
                fromdatetransaction.setText(date_from);
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.setTitle("From Date");
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Mirrors from_date, but writes to the to field.
     */
    public void to_date(){
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        datePickerDialog=new DatePickerDialog(getActivity(),R.style.Theme_MaterialComponents_Light_Dialog,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String date = String.format( "%02d/%02d/%d", (monthOfYear+1),dayOfMonth, year);
                todate_transaction.setText(date);

            }
        }, mYear, mMonth, mDay);
        long now = System.currentTimeMillis();
        datePickerDialog.setTitle("To Date");
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * The picker's answer comes back in onActivityResult under PICK_contact.
     */
    public void callContacts(View view) {

        Intent i = new Intent(getActivity(), ChooseContactQuickPayment.class);
        startActivityForResult(i, PICK_contact);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PICK_contact) {
            if (resultCode == Activity.RESULT_OK) {
                String mobileNumber = data.getStringExtra("MobileNo");
                String name=data.getStringExtra("name");
                // Strips "+91" and spaces, so "+91 12345 67890" becomes "1234567890", which meets
                // the ten-character check on submit.
                mobile_no.setText(mobileNumber.replace("+91","").replace(" ",""));
                username.setText(name);

            }
        }
    }
}
