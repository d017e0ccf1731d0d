/*
 * Holds shared uniqueness flags and string codes: yes is "0", no is "1".
 */
package com.zenrelix.material.util;

public class Constants {
    public final static boolean UNIQUE = true;
    public final static boolean NOT_UNIQUE = false;

    public static String YES = "0";
    public static String NO = "1";

}
