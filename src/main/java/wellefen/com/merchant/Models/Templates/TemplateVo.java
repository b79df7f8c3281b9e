/*
 * One template from a reply, with an int id plus title, description and template Strings, readable
 * only through getters.
 */
package wellefen.com.merchant.Models.Templates;

public class TemplateVo {
    private int id;
    private String title;
    private String description;
    private String template;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getTemplate() {
        return template;
    }
}
