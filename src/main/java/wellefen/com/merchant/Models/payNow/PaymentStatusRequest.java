/*
 * Carries one status update: a merchant id, an int record id, a request type, an int status, a
 * username and a signature.
 */
package wellefen.com.merchant.Models.payNow;

public class PaymentStatusRequest {
    private String mid;
    private int id;
    private String requestType;
    /**
     * id and status are ints that read 0 if their setters are never called, so a forgotten call
     * leaves 0 rather than an absent value.
     */
    private int status;
    private String username;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setusername(String username) {
        this.username = username;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
