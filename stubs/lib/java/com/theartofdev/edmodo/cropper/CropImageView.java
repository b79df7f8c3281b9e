// Stand-in for CropImageView of the Android Image Cropper library (com.theartofdev.edmodo),
// which no registry serves here. The app only names its Guidelines option when it starts the
// crop screen (see CropImage); the stand-in crop screen shows no guidelines.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    private CropImageView() {
    }

    public enum Guidelines {
        /**
         * The library also has OFF and ON_TOUCH.
         */
        ON
    }
}
