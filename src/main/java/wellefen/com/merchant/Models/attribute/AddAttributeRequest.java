/*
 * Request for adding a product attribute, filled through setters only.
 */
package wellefen.com.merchant.Models.attribute;

public class AddAttributeRequest {
    /**
     * mid and mId are separate fields with separate setters, as are productId and pId; setting one
     * never fills its partner, so each pair holds independent values.
     */
    private String mid;
    private String mId;
    private String productId;
    private String pId;
    private String attributeName;
    private String attributesId;
    private String slug;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMId(String mId) {
        this.mId = mId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPId(String pId) {
        this.pId = pId;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public void setAttributesId(String attributesId) {
        this.attributesId = attributesId;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
