package wellefen.com.merchant.Models.cashback;

public class CashBackItem { }
