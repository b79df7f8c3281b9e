/*
 * Turns a bitmap into JPEG bytes at quality 90 and then into one unbroken line of Base64, and
 * turns such text back into a bitmap.
 */
package wellefen.com.merchant.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Base64 text of a picture, as the server takes and sends images.
 */
public class ImageUtil {
    public static String encodeImage64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap decodeImage64(String encoded) {
        byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
        // decodeByteArray gives null when the decoded bytes are not a readable picture.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
