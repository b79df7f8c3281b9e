/*
 * Lets a merchant add one invoice item with a commission. A spinner picks the commission type
 * ("percentage" or "fixed"), and a date picker fills the expiry field. When the user submits, the
 * field values are copied into member strings and md5 turns the stored password into a
 * 32-character hex digest. RetrofitHitUrl then uses that digest as the HMAC-SHA512 key to sign the
 * fields, concatenated in a fixed order, and posts them. md5 must run before RetrofitHitUrl
 * because it sets the shared hashtext field that the signing step reads. The server's message is
 * shown as a toast.
 */
package wellefen.com.merchant.home.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.InovoiceItemPostModel;
import wellefen.com.merchant.Models.InvoiceItemResponseModel;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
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
 * Registers itself as the spinner listener so that the selected commission type lands in item.
 */
public class InsertItemInvoiceFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    private EditText commissionAmountEditText, invoiceIdEditText, itemAmountEditText, expiryDateEditText, itemNameEditText, serialNoEditText, gstEditText;
    private ImageView expiryDateButton;
    private Button submitButton;
    private int mYear, mMonth, mDay;
    private DatePickerDialog datePickerDialog;
    SharedPreferences sharedpreferences;
    String password, mid, status, message, commisionAmount, totalGst, itemName, commissionType, itemAmount, itemSerialNo, itemExpiryDate, signature;
    ProgressDialog progressDialog;
    String finalHashtext, hashtext;
    private Spinner spinner;
    /**
     * Chosen commission type text; stays null until the spinner reports a selection.
     */
    private String item;


    /**
     * Thin wrapper; returns null if signing failed, since getEncodedValueWithSha2 swallows the
     * exception.
     */
    public static String signatureGeneration(String signatureKey, String[] plainText) {
        String signature = getEncodedValueWithSha2(signatureKey, plainText);
        return signature;
    }

    /**
     * Joins the values with no separator, so ("5", "fixed") becomes "5fixed"; a null value is
     * appended as the text "null". Reordering the arguments changes the signature.
     */
    public static String getEncodedValueWithSha2(String key, String... values) {
        StringBuilder plainText = new StringBuilder();
        String encodedStr = null;
        for (String value : values) {
            plainText.append(value);
        }

        try {
            System.out.println("[getEncodedValueWithSha2]String to Encode =" + plainText.toString());
            byte[] encodeWithHMACSHA2 = encodeWithHMACSHA2(plainText.toString(), key);
            encodedStr = byteToHexString(
                    encodeWithHMACSHA2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encodedStr;
    }

    public static byte[] encodeWithHMACSHA2(String text, String keyString)
            throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException {

        // The key is the UTF-8 bytes of keyString. HMAC-SHA512 gives 64 bytes, which
        // byteToHexString turns into 128 hex characters.
        Key sk = new SecretKeySpec(keyString.getBytes(StandardCharsets.UTF_8), "HMACSHA512");
        Mac mac = Mac.getInstance(sk.getAlgorithm());
        mac.init(sk);

        final byte[] hmac = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return hmac;
    }

    public static String byteToHexString(byte[] bytes) {
        // Two characters per byte, so the builder never grows.
        StringBuilder hash = new StringBuilder(bytes.length * 2);

        // Each byte has two hexadecimal digits
        int hi;
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns the signed byte into 0..255, so byte -1 gives 255 and prints as "ff"
            // rather than a negative number.
            hi = bytes[i] & 0xFF;
            // Values below 16 print as one hex digit, so a zero is prepended: 10 becomes "0a",
            // which keeps every byte at exactly two characters.
            if (hi < 16) {
                hash.append('0');
            }
            hash.append(Integer.toHexString(hi));
        }

        return hash.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_insert_item_invoice, container, false);

        commissionAmountEditText = v.findViewById(R.id.comsnamount);
        invoiceIdEditText = v.findViewById(R.id.editid);
        itemAmountEditText = v.findViewById(R.id.iamount);
        expiryDateEditText = v.findViewById(R.id.idate);
        itemNameEditText = v.findViewById(R.id.iname);
        serialNoEditText = v.findViewById(R.id.iserialno);
        gstEditText = v.findViewById(R.id.tgst);
        submitButton = v.findViewById(R.id.submit);
        expiryDateButton = v.findViewById(R.id.expdate);
        progressDialog = new ProgressDialog(getActivity());
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Only the "password" and "mid" keys are read, whatever the role. md5 calls getBytes on
        // password, so it must not be null at submit.
        password = sharedpreferences.getString("password", password);
        mid = sharedpreferences.getString("mid", mid);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
                // Shown before the request starts and dismissed in every callback branch.
                progressDialog.show();

                itemName = itemNameEditText.getText().toString();
                totalGst = gstEditText.getText().toString();
                itemExpiryDate = expiryDateEditText.getText().toString();
                itemAmount = itemAmountEditText.getText().toString();
                itemSerialNo = serialNoEditText.getText().toString();
                // Copies the spinner selection captured in onItemSelected.
                commissionType = item;
                commisionAmount = commissionAmountEditText.getText().toString();

                // Order matters: md5 sets hashtext, which RetrofitHitUrl reads as the signing key.
                md5();
                RetrofitHitUrl();
            }

        });

        expiryDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expire_date();
            }
        });


