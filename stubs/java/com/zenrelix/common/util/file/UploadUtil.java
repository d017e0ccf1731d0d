package com.zenrelix.common.util.file;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for the platform's file store: only the local store, where the written file already
 * lies in its folder and is kept there.
 */
public class UploadUtil {

    public static void uploadFile(String fileType, String filePath, String folder, String fileName) throws FileNotFoundException {
        if (!new File(filePath).isFile()) {
            throw new FileNotFoundException(filePath);
        }
    }
}
