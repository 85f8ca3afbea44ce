// Stand-in for Blankj AndroidUtilCode's LogUtils (com.blankj.utilcode.util): e(tag, contents...)
// logs the contents, one per line, as an error under the tag through android.util.Log.
package com.blankj.utilcode.util;

import android.util.Log;

public class LogUtils {
    /**
     * Blankj's LogUtils.e logs every argument as content under its own tag; its tagged form is
     * eTag.
     */
    public static void e(String tag, Object... contents) {
        StringBuilder message = new StringBuilder();
        for (Object content : contents) {
            if (message.length() > 0) {
                message.append('\n');
            }
            message.append(content);
        }
        Log.e(tag, message.toString());
    }
}
