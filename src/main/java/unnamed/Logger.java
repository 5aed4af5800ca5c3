/*
 * Sends debug messages to Logcat under the tag xbrowser.
 */
package unnamed;

import android.util.Log;

public final class Logger {

    public static void log(String message) {
        Log.d("xbrowser", message);
    }
}
