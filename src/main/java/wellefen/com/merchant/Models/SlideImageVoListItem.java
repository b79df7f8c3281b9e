package wellefen.com.merchant.Models;

import wellefen.com.merchant.Models.cashback.CashBackItem;

/**
 * One slide of the dashboard's image slider: a server image (encrypted path) or a cashback offer.
 */
public class SlideImageVoListItem {
    private String imagePath;
    private CashBackItem cashBackItem;

    /**
     * This constructor leaves imagePath null, so code that shows slides must handle a null path.
     */
    public SlideImageVoListItem(CashBackItem cashBackItem) {
        this.cashBackItem = cashBackItem;
    }

    public String getImagePath() {
        return imagePath;
    }

    public CashBackItem getCashBackItem() {
        return cashBackItem;
    }
}
