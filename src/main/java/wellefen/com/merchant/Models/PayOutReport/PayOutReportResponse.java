package wellefen.com.merchant.Models.PayOutReport;

import java.util.List;

/**
 * Returns an int status, a message and a list of TransactionLog rows; getTransactionLog returns
 * null while that field is unset, so check it before iterating.
 */
public class PayOutReportResponse {
    private int status;
    private String message;
    private List<TransactionLog> transactionLog;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<TransactionLog> getTransactionLog() {
        return transactionLog;
    }
}
