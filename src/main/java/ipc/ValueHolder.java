/*
 * Holds one replaceable object; the tests store a WrappedSource in it.
 */
package ipc;

public class ValueHolder {
    public Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
