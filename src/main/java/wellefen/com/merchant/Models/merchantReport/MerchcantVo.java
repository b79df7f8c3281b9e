/*
 * A read-only merchant record with numeric user and merchant ids, plus string fields for name,
 * type, address, location and image paths.
 */
package wellefen.com.merchant.Models.merchantReport;

public class MerchcantVo {
    /**
     * Long fields default to 0 when never assigned, and that cannot be told apart from a real id
     * of 0.
     */
    private long userId;
    /**
     * Here mid is a long, while request classes carry mid as a String or a Long, so convert it
     * when copying between them.
     */
    private long mid;
    private String merchantName;
    private String merchantType;
    private String address;
    private String pincode;
    private String cityName;
    private String stateName;
    /**
     * The paths are plain strings, and this class does not check their format.
     */
    private String document7Path;
    private String frontShopImagePath;
    private String qrMerchantShopImagePthe;

    public long getUserId() {
        return userId;
    }

    public long getMid() {
        return mid;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public String getAddress() {
        return address;
    }

    public String getPincode() {
        return pincode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getStateName() {
        return stateName;
    }

    public String getDocument7Path() {
        return document7Path;
    }

    public String getFrontShopImagePath() {
        return frontShopImagePath;
    }

    public String getQrMerchantShopImagePthe() {
        return qrMerchantShopImagePthe;
    }
}
