package wellefen.com.merchant.Models;

import java.util.List;

/**
 * Describes one product with text fields, prices, stockStatus, images and categories, plus two
 * nested holders: Image for src and name, and ProductCategory for a name. The constructor sets
 * every field except categories, which stays null for objects it builds. ProductListItem reuses
 * ProductCategory for its own categories.
 */
public class ProductList {
    private String id;
    private String name;
    private String slug;
    private String shortDescription;
    private String description;
    /**
     * Prices are Strings, so comparing "90" and "100" as text puts "100" first; parse them before
     * ordering or adding.
     */
    private String regularPrice;
    private String salePrice;
    private String stockStatus;
    private List<Image> images;
    private List<ProductCategory> categories;

    /**
     * The images parameter is kept as the caller's list itself, so later edits to that list show
     * through getImages. Because categories is not a parameter, getCategories returns null here.
     */
    public ProductList(String id, String name, String slug, String shortDescription, String description, String regularPrice, String salePrice, String stockStatus, List<Image> images) {
        this.id = id;
        this.name = name;
        this.slug = slug;
        this.shortDescription = shortDescription;
        this.description = description;
        this.regularPrice = regularPrice;
        this.salePrice = salePrice;
        this.stockStatus = stockStatus;
        this.images = images;
    }

    public String getId() {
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

    public String getStockStatus() {
        return stockStatus;
    }

    public List<Image> getImages() {
        return images;
    }

    public List<ProductCategory> getCategories() {
        return categories;
    }

    public static class Image {
        private String src;
        private String name;

        public String getSrc() {
            return src;
        }

        public String getName() {
            return name;
        }
    }

    public static class ProductCategory {
        private String name;

        public String getName() {
            return name;
        }
    }
}
