/*
 * Holds the filters for an occasion query (merchant id, category, occasion and template type, an
 * all marker) and a signature, all set through setters.
 */
package wellefen.com.merchant.Models.occasion;

public class OccasionRequest {
    private String mid;
    /**
     * catId is a boxed Long and can stay null, while occasionId and templateType are ints that
     * default to 0 when never set.
     */
    private Long catId;
    private int occasionId;
    private int templateType;
    /**
     * all is a free string, and no values for it are defined here.
     */
    private String all;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setCatId(Long catId) {
        this.catId = catId;
    }

    public void setOccasionId(int occasionId) {
        this.occasionId = occasionId;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
