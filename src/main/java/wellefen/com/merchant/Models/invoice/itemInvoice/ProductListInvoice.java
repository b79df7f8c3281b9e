/*
 * An invoice line item whose values are all fixed by the only constructor, with only getters after
 * that. All thirteen values are strings, so no arithmetic, rounding or validation happens in this
 * class.
 */
package wellefen.com.merchant.Models.invoice.itemInvoice;

public class ProductListInvoice {
    /**
     * itemId, taxType and type have no getters, so they can be set through the constructor but not
     * read back through this class.
     */
    private String itemId;
    private String itemName;
    private String quantity;
    private String unit;
    private String rate;
    private String suBTotalAmount;
    private String discountPercent;
    private String discountAmount;
    private String taxAmount;
    private String taxPercent;
    private String totalAmount;
    private String taxType;
    private String type;

    /**
     * Every parameter has the type String, so the compiler cannot catch swapped arguments. For
     * example, passing the rate where the quantity belongs stores each value in the other's field.
     * Totals are kept as given, and nothing checks that the subtotal, discount and tax add up to
     * totalAmount.
     */
    public ProductListInvoice(String itemId, String itemName, String quantity, String unit, String rate,
                              String suBTotalAmount, String discountPercent, String discountAmount,
                              String taxAmount, String taxPercent, String totalAmount, String taxType,
                              String type) {
        this.itemId = itemId;
        this.itemName = itemName;
        this.quantity = quantity;
        this.unit = unit;
        this.rate = rate;
        this.suBTotalAmount = suBTotalAmount;
        this.discountPercent = discountPercent;
        this.discountAmount = discountAmount;
        this.taxAmount = taxAmount;
        this.taxPercent = taxPercent;
        this.totalAmount = totalAmount;
        this.taxType = taxType;
        this.type = type;
    }

    public String getItemName() {
        return itemName;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getUnit() {
        return unit;
    }

    public String getRate() {
        return rate;
    }

    public String getSuBTotalAmount() {
        return suBTotalAmount;
    }

    public String getDiscountPercent() {
        return discountPercent;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public String getTaxPercent() {
        return taxPercent;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
