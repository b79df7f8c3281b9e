/*
 * Builds a form for adding a merchant item or editing an existing one, and sends it to the server
 * as a signed request. Credentials and the merchant id come from the shared preferences file, the
 * modified-date field is filled with the current time, and the expiry field is set only through
 * its date picker. When the arguments carry edititem as true, getItemData fills the form from
 * argument strings and sets id, which otherwise stays empty. Submitting checks the fields, wraps
 * them in one ItemList_Request held in itemList, and insertUpdateItem posts it. A status of "200"
 * moves to the item list screen, and anything else shows the server message.
 */
package wellefen.com.merchant.home.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.ItemInsertUpdateResponse;
import wellefen.com.merchant.Models.ItemInsertUpdate_Request;
import wellefen.com.merchant.Models.ItemList_Request;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.Common;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Merchantitem_Insert_Update extends Fragment {
    EditText inputField,amountInput,expiryDateInput,modifiedDateInput,itemNameInput,serialNoInput,gstInput,hsnInput;
    CheckBox addgst;
    TextView edit_customer,gstshow;
    ImageView expire_btnDatePicker;
    Spinner categorySpinner;
    Button submit;
    /**
     * id stays the empty string for a new item; in edit mode getItemData replaces it with the e3
     * argument, and that value goes into the request built by submit.
     */
    String commissionType,commissionAmount,id="";
    ProgressDialog progressDialog;
    ProgressDialog progressDialogs;
    private int mDay, mHour, mMinute, mMonth, mYear;
    SharedPreferences sharedpreferences;
    String mid,password;
    String  hashtext,mId,itemAmount,itemExpiryDate,modifyDate,itemName,itemSerialNo,finalHashtext;
    /**
     * Holds the single entry sent by insertUpdateItem; submit clears and refills it before each
     * call.
     */
    List<ItemList_Request> itemList= new ArrayList<ItemList_Request>();
    ItemInsertUpdate_Request rs;
    /**
     * Overwritten with the server's status text on each parsed response; it is compared only after
     * that assignment.
     */
    String status="true";
    String message;
    ArrayList<String> itemnames,itemids;
    RecyclerView recyclerView;
    String merchantName,totalGST,hsnNo;
    DatePickerDialog datePickerDialog;
    /**
     * Binds every view before the edit check at the end, because getItemData writes straight into
     * those views.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.item_insert_update_new, container, false);
        // Logs the running class at error level each time the screen's view is created.
        Log.e("File Running",""+this.getClass());
        amountInput = v.findViewById(R.id.itemAmount);
        expiryDateInput = v.findViewById(R.id.itemExpiryDate);
        modifiedDateInput = v.findViewById(R.id.modifiedDate);
        itemNameInput = v.findViewById(R.id.itemName);
        serialNoInput = v.findViewById(R.id.itemSerialNo);
        gstInput = v.findViewById(R.id.totalGST);
        hsnInput=v.findViewById(R.id.hsnno);
        edit_customer = v.findViewById(R.id.textView19);
        expire_btnDatePicker = v.findViewById(R.id.expire_merchant_item);
        FrameLayout addGST_frame = v.findViewById(R.id.frametotalGST);
        addgst = v.findViewById(R.id.addgst);
        submit = v.findViewById(R.id.submititems);
        sharedpreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The default is the field's own value, null on a new fragment, so a missing key leaves
        // password or mid null; merchantName instead falls back to an empty string.
        password= sharedpreferences.getString("password", password);
        mid = sharedpreferences.getString("mid", mid);
        merchantName = sharedpreferences.getString("username", "");
        mId = mid;
        itemnames = new ArrayList<String>();
        itemids = new ArrayList<>();
        progressDialog = new ProgressDialog(getActivity());
        // The time is taken once, here, so the modified date records when the form was opened
        // rather than when it is submitted.
        long yourmilliseconds = System.currentTimeMillis();
        // A 24-hour clock, so 14:05 shows as 14:05:00.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date resultdate = new Date(yourmilliseconds);
        String current_date=sdf.format(resultdate);
        modifiedDateInput.setText(current_date);
        // Both fields are disabled so they cannot be typed into: the modified date keeps the value
        // set above and the expiry date comes only from expire_date.
        modifiedDateInput.setEnabled(false);
        expiryDateInput.setEnabled(false);

        expire_btnDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expire_date();
            }
        });

        // Checking shows both the frame and the field, because getItemData may have hidden
        // gstInput itself; unchecking hides the frame and empties the field, so an unchecked box
        // sends an empty GST value.
        addgst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean checked = ((CheckBox) view).isChecked();
                if(checked) {
                    addGST_frame.setVisibility(View.VISIBLE);
                    gstInput.setVisibility(View.VISIBLE);
                } else {
                    addGST_frame.setVisibility(View.GONE);
                    gstInput.setText("");
                }
             }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read at click time, and the check below tests only for empty text, so
                // any non-empty entry is sent as entered.
                itemAmount = amountInput.getText().toString();
                itemExpiryDate = expiryDateInput.getText().toString();
                modifyDate = modifiedDateInput.getText().toString();
                itemName = itemNameInput.getText().toString();
                itemSerialNo = serialNoInput.getText().toString();
                totalGST = gstInput.getText().toString();
                hsnNo=hsnInput.getText().toString();

                // The GST field is required only while its box is checked; unchecking it clears the
                // field.
                if(itemExpiryDate.equals("") || itemName.equals("") || itemAmount.equals("") || itemSerialNo.equals("") || (addgst.isChecked() && totalGST.equals("")) || hsnNo.equals("")) {
                    Toast.makeText(getActivity(), "Please insert all details..", Toast.LENGTH_SHORT).show();
                } else {
                    itemAmount = amountInput.getText().toString();
                    itemExpiryDate = expiryDateInput.getText().toString();
                    modifyDate = modifiedDateInput.getText().toString();
                    itemName = itemNameInput.getText().toString();
                    itemSerialNo = serialNoInput.getText().toString();
                    totalGST = gstInput.getText().toString();
                    hsnNo=hsnInput.getText().toString();
                    // No editor listener is set on these fields in the shown code, so TextView's
                    // default for the Done action applies, which closes the soft keyboard if it is
                    // open for that field.
                    gstInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
                    hsnInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
                    progressDialog.setMessage(GetePayApplication.getAppContext().getString(R.string.please_wait));
                    // The dialog stays up until a callback in insertUpdateItem dismisses it on a
                    // response or a failure.
                    progressDialog.show();

                    mId = mid ;
                    ItemList_Request itemRequest =new ItemList_Request(id,itemAmount,itemExpiryDate,modifyDate,itemName,itemSerialNo,mId,totalGST,hsnNo);
                    // The request goes into a list kept on the fragment. It is cleared first, so a
                    // later submit on the same fragment sends only its own entry.
                    itemList.clear();
                    itemList.add(itemRequest);
                    insertUpdateItem();
                }


            }
        });

        // Edit mode needs the flag set to true; null arguments or a missing flag leave the form
        // empty and the request is treated as a new item.
        if(getArguments() != null) {
            if (getArguments().getBoolean("edititem", false) == true) {
                edit_customer.setText("Update Item");
                getItemData();
            }
        }
        return v;
    }

    /**
     * Copies name, serial number, amount, expiry, HSN and GST from their argument keys into the
     * fields; a missing key yields null, which a text field shows as empty.
     */
    public void getItemData() {
        String Name, Serial, Amount, ExpiryDate, GST, HsnNo;

        Name = getArguments().getString("e1");
        Serial = getArguments().getString("e2");
        Amount = getArguments().getString("e4");
        ExpiryDate = getArguments().getString("e5");
        HsnNo = getArguments().getString("e8");
        GST = getArguments().getString("e7");

        itemNameInput.setText(Name);
        serialNoInput.setText(Serial);
        amountInput.setText(Amount);
        expiryDateInput.setText(ExpiryDate);
        hsnInput.setText(HsnNo);
        // The checkbox and GST field follow whether a GST value was passed. A blank value hides
        // the field until the box is checked.
        if(GST != null && !GST.equals("")) {
            addgst.setChecked(true);
            gstInput.setVisibility(View.VISIBLE);
            gstInput.setText(GST);
            gstInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        } else {
            addgst.setChecked(false);
            gstInput.setVisibility(View.GONE);
            gstInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        // id is taken last, from e3; if that key is absent, id becomes null and the request
        // carries null.
        id = getArguments().getString("e3");
    }

    /**
     * Opens a themed picker on today's date with no maximum date, so an expiry in the future can
     * be chosen.
     */
    public void expire_date(){
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // Launch Date Picker Dialog
        datePickerDialog=new DatePickerDialog(getActivity(), R.style.MyDialogTheme,
                new DatePickerDialog.OnDateSetListener() {

                    // The month is zero-based, so index 2 and day 5 give the year followed by
                    // -03-05, the same year-month-day order as the modified-date field.
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Display Selected date in text box
                        String birthString = String.format("%d-%02d-%02d", year, (monthOfYear + 1), dayOfMonth);

                        expiryDateInput.setText(birthString);

                    }
                }, mYear, mMonth, mDay);

        datePickerDialog.show();
    }

    /** ITEM MANAGEMENT SECTION **/
    private void insertUpdateItem() {
        /** GENERATE HASH KEY **/
        API_Interface apiInterface =Common.getRetrofitClient(GetePayApplication.getAppContext()).create(API_Interface.class);
        // The signature comes from Common.signatureGeneration over the stored password and an
        // array holding only mid, and travels in the request beside mid and itemList.
        String arg1[] = new String[]{mid};
        String mdString = Common.signatureGeneration(password, arg1);

        // enqueue returns at once and the callbacks run later, so the fragment may have been
        // detached by the time they do.
        apiInterface.getStringScalar(new ItemInsertUpdate_Request(mid,mdString,itemList)).enqueue(new Callback<ItemInsertUpdateResponse>() {
            @Override
            public void onResponse(Call<ItemInsertUpdateResponse> call, Response<ItemInsertUpdateResponse> response) {

                ItemInsertUpdateResponse resp = response.body();
                // The dialog is dismissed before the activity check so it does not stay open when
                // the fragment has been detached.
                progressDialog.dismiss();
                if (getActivity() == null) {
                    return;
                }
                if(resp != null) {
                    status = resp.getStatus();
                    message = resp.getMessage();

                    // Status is compared as text, so only the exact string "200" counts as success
                    // and leads to the item list screen.
                    if (status.equals("200")) {
                        Toast.makeText(getActivity(), "success", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();

                        NavController navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
                        navController.navigate(R.id.navigation_ItemEditEnabledDisabledList);
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    // With no body, message is not updated here, so the toast shows whatever value
                    // it held before.
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ItemInsertUpdateResponse> call, Throwable throwable) {
                // On a network or conversion failure only the dialog is closed and the error is
                // printed; the form keeps its values, so submit can be pressed again.
                progressDialog.dismiss();
                System.out.println("result negetive=>" + throwable.getMessage());
                throwable.printStackTrace();
            }
        });
    }
}
