package host;

import app.dispatch.MultiTypeHandler;

import engine.MessageDispatcher;

// The engine's side of the channels: a Messenger over a dispatcher of its own.
public class EngineMessenger extends MultiTypeHandler {
    public EngineMessenger() {
        super(new MessageDispatcher(), 26);
    }
}
