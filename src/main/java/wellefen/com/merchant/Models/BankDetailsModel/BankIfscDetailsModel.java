/*
 * Read-only bank name and branch name, held inside PennyResponse as bankIfscDetails.
 */
package wellefen.com.merchant.Models.BankDetailsModel;

public class BankIfscDetailsModel {
    private String bankName;
    private String branchName;

    public String getBankName() {
        return bankName;
    }

    public String getBranchName() {
        return branchName;
    }
}
