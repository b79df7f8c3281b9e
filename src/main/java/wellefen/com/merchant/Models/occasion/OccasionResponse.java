/*
 * A read-only reply with a status, a message and the list of occasions as OccasionVoItem entries.
 */
package wellefen.com.merchant.Models.occasion;

import java.util.List;

public class OccasionResponse {
    private int status;
    private String message;
    private List<OccasionVoItem> occasionVo;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when the list was never assigned.
     */
    public List<OccasionVoItem> getOccasionVo() {
        return occasionVo;
    }
}
