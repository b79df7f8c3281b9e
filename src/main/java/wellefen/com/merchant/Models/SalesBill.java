package wellefen.com.merchant.Models;

/**
 * Holds vendorId, itemId, quantity, itemCost and totalAmount through getters. The totalAmount
 * field is stored, not computed, so 3 units at 10.0 need not read 30.0.
 */
public class SalesBill {
    private int vendorId;
    private int itemId;
    private int quantity;
    private double itemCost;
    private double totalAmount;

    public int getVendorId() {
        return vendorId;
    }

    public int getItemId() {
        return itemId;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getItemCost() {
        return itemCost;
    }

    public double getTotalAmount() {
        return totalAmount;
    }
}
