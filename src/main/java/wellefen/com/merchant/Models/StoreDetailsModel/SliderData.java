/*
 * One store slide, with an int id, an image URL string and an int array of slider image ids.
 */
package wellefen.com.merchant.Models.StoreDetailsModel;

public class SliderData {
    private int slideId;
    private String slideImgUrl;
    private int[] sliderImagesID;

    public int getSlideId() {
        return slideId;
    }

    public String getSlideImgUrl() {
        return slideImgUrl;
    }

    public int[] getSliderImagesID() {
        return sliderImagesID;
    }
}
