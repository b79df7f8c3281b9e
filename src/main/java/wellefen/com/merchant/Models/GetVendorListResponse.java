/*
 * Read-only response with a status, a message and a list of Vendor entries held in the field named
 * vendor, which reads as null if absent.
 */
package wellefen.com.merchant.Models;

import java.util.List;

public class GetVendorListResponse {
    private String status;
    private String message;
    private List<Vendor> vendor;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Vendor> getVendor() {
        return vendor;
    }
}
