/*
 * Bundles one document for verification with its identity details and bank account details, plus a
 * merchant id and signature, all set through setters. The document content is held as a String, so
 * any file must be in text form before setDocument is called.
 */
package wellefen.com.merchant.Models.verifyDocs;

public class VerifyDocumentsRequest {
    /**
     * mid is a boxed Long here, so it stays null when unset. Most other requests carry mid as a
     * String instead.
     */
    private Long mid;
    private String document;
    private String documentName;
    private String fileName;
    private String type;
    /**
     * The identity and bank fields are independent strings. Nothing here ties them to the chosen
     * type or checks the account number or IFSC code format.
     */
    private String documentIdNumber;
    private String idHolderName;
    private String bankName;
    private String branchName;
    private String accountName;
    private String accountNumber;
    private String ifscCode;
    private String signature;

    public void setMid(Long mid) {
        this.mid = mid;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDocumentIdNumber(String documentIdNumber) {
        this.documentIdNumber = documentIdNumber;
    }

    public void setIdHolderName(String idHolderName) {
        this.idHolderName = idHolderName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
