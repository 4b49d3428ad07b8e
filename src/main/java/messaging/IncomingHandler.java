/*
 * Receives raw message bytes and the Reply used to answer them, as MessageDispatcher calls it.
 */
package messaging;

import java.nio.ByteBuffer;

public interface IncomingHandler {
    void onMessage(ByteBuffer message, Reply reply);
}
