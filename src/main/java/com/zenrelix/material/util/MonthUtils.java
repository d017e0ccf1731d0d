/*
 * Builds the month labels of a year as plain strings without leading zeros.
 */
package com.zenrelix.material.util;

import java.util.ArrayList;
import java.util.List;

public class MonthUtils {

    /**
     * The twelve months of a year, "1" to "12".
     */
    public static List<String> getMonths() {
        List<String> months = new ArrayList<>();
        // Yields twelve entries, "1" through "12", in ascending order.
        for (int month = 1; month <= 12; month++) {
            months.add(String.valueOf(month));
        }
        return months;
    }
}
