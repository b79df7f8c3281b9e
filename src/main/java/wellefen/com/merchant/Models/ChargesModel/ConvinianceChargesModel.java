/*
 * One read-only vpa String; RootChargesModel lists these under convinianceCharges.
 */
package wellefen.com.merchant.Models.ChargesModel;

public class ConvinianceChargesModel {
    private String vpa;

    public String getVpa() {
        return vpa;
    }
}
