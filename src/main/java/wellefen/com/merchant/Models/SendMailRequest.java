/*
 * Request holding mid, token and signature, each set once by the constructor.
 */
package wellefen.com.merchant.Models;

public class SendMailRequest {
    private String mid;
    private String token;
    private String signature;

    public SendMailRequest(String mid, String token, String signature) {
        this.mid = mid;
        this.token = token;
        this.signature = signature;
    }
}