// Spinner element
        spinner = (Spinner) v.findViewById(R.id.spinner);
// Spinner click listener
        spinner.setOnItemSelectedListener(this);
// Spinner Drop down elements
        List<String> categories = new ArrayList<String>();
        // These strings are sent verbatim as the commission type and are part of the signed text.
        categories.add("percentage");
        categories.add("fixed");


// Creating adapter for spinner
        ArrayAdapter dataAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, categories);
// Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
// attaching data adapter to spinner

        spinner.setAdapter(dataAdapter);

        return v;
    }


    /**
     * Opens a date picker preset to today; the chosen date is written into the expiry field as
     * text.
     */
    public void expire_date() {
        final Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int d) {
                // DatePicker months start at 0, hence month + 1; month index 0 with day 5 gives a
                // "-01-05" suffix, with the year first and unpadded.
                String date = String.format("%02d-%02d-%d", year, month + 1, d);
                expiryDateEditText.setText(date);

            }
        }, mYear, mMonth, mDay);

        System.currentTimeMillis();
        datePickerDialog.show();
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // On selecting a spinner item
        item = parent.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }


    public void RetrofitHitUrl() {
        finalHashtext = hashtext;
        // This array's order, not the model constructor's argument order, defines the signed
        // string: commission amount, type, item amount, expiry, name, serial, mid, GST.
        String[] plainText_Fields = new String[]{commisionAmount, commissionType, itemAmount, itemExpiryDate, itemName, itemSerialNo, mid, totalGst};
        // The HMAC key is the MD5 hex of the password, not the password itself.
        signature = signatureGeneration(finalHashtext, plainText_Fields);

        API_Interface api_interface = Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class);

        Call<InvoiceItemResponseModel> call = api_interface.getStringScalar(new InovoiceItemPostModel(itemName, totalGst, itemExpiryDate, itemAmount, signature, itemSerialNo, mid, commissionType, commisionAmount));

        call.enqueue(new Callback<InvoiceItemResponseModel>() {
            @Override
            public void onResponse(Call<InvoiceItemResponseModel> call, Response<InvoiceItemResponseModel> response) {
                InvoiceItemResponseModel invoiceItemResponseModel = response.body();
                if (invoiceItemResponseModel != null) {
                    status = invoiceItemResponseModel.getStatus();
                    message = invoiceItemResponseModel.getMessage();

                    // Status is the text "true" on success; both branches only close the dialog
                    // and show the server message.
                    if (status.equals("true")) {
                        progressDialog.dismiss();
                        Toast.makeText(GetePayApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(GetePayApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // A null body, such as on a non-2xx HTTP reply, gets a generic toast.
                    progressDialog.dismiss();
                    Toast.makeText(GetePayApplication.getAppContext(), "oops!!No Data found", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<InvoiceItemResponseModel> call, Throwable t) {
                // Transport or conversion failure: logs the cause, closes the dialog and asks the
                // user to retry.
                System.out.println("result negetive=>" + t.getMessage());
                t.printStackTrace();
                progressDialog.dismiss();
                Toast.makeText(GetePayApplication.getAppContext(), "Request failed, please try again", Toast.LENGTH_SHORT).show();
            }
        });

    }

    public void md5() {
        try {
            // Create MessageDigest instance for MD5
            MessageDigest md = MessageDigest.getInstance("MD5");

            //Add password bytes to digest
            md.update(password.getBytes());

            //Get the hash's bytes
            byte[] bytes = md.digest();

            // Signum 1 reads the digest as a positive number. toString(16) drops leading zeros, so
            // a digest starting with byte 0x0f yields 31 characters, and the loop pads the result
            // back to the fixed 32.
            hashtext = new BigInteger(1, bytes).toString(16);
            while (hashtext.length() < 32) {
                hashtext = "0" + hashtext;
            }
        } catch (NoSuchAlgorithmException e) {
            // Wraps the checked exception so the submit click handler needs no throws clause.
            throw new RuntimeException(e);
        }
    }

}
