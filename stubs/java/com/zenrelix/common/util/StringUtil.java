package com.zenrelix.common.util;

/**
 * Stand-in for the platform's string helper.
 */
public class StringUtil extends org.apache.commons.lang3.StringUtils {
}
