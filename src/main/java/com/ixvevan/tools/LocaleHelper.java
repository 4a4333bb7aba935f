/*
 * Keeps the chosen language in the default shared preferences under one key and applies it to
 * Locale and to the resources. getLanguage falls back to the default locale's language, and
 * onCreate changes that default. Once a language has been applied, the fallback therefore returns
 * it.
 */
package com.ixvevan.tools;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocaleHelper {
    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    /**
     * Applies the given language to the default locale and to the resources of the context and of
     * its application.
     */
    public static void onCreate(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        for (Resources resources : new Resources[]{context.getResources(),
                context.getApplicationContext().getResources()}) {
            // A copy of the configuration gets the locale and is written back; both the context's
            // and the application's resources are updated, so strings read through either follow
            // the language.
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /**
     * The saved language, by default the device's.
     */
    public static String getLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(SELECTED_LANGUAGE, Locale.getDefault().getLanguage());
    }

    /**
     * Saves first and then applies, so a later getLanguage returns the new language even when
     * Locale's default changes.
     */
    public static void setLocale(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(SELECTED_LANGUAGE, language).commit();
        onCreate(context, language);
    }
}
