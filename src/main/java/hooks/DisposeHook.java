/*
 * A single static Runnable slot; trigger runs it when set and does nothing otherwise.
 */
package hooks;

public class DisposeHook {
    public static Runnable hook;

    public static void trigger() {
        if (hook != null) {
            hook.run();
        }
    }
}
