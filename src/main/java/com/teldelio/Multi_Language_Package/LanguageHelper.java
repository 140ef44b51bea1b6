/*
 * Saves the chosen language code in private SharedPreferences and builds a context whose
 * configuration uses it; getLanguage reads the same entry back.
 */
package com.teldelio.Multi_Language_Package;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Keeps the app's chosen language and applies it to a context.
 */
public class LanguageHelper {
    private static final String PREFERENCES = "LanguageHelper";
    private static final String SELECTED_LANGUAGE = "selected_language";

    /**
     * The chosen language, or the device's own when none has been chosen.
     */
    public static String getLanguage(Context context) {
        // The device default is used only while no choice is stored. onAttach also changes
        // Locale's default, so later calls see the chosen language either way.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getString(SELECTED_LANGUAGE, Locale.getDefault().getLanguage());
    }

    /**
     * Keeps language as the chosen one and returns a context whose configuration uses its locale.
     */
    public static Context onAttach(Context context, String language) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(SELECTED_LANGUAGE, language).apply();
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        // The context passed in keeps its old configuration; only callers that use the returned
        // context get the new locale.
        return context.createConfigurationContext(configuration);
    }
}
