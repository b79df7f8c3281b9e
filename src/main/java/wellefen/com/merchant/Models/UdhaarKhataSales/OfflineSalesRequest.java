package wellefen.com.merchant.Models.UdhaarKhataSales;

public class OfflineSalesRequest {
}
