/*
 * Request for an image upload: the image travels as a String in productFileImage next to
 * orginalFileName, merchant id and signature, each set through its own setter.
 */
package wellefen.com.merchant.Models;

public class UploadImageRequest {
    private String mid;
    private String orginalFileName;
    private String productFileImage;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setOrginalFileName(String orginalFileName) {
        this.orginalFileName = orginalFileName;
    }

    public void setProductFileImage(String productFileImage) {
        this.productFileImage = productFileImage;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
