/*
 * Read-only integer status and message with responseListVo, a list of ResponseListVoItem rows; the
 * getter returns the stored list itself.
 */
package wellefen.com.merchant.Models.DonationTipReport;

import java.util.List;

public class DonationTipResponse {
    private int status;
    private String message;
    private List<ResponseListVoItem> responseListVo;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ResponseListVoItem> getResponseListVo() {
        return responseListVo;
    }
}
