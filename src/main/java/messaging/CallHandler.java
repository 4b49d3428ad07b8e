/*
 * Receives a decoded method call and answers through the ResultCallback, which ChannelBinding
 * encodes into a reply.
 */
package messaging;

import calls.Invocation;

public interface CallHandler {
    void handleMethodCall(Invocation call, ResultCallback result);
}
