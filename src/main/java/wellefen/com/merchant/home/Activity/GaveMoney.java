/*
 * Reads the merchant id and signing key from "MyPref", picking the keys by role, then fills the
 * form from the intent extras and chooses its mode. Save parses the amount and sends a new offline
 * sale or a khata add or update. Each request carries a signature from Common.signatureGeneration
 * over the key and a list of fields. An optionally picked file is read whole into Base64 and
 * travels in file and fileName. Every server answer goes through answered, which closes the form
 * on success.
 */
package wellefen.com.merchant.home.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.Templates.CommonResponse;
import wellefen.com.merchant.Models.UdhaarKhataSales.AddKhataAccountRequest;
import wellefen.com.merchant.Models.UdhaarKhataSales.OfflineSalesRequest;
import wellefen.com.merchant.Models.UdhaarKhataSales.OfflineSalesResponse;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.AllApiCall;
import wellefen.com.merchant.Utils.Common;

/**
 * Adds a credit ("Got") or debit ("Gave") khata entry, or an offline sale ("Sales"), for the
 * customer in the "Name" and "Number" extras; with the "Update" extra it changes the entry "id".
 */
public class GaveMoney extends AppCompatActivity {
    /**
     * Request code that onActivityResult checks to recognise the file picker's answer.
     */
    private static final int PICK_FILE = 101;

    /**
     * Set in onCreate from "MyPref"; password is the key handed to Common.signatureGeneration.
     */
    String mid, password, roleName;
    String name, number, type, update;
    /**
     * Entry id used only for updates; 0 when the "id" extra is missing.
     */
    int id;
    /** 0 credit, 1 debit (the report's status). */
    int khataType;
    /**
     * Empty until a file is picked, so requests without an attachment send empty strings.
     */
    String file = "", fileName = "";

