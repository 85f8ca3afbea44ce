// Stand-in for Blankj AndroidUtilCode's FileUtils (com.blankj.utilcode.util): getFileByPath gives
// the java.io.File for a path, or null for a null or blank path.
package com.blankj.utilcode.util;

import java.io.File;

public class FileUtils {
    public static File getFileByPath(String filePath) {
        return filePath == null || filePath.trim().isEmpty() ? null : new File(filePath);
    }
}
