/*
 * Collects the settings for adding a store (merchant id, category id, domain and site names, email
 * and target name) plus a signature, all set through setters.
 */
package wellefen.com.merchant.Models.store_category;

public class AddStoreRequest {
    private String mid;
    private String categoryId;
    /**
     * domainName, siteDomain and sitename are three separate fields, each filled only by its own
     * setter. None is derived from another.
     */
    private String domainName;
    private String emailId;
    private String siteDomain;
    private String targetName;
    private String sitename;
    private String signature;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setSiteDomain(String siteDomain) {
        this.siteDomain = siteDomain;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setSitename(String sitename) {
        this.sitename = sitename;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
