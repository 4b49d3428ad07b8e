/*
 * Asks android.util.Log whether the FragmentManager tag is loggable at the given level.
 */
package fragments;

import android.util.Log;

public class FragmentRegistry {
    public static boolean isLoggingEnabled(int level) {
        return Log.isLoggable("FragmentManager", level);
    }
}
