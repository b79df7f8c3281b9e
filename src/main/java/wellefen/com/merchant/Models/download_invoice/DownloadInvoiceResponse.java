/*
 * A read-only result of an invoice download: a status code, a message and a file path, with no
 * setters.
 */
package wellefen.com.merchant.Models.download_invoice;

public class DownloadInvoiceResponse {
    private int status;
    private String message;
    private String filePath;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Stays null unless it is filled from outside, because no constructor or setter here assigns
     * it.
     */
    public String getFilePath() {
        return filePath;
    }
}
