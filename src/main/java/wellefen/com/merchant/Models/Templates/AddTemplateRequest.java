/*
 * Request carrying a template's id, title, description and template body, plus mid and signature,
 * each set by its own setter.
 */
package wellefen.com.merchant.Models.Templates;

public class AddTemplateRequest {
    /**
     * id is a String here, while TemplateVo keeps its id as an int.
     */
    private String id;
    private String title;
    private String description;
    private String template;
    private String mid;
    private String signature;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
