/*
 * A read-only reply holding a status, a message, a free data string and a list of ServicesItem
 * entries.
 */
package wellefen.com.merchant.Models.services;

import java.util.List;

public class ServiceResponse {
    private int status;
    private String message;
    private String data;
    private List<ServicesItem> services;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * data is a plain string, and this class does not parse it.
     */
    public String getData() {
        return data;
    }

    public List<ServicesItem> getServices() {
        return services;
    }
}
