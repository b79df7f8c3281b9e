package wellefen.com.merchant.Utils;

import android.widget.ImageView;

/**
 * Loads a leave request's attachment into the image view; the loading itself is ImageLoadTask's.
 */
public class LoadAttachmentImage extends ImageLoadTask {

    /**
     * Behaves exactly like ImageLoadTask: a failed load leaves the view unchanged.
     */
    public LoadAttachmentImage(String url, ImageView imageView) {
        super(url, imageView);
    }
}
