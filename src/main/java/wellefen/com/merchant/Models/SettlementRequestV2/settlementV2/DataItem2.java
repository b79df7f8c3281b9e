/*
 * One deduction charge in a SettlementDeductionResponseV2 with its name, percent and amount, all
 * Strings that need parsing before any arithmetic.
 */
package wellefen.com.merchant.Models.SettlementRequestV2.settlementV2;

public class DataItem2 {
    private String chargeName;
    private String chargePercent;
    private String chargeAmount;

    public String getChargeName() {
        return chargeName;
    }

    public String getChargePercent() {
        return chargePercent;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }
}
