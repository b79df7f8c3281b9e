package wellefen.com.merchant.Models;

import java.util.ArrayList;

/**
 * Returns an int status, a message and an ArrayList of ListItem; getList hands out the stored list
 * itself, so callers can change it.
 */
public class MerchantOrderResponse {
    private int status;
    private String message;
    private ArrayList<ListItem> list;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ListItem> getList() {
        return list;
    }
}
