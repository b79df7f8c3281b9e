package wellefen.com.merchant.Models.PgGenerateInvoice;

/**
 * Lists thirteen String fields for an invoice request: amount, mid, merchantTransactionId,
 * paymentMode, productType, terminalId, txnType, txnNote, transactionDate, currency and udf1 to
 * udf3. Each has its own setter and none has a getter. It shares mid and terminalId with
 * PgGenerateInvoiceRequest, which carries a req string instead of the other fields.
 */
public class PgGenerateInvoiceRequestDec {
    /**
     * The amount is text; a value such as "100.00" is stored as written, with no numeric check
     * here.
     */
    private String amount;
    private String mid;
    private String merchantTransactionId;
    private String paymentMode;
    private String productType;
    private String terminalId;
    private String txnType;
    private String txnNote;
    /**
     * The transactionDate field is a plain String, so its format is whatever the caller builds.
     */
    private String transactionDate;
    private String currency;
    /**
     * The udf1 to udf3 fields are String slots with no rule here on their content; any that are
     * left unset stay null.
     */
    private String udf1;
    private String udf2;
    private String udf3;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMerchantTransactionId(String merchantTransactionId) {
        this.merchantTransactionId = merchantTransactionId;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setTxnType(String txnType) {
        this.txnType = txnType;
    }

    public void setTxnNote(String txnNote) {
        this.txnNote = txnNote;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setUdf1(String udf1) {
        this.udf1 = udf1;
    }

    public void setUdf2(String udf2) {
        this.udf2 = udf2;
    }

    public void setUdf3(String udf3) {
        this.udf3 = udf3;
    }
}
