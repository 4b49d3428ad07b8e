/*
 * A kind-26 MultiTypeHandler built around its own fresh MessageDispatcher.
 */
package host;

import app.dispatch.MultiTypeHandler;

import engine.MessageDispatcher;

public class EngineMessenger extends MultiTypeHandler {
    public EngineMessenger() {
        super(new MessageDispatcher(), 26);
    }
}
