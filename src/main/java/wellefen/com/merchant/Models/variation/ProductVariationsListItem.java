package wellefen.com.merchant.Models.variation;

public class ProductVariationsListItem { }
