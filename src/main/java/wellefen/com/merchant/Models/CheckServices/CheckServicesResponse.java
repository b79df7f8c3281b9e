/*
 * Read-only integer status and message, plus a nested Data object that carries four service
 * values.
 */
package wellefen.com.merchant.Models.CheckServices;

public class CheckServicesResponse {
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
     * Data keeps its four values as Strings with upper-case names such as MANAGESTORE and
     * SETTLEMENT_V2, and the getters repeat those names exactly. Nothing here turns the values
     * into booleans, so each caller has to interpret the text itself.
     */
    public static class Data {
        private String MANAGESTORE;
        private String MANAGECashback;
        private String MANAGESOUNDBOX;
        private String SETTLEMENT_V2;

        public String getMANAGESTORE() {
            return MANAGESTORE;
        }

        public String getMANAGECashback() {
            return MANAGECashback;
        }

        public String getMANAGESOUNDBOX() {
            return MANAGESOUNDBOX;
        }

        public String getSETTLEMENT_V2() {
            return SETTLEMENT_V2;
        }
    }
}
