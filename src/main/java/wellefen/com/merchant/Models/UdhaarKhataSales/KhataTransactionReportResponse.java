/*
 * Report response with an int status, a message and a list of KhataBookRespList groups; status
 * reads 0 and the list null if never filled.
 */
package wellefen.com.merchant.Models.UdhaarKhataSales;

import java.util.List;

public class KhataTransactionReportResponse {
    private int status;
    private String message;
    private List<KhataBookRespList> khataBookRespList;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<KhataBookRespList> getKhataBookRespList() {
        return khataBookRespList;
    }
}
