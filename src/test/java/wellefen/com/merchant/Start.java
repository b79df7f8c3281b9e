/*
 * Runs the app's start in one test and prints what the main screen shows. It points the app at the
 * test backend, follows SplashActivity to login, logs in with the fixed credentials and starts the
 * main activity from the Intent the login sent. It asserts nothing; the output is the action bar
 * title and the visible text.
 */
package wellefen.com.merchant;


import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import wellefen.com.merchant.Login.LoginActivity;
import wellefen.com.merchant.home.MerchantMainActivity;
import wellefen.com.merchant.home.other.SplashActivity;

/**
 * The program's start (README): the backend replacement, then SplashActivity, login and the main
 * screen, whose text is printed. Run with `mvn -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        AppTestHelper.backend();
        LoginActivity login = AppTestHelper.start(LoginActivity.class, AppTestHelper.splashNext());
        Intent toMain = AppTestHelper.submitLogin(login, AppTestHelper.USERNAME, AppTestHelper.PASSWORD);
        MerchantMainActivity main = AppTestHelper.start(MerchantMainActivity.class, toMain);
        // lets the main screen's own requests answer
        long end = System.currentTimeMillis() + 2000;
        // The condition only turns true after two seconds, so the looper runs for a fixed time
        // rather than until the backend goes quiet as settle does.
        AppTestHelper.idleUntil(() -> System.currentTimeMillis() > end);
        System.out.println("== " + main.getClass().getSimpleName() + ": " + main.getSupportActionBar().getTitle());
        print(main.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with all its children, so text inside a
        // hidden container is not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views print nothing. Buttons also print, since they are TextView subclasses.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
