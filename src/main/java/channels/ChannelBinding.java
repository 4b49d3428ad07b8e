/*
 * Binds a named channel on a Messenger to a codec and task queue, and adapts a CallHandler into
 * the byte-level handler the messenger takes. Each incoming message is decoded as a method call,
 * and whichever of success, error or notImplemented the handler picks is encoded into the same
 * reply.
 */
package channels;

import messaging.CallHandler;
import messaging.Messenger;
import messaging.ResultCallback;
import messaging.StandardCodec;

import queues.QueueHandle;

public class ChannelBinding {
    public final Messenger messenger;
    public final String name;
    public final Object codec;
    public final QueueHandle queue;
    public final int kind;
    public Object data;

    public ChannelBinding(Messenger messenger, String name, Object codec, QueueHandle queue, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.queue = queue;
        this.kind = kind;
    }

    /**
     * The codec must be a StandardCodec or the cast throws ClassCastException; a null handler
     * passes null to the messenger instead of a wrapper.
     */
    public void setCallHandler(CallHandler handler) {
        StandardCodec standardCodec = (StandardCodec) codec;
        messenger.setHandler(name, handler == null ? null : (message, reply) -> handler.handleMethodCall(standardCodec.decodeMethodCall(message), new ResultCallback() {
            @Override
            public void success(Object result) {
                reply.reply(standardCodec.encodeSuccessEnvelope(result));
            }

            @Override
            public void error(String code, String message, Object details) {
                reply.reply(standardCodec.encodeErrorEnvelope(code, message, details));
            }

            @Override
            public void notImplemented() {
                // Not implemented is signalled by a null reply, distinct from the envelope buffers
                // that success and error always send.
                reply.reply(null);
            }
        }), queue);
    }
}
