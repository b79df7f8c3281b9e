package wellefen.com.merchant.Models;

import java.util.ArrayList;

/**
 * Returns one order with customer, table, gstNo, amount, tip and a KotListModel list; only getters
 * exist.
 */
public class OrderByIdResponse {
    /**
     * This is Integer, not int, so a missing status stays null, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer status;
    private String message;
    /**
     * The id and orderStatus fields are int, so unset values read as 0, which cannot be told apart
     * from a real 0.
     */
    private int id;
    private String customerName;
    private String customerId;
    private String tableNumber;
    private String gstNo;
    private int orderStatus;
    /**
     * The amount and tip fields are Double and may be null; check them before doing arithmetic,
     * since unboxing null throws.
     */
    private Double amount;
    private Double tip;
    private ArrayList<KotListModel> kotList;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getId() {
        return id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getTableNumber() {
        return tableNumber;
    }

    public String getGstNo() {
        return gstNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getTip() {
        return tip;
    }

    public ArrayList<KotListModel> getKotList() {
        return kotList;
    }
}
