/*
 * Reply to a deduction query, holding an int status, a message and one nested Data object with the
 * settled transactions and the deduction charges.
 */
package wellefen.com.merchant.Models.SettlementRequestV2.settlementV2;

import java.util.List;

public class SettlementDeductionResponseV2 {
    private int status;
    private String message;
    private Data data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * Static, so it is created without an outer response; getData stays null until filled, so
     * check it before reading either list.
     */
    public static class Data {
        private List<TransactionSettleV2_response> transactionList;
        private List<DataItem2> deductionList;

        public List<TransactionSettleV2_response> getTransactionList() {
            return transactionList;
        }

        public List<DataItem2> getDeductionList() {
            return deductionList;
        }
    }
}
