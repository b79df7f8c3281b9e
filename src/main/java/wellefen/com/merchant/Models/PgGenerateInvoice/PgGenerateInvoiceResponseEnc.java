package wellefen.com.merchant.Models.PgGenerateInvoice;

/**
 * Returns status, message, response, qr and paymentId, all Strings through getters only. Each
 * field returns null if it was never assigned.
 */
public class PgGenerateInvoiceResponseEnc {
    private String status;
    private String message;
    private String response;
    private String qr;
    private String paymentId;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getResponse() {
        return response;
    }

    public String getQr() {
        return qr;
    }

    public String getPaymentId() {
        return paymentId;
    }
}
