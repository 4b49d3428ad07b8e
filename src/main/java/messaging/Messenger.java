/*
 * Sends messages to named channels with or without a reply, registers incoming handlers per
 * channel, optionally tied to a task queue, and opens queues from options.
 */
package messaging;

import java.nio.ByteBuffer;

import queues.QueueHandle;

public interface Messenger {
    void sendWithoutReply(String channel, ByteBuffer message);

    void sendMessage(String channel, ByteBuffer message, Reply reply);

    void setChannelHandler(String channel, IncomingHandler handler);

    void setHandler(String channel, IncomingHandler handler, QueueHandle queue);

    QueueHandle openChannel(QueueOptions options);
}
