package wellefen.com.merchant.Models.Templates;

public class TemplateListRequest {
}
