/*
 * One promotion step with day, coupon and template Strings, set once by the constructor and listed
 * in PromotionOfferRequest.
 */
package wellefen.com.merchant.Models.Templates;

public class PromoSetting {
    private String day;
    private String coupon;
    private String template;

    public PromoSetting(String day, String coupon, String template) {
        this.day = day;
        this.coupon = coupon;
        this.template = template;
    }
}
