/*
 * Read-only response with a status, a message and a list of GradeListEmployee entries; the list
 * reads as null when absent.
 */
package wellefen.com.merchant.Models;

import java.util.List;

public class GetGradeListResponse {
    private String status;
    private String message;
    private List<GradeListEmployee> gradeList;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<GradeListEmployee> getGradeList() {
        return gradeList;
    }
}
