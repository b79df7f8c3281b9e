/*
 * Groups three read-only lists, convinianceCharges, merchantCommissionCharges and
 * merchantRecoveryServiceCharge, and each of their element types holds only a vpa. The getters
 * return the stored lists themselves, so changes made through them change this object, and a list
 * that was never filled is null.
 */
package wellefen.com.merchant.Models.ChargesModel;

import java.util.List;

public class RootChargesModel {
    private List<ConvinianceChargesModel> convinianceCharges;
    private List<CommissionChargeModel> merchantCommissionCharges;
    private List<RecoveryServiceChargeModel> merchantRecoveryServiceCharge;

    public List<ConvinianceChargesModel> getConvinianceCharges() {
        return convinianceCharges;
    }

    public List<CommissionChargeModel> getMerchantCommissionCharges() {
        return merchantCommissionCharges;
    }

    public List<RecoveryServiceChargeModel> getMerchantRecoveryServiceCharge() {
        return merchantRecoveryServiceCharge;
    }
}
