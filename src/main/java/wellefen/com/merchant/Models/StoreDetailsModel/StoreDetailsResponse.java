/*
 * Store details reply with an int status, a message, the store's slides as SliderData items, and
 * phone, email and address as Strings; there are no setters, so unset fields read as null.
 */
package wellefen.com.merchant.Models.StoreDetailsModel;

import java.util.List;

public class StoreDetailsResponse {
    private int status;
    private String message;
    private List<SliderData> sliderListStore;
    private String phone;
    private String email;
    private String address;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<SliderData> getSliderListStore() {
        return sliderListStore;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }
}
