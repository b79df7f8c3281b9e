/*
 * Request body for adding a khata account record, with a getter and a setter per field, so it can
 * be both filled and read back. Amount and type are boxed types, so either can be null when unset,
 * and unboxing a null into a double or int throws NullPointerException.
 */
package wellefen.com.merchant.Models.UdhaarKhataSales;

public class AddKhataAccountRequest {
    /**
     * Boxed Double: null means not set, where a primitive would default to 0.0.
     */
    private Double amount;
    private String customerMobileNo;
    private String dueDate;
    private Integer type;
    private String mid;
    private String customerName;
    /**
     * The file content travels as a String alongside fileName; nothing here checks that the two
     * belong together.
     */
    private String file;
    private String fileName;
    /**
     * Stored as given; nothing in this class computes or verifies it from the other fields.
     */
    private String signature;
    private String remark;

    public Double getAmount() {
        return amount;
    }

    public String getCustomerMobileNo() {
        return customerMobileNo;
    }

    public String getDueDate() {
        return dueDate;
    }

    public Integer getType() {
        return type;
    }

    public String getMid() {
        return mid;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getFile() {
        return file;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSignature() {
        return signature;
    }

    public String getRemark() {
        return remark;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setCustomerMobileNo(String customerMobileNo) {
        this.customerMobileNo = customerMobileNo;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
