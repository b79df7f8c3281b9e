/*
 * Request to update one store slide, filled by setters with signature, categoriesId, mid, slideId,
 * productFileImage and orginalFileName.
 */
package wellefen.com.merchant.Models.StoreDetailsModel.UpdateStoreSlider;

public class UpdateSliderRequest {
    private String signature;
    private String categoriesId;
    private String mid;
    private String productFileImage;
    private String orginalFileName;
    private String slideId;

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setCategoriesId(String categoriesId) {
        this.categoriesId = categoriesId;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    /**
     * productFileImage is a plain String, and this class does no encoding, format or size check on
     * it.
     */
    public void setProductFileImage(String productFileImage) {
        this.productFileImage = productFileImage;
    }

    public void setOrginalFileName(String orginalFileName) {
        this.orginalFileName = orginalFileName;
    }

    public void setSlideId(String slideId) {
        this.slideId = slideId;
    }
}
