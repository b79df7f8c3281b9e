package wellefen.com.merchant.Models.SettlementRequestV2;

public class DataItem {
}
