package wellefen.com.merchant;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import backend.Backend;
import wellefen.com.merchant.Login.LoginActivity;
import wellefen.com.merchant.Utils.Common;
import wellefen.com.merchant.home.MerchantMainActivity;
import wellefen.com.merchant.home.other.SplashActivity;

/**
 * Runs the app the way Android joins it, against the backend replacement on a free loopback port.
 */
public final class AppTestHelper {
    public static final String USERNAME = "merchant1";
    public static final String PASSWORD = "Secret@123";
    private static Backend backend;

    private AppTestHelper() {
    }

    /** Starts the backend once, points the app's setting at it and reseeds it. */
    public static Backend backend() {
        if (backend == null) {
            // Retrofit answers on the main thread only on Android's VM; under Robolectric the
            // JVM says who it is, so tell it that it is the Android host.
            System.setProperty("java.vm.name", "Dalvik");
            backend = Backend.start();
            System.setProperty("merchant.backend.url", backend.url());
        }
        backend.reset();
        Common.tokenLogin = null;
        Common.username = null;
        return backend;
    }

    /**
     * Runs the main looper until the condition holds (Retrofit answers on OkHttp's thread); the
     * app's clock moves on with the real one, so frames and delayed tasks run as on a device.
     */
    public static boolean idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Types the credentials into LoginActivity, taps login and waits for the answer. */
    public static Intent submitLogin(LoginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.usernameET)).setText(username);
        ((EditText) login.findViewById(R.id.passwordET)).setText(password);
        login.findViewById(R.id.loginBTN).performClick();
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Starts the program at SplashActivity and gives the Intent it sends when its delay is over. */
    public static Intent splashNext() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Starts the program at SplashActivity, logs in through the LoginActivity it opens and opens
     * MerchantMainActivity from the Intent the login sends.
     */
    public static MerchantMainActivity loginToMain() {
        backend();
        LoginActivity login = start(LoginActivity.class, splashNext());
        Intent next = submitLogin(login, USERNAME, PASSWORD);
        MerchantMainActivity main = start(MerchantMainActivity.class, next);
        settle();
        return main;
    }

    /**
     * Runs the main looper until the backend has had no new request for a moment, so the calls the
     * home screen makes on start are answered before a test goes on.
     */
    public static void settle() {
        int[] seen = {-1};
        long[] quietSince = {System.currentTimeMillis()};
        idleUntil(() -> {
            int now = backend.requests().size();
            if (now != seen[0]) {
                seen[0] = now;
                quietSince[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - quietSince[0] > 300;
        });
    }

    /** Starts an activity from the Intent the app sent. */
    public static <T extends AppCompatActivity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** Clicks the view on the screen the nav host shows and starts the activity the app asked for. */
    public static <T extends AppCompatActivity> T open(MerchantMainActivity main, int viewId, Class<T> type) {
        current(main).getView().findViewById(viewId).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        if (sent == null || !type.getName().equals(sent.getComponent().getClassName())) {
            throw new AssertionError("the app did not start " + type.getName() + ": " + sent);
        }
        return start(type, sent);
    }

    /** The screen the main activity's NavHostFragment shows. */
    public static Fragment current(MerchantMainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Lays the list out on a tall screen, so every row is there to read or tap. */
    public static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The laid-out row view at the adapter position. */
    public static View row(RecyclerView list, int position) {
        rows(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    /**
     * With the camera granted and, as on Android 13 and later, no storage permission, clicks the
     * opener, picks the gallery in the capture dialog and gives the Intent the activity sent.
     */
    public static Intent galleryPick(Activity activity, View opener) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        opener.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.LL_FilesGallery).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** The user leaves the app (pause, stop) until the condition holds, then comes back to it. */
    public static void awayUntil(Activity activity, BooleanSupplier condition) {
        Instrumentation app = InstrumentationRegistry.getInstrumentation();
        app.callActivityOnPause(activity);
        app.callActivityOnStop(activity);
        assertTrue(idleUntil(condition));
        settle();
        app.callActivityOnRestart(activity);
        app.callActivityOnStart(activity);
        app.callActivityOnResume(activity);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view that opens a date picker, picks the day in the newest picker and confirms it. */
    public static void pickDate(View opener, LocalDate day) {
        opener.performClick();
        idle();
        DatePickerDialog picker = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof DatePickerDialog) {
                picker = (DatePickerDialog) d;
            }
        }
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The file the backend serves at an address the app was handed; null when it answers none. */
    public static byte[] fetch(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            return c.getResponseCode() == 200 ? c.getInputStream().readAllBytes() : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The text of the file at the address, read as UTF-8. */
    public static String fetchText(String url) {
        return new String(fetch(url), StandardCharsets.UTF_8);
    }

    /** The text of the QR code in the picture at the address. */
    public static String qrText(String url) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(fetch(url)));
            int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        } catch (IOException | ReaderException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a screen through the main activity's NavController. */
    public static void navigate(MerchantMainActivity main, int destination, Bundle args) {
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(destination, args);
        idle();
    }
}
