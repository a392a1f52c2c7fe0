/*
 * Turns nullable values into display text. Null numbers and null or empty strings become -NA-,
 * amounts get a rupee sign and two decimals, HTML strings become styled text, and a whole string
 * can be set in the bundled bold font through Calligraphy.
 */
package com.torbero.mgw.util;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;

import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class MyParser {

    public static String parseNull(Integer integer) {
        return integer == null ? "-NA-" : String.valueOf(integer);
    }

    public static String parseNull(Float amount) {
        // Uses the default locale, so the decimal separator follows the device, e.g. 1500.5 gives
        // ₹ 1500.50 in an English locale.
        return amount == null ? "-NA-" : String.format(Locale.getDefault(), "₹ %1$.2f", amount);
    }

    public static String parseNull(String string) {
        return (string == null || string.isEmpty()) ? "-NA-" : string;
    }

    public static Spanned parseHtml(String s) {
        if(s == null || s.isEmpty()) return new SpannableString("");

        // API 24 and up take a mode flag; older versions only have the one-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY);
        }

        return Html.fromHtml(s);
    }

    public static SpannableString getSpannedText(Context context, String string) {
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new CalligraphyTypefaceSpan(
                        TypefaceUtils.load(context.getAssets(), "fonts/SourceSansPro-Bold.ttf")),
                0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
