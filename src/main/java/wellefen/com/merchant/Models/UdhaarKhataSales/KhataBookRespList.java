/*
 * Groups a customer name and total with a list of KhataBookVo entries; getKhataBookVo returns the
 * stored list itself, which may be null.
 */
package wellefen.com.merchant.Models.UdhaarKhataSales;

import java.util.List;

public class KhataBookRespList {
    private String customerName;
    private Double totalAmt;
    private List<KhataBookVo> khataBookVo;

    public String getCustomerName() {
        return customerName;
    }

    public Double getTotalAmt() {
        return totalAmt;
    }

    public List<KhataBookVo> getKhataBookVo() {
        return khataBookVo;
    }
}
