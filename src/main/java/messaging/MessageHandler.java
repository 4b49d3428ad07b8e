/*
 * Takes an accessibility message plus an Invocation that serves as its reply target.
 */
package messaging;

import calls.Invocation;

public interface MessageHandler {
    void handleAccessibilityMessage(Object message, Invocation reply);
}
