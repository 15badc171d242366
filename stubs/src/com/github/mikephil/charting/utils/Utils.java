// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), which no registry here serves.
package com.github.mikephil.charting.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Utils {
    /**
     * The number rounded half-up to the given decimals, with a separator every three integer digits
     * when separateThousands is set.
     */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        BigDecimal bd = new BigDecimal(Float.toString(number)).setScale(digitCount, RoundingMode.HALF_UP);
        String plain = bd.abs().toPlainString();
        String intPart = plain, frac = "";
        int dot = plain.indexOf('.');
        if (dot >= 0) {
            intPart = plain.substring(0, dot);
            frac = plain.substring(dot);
        }
        if (separateThousands) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < intPart.length(); i++) {
                if (i > 0 && (intPart.length() - i) % 3 == 0) sb.append(',');
                sb.append(intPart.charAt(i));
            }
            intPart = sb.toString();
        }
        return (bd.signum() < 0 ? "-" : "") + intPart + frac;
    }
}
