package com.zenrelix.common.util;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the platform's download addresses: the token, URL-encoded, appended to the address.
 */
public class UploaderUtil {

    public static String uploaderFile(String url, String token) {
        return url + URLEncoder.encode(token, StandardCharsets.UTF_8);
    }

    public static String uploaderFile(String token) {
        return uploaderFile("/api/file/Download?encryption=", token);
    }
}
