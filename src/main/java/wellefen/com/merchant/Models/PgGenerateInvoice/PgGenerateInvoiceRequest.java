package wellefen.com.merchant.Models.PgGenerateInvoice;

/**
 * Holds mid, terminalId and a single req string, each set through its own setter, with no getters.
 */
public class PgGenerateInvoiceRequest {
    private String mid;
    private String terminalId;
    private String req;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setReq(String req) {
        this.req = req;
    }
}
