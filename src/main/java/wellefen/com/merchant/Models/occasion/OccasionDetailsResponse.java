/*
 * A read-only reply listing an occasion's templates as OccasionTemplateVoListItem entries, along
 * with a status and message.
 */
package wellefen.com.merchant.Models.occasion;

import java.util.List;

public class OccasionDetailsResponse {
    private int status;
    private String message;
    private List<OccasionTemplateVoListItem> occasionTemplateVoList;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored list, or null if none was assigned.
     */
    public List<OccasionTemplateVoListItem> getOccasionTemplateVoList() {
        return occasionTemplateVoList;
    }
}
