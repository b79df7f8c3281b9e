/*
 * Holds a single read-only vpa String and is the element type of
 * RootChargesModel.merchantCommissionCharges.
 */
package wellefen.com.merchant.Models.ChargesModel;

public class CommissionChargeModel {
    private String vpa;

    public String getVpa() {
        return vpa;
    }
}
