/*
 * A read-only merchant report reply with a status and message, one MerchcantVo record, and three
 * flags for profile completion and KYC level.
 */
package wellefen.com.merchant.Models.merchantReport;

public class MerchantReportResponse {
    private int status;
    private String message;
    private MerchcantVo merchcantVo;
    /**
     * Boolean fields default to false, so any flag that was never assigned reads as not done.
     */
    private boolean completeProfileFlag;
    private boolean minKycFlag;
    private boolean fullKycFlag;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * May be null, so check it before reading its fields.
     */
    public MerchcantVo getMerchcantVo() {
        return merchcantVo;
    }

    public boolean isCompleteProfileFlag() {
        return completeProfileFlag;
    }

    public boolean isMinKycFlag() {
        return minKycFlag;
    }

    public boolean isFullKycFlag() {
        return fullKycFlag;
    }
}
