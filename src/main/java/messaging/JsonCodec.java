/*
 * A shared singleton with no methods, reached through INSTANCE.
 */
package messaging;

public class JsonCodec {
    public static final JsonCodec INSTANCE = new JsonCodec();
}
