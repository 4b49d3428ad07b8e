/*
 * Pairs a subject with arguments: a decoded method call holds its name and arguments here, and
 * reply treats them as a Reply sink and a StandardCodec instead.
 */
package calls;

import messaging.Reply;
import messaging.StandardCodec;

import pointer.CursorMap;

public class Invocation {
    public static CursorMap cursorIds;

    public final Object subject;
    public final Object arguments;

    public Invocation(Object subject, Object arguments) {
        this.subject = subject;
        this.arguments = arguments;
    }

    public void reply(Object value) {
        ((Reply) subject).reply(((StandardCodec) arguments).encodeMessage(value));
    }
}
