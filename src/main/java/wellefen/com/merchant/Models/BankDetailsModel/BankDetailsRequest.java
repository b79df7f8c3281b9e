package wellefen.com.merchant.Models.BankDetailsModel;

public class BankDetailsRequest {
}
