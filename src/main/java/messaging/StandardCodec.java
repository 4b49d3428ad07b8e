/*
 * Encoding walks a value tree into a ByteArrayOutputStream and wraps the bytes; decoding reads the
 * same tags back from a ByteBuffer, recursing into maps. A method call is two consecutive values,
 * name then arguments, and a result envelope starts with 0 for success or 1 for error. Only null,
 * Boolean, Integer, String and Map round-trip.
 */
package messaging;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import calls.Invocation;

// The standard binary message format, little-endian: a type byte, then the value.
public class StandardCodec {
    public static final StandardCodec INSTANCE = new StandardCodec();

    /**
     * A null value gives a null buffer, not the encoded null tag 0, and the envelope of -1 means
     * no leading envelope byte.
     */
    public ByteBuffer encodeMessage(Object value) {
        return value == null ? null : encode(-1, value);
    }

    public Object decodeMessage(ByteBuffer message) {
        // Sets the caller's buffer to little-endian in place, so its byte order stays changed
        // afterwards.
        return read(message.order(ByteOrder.LITTLE_ENDIAN));
    }

    public Invocation decodeMethodCall(ByteBuffer message) {
        // Java evaluates constructor arguments left to right, so the first value read becomes the
        // subject and the second the arguments.
        message.order(ByteOrder.LITTLE_ENDIAN);
        return new Invocation(read(message), read(message));
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return encode(0, result);
    }

    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        // Error envelope: byte 1, then code, message and details as three tagged values, each of
        // which may be null.
        return encode(1, code, message, details);
    }

    ByteBuffer encode(int envelope, Object... values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (envelope >= 0) {
            out.write(envelope);
        }
        for (Object value : values) {
            write(out, value);
        }
        return ByteBuffer.wrap(out.toByteArray());
    }

    void write(ByteArrayOutputStream out, Object value) {
        if (value == null) {
            out.write(0);
        } else if (value instanceof Boolean) {
            out.write((Boolean) value ? 1 : 2);
        } else if (value instanceof Integer) {
            out.write(3);
            writeInt(out, (Integer) value);
        } else if (value instanceof String) {
            // The written size is the UTF-8 byte count, not the char count, so "é" gives tag 7,
            // size 2, then two bytes.
            byte[] bytes = ((String) value).getBytes(StandardCharsets.UTF_8);
            out.write(7);
            writeSize(out, bytes.length);
            out.write(bytes, 0, bytes.length);
        } else if (value instanceof Map) {
            out.write(13);
            writeSize(out, ((Map<?, ?>) value).size());
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                write(out, entry.getKey());
                write(out, entry.getValue());
            }
        } else {
            // Any other type, such as Long or List, aborts the whole encode.
            throw new IllegalArgumentException("Unsupported value: " + value);
        }
    }

    void writeSize(ByteArrayOutputStream out, int size) {
        // One byte covers 0 to 253; 254 plus two little-endian bytes covers up to 65535, and 255
        // plus a four-byte int covers the rest, so 300 is written as 254, 44, 1.
        if (size < 254) {
            out.write(size);
        } else if (size <= 0xffff) {
            out.write(254);
            out.write(size);
            out.write(size >> 8);
        } else {
            out.write(255);
            writeInt(out, size);
        }
    }

    void writeInt(ByteArrayOutputStream out, int value) {
        // Lowest byte first; write keeps only the low 8 bits of each shifted value, so 258 becomes
        // 2, 1, 0, 0.
        for (int shift = 0; shift < 32; shift += 8) {
            out.write(value >> shift);
        }
    }

    Object read(ByteBuffer buffer) {
        // A tag the encoder never writes raises "Message corrupted", and reading past the end
        // throws BufferUnderflowException.
        switch (buffer.get()) {
            case 0:
                return null;
            case 1:
                return true;
            case 2:
                return false;
            case 3:
                return buffer.getInt();
            case 7:
                byte[] bytes = new byte[readSize(buffer)];
                buffer.get(bytes);
                return new String(bytes, StandardCharsets.UTF_8);
            case 13:
                int size = readSize(buffer);
                HashMap<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    // The key is read before the value because put's arguments evaluate left to
                    // right; a repeated key keeps the last value.
                    map.put(read(buffer), read(buffer));
                }
                return map;
            default:
                throw new IllegalArgumentException("Message corrupted");
        }
    }

    int readSize(ByteBuffer buffer) {
        // Masks to 0..255, since Java bytes are signed and 254 or 255 would otherwise read as
        // negative.
        int size = buffer.get() & 0xff;
        if (size < 254) {
            return size;
        }
        // Mirrors writeSize: after 254 the short is masked to 0..65535, after 255 the int is used
        // as read.
        return size == 254 ? buffer.getShort() & 0xffff : buffer.getInt();
    }
}
