/*
 * Reply with an int status, a message and a list of TemplateVo templates, which is null until
 * filled from outside.
 */
package wellefen.com.merchant.Models.Templates;

import java.util.List;

public class AddTemplateResponse {
    private int status;
    private String message;
    private List<TemplateVo> templateVo;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<TemplateVo> getTemplateVo() {
        return templateVo;
    }
}
