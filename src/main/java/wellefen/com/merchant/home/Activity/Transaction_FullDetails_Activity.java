/*
 * Shows one payment transaction passed in as a TxnList under the "list" extra. It lets the
 * merchant attach a customer name, mobile, email and remark to it. The edit controls open the
 * reusable CustomDialogClass. Its OK button copies the four inputs into the activity's edit text
 * views and reveals viewInclude. The save card then checks those views, calls editRemark, which
 * signs the values and posts an AddRemarkRequest through Retrofit, and finishes the activity
 * without waiting for the reply. The mid, tnsId and cdd fields are shared across these steps.
 */
package wellefen.com.merchant.home.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import wellefen.com.merchant.GetePayApplication;
import wellefen.com.merchant.Models.AddRemarkRequest;
import wellefen.com.merchant.Models.AddRemarkResponse;
import wellefen.com.merchant.Models.TxnList;
import wellefen.com.merchant.R;
import wellefen.com.merchant.RetrofitPackage.API_Interface;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.Utils.SharePrefrancClass;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Transaction_FullDetails_Activity extends AppCompatActivity {
    ImageView back;
    TextView txnDatetime,paymentType_transaction,txnAmount,editRemark,take,fullname,amobile,conveniencecharges,
            vpa,statustxndetail,emailtxndetail,editemailtxndetail,merchantOrderNo_transaction,transactionid_detail,remark
            ,editMobile,editFullname;
    RelativeLayout btnEdit;
    CardView editSave,editRelative;
    View viewInclude;
    /**
     * Read from the "mid" key of the MyPref preferences in onCreate. It is sent in the request and
     * included in the signature keys.
     */
    String mid;
    SharedPreferences sharedpreferences;
    /**
     * Required. onCreate dereferences it without a null check.
     */
    TxnList list;
    CustomDialogClass cdd;
    /**
     * Optional "remark" extra. When it is non-null, it overrides the remark taken from the
     * transaction.
     */
    String remarkText;
    /**
     * Transaction id from the list. It is sent as trnId and is the last signature key.
     */
    String tnsId;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_fulldetails);
        Log.e("File Running", "" + String.valueOf(getClass()));
        sharedpreferences=getSharedPreferences("MyPref",
                Context.MODE_PRIVATE);

        btnEdit=(RelativeLayout)findViewById(R.id.relativeLayout);
        editSave=(CardView)findViewById(R.id.editSave);
        editRelative=(CardView)findViewById(R.id.carEdit);
        // getExtras() is dereferenced directly, so launching without extras fails here. A missing
        // "remark" key just leaves remarkText null.
        list=getIntent().getExtras().getParcelable("list");
        try {
            remarkText = getIntent().getExtras().getString("remark");
        }catch (Exception e){

        }
        transactionid_detail=(TextView)findViewById(R.id.transactionid_detail);
        viewInclude=findViewById(R.id.viewInclude);
        editemailtxndetail=(TextView)findViewById(R.id.editemailtxndetail);
        amobile=(TextView)findViewById(R.id.amobile);
        fullname=(TextView)findViewById(R.id.fullname);
        editMobile=(TextView)findViewById(R.id.editMobile);
        editFullname=(TextView)findViewById(R.id.editFullname);
        editRemark=(TextView)findViewById(R.id.editRemark);

        merchantOrderNo_transaction=(TextView)findViewById(R.id.merchantOrderNo_transaction);
        txnDatetime=(TextView)findViewById(R.id.txnDatetime);
        emailtxndetail=(TextView)findViewById(R.id.emailtxndetail);
        txnAmount=(TextView)findViewById(R.id.txnAmount);
        statustxndetail=(TextView)findViewById(R.id.statustxndetail);
        paymentType_transaction=(TextView)findViewById(R.id.paymentType_transaction);
        conveniencecharges=(TextView)findViewById(R.id.conveniencecharges);
        vpa=(TextView)findViewById(R.id.vpa);
        back=(ImageView)findViewById(R.id.backtxn);
        take=(TextView)findViewById(R.id.take);
        remark=(TextView)findViewById(R.id.remark);
        transactionid_detail.setText(list.getUdf7());
        merchantOrderNo_transaction.setText(list.getMerchantOrderNo());
        tnsId = list.getTransactionId();

        // Only the text before the first literal dot is shown, so a value ending in ".0" loses
        // that suffix. A date without a dot is shown whole, and a null date throws here.
        String date = list.getCreatedDate();
        String[] data = date.split("\\.");
        txnDatetime.setText(data[0]);
        mid = sharedpreferences.getString("mid","");
        // The dialog is created once and reused for every show. Its own onCreate, which builds the
        // input fields, runs on the first show.
        cdd=new CustomDialogClass(Transaction_FullDetails_Activity.this);
        emailtxndetail.setText(list.getUdf2());
        paymentType_transaction.setText(list.getPaymentType());
        conveniencecharges.setText(list.getSurcharge());
        statustxndetail.setText(list.getStatus());
        txnAmount.setText(list.getTxnAmount());
        // The transparent window lets only the custom layout's drawn area show. Because the dialog
        // is not cancelable, back or an outside tap cannot close it, which leaves the Cancel
        // button as the way out.
        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cdd.setCancelable(false);
        String upi = list.getUdf8();
        if(upi!=null){
            // Only a non-null UPI value is passed through Common.excludeIcici. The null case is
            // set to "-" further down.
            vpa.setText(Common.excludeIcici(upi));
        }

        fullname.setText(list.getUdf3());
        if(list.getUdf1()!=null && !TextUtils.isEmpty(list.getUdf1()))
            amobile.setText(list.getUdf1());

        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit button stays hidden while the dialog is used. The dialog's Cancel
                // button restores it, but OK does not.
                btnEdit.setVisibility(View.GONE);
                cdd.show();
            }
        });


      if(list.getUdf8()==null){
            vpa.setText("-");
        }
        editSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check passes only after the dialog's OK has filled all four views with
                // non-blank text. editRemark only enqueues the call, so the activity dismisses the
                // dialog and finishes before the server answers.
                if(!editemailtxndetail.getText().toString().isEmpty() && !editRemark.getText().toString().trim().isEmpty() &&
                        !editMobile.getText().toString().trim().isEmpty() && !editFullname.getText().toString().trim().isEmpty()) {
                    editRemark();
                    cdd.dismiss();
                    finish();
                }else {
                    Toast.makeText(Transaction_FullDetails_Activity.this,"Please enter all details",Toast.LENGTH_LONG).show();
                }
            }
        });

        // Reopens the same dialog instance without hiding btnEdit.
        editRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cdd.show();
            }
        });

        // The remark is chosen in priority order: the remarkText extra, then list.getRemark(),
        // then udf5. For example, a null remark with udf5 "null" shows empty text. A remarkText of
        // "null" is still shown as is, because the clearing step runs before it.
        if(list.getRemark()==null){
            remark.setText(list.getUdf5());
        }else {
            remark.setText(list.getRemark());
        }
        if (remark.getText().toString().equals("null")){
            remark.setText("");
        }

        if (remarkText!=null){
            remark.setText(remarkText);

        }

        // Missing order number and email are shown as "-".
        if(list.getMerchantOrderNo()==null)
            merchantOrderNo_transaction.setText("-");

        if(list.getUdf2()==null)
            emailtxndetail.setText("-");

        take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The take view hides itself when tapped.
                take.setVisibility(View.GONE);
            }
        });
    }

    public TxnList getList() {
        return list;
    }

    /**
     * Replacing the list does not refresh the screen, because the views are filled only in
     * onCreate.
     */
    public void setList(TxnList list) {
        this.list = list;
    }
    /**
     * Signs and sends the edited details. The key array order is name, email, mid, mobile, remark,
     * transaction id, and the request fields carry the same trimmed values. The signing password
     * comes from SharePrefrancClass under "password".
     */
    private void editRemark() {
        API_Interface apii = Common.getRetrofitClient(this).create(API_Interface.class);
        String password = SharePrefrancClass.getInstance(this).getPref("password");
        String[] key = {editFullname.getText().toString().trim(),editemailtxndetail.getText().toString().trim(),mid
                ,editMobile.getText().toString().trim(),editRemark.getText().toString().trim(),tnsId};
        String signature = Common.signatureGeneration(password, key);
        AddRemarkRequest request = new AddRemarkRequest();
        request.setCustomerName(editFullname.getText().toString().trim());
        request.setMobileNo(editMobile.getText().toString().trim());
        request.setEmailId(editemailtxndetail.getText().toString().trim());
        request.setRemark(editRemark.getText().toString().trim());
        request.setTrnId(tnsId);
        request.setSignature(signature);
        request.setMid(mid);

        Call<AddRemarkResponse> call = apii.editRemark(request);
        call.enqueue(new Callback<AddRemarkResponse>() {
            @Override
            public void onResponse(Call<AddRemarkResponse> call, Response<AddRemarkResponse> response) {
                // Retrofit gives a null body for non-success HTTP codes, so that case shows
                // nothing. Both status branches show the server's message. The status is compared
                // as the string "200".
                AddRemarkResponse resp = response.body();
                if(resp!=null){
                    if (response.body().getStatus().equals("200")){
                        Toast.makeText(Transaction_FullDetails_Activity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(Transaction_FullDetails_Activity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddRemarkResponse> call, Throwable t) {
                // The text comes from the application context, while this activity is the toast's
                // context.
                Toast.makeText(Transaction_FullDetails_Activity.this, GetePayApplication.getAppContext().getString(R.string.unable_to_connect_with_server), Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }

    /**
     * This is an inner class, so its listeners write directly into the outer activity's edit views
     * and use its btnEdit, viewInclude and cdd fields.
     */
    public class CustomDialogClass extends Dialog implements
            View.OnClickListener {

        public Transaction_FullDetails_Activity c;
        public Dialog d;
        public Button yes, no;

        /**
         * The activity is kept in c and used as the toast context.
         */
        public CustomDialogClass(Transaction_FullDetails_Activity a) {
            super(a);

            this.c = a;

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requestWindowFeature must run before setContentView, or Android rejects it.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_remark_dialog);
            findViewById(R.id.root_layout).setVisibility(View.VISIBLE);
            yes = (Button) findViewById(R.id.buttonOk);
             no = (Button) findViewById(R.id.buttonCancel);
            final EditText Name = (EditText)findViewById(R.id.Name);
            final EditText mobile = (EditText)findViewById(R.id.mobile);
            final EditText remark = (EditText)findViewById(R.id.remark);
            final EditText email = (EditText)findViewById(R.id.email);

            yes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // All four trimmed inputs must be non-empty. hide() keeps the dialog and its
                    // typed text alive, and editSave later dismisses it.
                    if ((!Name.getText().toString().trim().isEmpty()) && (!mobile.getText().toString().trim().isEmpty())
                            && (!email.getText().toString().trim().isEmpty()) && (!remark.getText().toString().trim().isEmpty())) {
                        try{

                            viewInclude.setVisibility(View.VISIBLE);
                            editFullname.setText(Name.getText().toString().trim());
                            editMobile.setText(mobile.getText().toString().trim());
                            editRemark.setText(remark.getText().toString().trim());
                            editemailtxndetail.setText(email.getText().toString().trim());
                            hide();
                        }
                        catch (Exception e){
                            // Any exception while copying hides the dialog's root layout instead
                            // of the whole dialog.
                            findViewById(R.id.root_layout).setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(c, "Enter all values", Toast.LENGTH_LONG).show();
                    }
                }

            });
            no.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Cancel brings back the edit button. cdd is this same dialog instance.
                    btnEdit.setVisibility(View.VISIBLE);
                    cdd.dismiss();
                }

            });
        }

        @Override
        public void onClick(View v) {
          // Any click routed here dismisses the dialog. The switch has no cases.
          switch (v.getId()){
           }
            dismiss();
        }
    }


}
