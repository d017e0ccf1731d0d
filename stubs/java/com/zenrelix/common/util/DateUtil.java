package com.zenrelix.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the platform's date helper.
 */
public class DateUtil {

    public static String dateNow(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
