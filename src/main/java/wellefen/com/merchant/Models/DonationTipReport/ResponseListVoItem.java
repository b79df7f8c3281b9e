package wellefen.com.merchant.Models.DonationTipReport;

public class ResponseListVoItem {
}
