/*
 * Forwards method calls received for an owning MultiTypeHandler to the handler held in that
 * owner's target field.
 */
package engine;

import java.util.Map;

import app.dispatch.MultiTypeHandler;

import calls.Invocation;

import messaging.CallHandler;
import messaging.ResultCallback;

// Kind 11 parses the mouse-cursor channel for its owner, the kind-29 MultiTypeHandler.
public class HandlerAdapter implements CallHandler {
    public final Object owner;
    public final int kind;

    public HandlerAdapter(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void handleMethodCall(Invocation call, ResultCallback result) {
        // The owner must be a MultiTypeHandler, or the cast throws ClassCastException.
        Object cursorHandler = ((MultiTypeHandler) owner).target;
        // With no target set the call returns without touching result, so no success, error or
        // notImplemented is reported.
        if (cursorHandler == null) {
            return;
        }
        // Only activateSystemCursor is served; its arguments must be a Map whose kind entry is a
        // String, and success(true) follows the update.
        if ("activateSystemCursor".equals(call.subject)) {
            ((MultiTypeHandler) cursorHandler).updatePointerIcon((String) ((Map) call.arguments).get("kind"));
            result.success(true);
        } else {
            result.notImplemented();
        }
    }
}
