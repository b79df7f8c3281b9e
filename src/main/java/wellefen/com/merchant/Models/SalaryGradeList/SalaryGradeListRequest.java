package wellefen.com.merchant.Models.SalaryGradeList;

/**
 * Carries gradeName, mid and signature, set once in that order by the constructor, with no
 * accessors afterward.
 */
public class SalaryGradeListRequest {
    private String gradeName;
    private String mid;
    private String signature;

    public SalaryGradeListRequest(String gradeName, String mid, String signature) {
        this.gradeName = gradeName;
        this.mid = mid;
        this.signature = signature;
    }
}
