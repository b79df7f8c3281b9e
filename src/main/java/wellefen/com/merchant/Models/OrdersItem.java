package wellefen.com.merchant.Models;

/**
 * One online order of the merchant's store, as the order lists show it.
 */
public class OrdersItem {
    private int id;
    private String status;
    private String total;
    private String dateCreated;
    private Billing billing;

    public int getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getTotal() {
        return total;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public Billing getBilling() {
        return billing;
    }

    public static class Billing {
        private String firstName;
        private String lastName;

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }
    }
}
