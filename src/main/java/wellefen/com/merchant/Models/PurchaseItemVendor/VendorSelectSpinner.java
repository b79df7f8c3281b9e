package wellefen.com.merchant.Models.PurchaseItemVendor;

/**
 * Pairs a vendorName with an int vendorId, both fixed by the constructor and read through getters.
 */
public class VendorSelectSpinner {
    private String vendorName;
    private int vendorId;

    public VendorSelectSpinner(String vendorName, int vendorId) {
        this.vendorName = vendorName;
        this.vendorId = vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public int getVendorId() {
        return vendorId;
    }

    /**
     * Returns just the name, so anything that renders the object as text shows the name while the
     * id stays hidden. A null name makes this return null.
     */
    @Override
    public String toString() {
        return vendorName;
    }
}
