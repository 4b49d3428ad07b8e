/*
 * Holds one WrappedSource reference fixed at construction.
 */
package wrapping;

public class SourceWrapper {
    public final WrappedSource source;

    public SourceWrapper(WrappedSource source) {
        this.source = source;
    }
}
