package wellefen.com.merchant.Models;

import java.util.List;

/**
 * Returns one order detail: status and message wrap an Order, which nests a Billing name pair and
 * a LineItemItem list. Billing is public and static, which lets OrdersItem reuse it for list rows.
 */
public class OrderListDetailsResponse {
    private int status;
    private String message;
    private Order order;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Order getOrder() {
        return order;
    }

    /**
     * The total, totalTax and shippingTotal fields are Strings, so sums need parsing first; for
     * example, "10.50" + "1.50" concatenates to "10.501.50".
     */
    public static class Order {
        private int id;
        private String status;
        private String total;
        private String totalTax;
        private String shippingTotal;
        private String paymentMethod;
        private Billing billing;
        private List<LineItemItem> lineItem;

        public int getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getTotal() {
            return total;
        }

        public String getTotalTax() {
            return totalTax;
        }

        public String getShippingTotal() {
            return shippingTotal;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public Billing getBilling() {
            return billing;
        }

        public List<LineItemItem> getLineItem() {
            return lineItem;
        }
    }

    /**
     * Holds only a first and a last name; either may be null, and joining them with + then yields
     * the text "null".
     */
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
