/*
 * Describes one product like ProductList, but with an int id, a taxClass and a derived price. The
 * constructor fills the text fields, prices, stockStatus and images. The categories field is never
 * assigned, and taxClass comes only through its setter, so both start null.
 */
package wellefen.com.merchant.Models.ProductNew1;

import java.util.List;

import wellefen.com.merchant.Models.ProductList;

public class ProductListItem {
    private int id;
    private String name;
    private String slug;
    private String shortDescription;
    private String description;
    private String regularPrice;
    private String salePrice;
    private String price;
    private String stockStatus;
    private String taxClass;
    private List<ImagesItem> images;
    private List<ProductList.ProductCategory> categories;

    /**
     * The price field takes salePrice when it is non-null and non-empty, and regularPrice
     * otherwise. For example, salePrice "399" with regularPrice "499" gives "399", while salePrice
     * "" or null gives "499". A blank " " counts as non-empty and becomes the price. No setter
     * changes either price afterward, so price stays matched to them.
     */
    public ProductListItem(int id, String name, String slug, String shortDescription, String description, String regularPrice, String salePrice, String stockStatus, List<ImagesItem> images) {
        this.id = id;
        this.name = name;
        this.slug = slug;
        this.shortDescription = shortDescription;
        this.description = description;
        this.regularPrice = regularPrice;
        this.salePrice = salePrice;
        // the price a buyer pays, as the server sends it
        this.price = salePrice != null && !salePrice.isEmpty() ? salePrice : regularPrice;
        this.stockStatus = stockStatus;
        this.images = images;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getDescription() {
        return description;
    }

    public String getRegularPrice() {
        return regularPrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getPrice() {
        return price;
    }

    public String getStockStatus() {
        return stockStatus;
    }

    public String getTaxClass() {
        return taxClass;
    }

    public void setTaxClass(String taxClass) {
        this.taxClass = taxClass;
    }

    public List<ImagesItem> getImages() {
        return images;
    }

    public List<ProductList.ProductCategory> getCategories() {
        return categories;
    }
}
