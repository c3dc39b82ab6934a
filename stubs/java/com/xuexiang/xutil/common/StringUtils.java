// Replacement of the XUtil library's StringUtils, written for this app.
package com.xuexiang.xutil.common;

import java.util.Locale;

public final class StringUtils {

    public static int toInt(String value, int defValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /** The number with two decimals, e.g. 1.5 gives "1.50". */
    public static String format2Decimals(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    public static boolean isEmptyTrim(String value) {
        return value == null || value.trim().isEmpty();
    }
}
