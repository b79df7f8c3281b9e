package wellefen.com.merchant.Models;

/**
 * Declares an empty class; it has only the implicit default constructor.
 */
public class MerchantOtpVerify_Request { }
