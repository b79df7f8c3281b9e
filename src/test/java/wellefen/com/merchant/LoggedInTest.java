package wellefen.com.merchant;

import androidx.fragment.app.Fragment;

import org.junit.Before;

import backend.Backend;
import wellefen.com.merchant.home.MerchantMainActivity;

/** A test that starts from the login into the main screen, against a freshly seeded backend. */
public abstract class LoggedInTest {
    protected Backend backend;
    protected MerchantMainActivity main;

    @Before
    public void logIn() {
        backend = AppTestHelper.backend();
        main = AppTestHelper.loginToMain();
    }

    /** The screen the nav host shows. */
    protected Fragment current() {
        return AppTestHelper.current(main);
    }
}
