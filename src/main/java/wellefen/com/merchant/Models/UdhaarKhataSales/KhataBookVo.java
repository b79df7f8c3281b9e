/*
 * Read-only khata entry with the fields of KhataBookCrList plus an int status; id and status are
 * primitives and read 0 when never set, while amount is a boxed Double that can be null.
 */
package wellefen.com.merchant.Models.UdhaarKhataSales;

public class KhataBookVo {
    private int id;
    private int status;
    private String customerName;
    private String customerMobileNo;
    private Double amount;
    private String createDate;
    private String dueDate;
    private String remark;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerMobileNo() {
        return customerMobileNo;
    }

    public Double getAmount() {
        return amount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getRemark() {
        return remark;
    }
}
