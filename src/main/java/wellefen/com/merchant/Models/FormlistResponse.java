/*
 * Read-only response wrapping a status, a message and a list of FormListModel entries, which reads
 * as null if never set.
 */
package wellefen.com.merchant.Models;

import java.util.List;

public class FormlistResponse {
    private String status;
    private String message;
    private List<FormListModel> formList;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<FormListModel> getFormList() {
        return formList;
    }
}
