package wellefen.com.merchant.Models.ProductNew1;

/**
 * Holds one image src string, exposed through a getter only.
 */
public class ImagesItem {
    private String src;

    public String getSrc() {
        return src;
    }
}
