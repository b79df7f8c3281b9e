/*
 * Creates a subscription package from a form. It reads text fields, an expiry date picked in a
 * date dialog, and three spinner choices (default flag, color and icon). Merchant credentials and
 * ids are loaded from the "MyPref" shared preferences in onCreateView, under different keys for
 * ROLE_MERCHANT_USER. Listeners cache spinner choices in item, item1 and itemIcon, and these are
 * copied into the request fields only when submit is pressed. The request is signed through
 * Common.signatureGeneration and posted with AllApiCall.addSubscriptions. Success navigates to the
 * subscription list, and status 103 or 401 leads to logout.
 */
package wellefen.com.merchant.home.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import wellefen.com.merchant.Adapters.CustomImageAdapter;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.SubscriptionGenrationResponse;
import wellefen.com.merchant.Models.SubsriptionGenrationPost;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the shared OnItemSelectedListener for the default-flag and color spinners, told apart
 * by view id; the icon spinner ends up with its own listener.
 */
public class AddSubscriptionFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    EditText inputField1,detailField1,detailField2,detailField3,detailField4,detailField5,discountField,discountBeforeValidityField,inputField10,amountField,packageNameField,validityField,inputField9,inputField11;
    Button submitButton;
    String colorCode,isDefault,expireTime,password,signature,icon,detail1,detail2,detail3,detail4,detail5,discount,discountBeforeValidity,subscriptionpackageAmount,subscriptionpackName,subscriptionpackageValidity;
    String date,date1;
    SharedPreferences sharedpreferences;
    ProgressDialog progressDialog;

    TextView txtDate1;
    ImageView  expire_btnDatePicker;
    /**
     * Filled by expire_date with today's date to seed the picker.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    DatePickerDialog datePickerDialog;

    Spinner spinner,spinner1,spinnerIcon;
    String item;
    /**
     * Parallel to iconImages: index i labels image i, and the icon listener maps the same index to
     * a file name.
     */
    String[] iconNames = new String[]{"Diamond","Rocket","Group","Slip","Settings","CheckBox"};
    int[] iconImages=new int[]{R.drawable.icon1_subscription1, R.drawable.icon2_subscription2, R.drawable.icon3_subscription3, R.drawable.icon4_subscription5, R.drawable.icon5_subscription6, R.drawable.icons8_checked_checkbox_subscriptionchecked
    };
    String itemIcon;
    String item1;
    /**
     * hashtext is written by md5 as 32 lowercase hex chars.
     */
    String finalHashtext,hashtext,message;
    String roleName,mid,username;

    /**
     * Delegates to getEncodedValueWithSha2, with apiKey as the HMAC key and reqParams hashed in
     * their given order.
     */
    public static String signatureGeneration( String apiKey, String[] reqParams) {
        return getEncodedValueWithSha2(apiKey, reqParams);
    }

    /**
     * Joins reqParams with no separator, so {"ab","c"} and {"a","bc"} produce the same input and
     * the same signature; a null entry is appended as the text "null". Any exception from hashing
     * is printed and swallowed, so the caller gets null instead of an error.
     */
    public static String getEncodedValueWithSha2(String secretKey, String... reqParams) {
        String valueToEncode = null;
        String resultString = null;
        StringBuilder sb = new StringBuilder();

        for (String param : reqParams) {
            sb.append(param);
        }

        try {
            valueToEncode = sb.toString();
            // Prints the full unsigned string to standard output.
            System.out.println("[getEncodedValueWithSha2]String to Encode =" + valueToEncode);
            final byte[] shaObj = encodeWithHMACSHA2(valueToEncode, secretKey);
            resultString = byteToHexString(shaObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }


    public static byte[] encodeWithHMACSHA2(String text, String keyString) throws NoSuchAlgorithmException,
            InvalidKeyException, UnsupportedEncodingException {
        // The key is the UTF-8 bytes of keyString, and the HMACSHA512 name is reused for
        // Mac.getInstance, so the result is always 64 bytes.
        final Key sk = new SecretKeySpec(keyString.getBytes(StandardCharsets.UTF_8), "HMACSHA512");
        final Mac mac = Mac.getInstance(sk.getAlgorithm());
        // init must come before doFinal; doFinal hashes the UTF-8 bytes of text in one step.
        mac.init(sk);
        final byte[] mlbytes = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return mlbytes;
    }


    public static String byteToHexString(byte[] bytes) {
        // Lowercase hex digits, two per byte
        final char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        // Two output chars per byte, so a 64-byte HMAC becomes 128 chars.
        final char[] hexChars = new char[bytes.length * 2];
        for (int byteCount = 0; byteCount < bytes.length; byteCount++) {
            // Masking with 0xFF maps a negative byte into 0..255; byte -1 becomes 255 and is
            // written "ff".
            final int v = bytes[byteCount] & 0xFF;
            // Values below 16 get an explicit leading zero, so 10 becomes "0a". Larger values
            // split into high and low nibbles: 171 gives 171/16=10 ('a') and 171%16=11 ('b'), so
            // "ab".
            if (v < 16) {
                hexChars[byteCount * 2] = hexArray[0];
                hexChars[byteCount * 2 + 1] = hexArray[v];
            } else {
                hexChars[byteCount * 2] = hexArray[v / 16];
                hexChars[byteCount * 2 + 1] = hexArray[v % 16];
            }
        }
        return new String(hexChars);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_subscription_new, container, false);
        Log.e("File Running",""+ getClass());

        inputField1 = view.findViewById(R.id.e1);
        detailField1 = view.findViewById(R.id.e2);
        detailField2 = view.findViewById(R.id.e3);
        detailField3 = view.findViewById(R.id.e4);
        detailField4 = view.findViewById(R.id.e5);
        detailField5 = view.findViewById(R.id.e6);
        discountField = view.findViewById(R.id.e7);
        discountBeforeValidityField = view.findViewById(R.id.e8);
        inputField11 = view.findViewById(R.id.e11);
        amountField = view.findViewById(R.id.e12);
        packageNameField = view.findViewById(R.id.e13);
        validityField = view.findViewById(R.id.e14);
        submitButton = view.findViewById(R.id.submit);
        // A single progress dialog is shown in RetrofitHitUrl and closed by the response
        // callbacks; because it is not cancelable, the back button cannot dismiss it.
        progressDialog =new ProgressDialog(getActivity());
        progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        expire_btnDatePicker = view.findViewById(R.id.expire_btn_date);
        txtDate1 = view.findViewById(R.id.expire_date);

        //getting value from shared preference..
         sharedpreferences = getActivity().getSharedPreferences("MyPref",
                Context.MODE_PRIVATE);
        // The empty default sends a missing role into the else branch.
        roleName = sharedpreferences.getString("roleName", "");
        if(roleName.equals("ROLE_MERCHANT_USER")){
            // Merchant users take password from signatureKey and the id from merchantId; others
            // use password and mid. The default is the current password field, which is null on a
            // fresh fragment, so a missing key leaves password null.
            password= sharedpreferences.getString("signatureKey",password);
             mid = sharedpreferences.getString("merchantId", "");
        }else {
            password = sharedpreferences.getString("password", password);
             mid = sharedpreferences.getString("mid", "");
        }
         username = sharedpreferences.getString("username", "");

        expire_btnDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expire_date();
            }
        });

        spinnerIcon = (Spinner) view.findViewById(R.id.spinnerSubIcon);
        // The anonymous listener set just below replaces this registration, because an AdapterView
        // holds one item-selected listener; icon choices therefore never reach this fragment's
        // onItemSelected.
        spinnerIcon.setOnItemSelectedListener(this);

        CustomImageAdapter customImageAdapter=new CustomImageAdapter(getContext(),iconImages,iconNames);
        spinnerIcon.setAdapter(customImageAdapter);

        spinnerIcon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected position follows the adapter order of iconImages and iconNames and
                // is mapped to an icon file name for the server. A position outside 0..5 leaves
                // itemIcon unchanged.
                int position = adapterView.getSelectedItemPosition();
                if(position == 0){

                    itemIcon = "icon8-subscription1.png";

                }else if(position == 1){
                    itemIcon = "icon8-subscription2.png";

                }else if(position == 2){
                    itemIcon = "icon8-subscription3.png";

                }else if(position == 3){
                    itemIcon = "icon8-subscription5.png";

                }else if(position == 4){
                    itemIcon = "icon8-subscription6.png";

                }else if(position == 5){
                    itemIcon = "icons8-Checked Checkbox.png";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner = (Spinner) view.findViewById(R.id.spinner);
        // This fragment's onItemSelected stores the chosen "true" or "false" text in item.
        spinner.setOnItemSelectedListener(this);

        List<String> categories = new ArrayList<>();
        categories.add("true");
        categories.add("false");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);

        spinner1 = (Spinner) view.findViewById(R.id.spinnercolor);
        spinner1.setOnItemSelectedListener(this);

        List<String> categories1 = new ArrayList<>();
        // Position 0 is a prompt string from resources, not a color. If the user leaves it
        // selected, the prompt text is what becomes colorCode.
        categories1.add(GetePayApplication.getAppContext().getString(R.string.enter_color));
        categories1.add("orange");
        categories1.add("indigo");
        categories1.add("purple");
        categories1.add("green");
        categories1.add("deepskyblue");
        categories1.add("darkslategray");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, categories1);

        // Drop down layout style - list view with radio button
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner1.setAdapter(dataAdapter1);


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every value is snapshotted here from the views and the cached selections; item1,
                // itemIcon and item stay null if their spinner never reported a selection.
                colorCode =  item1;
                detail1 =  detailField1.getText().toString();
                detail2 =  detailField2.getText().toString();
                detail3 =  detailField3.getText().toString();
                detail4 =  detailField4.getText().toString();
                detail5 =  detailField5.getText().toString();
                discount =  discountField.getText().toString();
                discountBeforeValidity =  discountBeforeValidityField.getText().toString();
                expireTime = txtDate1.getText().toString();
                icon =  itemIcon;
                isDefault =  item;
                subscriptionpackageAmount =  amountField.getText().toString();
                subscriptionpackName =  packageNameField.getText().toString();
                subscriptionpackageValidity =  validityField.getText().toString();

                // md5 runs before the request and fills hashtext from password; it calls
                // password.getBytes, so password must not be null at this point.
                md5();
                    RetrofitHitUrl();
            }
        });

        return view;
    }

    public void expire_date(){
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so choosing the first month and day 5 formats
                        // as YYYY-01-05. Submit later sends this txtDate1 text as expireTime.
                        String date = String.format("%d-%02d-%02d",year,monthOfYear + 1,dayOfMonth);
                        txtDate1.setText(date);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();

    }
    private void RetrofitHitUrl( ) {
        progressDialog.show();

        // The values are concatenated in this fixed order before signing, so reordering, adding or
        // dropping a field changes the signature the server checks. The key is Common.password1,
        // and the mid is the one read from preferences.
        String signature = Common.signatureGeneration(Common.password1,new String[]{colorCode,detail1,detail2,detail3,detail4,detail5,discount,discountBeforeValidity,expireTime,icon,isDefault,mid,subscriptionpackageAmount,subscriptionpackName,subscriptionpackageValidity});

        SubsriptionGenrationPost subsriptionGenrationPost  =new SubsriptionGenrationPost();
        // The body's mid comes from Common.MID1, while the signature above uses the preference
        // value.
        subsriptionGenrationPost.setMid(Common.MID1);
        subsriptionGenrationPost.setSignature(signature);
        subsriptionGenrationPost.setSubscriptionpackageAmount(subscriptionpackageAmount);
        subsriptionGenrationPost.setDiscountBeforeValidity(discountBeforeValidity);
        subsriptionGenrationPost.setSubscriptionpackageValidity(subscriptionpackageValidity);
        subsriptionGenrationPost.setSubscriptionpackName(subscriptionpackName);
        subsriptionGenrationPost.setIcon(icon);
        subsriptionGenrationPost.setDiscount(discount);
        subsriptionGenrationPost.setIsDefault(isDefault);
        subsriptionGenrationPost.setExpireTime(expireTime);
        subsriptionGenrationPost.setDetail1(detail1);
        subsriptionGenrationPost.setDetail2(detail2);
        subsriptionGenrationPost.setDetail3(detail3);
        subsriptionGenrationPost.setDetail4(detail4);
        subsriptionGenrationPost.setDetail5(detail5);
        subsriptionGenrationPost.setColorCode(colorCode);

        // enqueue runs asynchronously, so the callbacks may arrive after the user has left this
        // screen.
        AllApiCall.addSubscriptions(getActivity(),subsriptionGenrationPost).enqueue(new Callback<SubscriptionGenrationResponse>() {
            @Override
            public void onResponse(Call<SubscriptionGenrationResponse> call, Response<SubscriptionGenrationResponse> response) {
                // A detached fragment has no activity to navigate from or show dialogs on, so only
                // the progress dialog is closed.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                if (response != null && response.body() != null) {
                    // String.valueOf lets the string comparisons work whatever the status type is;
                    // a null status becomes "null" and falls to the last branch.
                    String status = String.valueOf(response.body().getStatus());
                    String message = response.body().getMessage();
                    if (status.equals("200")) {
                        progressDialog.dismiss();
                        // The activity's nav_host_fragment controller moves from this screen to
                        // the subscription list.
                        NavController navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
                        navController.navigate(R.id.navigation_subscription_list);
                        Toast.makeText(getActivity(), "Subscription Saved Successfully", Toast.LENGTH_SHORT).show();
                    } else if (status.equals("103") || status.equals("401")) {
                        // Status 103 or 401 is handled as an expired session. The alert cannot be
                        // cancelled, so its Ok button, which calls Common.logout, is the only way
                        // to close it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.session_timeout_please_login_again);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Common.logout(GetePayApplication.getAppContext());
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();

                    }  else {
                        // Any other status shows the server's message text, which may be null.
                        Toast.makeText(Common.context1, message, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } else
                {
                    // Reached when Retrofit gives no parsed body, as with a non-2xx HTTP response.
                    progressDialog.dismiss();
                    Toast.makeText(Common.context1, GetePayApplication.getAppContext().getString(R.string.something_went_wrong_n_please_try_again_after_sometime_n_thank_you), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SubscriptionGenrationResponse> call, Throwable t) {
                // Called on a network or conversion failure; the user sees only a generic
                // connection message.
                progressDialog.dismiss();
                System.out.println("resuult negative");
                t.getCause();
                Toast.makeText(Common.context1, GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.getStackTrace();

            }
        });
    }

    public void md5(){
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            // getBytes without a charset uses the platform default encoding.
            digest.update(password.getBytes());
            byte messageDigest[] = digest.digest();

            // Signum 1 keeps the number positive. toString(16) drops leading zero digits, so a
            // digest starting with byte 0x0f gives 31 chars, and the loop pads it back to 32.
            hashtext = new BigInteger(1, messageDigest).toString(16);
            // Zero pad to the full 32 chars
            while (hashtext.length() < 32) {
                hashtext = "0" + hashtext;
            }

        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on Java platforms, so the checked exception is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // On selecting a spinner item
        if(parent.getId() == R.id.spinner) {
            // The view id tells apart the two spinners that share this listener: item gets "true"
            // or "false", and item1 gets a color name or the prompt text.
            item = parent.getItemAtPosition(position).toString();
        }
        if(parent.getId()==R.id.spinnercolor) {

            item1 = parent.getItemAtPosition(position).toString();

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
