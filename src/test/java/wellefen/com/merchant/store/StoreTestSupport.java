package wellefen.com.merchant.store;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Recorded;
import wellefen.com.merchant.AppTestHelper;
import wellefen.com.merchant.R;
import wellefen.com.merchant.home.MerchantMainActivity;

/** What the store screens' tests share: the current screen, a list's texts, a picked image. */
final class StoreTestSupport {
    private StoreTestSupport() {
    }

    static Fragment current(MerchantMainActivity main) {
        return AppTestHelper.current(main);
    }

    /** Every text shown in the list's rows (laid out rows only). */
    static List<String> texts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The pageNo of every request to the path, oldest first. */
    static List<Integer> pagesAsked(Backend backend, String path) {
        List<Integer> pages = new ArrayList<>();
        for (Recorded r : backend.requests()) {
            if (r.path().equals(path)) {
                pages.add(r.body().get("pageNo").getAsInt());
            }
        }
        return pages;
    }

    /** What Android 13 and later grant a picker: the camera; the storage permissions never. */
    static void grantMediaPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    /** A small picture in the gallery: its content uri, readable through the content resolver. */
    static Uri galleryImage(String name) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        Uri uri = Uri.parse("content://media/external/images/media/" + name);
        byte[] bytes = out.toByteArray();
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        return uri;
    }

    /** Answers the picker the screen started (the latest activity started for a result) with the uri. */
    static void answerPicker(Activity activity, Uri picked) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        AppTestHelper.idle();
    }
}
