package wellefen.com.merchant.Models.BankDetailsModel;

import wellefen.com.merchant.Models.CommonRequest;

/** {mid, signature}, as CommonRequest. */
public class BankDetailsRequest extends CommonRequest {
}
