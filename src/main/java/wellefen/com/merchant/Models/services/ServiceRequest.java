/*
 * Carries ids, a file type and a signature, all set through setters and never read back here.
 */
package wellefen.com.merchant.Models.services;

public class ServiceRequest {
    private String mid;
    /**
     * mid and mId are two separate fields. setMid and setMId each write only their own field, so
     * setting one leaves the other null.
     */
    private String mId;
    private String userId;
    private String fileType;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMId(String mId) {
        this.mId = mId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
