package wellefen.com.merchant.Models;

import wellefen.com.merchant.Models.cashback.CashBackItem;

public class SlideImageVoListItem {
    private CashBackItem cashBackItem;

    public SlideImageVoListItem(CashBackItem cashBackItem) {
        this.cashBackItem = cashBackItem;
    }
}
