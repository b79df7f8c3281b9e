package wellefen.com.merchant.Models;

public class AddCategoryRequest {
    private String mid;
    private String categoryName;
    private String descriptionName;
    private String id;
    private String orginalFileName;
    private String productFileImage;
    private String slug;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDescriptionName(String descriptionName) {
        this.descriptionName = descriptionName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrginalFileName(String orginalFileName) {
        this.orginalFileName = orginalFileName;
    }

    public void setProductFileImage(String productFileImage) {
        this.productFileImage = productFileImage;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
