/*
 * An empty request type with no fields, passed along with image bytes for decoding.
 */
package imaging;

public class DecodeRequest {
}
