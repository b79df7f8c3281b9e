/*
 * Request holder for userName, mid and signature, all set once in the constructor, with no
 * accessors.
 */
package wellefen.com.merchant.Models;

public class EmployeeListRequest {
    private String userName;
    private String mid;
    private String signature;

    public EmployeeListRequest(String userName, String mid, String signature) {
        this.userName = userName;
        this.mid = mid;
        this.signature = signature;
    }
}