    TextView titleTV, customerNameTV, customerNumberTV, dueDateTV, attachmentTV;
    EditText amountET, remarkET;
    Button attachBTN, saveBTN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gave_money);
        Log.e("File Running ==>", String.valueOf(this.getClass()) + "");

        SharedPreferences sharedpreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        roleName = sharedpreferences.getString("roleName", "");
        // A merchant user signs with signatureKey and merchantId; any other role, including an
        // empty one, uses password and mid.
        if (roleName.equals("ROLE_MERCHANT_USER")) {
            password = sharedpreferences.getString("signatureKey", "");
            mid = sharedpreferences.getString("merchantId", "");
        } else {
            password = sharedpreferences.getString("password", "");
            mid = sharedpreferences.getString("mid", "");
        }

        titleTV = findViewById(R.id.titleTV);
        customerNameTV = findViewById(R.id.customerNameTV);
        customerNumberTV = findViewById(R.id.customerNumberTV);
        dueDateTV = findViewById(R.id.dueDateTV);
        attachmentTV = findViewById(R.id.attachmentTV);
        amountET = findViewById(R.id.amountET);
        remarkET = findViewById(R.id.remarkET);
        attachBTN = findViewById(R.id.attachBTN);
        saveBTN = findViewById(R.id.saveBTN);

        Intent intent = getIntent();
        name = intent.getStringExtra("Name");
        number = intent.getStringExtra("Number");
        type = intent.getStringExtra("type");
        update = intent.getStringExtra("Update");
        if (number != null) {
            // Strips all whitespace, so "12 345 678" becomes "12345678"; the cleaned value is the
            // one shown, signed and sent.
            number = number.replaceAll("\\s", "");
        }
        customerNameTV.setText(name);
        customerNumberTV.setText(number);

        // Update mode is checked first and wins over type, so updating a sale still goes through
        // saveKhata (see the save button).
        if ("Update".equals(update)) {
            // The report sends the entry's status; the dashboard sends the credit amount of a
            // credit row (a debit row has none) and the debit amount.
            id = intent.getIntExtra("id", 0);
            // Each is null when its extra is absent; the cast throws ClassCastException if the
            // sender put something other than a Double.
            Double creditAmt = (Double) intent.getSerializableExtra("CreditAmt");
            Double debitAmt = (Double) intent.getSerializableExtra("DebitAmt");
            String status = intent.getStringExtra("status");
            Double amount;
            if (status != null) {
                // With a status extra the type comes from it (for example "1" gives a debit) and
                // the amount from CreditAmt; non-numeric text makes parseInt throw.
                khataType = Integer.parseInt(status);
                amount = creditAmt;
            } else if (creditAmt != null) {
                khataType = 0;
                amount = creditAmt;
            } else {
                khataType = 1;
                amount = debitAmt;
            }
            if (amount != null) {
                // Two decimals, so 1500.0 shows as 1500.00.
                amountET.setText(String.format("%.2f", amount));
            }
            remarkET.setText(intent.getStringExtra("Remark"));
            dueDateTV.setText(intent.getStringExtra("DueDate"));
            titleTV.setText(khataType == 1 ? R.string.khata_edit_debit : R.string.khata_edit_credit);
        } else if ("Sales".equals(type)) {
            titleTV.setText(R.string.khata_add_sale);
            // A sale hides the due date and attachment because addSale sends neither.
            dueDateTV.setVisibility(View.GONE);
            attachBTN.setVisibility(View.GONE);
            attachmentTV.setVisibility(View.GONE);
        } else {
            // Any type other than "Gave", including null, makes a credit.
            khataType = "Gave".equals(type) ? 1 : 0;
            titleTV.setText(khataType == 1 ? R.string.khata_add_debit : R.string.khata_add_credit);
        }

        dueDateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The due date is read back from dueDateTV's text at save time, so whatever the
                // picker leaves there is sent as is.
                Common.showDatePicker(GaveMoney.this, dueDateTV);
            }
        });

        attachBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("*/*");
                startActivityForResult(pick, PICK_FILE);
            }
        });

        saveBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amountText = amountET.getText().toString().trim();
                // An empty or unparseable amount marks the field and stops here, so nothing is
                // sent.
                if (amountText.isEmpty()) {
                    amountET.setError(getString(R.string.khata_enter_amount));
                    return;
                }
                Double amount;
                try {
                    // parseDouble also accepts forms such as "1e3", which gives 1000.0.
                    amount = Double.parseDouble(amountText);
                } catch (NumberFormatException e) {
                    amountET.setError(getString(R.string.khata_enter_amount));
                    return;
                }
                // Only a new sale goes to addSale; updates of any kind and khata entries go to
                // saveKhata.
                if ("Sales".equals(type) && !"Update".equals(update)) {
                    addSale(amount);
                } else {
                    saveKhata(amount);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a Uri are ignored.
        if (requestCode == PICK_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // If openInputStream gives null, in.read throws NullPointerException, which the
            // RuntimeException branch catches and reports with the toast.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                // The whole file is held in memory, and Base64 then grows it by a third, so a 3 MB
                // file becomes 4 MB of text.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                file = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
                // The last path segment of a content Uri may be a provider id rather than the
                // file's display name; it is only shown and sent.
                fileName = uri.getLastPathSegment();
                attachmentTV.setText(fileName);
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.khata_file_not_read, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void saveKhata(Double amount) {
        // Signed in this order: mid, number, the amount as String.valueOf writes it (250.0 becomes
        // "250.0") and the type as 0 or 1; order and text here decide the signature.
        String[] values = {mid, number, String.valueOf(amount), String.valueOf(khataType)};
        String signature = Common.signatureGeneration(password, values);

        AddKhataAccountRequest request = new AddKhataAccountRequest();
        request.setAmount(amount);
        request.setCustomerMobileNo(number);
        // Sends whatever text dueDateTV holds, which may be empty.
        request.setDueDate(dueDateTV.getText().toString());
        request.setType(khataType);
        request.setMid(mid);
        request.setCustomerName(name);
        request.setFile(file);
        request.setFileName(fileName);
        request.setSignature(signature);
        request.setRemark(remarkET.getText().toString());

        Call<CommonResponse> call;
        if ("Update".equals(update)) {
            // An update passes the entry id and each field separately; an add sends the whole
            // request object.
            call = AllApiCall.getApiService(this).updateUdhaarKhata(id, request.getAmount(), request.getCustomerMobileNo(), request.getDueDate(), request.getType(), request.getMid(), request.getCustomerName(), request.getFile(), request.getFileName(), request.getSignature(), request.getRemark());
        } else {
            call = AllApiCall.addUdhaarKhata(this, request);
        }
        // Shown before enqueue; both callbacks dismiss it.
        Common.showProgressDialog(this);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                Common.dismissProgressDialog();
                CommonResponse body = response.body();
                // Retrofit gives a null body for a non-2xx response, so that case only dismisses
                // the dialog and shows no message.
                if (body != null) {
                    answered(body.getStatus(), body.getMessage());
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                Common.dismissProgressDialog();
                // Network and parsing failures show the Throwable's message and keep the form open
                // for another try.
                Toast.makeText(GaveMoney.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void addSale(Double amount) {
        // A sale is signed over mid, number and amount only, with no type.
        String[] values = {mid, number, String.valueOf(amount)};
        String signature = Common.signatureGeneration(password, values);

        // No due date, file or type is set on a sale.
        OfflineSalesRequest request = new OfflineSalesRequest();
        request.setMid(mid);
        request.setCustomerName(name);
        request.setCustomerMobileNo(number);
        request.setAmount(amount);
        request.setRemark(remarkET.getText().toString());
        request.setSignature(signature);

        Common.showProgressDialog(this);
        AllApiCall.addOfflineSale(this, request).enqueue(new Callback<OfflineSalesResponse>() {
            @Override
            public void onResponse(Call<OfflineSalesResponse> call, Response<OfflineSalesResponse> response) {
                Common.dismissProgressDialog();
                OfflineSalesResponse body = response.body();
                if (body != null) {
                    answered(body.getStatus(), body.getMessage());
                }
            }

            @Override
            public void onFailure(Call<OfflineSalesResponse> call, Throwable t) {
                Common.dismissProgressDialog();
                Toast.makeText(GaveMoney.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 200 closes the form; 103/401 end the session; anything else shows the server's message. */
    private void answered(int status, String message) {
        // On success the message is toasted and the activity finishes, returning to its caller.
        if (status == 200) {
            Toast.makeText(GaveMoney.this, message, Toast.LENGTH_SHORT).show();
            finish();
        } else if (status == 103 || status == 401) {
            AlertDialog.Builder builder = new AlertDialog.Builder(GaveMoney.this);
            builder.setMessage(R.string.session_timeout_please_login_again)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Common.logout(GetePayApplication.getAppContext());
                        }
                    });
            builder.setCancelable(false);
            builder.show();
        } else {
            Toast.makeText(GaveMoney.this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
