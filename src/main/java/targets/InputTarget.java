/*
 * An immutable pair of a target type code and a client id.
 */
package targets;

public class InputTarget {
    public final int type;
    public final int id;

    public InputTarget(int type, int id) {
        this.type = type;
        this.id = id;
    }
}
