package wellefen.com.merchant.Models.occasion;

public class OccasionTemplateVoListItem { }
