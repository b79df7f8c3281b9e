/*
 * Request for slider images, holding type, vpaId and username, all set only by the constructor.
 */
package wellefen.com.merchant.Models;

public class SliderImageRequest {
    private String type;
    private String vpaId;
    private String username;

    public SliderImageRequest(String type, String vpaId, String username) {
        this.type = type;
        this.vpaId = vpaId;
        this.username = username;
    }
}
