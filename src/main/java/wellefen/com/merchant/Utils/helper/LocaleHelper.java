package wellefen.com.merchant.Utils.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Switches the app language.
 */
public class LocaleHelper {

    /**
     * Makes lang (e.g. "bn") the default locale and the locale of the context's resources and of
     * the application's, so strings load in that language from then on.
     */
    public static void setAppLocale(Context context, String lang) {
        // The locale has a language only, with no country.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        updateResources(context.getResources(), locale);
        Context appContext = context.getApplicationContext();
        // The application's resources are updated only when they are a different object, so the
        // same resources are not updated twice.
        if (appContext != null && appContext.getResources() != context.getResources()) {
            updateResources(appContext.getResources(), locale);
        }
    }

    private static void updateResources(Resources resources, Locale locale) {
        // Copies the current configuration, so only the locale changes and every other setting is
        // kept.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
