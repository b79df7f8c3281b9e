package wellefen.com.merchant.Models.SalaryGradeList;

import java.util.List;

/**
 * Returns a String status, a message and a list of SalaryGradeList entries. getGradeList returns
 * the stored list itself, so edits to it change this object.
 */
public class SalaryGradeListResponse {
    private String status;
    private String message;
    private List<SalaryGradeList> gradeList;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<SalaryGradeList> getGradeList() {
        return gradeList;
    }
}
