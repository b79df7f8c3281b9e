/*
 * One transaction in a deduction reply's transactionList, with id, payer name and vpa, amount,
 * creation date and status, all as Strings.
 */
package wellefen.com.merchant.Models.SettlementRequestV2.settlementV2;

public class TransactionSettleV2_response {
    private String transactionId;
    private String payerName;
    private String payerVpa;
    /**
     * The amount is a String, so parse it before summing, because adding Strings joins their
     * digits instead of adding them.
     */
    private String txnAmount;
    private String createdDate;
    private String status;

    public String getTransactionId() {
        return transactionId;
    }

    public String getPayerName() {
        return payerName;
    }

    public String getPayerVpa() {
        return payerVpa;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getStatus() {
        return status;
    }
}
