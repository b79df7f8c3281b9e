package wellefen.com.merchant.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the content behind a picked Uri into the app's cache, so it can be handled as a File.
 */
public class FileUtil {

    /**
     * Only static helpers; never instantiated.
     */
    private FileUtil() {
    }

    /**
     * A copy of the Uri's content in the cache directory, under the Uri's display name; null when
     * the content can't be read.
     */
    public static File from(Context context, Uri uri) {
        // A copy with the same name already in the cache directory is overwritten.
        File file = new File(context.getCacheDir(), getFileName(context, uri));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (IOException e) {
            Log.e("FileUtil", "" + e.getMessage());
            return null;
        }
    }

    /**
     * For content Uris this is the provider's display name; otherwise it is the Uri's last path
     * segment, and "upload" when neither exists.
     */
    private static String getFileName(Context context, Uri uri) {
        String name = null;
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index >= 0) {
                        name = cursor.getString(index);
                    }
                }
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        // getName keeps only the part after the last separator, so "docs/a.pdf" gives "a.pdf".
        return name == null ? "upload" : new File(name).getName();
    }
}
