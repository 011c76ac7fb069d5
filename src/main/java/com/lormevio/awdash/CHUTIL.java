package com.lormevio.awdash;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Static helpers: the stored preferences (API key, settings, station list) and unit conversions.
 */
public final class CHUTIL {

    /**
     * All of the app's stored state lives in this one private file, so CH_CLEAR_PREFS wipes the
     * key, the settings and the station list together.
     */
    private static final String PREFS = "AWDASH_PREFS";

    // Unicode superscript forms; a character of NORMAL_CHARS is raised to the one at its index.
    private static final String NORMAL_CHARS = "0123456789+-=()ABDEGHIJKLMNOPRTUVW";
    /**
     * This string must keep the same length and order as NORMAL_CHARS. Each entry must be a single
     * UTF-16 char, because charAt reads exactly one per index.
     */
    private static final String SUPER_CHARS  = "⁰¹²³⁴⁵⁶⁷⁸⁹⁺⁻⁼⁽⁾ᴬᴮᴰᴱᴳᴴᴵᴶᴷᴸᴹᴺᴼᴾᴿᵀᵁⱽᵂ";

    private static SharedPreferences PREFS(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The last API key that passed the check; "" when none was saved.
     */
    public static String LOAD_PREFS(Context context) {
        return PREFS(context).getString("APIKEY", "");
    }

    public static void SAVE_PREFS(Context context, String APIKEY) {
        // apply() makes the value readable at once and writes it to disk in the background.
        PREFS(context).edit().putString("APIKEY", APIKEY).apply();
    }

    public static CH_SETTINGS CH_LOAD_PREFS(Context context) {
        SharedPreferences prefs = PREFS(context);
        CH_SETTINGS settings = new CH_SETTINGS();
        // Keys that were never saved load as null for strings and as 0 for ints.
        settings.setNAME(prefs.getString("CH_NAME", null));
        settings.setLOCATION(prefs.getString("CH_LOCATION", null));
        settings.setAPIKEY(prefs.getString("CH_APIKEY", null));
        settings.setMAC(prefs.getString("CH_MAC", null));
        settings.setTHEME(prefs.getInt("CH_THEME", 0));
        settings.setUNITS(prefs.getInt("CH_UNITS", 0));
        return settings;
    }

    public static void CH_SAVE_PREFS(Context context, CH_SETTINGS settings) {
        PREFS(context).edit()
                .putString("CH_NAME", settings.getNAME())
                .putString("CH_LOCATION", settings.getLOCATION())
                .putString("CH_APIKEY", settings.getAPIKEY())
                .putString("CH_MAC", settings.getMAC())
                .putInt("CH_THEME", settings.getTHEME())
                .putInt("CH_UNITS", settings.getUNITS())
                .apply();
    }

    /**
     * The saved station list; an empty list when nothing was saved.
     */
    public static ArrayList<chStation> CH_LOAD_STATIONS(Context context) {
        // The "[]" default is what makes an empty store yield an empty list.
        return CH_Ambient_Weather.PRS_JSON_2_STATIONS(PREFS(context).getString("STATIONS", "[]"));
    }

    public static void CH_SAVE_STATIONS(Context context, ArrayList<chStation> stations) {
        PREFS(context).edit().putString("STATIONS", CH_Ambient_Weather.PRS_STATIONS_2_JSON(stations)).apply();
    }

    /**
     * Wipes the API key, the settings and the station list.
     */
    public static void CH_CLEAR_PREFS(Context context) {
        PREFS(context).edit().clear().apply();
    }

    public static double F2C(double fahrenheit) {
        // For example, 68 °F gives (68 - 32) * 5 / 9 = 20 °C.
        return (fahrenheit - 32) * 5 / 9;
    }

    public static double IN2MM(double inches) {
        // For example, 1 in gives 25.4 mm.
        return inches * 25.4;
    }

    /**
     * The text raised: each character with a Unicode superscript form is replaced by it, the
     * others (such as ° or F) are kept.
     */
    public static String SUPER_STRING_BIG(String text) {
        StringBuilder raised = new StringBuilder();
        for (char c : text.toCharArray()) {
            // For example, "-5°F" becomes "⁻⁵°F": neither ° nor F appears in NORMAL_CHARS, so both
            // are kept.
            int i = NORMAL_CHARS.indexOf(c);
            raised.append(i < 0 ? c : SUPER_CHARS.charAt(i));
        }
        return raised.toString();
    }
}
