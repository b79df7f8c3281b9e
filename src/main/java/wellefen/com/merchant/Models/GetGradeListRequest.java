/*
 * Request holder for userName, mid and signature, set only through the constructor.
 */
package wellefen.com.merchant.Models;

public class GetGradeListRequest {
    private String userName;
    private String mid;
    private String signature;

    public GetGradeListRequest(String userName, String mid, String signature) {
        this.userName = userName;
        this.mid = mid;
        this.signature = signature;
    }
}
