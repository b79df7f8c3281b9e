package wellefen.com.merchant.Models.consentotp;

/**
 * Empty class: it declares no fields or methods and carries no data.
 */
public class VerifyMerchantResendOtpResponse { }
