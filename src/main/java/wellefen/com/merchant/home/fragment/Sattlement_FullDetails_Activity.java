/*
 * Displays the full details of one settlement transaction that is handed over through the static
 * txnList field. A caller stores the row with setList and then starts this activity. onCreate
 * closes at once if nothing was stored. Otherwise it binds the layout's text views to the row's
 * getters and replaces a missing order number, mobile or email with "-".
 */
package wellefen.com.merchant.home.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import wellefen.com.merchant.Models.TxnList;
import wellefen.com.merchant.R;
import wellefen.com.merchant.Utils.Common;

public class Sattlement_FullDetails_Activity extends AppCompatActivity {
    /**
     * Static so the caller can hand over the row with setList before starting this activity;
     * onCreate reads it and closes the screen if it was never set, as after the process was ended.
     */
    static TxnList txnList;
    TextView transactionid_detail, fullname, id, merchantOrderNo_transaction, txnDatetime,
            mobilenotxndetail, emailtxndetail, statustxndetail,
            paymentType_transaction, conveniencecharges, take, txnAmount, settlementPartTV;
    ImageView back;
    private String settlementPart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (txnList == null) {
            finish();
            // finish() alone does not stop the rest of onCreate; the return is what skips
            // inflating the layout and reading the missing row.
            return;
        }
        setContentView(R.layout.settlement_fulldetails);
        Log.e("File Running", String.valueOf(getClass()));
        transactionid_detail = (TextView) findViewById(R.id.transactionid_detail);
        fullname = (TextView) findViewById(R.id.fullname);
        id = (TextView) findViewById(R.id.id);
        merchantOrderNo_transaction = (TextView) findViewById(R.id.merchantOrderNo_transaction);
        txnDatetime = (TextView) findViewById(R.id.txnDatetime);
        mobilenotxndetail = (TextView) findViewById(R.id.mobilenotxndetail);
        emailtxndetail = (TextView) findViewById(R.id.emailtxndetail);
        txnAmount = (TextView) findViewById(R.id.txnAmount);
        statustxndetail = (TextView) findViewById(R.id.statustxndetail);
        settlementPartTV = findViewById(R.id.stlmntPartTV);
        paymentType_transaction = (TextView) findViewById(R.id.paymentType_transaction);
        conveniencecharges = (TextView) findViewById(R.id.conveniencecharges);
        back = findViewById(R.id.backbt);
        take = (TextView) findViewById(R.id.take);
        settlementPart = getIntent().getStringExtra("settlementPart");
        // The settlement-part label is filled from udf50 of the row; the settlementPart extra read
        // above is only kept in its field.
        settlementPartTV.setText(txnList.getUdf50());
        transactionid_detail.setText(txnList.getTransactionId());
        fullname.setText(txnList.getUdf3());
        merchantOrderNo_transaction.setText(txnList.getMerchantOrderNo());
        txnDatetime.setText(txnList.getCreatedDate());
        mobilenotxndetail.setText(txnList.getUdf1());
        emailtxndetail.setText(txnList.getUdf2());
        paymentType_transaction.setText(txnList.getPaymentType());
        conveniencecharges.setText(txnList.getSurcharge());
        final String pgdial = txnList.getUdf8();
        // Without udf8 the status label keeps the text the layout gives it; otherwise the value
        // goes through Common.excludeIcici before display.
        if (pgdial != null) {
            statustxndetail.setText(Common.excludeIcici(pgdial));
        }
        txnAmount.setText(txnList.getTxnAmount());
        id.setText(txnList.getSettlementAtomTxnId());
        // These checks run after the setText calls above, so for a null order number, mobile
        // (udf1) or email (udf2) the "-" replaces the empty text that setText(null) left.
        if (txnList.getMerchantOrderNo() == null) {
            merchantOrderNo_transaction.setText("-");
        }
        if (txnList.getUdf1() == null) {
            mobilenotxndetail.setText("-");
        }
        if (txnList.getUdf2() == null) {
            emailtxndetail.setText("-");
        }
        take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label hides it, and nothing here shows it again.
                take.setVisibility(View.GONE);
            }
        });

    }

    public TxnList getList() {
        return txnList;
    }

    /**
     * Has to be called before the activity is started; the class keeps the row referenced until it
     * is replaced.
     */
    public static void setList(TxnList txnList) {
        Sattlement_FullDetails_Activity.txnList = txnList;
    }

}
