/*
 * Saves a language code in the CommonPrefs preferences and applies it to the default Locale and
 * the activity's base resources.
 */
package com.dornero.psitech.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

public class LanguageUtils {

    private static Locale myLocale;
    private String lang = "";


    public static void saveLocale(String lang, Activity context) {
        String langPref = "Language";
        SharedPreferences prefs = context.getSharedPreferences("CommonPrefs",
                Activity.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = prefs.edit();
        editor.putString(langPref, lang);
        // commit writes the value synchronously before returning.
        editor.commit();
    }

    // applies the language saved in shared preferences, if one was set
    public static String loadLocale(Activity context) {
        String langPref = "Language";
        SharedPreferences prefs = context.getSharedPreferences("CommonPrefs",
                Activity.MODE_PRIVATE);
        // An unset key yields an empty string, which changeLang ignores. Otherwise the stored code
        // is applied and written back unchanged.
        String lang = prefs.getString(langPref, "");
        changeLang(lang, context);
        return lang;
    }

    // Change the language
    public static void changeLang(String lang, Activity context) {

        // An empty code means no language is chosen, so nothing is saved and the current
        // configuration stays.
        if (lang.equalsIgnoreCase(""))
            return;
        myLocale = new Locale(lang);
        saveLocale(lang, context);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        // This changes only the base context's resources. Views that are already inflated keep
        // their text until they are created again.
        context.getBaseContext().getResources().updateConfiguration(config,
                context.getBaseContext().getResources().getDisplayMetrics());
    }
}
