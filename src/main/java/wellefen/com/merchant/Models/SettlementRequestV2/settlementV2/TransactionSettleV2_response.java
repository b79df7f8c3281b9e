package wellefen.com.merchant.Models.SettlementRequestV2.settlementV2;

public class TransactionSettleV2_response {
}
