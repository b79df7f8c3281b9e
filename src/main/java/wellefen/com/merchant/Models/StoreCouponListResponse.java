/*
 * Reply with an int status, a message and one Coupons object; coupons is a single object, not a
 * list.
 */
package wellefen.com.merchant.Models;

public class StoreCouponListResponse {
    private int status;
    private String message;
    private Coupons coupons;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Coupons getCoupons() {
        return coupons;
    }

    /**
     * Static nested holder for one coupon's code, amount, description, expiry date and discount
     * type, all Strings; amount needs parsing, and this class sets no format for dateExpires.
     */
    public static class Coupons {
        private String code;
        private String amount;
        private String description;
        private String dateExpires;
        private String discountType;

        public String getCode() {
            return code;
        }

        public String getAmount() {
            return amount;
        }

        public String getDescription() {
            return description;
        }

        public String getDateExpires() {
            return dateExpires;
        }

        public String getDiscountType() {
            return discountType;
        }
    }
}
