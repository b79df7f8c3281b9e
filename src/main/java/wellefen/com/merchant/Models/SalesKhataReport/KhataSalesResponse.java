package wellefen.com.merchant.Models.SalesKhataReport;

public class KhataSalesResponse {
}
