/*
 * Turns a message into an IllegalStateException, so raise never returns normally.
 */
package errors;

public class Failures {
    public static void raise(String message) {
        throw new IllegalStateException(message);
    }
}
