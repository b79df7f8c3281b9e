package wellefen.com.merchant;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.Before;

import backend.Backend;
import wellefen.com.merchant.Utils.SharePrefrancClass;
import wellefen.com.merchant.home.MerchantMainActivity;

/** A test that starts from the login into the main screen, against a freshly seeded backend. */
public abstract class LoggedInTest {
    /**
     * Each test gets its own backend and its own logged-in main screen. The backend is made first
     * because the login in the next line is answered by it.
     */
    protected Backend backend;
    protected MerchantMainActivity main;

    @Before
    public void logIn() {
        backend = AppTestHelper.backend();
        main = AppTestHelper.loginToMain();
    }

    /** The merchant finishes KYC: the home screen opened afresh reads the server's active flag. */
    protected void activateMerchant() {
        // Only the first KYC row is completed. The five fields get a non-empty value, and the test
        // then waits until the home screen has stored activestatus as "true".
        JsonObject kyc = backend.store().table("kycMerchants").get(0);
        for (String field : new String[]{"merchantType", "address", "pincode", "stateName", "cityName"}) {
            kyc.addProperty(field, "done");
        }
        AppTestHelper.navigate(main, R.id.navigation_home, null);
        assertTrue(AppTestHelper.idleUntil(() -> "true".equals(SharePrefrancClass.getInstance(main).getPref("activestatus"))));
    }

    /** The screen the nav host shows. */
    protected Fragment current() {
        return AppTestHelper.current(main);
    }
}
