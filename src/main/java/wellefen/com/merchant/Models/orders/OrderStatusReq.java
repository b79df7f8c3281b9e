/*
 * Carries a merchant id, an order id, a new order status, a username and a signature, all set
 * through setters.
 */
package wellefen.com.merchant.Models.orders;

public class OrderStatusReq {
    private String mid;
    /**
     * The int order id defaults to 0 if it is never set.
     */
    private int orderId;
    private String orderstatus;
    private String username;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    /**
     * Both this method and setOrderstatus below write the same orderstatus field, so whichever
     * runs last decides the value.
     */
    public void setorderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public void setusername(String username) {
        this.username = username;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
