package com.zenrelix.common.util;

import java.nio.file.Paths;

/**
 * Stand-in for the platform's path cleaning: the path, normalised.
 */
public class XSSEscape {

    public static String escapePath(String path) {
        return Paths.get(path).normalize().toString();
    }
}
