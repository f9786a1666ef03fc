/*
 * Stand-in for the China Mobile MM billing SDK's log wrapper (mm.purchasesdk, not part of this
 * project): writes to the Android log.
 */
package mm.purchasesdk.log;

import android.util.Log;

public class Logger
{

    public static void log(String tag, String message)
    {
        Log.d(tag, message);
    }
}
