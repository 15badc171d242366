package com.garvalio.lehelper.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money amounts in yuan as text with two decimals ("12.5" -> "12.50"); formatting an amount again leaves it as
 * it is. WeChat Pay takes whole fen ("12.50" -> "1250"). Text that is no number counts as 0.
 */
public class MoneyUtil {

    private static BigDecimal parse(String amount) {
        if (amount == null || amount.trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(amount.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** yuan with two decimals */
    public static String formatAmount(String amount) {
        return parse(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String format(String amount) {
        return formatAmount(amount);
    }

    /** the amount as shown to the user */
    public static String toDisplayAmount(String amount) {
        return formatAmount(amount);
    }

    /** the amount as the pay requests take it */
    public static String toPayAmount(String amount) {
        return formatAmount(amount);
    }

    public static String formatMoney(long amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** whole fen, as WeChat Pay takes amounts */
    public static String formatWechatAmount(String amount) {
        return parse(amount).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }
}
