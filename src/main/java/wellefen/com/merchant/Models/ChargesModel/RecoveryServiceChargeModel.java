/*
 * Holds only a read-only vpa; RootChargesModel keeps a list of these as
 * merchantRecoveryServiceCharge.
 */
package wellefen.com.merchant.Models.ChargesModel;

public class RecoveryServiceChargeModel {
    private String vpa;

    public String getVpa() {
        return vpa;
    }
}
