/*
 * Request to set up a promotion offer, holding mid, title, start date, customer type, signature
 * and a list of PromoSetting steps, each set by a setter.
 */
package wellefen.com.merchant.Models.Templates;

import java.util.List;

public class PromotionOfferRequest {
    private String mid;
    private String title;
    private String startDate;
    private String customerType;
    private List<PromoSetting> promoSetting;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    /**
     * Keeps the given list itself, so entries added to it later also appear here.
     */
    public void setPromoSetting(List<PromoSetting> promoSetting) {
        this.promoSetting = promoSetting;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
