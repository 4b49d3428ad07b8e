/*
 * Routes each sent message to the handler registered under its channel name in a map, answering
 * null when a channel has no handler and a Reply was given.
 */
package engine;

import java.nio.ByteBuffer;
import java.util.HashMap;

import messaging.IncomingHandler;
import messaging.QueueOptions;
import messaging.Reply;

import queues.QueueHandle;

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

    /**
     * Registering a channel again replaces its handler; storing null makes later sends to that
     * channel answer null.
     */
    public void setMessageHandler(String channel, IncomingHandler handler, QueueHandle queue) {
        handlers.put(channel, handler);
    }

    public QueueHandle createTaskQueue(QueueOptions options) {
        return new QueueHandle(1);
    }
}
