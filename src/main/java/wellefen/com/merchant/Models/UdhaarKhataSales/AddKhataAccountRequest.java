package wellefen.com.merchant.Models.UdhaarKhataSales;

public class AddKhataAccountRequest {
    private Double amount;
    private String customerMobileNo;
    private String dueDate;
    private Integer type;
    private String mid;
    private String customerName;
    private String file;
    private String fileName;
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
}
