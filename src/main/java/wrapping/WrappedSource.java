/*
 * An empty marker interface with nothing to implement.
 */
package wrapping;

public interface WrappedSource {
}
