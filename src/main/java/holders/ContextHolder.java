/*
 * Holds one replaceable context reference, typed only as Object.
 */
package holders;

public class ContextHolder {
    public Object context;

    public ContextHolder(Object context) {
        this.context = context;
    }
}
