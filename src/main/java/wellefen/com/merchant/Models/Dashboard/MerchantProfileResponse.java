/*
 * Read-only merchant profile: status, QR code, merchant name, language setting, a list of
 * DashboardQrList entries, image path, address, mobile number, email, amount, two Boolean flags
 * and a nested GeneralSetting.
 */
package wellefen.com.merchant.Models.Dashboard;

import java.util.List;

public class MerchantProfileResponse {
    private String status;
    private String qrCode;
    private String merchantName;
    private String manageLanguage;
    private List<DashboardQrList> qrList;
    private String imagePath;
    private String address;
    private String mobileNo;
    private String emailId;
    /**
     * amount is a String, unlike the Double totals in DashboardResponse, so it must be parsed
     * before any arithmetic.
     */
    private String amount;
    /**
     * merchantFlag and enableRest are boxed Booleans and are null when absent; unboxing either one
     * directly in a condition throws a NullPointerException.
     */
    private Boolean merchantFlag;
    private Boolean enableRest;
    private GeneralSetting generalSetting;

    public String getStatus() {
        return status;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getManageLanguage() {
        return manageLanguage;
    }

    public List<DashboardQrList> getQrList() {
        return qrList;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getAddress() {
        return address;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getAmount() {
        return amount;
    }

    public Boolean getMerchantFlag() {
        return merchantFlag;
    }

    public Boolean getEnableRest() {
        return enableRest;
    }

    public GeneralSetting getGeneralSetting() {
        return generalSetting;
    }

    /**
     * GeneralSetting holds a shop URL and a consumer key as read-only Strings; getGeneralSetting
     * returns null if it was never filled.
     */
    public static class GeneralSetting {
        private String shopUrl;
        private String consumerKey;

        public String getShopUrl() {
            return shopUrl;
        }

        public String getConsumerKey() {
            return consumerKey;
        }
    }
}
