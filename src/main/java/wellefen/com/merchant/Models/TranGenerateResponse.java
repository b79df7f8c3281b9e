/*
 * Read-only report result with no setters; nothing shown assigns its fields, so each stays null
 * unless filled from outside.
 */
package wellefen.com.merchant.Models;

public class TranGenerateResponse {
    private String status;
    private String message;
    private String filePath;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getFilePath() {
        return filePath;
    }
}
