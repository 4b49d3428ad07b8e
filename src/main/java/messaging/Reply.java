/*
 * Receives encoded answer bytes, where a null buffer stands for no answer.
 */
package messaging;

import java.nio.ByteBuffer;

public interface Reply {
    void reply(ByteBuffer reply);
}
