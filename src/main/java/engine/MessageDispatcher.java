package engine;

import java.nio.ByteBuffer;
import java.util.HashMap;

import messaging.IncomingHandler;
import messaging.QueueOptions;
import messaging.Reply;

import queues.QueueHandle;

// Routes each message to the handler last set on its channel, on the caller's thread.
public class MessageDispatcher {
    final HashMap<String, IncomingHandler> handlers = new HashMap<>();

    public void send(String channel, ByteBuffer message, Reply reply) {
        IncomingHandler handler = handlers.get(channel);
        if (handler != null) {
            handler.onMessage(message, reply);
        } else if (reply != null) {
            reply.reply(null);
        }
    }

    public void setMessageHandler(String channel, IncomingHandler handler, QueueHandle queue) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public QueueHandle createTaskQueue(QueueOptions options) {
        return new QueueHandle(1);
    }
}
