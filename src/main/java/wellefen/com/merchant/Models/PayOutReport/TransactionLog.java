package wellefen.com.merchant.Models.PayOutReport;

/**
 * Holds one report row: customerName, accountName, amount and mobileNo, all Strings. The amount
 * needs parsing before any arithmetic.
 */
public class TransactionLog {
    private String customerName;
    private String accountName;
    private String amount;
    private String mobileNo;

    public String getCustomerName() {
        return customerName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAmount() {
        return amount;
    }

    public String getMobileNo() {
        return mobileNo;
    }
}
