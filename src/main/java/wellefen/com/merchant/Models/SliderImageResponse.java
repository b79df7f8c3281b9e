/*
 * Reply with an int status, a message and the slides as SlideImageVoListItem entries; the list is
 * null until filled from outside.
 */
package wellefen.com.merchant.Models;

import java.util.List;

public class SliderImageResponse {
    private int status;
    private String message;
    private List<SlideImageVoListItem> slideImageVoList;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<SlideImageVoListItem> getSlideImageVoList() {
        return slideImageVoList;
    }
}
