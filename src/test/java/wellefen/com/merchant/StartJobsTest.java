/*
 * Checks the app's start and login against the test backend. It covers where SplashActivity sends
 * a fresh or a remembered user, how a wrong password and an empty username are handled, what a
 * successful login stores, and that a language from the merchant profile applies at the next
 * start. setUp reseeds the backend and clears Common's token and username before each test.
 */
package wellefen.com.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import backend.Backend;
import wellefen.com.merchant.Login.LoginActivity;
import wellefen.com.merchant.Utils.AesEncryption;
import wellefen.com.merchant.Utils.SharePrefrancClass;
import wellefen.com.merchant.home.MerchantMainActivity;
import wellefen.com.merchant.home.other.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = AppTestHelper.backend();
    }

    @Test
    public void freshStartOpensLogin() {
        Intent next = AppTestHelper.splashNext();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefusedAndScreenStays() {
        LoginActivity login = AppTestHelper.start(LoginActivity.class, AppTestHelper.splashNext());
        // A refused login starts no activity, so submitLogin returns null once the toast has
        // shown.
        Intent next = AppTestHelper.submitLogin(login, AppTestHelper.USERNAME, "wrong");
        assertNull(next);
        assertFalse(login.isFinishing());
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertFalse(SharePrefrancClass.getInstance(login).getBoolean("isLogin"));
    }

    @Test
    public void emptyUsernameIsNotSent() {
        LoginActivity login = AppTestHelper.start(LoginActivity.class, AppTestHelper.splashNext());
        // The button is clicked with both fields empty. The app must flag the username field and
        // send no request at all.
        login.findViewById(R.id.loginBTN).performClick();
        AppTestHelper.idle();
        assertNotNull(((android.widget.EditText) login.findViewById(R.id.usernameET)).getError());
        assertTrue(backend.requests().isEmpty());
    }

    @Test
    public void rightCredentialsOpenMainAndSaveLogin() {
        MerchantMainActivity main = AppTestHelper.loginToMain();
        assertNotNull(main.findViewById(R.id.nav_host_fragment));
        SharedPreferences pref = main.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // mid and merchantId are stored encrypted and read back through AesEncryption, while
        // signatureKey, roleName and store are plain. The expected values come from the seeded
        // backend account.
        assertEquals("1001", AesEncryption.decrypt(pref.getString("mid", null)));
        assertEquals("sk-merchant1-test", pref.getString("signatureKey", null));
        assertEquals("501", AesEncryption.decrypt(pref.getString("merchantId", null)));
        // The role is "Merchant", not ROLE_MERCHANT_USER, so screens that branch on roleName use
        // the password and mid branch for this account.
        assertEquals("Merchant", pref.getString("roleName", null));
        assertTrue(SharePrefrancClass.getInstance(main).getBoolean("isLogin"));
        assertEquals("false", pref.getString("store", null));
    }

    @Test
    public void savedLoginOpensMainDirectly() {
        AppTestHelper.loginToMain();
        // This second splash runs in the same test, so the isLogin flag saved by the first login
        // is what sends it to the main screen.
        Intent next = AppTestHelper.splashNext();
        assertEquals(MerchantMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void profileLanguageIsAppliedAtTheNextStart() {
        MerchantMainActivity main = AppTestHelper.loginToMain();
        // the merchant's language in the profile, read by the home screen opened afresh
        backend.store().table("merchantProfile").get(0).addProperty("manageLanguage", "Bengali");
        AppTestHelper.navigate(main, R.id.navigation_home, null);
        // Waits until the home screen's response has written the language into preferences; only
        // then can a new SplashActivity read it.
        assertTrue(AppTestHelper.idleUntil(() -> "Bengali".equals(SharePrefrancClass.getInstance(main).getPref("lang"))));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The new splash applies the stored language to its own resources, so "Bengali" shows up
        // as the locale code bn.
        assertEquals("bn", splash.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
