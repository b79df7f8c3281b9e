package wellefen.com.merchant.Models;

public class AddProductDataReq {
    private String mid;
    private String productId;
    private String productName;
    private String description;
    private String shortDesc;
    private String categoryId;
    private String salePrice;
    private String regularPrice;
    private String productData;
    private String stockStatus;
    private String productFileImage;
    private String orginalFileName;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setRegularPrice(String regularPrice) {
        this.regularPrice = regularPrice;
    }

    public void setProductData(String productData) {
        this.productData = productData;
    }

    public void setStockStatus(String stockStatus) {
        this.stockStatus = stockStatus;
    }

    public void setProductFileImage(String productFileImage) {
        this.productFileImage = productFileImage;
    }

    public void setOrginalFileName(String orginalFileName) {
        this.orginalFileName = orginalFileName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
