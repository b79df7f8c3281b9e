/*
 * Dashboard row whose values are all supplied by one constructor call and then only read back
 * through getters, since there are no setters.
 */
package wellefen.com.merchant.Models.UdhaarKhataSales;

public class CrediDebitListDashboard {
    private String customerName;
    /**
     * creditAmt and debitAmt are boxed Doubles and may be null; unboxing a null one throws
     * NullPointerException.
     */
    private Double creditAmt;
    private Double debitAmt;
    private int id;
    private String createdDate;
    private String dueDate;
    private String remark;
    private String customerMobileNo;

    /**
     * Takes all eight values positionally. Several share the type String, so swapping arguments
     * such as createdDate and dueDate compiles but stores each in the wrong field.
     */
    public CrediDebitListDashboard(String customerName, Double creditAmt, Double debitAmt, int id, String createdDate, String dueDate, String remark, String customerMobileNo) {
        this.customerName = customerName;
        this.creditAmt = creditAmt;
        this.debitAmt = debitAmt;
        this.id = id;
        this.createdDate = createdDate;
        this.dueDate = dueDate;
        this.remark = remark;
        this.customerMobileNo = customerMobileNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public Double getCreditAmt() {
        return creditAmt;
    }

    public Double getDebitAmt() {
        return debitAmt;
    }

    public int getId() {
        return id;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getRemark() {
        return remark;
    }

    public String getCustomerMobileNo() {
        return customerMobileNo;
    }
}
